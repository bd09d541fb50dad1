package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.PkfAbstractDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.TvmDevice;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexesByPnD;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Read-side mapper for sales. Update, delete and sequence reset do nothing for this storable.
 */
public class DBSale extends SimpleDBStorable {

    /**
     * Value of the VALID column for a valid transaction; used as a query filter.
     */
    public static int VALID = 1;

    public TBasedIndexesByPnD recupIndex(Integer deviceId,
            com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws SQLException {
        TBasedIndexesByPnD indexes = new TBasedIndexesByPnD();
        hc.debug(Log.DEBUG_METHOD.getMask(), "[DBSale-INDEX] recupTBIndex start");
        String request = "select " + FinancialRepository.PKFF_FS_TB_INDEX.BATCH_ID + ","
                + FinancialRepository.PKFF_FS_TB_INDEX.CHRONO_ID + ","
                + FinancialRepository.PKFF_FS_TB_INDEX.PND_SALE_ID + ","
                + FinancialRepository.PKFF_FS_TB_INDEX.CARD_COLLECT_ID + ","
                + FinancialRepository.PKFF_FS_TB_INDEX.COIN_COLLECT_ID + ","
                + FinancialRepository.PKFF_FS_TB_INDEX.NOTE_COLLECT_ID + ","
                + FinancialRepository.PKFF_FS_TB_INDEX.STATUS_INDEX
                + " from PKF_FS_TB_INDEX where " + FinancialRepository.PKFF_FS_TB_INDEX.DEVICE_ID
                + " = " + deviceId;
        try {
            Statement statement = dbTransaction.getConnection().createStatement();
            ResultSet rs = null;
            try {
                rs = statement.executeQuery(request);
                // Only the first row for the device is read. With no row, the indexes are returned
                // without status or TBased indexes set.
                if (rs.next()) {
                    indexes.setStatus(FinancialRepository.PKFF_FS_TB_INDEX.STATUS_INDEX.getAsInt(rs));
                    TBasedIndexes indexTB = new TBasedIndexes();
                    indexTB.addIndex(TBasedIndexes.IndexType.BATCH_ID, FinancialRepository.PKFF_FS_TB_INDEX.BATCH_ID.getAsInteger(rs));
                    indexTB.addIndex(TBasedIndexes.IndexType.CHRONO_ID, FinancialRepository.PKFF_FS_TB_INDEX.CHRONO_ID.getAsInteger(rs));
                    indexTB.addIndex(TBasedIndexes.IndexType.TRANSACTION_ID, FinancialRepository.PKFF_FS_TB_INDEX.PND_SALE_ID.getAsInteger(rs));
                    indexTB.addIndex(TBasedIndexes.IndexType.CARD_COLLECT_ID, FinancialRepository.PKFF_FS_TB_INDEX.CARD_COLLECT_ID.getAsInteger(rs));
                    indexTB.addIndex(TBasedIndexes.IndexType.COIN_COLLECT_ID, FinancialRepository.PKFF_FS_TB_INDEX.COIN_COLLECT_ID.getAsInteger(rs));
                    indexTB.addIndex(TBasedIndexes.IndexType.NOTE_COLLECT_ID, FinancialRepository.PKFF_FS_TB_INDEX.NOTE_COLLECT_ID.getAsInteger(rs));
                    indexes.setTBased(indexTB);
                }
            } finally {
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (statement != null) {
                        statement.close();
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            // Non-SQL failures are rewrapped as SQLException carrying only the message, so callers
            // handle a single exception type.
            if (!(e instanceof java.sql.SQLException)) {
                throw new java.sql.SQLException(e.getMessage());
            } else {
                throw (java.sql.SQLException) e;
            }
        } finally {
            hc.debug(Log.DEBUG_METHOD.getMask(), "[DBSale-INDEX] recupTBIndex stop");
        }
        return indexes;
    }

    @Override
    public void update(Object objectToUpdate, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
            HostContext hc) {
        // Nothing to do
    }

    @Override
    protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset() {
        // Nothing to do
        return null;
    }

    @Override
    public void delete(Object objectToDelete, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction bdTransaction,
            HostContext hc) {
    }

    /**
     * Load a List of Sales between the given transactionId range
     */
    public List<Sale> load(Integer firstPndTransId, Integer lastPndTransId, HostContext hc)
            throws StorableException {
        List<Sale> result = new ArrayList<Sale>();
        // Both bounds are inclusive, so equal bounds load a single transaction id. A reversed
        // range is rejected rather than returning an empty list.
        if (lastPndTransId >= firstPndTransId) {
            String request = getSelectAndFrom(true, true, true, false) + String.format(
                    "WHERE %s BETWEEN %s AND %s", FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID,
                    firstPndTransId, lastPndTransId);
            getSales(request, result, hc);
            return result;
        } else {
            throw new StorableException("Call to load Sale with lastTransId < firstTransId");
        }
    }

    /**
     * Retrieve the sales according to indication for specific calculation
     */
    public List<Sale> getSalesForCollectionCalculation(Integer deviceId, Integer firstTransId,
            Integer lastTransId, TBasedCollection.CollectType collectType,
            com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws StorableException {
        // For card collect types only card payments are loaded and misc payments are skipped. For
        // every other type, including null, misc payments are loaded and card payments are not.
        boolean withPaymentMisc = true;
        if (collectType != null) {
            switch (collectType) {
                case GMX_CARD:
                case ONLINE_CARD:
                case NSQUARE_CARD:
                    withPaymentMisc = false;
                    break;
            }
        }

        List<Sale> result = new ArrayList<Sale>();
        String whereClause = String.format("WHERE %s = %s", FinancialRepository.PKFF_FS_TRANS.DEVICE_ID, deviceId);
        // At least one bound must be non-null; if both are null, intValue throws. A single bound
        // is strict: above the first id, or below the last id. Two bounds are inclusive and also
        // require a chrono id.
        if (lastTransId == null) {
            whereClause += String.format(" AND %s > %d", FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID, firstTransId.intValue());
        } else if (firstTransId == null) {
            whereClause += String.format(" AND %s < %d", FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID,
                    lastTransId.intValue());
        } else {
            whereClause += String.format(" AND %s is not null AND %s BETWEEN %d AND %d",
                    FinancialRepository.PKFF_FS_TRANS.CHRONO_ID, FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID,
                    firstTransId.intValue(), lastTransId.intValue());
        }
        getSalesForCalculation(deviceId.toString(), whereClause, result, withPaymentMisc, !withPaymentMisc,
                dbTransaction, hc);
        return result;
    }

    public int getNBSalesForCollection(Integer deviceId, Integer firstTransId, Integer lastTransId,
            com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) {
        int result = 0;
        StringBuffer sb = new StringBuffer("SELECT ");
        sb.append(" count(*)");
        sb.append(" FROM ");
        sb.append("PKF_FS_TRANS");
        String whereClause = String.format(" WHERE %s = %s", FinancialRepository.PKFF_FS_TRANS.DEVICE_ID, deviceId);
        // These bound rules match getSalesForCollectionCalculation, so the count agrees with the
        // sales that method would load.
        if (lastTransId == null) {
            whereClause += String.format(" AND %s > %d", FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID, firstTransId.intValue());
        } else if (firstTransId == null) {
            whereClause += String.format(" AND %s < %d", FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID,
                    lastTransId.intValue());
        } else {
            whereClause += String.format(" AND %s is not null AND %s BETWEEN %d AND %d",
                    FinancialRepository.PKFF_FS_TRANS.CHRONO_ID, FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID,
                    firstTransId.intValue(), lastTransId.intValue());
        }
        sb.append(whereClause);

        Statement statement = null;
        ResultSet nbSales = null;
        try {
            // Any failure while counting leaves the result at 0.
            statement = testDbConnectionAndReturnStatement(dbTransaction);

            nbSales = statement.executeQuery(sb.toString());
            if (nbSales.next()) {
                result = nbSales.getInt(1);
            }
        } catch (Exception e) { // Sql Exception
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
                if (nbSales != null) {
                    nbSales.close();
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    public Map<String, Map<String, Integer>> getAmountsForSynchro(Device device,
            Map<String, Integer> firstTransIdByPaymentMean, FinancialServer hc,
            com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction)
            throws StorableException {

        Map<String, Map<String, Integer>> result = new HashMap<String, Map<String, Integer>>();
        StringBuffer request = new StringBuffer();
        Iterator<Map.Entry<String, Integer>> paymentMeanIterator = firstTransIdByPaymentMean.entrySet().iterator();

        DbField encaisse = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_INSERTED;
        // TVM devices report the encashed quantity rather than the inserted one, so that column is
        // summed for them.
        if (device instanceof TvmDevice) {
            encaisse = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_ENCASHED;
        }

        // Each payment mean adds one grouped SELECT, joined by UNION. An empty map leaves the
        // request empty.
        while (paymentMeanIterator.hasNext()) {
            Map.Entry<String, Integer> paymentMean = paymentMeanIterator.next();

            // COINS and NOTES are summed from the misc payment table as quantity times unit value.
            // Every other key is read as a numeric card type and summed from the card payment
            // table. In both cases only valid sales with a chrono id and a PnD sale id at or above
            // the entry's value are counted.
            request.append((!(paymentMean.getKey().equals("COINS") || paymentMean.getKey().equals("NOTES"))) ?
                    ("SELECT sum("
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.AMOUNT_PAID
                            + ") as AMOUNT, concat("
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE + ",'')"
                            + " as PAYMENT_TYPE, "
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CURRENCY
                            + " FROM PKF_FS_TRANS, PKF_FS_TRANS_PAYMENT_CARD WHERE "
                            + FinancialRepository.PKFF_FS_TRANS.VALID + "= 1"
                            + " AND "
                            + FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + "="
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.TRANSACTION_ID + " AND "
                            + FinancialRepository.PKFF_FS_TRANS.CHRONO_ID
                            + " is not null  AND " + FinancialRepository.PKFF_FS_TRANS.DEVICE_ID + "="
                            + device.getUniqueDeviceId() + " AND "
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE + "="
                            + toIntegerLiteral(paymentMean.getKey()) + " AND "
                            + FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID + ">=" + paymentMean.getValue()
                            + " GROUP BY "
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE + ", "
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CURRENCY) :
                    ("SELECT sum(" + encaisse + "*" + FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_VALUE + ") as AMOUNT, "
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE + " as PAYMENT_TYPE, "
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CURRENCY
                            + " FROM PKF_FS_TRANS, PKF_FS_TRANS_PAYMENT_MISC WHERE "
                            + FinancialRepository.PKFF_FS_TRANS.VALID + "= 1" + " AND "
                            + FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + "="
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.TRANSACTION_ID + " AND "
                            + FinancialRepository.PKFF_FS_TRANS.DEVICE_ID + "=" + device.getUniqueDeviceId() + " AND "
                            + FinancialRepository.PKFF_FS_TRANS.CHRONO_ID + " is not null  AND "
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE + "='"
                            + paymentMean.getKey().replace("'", "''") + "' AND "
                            + FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID + ">=" + paymentMean.getValue()
                            + " GROUP BY "
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE + ", "
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CURRENCY));

            if (paymentMeanIterator.hasNext()) {
                request.append(" UNION ");
            }
        }

        try {
            Statement statement = testDbConnectionAndReturnStatement(dbTransaction);
            try {
                hc.debug(Log.DEBUG.getMask(), "[DBSale-LOG] Start SQL request getSalesForCalculation : "
                        + request.toString());
                getAmountsDetailsForCalculation(device.getId(), result, hc, statement, request.toString());
            } finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (Exception e) {
                }
            }
        } catch (StorableException e) {
            throw e;
        } catch (Exception e) {
            hc.logEvent(e);
            // Integrity, bad-data and value-too-large SQL states are reported as not spoolable,
            // and any other SQL failure as spoolable. Exceptions that are not SQLExceptions stay
            // not spoolable.
            boolean spoolable = false;
            if (e instanceof SQLException) {
                SQLException sqlException = (SQLException) e;
                String sqlState = sqlException.getSQLState();
                if (sqlState != null
                        && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
                                || sqlState.startsWith(StorableException.SQL99_BAD_DATA) || sqlState
                                    .startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
                    spoolable = false;
                } else {
                    spoolable = true;
                }

            }
            throw new StorableException(e, "[DBSale-ERROR] Exception in getSales", spoolable);
        }

        return result;
    }

    public List<Sale> getSalesForPerColCalculation(String deviceId, Date startDate, Date endDate, HostContext hc)
            throws StorableException {
        List<Sale> result = new ArrayList<Sale>();
        // Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form that the JDBC {ts}
        // escape expects. Both dates are inclusive.
        String whereClause = String.format(
                "WHERE %s = %s AND %s = %d AND %s is not null AND %s BETWEEN {ts '%s'} AND {ts '%s'}",
                FinancialRepository.PKFF_FS_TRANS.DEVICE_ID, toIntegerLiteral(deviceId), FinancialRepository.PKFF_FS_TRANS.VALID, VALID,
                FinancialRepository.PKFF_FS_TRANS.CHRONO_ID, FinancialRepository.PKFF_FS_TRANS.SALE_DATE,
                new Timestamp(startDate.getTime()).toString(), new Timestamp(endDate.getTime()).toString());
        com.lordevik.tt.genSrv.Components.DbUtilities.Transaction trs = null;
        try {
            // This method opens its own transaction from the FinancialServer and always closes it.
            // If hc is not a FinancialServer, the cast failure is reported as a StorableException.
            trs = ((FinancialServer) hc).getDbForRequest().getTransaction();
            getSalesForCalculation(deviceId, whereClause, result, true, true, trs, hc);
        } catch (Exception e) {
            StorableException se = new StorableException(e);
            se.setStorableMessage("load ERROR, unable to performed load for " + DBSale.class.getSimpleName()
                    + " object. ");
            throw se;
        } finally {
            if (trs != null) {
                trs.close();
            }
        }

        return result;
    }

    public List<Sale> getSales(String parkId, String[] devicesId, Date startDate, Date endDate, String[] paymentTypes,
            int[] productTypes, int[] userTypes, HostContext hc, boolean limitResult) throws StorableException {

        List<Sale> result = new ArrayList<Sale>();
        String paymentClause = getPaymentClause(paymentTypes);
        boolean isClauseOnProduct = (productTypes != null && productTypes.length > 0) ||
                (userTypes != null && userTypes.length > 0);
        // Which payment tables get joined is decided by the table names that appear in the payment
        // clause text.
        boolean isClauseOnPaymentMisc = paymentClause.contains("PKF_FS_TRANS_PAYMENT_MISC");
        boolean isClauseOnCardPayment = paymentClause.contains("PKF_FS_TRANS_PAYMENT_CARD")
                || paymentClause.contains("PKF_FS_I18N_CARDS_GROUPS");

        // The request is built as three nested SELECTs. Parentheses opened at lines 333 and 335
        // are closed at lines 372/376/379 and 382, so any clause added here must keep them
        // balanced.
        StringBuffer request = new StringBuffer();
        request.append(getSelect(true, true, true, true));
        request.append(" FROM (");
        request.append(getSelect(false, false, false, true));
        request.append(" FROM (");
        request.append(getSelect(false, false, false, false));

        // The card payment ROWID is selected only under Oracle, because the ORDER BY clauses at
        // lines 372 and 376 refer to it.
        if (isClauseOnCardPayment && PkfAbstractDBMapper.isUsingOracleJDBCDriver()) {
            request.append(", "
                    + "PKF_FS_TRANS_PAYMENT_CARD"
                    + ".ROWID");
        }

        request.append(getSqlFrom(isClauseOnProduct, isClauseOnPaymentMisc, isClauseOnCardPayment));
        if (isClauseOnCardPayment) {
            // Context parking for cards
            request.append(String.format(" LEFT OUTER JOIN %s ON %s = %s ",
                    "PKF_FS_I18N_CARDS_GROUPS",
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE,
                    FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.CARD_TYPE));
        }
        request.append(String.format("WHERE %s ", getEqualsWithTab(
                FinancialRepository.PKFF_FS_TRANS.DEVICE_ID, devicesId)));
        if (isClauseOnCardPayment) {
            // A card row is kept when it has no group mapping, when its card type is non-zero, or
            // when its CAP code equals the group id. Only card type 0 rows are restricted to a
            // matching group.
            request.append(String.format("AND (%s IS NULL OR %s != 0 OR %s = %s)",
                    FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.CARD_TYPE,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CAP_CODE,
                    FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.GROUP_ID));
            request.append(getCardsParkClause(parkId));
        }
        request.append(getPeriodClause(FinancialRepository.PKFF_FS_TRANS.SALE_DATE, startDate, endDate));
        request.append(paymentClause);
        request.append(getIntTabClause(FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_TYPE, productTypes));
        request.append(getIntTabClause(FinancialRepository.PKFF_FS_TRANS_PRODUCT.USER_TYPE, userTypes));

        // Limit the result set size to the transactionPageSize in Oracle
        // Only if the call comes from a FinancialServer
        if (PkfAbstractDBMapper.isUsingOracleJDBCDriver()) {
            if (limitResult && (hc instanceof FinancialServer)) {
                request.append(" ORDER BY " + FinancialRepository.PKFF_FS_TRANS.SALE_DATE + " DESC");
                // The closing parenthesis ends the innermost subquery. Under Oracle, ROWNUM is
                // assigned before ORDER BY is applied, so the sort has to happen inside this
                // subquery and the ROWNUM filter one level out. That way the page holds the most
                // recent sales, not an arbitrary set.
                request.append(isClauseOnCardPayment ? ", " + "PKF_FS_TRANS_PAYMENT_CARD" + ".ROWID)" : ")");
                request.append(" WHERE ROWNUM <= " + ((FinancialServer) hc).getTransactionPageSize());
            } else {
                // No request limit => order by card payment row
                request.append(isClauseOnCardPayment ? " ORDER BY " + "PKF_FS_TRANS_PAYMENT_CARD" + ".ROWID)" : ")");
            }
        } else {
            // Other drivers get no limit or ordering, only the parenthesis that closes the
            // innermost subquery.
            request.append(")");
        }

        // This ")" closes the middle subquery opened at line 333. The three outer joins then
        // attach product and payment rows by the TRANS_ID column exposed by the subqueries.
        request.append(String.format(") " + "LEFT OUTER JOIN %s ON %s=%s "
                + "LEFT OUTER JOIN %s ON %s=%s " + "LEFT OUTER JOIN %s ON %s=%s ", 
                "PKF_FS_TRANS_PRODUCT", "TRANS_ID",
                FinancialRepository.PKFF_FS_TRANS_PRODUCT.TRANSACTION_ID,
                "PKF_FS_TRANS_PAYMENT_MISC", "TRANS_ID",
                FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.TRANSACTION_ID,
                "PKF_FS_TRANS_PAYMENT_CARD", "TRANS_ID",
                FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.TRANSACTION_ID));

        getSales(request.toString(), result, hc);

        return result;
    }

    /**
     * The value is trimmed, parsed as a long and rendered again, so only a plain integer reaches
     * the SQL. For example, " 042 " becomes "42" and null becomes the SQL keyword null.
     * Non-numeric input raises a StorableException.
     */
    private static String toIntegerLiteral(String value) throws StorableException {
        if (value == null) {
            return "null";
        }
        try {
            return String.valueOf(Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
            throw new StorableException(e);
        }
    }

}
