/*
 * Declares the cache other services use: member and tree lookups by tree description, member
 * edits, per-park settings, attribute reads and writes, translations, time shifts, edition tokens,
 * per-device cached fields and logging. Lookups, event methods and listener registration declare
 * no checked exceptions, while edits, attribute calls and most settings calls do, so only those
 * report failure through the signature. Its node event methods take the same arguments, in the
 * same order, that CacheNodeEventListener forwards.
 */
package com.lordevik.tt.genSrv.Modules.CachesModule;

import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.EditionTokenEventFilter;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.IEditionTokenEventListener;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShift;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.TreeManager.EditionToken;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

public interface IGlobalCache {
    
    public String getLabel (DefaultParkMember n);
    
	/**
	 * This overload narrows the search by member class and a string id, while the next takes the
	 * id alone.
	 */
	public Member getMember(String treeDesc, Class<? extends Member> memberClass, String id);

    public Member getMember(String treeDesc, String id);
    
    /**
     * Devices are found here by a String id, but getPkfCurrencyForDevice and getFieldsForDevice
     * take numeric ids.
     */
    public Device getDevice (String uniqueSilverId);
    
    public Park getParkForMember (Member m);
    
    /**
     * An int child member id is the alternative to passing a Member.
     */
    public Park getParkForMember (int childMemberId);
    
    public List<Park> getParks ();
    
    public Collection<Device> getDevicesOfMember (Member memberParent);

    /**
     * Every tree edit below declares TreeHandlerException and AbortedRequestException, so callers
     * must handle both.
     */
    public void addMember(String treeDescription, Member memberparent, Member memberChild) throws TreeHandlerException, AbortedRequestException;
    
    /**
     * Given a class rather than an instance, it returns the created Member.
     */
    public Member createMember(String treeDescription, Class<? extends Member> memberClass) throws TreeHandlerException, AbortedRequestException;
    
    public void removeMember(String treeDescription, Member member) throws TreeHandlerException, AbortedRequestException;
    
    public void changeMember(String treeDescription, Member member) throws TreeHandlerException, AbortedRequestException;
    
    /**
     * As in addMember, the parent argument comes before the member being placed.
     */
    public void moveMember(String treeDescription, Member newParent, Member member) throws TreeHandlerException, AbortedRequestException;
    
    public DefaultTreeNode getTree(String treeDesc);

    /**
     * The node id is a boxed Integer, while getParkForMember takes a primitive int.
     */
    public DefaultTreeNode getNode(Integer id, String treeDesc);
    
    public List<Class <? extends Member>> getAllowedChildrenList(String treeDesc, Class <? extends Member> memberType);
    
    /**
     * tells whether member auto creation is activated
     * @param parkId for specific parkId
     * @return the auto creation mode of the park
     */
    public Boolean isMemberAutoCreationActivated(Integer parkId) throws AbortedRequestException, FailedRequestException;
    
    /**
     * sets the member auto creation mode
     * @param parkId for specific parkId
     * @param autoCreation a boolean of auto creation 
     */
    public void activateMemberAutoCreation(Integer parkId, boolean autoCreation) throws Exception;
    
    /**
     * gives the map of modes
     * @return a map of parkId associated with their autocreation mode
     */
    public Map<Integer, Boolean> getParkAutoCreationModesMap() throws AbortedRequestException, FailedRequestException;
	
    /**
     * Unlike ICacheListener's nodeAdded and nodeMoved, these event methods carry no index
     * argument.
     */
    public void nodeForbidden(IExTreeNode forbiddenTreeNode, IExTreeNode parentNode);
    
    public void nodeDeleted(IExTreeNode deletedTreeNode, IExTreeNode parentTreeNode);
    
    public void nodeAdded(IExTreeNode addedTreeNode, IExTreeNode parentTreeNode);
    
    public void nodeMoved(IExTreeNode movedTreeNode, IExTreeNode oldParentTreeNode, IExTreeNode newParentTreeNode);
    
    public void nodeChanged(IExTreeNode newTreeNode, IExTreeNode oldTreeNode, IExTreeNode parentTreeNode);
    
    public void remainAuthorizedPDNumber(int pdNumber);
    
    public void nodeGlobal(String treeDesc);
    
    /**
     * Tree node listeners register here without a filter, while edition mode listeners register
     * separately with an EditionTokenEventFilter.
     */
    public void addTreeNodeEventListener(ICacheListener l);
    
    public void removeNodeEventListener(ICacheListener l);
    
    public void setEditionModeEventListener(IEditionTokenEventListener l, EditionTokenEventFilter f);
    
    public void removeEditionModeEventListener(IEditionTokenEventListener l);
    
    /**
     * The result is keyed by Integer, matching IAttributeProxy.getAttributesMap.
     */
    public Map<Integer, IAttributes> getAttributesMap(String attrClass) throws Exception;
    
    public IAttributes getAttributes(Member m, String attrClass) throws Exception;
    
    public List<IAttributes> getAttributes(Member m, List<String> attrClasses) throws Exception;

    /**
     * Takes exactly List<IAttributes>, narrower than the wildcard list accepted by
     * IAttributeProxy.changeAttributes. OldDataException is declared alongside Exception.
     */
    public void changeAttributes (Member m, List<IAttributes> attributes, boolean isNewMember) throws Exception, OldDataException;

    public List<IAttributes> addMemberAttributes(Member m,List<String> attributes) throws Exception;

    
    /**
	 * This method is used to get the network types. 
	 * 
	 * @return The list of network types
	 */
	public List<String> getNetworkTypeList() throws Exception;
	
	/**
	 * This method is used to get the network types.   
	 * @return map with the network ID as index and the Description as value
	 */
	public Map<Integer, String> getNetworkTypeIdToLabelMap() ;
	
	/**
	 * This method is used to get the network types.   
	 * @return map with the Description as key and the network ID as value
	 */
    public Map<String, Integer> getNetworkTypeLabelToIdMap() ;
	
	/**
	 * Per-member and per-device lookups here declare no checked exceptions.
	 */
	public String getTarifTypeForMember(Member m);
	
	public String getCurrencyForDevice(Device d);
	
	public TimeZone getTimeZoneForDevice(Device d);
	
    /**
     * Takes an int device id rather than a Device.
     */
    public PKFCurrency getPkfCurrencyForDevice(int deviceID);
    
    public String getAdressForMember(Member m);
    
    public String getAlphaNumericCodeForMember(Member m);
    
    /**
     * Users groups come back as an Integer-to-String map and card groups as CardTypes, each
     * available by tree description or by Park.
     */
    public Map<Integer, String> getTranslatedUsersGroups(Locale locale, String treeDesc) throws Exception;
    
    public Map<Integer, String> getTranslatedUsersGroups(Locale locale,Park p) throws Exception;
    
    public CardTypes getTranslatedCardsGroups(Locale locale, String treeDesc) throws Exception;

	public CardTypes getTranslatedCardsGroups(Locale locale, Park p) throws Exception;

	/**
	 * Both setters accept a tree description only.
	 */
	public void setTranslatedUsersGroups(Locale locale, String treeDesc, Map<Integer, String> hashmap) throws Exception;
	public void setTranslatedCardsGroups(Locale locale, String treeDesc, CardTypes cardsgroups) throws Exception;

	public List<ParamType> getDownloadingParamTypes() throws Exception;
	
	public Map<Integer, String> getTranslatedParamTypes(Locale locale) throws Exception;

	/**
	 * The currency code is saved with a Park, while country and send flag are saved and read by
	 * park id.
	 */
	public void saveParkCurrencyCode(Park park, Integer currencyCode) throws Exception;

	public String getParkCountry(Integer parkId) throws Exception;

	public Boolean isParkSendSSS(Integer parkId) throws Exception;

	public void saveParkCountry(Integer parkId, String countryCode) throws Exception;

	public void setParkSendSSS(Integer parkId, Boolean sendSSS) throws Exception;

	/**
	 * Gets the currency code for the given park
	 * 
	 * @return the currency code for the given park
	 */
	public Integer getParkCurrencyCode(Integer parkId) throws Exception;
	
	/**
	 * A boxed Boolean, so the value can be null and should not be unboxed blindly.
	 */
	public Boolean isRCSConnected() throws Exception;
	
    public Map<Integer, TimeShift> getTimeShifts() throws Exception;
    
    public String  getServerTimeZoneID() throws Exception;
    /**
     * Saving a time shift may also raise OldDataException.
     */
    public void saveTimeShift(TimeShift t)  throws Exception, OldDataException;

	/**
	 * Named saveCityCode here, while the proxy's counterpart is saveParkCityCode. Reading back
	 * goes through getParkCityCode by id.
	 */
	public void saveCityCode(Park park, String cityCode) throws Exception;

	public String getParkCityCode(Integer parkId) throws Exception;
	
	/**
	 * Payment means and financial option each have a plain getter and a FromServer variant, both
	 * keyed by park id.
	 */
	public Integer getParkPaymentmeans(Integer parkId) throws Exception;
	public Integer getParkPaymentmeansFromServer(Integer parkId) throws Exception;
	
	
	public Integer getFinancialParkOption(Integer parkId) throws Exception;
	public Integer getFinancialParkOptionFromServer(Integer parkId) throws Exception;
	
	public void saveFinancialParkOption (Integer parkId, Integer financialOptions) throws Exception;
	
	/**
	 * The value parameter is named financialOptions here too, so the two save methods are told
	 * apart only by their names.
	 */
	public void saveParkPaymentmeans (Integer parkId, Integer financialOptions)  throws Exception;
	
	/**
	 * A ConcurrentLinkedQueue has weakly consistent iterators, so a caller can walk it while
	 * tokens are added without a ConcurrentModificationException.
	 */
	public ConcurrentLinkedQueue<EditionToken> getEditionTokensList(String treeID) throws Exception;
	
	/**
	 * A token is taken as an EditionToken object but freed with two Strings: a filter and a token.
	 */
	public void takeEditionToken(String treeID, EditionToken editionToken) throws Exception, OldDataException;

	public void freeEditionMode (String filter, String editionToken) throws Exception, OldDataException;
	
	/**
	 * Fields are fetched and updated by unique device id but deleted by member id.
	 */
	public ICacheFields getFieldsForDevice(Integer uniqueDeviceId);
	
	public void updateFieldsForDevice(Integer uniqueDeviceId);
	
	public void deleteFieldsForMember(Integer memberId);

	/**
	 * Both debug overloads take a LogLevel and the calling object, one carrying a message and the
	 * other an exception.
	 */
	public void debug(String message, LogLevel level, Object from);
	
	public void debug(Exception e, LogLevel level, Object from);


}
