/*
 * Forwards client pings to the user-administrator service so it can record client host activity.
 * init stores the host used only for logging. The first notifyPing looks up the service proxy and
 * caches it. dispose releases the proxy if one was obtained.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator.event;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.ServiceManager.ISMPingNotifier;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;

public class PingNotifier implements ISMPingNotifier
{
   // ********
   // P R I V A T E
   // ********
   private IUserAdministrator m_userAdminSvc;
   private HostContext m_host;

   private IUserAdministrator getUserAdmin()
   {
      if(m_userAdminSvc==null)
      {
         try
         {
            // Waits up to 10 seconds (10*1000 ms) for a connection. On failure the field stays
            // null, so the next ping tries again.
            m_userAdminSvc = ProxyServiceConnection.waitForConnection(IUserAdministrator.class,"",10*1000L);
         }
         catch(Exception ex)
         {
            if(m_host!=null)
               m_host.logEvent(ex);
         }
      }
      return m_userAdminSvc;
   }

   public void init(HostContext host)
   {
      m_host = host;
   }

   public void dispose()
   {
      if(m_userAdminSvc!=null)
      {
         ProxyServiceConnection.dispose(m_userAdminSvc);
      }
   }

   public void notifyPing(String clientIdentifier)
   {
      IUserAdministrator userAdmin = getUserAdmin();
      // When no service could be reached, the ping is dropped; only the connection error was
      // logged.
      if(userAdmin!=null)
      {
         try
         {
            userAdmin.updateClientHostActivity(clientIdentifier);
         }
         catch(Exception ex)
         {
            if(m_host!=null)
               m_host.logEvent(ex);
         }
      }
   }
}
