/*
 * Checks that the private checkMembersTarifControle of ConfigSubSetValidation, called through
 * AccessUtility, authorizes or refuses downloads according to the tariff type stored for one
 * device. useMemberThatSupports registers the device in the test GlobalCache with an
 * F6StatusDeviceParamAttr that names the tariff type. Each check builds a ConfigSubSet holding one
 * example config and sets expectations on the host context mock. Every check expects one
 * translated param type lookup, and a refusal also expects the two queue error messages. tearDown
 * verifies these expectations and resets the GlobalCache mocks.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.CachesModule.autotest.GlobalCacheTest;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigSubSetValidation;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.DownloadScreen;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstractConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.tariffPpml.TariffPPMLPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest.ParamTypeTest;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.ccf.Parking.object.TarifTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public class ConfigSubSetValidationTest extends MockObjectTestCase {

    /**
     * This inner class is not static, so its constructor reaches the outer test's mock, which must
     * already be created by setUp. GUI building is skipped, and the list of selected F6 devices is
     * empty.
     */
    public class FakeDownloadScreen extends DownloadScreen {
	private static final long serialVersionUID = 9197514224679480819L;
	
	public FakeDownloadScreen() throws Exception {
	    super((RemoteConfiguratorHostContext) m_remoteConfiguratorHostContextMock.proxy());
	}

	public void initGUI() {}
	
	public List<Member> getSelectedF6Devices() {
	    return new ArrayList<Member>();
	}

    }

    /**
     * Each constant pairs a param type id with an example config. Constants built from an int wrap
     * a new OnTheFlyConfig. Constants built from a prepared config read its public PARAM_TYPE_ID
     * field by reflection.
     */
    enum configs {
	TARIFF_RAM_ROM_PARAM_TYPE_ID(28), TARIFF_UK_RAM_ROM_PARAM_TYPE_ID(41), TARIFF_PPML_RAM_ROM_PARAM_TYPE_ID(71), AUTHORIZED_AMOUNTS_PARAM_TYPE_ID(35), TARIFF_PENALTY_AMOUNTS_PARAM_TYPE_ID(
		29), TarifPreparedConfig(new TarifPreparedConfig()), TarifUKPreparedConfig(
		new TarifUKPreparedConfig()), TariffPPMLPreparedConfig(
		new TariffPPMLPreparedConfig());

	int paramtypeId;

	/**
	 * Each constant keeps one example for the whole run, and generateConfigSubSet replaces its
	 * param type on every check.
	 */
	AbstractConfig exemple;

	/**
	 * If the field cannot be read, the stack trace is printed and paramtypeId stays 0.
	 */
	configs(final PreparedConfig instanceOfConfig) {
	    try {
		paramtypeId = instanceOfConfig.getClass().getField(
			"PARAM_TYPE_ID").getInt(instanceOfConfig);
	    }
	    catch (final Exception e) {
		e.printStackTrace();
	    }
	    exemple = (AbstractConfig) instanceOfConfig;
	}

	configs(final int paramTypeIdOfOntheFlyConfig) {
	    paramtypeId = paramTypeIdOfOntheFlyConfig;
	    exemple = new OnTheFlyConfig();
	}
    }

    private DefaultParkMember m_member = new F7Device();

    private Mock m_remoteConfiguratorHostContextMock;

    private ConfigSubSetValidation m_validation;

    @Override
    protected void setUp() throws Exception {
	super.setUp();
	m_remoteConfiguratorHostContextMock = mock(RemoteConfiguratorHostContext.class);
	m_validation = new ConfigSubSetValidation();
    }

    @Override
    protected void tearDown() throws Exception {
	// Resets the shared GlobalCache mocks so that the tree and attribute expectations of one test
	// do not reach the next.
	GlobalCacheTest.resetAllMocks();
	m_member = null;
	// Verifying fails the test if an expected lookup, such as a queue error message, was never
	// made.
	m_remoteConfiguratorHostContextMock.verify();
	m_remoteConfiguratorHostContextMock.reset();
	m_remoteConfiguratorHostContextMock = null;
	m_validation = null;
	super.tearDown();
    }

    public void testWhenMemberWorkingInTarifStandard() throws Exception {
	useMemberThatSupports(TarifTypeEnum.Standard);

	assertDownloadAuthorizedFor(configs.TarifPreparedConfig);
	assertDownloadAuthorizedFor(configs.TARIFF_RAM_ROM_PARAM_TYPE_ID);
	assertDownloadAuthorizedFor(configs.TARIFF_PENALTY_AMOUNTS_PARAM_TYPE_ID);
	assertDownloadAuthorizedFor(configs.AUTHORIZED_AMOUNTS_PARAM_TYPE_ID);

	assertDownloadForbiddenFor(configs.TarifUKPreparedConfig);
	assertDownloadForbiddenFor(configs.TARIFF_UK_RAM_ROM_PARAM_TYPE_ID);
	assertDownloadForbiddenFor(configs.TariffPPMLPreparedConfig);
	assertDownloadForbiddenFor(configs.TARIFF_PPML_RAM_ROM_PARAM_TYPE_ID);

    }

    public void testWhenMemberWorkingInTarifUK() throws Exception {
	useMemberThatSupports(TarifTypeEnum.UK);

	assertDownloadAuthorizedFor(configs.TarifUKPreparedConfig);
	assertDownloadAuthorizedFor(configs.TARIFF_UK_RAM_ROM_PARAM_TYPE_ID);

	assertDownloadForbiddenFor(configs.TarifPreparedConfig);
	assertDownloadForbiddenFor(configs.TARIFF_RAM_ROM_PARAM_TYPE_ID);
	assertDownloadForbiddenFor(configs.TariffPPMLPreparedConfig);
	assertDownloadForbiddenFor(configs.TARIFF_PPML_RAM_ROM_PARAM_TYPE_ID);
	assertDownloadForbiddenFor(configs.TARIFF_PENALTY_AMOUNTS_PARAM_TYPE_ID);
	assertDownloadForbiddenFor(configs.AUTHORIZED_AMOUNTS_PARAM_TYPE_ID);

    }

    /**
     * Unlike the UK case, a Ppml member is also expected to accept the penalty and authorized
     * amounts configs.
     */
    public void testWhenMemberWorkingInTarifPpml() throws Exception {

	useMemberThatSupports(TarifTypeEnum.Ppml);

	assertDownloadAuthorizedFor(configs.TariffPPMLPreparedConfig);
	assertDownloadAuthorizedFor(configs.TARIFF_PPML_RAM_ROM_PARAM_TYPE_ID);

	assertDownloadForbiddenFor(configs.TarifPreparedConfig);
	assertDownloadForbiddenFor(configs.TARIFF_RAM_ROM_PARAM_TYPE_ID);
	assertDownloadForbiddenFor(configs.TarifUKPreparedConfig);
	assertDownloadForbiddenFor(configs.TARIFF_UK_RAM_ROM_PARAM_TYPE_ID);

	assertDownloadAuthorizedFor(configs.TARIFF_PENALTY_AMOUNTS_PARAM_TYPE_ID);
	assertDownloadAuthorizedFor(configs.AUTHORIZED_AMOUNTS_PARAM_TYPE_ID);

    }

    /**
     * Only the translated param type lookup is expected, and the method is expected to return
     * true. The last argument passed is Boolean.FALSE.
     */
    private void assertDownloadAuthorizedFor(final configs config)
	    throws Exception {
	prepareRemoteConfiguratorHostContextMock(config.paramtypeId);
	final ConfigSubSet configSubSet = generateConfigSubSet(config);

	assertTrue(
		"Problem with " + config,
		(Boolean) AccessUtility.call(
			m_validation,
			"checkMembersTarifControle",
			new Object[] { Collections.singletonList(m_member),
				configSubSet, GlobalCache.getInstance(),
				new FakeDownloadScreen(), Boolean.FALSE }));

    }

    /**
     * Besides the translated param type, the refusal path is expected to fetch the queue error
     * title and text keys once each, and the method is expected to return false.
     */
    private void assertDownloadForbiddenFor(final configs config)
	    throws Exception, InterruptedException {
	prepareRemoteConfiguratorHostContextMock(config.paramtypeId);
	prepareRemoteConfiguratorHostContextMockQueueError();
	final ConfigSubSet configSubSet = generateConfigSubSet(config);

	assertFalse(
		"Problem with " + config,
		(Boolean) AccessUtility.call(
			m_validation,
			"checkMembersTarifControle",
			new Object[] { Collections.singletonList(m_member),
				configSubSet, GlobalCache.getInstance(),
				new FakeDownloadScreen(), Boolean.FALSE }));

    }

    private void prepareRemoteConfiguratorHostContextMock(final int paramTypeId) {
	m_remoteConfiguratorHostContextMock.expects(once())
		.method("getTranslatedParamType").with(eq(paramTypeId))
		.will(returnValue("TranslatedParamType"));
    }

    private void prepareRemoteConfiguratorHostContextMockQueueError() {
	m_remoteConfiguratorHostContextMock.expects(once())
		.method("getMessage")
		.with(eq("DownloadScreen.error.queueError.dialogTitle"))
		.will(returnValue("dialogTitle"));

	m_remoteConfiguratorHostContextMock.expects(once())
		.method("getMessage")
		.with(eq("DownloadScreen.error.queueError.Controle"))
		.will(returnValue("Controle"));

    }

    /**
     * Builds a ParamType for the constant's id and points its config class at the example's
     * runtime class, then attaches it to the example. The example is then wrapped in a subset
     * dated now.
     */
    private ConfigSubSet generateConfigSubSet(final configs config) {
	final ParamType paramType = ParamTypeTest.createParamType4Test(
		config.paramtypeId, null);
	paramType.setConfigClass(config.exemple.getClass());
	config.exemple.setParamType(paramType);
	final ConfigSubSet configSubSet = new ConfigSubSet(new Date(),
		new Date(), "toto");
	configSubSet.addConfig(config.exemple);
	return configSubSet;
    }

    /**
     * Gives the member id "1" and makes the mocked tree manager return a PARK tree containing park
     * "1". The attribute manager returns an empty auto-creation map, and then the test GlobalCache
     * is switched on. Last, the member's status attribute is stored with the tariff type given by
     * its enum name.
     */
    private void useMemberThatSupports(final TarifTypeEnum tarifTypeObject)
	    throws Exception {
	m_member.setId("1");
	GlobalCacheTest.getMockTreeManager().expects(atLeastOnce()).method(
		"getTree").with(eq("PARK")).will(
		returnValue(GlobalCacheTest.addParkTo("1", "MonParc",
			GlobalCacheTest.createOneRootNode())));
	GlobalCacheTest.getMockAttributeManager().expects(atLeastOnce()).method(
		"getParkAutoCreationModesMap").will(returnValue(new HashMap()));
	GlobalCacheTest.useGlobalcache4Test();
	final F6StatusDeviceParamAttr f6StatusDeviceParamAttr = new F6StatusDeviceParamAttr();
	f6StatusDeviceParamAttr.setTarifType(tarifTypeObject.name());

	// The map is keyed by the class's toString, and its entries are keyed by the member's unique
	// device id.
	final Map<Integer, IAttributes> attributes = GlobalCache.getInstance()
		.getAttributesMap(F6StatusDeviceParamAttr.class.toString());
	attributes.put(m_member.getUniqueDeviceId(), f6StatusDeviceParamAttr);
    }
}
