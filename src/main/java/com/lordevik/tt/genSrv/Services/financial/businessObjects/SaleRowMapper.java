/*
 * Turns the current row of a JDBC ResultSet into a new SaleEntity. A few columns are read directly
 * by alias, and the rest go through the column accessors of FinancialRepository.PKFF_FS_TRANS.
 * Numeric values pass through objectToInteger so that SQL NULL stays null.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.RowMapper;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Map one row of {@link java.sql.ResultSet} to a SaleEntity object
 */
public class SaleRowMapper implements RowMapper<SaleEntity> {
    /**
     * Column aliases read straight from the ResultSet by name instead of through a PKFF_FS_TRANS
     * accessor.
     */
    private static final String TRANS_TRANSACTION_ID_ALIAS = "TRANS_ID";
    private static final String TRANS_CURRENCY_ALIAS = "TRANS_CURRENCY";
    private static final String TRANS_STATUS_ALIAS = "TRANS_STATUS";

    /**
     * {@inheritDoc}
     */
    @Override
    public SaleEntity mapRow(ResultSet rs, int i) throws SQLException {
        SaleEntity saleEntity = new SaleEntity();

        // getInt returns a primitive, so a NULL TRANS_ID arrives as 0 rather than null, unlike the
        // numeric fields below that are read as objects.
        saleEntity.transactionId = objectToInteger(rs.getInt(TRANS_TRANSACTION_ID_ALIAS));
        saleEntity.deviceId = objectToInteger(FinancialRepository.PKFF_FS_TRANS.DEVICE_ID.getAsObject(rs));
        saleEntity.batchId = objectToInteger(FinancialRepository.PKFF_FS_TRANS.BATCH_ID.getAsObject(rs));
        saleEntity.chronoId = objectToInteger(FinancialRepository.PKFF_FS_TRANS.CHRONO_ID.getAsObject(rs));
        saleEntity.currency = rs.getString(TRANS_CURRENCY_ALIAS);
        saleEntity.errorContext = FinancialRepository.PKFF_FS_TRANS.ERROR_CONTEXT.getAsString(rs);
        saleEntity.pndSaleId = objectToInteger(FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID.getAsObject(rs));
        saleEntity.duration = objectToInteger(FinancialRepository.PKFF_FS_TRANS.SPEND_DURATION.getAsObject(rs));
        // Read with getObject so that a NULL status stays null instead of becoming 0.
        saleEntity.status = objectToInteger(rs.getObject(TRANS_STATUS_ALIAS));
        saleEntity.valid = objectToInteger(FinancialRepository.PKFF_FS_TRANS.VALID.getAsObject(rs));
        saleEntity.totalPaidAmount = objectToInteger(FinancialRepository.PKFF_FS_TRANS.TOTAL_PAID_AMOUNT.getAsObject(rs));
        saleEntity.date = FinancialRepository.PKFF_FS_TRANS.SALE_DATE.getAsTimestamp(rs);
        saleEntity.serverDate = FinancialRepository.PKFF_FS_TRANS.SERVER_DATE.getAsTimestamp(rs);
        saleEntity.customer = FinancialRepository.PKFF_FS_TRANS.CUSTOMER.getAsString(rs);
        saleEntity.phone = FinancialRepository.PKFF_FS_TRANS.PHONE.getAsString(rs);
        saleEntity.media = FinancialRepository.PKFF_FS_TRANS.MEDIA.getAsString(rs);
        saleEntity.idRec = FinancialRepository.PKFF_FS_TRANS.IDREC.getAsString(rs);

        return saleEntity;
    }

    /**
     * Returns null for null. Otherwise the value must be a Number and its toString text is parsed,
     * so a BigDecimal 12 gives 12, while 12.5 or a value outside the int range makes
     * Integer.valueOf throw NumberFormatException.
     */
    private Integer objectToInteger(Object obj) {
        return (obj == null) ? null : Integer.valueOf(((Number) obj).toString());
    }
}
