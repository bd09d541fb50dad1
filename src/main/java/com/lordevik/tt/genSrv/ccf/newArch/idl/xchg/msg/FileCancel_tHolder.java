package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**	
 * struct FileCancel_t describes a file operation to cancel <BR>
 * @	member long start_date <BR>
 * @	member FileDesc_t file_desc <BR>
 **/
public final class FileCancel_tHolder
  implements Streamable {
  /**
   * Starts null; _write with a null value passes null to the helper.
   */
  public FileCancel_t value = null;
  
  public FileCancel_tHolder () {
  }
  
  public FileCancel_tHolder (FileCancel_t initialValue) {
    value = initialValue;
  }
  
  /**
   * Replaces value with a struct decoded by FileCancel_tHelper.
   */
  public void _read (InputStream $is) {
    value = FileCancel_tHelper.read ($is);
  }
  
  public void _write (OutputStream $os) {
    FileCancel_tHelper.write ($os, value);
  }
  
  /**
   * Reports the TypeCode from FileCancel_tHelper.
   */
  public TypeCode _type () {
    return FileCancel_tHelper.type ();
  }
}
