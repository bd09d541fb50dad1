package com.lordevik.tt.genSrv.Components.Utilities;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * JTextFieldEx extends the JTextField class. <br>
 * <br>
 * It allows to specify a fixed input document length.
 * 
 */
public class JTextFieldEx extends JTextField
{
  private int m_iMaxLen;
  private FixedLengthDocument m_fixedLengthDocument; 
  
  /**
   *  use for a text field for which len = maxLen
   *  
   * @param maxInputLen
   *           int - max length of the input text
   */
  public JTextFieldEx(int maxInputLen)
  {
    super(maxInputLen);
    setMaxLength(maxInputLen);
  }

  /**
   *  use for a text field for which len >= maxLen
   *  
   * @param maxInputLen
   *           int - max length of the input text
   * 
   * @param nbColumns
   *           int - number of columns to set the size      
   */
  public JTextFieldEx(int maxInputLen, int nbColumns)
  {
    super(nbColumns);
    setMaxLength(maxInputLen);
  }


  /**
   * sets the maximum length allowed for the input text
   * 
   * @param len
   *           int - the maximum length
   */
  public void setMaxLength(int len)
  {
    // The length is stored before the document is fetched, because getDefaultDocument reads it
    // when it first creates the document.
    m_iMaxLen = len;
    getDefaultDocument().setMaxLen(len);
  }

  /**
   * returns the custom document used to implement this length restriction
   * 
   * @return Document
   */
  private FixedLengthDocument getDefaultDocument()
  {
    if (m_fixedLengthDocument == null)
      m_fixedLengthDocument = new FixedLengthDocument(m_iMaxLen);
    return m_fixedLengthDocument;
  }

  /**
   * see parent
   */
  protected Document createDefaultModel()
  {
    return getDefaultDocument();
  }
}
