package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**	
 * struct FileDesc_t implements basic file description <BR>
 * @	member FileType_e file_type <BR>
 * @	member string file_name <length(64)> <BR>
 **/
public final class FileDesc_tHolder
  implements Streamable {
  /**
   * Starts null; _write with a null value passes null to the helper.
   */
  public FileDesc_t value = null;
  
  public FileDesc_tHolder () {
  }
  
  public FileDesc_tHolder (FileDesc_t initialValue) {
    value = initialValue;
  }
  
  /**
   * Replaces value with a struct decoded by FileDesc_tHelper.
   */
  public void _read (InputStream $is) {
    value = FileDesc_tHelper.read ($is);
  }
  
  public void _write (OutputStream $os) {
    FileDesc_tHelper.write ($os, value);
  }
  
  /**
   * Reports the TypeCode from FileDesc_tHelper.
   */
  public TypeCode _type () {
    return FileDesc_tHelper.type ();
  }
}
