package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * IDL struct CAD_APPLI; the fields go on the wire in declaration order.
 * No file of the program shows this layout; it is the plainest one that its users allow (guess).
 */
public final class CAD_APPLI implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Holds an IDL octet, so values above 127 read as negatives, for example 200 as -56.
   */
  public byte appli = (byte) 0;

  public CAD_APPLI ()
  {
  } // ctor

  public CAD_APPLI (byte _appli)
  {
    appli = _appli;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct CAD_APPLI {");
    _ret.append ("\nbyte appli=");
    _ret.append (appli);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof CAD_APPLI))
      return false;
    CAD_APPLI obj = (CAD_APPLI) o;
    return appli == obj.appli;
  }

  public int hashCode ()
  {
    // Derived from toString, so it tracks appli and matches equals.
    return toString ().hashCode ();
  }
}
