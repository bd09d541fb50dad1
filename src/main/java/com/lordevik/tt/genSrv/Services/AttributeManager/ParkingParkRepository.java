/*
 * Declares the column descriptors for the park-wide preferences table. Each DbField pairs the
 * table NAME with a column name and a DbField type, and the constants are shared static references
 * grouped under an abstract class that has no other members.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

public abstract class ParkingParkRepository
{
	public interface PKF_AM_GENERAL_PARK_PREFS
	{
		/**
		 * Unlike the device tables, this interface names its constants exactly as their column
		 * names.
		 */
		public static final String NAME                = "PKF_AM_GENERAL_PARK_PREFS";

		public static final DbField PARK_ID            = new DbField(NAME, "PARK_ID", DbField.INTEGER);
		/**
		 * CURRENCY_ID and TIME_ZONE_VERSION use the same column names as PKF_AM_FRIB6_PARAM but
		 * belong to this table.
		 */
		public static final DbField CURRENCY_ID        = new DbField(NAME, "CURRENCY_ID", DbField.INTEGER);
		public static final DbField AUTO_CREATION      = new DbField(NAME, "AUTO_CREATION", DbField.INTEGER);
		public static final DbField MAX_CONNECTED_CLIENTS = new DbField(NAME, "MAX_CONNECTED_CLIENTS", DbField.INTEGER);
		public static final DbField TIME_ZONE          = new DbField(NAME, "TIME_ZONE", DbField.STRING);
		public static final DbField TIME_ZONE_VERSION  = new DbField(NAME, "TIME_ZONE_VERSION", DbField.STRING);
		public static final DbField CITY_CODE          = new DbField(NAME, "CITY_CODE", DbField.STRING);
		public static final DbField FINANCIAL_OPTIONS  = new DbField(NAME, "FINANCIAL_OPTIONS", DbField.INTEGER);
		public static final DbField PAYMENT_MEAN       = new DbField(NAME, "PAYMENT_MEAN", DbField.INTEGER);
		public static final DbField PER_COL_TYPE       = new DbField(NAME, "PER_COL_TYPE", DbField.INTEGER);
		/**
		 * Of the PER_COL_* columns, only PER_COL_TIME_OF_DAY is typed STRING. The day-of-week and
		 * day-of-month columns are INTEGER.
		 */
		public static final DbField PER_COL_TIME_OF_DAY                = new DbField(NAME, "PER_COL_TIME_OF_DAY", DbField.STRING);
		public static final DbField PER_COL_DAY_OF_WEEK                = new DbField(NAME, "PER_COL_DAY_OF_WEEK", DbField.INTEGER);
		public static final DbField PER_COL_DAY_OF_MONTH               = new DbField(NAME, "PER_COL_DAY_OF_MONTH", DbField.INTEGER);
		public static final DbField ORF_VERSION        = new DbField(NAME, "ORF_VERSION", DbField.STRING);
		public static final DbField MAX_CONFIG_RESEND  = new DbField(NAME, "MAX_CONFIG_RESEND", DbField.INTEGER);
		public static final DbField COUNTRY            = new DbField(NAME, "COUNTRY", DbField.STRING);
		public static final DbField SEND_SSS           = new DbField(NAME, "SEND_SSS", DbField.INTEGER);
	/* Park general prefs table */
	}
}
