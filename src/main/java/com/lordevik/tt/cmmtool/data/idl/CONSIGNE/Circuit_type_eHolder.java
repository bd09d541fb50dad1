/*
 * Wraps a mutable Circuit_type_e slot that CORBA streams can fill or emit through the Streamable
 * interface; reading, writing and type lookup all delegate to Circuit_type_eHelper.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

public final class Circuit_type_eHolder implements org.omg.CORBA.portable.Streamable
{
  public Circuit_type_e value = null;

  public Circuit_type_eHolder ()
  {
  }

  public Circuit_type_eHolder (Circuit_type_e initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Circuit_type_eHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Circuit_type_eHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Circuit_type_eHelper.type ();
  }

}
