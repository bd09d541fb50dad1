/*
 * Callback contract for user-administration events: each event class casts its listener to this
 * type in implDispatch and calls the one method matching its kind.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator.event;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;

public interface IUserAdminEventListener extends DispatchableEventListener
{
   public void userSaved(UserSavedEvent e);
   public void userDeleted(UserDeletedEvent e);
   public void userGroupSaved(UserGroupSavedEvent e);
   public void userGroupDeleted(UserGroupDeletedEvent e);
   public void fdpSaved(FilterSavedEvent e);
   public void fdpDeleted(FilterDeletedEvent e);
   public void userConnected(UserConnectedEvent event);
   public void userDisconnected(UserDisconnectedEvent event);
   /**
    * Called for a UserSendTextEvent, which carries the receiver session, the sender session and
    * the text.
    */
   public void sendTextMessage(UserSendTextEvent event);

}
