/*
 * Holds table and column descriptors for the filter tables, each nested interface naming one table
 * and its DbField columns, all keyed by FDP_NAME. Interface fields are implicitly public static
 * final, so each DbField is created once, when its interface is first initialized, and shared by
 * every query that uses it.
 */
package com.lordevik.tt.genSrv.Services.UserAdministrator;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

public abstract class PkfUserAdminRepository
{
    public interface PKF_UA_VIEW_FDP
    {
        public final String NAME = "PKF_UA_VIEW_FDP";
        public DbField FDP_NAME = new DbField(NAME, "FDP_NAME", DbField.STRING);
        public DbField VIEW_ID = new DbField(NAME, "VIEW_ID", DbField.INTEGER);
    }

    public interface PKF_UA_PARK_FDP
    {
        /**
         * Rows here pair a filter name with a park id; PkfParkFDPStorer writes and reads this
         * table.
         */
        public final String NAME = "PKF_UA_PARK_FDP";
        public DbField FDP_NAME = new DbField(NAME, "FDP_NAME", DbField.STRING);
        public DbField PARK_ID = new DbField(NAME, "PARK_ID", DbField.INTEGER);
    }

    public interface PKF_UA_MAP_FDP
    {
        public final String NAME = "PKF_UA_MAP_FDP";
        public DbField FDP_NAME = new DbField(NAME, "FDP_NAME", DbField.STRING);
        public DbField MAP = new DbField(NAME, "MAP", DbField.STRING);
    }
    
	public interface PKF_UA_DOWNLOAD_PREP_FDP {
		public final String NAME = "PKF_UA_DOWNLOAD_PREP_FDP";
		public DbField FDP_NAME = new DbField(NAME, "FDP_NAME", DbField.STRING);
		public DbField PARAM_TYPE_ID = new DbField(NAME, "PARAM_TYPE_ID", DbField.INTEGER);
	}
	public interface PKF_UA_DOWNLOAD_QUEUE_FDP {
		public final String NAME = "PKF_UA_DOWNLOAD_QUEUE_FDP";
		public DbField FDP_NAME = new DbField(NAME, "FDP_NAME", DbField.STRING);
		public DbField PARAM_TYPE_ID = new DbField(NAME, "PARAM_TYPE_ID", DbField.INTEGER);
	}

}
