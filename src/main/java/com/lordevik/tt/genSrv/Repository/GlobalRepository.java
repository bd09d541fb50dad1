/*
 * Declares table names and column descriptors for the site, site group, device, international and
 * label tables as nested interfaces of constants. Each DbField pairs its table's NAME with a
 * column name and, for some columns, a DbField type constant. Several columns are built from
 * another table's DbField instead of a string, which ties each of them to the matching field of
 * the table it refers to.
 */
package com.lordevik.tt.genSrv.Repository;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

public abstract class GlobalRepository
{
	/**
	 * SITE table
	 */
	public interface SITE
	{
		public static final String NAME = "SITE";
		public static final DbField SITEID = new DbField(NAME, "SITEID",
		        DbField.STRING);
		public static final DbField SHORT_LABEL = new DbField(NAME,
		        "SHORT_LABEL", DbField.STRING);
		public static final DbField LONG_LABEL = new DbField(NAME, "LONG_LABEL",
		        DbField.STRING);
		public static final DbField INTERN = new DbField(NAME, "INTERN",
		        DbField.STRING);
	}

	/**
	 * SITE_GRP Table
	 */
	public interface SITE_GRP
	{
		public static final String NAME = "SITE_GRP";
		public static final DbField SITEGRPID = new DbField(NAME, "SITEGRPID");
		public static final DbField LABEL = new DbField(NAME, "LABEL");
	}

	/*
	 * SITE_GRP_SITE table
	 */
	public interface SITE_GRP_SITE
	{
		public static final String NAME = "SITE_GRP_SITE";

		/**
		 * Built from the SITE_GRP.SITEGRPID field rather than a column string; SITEID here,
		 * DEVICE.SITEID and LABEL.INTERNATIONALID are built from other tables' fields in the same
		 * way.
		 */
		public static final DbField SITEGRPID = new DbField(NAME,
		        SITE_GRP.SITEGRPID);
		public static final DbField SITEID = new DbField(NAME, SITE.SITEID);
	}

	/**
	 * DEVICE Table
	 */
	public interface DEVICE
	{
		public static final String NAME = "DEVICE";
		
		public static final DbField DEVICEID = new DbField(NAME, "DEVICEID");
		public static final DbField SITEID = new DbField(NAME, SITE.SITEID);
	}
	
	/**
	 * ADM_INTERNATIONAL
	 */
	public interface INTERNATIONAL
	{
		public static final String NAME = "ADM_INTERNATIONAL";
		
		/**
		 * Only this column of the table carries DbField.INTEGER; REGION and LANGUAGE use the
		 * two-argument constructor with no type.
		 */
		public static final DbField INTERNATIONALID = new DbField(NAME, "INTERNATIONALID", DbField.INTEGER);
		public static final DbField REGION = new DbField(NAME, "REGION");
		public static final DbField LANGUAGE = new DbField(NAME, "LANGUAGE");
	}
	
	/**
	 * LABEL
	 */
	public interface LABEL
	{
		public static final String NAME = "LABEL";
		
		public static final DbField LABEL_TYPE = new DbField(NAME, "LABEL_TYPE");
		public static final DbField LABEL_ID = new DbField(NAME, "LABEL_ID");
		public static final DbField INTERNATIONALID = new DbField(NAME, INTERNATIONAL.INTERNATIONALID);
		public static final DbField LABEL_TEXT = new DbField(NAME, "LABEL_TEXT", DbField.STRING);
	}
}
