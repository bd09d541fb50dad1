package com.lordevik.tt.genSrv.Components.Utilities;

/**
 * This exception describes the absence of a required property inside a buffer.
 * 
 */
public class MissingPropertyException extends PropertyException
{
  /**
   * Constructor.
   * @param reader buffer that should have been read
   * @param strKey the key that wasn't found
   * @param strType the configuration property being read from buffer
   */
  public MissingPropertyException(PropertyReader reader, String strKey, String strType)
  {
    // " = ?" is passed as the shown value of the key that was not found.
    super(reader, strKey, strType, " = ?");
    // Event id 1 selects the message, with params (buffer, key, type).
    m_iEventId = 1;
    String[] params = {reader.toString(), strKey, strType};
    m_eventParams = params;
  }
}
