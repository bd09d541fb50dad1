package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * IDL struct STRUCT_DEVISE; the fields go on the wire in declaration order.
 * No file of the program shows this layout; it is the plainest one that its users allow (guess).
 */
public final class STRUCT_DEVISE implements org.omg.CORBA.portable.IDLEntity
{
  public short devise = (short) 0;
  /**
   * Goes on the wire as an IDL long, which is 32 bits like a Java int.
   */
  public int taux = 0;

  public STRUCT_DEVISE ()
  {
  } // ctor

  public STRUCT_DEVISE (short _devise, int _taux)
  {
    devise = _devise;
    taux = _taux;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct STRUCT_DEVISE {");
    _ret.append ("\nshort devise=");
    _ret.append (devise);
    _ret.append (",");
    _ret.append ("\nint taux=");
    _ret.append (taux);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof STRUCT_DEVISE))
      return false;
    STRUCT_DEVISE obj = (STRUCT_DEVISE) o;
    return devise == obj.devise
        && taux == obj.taux;
  }

  /**
   * Built from toString, which prints both fields, so equal structs hash alike.
   */
  public int hashCode ()
  {
    return toString ().hashCode ();
  }
}
