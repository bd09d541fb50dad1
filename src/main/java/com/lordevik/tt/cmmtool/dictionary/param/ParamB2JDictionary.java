package com.lordevik.tt.cmmtool.dictionary.param;

import com.lordevik.tt.cmmtool.VersionId;
import com.lordevik.tt.cmmtool.data.cfg.Configuration;
import com.lordevik.tt.cmmtool.dictionary.BinaryToJavaDictionary;
import com.lordevik.tt.cmmtool.dictionary.cfg.CfgX2JDictionary;
import com.lordevik.tt.cmmtool.translator.XmlToJavaTranslator;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;
import com.lordevik.tt.cmmtool.utils.InvalidDictionaryException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Turns the Param_t of a binary parameter file back into a parameter configuration: the empty
 * configuration of the resource EMPTY_CONF_PARAM_FILE is filled with the values of the IDL
 * version named by the file's type id.
 */
public class ParamB2JDictionary extends BinaryToJavaDictionary {

  /** Nom de la ressource de la configuration des paramètres par défaut. */
  public static final String EMPTY_CONF_PARAM_FILE =
    "/com/lordevik/tt/cmmtool/dictionary/param/ParametresGeneraux.cfg";

  /** label written for an empty label field (two spaces, see CfgToIDL_1_0.getLibeleChars) */
  public static final String EMPTYIDL02 = "  ";

  /** tool version written in the configurations built here */
  public static final String CONFTOOL_VERSION = VersionId.version;

  /**
   * IDL_PKG plus the version with underscores plus ".Param_t" must name an existing class, or the
   * constructor throws ClassNotFoundException.
   */
  private static final String IDL_PKG = "com.lordevik.tt.cmmtool.data.idl.PARAM_";

  private final String _idlObjName;

  private Configuration _result;

  /**
   * @param typeId IDL id of the binary data, "IDL:PARAM/Param_t:1.0" or "IDL:PARAM/Param_t:2.0"
   * @throws ClassNotFoundException if there is no Param_t for this version
   */
  public ParamB2JDictionary(String typeId) throws ClassNotFoundException {
    // Keeps the text after the last ':' and turns dots into underscores, so
    // "IDL:PARAM/Param_t:2.0" gives "2_0". An id without ':' is taken whole.
    String version = typeId.substring(typeId.lastIndexOf(':') + 1).replace('.', '_');
    _idlObjName = IDL_PKG + version + ".Param_t";
    // The class is loaded only so that an unknown version fails here with ClassNotFoundException,
    // before any data is bound.
    Class.forName(_idlObjName);
  }

  public String getIdlObjectName() {
    return _idlObjName;
  }

  /**
   * Only 1.0 and 2.0 Param_t objects are handled. Any other object, null included, gives
   * InvalidDataException. Each call reads the resource again to get a fresh empty configuration to
   * fill.
   */
  public Object bindToDataObject(Object idlObject) throws InvalidDataException {
    if (idlObject instanceof com.lordevik.tt.cmmtool.data.idl.PARAM_1_0.Param_t) {
      _result = IDL_1_0_toConfiguration.copyData_1_0(
        (com.lordevik.tt.cmmtool.data.idl.PARAM_1_0.Param_t) idlObject, createEmptyConfiguration());
    } else if (idlObject instanceof com.lordevik.tt.cmmtool.data.idl.PARAM_2_0.Param_t) {
      _result = IDL_2_0_toConfiguration.copyData_2_0(
        (com.lordevik.tt.cmmtool.data.idl.PARAM_2_0.Param_t) idlObject, createEmptyConfiguration());
    } else {
      throw new InvalidDataException("no configuration for " + idlObject);
    }
    return _result;
  }

  private Configuration createEmptyConfiguration() throws InvalidDataException {
    // A missing resource gives null here and is reported as InvalidDataException.
    InputStream in = getClass().getResourceAsStream(EMPTY_CONF_PARAM_FILE);
    if (in == null) {
      throw new InvalidDataException("missing resource " + EMPTY_CONF_PARAM_FILE);
    }
    try {
      XmlToJavaTranslator x2jT = new XmlToJavaTranslator();
      x2jT.setDictionary(new CfgX2JDictionary());
      return (Configuration) x2jT.translateInputStream(in);
    } catch (InvalidDictionaryException e) {
      throw new InvalidDataException(e.getMessage(), e);
    } finally {
      // The stream is closed on every path. A failing close is ignored, because the configuration
      // has already been read or the error already thrown.
      try {
        in.close();
      } catch (IOException e) {
        // nothing to do
      }
    }
  }

  public Object getResult() {
    return _result;
  }

  /**
   * Does nothing; the result is set only by bindToDataObject.
   */
  public void setResult(Object data) {
  }

  public void setData(Object data) {
  }
}
