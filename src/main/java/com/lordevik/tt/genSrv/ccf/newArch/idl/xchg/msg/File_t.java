/*
 * Holds a file descriptor and a raw byte array as a struct. equals compares the array contents
 * with Arrays.equals rather than by reference, and toString prints them with Arrays.toString.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

/**
 * IDL struct File_t; the fields go on the wire in declaration order.
 */
public final class File_t implements org.omg.CORBA.portable.IDLEntity
{
  public com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t file_desc = null;
  public byte[] data = null;

  public File_t ()
  {
  } // ctor

  public File_t (com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t _file_desc, byte[] _data)
  {
    file_desc = _file_desc;
    data = _data;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct File_t {");
    _ret.append ("\ncom.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t file_desc=");
    _ret.append (file_desc);
    _ret.append (",");
    _ret.append ("\nbyte[] data=");
    _ret.append (java.util.Arrays.toString (data));
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof File_t))
      return false;
    File_t obj = (File_t) o;
    return (file_desc == null ? obj.file_desc == null : file_desc.equals (obj.file_desc))
        && java.util.Arrays.equals (data, obj.data);
  }

  public int hashCode ()
  {
    // toString prints every byte, so arrays with the same contents give the same text and hash;
    // for example {1,2} renders as [1, 2].
    return toString ().hashCode ();
  }
}
