/*
 * Reads and writes FileDesc_t on CORBA streams as file_type followed by a plain string name.
 * insert and extract wrap that encoding in an Any. type builds and caches the struct TypeCode,
 * which records the name as a string bounded at 64 characters. FileApplied_tHelper,
 * FileCanceled_tHelper and FileDeleted_tHelper call this class for their nested file_desc member,
 * so any change here alters their wire layout too.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**	
 * struct FileDesc_t implements basic file description <BR>
 * @	member FileType_e file_type <BR>
 * @	member string file_name <length(64)> <BR>
 **/
public abstract class FileDesc_tHelper {
  private static String _id = "IDL:xchg/msg/FileDesc_t:1.0";
	
  /**
   * Writes value to a stream from the Any, sets the Any's type, then loads the written bytes back
   * into the Any.
   */
  public static void insert (Any any, FileDesc_t that) {
    OutputStream out = any.create_output_stream ();
    any.type (type ());
    FileDesc_tHelper.write (out, that);
    any.read_value (out.create_input_stream (), FileDesc_tHelper.type());
  }

  public static FileDesc_t extract (Any any) {
    // Decodes the Any's contents as FileDesc_t without checking its TypeCode.
    return read(any.create_input_stream());
  }

  private static TypeCode __typeCode = null;
  private static boolean __active = false;
  public static synchronized TypeCode type () {
    if (__typeCode == null) {
      synchronized (TypeCode.class) {
        if (__typeCode == null) {
          // While the build below is in progress, a reentrant call returns a recursive TypeCode
          // for this id rather than recursing.
          if (__active) {
            return ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          StructMember[] _members0 = new StructMember [2];
          TypeCode _tcOf_members0 = null;
          _tcOf_members0 = FileType_eHelper.type ();
          _members0[0] = new StructMember (
            "file_type",
            _tcOf_members0,
            null);
          // The 64-character bound lives in this TypeCode; read and write below pass the string
          // through without applying it themselves.
          _tcOf_members0 = ORB.init ().create_string_tc (64);
          _members0[1] = new StructMember (
            "file_name",
            _tcOf_members0,
            null);
          __typeCode = ORB.init().create_struct_tc (FileDesc_tHelper.id (), "FileDesc_t", _members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id () {
    return _id;
  }

  public static FileDesc_t read (InputStream $is) {
    FileDesc_t value = new FileDesc_t ();
    // file_type is read before file_name, matching write and the member order in type.
    value.file_type = FileType_eHelper.read ($is);
    value.file_name = $is.read_string ();
    return value;
  }

  public static void write (OutputStream $os, FileDesc_t value) {
    FileType_eHelper.write ($os, value.file_type);
    // Writes the name as a CORBA string right after the type.
    $os.write_string (value.file_name);
  }

}
