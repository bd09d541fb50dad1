package com.lordevik.tt.genSrv.Modules.Supervisor.indicators;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.callbacks.IndicatorsEventFilter;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.callbacks.IndicatorsEventListenerImpl;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.StatusService.StatusServiceConnection;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIntIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * Loads indicators and thresholds through one StatusServiceConnection shared by every instance.
 */
public class IndicSupervisorDataProvider
{
  /**
   * The service connection
   */
  private static StatusServiceConnection g_statusServiceConnection;
  
  /**
   * Reference to the host.
   */
  private IIndicSupervisorDataProviderHost m_host;
  
  /**
   * The Indicator event Listener
   */
  private IndicatorsEventListenerImpl m_indicListener;
  
  /**
   * The map containing the threshold of the indicator for each device
   */
  private Map<Integer, Map<IndicValueId, IndicStateThresholdValues>> m_map_devicesIndicStateThresholds;

  /**
   * Constructs a data provider
   * @param host
   *            the host object (used for service connection, filters, etc.)
   * @throws Exception thrown is service connection initialization failed
   */
  public IndicSupervisorDataProvider(IIndicSupervisorDataProviderHost host) throws Exception
  {
    m_host = host;
    
    // create the service connection
    if (getStatusServiceConnection() == null)
    {
      // getStatusServiceConnection returns null when creation failed, so this constructor is the
      // only place that failure is reported.
      throw new Exception ("StatusServiceConnection initialization failed");
    }
    
  }
  
  public void initCallbacks()
  {
    m_indicListener = new IndicatorsEventListenerImpl(m_host);
    // The listener is registered before its filter is set, so an event arriving in between reaches
    // an unfiltered listener.
    getStatusServiceConnection().setIndicatorsEventListener(m_indicListener);
    m_indicListener.setFilter(new IndicatorsEventFilter(m_host.getPermanentFdp()));
  }
  
  public void disposeServiceConnection()
  {
    // Calling this before initCallbacks passes a null listener.
    getStatusServiceConnection().removeIndicatorsEventListener(m_indicListener);
    if (!getStatusServiceConnection().hasListener())
    {
      getStatusServiceConnection().dispose();
      // Clearing the field lets the next access create a new connection.
      g_statusServiceConnection = null;
    }
  }
  
  /**
   * @return  The service connection
   */
  private static StatusServiceConnection getStatusServiceConnection()
  {
    if (g_statusServiceConnection == null)
    {
      try
      {
        g_statusServiceConnection = new StatusServiceConnection();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return g_statusServiceConnection;
  }

  /**
   * Gets a collection of current Indicators.
   * @param fdp filters
   * @param f find step value as a QueryOptions
   * @return the Collection of IIntIndicator.
   */
  public Collection<IIntIndicator> retrieveCurrentIndic(IFdp fdp, QueryOptions f)
  {
    Collection<IIntIndicator> currentIndic = null;

    if (f == null)
    {
      f = new QueryOptions();
      // A null option set means the default result cap taken from the host format.
      f.setResultCountMax(m_host.getFormat().getResultCountMax());
    }

    try
    {
      currentIndic = getStatusServiceConnection().getCurrentIndicators(fdp, f);
    }
    catch (Exception e)
    {
      debug(e.getMessage(), Log.EXCEPTION, this);
      logEvent(e);
      // On failure the caller gets an empty collection, never null; the error is only logged.
      currentIndic = new ArrayList<>();
    }
    return currentIndic;
  }

  /**
   * Convenient debug report
   * 
   * @param s
   *            the message
   * @param level
   *            the level
   * @param caller
   *            the caller
   */
  private void debug(String s, LogLevel level, Object caller)
  {
    if (m_host != null)
    {
      m_host.debug(s, level, caller);
    }
  }
  
  /**
   * Log the event.
   * @param e
   *            the exception caused by the event.
   */
  private void logEvent(Exception e)
  {
    if (m_host != null)
    {
      m_host.logEvent(e);
    }
  }
  
  /**
   * Retrieve all the thresholds of a device
   * @param elementId  The device ID for which the indicator need to be retrieved 
   * @param inherit   Indicate whether the indicator can be inherited from another device
   * @return    a map containing all the indicators and their thresholds
   * @throws AbortedRequestException
   * @throws FailedRequestException
   */
  public Map<IndicValueId, IndicStateThresholdValues> getAllIndicStateThresholds(int elementId, boolean inherit) throws AbortedRequestException, FailedRequestException
  {
    if (m_map_devicesIndicStateThresholds == null)
    {
      // All devices' thresholds are fetched once and cached without refresh, so later server
      // changes are not seen.
      m_map_devicesIndicStateThresholds = getStatusServiceConnection().getAllDevicesIndicStateThresholds();
    }
    Map<IndicValueId, IndicStateThresholdValues> mapforDevice = m_map_devicesIndicStateThresholds.get(new Integer(elementId));
    if (mapforDevice != null)
    {
      return mapforDevice;
    }
    // Devices missing from the cache are queried every time; inherit is only used on this path.
    return getStatusServiceConnection().getAllIndicStateThresholds(new Integer(elementId), Boolean.valueOf(inherit));
  }
  
}
