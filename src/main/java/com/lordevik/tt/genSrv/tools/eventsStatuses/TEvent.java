/*
 * Holds one event: its id, category, optional peripheral name and a map of texts per language.
 * Input is checked on entry: each language may be set once, and the peripheral must be one of the
 * names in TPeripherals. ExporterToIniFile reads the event through getId, getCat, getPeriph and
 * getTradPlus.
 */
package com.lordevik.tt.genSrv.tools.eventsStatuses;

import java.util.HashMap;
import java.util.Map;

import com.lordevik.tt.genSrv.tools.eventsStatuses.EventsStatusesExporterTool.CAT;
import com.lordevik.tt.genSrv.tools.eventsStatuses.EventsStatusesExporterTool.LANG;

public class TEvent {
  private Integer m_id;
  private CAT m_cat;
  private Map<LANG, String> m_trads = new HashMap<LANG, String>();
  private String m_periph;
  
  public TEvent(int eventId, CAT eventCat) {
    this.m_id = eventId;
    this.m_cat = eventCat;
  }

  /**
   * The first text set for a language is kept, and a later call for that language throws.
   */
  public void setLang(LANG lang, String trad) throws Exception{
    if (this.m_trads.get(lang) == null) {
      this.m_trads.put(lang,trad);
    } else {
      throw new Exception("Lang already defined for event id : " + m_id +" Lang = "+lang);
    }
  }
  public void setPeriph(String periph) throws Exception{
    if ( TPeripherals.getPeripherals().contains(periph)) {
      this.m_periph = periph;
    } else {
      throw new Exception("This periph is not acceptable :" + periph);
    }
  }
  
  /**
   * A missing peripheral does not fail here; instead an SQL INSERT statement giving the event an
   * empty peripheral is printed.
   */
  public void check() throws Exception{
    if(m_periph == null){ 
      System.out.println("INSERT INTO PKF_AS_EVENT_PERIPHERAL (EVENT_ID, PERIPHERAL) VALUES ("+m_id+",'');");
    }
  }
  
  /**
   * Passes only with at least 8 texts and non-empty English and French.
   */
  private boolean checkLangs() {
    boolean ret = false;
    if ((m_trads.size() >= 8) && (m_trads.get(LANG.ENGLISH) != null) && 
    	  !m_trads.get(LANG.ENGLISH).equals("") &&
    	  (m_trads.get(LANG.FRENCH) != null)    && 
    	  !m_trads.get(LANG.FRENCH).equals("")) {
      ret = true;
    }
    return ret;
  }

  @Override
  public String toString() {
    return "Id=" + m_id +
            " Cat=" + m_cat +
            " Periph=" + m_periph +
            " LangsCount=" + m_trads.size() +
            " Label=" + m_trads.get(1);
  }
    
  public Integer getId() {
    return m_id;
  }
  
  public String getTrad(LANG lang) {
    return m_trads.get(lang);
  }

  public CAT getCat() {
    return m_cat;
  }

  public String getPeriph() {
    return m_periph;
  }

  public Map<LANG, String> getTrads() {
    return m_trads;
  }
  
  /**
   * Never returns null: a missing or empty text becomes the empty string, which callers test with
   * isEmpty before falling back to English.
   */
  public String getTradPlus(LANG lang) throws Exception{
    String ret = m_trads.get(lang);
    if(ret == null || ret.equals("")){
     ret = "";
      
    }
    return ret;
  }

  
}
