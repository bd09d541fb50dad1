/*
 * IDL struct for one alarm: a date, a data union, and a 32-bit agent code split into two shorts.
 * The alarm mapper treats Date as seconds and rebuilds the agent code as (MsbCode << 16) +
 * LsbCode. Equality compares every field in order, and two null Data values count as equal.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

// alarm/Alarm_t
public final class Alarm_t implements org.omg.CORBA.portable.IDLEntity
{
    private static final long serialVersionUID = 5375108195933385172L;
	public int Date;
	public AlarmData_t Data;
	public short LsbCode;
	public short MsbCode;
	
	public Alarm_t() {
		Date = 0;
		Data = null;
		LsbCode = 0;
		MsbCode = 0;
	}

	public Alarm_t (int _Date, AlarmData_t _Data, short _LsbCode, short _MsbCode) {
		Date = _Date;
		Data = _Data;
		LsbCode = _LsbCode;
		MsbCode = _MsbCode;
	}

	public String toString()
	{
		StringBuffer _ret = new StringBuffer("struct Alarm_t {");
		_ret.append("\nint Date=");
		_ret.append(Date);
		_ret.append(",");
		_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.alarm.AlarmData_t Data=");
		_ret.append(Data);
		_ret.append(",");
		_ret.append("\nshort LsbCode=");
		_ret.append(LsbCode);
		_ret.append(",");
		_ret.append("\nshort MsbCode=");
		_ret.append(MsbCode);
		_ret.append("\n}");
		return _ret.toString();
	}

	public boolean equals( Object o ) {
		if (this == o) return true;
		if (o == null) return false;
		if (o instanceof Alarm_t) {
			Alarm_t obj = (Alarm_t)o;
			boolean res;
			if (!(res = Date==obj.Date)) return false;
			if (!(res = (Data==null && obj.Data==null) || (Data!=null && Data.equals(obj.Data)))) return false;
			if (!(res = LsbCode==obj.LsbCode)) return false;
			if (!(res = MsbCode==obj.MsbCode)) return false;
			return res;
		} else 
			return false;
	}

	/**
	 * Returns 0 for every instance, which stays consistent with equals because equal structs share
	 * one hash.
	 */
	public int hashCode() { return 0; }
}
