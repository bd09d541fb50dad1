/*
 * Client-side proxy for the AttributeManager remote service: the request methods each wrap one
 * call on m_link, the IAttributeManager stub stored by setLink, in an anonymous Request,
 * RequestFail or RequestEx and pass it to the inherited attemptRequest. init creates the
 * DirectEventListenerManager and sets the service base name, and the constructors then call
 * linkService. The connected and reconnected callbacks fetch the remote dispatcher proxy and give
 * it to the listener manager. Calls that read or change attributes or time shifts also send the
 * listener manager's callback id, so m_listenerMgr is shared state that init must create before
 * any of them runs. dispose disconnects the listener manager before the base connection is
 * disposed.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DirectEventListenerManager;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.DeviceAttributeEventListener;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.GeneralitiesEventListener;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.AttributeManager.history.AttributeHistoryEvent;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.Services.saoDataInjector.SerializableFile;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.remote.ORFDicoVersion;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.AttackDetectionObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BitmapObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BitmapObjectNbUser;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.F6VersionObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.SupplyObject;
import com.lordevik.tt.genSrv.ccf.newArch.object.AccountingModeEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.ExploitationModeEnum;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * This class handles the connection to the AttributeManager service.
 * Connection establishment and maintenance are handled by this class.
 */
public class AttributeManagerConnection extends ServiceConnectionBase 
{
	/**
	 * Holds the remote stub once setLink has run. Every request body dereferences it, so it must
	 * be set before any request executes.
	 */
	protected IAttributeManager m_link = null;
	
	  /**
	   * Make the event listener functional.
	   */
	  DirectEventListenerManager m_listenerMgr;		
	  	  
	  /**
	   * Creates the listener manager that register and every callback-id call depend on, so this
	   * must run before connected, reconnected or any request that calls getCallbackId.
	   */
	  @Override
		protected void init() 
	  {
			m_listenerMgr = new DirectEventListenerManager();
			m_listenerMgr.setHost(getHostContext(), 4L);	  
			
			setServiceBase("AttributeManager");
			setDefaultInstance("");
		}
		
		/**
		 * The cast raises ClassCastException if the base hands over a service that does not
		 * implement IAttributeManager. A later link replaces the earlier one, so request bodies
		 * always use the latest link given.
		 */
		@Override
		protected void setLink(IRemoteService link) 
		{
			m_link=(IAttributeManager)link;		
		}	
	
		/**
		 * Basic constructor: default parameters used
		 * @throws ServiceNotFoundException if the service is not running or reachable
		 * @throws AbortedRequestException
		 */
		public AttributeManagerConnection() throws ServiceNotFoundException, AbortedRequestException
		{
			// A null instance id is passed straight to linkService. The checked exceptions
			// declared here are the ones linkService reports when the service cannot be linked.
			linkService(null);
		}
		
		/**
		 * Constructor with instance identifier
		 * @param strInstanceId
		 * @throws ServiceNotFoundException if the asked service is not running or reachable
		 * @throws AbortedRequestException
		 */
		public AttributeManagerConnection(String strInstanceId) throws ServiceNotFoundException, AbortedRequestException
		{
			// Same as the no-argument constructor, but linkService receives the given instance id
			// instead of null.
			linkService(strInstanceId);		
		}
		
		/**
		 * Constructor with connection listener
		 * @param strInstanceId
		 * @param listener
		 */
		public AttributeManagerConnection(String strInstanceId,ServiceConnectionListener listener)
		{
			// Uses the two-argument linkService with a connection listener and declares no checked
			// exceptions, unlike the two constructors above.
			linkService(strInstanceId,listener);
		}	
		
		/**
		 * Constructor with connection listener
		 * @param listener
		 */
		public AttributeManagerConnection(ServiceConnectionListener listener)
		{
			// Null instance id plus a connection listener, forwarded unchanged to linkService.
			linkService(null,listener);
		}	
	
	@Override
	public void connected() 
	{
		// Registering on each connect, and again in reconnected, lets the listener manager take
		// the dispatcher proxy fetched through the current link.
		register();
	}
	
	@Override
	public void reconnected() 
	{
		register();
		// The debug line is written only after register has returned, including when register
		// swallowed a RemoteException.
		debug("User reconnection handler called");
	}
	
	/**
	 * Fetches the dispatcher proxy over m_link and stores it in the listener manager. On
	 * RemoteException the manager keeps whatever dispatcher it had, and the next connected or
	 * reconnected call runs this again.
	 */
	private void register()
	{
		try 
		{
			IRemoteEventDispatcherProxy dispatcher=m_link.getDispatcherProxy();
			m_listenerMgr.setRemoteEventDispatcher(dispatcher);
		}
		catch(RemoteException e) 
		{
			// not connected, will set the dispatcher later
		}			
	}	
	
	/**
	 * First passes the listener's runtime class to removeListener, then adds the instance.
	 * removeEventListener, by contrast, removes by instance.
	 */
	public void setEventListener(DeviceAttributeEventListener l){
		m_listenerMgr.removeListener(l.getClass());
		m_listenerMgr.addListener(l);
	}

	/**
	 * Removes this exact instance, not every listener of its class as setEventListener does before
	 * adding.
	 */
	public void removeEventListener(DeviceAttributeEventListener l){
		m_listenerMgr.removeListener(l);
	}

	/**
	 * Same class-then-instance pattern as the DeviceAttributeEventListener overload, applied to
	 * generalities listeners.
	 */
	public void setEventListener(GeneralitiesEventListener generalitiesEventListener){
		m_listenerMgr.removeListener(generalitiesEventListener.getClass());
		m_listenerMgr.addListener(generalitiesEventListener);
	}

	public void removeEventListener(GeneralitiesEventListener generalitiesEventListener){
		m_listenerMgr.removeListener(generalitiesEventListener);
	}

	/**
	 * The listener manager is disconnected first, then the base connection's own disposal runs.
	 */
	@Override
	public void dispose() 
	{
		m_listenerMgr.disconnect();
		super.dispose();
	}


	/**
	 * Sends to AttributeManager service the F6Version received in object
	 * to be updated in blob attribute of this object.
	 * @param version
	 * @throws FailedRequestException
	 * @throws AbortedRequestException
	 */
	public void updateF6Version(final F6VersionObject version) throws AbortedRequestException,FailedRequestException 
	{
		// RequestFail pattern: run may throw RemoteException or FailedRequestException, and this
		// method surfaces AbortedRequestException and FailedRequestException. run returns null
		// because the remote update gives no result.
		attemptRequest(new RequestFail<Object>() 
		{	@Override
			public Object run() throws RemoteException, FailedRequestException 
			{ m_link.updateF6Version(version);	return null;	}
		});
	}
	
	/**
	 * Sets the uid attribute with the value uid of the device devId
	 * @param devId
	 * @param uid
	 * @throws FailedRequestException
	 * @throws AbortedRequestException
	 */
	public void updateUid(final PkgDeviceId  devId , final String uid) throws AbortedRequestException,FailedRequestException 
	{
		// Both the device id and the uid string go to the service unchanged. No check is made here
		// on null or empty values.
		attemptRequest(new RequestFail<Object>() 
		{	@Override
			public Object run() throws RemoteException, FailedRequestException 
			{ m_link.updateUid(devId, uid);	return null;	}
		});
	}

	/**
	 * The bitmap status object is forwarded as is. Nothing is returned to the caller.
	 */
	public  void updateBitmap(final BitmapObject bitmap) throws AbortedRequestException,FailedRequestException
		  {		    
		    attemptRequest(new RequestFail<Object>() 
			{	@Override
				public Object run() throws RemoteException, FailedRequestException 
				{ m_link.updateBitmap(bitmap);	return null;	}
			});   
		  }
 
	/**
	 * Same pattern as updateBitmap, for the number-of-users variant of the bitmap object.
	 */
	public void updateBitmapNbUser(final BitmapObjectNbUser bitmapNbUser) throws AbortedRequestException,FailedRequestException
	  {
	    attemptRequest(new RequestFail<Object>()
	    {	@Override
			public Object run() throws RemoteException, FailedRequestException
			{ m_link.updateBitmapNbUser(bitmapNbUser); return null;  }
	    });
	  }

	/**
	 * update all needed generalities attribute for this DeviceInfos<br>
	 *
	 * @param deviceInfo deviceInfos to use to get all required data
	 * @throws AbortedRequestException
	 * @throws FailedRequestException
	 */
	public void updateDeviceInfo(final IDeviceInfos deviceInfo) throws AbortedRequestException,FailedRequestException
	  {
	    // The remote updateDeviceInfo receives the whole IDeviceInfos object. Which generalities
	    // attributes it writes is decided on the service side.
	    attemptRequest(new RequestFail<Object>()
	    {	@Override
			public Object run() throws com.lordevik.tt.genSrv.ServiceManager.FailedRequestException, RemoteException
			{
	        m_link.updateDeviceInfo(deviceInfo);
	        return null;
	      }

	    });
	  }

	/**
	 * run declares only RemoteException, which a RequestFail may narrow to. The outer method still
	 * declares FailedRequestException because attemptRequest can report it.
	 */
	public void updateDeviceAlphanumericCode(final IDeviceId deviceId,final String alphaCode) throws AbortedRequestException,FailedRequestException
	{
		attemptRequest(new RequestFail<Object>() 
		{	@Override
			public Object run() throws RemoteException
			{ m_link.updateDeviceAlphanumericCode(deviceId, alphaCode);	return null;	}
		});
	}

	/**
	 * The time zone name and its version string are sent together in a single remote call. They
	 * cannot be set one without the other through this method.
	 */
	public void updateDeviceTimeZone(final IDeviceId deviceId, final String timeZone, final String tzVersion) throws AbortedRequestException,FailedRequestException
	{
		attemptRequest(new RequestFail<Object>()
		{	@Override
			public Object run() throws RemoteException
			{ m_link.updateDeviceTimeZone(deviceId, timeZone, tzVersion);	return null;	}
		});
	}		

	/**
	 * The symbol string is forwarded unchanged for the given device.
	 */
	public void updateCoinSelectorSymbol(final IDeviceId deviceId,final String symbol) throws AbortedRequestException,FailedRequestException
	{
		attemptRequest(new RequestFail<Object>()
		{	@Override
			public Object run() throws RemoteException
			{ m_link.updateCoinSelectorSymbol(deviceId, symbol);	return null;	}
		});
	}	

	/**
	 * The tarif type is passed as a plain string, with no check against known values here.
	 */
	public void updateDeviceTarifType(final IDeviceId deviceId, final String tarifType) throws AbortedRequestException,FailedRequestException
	{
		attemptRequest(new RequestFail<Object>()
		{	@Override
			public Object run() throws RemoteException
			{ m_link.updateDeviceTarifType(deviceId, tarifType);	return null;	}
		});
	}	

	/**
	 * The enum value crosses the remote boundary as is. A null exploitationMode reaches the
	 * service without any local check.
	 */
	public void updateDeviceExploitationMode(final IDeviceId deviceId, final ExploitationModeEnum exploitationMode) throws AbortedRequestException,FailedRequestException
	{
		attemptRequest(new RequestFail<Object>()
		{	@Override
			public Object run() throws RemoteException
			{ m_link.updateDeviceExploitationMode(deviceId, exploitationMode);	return null;	}
		});
	}	
	/**
	 * Mirrors updateDeviceExploitationMode, but carries an AccountingModeEnum.
	 */
	public void updateDeviceAccountingMode(final IDeviceId deviceId, final AccountingModeEnum accountingMode) throws AbortedRequestException,FailedRequestException
	{
		attemptRequest(new RequestFail<Object>()
		{	@Override
			public Object run() throws RemoteException
			{ m_link.updateDeviceAccountingMode(deviceId, accountingMode);	return null;	}
		});
	}	

	  public  void updateSupply(final  SupplyObject supply) throws AbortedRequestException,FailedRequestException
	  {
	    // Forwards the supply status object. Like the other update calls, it returns nothing.
	    attemptRequest(new RequestFail<Object>()
	    {	@Override
			public Object run() throws RemoteException, FailedRequestException
			{ m_link.updateSupply(supply); return null;  }
	    });
	  }	
	  public  void updateAttackDetection(final  AttackDetectionObject attack) throws AbortedRequestException,FailedRequestException
	  {
	    // Forwards the attack-detection status object in one remote call.
	    attemptRequest(new RequestFail<Object>()
	    {	@Override
			public Object run() throws RemoteException, FailedRequestException
			{ m_link.updateAttackDetection(attack); return null;  }
	    });
	  }	


		/**
		 * retrieves the AttributeList corresponding to the identified Member
		 * (it may be a class specified or not identification)
		 * @param member the member concerned by the attribute list
		 * @param attributeClass class attribute identifier (non-<code>null</code> one)
		 * @return the requested list reference
		 * @throws Exception
		 */
		public IAttributes getAttributes(final Member member,final String attributeClass) throws Exception 
		{
			// Request pattern: run may throw only RemoteException. The callback id tells the
			// service which listener manager this connection uses.
			return attemptRequest(new Request<IAttributes>() 
			{
						@Override
						public IAttributes run() throws RemoteException 
						{ return m_link.getAttributes(member, attributeClass,m_listenerMgr.getCallbackId()); }
					});
		}
		
	/**
	 * 
	 * @param uniqueDeviceId
	 * @param attributeClass
	 * @return
	 * @throws Exception
	 */
	public IAttributes getAttributes(final Integer uniqueDeviceId,final String attributeClass) throws Exception 
	{
		// Overload keyed by the device's unique integer id instead of a Member. It sends the same
		// callback id.
		return attemptRequest(new Request<IAttributes>() 
		{
					@Override
					public IAttributes run() throws RemoteException 
					{ return m_link.getAttributes(uniqueDeviceId, attributeClass,m_listenerMgr.getCallbackId()); }
				});
	}
	
	/**
	 * Map<uniqueDeviceId,IAttributes> for the given attribute class
	 * @param attributeClass
	 * @return
	 * @throws Exception
	 */
	public Map<Integer,IAttributes> getAttributesMap(final String attributeClass) throws Exception 
	{
		// A single remote call returns attributes for every device id of the class at once, which
		// is cheaper than calling getAttributes once per device.
		return attemptRequest(new Request<Map<Integer,IAttributes>>() 
		{
					@Override
					public Map<Integer,IAttributes> run() throws RemoteException 
					{ return  m_link.getAttributesMap(attributeClass,m_listenerMgr.getCallbackId()); }
				});
	}	
		
		/**
		 * retrieves several AttributeList
		 * @param members
		 * @param attributeClasses
		 * @return the requested list reference
		 * @throws Exception
		 */
		public List<IAttributes> getAttributes(final List<Member> members,final List<String> attributeClasses) throws Exception 
		{
			// Lists are sent whole in one remote call. How the returned list lines up with members
			// and classes is decided by the service.
			return attemptRequest(new Request<List<IAttributes>>() 
			{
						@Override
						public List<IAttributes> run() throws RemoteException 
						{ return m_link.getAttributes(members, attributeClasses,m_listenerMgr.getCallbackId()); }
					});
		}
		
		/**
		 * 
		 * @param m
		 * @param attributes
		 * @param isNewMember
		 * @throws Exception
		 */
		public void changeAttributes(final Member m,final List<? extends IAttributes>attributes,final boolean isNewMember) throws Exception 
		{
			// RequestEx pattern: run may throw any Exception, OldDataException included, so the
			// method declares Exception. isNewMember and the callback id are forwarded unchanged.
			attemptRequest(new RequestEx<Object>() 
			{
				@Override
				public Object run() throws RemoteException, Exception, OldDataException 
				{ m_link.changeAttributes( m,attributes, isNewMember, m_listenerMgr.getCallbackId()); return null; }
			});
		}
		
		/**
		 * 
		 * @param m
		 * @param attributeClasses
		 * @throws Exception
		 */
		public List<IAttributes> addMemberAttributes(final Member m,final List<String> attributeClasses) throws Exception 
		{
			// Returns the attribute lists the service creates for the member. The callback id is
			// sent as in changeAttributes.
			return attemptRequest(new RequestEx<List<IAttributes>>() 
			{
				@Override
				public List<IAttributes> run() throws RemoteException,  OldDataException  
				{ return  m_link.addMemberAttributes( m, attributeClasses,m_listenerMgr.getCallbackId()); }
			});
		}	
		
		/**
		 * 
		 * @param m
		 * @param attributeClasses
		 * @throws Exception
		 */
		public List<IAttributes> updateMemberAttributes(final Member m,final List<String> attributeClasses) throws Exception 
		{
			// Same shape as addMemberAttributes, but calls the remote update operation and returns
			// the lists it gives back.
			return attemptRequest(new RequestEx<List<IAttributes>>() 
			{
				@Override
				public List<IAttributes> run() throws RemoteException,  OldDataException  
				{ return  m_link.updateMemberAttributes( m, attributeClasses,m_listenerMgr.getCallbackId()); }
			});
		}	
		
	  public Map<Integer,String> getTranslatedUsersGroups(final Locale locale, final String memberID) throws Exception
	  {
			// The locale and member id string go to the service, and its map of group id to label
			// comes back unchanged.
			return attemptRequest(new RequestEx<Map<Integer,String>>() 
			{	@Override
				public Map<Integer,String>  run() throws RemoteException, Exception
				{ return (m_link.getTranslatedUsersGroups( locale, memberID));	}
			});	
	  }
	  
	  public Map<Integer,String>  getTranslatedUsersGroups(final Locale locale, final Park park) throws RemoteException, Exception
	  {
			// Overload that identifies the member by Park object instead of id string. Its extra
			// RemoteException declaration is already covered by Exception.
			return attemptRequest(new RequestEx<Map<Integer,String>>() 
			{	@Override
				public Map<Integer,String>  run() throws RemoteException, Exception
				{ return (m_link.getTranslatedUsersGroups( locale, park));	}
			});	
	  }
	  
	  public void setTranslatedUsersGroups(final Locale locale, final String memberID, final Map<Integer, String> translations) throws Exception 
	  {    
	    // Sends the full translation map for the locale and member. run returns null because the
	    // remote setter has no result.
	    attemptRequest(new RequestEx<Object>()
	    {
	      public Object run() throws RemoteException, Exception {
	        m_link.setTranslatedUsersGroups(locale, memberID, translations);
	        return null;   
	      }
	    });    
	  }//end of setTranslatedUsersGroups(Locale, String, Map)
	  
	  /**
		 * 
		 * @param locale
		 * @param memberID
		 * @return
		 * @throws Exception
		 */
		public CardTypes getTranslatedCardsGroups(final Locale locale,final String memberID) throws Exception
		{
			// Returns the service's CardTypes object for the locale and member id, unchanged.
			return attemptRequest(new RequestEx<CardTypes>() 
			{	@Override
				public CardTypes run() throws RemoteException, Exception
				{ return m_link.getTranslatedCardsGroups( locale, memberID);	}
			});	
		}		  
		  
	  public CardTypes getTranslatedCardsGroups(final Locale locale,final Park park) throws RemoteException, Exception
		{
			// Park-keyed overload of the card-group lookup.
			return attemptRequest(new RequestEx<CardTypes>() 
			{	@Override
				public CardTypes run() throws RemoteException, Exception
				{ return m_link.getTranslatedCardsGroups( locale, park);	}
			});	
		}		
	  
	  public void setTranslatedCardsGroups(final Locale locale,final String memberID,final CardTypes newCardTypes) throws Exception 
	  {
	    // Variant without a Transaction, so the remote two-argument-plus-types setter is used.
	    attemptRequest(new RequestEx<Object>()
	    {
	      @Override
		  public Object run() throws RemoteException, Exception {
	        m_link.setTranslatedCardsGroups(locale,memberID,newCardTypes);
	        return null;
	      }
	    });
	  }//end of setTranslatedCardsGroups(Locale, String, CardTypes)

	  public void setTranslatedCardsGroups(final Locale locale,final String memberID,final CardTypes newCardTypes, final Transaction trs) throws Exception 
	  {
	    // Same as the overload above, but also forwards the caller's Transaction to the remote
	    // setter.
	    attemptRequest(new RequestEx<Object>()
	    {
	      @Override
		  public Object run() throws RemoteException, Exception {
	        m_link.setTranslatedCardsGroups(locale,memberID,newCardTypes, trs);
	        return null;
	      }
	    });
	  }//end of setTranslatedCardsGroups(Locale, String, CardTypes, Transaction)
	  
	  /**
	   * @return the list of network types
	   * @throws AbortedRequestException
	   * @throws FailedRequestException
	   */
	  public List<String> getNetworkTypeList() throws AbortedRequestException,FailedRequestException  
	  { return attemptRequest(new RequestFail<List<String>>()
		  { @Override
	        public List<String> run() throws FailedRequestException, RemoteException
	          { return m_link.getNetworkTypeList(); } });
	  }	  
	  
	  /**
	   * Label-to-id direction. getNetworkTypeIdToLabelMap below gives the inverse direction in a
	   * separate remote call.
	   */
	  public Map<String,Integer> getNetworkTypeLabelToIdMap() throws AbortedRequestException,FailedRequestException   
	  { return attemptRequest(new RequestFail<Map<String,Integer>>()
		  {  @Override
	        public Map<String,Integer> run() throws FailedRequestException, RemoteException
	          {  return m_link.getNetworkTypeLabelToIdMap(); } });
	  }	  
	  
	  /**
	   * Id-to-label direction of the network type maps.
	   */
	  public Map<Integer,String> getNetworkTypeIdToLabelMap() throws AbortedRequestException,FailedRequestException   
	  { return attemptRequest(new RequestFail<Map<Integer,String>>() 
		  { @Override
	        public Map<Integer,String> run() throws FailedRequestException, RemoteException
	          {  return m_link.getNetworkTypeIdToLabelMap(); }   });
	  }	 
	  
	  /**
	   * Return list of parameter types that are compatible with software download process
	   * @return a list of ParamType
	   * @throws AbortedRequestException
	   * @throws FailedRequestException
	   */
		public List<ParamType> getDownloadingParamTypes() throws AbortedRequestException,FailedRequestException
		{
			// run narrows its throws to RemoteException, while the method keeps the RequestFail
			// exception pair.
			return attemptRequest(new RequestFail<List<ParamType>>()
			{	@Override
				public List<ParamType> run() throws RemoteException
				{ 
					return (m_link.getDownloadingParamTypes()); 
				}
			});
	    }
		
		/**
		 * Returns a list of all parameters values organized to be prepared
		 * @return
		 * @throws AbortedRequestException
		 * @throws FailedRequestException
		 */
		public List<ParamType> getAllParametersPreparable() throws AbortedRequestException,FailedRequestException
		{
			// One remote call returns the full list. Nothing is filtered or cached here.
			return attemptRequest(new RequestFail<List<ParamType>>()
			{	@Override
				public List<ParamType> run() throws RemoteException
				{ 
					return (m_link.getAllParametersPreparable()); 
				}
			});
	    }
		
		/**
		 * Queueable counterpart of getAllParametersPreparable, with the same RequestFail pattern.
		 */
		public List<ParamType> getAllParametersQueueable() throws AbortedRequestException,FailedRequestException
		{
			return attemptRequest(new RequestFail<List<ParamType>>()
			{	@Override
				public List<ParamType> run() throws RemoteException
				{ 
					return (m_link.getAllParametersQueueable()); 
				}
			});
	    }

		/**
		 * Returns Map <PARAM_ID,LABEL> in the given language
		 * @param locale
		 * @return
		 * @throws AbortedRequestException
		 * @throws FailedRequestException
		 */
		public Map<Integer,String> getTranslatedParamTypes(final java.util.Locale locale) throws AbortedRequestException,FailedRequestException
		{
			// The locale picks the language of the labels. The map keys are parameter ids, as the
			// doc comment states.
			return attemptRequest(new RequestFail<Map<Integer,String>>()
			{	@Override
				public Map<Integer,String> run() throws RemoteException
				{ return m_link.getTranslatedParamTypes(locale); }
			});
		}		
		  
		/**
		 * Is RCS connected to AttributeManager service
		 * @return true or false
		 * @throws AbortedRequestException
		 * @throws FailedRequestException
		 */
		public Boolean isRCSConnected() throws AbortedRequestException,FailedRequestException
		{
		  // Returns a boxed Boolean taken straight from the service, so a null from the service
		  // reaches the caller as null.
		  return attemptRequest(new RequestFail<Boolean>() 
		  { public Boolean run() throws RemoteException { return (m_link.isRCSConnected()); }  });
	  }
		
	public Integer getParkCurrencyCode(final Integer parkId) throws  AbortedRequestException,FailedRequestException,Exception
	{
		// The Integer park id is forwarded and the currency code returned as is.
		// AbortedRequestException and FailedRequestException are listed but already covered by
		// Exception.
		return attemptRequest(new RequestEx<Integer>() 
				{	@Override
					public Integer run() throws RemoteException, Exception
					{ return (m_link.getParkCurrencyCode(parkId)); }
				});
	}
	
	  public void saveParkCurrency(final Park park, final Integer currencyId) throws AbortedRequestException, FailedRequestException, Exception
	  {
	    // The setter takes a Park object, while getParkCurrencyCode takes only a park id.
	    attemptRequest(new RequestEx<Object>()
	    {	public Object run() throws RemoteException, Exception
	        { 
	          m_link.saveParkCurrency(park, currencyId);
	          return null;
	        } 
	    });
	  }
		
	public String getParkCountry(final Integer parkId) throws  AbortedRequestException,FailedRequestException,Exception
	{
		// Country lookup by park id, returned as a string.
		return attemptRequest(new RequestEx<String>() 
				{	@Override
					public String run() throws RemoteException, Exception
					{ return (m_link.getParkCountry(parkId)); }
				});
	}
	
	  public void saveParkCountry(final Integer parkId, final String countryId) throws AbortedRequestException, FailedRequestException, Exception
	  {
	    // Unlike saveParkCurrency, this setter identifies the park by id, not by a Park object.
	    attemptRequest(new RequestEx<Object>()
	    {	public Object run() throws RemoteException, Exception
	        { 
	          m_link.saveParkCountry(parkId, countryId);
	          return null;
	        } 
	    });
	  }
		
	public Boolean isParkSendSSS(final Integer parkId) throws  AbortedRequestException,FailedRequestException,Exception
	{
		// Boxed result from the service, passed back without unboxing.
		return attemptRequest(new RequestEx<Boolean>() 
				{	@Override
					public Boolean run() throws RemoteException, Exception
					{ return (m_link.isParkSendSSS(parkId)); }
				});
	}
	
	
	
	public void setParkSendSSS(final Integer parkId, final Boolean isSend) throws  AbortedRequestException,FailedRequestException,Exception
	{
		 // The Boolean flag is sent boxed, so a null isSend reaches the service as null.
		 attemptRequest(new RequestEx<Object>() 
				{	@Override
					public Object run() throws RemoteException, Exception
					{ 
						m_link.setParkSendSSS(parkId,isSend); 
				    return null;}
				});
	}	
	public String getParkCityCode(final Integer parkId) throws  AbortedRequestException,FailedRequestException,Exception
	{
		// City code read by park id. The matching setter below takes a Park object.
		return  attemptRequest(new RequestEx<String>() 
				{	@Override
					public String run() throws RemoteException, Exception
					{ return  m_link.getParkCityCode(parkId); }
				});
		
	}
	  public void saveParkCityCode(final Park p,final String cityCodeInode) throws  AbortedRequestException,FailedRequestException,Exception
	  {
		  // The cityCodeInode string is forwarded with the Park object to the remote
		  // saveParkCityCode.
		  attemptRequest(new RequestEx<Object>() 
					{	@Override
						public Object run() throws RemoteException, Exception
						{ 
							 m_link.saveParkCityCode(p, cityCodeInode);
					return null;}
					});
		}
	  /**
	   * Get the List the number code and the iso string code for all currency,
	   * @return
	   * @throws AbortedRequestException 
	   * @throws FailedRequestException 
	   */
	  
	public Map<Integer,String> getParkCurrencyIsoCodeMap() throws  AbortedRequestException,FailedRequestException
	{
		// RequestFail pattern. The outer parentheses only wrap the attemptRequest result.
		return (attemptRequest(new RequestFail<Map<Integer,String>>() 
		{	@Override
			public Map<Integer,String> run() throws RemoteException
			{ return m_link.getParkCurrencyIsoCodeMap();	}
		}));
	}
		
	/**
	 * Updates currency and reset date for the device devId
	 * @param currencyEmbeddedCode
	 * @param devId
	 * @param receivedDate
	 * @param resetDate
	 * @throws FailedRequestException
	 * @throws AbortedRequestException
	 * @throws Exception
	 */
	public void updateCurrencyAndResetDateAttr(final int currencyEmbeddedCode,final IDeviceId devId,final Timestamp receivedDate,final java.sql.Timestamp resetDate) throws FailedRequestException,AbortedRequestException,Exception
	{
		// All four values go in one remote call, so currency and reset date are updated together.
		// Both timestamps are java.sql.Timestamp.
		attemptRequest(new RequestEx<Object>() 
				{	@Override
					public Object run() throws RemoteException, Exception
					{ 
						m_link.updateCurrencyAndResetDateAttr(currencyEmbeddedCode, devId, receivedDate, resetDate);
				    return null;}
				});
	}
	
	/**
	 * sets a flag that indicates if the  creation of new attributs is autorised or not
	 * @param parkId
	 * @param creationMode
	 * @throws Exception
	 */
	  public void setParkAutoCreationActivated(final Integer parkId,final Boolean creationMode) throws Exception
	{
		// A boxed Boolean is forwarded, so the flag may also reach the service as null.
		attemptRequest(new RequestEx<Object>() 
				{	@Override
					public Object run() throws RemoteException, Exception
					{ 
						  m_link.setParkAutoCreationActivated(parkId,creationMode);
				    return null;}	  });
	}
	  
	  /**
	   * return if the model can acept to create new attributes
	   * @return
	   * @throws FailedRequestException
	   * @throws AbortedRequestException
	   */
	  public Boolean isParkAutoCreationActivated(final Integer parkId) throws FailedRequestException,AbortedRequestException
	  {
		  // Single-park lookup. getParkAutoCreationModesMap returns every park's flag in one
		  // remote call.
		  return attemptRequest(new RequestFail<Boolean>() 
				  { @Override
					public Boolean run() throws RemoteException
					{ return m_link.isParkAutoCreationActivated(parkId);	}
					  });
	  }
	  
	  public Map<Integer,Boolean> getParkAutoCreationModesMap() throws FailedRequestException,AbortedRequestException
	  {
		  // Map keyed by park id, per the getter's single-park counterpart.
		  return attemptRequest(new RequestFail<Map<Integer,Boolean>>() 
				  { @Override
					public Map<Integer,Boolean> run() throws RemoteException
					{ return m_link.getParkAutoCreationModesMap();	}
					  });
	  }
	  
	/**
	 * sets the maximal number of connected clients for the parent park
	 * @param parkId
	 * @param maxClient
	 */
	public void setMaxConnectedClientForPark(final Integer parkId,final Integer maxClient) throws Exception
	{
		// The maxClient value is forwarded unchanged, with no range check here.
		attemptRequest(new RequestEx<Object>() 
				{	@Override
					public Object run() throws RemoteException, Exception
					{ 
						  m_link.setMaxConnectedClientForPark(parkId,maxClient);
				    return null;} });
	}
	

	/**
	 * returns the maximal number of connected clients for the parent park
	 * @param parkId
	 */
	public Integer getMaxConnectedClientForPark(final Integer parkId) throws FailedRequestException,AbortedRequestException
	{
		// Returns the boxed limit for one park, as given by the service.
		return attemptRequest(new RequestFail<Integer>() 
				{	@Override
					public Integer run() throws RemoteException
					{ return  m_link.getMaxConnectedClientForPark(parkId);} });
	}
		
	public Map<Integer,Integer> getMaxConnectedClientMap() throws FailedRequestException,AbortedRequestException
	{
		// All parks' limits in one remote call, keyed by park id.
		return attemptRequest(new RequestFail<Map<Integer,Integer>>() 
				{	@Override
					public Map<Integer,Integer> run() throws RemoteException
					{ return  m_link.getMaxConnectedClientMap();} });
	}
	
	/**
	 * saves a time shift
	 * @param timeShift
	 * @throws AbortedRequestException
	 * @throws Exception
	 * @throws OldDataException
	 */
	public void saveTimeShift(final TimeShift timeShift) throws AbortedRequestException, Exception, OldDataException
	{
		// Sends the callback id with the time shift, as the attribute-changing calls do.
		// OldDataException is also declared on the method.
		attemptRequest(new RequestEx<Object>() 
				{	@Override
					public Object run() throws RemoteException, Exception
					{ 
						  m_link.saveTimeShift(timeShift,m_listenerMgr.getCallbackId());
				    return null;} });
	}
	
	public Map<Integer,TimeShift> getTimeShifts() throws AbortedRequestException
	{
		// Request pattern. The method declares only AbortedRequestException, so attemptRequest
		// with a Request raises no other checked exception.
		return attemptRequest(new Request<Map<Integer,TimeShift>>() 
				{	@Override
					public Map<Integer,TimeShift> run() throws RemoteException
					{ 
						  return m_link.getTimeShifts(m_listenerMgr.getCallbackId());
				  } });
	}	
	
	/**
	 * @return the time zone ID of the server
	 * @throws AbortedRequestException
	 */
	public String getServerTimeZoneID() throws AbortedRequestException
	{
		// Reads the service's time zone id in a Request that declares only
		// AbortedRequestException.
		return attemptRequest(new Request<String>() 
				{	@Override
					public String run() throws RemoteException
					{ 
						  return  m_link.getServerTimeZoneID();
				  } });
	}	
	  
	public Map<Integer,Integer> getFinancialParkOptionsMap() throws FailedRequestException,AbortedRequestException
	{
		// Per-park options in one map. getFinancialParkOptions below reads a single park.
		return attemptRequest(new RequestFail<Map<Integer,Integer>>() 
				{	@Override
					public Map<Integer,Integer> run() throws RemoteException
					{ return  m_link.getFinancialParkOptionsMap();} });
	}
	
	public Integer getFinancialParkOptions(final Integer parkId) throws FailedRequestException,AbortedRequestException
	{
		// Single-park read of the financial options value, boxed.
		return attemptRequest(new RequestFail<Integer>() 
				{	@Override
					public Integer run() throws RemoteException
					{ return  m_link.getFinancialParkOptions(parkId);} });
	}
	
	public Map<Integer,Integer> getParkPaymentmeansMap() throws FailedRequestException,AbortedRequestException
	{
		// Payment means for all parks in one remote call.
		return attemptRequest(new RequestFail<Map<Integer,Integer>>() 
				{	@Override
					public Map<Integer,Integer> run() throws RemoteException
					{ return  m_link.getParkPaymentmeansMap();} });
	}
	
	public Integer getParkPaymentmeans(final Integer parkId) throws FailedRequestException,AbortedRequestException
	{
		// Single-park payment means value, returned boxed.
		return attemptRequest(new RequestFail<Integer>() 
				{	@Override
					public Integer run() throws RemoteException
					{ return  m_link.getParkPaymentmeans(parkId);} });
	}
		  
	
	
	  public void saveFinancialParkOption(final Integer parkId, final Integer fppm) throws AbortedRequestException, Exception
	  {
		  
		  // Delegates to the remote saveFinancialParkOptions, which has a plural name. fppm is
		  // forwarded unchanged.
		  attemptRequest(new RequestEx<Object>()
		    {
		      @Override
			public Object run() throws RemoteException, Exception {
		        m_link.saveFinancialParkOptions(parkId,fppm);
		        return null;   
		      }
		    });
	  }
	  
	  
	  public void saveParkPaymentmeans(final Integer parkId, final Integer pm) throws AbortedRequestException, Exception
	  {
		  
		  // Saves the payment means value pm for one park id.
		  attemptRequest(new RequestEx<Object>()
		    {
		      @Override
			public Object run() throws RemoteException, Exception {
		        m_link.saveParkPaymentmeans(parkId,pm);
		        return null;   
		      }
		    });
	  }
	  
	  public SerializableFile getMemberImage(final Member member) throws Exception
	  {
		  // Wrapped in a Request, which allows only RemoteException from run, yet the method
		  // declares Exception.
		  return attemptRequest(new Request<SerializableFile>()
		    {
		      @Override
			public SerializableFile run() throws RemoteException {
		        return m_link.getMemberImage(member);
		      }
		    });
	  }
	  
	  public void setMemberImage(final Member member, final SerializableFile sf) throws Exception
	  {
		  
		  // The SerializableFile goes to the service with the member. run returns null.
		  attemptRequest(new RequestEx<Object>()
		    {
		      @Override
			public Object run() throws RemoteException, Exception {
		        m_link.setMemberImage(member,sf);
		        return null;
		      }
		    });
	  }
	  
	  public AttributeHistoryEvent[] getHistoryEvents(final IFdp fdp) throws AbortedRequestException, Exception
	  {
		  // The IFdp argument is forwarded unchanged, and the service's event array comes back as
		  // is.
		  return attemptRequest(new RequestEx<AttributeHistoryEvent[]>()
		    {
		      @Override
			public AttributeHistoryEvent[] run() throws RemoteException, Exception
		      {
		        return m_link.getHistoryEvents(fdp);
		      }
		    });
	  }

	/**
	 * Declares only RemoteException: any Exception from attemptRequest is wrapped in a new
	 * RemoteException keeping its message and cause. This includes a RemoteException, which ends
	 * up as the cause of the outer one.
	 */
	public AttributeHistoryEvent[] getLastAttributeHistory(final IFdp fdp, final Date limit) throws RemoteException
	{
		try {
			return attemptRequest(new RequestEx<AttributeHistoryEvent[]>() {
				@Override
				public AttributeHistoryEvent[] run() throws RemoteException, Exception {
					return m_link.getLastAttributeHistory(fdp, limit);
				}
			});
		} catch (Exception e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}

	/**
	 * The device id strings and the begin/end dates are forwarded as given. No check is made here
	 * that begin precedes end.
	 */
	public AttributeHistoryEvent[] getAttributeHistoryForMembers(final String[] deviceIds, final Date begin, final Date end) throws AbortedRequestException, Exception
	{
		return attemptRequest(new RequestEx<AttributeHistoryEvent[]>()
				{
					@Override
					public AttributeHistoryEvent[] run() throws RemoteException, Exception
					{
						return m_link.getAttributeHistoryForMembers(deviceIds, begin, end);
					}
				});
	}

	  /**
	   * Returns the service's array of parameter attribute names unchanged.
	   */
	  public String[] getAllParamAttrs() throws AbortedRequestException, Exception{
		  return attemptRequest(new RequestEx<String[]>()
		    {
		      @Override
			public String[] run() throws RemoteException, Exception
		      {
		        return m_link.getAllParamAttrs();
		      }
		    });
	  }

	  public void saveParkTimeZoneVersion(final Park park, final String timezone, final FileCapsule file) 
	throws AbortedRequestException, FailedRequestException, Exception{

		  // Park, time zone name and FileCapsule go to the service in one call. run returns null.
		  attemptRequest(new RequestEx<Object>()
		    {
		      @Override
			public Object run() throws RemoteException, Exception
		      {
			  m_link.saveParkTimeZoneVersion(park, timezone, file);
			  return null;
		      }
		    });

	  }

	  public Object[] getTimeZoneStatus(final String timeZoneName) throws Exception
	  {
		  // run declares only Exception. The untyped Object[] is returned exactly as the service
		  // builds it.
		  return attemptRequest(new RequestEx<Object[]>()
		    {
		      @Override
			public Object[] run() throws Exception 
		      {
			  return m_link.getTimeZoneStatus(timeZoneName);
			  
		      }
		    });
	  }
	  
	  public String getParkTimeZoneVersion(final Integer parkId) throws AbortedRequestException, FailedRequestException, Exception{

		  // Version string for the park's time zone, looked up by park id.
		  return attemptRequest(new RequestEx<String>()
		    {
		      @Override
			public String run() throws RemoteException, Exception
		      {
			  return m_link.getParkTimeZoneVersion(parkId);		 
			  
		      }
		    });

	  }

	  public String getParkTimeZoneName(final Integer parkId) throws AbortedRequestException, FailedRequestException, Exception
	{
		// Time zone name for the park, by id. It pairs with getParkTimeZoneVersion.
		return attemptRequest(new RequestEx<String>()
		{
			@Override
			public String run() throws RemoteException, Exception
			{
				return m_link.getParkTimeZoneName(parkId);

			}
		});
	}

 /**
  * The parameter is named member but is a Park. It is forwarded unchanged.
  */
 public Set<String> getTimeZoneNames(final Park member) throws Exception {
    return attemptRequest(new RequestEx<Set<String>>() {
     @Override
      public Set<String> run() throws RemoteException, Exception {
        return m_link.getTimeZoneNames(member);
      }
    });
 }

 /**
  * The Boolean result is unboxed to a primitive boolean on return, so a null from the request
  * would raise NullPointerException.
  */
 public boolean isTBased(final Device member) throws Exception {
    return attemptRequest(new RequestEx<Boolean>() {
     @Override
      public Boolean run() throws RemoteException, Exception {
        return m_link.isTBased(member);
      }
    });
 }

 /**
  * Declared to return Object, but run always returns null, so the value handed back here is
  * whatever attemptRequest makes of that null.
  */
 public Object addToBlacklist(final Device device,final  String reason) throws Exception {
    return attemptRequest(new RequestEx<Object>() {
     @Override
      public Object run() throws RemoteException, Exception {
        m_link.addToBlacklist(device, reason);
        return null;
      }
    });
 }
 
 /**
  * The unique id and the addOperation flag are forwarded unchanged. As with addToBlacklist, run
  * returns null.
  */
 public Object debugBlackListManualOperation(final int deviceUniqueId, final boolean addOperation) throws  Exception{
	 return attemptRequest(new RequestEx<Object>() {
		     @Override
		      public Object run() throws  Exception {
		        m_link.debugBlackListManualOperation(deviceUniqueId, addOperation);
		        return null;
		      }
		    });
	 }
 	
 /**
  * One reason string covers the whole device list in a single remote call.
  */
 public Object removeFromBlacklist(final List<Device> devices,final String reason) throws Exception {
    return attemptRequest(new RequestEx<Object>() {
     @Override
      public Object run() throws RemoteException, Exception {
        m_link.removeFromBlacklist(devices, reason);
        return null;
      }
    });
 }

 /**
  * Unboxed to primitive boolean, with the same null behaviour as isTBased.
  */
 public boolean isBlackListActivated() throws Exception {
    return attemptRequest(new RequestEx<Boolean>() {
      @Override
      public Boolean run() throws  Exception {
        return m_link.isBlackListActivated();
      }
    });
 }
 
 /**
  * Typed as RequestEx<Boolean>, but run returns null after saving, so the Boolean type carries no
  * value.
  */
 public Object saveORFVersion(final ORFDicoVersion orfVersion) throws Exception {
     return attemptRequest( new RequestEx<Boolean>() {
         @Override
         public Boolean run() throws  Exception {
             m_link.saveORFVersion(orfVersion);
             return null;
     }
 });
 }
 
 /**
  * ORF version string for the park, returned unchanged.
  */
 public String getORFVersion(final Integer parkId) throws Exception {
	 return attemptRequest(  new RequestEx<String>() {
     	@Override
     	public String run() throws  Exception {
     		return m_link.getORFVersion(parkId);
 }
} );
 }
 
 /**
  * All three identifiers are forwarded. The result is unboxed to a primitive boolean, so a null
  * would raise NullPointerException.
  */
 public boolean isORFVersionCoherent(final String inodeORFVersion,final Integer devParentParkId,final PkgDeviceId devId) throws Exception {
	 return attemptRequest(  new RequestEx<Boolean>() {
	     	@Override
	     	public Boolean run() throws  Exception {
	     		return m_link.isORFVersionCoherent(inodeORFVersion, devParentParkId, devId);
	 }
	} );
 
 }

 /**
  * Delegates to the remote getNumberOfRetriesForParentPark. intValue() unboxes the result, so a
  * null count would raise NullPointerException.
  */
 public int getNumberOfConfigSendRetriesForPark(final Integer parkId) throws  AbortedRequestException, Exception{
	 return attemptRequest( new RequestEx<Integer>() {
     	@Override
     	public Integer run() throws  Exception {
     		return m_link.getNumberOfRetriesForParentPark(parkId);
 }
} ).intValue();	
 }
 
 
 /**
  * Delegates to the remote setNumberOfRetriesForPark with maxResend unchanged.
  */
 public void setNumberOfConfigSendRetriesForPark(final Integer parkId,final Integer maxResend) throws  AbortedRequestException, Exception {
	 attemptRequest( new RequestEx<Object>() {
     	@Override
     	public Object run() throws  Exception {
     		 m_link.setNumberOfRetriesForPark(parkId,maxResend);
     		 return null;
 }
} );	
 }
 
 /**
  * The device's unique id and the event type code are forwarded. run returns null.
  */
 public void insertAlarm(final Integer deviceUniqueId,final int eventTypeCode) throws  AbortedRequestException, Exception {
	 attemptRequest( new RequestEx<Object>() {
     	@Override
     	public Object run() throws  Exception {
     		 m_link.insertAlarm(deviceUniqueId,eventTypeCode);
     		 return null;
 }
} );	
 }
 
 /**
  * The SIM card number string is sent for the device. Nothing is returned.
  */
 public void updateDeviceSIMCardNumber(final PkgDeviceId deviceId,final String simCardNum) throws  Exception {
	 attemptRequest( new RequestEx<Object>() {
     	@Override
     	public Object run() throws  Exception {
     		 m_link.updateDeviceSIMCardNumber(deviceId, simCardNum);
     		 return null;
 }
} );	
 }
 
}
