package com.lordevik.tt.genSrv.Modules.Parameters.Example;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Modules.Parameters.ParamRepository;

/**
 * CoinsRepository class;
 *   a Device specific parameter repository.
 */
abstract class CoinsRepository
{
    /** the coin parameters table and its fields */
    static interface Params
    {
        String NAME = "COINPARAMS";
        /**
         * Device id and future flag reuse the shared column names, qualified by this table's name.
         */
        DbField DEVICE_ID = new DbField(Params.NAME,ParamRepository.Params.DEVICE_ID);
        DbField IS_FUTURE = new DbField(Params.NAME,ParamRepository.Params.IS_FUTURE);
        /**
         * Warning and full weights are columns specific to this table; the input fields in Coins
         * bind to them.
         */
        DbField WARNING_WEIGHT = new DbField(Params.NAME,"WARNINGWEIGHT");
        DbField FULL_WEIGHT = new DbField(Params.NAME,"FULLWEIGHT");
    }
}
