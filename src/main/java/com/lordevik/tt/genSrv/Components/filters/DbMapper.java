package com.lordevik.tt.genSrv.Components.filters;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Implementations of this interface are used to extract db data 
 * from an executing query.
 */
public interface DbMapper
{
    /**
     * The filter queries usually take the form :
     * SELECT whatever FROM .... WHERE filter-clause.
     * Return the bit up to WHERE.
     */
    public String getSQLHeader();
    
    /**
     * Return any additional 'and' clauses (after WHERE). 
     */
    public String getSQLExtraWhere();
    
    /**
     * The sql 'trailer' (typically an order by clause). Can be null.
     */
    public String getSQLTrailer();
    
    /**
     * Get the current object from the result-set. The DbManager will take care of 
     * notifying implementations objects. It returns business objects - as determined by the DbMapper.
     */
    public Object map(ResultSet rs) throws SQLException;
}
