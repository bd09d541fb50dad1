/*
 * Holds two CORBA long values as public int fields and gives the struct value semantics: equals
 * compares both fields, and hashCode hashes the toString text, so two equal instances render the
 * same text and hash alike.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * IDL struct ConfigTransfered_t; the fields go on the wire in declaration order.
 */
public final class ConfigTransfered_t implements org.omg.CORBA.portable.IDLEntity
{
  public int configId = 0;
  public int transferDate = 0;

  public ConfigTransfered_t ()
  {
  } // ctor

  public ConfigTransfered_t (int _configId, int _transferDate)
  {
    configId = _configId;
    transferDate = _transferDate;
  } // ctor

  public String toString ()
  {
    // Builds text such as struct ConfigTransfered_t { then int configId=3, then int transferDate=7
    // and a closing brace, with newlines between the parts; hashCode depends on this exact layout.
    StringBuffer _ret = new StringBuffer ("struct ConfigTransfered_t {");
    _ret.append ("\nint configId=");
    _ret.append (configId);
    _ret.append (",");
    _ret.append ("\nint transferDate=");
    _ret.append (transferDate);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof ConfigTransfered_t))
      return false;
    ConfigTransfered_t obj = (ConfigTransfered_t) o;
    return configId == obj.configId
        && transferDate == obj.transferDate;
  }

  public int hashCode ()
  {
    return toString ().hashCode ();
  }
}
