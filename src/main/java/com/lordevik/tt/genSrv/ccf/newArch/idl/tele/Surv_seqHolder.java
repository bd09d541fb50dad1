/*
 * Holds a Surv_t array as a Streamable and passes reading, writing and the TypeCode to
 * Surv_seqHelper; _read swaps in the decoded array instead of filling the old one.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Surv_seqHolder implements org.omg.CORBA.portable.Streamable
{
  public Surv_t value[] = null;

  public Surv_seqHolder ()
  {
  }

  public Surv_seqHolder (Surv_t[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Surv_seqHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Surv_seqHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Surv_seqHelper.type ();
  }

}
