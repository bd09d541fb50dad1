/*
 * Wraps an STR_t array in a mutable value field so a sequence can be filled from or written to a
 * CORBA stream through STR_seqHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

 // holder
public final class STR_seqHolder implements org.omg.CORBA.portable.Streamable
{
  public STR_t[] value;
  
  public STR_seqHolder()
  {
    this.value = null;
  }
  
  public STR_seqHolder(STR_t[] initialValue)
  {
    this.value = initialValue;
  }
  
  public void _read(org.omg.CORBA.portable.InputStream input)
  {
    // Replaces the held array with the one STR_seqHelper decodes.
    this.value = STR_seqHelper.read(input);
  }
  
  public void _write(org.omg.CORBA.portable.OutputStream output)
  {
    STR_seqHelper.write(output,this.value);
  }
  
  public org.omg.CORBA.TypeCode _type()
  {
    return STR_seqHelper.type();
  }
  
}
