/*
 * Exercises TariffPpmlSynchroListener, which reacts to configuration status updates by pushing
 * tariff PPML content, grouped per park, to a remote tariff manager, as the mock expectations
 * describe it. setUp builds a PayBySpaceService with silenced debug output. It then injects tree
 * manager, attribute manager, remote config service and tariff PPML manager connections by
 * reflection, and each of these hands out a jMock proxy. Each test registers stubs or once-only
 * expectations through the prepare helpers, then drives the listener through configStatusUpdated
 * or calls its private methods reflectively. Parameter type 70 carries the tariff file as a
 * prepared config, and 71 carries the authorization flag as an on-the-fly config.
 */
package com.lordevik.tt.genSrv.Services.payBySpaceService.autotest;

import com.selriria.paybyspace.core.manager.TariffPpmlManagerRemote;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.ConfigStatusFdp;
import com.lordevik.tt.genSrv.Components.filter.UniqueDeviceIdFDP;
import com.lordevik.tt.genSrv.Components.filters.AndFdp;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.tariffPpml.TariffPPMLPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.IRemoteConfigService;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.BooleanSingleValueType;
import com.lordevik.tt.genSrv.Services.TreeManager.ITreeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DbUniqueId;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.payBySpaceService.PayBySpaceService;
import com.lordevik.tt.genSrv.Services.payBySpaceService.TariffPpmlSynchroListener;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.object.ExploitationModeEnum;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanServer;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;
import org.junit.Ignore;

/**
 * Extends the JUnit 3 style jMock MockObjectTestCase, so mocks created with mock() are verified
 * after each test method, and tests are found by their test prefix.
 */
@Ignore
public class TariffPpmlSynchroListenerTest extends MockObjectTestCase {

	/**
	 * Device ids are derived as park code times 10000 plus PND code, so PARK_CODE 3 and PND_CODE
	 * 56 give device id "30056" and park id "30000".
	 */
	private static final int PARK_CODE = 3;
	private static final int PND_CODE = 56;
	/**
	 * Reported as the firmware version in every GenericDeviceParamAttr stub.
	 */
	private static final String PND_VERSION = "NEOPS NAM002V200A";
	private static final String TARIFF_FILENAME = "Chicago.xml";
	private static final String TARIFF_FILENAME_BIS = "Dallas.xml";
	/**
	 * The expected synchronizeTariff argument is these bytes decoded as UTF-8, which gives the
	 * strings "123" and "abc".
	 */
	private static final byte[] TARIFF_CONTENT = new byte[] { '1', '2', '3' };
	private static final byte[] TARIFF_CONTENT_BIS = new byte[] { 'a', 'b', 'c' };
	/**
	 * Relative directory handed to the spooler in setUp and removed with its files in tearDown.
	 */
	private static final String SPOOL_DIRECTORY = "spool_pbs_test";

	private PayBySpaceService m_payBySpaceService;
	private TariffPpmlSynchroListener m_tariffPpmlSynchroListener;
	/**
	 * jMock controllers whose proxies stand in for the remote services; expectations set with
	 * once() fail on a second call and are verified after the test, while stubs() allow any number
	 * of calls.
	 */
	private Mock m_attributeManagerMock;
	private Mock m_treeManagerMock;
	private Mock m_remoteConfigServiceMock;
	private Mock m_tariffPpmlManagerMock;
	/**
	 * Parameter types keyed by type id, built in the constructor; createSimpleConfig and
	 * createConfigStatus look ids up here, so only 70, 71 and 18 resolve to a type.
	 */
	private HashMap<Integer, ParamType> m_paramTypeMap;
	/**
	 * Default PayBySpace device for park 3, PND 56; some tests replace it with a PayAndDisplay
	 * device.
	 */
	private Device m_device;

	/**
	 * Builds the param type map before setUp runs, since it depends on no mock.
	 */
	public TariffPpmlSynchroListenerTest(String name) throws PropertyException {
		super(name);
		initParamTypes();
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		// Logging overrides print events and stack traces to the console and drop debug messages;
		// getMBeanServer returns null instead of a real MBean server.
		m_payBySpaceService = new PayBySpaceService() {
			@Override
			public void debug(String message, LogLevel logLevel, Object source) {
			}

			@Override
			public void logEvent(LogEvent event) {
				System.out.println(event.getText());
			}

			@Override
			public void logEvent(Throwable throwable) {
				throwable.printStackTrace();
			}

			@Override
			public MBeanServer getMBeanServer() {
				return null;
			}
		};
		
		// Create spooler.
		Properties spoolerProperties = new Properties();
		// initSpooler is private, so it is called reflectively with a PropertyReader holding only
		// the spooler directory.
		spoolerProperties.setProperty("spooler.directory", SPOOL_DIRECTORY);
		PropertyReader rdr = new PropertyReader(spoolerProperties);
		AccessUtility.call(m_payBySpaceService, "initSpooler", new Object[] { rdr });

		// Create tree manager connection mock.
		m_treeManagerMock = mock(ITreeManager.class);
		// Each connection subclass overrides linkService to store the mock proxy in its protected
		// link field and makes checkConnection do nothing, so no real service lookup happens;
		// setField then replaces the service's private connection field by name.
		AccessUtility.setField(m_payBySpaceService, new TreeManagerConnection() {
			@Override
			protected void linkService(String strInstanceId) {
				m_link = (ITreeManager) m_treeManagerMock.proxy();
			}

			@Override
			protected void checkConnection() {
			}
		}, new String[] { "m_treeManagerConnection" });

		// Create attribute manager connection mock.
		m_attributeManagerMock = mock(IAttributeManager.class);
		// Same pattern as the tree manager connection, backed by the attribute manager mock.
		AccessUtility.setField(m_payBySpaceService, new AttributeManagerConnection() {
			@Override
			protected void linkService(String strInstanceId) {
				m_link = (IAttributeManager) m_attributeManagerMock.proxy();
			}

			@Override
			protected void checkConnection() {
			}
		}, new String[] { "m_attributeManagerConnection" });
		
		// Create remote config service mock.
		m_remoteConfigServiceMock = mock(IRemoteConfigService.class);
		// Same pattern again, except the remote config connection keeps its link in
		// m_remoteConfigService rather than m_link.
		AccessUtility.setField(m_payBySpaceService, new RemoteConfigServiceConnection() {
			@Override
			protected void linkService(String strInstanceId) {
				m_remoteConfigService = (IRemoteConfigService) m_remoteConfigServiceMock.proxy();
			}

			@Override
			protected void checkConnection() {
			}
		}, new String[] { "m_remoteConfigServiceConnection" });
		
		// Create tariff PPML manager remote mock.
		initTariffPpmlManagerMock();
		
		// Created only after every mock has been injected into the service it wraps.
		m_tariffPpmlSynchroListener = new TariffPpmlSynchroListener(m_payBySpaceService);
		// Stubs getMember, getAncestor and the F6 status attribute lookup, so the default device
		// resolves to park 3 in PayBySpace mode.
		m_device = prepareDeviceMock(PARK_CODE, PND_CODE,
				ExploitationModeEnum.PayBySpace);
	}

	@Override
	protected void tearDown() throws Exception {
		// File.delete removes a directory only when it is empty, so the spool files go first;
		// listFiles returns null for an absent directory, so this relies on the spooler having
		// created it.
		File spoolDirectory = new File(SPOOL_DIRECTORY);
		File[] spoolFiles = spoolDirectory.listFiles();
		for (File spoolFile : spoolFiles) {
			spoolFile.delete();
		}
		spoolDirectory.delete();
		super.tearDown();
	}

	private void initParamTypes() throws PropertyException {
		Properties paramProp = new Properties();
		// Each id becomes a group "params.N" with an empty value, a dbId and an empty parent; the
		// first pass writes params.1, params.1.dbId=70 and params.1.parent.
		int i = 1;
		int[] paramIds = new int[] { 70, 71, 18 };
		for (int paramId : paramIds) {
			String prefix = "params." + i;
			paramProp.setProperty(prefix, "");
			paramProp.setProperty(prefix + ".dbId", Integer.valueOf(paramId).toString());
			paramProp.setProperty(prefix + ".parent", "");
			i++;
		}

		m_paramTypeMap = new HashMap<Integer, ParamType>();
		PropertyReader rdr = new PropertyReader(paramProp);
		// getAsGroups("params") yields one group per numbered prefix, and each ParamType is keyed
		// by its own getParamTypeId, which is expected to match the dbId.
		for (PropertyReader.PropertyGroup grp : rdr.getAsGroups("params")) {
			ParamType paramType = new ParamType(grp);
			m_paramTypeMap.put(paramType.getParamTypeId(), paramType);
		}
	}

	private void initTariffPpmlManagerMock() throws Exception {
		m_tariffPpmlManagerMock = mock(TariffPpmlManagerRemote.class);

		// Prepare PayBySpace context property.
		AccessUtility.call(
				m_payBySpaceService,
				"initDefaultPbsContext",
				new Object[] { "com.lordevik.tt.genSrv.Services.payBySpaceService.naming.SerialInitContextFactorySelriria" // contextFactory
						, "com.sun.enterprise.naming" // nameFactory
						, "com.sun.corba.ee.impl.presentation.rmi.JNDIStateFactoryImpl" // urlFactory
						, "localhost" // providerUrl
						, "3700" // namingPort
				});

		// Inject tariff PPML manager.
		PayBySpaceService.PaybySpaceContext defaultContext = (PayBySpaceService.PaybySpaceContext) AccessUtility.getField(m_payBySpaceService, new String[] { "m_defaultPbsContext" });
		// initDefaultPbsContext must run first so that m_defaultPbsContext exists before its
		// m_tariffPpmlManagerRemote field is overwritten with the mock proxy.
		AccessUtility.setField(defaultContext, m_tariffPpmlManagerMock.proxy(), new String[] { "m_tariffPpmlManagerRemote" });
		
		AccessUtility.setField(m_payBySpaceService, new ArrayList<Object>(), new String[] { "m_contexts" });
	}

	/**
	 * Two devices of park 3 (PND 56 and 82) get updates for different parameters: the
	 * authorization for one and the file for the other.
	 */
	public void testConfigStatusUpdated() throws Exception {
		Device deviceSnd = prepareDeviceMock(PARK_CODE, 82, ExploitationModeEnum.PayBySpace);
		SimpleConfig tariffAuthoConfig = createSimpleConfig(2, 71, "tariff");
		SimpleConfig tariffFileConfig = createSimpleConfig(1, 70, "tariff");
		// getConfigStatuses is expected once per device, so each device's applied configs may be
		// fetched only one time during the update.
		prepareGetConfigStatusesMock(m_device.getUniqueDeviceId(), Arrays.asList(tariffAuthoConfig, tariffFileConfig));
		prepareGetConfigStatusesMock(deviceSnd.getUniqueDeviceId(), Arrays.asList(tariffAuthoConfig, tariffFileConfig));
		prepareGetSavedOnTheFlyConfigMock(tariffAuthoConfig, createTariffppmlAuthorisationOnTheFlyConfig(true));
		prepareGetSavedPreparedConfigMock(tariffFileConfig, createTariffPPMLPreparedConfig(TARIFF_FILENAME, TARIFF_CONTENT));
		prepareGetGenericDeviceParamAttr(m_device);
		prepareGetGenericDeviceParamAttr(deviceSnd);
		// Only one synchronizeTariff call with "123", park 3 and [56, 82] is allowed, so the
		// listener must merge devices of the same park and content into one call.
		prepareSynchronizeTariffMock(TARIFF_CONTENT, PARK_CODE, Arrays.asList(PND_CODE, 82));

		m_tariffPpmlSynchroListener.configStatusUpdated(Arrays.asList(//
				createConfigStatus(m_device.getUniqueDeviceId(), 71, null, DownloadStatus.APPLIED) //
				, createConfigStatus(deviceSnd.getUniqueDeviceId(), 70, null, DownloadStatus.APPLIED)));
	}

	/**
	 * Test that no synchronization is called when listened status is not applied.
	 */
	public void testConfigStatusUpdatedNoPpmlApplied() {
		// No getConfigStatuses expectation is registered, so the listener must discard a param 18
		// status, a WAITING_APPLICATION file and a DOWNLOAD_ERROR authorization before querying
		// anything.
		m_tariffPpmlManagerMock.expects(never()).method("synchronizeTariff");

		m_tariffPpmlSynchroListener.configStatusUpdated(Arrays.asList(//
				createConfigStatus(m_device.getUniqueDeviceId(), 18, null, DownloadStatus.APPLIED) //
				, createConfigStatus(m_device.getUniqueDeviceId(), 70, null, DownloadStatus.WAITING_APPLICATION) //
				, createConfigStatus(m_device.getUniqueDeviceId(), 71, null, DownloadStatus.DOWNLOAD_ERROR)));
	}

	/**
	 * Test that no synchronization is called when it's not a pay-by-space device.
	 */
	public void testConfigStatusUpdatedPpmlFileNotPayBySpace() throws Exception {
		// Rebuilds the park 3, PND 56 device in PayAndDisplay mode; with no config status mock
		// prepared, the listener must reject it on its exploitation mode alone.
		m_device = prepareDeviceMock(PARK_CODE, PND_CODE,
				ExploitationModeEnum.PayAndDisplay);
		m_tariffPpmlManagerMock.expects(never()).method("synchronizeTariff");
		m_tariffPpmlSynchroListener.configStatusUpdated(Arrays.asList(createConfigStatus(m_device.getUniqueDeviceId(), 70, null, DownloadStatus.APPLIED)));
	}

	/**
	 * Test that no synchronization is called when no tariff is activated.
	 */
	public void testConfigStatusUpdatedPpmlFileNoActivation() {
		// An empty applied-config collection means neither the file (70) nor the authorization
		// (71) is applied, so nothing may be synchronized.
		prepareGetConfigStatusesMock(m_device.getUniqueDeviceId(), new ArrayList<SimpleConfig>());
		m_tariffPpmlManagerMock.expects(never()).method("synchronizeTariff");

		m_tariffPpmlSynchroListener.configStatusUpdated(Arrays.asList(createConfigStatus(m_device.getUniqueDeviceId(), 70, null, DownloadStatus.APPLIED)));
	}

	/**
	 * Shared by the ROM and RAM cases: with the file config (70) applied and the update for 70,
	 * synchronizeTariff must receive "123" for park 3 and [56] whatever the authorization flag
	 * says.
	 */
	private void doTestConfigStatusUpdatedPpmlFile(boolean isRamActivated) throws Exception {
		Collection<SimpleConfig> appliedConfigs = new ArrayList<SimpleConfig>();
		SimpleConfig tariffFileConfig = createSimpleConfig(1, 70, "tariff");
		appliedConfigs.add(tariffFileConfig);
		SimpleConfig tariffAuthoConfig = createSimpleConfig(2, 71, "tariff");
		appliedConfigs.add(tariffAuthoConfig);
		prepareGetConfigStatusesMock(m_device.getUniqueDeviceId(), appliedConfigs);
		prepareGetSavedOnTheFlyConfigMock(tariffAuthoConfig, createTariffppmlAuthorisationOnTheFlyConfig(isRamActivated));
		prepareGetSavedPreparedConfigMock(tariffFileConfig, createTariffPPMLPreparedConfig(TARIFF_FILENAME, TARIFF_CONTENT));
		prepareGetGenericDeviceParamAttr(m_device);
		prepareSynchronizeTariffMock(TARIFF_CONTENT, PARK_CODE, Arrays.asList(PND_CODE));

		m_tariffPpmlSynchroListener.configStatusUpdated(Arrays.asList(createConfigStatus(m_device.getUniqueDeviceId(), 70, null, DownloadStatus.APPLIED)));
	}

	/**
	 * Test that synchronization is called when a tariff file is applied with ROM activation.
	 */
	public void testConfigStatusUpdatedPpmlFileWhileRomActivation() throws Exception {
		doTestConfigStatusUpdatedPpmlFile(false);
	}

	/**
	 * Test that synchronization is called when a tariff file is applied with RAM activation.
	 */
	public void testConfigStatusUpdatedPpmlFileWhileRamActivation() throws Exception {
		doTestConfigStatusUpdatedPpmlFile(true);
	}

	/**
	 * Test that no synchronization is called when tariff authorization status is applied but tariff file is not applied.
	 */
	public void testConfigStatusUpdatedActivationNoPpmlFileApplied() throws Exception {
		Collection<SimpleConfig> appliedConfigs = new ArrayList<SimpleConfig>();
		// Only the authorization (71) is applied, so without a file there is nothing to push even
		// though the update concerns 71.
		appliedConfigs.add(createSimpleConfig(2, 71, "tariff"));
		prepareGetConfigStatusesMock(m_device.getUniqueDeviceId(), appliedConfigs);
		m_tariffPpmlManagerMock.expects(never()).method("synchronizeTariff");

		m_tariffPpmlSynchroListener.configStatusUpdated(Arrays.asList(createConfigStatus(m_device.getUniqueDeviceId(), 71, null, DownloadStatus.APPLIED)));
	}

	/**
	 * Test that synchronization is called with null tariff content when a tariff is deactivated.
	 */
	public void testConfigStatusUpdatedDesactivation() throws Exception {
		Collection<SimpleConfig> appliedConfigs = new ArrayList<SimpleConfig>();
		appliedConfigs.add(createSimpleConfig(1, 70, "tariff"));
		SimpleConfig tariffAuthoConfig = createSimpleConfig(2, 71, "tariff");
		appliedConfigs.add(tariffAuthoConfig);
		prepareGetConfigStatusesMock(m_device.getUniqueDeviceId(), appliedConfigs);
		prepareGetSavedOnTheFlyConfigMock(tariffAuthoConfig, createTariffppmlAuthorisationOnTheFlyConfig(false));
		prepareGetGenericDeviceParamAttr(m_device);
		// Here the update is for the authorization (71) with a false flag and no prepared config
		// is stubbed, so the expected call carries null content; with the same false flag, an
		// update for 70 sends the file instead.
		prepareSynchronizeTariffMock(null, PARK_CODE, Arrays.asList(PND_CODE));

		m_tariffPpmlSynchroListener.configStatusUpdated(Arrays.asList(createConfigStatus(m_device.getUniqueDeviceId(), 71, null, DownloadStatus.APPLIED)));
	}

	/**
	 * Test that synchronization is called once per park and tariff content, grouping the related devices.
	 */
	public void testSynchronizeTariff() throws Exception {
		SimpleConfig tariffOne = createSimpleConfig(1, 70, "tariffOne");
		prepareGetSavedPreparedConfigMock(tariffOne, createTariffPPMLPreparedConfig(TARIFF_FILENAME, TARIFF_CONTENT));
		SimpleConfig tariffTwo = createSimpleConfig(2, 70, "tariffTwo");
		prepareGetSavedPreparedConfigMock(tariffTwo, createTariffPPMLPreparedConfig(TARIFF_FILENAME_BIS, TARIFF_CONTENT_BIS));

		// LinkedHashMap keeps insertion order, which fixes the PND order inside each expected
		// list, such as [13, 14] for park 2.
		Map<Device, ISimpleConfig> toSynchronize = new LinkedHashMap<Device, ISimpleConfig>();
		// Each device's park must be resolved exactly once, because prepareDeviceAncestorMock uses
		// once().
		toSynchronize.put(prepareDeviceAncestorMock(2, 13), tariffOne);
		toSynchronize.put(prepareDeviceAncestorMock(2, 14), tariffOne);
		toSynchronize.put(prepareDeviceAncestorMock(2, 25), tariffTwo);
		toSynchronize.put(prepareDeviceAncestorMock(30, 200), tariffOne);
		// Three calls are expected: park 2 with "123" and [13, 14], park 30 with "123" and [200],
		// and park 2 with "abc" and [25]; same park with other content, or same content in another
		// park, stay separate.
		prepareSynchronizeTariffMock(TARIFF_CONTENT, 2, Arrays.asList(13, 14));
		prepareSynchronizeTariffMock(TARIFF_CONTENT, 30, Arrays.asList(200));
		prepareSynchronizeTariffMock(TARIFF_CONTENT_BIS, 2, Arrays.asList(25));
		prepareGetGenericDeviceParamAttr(getF7Device(2, 13));
		prepareGetGenericDeviceParamAttr(getF7Device(2, 14));
		prepareGetGenericDeviceParamAttr(getF7Device(2, 25));
		prepareGetGenericDeviceParamAttr(getF7Device(30, 200));

		// synchronizeTariff is private, so it is invoked reflectively with the device-to-config
		// map.
		AccessUtility.call(m_tariffPpmlSynchroListener, "synchronizeTariff", new Object[] { toSynchronize });
	}

	/**
	 * Test the correct behavior of isPayBySpaceMode() method when it's a pay-by-space device.
	 */
	public void testIsPayBySpaceModeYes() throws Exception {
		// The reflective call returns a boxed result, hence the comparison with Boolean.TRUE.
		assertEquals(Boolean.TRUE, AccessUtility.call(m_tariffPpmlSynchroListener, "isPayBySpaceMode", new Object[] { m_device }));
	}

	/**
	 * Test the correct behavior of isPayBySpaceMode() method when it's not a pay-by-space device.
	 */
	public void testIsPayBySpaceModeNo() throws Exception {
		m_device = prepareDeviceMock(PARK_CODE, PND_CODE,
				ExploitationModeEnum.PayAndDisplay);
		assertEquals(Boolean.FALSE, AccessUtility.call(m_tariffPpmlSynchroListener, "isPayBySpaceMode", new Object[] { m_device }));
	}

	/**
	 * Test that the correct content is returned for a tariff PPML configuration.
	 */
	public void testGetTariffContent() throws Exception {
		SimpleConfig simpleConfig = createSimpleConfig(12, 70, "");
		prepareGetSavedPreparedConfigMock(simpleConfig, createTariffPPMLPreparedConfig(TARIFF_FILENAME, TARIFF_CONTENT));
		// The content comes from the stubbed prepared config and is returned as a String, here
		// "123".
		String tariffContent = (String) AccessUtility.call(m_tariffPpmlSynchroListener, "getTariffContent", new Object[] { simpleConfig });
		assertEquals(new String(TARIFF_CONTENT, "UTF-8"), tariffContent);
	}

	/**
	 * Test that the map containing applied values is correctly filled.
	 */
	public void testGetAppliedConfigs() throws Exception {
		Collection<SimpleConfig> expectedAppliedConfigs = new ArrayList<SimpleConfig>();
		expectedAppliedConfigs.add(createSimpleConfig(12, 70, ""));
		expectedAppliedConfigs.add(createSimpleConfig(15, 71, ""));
		prepareGetConfigStatusesMock(m_device.getUniqueDeviceId(), expectedAppliedConfigs);

		@SuppressWarnings("unchecked")
		Map<Integer, ISimpleConfig> appliedConfigs = (Map<Integer, ISimpleConfig>) AccessUtility.call(m_tariffPpmlSynchroListener, "getAppliedConfigs",
				new Object[] { m_device.getUniqueDeviceId() });
		// Applied configs come back keyed by param type id, so 70 maps to config 12 and 71 to
		// config 15.
		assertEquals(expectedAppliedConfigs.size(), appliedConfigs.size());
		for (SimpleConfig simpleConfig : expectedAppliedConfigs) {
			assertEquals(simpleConfig, appliedConfigs.get(simpleConfig.getParamType().getParamTypeId()));
		}
	}

	/**
	 * Test that the correct result is returned for RAM tariff checking when there is no tariff authorization type in applied configs.
	 */
	public void testIsRamTariffAuthorizationNoConfig() throws Exception {
		// An empty map has no authorization (71) entry, which must read as false rather than fail.
		Boolean isRamTariff = (Boolean) AccessUtility.call(m_tariffPpmlSynchroListener, "isRamTariffAuthorization", new Object[] { new HashMap<Integer, ISimpleConfig>() });
		assertFalse(isRamTariff);
	}

	/**
	 * Test that the correct result is returned for RAM tariff checking when it's a RAM mode.
	 */
	public void testIsRamTariffAuthorizationYes() throws Exception {
		assertTrue(isRamTariffAuthorization(true));
	}

	/**
	 * Test that the correct result is returned for RAM tariff checking when it's not a RAM mode.
	 */
	public void testIsRamTariffAuthorizationNo() throws Exception {
		assertFalse(isRamTariffAuthorization(false));
	}

	/**
	 * Puts a single authorization config under key 71 and stubs its on-the-fly value, so the
	 * result reflects only the activation flag.
	 */
	private Boolean isRamTariffAuthorization(boolean activation) throws Exception {
		SimpleConfig simpleConfig = createSimpleConfig(1, 71, "");
		Map<Integer, ISimpleConfig> appliedConfigs = new HashMap<Integer, ISimpleConfig>();
		appliedConfigs.put(simpleConfig.getParamType().getParamTypeId(), simpleConfig);
		prepareGetSavedOnTheFlyConfigMock(simpleConfig, createTariffppmlAuthorisationOnTheFlyConfig(activation));
		return (Boolean) AccessUtility.call(m_tariffPpmlSynchroListener, "isRamTariffAuthorization", new Object[] { appliedConfigs });
	}

	private SimpleConfig createSimpleConfig(Integer configId, Integer paramTypeId, String label) {
		// Both boolean flags are false and the last argument is null; an id missing from the map
		// yields a null ParamType.
		return new SimpleConfig(configId, m_paramTypeMap.get(paramTypeId), label, false, false, null);
	}

	private ConfigStatus createConfigStatus(Integer uniqueDeviceId, Integer paramTypeId, ISimpleConfig downloadConfig, DownloadStatus downloadStatus) {
		// Download status and downloaded config are set after construction; every caller here
		// passes null as the downloaded config.
		ConfigStatus configStatus = new ConfigStatus(uniqueDeviceId, m_paramTypeMap.get(paramTypeId), 1);
		configStatus.setDownloadStatus(downloadStatus);
		configStatus.setDownloadedConfig(downloadConfig);
		return configStatus;
	}

	private TariffPPMLPreparedConfig createTariffPPMLPreparedConfig(String filename, byte[] content) throws Exception {
		// Wraps the bytes as one file in a capsule and labels the config "PPML-" plus the file
		// name, for example "PPML-Chicago.xml".
		BasicFileCapsule fc = new BasicFileCapsule(null);
		fc.addFile(new ByteArrayInputStream(content), filename);
		TariffPPMLPreparedConfig preparedConfig = new TariffPPMLPreparedConfig(fc, filename);
		preparedConfig.setLabel("PPML-" + filename);
		return preparedConfig;
	}

	private OnTheFlyConfig createTariffppmlAuthorisationOnTheFlyConfig(boolean activation) {
		BooleanSingleValueType booleanSingleValueType = new BooleanSingleValueType();
		// The single boolean value is tagged with the tariff PPML authorization id; true stands
		// for the RAM case and false for the ROM case in these tests.
		booleanSingleValueType.setValueId(MiscConfigObject.TARIFF_PPML_AUTHORIZATION);
		OnTheFlySingleValue onTheFlySingleValue = new OnTheFlySingleValue();
		onTheFlySingleValue.setType(booleanSingleValueType);
		onTheFlySingleValue.setValue(activation);

		OnTheFlyConfig onTheFlyConfig = new OnTheFlyConfig();
		onTheFlyConfig.addSingleValue(onTheFlySingleValue);
		return onTheFlyConfig;
	}

	private void prepareSynchronizeTariffMock(byte[] tariffContent, Integer parkCode, Collection<Integer> pndCodes) throws UnsupportedEncodingException {
		// Content is compared as a UTF-8 String, and null bytes become an eq(null) matcher, which
		// is how deactivation is expected.
		m_tariffPpmlManagerMock.expects(once()).method("synchronizeTariff")
				.with(eq(tariffContent != null ? new String(tariffContent, "UTF-8") : null), eq(parkCode), eq(pndCodes));
	}

	private void prepareSynchronizeTariffMockThrowsException(byte[] tariffContent, Integer parkCode, Collection<Integer> pndCodes) throws UnsupportedEncodingException {
		// Same expectation as prepareSynchronizeTariffMock, except the mocked call throws
		// RemoteException.
		m_tariffPpmlManagerMock.expects(once()).method("synchronizeTariff")
				.with(eq(tariffContent != null ? new String(tariffContent, "UTF-8") : null), eq(parkCode), eq(pndCodes)).will(throwException(new RemoteException()));
	}

	private Device prepareDeviceMock(int parkCode, int pndCode, ExploitationModeEnum exploitationMode) {
		F7Device device = getF7Device(parkCode, pndCode);
		// Stubs accept any number of calls; getMember matches a DbUniqueId built from the device
		// id, and the park id is park code times 10000, for example "30000" for park 3.
		m_treeManagerMock.stubs().method("getMember").with(eq("PARK"), eq(new DbUniqueId(device.getUniqueDeviceId()))).will(returnValue(device));
		Park park = new Park();
		park.setCode("" + parkCode);
		park.setId("" + parkCode * 10000);
		m_treeManagerMock.stubs().method("getAncestor").with(eq("PARK"), eq(device), eq(Park.class)).will(returnValue(park));

		F6StatusDeviceParamAttr attr = new F6StatusDeviceParamAttr();
		attr.setExploitationMode(exploitationMode);
		// Supplies the exploitation mode that isPayBySpaceMode checks, through attributes
		// requested by the class's toString name with a null third argument.
		m_attributeManagerMock.stubs().method("getAttributes").with(eq(device), eq(F6StatusDeviceParamAttr.class.toString()), eq(null)).will(returnValue(attr));
		return device;
	}

	private F7Device getF7Device(int parkCode, int pndCode) {
		F7Device device = new F7Device();
		device.setCode("" + pndCode);
		// Park 2, PND 13 gives id "20013"; park 30, PND 200 gives "300200".
		device.setId("" + (parkCode * 10000 + pndCode));
		return device;
	}

	private Device prepareDeviceAncestorMock(int parkCode, int pndCode) {
		F7Device device = getF7Device(parkCode, pndCode);
		Park park = new Park();
		park.setCode("" + parkCode);
		park.setId("" + parkCode * 10000);
		// Unlike prepareDeviceMock, this sets a once() expectation, so a second park lookup for
		// the same device fails the test.
		m_treeManagerMock.expects(once()).method("getAncestor").with(eq("PARK"), eq(device), eq(Park.class)).will(returnValue(park));
		return device;
	}

	/**
	 * Every given config becomes an APPLIED status for the device, and these are returned for one
	 * request whose filter equals an AndFdp of the APPLIED status id and this device id.
	 */
	private void prepareGetConfigStatusesMock(Integer deviceUniqueId, Collection<SimpleConfig> appliedConfigs) {
		Collection<ConfigStatus> configStatuses = new ArrayList<ConfigStatus>();
		for (SimpleConfig simpleConfig : appliedConfigs) {
			ConfigStatus configStatus = new ConfigStatus(deviceUniqueId, simpleConfig.getParamType(), 1);
			configStatus.setDownloadedConfig(simpleConfig);
			configStatus.setDownloadStatus(DownloadStatus.APPLIED);
			configStatuses.add(configStatus);
		}
		CollectionContainer<ConfigStatus> container = new CollectionContainer<ConfigStatus>(configStatuses);

		AndFdp andFdp = new AndFdp();
		andFdp.addFdp(new ConfigStatusFdp(Arrays.asList(DownloadStatus.APPLIED.getStatusId())));
		andFdp.addFdp(new UniqueDeviceIdFDP(Arrays.asList(deviceUniqueId)));
		m_remoteConfigServiceMock.expects(once()).method("getConfigStatuses").with(eq(andFdp), eq(null)).will(returnValue(container));
	}

	private void prepareGetSavedPreparedConfigMock(ISimpleConfig simpleConfig, PreparedConfig preparedConfig) {
		// Stubbed with a null second argument; repeated reads of the same config are allowed.
		m_remoteConfigServiceMock.stubs().method("getSavedPreparedConfig").with(eq(simpleConfig), eq(null)).will(returnValue(preparedConfig));
	}

	private void prepareGetSavedOnTheFlyConfigMock(ISimpleConfig simpleConfig, OnTheFlyConfig ontheFlyConfig) {
		m_remoteConfigServiceMock.stubs().method("getSavedOnTheFlyConfig").with(eq(simpleConfig)).will(returnValue(ontheFlyConfig));
	}

	/**
	 * Stubs the generic attributes of the given device with the PND_VERSION firmware version, for
	 * any number of lookups.
	 */
	private void prepareGetGenericDeviceParamAttr(Device device) {
		GenericDeviceParamAttr attr = new GenericDeviceParamAttr();
		attr.setFribVersion(PND_VERSION);
		m_attributeManagerMock.stubs().method("getAttributes").with(eq(device), eq(GenericDeviceParamAttr.class.toString()), eq(null)).will(returnValue(attr));
	}
}
