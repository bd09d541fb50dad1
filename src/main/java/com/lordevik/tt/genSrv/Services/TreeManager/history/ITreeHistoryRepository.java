package com.lordevik.tt.genSrv.Services.TreeManager.history;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

/**
 * Interface defining the tree history storage repository.
 */
public interface ITreeHistoryRepository
{
    /** Entry table of Tree history */
    public interface PKF_DECI_TREE_HISTORY
    {
        /**
         * Table holding one history row per tree action.
         */
        public static final String NAME = "PKF_DECI_TREE_HISTORY";

        DbField ELEMENT_ID = new DbField(NAME, "ELEMENT_ID", DbField.STRING);   // Element Id
        DbField PARENT_ID = new DbField(NAME, "PARENT_ID", DbField.STRING);   // Parent Id
        /**
         * START_DATE holds values from IRequestExecutor.getDate(), which are unique to the second,
         * so one element's rows can be ordered by it.
         */
        DbField START_DATE = new DbField(NAME, "START_DATE", DbField.DATE);   // Start date
        DbField TREE_ID = new DbField(NAME, "TREE_ID", DbField.INTEGER);   // ID of the tree
        DbField TOP_PARENT_ID = new DbField(NAME, "TOP_PARENT_ID", DbField.STRING);   // Top Parent Id
        DbField ELEMENT_CODE = new DbField(NAME, "ELEMENT_CODE", DbField.STRING);   // Element code
        DbField ELEMENT_DESC = new DbField(NAME, "ELEMENT_DESC", DbField.STRING);   // Element description
        DbField PARENT_CODE = new DbField(NAME, "PARENT_CODE", DbField.STRING);   // Parent code
        DbField PARENT_DESC = new DbField(NAME, "PARENT_DESC", DbField.STRING);   // Parent description
        DbField TOP_PARENT_CODE = new DbField(NAME, "TOP_PARENT_CODE", DbField.STRING);   // Top parent code
        DbField TOP_PARENT_DESC = new DbField(NAME, "TOP_PARENT_DESC", DbField.STRING);   // Top parent description
        /**
         * Holds a HistoryActions value as a string.
         */
        DbField ACTION_TYPE = new DbField(NAME, "ACTION_TYPE", DbField.STRING);   // Action type (Add, Delete ...)
        DbField CLASS_ID = new DbField(NAME, "CLASS_ID", DbField.INTEGER);   // Class id
    }
}
