/*
 * Bundles a start_date integer, a file descriptor and a byte payload as a CORBA IDL struct.
 * toString prints every byte, and equals compares payloads element by element rather than by array
 * reference.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * Class : FileTimed_t
 * Type  : struct
 *
 */
public final class FileTimed_t
 implements org.omg.CORBA.portable.IDLEntity 
{


    private static final long serialVersionUID = -2068479487707251453L;
    
  
  public int start_date;
  public FileDesc_t file_desc;
  /**
   * Payload bytes; the constructor stores the array reference it is given and does not copy it.
   */
  public byte[] data;
  public FileTimed_t ()
  {
    this.start_date = 0;
    this.file_desc = null;
    this.data = null;
  }
  public FileTimed_t (int _start_date, FileDesc_t _file_desc, byte[] _data)
  {
    this.start_date = _start_date;
    this.file_desc = _file_desc;
    this.data = _data;
  }
  public String toString ()
  {
    // Bytes print as signed decimals separated by commas, so a payload of 1, -2, 3 appears as
    // {1,-2,3}.
    StringBuffer sb = new StringBuffer ("struct FileTimed_t {");
    sb.append ("\n");
    sb.append ("int start_date=");
    sb.append (this.start_date);
    sb.append (",");
    sb.append ("\n");
    sb.append ("com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t file_desc=");
    sb.append (this.file_desc == null ? "null": this.file_desc.toString ());
    sb.append (",");
    sb.append ("\n");
    sb.append ("byte[] data=");
    sb.append ("{");
    if(this.data == null)
    {
      sb.append (this.data);
    }
    else
    {
      for(int i = 0; i < data.length; i++)
      {
        sb.append (this.data[i]);
        // The comma is left out after the last element, so the list has no trailing separator.
        if(i < data.length - 1)
          sb.append (",");
      }
      sb.append ("}");
    }
    sb.append ("\n}");
    return sb.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (o == null)
      return false;
    if (o instanceof FileTimed_t)
    {
      FileTimed_t obj = (FileTimed_t) o;
      boolean res = true;
      res = start_date == obj.start_date;
      if(!res)
        return false;
      res = file_desc == null && obj.file_desc == null || file_desc!= null && file_desc.equals (obj.file_desc);
      if(!res)
        return false;
      // Lengths are compared first; for {1,2} against {1,3} the loop stops at index 1, where the
      // bytes differ, and gives false.
      res = data.length == obj.data.length;
      for(int i = 0; res && i < data.length; i++)
        res = data[i] == obj.data[i];
      if(!res)
        return false;
      return res;
    }
    else
    {
      return false;
    }
  }

  public int hashCode ()
  {
    // Returns a constant for every instance, so it agrees with equals whatever the payload
    // contents are.
    return 0;
  }
}
