/*
 * Plain value struct holding two int fields and a nested WeeklyTable_t, with field-by-field
 * toString and equals. equals checks AppDate, then BackDate, then ResWeeklyTable, and returns
 * false at the first mismatch. The no-argument constructor leaves both ints at 0 and the table
 * null.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class ResWeeklyTable_t
	implements org.omg.CORBA.portable.IDLEntity
{        
	private static final long serialVersionUID = 3639534055743460743L;
	public ResWeeklyTable_t() { }

	public ResWeeklyTable_t(
		int AppDate,
		int BackDate,
		com.lordevik.tt.genSrv.ccf.newArch.idl.tele.WeeklyTable_t ResWeeklyTable)
	{
		this.AppDate = AppDate;
		this.BackDate = BackDate;
		this.ResWeeklyTable = ResWeeklyTable;
	}

	public int AppDate;
	public int BackDate;
	public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.WeeklyTable_t ResWeeklyTable;


	public String toString()
	{
		StringBuffer ret = new StringBuffer("struct ResWeeklyTable_t {");
		ret.append("\nint AppDate=");
		ret.append(AppDate);
		ret.append(",");
		ret.append("\nint BackDate=");
		ret.append(BackDate);
		ret.append(",");
		ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.WeeklyTable_t ResWeeklyTable=");
		ret.append(ResWeeklyTable);
		ret.append("\n}");
		return ret.toString();
	}
    
	public boolean equals(Object obj)
	{
		boolean result;
    
		if (this == obj)
			result = true;
		else if (null == obj)
			result = false;
		else if (obj instanceof com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ResWeeklyTable_t)
        {
			com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ResWeeklyTable_t __obj = (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ResWeeklyTable_t)obj;
			result = (AppDate == __obj.AppDate);
			if(!result)
			{
				return false;
			}
			result = (BackDate == __obj.BackDate);
			if(!result)
			{
				return false;
			}
			// Two null tables count as equal, and a null on one side only gives false. Otherwise
			// WeeklyTable_t.equals decides.
			result = (null == ResWeeklyTable && null == __obj.ResWeeklyTable) || (null != ResWeeklyTable && ResWeeklyTable.equals(__obj.ResWeeklyTable));
			if(!result)
			{
				return false;
			}
        }
		else
			result = false;
    
		return result;     
	}
    
	/**
	 * A constant hash stays consistent with equals for any field values, and every instance shares
	 * one bucket.
	 */
	public int hashCode() {
		return 0;
	}
}
