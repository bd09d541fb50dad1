package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Components.DbUtilities.IndicatorInfoProvider;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.Modules.Supervisor.status.callbacks.StatusEventListener;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.Services.AlarmServer.IndicatorType;
import com.lordevik.tt.genSrv.Services.StatusService.availability.Failure;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ICcfStatus;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIntIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ForbiddenDeviceCreationException;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.ComCountersStatusObject;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Defines the remote interface to the Status and Indicators service.
 */
public interface IStatusService extends  ProxyServiceConnection.IEventDispatcher<StatusEventListener>, IRemoteService 
{

   /** The generic name of the Status service.*/
   public final static String    ID_SERVICE  = "StatusService";

   /** The name of the default instance: "" (an empty string).*/
   public final static String    DEFAULT_INSTANCE = "";

   /**
    * Post an event to all the clients who must be noticed about the occurence of the specified event.
    */
   public void fireEvent(DispatchableEvent<? extends DispatchableEventListener> event) throws RemoteException;

   /**
    * Get the event notifier interface to make remote proxies able to add callback requests, as a result of calling another remote method (getCurrentStatus, for instance)
    */
   @Override
   public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException;

   /**
    * Get the devices current status.
    */
   public CollectionContainer<IIntStatus> getCurrentStatus(IFdp fdp, QueryOptions options, CallbackId cid) throws FailedRequestException, RemoteException ;

   /**
    * Get the devices historical status.
    */
   public CollectionContainer<IIntStatus> getStatusHistory(IFdp fdp, QueryOptions options, CallbackId cid) throws FailedRequestException, RemoteException ;

   /**
    * Purge status.
    */
   public void purge (Collection<IIntStatus> status, CallbackId cid) throws FailedRequestException, RemoteException, OldDataException ;

   /**
    * Return the status info provider.
    */
   public IStatusInfoProvider getStatusInfoProvider() throws FailedRequestException, RemoteException ;

   /**
    *  
    * @return the status categories
    * translated in the user's locale in a map with ID as key an label as value
    * 
    * @param localeFR the user's locale.
    * @return the Map.
    */
   public Map<Integer, String> getTranslatedStatusCategories(Locale localeFR) throws FailedRequestException, RemoteException ;

   /**
    * 
    * @return the status types
    * translated in the user's locale in a map with ID as key an label as value
    * 
    * @param localeFR the user's locale.
    * @return the Map.
    */
   public Map<Integer, String> getTranslatedStatusTypes(Locale localeFR) throws FailedRequestException, RemoteException ;
   
   /**
    * 
    * @param memberFdp the member to look for.
    * @return the number of PnD devices on red led.
    */
   public Integer getNbOfPnDsOnRedLed(MemberFDP memberFdp) throws FailedRequestException, RemoteException ;
   
   /**
    * 
    * @param memberFdp the member to look for.
    * @return the number of PnD devices on green led.
    */
   public Integer getNbOfPnDsOnGreenLed(MemberFDP memberFdp) throws FailedRequestException, RemoteException ;
   
   /**
    * Insert an indicator.
    */
   public void insertIndicator(ICcfStatus indicator) throws FailedRequestException, RemoteException, ForbiddenDeviceCreationException;

   /**
    * Insert an communication counters and status
    */
   public void insertComCounters(ComCountersStatusObject counters) throws FailedRequestException, RemoteException;

   /**
    * Get the current indicator values.
    */
   public Collection<IIntIndicator> getCurrentIndicators(IFdp fdp, QueryOptions options, CallbackId cid) throws FailedRequestException, RemoteException ;

   /**
    * Get the historical indicator values.
    */
   public Collection<IIntIndicator> getHistoricIndicators(IFdp fdp, QueryOptions options,  CallbackId cid) throws FailedRequestException, RemoteException ;

   /**
    * Get the current last communication indicators.
    */
   public Collection<IIntIndicator> getCurrentLastCommIndicators(IFdp fdp, QueryOptions options, CallbackId cid) throws FailedRequestException, RemoteException ;

   /**
    * Get the delay since the last communication of each member.
    */
   public Map<Member,Long> getMembersDelaySinceLastComm(IFdp fdp) throws FailedRequestException, RemoteException;
   
   /**
    * Return the indicator info provider.
    */
   public IndicatorInfoProvider getIndicatorInfoProvider() throws FailedRequestException, RemoteException;

   /**
    * Retrieve the indicator name according to the user's locale.
    */
   public Map<IndicatorType,String> getTranslatedIndicatorTypes(Locale localeFR) throws FailedRequestException, RemoteException ;

   /**
    * Return the map of translated and accepted indicator types.
    */
   public Map<IndicatorType,String> getTranslatedAcceptedIndicatorTypes(Locale localeFR) throws FailedRequestException, RemoteException ;

   /**
    * Return a map of historical, not cleared, status counts
    * from a list of FDP.
    */
   public Map<Integer, Integer> getHistoricSimpleStatusCount(IFdp fdp,  CallbackId cid) throws FailedRequestException, RemoteException;
   
   /**
    * Returns all the indicator thresholds and their mapped state levels
    * in map containers.
    * 
    * @return
    * @throws FailedRequestException
    * @throws RemoteException
    */
   public  Map<IndicValueId, IndicStateThresholdValues> getAllIndicStateThresholds() 
                                                                                throws FailedRequestException, RemoteException;

   /**
    * Remote counterpart of the filtered threshold lookup. withDefaults is a boxed Boolean, so
    * callers can pass null, and the interface does not say how null is handled.
    */
   public Map<IndicValueId, IndicStateThresholdValues> getAllIndicStateThresholds(Integer indicatorTypeId, Boolean withDefaults) 
   throws FailedRequestException, RemoteException;

   /**
    * Returns one threshold map per outer Integer key. The interface states nothing else about that
    * key, so look at the implementation before relying on what it identifies.
    */
   public Map<Integer, Map<IndicValueId, IndicStateThresholdValues>> getAllDevicesIndicStateThresholds()
                                                                                     throws FailedRequestException, RemoteException;
   
   /**
    * Updates/Inserts the specified indicator state thresholds settings.
    * 
    * @param thresholdValues
    * @throws FailedRequestException
    * @throws RemoteException
    */
   public  void updateIndicStateThresholdValues(Map<IndicValueId, IndicStateThresholdValues> thresholdValues) 
                                                throws FailedRequestException, RemoteException;
   
   /**
    * Retrieves, translated in the specified locale, all the indicator state
    * Thresholds values (tags) 
    * 
    * @param instanceLocale
    * @return a map with all indicator state Threshold tags
    * @throws FailedRequestException
    * @throws RemoteException
    */
   public Map<Integer, String> getAllIndicThresholdValuesTranslations(final Locale instanceLocale) 
                                                 throws FailedRequestException, RemoteException;

   /**
    * Returns a tree of status type categories with their corresponding status types.
    * 
    * @return the tree <cat1, <cat2, <..,
    * <st_cat1, <st_1, <st_2, ..
    */
   public DefaultMutableTreeNode getStatusTypeTree() throws FailedRequestException, RemoteException;
   
   /**
    * Check if the high enforcement mode is enabled.
    * @return true if the high enforcement mode is enabled, false if disabled.
    */
   public Boolean isHighEnforcementEnabled() throws FailedRequestException, RemoteException;
   
   /**
    * Retrieves a given member.
    * 
    * @param memberId Unique member identifier.
    * @return A <code>Member</code> instance.
    * @throws FailedRequestException If the request has failed in some way.
    * @throws TreeHandlerException 
    */
   public Member getMember(Integer memberId) throws TreeHandlerException, FailedRequestException, RemoteException;

   /**
    * Gets a member even if that member is deleted.
    * @param memberId
    * @return
    * @throws TreeHandlerException
    * @throws RemoteException
    */
   public Member getMemberEvenIfDeleted(Integer memberId) throws TreeHandlerException, RemoteException; 
	   
	/**
	 * Gets availability information.
	 * @param devices Object reference to the set of devices.
	 * @param start Start of the period.
	 * @param end End of the period.
	 * @return Object reference to the availability information.
	 */
	public Failure[][] getAvailability(int[] devices, Date start, Date end) throws RemoteException;
	
	/**
	 * Gets availability information.
	 * @param devices Object reference to the set of devices.
	 * @param start Start of the period.
	 * @param end End of the period.
	 * @return Object reference to the availability information.
	 */
	public Failure[][] getAvailability(int[] devices, Date start, Date end, IFdp fdp) throws RemoteException;
	
	/**
	 * Reads status history from the logging store; the overload below adds a flag for searching
	 * the trash as well. Unlike getStatusHistory, neither overload declares
	 * FailedRequestException, so failures reach callers only as RemoteException or unchecked
	 * exceptions.
	 */
	public CollectionContainer<IIntStatus> getLoggedHistoricStatus(IFdp fdp, QueryOptions options, CallbackId cid) throws RemoteException;
	/**
	 * Same as the overload above, except that isSearchInTrash selects whether trashed entries are
	 * searched.
	 */
	public CollectionContainer<IIntStatus> getLoggedHistoricStatus(IFdp fdp, QueryOptions options, CallbackId cid, boolean isSearchInTrash) throws RemoteException;

	/**
	 * Marks the device connection for the given id as offline. The parameter keeps its upper-case
	 * name ID_FDP as declared.
	 */
	public void deviceConnectionGetOffline(Integer ID_FDP)throws RemoteException;
	
	/**
	 * Counterpart of deviceConnectionGetOffline; marks the connection for the given id as online.
	 */
	public void deviceConnectionGetOnline(Integer ID_FDP)throws RemoteException;
}
