package com.lordevik.tt.genSrv.Services.UserAdministrator.event;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserSessionInfo;

/**
 * Text message event addressed to one session; the receiver is the base payload, while the sender
 * and text are separate fields.
 */
public class UserSendTextEvent extends UserAdminEvent
{
   private String m_message;
   private UserSessionInfo m_sender;
   
   private static final long serialVersionUID = 1L;
   
   
   public  UserSendTextEvent(UserSessionInfo sender, UserSessionInfo receiver, String message)
   {
      // The receiver goes into the base payload so UserSendTextEventFilter can match on it through
      // getUserSession.
      super(receiver);
      m_message = message;
      m_sender = sender;
   }

   /**
    * Returns the receiver session, not the sender.
    */
   public UserSessionInfo getUserSession()
   {
      return (UserSessionInfo)getObject();
   }

   /**
    * Calls the appropriate processing method.
    * This method must be implemented by all subclasses. it should look like:
    *<pre>
    *protected void implDispatch(DispatchableEventListener listener)
    *{
    *   ((MyDispatchableEventListener)listener).methodeName(this);
    *}
    *</pre>
    * @param listener the listener on which the dispatch should be applied.
    * @exception ClassCastException subclasses must cast the <code>listener</code> parameter into their
    * proper interface
    * @exception NullPointerException when <code>listener</code> is null.
    */
   protected void implDispatch(DispatchableEventListener listener)
   {
      ((IUserAdminEventListener)listener).sendTextMessage(this);
   }

   /**
    * @return Returns the message.
    */
   public String getMessage()
   {
      return m_message;
   }
   
   public UserSessionInfo getSender()
   {
      return m_sender;
   }
}
