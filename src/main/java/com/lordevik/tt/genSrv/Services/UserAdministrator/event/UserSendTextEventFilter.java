/*
 * Event filter that lets through only the text-message events addressed to one client.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator.event;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractEventFilter;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.IUserSessionInfo;

/**
 * Pour le filtrage de textSend pour un client pour un id 
 */
public class UserSendTextEventFilter extends AbstractEventFilter
{
   private static final long serialVersionUID = 1L;

   private String m_login;
   private String m_sessionId;
   
   public UserSendTextEventFilter(String login)
   {
      super();
      m_login = login;
      // The session key comes from the context current when the filter is built. If there is no
      // session, the filter falls back to matching by login.
      if(ApplicationContext.getUserSessionInfo()!=null)
      {
         m_sessionId = ApplicationContext.getUserSessionInfo().getKey();
      }
   }
   
   /* (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractEventFilter#accept(com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent)
    */
   public boolean accept(DispatchableEvent e)
   {
      if(e instanceof UserSendTextEvent)
      {
         IUserSessionInfo session = ((UserSendTextEvent)e).getUserSession();
         String login4event = session.getUsername();
         // Matching is on the receiver's session. When a key was captured, the keys must match
         // exactly; otherwise logins are compared ignoring case, e.g. login "alice" accepts a
         // receiver named "Alice".
         if(m_sessionId==null)
         {
            return login4event.equalsIgnoreCase(m_login);
         }
         else
         {
            return m_sessionId.equals(session.getKey());
         }
      }
      // Any other event type is rejected.
      return false;
   }
   
}
