package com.lordevik.tt.genSrv.management.demo.exampleService;

import com.lordevik.tt.genSrv.ServiceManager.StandardServiceMgt;
import com.lordevik.tt.genSrv.management.statistics.BasicRangeStatistic;

import java.util.Collection;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

/**
 * ExampleService's very own Mgt class.
 * <br>Implements the ExampleServiceMBean interface.
 */
public class ExampleServiceMgt extends StandardServiceMgt implements ExampleServiceMBean
{
  /** for simulation */
  private static final String EVT_FLIP_TOP = "flip.top";
  /**
   * Notification types are registered in the constructor; flip.bottom is sent when the value turns
   * upward at min.
   */
  private static final String EVT_FLIP_BOTTOM = "flip.bottom";

  private ExampleService m_svc;
  private BasicRangeStatistic m_stat;

  /** for simulation */
  private int m_min;
  private int m_max;
  private int m_val;
  private boolean m_isUp;
  private TimerTask m_timerTask;
  /**
   * A daemon timer, so a running simulation does not keep the JVM alive.
   */
  private Timer m_timer = new Timer(true);

  ExampleServiceMgt(ExampleService svc) throws NotCompliantMBeanException
  {
    super(svc, ExampleServiceMBean.class);
    m_svc = svc;

    m_stat = new BasicRangeStatistic("TestStatistic");
    // Registers the statistic that calcLength updates on each call.
    addStatistic(m_stat);

    addStandardNotificationTypes(new String[]{EVT_FLIP_TOP, EVT_FLIP_BOTTOM});
  }

  /**
   * Specific to this service.
   * <br> This method belongs to the ExampleServiceMBean interface, as a getter.
   * @return the map's keys
   */
  public Collection getKeysAsCollection()
  {
    return m_svc.getMap().keySet();
  }

  public Collection getValuesAsCollection()
  {
    return m_svc.getMap().values();
  }

  /**
   * For tests
   * @return the service's shared map
   */
  public Map getMap()
  {
    return m_svc.getMap();
  }

  /**
   * For tests
   */
  public Properties[] getPropertyArray()
  {
    Properties[] array = new Properties[2];
    Properties p = new Properties();
    p.setProperty("key1", "value1");
    p.setProperty("key2", "value2");
    array[0] = p;
    array[1] = System.getProperties();
    return array;
  }

  public ObjectName obtainMyObjectName()
  {
    return m_svc.getMBean().getJmxName();
  }

  /**
   * for tests...
   */
  public int calcLength(String text)
  {
    // A null text throws NullPointerException before the statistic is updated.
    int len = text.length();

    // update statistic as performance mark for our action
    m_stat.setValue(len);

    return len;
  }

  /**
   * simulation configurator
   * @param min
   * @param max
   */
  public void configSimulationParams(int min, int max)
  {
    if (min >= max) throw new IllegalArgumentException("Incoherent parameters");
    m_min = min;
    m_max = max;
  }

  /**
   * simulation getter
   * @return
   */
  public int getSimulationValue()
  {
    return m_val;
  }

  /**
   * start simulation
   * @param period
   */
  public void startSimulation(long period)
  {
    m_svc.debug(1, "Starting simulation period=" + period);
    // Cancel and reschedule happen under the timer lock, so concurrent calls leave at most one
    // task running.
    synchronized (m_timer)
    {
      if (m_timerTask != null)
      {
        m_timerTask.cancel();
      }
      if (period <= 0)
      {
        return;
      }
      m_timerTask = new TimerTask()
      {
        public void run()
        {
          simTick();
        }
      };
      // The first tick fires one period after the call and then repeats every period milliseconds.
      m_timer.schedule(m_timerTask, period, period);
    }
  }

  /**
   * one simulation tic
   */
  private void simTick()
  {
    // end limits

    if (m_val >= m_max)
    {
      // Clamping to max also handles bounds changed below the current value. With min 0 and max 3,
      // the value runs 0,1,2,3,2,1,0 and sends a notification at each end.
      m_val = m_max;
      m_isUp = false;
      notifyFlip();
    }
    if (m_val <= m_min)
    {
      m_val = m_min;
      m_isUp = true;
      notifyFlip();
    }
    
    // compute next value

    m_val += (m_isUp?1:-1);
  }

  /**
   * notification sender
   */
  private void notifyFlip()
  {
    String type;
    String message;
    if (m_isUp)
    {
      // The direction has already been reversed, so going up means the bottom was just reached.
      type = EVT_FLIP_BOTTOM;
      message = "going up...";
    }
    else
    {
      type = EVT_FLIP_TOP;
      message = "going down...";
    }
    sendNotification(type, message);
  }
}
