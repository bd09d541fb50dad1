/*
 * Extends a bounded numeric text field so it can switch between the numeric document the
 * superclass installs and a separate plain-text document. Both documents are kept, so each one
 * keeps its own text while the other is shown.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedNumericJTextField;

import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class SwitchableJTextField extends BoundedNumericJTextField {
  
  private static final long serialVersionUID = 1L;
  /**
   * Captured from getDocument() right after super(), which is the document the superclass set up.
   */
  private Document       m_numericDocument   = null; // catered for by superclass.
  private Document       m_plainTextDocument = null;
  
  
  public SwitchableJTextField() {
    super();
    setPlainTextDocument(new PlainDocument());
    setNumericDocument(getDocument());
  }
  
  public SwitchableJTextField(String text) {
    super(text);
    setPlainTextDocument(new PlainDocument());
    setNumericDocument(getDocument());
  }
  
  public SwitchableJTextField(int columns) {
    super(columns);
    setPlainTextDocument(new PlainDocument());
    setNumericDocument(getDocument());
  }
  
  public SwitchableJTextField(String text, int columns) {
    super(text, columns);
    setPlainTextDocument(new PlainDocument());
    setNumericDocument(getDocument());
  }
  
  
  
  /**
   * Returns early when the plain document is already installed, to avoid setting it again.
   */
  public void switchToPlainText() {
    if (getDocument().equals(getPlainTextDocument())) return;
    setDocument(getPlainTextDocument());
  }
  
  public void switchToNumeric() {
    if (getDocument().equals(getNumericDocument())) return;
    setDocument(getNumericDocument());
  }
  
  
  /**
   * Switches to the numeric document first, so the range is applied while numeric input is active.
   */
  @Override
  public void setValidityRange(int min, int max) {
    switchToNumeric();
    super.setValidityRange(min, max);
  }


public Document getNumericDocument() {
	return m_numericDocument;
}

private void setNumericDocument(Document m_numericDocument) {
	this.m_numericDocument = m_numericDocument;
}


public Document getPlainTextDocument() {
	return m_plainTextDocument;
}


private void setPlainTextDocument(Document m_plainTextDocument) {
	this.m_plainTextDocument = m_plainTextDocument;
}
  
  
}
