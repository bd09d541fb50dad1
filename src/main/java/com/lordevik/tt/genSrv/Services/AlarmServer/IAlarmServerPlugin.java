package com.lordevik.tt.genSrv.Services.AlarmServer;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

import java.util.Collection;

/**
 * Hooks run by the alarm server around each change to the alarm lists; each pair brackets one
 * operation on the same collection.
 */
public interface IAlarmServerPlugin {
	
	/**
	 * Initializes internal components of the alarm server plug-in, particularly the internal EventInfoProvider.
	 * @param context The HostContext object used to obtain the alarm plug-in initiation parameters.
	 * @param rdr The alarmServer properties.
	 * @throws Exception In case something goes wrong.
	 */
	void init(HostContext context, PropertyReader rdr) throws Exception;
	
	/**
	 * Runs cleaning operations, cutting loose memory resources and any other operation necessary to shut down the plug-in in 
	 * a secure manner.
	 */
	void end();
	
	/**
	 * This method is called right before acknowledging the alarms.
	 * @param alarms The alarms about to be acknowledged.
	 */
	void beforeAck(Collection<IIntEvent> alarms);

	/**
	 * This method is called right after acknowledging the alarms.
	 * @param alarms The alarms just acknowledged.
	 */
	void afterAck(Collection<IIntEvent> alarms);

	/**
	 * This method is called right before the alarm is to be inserted in the alarm lists.
	 * @param alarms The alarm about to be inserted.
	 */
	void beforeInsert(Collection<IIntEvent> alarms);

	/**
	 * This method is called right after the alarm was stored to the alarm lists.
	 * @param alarms The alarm just inserted.
	 */
	void afterInsert(Collection<IIntEvent> alarms);

	/**
	 * This method is called before the purged alarm is deleted.
	 * @param alarms The alarms about to be purged.
	 */
	void beforePurge(Collection<IIntEvent> alarms);

	/**
	 * This method is called after the purged alarm is deleted.
	 * @param alarms The alarms just purged.
	 */
	void afterPurge(Collection<IIntEvent> alarms);
	
	/**
	 * Provides the requester with a filtering object that might be useful in limiting 
	 * the search results upon acknowledging or purging alarms.
	 * @return A Filter used in requesting the alarms that a caller wishes to purge or acknowledge and that should be
	 * further processed.
	 */
	IFdp getFdp();

}
