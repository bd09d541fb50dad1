/*
 * Gives an Agent_t a replaceable slot for CORBA out and inout parameters and hands reading,
 * writing and the TypeCode to Agent_tHelper; _read replaces the held reference with whatever
 * Agent_tHelper.read returns.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage;



public final class Agent_tHolder implements org.omg.CORBA.portable.Streamable
{
  public Agent_t value = null;

  public Agent_tHolder ()
  {
  }

  public Agent_tHolder (Agent_t initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Agent_tHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Agent_tHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Agent_tHelper.type ();
  }

}
