package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**	
 * struct FileDeleted_t contains deletion result file description <BR>
 * @	member FileDesc_t file_desc <BR>
 * @	member Status_e status <BR>
 **/
public final class FileDeleted_tHolder
  implements Streamable {
  /**
   * Starts null; _write with a null value passes null to the helper.
   */
  public FileDeleted_t value = null;
  
  public FileDeleted_tHolder () {
  }
  
  public FileDeleted_tHolder (FileDeleted_t initialValue) {
    value = initialValue;
  }
  
  /**
   * Replaces value with a struct decoded by FileDeleted_tHelper.
   */
  public void _read (InputStream $is) {
    value = FileDeleted_tHelper.read ($is);
  }
  
  public void _write (OutputStream $os) {
    FileDeleted_tHelper.write ($os, value);
  }
  
  /**
   * Reports the TypeCode from FileDeleted_tHelper.
   */
  public TypeCode _type () {
    return FileDeleted_tHelper.type ();
  }
}
