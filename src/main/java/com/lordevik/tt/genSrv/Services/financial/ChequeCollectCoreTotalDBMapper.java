/*
 * Builds and maps one aggregate query over collects joined to the cheque table: a distinct collect
 * count plus the sums of fine and remb amounts and counts. map turns the single result row into a
 * CollectTotalValues, and process stores that object. getResult returns it, and it stays null
 * until process has run.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbFieldWithAlias;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.SumField;
import com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ChequeCollectCoreTotalDBMapper implements DbMapperAndIterator
{

    /**
     * The count of rows
     */
    private static final DbFieldWithAlias countField = new DbFieldWithAlias(null, "count(distinct " + FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID + ")", "ROW_COUNT");

    /**
     * The number of values that this mapper need
     */
    private static final int NUMBER_OF_VALUES = 5;

    /**
     * Keys under which map stores each total; they are the shared ITotalIdentifier keys.
     */
    public static final Integer FINE_AMOUNT = ITotalIdentifier.FINE_AMOUNT;
    public static final Integer REMB_AMOUNT = ITotalIdentifier.REMB_AMOUNT;
    public static final Integer FINE_NUMBER = ITotalIdentifier.FINE_NUMBER;
    public static final Integer REMB_NUMBER = ITotalIdentifier.REMB_NUMBER;
    public static final Integer COUNT = ITotalIdentifier.ROW_COUNT;

    /**
     * The query builder
     */
    private QueryBuilder m_queryBuilder;

    /**
     * The result of the calculation
     */
    private CollectTotalValues m_result = null;

    /**
     * Default constructor
     * @param queryBuilder the query builder
     */
    public ChequeCollectCoreTotalDBMapper(QueryBuilder queryBuilder)
    {
        m_queryBuilder = queryBuilder;
    }

    @Override
    public boolean process(Object obj)
    {
        // assign the result
        m_result = (CollectTotalValues) obj;
        // Stores the mapped object as the result, so a later call replaces it; always returns
        // false.
        return false;
    }

    public CollectTotalValues getResult()
    {
        return m_result;
    }

    @Override
    public String getSQLHeader()
    {
        Object[] fields;
        Object[] tables;

        fields = new Object[] { countField, new SumField(FinancialRepository.PKFF_FS_COLLECT.FINE_AMOUNT), new SumField(FinancialRepository.PKFF_FS_COLLECT.FINE_NUMBER),
                new SumField(FinancialRepository.PKFF_FS_COLLECT.REMB_AMOUNT),
                new SumField(FinancialRepository.PKFF_FS_COLLECT.REMB_NUMBER)

        };
        // Both tables are listed in FROM, and getSQLExtraWhere supplies the join condition on
        // collect id.
        tables = new Object[] { "PKF_FS_COLLECT", "PKF_FS_COLLECT_CHEQUES" };

        return m_queryBuilder.createEquals(fields, tables);
    }

    @Override
    public String getSQLExtraWhere()
    {
        StringBuffer sb = new StringBuffer();

        // join
        sb.append(FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getIdentifier());
        sb.append(" = ");
        sb.append(FinancialRepository.PKFF_FS_COLLECT_CHEQUES.COLLECT_ID.getIdentifier());

        return sb.toString();
    }

    @Override
    public String getSQLTrailer()
    {
        // No ORDER BY or other trailer, since an aggregate query without GROUP BY yields a single
        // row.
        return null;
    }

    @Override
    public Object map(ResultSet rs) throws SQLException
    {

        // //////////////////////
        // HEAD
        // //////////////////////

        long rowNumber = countField.getAsLong(rs);
        // The sums are read back through the same field accessors as plain columns.
        long fineAmount = FinancialRepository.PKFF_FS_COLLECT.FINE_AMOUNT.getAsLong(rs);
        long rembAmount = FinancialRepository.PKFF_FS_COLLECT.REMB_AMOUNT.getAsLong(rs);
        long fineNumber = FinancialRepository.PKFF_FS_COLLECT.FINE_NUMBER.getAsLong(rs);
        long rembNumber = FinancialRepository.PKFF_FS_COLLECT.REMB_NUMBER.getAsLong(rs);

        CollectTotalValues lc = new CollectTotalValues(NUMBER_OF_VALUES);

        // put in the collectTotalValues
        lc.put(COUNT, Long.valueOf(rowNumber));
        lc.put(FINE_AMOUNT, Long.valueOf(fineAmount));
        lc.put(REMB_AMOUNT, Long.valueOf(rembAmount));
        lc.put(FINE_NUMBER, Long.valueOf(fineNumber));
        lc.put(REMB_NUMBER, Long.valueOf(rembNumber));

        return lc;
    }
}
