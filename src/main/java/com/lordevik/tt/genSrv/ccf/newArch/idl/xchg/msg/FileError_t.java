/*
 * Pairs a file descriptor with a status value as a CORBA IDL struct, with value equality and a
 * readable text dump.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * Class : FileError_t
 * Type  : struct
 *
 */
public final class FileError_t
 implements org.omg.CORBA.portable.IDLEntity 
{


    /**
     * A fixed serialization id keeps Java-serialized instances compatible while the set of fields
     * stays the same.
     */
    private static final long serialVersionUID = -3561552498614984960L;
    
  
  public FileDesc_t file_desc;
  public Status_e status;
  public FileError_t ()
  {
    this.file_desc = null;
    this.status = null;
  }
  public FileError_t (FileDesc_t _file_desc, Status_e _status)
  {
    this.file_desc = _file_desc;
    this.status = _status;
  }
  public String toString ()
  {
    // Builds a multi-line text that shows each field's fully qualified type name and prints null
    // for an unset field.
    StringBuffer _ret = new StringBuffer ("struct FileError_t {");
    _ret.append ("\n");
    _ret.append ("com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t file_desc=");
    _ret.append (this.file_desc == null ? "null": this.file_desc.toString ());
    _ret.append (",");
    _ret.append ("\n");
    _ret.append ("com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Status_e status=");
    _ret.append (this.status == null ? "null": this.status.toString ());
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (o == null)
      return false;
    if (o instanceof FileError_t)
    {
      FileError_t obj = (FileError_t) o;
      boolean res = true;
      // file_desc matches when both are null, or when this one is non-null and equals the other;
      // status is then compared by reference identity, not with equals.
      res = file_desc == null && obj.file_desc == null || file_desc!= null && file_desc.equals (obj.file_desc);
      if(!res)
        return false;
      res = status == obj.status;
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
    // Returns the same constant for every instance, which stays consistent with equals whatever
    // the field values are.
    return 0;
  }
}
