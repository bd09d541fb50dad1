/*
 * Builds the descriptor array for a list of hex serial strings, the reverse of the list-to-string
 * conversion, choosing the descriptor type by the IDL object name. Parse failures, cast failures
 * and a name that matches neither card type all come back as InvalidDataException.
 */
package com.lordevik.tt.cmmtool.dictionary.list;

import com.lordevik.tt.cmmtool.data.idl.LN_GEST.LN_Desc_t;
import com.lordevik.tt.cmmtool.dictionary.JavaToBinaryDictionary;
import com.lordevik.tt.cmmtool.utils.InvalidDataException;

import org.omg.CORBA.portable.IDLEntity;

public class ListJ2BDictionary extends JavaToBinaryDictionary {

  public ListJ2BDictionary(String idlObjName) {
    _idlObjName = idlObjName;
  }

  public String getIdlObjectName() {
    return _idlObjName;
  }

  public Object bindToIdlEntity(Object data)
      throws InvalidDataException {
    try {
      String stringData[] = (String[]) data;
      if (_idlObjName.equals("com.lordevik.tt.cmmtool.data.idl.LN_GEST.LN_Set_t")) {
        LN_Desc_t result[] = new LN_Desc_t[stringData.length];
        int i = stringData.length;
        while (i-- > 0) {
          // Parsing as a long accepts eight-digit values above the int range, then the cast keeps
          // the low 32 bits: "ffffffff" becomes -1.
          result[i] = new LN_Desc_t((int) Long.parseLong(stringData[i], 16));
        }
        _result = result;
        return result;
      } else if (_idlObjName
              .equals("com.lordevik.tt.cmmtool.data.idl.LN_PARIS_CARTE.LN_Set_t")) {
        com.lordevik.tt.cmmtool.data.idl.LN_PARIS_CARTE.LN_Desc_t result[] = new com.lordevik.tt.cmmtool.data.idl.LN_PARIS_CARTE.LN_Desc_t[stringData.length];
        int i = stringData.length;
        while (i-- > 0) {
          // Works the same way at 16 bits: "ffff" parses to 65535 and the short cast gives -1; any
          // higher bits are dropped.
          result[i] = new com.lordevik.tt.cmmtool.data.idl.LN_PARIS_CARTE.LN_Desc_t((short) Integer
              .parseInt(stringData[i], 16));
        }
        _result = result;
        return result;
      }
    } catch (Exception e) {
      throw new InvalidDataException(e);
    }
    // Reached only when the name matches neither card type.
    throw new InvalidDataException(_idlObjName + " can't be instantiated");
  }

  public Object getResult() {
    return _result;
  }

  public void setResult(Object data) {
  }

  public void setData(Object data) {
  }

  private String _idlObjName;
  private IDLEntity _result[];
}
