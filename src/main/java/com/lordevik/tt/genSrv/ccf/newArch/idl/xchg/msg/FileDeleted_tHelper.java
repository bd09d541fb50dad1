/*
 * Converts FileDeleted_t to and from CORBA streams and Any values. write emits file_desc and then
 * status via FileDesc_tHelper and Status_eHelper, and read restores them in that order into a new
 * object. insert and extract reuse the same encoding inside an Any. type lazily creates and caches
 * the struct TypeCode in static state, so every caller receives the same TypeCode once it is
 * built.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

/**	
 * struct FileDeleted_t contains deletion result file description <BR>
 * @	member FileDesc_t file_desc <BR>
 * @	member Status_e status <BR>
 **/
public abstract class FileDeleted_tHelper {
  /**
   * Repository id used by id() and by type() for the struct TypeCode and for any recursive
   * placeholder.
   */
  private static String _id = "IDL:xchg/msg/FileDeleted_t:1.0";
	
  public static void insert (Any any, FileDeleted_t that) {
    OutputStream out = any.create_output_stream ();
    any.type (type ());
    FileDeleted_tHelper.write (out, that);
    // Fills the Any from the bytes just written, tagged with the struct TypeCode.
    any.read_value (out.create_input_stream (), FileDeleted_tHelper.type());
  }

  public static FileDeleted_t extract (Any any) {
    // Performs no type check, so an Any holding another type is decoded as if it were
    // FileDeleted_t.
    return read(any.create_input_stream());
  }

  private static TypeCode __typeCode = null;
  private static boolean __active = false;
  public static synchronized TypeCode type () {
    if (__typeCode == null) {
      synchronized (TypeCode.class) {
        if (__typeCode == null) {
          // Guard for reentry while the build below is running: a nested request for this type
          // gets a recursive TypeCode by id.
          if (__active) {
            return ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          StructMember[] _members0 = new StructMember [2];
          TypeCode _tcOf_members0 = null;
          _tcOf_members0 = FileDesc_tHelper.type ();
          _members0[0] = new StructMember (
            "file_desc",
            _tcOf_members0,
            null);
          _tcOf_members0 = Status_eHelper.type ();
          _members0[1] = new StructMember (
            "status",
            _tcOf_members0,
            null);
          // The member order file_desc then status must match read and write.
          __typeCode = ORB.init().create_struct_tc (FileDeleted_tHelper.id (), "FileDeleted_t", _members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id () {
    return _id;
  }

  public static FileDeleted_t read (InputStream $is) {
    FileDeleted_t value = new FileDeleted_t ();
    // Reads file_desc before status, the order write emits them.
    value.file_desc = FileDesc_tHelper.read ($is);
    value.status = Status_eHelper.read ($is);
    return value;
  }

  public static void write (OutputStream $os, FileDeleted_t value) {
    // value.file_desc must be non-null, because FileDesc_tHelper.write dereferences it.
    FileDesc_tHelper.write ($os, value.file_desc);
    Status_eHelper.write ($os, value.status);
  }

}
