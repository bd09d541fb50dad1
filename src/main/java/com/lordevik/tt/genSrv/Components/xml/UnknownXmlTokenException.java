package com.lordevik.tt.genSrv.Components.xml;

/**
 * In case a token to be transformed in instance is unknown.
 */
public class UnknownXmlTokenException extends Exception
{
  /**
   * Default constructor
   *
   * @param p_message a decribing message
   */
  public UnknownXmlTokenException(final String p_message)
  {
    // The message is kept as the detail that getMessage() returns.
    super(p_message);
  }
}
