/*
 * Holds four boolean transfer flags as a plain IDL struct value, with value-based equality and a
 * multi-line text form. SAOModules_tHelper reads and writes the public fields directly, streaming
 * them in declaration order. SAOModules_tHolder wraps an instance so it can be filled from or
 * written to a stream.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

// struct

public final class SAOModules_t implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Fixed serial version, so Java serialization of this IDLEntity keeps one identity while the
   * field set is unchanged.
   */
  private static final long serialVersionUID = -3890956864392105609L;
  public boolean collectTransfer ;
  public boolean curElemTransfer ;
  public boolean closingTransfer ;
  public boolean transacTransfer ;
  
  /**
   * Starts every flag false, the same state SAOModules_tHelper.read starts from before it
   * overwrites each field.
   */
  public SAOModules_t()
  {
    this.collectTransfer = false;
    this.curElemTransfer = false;
    this.closingTransfer = false;
    this.transacTransfer = false;
  }
  
  public SAOModules_t(boolean collectTransfer, boolean curElemTransfer, 
  boolean closingTransfer, boolean transacTransfer)
  {
    this.collectTransfer = collectTransfer;
    this.curElemTransfer = curElemTransfer;
    this.closingTransfer = closingTransfer;
    this.transacTransfer = transacTransfer;
  }
  
  /**
   * Each field goes on its own line as "boolean name=value", with a comma after all but the last,
   * and a final line holding the closing brace.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer("struct SAOModules_t {");
    buf.append("\nboolean collectTransfer="); buf.append(collectTransfer); 
    buf.append(","); 
    buf.append("\nboolean curElemTransfer="); buf.append(curElemTransfer); 
    buf.append(","); 
    buf.append("\nboolean closingTransfer="); buf.append(closingTransfer); 
    buf.append(","); 
    buf.append("\nboolean transacTransfer="); buf.append(transacTransfer); 
    buf.append("\n}");
    return buf.toString();
  }
  
  /**
   * Equal only when the other object is an SAOModules_t whose four flags all match; the first flag
   * that differs returns false at once.
   */
  public boolean equals(Object o)
  {
    if (this == o)
    {
      return true;
    }
    if (o == null)
    {
      return false;
    }
    if (o instanceof SAOModules_t)
    {
      SAOModules_t obj = (SAOModules_t)o;
      boolean res = false;
      res = (collectTransfer == obj.collectTransfer);
      if (!res)
      {
        return false;
      }
      res = (curElemTransfer == obj.curElemTransfer);
      if (!res)
      {
        return false;
      }
      res = (closingTransfer == obj.closingTransfer);
      if (!res)
      {
        return false;
      }
      res = (transacTransfer == obj.transacTransfer);
      if (!res)
      {
        return false;
      }
      
      return true;
    }
    else
    {
      return false;
    }
  }
  
  /**
   * Every instance hashes to 0, so objects that equals treats as equal always share a hash code.
   */
  public int hashCode()
  {
    return 0;
  }
}
