/*
 * Holds an int park_code and two strings as a struct with null-tolerant equality and a hash taken
 * from toString. The strings start as empty strings, not null.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * IDL struct Identity_t; the fields go on the wire in declaration order.
 */
public final class Identity_t implements org.omg.CORBA.portable.IDLEntity
{
  public int park_code = 0;
  public java.lang.String pnd_code = "";
  public java.lang.String version = "";

  public Identity_t ()
  {
  } // ctor

  public Identity_t (int _park_code, java.lang.String _pnd_code, java.lang.String _version)
  {
    park_code = _park_code;
    pnd_code = _pnd_code;
    version = _version;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct Identity_t {");
    _ret.append ("\nint park_code=");
    _ret.append (park_code);
    _ret.append (",");
    _ret.append ("\njava.lang.String pnd_code=");
    // Non-null strings are wrapped in double quotes and a null prints as null, so pnd_code A shows
    // as pnd_code="A", and the quotes keep a null field distinct from the text null.
    _ret.append ((pnd_code != null) ? ('"' + pnd_code + '"') : null);
    _ret.append (",");
    _ret.append ("\njava.lang.String version=");
    _ret.append ((version != null) ? ('"' + version + '"') : null);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof Identity_t))
      return false;
    Identity_t obj = (Identity_t) o;
    return park_code == obj.park_code
        && (pnd_code == null ? obj.pnd_code == null : pnd_code.equals (obj.pnd_code))
        && (version == null ? obj.version == null : version.equals (obj.version));
  }

  public int hashCode ()
  {
    return toString ().hashCode ();
  }
}
