/*
 * Describes alarm events for the filter service as a one-line text of the form "Event <type> on
 * <park>/<device> at : <date>". The constructor opens a tree manager connection, whose connected
 * callback creates the park finder used for device and park codes. It also opens an alarm server
 * connection that supplies translated event types and categories. These translations are cached
 * per locale, and the locale is fixed to the JVM default when the object is built.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;
import com.lordevik.tt.genSrv.Services.filterService.NullTransformer;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Transformer providing description and type information for events.
 */
public class EventTransformer extends NullTransformer
{
  private AlarmServerConnection m_asConn;

  private ParkFinder m_parkFinder;

  private Map m_evTypeTranslations;

  private Map m_catTranslations;

  private Locale m_locale;

  /**
   * Translator constructor.
   */
  public EventTransformer()
  {
    // Creating tree manager connection
    new TreeManagerConnection(new ServiceConnectionAdapter()
    {
      @Override
      public void connected(ServiceConnectionBase src, String strInstanceId)
      {
        // Until this callback runs, m_parkFinder is null. Lookups made before then throw, are
        // handled, and give empty codes.
        m_parkFinder = new ParkFinder((TreeManagerConnection)src);
      }
    });
    // Creating alarm server connection
    m_asConn = new AlarmServerConnection(new ServiceConnectionAdapter());
    m_evTypeTranslations = new HashMap();
    m_catTranslations = new HashMap();
    // The locale is read once, so later changes to the JVM default do not affect the cache keys
    // used here.
    m_locale = Locale.getDefault();
  }

  @Override
  public boolean accept(Object obj)
  {
    return obj instanceof AbstractEvent;
  }

  /**
   * Get information description associated at this event.
   * 
   * @param obj Object to apply description on.
   * @return information description associated at this event.
   */
  @Override
  protected String getInfoDecsription(Object obj)
  {
    AbstractEvent event = (AbstractEvent)obj;
    StringBuffer buff = new StringBuffer();
    // For example, event type 12 on park P1 and device D3 gives "Event 12 on P1/D3 at : " followed
    // by the formatted event date.
    buff.append("Event " + event.getEventTypeId());
    buff.append(" on " + getParkCode(event));
    buff.append("/" + getDeviceCode(event));
    buff.append(" at : " + DateAndTimeFormatter.getDefaultInstance().formatDateAndTime(event.getDateTD()));
    return buff.toString();
  }

  private String getDeviceCode(AbstractEvent event)
  {
    try
    {
      Device device = m_parkFinder.getDevice(event.getUniqueDeviceId());
      return device.getCode();
    }
    catch (Exception e)
    {
      // The exception is reported, and an empty code still lets the description be built.
      ApplicationContext.handleException(e);
      return "";
    }
  }

  private String getParkCode(AbstractEvent event)
  {
    try
    {
      Park park = m_parkFinder.getParkOfDevice(event.getUniqueDeviceId());
      return park.getCode();
    }
    catch (Exception e)
    {
      ApplicationContext.handleException(e);
      return "";
    }
  }

  private String getEventTranslation(AbstractEvent event)
  {
    String evTypeTransl = null;
    // Translations are fetched once per locale and then reused. If the fetch fails, nothing is
    // cached and the next call tries again.
    Map translations = (Map)m_evTypeTranslations.get(m_locale);
    if (translations == null)
    {
      try
      {
        translations = m_asConn.getTranslatedEventTypes(m_locale);
        m_evTypeTranslations.put(m_locale, translations);
      }
      catch (Exception e)
      {
        ApplicationContext.handleException(e);
      }
    }
    if (translations != null)
    {
      evTypeTransl = (String)translations.get(event.getEventTypeId());
    }
    if (evTypeTransl == null)
    {
      // A missing translation yields an empty string, never null.
      evTypeTransl = "";
    }
    return evTypeTransl;
  }

  private String getCategoryTranslation(AbstractEvent event)
  {
    String catTransl = "";
    Map translations = (Map)m_catTranslations.get(m_locale);
    if (translations == null)
    {
      try
      {
        translations = m_asConn.getTranslatedEventCategories(m_locale);
        m_catTranslations.put(m_locale, translations);
      }
      catch (Exception e)
      {
        ApplicationContext.handleException(e);
      }
    }
    if (translations != null)
    {
      // Unlike getEventTranslation, this keeps null when the map has no entry for the event type.
      catTransl = (String)translations.get(event.getEventTypeId());
    }
    return catTransl;
  }

  @Override
  protected String getInfoType(Object obj)
  {
    AbstractEvent event = (AbstractEvent)obj;
    getCategoryTranslation(event);
    return " Event ";
  }

}
