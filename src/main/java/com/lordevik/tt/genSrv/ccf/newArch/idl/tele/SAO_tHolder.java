/*
 * Wraps one SAO_t in a mutable value field for stream-based passing, leaving all encoding and the
 * TypeCode to SAO_tHelper, so that helper's tag rules apply to _read and _write.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

  // holder 
public final class SAO_tHolder implements org.omg.CORBA.portable.Streamable
{
  public SAO_t value;
  
  public SAO_tHolder()
  {
    this.value = null;
  }
  
  public SAO_tHolder(SAO_t initialValue)
  {
    this.value = initialValue;
  }
  
  public void _read(org.omg.CORBA.portable.InputStream input)
  {
    this.value = SAO_tHelper.read(input);
  }
  
  public void _write(org.omg.CORBA.portable.OutputStream output)
  {
    SAO_tHelper.write(output,this.value);
  }
  
  public org.omg.CORBA.TypeCode _type()
  {
    return SAO_tHelper.type();
  }
  
}
