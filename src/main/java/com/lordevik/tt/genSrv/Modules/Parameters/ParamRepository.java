package com.lordevik.tt.genSrv.Modules.Parameters;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

/**
 * ParamRepository is an abstract class with only static field in interface
 * to define repository table and field names in one place.
 * 
 */

public abstract class ParamRepository {
    public static interface Classes {
        public static final String  NAME       = "PRM_CLASSES"; //$NON-NLS-1$
        /**
         * PARAMID is the key shared with PRM_ASSIGN; Assign.PARAM_ID reuses this field so both
         * tables name the same column.
         */
        public static final DbField PARAM_ID   = new DbField(NAME, "PARAMID"); //$NON-NLS-1$
        public static final DbField CLASSNAME  = new DbField(NAME, "CLASSNAME"); //$NON-NLS-1$
        public static final DbField EXPORTNAME = new DbField(NAME, "EXPORTNAME"); //$NON-NLS-1$
    }

    public static interface Assign {
        public static final String  NAME        = "PRM_ASSIGN"; //$NON-NLS-1$
        public static final DbField DEVICE_ID   = new DbField(NAME, "DEVICEID"); //$NON-NLS-1$
        /**
         * Built from Classes.PARAM_ID so the column name is kept in one place and only the table
         * is changed.
         */
        public static final DbField PARAM_ID    = new DbField(NAME, Classes.PARAM_ID);
        public static final DbField IS_EDITABLE = new DbField(NAME, "ISEDITABLE"); //$NON-NLS-1$
        public static final DbField IS_MODIFIED = new DbField(NAME, "ISMODIFIED"); //$NON-NLS-1$
    }

    public static interface Params {
        /**
         * No table is given because the parameter table differs per module and is set through
         * setTable.
         */
        public static final DbField DEVICE_ID = new DbField(null, Assign.DEVICE_ID);
        public static final DbField IS_FUTURE = new DbField(null, "ISFUTURE"); //$NON-NLS-1$
        public static final DbField SEQNO     = new DbField(null, "SEQNO"); //$NON-NLS-1$
    }

}
