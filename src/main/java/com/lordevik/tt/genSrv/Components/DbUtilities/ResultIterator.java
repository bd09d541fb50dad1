package com.lordevik.tt.genSrv.Components.DbUtilities;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

/**
 * Helper class to implement the iterator, with default implementations to be overridden as needed.
 */
public abstract class ResultIterator<T> implements IResultIterator<T> {
    /**
     * For IResultIterator interface. Sets the reading context.
     */
    @Override
    public void metaData(ResultSetMetaData d) throws Exception {
        // To be overriden.
    }

    /**
     * Processing method, called for each returned row.
     *
     * @param result The result set, already positioned on a given row
     * @return true to continue, false to stop
     */
    @Override
    public boolean process(int iIndex, ResultSet result, T obj) throws Exception {
        // Default keeps reading every row.
        return true;
    }
}
