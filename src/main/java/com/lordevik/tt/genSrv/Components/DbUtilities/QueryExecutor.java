package com.lordevik.tt.genSrv.Components.DbUtilities;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * QueryExecutor class. The QueryExecutor class manages the database queries. It
 * executes the query and applies a IResultIterator as it parsed the results.
 *
 */
public class QueryExecutor
{
    /* connection to the client database */
    private Connection m_connection;
    private HostContext m_hostContext = null;
    private ObservableConnection m_obsConn = null;
    
    /**
     * Log calls go to the host context when one is set, otherwise to the application-wide context.
     */
    private void debug(String s)
    {
        if(m_hostContext != null)
        {
            m_hostContext.debug(1024L, s);
        }
        else
        {
            ApplicationContext.debug(1024L, s);
        }
    }
    
    /**
     * Default constructor.
     *
     * @param connection database connection
     */
    public QueryExecutor(Connection connection)
    {
        this.m_connection = connection;
    }
    
    void setObservableConnection(ObservableConnection obsConn)
    {
        m_obsConn = obsConn;
    }

    /**
     * Get connection object.
     *
     * @return the connection
     */
    public Connection getConnection()
    {
        return this.m_connection;
    }

    /**
     * Close connection
     */
    public void close()
    {
        // After a successful close the field is null, so later calls without a transaction fail on
        // the null connection. If close throws, the error is ignored and the reference is kept.
        if (m_connection != null)
        {
            try
            {
                m_connection.close();
                m_connection = null;
            }
            catch (Exception ex)
            {
            }
        }
    }

    /**
     * Remove first level brackets, by checking the SQL syntax.
     * If brackets match the query, they are removed.
     * @param strQuery query to parse
     * @return an SQL query or the original query.
     */
    private String removeBrackets(String strQuery)
    {
        // Strips brackets that wrap the whole query, e.g. "((SELECT a FROM t))" becomes "SELECT a
        // FROM t". A query whose first non-blank character is not '(' is returned unchanged and
        // not logged. Input made only of blanks and brackets gives an empty string.
        StringBuffer sb = new StringBuffer();
        boolean copy = false;
        int state = 1;
        // nbOpen is a global counter for open brackets.
        int nbOpen = 0;
        // bracket count for brackets surrounding the query
        int nbLeading = 0;
        int len = strQuery.length();

        for (int i = 0; i < len; i++)
        {
            char c = strQuery.charAt(i);
            switch (state)
            {
                // Leading blanks and brackets are never copied. Each leading '(' raises both
                // counters.
                case 1: // init
                    copy = false;
                    if (c == '(')
                    {
                        nbOpen++;
                        nbLeading++;
                    }
                    else if (!Character.isWhitespace(c))
                    {
                        if (nbLeading == 0)
                            return strQuery; // no bracket initially
                        copy = true;
                        state = 2;
                    }
                    break;
                case 2: // any statement
                    copy = true;
                    // Brackets inside a quoted literal are not counted. A doubled quote ('')
                    // leaves and re-enters the string state, so it is handled too.
                    if (c == '\'')
                        state = 3;
                    if (c == '(')
                        nbOpen++;
                    if (c == ')')
                    {
                        // The count before the decrement is compared. When it equals the number of
                        // leading brackets still open, this ')' closes one of them.
                        if (nbOpen-- == nbLeading)
                        {
                            // a closing bracket matching a leading one is dropped
                            nbLeading--;
                            copy = false;
                        }
                    }
                    break;
                case 3: // current char is inside a string
                    copy = true;
                    if (c == '\'')
                        state = 2;
                    break;
            }
            if (copy)
                sb.append(c);
        }

        String res = sb.toString();
        debug("After bracket removal: " + res);
        return res;
    }

    /**
     * Execute query and returns the number of records found. The data will be
     * process through the IResultIterator.
     *
     * @param <T> type of the resultset iterator and of control object passed as
     *            reference in <code>executeQuery</code>. This hides the real
     *            data collection processed by the iterator.
     * @param strQuery the database query
     * @param obj the control object
     * @param iter result iterator
     * @param trs transaction if any
     * @return the number of records found in database
     * @throws Exception on error
     */
    public <T> int executeQuery(String strQuery, T obj, IResultIterator<T> iter, Transaction trs) throws Exception
    {
        return executeQuery(strQuery, obj, false, iter, trs);
    }

    /**
     * Execute query and returns the number of records found. The data will be
     * process through the IResultIterator.
     *
     * @param <T> type of the resultset iterator and of control object passed as
     *            reference in <code>executeQuery</code>. This hides the real
     *            data collection processed by the iterator.
     * @param strQuery the database query
     * @param obj the control object
     * @param iter result iterator
     * @return the number of records found in database
     * @throws Exception on error
     */
    public <T> int executeQuery(String strQuery, T obj, IResultIterator<T> iter) throws Exception
    {
        return executeQuery(strQuery, obj, false, iter, null);
    }

    /**
     * Execute query and returns the number of records found. The data will be
     * process through the IResultIterator.
     *
     * @param <T> type of the resultset iterator and of control object passed as
     *            reference in <code>executeQuery</code>. This hides the real
     *            data collection processed by the iterator.
     * @param strQuery Database query
     * @param obj Object used as a reference in the selector method
     * @param getMetaData ask IResultIterator to process DB metadata
     * @param iter the iterator to process each line of data retrieved by the
     *        query
     * @return the number of records found in the database
     */
    public <T> int executeQuery(String strQuery, T obj, boolean getMetaData, IResultIterator<T> iter) throws Exception
    {
        return executeQuery(strQuery, obj, getMetaData, iter, null);
    }

    /**
     * Execute query and returns the number of records found. The data will be
     * process through the IResultIterator.
     *
     * @param <T> type of the resultset iterator and of control object passed as
     *            reference in <code>executeQuery</code>. This hides the real
     *            data collection processed by the iterator.
     * @param strQuery the database query
     * @param obj the control object
     * @param getMetaData when true, iter.metaData is processed with the results
     *        metadata
     * @param iter result iterator
     * @param trs transaction if any
     * @return the number of records found in database
     * @throws Exception on error
     */
    @SuppressWarnings("resource")
    public <T> int executeQuery(String strQuery, T obj, boolean getMetaData, IResultIterator<T> iter, Transaction trs) throws Exception
    {
        Statement stmt = null;
        try
        {
            // A transaction's connection takes precedence over the executor's own connection.
            if (trs != null)
                stmt = trs.getConnection().createStatement();
            else
                stmt = m_connection.createStatement();
        }
        catch(Exception ex)
        {
            // If no statement can be created, reconnection polling starts and the error is
            // rethrown. Nothing has been opened at this point, so nothing is closed.
            if(m_obsConn != null)
                m_obsConn.startReconnectionPoller(false);
            throw ex;
        }
        

        // The query is logged before bracket removal. removeBrackets logs the rewritten form.
        debug(strQuery);
        strQuery = removeBrackets(strQuery);
        // Row numbers passed to the iterator start at 1.
        int iNb = 1;
        ResultSet result = null;
        try
        {
            result = stmt.executeQuery(strQuery);
            // Metadata is read once, before the first row.
            if(getMetaData && (iter != null))
                iter.metaData(result.getMetaData());
            while (result.next())
            {
                if(iter != null)
                {
                    // The post-increment runs before the break, so the row that stops iteration is
                    // counted. Stopping on the third row returns 3.
                    if(!iter.process(iNb ++, result, obj))
                        break;
                }
                else
                    iNb++;
            }
        }
        catch(Exception ex)
        {
            // Failures are wrapped for the observer, but the original exception is what the caller
            // receives.
            if(m_obsConn != null)
                m_obsConn.handleSQLException(new SQLException(ex));
            
            throw ex;
        }
        finally
        {
            if (result != null)
            {
                result.close();
            }
            stmt.close();
            // The transaction is closed after every query, on success and on failure.
            if (trs != null)
                trs.close();
        }
        // Undoes the 1-based start: a result with no rows returns 0.
        return iNb - 1;
    }

}
