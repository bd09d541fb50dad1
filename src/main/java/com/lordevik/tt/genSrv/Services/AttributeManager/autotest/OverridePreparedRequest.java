/*
 * Stands in for PreparedRequest in the QueryBuilder mock: built with null and an empty string, and
 * its init and setValues do nothing, so prepared inserts never reach a database.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager.autotest;

import com.lordevik.tt.genSrv.Components.DbUtilities.PreparedRequest;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;

import java.sql.SQLException;

public class OverridePreparedRequest extends PreparedRequest {

    public OverridePreparedRequest() {
        super(null, "");
    }

    public void init(Transaction t) throws SQLException {
    };

    public void setValues(Object o) throws SQLException {
    };
}
