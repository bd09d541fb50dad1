/*
 * Holds the NOTEPARAMS table name and a DbField for each of its columns.
 */
package com.lordevik.tt.genSrv.Modules.Parameters.Example;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Modules.Parameters.ParamRepository;

/**
 * NotesRepository class.
 */
abstract class NotesRepository
{
    /** the Notes parameters table and its fields */
    static interface Params
    {
        String NAME = "NOTEPARAMS";
        /**
         * The device id and future flag columns reuse the shared names from
         * ParamRepository.Params, while the two contents columns are named here.
         */
        DbField DEVICE_ID = new DbField(Params.NAME,ParamRepository.Params.DEVICE_ID);
        DbField IS_FUTURE = new DbField(Params.NAME,ParamRepository.Params.IS_FUTURE);
        DbField WARNING_CONTENTS = new DbField(Params.NAME,"WARNINGCONTENTS");
        DbField FULL_CONTENTS = new DbField(Params.NAME,"FULLCONTENTS");
    }
}
