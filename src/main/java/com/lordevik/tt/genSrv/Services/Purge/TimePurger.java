package com.lordevik.tt.genSrv.Services.Purge;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostTest;
import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

/**
 * Deletes rows of one table whose time column is at or before a limit, optionally narrowed by
 * extra field/value tests.
 */
public abstract class TimePurger extends AbstractPurger
{
    static final long serialVersionUID = 2130678708423415879L;

    /**
     * Target table
     */
    private String m_table;
    
    /**
     * Target column.
     */
    private DbField m_column;
    
    /**
     * Test fields for the query
     */
    private Object m_testFields;
    
    /**
     * Test values for the query
     */
    private Object m_testValues;

    /**
     * Constructor.
     * 
     * @param table
     *          Target table
     * @param column
     *          Target Column
     * @param testFields
     *          List of fields for the query
     * @param testValues
     *          List of values for the query
     */
    public TimePurger(String table, DbField column, Object testFields, Object testValues)
    {
        m_table = table;
        m_column = column;
        m_testValues = testValues;
        m_testFields = testFields;
    }

    /**
     * Constructor.
     * 
     * @param table
     *          Target table
     * @param column
     *          Target Column
     */
    public TimePurger(String table, DbField column)
    {
        this(table, column, null, null);
    }
    
    /**
     * Base constructor for persistence.
     * @param pr the property reader to read the properties.
     * @throws MissingPropertyException if one of the mandatory properties is missing.
     */
    public TimePurger(PropertyReader pr) throws MissingPropertyException
    {
    	// Table is read first because the column and where fields are resolved against it.
    	m_table = getTable(pr);
    	m_column = getColumn(pr, m_table);
    	m_testFields = getWhereFields(pr, m_table);
    	m_testValues = getWhereValues(pr);
    }

    
    /**
     * This method doe the request to process the time purge.
     * 
     * @param limitTime
     *          Time limit
     * @param host
     *          HostContext
     * @param transaction
     *          Transaction to use for the request.
     * @return number of rows deleted.
     * @throws Exception
     *          If something is wrong.
     */
    protected int processTimePurge(Object limitTime, HostContext host, Transaction transaction) throws Exception
    {
        QueryBuilder qb = new QueryBuilder(host);
        StringBuffer queryBuffer = new StringBuffer("DELETE ");
        queryBuffer.append(m_table);
        String query = null;
        try
        {
            // With test fields the time test is joined by AND after their where clause; without
            // them the time test becomes the where clause itself.
            if(m_testFields != null)
            {
                qb.appendWhereClause(queryBuffer, m_testFields, m_testValues);
                queryBuffer.append(" AND ");
                qb.appendClause(queryBuffer, m_column, limitTime, "<=");
            }
            else
            {
                qb.appendWhereClause(queryBuffer, m_column, limitTime, "<=");                
            }
        }
        finally
        {
            // Built in finally so the partial query is still logged when clause building throws;
            // the exception then propagates and nothing is executed.
            query = queryBuffer.toString();
            host.debug(8192L, query);
        }
        // Returns the number of rows the delete removed, inside the caller's transaction;
        // committing is left to the caller.
        return transaction.doUpdate(query);
    }

    /**
     * @see com.lordevik.tt.genSrv.Services.Purge.AbstractPurger#toString()
     */
    public String toString()
    {
        StringBuffer result = new StringBuffer(getClass().toString());
        result.append("(");
        result.append(m_table);
        result.append(") c:");
        result.append(m_column);
        if(m_testFields != null)
        {
            // A test host is used only to render the where clause for display.
            new QueryBuilder(new HostTest()).appendWhereClause(result, m_testFields, m_testValues);
        }
        return result.toString();
    }
}
