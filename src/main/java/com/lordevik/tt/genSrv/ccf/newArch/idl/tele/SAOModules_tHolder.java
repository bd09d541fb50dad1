/*
 * Wraps one SAOModules_t in a mutable value field for stream-based passing, leaving all encoding
 * and the TypeCode to SAOModules_tHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

  // holder 
public final class SAOModules_tHolder implements org.omg.CORBA.portable.Streamable
{
  public SAOModules_t value;
  
  public SAOModules_tHolder()
  {
    this.value = null;
  }
  
  public SAOModules_tHolder(SAOModules_t initialValue)
  {
    this.value = initialValue;
  }
  
  /**
   * Replaces value with a freshly decoded instance instead of updating the old one.
   */
  public void _read(org.omg.CORBA.portable.InputStream input)
  {
    this.value = SAOModules_tHelper.read(input);
  }
  
  public void _write(org.omg.CORBA.portable.OutputStream output)
  {
    SAOModules_tHelper.write(output,this.value);
  }
  
  public org.omg.CORBA.TypeCode _type()
  {
    return SAOModules_tHelper.type();
  }
  
}
