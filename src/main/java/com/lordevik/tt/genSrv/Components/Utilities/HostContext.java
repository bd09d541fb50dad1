/*
 * Defines the services a host gives to components such as hooks. These are debug output tagged
 * with a level mask such as DebugMasks.HOOK_DISPATCHER and event logging by entity class, event
 * code, value or cause. The host also supplies its database connection and JMX access through the
 * MBean server and its own managed bean.
 */
package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;

import javax.management.MBeanServer;


public interface HostContext {



        public void debug(long level, String message) ;


        public DebugDispatcher getDebugDispatcher() ;



        public void logEvent(int entityClass, int eventCode);




        public void logEvent(int entityClass, int eventCode, Object paramValue);



        public void logEvent(int entityClass, int eventCode, Object paramValue, Throwable cause);




        public void logEvent(int entityClass, Throwable cause);



        public void logEvent(Throwable cause);


        public void logEvent(LogEvent event);

        public ObservableConnection getDb();
        
        public MBeanServer getMBeanServer();
        
        public GenSrvManageableObject getMBean();
}
