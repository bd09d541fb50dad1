package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Debug.DebugSink;
import com.lordevik.tt.genSrv.Components.Debug.DebugSinkLoader;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventDispatcher;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;
import com.lordevik.tt.genSrv.Components.LogEvent.LoggableException;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;
import com.lordevik.tt.genSrv.management.MBeanServerConfigurator;
import com.lordevik.tt.genSrv.management.MBeanServerConfiguratorFactory;

import java.sql.SQLException;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;

/**
 * Generic implementation of a host of other classes.
 * Close DB on dispose
 */
public class HostTest implements HostContext {
   /** activate key in initialization files */
   private static final String IDINI_JMX_ACTIVATE = "jmx.activate" ;
   /** domain key in initialization files */
   private static final String IDINI_JMX_DOMAIN = "jmx.domain" ;
   /** configuration node for JMX in initialization files */
   private static final String IDINI_JMX_CONFIG = "jmx" ;

   private ObservableConnection m_oc = null;
   private LogEventDispatcher m_eventDispatcher ;
   private DebugDispatcher m_debugDispatcher ;
   private LogEventFactory m_eventFactory ;
   /**
    * The default mask sets the low 28 bits, so exception traces pass at most debug levels unless
    * setDumpExceptionMask narrows it.
    */
   private long m_lExceptionDebugMask = 0xFFFFFFFL ; 
   private boolean m_isDumpExceptionStack = true ;
   private GenSrvManageableObject m_mbean ;
   private MBeanServer m_jmxServer ;

   /**
    * Default Constructor
    */
   public HostTest() {
      
   }

   /**
    * @param oc database connection
    */
   public HostTest(ObservableConnection oc) {
      m_oc = oc;
   }

   /**
    * constructor from PropertyReader
    * will try to create database, exceptions logging (if LogEvent configuration)
    * debugging (if Debug configuration) and JMX (if activated) mecanisms.
    * Failures to configure logging, debugging or JMX are reported on the console and ignored.
    * @param rdr the reader to init the object from
    * @throws SQLException database initialization error
    * @throws ModuleLoadException other errors
    */
   public HostTest(PropertyReader rdr) throws SQLException, ModuleLoadException {
      // Each facility is set up in its own try block so that a failure in one still lets the
      // others be configured.
      try {
         m_eventDispatcher = new LogEventDispatcher() ;
         m_eventDispatcher.init(rdr);
         LogEventFactory baseFactory = new LogEventFactory(HostTest.class) ;
         // subclasses get their own factory, chained to the base one
         if(getClass().equals(HostTest.class)) { 
            m_eventFactory = baseFactory;
         } else {
        	m_eventFactory = new LogEventFactory(getClass()) ;
            m_eventFactory.setParent(baseFactory);
         }
      } catch (Exception ex) {
         System.out.println("HostTest: LogEvent not configured: " + ex);
         // A null dispatcher is the signal used by the logEvent methods to fall back to debug
         // output or drop the event.
         m_eventDispatcher = null;
      }
      try {
         m_debugDispatcher = new DebugDispatcher() ;
         DebugSink sink = DebugSinkLoader.load(rdr);
         m_debugDispatcher.addSink(sink);
      } catch (Exception ex) {
         System.out.println("HostTest: Debug not configured: " + ex);
         // A null dispatcher makes debug() print to the console instead.
         m_debugDispatcher = null;
      }
      try {
         m_oc = new ObservableConnection(rdr);
      } catch (PropertyException ex) {
         System.out.println("HostTest:No database connection");
      }
      try {
         // JMX is off unless the activate key is true; the domain defaults to "genSrv".
         if(rdr.getAsBoolean(IDINI_JMX_ACTIVATE, false)) {
            String domain = rdr.getAsString(IDINI_JMX_DOMAIN, "genSrv") ;
            MBeanServer server = MBeanServerFactory.createMBeanServer(domain) ;
            PropertyReader jmxRdr = new PropertyReader(rdr, IDINI_JMX_CONFIG) ;
            MBeanServerConfiguratorFactory configFactory = new MBeanServerConfiguratorFactory(jmxRdr, this, 1L) ;
            MBeanServerConfigurator configurator = configFactory.createConfigurator(server) ;
            configurator.configureMBeanServer(server, jmxRdr) ;
            // The server is kept only after configuration succeeds, so a failed setup leaves
            // getMBeanServer returning null.
            m_jmxServer = server ;
         }
      } catch (Exception ex) {
         System.out.println("HostTest: JMX not configured: " + ex);
      }
   }

   /**
    * release the database connection at the end
    */
   public void dispose() {
      // m_oc is cleared after dispose so that a second call does nothing.
      if (m_oc != null) {
         m_oc.dispose();
         m_oc = null;
      }
      if (m_eventDispatcher != null) {
         m_eventDispatcher.end() ;
      }
   }

  /**
    * display the message through the debug dispatcher, or on the console if there is none
    */
   public void debug(long lLevel, String s) {
      if (m_debugDispatcher != null) {
         m_debugDispatcher.println(lLevel, s) ;
      } else {
         System.out.println("HostTestDebug: " + s) ;
      }
   }
   
   /**
    * get the DebugDispatcher instance
    */
   public DebugDispatcher getDebugDispatcher() {
      return m_debugDispatcher ;
   }
   
   /**
    * log an event through the event dispatcher; ignored if no dispatcher is configured
    */
   public void logEvent(int iId, int iType) {
      // The factory is always set when the dispatcher is non-null, since both are assigned in the
      // same try block.
      if (m_eventDispatcher != null) {
         logEvent(m_eventFactory.createEvent(iId, iType)) ;
      }
   }
   
   /**
    * @see #logEvent(int, int)
    */
   public void logEvent(int iId, int iType, Object obj) {
      if (m_eventDispatcher != null) {
         logEvent(m_eventFactory.createEvent(iId, iType, obj));
      }
   }
   
   /**
    * @see #logEvent(int, int)
    */
   public void logEvent(int iId, int iType, Object obj, Throwable t) {
      if (m_eventDispatcher != null) {
         logEvent(m_eventFactory.createEvent(iId, iType, obj, t));
      }
   }
   
   /**
    * @see #logEvent(int, int)
    * @param iType the severity type of the event
    * @param t or LoggableException for example
    */
   public void logEvent(int iType, Throwable t) {
      if (m_eventDispatcher != null) {
         // A LoggableException logs itself through the dispatcher, and iType is not used in that
         // case.
         if (t instanceof LoggableException) {
            ((LoggableException)t).log(m_eventDispatcher);
         } else {
            logEvent(m_eventFactory.createEvent(iType, t));
         }
      } else {
         // With no event dispatcher, the exception goes to the debug output at the exception mask,
         // plus a stack trace if enabled.
         debug(m_lExceptionDebugMask, "HostTest: exception type " + iType + " : " + t.getMessage());
         if (m_isDumpExceptionStack) {
            if (m_debugDispatcher != null) {
               m_debugDispatcher.printStackTrace(m_lExceptionDebugMask, t) ;
            } else {
               t.printStackTrace() ;
            }
         }
      }
   }
   
   /**
    * @see #logEvent(int, int)
    * @param t or LoggableException for example
    */
   public void logEvent(Throwable t) {
      // Forwards with a fixed type of 3.
      logEvent(3, t);
   }
   
   /**
    * @see #logEvent(int, int)
    * @param e a LogEvent instance to dispatch
    */
   public void logEvent(LogEvent e) {
      // Events are silently dropped when no dispatcher is configured.
      if (m_eventDispatcher != null){
         m_eventDispatcher.log(e);
      }
   }

   /**
    * get the database connection
    * will throw an exception if in DEBUG mode is did not get a valid connection
    */
   public ObservableConnection getDb() {
      // Throws instead of returning null, so a missing connection fails at the point of use.
      if (m_oc == null) {
         throw new IllegalStateException("Ceci est une session de DEBUG") ;
      }
      return m_oc;
   }

   /**
    * set the database connection
    * @param oc the db connection to set
    */
   public void setDb(ObservableConnection oc) {
      m_oc = oc;
   }

   /**
    * force stack dump for trace console, if no event logger is configured
    * @param dump true for dumping the stack
    */
   public void setDumpExceptionStack(boolean dump) {
      m_isDumpExceptionStack = dump ;
   }
   
   /**
    * set the trace mask for exception trace and stack dump
    * @param lMask the trace mask
    */
   public void setDumpExceptionMask(long lMask) {
      m_lExceptionDebugMask = lMask ;
   }

   public MBeanServer getMBeanServer() {
      return m_jmxServer ;
   }

   public void setMBeanServer(MBeanServer server) {
      m_jmxServer = server ;
   }

   public GenSrvManageableObject getMBean() {
      return m_mbean;
   }

   public void setMBean(GenSrvManageableObject mb) {
      m_mbean = mb ;
   }
}
