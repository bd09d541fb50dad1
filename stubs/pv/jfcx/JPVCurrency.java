// Stand-in for the outside widget library pv.jfcx (not available): a plain Swing text field for
// an amount, shown with a fixed number of decimals, separators and an optional currency symbol.
package pv.jfcx;

public class JPVCurrency extends JPVNumeric {

  private static final long serialVersionUID = 1L;

  private int m_decimals = 2;

  private String m_thousandSeparator = "";

  private String m_symbol = "";

  /** 0: -1.00, 1: (1.00) */
  private int m_formatNegative = 0;

  public JPVCurrency() {
    super();
    setEnableFloatPoint(true);
  }

  public void setDecimals(int n) {
    m_decimals = Math.max(0, n);
  }

  public void setDecimalSeparator(String s) {
    if (s != null && s.length() > 0) {
      m_decimalSeparator = s.substring(0, 1);
    }
  }

  public void setThousandSeparator(String s) {
    m_thousandSeparator = (s == null || s.length() == 0) ? "" : s.substring(0, 1);
  }

  public void setSymbol(String symbol) {
    m_symbol = symbol == null ? "" : symbol;
  }

  public void setFormatNegative(int format) {
    m_formatNegative = format;
  }

  protected boolean acceptsOther(char c) {
    return c == '(' || c == ')' || c == ' ' || (m_thousandSeparator.length() > 0 && m_thousandSeparator.charAt(0) == c)
        || m_symbol.indexOf(c) >= 0;
  }

  public double getDouble() {
    String s = getText();
    boolean negative = s.indexOf('(') >= 0;
    double d = super.getDouble();
    return negative ? -Math.abs(d) : d;
  }

  protected String format(double d) {
    java.math.BigDecimal bd = java.math.BigDecimal.valueOf(Math.abs(d)).setScale(m_decimals, java.math.RoundingMode.HALF_UP);
    String plain = bd.toPlainString();
    int dot = plain.indexOf('.');
    String intPart = dot < 0 ? plain : plain.substring(0, dot);
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < intPart.length(); i++) {
      if (i > 0 && (intPart.length() - i) % 3 == 0) {
        sb.append(m_thousandSeparator);
      }
      sb.append(intPart.charAt(i));
    }
    if (dot >= 0) {
      sb.append(m_decimalSeparator).append(plain.substring(dot + 1));
    }
    if (m_symbol.length() > 0) {
      sb.append(' ').append(m_symbol);
    }
    if (d < 0) {
      return m_formatNegative == 1 ? "(" + sb + ")" : "-" + sb;
    }
    return sb.toString();
  }
}
