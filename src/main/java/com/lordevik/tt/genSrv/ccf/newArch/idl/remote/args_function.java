/*
 * Holds the IDL struct args_function, a short and an int array followed by a short and a string
 * array, with value-based equals and a hashCode taken from the toString text.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.remote;

/**
 * IDL struct args_function; the fields go on the wire in declaration order.
 */
public final class args_function implements org.omg.CORBA.portable.IDLEntity
{
  /**
   * Kept apart from args_long.length; nothing here ties the two, and the helper sends both.
   */
  public short argc_long = (short) 0;
  public int[] args_long = null;
  public short argc_str = (short) 0;
  public java.lang.String[] args_str = null;

  public args_function ()
  {
  } // ctor

  public args_function (short _argc_long, int[] _args_long, short _argc_str, java.lang.String[] _args_str)
  {
    argc_long = _argc_long;
    args_long = _args_long;
    argc_str = _argc_str;
    args_str = _args_str;
  } // ctor

  public String toString ()
  {
    StringBuffer _ret = new StringBuffer ("struct args_function {");
    _ret.append ("\nshort argc_long=");
    _ret.append (argc_long);
    _ret.append (",");
    _ret.append ("\nint[] args_long=");
    // Arrays.toString and deepToString print a null array as null instead of throwing.
    _ret.append (java.util.Arrays.toString (args_long));
    _ret.append (",");
    _ret.append ("\nshort argc_str=");
    _ret.append (argc_str);
    _ret.append (",");
    _ret.append ("\njava.lang.String[] args_str=");
    _ret.append (java.util.Arrays.deepToString (args_str));
    _ret.append ("\n}");
    return _ret.toString ();
  }

  public boolean equals (Object o)
  {
    if (this == o)
      return true;
    if (!(o instanceof args_function))
      return false;
    args_function obj = (args_function) o;
    return argc_long == obj.argc_long
        && java.util.Arrays.equals (args_long, obj.args_long)
        && argc_str == obj.argc_str
        && java.util.Arrays.deepEquals (args_str, obj.args_str);
  }

  public int hashCode ()
  {
    // Equal objects produce the same text and so the same hash; the string is rebuilt on every
    // call.
    return toString ().hashCode ();
  }
}
