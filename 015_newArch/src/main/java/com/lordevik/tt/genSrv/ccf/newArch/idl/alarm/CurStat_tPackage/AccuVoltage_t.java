/*
 * Holds a load voltage and an unladen voltage, both shorts, as a CORBA IDL struct value with
 * public mutable fields. Equality compares both fields, and toString prints them one per line.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.alarm.CurStat_tPackage;

public final class AccuVoltage_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = -6336631164245197499L;
  public short AccuLoadVoltage;
  public short AccuUnladenVoltage;

  public AccuVoltage_t() {
    AccuLoadVoltage = 0;
    AccuUnladenVoltage = 0;
  }

  public AccuVoltage_t(short _AccuLoadVoltage, short _AccuUnladenVoltage) {
    AccuLoadVoltage = _AccuLoadVoltage;
    AccuUnladenVoltage = _AccuUnladenVoltage;
  }

@Override
public String toString() {
    // For readings 12 and 13, this builds the header, then "short AccuLoadVoltage=12," and "short
    // AccuUnladenVoltage=13" on new lines, then a closing brace.
    StringBuffer _ret = new StringBuffer("struct AccuVoltage_t {");
    _ret.append("\nshort AccuLoadVoltage=");
    _ret.append(AccuLoadVoltage);
    _ret.append(",");
    _ret.append("\nshort AccuUnladenVoltage=");
    _ret.append(AccuUnladenVoltage);
    _ret.append("\n}");
    return _ret.toString();
}



@Override
public boolean equals(Object o) {
    if (this == o) {
        return true;
    }

    if ( o == null) {
        return false;
    }

    if (o instanceof AccuVoltage_t) {
        AccuVoltage_t obj = ( AccuVoltage_t)o;
        boolean res = (AccuLoadVoltage== obj.AccuLoadVoltage);
        if (!res) {
            return false;
        }
        res = (AccuUnladenVoltage== obj.AccuUnladenVoltage);
        return res;
    }
    else {
        return false;
    }
}


@Override
public int hashCode() {
   // Every instance returns the same constant, so equal values always share a hash code whatever
   // their fields hold.
   return 0;
}


}
