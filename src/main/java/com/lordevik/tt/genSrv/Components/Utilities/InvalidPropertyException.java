package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * throws the exception which occurs when property file has an unexpected property
 */

public class InvalidPropertyException extends PropertyException {

   public InvalidPropertyException(PropertyReader reader, String strKey, String strType, String strValue)
   {
      super(reader, strKey, strType, strValue + " !");
      // Event id 2, with the reader, key, type and raw value, without the " !" suffix, as event
      // parameters.
      m_iEventId = 2;
      String[] s = {reader.toString(), strKey, strType, strValue};
      m_eventParams = s;
   }
}
