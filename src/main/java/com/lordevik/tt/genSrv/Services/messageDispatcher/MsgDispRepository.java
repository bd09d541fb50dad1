/*
 * Names the message dispatcher's request table and its columns, so database code can refer to them
 * through shared constants instead of repeating string literals.
 */
package com.lordevik.tt.genSrv.Services.messageDispatcher;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

public interface MsgDispRepository {

    public interface REQUEST {
        /**
         * Every DbField below passes NAME as its table, so renaming the table only requires
         * changing this one value.
         */
        public static final String  NAME            = "GEN_MD_REQUEST";
        
        /**
         * Each column is built with the same table name.
         */
        public static final DbField REQ_ID          = new DbField(NAME,"REQ_ID");
        public static final DbField DEST_NAME       = new DbField(NAME,"DEST_NAME");
        public static final DbField DEST_ADDR_ID    = new DbField(NAME,"DEST_ADDR_ID");
        public static final DbField STATUS          = new DbField(NAME,"STATUS");
        public static final DbField DETAIL_STATUS   = new DbField(NAME,"DETAIL_STATUS");
        
        /**
         * These columns sit beside the request's identity and status columns in the same table.
         */
        public static final DbField RETRY_NB_MAX    = new DbField(NAME,"RETRY_NB_MAX");
        public static final DbField RETRY_TIMEOUT   = new DbField(NAME,"RETRY_TIMEOUT");
        public static final DbField DATE_ISSUE      = new DbField(NAME,"DATE_ISSUE");
        public static final DbField DATE_TRANS      = new DbField(NAME,"DATE_TRANS");
        public static final DbField REQUESTOR_ID    = new DbField(NAME,"REQUESTOR_ID");
        public static final DbField FILE_PERSIST    = new DbField(NAME,"FILE_PERSIST");
        public static final DbField INFO_TYPE       = new DbField(NAME,"INFO_TYPE");
        public static final DbField INFO_DESC       = new DbField(NAME,"INFO_DESC");
    }
}
