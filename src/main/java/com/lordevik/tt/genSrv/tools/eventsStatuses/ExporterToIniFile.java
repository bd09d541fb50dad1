/*
 * Writes two INI-style text files to the working directory from maps of events and statuses.
 * export first writes newStatusList.ini, with one numbered block per status. It then writes
 * newEventsList.ini: events not tied to any status come first, then each status adds its start
 * event and, if the ids differ, its end event. Each file is built in a StringBuffer with CRLF line
 * endings and written once as UTF-8. Languages and categories become numeric codes, and end events
 * of Defect and Failure get codes of their own.
 */
package com.lordevik.tt.genSrv.tools.eventsStatuses;

import java.io.File;
import java.util.Map;

import org.apache.commons.io.FileUtils;

import com.lordevik.tt.genSrv.tools.eventsStatuses.EventsStatusesExporterTool.CAT;
import com.lordevik.tt.genSrv.tools.eventsStatuses.EventsStatusesExporterTool.LANG;

public class ExporterToIniFile
{
  
  public ExporterToIniFile() {
  super();

  }

  /**
   * The status file is written first, so if it throws (for example, a status with no English text)
   * the events file is not written at all.
   */
  public void export(Map<Integer, TEvent> events, Map<Integer, TStatus> statuses) throws Exception{
    exportInNewStatusList(statuses);
    exportInNewEventsList(events, statuses);
  }
  
  private void exportInNewEventsList(Map<Integer, TEvent> events, Map<Integer, TStatus> statuses) throws Exception {
    File file = new File("newEventsList.ini");
    System.out.println("################### EXPORT INTO FILE "+file);
    // Removes any earlier export before the new content is written.
    file.delete();
    file.createNewFile();
    StringBuffer buff = new StringBuffer();
    // i numbers alarm entries in one sequence across both loops. With three standalone events and
    // one status whose start id 10 differs from its end id 11, entries run alarm.1 to alarm.3,
    // then alarm.4 for 10 and alarm.5 for 11.
    int i = 1;
    buff.append("[Alarm List]\r\n");
    //Events
    for(TEvent event : events.values()){
      // Events used as a status start or end are skipped here because the second loop writes them
      // with the status's own texts.
      if(!isEventRelatedToAstatus(event, statuses)){
        exportEvent(event, buff, i, statuses);
        buff.append("\r\n\r\n");
        i++;
      }
    }
    //Events of statuses start and end
    for(TStatus status : statuses.values()){
      // The events map is expected to hold the start and end ids of every status, since the
      // looked-up event's category and peripheral are read.
      exportEventOfAStatus(status, events.get(status.getIdStart()),true, buff, i);
      buff.append("\r\n\r\n");
      i++;
      // intValue is compared because != on two Integer objects would test identity. A status whose
      // start and end share one id yields a single entry.
      if(status.getIdStart().intValue() != status.getIdEnd().intValue()){
        exportEventOfAStatus(status, events.get(status.getIdEnd()),false, buff, i);
        buff.append("\r\n\r\n");
        i++;
      }
    }
    FileUtils.writeStringToFile(file, buff.toString(), "UTF-8");
    
  }
  
  /**
   * A missing or empty text falls back to English. getTradPlus returns an empty string rather than
   * null, so a text that is absent in English too is written as an empty value.
   */
  private void exportEvent(TEvent event, StringBuffer buff, int i, Map<Integer, TStatus> statuses) throws Exception{
    buff.append("alarm."+i+" = "+event.getId()+"\r\n");
    boolean isStatusEnd = isEventAStatusEnd(event, statuses);
    buff.append("alarm."+i+".cat = "+convertEventCategory(event.getCat(),isStatusEnd)+"\r\n");
    buff.append("alarm."+i+".periph = "+event.getPeriph()+"\r\n");
    for(LANG lang : LANG.values()){
      String trad = event.getTradPlus(lang);
      if(trad == null || trad.isEmpty()){
        trad = event.getTradPlus(LANG.ENGLISH);
      }
      buff.append("alarm."+i+".desc."+convertLang(lang)+" = "+trad+"\r\n");
    }
    
  }
  
  /**
   * Unlike exportEvent, the id comes from the status and the texts come from its start or end
   * translations. With isStart false the end flag reaches convertEventCategory, so a Failure end
   * event is written with category 41.
   */
  private void exportEventOfAStatus(TStatus status,TEvent event,Boolean isStart, StringBuffer buff, int i) throws Exception{
    Integer id = isStart ? status.getIdStart() : status.getIdEnd();
    buff.append("alarm."+i+" = "+id+"\r\n");
    buff.append("alarm."+i+".cat = "+convertEventCategory(event.getCat(), !isStart)+"\r\n");
    buff.append("alarm."+i+".periph = "+event.getPeriph()+"\r\n");
    for(LANG lang : LANG.values()){
      String trad = isStart ? status.getTradStartPlus(lang) : status.getTradEndPlus(lang);
      if(trad == null || trad.isEmpty()){
        trad = status.getTrad(LANG.ENGLISH);
      }
      buff.append("alarm."+i+".desc."+convertLang(lang)+" = "+trad+"\r\n");
    }
    
  }
  /**
   * True when the event id equals the end id of any status; the loop stops at the first match.
   */
  private boolean isEventAStatusEnd(TEvent event, Map<Integer, TStatus> statuses) {
    boolean ret = false;
    for (TStatus status : statuses.values()) {
      if(event.getId().equals(status.getIdEnd())){
        ret = true;
        break;
      }
    }
    return ret;
  }

  private void exportInNewStatusList(Map<Integer, TStatus> statuses) throws Exception {
    File file = new File("newStatusList.ini");
    System.out.println("################### EXPORT INTO FILE "+file);
    file.delete();
    file.createNewFile();
    StringBuffer buff = new StringBuffer();
    int i = 1;
    buff.append("[Status List]\r\n");
    // Status numbering follows the iteration order of statuses.values(), so it depends on the map
    // implementation passed in.
    for(TStatus status : statuses.values()){
      buff.append("status."+i+" = "+status.getId()+"\r\n");
      buff.append("status."+i+".startAlarmID = "+status.getIdStart()+"\r\n");
      buff.append("status."+i+".stopAlarmID = "+status.getIdEnd()+"\r\n");
      buff.append("status."+i+".cat = "+convertStatusCategory(status.getCat())+"\r\n");
      buff.append("status."+i+".periph = "+status.getPeriph()+"\r\n");
      for(LANG lang : LANG.values()){
        // getTradIdPlus substitutes English for a missing language and throws if English is
        // missing too, which aborts the whole export.
        String trad = status.getTradIdPlus(lang);
        buff.append("status."+i+".desc."+convertLang(lang)+" = "+trad+"\r\n");
      }
      buff.append("\r\n\r\n");
      i++;
    }
    FileUtils.writeStringToFile(file, buff.toString(), "UTF-8");
  }
  
  /**
   * Maps each language to the number used in desc keys, from ENGLISH 1 to RUSSIA 14; a LANG value
   * with no case throws.
   */
  private Integer convertLang(LANG lang)throws Exception{
    Integer ret = null;
    switch (lang) {
    case ENGLISH:  ret = 1;break;
    case FRENCH:   ret = 2;break;
    case ITALIAN:  ret = 3;break;
    case SPANISH:  ret = 4;break;
    case GERMAN:   ret = 5;break;
    case PORTUGUESE:  ret = 6;break;
    case DUTCH:    ret = 7;break;
    case UNITEDSTATES:    ret = 8;break;
    case POLISH:   ret = 9;break;
    case CZECH:    ret = 10;break;
    case SLOVAKIA: ret = 11;break;
    case BULGARIA: ret = 12;break;
    case LITHUANIA: ret = 13;break;
    case RUSSIA: ret = 14;break;
    default:
      throw new Exception("Lang not defined : "+lang);
    }
    return ret;
  }
  /**
   * Event codes step by ten per category. With boolEndStatus set, Defect (and any unlisted
   * category) 20 becomes 21 and Failure 40 becomes 41. Other categories keep their code, so a
   * Maintenance end stays 50.
   */
  private Integer convertEventCategory(CAT cat, boolean boolEndStatus){
    Integer ret = null;
    switch (cat) {
      case Maintenance:ret = 50;break;
      case Defect: ret = 20;break;
      case Enforcement: ret = 30;break;
      case Failure: ret = 40;break;
      case Collection: ret = 60;break;
      case Other: ret = 10;break;
      case Security: ret = 80;break;
      case System: ret = 70;break;
    default:
      ret = 20;
      break;
    }
    
    if(ret == 20 && boolEndStatus){
      ret = 21;
    }
    if(ret == 40 && boolEndStatus){
      ret = 41; //Failure cleared
    }
    return ret;
  }
  /**
   * Status codes are coarser than event codes: Defect, Other, Security and any unlisted category
   * all map to 2.
   */
  private Integer convertStatusCategory(CAT cat){
    Integer ret =null;
    switch (cat) {
    case Maintenance:ret = 6;break;
    case Defect: ret = 2;break;
    case Enforcement: ret = 4;break;
    case Failure: ret = 1;break;
    case Collection: ret = 5;break;
    case Other: ret = 2;break;
    case Security: ret = 2;break;
    case System: ret = 3;break;
    default:
      ret = 2; //Defect
      break;
  }
    return ret;
  }
  /**
   * True when the event id is the start or end id of any status; equals compares Integer values.
   */
  private Boolean isEventRelatedToAstatus(TEvent event,Map<Integer, TStatus> statuses){
    boolean ret = false;
    for (TStatus status : statuses.values()) {
      if(status.getIdStart().equals(event.getId()) || status.getIdEnd().equals(event.getId())){
         ret = true;
      }
    }
    return ret;
  }
  
  
}
