/*
 * Tests TariffPpmlSynchroListener against jMock doubles of the tree manager, attribute manager,
 * remote config service and tariff PPML manager, all reached through a PayBySpaceService subclass.
 * setUp uses reflection to replace each service connection so that its link resolves to a mock
 * proxy, and puts the tariff manager mock into the service's default context. It then builds the
 * listener on that service and stubs one device in park 3. Each test registers stubs and
 * expectations through the private prepare helpers, then calls configStatusUpdated, or a private
 * listener method through AccessUtility.call. MockObjectTestCase checks the once() and never()
 * expectations after the test. Every config and status helper reads param types from a map that
 * the constructor builds.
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
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanServer;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;
import org.junit.Ignore;

/**
 * This class performs all the relevant tests for TariffPpmlSynchroListener class.
 */
@Ignore
public class TariffPpmlSynchroListenerPulsarTest extends MockObjectTestCase {

    /**
     * Fixed test data: park 3 and code 56 give the default device, whose id getF7Device derives as
     * 30056. The two file names and byte arrays give two tariffs that can be told apart, and the
     * synchronizeTariff expectations compare the byte arrays as UTF-8 strings.
     */
    private static final int PARK_CODE = 3;
    private static final int PND_CODE = 56;
    private static final String PND_VERSION = "NEOPS NAM002V200A";
    private static final String TARIFF_FILENAME = "Chicago.xml";
    private static final String TARIFF_FILENAME_BIS = "Dallas.xml";
    private static final byte[] TARIFF_CONTENT = {'1', '2', '3' };
    private static final byte[] TARIFF_CONTENT_BIS = { 'a', 'b', 'c' };
    /**
     * Relative directory given to the spooler in setUp, then emptied and removed in tearDown.
     */
    private static final String SPOOL_DIRECTORY = "spool_pbs_test";
    private PayBySpaceService m_payBySpaceService;
    /**
     * This is the class that is being tested.
     */
    private TariffPpmlSynchroListener m_tariffPpmlSynchroListener;
    /**
     * This is the mock service link to the attribute manager.
     */
    private Mock m_attributeManagerMock;
    /**
     * This is the mock service link to the tree manager.
     */
    private Mock m_treeManagerMock;
    /**
     * This is the mock service link to the Configuration service.
     */
    private Mock m_remoteConfigServiceMock;
    /**
     * Mock placed behind the default pay-by-space context's tariff manager remote; all
     * synchronizeTariff expectations are set on it.
     */
    private Mock m_tariffPpmlManagerMock;
    
    /**
     * Param types keyed by the id each ParamType reports, filled from the ids 70, 71 and 18 before
     * any test runs. createSimpleConfig and createConfigStatus look their param types up here.
     */
    private HashMap<Integer, ParamType> m_paramTypeMap;
    /**
     * Device in park 3 with code 56, stubbed in setUp with PulsarPayBySpace mode; some tests
     * replace it with a device re-stubbed in another mode.
     */
    private Device m_device;
    
    /**
     * Constructor for this test class.
     *
     * @param name the name that the test class will have. It's used in Junit error messages.
     *
     * @throws PropertyException Throws when an error occurs with the property file
     */
    public TariffPpmlSynchroListenerPulsarTest(String name) throws PropertyException {
    	super(name);
    	// Runs in the constructor rather than in setUp, so m_paramTypeMap is filled before any
    	// test or helper reads it.
    	initParamTypes();
	}

	@SuppressWarnings("serial")
	protected void setUp() throws Exception {
        super.setUp();
        
        // Anonymous subclass that prints log events and stack traces to the console, drops debug
        // output and reports no MBean server.
        m_payBySpaceService = new PayBySpaceService() {
        	public void debug(String s, LogLevel l, Object parent) {}
			public void logEvent(LogEvent oEvent) { System.out.println(oEvent.getText()); }
			public void logEvent(Throwable throwable) { throwable.printStackTrace(); }
			public MBeanServer getMBeanServer() { return null; }
        };
        // The spooler is initialised reflectively with a PropertyReader whose only property points
        // it at SPOOL_DIRECTORY.
        Properties spoolerProperties = new Properties();
        spoolerProperties.setProperty("spooler.directory", SPOOL_DIRECTORY);
        PropertyReader rdr = new PropertyReader(spoolerProperties);
        
        AccessUtility.call(m_payBySpaceService, "initSpooler", new Object[] { rdr });
        
        // Each connection is swapped for an anonymous subclass whose linkService stores the mock
        // proxy as the link and whose checkConnection does nothing. Calls the service makes
        // through that connection therefore reach the mock.
        m_treeManagerMock = mock(ITreeManager.class);
        AccessUtility.setField(m_payBySpaceService, new TreeManagerConnection() {
            protected void linkService(String strInstanceId) {
                m_link = (ITreeManager)m_treeManagerMock.proxy();
            }
            protected void checkConnection() {}
        }, new String[] { "m_treeManagerConnection" });
        
        m_attributeManagerMock = mock(IAttributeManager.class);
        AccessUtility.setField(m_payBySpaceService, new AttributeManagerConnection() {
            protected void linkService(String strInstanceId) {
                m_link = (IAttributeManager)m_attributeManagerMock.proxy();
            }
            protected void checkConnection() {}
        }, new String[] { "m_attributeManagerConnection" });
        
        // The config service connection keeps its link in m_remoteConfigService rather than in
        // m_link.
        m_remoteConfigServiceMock = mock(IRemoteConfigService.class);
        AccessUtility.setField(m_payBySpaceService, new RemoteConfigServiceConnection() {
            protected void linkService(String strInstanceId) {
                m_remoteConfigService = (IRemoteConfigService)m_remoteConfigServiceMock.proxy();
            }
            protected void checkConnection() {}
        }, new String[] { "m_remoteConfigServiceConnection" });
        
        // Runs before the listener is built, so the service handed to the listener already holds
        // the mock tariff manager in its default context.
        initTariffPpmlManagerMock();
        
        m_tariffPpmlSynchroListener = new TariffPpmlSynchroListener(m_payBySpaceService);
        // prepareDeviceMock adds stubs to the tree and attribute manager mocks, so both must
        // already be created above.
        m_device = prepareDeviceMock(PARK_CODE, PND_CODE, ExploitationModeEnum.PulsarPayBySpace);
    }

	protected void tearDown() throws Exception {
		// Files are deleted before the directory because File.delete only removes an empty
		// directory.
		File spoolDirectory = new File(SPOOL_DIRECTORY);
		for (File spoolFile : spoolDirectory.listFiles()) {
			spoolFile.delete();
		}
		spoolDirectory.delete();
		
		super.tearDown();
	}
	
    private void initParamTypes() throws PropertyException {
    	// Builds the property groups params.1 to params.3, one per id. For example, the first
    	// pass, with i=1 and paramId 70, sets params.1 to empty, params.1.dbId to 70 and
    	// params.1.parent to empty.
    	Properties paramProp = new Properties();
    	int i = 1;
    	for(int paramId : new int[] { 70, 71, 18 }) {
    		String prefix = "params" + "." + i;
    		paramProp.setProperty(prefix, "");
    		paramProp.setProperty(prefix + "." + "dbId", Integer.valueOf(paramId).toString());
    		paramProp.setProperty(prefix + "." + "parent", "");
    		i++;
    	}
    	m_paramTypeMap = new HashMap<Integer, ParamType>();
    	// Each group becomes a ParamType stored under the id it reports; the helpers later fetch
    	// entries with 70, 71 and 18.
    	for(PropertyReader.PropertyGroup grp : new PropertyReader(paramProp).getAsGroups("params")) {
    		ParamType paramType = new ParamType(grp);
    		m_paramTypeMap.put(paramType.getParamTypeId(), paramType);
    	}
    }
    
    private void initTariffPpmlManagerMock() throws Exception{
    	m_tariffPpmlManagerMock = mock(TariffPpmlManagerRemote.class);
    	
    	// Creates the service's default pay-by-space context reflectively from the given naming
    	// factory, package, state factory, host and port.
    	AccessUtility.call(m_payBySpaceService, "initDefaultPbsContext", new Object[] {
			"com.lordevik.tt.genSrv.Services.payBySpaceService.naming.SerialInitContextFactorySelriria",
	    	"com.sun.enterprise.naming",
	    	"com.sun.corba.ee.impl.presentation.rmi.JNDIStateFactoryImpl",
	    	"localhost",
	    	"3700"
    	});
    	
    	// The default context's tariff manager remote is then replaced by the mock proxy, so
    	// synchronizeTariff calls made through that context are checked against the expectations.
    	// The service's context list is reset to an empty list.
    	PayBySpaceService.PaybySpaceContext defaultContext = (PayBySpaceService.PaybySpaceContext) AccessUtility.getField(m_payBySpaceService, 
				new String[]{ "m_defaultPbsContext" });
    	AccessUtility.setField(defaultContext, m_tariffPpmlManagerMock.proxy(),
				new String[]{ "m_tariffPpmlManagerRemote" });
		AccessUtility.setField(m_payBySpaceService, new ArrayList<>(), new String[]{ "m_contexts" });
    }
    
    /**
     * Tests the event method when a ppml file is applied to a device.
     * 
     * @throws Exception
     */
    public void testConfigStatusUpdated() throws Exception {
    	/*
    	 * Prepare data : 2 devices exist in the same park, both are in PBS mode.
    	 */
    	Device deviceSnd = prepareDeviceMock(PARK_CODE, 82, ExploitationModeEnum.PulsarPayBySpace);

		// A second device, code 82, shares park 3. Both devices report the authorization config
		// (param type 71) and the tariff file config (70) as applied, each through its own once()
		// getConfigStatuses expectation.
		SimpleConfig tariffAuthoConfig = createSimpleConfig(2, 71, "tariff");
		SimpleConfig tariffFileConfig = createSimpleConfig(1, 70, "tariff");		

		prepareGetConfigStatusesMock(m_device.getUniqueDeviceId(),
				Arrays.asList(tariffAuthoConfig, tariffFileConfig));
		prepareGetConfigStatusesMock(deviceSnd.getUniqueDeviceId(),
				Arrays.asList(tariffAuthoConfig, tariffFileConfig));
		
		// The authorization is true and the saved file holds 123. Both are stubs, so the listener
		// may read them any number of times.
		prepareGetSavedOnTheFlyConfigMock(tariffAuthoConfig,
				createTariffppmlAuthorisationOnTheFlyConfig(true));
		prepareGetSavedPreparedConfigMock(tariffFileConfig, 
				createTariffPPMLPreparedConfig(TARIFF_FILENAME, TARIFF_CONTENT));
		
		prepareGetGenericDeviceParamAttr(m_device);
		prepareGetGenericDeviceParamAttr(deviceSnd);
		
		// The expected outcome is a single synchronizeTariff for park 3 with content 123 and the
		// codes 56 and 82 in that order. This holds even though the two events below come from
		// different param types on the two devices.
		prepareSynchronizeTariffMock(TARIFF_CONTENT, PARK_CODE, Arrays.asList(PND_CODE, 82));

		/*
		 * Execute the event method on a ppml file applied.
		 */
		List<ConfigStatus> listConfig = Arrays.asList(
				createConfigStatus(m_device.getUniqueDeviceId(), 71,
						null, DownloadStatus.APPLIED),
				createConfigStatus(deviceSnd.getUniqueDeviceId(), 70,
						null, DownloadStatus.APPLIED));
		// The first status reports 71 applied on the default device, and the second reports 70
		// applied on device 82.
		m_tariffPpmlSynchroListener.configStatusUpdated(listConfig);
    }
    
    /**
     * Tests the event method when no ppml file is applied to a device.
     */
    public void testConfigStatusUpdatedNoPpmlApplied() {
    	// No synchronization is expected here: 18 is neither tariff param type, 70 is only waiting
    	// for application and 71 failed to download. No getConfigStatuses expectation is
    	// registered, so a call to it would also fail the test.
    	m_tariffPpmlManagerMock.expects(never()).method("synchronizeTariff");
        List<ConfigStatus> listConfig = Arrays.asList(
        		createConfigStatus(m_device.getUniqueDeviceId(), 18,
        				null, DownloadStatus.APPLIED),
        		createConfigStatus(m_device.getUniqueDeviceId(), 70,
        				null, DownloadStatus.WAITING_APPLICATION),
        		createConfigStatus(m_device.getUniqueDeviceId(), 71,
        				null, DownloadStatus.DOWNLOAD_ERROR));
        m_tariffPpmlSynchroListener.configStatusUpdated(listConfig);
    }
    
    /**
     * Tests the event method when a not Pay By Space mode device applies a ppml file.
     * 
     * @throws Exception
     */
    public void testConfigStatusUpdatedPpmlFileNotPayBySpace() throws Exception {
    	// The default device is stubbed again in the same park with PayBySpaceStandAlone mode. The
    	// test expects neither a synchronization nor a getConfigStatuses call for its applied 70
    	// status.
    	m_device = prepareDeviceMock(PARK_CODE, PND_CODE, ExploitationModeEnum.PayBySpaceStandAlone);
        m_tariffPpmlManagerMock.expects(never()).method("synchronizeTariff");
        List<ConfigStatus> listConfig = Arrays.asList(
        		createConfigStatus(m_device.getUniqueDeviceId(), 70,
        				null, DownloadStatus.APPLIED));
        m_tariffPpmlSynchroListener.configStatusUpdated(listConfig);
    }
    
    /**
     * Tests the event method when a ppml file has been applied but the device
     * reports no applied config.
     */
    public void testConfigStatusUpdatedPpmlFileNoActivation() {
    	// The device reports no applied configs, so the tariff must not be synchronized even
    	// though 70 is reported as applied.
    	prepareGetConfigStatusesMock(m_device.getUniqueDeviceId(), new ArrayList<SimpleConfig>());
        m_tariffPpmlManagerMock.expects(never()).method("synchronizeTariff");
        List<ConfigStatus> listConfig = Arrays.asList(
        		createConfigStatus(m_device.getUniqueDeviceId(), 70,
        				null, DownloadStatus.APPLIED));
        m_tariffPpmlSynchroListener.configStatusUpdated(listConfig);
    }
    
    // Call the event method with a device, the event method will tell the ppml file
    // manager to apply a tariff.
    // For that reason :
    // - the ppml file is activated (part of the applied config of the device)
    // - the authorization ramFile is part of the applied config of the device,
    //   activated or not depending on the argument
    // In both cases the tariff is synchronized for the pnds of the park of the device.
	private void doTestConfigStatusUpdatedPpmlFile(boolean isRamActivated) throws Exception{
		// The applied set returned for the device holds both the file config (70) and the
		// authorization config (71).
		Collection<SimpleConfig> appliedConfigs = new ArrayList<SimpleConfig>();
		SimpleConfig tariffFileConfig = createSimpleConfig(1, 70, "tariff");
		appliedConfigs.add(tariffFileConfig);

		SimpleConfig tariffAuthoConfig = createSimpleConfig(2, 71, "tariff");
		appliedConfigs.add(tariffAuthoConfig);
		prepareGetConfigStatusesMock(m_device.getUniqueDeviceId(), appliedConfigs);
		
		// Only the authorization value differs between the two callers. The expected
		// synchronizeTariff call is the same in both: content 123, park 3, code 56.
		prepareGetSavedOnTheFlyConfigMock(tariffAuthoConfig,
				createTariffppmlAuthorisationOnTheFlyConfig(isRamActivated));
		prepareGetSavedPreparedConfigMock(tariffFileConfig, 
				createTariffPPMLPreparedConfig(TARIFF_FILENAME, TARIFF_CONTENT));
		
		prepareGetGenericDeviceParamAttr(m_device);
		prepareSynchronizeTariffMock(TARIFF_CONTENT, PARK_CODE, Arrays.asList(PND_CODE));

		/*
		 * Execute the event method on a ppml file applied.
		 */
		List<ConfigStatus> listConfig = Arrays.asList(
				createConfigStatus(m_device.getUniqueDeviceId(), 70,
						null, DownloadStatus.APPLIED));
		m_tariffPpmlSynchroListener.configStatusUpdated(listConfig);
	}

    /**
     * Tests the event when a ppml file is applied while the ramFile is not.
     * @throws Exception 
     */
    public void testConfigStatusUpdatedPpmlFileWhileRomActivation() throws Exception{
    	// Authorization false, file applied: a synchronization with the file content is still
    	// expected.
    	doTestConfigStatusUpdatedPpmlFile(false);
    }

    /**
     * Tests the event when a ppml file is applied while the ramFile is also applied.
     * @throws Exception 
     */
    public void testConfigStatusUpdatedPpmlFileWhileRamActivation() throws Exception {
    	// Authorization true, file applied: the same synchronization is expected.
    	doTestConfigStatusUpdatedPpmlFile(true);
    }
    
    /**
     * Tests the event when the ramFile is applied but the ppml file is not.
     * @throws Exception 
     */
    public void testConfigStatusUpdatedActivationNoPpmlFileApplied() throws Exception {
    	// Only the authorization config 71 is applied, with no file config. No tariff is
    	// synchronized, and neither saved config is stubbed, so reading one would fail the test.
    	Collection<SimpleConfig> appliedConfigs = new ArrayList<SimpleConfig>();

    	appliedConfigs.add(createSimpleConfig(2, 71, "tariff"));
		prepareGetConfigStatusesMock(m_device.getUniqueDeviceId(), appliedConfigs);
		
		m_tariffPpmlManagerMock.expects(never()).method("synchronizeTariff");
		
		List<ConfigStatus> listConfig = Arrays.asList(
				createConfigStatus(m_device.getUniqueDeviceId(), 71,
						null, DownloadStatus.APPLIED));
		m_tariffPpmlSynchroListener.configStatusUpdated(listConfig);
    }
    
    /**
     * Tests the event method when a ramFile is deactivated.
     * The tariff is synchronized with no content for the pnds of that park.
     * 
     * @throws Exception
     */
    public void testConfigStatusUpdatedDesactivation() throws Exception {
		Collection<SimpleConfig> appliedConfigs = new ArrayList<SimpleConfig>();
    	
		SimpleConfig tariffFileConfig = createSimpleConfig(1, 70, "tariff");
		appliedConfigs.add(tariffFileConfig);

		SimpleConfig tariffAuthoConfig = createSimpleConfig(2, 71, "tariff");
		appliedConfigs.add(tariffAuthoConfig);
		
		prepareGetConfigStatusesMock(m_device.getUniqueDeviceId(), appliedConfigs);
		
		// Authorization is false and the event concerns 71, so the expected call passes null
		// content. No saved prepared config is stubbed, so the test expects the tariff file not to
		// be read in this case.
		prepareGetSavedOnTheFlyConfigMock(tariffAuthoConfig, createTariffppmlAuthorisationOnTheFlyConfig(false));
		prepareGetGenericDeviceParamAttr(m_device);
		
		prepareSynchronizeTariffMock(null, PARK_CODE, Arrays.asList(PND_CODE));
		
		List<ConfigStatus> listConfig = Arrays.asList(
				createConfigStatus(m_device.getUniqueDeviceId(), 71, null, DownloadStatus.APPLIED));
        m_tariffPpmlSynchroListener.configStatusUpdated(listConfig);
    }
    
    /**
     * Tests the synchronizeTariff method.
     * Each tariff is synchronized once per park with the list of the pnds
     * of that park using it.
     * 
     * @throws Exception
     */
    public void testSynchronizeTariff() throws Exception {
    	// Two file configs share param type 70 but differ in id and content: tariffOne holds 123
    	// from Chicago.xml, and tariffTwo holds abc from Dallas.xml.
    	SimpleConfig tariffOne = createSimpleConfig(1, 70, "tariffOne");
		prepareGetSavedPreparedConfigMock(tariffOne, 
				createTariffPPMLPreparedConfig(TARIFF_FILENAME, TARIFF_CONTENT));
    	SimpleConfig tariffTwo = createSimpleConfig(2, 70, "tariffTwo");
		prepareGetSavedPreparedConfigMock(tariffTwo, 
				createTariffPPMLPreparedConfig(TARIFF_FILENAME_BIS, TARIFF_CONTENT_BIS));
		
        // LinkedHashMap keeps insertion order, which fixes the order of codes in each expected
        // list. Each device key gets a once() park lookup from prepareDeviceAncestorMock.
        Map<Device, ISimpleConfig> toSynchronize = new LinkedHashMap<Device, ISimpleConfig>();
        toSynchronize.put(prepareDeviceAncestorMock(2, 13), tariffOne);
        toSynchronize.put(prepareDeviceAncestorMock(2, 14), tariffOne);
        toSynchronize.put(prepareDeviceAncestorMock(2, 25), tariffTwo);
        toSynchronize.put(prepareDeviceAncestorMock(30, 200), tariffOne);
        
        // The entries are grouped by tariff and park. tariffOne in park 2 covers 13 and 14,
        // tariffOne in park 30 covers 200, and tariffTwo in park 2 covers 25. That gives three
        // calls, with park 2 appearing twice.
        prepareSynchronizeTariffMock(TARIFF_CONTENT, 2, Arrays.asList(13, 14));
        prepareSynchronizeTariffMock(TARIFF_CONTENT, 30, Arrays.asList(200));
        prepareSynchronizeTariffMock(TARIFF_CONTENT_BIS, 2, Arrays.asList(25));
        
        // The version stubs are registered on new F7Device instances that have the same code and
        // id as the map keys, and they are matched with eq.
        prepareGetGenericDeviceParamAttr(getF7Device(2, 13));
        prepareGetGenericDeviceParamAttr(getF7Device(2, 14));
        prepareGetGenericDeviceParamAttr(getF7Device(2, 25));
        prepareGetGenericDeviceParamAttr(getF7Device(30, 200));
        
        // synchronizeTariff is private, so it is called reflectively with the map as its single
        // argument.
        AccessUtility.call(m_tariffPpmlSynchroListener, "synchronizeTariff", new Object[] { toSynchronize });
    }
    
    /**
     * Tests the isPayBySpaceMode method when the device mode is payBySpace
     * 
     * @throws Exception
     */
    public void testIsPayBySpaceModeYes() throws Exception {
    	// The default device was stubbed as PulsarPayBySpace in setUp, so the reflective call must
    	// return TRUE.
    	assertEquals(Boolean.TRUE, AccessUtility.call(m_tariffPpmlSynchroListener, "isPayBySpaceMode",
    			new Object[] { m_device }));
    }
    
    /**
     * Tests the isPayBySpaceMode method when the device mode is not payBySpace
     * 
     * @throws Exception
     */
    public void testIsPayBySpaceModeNo() throws Exception {
    	// The device is re-stubbed in Plate mode, which must yield FALSE.
    	m_device = prepareDeviceMock(PARK_CODE, PND_CODE, ExploitationModeEnum.Plate);
    	assertEquals(Boolean.FALSE, AccessUtility.call(m_tariffPpmlSynchroListener, "isPayBySpaceMode",
    			new Object[] { m_device }));
    }
    
    /**
     * Tests the getTariffContent method when the config holds one xml tariff file
     * 
     * @throws Exception
     */
    public void testGetTariffContent() throws Exception {
    	// The config id 12 and the empty label do not affect the result; only the stubbed prepared
    	// config does. The expected string is the file bytes decoded as UTF-8, here 123.
    	SimpleConfig simpleConfig = createSimpleConfig(12, 70, "");
		prepareGetSavedPreparedConfigMock(simpleConfig, createTariffPPMLPreparedConfig(TARIFF_FILENAME, TARIFF_CONTENT));
		String tariffContent = (String) AccessUtility.call(m_tariffPpmlSynchroListener,
				"getTariffContent", new Object[]{ simpleConfig });
		assertEquals(new String(TARIFF_CONTENT, "UTF-8"), tariffContent);
    }
    
    /**
     * Tests the getAppliedConfigs method
     * The applied configs are returned as a Map keyed by param type id
     * 
     * @throws Exception
     */
    public void testGetAppliedConfigs() throws Exception {
        Collection<SimpleConfig> expectedAppliedConfigs = new ArrayList<SimpleConfig>();
        expectedAppliedConfigs.add(createSimpleConfig(12, 70, ""));
        expectedAppliedConfigs.add(createSimpleConfig(15, 71, ""));
		prepareGetConfigStatusesMock(m_device.getUniqueDeviceId(), expectedAppliedConfigs);

		// The map must hold exactly one entry per applied config, found under its param type id:
		// config 12 under 70 and config 15 under 71.
		Map<Integer, ISimpleConfig> appliedConfigs = (Map<Integer, ISimpleConfig>) AccessUtility.call(m_tariffPpmlSynchroListener,
    			"getAppliedConfigs", new Object[]{ m_device.getUniqueDeviceId() });
    	assertEquals(expectedAppliedConfigs.size(), appliedConfigs.size());
    	for (SimpleConfig simpleConfig : expectedAppliedConfigs) {
			assertEquals(simpleConfig, (appliedConfigs.get(simpleConfig.getParamType().getParamTypeId())));
		}
    }
    
    /**
     * Tests the isRamTariffAuthorization method when no config saved activation.
     * 
     * @throws Exception
     */
    public void testIsRamTariffAuthorizationNoConfig() throws Exception {
    	// With an empty applied map there is no authorization config, and the result is expected
    	// to be false.
    	Boolean isRamTariff = (Boolean) AccessUtility.call(m_tariffPpmlSynchroListener, "isRamTariffAuthorization",
    			new Object[] { new HashMap<Integer, ISimpleConfig>() });
    	assertFalse(isRamTariff);
    }
    
    /**
     * Tests the isRamTariffAuthorization method when the activation is activated.
     * 
     * @throws Exception
     */
    public void testIsRamTariffAuthorizationYes() throws Exception {
    	assertTrue(isRamTariffAuthorization(true));
    }
    
    /**
     * Tests the isRamTariffAuthorization method when the activation is not activated.
     * 
     * @throws Exception
     */
    public void testIsRamTariffAuthorizationNo() throws Exception {
    	assertFalse(isRamTariffAuthorization(false));
    }
    
    /**
     * Puts one authorization config under param type 71 and stubs its saved on-the-fly value, so
     * the private method's result should equal the given flag.
     */
    private Boolean isRamTariffAuthorization(boolean activation) throws Exception {
    	SimpleConfig simpleConfig = createSimpleConfig(1, 71, "");
    	Map<Integer, ISimpleConfig> appliedConfigs = new HashMap<Integer, ISimpleConfig>();
    	appliedConfigs.put(simpleConfig.getParamType().getParamTypeId(), simpleConfig);
    	prepareGetSavedOnTheFlyConfigMock(simpleConfig, createTariffppmlAuthorisationOnTheFlyConfig(activation));
    	return (Boolean) AccessUtility.call(m_tariffPpmlSynchroListener, "isRamTariffAuthorization", new Object[] { appliedConfigs });
    }
    
    private SimpleConfig createSimpleConfig(Integer configId, Integer paramTypeId, String label) {
    	// The param type is looked up in m_paramTypeMap, so an id other than 70, 71 or 18 would
    	// give a null param type. The other constructor arguments are the same for every config
    	// built here.
    	return new SimpleConfig(configId, m_paramTypeMap.get(paramTypeId), label, false,
				false, null);
    }
    
    private ConfigStatus createConfigStatus(Integer uniqueDeviceId, Integer paramTypeId,
    		ISimpleConfig downloadConfig, DownloadStatus downloadStatus) {
    	// The status gets the given download status and downloaded config; every caller here
    	// passes null as the downloaded config.
    	ConfigStatus configStatus = new ConfigStatus(
    			uniqueDeviceId,
    			m_paramTypeMap.get(paramTypeId), 1);
    	configStatus.setDownloadStatus(downloadStatus);
    	configStatus.setDownloadedConfig(downloadConfig);
    	return configStatus;
    }
    
    private TariffPPMLPreparedConfig createTariffPPMLPreparedConfig(String filename, byte[] content) throws Exception {
    	// Wraps the bytes in a file capsule under the given name, then builds the prepared config
    	// for that file with a label such as PPML-Chicago.xml.
    	BasicFileCapsule fc = new BasicFileCapsule(null);
		fc.addFile(new ByteArrayInputStream(content), filename);
		TariffPPMLPreparedConfig preparedConfig = new TariffPPMLPreparedConfig(fc, filename);
		preparedConfig.setLabel("PPML-" + filename);
		return preparedConfig;
    }
    
    private OnTheFlyConfig createTariffppmlAuthorisationOnTheFlyConfig(boolean activation) {
    	// A single boolean value, keyed by MiscConfigObject.TARIFF_PPML_AUTHORIZATION, carries the
    	// flag.
    	BooleanSingleValueType booleanSingleValueType = new BooleanSingleValueType();
    	booleanSingleValueType.setValueId(MiscConfigObject.TARIFF_PPML_AUTHORIZATION);
    	OnTheFlySingleValue onTheFlySingleValue = new OnTheFlySingleValue();
    	onTheFlySingleValue.setType(booleanSingleValueType);
    	onTheFlySingleValue.setValue(activation);
    	OnTheFlyConfig onTheFlyConfig = new OnTheFlyConfig();
		onTheFlyConfig.addSingleValue(onTheFlySingleValue);
		return onTheFlyConfig;
    }
    
    private void prepareSynchronizeTariffMock(
    		byte[] tariffContent,
    		Integer parkCode, Collection<Integer> pndCodes) throws UnsupportedEncodingException {
    	// The content is compared as a UTF-8 string, so {'1','2','3'} is expected as 123, and null
    	// content is expected as a null argument. The pnd codes are compared with eq on the whole
    	// collection, order included for lists.
    	m_tariffPpmlManagerMock.expects(once()).method("synchronizeTariff").with(
    			eq(tariffContent != null ? new String(tariffContent, "UTF-8") : null), eq(parkCode), eq(pndCodes));
    }
    
    private void prepareSynchronizeTariffMockThrowsException(
    		byte[] tariffContent,
    		Integer parkCode, Collection<Integer> pndCodes) throws UnsupportedEncodingException {
    	// Same expectation, except that the mocked call throws a RemoteException instead of
    	// returning.
    	m_tariffPpmlManagerMock.expects(once()).method("synchronizeTariff").with(
    			eq(tariffContent != null ? new String(tariffContent, "UTF-8") : null), eq(parkCode),
    			eq(pndCodes)).will(throwException(new RemoteException()));
    }
    
    private Device prepareDeviceMock(int parkCode, int pndCode, ExploitationModeEnum exploitationMode) {
        F7Device device = getF7Device(parkCode, pndCode);
		// These are stubs, not once() expectations, so the lookups may happen any number of times.
		// The member lookup by unique device id returns the device, and the park ancestor is a
		// park with code parkCode and id parkCode*10000, which is 30000 for park 3.
		m_treeManagerMock.stubs().method("getMember").
					with(eq("PARK"), eq(new DbUniqueId(device.getUniqueDeviceId())))
					.will(returnValue(device));
		Park park = new Park();
		park.setCode("" + parkCode);
		park.setId(""+parkCode*10000);
		m_treeManagerMock.stubs().method("getAncestor").
					with(eq("PARK"),eq(device),eq(Park.class))
					.will(returnValue(park));
		F6StatusDeviceParamAttr attr = new F6StatusDeviceParamAttr();
		attr.setExploitationMode(exploitationMode);
		// The attribute type is keyed by Class.toString(), which yields the word class followed by
		// the qualified class name. The attribute returned carries the requested exploitation
		// mode.
		m_attributeManagerMock.stubs().method("getAttributes")
						.with(eq(device), eq(F6StatusDeviceParamAttr.class.toString()),eq(null))
						.will(returnValue(attr));
        return device;
    }
    
    private F7Device getF7Device(int parkCode, int pndCode) {
    	F7Device device = new F7Device();
		device.setCode("" + pndCode);
		// The id is parkCode*10000+pndCode; for example, park 2 with code 13 gives 20013. Ids stay
		// distinct while codes are below 10000.
		device.setId(""+(parkCode*10000+pndCode));
		return device;
    }
    
    /**
     * Same as prepareDeviceMock but only mocks the park ancestor lookup,
     * expected once, without the member and exploitation mode stubs.
     * 
     * @param parkCode
     * @param pndCode
     */
    private Device prepareDeviceAncestorMock(int parkCode, int pndCode) {
    	F7Device device = getF7Device(parkCode, pndCode);
		Park park = new Park();
		park.setCode("" + parkCode);
		park.setId(""+parkCode*10000);
		// Unlike prepareDeviceMock, the ancestor lookup here is a once() expectation, so each
		// device must be resolved to its park exactly once.
		m_treeManagerMock.expects(once()).method("getAncestor").
					with(eq("PARK"),eq(device),eq(Park.class))
					.will(returnValue(park));
    	return device;
    }

	private void prepareGetConfigStatusesMock(Integer deviceUniqueId, Collection<SimpleConfig> appliedConfigs) {
		Collection<ConfigStatus> configStatuses = new ArrayList<ConfigStatus>();
		// Each config becomes an APPLIED status whose downloaded config is the config itself.
		for (SimpleConfig simpleConfig : appliedConfigs) {
			ConfigStatus configStatus = new ConfigStatus(
					deviceUniqueId, 
					simpleConfig.getParamType(),
					1);
			configStatus.setDownloadedConfig(simpleConfig);
			configStatus.setDownloadStatus(DownloadStatus.APPLIED);
			configStatuses.add(configStatus);
		}
		CollectionContainer<ConfigStatus> container = new CollectionContainer<ConfigStatus>(configStatuses);

		// The filter the listener must pass combines status APPLIED and this device's unique id in
		// an AndFdp compared with eq, with null expected as the second argument. Because of
		// once(), each prepared device must be queried exactly once.
		AndFdp andFdp = new AndFdp();
		andFdp.addFdp(new ConfigStatusFdp(Arrays.asList(DownloadStatus.APPLIED.getStatusId())));
		andFdp.addFdp(new UniqueDeviceIdFDP(Arrays.asList(deviceUniqueId)));
		m_remoteConfigServiceMock.expects(once()).method("getConfigStatuses").with(
				eq(andFdp), eq(null)).will(returnValue(container));
	}
	
	private void prepareGetSavedPreparedConfigMock(ISimpleConfig simpleConfig, PreparedConfig preparedConfig) {
		// Stub keyed on the config and a null second argument; it may be called any number of
		// times or not at all.
		m_remoteConfigServiceMock.stubs().method("getSavedPreparedConfig").with(
				eq(simpleConfig), eq(null)).will(returnValue(preparedConfig));
	}
	
	private void prepareGetSavedOnTheFlyConfigMock(ISimpleConfig simpleConfig, OnTheFlyConfig ontheFlyConfig) {
		// Stub matched on the config alone, returning the given on-the-fly config any number of
		// times.
		m_remoteConfigServiceMock.stubs().method("getSavedOnTheFlyConfig").with(
				eq(simpleConfig)).will(returnValue(ontheFlyConfig));
	}
	
	private void prepareGetGenericDeviceParamAttr(Device device) {
    	// Stubs the device's generic attribute with its frib version set to PND_VERSION.
    	GenericDeviceParamAttr attr = new GenericDeviceParamAttr();
    	attr.setFribVersion(PND_VERSION);
		m_attributeManagerMock.stubs().method("getAttributes").
						with(eq(device), eq(GenericDeviceParamAttr.class.toString()),eq(null)).
						will(returnValue(attr));
	}
}
