/*
 * IDL struct of two bytes, sensitivity and action, which the alarm mapper packs into one number
 * and splits back. The no-argument constructor zeroes both fields, and equality compares both
 * bytes.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.AlarmData_tPackage;

// alarm/AlarmData_t/AttackCfg_t
final public class AttackCfg_t implements org.omg.CORBA.portable.IDLEntity
{
    private static final long serialVersionUID = -8930731893307241734L;
	public byte Sensibility;
	public byte Action;
	
	public AttackCfg_t() {
		Sensibility = 0;
		Action = 0;
	}

	public AttackCfg_t (byte _Sensibility, byte _Action) {
		Sensibility = _Sensibility;
		Action = _Action;
	}

	public String toString()
	{
		StringBuffer _ret = new StringBuffer("struct AttackCfg_t {");
		_ret.append("\nbyte Sensibility=");
		_ret.append(Sensibility);
		_ret.append(",");
		_ret.append("\nbyte Action=");
		_ret.append(Action);
		_ret.append("\n}");
		return _ret.toString();
	}

	public boolean equals( Object o ) {
		if (this == o) return true;
		if (o == null) return false;
		if (o instanceof AttackCfg_t) {
			AttackCfg_t obj = (AttackCfg_t)o;
			boolean res;
			if (!(res = Sensibility==obj.Sensibility)) return false;
			if (!(res = Action==obj.Action)) return false;
			return res;
		} else 
			return false;
	}

	/**
	 * Returns 0 for every instance, so equal structs always hash equally whatever their fields.
	 */
	public int hashCode() { return 0; }
}
