/*
 * Links a file descriptor with an integer hash as a CORBA IDL struct, with field-by-field equality
 * and a text dump.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * Class : FileHash_t
 * Type  : struct
 *
 */
public final class FileHash_t
 implements org.omg.CORBA.portable.IDLEntity 
{


    private static final long serialVersionUID = 1070499554297243444L;
    
  
  public FileDesc_t file_desc;
  /**
   * Sent on the wire as a 32-bit CORBA long, so any Java int value passes through unchanged.
   */
  public int file_hash;
  public FileHash_t ()
  {
    this.file_desc = null;
    this.file_hash = 0;
  }
  public FileHash_t (FileDesc_t _file_desc, int _file_hash)
  {
    this.file_desc = _file_desc;
    this.file_hash = _file_hash;
  }
  public String toString ()
  {
    // Prints the fully qualified type name before each value, for example "int file_hash=42", and
    // prints null for an unset descriptor.
    StringBuffer _ret = new StringBuffer ("struct FileHash_t {");
    _ret.append ("\n");
    _ret.append ("com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t file_desc=");
    _ret.append (this.file_desc == null ? "null": this.file_desc.toString ());
    _ret.append (",");
    _ret.append ("\n");
    _ret.append ("int file_hash=");
    _ret.append (this.file_hash);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (o == null)
      return false;
    if (o instanceof FileHash_t)
    {
      FileHash_t obj = (FileHash_t) o;
      boolean res = true;
      // Descriptors match when both are null or when this one equals the other; a null here
      // against a non-null one in obj gives false.
      res = file_desc == null && obj.file_desc == null || file_desc!= null && file_desc.equals (obj.file_desc);
      if(!res)
        return false;
      res = file_hash == obj.file_hash;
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
    // Returns a constant for all instances, which never conflicts with equals.
    return 0;
  }
}
