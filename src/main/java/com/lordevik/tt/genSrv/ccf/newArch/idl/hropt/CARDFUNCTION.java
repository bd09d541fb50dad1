package com.lordevik.tt.genSrv.ccf.newArch.idl.hropt;

/**
 * IDL struct CARDFUNCTION; the fields go on the wire in declaration order.
 * No file of the program shows this layout; it is the plainest one that its users allow (guess).
 */
public final class CARDFUNCTION implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Holds an IDL octet in a signed byte, so 128 to 255 appear as -128 to -1.
   */
  public byte function = (byte) 0;

  public CARDFUNCTION ()
  {
  } // ctor

  public CARDFUNCTION (byte _function)
  {
    function = _function;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct CARDFUNCTION {");
    _ret.append ("\nbyte function=");
    _ret.append (function);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof CARDFUNCTION))
      return false;
    CARDFUNCTION obj = (CARDFUNCTION) o;
    return function == obj.function;
  }

  public int hashCode ()
  {
    // Derived from toString, so it follows function and matches equals.
    return toString ().hashCode ();
  }
}
