package com.lordevik.tt.genSrv.Components.UIUtilities;

import javax.swing.JPasswordField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * A JPasswordField with support for maximum size operation. 
 */
public class BoundedPasswordField extends JPasswordField {

  /**
   * The maximum length allowed for our text.
   */
  private int m_iMaxLen;

  /**
   * Constructor.
   * @param iMaxLen the maximum length allowed
   */
  public BoundedPasswordField(int iMaxLen) {
    // The maximum length also sets the column width of the field.
    super(iMaxLen);
    m_iMaxLen = iMaxLen;
  }
  
  /* (non-Javadoc)
   * @see javax.swing.text.JTextComponent#createDefaultModel()
   */
  protected Document createDefaultModel() {
    // Called from the JPasswordField constructor before m_iMaxLen is assigned; the limit is read
    // only on insert, so it is set by then.
    return new BoundedPasswordTextDocument();
  }

  /**
   * A document that does not exceed a length we set in the parent and passes
   * other operations onto its own parent.
   */
  class BoundedPasswordTextDocument extends PlainDocument {
    
    /* (non-Javadoc)
     * @see javax.swing.text.AbstractDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
     */
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
      // A null insert is ignored instead of being passed to the document.
      if (str == null) {
        return;
      }
      // Room left in the document; for example, with a maximum of 8 and 6 chars present, a 5-char
      // paste keeps its first 2 chars.
      int iMaxLen = m_iMaxLen - getLength();
      if (str.length() > iMaxLen) {
        str = str.substring(0, iMaxLen);
      }
      // Replacing a selection removes it before inserting, so the selected chars count as free
      // room.
      super.insertString(offs, str, a);
    }
  }
}
