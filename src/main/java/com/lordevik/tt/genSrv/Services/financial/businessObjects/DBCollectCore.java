/*
 * Stores collect cores in the collect table and their per-user rows in the user detail table,
 * through a shared instance created on first use. Insert takes the collect identifier from the
 * parent collect when it has one, or from the sequence otherwise, writes the collect row, then
 * writes one user detail row per amount. Update rewrites the collect row by key, deletes the user
 * rows and inserts them again. Delete removes the user rows before the collect row. Load reads the
 * collect row into a new core linked to the given collect, then reads its user rows in user order.
 * The remaining methods run MAX or existence queries over a device's collects, optionally joined
 * with the coin, note or card table, and update the device's TBased index row.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.PreparedRequest;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_COLLECT;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_COLLECT_BANKNOTES;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_COLLECT_CARDS;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_COLLECT_COINS;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_TB_INDEX;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerConnection;
import com.lordevik.tt.genSrv.Services.financial.ServiceConnectionSpooler;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.GregorianCalendar;

/**
 * Storage of the collect cores (table PKF_FS_COLLECT, one row a collect, and
 * PKF_FS_COLLECT_USER_DETAIL, one row a user of the collect), and the last indexes of the collects
 * of a device.
 */
public class DBCollectCore extends SimpleDBStorable
{
    /**
     * Created on the first getInstance call; the constructor is public, so other instances can
     * still be made directly.
     */
    private static DBCollectCore instance = null;

    /** Columns written for a collect, the key first. */
    private static final DbField[] COLLECT_FIELDS = { PKFF_FS_COLLECT.COLLECT_ID, PKFF_FS_COLLECT.DEVICE_ID,
            PKFF_FS_COLLECT.COLLECT_NUMBER, PKFF_FS_COLLECT.DATE, PKFF_FS_COLLECT.UPDATE_DATE, PKFF_FS_COLLECT.FINE_AMOUNT,
            PKFF_FS_COLLECT.FINE_NUMBER, PKFF_FS_COLLECT.REMB_AMOUNT, PKFF_FS_COLLECT.REMB_NUMBER,
            PKFF_FS_COLLECT.TOTAL_AMOUNT, PKFF_FS_COLLECT.TOTAL_NUMBER, PKFF_FS_COLLECT.CURRENCY,
            PKFF_FS_COLLECT.COLLECT_START_NUMBER, PKFF_FS_COLLECT.COLLECT_RECONSTITUTED, PKFF_FS_COLLECT.COLLECT_STATUS,
            PKFF_FS_COLLECT.COMMENTS, PKFF_FS_COLLECT.CHRONO_ID, PKFF_FS_COLLECT.BATCH_ID, PKFF_FS_COLLECT.FROM_ID,
            PKFF_FS_COLLECT.TO_ID, PKFF_FS_COLLECT.AMOUNT_PND, PKFF_FS_COLLECT.FROM_ID_PND, PKFF_FS_COLLECT.TO_ID_PND,
            PKFF_FS_COLLECT.REMAINING_FUNDS };

    /**
     * The order matches the eight values set per row in insertUserDetail: collect id, user index,
     * park amount and number, reload amount and number, then the STR amount and number, which are
     * taken from the recover lists.
     */
    private static final DbField[] USER_DETAIL_FIELDS = { PKFF_FS_COLLECT_USER_DETAIL.COLLECT_ID,
            PKFF_FS_COLLECT_USER_DETAIL.USER_NB, PKFF_FS_COLLECT_USER_DETAIL.PARK_AMOUNT, PKFF_FS_COLLECT_USER_DETAIL.PARK_NUMBER,
            PKFF_FS_COLLECT_USER_DETAIL.RELOAD_AMOUNT, PKFF_FS_COLLECT_USER_DETAIL.RELOAD_NUMBER,
            PKFF_FS_COLLECT_USER_DETAIL.STR_AMOUNT, PKFF_FS_COLLECT_USER_DETAIL.STR_NUMBER };

    public DBCollectCore()
    {
        // Passes the collect table name and its key column to the base class.
        super(PKFF_FS_COLLECT.NAME, PKFF_FS_COLLECT.COLLECT_ID);
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized DBCollectCore getInstance()
    {
        if (instance == null)
        {
            instance = new DBCollectCore();
        }
        return instance;
    }

    /**
     * Inserts the collect row and its user detail rows; the core then gets its identifier and state
     * 3.
     */
    @Override
    public Object insert(Object objectToInsert, Transaction dbTransaction, HostContext hc) throws StorableException
    {
        // Rejects anything that is not a CollectCore linked to a parent collect, before any
        // identifier is drawn.
        CollectCore core = checkCore(objectToInsert);
        Integer collectID;
        try
        {
            // A common identifier on the parent collect wins, and the sequence is then never
            // called. For example, common id 42 gives a row keyed 42; a null common id draws the
            // next sequence value instead.
            collectID = core.getParent().getCommonId() != null ? core.getParent().getCommonId() : Integer.valueOf(getNextId(hc));
        }
        catch (Exception e)
        {
            // After a failure the sequence lock is released. An IllegalStateException from
            // unLockID is swallowed, so the original failure is the one reported as the
            // StorableException.
            try
            {
                unLockID();
            }
            catch (IllegalStateException e1)
            {
            }
            throw new StorableException("Exception while getting transaction unique ID from sequence number", e);
        }
        try
        {
            Object[] values = collectValues(core);
            // collectValues leaves slot 0 null, and the key is filled in here to line up with the
            // first column of COLLECT_FIELDS.
            values[0] = collectID;
            execute(new QueryBuilder(hc).createPreparedInsert(PKFF_FS_COLLECT.NAME, COLLECT_FIELDS), values, dbTransaction);
        }
        catch (SQLException sqle)
        {
            StorableException se = new StorableException(sqle);
            se.setStorableMessage("insertion ERROR, unable to performed insert");
            throw se;
        }
        finally
        {
            // The lock is released whether or not the insert succeeds, and also when the id came
            // from the parent rather than the sequence.
            unLockID();
        }
        // Set before the user rows are written, because each of those rows takes this identifier
        // as its collect id.
        core.setIdentifier(collectID);
        insertUserDetail(core, dbTransaction, hc);
        // Reached only when both the collect row and the user rows have been written; a failure in
        // either throws first and leaves the state unchanged.
        core.setState(3);
        return core;
    }

    /**
     * Rewrites the collect row and the user detail rows of a stored core.
     */
    @Override
    public void update(Object objectToUpdate, Transaction dbTransaction, HostContext hc) throws StorableException
    {
        CollectCore core = checkCore(objectToUpdate);
        // Drops the key column so the SET list covers the other 23 of the 24 fields; the key moves
        // to the WHERE clause.
        DbField[] fields = new DbField[COLLECT_FIELDS.length - 1];
        System.arraycopy(COLLECT_FIELDS, 1, fields, 0, fields.length);
        Object[] values = collectValues(core);
        Object[] setValues = new Object[fields.length];
        // Values are shifted by the same one position, so the SET columns and their values stay
        // paired one to one.
        System.arraycopy(values, 1, setValues, 0, setValues.length);
        try
        {
            PreparedRequest req = new QueryBuilder(hc).createPreparedUpdate(PKFF_FS_COLLECT.NAME, fields, PKFF_FS_COLLECT.COLLECT_ID);
            req.init(dbTransaction);
            try
            {
                // The SET values come first, then the identifier for the WHERE placeholder.
                req.setValues(setValues, core.getIdentifier());
                dbTransaction.doUpdate(req);
            }
            finally
            {
                // The request is closed even when the update fails.
                req.close();
            }
            // Old user rows are removed in the same transaction, so the rows inserted below
            // replace them rather than add to them.
            deleteUserDetail(core.getIdentifier(), dbTransaction, hc);
        }
        catch (SQLException sqle)
        {
            StorableException se = new StorableException(sqle);
            se.setStorableMessage("update ERROR, unable to performed update");
            throw se;
        }
        // Kept outside the SQLException catch because insertUserDetail reports its own failures as
        // StorableException.
        insertUserDetail(core, dbTransaction, hc);
        core.setState(3);
    }

    /**
     * Deletes the collect row and the user detail rows of a core; anything else has nothing to
     * delete.
     */
    @Override
    public void delete(Object objectToDelete, Transaction dbTransaction, HostContext hc) throws StorableException
    {
        // Anything that is not a CollectCore, or a core with no identifier yet, is ignored without
        // error.
        if (!(objectToDelete instanceof CollectCore) || ((CollectCore) objectToDelete).getIdentifier() == null)
        {
            return;
        }
        Integer id = ((CollectCore) objectToDelete).getIdentifier();
        try
        {
            // User rows are deleted before the collect row they belong to.
            deleteUserDetail(id, dbTransaction, hc);
            execute(new PreparedRequest(hc, "DELETE FROM " + PKFF_FS_COLLECT.NAME + " WHERE " + PKFF_FS_COLLECT.COLLECT_ID + " = ?"), id,
                    dbTransaction);
        }
        catch (SQLException sqle)
        {
            StorableException se = new StorableException(sqle);
            se.setStorableMessage("deletion ERROR, unable to performed delete");
            throw se;
        }
    }

    /**
     * Loads the core of a collect (by the collect identifier), with its device read through the
     * financial server; null if the collect has no stored core.
     */
    @Override
    public Object load(Object collect, HostContext hc) throws StorableException
    {
        final FinancialServerConnection cnx;
        try
        {
            // The connection is fetched before the type check; readCollect needs it to resolve the
            // device, so without it no load is attempted.
            cnx = ServiceConnectionSpooler.getInstance().getFinancialServiceCnx();
        }
        catch (Exception e)
        {
            throw new StorableException("There no financial server connection establish!!");
        }
        if (!(collect instanceof Collect))
        {
            throw new StorableException("Wrong object Type, not a Collect");
        }
        final CollectCore core = new CollectCore();
        // Linking the core to the given collect lets readCollect set the device, number and dates
        // on that collect itself.
        core.setParent((Collect) collect);
        int nbRowFound;
        try
        {
            // Selects the COLLECT_FIELDS columns for the collect's identifier; the callback fills
            // the core through readCollect.
            nbRowFound = select(hc, null, "SELECT " + fieldList(COLLECT_FIELDS) + " FROM " + PKFF_FS_COLLECT.NAME + " WHERE "
                    + PKFF_FS_COLLECT.COLLECT_ID + " = ?", new Object[] { ((Collect) collect).getIdentifier() }, core,
                    new ResultIterator<CollectCore>()
                    {
                        public boolean process(int iIndex, ResultSet rs, CollectCore obj) throws SQLException
                        {
                            readCollect(cnx, rs, obj);
                            return false;
                        }
                    });
            // No row means the collect has no stored core: null is returned, and the user rows are
            // not read.
            if (nbRowFound == 0)
            {
                return null;
            }
            // Uses the identifier that readCollect has just set from the row.
            readUserDetail(core, hc);
        }
        catch (Exception e)
        {
            // Any failure, including an unresolved device, is wrapped in a StorableException.
            StorableException se = new StorableException(e);
            se.setStorableMessage("load ERROR, unable to performed load for CollectCore object. ");
            throw se;
        }
        return core;
    }

    public int getNextCollectId(HostContext hc) throws Exception
    {
        // Draws from the same sequence insert uses; unlike insert, this method never calls
        // unLockID.
        return getNextId(hc);
    }

    /**
     * Records the collection as the last collect of its kind (coins, notes or cards) in the TBased
     * indexes of its device.
     */
    public void updateTBIndex(TBasedCollection collection, TBasedIndexes.IndexType type, HostContext hc)
    {
        DbField column;
        // Only the three collect index types map to a column; any other type returns without
        // touching the database.
        switch (type)
        {
            case CARD_COLLECT_ID:
                column = PKFF_FS_TB_INDEX.CARD_COLLECT_ID;
                break;
            case COIN_COLLECT_ID:
                column = PKFF_FS_TB_INDEX.COIN_COLLECT_ID;
                break;
            case NOTE_COLLECT_ID:
                column = PKFF_FS_TB_INDEX.NOTE_COLLECT_ID;
                break;
            default:
                return;
        }
        try
        {
            PreparedRequest req = new QueryBuilder(hc).createPreparedUpdate("PKF_FS_TB_INDEX", column, PKFF_FS_TB_INDEX.DEVICE_ID);
            // Runs on the host context's database handle, not on a caller transaction.
            req.init(hc.getDb());
            try
            {
                // The new collection id goes into the SET placeholder, and the device's unique id
                // into the WHERE placeholder.
                req.setValues(collection.getCollectionId(), collection.getDevice().getUniqueDeviceId());
                hc.getDb().doUpdate(req);
            }
            finally
            {
                req.close();
            }
        }
        catch (SQLException e)
        {
            // SQL failures are logged and not rethrown, so the caller gets no result either way.
            hc.logEvent(e);
        }
    }

    /**
     * @return true if a stored collect of the same device has the same collect number and, when
     *         sameDate is set, the same collect date
     */
    public static boolean isAnotherInsertedCollectMatch(Collect collect, HostContext hc, boolean sameDate) throws StorableException, SQLException
    {
        String query = "SELECT " + PKFF_FS_COLLECT.COLLECT_ID + " FROM " + PKFF_FS_COLLECT.NAME + " WHERE " + PKFF_FS_COLLECT.DEVICE_ID
                + " = ? AND " + PKFF_FS_COLLECT.COLLECT_NUMBER + " = ?";
        Object[] values = { collect.getDevice().getUniqueDeviceId(), collect.getNumber() };
        // With sameDate, the values are rebuilt in placeholder order: device, number, then the
        // collect date as a Timestamp of its milliseconds.
        if (sameDate)
        {
            query += " AND " + PKFF_FS_COLLECT.DATE + " = ?";
            values = new Object[] { values[0], values[1], new Timestamp(collect.getDate().getTime()) };
        }
        try
        {
            // No object and no iterator are passed, so only the returned count is used, and any
            // match gives true.
            return getInstance().select(hc, null, query, values, null, null) > 0;
        }
        catch (SQLException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new StorableException(e);
        }
    }

    /**
     * @return true if a collect of the same device with the same number is stored
     */
    public boolean existsCollectNumber(ACollect collect, HostContext hc) throws StorableException
    {
        try
        {
            // Compares device and number only, never the date.
            return isAnotherInsertedCollectMatch(collect, hc, false);
        }
        catch (Exception e)
        {
            // Both SQLException and StorableException from the check are wrapped again in a
            // StorableException.
            throw new StorableException(e);
        }
    }

    /** @return the last transaction id collected for the device, 0 if none */
    public Integer getLastTransactionIdCollected(Device device, HostContext hc, Transaction trs) throws Exception
    {
        // Covers all collects of the device, whatever the payment mean.
        return max(hc, trs, PKFF_FS_COLLECT.TO_ID, null, null, device, null);
    }

    /** @return the last transaction id collected for the device by a payment mean (COINS, NOTES or CARD of a card type), 0 if none */
    public Integer getLastTransactionIdCollectedForPaymentTBased(Device device, String paymentMean, Integer cardType, HostContext hc,
            Transaction trs) throws Exception
    {
        // Any paymentMean other than COINS or NOTES, null included, falls through to the card
        // table. Only there is the card type applied, and a null cardType drops that condition.
        // For example, CARD with cardType 2 gives the greatest TO_ID among the device's card
        // collects of type 2.
        if ("COINS".equals(paymentMean))
        {
            return max(hc, trs, PKFF_FS_COLLECT.TO_ID, PKFF_FS_COLLECT_COINS.NAME, PKFF_FS_COLLECT_COINS.COLLECT_ID, device, null);
        }
        if ("NOTES".equals(paymentMean))
        {
            return max(hc, trs, PKFF_FS_COLLECT.TO_ID, PKFF_FS_COLLECT_BANKNOTES.NAME, PKFF_FS_COLLECT_BANKNOTES.COLLECT_ID, device, null);
        }
        return max(hc, trs, PKFF_FS_COLLECT.TO_ID, PKFF_FS_COLLECT_CARDS.NAME, PKFF_FS_COLLECT_CARDS.COLLECT_ID, device, cardType);
    }

    /** @return the last chrono id collected for the device, 0 if none */
    public Integer getLastChronoId(Device device, HostContext hc, Transaction trs) throws Exception
    {
        // Covers all collects of the device, whatever the payment mean.
        return max(hc, trs, PKFF_FS_COLLECT.CHRONO_ID, null, null, device, null);
    }

    /** @return the number of the last card collect of the device, 0 if none */
    public Integer getLastCardCollectId(Device device, Transaction trs, HostContext hc) throws Exception
    {
        // Returns the greatest collect number among collects with a card row, across all card
        // types, not a collect identifier.
        return max(hc, trs, PKFF_FS_COLLECT.COLLECT_NUMBER, PKFF_FS_COLLECT_CARDS.NAME, PKFF_FS_COLLECT_CARDS.COLLECT_ID, device, null);
    }

    /** @return the number of the last coin collect of the device, 0 if none */
    public Integer getLastCoinCollectId(Device device, Transaction trs, HostContext hc) throws Exception
    {
        // Returns the greatest collect number among collects with a coin row.
        return max(hc, trs, PKFF_FS_COLLECT.COLLECT_NUMBER, PKFF_FS_COLLECT_COINS.NAME, PKFF_FS_COLLECT_COINS.COLLECT_ID, device, null);
    }

    /** @return the number of the last note collect of the device, 0 if none */
    public Integer getLastNoteCollectId(Device device, Transaction trs, HostContext hc) throws Exception
    {
        // Returns the greatest collect number among collects with a bank-note row.
        return max(hc, trs, PKFF_FS_COLLECT.COLLECT_NUMBER, PKFF_FS_COLLECT_BANKNOTES.NAME, PKFF_FS_COLLECT_BANKNOTES.COLLECT_ID, device,
                null);
    }

    @Override
    protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset()
    {
        // Declares no sequences to reset.
        return null;
    }

    /**
     * Shared by insert and update; delete does its own lenient check and returns instead of
     * throwing.
     */
    private static CollectCore checkCore(Object obj) throws StorableException
    {
        if (!(obj instanceof CollectCore))
        {
            throw new StorableException("Wrong object Type, not a CollectCore");
        }
        CollectCore core = (CollectCore) obj;
        if (core.getParent() == null)
        {
            throw new StorableException("Collect core must be linked to a parent collect before DB insertion !");
        }
        return core;
    }

    /** Values of COLLECT_FIELDS for a core, the key left null. */
    private static Object[] collectValues(CollectCore core)
    {
        // A core without a currency is stored with the ISO code of the default currency.
        String currencyCode = core.getCurrency() != null ? core.getCurrency().getIsoCode() : PKFCurrency.getDefaultInstance().getIsoCode();
        // Positions must match COLLECT_FIELDS. Null optional numbers become typed NullValue
        // markers, for example a null chrono id gives NullValue(Types.INTEGER). The update date is
        // always the current time, and the reconstituted flag is written as 1 or 0.
        return new Object[] { null, core.getCollectDevice().getUniqueDeviceId(), core.getCollectNumber(),
                new Timestamp(core.getCollectDate().getTime().getTime()), new Timestamp(System.currentTimeMillis()),
                toLong(core.getFineAmount()), core.getFineNumber(), toLong(core.getRembAmount()), core.getRembNumber(),
                toLong(core.getTotalAmount()), orNull(core.getTotalNumber(), Types.BIGINT), currencyCode,
                core.getReconstitutedStartCollectNumber(), core.isReconstituted() ? 1 : 0, core.getStatus(), core.getComments(),
                orNull(core.getChronoId(), Types.INTEGER), orNull(core.getBatchId(), Types.INTEGER), orNull(core.getFromId(), Types.INTEGER),
                orNull(core.getToId(), Types.INTEGER), orNull(core.getAmountPnd(), Types.INTEGER), orNull(core.getFromIdPnd(), Types.INTEGER),
                orNull(core.getToIdPnd(), Types.INTEGER), core.getRemainingFunds() };
    }

    private static Object toLong(BigInteger value)
    {
        // Null becomes a BIGINT null marker. BigInteger.longValue keeps only the low 64 bits, so
        // an amount beyond the long range wraps around. A 1500 amount is written as Long 1500.
        return value == null ? new PreparedRequest.NullValue(Types.BIGINT) : (Object) Long.valueOf(value.longValue());
    }

    private static Object orNull(Object value, int sqlType)
    {
        // Only null is replaced; a non-null value passes through as it is.
        return value == null ? new PreparedRequest.NullValue(sqlType) : value;
    }

    /**
     * One user detail row for each amount of the core; shorter reload or recover lists give zero.
     */
    private void insertUserDetail(CollectCore core, Transaction dbTransaction, HostContext hc) throws StorableException
    {
        try
        {
            // One prepared insert is reused for every user, with fresh values set on each pass.
            PreparedRequest req = new QueryBuilder(hc).createPreparedInsert(PKFF_FS_COLLECT_USER_DETAIL.NAME, USER_DETAIL_FIELDS);
            req.init(dbTransaction);
            try
            {
                // The row count follows the amount list. The ticket number list is read at the
                // same index without a check, so it must be at least as long.
                for (int i = 0; i < core.getAmount().size(); i++)
                {
                    // Past the end of the reload or recover amount list, both that amount and its
                    // count are written as 0. For example, 3 amounts and 2 reload amounts give
                    // user 2 a reload of 0 and 0. A number list is read only where its amount list
                    // reaches, so it must be as long as that amount list.
                    boolean reload = core.getReloadingAmount().size() > i;
                    boolean recover = core.getRecoverAmount().size() > i;
                    // The user number is the list index, starting at 0, and load orders by it to
                    // rebuild the lists.
                    req.setValues(new Object[] { core.getIdentifier(), i, toLong(core.getAmount().get(i)), core.getTicketNumber().get(i),
                            reload ? toLong(core.getReloadingAmount().get(i)) : (Object) 0L, reload ? core.getReloadingNumber().get(i) : 0,
                            recover ? toLong(core.getRecoverAmount().get(i)) : (Object) 0L, recover ? core.getRecoverNumber().get(i) : 0 });
                    dbTransaction.doUpdate(req);
                }
            }
            finally
            {
                req.close();
            }
        }
        catch (SQLException sqle)
        {
            throw new StorableException("insertion ERROR, unable to performed insert", sqle);
        }
    }

    private void deleteUserDetail(Integer id, Transaction dbTransaction, HostContext hc) throws SQLException
    {
        // Removes every user row of the collect id. It throws SQLException, so each caller wraps
        // it with its own message.
        execute(new PreparedRequest(hc, "DELETE FROM " + PKFF_FS_COLLECT_USER_DETAIL.NAME + " WHERE " + PKFF_FS_COLLECT_USER_DETAIL.COLLECT_ID
                + " = ?"), id, dbTransaction);
    }

    /**
     * Inits, sets and runs a single update, then always closes the request. The values are handed
     * straight to setValues: insert passes an array of all column values, while the deletes pass
     * the id alone.
     */
    private static void execute(PreparedRequest req, Object values, Transaction dbTransaction) throws SQLException
    {
        req.init(dbTransaction);
        try
        {
            req.setValues(values);
            dbTransaction.doUpdate(req);
        }
        finally
        {
            req.close();
        }
    }

    /**
     * Runs a select with its values as parameters, in the transaction if one is given.
     *
     * @return the number of rows read
     */
    private <T> int select(HostContext hc, Transaction trs, String query, Object[] values, T obj, ResultIterator<T> iter) throws Exception
    {
        PreparedRequest req = new PreparedRequest(hc, query);
        // With no transaction, the query runs on the host context's database handle. Every caller
        // except max passes null here.
        if (trs != null)
        {
            req.init(trs);
        }
        else
        {
            req.init(hc.getDb());
        }
        try
        {
            req.setValues(values);
            // The obj and iterator are forwarded to executeQuery, whose count is returned.
            return req.executeQuery(obj, false, iter);
        }
        finally
        {
            req.close();
        }
    }

    /**
     * @return the greatest value of a column over the collects of a device, limited to the collects
     *         of a payment table (and of a card type) when one is given; 0 if none
     */
    private Integer max(HostContext hc, Transaction trs, DbField column, String paymentTable, DbField paymentKey, Device device,
            Integer cardType) throws Exception
    {
        // With a payment table, the FROM lists two tables, and the condition added below joins
        // them.
        StringBuilder query = new StringBuilder("SELECT MAX(").append(column).append(") FROM ").append(PKFF_FS_COLLECT.NAME);
        ArrayList<Object> values = new ArrayList<Object>();
        if (paymentTable != null)
        {
            query.append(", ").append(paymentTable);
        }
        query.append(" WHERE ").append(PKFF_FS_COLLECT.DEVICE_ID).append(" = ?");
        values.add(device.getUniqueDeviceId());
        if (paymentTable != null)
        {
            // Each collect with a row in the payment table is matched once per such row;
            // duplicates do not change a MAX.
            query.append(" AND ").append(PKFF_FS_COLLECT.COLLECT_ID).append(" = ").append(paymentKey);
        }
        // CARD_TYPE is a card table column, so a cardType must only be given together with the
        // card table.
        if (cardType != null)
        {
            query.append(" AND ").append(PKFF_FS_COLLECT_CARDS.CARD_TYPE).append(" = ?");
            values.add(cardType);
        }
        // A one-slot array lets the anonymous callback hand back the result; it stays 0 if no row
        // is read.
        final Integer[] result = { 0 };
        select(hc, trs, query.toString(), values.toArray(), result, new ResultIterator<Integer[]>()
        {
            public boolean process(int iIndex, ResultSet rs, Integer[] obj) throws SQLException
            {
                int value = rs.getInt(1);
                // MAX over no rows is SQL NULL, which wasNull detects and maps to 0. For example,
                // a device with no coin collects gives 0.
                obj[0] = rs.wasNull() ? 0 : value;
                return false;
            }
        });
        return result[0];
    }

    /**
     * Joins the fields' string forms with commas; three fields A, B, C give "A, B, C".
     */
    private static String fieldList(DbField[] fields)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < fields.length; i++)
        {
            sb.append(i == 0 ? "" : ", ").append(fields[i]);
        }
        return sb.toString();
    }

    /**
     * Fills the core and its parent collect from a row of COLLECT_FIELDS.
     */
    private static void readCollect(FinancialServerConnection cnx, ResultSet rs, CollectCore core) throws SQLException
    {
        core.setIdentifier(PKFF_FS_COLLECT.COLLECT_ID.getAsInteger(rs));
        Integer deviceID = PKFF_FS_COLLECT.DEVICE_ID.getAsInteger(rs);
        try
        {
            // A device id that cannot be resolved, a null one included, turns into an
            // SQLException, which load wraps in a StorableException.
            core.getParent().setDevice(cnx.getDevice(deviceID.toString()));
        }
        catch (Exception e)
        {
            throw new SQLException("No device found for member :" + deviceID);
        }
        core.getParent().setNumber(PKFF_FS_COLLECT.COLLECT_NUMBER.getAsInteger(rs));
        // The stored Timestamp is wrapped in a new GregorianCalendar in the default time zone.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(PKFF_FS_COLLECT.DATE.getAsTimestamp(rs));
        core.getParent().setDate(calendar);
        core.getParent().setUpdateDate(PKFF_FS_COLLECT.UPDATE_DATE.getAsTimestamp(rs));
        // Amounts are rebuilt as BigInteger from the long column values.
        core.setFineAmount(BigInteger.valueOf(PKFF_FS_COLLECT.FINE_AMOUNT.getAsLong(rs)));
        core.setFineNumber(PKFF_FS_COLLECT.FINE_NUMBER.getAsLong(rs));
        core.setRembAmount(BigInteger.valueOf(PKFF_FS_COLLECT.REMB_AMOUNT.getAsLong(rs)));
        core.setRembNumber(PKFF_FS_COLLECT.REMB_NUMBER.getAsLong(rs));
        // This first read only probes for SQL NULL. A null total amount leaves both the total
        // amount and the total number unset, because the number is read only when the amount is
        // present.
        rs.getLong(PKFF_FS_COLLECT.TOTAL_AMOUNT.getField());
        if (!rs.wasNull())
        {
            core.setTotalAmount(BigInteger.valueOf(rs.getLong(PKFF_FS_COLLECT.TOTAL_AMOUNT.getField())));
            core.setTotalNumber(rs.getLong(PKFF_FS_COLLECT.TOTAL_NUMBER.getField()));
        }
        core.setCurrency(PKFCurrency.getInstance(PKFF_FS_COLLECT.CURRENCY.getAsString(rs)));
        // Only a flag of 1 marks the core reconstituted, and only then is the start number read;
        // insert writes the flag as 1 or 0.
        if (PKFF_FS_COLLECT.COLLECT_RECONSTITUTED.getAsInt(rs) == 1)
        {
            core.reconstitutedFrom(PKFF_FS_COLLECT.COLLECT_START_NUMBER.getAsInt(rs));
        }
        core.setStatus(PKFF_FS_COLLECT.COLLECT_STATUS.getAsInt(rs));
        core.setComments(PKFF_FS_COLLECT.COMMENTS.getAsString(rs));
        // The optional ids are read with getAsInteger; insert wrote them through typed null
        // markers.
        core.setChronoId(PKFF_FS_COLLECT.CHRONO_ID.getAsInteger(rs));
        core.setBatchId(PKFF_FS_COLLECT.BATCH_ID.getAsInteger(rs));
        core.setFromId(PKFF_FS_COLLECT.FROM_ID.getAsInteger(rs));
        core.setToId(PKFF_FS_COLLECT.TO_ID.getAsInteger(rs));
        core.setAmountPnd(PKFF_FS_COLLECT.AMOUNT_PND.getAsInteger(rs));
        core.setFromIdPnd(PKFF_FS_COLLECT.FROM_ID_PND.getAsInteger(rs));
        core.setToIdPnd(PKFF_FS_COLLECT.TO_ID_PND.getAsInteger(rs));
        core.setRemainingFunds(PKFF_FS_COLLECT.REMAINING_FUNDS.getAsInteger(rs));
    }

    /**
     * Reads the user detail rows of a core, by user number.
     */
    private void readUserDetail(final CollectCore core, HostContext hc) throws Exception
    {
        // Fresh lists replace whatever the core held, so a load never appends to earlier data.
        core.setAmount(new ArrayList<BigInteger>());
        core.setTicketNumber(new ArrayList<Integer>());
        core.setReloadingAmount(new ArrayList<BigInteger>());
        core.setReloadingNumber(new ArrayList<Integer>());
        core.setRecoverAmount(new ArrayList<BigInteger>());
        core.setRecoverNumber(new ArrayList<Integer>());
        // Rows arrive in ascending user number. List index i therefore holds the user inserted
        // with number i, as long as the numbers run from 0 without gaps.
        select(hc, null, "SELECT " + fieldList(USER_DETAIL_FIELDS) + " FROM " + PKFF_FS_COLLECT_USER_DETAIL.NAME + " WHERE "
                + PKFF_FS_COLLECT_USER_DETAIL.COLLECT_ID + " = ? ORDER BY " + PKFF_FS_COLLECT_USER_DETAIL.USER_NB,
                new Object[] { core.getIdentifier() }, core, new ResultIterator<CollectCore>()
                {
                    public boolean process(int iIndex, ResultSet rs, CollectCore obj) throws SQLException
                    {
                        obj.getAmount().add(BigInteger.valueOf(PKFF_FS_COLLECT_USER_DETAIL.PARK_AMOUNT.getAsLong(rs)));
                        obj.getTicketNumber().add(PKFF_FS_COLLECT_USER_DETAIL.PARK_NUMBER.getAsInteger(rs));
                        obj.getReloadingAmount().add(BigInteger.valueOf(PKFF_FS_COLLECT_USER_DETAIL.RELOAD_AMOUNT.getAsLong(rs)));
                        obj.getReloadingNumber().add(PKFF_FS_COLLECT_USER_DETAIL.RELOAD_NUMBER.getAsInteger(rs));
                        // The STR columns fill the recover lists, mirroring how insertUserDetail
                        // wrote them.
                        obj.getRecoverAmount().add(BigInteger.valueOf(PKFF_FS_COLLECT_USER_DETAIL.STR_AMOUNT.getAsLong(rs)));
                        obj.getRecoverNumber().add(PKFF_FS_COLLECT_USER_DETAIL.STR_NUMBER.getAsInteger(rs));
                        return true;
                    }
                });
    }
}
