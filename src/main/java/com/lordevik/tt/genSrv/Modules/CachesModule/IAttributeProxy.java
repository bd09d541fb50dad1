/*
 * Declares the operations through which the cache module reaches attribute data. These cover bulk
 * maps keyed by id, per-park settings in get and save pairs, translated group and parameter
 * labels, time zone data and a device attribute listener hook. Every method except
 * setDeviceAttributeListener and shutDown declares checked exceptions, so callers must handle
 * Exception or the narrower AbortedRequestException and FailedRequestException. Several maps and
 * lists are raw types, so their element types are fixed by the implementation rather than checked
 * by the compiler.
 */
package com.lordevik.tt.genSrv.Modules.CachesModule;

import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.callbacks.attributesCallbacks.DeviceAttributeEventListener;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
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

/**
 * 
 * This proxy is used to abstract the attribute method invocations.
 *
 */
public interface IAttributeProxy {
	

	public void setDeviceAttributeListener(DeviceAttributeEventListener deviceAttributeListener);
	
	public void shutDown();
		
	/**
	 * A raw Map, so callers must cast keys and values themselves, and a wrong cast fails only at
	 * run time. The same applies to the other raw Map returns.
	 */
	public Map getParkPaymentmeansMap() throws Exception;
	
	public Map getFinancialParkOptionsMap() throws Exception;
	
	public String getServerTimeZoneID() throws Exception;
	
	public Map getTimeShifts() throws Exception;

	public Map getParkCurrencyMap() throws Exception;
	
	public Map<Integer, IAttributes> getAttributesMap(String attrClass) throws Exception;
	
	public Map<Integer, String> getNetworkTypeIdToLabelMap() throws Exception;
	
	/**
	 * Only the two request exceptions are declared here, while the matching setter declares
	 * Exception, so only this read lets callers catch failures specifically.
	 */
	public Map<Integer, Boolean> getParkAutoCreationModesMap() throws AbortedRequestException, FailedRequestException;
	
	public void activateMemberAutoCreation(Integer parkId, boolean autoCreation) throws Exception;
	
	public Boolean isMemberAutoCreationActivated(Integer parkId) throws AbortedRequestException, FailedRequestException;
	
	/**
	 * Accepts a List of any IAttributes subtype, which is wider than the List<IAttributes> taken
	 * by IGlobalCache.changeAttributes. OldDataException is declared alongside Exception.
	 */
	public void changeAttributes (Member m, List<? extends IAttributes> attributes, boolean isNewMember) throws Exception, OldDataException;
	
	/**
	 * Users-group translations come back as raw Maps and card groups as CardTypes. Each exists in
	 * a by-Park and a by-tree-description overload.
	 */
	public Map getTranslatedUsersGroups(Locale locale, Park park) throws Exception ;

	public CardTypes getTranslatedCardsGroups(Locale locale, String treeDesc) throws Exception ;
	
	public Map getTranslatedUsersGroups(Locale locale, String treeDesc) throws Exception ;

	/**
	 * Returns a raw List built from the given attribute class names.
	 */
	public List addMemberAttributes(Member m,List<String> attributes) throws Exception ;
	
	public void setTranslatedCardsGroups(Locale locale, String treeDesc, CardTypes cardsgroups) throws Exception ;

	/**
	 * Both translation setters take a tree description only; there is no by-Park setter.
	 */
	public void setTranslatedUsersGroups(Locale locale, String treeDesc, Map<Integer, String> hashmap) throws Exception ;

	public List<ParamType> getDownloadingParamTypes() throws Exception ;

	public CardTypes getTranslatedCardsGroups(Locale locale, Park park) throws Exception ;

	public Map getTranslatedParamTypes(Locale locale) throws Exception ;
	

	/**
	 * The currency code is saved with a Park but read back by park id. The city code and time zone
	 * version follow the same pattern.
	 */
	public void saveParkCurrencyCode(Park park, Integer currencyCode) throws Exception ;

	public Integer getParkCurrencyCode(Integer parkId) throws Exception;

	public void saveParkCountry(Integer parkId, String countryCode) throws Exception;

	public String getParkCountry(Integer parkId) throws Exception;

	/**
	 * The send flag is a boxed Boolean, so isParkSendSSS may hand back null, which callers must
	 * not unbox blindly.
	 */
	public void setParkSendSSS(Integer parkId, Boolean sendSSS) throws Exception;

	public Boolean isParkSendSSS(Integer parkId) throws Exception;

	public Boolean isRCSConnected() throws Exception;
	
	public Integer getParkPaymentmeans(Integer parkId) throws Exception ;
	
	public Integer getFinancialParkOption(Integer parkId) throws Exception ;
	
	public void saveFinancialParkOption(Integer parkId, Integer financialOptions) throws Exception ;
	
	public void saveParkPaymentmeans(Integer parkId, Integer financialOptions) throws Exception ;

	public void saveTimeShift(TimeShift t2u) throws Exception ;

	/**
	 * Only the two request exceptions are declared here, while the setter below declares
	 * Exception.
	 */
	public Integer getMaxConnectedClientForPark(Integer parkId) throws AbortedRequestException, FailedRequestException;
	
	public void setMaxConnectedClientForPark(Integer parkId, Integer maxClients) throws Exception;
	
	/**
	 * The preparable and queueable parameter lists are separate calls, each returning typed
	 * ParamType lists.
	 */
	public List<ParamType> getAllParametersPreparable() throws AbortedRequestException, FailedRequestException;
	
	public List<ParamType> getAllParametersQueueable() throws AbortedRequestException, FailedRequestException;

	public void saveParkCityCode(Park park, String cityCode) throws Exception;

	public String getParkCityCode(Integer parkId) throws Exception;
	
	public String getParkTimeZoneVersion(Integer parkId) throws Exception;

	public String getParkTimeZoneName(Integer parkId) throws Exception;
	
	/**
	 * Takes a whole Park rather than an id and returns a Set, so names come back without
	 * duplicates.
	 */
	public Set<String> getTimeZoneNames(Park park) throws Exception;

	/**
	 * A FileCapsule travels with the time zone name when saving.
	 */
	public void saveParkTimeZoneVersion(Park park, String timeZone, FileCapsule fileCapsule) throws Exception;

	/**
	 * An untyped Object array whose layout is not fixed here. RemoteException is listed next to
	 * Exception, which already covers it.
	 */
	public Object[] getTimeZoneStatus(String timeZoneName) throws RemoteException, Exception;

	public String[] getAllParamAttrs() throws AbortedRequestException, Exception;

	/**
	 * Takes the Device itself rather than an id.
	 */
	public boolean isTBased(Device silverDevice) throws Exception;
	
	/**
	 * Takes an int user and a flag. isBlackListActivated below reads the resulting state.
	 */
	public void debugBlackListManualOperation(int user, boolean activate) throws Exception;


	public boolean isBlackListActivated() throws Exception;
	
	/**
	 * The config send retries count comes as a boxed get and set pair per park id.
	 */
	public Integer getNumberOfConfigSendRetriesForPark(Integer parkId) throws Exception;
	
	public void setNumberOfConfigSendRetriesForPark(Integer parkId, Integer numberOfRetries) throws Exception;
	

}
