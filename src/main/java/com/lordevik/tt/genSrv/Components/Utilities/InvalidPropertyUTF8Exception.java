package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * throws the exception which occurs when property file has an unexpected property
 */

public class InvalidPropertyUTF8Exception extends PropertyExceptionUTF8 {
    private static final long serialVersionUID = 1L;

    public InvalidPropertyUTF8Exception(PropertyReaderUTF8 reader, String strKey, String strType, String strValue)
   {
      super(reader, strKey, strType, strValue + " !");
      // Event id 2; the parameters carry the raw value, while the message gets the " !" suffix.
      m_iEventId = 2;
      String[] s = {reader.toString(), strKey, strType, strValue};
      m_eventParams = s;
   }
}
