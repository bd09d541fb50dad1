/*
 * Holds one record of five public fields that StructFreeTimeHelper marshals in declared order: two
 * byte fields, a short, an int and an int array that the helper limits to five elements. The class
 * adds only field-by-field equality and a multi-line text form. The fields are public and mutable,
 * and the constructors store the array reference they are given rather than a copy.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FreeTime_tPackage;



public final class StructFreeTime implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = 8240330284081195878L;
  public byte flagParamTelech = (byte)0;
  public short freeTimeId = (short)0;

  public int limit = 0;
  public byte freq = (byte)0;

  /**
   * Stays null after the no-argument constructor; a successful StructFreeTimeHelper.read replaces
   * it with a new array of 0 to 5 elements.
   */
  public int values[] = null;


  public StructFreeTime ()
  {
  }

  public StructFreeTime (byte _flagParamTelech, short _freeTimeId, int _limit, byte _freq, int[] _values)
  {
    flagParamTelech = _flagParamTelech;
    freeTimeId = _freeTimeId;
    limit = _limit;
    freq = _freq;
    values = _values;
  }

  /**
   * Puts each field on its own line and joins the array elements with commas inside braces, so
   * values {1, 2, 3} prints as "{1,2,3}".
   */
  public String toString ()
  {
    StringBuffer _ret = new StringBuffer("struct StructFreeTime {");
    _ret.append("\nbyte flagParamTelech=");
    _ret.append(flagParamTelech);
    _ret.append(",");
    _ret.append("\nshort freeTimeId=");
    _ret.append(freeTimeId);
    _ret.append(",");
    _ret.append("\nint limit=");
    _ret.append(limit);
    _ret.append(",");
    _ret.append("\nbyte freq=");
    _ret.append(freq);
    _ret.append(",");
    _ret.append("\nint[] values=");
    _ret.append("{");
    if ( values == null )
    {
      _ret.append(values);
    }
    else
    {
      for (int _i0=0;_i0 < values.length; _i0++)
      {
        _ret.append(values[_i0]);
        if ( _i0 < values.length - 1 )
          _ret.append(",");
      }
      _ret.append("}");
    }
    _ret.append("\n}");
    return _ret.toString();
  }

  /**
   * Compares the four scalar fields first and returns false at the first mismatch, then requires
   * equal array lengths and equal elements at each index, so {1,2} and {1,2,0} are not equal.
   */
  public boolean equals (Object o)
  {
    if ( this == o )
      return true;
    if ( o == null )
      return false;
    if ( o instanceof StructFreeTime )
    {
      StructFreeTime obj = (StructFreeTime)o;
      boolean res = this.flagParamTelech == obj.flagParamTelech;
      if ( ! res )
        return false;
      res = this.freeTimeId == obj.freeTimeId;
      if ( ! res )
        return false;
      res = this.limit == obj.limit;
      if ( ! res )
        return false;
      res = this.freq == obj.freq;
      if ( ! res )
        return false;
      res = this.values.length == obj.values.length;
      for (int _i0=0;res && _i0 < this.values.length; _i0++)
        res = this.values[_i0] == obj.values[_i0];
      return res;
    }
    else
    {
      return false;
    }
  }

  /**
   * Returns the same value for every instance, so any two objects that equals accepts share a hash
   * code, and hash-based collections rely on equals alone to tell instances apart.
   */
  public int hashCode ()
  {
    return 0;
  }

}
