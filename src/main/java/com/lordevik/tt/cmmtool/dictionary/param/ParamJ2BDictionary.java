/*
 * Converts a Configuration into the Param_t of the version named at the end of its IDL id, using
 * one parser per version. The result is kept for getResult, and setResult and setData do nothing.
 */
package com.lordevik.tt.cmmtool.dictionary.param;

import com.lordevik.tt.cmmtool.data.cfg.Configuration;
import com.lordevik.tt.cmmtool.dictionary.JavaToBinaryDictionary;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;

/**
 * Turns a parameter configuration (Configuration) into the Param_t of the IDL version asked for,
 * given by its IDL id ("IDL:PARAM/Param_t:1.0", 2.0 or 3.0).
 */
public class ParamJ2BDictionary extends JavaToBinaryDictionary {

  private static final String IDL_PKG = "com.lordevik.tt.cmmtool.data.idl.PARAM_";

  private final String _idlId;

  private Object _result;

  public ParamJ2BDictionary(String paramIdlId) {
    _idlId = paramIdlId;
  }

  /**
   * "IDL:PARAM/Param_t:2.0" gives com.lordevik.tt.cmmtool.data.idl.PARAM_2_0.Param_t.
   */
  public String getIdlObjectName() {
    return IDL_PKG + getVersion() + ".Param_t";
  }

  private String getVersion() {
    // The version is the text after the last colon, with dots turned into underscores:
    // "IDL:PARAM/Param_t:3.0" gives "3_0". An id without a colon gives the whole id, since
    // lastIndexOf returns -1.
    return _idlId == null ? null : _idlId.substring(_idlId.lastIndexOf(':') + 1).replace('.', '_');
  }

  public Object bindToIdlEntity(Object data) throws InvalidDataException {
    if (!(data instanceof Configuration)) {
      throw new InvalidDataException(data + " is not a Configuration");
    }
    Configuration conf = (Configuration) data;
    String version = getVersion();
    // A null version matches no branch, because equals on a constant string returns false for
    // null, and ends in the exception below.
    if ("1_0".equals(version)) {
      _result = CfgToIDL_1_0.parseConfiguration(conf);
    } else if ("2_0".equals(version)) {
      _result = CfgToIDL_2_0.parseConfiguration(conf);
    } else if ("3_0".equals(version)) {
      _result = CfgToIDL_3_0.parseConfiguration(conf);
    } else {
      // On this path _result keeps the value of the previous successful conversion.
      throw new InvalidDataException("unknown parameter IDL version : " + _idlId);
    }
    return _result;
  }

  public Object getResult() {
    return _result;
  }

  public void setResult(Object result) {
  }

  public void setData(Object data) {
  }
}
