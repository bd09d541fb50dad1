/*
 * Remote contract of the alarm service, which dispatches alarm events to AlarmEventListener
 * callbacks. Clients read current or historic events through a filter plus query options, then
 * acknowledge or purge the returned IIntEvent objects, each call carrying a CallbackId. Alarms
 * enter through insertAlarm or insertInternalAlarm. Category and event type metadata is read
 * through the category, translation, tree and info provider methods.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.alarm.callbacks.AlarmEventListener;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

public interface IAlarmServer extends ProxyServiceConnection.IEventDispatcher<AlarmEventListener> {

	/**
	 * Name of this service; DEFAULT_INSTANCE is the instance name paired with it.
	 */
	static final String ID_SERVICE = "AlarmServer";
	static final String DEFAULT_INSTANCE = "";
	
	void fireEvent(DispatchableEvent<? extends DispatchableEventListener> newEvent) throws RemoteException;
	
	IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException;

	/**
	 * Current and historic reads share one signature, so the same filter and options can be reused
	 * against either list.
	 */
	CollectionContainer<IIntEvent> getCurrentEvents(IFdp fdp, QueryOptions options, CallbackId context) throws FailedRequestException,
			RemoteException;

	CollectionContainer<IIntEvent> getHistoricEvents(IFdp fdp, QueryOptions options, CallbackId context) throws FailedRequestException,
			RemoteException;

	/**
	 * Besides request failures, acknowledging may throw OldDataException; purge has the same
	 * checked exceptions.
	 */
	void acknowledge(Collection<IIntEvent> events, EventState state, CallbackId context) throws FailedRequestException,
			RemoteException, OldDataException;

	void purge(Collection<IIntEvent> events, CallbackId context) throws FailedRequestException, RemoteException,
			OldDataException;

	Collection<EventCategory> getAllEventCategories() throws FailedRequestException, RemoteException;

	/**
	 * Both translation maps are keyed by numeric id, category id and event type id respectively,
	 * with text in the given locale.
	 */
	Map<Integer, String> getTranslatedEventCategories(Locale language) throws FailedRequestException, RemoteException;

	Map<Integer, String> getTranslatedEventTypes(Locale language) throws FailedRequestException, RemoteException;

	DefaultMutableTreeNode getEventTypeTree() throws FailedRequestException, RemoteException;

	EventInfoProvider getEventInfoProvider() throws FailedRequestException, RemoteException;
	
	void insertAlarm(Collection<IAlarmObject> aeList) throws FailedRequestException,
			RemoteException;

	void insertInternalAlarm(Integer callingServiceObjId, int eventId, Object moreData, long agentCode, Timestamp timeOfAlarm) throws FailedRequestException,
			RemoteException;
	
	/**
	 * Registered plugins supply the before and after hooks for insert, acknowledge and purge, and
	 * a filter for choosing events.
	 */
	void registerPlugin(IAlarmServerPlugin plugin) throws RemoteException;
	void unregisterPlugin(IAlarmServerPlugin plugin) throws RemoteException;
	
	/**
	 * Takes whole EventCategory objects so changes for several categories go in one call.
	 */
	public void updateEventPriorityAndDuration(List<EventCategory> eventCategories) throws FailedRequestException, RemoteException;
}
