/*
 * Stores the hopper operations carried by a HopperOperationsList and reads them back. Each
 * operation is written to PKF_FS_HOPPER_OPERATION, the device's Nsquare index row is advanced in
 * the same transaction, and the work is committed one operation at a time. An EMPTYING operation
 * is then also recorded as a one-product Sale through the NSQUARESales storable. Failures become
 * StorableExceptions flagged spoolable (temporary) or not (permanent), and insert uses that flag
 * to decide whether to stop at once or go on to the end of the list. The two load overloads and
 * getLastChronoId query the same table by device id, optionally narrowed to one chrono id.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.HopperOperationsList;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.NSQUARESales;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedNsquareIndexes;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedNsquareIndexesAll;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * This class is in charge of inserting hopper operations into the DB.
 * Emptying operations are also stored as a sale. It also updates the Nsquare index.
 */
public class DBHopperOperationList extends DBStorable
{
    
    // =======================================================================
    // Attributes
    // =======================================================================
  
    private static DBHopperOperationList m_instance = null;
    
    // =======================================================================
    // Public methods
    // =======================================================================  
    
    /**
     * Provide (create if needed) the unique instance of the DBHopperOperationList class.
     * @return the unique instance of the DBHopperOperationList class.
     */
    public static DBHopperOperationList getInstance()
    {
        // The instance is created on the first call, and every later call returns that same
        // object.
        if (m_instance == null)
        {
            m_instance = new DBHopperOperationList();
        }
        
        return m_instance;
    }
    
    /**
     * Saves a given physical object (DB record) into the DataBase.
     * @param objectToInsert    the object to be stored.
     * @param dbTransaction     the transaction used to save the stored object.
     */
    @Override
    public void save(Object objectToInsert, Transaction dbTransaction, HostContext hc)
    {
        
    }
    
    /**
     * Loads all the given physical objects (DB records) from the Database.
     * @param hc     the HostContext.
     * @return the collection filled with the loaded physical objects.
     */
    @Override
    public Collection<Object> loadAll(HostContext hc)
    {
        return null;
    }

    /**
     * Loads a given physical object (DB record) from the Database.
     * @param storeObjectIdentifier the storable object key.
     * @param hc                    the HostContext.
     */
    @Override
    public Object load(Object storeObjectIdentifier, HostContext hc)
    {
        return null;
    }

    /**
     * Simple method to optimize the database access. Not mandatory for the 
     * implementation.
     * Requests the DB (filtered from the filter param) and, instead of 
     * creating a new collection with all the records, appends the records 
     * to existing collection passed in argument.
     *
     * @param context
     * @param filter
     * @param result
     */
    @Override
    public void loadAndAppend(HostContext context, IFilter filter, Collection<Object> result)
    {
    }

    /**
     * Inserts a given physical object (DB record) into the DataBase.
     * @param objectToInsert    the object to be stored.
     * @param dbTransaction     the transaction used to save the stored object.
     * @throws StorableException 
     */
    @Override
    public Object insert(Object objectToInsert, Transaction dbTransaction, HostContext hc)
            throws StorableException
    {
        // Any other argument type is rejected with a non-spoolable exception before anything is
        // written.
        if (!(objectToInsert instanceof HopperOperationsList))                    
            throwPermanentException("Wrong object Type, not a " + HopperOperationsList.class.getName());        

        // An empty list writes nothing and falls through to return true.
        List<HopperOperation> operations = ((HopperOperationsList)objectToInsert).getHopperOperations();
        if(!operations.isEmpty()) {
            // Keeps only the first permanent failure so the remaining operations are still
            // attempted; later permanent failures are dropped.
            StorableException permanentErrorException = null;
            for(HopperOperation hopperOp : operations) {
                try {
                    hc.debug(Log.DEBUG.getMask(), "Insert hopper operation : " +hopperOp);
                    insertHopperOperation(hopperOp, dbTransaction, hc);
                    // The emptying sale is written only after insertHopperOperation returns, which
                    // includes a duplicate row that was only logged as a warning. The hopper row
                    // is already committed when the sale is attempted, so a failing sale does not
                    // remove it.
                    if(hopperOp.getOperationType().equals(HopperOperationType.EMPTYING)) {
                        insertEmptyingHopperOperationAsATransaction(hopperOp, dbTransaction, hc);
                    }
                } 
                catch(StorableException e) {
                    // A temporary failure stops the loop at once and propagates so the caller can
                    // spool the list. Operations before it have already been committed
                    // individually.
                    if(e.isSpoolable())
                        throw e;
                    if(permanentErrorException == null)
                        permanentErrorException = e;
                }
            }
            // Permanent failures surface only after every operation has been tried, so one bad
            // record does not block the others.
            if(permanentErrorException != null)
                throw permanentErrorException;
        }
        // The result is a Boolean true whether or not some operations were skipped as already
        // stored.
        return true;
    }
    
    /**
     * Wraps one emptying operation into a Sale holding one HOPPER_EMPTYING product and a single
     * channel for the emptied quantity and unit value, then inserts it through the sale storable.
     * Any failure is a non-spoolable StorableException.
     */
    private void insertEmptyingHopperOperationAsATransaction(HopperOperation hopperOp, Transaction dbTransaction, HostContext hc) throws StorableException {
        // Create the channels with only one channel
        Product product = new Product(Product.ProductType.HOPPER_EMPTYING, null, null, null, null, 
                null, null, null, 0, null, null, null, null, null, null, null, 
                null, hopperOp.getCurrency().getIsoCode(), null, null, null, null, null, null, null) ;
        
        ChannelPayment coinsChannels = null;
        ChannelPayment notesChannels = null;
        
        // Defaults to channel "1" unless the hopper id has exactly one dash.
        String channelIndex = "1";
        String hopperId = hopperOp.getHopperIdentifier();
        if(hopperId != null) {
            // Worked example: "H-C3" splits into ["H", "C3"], and substring(1) drops the first
            // character of the second part, giving channel index "3". Ids with no dash or with two
            // or more dashes keep "1". An id ending in "-" gives ["H"] because split drops the
            // trailing empty string, so it also keeps "1".
            String[] hopperIds = hopperId.split("-");   
            if(hopperIds != null && hopperIds.length == 2) {
                channelIndex = hopperIds[1].substring(1);
                
            } 
        }
        // The channel carries the operation's quantity, unit value, currency and the derived
        // channel index; the other numeric fields are zero.
        Channel channel = new Channel( 0, 0, 0, hopperOp.getQuantity(), hopperOp.getUnitValue(), hopperOp.getCurrency(), 0, channelIndex );        
        ChannelPayment channelPaiment = new ChannelPayment(new ArrayList<Channel>(Collections.singletonList(channel)));
        
        // 1: coins, 2: notes
        switch(hopperOp.getPaymentMean().getType()) {
            case 1:
                coinsChannels = channelPaiment;
                break;
            case 2:
                notesChannels = channelPaiment;
                break;
            // Any payment mean type other than 1 or 2 produces a permanent error, so no sale is
            // written for it.
            default:
               throw new StorableException("Payment mean not accepted : " +hopperOp.getPaymentMean(), false);
        }
        
        Payment payment = new Payment(null, coinsChannels, notesChannels, 0) ;
        
        // The sale reuses the operation's master id and transaction id, so the sale and the hopper
        // row share the same identifiers.
        Sale sale = new Sale(hopperOp.getDevice(), hopperOp.getMasterId(), hopperOp.getTransactionId(), hopperOp.getDate(), 
                new ArrayList<Product>(Collections.singletonList(product)), payment, hopperOp.getCurrency().getIsoCode(), 
                null, null, null, null, true, 
                null, null, "Hopper Emptying") ;
        
        
        NSQUARESales listSale = new NSQUARESales(new ArrayList<Sale>(Collections.singletonList(sale)));
        
        // Delegates to whatever storable NSQUARESales reports, using the same transaction as the
        // hopper row.
        Integer result = (Integer)listSale.getStorableObject().insert(listSale, dbTransaction, hc);
        // results 1 and 2 mean the sale was stored
        switch(result) {
            case 1 :
            case 2 :
                break;
            // Any result other than 1 or 2 is treated as a permanent failure for this operation.
            default :
                throw new StorableException("Permanent error while saving this hopper operation : " +hopperOp, false);
        }
    }

    /**
     * Inserts one hopper row, recomputes the device's Nsquare index and commits. SQL errors are
     * sorted into duplicate (logged only), permanent or temporary, and any non-SQL error is
     * permanent.
     */
    private void insertHopperOperation(HopperOperation hopperOp, Transaction dbTransaction, HostContext hc) throws StorableException {
       
        try {
            QueryBuilder qbuilder = new QueryBuilder(hc);
            PaymentMean paymentMean = hopperOp.getPaymentMean();
            // The master id is stored in the CHRONO_ID column. The load methods read CHRONO_ID
            // back into masterId, so the mapping round-trips.
            String insertRequest = qbuilder.createInsert("PKF_FS_HOPPER_OPERATION", 
                    new Object[]{FinancialRepository.PKF_FS_HOPPER_OPERATION.DEVICE_ID, FinancialRepository.PKF_FS_HOPPER_OPERATION.OPERATION_TYPE, 
                    FinancialRepository.PKF_FS_HOPPER_OPERATION.CHRONO_ID, FinancialRepository.PKF_FS_HOPPER_OPERATION.TRANSACTION_ID, FinancialRepository.PKF_FS_HOPPER_OPERATION.OPERATION_DATE, 
                    FinancialRepository.PKF_FS_HOPPER_OPERATION.HOPPER_ID, FinancialRepository.PKF_FS_HOPPER_OPERATION.PAYMENT_TYPE, 
                    FinancialRepository.PKF_FS_HOPPER_OPERATION.CURRENCY, FinancialRepository.PKF_FS_HOPPER_OPERATION.VALUE, FinancialRepository.PKF_FS_HOPPER_OPERATION.QUANTITY},
                    new Object[]{
                    hopperOp.getDevice().getUniqueDeviceId(), hopperOp.getOperationType().toString(), hopperOp.getMasterId(), hopperOp.getTransactionId(), hopperOp.getDate(), hopperOp.getHopperIdentifier(),
                    PaymentMean.getStringFor(hopperOp.getPaymentMean().getType()), hopperOp.getCurrency().getIsoCode(), hopperOp.getUnitValue(), hopperOp.getQuantity()
                }, 8);
            
            dbTransaction.doUpdate(insertRequest);
            
            // Reads the device's current indexes inside the same transaction, so the new values
            // are merged onto what is already stored.
            TBasedNsquareIndexes currentIndexes = DBSale.getInstance().getStoredNsquareIndex(dbTransaction, hc, hopperOp.getDevice().getUniqueDeviceId());
            TBasedNsquareIndexesAll newIndexes = new TBasedNsquareIndexesAll(null, currentIndexes);
            {
                // Product id is fixed at -1 for hopper operations; only the master id and
                // transaction id come from the operation.
                int productid = -1;
                
                int masterid = hopperOp.getMasterId();
                int pndsaleid = hopperOp.getTransactionId();
                int deviceId = hopperOp.getDevice().getUniqueDeviceId();
                newIndexes.addIndexSales(masterid, pndsaleid, productid);
                
                // Update nsquare index table
                updateNsquareIndexInDB(dbTransaction, hc, newIndexes.getIndexes(), deviceId);
            }
            
            // Each operation gets its own commit, which is why earlier operations stay stored when
            // a later one fails.
            dbTransaction.commit();
            
        } catch (SQLException ex) {
            String msg = ex.getMessage();
            // Operation already stored: only a warning
            if ((msg != null) && StorableException.isIntegrityViolationEx(ex))
            {
                hc.debug(Log.WARNING.getMask(), "[HOPPER OPERATION WARNING] Hopper operation is already stored in database : " + hopperOp);
            }
            else
            {
                String sqlState = ex.getSQLState();
                // SQL-99 state classes for constraint, bad data and value too large are treated as
                // permanent, since retrying the same values would fail again.
                if ((sqlState != null)
                        && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
                          || sqlState.startsWith(StorableException.SQL99_BAD_DATA)
                          || sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE)))
                {
                    throwPermanentException("[HOPPER OPERATION PERMANENT ERROR] " + hopperOp+ " " + ex.getMessage());
                }
                else
                {
                    // other SQL errors are temporary
                    throwTemporaryException("[HOPPER OPERATION TEMPORARY ERROR] " + hopperOp + " " + ex.getMessage());
                }
            }
        }
        catch (Exception ex)
        {
            // The StorableExceptions thrown inside the SQLException handler are not caught here,
            // because sibling catch clauses do not see exceptions thrown from each other.
            throwPermanentException("[HOPPER OPERATION PERMANENT ERROR] " + hopperOp + " " + ex.getMessage());
        }
        finally
        {
            // Runs on every path, including after a successful commit. When the insert or index
            // update failed, it asks the transaction to discard the uncommitted row and index
            // change.
            try
            {
                dbTransaction.rollback();
            }
            catch (SQLException ex)
            {
                // A rollback failure is printed only and never replaces the exception already on
                // its way out.
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Updates the Nsquare index table of the database, used to synchronise the counters from the sender 
     * @param dbTransaction the database transaction in course
     * @param hc the hostContext
     * @param indexes the new index values
     * @param deviceId Identifies the device from which the uploaded data comes from.
     * @throws Exception 
     */
    public void updateNsquareIndexInDB(Transaction dbTransaction, HostContext hc, TBasedNsquareIndexes indexes, int deviceId) throws Exception
    {
        // Builds an UPDATE of all seven index columns, restricted to the row whose DEVICE_ID
        // matches deviceId.
        QueryBuilder qbuilder = new QueryBuilder(hc);
        try
        {
            String updateRequest = qbuilder.createUpdate("PKF_FS_NSQUARE_INDEX", 
                    new Object[]{FinancialRepository.PKFF_FS_NSQUARE_INDEX.MASTER_ID,
                            FinancialRepository.PKFF_FS_NSQUARE_INDEX.PND_SALE_ID,
                            FinancialRepository.PKFF_FS_NSQUARE_INDEX.PRODUCT_ID,
                            FinancialRepository.PKFF_FS_NSQUARE_INDEX.CARD_COLLECT_ID,
                            FinancialRepository.PKFF_FS_NSQUARE_INDEX.COIN_COLLECT_ID,
                            FinancialRepository.PKFF_FS_NSQUARE_INDEX.NOTE_COLLECT_ID,
                            FinancialRepository.PKFF_FS_NSQUARE_INDEX.LAST_TO_ID},
                    new Object[]{indexes.get(TBasedNsquareIndexes.IndexTypeNSquare.MASTER_ID),
                            indexes.get(TBasedNsquareIndexes.IndexTypeNSquare.PND_SALE_ID),
                            indexes.get(TBasedNsquareIndexes.IndexTypeNSquare.PRODUCT_ID),
                            indexes.get(TBasedNsquareIndexes.IndexTypeNSquare.CARD_COLLECT_ID),
                            indexes.get(TBasedNsquareIndexes.IndexTypeNSquare.COIN_COLLECT_ID),
                            indexes.get(TBasedNsquareIndexes.IndexTypeNSquare.NOTE_COLLECT_ID),
                            indexes.get(TBasedNsquareIndexes.IndexTypeNSquare.LAST_TO_ID)},
                            new Object[]{FinancialRepository.PKFF_FS_NSQUARE_INDEX.DEVICE_ID},
                            new Object[]{deviceId});
     
            // update the database with the new index
            dbTransaction.doUpdate(updateRequest);
        }
        // catch all exception
        catch (Exception e)
        {
            // Logs the device id and rethrows the same exception unchanged, so the caller's
            // classification still sees the original SQLException.
            hc.debug(Log.EXCEPTION.getMask(), "[DBSale-EXCEPTION] Unable to update nsquare index : deviceId=" + deviceId );
            throw e;
        }
    }

    /**
     * Updates a given physical object (DB record) into the DataBase.
     * @param objectToUpdate    the object to be updated.
     * @param bdTransaction     the transaction used to update the stored object.
     */
    @Override
    public void update(Object objectToUpdate, Transaction bdTransaction, HostContext hc)
    {
    }

    /**
     * Deletes a given physical object (DB record) from the DataBase.
     * @param objectToDelete    the object to be deleted.
     * @param bdTransaction     the transaction used to delete the stored object.
     */
    @Override
    public void delete(Object objectToDelete, Transaction bdTransaction, HostContext hc)
    {
    }    
    
    /**
     * Spoolable (true) marks a failure the caller may retry later.
     */
    private void throwTemporaryException(String message) throws StorableException {
        StorableException se = new StorableException(message, true);
        throw se;
    }

    /**
     * Non-spoolable (false) marks a failure that retrying the same data would repeat.
     */
    private void throwPermanentException(String message) throws StorableException {
        StorableException se = new StorableException(message, false);
        throw se;
    }
    
    /**
     * Converts through the number's string form. For example, a numeric column value of 12 becomes
     * "12" and then 12, null stays null, and a value with a fractional part such as "12.5" makes
     * Integer.valueOf throw.
     */
    private Integer convertRsToIntegerOrNull(Object obj){
      return obj == null ? null : Integer.valueOf(((Number)obj).toString());    
    }
    
    /**
     * Returns every stored operation for one device and chrono id, in whatever order the database
     * returns the rows. It returns an empty list when nothing matches.
     */
    public List<HopperOperation> load(final Device device, final Integer chronoId, HostContext hc) throws StorableException {
        List<HopperOperation> result = new ArrayList<HopperOperation>();
        // The ids are formatted straight into the SQL text. A null chronoId or device fails here
        // with a NullPointerException, before the try block, so it is not wrapped.
        String request = String.format("SELECT * FROM %s WHERE %s = %s AND %s = %s", 
                "PKF_FS_HOPPER_OPERATION", 
                FinancialRepository.PKF_FS_HOPPER_OPERATION.DEVICE_ID, device.getUniqueDeviceId().toString(), 
                FinancialRepository.PKF_FS_HOPPER_OPERATION.CHRONO_ID, chronoId.toString());
        try {
            // The callback builds one HopperOperation per row and appends it to the result list
            // passed in as the accumulator.
            hc.getDb().executeQuery(request, result, new ResultIterator<List<HopperOperation>>() {
                @Override
                public boolean process(int iIndex, ResultSet resultOfQuery, List<HopperOperation> hopperOps) throws SQLException {
                    HopperOperation hopperOp = new HopperOperation();
                    hopperOp.setCurrency(PKFCurrency.getInstance(FinancialRepository.PKF_FS_HOPPER_OPERATION.CURRENCY.getAsString(resultOfQuery)));
                    hopperOp.setDate(FinancialRepository.PKF_FS_HOPPER_OPERATION.OPERATION_DATE.getAsTimestamp(resultOfQuery));
                    // The device comes from the argument rather than the row, so every returned
                    // operation shares that one Device object.
                    hopperOp.setDevice(device);
                    hopperOp.setHopperIdentifier(FinancialRepository.PKF_FS_HOPPER_OPERATION.HOPPER_ID.getAsString(resultOfQuery));
                    hopperOp.setMasterId(convertRsToIntegerOrNull(FinancialRepository.PKF_FS_HOPPER_OPERATION.CHRONO_ID.getAsObject(resultOfQuery)));
                    hopperOp.setTransactionId(convertRsToIntegerOrNull(FinancialRepository.PKF_FS_HOPPER_OPERATION.TRANSACTION_ID.getAsObject(resultOfQuery)));
                    // An OPERATION_TYPE string that matches no enum constant makes valueOf throw,
                    // which ends in the wrapped StorableException below.
                    hopperOp.setOperationType(HopperOperationType.valueOf(FinancialRepository.PKF_FS_HOPPER_OPERATION.OPERATION_TYPE.getAsString(resultOfQuery)));
                    hopperOp.setPaymentMean(new PaymentMean(FinancialRepository.PKF_FS_HOPPER_OPERATION.PAYMENT_TYPE.getAsString(resultOfQuery)));
                    hopperOp.setQuantity(convertRsToIntegerOrNull(FinancialRepository.PKF_FS_HOPPER_OPERATION.QUANTITY.getAsObject(resultOfQuery)));
                    hopperOp.setUnitValue(convertRsToIntegerOrNull(FinancialRepository.PKF_FS_HOPPER_OPERATION.VALUE.getAsObject(resultOfQuery)));
                    hopperOps.add(hopperOp);
                    return true;
                }
            });
        } catch (Exception e) {
            // Every failure is logged as a warning and rethrown as a StorableException that
            // carries the cause.
            String mess =  "Unable to retrieve hopper operation for device/chrono : " + device + " / " +chronoId;
            hc.debug(Log.WARNING.getMask(), mess);
            throw new StorableException(mess, e);
        }
        return result;
    }
    
    /**
     * Same as the chrono-filtered load, but returns all operations of the device whatever their
     * chrono id.
     */
    public List<HopperOperation> load(final Device device, HostContext hc) throws StorableException {
        List<HopperOperation> result = new ArrayList<HopperOperation>();
        // Only the device id is formatted into the query, so a null device fails before the try
        // block.
        String request = String.format("SELECT * FROM %s WHERE %s = %s ", 
                "PKF_FS_HOPPER_OPERATION", 
                FinancialRepository.PKF_FS_HOPPER_OPERATION.DEVICE_ID, device.getUniqueDeviceId().toString());
        try {
            hc.getDb().executeQuery(request, result, new ResultIterator<List<HopperOperation>>() {
                @Override
                public boolean process(int iIndex, ResultSet resultOfQuery, List<HopperOperation> hopperOps) throws SQLException {
                    HopperOperation hopperOp = new HopperOperation();
                    hopperOp.setCurrency(PKFCurrency.getInstance(FinancialRepository.PKF_FS_HOPPER_OPERATION.CURRENCY.getAsString(resultOfQuery)));
                    hopperOp.setDate(FinancialRepository.PKF_FS_HOPPER_OPERATION.OPERATION_DATE.getAsTimestamp(resultOfQuery));
                    hopperOp.setDevice(device);
                    hopperOp.setHopperIdentifier(FinancialRepository.PKF_FS_HOPPER_OPERATION.HOPPER_ID.getAsString(resultOfQuery));
                    hopperOp.setMasterId(convertRsToIntegerOrNull(FinancialRepository.PKF_FS_HOPPER_OPERATION.CHRONO_ID.getAsObject(resultOfQuery)));
                    hopperOp.setTransactionId(convertRsToIntegerOrNull(FinancialRepository.PKF_FS_HOPPER_OPERATION.TRANSACTION_ID.getAsObject(resultOfQuery)));
                    hopperOp.setOperationType(HopperOperationType.valueOf(FinancialRepository.PKF_FS_HOPPER_OPERATION.OPERATION_TYPE.getAsString(resultOfQuery)));
                    hopperOp.setPaymentMean(new PaymentMean(FinancialRepository.PKF_FS_HOPPER_OPERATION.PAYMENT_TYPE.getAsString(resultOfQuery)));
                    hopperOp.setQuantity(convertRsToIntegerOrNull(FinancialRepository.PKF_FS_HOPPER_OPERATION.QUANTITY.getAsObject(resultOfQuery)));
                    hopperOp.setUnitValue(convertRsToIntegerOrNull(FinancialRepository.PKF_FS_HOPPER_OPERATION.VALUE.getAsObject(resultOfQuery)));
                    hopperOps.add(hopperOp);
                    return true;
                }
            });
        } catch (Exception e) {
            // The message mentions chrono but only the device is printed here.
            String mess =  "Unable to retrieve hopper operation for device/chrono : " + device;
            hc.debug(Log.WARNING.getMask(), mess);
            throw new StorableException(mess, e);
        }
        return result;
    }
    
    /**
     * Fails fast with a spoolable error when the transaction has no open connection, so a lost
     * connection is retried rather than reported as bad data.
     */
    private Statement testDbConnectionAndReturnStatement(Transaction dbTransaction) throws StorableException, SQLException {
        if (dbTransaction.getConnection() == null || dbTransaction.getConnection().isClosed()) {
            throw new StorableException("No connection to database", true);
        }
        Statement statement = dbTransaction.getConnection().createStatement();
        // Checks the connection again through the new statement before it is used.
        if (statement.getConnection().isClosed()) {
            throw new StorableException("No connection to database", true);
        }
        return statement;
    }

    /**
     * Returns the highest chrono id stored for the device. With no rows, SQL MAX still yields one
     * row holding NULL, and JDBC getInt maps NULL to 0, so a device with no history gets 0.
     */
    public Integer getLastChronoId( Device device, HostContext hc, Transaction dbTransaction ) throws StorableException {
        
        String request = "select max("+FinancialRepository.PKF_FS_HOPPER_OPERATION.CHRONO_ID+") as MAX_FIELD_ID " +
                         "from PKF_FS_HOPPER_OPERATION where " + FinancialRepository.PKF_FS_HOPPER_OPERATION.DEVICE_ID + " = " + device.getUniqueDeviceId().toString();
        
        Statement statement = null;
        try {
            statement = testDbConnectionAndReturnStatement(dbTransaction);
            ResultSet rs = statement.executeQuery(request);
            if (rs.next()) {
               return rs.getInt("MAX_FIELD_ID");
            } else {
               // Reached only if the aggregate returns no row at all; it gives the same 0 as the
               // NULL case.
               return 0;
            }
        } catch (StorableException es) {
            // Connection-check failures pass through unchanged and keep their spoolable flag.
            throw es;
        } catch ( Exception e ) {
            hc.debug(Log.FATAL_ERROR.getMask(),
                                           "[DBHopperOperationList-ERROR] Exception raised on getLastId executing :  " +
                                           request.toString() +
                                           "\n" + e.getMessage());
                
            // Non-SQL exceptions stay non-spoolable. SQL errors are spoolable unless their state
            // is one of the three permanent classes also used in insertHopperOperation.
            boolean spoolable = false;
            if (e instanceof SQLException) {
                SQLException sqlException = (SQLException) e;
                String sqlState = sqlException.getSQLState();
                if ((sqlState != null)
                    && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
                        || sqlState.startsWith(StorableException.SQL99_BAD_DATA)
                        || sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
                    spoolable = false;
                } else {
                   spoolable = true;
                }
            }

            throw new StorableException("[DBHopperOperationList-ERROR] Exception raised call in DBSale getLastId  : " +
                                                e.getMessage(), spoolable);
        }
        finally {
            // If the connection check threw, statement is still null. The resulting
            // NullPointerException is swallowed by the empty catch, so the original exception is
            // what propagates. Closing the statement also closes its ResultSet under JDBC rules.
            try {
                statement.close();
            } catch (Exception ignore) {
            }
        }

    }

}
