// Stand-in for the outside widget library pv.jfcx (not available): a plain Swing text field
// editing a time of day, in 24 or 12 hours, with or without seconds.
package pv.jfcx;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class JPVTime extends TextEventField {

  private static final long serialVersionUID = 1L;

  private boolean m_twelveHours = false;

  private boolean m_showSeconds = true;

  public JPVTime() {
    this(true);
  }

  public JPVTime(boolean editable) {
    super(8);
    setEditable(editable);
  }

  public void setTwelveHours(boolean b) {
    Date d = getTime();
    m_twelveHours = b;
    setTime(d);
  }

  public void setShowSeconds(boolean b) {
    Date d = getTime();
    m_showSeconds = b;
    setTime(d);
  }

  private SimpleDateFormat pattern() {
    String p = (m_twelveHours ? "hh" : "HH") + ":mm" + (m_showSeconds ? ":ss" : "")
        + (m_twelveHours ? " a" : "");
    SimpleDateFormat fmt = new SimpleDateFormat(p);
    fmt.setLenient(false);
    return fmt;
  }

  /** @return the time typed (on 1 January 1970), or null when empty or invalid. */
  public Date getTime() {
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

  /** Shows the time of day of the date; null empties the field. */
  public void setTime(Date date) {
    setText(date == null ? "" : pattern().format(date));
  }

  /**
   * @param field 0 hours (0-23), 1 minutes, 2 seconds
   * @return the value of the field, 0 when the field holds no valid time
   */
  public int getField(int field) {
    Date d = getTime();
    if (d == null) {
      return 0;
    }
    Calendar c = new GregorianCalendar();
    c.setTime(d);
    switch (field) {
      case 0: return c.get(Calendar.HOUR_OF_DAY);
      case 1: return c.get(Calendar.MINUTE);
      case 2: return c.get(Calendar.SECOND);
      default: throw new IllegalArgumentException("field " + field);
    }
  }

  /** @return true when the field holds no valid time */
  public boolean isNull() {
    return getTime() == null;
  }
}
