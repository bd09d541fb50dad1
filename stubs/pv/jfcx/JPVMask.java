// Stand-in for the outside widget library pv.jfcx (not available): a plain Swing text field whose
// input follows a mask, one mask character per typed character: '9' or '#' a digit, 'A' a letter,
// '*' or '?' any character; any other mask character must be typed as is.
package pv.jfcx;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class JPVMask extends TextEventField {

  private static final long serialVersionUID = 1L;

  private final String m_mask;

  public JPVMask(String mask) {
    this(mask, true);
  }

  public JPVMask(String mask, boolean editable) {
    super(mask == null ? 10 : Math.max(1, mask.length()));
    m_mask = mask == null ? "" : mask;
    setEditable(editable);
    setDocument(new PlainDocument() {
      private static final long serialVersionUID = 1L;

      public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null) {
          return;
        }
        String next = getText(0, getLength());
        next = next.substring(0, offs) + str + next.substring(offs);
        if (matches(next)) {
          super.insertString(offs, str, a);
        }
      }
    });
  }

  public String getMask() {
    return m_mask;
  }

  /** Whether the text fits the start of the mask. */
  boolean matches(String text) {
    if (m_mask.length() == 0) {
      return true;
    }
    if (text.length() > m_mask.length()) {
      return false;
    }
    for (int i = 0; i < text.length(); i++) {
      char m = m_mask.charAt(i);
      char c = text.charAt(i);
      switch (m) {
        case '9': case '#': if (!Character.isDigit(c)) return false; break;
        case 'A': if (!Character.isLetter(c)) return false; break;
        case '*': case '?': break;
        default: if (c != m) return false;
      }
    }
    return true;
  }
}
