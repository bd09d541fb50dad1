/*
 * Holds a pair of int bounds, lMin and lMax, as a CORBA IDL struct with a text dump and field-wise
 * equality.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class dateBetwFilter_t
implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = -405126817739571843L;
  /**
   * No ordering between lMin and lMax is enforced here, and both default to 0.
   */
  public int lMin;
  public int lMax;

  public dateBetwFilter_t() {
    lMin  = 0;
    lMax  = 0;
  }

  public dateBetwFilter_t(int _lMin, int _lMax) {
    lMin  = _lMin;
    lMax  = _lMax;
  }

  public String toString() { 
    StringBuffer ret = new StringBuffer("struct dateBetwFilter_t {"); 
    ret.append("\nint lMin=");
    ret.append(this.lMin);
    ret.append(",");
    ret.append("\nint lMax=");
    ret.append(this.lMax);
    ret.append("\n}"); 
    return ret.toString(); 
  }

  public boolean equals(Object obj_) {
    if (this == obj_) {
      return true;
    }
    if (obj_ == null) {
      return false;
    }
    if (obj_ instanceof dateBetwFilter_t) {
      dateBetwFilter_t obj = (dateBetwFilter_t)obj_;  
      // lMax is compared only when lMin already matches.
      boolean res = this.lMin == obj.lMin;
      if (!res) {
      } else {
        res = this.lMax == obj.lMax;
      }
      return res;
    }
    return false;
  }

  /**
   * A constant hash keeps equal instances hashing alike.
   */
  public int hashCode() {
    return 0;
  }
}
