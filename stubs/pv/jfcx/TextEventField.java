// Stand-in for the outside widget library pv.jfcx (not available): base of the plain Swing text
// fields below, delivering AWT TextEvents to the TextListeners added by the callers.
package pv.jfcx;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

class TextEventField extends JTextField {

  private static final long serialVersionUID = 1L;

  private final List<TextListener> m_textListeners = new ArrayList<TextListener>();

  private final DocumentListener m_docListener = new DocumentListener() {
    public void insertUpdate(DocumentEvent e) { fireTextChanged(); }
    public void removeUpdate(DocumentEvent e) { fireTextChanged(); }
    public void changedUpdate(DocumentEvent e) { fireTextChanged(); }
  };

  TextEventField(int columns) {
    super(columns);
    getDocument().addDocumentListener(m_docListener);
  }

  /** The text listeners follow the field to its new document. */
  public void setDocument(Document doc) {
    // called by the JTextField constructor before this class's fields are set
    if (m_docListener != null && getDocument() != null) {
      getDocument().removeDocumentListener(m_docListener);
    }
    super.setDocument(doc);
    if (m_docListener != null && doc != null) {
      doc.addDocumentListener(m_docListener);
    }
  }

  public void addTextListener(TextListener l) {
    m_textListeners.add(l);
  }

  public void removeTextListener(TextListener l) {
    m_textListeners.remove(l);
  }

  private void fireTextChanged() {
    TextEvent ev = new TextEvent(this, TextEvent.TEXT_VALUE_CHANGED);
    for (TextListener l : new ArrayList<TextListener>(m_textListeners)) {
      l.textValueChanged(ev);
    }
  }

  /** Background used while the field is disabled. */
  public void setDisabledBackground(java.awt.Color c) {
    setDisabledTextColor(getForeground());
    putClientProperty("disabledBackground", c);
  }

  public void setBackColor(java.awt.Color c) {
    setBackground(c);
  }

  /** 0: no border, otherwise the look and feel's text field border. */
  public void setBorderStyle(int style) {
    if (style == 0) {
      setBorder(null);
    } else {
      setBorder(javax.swing.UIManager.getBorder("TextField.border"));
    }
  }
}
