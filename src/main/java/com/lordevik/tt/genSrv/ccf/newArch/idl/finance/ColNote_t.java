package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
* Java struct for the IDL type 'ColNote_t'.
*/
public final class ColNote_t

  implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Changing this value breaks Java deserialization of earlier serialized instances.
   */
  private static final long serialVersionUID = 4983313647687549313L;

  /**
  * Member of ColNote_t
  */
  public EnteteColl_t enteteColl;
  /**
  * Member of ColNote_t
  */
  public CommonPayWay_t commonPayWay;
  /**
  * Member of ColNote_t
  */
  public short[] nbrCan;

  /**
  * Default constructor
  */
  public ColNote_t()
  {
    // nbrCan starts null, but write and equals need a 14-element array.
    enteteColl = null;
    commonPayWay = null;
    nbrCan = null;
  }  // ctor

  /**
  * Constructor with field initialization
  * @param _enteteColl,_commonPayWay,_nbrCan (see fields)
  */
  public ColNote_t(
    EnteteColl_t _enteteColl,
    CommonPayWay_t _commonPayWay,
    short[] _nbrCan)
  {
    enteteColl = _enteteColl;
    commonPayWay = _commonPayWay;
    nbrCan = _nbrCan;
  }  // ctor


  /**
  * Returns a string representation of the struct.
  * @return a printable representation of the struct
  */
  public String toString()
  {
    StringBuffer ret = new StringBuffer("struct ColNote_t {");

    ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.EnteteColl_t enteteColl=");
    ret.append(enteteColl);
    ret.append(",");

    ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CommonPayWay_t commonPayWay=");
    ret.append(commonPayWay);
    ret.append(",");

    // A null nbrCan prints as "{null" with no closing brace. Otherwise the values are printed
    // comma-separated.
    ret.append("\nshort[] nbrCan=");
    ret.append("{");
    if (nbrCan == null)
    {
      ret.append(nbrCan);
    }
    else
    {
      for (int _i0 = 0; _i0 < nbrCan.length; _i0++)
      {
        ret.append(nbrCan[_i0]);
        if (_i0 < nbrCan.length - 1) ret.append(",");
      }
      ret.append("}");
    };
    ret.append("\n}");

    return ret.toString();
  }  // toString

  /**
  * Compares two struct
  */
  public boolean equals(Object o)
  {
    if (this == o) { return true; }
    if (o == null) { return false; }
    if (o instanceof ColNote_t)
    {
      ColNote_t obj = (ColNote_t)o;
      boolean res = (this.enteteColl==null && obj.enteteColl==null) || (this.enteteColl!=null &&this.enteteColl.equals(obj.enteteColl));
      if (res == false) { return false; }
      // enteteColl
      res = (this.commonPayWay==null && obj.commonPayWay==null) || (this.commonPayWay!=null &&this.commonPayWay.equals(obj.commonPayWay));
      if (res == false) { return false; }
      // commonPayWay
      res = (this.nbrCan.length==obj.nbrCan.length);
      for (int ii2 = 0; res && ii2 < this.nbrCan.length; ii2++)
      {
        res = (this.nbrCan[ii2]==obj.nbrCan[ii2]);
      }
      // nbrCan
      return res;
    }
    else
    {
      return false;
    }
  }  // equals

  /**
  * Returns a hash code value for the object.
  * @return an Object hash code value
  */
  public int hashCode()
  {
    return 0;
  }  // hashCode

}  // struct ColNote_t
