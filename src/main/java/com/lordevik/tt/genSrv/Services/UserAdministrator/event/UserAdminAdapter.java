/*
 * No-op implementation of every IUserAdminEventListener callback. A listener can extend this class
 * and override only the events it handles; the dispatch plumbing comes from
 * AbstractDispatchableEventListener.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator.event;

import com.lordevik.tt.genSrv.Components.RmiUtilities.AbstractDispatchableEventListener;

/**
 * Listener with empty handlers; subclasses override only the events they need.
 */
public class UserAdminAdapter extends AbstractDispatchableEventListener implements IUserAdminEventListener
{
   public void userDeleted(UserDeletedEvent e)
   {
   }

   public void userGroupDeleted(UserGroupDeletedEvent e)
   {
   }

   public void userGroupSaved(UserGroupSavedEvent e)
   {
   }

   public void userSaved(UserSavedEvent e)
   {
   }

   public void fdpDeleted(FilterDeletedEvent e)
   {
   }

   public void fdpSaved(FilterSavedEvent e)
   {
   }

   /**
    * Text messages are ignored as well, so a subclass must override this to receive
    * UserSendTextEvent.
    */
   public void sendTextMessage(UserSendTextEvent event)
   {
   }

   public void userConnected(UserConnectedEvent event)
   {
   }

   public void userDisconnected(UserDisconnectedEvent event)
   {
   }

}
