/*
 * Holds a currency's numeric id, symbol and strong/weak flag, with no setters, and is
 * serializable. Equality uses all three fields, while ordering uses the symbol alone.
 */
package com.lordevik.tt.genSrv.Services.MiscService;

import java.io.Serializable;

public class CurrencyObject implements Serializable, Comparable<CurrencyObject> {

  /** Serial version UID */
  private static final long serialVersionUID = 3433103638760925577L;

  public static final String STRONG_CURRENCY = "Strong";
  public static final String WEAK_CURRENCY = "Weak";

  /** Currency ID */
  private int m_id;

  /** Currency symbol */
  private String m_symbol;

  /** Weak or strong currency */
  private boolean m_isStrong;

  public CurrencyObject(int id, boolean isStrong, String symbol) {
    super();
    m_id = id;
    m_symbol = symbol;
    m_isStrong = isStrong;
  }

  public boolean isStrong() {
    return m_isStrong;
  }

  public int getId() {
    return m_id;
  }

  public String getSymbol() {
    return m_symbol;
  }

  public String toString() {
    return m_symbol;
  }

  /** @see Object#equals */
  public boolean equals(Object _obj) {
    if (this == _obj) {
      return true;
    }
    if (_obj == null) {
      return false;
    }
    if (_obj instanceof CurrencyObject) {
      CurrencyObject curr = (CurrencyObject) _obj;
      // Two currencies are equal only when the id, the flag and the symbol text all match.
      return (m_id == curr.m_id && m_isStrong == curr.m_isStrong && m_symbol.equals(curr.m_symbol));
    }
    return false;
  }

  /** @see Object#hashCode */
  public int hashCode() {
    // Hashing on the id alone stays consistent with equals, since equal objects always share an
    // id.
    return m_id;
  }

  @Override
  public int compareTo(CurrencyObject o) {
    // Sorting goes by symbol text, so two currencies with the same symbol but different ids
    // compare as 0.
    return getSymbol().compareTo(o.getSymbol());
  }
}
