package com.lordevik.tt.genSrv.Services.maintenance;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

/**
 * Purpose : Database structures of tables, views and stored procedures used by
 * the maintenance service.
 */
public class MaintenanceRepository
{
    /**
     * Columns of PKF_MS_PROFILES. setProfile keeps at most one row per device and card, holding
     * the profile as an integer and the technician's name.
     */
    public interface PKF_MS_PROFILES
    {
        String NAME = "PKF_MS_PROFILES";
        DbField DEVICE_ID = new DbField(NAME, "DEVICE_ID", DbField.INTEGER);
        DbField CARD_ID = new DbField(NAME, "CARD_ID", DbField.INTEGER);
        DbField PROFILE = new DbField(NAME, "PROFILE", DbField.INTEGER);
        DbField TECHNICIAN_NAME = new DbField(NAME, "TECHNICIAN_NAME", DbField.STRING);
    }
}
