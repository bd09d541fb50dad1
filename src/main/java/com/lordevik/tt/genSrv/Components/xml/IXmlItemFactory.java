package com.lordevik.tt.genSrv.Components.xml;

/**
 * An XML item factory shall implement this kind of interface.
 */
public interface IXmlItemFactory
{
  /**
   * Produce an instance based on the argument. This object shall be initialized
   * based on the argument construtor value and in case of an error on this
   * initialization throw an exception.
   *
   * @param p_name the name to create for
   * @return an instance based on the argument.
   * @throws UnknownXmlTokenException in case the argument cannot be mapped into an instance.
   */
  public XmlItem createInstance(String p_name)
    throws UnknownXmlTokenException;
}
