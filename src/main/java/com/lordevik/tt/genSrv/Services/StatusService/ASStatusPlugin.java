package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractAlarmServerPlugin;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;

import java.util.Collection;

/**
 * this class is used by the AlarmServer to pass inserted events to the StatusService
 * @see StatusService
 * 
 */
public class ASStatusPlugin extends AbstractAlarmServerPlugin
{
   private StatusService m_server = null;

   /**
    * Status Service A ALARM SERVER Plugin- 
    * @param server 
    * @param fdp 
    * @param asName 
    * @throws PluginInitialisationException 
    */
   public ASStatusPlugin(StatusService server, IFdp fdp, String asName) throws PluginInitialisationException
   {
      super(fdp, asName);
      // A null service is refused here so afterInsert never has to check it.
      if (server != null)
      {
         m_server = server;
      }
      else
      {
         throw new PluginInitialisationException("Unknown StatusService", "StatusService server null");
      }
   }

   /**
    * insert event and update status device associated
    * @param cIntAlarm 
    */
   @SuppressWarnings({"unchecked"})
   @Override
   public void afterInsert(Collection<IIntEvent> cIntAlarm)
   {
      debug(Log.DEBUG_METHOD.getMask(), " ASStatusPlugin afterInsert");
      try
      {
         // Events are passed on along with this plugin's server id, so the StatusService knows
         // which alarm server sent them.
         m_server.insertEvent(cIntAlarm, this.getServerId());
      }
      catch(Exception ex)
      {
         // Exceptions are caught so a status update failure never propagates back into the alarm
         // server's insert path.
         ex.printStackTrace();
         logEvent(ex);
      }
   }
}
