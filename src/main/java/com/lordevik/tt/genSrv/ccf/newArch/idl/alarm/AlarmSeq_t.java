/*
 * IDL struct wrapping the array of alarms in one message, read and written by AlarmSeq_tHelper and
 * built by the alarm mapper. The no-argument constructor leaves the array null, and toString
 * prints each element on its own line.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm;

// alarm/AlarmSeq_t
public final class AlarmSeq_t implements org.omg.CORBA.portable.IDLEntity
{
    private static final long serialVersionUID = 7335814545576139620L;
	public Alarm_t[] alarm_seq;
	
	public AlarmSeq_t() {
		alarm_seq = null;
	}

	public AlarmSeq_t (Alarm_t[] _alarm_seq) {
		alarm_seq = _alarm_seq;
	}

	public String toString()
	{
		StringBuffer _ret = new StringBuffer("struct AlarmSeq_t {");
		_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.alarm.Alarm_t[] alarm_seq=");
		_ret.append("{");
		if (alarm_seq == null)
			_ret.append(alarm_seq);
		else {
			for (int _i0=0; _i0 < alarm_seq.length; ++_i0) {
				_ret.append("\n");
				_ret.append(alarm_seq[_i0]);
				if (_i0 < alarm_seq.length - 1) _ret.append(",");
			}
			_ret.append("\n");
			_ret.append("}");
		}
		_ret.append("\n}");
		return _ret.toString();
	}

	public boolean equals( Object o ) {
		if (this == o) return true;
		if (o == null) return false;
		if (o instanceof AlarmSeq_t) {
			AlarmSeq_t obj = (AlarmSeq_t)o;
			boolean res;
			// Sequences of different lengths are unequal at once; otherwise elements are compared
			// pairwise, two null slots counting as equal, stopping at the first mismatch.
			if (res = (alarm_seq.length==obj.alarm_seq.length)) {
				for (int _i0 = 0; res && _i0 < alarm_seq.length; ++_i0)
					res = ((alarm_seq[_i0]==null && obj.alarm_seq[_i0]==null) || (alarm_seq[_i0]!=null && alarm_seq[_i0].equals(obj.alarm_seq[_i0])));
			}
			return res;
		} else 
			return false;
	}

	public int hashCode() { return 0; }
}
