/*
 * Turns one event object into the values of table columns. setIngredient casts the row object to
 * IExtEvent and fills cached fields; each column then calls a getter named in m_head to read them.
 * init must run first, since the fields stay unset until the translation map and info provider are
 * present.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor.alarm;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.OtherEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventInfoProvider;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventState;
import com.lordevik.tt.genSrv.Services.AlarmServer.IExtEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.NoCategoryException;

import java.awt.Color;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;

public class EventColumnFactory extends PkfsColumnFactory {

  /**
   * Also read directly by getDateTD, which throws NullPointerException if no event has been set.
   */
  private IExtEvent m_extAlarm;
  private Integer m_iUniqueDeviceId;
  private Map<Integer, String> m_eventTypeTranslation;
  private EventInfoProvider m_eventInfoProvider;

  private TranslatableBundle m_messageBundle = new TranslatableBundle(AlarmSupervisionScreen.class);
  private final String I18N_prefix = "alarm.moreData.";
  /**
   * Holds the more-data values that get translated; init adds "missingTransactions", and any other
   * value is shown as it is.
   */
  private HashSet<String> m_managedTranslationsForMoreData = new HashSet<String>();

  private Color m_classColor;
  private Integer m_eventCode;
  private String m_eventDesc = "";
  private Object m_eventMoreData = "";
  private Timestamp m_dateTD;
  private Timestamp m_dateRecept;
  private Long m_agentCode;
  private EventState m_eventState;

  /**
   * Getter names in column order; subclasses pick columns by index (0 colour, 2 description, 3
   * more data, 4 TD date, 8 state), so reordering breaks their layouts.
   */
  protected static final String[] m_head = { "getClassColor", "getEventId", "getEventDesc", "getEventMoreData", "getDateTD", "getDateRecept", "getDateReceptLocal", "getAgentCode",
      "getEventState" };

  public void init(Map<Integer, String> m, EventInfoProvider info) {
    m_eventTypeTranslation = m;
    m_eventInfoProvider = info;
    m_managedTranslationsForMoreData.add("missingTransactions");
  }

  @Override
  public void setIngredient(Object o) {
    try {
      m_extAlarm = (IExtEvent) o;
    } catch (ClassCastException ex) {
      ex.printStackTrace();
      m_eventDesc = "warning";
      return;
    }

    updateAllFields();
  }

  private void updateAllFields() {
    // Without init, or with a null event, nothing is updated and earlier values stay.
    if (m_extAlarm == null || m_eventTypeTranslation == null || m_eventInfoProvider == null) {
      return;
    }
    m_iUniqueDeviceId = m_extAlarm.getUniqueDeviceId();
    m_eventCode = m_extAlarm.getEventTypeId();

    try {
      m_classColor = m_eventInfoProvider.getColor(m_eventCode, m_extAlarm.getUniqueDeviceId());
      m_eventDesc = m_eventTypeTranslation.get(m_eventCode);
    } catch (NoCategoryException e) {
      m_classColor = m_eventInfoProvider.getEventCategory(OtherEvent.class).getColor();
      m_eventDesc = "Unknown Event";
    } catch (Exception e) {
      m_classColor = Color.black;
      m_eventDesc = null;
    }

    m_eventMoreData = m_extAlarm.getMoreData();
    if (m_eventMoreData != null) {
      if (m_managedTranslationsForMoreData.contains(m_extAlarm.getMoreData().toString())) {
        String translation = m_messageBundle.getMessage(I18N_prefix + m_extAlarm.getMoreData().toString());
        // A translation starting with "??" is treated as missing, so the raw more-data value
        // stays.
        if (!translation.startsWith("??")) {
          m_eventMoreData = translation;
        }
      }
    }

    m_dateTD = m_extAlarm.getDateTD();
    m_dateRecept = m_extAlarm.getDatePC();
    m_agentCode = m_extAlarm.getAgentCode();
    m_eventState = m_extAlarm.getEventState();

    // The device id goes to the base class, presumably for the device-local dates below.
    setUniqueDeviceId(m_iUniqueDeviceId);
  }

  public String[] getSpecificColumnMethods() {
    return m_head;
  }

  public Color getClassColor() {
    return m_classColor;
  }

  public Integer getEventId() {
    return m_eventCode;
  }

  public String getEventDesc() {
    return m_eventDesc;
  }

  public Object getEventMoreData() {
    return m_eventMoreData;
  }

  public Date getDateTD() {
    // System-created events show no TD date.
    if (m_extAlarm.isSystemCreation()) {
      return null;
    } else {
      return getDeviceLocalDate(m_dateTD);
    }
  }

  public PnDDate getDateRecept() {
    return getDeviceLocalDate(m_dateRecept);
  }

  public Date getDateReceptLocal() {
    return m_dateRecept;
  }

  public Long getAgentCode() {
    // An agent code of 0 shows as an empty cell; a null code would throw NullPointerException
    // here.
    if (m_agentCode.longValue() == 0) {
      return null;
    } else {
      return m_agentCode;
    }
  }

  public EventState getEventState() {
    return m_eventState;
  }
}
