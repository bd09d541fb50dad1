/*
 * Converts an array of descriptor structures into hex serial-number strings, choosing the
 * structure type by the IDL object name given at construction. Two names are recognized, GEST_CARD
 * and PARIS_CARD. Any other name with non-null input throws InvalidDataException, while null input
 * gives an empty array whatever the name. Each successful conversion also becomes the value
 * returned by getResult.
 */
package com.lordevik.tt.cmmtool.dictionary.list;

import com.lordevik.tt.cmmtool.data.idl.LN_GEST.LN_Desc_t;
import com.lordevik.tt.cmmtool.dictionary.BinaryToJavaDictionary;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;

public class ListB2JDictionary extends BinaryToJavaDictionary {

  public ListB2JDictionary(String idlObjName) {
    _idlObjName = idlObjName;
  }

  public String getIdlObjectName() {
    return _idlObjName;
  }

  public Object bindToDataObject(Object idlObject)
      throws InvalidDataException {
    String res[];
    if (idlObject != null) {
      if (_idlObjName
          .equals("com.lordevik.tt.cmmtool.data.idl.LN_GEST.LN_Set_t")) {
        res = getGestionnaireList((LN_Desc_t[]) idlObject);
      } else if (_idlObjName
          .equals("com.lordevik.tt.cmmtool.data.idl.LN_PARIS_CARTE.LN_Set_t")) {
        res = getParisCarteList((com.lordevik.tt.cmmtool.data.idl.LN_PARIS_CARTE.LN_Desc_t[]) idlObject);
      } else {
        throw new InvalidDataException(new StringBuilder()
            .append("IDLEntity is not the right type LN_Desc_t[]: current type is ")
            .append(idlObject.getClass()).toString());
      }
    } else {
      // Null input returns an empty array without updating the stored result, so getResult still
      // returns the previous conversion.
      res = new String[0];
    }
    return res;
  }

  /**
   * Keeps the low 32 bits as an unsigned value and left-pads to eight hex digits: a numb of 255
   * gives "000000ff", and -1 gives "ffffffff". Filling from the last index down does not change
   * the output order.
   */
  private String[] getGestionnaireList(LN_Desc_t values[]) {
    String result[] = new String[values.length];
    String sPadder = "00000000";
    String sLongSerialNumber = "";
    int i = result.length;
    while (i-- > 0) {
      sLongSerialNumber = Long.toHexString(
          ((long) values[i].numb << 32) >>> 32);
      result[i] = (new StringBuilder())
        .append(
            sPadder.substring(0, sPadder.length() - sLongSerialNumber.length()))
        .append(sLongSerialNumber)
        .toString();
    }
    _result = result;
    return result;
  }

  private String[] getParisCarteList(
          com.lordevik.tt.cmmtool.data.idl.LN_PARIS_CARTE.LN_Desc_t values[]) {
    String result[] = new String[values.length];
    String sPadder = "0000";
    String sIntSerialNumber = "";
    int i = result.length;
    while (i-- > 0) {
      // Masks to the low 16 bits and pads to four hex digits: 26 gives "001a", and -1 gives
      // "ffff".
      sIntSerialNumber = Integer.toHexString(values[i].numb & 0xffff);
      result[i] = (new StringBuilder())
        .append(sPadder.substring(0,
            sPadder.length() - sIntSerialNumber.length()))
        .append(sIntSerialNumber).toString();
    }
    _result = result;
    return result;
  }

  public Object getResult() {
    return _result;
  }

  public void setResult(Object data) {
  }

  public void setData(Object data) {
  }

  private String _idlObjName;
  private String _result[];
  public static final String PARIS_CARD =
    "com.lordevik.tt.cmmtool.data.idl.LN_PARIS_CARTE.LN_Set_t";
  public static final String GEST_CARD =
    "com.lordevik.tt.cmmtool.data.idl.LN_GEST.LN_Set_t";
}
