package com.lordevik.tt.genSrv.Services.financial.backup;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.Purge.AbstractPurger;
import com.lordevik.tt.genSrv.Services.Purge.AgePurgeDescr;
import com.lordevik.tt.genSrv.Services.Purge.IPurgeDescriptor;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

/**
 * Purge the records where a column is the oldest (less than) than a certain date. This implementation is used for column describing a
 * date.
 */
public class TransactionTimePurger extends AbstractPurger implements IBackup
{
   private static final long serialVersionUID = 2369343265904653533L;
   private String m_table;
   private DbField m_column;
   private Object m_testFields;
   private Object m_testValues;
   private boolean m_doBackup = false;

   /**
    * Build a TimePurger
    * 
    * @param table
    *        table to purge
    * @param column
    *        reference column of the table
    * @param testFields
    *        name of the fields to check in the where clause (WHERE fieldtest[i] = value[i] AND ref_column <= now - age)
    * @param testValues
    *        values of the fields to check in the where clause (WHERE fieldtest[i] = value[i] AND ref_column <= now - age)
    */
   public TransactionTimePurger(String table, DbField column, Object testFields, Object testValues)
   {
      m_table = table;
      m_column = column;
      m_testValues = testValues;
      m_testFields = testFields;
      // Only AgePurgeDescr is accepted, which is why processPurge can cast without a check.
      setAcceptedPurgeDescr(AgePurgeDescr.class);
   }

   /**
    * Build a TimePurger
    * 
    * @param table
    *        table to purge
    * @param column
    *        reference column of the table
    */
   public TransactionTimePurger(String table, DbField column)
   {
      // Without test fields the query filters on the reference column alone.
      this(table, column, null, null);
   }

   /**
    * Build a TimePurger
    * 
    * @param pr
    *        properties of the purger
    * @throws MissingPropertyException
    */
   public TransactionTimePurger(PropertyReader pr) throws MissingPropertyException
   {
      m_table = AbstractPurger.getTable(pr);
      m_column = AbstractPurger.getColumn(pr, m_table);
      // WHERE parameters
      m_testFields = AbstractPurger.getWhereFields(pr, m_table);
      m_testValues = AbstractPurger.getWhereValues(pr);
      setAcceptedPurgeDescr(AgePurgeDescr.class);
   }

   @Override
   public int processPurge(IPurgeDescriptor descr, HostContext host, Transaction transaction) throws Exception
   {
      AgePurgeDescr age = (AgePurgeDescr) descr;
      // The limit is now minus years, then months, then days, applied in that order; e.g. 1 year 1
      // month 1 day before March 31 gives February 28 or 29, then the 27th or 28th, since month
      // steps clamp to month end.
      Calendar cal = Calendar.getInstance();
      cal.setTime(new Date());
      cal.add(Calendar.YEAR, -age.getYears());
      cal.add(Calendar.MONTH, -age.getMonths());
      cal.add(Calendar.DAY_OF_MONTH, -age.getDays());
      Timestamp limit = new Timestamp(cal.getTime().getTime());
      return processTimePurge(limit, host, transaction);
   }

   /**
    * Does nothing.
    * 
    * @param host
    *        the host context
    * @throws Exception
    */
   public void doBackup(HostContext host) throws Exception
   {
   }

   /**
    * Do the purge on the primary table of the transaction.
    * 
    * @param limitTime
    *        age limit time
    * @param host
    *        HostContext
    * @param transaction
    *        used to delete in a DB safe mode
    * @return number of deleted records
    * @throws Exception
    */
   protected int processTimePurge(Object limitTime, HostContext host, Transaction transaction) throws Exception
   {
      // Rows whose reference column is at or before the limit are deleted; the count of deleted
      // rows is returned.
      return transaction.doUpdate(getQuery("DELETE ", host, limitTime));
   }

   /**
    * Gets the query for a given field.
    *
    * @param op
    *        is the operation
    * @param host
    *        is the HostContext where the query will take place
    * @param limitTime
    *        is the limit time for the query
    * @return the update query
    */
   protected String getQuery(String op, HostContext host, Object limitTime)
   {
      QueryBuilder qb = new QueryBuilder(host);
      StringBuffer queryBuffer = new StringBuffer(op);
      queryBuffer.append(m_table);
      String query = null;
      try
      {
         // Test fields come first in the WHERE clause, then " AND " joins the time condition,
         // giving WHERE f[i] = v[i] AND column <= limit.
         if (m_testFields != null)
         {
            qb.appendWhereClause(queryBuffer, m_testFields, m_testValues);
            queryBuffer.append(" AND ");
            qb.appendClause(queryBuffer, m_column, limitTime, "<=");
         }
         else
         {
            // With no test fields, the time condition alone opens the WHERE clause.
            qb.appendWhereClause(queryBuffer, m_column, limitTime, "<=");
         }
      }
      finally
      {
         // Built in finally so the partial query is still logged at debug level 8192 if building
         // throws; the exception still propagates.
         query = queryBuffer.toString();
         host.debug(8192L, query);
      }
      return query;
   }

   @Override
   public void doBackup() throws Exception
   {
      // Only records a flag; no backup runs here, and the flag is never reset.
      m_doBackup = true;
   }

   public boolean isDoBackup()
   {
      return m_doBackup;
   }

   /**
    * Reads with the same WHERE as the delete so the backup holds exactly the rows that would be
    * purged when the same limit is used.
    */
   protected Collection<RowBackupData> processBackup(Object limitTime, HostContext host)
   {
      final Collection<RowBackupData> ccData = new ArrayList<RowBackupData>();
      ObservableConnection obs = host.getDb();

      try
      {
         // Each row becomes one RowBackupData with one token per column, in column order.
         obs.executeQuery(getQuery("SELECT * FROM ", host, limitTime), ccData, new ResultIterator<Collection<RowBackupData>>()
         {
            @Override
            public boolean process(int iIndex, ResultSet result, Collection<RowBackupData> obj) throws java.sql.SQLException
            {

               RowBackupData rowdata = new RowBackupData();

               ResultSetMetaData rsmd = result.getMetaData();
               int colCount = rsmd.getColumnCount();
               // JDBC column indexes start at 1
               for (int i = 1; i <= colCount; i++)
               {
                  String columnName = rsmd.getColumnName(i);
                  Object value = result.getObject(i);

                  rowdata.addtoken(new BackupColumnData(columnName, value));
               }

               obj.add(rowdata);

               // Returning true keeps the iteration going over all rows.
               return true;
            }
         });
      }
      catch (Exception e)
      {
         // Errors are only logged at level 512; the rows read so far are returned, so an empty
         // result can mean a failure.
         host.debug(512L, e.getMessage());

      }

      return ccData;
   }
}
