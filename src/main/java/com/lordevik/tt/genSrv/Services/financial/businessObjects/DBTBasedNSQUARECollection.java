/*
 * Inserts every NSQUARECollection held by a TBasedNSQUARECollection, each in its own transaction
 * that is begun, committed on success and rolled back in finally. Only the first entry can load a
 * stored index: if its device is an NSquareDevice or TvmDevice and DBSale returns one, each
 * entry's collection id is then merged into that index and written back under the first entry's
 * device id. Errors either abort the whole insert as spoolable or only mark the returned Integer
 * code. At least one commit updates the management bean's last collect date.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Components.filters.IFilter;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.NSquareDevice;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.TvmDevice;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerMgt;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedNSQUARECollection;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedNsquareIndexes;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;

public class DBTBasedNSQUARECollection extends DBStorable {
    private static DBTBasedNSQUARECollection m_instance = null;
    
    public static DBTBasedNSQUARECollection getInstance() {
        if (m_instance == null)
            m_instance = new DBTBasedNSQUARECollection();
        return m_instance;
    }

    private DBTBasedNSQUARECollection() {}

    @Override
    public void delete(Object objectToDelete, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction bdTransaction, HostContext hc) {}

    @Override
    public Object insert(Object objectToInsert, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws StorableException {
        // A null or wrongly typed argument fails the instanceof test and ends in a
        // StorableException.
        if (!(objectToInsert instanceof TBasedNSQUARECollection)) {
            StorableException se = new StorableException("Wrong object Type, not a TBasedNSQUARE", false);
            throw(se);
        }
        // Traced through the loop, the code is 1 while all goes well, 3 after an insert reports
        // false or an entry fails in a non-aborting way, and 2 after a non-spoolable
        // duplicate-data StorableException. Later entries overwrite earlier codes: for example, a
        // duplicate followed by an insert returning false ends as 3, and an integrity-constraint
        // SQLException followed by a duplicate ends as 2.
        Integer result = Integer.valueOf(1);
        Collection<NSQUARECollection> nsquareCollections = ((TBasedNSQUARECollection)objectToInsert).getNsquareCollections();
        // An empty list returns 1 without opening any transaction or touching the bean.
        if (nsquareCollections.isEmpty())
            return result;
        Boolean res = Boolean.TRUE;
        Boolean oneInserted = Boolean.FALSE;

        // getIndex turns true after the first entry whatever its device, so the stored index is
        // looked up at most once.
        Boolean getIndex = Boolean.FALSE;
        TBasedNsquareIndexes indexNsquareTbased = null;
        Boolean isIndex = Boolean.FALSE;
        int indexDeviceId = 0;

        for (NSQUARECollection nsquareCollection : nsquareCollections) {
            try {
                // Each entry gets its own transaction, so a failure rolls back only that entry's
                // collection insert and index update.
                dbTransaction.initTransaction();

                int deviceId = nsquareCollection.getDevice().getUniqueDeviceId();
                if (!getIndex
                    && ((nsquareCollection.getDevice() instanceof NSquareDevice) || (nsquareCollection.getDevice() instanceof TvmDevice))) {
                    // get indexes
                    indexNsquareTbased =
                            DBSale.getInstance().getStoredNsquareIndex(dbTransaction, hc, deviceId);

                    // With no stored index, isIndex stays false and no entry touches the index.
                    if (indexNsquareTbased != null) {
                        isIndex = true;
                        indexDeviceId = deviceId;
                    }
                }
                getIndex = true;

                // A false result does not stop the loop; once the entry commits, it sets the code
                // to 3.
                res = (Boolean)DBNsquareCollection.getInstance().insert(nsquareCollection, dbTransaction, hc);
                
                if (isIndex) {
                    int collectCardId = 0;
                    int collectCoinId = 0;
                    int collectNoteId = 0;
                    // The payment mean picks which of the three collection ids receives this
                    // entry's id: COINS goes to the coin id, NOTES to the note id, and any other
                    // value to the card id, with the other two left at 0.
                    if (nsquareCollection.getPayment_mean().equals("COINS")) {
                        collectCoinId = nsquareCollection.getCollectionId();
                    }else if(nsquareCollection.getPayment_mean().equals("NOTES")) {
                        collectNoteId = nsquareCollection.getCollectionId();
                    }else{
                        collectCardId = nsquareCollection.getCollectionId();
                    }
                    int toId =0;
                    // toId stays 0 unless the entry is collected and has a toPndId, and it is
                    // passed as both the second and the last constructor argument.
                    if (nsquareCollection.IsCollected()){
                        // reset cash box amount when tvm is collected
                        DBNsquareCollection.getInstance().resetNsquareCashBoxAmount(dbTransaction, hc,
                                                                                    nsquareCollection);
                        if(nsquareCollection.getToPndId() != null) {
                            toId = nsquareCollection.getToPndId();
                        }
                    }
                    TBasedNsquareIndexes colIndex =
                        new TBasedNsquareIndexes(nsquareCollection.getChronoId(), toId, 0, collectCardId,
                                                 collectCoinId, collectNoteId, toId);

                        //  update index
                        TBasedNsquareIndexes newindexNsquareTbased = indexNsquareTbased.addallIndex(colIndex);

                        // The merged index is always written under indexDeviceId, the first
                        // entry's device, even when this entry comes from another device.
                        DBSale.getInstance().updateNsquareIndexInDB(dbTransaction, hc, newindexNsquareTbased,
                                                                    indexDeviceId);
                        // Keeping the merged index makes the next entry add to it instead of to
                        // the index first read from the database.
                        indexNsquareTbased = newindexNsquareTbased;
                    } 
                // The commit comes after both the collection insert and the index update, so the
                // two succeed or fail together.
                dbTransaction.commit();
                oneInserted = true;
                if (!res.booleanValue()) {
                    result = Integer.valueOf(3);
                }

            } catch (Exception ex) {
                hc.debug(Log.FATAL_ERROR.getMask(),
                          "Exception raised on nsquareCollection insert : + " + nsquareCollection.
                          toString() + "\n" + ex.getMessage());
                // An SQLException with no SQL state, or with one outside the integrity-constraint,
                // bad-data and value-too-large classes, is rethrown as spoolable and stops all
                // remaining entries. Those three classes fall through and only mark the result
                // code.
                if (ex instanceof SQLException) {
                    StorableException newex = new StorableException(ex);
                    String sqlState = ((SQLException)ex).getSQLState();
                    if (sqlState == null
                        || (!sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
                            && !sqlState.startsWith(StorableException.SQL99_BAD_DATA)
                            && !sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
                        newex.setSpoolable(true);
                        hc.debug(Log.FATAL_ERROR.getMask(),
                                  "Exception raised on Database connexion problem stop insert and send to nsquare RESEND\n");
                        throw newex;
                    }
                    // NE PAS SPOOLER SUR EXCEPTION RAISED ON DATABASE 'SQL99_INTEGRITY_CONSTRAINT'
                    newex.setSpoolable(false);
                } else if (ex instanceof StorableException) {
                    // A spoolable StorableException also aborts the loop. A non-spoolable one
                    // whose message equals DUPLICATE_FINANCIAL_DATA_MSG, compared ignoring case,
                    // sets code 2.
                    if (((StorableException)ex).isSpoolable()) {
                        throw((StorableException)ex);
                    } else if (((StorableException)ex).getMessage().equalsIgnoreCase(StorableException.DUPLICATE_FINANCIAL_DATA_MSG)) {
                        result = Integer.valueOf(2);
                    }
                }
                // Any other failure turns code 1 into 3 but leaves an existing 2 or 3 unchanged,
                // and the loop goes on to the next entry.
                if (result.intValue() == 1) {
                    result = Integer.valueOf(3);
                }
            } finally {
                try {
                    // Rollback runs after every entry, committed or not, and also when an
                    // exception is being rethrown. A rollback SQLException is only printed, so the
                    // original exception keeps propagating.
                    dbTransaction.rollback();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        // The last collect date is set only when some entry committed and the context has a bean;
        // the cast expects that bean to be a FinancialServerMgt.
        if (oneInserted) {
            // We modify the mbean last collect date
            FinancialServerMgt mBean = (FinancialServerMgt)hc.getMBean();
            if (mBean != null) {
                mBean.setLastCollectDate(new Date());
            }

        }
        return result;

    }

    /**
     * load and loadAll return null, and the remaining operations do nothing.
     */
    @Override
    public Object load(Object id, HostContext hc) {
        return null;
    }

    @Override
    public Collection<Object> loadAll(HostContext hc) {
        return null;
    }

    @Override
    public void loadAndAppend(HostContext context, IFilter filter, Collection<Object> result) {}

    @Override
    public void save(Object obj, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) {}

    @Override
    public void update(Object objectToUpdate, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction bdTransaction, HostContext hc) {
    }
}
