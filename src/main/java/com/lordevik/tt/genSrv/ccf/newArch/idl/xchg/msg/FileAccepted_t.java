/*
 * Pairs a file descriptor with a status value as a struct with null-tolerant equality; both fields
 * start as null, and the no-argument constructor leaves them that way.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * IDL struct FileAccepted_t; the fields go on the wire in declaration order.
 */
public final class FileAccepted_t implements org.omg.CORBA.portable.IDLEntity
{
  public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t file_desc = null;
  public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Status_e status = null;

  public FileAccepted_t ()
  {
  } // ctor

  public FileAccepted_t (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t _file_desc, com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Status_e _status)
  {
    file_desc = _file_desc;
    status = _status;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct FileAccepted_t {");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t file_desc=");
    _ret.append (file_desc);
    _ret.append (",");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Status_e status=");
    _ret.append (status);
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof FileAccepted_t))
      return false;
    FileAccepted_t obj = (FileAccepted_t) o;
    // A field matches when both sides are null, or when equals on this side's value returns true;
    // a null here against a non-null value there is unequal.
    return (file_desc == null ? obj.file_desc == null : file_desc.equals (obj.file_desc))
        && (status == null ? obj.status == null : status.equals (obj.status));
  }

  public int hashCode ()
  {
    // Hashes the rendered text, so the result depends on how FileDesc_t and Status_e render in
    // toString.
    return toString ().hashCode ();
  }
}
