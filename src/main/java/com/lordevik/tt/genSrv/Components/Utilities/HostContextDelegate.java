package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;

import javax.management.MBeanServer;

/**
 * delegated implementation of HostContext
 */
public class HostContextDelegate implements HostContext
{
   /**
    * Null-object host: every call does nothing and every getter returns null, so a delegate never
    * needs a null check before forwarding.
    */
   private static class NullHostContext implements HostContext {
      public void debug(long lLevel, String s) {
      }

      public DebugDispatcher getDebugDispatcher() {
         return null ;
      }

      public void logEvent(int iId, int iType) {
      }

      public void logEvent(int iId, int iType, Object obj) {
      }

      public void logEvent(int iId, int iType, Object obj, Throwable t) {
      }

      public void logEvent(int iType, Throwable t) {
      }

      public void logEvent(Throwable t) {
      }

      public void logEvent(LogEvent e) {
      }

      public ObservableConnection getDb() {
         return null ;
      }

      public MBeanServer getMBeanServer() {
         return null;
      }

      public GenSrvManageableObject getMBean() {
         return null;
      }
   }

   /**
    * One shared instance is enough because NullHostContext holds no state.
    */
   private static HostContext g_nullHost = new NullHostContext() ;
   private HostContext m_delegateHost = g_nullHost ;

   /**
    * use a non-null value as default HostContext
    */
   public HostContextDelegate() {
      // Passing null installs the shared null host, so m_delegateHost is never null after
      // construction.
      this.setHost(null) ;
   }

   /**
    * new HostContextDelegate
    * @param host the delegated instance
    */
   public HostContextDelegate(HostContext host) {
      this.setHost(host) ;
   }

   /**
    * change the delegate
    * @param host the new delegated instance
    */
   public void setHost(HostContext host) {
      // Null is mapped to the null host instead of stored, keeping every forwarding method below
      // free of null checks.
      if (host != null) {
         m_delegateHost = host ;
      } else {
         m_delegateHost = g_nullHost ;
      }
   }

   /**
    * display this message at mask lLevel, on the trace console if trace console is not used
    * @param lLevel the debug mask
    * @param s message to display
    */
   public void debug(long lLevel, String s) {
      // The methods below forward unchanged; with no host set, logging and debug calls are dropped
      // and getters return null.
      m_delegateHost.debug(lLevel, s);
   }
   
   /**
    * get the debug dispatcher
    * @return the debug dispatcher
    */
   public DebugDispatcher getDebugDispatcher() {
      // Returns null when no host is set, so callers must test the result.
      return m_delegateHost.getDebugDispatcher();
   }
   
   /**
    * log an event (as a first step, display it to the console)
    * @param iId the message id (as suported by the text repository)
    * @param iType the type of event (information, warning, error, Failure Audit, Success Audit)
    */
   public void logEvent(int iId, int iType) {
      m_delegateHost.logEvent(iId, iType);
   }

   /**
    * log an event wit ha single param (as a first step, display it to the console)
    * @param iId the message id (as suported by the text repository)
    * @param iType the type of event (information, warning, error, Failure Audit, Success Audit)
    * @param obj the single replacement paramater for the message
    */
   public void logEvent(int iId, int iType, Object obj) {
      m_delegateHost.logEvent(iId, iType, obj);
   }

   /**
    * log an event with a single param and the respective exception trapped (as a first step, display it to the console)
    * @param iId the message id (as suported by the text repository)
    * @param iType the type of event (information, warning, error, Failure Audit, Success Audit)
    * @param obj the single replacement paramater for the message
    * @param t the respective exception trapped
    */
   public void logEvent(int iId, int iType, Object obj, Throwable t) {
      m_delegateHost.logEvent(iId, iType, obj, t);
   }

   /**
    * Log event from a trapped Throwable. MUST be implemented in child classes.
    * If this method is called, the module has trapped an exception it is not able to handle.
    */
   public void logEvent(int iType, Throwable t) {
      m_delegateHost.logEvent(iType, t);
   }

   /**
    * Log event from a trapped Throwable. Call other override with a log type based on caller implementation.
    * If this method is called, the module has trapped an exception it is not able to handle.
    */
   public void logEvent(Throwable t) {
      m_delegateHost.logEvent(t);
   }

   /**
    * Dispatch a LogEvent to handler(s).
    */
   public void logEvent(LogEvent e) {
      m_delegateHost.logEvent(e);
   }
   
   /**
    * get the database <-if used->
    */
   public ObservableConnection getDb() {
      // Returns null when no host is set, unlike HostTest.getDb, which throws.
      return m_delegateHost.getDb();
   }

   /**
    * get the JMX mbean server
    */
   public MBeanServer getMBeanServer() {
      return m_delegateHost.getMBeanServer();
   }

   /**
    * get the MBean (if any, may be null) associated to this host
    */
   public GenSrvManageableObject getMBean() {
      return m_delegateHost.getMBean();
   }
}
