package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.filters.DbMapperAndIterator;
import com.lordevik.tt.genSrv.Components.filters.IFilter;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Maps table lines for queries built as a UNION; each header and extra-where pair in the arrays
 * belongs to one branch of the union.
 */
public interface ITableLineWithUnionDBMapper extends DbMapperAndIterator
{
    /**
     * get the first SQL header string
     * 
     * @return SQL header string
     */
    public String getSQLHeader();

    /**
     * get all SQL header string
     * 
     * @return SQL header string
     */
    public String[] getSQLHeaders(IFilter filter);

    /**
     * get the first SQL extra Where string
     * 
     * @return SQL extra Where string
     */
    public String getSQLExtraWhere();

    /**
     * get all SQL extra where string
     * 
     * @return SQL extra Where string
     */
    public String[] getSQLExtraWhere(IFilter filter);

    /**
     * get SQL trailer
     * 
     * @return SQL Trailer string
     */
    public String getSQLTrailer();

    /**
     * Get a line of the table as an instance of a given class
     * 
     * @param rs : ResultSet (dbms result)
     * @return the mapped line
     */
    public Object map(ResultSet rs) throws SQLException;

    /**
     * Extra GROUP BY text added to the query.
     */
    public String getSQLExtraGroup();

    /**
     * clear all existing lines for CollectLines
     */
    public void clearCollectLines();

    /**
     * Process the object queried
     * 
     * @param coinFilter the coinFilter querying coins
     * @param mxeFilter the mxeFilter querying mxe
     * @param collect the collect requested
     * @return True or False if the process is OK
     */
    public boolean process(IFilter coinFilter, IFilter mxeFilter, Object collect);

}
