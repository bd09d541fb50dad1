package com.lordevik.tt.genSrv.Components.UIUtilities;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * A JTextField with support for maximum size operation. 
 */
public class BoundedTextField extends JTextField {

  private static final long serialVersionUID = 3258690988079133754L;

  /**
   * The maximum length allowed for our text.
   */
  private int m_iMaxLen;

  public BoundedTextField(int iMaxLen) {
    super(iMaxLen);
    m_iMaxLen = iMaxLen;
  }
  
  /* (non-Javadoc)
   * @see javax.swing.text.JTextComponent#createDefaultModel()
   */
  protected Document createDefaultModel() {
    return new BoundedTextDocument();
  }

  /**
   * A document that does not exceed a length we set in the parent and passes
   * other operations onto its own parent.
   */
  class BoundedTextDocument extends PlainDocument {

    private static final long serialVersionUID = 3258690988079133755L;
    
    /* (non-Javadoc)
     * @see javax.swing.text.AbstractDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
     */
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
      if (str == null) {
        return;
      }
      // Truncates to the room left, so a paste longer than the maximum is cut rather than
      // rejected. For example, with a maximum of 10 and 7 chars present, only 3 chars are kept.
      int iMaxLen = m_iMaxLen - getLength();
      if (str.length() > iMaxLen) {
        str = str.substring(0, iMaxLen);
      }
      super.insertString(offs, str, a);
    }
  }

}
