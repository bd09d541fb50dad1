package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectStatusConstants;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CumulatedCollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectStorable;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DbInsertionCounter;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Task responsible to process Cumulated Collect database insertion. Insertion
 * is made by block;
 * 
 */
public class TaskInsertCumulatedCollect extends CollectServiceTask<Object[]> {
    public TaskInsertCumulatedCollect(PkfRemoteService service,
            IAttributeManager attributeMng)
    {
        super("TaskInsertCumulatedCollect", service, attributeMng);
    }

    /**
     * Process insertion to this task
     * 
     * @param collectToInsert contains all collect received for a given device.
     * @throws FailedRequestException
     */
    public void processCollectInsertion(Collection<Collect> collectToInsert,
            Device de,
            Date resetDate, PKFCurrency currency) throws FailedRequestException
    {
        // Packed as an untyped array so one queue slot carries all four arguments; processTask
        // unpacks them by position 0 to 3, so the order here must match the casts there.
        Object[] c = { collectToInsert, de, resetDate, currency };
        addObjectToProcess(c);
    }

    /**
     * Process insertion for one device
     * 
     * @param collects
     * @param de
     * @param resetDate
     * @param currency
     */
    private Object processCollect(ArrayList<Collect> collects, Device de,
            Date resetDate, PKFCurrency currency)
    {
        // Holds at most the current collect: it is spooled and replaced at the end of each loop
        // pass, so each failed collect goes out as its own spool item.
        ArrayList<Collect> failedCollection = new ArrayList<Collect>();
        DbInsertionCounter counterCumulatedCollect = new DbInsertionCounter();

        Iterator<? extends Collect> it = collects.iterator();

        Transaction trs = null;

        while (it.hasNext()) {
            /**
             * For all cumulated collects of the block of inserts.
             */
            final CumulatedCollect cc = (CumulatedCollect) it.next();
            cc.setDevice(de);
            cc.setResetRamDate(resetDate);
            
            boolean bAlreadyStore = false;
            CumulatedCollect lastC = null;
            int currentStatus = 0;

            /**
             * Get Last Cumulated Collect
             */

            try {
                // Returns null both when there is no stored collect and when the stored one fails
                // the validity check, so the first-collect branch below also handles an invalid
                // history.
                lastC = getLastCollectAndSetStatus(cc,currency,resetDate,de.getUniqueDeviceId());
            } catch (StorableException e1) {
                debug("Exception failed when getting last cumul collect, collect status changed to System error",
                        Log.EXCEPTION, this);
                debug(cc.toString(), Log.EXCEPTION, this);
                debug(e1, Log.EXCEPTION, this);
                // A non-zero status skips the next-collect lookup below; the collect is still
                // inserted afterwards, carrying this status.
                currentStatus = CollectStatusConstants.SYSTEM_ERROR;
                cc.setStatus(currentStatus);
            }

            /**
             * Get Next Cumulated Collect
             */
            CumulatedCollect nextC = null;

            try {
                /**
                 * The next collect is only looked up when no error status has
                 * been set so far.
                 */
                if (currentStatus == 0
                        && cc.getStatus() == 0) {
                    // Only looked up for a clean collect; a non-null result means this collect
                    // arrived out of order and the already stored successor's delta must be
                    // recomputed.
                    nextC = cc.getDBCumulCollect()
                            .getNextCumulatedCollect(getHostContextForSelect(), cc);
                }
            } catch (StorableException e2) {
                debug("Exception failed when getting next cumul collect, collect status changed to System error",
                        Log.EXCEPTION, this);
                debug(cc.toString(), Log.EXCEPTION, this);
                /*
                 * Log the error for this collect only; the rest of the block
                 * may still be inserted.
                 */
                currentStatus = CollectStatusConstants.SYSTEM_ERROR;
                cc.setStatus(currentStatus);
            }
            Collect delta = null;
            // Number of individual collects the delta covers; 1 means no gap. The gap handling
            // below relies on computeDelta treating a null previous collect as all zeros.
            int nbOfCollect = 1; // init for normal case.

            /**
             * Compute delta
             */

            if (lastC == null) {
                /**
                 * Normally, it is the first collect
                 */
                delta = computeDelta(cc, null, currency); // means that current
                                                   // collect in Ram is the
                                                   // first collect
                if (delta.getNumber() != 1) {
                    // Case where we receive cumulated collect at number 46,
                    // and it is the first cumulated collect received. then it
                    // means that we lost 45 collects.
                    // If what we computed is bigger than 1 then, we have some
                    // missing collect.... [based on the [t - 1] cumulated
                    // collect being 0]
                    nbOfCollect = delta.getNumber() - 1;
                    /**
                     * Reconstitute missing collect between 1 and last one
                     */
                    delta.reconstitutedFrom(1);
                }
            } else {
                // A last cumulated collect exists: check whether the received
                // one is already stored

                bAlreadyStore = (lastC.getNumber() == cc.getNumber());
                
                // Same number as the last stored collect: a repeat of a collect already in the
                // database. Only ACollect pairs are compared value by value; every other kind is
                // counted as redundant and skipped.
                if (bAlreadyStore) {
                    // Cumulated collect already stored, we check if it is
                    // exactly the same,
                    // to calculate double/redondant counter
                    if (cc instanceof ACollect
                            && lastC instanceof ACollect) {
                        // The detector decides whether the repeat is really stored; if it returns
                        // false, the collect falls through and is inserted like a new one.
                        bAlreadyStore = getBillionaireCollectDetector()
                                .detectSameCollectWithNotExactlySameValues((ACollect) cc,
                                        (ACollect) lastC,
                                        de, 
                                        getHostContextForSelect(), counterCumulatedCollect);
                    } else { // spin Collect managed like a particular case
                             // Spin Collect
                        counterCumulatedCollect.incrementRedondant();
                    }
                }

                if (!bAlreadyStore)
                {// if cumulated collect not in data base yet
                    delta = computeDelta(cc, lastC, currency);
                    // Example: last stored 40, received 43, so 3 collects are covered and the
                    // delta is marked as reconstituted from 41.
                    nbOfCollect = delta.getNumber() - lastC.getNumber();
                    if (nbOfCollect > 1) {
                        delta.reconstitutedFrom(lastC.getNumber() + 1);
                    }
                    // filling null values with values found in the last
                    // cumulated collect
                    fillNullValuesWithValuesIn(cc, lastC);
                }
            }

            /**
             * DETECT BAD data
             */
            // Check for potential bad data
            getBillionaireCollectDetector().detectBadData(de, delta);

            /**
             * Insert all of it (Raw and delta) as one block
             */
            if (!bAlreadyStore) {
                // The cumulated row, its delta and the successor's delta update share one
                // transaction, so a failure at any step leaves none of them in place.
                try {
                    trs = DBStorable.getTransaction(getService());
                    trs.initTransaction();
                    // The same id is set on the cumulated collect and its delta so the two rows
                    // can be matched later.
                    int commonId = CumulAndDeltaSynchronisation
                            .getCommonIdForInsertion(getHostContextForSelect());
                    cc.setCommonId(commonId);
                    try {
                        cc.getDBCumulCollect().insert(cc,
                                                      trs,
                                                      getService());
                        InternalCollectionEvent.getInstance()
                                .createInternalEvent(cc,
                                        de.getUniqueDeviceId().intValue());
                    } catch (Exception e) {
                        debug("Unable to insert cumulated collect received!!",
                              Log.EXCEPTION,
                              this);
                        debug(cc.toString(), Log.EXCEPTION, this);
                        throw e;
                    }
                    if (null != delta) {
                        delta.setCommonId(commonId);
                        try {
                            delta.getStorableObject().insert(delta,
                                                             trs,
                                                             getService());
                            // sending internal event
                            if (getService() instanceof FinancialServer
                                    && delta instanceof ACollect) {
                                ((FinancialServer) getService())
                                        .fireEvent(new CollectionAddEvent(
                                                (ACollect) delta));
                            }
                        } catch (Exception e) {
                            debug("Enable to insert collect delta !!",
                                  Log.EXCEPTION,
                                  this);
                            debug(delta.toString(), Log.EXCEPTION, this);
                            throw e;
                        }

                        /**
                         * delta Part in two steps. First, compute, Second
                         * apply
                         */
                        if (nextC != null) {

                            /**
                             * compute first step: delta between next collect
                             * and the received one
                             */
                            delta = computeDelta(nextC, cc, currency);
                            // Example: received 43, next stored 47, so the recomputed delta for 47
                            // also covers 44 to 46.
                            if (delta.getNumber() - cc.getNumber() > 1) {
                                // reconstituted missing collect
                                delta.reconstitutedFrom(cc.getNumber() + 1);
                            }
                            try {
                                // Looks up the existing row id for this collect number so the
                                // successor's delta row is updated rather than inserted a second
                                // time.
                                DBCollectStorable storableObject = (DBCollectStorable) delta
                                        .getStorableObject();
                                Integer id = storableObject
                                        .getIdForCollectNumber(delta, trs);
                                delta.setIdentifier(id);
                                storableObject.update(delta, trs, getService());
                            } catch (Exception e) {
                                debug("Enable to update next collect delta !!",
                                      Log.EXCEPTION,
                                      this);
                                debug(delta.toString(), Log.EXCEPTION, this);
                                throw e;
                            }
                        }
                    }
                    // Commit must come before the finally block: rollback runs there every time,
                    // and after a commit it has nothing left to undo.
                    trs.commit();
                } catch (Exception e) {
                    debug(e, Log.EXCEPTION, this);
                    // spool only the collect on errors, not the nextC stuff
                    cc.setStatus(0);
                    failedCollection.add((Collect) cc);
                } finally {
                    try {
                        if (trs != null) {
                            debug("Perform rollback....", Log.DEBUG, this);
                            trs.rollback();
                            debug("Rollback done.", Log.DEBUG, this);
                        }
                    } catch (SQLException e2) {
                        debug("Exception catch on transaction rollback!! SqlState : "
                                        + e2.getSQLState()
                                        + " VendorErrorCode : "
                                        + e2.getErrorCode(),
                              Log.EXCEPTION,
                              this);
                        debug(e2, Log.EXCEPTION, this);
                    }
                    DBStorable.closeTransaction(trs, getService());
                    // Counted even when the insert failed and was spooled, so this counter is an
                    // upper bound on actual inserts.
                    counterCumulatedCollect.incrementEffectif();
                    trs = null;
                } // finally
            }
            /*
             * Spool only newly received cumulated collects
             */
            if (failedCollection.size() != 0) {
                SpooledCollectItem item = new SpooledCollectItem(
                        failedCollection, de, resetDate, currency);
                // Spooled right after each failure, so one bad collect does not hold back the rest
                // of the block.
                getSpooler().spool(item, new CollectSpooledKey());
                failedCollection = new ArrayList<Collect>();
            }
        } // while

        // Set the counters to JMX
        FinancialServer service = (FinancialServer)getService();
        // The last-collect date is set only when at least one insertion was counted in this block.
        if (service.getMBean() != null 
                && null != counterCumulatedCollect 
                && counterCumulatedCollect.getEffectifInsertionCounter() > 0) 
        {
            ((FinancialServerMgt)service.getMBean()).setLastCollectDate(new Date());
        }
        
        return counterCumulatedCollect;
    }

    /**
     * Getting the last cumulated collect for the specified device. If the last
     * cumulated collect is not valid, null is returned and an alarm is
     * generated.
     * 
     * @param uniqDeviceId
     * @param cc
     * @return
     * @throws StorableException
     */
    private CumulatedCollect getLastCollectAndSetStatus(CumulatedCollect cc,
                                                        PKFCurrency currency,
                                                        Date resetDate,
                                                        Integer uniqDeviceId)
                    throws StorableException
    {
        
        // Validity is checked against the currency and reset date, so a stored collect from before
        // a RAM reset or in another currency is not used as the delta base.
        CumulatedCollect lastC = cc.getDBCumulCollect()
                .getLastCumulatedCollect(getHostContextForSelect(), cc);
        // check validity of last cumulated collect
        int status = cc.checkCollectValidity(lastC, currency, resetDate);
        // Any non-zero status discards the last collect and raises alarm 273 for the device; the
        // received collect is still processed as if it were the first.
        if (status != 0) {
            // report is done with last cumulated collect = null
            lastC = null;
            /**
             * Opening of an alarm - collects are received but are unusable.
             */
            generateAlarm(273,
                    uniqDeviceId);
        }
        return lastC;
    }

    private void generateAlarm(int alarmCode, Integer uniqDeviceId) {
        ((FinancialServer) getService()).generateAlarmNoException(alarmCode,
                uniqDeviceId);
    }

    /**
     * Fills the null values of the given collect with the values of the
     * reference collect.
     * 
     * @param collectToFill
     * @param refCollect
     */
    private void fillNullValuesWithValuesIn(CumulatedCollect collectToFill,
            CumulatedCollect refCollect)
    {
        collectToFill.fillNullValuesWithValuesIn(refCollect);
    }

    private Collect computeDelta(CumulatedCollect nextCollect,
            CumulatedCollect previousCollect, PKFCurrency currency)
    {
        // compute differences
        return nextCollect.buildCollect(previousCollect, currency);
    }

    @Override
    protected Object processTask() {
        Collection<Object[]> tmp = getNextObjecttoProcess();
        if (!tmp.isEmpty()) {
    
            // One queued entry is handled per call; getNextObjecttoProcess removes exactly one
            // item.
            Object[] array = tmp.iterator().next();
            ArrayList<Collect> collects = (ArrayList<Collect>) array[0];
            Device de = (Device) array[1];
            Date resetDate = (Date) array[2];
            PKFCurrency currency = (PKFCurrency) array[3];
    
            // While stopping, the remaining queued entries are spooled rather than inserted. Once
            // the queue is empty, the thread interrupts itself to end the task loop.
            if (!isInterrupted() && !isInterrupt) {
                try {
                    if (getAttributeMng().isBlacklisted(de)) {
                        debug("Warning : This element device "
                                + de
                                + " is blacklisted - can't insert collect",
                                Log.DEBUG,
                                this);
                    } else {
                        return processCollect(collects, de, resetDate, currency);
                    }
                } catch (Throwable t) {
                    debug("Exception raised during collect processing",
                          Log.EXCEPTION,
                          this);
                    debug(t.getMessage(), Log.EXCEPTION, this);
                    StackTraceElement[] stackTrace = t.getStackTrace();
                    for (int i = 0; i < stackTrace.length; i++) {
                        debug(stackTrace[i].toString(), Log.EXCEPTION, this);
                    }
                }
            } else {
                debug("TaskInsertCumulatedCollect Interrupted (Financial service Stopped) : Collect spooled for Device: "
                        + de, Log.DEBUG_METHOD, this);
                spoolCollects(de, resetDate, currency, collects);
                if (getObjectProcess_sync().size() == 0) {
                    // All Collects are spooled - interrupt task thread
                    Thread.currentThread().interrupt();
                }
            }
        }
        return null;
    }

    @Override
    protected Collection<Object[]> getNextObjecttoProcess() {
        Collection<Object[]> result = new ArrayList<Object[]>();

        synchronized (getObjectProcess_sync()) {
            // Assumes a non-empty queue; remove(0) throws on an empty list.
            result.add(getObjectProcess_sync().remove(0));
        }

        return result;
    }

    private void spoolCollects(Device de, Date resetDate,
            PKFCurrency currency, ArrayList<Collect> failedCollection)
    {
        SpooledCollectItem item = new SpooledCollectItem(failedCollection, de,
                resetDate, currency);
        getSpooler().spool(item, new CollectSpooledKey());
    }
}
