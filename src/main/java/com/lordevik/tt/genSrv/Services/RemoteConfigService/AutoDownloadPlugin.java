/*
 * Before a batch of alarm events is stored, works out which parameters should be downloaded
 * automatically to the device that raised them, and hands that work to the status manager. getFdp
 * limits the plugin to the two event type ids below. beforeInsert asks extractAutoDownloadedParams
 * for the events that are not yet stored (checked by existingInBase), and looks up their parameter
 * ids in the per-event-type, per-park map from AutoDownloadProvider. The results are grouped by
 * device member and device date. init must run before beforeInsert, because m_host is set only
 * there and is used outside any try block.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filter.EventTypeFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmRepository;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventType;
import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServerPlugin;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;
import com.lordevik.tt.genSrv.Services.DownloadManager.DownloadManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoDownloadPlugin implements IAlarmServerPlugin
{
	// EventTypeId for PS90 event
	public static final  Integer ALARM_PS90 = 4186;
	// EventTypeId for PS98 event
	public static final  Integer ALARM_PS98 = 4194;
	private StatusManager m_statusManager;
	private TreeManagerConnection m_treeManager;
	
	private HostContext m_host;

	private AutoDownloadProvider m_autoDownloadProvider;

	private DownloadManagerConnection m_downloadManager;
	
	/**
	 * m_host is not set here; it stays null until init is called.
	 */
	public AutoDownloadPlugin(StatusManager manager,
			  TreeManagerConnection treeManager,
			  AutoDownloadProvider autoDownloadProvider,
			  DownloadManagerConnection downloadManager) throws Exception
	{
		m_statusManager = manager;
		m_treeManager = treeManager;
		m_autoDownloadProvider = autoDownloadProvider;
		m_downloadManager = downloadManager;
	}
	
	public void afterAck(Collection<IIntEvent> cIntEvent)
	 {
	 }

	 public void afterInsert(Collection<IIntEvent> cIntEvent)
	 {
	 }

	 public void afterPurge(Collection<IIntEvent> cIntEvent)
	 {
	 }

	 public void beforeAck(Collection<IIntEvent> cIntEvent)
	 {
	 }

	 /**
	  * Any exception is logged at level 0 and swallowed, so this plugin never stops the batch from
	  * being inserted.
	  */
	 public void beforeInsert(Collection<IIntEvent> cIntEvents) 
	 {
		 m_host.debug(1, "[AutoDownloadPluginbeforeInsert] : beforeInsert of "+cIntEvents.size()+" alarms.");
		 try
		 {
			 // Ends up holding the first event of the batch; its device id alone is used below to
			 // find the device, park and target of the download.
			 IIntEvent event = null;
			 for(IIntEvent eventComp : cIntEvents)
			 {
				 if(event==null) event = eventComp;
				 if(event.getUniqueDeviceId()!=eventComp.getUniqueDeviceId()){
				 	// problems
				 }
			 }
			 
			Map<Member, MultiHashMap<Date,Integer>> result = 
				extractAutoDownloadedParams(cIntEvents, m_autoDownloadProvider.getAutoDownloadedParams());
			// A null result means every event was already stored, including the empty-batch case,
			// so the null first event is never used.
			if (result!=null) {
				Member deviceMember = m_treeManager.getMember("PARK", Device.class, event.getUniqueDeviceId().toString());
				m_downloadManager.cancelForMigration(deviceMember);
				// Stays false when result is empty, so cancelDownloadForREINIT runs. For example,
				// a batch of new events whose event type and park have no configured parameters
				// gives an empty map.
				Boolean sendreinit = false;
				if(result.size()>0){
					String parkCode = ((Park) m_treeManager.getAncestor("PARK", deviceMember,
							Park.class)).getCode();

					PkgDeviceId device =((Device)deviceMember).getPkgDeviceId(parkCode);
					sendreinit = m_statusManager.automaticDownloadAfterInit(result,event.getUniqueDeviceId(),device);
				}	
				if (!sendreinit) {
					m_statusManager.cancelDownloadForREINIT(event.getUniqueDeviceId());
				}	
			}
			m_host.debug(1, "[AutoDownloadPluginbeforeInsert] : END beforeInsert of "+cIntEvents.size()+" alarms.");
	
		 }
		 catch (Exception e) 
		 {
			m_host.debug(0, "[AutoDownloadPluginbeforeInsert] EXCEPTION : beforeInsert in AutoDownloadPlugin");
		 }
	 }

	 /**
	  * Returns null when every event already exists in the table. Otherwise it returns a map,
	  * possibly empty, keyed by device member, where each event's device date holds the parameter
	  * ids configured for its event type and its device's park. For example, an event of type 4186
	  * on a device whose park id is 7, with params 12 and 15 stored for (4186, 7), adds date ->
	  * [12, 15] under that device's member.
	  */
	 private Map<Member, MultiHashMap<Date,Integer>> extractAutoDownloadedParams(Collection<IIntEvent> cIntEvent,
						Map<Integer, MultiHashMap<Integer,Integer>> autoDownloadedParamsPerEvent)
	 {
		 
		Collection<IIntEvent> noinsertEvent = new ArrayList <IIntEvent>();
		Map<Member,MultiHashMap<Date,Integer>> result = null;
		for(IIntEvent event : cIntEvent)
		{
			if(!existingInBase(event)) noinsertEvent.add(event);
		}
		 
		if(noinsertEvent.isEmpty()) return null;
		 
		result = new HashMap<Member,MultiHashMap<Date,Integer>>();
		for(IIntEvent event : noinsertEvent)
		{
			MultiHashMap<Integer,Integer> autoDownloadedParamsPerPark = 
				autoDownloadedParamsPerEvent.get(event.getEventTypeId());
			// Event types with no configured parameters are skipped.
			if (autoDownloadedParamsPerPark!=null) 
			{
				try
				{
					Member member = m_treeManager.getMember("PARK", 
							Device.class, 
							event.getUniqueDeviceId().toString());
					Park park = (Park)m_treeManager.getAncestor("PARK", member, Park.class);
					List<Integer> autoDownloadedParams = 
						autoDownloadedParamsPerPark.getCollection(park.getUniqueDeviceId());
					if (autoDownloadedParams!=null) {
						
						MultiHashMap<Date,Integer> autoDownloadedParamsForMember = result.get(member);
						if (autoDownloadedParamsForMember==null) 
						{
							autoDownloadedParamsForMember = new MultiHashMap<>();
							result.put(member, autoDownloadedParamsForMember);
						}
						autoDownloadedParamsForMember.putCollection(event.getDateTD(), autoDownloadedParams);					
					}
				}
				catch (Exception e)
				{
					m_host.debug(0, "EXCEPTION : extractAutoDownloadedParams in AutoDownloadPlugin");
				}		
			}
		}
		return result;
	 }
	 
	/**
	 * Queries PKF_AS_EVENTS_CURRENT for rows with the event's device id, event type id and device
	 * date. It returns true only if a matching row's server date is more than one minute before
	 * now. For example, at 10:00:00 a row stored at 09:58:30 counts, but a row stored at 09:59:30
	 * does not, so such events are treated as new. Query errors are printed and give false.
	 */
	private boolean existingInBase(IIntEvent event)
	{
		Transaction trs = null;
		Boolean found = false;
		try
		{
			QueryBuilder qbuilder = new QueryBuilder(m_host);
			String request = qbuilder.createEquals( 
				 new Object[]{		
						 AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_SERVER},
					 "PKF_AS_EVENTS_CURRENT",
					 new Object[]{AlarmRepository.PKF_AS_EVENTS_CURRENT.DEVICE_ID, AlarmRepository.PKF_AS_EVENTS_CURRENT.EVENT_TYPE_ID, AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_DEVICE},
					 new Object[]{event.getUniqueDeviceId(), event.getEventTypeId(), event.getDateTD()},
					 false);
			ResultSet result = null;
			Statement statement = null;
			try
			{
				ObservableConnection m_dbConnection = m_host.getDb();
				trs = m_dbConnection.getTransaction();
				statement = trs.getConnection().createStatement();
				result = statement.executeQuery(request);
				while (result.next())
				{	
					long datenow = (new Date()).getTime();
					Timestamp tsServer = AlarmRepository.PKF_AS_EVENTS_CURRENT.DATE_SERVER.getAsTimestamp(result);
					// 1*60*1000 is one minute in milliseconds.
					if(tsServer.getTime() < datenow - 1*60*1000) 
					{							
						found = true;
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (result != null)
					{
						result.close();
					}
					if (statement != null)
					{
						statement.close();
					}
				}
				catch (Exception e)
				{
				}
			}
		}
		finally
		{
			if (trs!=null) trs.close();
	 
		}
		return found;
	}
	 
	 public void beforePurge(Collection<IIntEvent> cIntEvent)
	 {
	 }

	 public void end()
	 {

	 }

	 /**
	  * Builds a new filter on each call that accepts only the PS90 and PS98 event type ids.
	  */
	 public IFdp getFdp()
	 {
			EventTypeFDP fdp = new EventTypeFDP();
			fdp.addEventType(new EventType(ALARM_PS90));
			fdp.addEventType(new EventType(ALARM_PS98));
			
			return fdp;
	 }

	 public void init(HostContext host, PropertyReader rdr) throws Exception
	 {
		m_host = host;
	    
	 }
	}
