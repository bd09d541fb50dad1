/*
 * Holds one status, bounded by a start event id and an end event id. It has a category plus start
 * and end categories, three text maps per language (for the status itself, its start and its end)
 * and a peripheral name. Setters check input as TEvent does. check reports incomplete records on
 * standard output instead of throwing. The Plus getters used by ExporterToIniFile fall back to
 * English and throw when English is missing, so incomplete texts abort the export.
 */
package com.lordevik.tt.genSrv.tools.eventsStatuses;

import java.util.HashMap;
import java.util.Map;

import com.lordevik.tt.genSrv.tools.eventsStatuses.EventsStatusesExporterTool.CAT;
import com.lordevik.tt.genSrv.tools.eventsStatuses.EventsStatusesExporterTool.LANG;

public class TStatus {
  private Integer m_Id;

  private Integer m_IdStart;

  private Integer m_idEnd;

  private CAT m_cat;

  private CAT m_catStart;

  private CAT m_catEnd;

  private Map<LANG, String> m_trads = new HashMap<LANG, String>();

  private Map<LANG, String> m_tradsStart = new HashMap<LANG, String>();

  private Map<LANG, String> m_tradsEnd = new HashMap<LANG, String>();

  private String m_periph;

  /**
   * Start and end categories begin equal to cat and change only through setCatStart and setCatEnd.
   */
  public TStatus(int id, int idStart, int idEnd, CAT cat) {
    m_Id = id;
    m_IdStart = idStart;
    m_idEnd = idEnd;
    m_cat = cat;
    m_catStart = cat;
    m_catEnd = cat;
  }

  /**
   * Fills only the status's own texts; start and end texts arrive whole through setTradsStart and
   * setTradsEnd.
   */
  public void setLang(LANG lang, String trad) throws Exception {
    if (m_trads.get(lang) == null) {
      m_trads.put(lang, trad);
    } else {
      throw new Exception("Lang already defined for status id : " + m_Id + " Lang = " + lang);
    }
  }

  public void setPeriph(String periph) throws Exception {
    if (TPeripherals.getPeripherals().contains(periph)) {
      m_periph = periph;
    } else {
      throw new Exception("This periph is not acceptable :" + periph);
    }
  }

  /**
   * A status passes only when every id, category and peripheral is set and English and French are
   * non-empty in all three text maps. Otherwise a single BAD line with the toString output is
   * printed.
   */
  public void check() throws Exception {
    if ((null == m_Id) || (null == m_IdStart) || (null == m_catStart) || (null == m_catEnd)
            || (null == m_cat) || (null == m_idEnd) || (null == m_periph) || !checkLangs()) {
      System.out.println("BAD => " + toString());
    }
  }

  private boolean checkLangs() {
    boolean ret = false;
    if (checkEnglishFrench(m_trads) && checkEnglishFrench(m_tradsStart)
            && checkEnglishFrench(m_tradsEnd)) {
      ret = true;
    }
    return ret;
  }

  private boolean checkEnglishFrench(Map<LANG, String> trads) {
    if ((trads.get(LANG.ENGLISH) != null) && !trads.get(LANG.ENGLISH).equals("")
            && (trads.get(LANG.FRENCH) != null) && !trads.get(LANG.FRENCH).equals("")) {
      return true;
    }
    return false;
  }

  @Override
  public String toString() {
    return "Id=" + m_Id + "IdStart=" + m_IdStart + " Idend=" + m_idEnd + " Cat=" + m_cat
      + " Periph=" + m_periph + " LangsCount=" + m_trads.size() + " LangsStartCount="
      + m_tradsStart.size() + " LangsEndCount=" + m_tradsEnd.size() + " Label=" + m_trads.get(1);
  }

  public Integer getIdStart() {
    return m_IdStart;
  }

  public Integer getId() {
    return m_Id;
  }

  public Integer getIdEnd() {
    return m_idEnd;
  }

  public Map<LANG, String> getLangs() {
    return m_trads;
  }

  public String getTradStart(LANG lang) {
    return m_tradsStart.get(lang);
  }

  public CAT getCat() {
    return m_cat;
  }

  public CAT getCatStart() {
    return m_catStart;
  }

  public void setCatStart(CAT catStart) {
    m_catStart = catStart;
  }

  public CAT getCatEnd() {
    return m_catEnd;
  }

  public void setCatEnd(CAT catEnd) {
    m_catEnd = catEnd;
  }

  public String getPeriph() {
    return m_periph;
  }

  /**
   * Keeps the given map itself, not a copy, so later changes by the caller show up here;
   * setTradsStart does the same.
   */
  public void setTradsEnd(Map<LANG, String> tradsEnd) {
    m_tradsEnd = tradsEnd;
  }

  public String getTradEnd(LANG lang) {
    return m_tradsEnd.get(lang);
  }

  public void setTradsStart(Map<LANG, String> tradsStart) {
    m_tradsStart = tradsStart;
  }

  public String getTrad(LANG lang) {
    return m_trads.get(lang);
  }

  /**
   * Returns the start text for lang. If that text is absent or empty, it returns the English start
   * text and prints an INFO line. It throws when English is absent or empty too. getTradIdPlus and
   * getTradEndPlus apply the same rule to the status's own texts and its end texts.
   */
  public String getTradStartPlus(LANG lang) throws Exception {
    String ret = m_tradsStart.get(lang);
    if (ret == null || ret.equals("")) {
      ret = m_tradsStart.get(LANG.ENGLISH);
      if (ret == null || ret.equals("")) {
        // Si ni l'anglais n'est pas défini, on génère une erreur !
        throw new Exception("EXCEPTION : NO LANG.ENGLISH - NO LANG : " + lang + " for status:"
          + this);
      }
      System.out.println("INFO : Took start trad in LANG.ENGLISH : " + lang + " for status:"
        + this);

    }
    return ret;
  }

  public String getTradIdPlus(LANG lang) throws Exception {
    String ret = m_trads.get(lang);
    if (ret == null || ret.equals("")) {
      ret = m_trads.get(LANG.ENGLISH);
      if (ret == null || ret.equals("")) {
        // Si ni l'anglais n'est pas défini, on génère une erreur !
        throw new Exception("EXCEPTION : NO LANG.ENGLISH - NO LANG : " + lang + " for status:"
          + this);
      }
      System.out.println("INFO : Took id_status trad in LANG.ENGLISH : " + lang + " for status:"
        + this);

    }
    return ret;
  }

  /**
   * Called by exportEventOfAStatus only for statuses whose end id differs from their start id.
   */
  public String getTradEndPlus(LANG lang) throws Exception {
    String ret = m_tradsEnd.get(lang);
    if (ret == null || ret.equals("")) {
      ret = m_tradsEnd.get(LANG.ENGLISH);
      if (ret == null || ret.equals("")) {
        // Si ni l'anglais n'est pas défini, on génère une erreur !
        throw new Exception("EXCEPTION : NO LANG.ENGLISH - NO LANG : " + lang + " for status:"
          + this);
      }
      System.out.println("INFO : Took end trad in LANG.ENGLISH : " + lang + " for status:" + this);

    }
    return ret;
  }
}
