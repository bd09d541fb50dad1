package com.lordevik.tt.genSrv.Modules.CachesModule;

import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.TimeShift;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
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

/**
 * A single cache shared by everyone for trees, parks, devices, attributes and translations;
 * subclasses provide the storage and the remote calls.
 */
public abstract class AbstractGlobalCache {

    /**
     * The base class always returns null; callers must get the instance from a subclass or handle
     * a null result.
     */
    public static AbstractGlobalCache getInstance() throws Exception{return (AbstractGlobalCache)null;}

    /**
     * Does nothing here; a subclass that keeps resources has to provide its own shutdown.
     */
    public static void shutDown(){}

    public abstract String getLabel(DefaultParkMember dpm);

    /**
     * Looks a member up by tree, type and node name; the path-based overload below finds it by
     * path instead.
     */
    public abstract Member getMember (final String treeName, final Class<? extends Member> type, final String nodeName);
    public abstract Member getMember (final String treeName, final String path);
    public abstract Device getDevice (final String path);
    public abstract Park getParkForMember(final Member member);
    /**
     * Takes a park index, not a member, to find the park.
     */
    public abstract Park getParkForMember(final int parkIndex);
    public abstract List<Park> getParks();
    public abstract Collection<Device> getDevicesOfMember(final Member member);
    /**
     * Tree changes may fail in the tree handler or be aborted, and callers must handle both
     * exceptions.
     */
    public abstract void addMember(final String treeName, final Member parent, final Member child) throws TreeHandlerException, AbortedRequestException;
    public abstract Member createMember(final String treeName,final Class<? extends Member> type ) throws TreeHandlerException, AbortedRequestException;
    public abstract void removeMember(final String treeName, final Member member) throws TreeHandlerException, AbortedRequestException;
    public abstract void changeMember(final String treeName, final Member member) throws TreeHandlerException, AbortedRequestException;
    public abstract void moveMember(final String treeName, final Member member, final Member newparent) throws TreeHandlerException, AbortedRequestException;
    public abstract DefaultTreeNode getTree(final String treeName);

    public abstract DefaultTreeNode getNode(final Integer id, final String treeName);
    public abstract List<Class<? extends Member>> getAllowedChildrenList(final String treeName,final Class<? extends Member> type);

    // Auto-creation
    public abstract Boolean isMemberAutoCreationActivated(final Integer parkId) throws AbortedRequestException, FailedRequestException;
    public abstract void activateMemberAutoCreation(final Integer parkId, boolean active) throws Exception;

    public abstract Map<Integer, Boolean> getParkAutoCreationModesMap () throws AbortedRequestException, FailedRequestException;

    /**
     * Event callbacks for tree nodes, each receiving the new node together with its previous
     * state.
     */
    public abstract void nodeForbidden(IExTreeNode node, IExTreeNode oldNode);
    public abstract void nodeDeleted(IExTreeNode node, IExTreeNode oldNode);
    public abstract void nodeAdded(IExTreeNode node, IExTreeNode oldNode);
    /**
     * A move passes three nodes: the node, its old state and its new state.
     */
    public abstract void nodeMoved(IExTreeNode node, IExTreeNode oldNode, IExTreeNode oldNewNode);
    public abstract void nodeChanged(IExTreeNode node, IExTreeNode oldNode, IExTreeNode newNode);
    /**
     * Receives how many PDs are still authorized.
     */
    public abstract void remainAuthorizedPDNumber(final int numberOfAuthorizedPD);
    public abstract void nodeGlobal(final String updateType);


    // LISTENERS RELATED METHODS
    public abstract void addTreeNodeEventListener(ICacheListener listener);
    /**
     * Undoes addTreeNodeEventListener despite the different name.
     */
    public abstract void removeNodeEventListener(ICacheListener listener);

    // ATTRIBUTES RELATED METHODS
    public abstract Map<Integer, IAttributes> getAttributesMap(final String attributeName) throws Exception;
    public abstract IAttributes getAttributes(Member member, String attributeName) throws Exception;
    public abstract List<IAttributes> getAttributes(Member member, List<String> attributesName) throws Exception;
    /**
     * The flag decides whether the changes are also sent to the RCA.
     */
    public abstract void changeAttributes(final Member member, final List<IAttributes> toChange, final boolean sendToRca) throws Exception;
    public abstract List<IAttributes> addMemberAttributes(final Member member, final List<String> attributeNameList) throws Exception;

    public abstract List<String> getNetworkTypeList() throws Exception;


    // ADDITIONAL USEFULL METHODS
    public abstract Map<Integer,String> getNetworkTypeIdToLabelMap();
    public abstract Map<String, Integer> getNetworkTypeLabelToIdMap();
    public abstract String getTarifTypeForMember(Member m);

    public abstract String getCurrencyForDevice(Device d);
    public abstract TimeZone getTimeZoneForDevice(Device d);
    /**
     * Takes a raw device id, not a Device object like the two methods above.
     */
    public abstract PKFCurrency getPkfCurrencyForDevice(int deviceID);

    /**
     * Return the network address of a member
     * @param m the member
     * @return network address
     */
    public abstract String getAdressForMember(Member m);
    /**
     * Returns a primitive value, so a member with no known state still yields true or false.
     */
    public abstract boolean getConnectionStateForMember(Member m);

    public abstract boolean getBlacklistedStateForMember(Member m);

    public abstract String getAlphaNumericCodeForMember(Member member);

    /**
     * Return a Map containing translated user's groups in given park for specified language.
     * @param locale the language to translate into
     * @param parkRootRcsName the name identifying the park
     * @return a map having {RCSID, translated label} as the (key, value) pair
     * @throws Exception if one occurs
     */
    public abstract Map<Integer,String> getTranslatedUsersGroups( Locale locale, String parkRootRcsName ) throws Exception;
    /**
     * Same lookup as above, but takes a Park object instead of its root RCS name.
     */
    public abstract Map<Integer,String> getTranslatedUsersGroups( final Locale locale, final Park park ) throws Exception;

    /**
     * Return a CardTypes object containing translated cards groups in given park for specified language.
     * @param locale the language to translate into
     * @param parkRootRcsName the name identifying the park
     * @return the translated card types
     * @throws Exception if one occurs
     */
    public abstract CardTypes getTranslatedCardsGroups( final Locale locale, final String parkRootRcsName ) throws Exception;
    public abstract CardTypes getTranslatedCardsGroups( final Locale locale, final Park park ) throws Exception;

    /**
     * Save translated labels in given park for specified language. 
     * @param locale the language to translate into
     * @param parkRootRcsName the name identifying the park
     * @param translationMap a map having {RCSID, translated label} as the (key, value) pair
     * @throws Exception if one occurs
     */
    public abstract void setTranslatedUsersGroups( final Locale locale, final String parkRootRcsName,
            final Map<Integer,String> translationMap ) throws Exception;
    /**
     * Translations of card groups are saved as a whole CardTypes object, not as a map.
     */
    public abstract void setTranslatedCardsGroups( final Locale locale, final String parkRootRcsName,
            final CardTypes translationCardTypes ) throws Exception;

    public abstract List<ParamType> getDownloadingParamTypes()throws Exception;
    public abstract  Map<Integer, String> getTranslatedParamTypes(final Locale locale)throws Exception;

    public abstract void saveParkCurrencyCode(final Park park, final Integer rcsID)throws Exception;
    /**
     * Uses the park's RCS id, while the save method takes a Park object.
     */
    public abstract Integer getParkCurrencyCode(final Integer parkRcsID)throws Exception;

    public abstract Boolean isRCSConnected() throws Exception;
    
    public abstract Map<Integer,TimeShift> getTimeShifts() throws Exception;

    public abstract String getServerTimeZoneID() throws Exception;

    public abstract void saveTimeShift(final TimeShift timeShift) throws Exception;

    /**
     * The base class always returns null.
     */
    public static IFdp getFDPfromUserFdp(){return null;}

    // get the payment means of the park
    public abstract Integer getParkPaymentmeans(final Integer RCSID) throws Exception;

    // Option Financial Park
    public abstract Integer getFinancialParkOption(final Integer RCSID) throws Exception;

    // save the financial park option
    public abstract void saveFinancialParkOption(final Integer RCSID, final Integer rcsStrID) throws Exception;

    // save the payment means of the park
    public abstract void saveParkPaymentmeans(final Integer RCSID, final Integer paymentmeansRCSID) throws Exception;
    
    /**
     * Ask for the ICacheField for the specified device
     * @param devId a device identifier
     * @return the cache field corresponding to the specified device
     */
    public abstract ICacheFields getFieldsForDevice( final Integer devId );

    /**
     * Reset the fields of the specified device.
     */
    public abstract void updateFieldsForDevice( final Integer devId );

    /**
     * Removes the fields of the specified device from cache
     * @param devId a device identifier
     */
    public abstract void deleteFieldsForMember(Integer devId);
}
