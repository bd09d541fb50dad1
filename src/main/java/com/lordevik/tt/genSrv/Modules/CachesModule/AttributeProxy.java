/*
 * Exposes attribute-manager data and settings to the caches module, with device attribute change
 * events delivered through one registered listener. The constructor opens an
 * AttributeManagerConnection, and every data method forwards its arguments to it unchanged.
 * Results and exceptions come straight back from the connection. Registering a listener first
 * wraps it in a DeviceAttributeFDPEventFilter, which comes either from GlobalCache or from a
 * caller-supplied IFdp. Call a setDeviceAttributeListener overload before shutDown, because
 * shutDown removes the listener and disposes the connection only when a listener is set.
 */
package com.lordevik.tt.genSrv.Modules.CachesModule;

import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.DeviceAttributeEventListener;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.DeviceAttributeFDPEventFilter;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShift;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;

import java.rmi.RemoteException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class AttributeProxy implements IAttributeProxy
{
	/**
	 * Holds the listener most recently registered with the connection. A non-null value is what
	 * lets shutDown remove it and dispose the connection, and shutDown resets it to null
	 * afterwards.
	 */
	private DeviceAttributeEventListener m_listener = null;
	
	/**
	 * Created once in the constructor and never reassigned, so every method on this proxy shares
	 * the same connection.
	 */
	private AttributeManagerConnection m_attributeMgrCnx = null;
	
	/**
	 * The constructor's only statement creates the connection, so any ServiceNotFoundException or
	 * AbortedRequestException it declares comes from that step, and no proxy is produced.
	 */
	public AttributeProxy() throws ServiceNotFoundException, AbortedRequestException
	{
		m_attributeMgrCnx = new AttributeManagerConnection();
	}
	
	/**
	 * Set device attribute listener
	 * @param listener
	 */
	@Override
	public void setDeviceAttributeListener (DeviceAttributeEventListener listener)
	{
		// The listener must be non-null, because setFilter is called on it directly on the next
		// line.
		m_listener = listener;
		// The filter is built from the FDP that GlobalCache returns for the current user. It is
		// attached before the listener is handed to the connection, so it is already in place for
		// the first event the connection can deliver.
		m_listener.setFilter(new DeviceAttributeFDPEventFilter (GlobalCache.getFDPfromUserFdp()));
		m_attributeMgrCnx.setEventListener(m_listener);
	}
	
	/**
	 * Set device attribute listener with a filter
	 * @param listener
	 * @param filter
	 */
	public void setDeviceAttributeListener (DeviceAttributeEventListener listener, IFdp filter)
	{
		// Same steps as the single-argument overload, but the event filter wraps the caller's IFdp
		// instead of the FDP taken from GlobalCache.
		m_listener = listener;
		m_listener.setFilter(new DeviceAttributeFDPEventFilter (filter));
		m_attributeMgrCnx.setEventListener(m_listener);
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.CachesModule.IAttributeProxy#getAttributesMap(java.lang.String)
	 */
	@Override
	public Map<Integer, IAttributes> getAttributesMap(String attrClass) throws Exception
	{
		// Returns the connection's map for the given attribute class as is, keyed by integer id.
		// No copy or check is made here.
		return m_attributeMgrCnx.getAttributesMap(attrClass);
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.CachesModule.IAttributeProxy#changeAttributes(com.lordevik.tt.genSrv.Services.TreeManager.Member, java.util.List, boolean)
	 */
	@Override
	public void changeAttributes(Member m, List<? extends IAttributes> attributes, boolean isNewMember) throws Exception, OldDataException
	{
		// Any OldDataException from the connection propagates unchanged to the caller, along with
		// any other exception.
		m_attributeMgrCnx.changeAttributes(m, attributes, isNewMember);
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.CachesModule.IAttributeProxy#addMemberAttributes(com.lordevik.tt.genSrv.Services.TreeManager.Member, java.util.List)
	 */
	@Override
	public List<IAttributes> addMemberAttributes(
			Member m, List<String> attrClasses) throws Exception
	{
		// Each requested attribute class name goes to the connection for the member. The resulting
		// attribute list is returned without further processing.
		return m_attributeMgrCnx.addMemberAttributes(m, attrClasses);
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.CachesModule.IAttributeProxy#getNetworkTypeIdToLabelMap()
	 */
	@Override
	public Map<Integer, String> getNetworkTypeIdToLabelMap() throws Exception
	{
		return m_attributeMgrCnx.getNetworkTypeIdToLabelMap();
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Modules.CachesModule.IAttributeProxy#getTranslatedUsersGroups(java.util.Locale, java.lang.String)
	 */
	@Override
	public Map<Integer, String> getTranslatedUsersGroups(Locale locale, String memberID) throws Exception
	{
		return m_attributeMgrCnx.getTranslatedUsersGroups(locale, memberID);
	}

	/**
	 * get indexed translated groups of treemanager object
	 * 
	 * @param locale locale to get groups for
	 * @param m member to get groups for
	 * 
	 * @return {@link Map}<{@link Integer} << {@link String}>>
	 * 
	 * @throws Exception
	 */
	@Override
	public Map<Integer, String> getTranslatedUsersGroups(Locale locale, Park m) throws Exception
	{
		// Same lookup as the String overload, but keyed by the Park object instead of a member id
		// string.
		return m_attributeMgrCnx.getTranslatedUsersGroups(locale, m);
	}
	
	@Override
	public CardTypes getTranslatedCardsGroups(Locale locale, String memberID) throws Exception
	{
		return m_attributeMgrCnx.getTranslatedCardsGroups(locale, memberID);
	}
	
	@Override
	public CardTypes getTranslatedCardsGroups(Locale locale, Park m) throws Exception
	{
		return m_attributeMgrCnx.getTranslatedCardsGroups(locale, m);
	}
	
	@Override
	public Map<Integer, String> getParkCurrencyMap() throws Exception
	{
		// Maps to the connection's getParkCurrencyIsoCodeMap, so the string values are whatever
		// that method returns per park id.
		return m_attributeMgrCnx.getParkCurrencyIsoCodeMap();
	}
	
	/**
	 * Save description of user groups
	 * 
	 * @param locale locale of the descriptions
	 * @param memberID member the groups belong to
	 * @param translations translated descriptions by group id
	 * 
	 * @throws Exception
	 */
	@Override
	public void setTranslatedUsersGroups(Locale locale, String memberID, Map<Integer, String> translations) throws Exception
	{
		m_attributeMgrCnx.setTranslatedUsersGroups(locale, memberID, translations);
	}
	
	/**
	 * Save description of card types
	 * 
	 * @param locale locale of the descriptions
	 * @param memberID member the card types belong to
	 * @param translations translated card types
	 * 
	 * @throws Exception
	 */
	@Override
	public void setTranslatedCardsGroups(Locale locale, String memberID, CardTypes translations) throws Exception
	{
		m_attributeMgrCnx.setTranslatedCardsGroups(locale, memberID, translations);
	}
	
	/**
	 * get parameter downloading types
	 * @return list of ParamType
	 * @throws Exception
	 */
	@Override
	public List<ParamType> getDownloadingParamTypes() throws Exception
	{
		return m_attributeMgrCnx.getDownloadingParamTypes();
	}
	
	/**
	 * get parameter types that can be prepared
	 * @return list of ParamType
	 * @throws AbortedRequestException
	 * @throws FailedRequestException
	 */
	@Override
	public List<ParamType> getAllParametersPreparable() throws AbortedRequestException, FailedRequestException
	{
		// Declares only AbortedRequestException and FailedRequestException, the same as the
		// connection call it forwards to.
		return m_attributeMgrCnx. getAllParametersPreparable();
	}
	
	@Override
	public List<ParamType> getAllParametersQueueable() throws AbortedRequestException, FailedRequestException
	{
		return m_attributeMgrCnx.getAllParametersQueueable();
	}
	
	@Override
	public Map<Integer, String> getTranslatedParamTypes(Locale locale) throws Exception
	{
		return m_attributeMgrCnx.getTranslatedParamTypes(locale);
	}
	
	@Override
	public void saveParkCurrencyCode(Park park, Integer currency) throws Exception
	{
		// Forwards to saveParkCurrency on the connection, passing the Park object and the integer
		// currency unchanged.
		m_attributeMgrCnx.saveParkCurrency(park, currency);
	}
	
	@Override
	public Integer getParkCurrencyCode(Integer parkId) throws Exception
	{
		return m_attributeMgrCnx.getParkCurrencyCode(parkId);
	}
	
	@Override
	public void saveParkCountry(Integer parkId, String country) throws Exception
	{
		m_attributeMgrCnx.saveParkCountry(parkId, country);
	}
	
	@Override
	public void setParkSendSSS(Integer parkId, Boolean activate) throws Exception
	{
		m_attributeMgrCnx.setParkSendSSS(parkId, activate);
	}
	
	@Override
	public String getParkCountry(Integer parkId) throws Exception
	{
		return m_attributeMgrCnx.getParkCountry(parkId);
	}
	
	@Override
	public void saveParkCityCode(Park park, String city) throws Exception
	{
		m_attributeMgrCnx.saveParkCityCode(park, city);
	}
	
	@Override
	public Object[] getTimeZoneStatus(String timezoneVersion) throws RemoteException, Exception
	{
		// The untyped Object array from the connection is returned as is, so callers must know its
		// layout.
		return m_attributeMgrCnx.getTimeZoneStatus(timezoneVersion);
	}
		
	@Override
	public void saveParkTimeZoneVersion(Park park, String timezoneVersion, FileCapsule timezoneDefinitions) throws Exception
	{
		// The timezone version string and the FileCapsule of definitions are passed together in
		// one call for the park.
		m_attributeMgrCnx.saveParkTimeZoneVersion(park, timezoneVersion, timezoneDefinitions);
	}
	
	@Override
	public String getParkCityCode(Integer parkId) throws Exception
	{
		return m_attributeMgrCnx.getParkCityCode(parkId);
	}
	
	@Override
	public Boolean isRCSConnected() throws Exception
	{
		return m_attributeMgrCnx.isRCSConnected();
	}
	
	@Override
	public Map<Integer, TimeShift> getTimeShifts() throws Exception
	{
		return m_attributeMgrCnx.getTimeShifts();
	}
	
	
	@Override
	public String getServerTimeZoneID() throws Exception
	{
		return m_attributeMgrCnx.getServerTimeZoneID();
	}
	
	@Override
	public void saveTimeShift(TimeShift timeshiftOfPark) throws Exception, OldDataException
	{
		// An OldDataException from the connection reaches the caller unchanged.
		m_attributeMgrCnx.saveTimeShift(timeshiftOfPark);
	}
	
	
	
	@Override
	public void shutDown()
	{
		// The connection is disposed only inside this check. After the first call clears the
		// listener, a repeated shutDown does nothing.
		if(m_listener != null)
		{
			// The listener is removed before the connection is disposed, so the removal still runs
			// against a live connection.
			m_attributeMgrCnx.removeEventListener(m_listener);
			m_listener = null;
			m_attributeMgrCnx.dispose();
		}
	}
	
	@Override
	public Boolean isMemberAutoCreationActivated(Integer parkId) throws AbortedRequestException, FailedRequestException
	{
		// The interface speaks of member auto-creation, but the value read here is the
		// connection's park auto-creation flag for the given park id.
		return m_attributeMgrCnx.isParkAutoCreationActivated(parkId);
	}
	
	@Override
	public Boolean isParkSendSSS(Integer parkId) throws Exception
	{
		return m_attributeMgrCnx.isParkSendSSS(parkId);
	}
	
	@Override
	public void activateMemberAutoCreation(Integer parkId, boolean activation) throws Exception
	{
		// Writes the same per-park auto-creation flag that isMemberAutoCreationActivated reads.
		m_attributeMgrCnx.setParkAutoCreationActivated(parkId, activation);
	}
	
	@Override
	public Map<Integer, Boolean> getParkAutoCreationModesMap() throws AbortedRequestException, FailedRequestException
	{
		return m_attributeMgrCnx.getParkAutoCreationModesMap();
	}
	
	@Override
	public Integer getMaxConnectedClientForPark(Integer parkId) throws AbortedRequestException, FailedRequestException
	{
		// Declares only AbortedRequestException and FailedRequestException, as the connection call
		// does.
		return m_attributeMgrCnx.getMaxConnectedClientForPark(parkId);
	}
	
	@Override
	public void setMaxConnectedClientForPark(Integer parkId, Integer maxConnectedClients) throws Exception
	{
		m_attributeMgrCnx.setMaxConnectedClientForPark(parkId, maxConnectedClients);
	}
	
	
	@Override
	public Map<Integer, Integer> getParkPaymentmeansMap() throws Exception
	{
		return m_attributeMgrCnx.getParkPaymentmeansMap();
	}
	
	@Override
	public Integer getParkPaymentmeans(Integer parkId) throws Exception
	{
		return m_attributeMgrCnx.getParkPaymentmeans(parkId);
	}
	
	@Override
	public Map<Integer, Integer> getFinancialParkOptionsMap() throws Exception
	{
		return m_attributeMgrCnx.getFinancialParkOptionsMap();
	}
	
	@Override
	public Integer getFinancialParkOption(Integer parkId) throws Exception
	{
		// Forwards to getFinancialParkOptions (plural) and returns its integer value for the park
		// unchanged.
		return m_attributeMgrCnx.getFinancialParkOptions(parkId);
	}
	
	@Override
	public void saveFinancialParkOption(Integer parkId, Integer options) throws Exception
	{
		m_attributeMgrCnx.saveFinancialParkOption(parkId, options);
	}
	
	@Override
	public void saveParkPaymentmeans(Integer parkId, Integer paymentmeans) throws Exception
	{
		m_attributeMgrCnx.saveParkPaymentmeans(parkId, paymentmeans);
	}
	
	@Override
	public String[] getAllParamAttrs() throws AbortedRequestException, Exception
	{
		return m_attributeMgrCnx.getAllParamAttrs();
	}
	
	@Override
	public String getParkTimeZoneVersion(Integer parkId) throws Exception
	{
		return m_attributeMgrCnx.getParkTimeZoneVersion(parkId);
	}
	
	@Override
	public String getParkTimeZoneName(Integer parkId) throws Exception
	{
		return m_attributeMgrCnx.getParkTimeZoneName(parkId);
	}
	
	@Override
	public Set<String> getTimeZoneNames(Park park) throws Exception
	{
		return m_attributeMgrCnx.getTimeZoneNames(park);
	}
	
	@Override
	public boolean isTBased(Device device) throws Exception
	{
		// The Device goes to the connection as is, and its boolean answer is returned directly.
		return m_attributeMgrCnx.isTBased(device);
	}

	@Override
	public void debugBlackListManualOperation(int userId, boolean isAddition) throws Exception
	{
		// Passes the user id and the add-or-remove flag on to the connection.
		m_attributeMgrCnx.debugBlackListManualOperation(userId,isAddition);
	}
	
	@Override
	public boolean isBlackListActivated() throws Exception
	{
		return m_attributeMgrCnx.isBlackListActivated();
	}
	
	@Override
	public Integer getNumberOfConfigSendRetriesForPark(Integer parkId) throws Exception
	{
		return m_attributeMgrCnx.getNumberOfConfigSendRetriesForPark(parkId);
	}
	
	@Override
	public void setNumberOfConfigSendRetriesForPark(Integer parkId, Integer numberOfRetries) throws Exception
	{
		// Stores the retry count for the park through the connection. No range check is done on
		// numberOfRetries here.
		m_attributeMgrCnx.setNumberOfConfigSendRetriesForPark(parkId, numberOfRetries);
	}
}
