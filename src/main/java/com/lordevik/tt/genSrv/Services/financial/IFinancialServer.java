package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEvent;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.Utilities.TransactionsNbAndDuration;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Components.filter.MemberFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Components.filters.impl.DateRangeFdp;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ProxyServiceConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CumulatedCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.EVIChargeEndSale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.HopperOperation;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.NSQUARECollection;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.PaymentTypeThresholdValues;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Sale;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TbasedTransaction;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionBatch;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionGroup;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6SaoObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedAskForFileAck;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedFileReceived;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedPnDFilesStatuses;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Remote service contract of the financial server; every method may throw RemoteException because
 * calls cross RMI, and listeners are typed to IFinancialEventListener.
 */
public interface IFinancialServer extends ProxyServiceConnection.IEventDispatcher<IFinancialEventListener>
{
    /**
     * Service name under which this server is looked up.
     */
    public static final String ID_SERVICE = "FinancialServer";
    public static final String DEFAULT_INSTANCE = "";

    /**
     * Result codes of the manual insert calls; zero is success and every failure is negative, so
     * callers can test the sign.
     */
    public static final int MANUAL_INSERT_OK = 0;
    public static final int MANUAL_INSERT_EXCEPTION1 = -1;
    public static final int MANUAL_INSERT_EXCEPTION2 = -2;
    /**
     * Returned when the collect to insert is already stored.
     */
    public static final int MANUAL_INSERT_ALREADY_EXIST = -3;
    public static final int MANUAL_INSERT_NOT_OLDER = -4;
    /**
     * Result codes of the manual drop calls share the same values as the insert codes, so the code
     * alone does not tell which operation produced it.
     */
    public static final int MANUAL_DROP_OK = 0;
    public static final int MANUAL_DROP_EXCEPTION1 = -1;
    public static final int MANUAL_DROP_EXCEPTION2 = -2;
    /**
     * Returned when the collect to drop is not stored.
     */
    public static final int MANUAL_DROP_DOES_NOT_EXIST = -3;

    /**
     * Pushes an event to the registered listeners through the dispatcher.
     */
    public void fireEvent(DispatchableEvent< ? extends DispatchableEventListener > pEventName)
                    throws RemoteException;

    public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException;

    /**
     * Hands out a connection identifier that must later be given back through releaseConnection.
     */
    public Integer getClientId() throws FailedRequestException, RemoteException;

    /**
     * Frees an identifier obtained from getClientId; call it once per identifier.
     */
    public void releaseConnection(Integer pConnectionId) throws FailedRequestException, RemoteException;

    /**
     * Stores whole transaction groups; a failure is reported as FailedRequestException rather than
     * a result code.
     */
    public void insertTransactions(Collection<TransactionGroup> transactionGroups) throws FailedRequestException,
                    RemoteException;

    /**
     * When serializedIntoFile is true, the result is written to a file for later fetching instead
     * of being returned inline.
     */
    public CollectionContainer<TbasedTransaction> getTransactions(Integer deviceStatusNbHoursLifeTime, Locale locale,
                    IFdp fdp, boolean serializedIntoFile) throws FailedRequestException, RemoteException;

    /**
     * Get all the payment type threshold values.
     * 
     * @return a map where the key is the payment type number, the value is the
     *         threshold values object
     * @throws FailedRequestException in case of failure
     * @throws RemoteException in case of failure
     */
    public HashMap<Integer, PaymentTypeThresholdValues> getAllPaymentTypeThresholdValues()
                    throws FailedRequestException, RemoteException;

    /**
     * Update threshold values.
     * 
     * @param thresholdValues the threshold values to update for the payment types
     * @throws FailedRequestException in case of failure
     * @throws RemoteException in case of failure
     */
    public void updateAllPaymentTypeThresholdValues(
                    HashMap<Integer, PaymentTypeThresholdValues> thresholdValues)
                    throws FailedRequestException, RemoteException;

    /**
     * Performs a request to the FinancialServer over its main DB in order to get one collect for selected sub-set of
     * attributes serialized to a file whose name is then returned to the caller. The raise rate is implicitly set to
     * 100% meaning that all collects are retrieved from the DB.
     * 
     * @param deviceStatusNbHoursLifeTime this parameter designates a 'date' used as a reference for searching device
     *            statuses.
     * @param locale a Locale object
     * @param collectFdp a IFdp filter where filters on Collect class are described
     * @param deviceFdp a IFdp filter where filters on Device class are described
     * @param serializedIntoFile flag states if the collects are brought back serialized into a file or not
     * @return Retrieved collects associated retrieved devices are serialized in a file which name is then returned to
     *         the caller so that it can fetch it later. Otherwise, null is returned
     * @throws FailedRequestException if something wrong occurs internal to the Financial Server
     * @throws RemoteException in case the communication over RMI failed
     */
    public CollectionContainer<Object> getAgentCollects(Integer deviceStatusNbHoursLifeTime, Locale locale,
                    IFdp collectFdp, IFdp deviceFdp, boolean gui, boolean serializedIntoFile)
                    throws FailedRequestException, RemoteException;

    /**
     * Performs a request to the FinancialServer over its main DB in order to get one collect for selected sub-set of
     * attributes serialized to a file whose name is then returned to the caller. The raise rate is implicitly set to
     * 100% meaning that all collects are retrieved from the DB.This method is called when user wants to dump data to
     * file.
     * 
     * @param deviceStatusNbHoursLifeTime this parameter designates a 'date' used as a reference for searching device
     *            statuses.
     * @param locale a Locale object
     * @param collectFdp a IFdp filter where filters on Collect class are described.
     * @param deviceFdp a IFdp filter where filters on Device class are described.
     * @param serializedIntoFile flag states if the collects are brought back serialized into a file or not
     * @return Retrieved collects associated retrieved devices are serialized in a file which name is then returned to
     *         the caller so that it can fetch it later. Otherwise, null is returned
     * @throws FailedRequestException if something wrong occurs internal to the Financial Server
     * @throws RemoteException in case the communication over RMI failed
     */
    public CollectionContainer<Object> getAgentCollects(Integer deviceStatusNbHoursLifeTime, Locale locale,
                    IFdp collectFdp, IFdp deviceFdp, boolean serializedIntoFile) throws FailedRequestException,
                    RemoteException;

    /**
     * Performs an internal request to the FinancialServer over its main DB in order to fetch the totals for MCB and
     * CAP.
     * 
     * @param cardFdp the filter on card operation (CAP).
     * @param coinFdp the filter on coin operation (MCB).
     * @param hopperCoins the filter on hopper operation (MXE/MXEv2).
     * @return an instance of CollectTotalValues.
     * @throws FailedRequestException
     * @throws RemoteException
     */
    public CollectTotalValues getAgentCollectsTotal(IFdp cardFdp, IFdp coinFdp, IFdp hopperCoins)
                    throws FailedRequestException, RemoteException;

    /**
     * Returns one collect of an agent, chosen by collectForId within that agent.
     */
    public ACollect getAgentCollectWithForId(Integer agentId, Locale locale, short collectForId)
                    throws FailedRequestException, RemoteException;

    /**
     * Same selection as getAgentCollectWithForId, but returns the cumulated form of the collect.
     */
    public ACollect getCumulatedAgentCollectWithForId(Integer agentId, Locale locale, short collectForId)
                    throws FailedRequestException, RemoteException;

    /**
     * Builds the result collection from a summary returned by an earlier distributed query; gui
     * selects the client-facing form.
     */
    public CollectionContainer< ? > getResultCollection(IResultSummary totalsFromDistribute, Boolean gui)
                    throws FailedRequestException, RemoteException;

    /**
     * Returns one of the MANUAL_INSERT codes instead of throwing on business failures.
     */
    public Integer processCollectManualInsert(Collect cc, String comment, String className) throws RemoteException;

    /**
     * Variant of the manual insert for a collect that carries no collect number; it returns the
     * same MANUAL_INSERT codes.
     */
    public Integer processCollectManualNoColNbInsert(Collect cc, String comment, String className) throws RemoteException;

    /**
     * Returns one of the MANUAL_DROP codes; the history entry and comment go with the drop.
     */
    public Integer processCollectManualDrop(ACollect parkingACollect, CollectHistory collectHistory, String comment,
                    String className) throws RemoteException;

    /**
     * creationDate sets the stored creation time; the overload without it leaves that choice to
     * the server.
     */
    public void insertCollects(Collection<Collect> collects, Device device, Date creationDate,
                    PKFCurrency mainCurrency) throws FailedRequestException, RemoteException;

    public void insertCollects(Collection<Collect> collects, Device device, PKFCurrency mainCurrency)
                    throws FailedRequestException, RemoteException;

    /**
     * Both getDevice overloads may also abort the request, which is reported as
     * AbortedRequestException.
     */
    public Device getDevice(IExternalReference reference) throws FailedRequestException, RemoteException, AbortedRequestException;

    public Device getDevice(String deviceName) throws FailedRequestException, RemoteException, AbortedRequestException;

    /**
     * Accept processing one object of type F6SaoObject coming from SAOServer
     * 
     * @return true if this type of event can be processed by me, false otherwise
     */
    public Boolean acceptObj(F6SaoObject objFromSAO) throws FailedRequestException, RemoteException;;

    /**
     * Process the cash of all types
     */
    public Integer processCollectCash(Collection<Collect> collects, Collection<CollectHistory> histories, String comment)
                    throws RemoteException;

    /**
     * Process the collect correction : now validated
     * 
     * @param oldCC : the Collect before the correction
     * @param newCC : the Collect updated
     */
    public Integer processCollectCorrection(ACollect oldCC, ACollect newCC, String tagCorrection, String comment)
                    throws RemoteException;

    /**
     * Correction overload driven by a history entry instead of an old and new pair of collects.
     */
    public Integer processCollectCorrection(ACollect cc, CollectHistory collectHistory, String comment, String className)
                    throws RemoteException;

    /**
     * Splits collect cc into cc1 and cc2, each with its own history entry, and returns a list of
     * integers.
     */
    public ArrayList<Integer> processCollectSplit(Collect cc, Collect cc1, Collect cc2, CollectHistory ch1,
                    CollectHistory ch2) throws FailedRequestException, RemoteException;

    /**
     * Used to skip duplicate cumulated collects before insertion.
     */
    Boolean isCollectAlreadyReceived(CumulatedCollect mxeCollect) throws Exception;

    /**
     * Returns the stored batch, so callers should use the returned instance, not the argument.
     */
    public TransactionBatch insertTransactionBatch(TransactionBatch pBatch) throws FailedRequestException,
                    RemoteException;

    public TransactionBatch getTransactionBatch(Integer pBatchId) throws Exception;

    /**
     * 
     * @param deviceName : the device name or null for all devices
     * @param numberOfDaysToKeep : number of latest days you want to keep, so every tansactions before the last
     *            numberOfDaysToKeep will be dropped
     * @throws Exception
     */
    public void purgeTransaction(String deviceName, int numberOfDaysToKeep) throws Exception;

    /**
     * Retrieves the transaction number and the mean duration for a selected member (least selected is permitted).
     * 
     * @param memberFDP a MemberFDP filter must be provided in this call. Using this filter the caller may select which
     *            member(s) statistics is to be computed for. Typically, if a Client instance is selected, then any
     *            device located under this Client will be selected; if a Site instance is selected then any device
     *            located under this Site will be selected. I case null is specified, then all devices will be
     *            considered for statistics computing.
     * @param dateRangeFdp to select a reduced period of time over which the statistics shall be computed, typically
     *            transactions made within specified period of time.
     * @return an object of type TransactionsNbAndDuration holding the number of transactions and the mean duration of
     *         a transaction.
     * @throws Exception
     */
    public TransactionsNbAndDuration getMeanDurationTransactions(MemberFDP memberFDP, DateRangeFdp dateRangeFdp)
                    throws Exception;

    /**
     * Totals matching the filter, given as one entry per currency.
     */
    public List<TransactionTotalsByCurrency> getTransactionTotals(IFdp fdp) throws RemoteException;

    /**
     * Retrieive T-Based (Collects) files statuses following a P&D process
     * 
     * @param ask : TBasedAskForFileAck
     */
    public TBasedPnDFilesStatuses getTBasedPnDFilesStatuses(TBasedAskForFileAck ask) throws RemoteException;

    /**
     * Retrieve, updated or inserted as needed, indexes values for P&D files (Collects) processing
     * 
     * @param deviceId : PkgDeviceId
     * @param indexes : the indexes to update or insert
     */
    public TBasedIndexes getTBasedIndexes(PkgDeviceId deviceId, TBasedIndexes indexes) throws RemoteException;

    /**
     * Transfer a file (cumulated collects)
     * 
     * @param fileReceived : TBasedFileReceived
     */
    public void insertTBasedFile(TBasedFileReceived fileReceived) throws FailedRequestException, RemoteException;

    /**
     * Insert a list of Sales in main Database
     * 
     * @param sales: a List<Sale> to be inserted
     */
    public Boolean insertSales(List<Sale> sales) throws FailedRequestException, RemoteException, StorableException;

    /**
     * Stores the charge-end sales in the main database, as insertSales does for plain sales.
     */
    public Boolean insertEVIChargeEndSales(List<EVIChargeEndSale> evisales) throws FailedRequestException,
                    RemoteException, StorableException;

    /**
     * Looks up one charge-end sale by device identifier and the evisnum value.
     */
    public EVIChargeEndSale getEVIChargeEndSales(Integer deviceId, String evisnum) throws FailedRequestException,
                    RemoteException, StorableException;

    /**
     * Update NSQUARE collection process
     * 
     * @param index : references and number
     * @return the incoming param or an update of it
     * @throws FailedRequestException
     * @throws RemoteException
     * @throws SQLException
     */
    public NSQUAREIndex synchronizeNSQUARE(NSQUAREIndex index) throws FailedRequestException, RemoteException,
                    SQLException;

    /**
     * Transfet some collections
     * 
     * @param collections : the collections list to insert
     */
    public Boolean newCollectionsNSQUARE(List<NSQUARECollection> collections) throws FailedRequestException,
                    RemoteException, StorableException;

    /**
     * Fetches the full sale for one transaction identifier.
     */
    public Sale getTransactionDetail(Integer id) throws RemoteException;

    /**
     * The array parameters narrow the search to the listed reference types, receptacles, hoppers
     * and card types, between the two dates.
     */
    public List<Sale> getTransactionsDetails(String senderAddress, String[] referenceTypes, Date transstartD,
                    Date transstopD, String[] receptacles, int[] hoppers, int[] cardTypes) throws RemoteException,
                    FailedRequestException;

    /**
     * Checks whether an equivalent collect is already stored.
     */
    public boolean isCollectAlreadyExists(ACollect alarmCollect) throws RemoteException, StorableException;

    /**
     * From a series of device Ids, returns available card types for each device. Insterad of receiving a CardType
     * instance, this method retrieves three values from each card type as following:
     * <ul>
     * <li>Element 0 (mandatory): the CAP identifier, an integer whose value is less than 100</li>
     * <li>Element 1 (mandatory): the VAD identifier, and integer greater than CAP identifier, it may be negative if VAD
     * is all VAD</li>
     * <li>Element 2 (mandatory): the card type name, a character string</li>
     * </ul>
     * 
     * @param instanceUniqueIdSet a Set of Integer describing all unique identifiers of the devices that are to be
     *            consider
     * @param locale the locale used to retrieve the appriopriate card short labels
     * @return a Map where the key is the device identifier and the value is a Set of Object array holding the relevant
     *         informations on the card type
     * @throws RemoteException in case the communication lead to this remote exception
     */
    public Map<Integer, Set<Object[]>> getCardTypesForDeviceIds(Set<Integer> instanceUniqueIdSet, Locale locale)
                    throws RemoteException;

    /**
     * Hopper operations of one device, limited to one channel type.
     */
    List<HopperOperation> getHopperOperations(PkgDeviceId deviceId, Integer channelType) throws RemoteException;

    public Boolean insertHopperOperation(List<HopperOperation> lhopOp) throws StorableException, RemoteException;

    List<HopperOperation> getHopperOperations(Device dev, Integer channelType) throws RemoteException;

    /**
     * Same as getHopperOperations but over every channel type.
     */
    List<HopperOperation> getAllHopperOperations(Device dev) throws RemoteException;

    /**
     * Setters that push a parameter value to the server; the suffix is part of the name.
     */
    public void setParcs_0x75(Integer parcs_0x75) throws RemoteException;

    public void setParcs_0x76(Integer parcs_0x76) throws RemoteException;
}
