// Stand-in for the outside widget library pv.jfcx (not available): a plain Swing text field
// editing a date in the order set by setFormat and with the separator set by setSeparator.
package pv.jfcx;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JPVDate extends TextEventField {

  private static final long serialVersionUID = 1L;

  /** Field orders of setFormat: 0 M d y, 1 d M y, 2 y M d, 3 y d M, 4 M d, 5 d M. */
  private static final String[][] ORDERS = {
    {"MM", "dd", "yyyy"}, {"dd", "MM", "yyyy"}, {"yyyy", "MM", "dd"},
    {"yyyy", "dd", "MM"}, {"MM", "dd"}, {"dd", "MM"}};

  private int m_format = 0;

  private String m_separator = "/";

  public JPVDate() {
    this(null, true);
  }

  public JPVDate(Date date, boolean editable) {
    super(10);
    setEditable(editable);
    setDate(date);
  }

  public void setFormat(int format) {
    Date d = getDate();
    m_format = (format < 0 || format >= ORDERS.length) ? 0 : format;
    setDate(d);
  }

  public int getFormat() {
    return m_format;
  }

  /** Only the first character is used; an empty string keeps the current separator. */
  public void setSeparator(String separator) {
    if (separator != null && separator.length() > 0) {
      Date d = getDate();
      m_separator = separator.substring(0, 1);
      setDate(d);
    }
  }

  private SimpleDateFormat pattern() {
    StringBuilder sb = new StringBuilder();
    for (String f : ORDERS[m_format]) {
      if (sb.length() > 0) {
        sb.append(m_separator);
      }
      sb.append(f);
    }
    SimpleDateFormat fmt = new SimpleDateFormat(sb.toString());
    fmt.setLenient(false);
    return fmt;
  }

  /** @return the date typed, or null when the field is empty or does not hold a valid date. */
  public Date getDate() {
    String s = getText().trim();
    if (s.length() == 0) {
      return null;
    }
    try {
      return pattern().parse(s);
    } catch (ParseException e) {
      return null;
    }
  }

  /** A null date empties the field. */
  public void setDate(Date date) {
    setText(date == null ? "" : pattern().format(date));
  }

  private Date m_defaultNull;

  /** @return true when the field holds no valid date */
  public boolean isNull() {
    return getDate() == null;
  }

  /** The date that stands for "no date" to the caller. */
  public void setDefaultNull(Date date) {
    m_defaultNull = date;
  }

  public Date getDefaultNull() {
    return m_defaultNull;
  }
}
