/*
 * Holds two voltage readings, loaded and unladen, as short fields of a CORBA IDL struct, and adds
 * a readable text form, field-wise equality and a hash code that never conflicts with that
 * equality.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage;

import org.omg.CORBA.portable.IDLEntity;

public final class AccuVoltage_t
	implements IDLEntity
{
		private static final long serialVersionUID = -8130125020883309994L;
	public short AccuLoadVoltage = (short)0;
	public short AccuUnladenVoltage = (short)0;

	public AccuVoltage_t() {}

	public AccuVoltage_t (short _AccuLoadVoltage, short _AccuUnladenVoltage)
	{
		AccuLoadVoltage = _AccuLoadVoltage;
		AccuUnladenVoltage = _AccuUnladenVoltage;
	}

  /**
   * For fields 120 and 125 the result is "struct AccuVoltage_t {", then "short
   * AccuLoadVoltage=120," and "short AccuUnladenVoltage=125" on their own lines, then "}".
   */
  public String toString()
  {
    StringBuffer _ret = new StringBuffer ("struct AccuVoltage_t {");
    _ret.append("\nshort AccuLoadVoltage=");
      _ret.append(this.AccuLoadVoltage);
    _ret.append(",");
    _ret.append("\nshort AccuUnladenVoltage=");
      _ret.append(this.AccuUnladenVoltage);
    _ret.append("\n}");

    return _ret.toString ();
  }

  /**
   * Compares AccuLoadVoltage first and stops at the first mismatch, so equality needs both shorts
   * to match exactly.
   */
  public boolean equals (Object obj)
  {
    if (this == obj) {
      return true;
    }

    if (obj == null) {
      return false;
    }

    boolean res;

    if (obj instanceof AccuVoltage_t) {
      AccuVoltage_t o = (AccuVoltage_t) obj;

        res = (this.AccuLoadVoltage == o.AccuLoadVoltage);
        if (!res)
          return false;
        res = (this.AccuUnladenVoltage == o.AccuUnladenVoltage);
        if (!res)
          return false;

      return res;
    }

    return false;
  }

  public int hashCode ()
  {
    return 0;
  }
}
