package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbFieldWithAlias;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.SumField;
import com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @brief Mapper for the total of the transaction values for each currency.
 */
public class TransactionsTotalDBMapper implements DbMapperAndIterator
{
   /**
    * One row per currency comes back, so count and sum are aggregates per group; the alias is what
    * map reads the values back by.
    */
   private final static DbFieldWithAlias COUNT_FIELD = new DbFieldWithAlias
      (null,
       "count(" + FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + ")",
       "COUNT_FIELD");
   private final static DbFieldWithAlias AMOUNT_SUM_FIELD = new DbFieldWithAlias
      (null, new SumField(FinancialRepository.PKFF_FS_TRANS.TOTAL_PAID_AMOUNT, false).toString(), "AMOUNT_SUM_FIELD");
   private final QueryBuilder m_queryBuilder;
   
   private final Map<PKFCurrency, TransactionTotalsByCurrency> m_transactionTotals;

   /**
    * Constructor for the mapper of the transaction totals.
    * 
    * @param queryBuilder a QueryBuilder to build a group by query
    */
   public TransactionsTotalDBMapper(QueryBuilder queryBuilder)
   {
      m_queryBuilder = queryBuilder;
      m_transactionTotals = new HashMap<PKFCurrency, TransactionTotalsByCurrency>();
   }

   @Override
   public boolean process(Object obj)
   {
      return false;
   }

   @Override
   public String getSQLExtraWhere()
   {
      return null;
   }

   @Override
   public String getSQLHeader()
   {
      // Order of fields must match the GROUP BY in getSQLTrailer: CURRENCY is selected
      // unaggregated, so it is the only grouping column.
      Object[] fields =
      {
          COUNT_FIELD, AMOUNT_SUM_FIELD, FinancialRepository.PKFF_FS_TRANS.CURRENCY
      };
      Object[] tables = { "PKF_FS_TRANS" };
     
      return m_queryBuilder.createEquals(fields, tables);
   }

   @Override
   public String getSQLTrailer()
   {
      return " GROUP BY " + FinancialRepository.PKFF_FS_TRANS.CURRENCY;
   }
   
   /**
    * Maps the data given in the ResultSet and adds it to the current total
    * values of its currency.
    * 
    * @param rs a ResultSet with transaction total data
    */
   @Override
   public Object map(ResultSet rs) throws SQLException
   {
      // Each row becomes a fresh totals object; amounts are read as long, so the summed paid
      // amount must fit in a long.
      TransactionTotalsByCurrency totals = new TransactionTotalsByCurrency
         (FinancialRepository.PKFF_FS_TRANS.CURRENCY.getAsString(rs), COUNT_FIELD.getAsLong(rs), AMOUNT_SUM_FIELD.getAsLong(rs));
      // Rows are keyed by PKFCurrency, not by the raw string, so two strings mapping to the same
      // instance are merged into one entry.
      final PKFCurrency currentCurrency = PKFCurrency.getInstance(totals.getCurrency());
      
      final TransactionTotalsByCurrency totalsForSameCurrency = m_transactionTotals.get(currentCurrency);
      if (totalsForSameCurrency == null)
      {
         m_transactionTotals.put(currentCurrency, totals);
      }
      else
      {
         // A repeated currency is accumulated into the first entry rather than replacing it, so
         // totals survive duplicate rows.
         totalsForSameCurrency.add(totals.getTransactionNumber(), totals.getTotalAmount());
      }
      
      // The whole map is returned after every row; callers use getTransactionTotals for the final
      // list.
      return m_transactionTotals;
   }

   /**
    * Returns the total counter and values.
    * 
    * @return the total counter and values
    */
   public List<TransactionTotalsByCurrency> getTransactionTotals()
   {
      // A new list each call, so callers can change it without touching the map; order follows
      // HashMap and is not stable.
      return new ArrayList<TransactionTotalsByCurrency>(m_transactionTotals.values());
   }
}
