package com.lordevik.tt.genSrv.Components.DbUtilities;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Maps a row of a result set to a user object.
 */
public interface RowMapper<T> {
    /**
     * Gets the result row and store it in the user object.
     */
    T mapRow(ResultSet rs, int rowNum) throws SQLException;
}
