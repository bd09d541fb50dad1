/*
 * Holds the list of file names as a String array, with equality and text form taken over the array
 * contents.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 * IDL struct Ask_For_File_Ack_t; the fields go on the wire in declaration order.
 */
public final class Ask_For_File_Ack_t implements org.omg.CORBA.portable.IDLEntity
{
  public java.lang.String[] filenames = null;

  public Ask_For_File_Ack_t ()
  {
  } // ctor

  public Ask_For_File_Ack_t (java.lang.String[] _filenames)
  {
    filenames = _filenames;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct Ask_For_File_Ack_t {");
    _ret.append ("\njava.lang.String[] filenames=");
    _ret.append (java.util.Arrays.deepToString (filenames));
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof Ask_For_File_Ack_t))
      return false;
    Ask_For_File_Ack_t obj = (Ask_For_File_Ack_t) o;
    // Compares contents, not array identity; two null arrays are equal, but a null array and an
    // empty one are not.
    return java.util.Arrays.deepEquals (filenames, obj.filenames);
  }

  public int hashCode ()
  {
    // Built from the deepToString text, so equal arrays give equal hashes.
    return toString ().hashCode ();
  }
}
