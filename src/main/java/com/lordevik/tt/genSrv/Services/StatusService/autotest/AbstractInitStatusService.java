/*
 * Base JUnit 3 fixture that builds a StatusService against an in-memory HSQLDB database, for
 * subclasses to test. The constructor creates a StatusService subclass with debug, logging, alarm
 * waiting and category lookup stubbed out, builds a PropertyReader from fixed settings, and mocks
 * ServiceHost with jMock so getDb hands out the HSQLDB connection. It then registers the reader as
 * the application default, installs a licence provider, and calls init with a ServiceContext
 * around the mock. tearDown shuts the service down and nulls static fields on AbstractStatus so
 * that no state carries over between test instances.
 */
package com.lordevik.tt.genSrv.Services.StatusService.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.LicenseInfoProvider;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceHost;
import com.lordevik.tt.genSrv.ServiceManager.ServiceLifecycleAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.StatusService.StatusCategory;
import com.lordevik.tt.genSrv.Services.StatusService.StatusInfoProvider;
import com.lordevik.tt.genSrv.Services.StatusService.StatusService;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.AbstractStatus;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.DefectStatus;
import com.lordevik.tt.genSrv.Services.licenseManager.LicenseManagerConnection;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Properties;

import junit.framework.Assert;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public abstract class AbstractInitStatusService extends MockObjectTestCase
{
	protected StatusService m_statusService;
	private Mock m_mockServiceHost;

	/**
	 * Set-up happens here rather than in setUp. JUnit 3 creates one instance per test method, so
	 * each test still gets its own service, mock host and database.
	 */
	public AbstractInitStatusService() throws Exception
	{
		super();
		m_statusService = initNewStatusService();
		PropertyReader reader = initNewPropertyReader();
		m_mockServiceHost = createMockOfServiceWithHSqlDbConnection();
		ServiceContext serviceCtx = createNewServiceContext(reader, m_mockServiceHost);
		
		// The default property reader and the licence provider are registered before init runs, so
		// they are already in place while the service initialises.
		initApplicationContextAndLicenceReader(reader);
		m_statusService.init(serviceCtx, null);
	}
	
	@Override
	protected void setUp() throws Exception
	{
		super.setUp();
	}
	
	@Override
	protected void tearDown() throws Exception
	{
		super.tearDown();
		// The service is shut down before its reference and the mock host are dropped.
		m_statusService.shutdown();
		m_statusService = null;
		m_mockServiceHost.reset();
		m_mockServiceHost = null;
		// AbstractStatus keeps g_server, g_obsConn and g_queryBuilder in static fields. They are
		// nulled through reflection so that a later test cannot reuse objects bound to this test's
		// service and connection.
		AccessUtility.setStaticField(AbstractStatus.class, null, "g_server");
		AccessUtility.setStaticField(AbstractStatus.class, null, "g_obsConn");
		AccessUtility.setStaticField(AbstractStatus.class, null, "g_queryBuilder");
	}

	private ServiceContext createNewServiceContext(PropertyReader reader,
			Mock mockServiceHost) throws PropertyException, ModuleLoadException
	{
		// The same reader is passed for both property arguments, and the empty array supplies no
		// startup arguments.
		ServiceContext serviceCtx = new ServiceContext(
			(ServiceHost) mockServiceHost.proxy(), new String[0], reader, reader);
		return serviceCtx;
	}

	private void initApplicationContextAndLicenceReader(PropertyReader reader)
	{
		ApplicationContext.setDefaultPropertyReader(reader);
		initLicence(reader);
	}

	private Mock createMockOfServiceWithHSqlDbConnection()
	{
		Mock mockServiceHost = new Mock(ServiceHost.class);
		// Each script directory is run in the order given against an in-memory database named
		// StatusServiceTest.
		HSqlDBConnectionProvider hsqlProvider = 
			new HSqlDBConnectionProvider("StatusServiceTest",
					"database/Common/Create/CoreTables",
					"database/Common/Create/MiscTables",
					"source/com/lordevik/tt/genSrv/Services/AttributeManager/database",
					"source/com/lordevik/tt/genSrv/Services/TreeManager/parking/database",
					"source/com/lordevik/tt/genSrv/Services/AlarmServer/database",
					"source/com/lordevik/tt/genSrv/Services/StatusService/database/indic",
					"source/com/lordevik/tt/genSrv/Services/StatusService/database/eventStat");
		// atLeastOnce makes mock verification fail if a stubbed method is never called. Every
		// getDb call returns the one HSQLDB connection created above.
		mockServiceHost.expects(atLeastOnce()).
		method("getDb").will(returnValue(hsqlProvider.getHsqlDbConnection()));
		// The MBean server and MBean lookups return null, and the lifecycle observer is an adapter
		// with no behaviour of its own.
		mockServiceHost.expects(atLeastOnce()).
		method("getMBeanServer").will(returnValue(null));
		mockServiceHost.expects(atLeastOnce()).
		method("getMBean").will(returnValue(null));
		mockServiceHost.expects(atLeastOnce()).
		method("getLifecycleObserver").will(returnValue(new ServiceLifecycleAdapter()));
		return mockServiceHost;
	}

	/**
	 * Instantiate a new StatusService. Ajout de redefinition 
	 * de certaines methodes de la classe traitant les debug & Db
	 * 
	 * @return <code>StatusService</code> - New instante of statusService
	 * @throws RemoteException
	 */
	private StatusService initNewStatusService() throws RemoteException
	{
		// The anonymous subclass replaces the methods that would need live collaborators, so init
		// and the tests run against the HSQLDB connection alone.
		StatusService my = new StatusService()
		{
			@Override
			public StatusInfoProvider getStatusInfoProvider() throws FailedRequestException
			{
				StatusInfoProvider s = null;
				try
				{
					// Both build methods are empty, so no threshold or category data is loaded
					// from the database.
					s = new StatusInfoProvider(this)
					{
						private static final long serialVersionUID = 7333826583631717265L;

						protected synchronized void buildIndicStateThresholdValuesInfoByMember()
								throws SQLException, ClassNotFoundException, Exception
						{
						}
						
						protected synchronized void buildStatusCategoryInfo() throws SQLException,
								ClassNotFoundException, Exception
						{
						}

						@Override
						public StatusCategory getStatusCategory(Integer statusTypeId)
								throws Exception
						{
							// Whatever statusTypeId is passed, a new category is returned with
							// class DefectStatus and id 2.
							StatusCategory cat = new StatusCategory()
							{
								private static final long serialVersionUID = -2320918865943517159L;
								
								public Class getCategoryClass()
								{
									return DefectStatus.class;
								}
								public int getCategoryId()
								{
									return 2;
								}
								public String getRGBColor()
								{
									return "00FFFF";
								}
							};
							return cat;
						}
					};
				}
				catch (Exception e)
				{
					// If building the provider throws, the stack trace is printed and null is
					// returned to the caller.
					e.printStackTrace();
				}
				return s;
			}
			public void debug(String message, LogLevel gravity, Object caller)
			{
				System.out.println(message);
			}
			// Any event logged by the service fails the running test with the throwable's message.
			public void logEvent(Throwable t)
			{
				t.printStackTrace();
				Assert.fail(t.getMessage());
			}
			// Select-connection setup is skipped, and getDbForSelect returns the same connection
			// as getDb.
			protected void initDbConnectionForSelect()
			{
			}
			public ObservableConnection getDbForSelect()
			{
				return getDb();
			}
			// Returning at once means init does not block waiting for an alarm server.
			protected void waitForAlarmServerStarted()
			{
			}
		};
		return my;
	}

	private PropertyReader initNewPropertyReader()
	{
		// The entries under statusService.resetEvent.1 define one reset event by its text, event
		// class and id 56.
		Properties config = new Properties();
		config.setProperty("debug.class", "com.lordevik.tt.genSrv.Components.Debug.FileDebugSink");
		config.setProperty("debug.defaults", "debug");
		config.setProperty("debug.mask", "0xFFFF");
		config.setProperty("pkfsLicense.license.soft.1", "ParkFolio Neo");
		config.setProperty("acceptedIndicatorsTypes", "1,2,4,5,6");
		config.setProperty("sendIndicatorsToFilterService", "no");
		config.setProperty("tree.id", "PARK");
		config.setProperty("statusService.resetEvent.1", "Frib 5 P/S 90 Complete P&D initialisation");
		config.setProperty("statusService.resetEvent.1.class", "com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.MaintenanceEvent");
		config.setProperty("statusService.resetEvent.1.id", "56");
		return new PropertyReader(config);
	}

	private void initLicence(PropertyReader reader)
	{
		// The licence manager connection overrides linkService to do nothing, so no other service
		// is looked up while the provider is created.
		LicenseInfoProvider.getInstance(null, reader, new LicenseManagerConnection(null,new ServiceConnectionAdapter())
		{
			protected void linkService(String strInstanceId) throws ServiceNotFoundException,
					AbortedRequestException
			{
				// Do nothing for test
			}

		});
	}
}
