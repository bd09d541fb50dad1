// Stand-in for the outside widget library pv.jfcx (not available): a plain Swing text field
// accepting a number, whole or not, with bounds and a maximum length.
package pv.jfcx;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class JPVNumeric extends TextEventField {

  private static final long serialVersionUID = 1L;

  private boolean m_floatPoint = true;

  private double m_min = -Double.MAX_VALUE;

  private double m_max = Double.MAX_VALUE;

  private int m_maxLength = 0;

  protected String m_decimalSeparator = ".";

  public JPVNumeric() {
    super(8);
    setHorizontalAlignment(RIGHT);
    setDocument(new PlainDocument() {
      private static final long serialVersionUID = 1L;

      public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (str == null) {
          return;
        }
        String next = getText(0, getLength());
        next = next.substring(0, offs) + str + next.substring(offs);
        if (accepts(next)) {
          super.insertString(offs, str, a);
        }
      }
    });
  }

  /** Whether the text may stand in the field while being typed. */
  protected boolean accepts(String text) {
    if (m_maxLength > 0 && text.length() > m_maxLength) {
      return false;
    }
    boolean sepSeen = false;
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      if (Character.isDigit(c)) {
        continue;
      }
      if (c == '-' && i == 0 && m_min < 0) {
        continue;
      }
      if (m_floatPoint && !sepSeen && m_decimalSeparator.indexOf(c) == 0) {
        sepSeen = true;
        continue;
      }
      if (!acceptsOther(c)) {
        return false;
      }
    }
    return true;
  }

  /** Characters other than digits, sign and decimal separator: none here. */
  protected boolean acceptsOther(char c) {
    return false;
  }

  public void setEnableFloatPoint(boolean b) {
    m_floatPoint = b;
  }

  public void setMinValue(double min) {
    m_min = min;
  }

  public void setMaxValue(double max) {
    m_max = max;
  }

  public void setMaxLength(int len) {
    m_maxLength = len;
    if (len > 0) {
      setColumns(len + 1);
    }
  }

  public void setAutoResize(boolean b) {
    // the field keeps the width of its columns
  }

  /** @return the value typed, brought within the bounds; 0 when the field is empty. */
  public double getDouble() {
    StringBuilder sb = new StringBuilder();
    String s = getText();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      if (Character.isDigit(c) || (c == '-' && sb.length() == 0)) {
        sb.append(c);
      } else if (m_decimalSeparator.indexOf(c) == 0) {
        sb.append('.');
      }
    }
    double d;
    try {
      d = sb.length() == 0 ? 0 : Double.parseDouble(sb.toString());
    } catch (NumberFormatException e) {
      d = 0;
    }
    return Math.max(m_min, Math.min(m_max, d));
  }

  public void setDouble(double d) {
    setText(format(d));
  }

  protected String format(double d) {
    if (!m_floatPoint || d == Math.rint(d)) {
      return Long.toString(Math.round(d));
    }
    return Double.toString(d).replace(".", m_decimalSeparator);
  }

  public long getLong() {
    return Math.round(getDouble());
  }

  public void setLong(long l) {
    setText(Long.toString(l));
  }
}
