package com.lordevik.tt.genSrv.Services.AlarmServer;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.Purge.AgePurgeDescr;
import com.lordevik.tt.genSrv.Services.Purge.IPurgeDescriptor;
import com.lordevik.tt.genSrv.Services.Purge.PurgeConnection;
import com.lordevik.tt.genSrv.Services.Purge.PurgerList;

import java.util.Collection;

/**
 * Registers purger objects with the purging service.
 */
class PurgerInit extends AlarmRepository {
	
	/**
	 * The category number is appended, giving one purge service per category, e.g.
	 * alarmServerCurrentCat3.
	 */
	private static final String CURRENT_ID_PURGER_REGISTRATION = "alarmServerCurrentCat";
	private static final String IDINI_PURGECAT_ROOT = "purgeCategory";
	private static final String IDINI_PURGE_AGE_IN_CURRENT = "ageInCurrent";
	
	private static PurgeConnection m_purgeConnection;
	/**
	 * Static fields, so a later PurgerInit replaces the connection and server for all instances.
	 */
	private static AlarmServer m_server;
	
	public PurgerInit(PurgeConnection ps, PropertyReader rdr, AlarmServer server){
		try {

			m_purgeConnection = ps;
			m_server = server;
			m_server.debug("purging initialisation", Log.DEBUG, this);
	
			// get the categories to purge ...
			PropertyReader.PropertyGroup[] purgeRdr = rdr.getAsGroups(IDINI_PURGECAT_ROOT);
			for (int i = 0; i < purgeRdr.length; i ++){
				PropertyReader.PropertyGroup group = purgeRdr[i];
				// Master value of each purge group is the category number; non-numeric values go
				// to the catch below.
				int categoryNum = Integer.valueOf(group.getMasterValue()).intValue();
				Integer category = categoryNum;
				Collection<Integer> collectionEventId = m_server.getEventInfoProvider().getEventTypeId(category);
				
				String masterKey = group.getKey();
				// Reader scoped to this group's keys, where ageInCurrent is looked up.
				PropertyReader purgeRdrAge = new PropertyReader(rdr, masterKey);
				
				PurgerList currentPurgerList = new PurgerList();
				
				// Add a purger object for the current alarm table ...
				currentPurgerList.add(new CurrentEventPurger(category, collectionEventId));
				
				// Configure the age-limit of the alarm purger ...
				int currentAgeInDay = Long.valueOf(purgeRdrAge.getAsLong(IDINI_PURGE_AGE_IN_CURRENT)).intValue();
				// Age limit in days for events in the current table.
				AgePurgeDescr currentAgeDesc = new AgePurgeDescr(currentAgeInDay, 0, 0);
				
				// Register the purger object along with its age limit creating a different purging
				// service for each category.
				registerServicePurge(CURRENT_ID_PURGER_REGISTRATION + categoryNum, currentPurgerList, currentAgeDesc);
			}
			
		} catch (Exception e) {
			// Any failure stops the loop, so categories after the failing one are not registered.
			m_server.logEvent(e);
			m_server.debug("Could not register to purge service due to " + e);
		}		
	}
	
	/**
	 * Performs the two operations required for registering a new purger object.
	 * @param idPurge The name of the service
	 * @param purgerList The list of tablePurge objects to add.
	 * @param descr The initial configuration of the purging service. 
	 * E.g. When to purge.
	 */
	public void registerServicePurge(String idPurge, PurgerList purgerList, IPurgeDescriptor descr){
		try {
			// Service must be registered before its descriptor can be set.
			m_purgeConnection.registerService(idPurge, purgerList);
			m_purgeConnection.setPurgeDescriptor(idPurge, descr);
		} catch (Exception e) {
			m_server.logEvent(e);
			m_server.debug("Could not register to purge service due to " + e);
		}
	}
}
