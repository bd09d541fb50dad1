package com.lordevik.tt.genSrv.Services.Purge;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

/**
 * Wrapper for the PURGER_TABLE table used in database.
 */
public class PurgeRepository {

    /**
     * Interface definition of the PURGER_TABLE table.
     */
    public interface Purger {
        /**
         * Column descriptors below are bound to this table name.
         */
        String NAME = "PURGER_TABLE";

        DbField SEQ_NO = new DbField(NAME, "SEQ_NO");
        DbField UICLASS = new DbField(NAME, "UICLASS");

    }
}
