package com.lordevik.tt.genSrv.Modules.Report;

import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;

/**
 * Column constants of the report module's tables; each DbField is bound to its table's NAME.
 */
public abstract class ReportRepository
{
	/**
	 * RPT_GROUPLST table: the groups the reports are filed under.
	 */
	public interface REPORTGROUPLST
	{
		public static final String NAME = "RPT_GROUPLST";
		public static final DbField REPORTGROUPLSTID = new DbField(NAME, "REPORTGROUPLSTID", DbField.INTEGER);
		public static final DbField REPORTGROUPLSTNAME = new DbField(NAME, "REPORTGROUPLSTNAME", DbField.STRING);
		public static final DbField DESCRIPTION = new DbField(NAME, "DESCRIPTION", DbField.STRING);
	}

	/**
	 * RPT table: one row per report template, in one group.
	 */
	public interface REPORT
	{
		public static final String NAME = "RPT";
		public static final DbField REPORTID = new DbField(NAME, "REPORTID", DbField.INTEGER);
		public static final DbField REPORTNAME = new DbField(NAME, "REPORTNAME", DbField.STRING);
		/**
		 * Built from the group table's REPORTGROUPLSTID field rather than from a name and type,
		 * which ties this RPT column to the id of RPT_GROUPLST.
		 */
		public static final DbField REPORTGROUPLSTID = new DbField(NAME, REPORTGROUPLST.REPORTGROUPLSTID);
		public static final DbField DESCRIPTION = new DbField(NAME, "DESCRIPTION", DbField.STRING);
	}
}
