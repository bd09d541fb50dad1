package com.lordevik.tt.genSrv.Services.AttributeManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.ParkStaticParameters.BadTimeZoneVersionException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.history.AttributeHistoryEvent;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ParamType;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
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
import com.lordevik.tt.genSrv.tools.Common.Wgs84Position;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * <p>Title: IAttributeManager</p>
 * <p>Description: Parking/AttributeManager interface.</p>
 */
public interface IAttributeManager
    extends Remote
{
	/** name of the service for the parking server */
    static final String ID_SERVICE = "AttributeManager";
    /** default instance id of an Attribute manager */
    static final String DEFAULT_INSTANCE = "";

    /**
     * <p>Fires an event on the remote dispatcher.</p>
     * @param rwevt
     * @throws java.rmi.RemoteException
     */
    public abstract void fireEvent(DispatchableEvent rwevt)
    throws RemoteException;

    /**
     * Returns the proxy of the dispatcher that fireEvent sends events through.
     */
    public abstract IRemoteEventDispatcherProxy getDispatcherProxy()
    throws RemoteException;

    /**
     * <p>Provides attributes information for the specified member.</p>
     *
     * @param device
     * @param attrName
     * @param clientId
     * @return the attributes associated with the member
     */
    public IAttributes getAttributes(Member device, String attrName, CallbackId clientId)
    throws RemoteException;

    /**
     * <p>Provides attributes information for the specified server dedicated id.</p>
     *
     * @param uniqueDeviceId ServerDedicatedId to retrieve
     * @return the attributes associated with the id
     * @throws RemoteException
     */
    public IAttributes getAttributes(Integer uniqueDeviceId, String attrName, CallbackId clientId)
    throws RemoteException;

    /**
     * <p>Provides the complete attribute map for the specified attribute name.</p>
     *
     * @param attrName -
     * @return the attributes associated with the attribute name
     */
    public Map<Integer, IAttributes> getAttributesMap(String attrName, CallbackId clientId)
    throws RemoteException;

    /**
     * <p>Provides attributes information for the specified member.</p>
     *
     * @param device
     * @param attrName
     * @return the attributes associated with the member
     */
    public List<IAttributes> getAttributes(Member device, List<String> attrName, CallbackId clientId)
    throws RemoteException;

    /**
     * <p>Provides attributes information for specified members.</p>
     *
     * @param devices
     * @param attrName
     * @param clientId
     * @return attributes associated with the members
     */
    public List<IAttributes> getAttributes(List<Member> devices, List<String> attrName, CallbackId clientId)
    throws RemoteException;

    /**
     * <p>Changes attributes information for the specified member according the list of
     * new attr.</p>
     * 
     * @param device
     * @param attributes
     * @param addOldDataCheck
     * @param callbackId
     * @throws RemoteException
     * @throws Exception
     * @throws OldDataException
     */
    public void changeAttributes(Member device, List<? extends IAttributes> attributes, boolean addOldDataCheck, CallbackId callbackId)
    throws RemoteException, Exception, OldDataException;

    /**
     * <p>Add the specified attributes to the member and returns them in a list.</p>
     * 
     * @param device
     * @param attrNames
     * @param clientId
     * @return List<IAttributes>
     * @throws RemoteException
     * @throws OldDataException
     */
    public List<IAttributes> addMemberAttributes(Member device, List<String> attrNames, CallbackId clientId)
    throws RemoteException, OldDataException;

    /**
     * <p>Update the attributes of the member and returns them in a list.</p>
     * 
     * @param device
     * @param attrNames
     * @param clientId
     * @return List<IAttributes>
     * @throws RemoteException
     * @throws OldDataException
     */
    public List<IAttributes> updateMemberAttributes(Member device, List<String> attrNames, CallbackId clientId)
    throws RemoteException, OldDataException;

    /**
     * <p>Updates the F6 reading version of a device.</p>
     *
     * @param f6Version F6 reading version to update
     * @throws FailedRequestException
     */
    public void updateF6Version(F6VersionObject f6Version)
    throws FailedRequestException, RemoteException;

    /**
     * <p>Updates the UID of a device.</p>
     *
     * @param deviceId Identity of the device to update
     * @param uid      The new Uid of the device.
     * @throws FailedRequestException
     */
    public void updateUid(PkgDeviceId deviceId, String uid)
    throws FailedRequestException, RemoteException;

    /**
     * <p>Updates the bitmap of a device.</p>
     * 
     * @param bitmapObject fresh bitmap
     * @throws FailedRequestException
     */
    public void updateBitmap(BitmapObject bitmapObject)
    throws FailedRequestException, RemoteException;
    
    /**
     * <p>Updates the bitmap of a device.</p>
     * 
     * @param bitmapObject fresh bitmap
     * @throws FailedRequestException
     */
    public void updateBitmapNbUser(BitmapObjectNbUser bitmapObject)
    throws FailedRequestException, RemoteException;

    /**
     * <p>Updates the info data of a device.</p>
     * @param deviceInfos
     * @throws FailedRequestException
     */
    public void updateDeviceInfo(IDeviceInfos deviceInfos)
    throws FailedRequestException, RemoteException;

    /**
     * <p>Updates the Alphanumeric code of a device.</p>
     * @param deviceId
     * @param alphanumericCode
     */
    public void updateDeviceAlphanumericCode(IDeviceId deviceId, String alphanumericCode)
    throws RemoteException;

    /**
     * <p>Updates the Position of a device.</p>
     * @param deviceId
     * @param position
     */
    public void updateDevicePosition(IDeviceId deviceId, Wgs84Position position)
    throws RemoteException;

    /**
     * <p>Updates the Timezone of a device (both the timezone ID and the timezone version).</p>
     * @param deviceId device Id to be updated
     * @param timeZoneID timezone ID
     * @param timeZoneVersion timezone version
     */
    public abstract void updateDeviceTimeZone(IDeviceId deviceId, String timeZoneID, String timeZoneVersion)
    throws RemoteException;

    /**
     * <p>Updates the Coin Selector Symbol of a device .</p>
     *
     * @param deviceId
     * @param coinSelectorSymbol
     */
    public void updateCoinSelectorSymbol(IDeviceId deviceId, String coinSelectorSymbol)
    throws RemoteException;

    /**
     * <p>Updates the supply of a device.</p>
     *
     * @param supply
     * @throws FailedRequestException
     */
    public void updateSupply(SupplyObject supply)
    throws FailedRequestException, RemoteException;

    /**
     * <p>Updates attack detection event .</p>
     *
     * @param attackDetection
     * @throws FailedRequestException
     */
	public void updateAttackDetection(AttackDetectionObject attackDetection)
		throws FailedRequestException, RemoteException;
	
    /**
     * <p>Updates the Tarif Type of a device.</p>
     *
     * @param deviceId
     * @param tarifType
     */
    public void updateDeviceTarifType(IDeviceId deviceId, String tarifType)
    throws RemoteException;

    /**
     * <p>Updates the Exploitation Mode of a device.</p>
     * 
     * @param deviceId
     * @param exploitationMode
     * @throws RemoteException
     */
    public void updateDeviceExploitationMode(IDeviceId deviceId, ExploitationModeEnum exploitationMode)
    throws RemoteException;

    /**
     * <p>Updates the Accounting Mode of a device.</p>
     * 
     * @param deviceId
     * @param accountingMode
     * @throws RemoteException
     */
    public abstract void updateDeviceAccountingMode(IDeviceId deviceId, AccountingModeEnum accountingMode)
    throws RemoteException;

    /**
     * <p>Provides for all devices the list of networkType.</p>
     *
     * @return the list of networkType
     */
    public List<String> getNetworkTypeList()
    throws FailedRequestException, RemoteException;

    /**
     * <p>Provides for all devices the map of networkType :  label to id.</p>
     *
     * @return Map
     */
    public Map<String, Integer> getNetworkTypeLabelToIdMap()
    throws FailedRequestException, RemoteException;

    /**
     * <p>Provides for all devices the map of networkType :  id to label.</p>
     *
     * @return Map <Integer, String> idToLabel
     */
    public Map<Integer, String> getNetworkTypeIdToLabelMap()
    throws FailedRequestException, RemoteException;

    /**
     * <p>Provides for all devices the list of users group with idGroup and nameTrad.</p>
     *
     * @return Map<Integer, String>
     * @throws Exception
     */
    public Map<Integer, String> getTranslatedUsersGroups(Locale locale, String parkName)
    throws Exception, RemoteException;

    /**
     * <p>Provide the users groups translated in the given locale
     * for all the devices that connects on a park</p>
     *
     * @param locale
     * @param park
     * @return Map with users groups
     * @throws RemoteException
     * @throws Exception
     */
    public Map<Integer, String> getTranslatedUsersGroups(Locale locale, Park park)
    throws RemoteException, Exception;

    /**
     * <p>Provides  the list of cards types translated in the given locale</p>
     *
     * @param locale
     * @param parkName
     * @return CardTypes
     * @throws Exception
     */
    public CardTypes getTranslatedCardsGroups(Locale locale, String parkName)
    throws Exception, RemoteException;

    /**
     * <p>Provides  the list of cards types translated in the given locale
     * for all the devices that connects on a park</p>
     *
     * @param locale
     * @param park
     * @return cards types
     * @throws RemoteException
     * @throws Exception
     */
    public CardTypes getTranslatedCardsGroups(Locale locale, Park park)
    throws RemoteException, Exception;

    /**
     * <p>Set the list of users group with idGroup and nameTrad.</p>
     *
     * @param locale
     * @param parkName
     * @param usersGroups
     * @throws Exception
     */
    public void setTranslatedUsersGroups(Locale locale, String parkName, Map<Integer, String> usersGroups)
    throws Exception;

    /**
     * <p>Set the list of cards types with idGroup and nameTrad.</p>
     *
     * @param locale
     * @param parkName
     * @param cardsGroups:
     *            the list of all cards types with there identifiers (nsquare)
     * @throws Exception
     */
    public void setTranslatedCardsGroups(Locale locale, String parkName, CardTypes cardsGroups)
    throws Exception;

    /**
     * <p>Set the list of cards types with idGroup and nameTrad.</p>
     *
     * @param locale
     * @param parkName
     * @param cardsGroups:
     *            the list of all cards types with their identifiers
     * @param transaction
     *            : an optional transaction parameter in case the setting of cards groups must be done as part of another global transaction
     * @throws Exception
     */
    public void setTranslatedCardsGroups(Locale locale, String parkName, CardTypes cardsGroups, Transaction transaction)
    throws Exception;

    /**
     * <p>Provides the list of all administrable params in a MAO parking.</p>
     *
     * @return List<ParamType>
     * @throws RemoteException
     */
    public List<ParamType> getAllParametersPreparable()
    throws RemoteException;

    /**
     * <p>Provides the list of all queueable params in a MAO parking.</p>
     * 
     * @return List<ParamType>
     * @throws RemoteException
     */
    public List<ParamType> getAllParametersQueueable()
    throws RemoteException;

    /**
     * <p>Provides  the list of params types translated in the given locale</p>
     *
     * @param locale
     * @return Map<Integer, String>
     * @throws RemoteException
     */
    public Map<Integer, String> getTranslatedParamTypes(Locale locale)
    throws RemoteException;

    /**
     * <p>Is the RCS connected ?</p>
     *
     * @return Boolean
     * @throws RemoteException
     */
    public Boolean isRCSConnected()
    throws RemoteException;

    /**
     * <p>Provide the currency code for the devices that connects to a park.</p>
     *
     * @param parkId
     * @return Integer
     * @throws RemoteException,Exception
     */
    public Integer getParkCurrencyCode(Integer parkId)
    throws RemoteException, Exception;

    /**
     * <p>Save the currency code for the devices that connects to a park.</p>
     *
     * @param park
     * 			park for which the data must be saved
     * @param currencyCode
     * 			currency code to save
     * @throws RemoteException, Exception
     */
    public void saveParkCurrency(Park park, Integer currencyCode)
    throws RemoteException, Exception;

    /**
     * <p>Provide the country for the devices that connects to a park.</p>
     *
     * @param parkId
     * @return String
     * @throws RemoteException, Exception
     */
    public String getParkCountry(Integer parkId)
    throws RemoteException, Exception;

    /**
     * <p>Save the country for the devices that connects to a park.</p>
     *
     * @param parkId
     * 			Realm reference of the park for which the data must be saved
     * @param country
     * 			country to save
     * @throws RemoteException, Exception
     */
    public void saveParkCountry(Integer parkId, String country)
    throws RemoteException, Exception;

    /**
     * <p>Provide the city code for the devices that connects to a park.</p>
     *
     * @param parkId
     * @return String
     * @throws RemoteException, Exception
     */
    public String getParkCityCode(Integer parkId)
    throws RemoteException, Exception;

    /**
     * <p>Save the city code for the devices that connects to a park.</p>
     *
     * @param park
     * 			park for which the data must be saved
     * @param cityCode
     * 			City code to save
     * @throws RemoteException, Exception
     */
    public void saveParkCityCode(Park park, String cityCode)
    throws RemoteException, Exception;

    /**
     * <p>Get the map of currencyCode, CurrencyIsoCode associated .</p>
     *
     * 
     * @return Map of parkCurrency.
     * @throws RemoteException
     */
    public Map<Integer, String> getParkCurrencyIsoCodeMap()
    throws RemoteException;

    /**
     * <p>update the currency code of a parking ,for all devices that are part of it. and update the reset date to null for all the 3 ressources linked to the payment means card cash bitmap .</p>
     * 
     * @param currencyId
     * @param deviceId
     * @param startLocalPeriod
     * @param endLocalPeriod
     * @throws RemoteException
     * @throws Exception
     */
    public void updateCurrencyAndResetDateAttr(int currencyId, IDeviceId deviceId, Timestamp startLocalPeriod, Timestamp endLocalPeriod)
    throws RemoteException, Exception;

    /**
     * <p>This method set the option autoCreationActivated for a park in PKTT_PARK : when a device is received by the server and it belongs to a park with this option to true ,then it is created in the db.</p>
     * 
     * @param parkId
     * @param activated
     * @throws Exception
     */
    public abstract void setParkAutoCreationActivated(Integer parkId, Boolean activated)
    throws Exception;

    /**
     * <p>This method return the option autoCreationActivated.</p>
     * 
     * @param parkId
     * @return boolean
     * @throws RemoteException
     */
    public abstract Boolean isParkAutoCreationActivated(Integer parkId)
    throws RemoteException;

    /**
     * <p> Associate sendSSS flag to a park :Only if sendSSS is at true ,the server send a F2 to the devices of the parking
     * (childrenPark/child device code).</p>
     * 
     * @param parkId
     * @param sendSss
     * @throws Exception
     */
    public abstract void setParkSendSSS(Integer parkId, Boolean sendSss)
    throws Exception;

    /**
     * <p>Is SSS activated for a park.</p>
     * 
     * @param parkId
     * @return sendSss
     * @throws RemoteException
     */
    public abstract Boolean isParkSendSSS(Integer parkId)
    throws RemoteException;

    /**
     * <p>Get the map of parkId, autoCreation flag association .</p>
     * 
     * @return booleanMap.
     * @throws RemoteException
     */
    public Map<Integer, Boolean> getParkAutoCreationModesMap()
    throws RemoteException;

    /**
     * <p>This method set the maximum number of clients that can connect to a parking at the same time.</p>
     * 
     * @param parkId
     * @param number
     * @throws Exception
     */
    public abstract void setMaxConnectedClientForPark(Integer parkId, Integer number)
    throws Exception;

    /**
     * <p>This method get the maximum number of clients that can connect to a parking at the same time.</p>
     * 
     * @param parkId
     * @return number
     * @throws RemoteException
     */
    public abstract Integer getMaxConnectedClientForPark(Integer parkId)
    throws RemoteException;

    /**
     * <p>Get the map of parkId/maximum number of clients</p>
     * 
     * @return map
     * @throws RemoteException
     */
    public Map<Integer, Integer> getMaxConnectedClientMap()
    throws RemoteException;

    /**
     * <p>Save the timeshift for a member.</p>
     * 
     * @param ts
     * @param clientId
     * @throws RemoteException
     * @throws Exception
     * @throws OldDataException
     */
    public abstract void saveTimeShift(TimeShift ts, CallbackId clientId)
    throws RemoteException, Exception, OldDataException;

    /**
     * <p>Get the timeshifts.</p>
     * 
     * @param callbackId
     * @return map of timeshifts
     * @throws RemoteException
     */
    public Map<Integer, TimeShift> getTimeShifts(CallbackId callbackId)
    throws RemoteException;

    /**
     * <p>Get the servertimezone ID.</p>
     * 
     * @return the server timezone ID
     * @throws RemoteException
     */
    public String getServerTimeZoneID()
    throws RemoteException;

    /**
     * <p>Get the map <parkId,financialOptions>.</p>
     *
     * @return Map
     * @throws RemoteException
     */
    public Map<Integer, Integer> getFinancialParkOptionsMap()
    throws RemoteException;

    /**
     * <p>Get the financial options for the parkId in input.</p>
     *
     * @param currencyId: Park reference.
     * @return Integer : financial options
     * @throws RemoteException
     */
    public Integer getFinancialParkOptions(Integer currencyId)
    throws RemoteException;

    /**
     * <p>Save the financial options for the parkId in input.</p>
     *
     * @param parkId
     * @param options
     */

    public void saveFinancialParkOptions(Integer parkId, Integer options)
    throws RemoteException, Exception;

    /**
     * <p>Provides the map of PKFI_PARK_OPTIONS::PPM_SOURCE_PAYMENT_MEANS for parameters .</p>
     * 
     * @return Map<Integer, Integer>
     * @throws RemoteException
     */
    public Map<Integer, Integer> getParkPaymentmeansMap()
    throws RemoteException;

    /**
     * <p>Provides the parameter PKFI_PARK_OPTIONS::PPM_SOURCE_PAYMENT_MEANS for the id parameter .</p>
     * 
     * @param parkId
     * @return Integer
     * @throws RemoteException
     */
    public Integer getParkPaymentmeans(Integer parkId)
    throws RemoteException;

    /**
     * <p>Saves the parameter PKFI_PARK_OPTIONS::PPM_SOURCE_PAYMENT_MEANS for the id parameter .</p>
     * 
     * @param parkId
     * 
     * @param paymentMeans
     *            value of the option parameter param
     * @throws RemoteException
     * @throws Exception
     */
    public void saveParkPaymentmeans(Integer parkId, Integer paymentMeans)
    throws RemoteException, Exception;

    /**
     * <p>Save a simple image for a member.</p>
     *
     * @param member
     * @param image
     * @throws RemoteException
     */
    public abstract void setMemberImage(Member member, SerializableFile image)
        throws RemoteException;

    /**
     * <p>Get the simple image for a member.</p>
     *
     * @param member
     * @return SerializableFile
     * @throws RemoteException
     */
    public SerializableFile getMemberImage(Member member)
        throws RemoteException;

    /**
     * <p>Get last attribute HistoryEvent.</p>
     *
     * @return AttributeHistoryEvent
     * @throws RemoteException
     */
    public AttributeHistoryEvent[] getLastAttributeHistory(IFdp filter, Date minDate)
    throws RemoteException;

    /**
     * <p>Get an attributes historical table.</p>
     * 
     * @param memberId
     * @param startDate
     * @param endDate
     * @return AttributeHistoryEvent
     * @throws RemoteException
     */
    public AttributeHistoryEvent[] getAttributeHistoryForMembers(String[] memberId, Date startDate, Date endDate)
    throws RemoteException;

    /**
     * <p>Get an attributes historical table.</p>
     *
     * @param filter
     * @return AttributeHistoryEvent
     * @throws RemoteException
     */
    public AttributeHistoryEvent[] getHistoryEvents(IFdp filter)
    throws RemoteException;

    /**
     *
     * <p>Return the param types being downloaded</p>
     * @return List<ParamType>
     * @throws RemoteException
     */
    public List<ParamType> getDownloadingParamTypes()
    throws RemoteException;

    /**
     *
     * <p>Return the attr names containing PARAM structures for all devices</p>
     * @return String[]
     * @throws RemoteException
     */
    public String[] getAllParamAttrs()
    throws RemoteException;


    /**
     *
     * <p>Return informations about the current state of a timezone :
     * [0] : the version name
     * [1] : the version
     * [2] : the associated top id
     * [3] : the associated device code config</p>
     *
     * @param timeZoneID
     * @return Object[]
     * @throws RemoteException
     */
    public Object[] getTimeZoneStatus(String timeZoneID)
    throws RemoteException, BadTimeZoneVersionException, Exception;

    /**
     * <p>This method set the parking timeZoneVersion of the device attribute in PKTT_PARK.</p>
     * 
     * @param park
     * @param timeZoneVersion
     * @param fileCapsule
     * @throws Exception
     */
    public abstract void saveParkTimeZoneVersion(Park park, String timeZoneVersion, FileCapsule fileCapsule)
    throws Exception;

    /**
     * <p>This method gets the parking timeZoneVersion of the device attribute in PKTT_PARK.</p>
     * 
     * @param parkId
     * 
     * @return String timezone version
     * @throws RemoteException
     * @throws Exception
     */
    public abstract String getParkTimeZoneVersion(Integer parkId)
    throws RemoteException, Exception;

    /**
     * <p>This method gets the timezone version of the device for which an
     * attribute exists.</p>
     *
     * @param deviceCode
     *
     * @return String timezone version
     * @throws Exception
     */
    public abstract String getParkTimeZoneVersionOfDeviceCode(Integer deviceCode)
    throws Exception;

    /**
     *
     * <p>This method gets the timezone name of the specified device.</p>
     * @param deviceCode
     * @return timeZoneName
     * @throws Exception
     */
    public abstract String getParkTimeZoneNameOfDeviceCode(Integer deviceCode)
    throws Exception;

    /**
     *
     * <p>Return a set of all the timezone names.</p>
     * 
     * @param park
     * @return Set of timezone names
     * @throws Exception
     */
    public Set<String> getTimeZoneNames(Park park)
    throws Exception;

    /**
     * <p>This method gets the parking timeZoneName of the device attribute in PKTT_PARK.</p>
     * 
     * @param parkId
     * @return String timezone name
     * @throws Exception
     */
    public abstract String getParkTimeZoneName(Integer parkId)
    throws Exception;

    /**
     *
     * <p>Get currency code of a device.</p> <br>
     * Return 0 if no currency code found.
     * @param deviceCode
     * @return currencyCode
     */
    public abstract Integer getParkCurrencyCodeOfDevice(Integer deviceCode)
    throws Exception;

    /**
     *
     * <p>Return the card types of a member.</p>
     * 
     * @param member
     * @return card types
     * @throws Exception
     */
    public CardTypes getCardTypes(Member member)
    throws Exception;

    /**
     * Same lookup as getCardTypes(Member), run inside the supplied transaction so it sees that
     * transaction's uncommitted changes.
     */
    public CardTypes getCardTypes(Member member, Transaction t)
    throws Exception;

    /**
     * <p>This method will retrieve the list of Nsquare identifiers in the device attributes and check whether those identifiers
     * are already referenced in the ObjectCards class. If not, then we add the card type to the object with the card type<br/>
     * identifier and name (if it was not already referenced).</p>
     * 
     * @param parkId
     *            Park reference for which the identifiers are to be checked
     * @param deviceIn
     *            Device for which the attributes are to be read
     * @throws Exception
     */
    public abstract void addCardTypeIfNecessary(Integer parkId, Device deviceIn)
    throws Exception;

    /**
     * Same check as the two-argument form, done within the given transaction so added card types
     * commit or roll back with it.
     */
    public abstract void addCardTypeIfNecessary(Integer parkId, Device deviceIn, Transaction transaction)
    throws Exception;

    /**
     * <p>Get a translated map of card names for the nsquare framework.</p>
     * 
     * @return a Map of card names
     * @throws RemoteException
     */
    public Map<String, Integer> getNsquareCardNames()
    throws RemoteException;

    /**
     * <p>Get a translated map of card types for the nsquare framework.</p>
     * 
     * @return a Map of card types
     * @throws RemoteException
     */
    public Map<Integer, String> getNsquareCardTypes()
    throws RemoteException;

    /**
     * <p>Check if device is a T based</p>
     * 
     * @param deviceIn
     *            device to check
     * @return true if T based, false otherwise
     * @throws Exception
     */
    public abstract Boolean isTBased(Device deviceIn)
    throws Exception;

    /**
     * <p>Add a device to the black list with a reason</p>
     * 
     * @param deviceIn
     * @param reason
     * @throws Exception
     */
    public abstract void addToBlacklist(Device deviceIn, String reason)
    throws Exception;

    /**
     * <p>Remove devices from the black list. If devices is null, remove all all devices from blacklist.</p>
     * If the reason is null, user manual operation is assumed.
     * 
     * @param deviceIn
     *            : list of device to manage
     * @param reason
     *            : Reason of removal
     * @throws Exception
     */
    public abstract void removeFromBlacklist(List<Device> deviceIn, String reason)
    throws Exception;

    /**
     * <p>Check if device is black listed</p>
     * 
     * @param deviceIn
     * @throws Exception
     * 
     */
    public abstract Boolean isBlacklisted(Device deviceIn)
    throws Exception;

    /**
     * <p>Check if device is black listed</p>
     *
     * @param deviceCode
     * @throws RemoteException
     *
     */
    public abstract Boolean isBlacklisted(Integer deviceCode)
    throws RemoteException;

    /**
     * <p>Interface to debug blacklisted device request treatment. Simulate point reception an event from an external library (EventManager)</p>
     * 
     * @param action: Operation to treat
     *                <li>BlacklistOperations.ACTION_BAD_DCLASS</li>
     *                <li>BlacklistOperations.ACTION_BAD_DPULSE</li>
     *                <li>BlacklistOperations.ACTION_BAD_PPULSE</li>
     *                <li>BlacklistOperations.ACTION_TIMEOUT</li>
     *                <li>BlacklistOperations.ACTION_UNKNOWN</li>
     *                <li>BlacklistOperations.ACTION_ENGINE_OK</li>
     *                <li>BlacklistOperations.ACTION_TIME_ADJUST</li>
     * @param onPoint
     * @throws Exception
     */

    public abstract void debugBlackListManualOperation(int action, boolean onPoint)
    throws Exception;

    /**
     * <p>Get if blacklist is activated or not.</p>
     * 
     * @return boolean
     * @throws Exception
     */
    public abstract boolean isBlackListActivated()
    throws Exception;

    /**
     * <p>Set the ORFDico version.</p>
     * 
     * @param orfVersion
     * @throws Exception
     */
    public abstract void saveORFVersion(ORFDicoVersion orfVersion)
    throws Exception;

    /**
     * <p>Get the ORFDico version.</p>
     * 
     * @param uid
     * @return the ORF version
     * @throws RemoteException
     */
    public abstract String getORFVersion(Integer uid)
    throws RemoteException;

    /**
     * <p>Check the ORF version in the attribute area with the version requested</p>
     * 
     * @param orfVersion
     * @param parkId
     * @param deviceIdIn
     * @return true if coherent
     * @throws RemoteException
     */
    public abstract Boolean isORFVersionCoherent(String orfVersion, Integer parkId, PkgDeviceId deviceIdIn)
    throws RemoteException, Exception;

    /**
     * <p>Continously try until the device is reached to set bank card option
     * 
     * @throws RemoteException
     */
    public abstract void setBankCardOption(List<Device> deviceIn, boolean state)
    throws RemoteException;

    /**
     * <p>Mark the device "Connected" attribute as true and the "lastUpdateTime" with the current time</p>
     * 
     * @param deviceIn
     * @throws RemoteException
     */
    public abstract void setDeviceConnected(Device deviceIn)
    throws RemoteException;

    /**
     *
     * <p>Get the number of retry to reach a baie on a parent park</p>
     *
     * @param parkId
     * @return Integer
     * @throws RemoteException
     */
    public abstract Integer getNumberOfRetriesForParentPark(Integer parkId)
    throws RemoteException;

    /**
     * <p>Set the number of retries to reach a baie for a park</p>
     * 
     * @param parkId
     * @param numberOfRetries
     * @throws Exception
     * @throws RemoteException
     */
    public abstract void setNumberOfRetriesForPark(Integer parkId, Integer numberOfRetries)
    throws RemoteException, Exception;

    /**
     * <p>send an alarm to the M2m</p>
     * @param realmRef
     * @param alarmId
     * @throws RemoteException
     */
    public void insertAlarm(Integer realmRef, int alarmId)
    throws RemoteException;

    /**
     * <p>Add or update a migration device in the database</p>
     * @param realmRef
     * @param mode
     * @throws RemoteException
     */
    public abstract void setMigration(PkgDeviceId realmRef, String mode)
    throws RemoteException;

    /**
     * <p>Gets migration device from the database</p>
     * @param realmRef
     * @throws RemoteException
     */
    public abstract String getMigration(PkgDeviceId realmRef)
    throws RemoteException;

/**
 * <p>Updates the simcard number of a device.</p>
 * @param deviceId Identity of the device to update
 * @param simCardNumber The new simcard number
 * @throws RemoteException
 */
    public void updateDeviceSIMCardNumber(PkgDeviceId deviceId, String simCardNumber)
    throws RemoteException;

    /**
     * <p>Add the product name for a given price category if it was not already referenced within the database</p>
     *
     * @param product
     *            product for which a name must be stored
     * @param deviceIn
     * @param t
     */
    public void addProductNameIfNecessary(Product product, Device deviceIn, Transaction t)
    throws Exception;
}
