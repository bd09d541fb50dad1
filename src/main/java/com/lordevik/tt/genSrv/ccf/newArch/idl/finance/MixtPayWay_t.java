/*
 * Holds two arrays of counts and two single counts. Equality compares the arrays by content and
 * the shorts by value, and the hash comes from the text form.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * IDL struct MixtPayWay_t; the fields go on the wire in declaration order.
 */
public final class MixtPayWay_t implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * The array fields start null and the short fields start at 0.
   */
  public short[] nbrParkMixt = null;
  public short[] nbrRechMixt = null;
  public short nbrFineMixt = (short) 0;
  public short nbrRembMixt = (short) 0;

  public MixtPayWay_t ()
  {
  } // ctor

  public MixtPayWay_t (short[] _nbrParkMixt, short[] _nbrRechMixt, short _nbrFineMixt, short _nbrRembMixt)
  {
    nbrParkMixt = _nbrParkMixt;
    nbrRechMixt = _nbrRechMixt;
    nbrFineMixt = _nbrFineMixt;
    nbrRembMixt = _nbrRembMixt;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct MixtPayWay_t {");
    _ret.append ("\nshort[] nbrParkMixt=");
    // Arrays.toString prints the contents, for example [3, 4], or null for a null array.
    _ret.append (java.util.Arrays.toString (nbrParkMixt));
    _ret.append (",");
    _ret.append ("\nshort[] nbrRechMixt=");
    _ret.append (java.util.Arrays.toString (nbrRechMixt));
    _ret.append (",");
    _ret.append ("\nshort nbrFineMixt=");
    _ret.append (nbrFineMixt);
    _ret.append (",");
    _ret.append ("\nshort nbrRembMixt=");
    _ret.append (nbrRembMixt);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof MixtPayWay_t))
      return false;
    MixtPayWay_t obj = (MixtPayWay_t) o;
    // Arrays.equals checks length before the elements, so {1, 2} and {1, 2, 0} differ; two null
    // arrays count as equal.
    return java.util.Arrays.equals (nbrParkMixt, obj.nbrParkMixt)
        && java.util.Arrays.equals (nbrRechMixt, obj.nbrRechMixt)
        && nbrFineMixt == obj.nbrFineMixt
        && nbrRembMixt == obj.nbrRembMixt;
  }

  public int hashCode ()
  {
    // The hash comes from toString, so it covers both arrays' contents and both counts.
    return toString ().hashCode ();
  }
}
