/*
 * Holds database column descriptors for the CO2, diesel and Euro surcharge configuration tables,
 * each keyed by CONFIG_ID with one URL string column.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

public abstract class SurchargeConfigRepository
{
	/**
	 * Each nested interface builds its DbField constants from its own NAME, so the fields always
	 * refer to that table.
	 */
	public interface PKF_RCS_CO2_SURCHARGE
    {
        String NAME = "PKF_RCS_CO2_SURCHARGE";

        DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
        DbField CO2_SURCHARGE_URL = new DbField(NAME, "CO2_SURCHARGE_URL", DbField.STRING);
    }
	public interface PKF_RCS_DIESEL_SURCHARGE
    {
        String NAME = "PKF_RCS_DIESEL_SURCHARGE";

        DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
        DbField DIESEL_SURCHARGE_URL = new DbField(NAME, "DIESEL_SURCHARGE_URL", DbField.STRING);
    }
	public interface PKF_RCS_EURO_SURCHARGE
    {
        String NAME = "PKF_RCS_EURO_SURCHARGE";

        DbField CONFIG_ID = new DbField(NAME, "CONFIG_ID", DbField.INTEGER);
        DbField EURO_SURCHARGE_URL = new DbField(NAME, "EURO_SURCHARGE_URL", DbField.STRING);
    }
}
