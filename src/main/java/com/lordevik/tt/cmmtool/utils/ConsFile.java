/*
 * Describes one configuration file entry: a source path, a binary path and a type code from the
 * constants below. absoluteSourcePath resolves a relative source path against a parent directory.
 */
package com.lordevik.tt.cmmtool.utils;

import java.io.File;

/**
 * Soft side configuration file description
 */
public class ConsFile {
  /** Unknown type */
  public static final int UNKNOWN = 0;
  /** PC_Param file */
  public static final int PARAM = 1;
  /** Tarif file */
  public static final int TARIF = 2;
  /** operator.bl file */
  public static final int OPERATOR_BL = 3;
  /** P_Carte.bl file */
  public static final int P_CARTE_BL = 4;

  private int _type = UNKNOWN;
  private String _binaryName;
  private String _sourceName;

  public ConsFile(String sourceName, String binaryName, int type) {
    this._sourceName = sourceName;
    this._binaryName = binaryName;
    this._type = type;
  }

  public int getType() {
    return _type;
  }

  public String getBinaryPath() {
    return _binaryName;
  }

  public String getSourcePath() {
    return _sourceName;
  }

  @Override
  public String toString() {
    return "ConsFile[type=" + _type + ", source=" + _sourceName + ", bin=" + _binaryName + "]";
  }
  
  /**
   * Rewrites _sourceName in place, so later getSourcePath calls return the resolved path.
   * "tarif.cfg" with parent "/conf" becomes "/conf/tarif.cfg" on Unix, and a second call leaves an
   * absolute path unchanged.
   */
  public String absoluteSourcePath(String parentPath)
  {
	  File _f = new File(_sourceName);
	  _sourceName = (_f.isAbsolute()) ? _sourceName :parentPath+File.separator+_sourceName;
	  return _sourceName;
	  
  }
}
