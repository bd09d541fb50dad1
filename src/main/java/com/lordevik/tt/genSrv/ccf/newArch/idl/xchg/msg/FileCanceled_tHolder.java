package com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**	
 * struct FileCanceled_t contains cancelation result file description <BR>
 * @	member FileDesc_t file_desc <BR>
 * @	member Status_e status <BR>
 **/
public final class FileCanceled_tHolder
  implements Streamable {
  /**
   * Starts null; _write with a null value passes null to the helper.
   */
  public FileCanceled_t value = null;
  
  public FileCanceled_tHolder () {
  }
  
  public FileCanceled_tHolder (FileCanceled_t initialValue) {
    value = initialValue;
  }
  
  /**
   * Replaces value with a fresh struct decoded from the stream.
   */
  public void _read (InputStream $is) {
    value = FileCanceled_tHelper.read ($is);
  }
  
  public void _write (OutputStream $os) {
    FileCanceled_tHelper.write ($os, value);
  }
  
  /**
   * Reports the same cached TypeCode the helper builds.
   */
  public TypeCode _type () {
    return FileCanceled_tHelper.type ();
  }
}
