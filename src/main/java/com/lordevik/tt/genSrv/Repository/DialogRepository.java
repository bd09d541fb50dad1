/*
 * Declares the DLG_DEVICE table name and three of its columns as DbField constants, each built
 * from the table name and a column name.
 */
package com.lordevik.tt.genSrv.Repository;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

public abstract class DialogRepository
{
	public interface Device
	{
		public static final String NAME = "DLG_DEVICE";
		public static final DbField DEVICE_ID = new DbField(NAME, "DEVICEID");
		public static final DbField DTM_ID = new DbField(NAME, "DTM_ID");
		public static final DbField DDM_ID = new DbField(NAME, "DDM_ID");
	}
}
