/*
 * Shared base for the TarifUK import tests, built on jMock's MockObjectTestCase. It encodes typed
 * values as SAX attribute strings and builds GMT times that line up with those strings. It can
 * also start a RemoteConfigService against an HSQL connection, with a mocked ServiceHost, so that
 * testInsert can push a prepared config through ImportUKTarifHandler. testInsert then checks that
 * the config received a database id.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.HSqlDBConnectionProvider;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Time.ShortTime;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ImportUKTarifHandler;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceHost;
import com.lordevik.tt.genSrv.ServiceManager.ServiceLifecycleAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnection;
import com.lordevik.tt.genSrv.ServiceManager.ServiceManagerConnectionInst;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigService;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigServiceConnection;

import java.sql.Time;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.TimeZone;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;
import org.xml.sax.helpers.AttributesImpl;

public abstract class ImportTestUtils extends MockObjectTestCase
{
	
	/**
	 * The same zone is used to format and to build times, so a time made by createTime prints back
	 * as the hour and minute it was built with, whatever the local zone is.
	 */
	private static TimeZone m_tz = TimeZone.getTimeZone("GMT");
	
	@Override
	protected void setUp() throws Exception
	{
		super.setUp();		
	}

	@Override
	protected void tearDown() throws Exception
	{
		super.tearDown();
	}
	
	/**
	 * Only hours and minutes are written, so seconds are lost: 01:02 GMT becomes "01:02".
	 */
	protected static void addAttribute(AttributesImpl atts, String name, Time value)
	{
		DateFormat format = new SimpleDateFormat("HH:mm");
		format.setTimeZone(m_tz);
		addAttribute(atts, name, format.format(value));
	}
	
	/**
	 * Booleans are written in upper case, as "TRUE" or "FALSE".
	 */
	protected static void addAttribute(AttributesImpl atts, String name, boolean value)
	{
		addAttribute(atts, name, Boolean.toString(value).toUpperCase());
	}
	
	protected static void addAttribute(AttributesImpl atts, String name, int value)
	{
		addAttribute(atts, name, Integer.toString(value));
	}
	
	/**
	 * The constant name is written, not the ordinal.
	 */
	protected static void addAttribute(AttributesImpl atts, String name, Enum<?> value)
	{
		addAttribute(atts, name, value.name());
	}
	
	protected static void addAttribute(AttributesImpl atts, String name, String value)
	{
		// The URI and the local name are left empty, and only the qualified name and the CDATA
		// type are set.
		atts.addAttribute("", name, "", "CDATA", value);
	}
	
	/**
	 * Starts at epoch 0, sets the hour, then adds the minutes, so minutes above 59 carry into the
	 * hour: (1, 62) gives 02:02, which is 7320000 ms.
	 */
	protected static Time createTime(int h, int m)
	{
		Calendar cal = new GregorianCalendar(m_tz);
		cal.setTimeInMillis(0);
		cal.set(Calendar.HOUR_OF_DAY, h);
		cal.add(Calendar.MINUTE, m);
		return new Time(cal.getTime().getTime());
	}
	
	/**
	 * The seconds of the ShortTime are added from midnight GMT on the epoch day.
	 */
	protected static Time createTime(ShortTime time)
	{
		Calendar cal = new GregorianCalendar(m_tz);
		cal.setTimeInMillis(0);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.add(Calendar.SECOND, time.getSeconds());
		return new Time(cal.getTime().getTime());
	}
	
	/**
	 * Builds the service with initORF emptied and loads its properties from the ini file, using a
	 * fallback reader for tree.id. It then initialises the service on a context backed by the
	 * ServiceHost mock and registers it as an internal service. Only after that registration does
	 * it build and return a connection that has no listener.
	 */
	protected RemoteConfigServiceConnection createServiceWithHSqlDbConnection(HSqlDBConnectionProvider hsqlProvider) throws Exception
	{
		// service creation
		RemoteConfigService rcs = new RemoteConfigService()
		{
			protected void initORF() throws Exception { /* ignores */ }
		};
		
		// config => RemoteConfigService
		PropertyReader defaultReader = new PropertyReader("runtime/data/remoteConfigService.ini");
		// The default reader is set before init, so the service reads this configuration when it
		// starts.
		ApplicationContext.setDefaultPropertyReader(defaultReader);
		Properties extraProperties = new Properties();
		extraProperties.setProperty("tree.id","10");
		// tree.id comes from the fallback reader set with setDefaultReader on defaultReader.
		defaultReader.setDefaultReader(new PropertyReader(extraProperties));
		
		// service mock
		Mock hostMock = new Mock(ServiceHost.class);
		
		// db access
		ObservableConnection cnx = hsqlProvider.getHSqlDbConnection();
		// The host hands out the HSQL connection as its database, and gives null for the MBean
		// server and the MBean.
		hostMock.expects(atLeastOnce()).method("getDb").will(returnValue(cnx));
		hostMock.expects(atLeastOnce()).method("getMBeanServer").will(returnValue(null));
		hostMock.expects(atLeastOnce()).method("getMBean").will(returnValue(null));
		hostMock.expects(atLeastOnce()).method("getLifecycleObserver").will(returnValue(new ServiceLifecycleAdapter()));
		
		// creation context service
		ServiceContext ctx = new ServiceContext((ServiceHost)hostMock.proxy(), new String[0], null, defaultReader);
		rcs.init(ctx, null);
		
		// register the service as an internal service
		ServiceManagerConnectionInst smc = ServiceManagerConnection.getInstance(null);
		smc.addInternalService(rcs.getId(), rcs);
		
		return new RemoteConfigServiceConnection((ServiceConnectionListener) null);
	}
	
	/**
	 * Opens a fresh HSQL database named TarifUkMsgTest from the service's database scripts, then
	 * wires a service connection to it. It inserts the config through ImportUKTarifHandler and
	 * requires a positive database id afterwards. The connection is closed at the end.
	 */
	protected void testInsert(PreparedConfig config) throws Exception
	{
		HSqlDBConnectionProvider hsqlProvider = new HSqlDBConnectionProvider("TarifUkMsgTest", new String[] {"source/com/lordevik/tt/genSrv/Services/RemoteConfigService/database"});

		RemoteConfigServiceConnection cnx = createServiceWithHSqlDbConnection(hsqlProvider);
		
		ImportUKTarifHandler h = new ImportUKTarifHandler("foo.xml", 10, 1, cnx);
		
		h.insertConfig(config, "");
		
		assertTrue("DBUniqueId > 0", config.getDbUniqueId().intValue() > 0);
		
		hsqlProvider.closeConnection();
	}
}
