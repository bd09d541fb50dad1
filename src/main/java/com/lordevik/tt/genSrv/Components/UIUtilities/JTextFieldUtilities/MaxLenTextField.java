/*
 * Text field whose document refuses, with a beep, any insertion that would make the text longer
 * than maxLen; the whole string is dropped rather than cut to fit, and a null string is ignored.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class MaxLenTextField extends JTextField {
  private static final long serialVersionUID = -4484100357587596077L;
  private int maxLen;
  
  public MaxLenTextField(int maxLenParam, int columns){
    super(columns);
    this.maxLen = maxLenParam;
  }
  
  public MaxLenTextField(int maxLenParam){
    maxLen = maxLenParam;
  }
  
  /**
   * The JTextField constructor calls this before maxLen is assigned; the document reads maxLen at
   * each insert, so the later value applies.
   */
  protected Document createDefaultModel() {
    return new MaxLenDocument();
  }

  class MaxLenDocument extends PlainDocument {
    private static final long serialVersionUID = -3341513018265509350L;

    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
      if (str == null) {
        return;
      } else if ((getLength() + str.length()) <= maxLen) {
        super.insertString(offs, str, a);
      } else {
        Toolkit.getDefaultToolkit().beep();
      }
    }
  }

}
