package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**	
 * struct FileApplied_t contains applied file transfer result description <BR>
 * @	member FileDesc_t file_desc <BR>
 * @	member Status_e status <BR>
 **/
public final class FileApplied_tHolder
  implements Streamable {
  /**
   * Starts null; _write with a null value passes null to the helper.
   */
  public FileApplied_t value = null;
  
  public FileApplied_tHolder () {
  }
  
  public FileApplied_tHolder (FileApplied_t initialValue) {
    value = initialValue;
  }
  
  /**
   * Replaces value with a fresh struct decoded from the stream.
   */
  public void _read (InputStream $is) {
    value = FileApplied_tHelper.read ($is);
  }
  
  public void _write (OutputStream $os) {
    FileApplied_tHelper.write ($os, value);
  }
  
  /**
   * Reports the same cached TypeCode the helper builds.
   */
  public TypeCode _type () {
    return FileApplied_tHelper.type ();
  }
}
