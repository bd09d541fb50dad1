package com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceHost;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadManagerConnection;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadResult;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AbstractConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigStatusProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigsProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.DownloadStatus;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamTypeProvider;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.StatusManager;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.VerificationStatus;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import junit.framework.TestCase;

import org.jmock.Mock;

/**
 * Base class for "Status Manager" and "Verificator" tests.
 * 
 */
public class AbstractStatusManagerTests extends TestCase {
	/** Object providing a connection to HSql database. */
	private HSqlDBConnectionProvider m_hSqlProvider;

	/** Remote Config Service object used by the tests. */
	protected RemoteConfigService m_server;

	/**
	 * Default constructor.
	 * 
	 * @param name
	 *            The name of the test.
	 */
    public AbstractStatusManagerTests(String name) {
        super(name);
    }

    /**
     * Initialize a Remote Config Service.
     * 
     * @see  junit.framework.TestCase#setUp()
     */
	protected void setUp() throws Exception {
		super.setUp();

		// Each test gets a fresh HSqlDB database built from the RemoteConfigService database
		// scripts, and tearDown closes it again.
		m_hSqlProvider = new HSqlDBConnectionProvider("RemoteConfigServiceTest",
				new String[] { "source/com/lordevik/tt/genSrv/Services/RemoteConfigService/database" });
		m_server = new RemoteConfigServiceForTest(m_hSqlProvider.getHSqlDbConnection());
	}

	protected void tearDown() throws Exception {
		super.tearDown();
		// The connection is closed after super.tearDown(), so it is closed even when the base
		// class has nothing to clean up.
		m_hSqlProvider.closeConnection();
	}

	/**
	 * Creates a member.
	 * 
	 * @param memberId
	 *            Member's unique identifier.
	 * @return A member.
	 */
	protected F7Device getMember(int memberId)
	throws Exception {
		F7Device member;

		// Create device.
		member = new F7Device();
		// The device identifier is written into the private "m_id" field by reflection, in text
		// form, so 42 becomes "42".
		AccessUtility.setField(member, "" + memberId, new String[] { "m_id" });

		return member;
	}

	/**
	 * Generates config subset.
	 * 
	 * @param cal
	 *            Config subset's time of registration and setting up.
	 * @param configs
	 *            Configs included in the subset.
	 * @return Generated config subset.
	 */
	protected ConfigSubSet insertConfigSubset(GregorianCalendar cal, ISimpleConfig[] configs) 
	throws Exception {
		ConfigSubSet configSubset;

		// Generate subset.
		configSubset = new ConfigSubSet(cal.getTime(), cal.getTime());
		for (ISimpleConfig config : configs) {
			configSubset.addConfig(config);
		}

		// Save in database.
		configSubset.setServer(m_server);
		configSubset.insert();
		return configSubset;
	}

    /**
     * Insert new prepared config.
     * 
     * @param config
     *            Prepared config to save.
     * @param label
     *            Label of the config.
     * @param parkUniqueId
     *            Unique identifier of the element the config belongs to.
     * @throws Exception
     *             In case of exceptions.
     */
	protected void insertPreparedConfig(PreparedConfig config, String label, int parkUniqueId) 
	throws Exception {
        config.setLabel(label);
        config.setElementId(parkUniqueId);
        // The parameter type is found from the config's concrete class, so the class must have a
        // matching entry in the ParamTypeProvider built in RemoteConfigServiceForTest.
        config.setParamType(m_server.getParamType(m_server.getParamTypeProvider().getParamTypeId(config.getClass())));
        // Every prepared config is saved in state 1.
        config.setState(1);
        // No caller context is passed.
        m_server.savePreparedConfig(null, config);
	}

    /**
     * Insert a config status.
     * 
     * @param memberId
     *            Member identifier.
     * @param subset
     *            Config subset from which the config was downloaded.
     * @param dwldCfgArrIdx
     *            Index in the configs array of downloaded config.
     * @param downloadDate
     *            Date of insertion of status after download/verification.
     * @param dwldStatus
     *            Status of config in terms of download.
     * @param verStatus
     *            Status of config in terms of verification.
     * @param recConfig
     *            Received config.
     * @return Inserted config status.
     * @throws Exception
     *             In case of exceptions.
     */
    protected ConfigStatus insertConfigStatus(int memberId, ConfigSubSet subset, int dwldCfgArrIdx,
										               Calendar downloadDate, DownloadStatus dwldStatus, VerificationStatus verStatus,
										               ISimpleConfig recConfig)
	throws Exception {
    	ISimpleConfig dwnldConfig;
    	ConfigStatus configStatus;

        // Create new config status.
    	dwnldConfig = subset.getConfigs().get(dwldCfgArrIdx);
    	configStatus = new ConfigStatus(memberId, dwnldConfig.getParamType(), subset.getDbUniqueId());
    	configStatus.setDownloadedConfig(dwnldConfig);
    	// A null download date leaves the status without one, which stands for a config that has
    	// not been downloaded yet.
    	if(downloadDate != null)
            configStatus.setDownloadDate(downloadDate.getTime());
    	configStatus.setDownloadStatus(dwldStatus);
    	configStatus.setVerificationStatus(verStatus);
    	configStatus.setReceivedConfig(recConfig);
        // The modification date is always the current time, whatever downloadDate says.
        configStatus.setModificationDate(new Date());
        m_server.getConfigStatusProvider().createConfigStatus(configStatus);

        return configStatus;
    }

    /**
     * Insert a config status with no <i>verification status</i> specified.
     * 
     * @param memberId
     *            Member identifier.
     * @param subset
     *            Config subset from which the config was downloaded.
     * @param dwldCfgArrIdx
     *            Index in the configs array of downloaded config.
     * @param downloadDate
     *            Date of insertion of status after download/verification.
     * @param dwldStatus
     *            Status of config in terms of download.
     * @return Inserted config status.
     * @throws Exception
     *             In case of exceptions.
     */
    protected ConfigStatus insertConfigStatus(int memberId, ConfigSubSet subset, int dwldCfgArrIdx,
            								       Calendar downloadDate, DownloadStatus dwldStatus)
	throws Exception {
        // The verification status and the received config are both passed as null.
        return insertConfigStatus(memberId, subset, dwldCfgArrIdx, downloadDate, dwldStatus, null, null);
    }

    /**
     * Get config statuses.
     * 
     * @param deviceId
     *            Device ID.
     * @param paramTypeId
     *            Parameter type ID.
     * @param dwnldSts
     *            Download status.
     * @param withDownldConfig
     *            Flag that indicates that downloaded config must be also retrieved.
     * @param withRecConfig
     *            Flag that indicates that received config must be also retrieved.
     * @return Config statuses corresponding to the specified filters.
     */
    public Collection<ConfigStatus> getConfigStatuses(Integer deviceId, Integer paramTypeId, DownloadStatus dwnldSts,
                                                      boolean withDownldConfig, boolean withRecConfig) {
        return m_server.getStatusManager().getConfigStatusProvider().getConfigStatuses(deviceId, paramTypeId, dwnldSts,
                                                                                       withDownldConfig, withRecConfig);
    }

    /**
     * Insert new configuration.
     * 
     * @param c
     *            Configuration to insert.
     * @return Inserted configuration.
     * @throws Exception
     *             In case of exceptions.
     */
    protected ISimpleConfig insertConfig(AbstractConfig c) throws Exception {

        // As with subsets, the server must be set before insert() so that the config is written to
        // the test database.
        c.setServer(m_server);
        c.insert();
        
        // The cast assumes that every config passed in implements ISimpleConfig, and throws
        // ClassCastException otherwise.
        return (ISimpleConfig) c;
    }

	/**
	 * Test implementation of remote config service to simulate the service context.
	 * 
	 */
	protected class RemoteConfigServiceForTest extends RemoteConfigService {
		/** DB connection. */
		private ObservableConnection m_observableConnection;

		/**
		 * Default constructor.
		 */
		@SuppressWarnings("unchecked")
		public RemoteConfigServiceForTest(ObservableConnection observableConn) throws Exception {
			m_observableConnection = observableConn;

			// Initialize the DB connection field.
			AccessUtility.setField(this, observableConn, new String[] { "m_dbConnection" });

			// Init attributes required for test run.
			Properties properties = new Properties();

			// Each "params.N" entry defines one parameter type for the ParamTypeProvider: "dbId"
			// is the database identifier, "parent" the grouping, and the optional keys add a time
			// shift flag, an editor or a chooser class. Entries 6 and 7 share the same label and
			// differ only in dbId, editor and timeShift.
			properties.setProperty("params.1", "**Working date");
			properties.setProperty("params.1.dbId", "8");
			properties.setProperty("params.1.parent", "configuration");
			properties.setProperty("params.1.timeShift", "true");

			properties.setProperty("params.2", "**Out of order date");
			properties.setProperty("params.2.dbId", "9");
			properties.setProperty("params.2.parent", "configuration");
			properties.setProperty("params.2.timeShift", "true");

			properties.setProperty("params.3", "**Control token event sending activation");
			properties.setProperty("params.3.dbId", "13");
			properties.setProperty("params.3.parent", "configuration");

			properties.setProperty("params.4", "**All events sending activation");
			properties.setProperty("params.4.dbId", "11");
			properties.setProperty("params.4.parent", "configuration");

			properties.setProperty("params.5", "**Life Alarm (GSM network only)");
			properties.setProperty("params.5.dbId", "7");
			properties.setProperty("params.5.parent", "configuration");
			properties.setProperty("params.5.configChooser", "com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.LifeAlarmSmsDataModeOnTheFlyConfigEditor");

			properties.setProperty("params.6", "**SAO Transfer");
			properties.setProperty("params.6.dbId", "16");
			properties.setProperty("params.6.parent", "configuration");
			properties.setProperty("params.6.configEditor", "com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.SaoTransferConfigEditor");
			properties.setProperty("params.6.configChooser", "com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.PreparedConfigSelector");
			properties.setProperty("params.6.timeShift", "true");

			properties.setProperty("params.7", "**SAO Transfer");
			properties.setProperty("params.7.dbId", "17");
			properties.setProperty("params.7.parent", "configuration");
			properties.setProperty("params.7.configEditor", "com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.SaoTransferExceptionalConfigEditor");
			properties.setProperty("params.7.configChooser", "com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.PreparedConfigSelector");
			properties.setProperty("params.7.timeShift", "false");

			// Initialize internal services fields.
			AccessUtility.setField(this, new ParamTypeProvider(this, new PropertyReader(properties)),
			                       new String[] { "m_paramTypeProvider" });
			AccessUtility.setField(this, new ConfigsProvider(this), new String[] { "m_configsProvider" });
			ConfigStatusProvider configStatusProvider = new ConfigStatusProvider(this);
			// The status manager is built on the config status provider created just above and on
			// the configs provider read back through getConfigsProvider(), so the
			// m_configsProvider field must be set before this line or the manager receives
			// whatever the field held before.
			AccessUtility.setField(this, new StatusManager(configStatusProvider, getConfigsProvider(), this),
			                       new String[] { "m_statusManager" });

			// Setup dispatcher.
			AccessUtility.setField(this, new RemoteEventDispatcher(), new String[] { "m_dispatcher" });

			// Setup download manager connection.
			AccessUtility.setField(this, new DownloadManagerConnectionForTest(),
			                       new String[] { "m_downloadManager" });

            // Setup attribute manager connection.
			AccessUtility.setField(this, new AttributeManagerConnectionForTest(), 
                                    new String[] { "m_attributeManager" });

            // Setup context.
            setServiceContext(new ServiceContext((ServiceHost)new Mock(ServiceHost.class).proxy(), 
                                                 new String[] { }, new PropertyReader(""), new PropertyReader("")));
		}

		public ObservableConnection getDb() {
			return m_observableConnection;
		}

		/**
		 * Events are dropped so that tests need no listeners.
		 */
		public void fireEvent(DispatchableEvent event) {
		}

		public PropertyReader getPropertyReader() {
			Properties properties;

			properties = new Properties();
			// Verification settings are served from this fixed reader: 13 and 0 give a
			// verification time of 13:00. A new reader is built on every call, so changes made to
			// a returned reader are not kept.
			properties.setProperty("applicationDateVerification.hour", "13");
			properties.setProperty("applicationDateVerification.minute", "0");

			return  new PropertyReader(properties);
		}

		/**
		 * Debug output is dropped; log events are printed to the console instead.
		 */
		public void debug (java.lang.String message, com.lordevik.tt.genSrv.Components.Debug.LogLevel level, java.lang.Object source) {}

        public void logEvent (LogEvent event) {System.out.println(event.getText());}

        public void logEvent (Throwable error) {
        	error.printStackTrace();
        }

        public void logEvent (SQLException error) {
        	error.printStackTrace();
        }

	}

	/**
	 * Download manager connection that emulate a successfull download for all parkings.
	 * 
	 */
	private class DownloadManagerConnectionForTest extends DownloadManagerConnection {
		/**
		 * Default constructor.
		 */
		public DownloadManagerConnectionForTest()
		throws ServiceNotFoundException, AbortedRequestException {
		}

		/**
		 * Linking is skipped so that no real download manager service is needed.
		 */
		protected void linkService(String strInstanceId) {
		}

		public DownloadResult download(List<Member> members, ConfigSubSet toDownload) {
			Iterator<Member> deviceIter;
			DownloadResult downloadResult;
			Device dev;

			// Initialize result.
			downloadResult = new DownloadResult(members, toDownload);

			// For each device prepare success status.
			deviceIter = members.iterator();
			while (deviceIter.hasNext()) {
				dev = (Device)deviceIter.next();
				downloadResult.downloadSucceed(dev);
			}

			return downloadResult;
		}
	}


    /**
     * Attribute manager connection that emulate a successful retrieving of an attribute.
     * 
     */
    private class AttributeManagerConnectionForTest extends AttributeManagerConnection  {
        
        /**
         * Default constructor.
         */
        public AttributeManagerConnectionForTest() {
        	// No service listener listening for this class.
            super((ServiceConnectionListener) null);
        }

        public IAttributes getAttributes(Member memberId, String className) throws Exception {
        	GenericDeviceParamAttr genericDeviceParamAttr;

        	genericDeviceParamAttr = new GenericDeviceParamAttr();
        	// Whatever member or class is asked for, the same attributes are returned, with the
        	// version set to an empty string.
        	genericDeviceParamAttr.setFribVersion("");

        	return genericDeviceParamAttr;
        }
    }

}
