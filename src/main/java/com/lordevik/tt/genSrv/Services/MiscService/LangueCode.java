/*
 * Pairs a language id with its short code and keeps a class-wide registry keyed by id. Every
 * constructor call fills the registry, so a later instance with the same id replaces the earlier
 * one there.
 */
package com.lordevik.tt.genSrv.Services.MiscService;

import java.io.Serializable;
import java.util.Map;
import java.util.TreeMap;

public class LangueCode implements Serializable {

  /** Serial version UID */
  private static final long serialVersionUID = 1623111487445116569L;

  private Integer m_langueCodeId;

  private String m_langueCode;

  /**
   * Shared registry kept sorted by id through TreeMap; getLangueCodes returns this map itself.
   */
  private static Map<Integer, LangueCode> m_langueCodes = new TreeMap<Integer, LangueCode>();

  /**
   *  @param id L'ID de la langue
   *  @param langueCode L'abréviation (e.g. fr)
   */
  public LangueCode(Integer id, String langueCode) {
    super();
    m_langueCodeId = id;
    m_langueCode = langueCode;

    // Registration happens during construction, so building a LangueCode is enough to make it
    // findable through getLangueCode.
    registerLangueCode(this);
  }

  protected static void registerLangueCode(LangueCode code) {
    m_langueCodes.put(code.getLangueCodeId(), code);
  }

  /** @see Object#toString() */
  public String toString() {
    return getLangueCode();
  }

  /** @see Object#equals() */
  public boolean equals(Object obj) {
    boolean res = false;
    if (obj instanceof LangueCode) {
      LangueCode code = (LangueCode) obj;
      res = m_langueCodeId.equals(code.m_langueCodeId) && m_langueCode.equals(code.m_langueCode);
    }
    return res;
  }

  public int hashCode() {
    // Integer's hash is its value, so for id 1 and code "fr" the result is 1 plus the string hash
    // of "fr".
    return new Integer(m_langueCodeId.hashCode() + m_langueCode.hashCode()).hashCode();
  }

  public static Map<Integer, LangueCode> getLangueCodes() {
    return m_langueCodes;
  }

  public static LangueCode getLangueCode(Integer langueCodeId) {
    return m_langueCodes.get(langueCodeId);
  }

  public String getLangueCode() {
    return m_langueCode;
  }

  public void setLangueCode(String langueCode) {
    m_langueCode = langueCode;
  }

  public Integer getLangueCodeId() {
    return m_langueCodeId;
  }

  public void setLangueCodeId(Integer langueCodeId) {
    // Changing the id does not move the registry entry, which stays under the id given at
    // construction.
    m_langueCodeId = langueCodeId;
  }

}
