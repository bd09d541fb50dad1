/*
 * Accumulates whole-call durations for the FrameAnalyser layer and exposes them as JMX averages.
 * The layer calls beginOfCall when a connection is notified and endOfCall when it ends. Each
 * completed call adds its stopwatch time to a cumulative total and to a since-last-read total, and
 * updates a call counter. The getters divide those totals by the counter, and resetCounters clears
 * all three.
 */
package com.lordevik.tt.genSrv.management.frameAnalyser;

import com.lordevik.tt.genSrv.Components.Utilities.performance.Stopwatch;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolLayerContext;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StandardLayerMgt;
import com.lordevik.tt.genSrv.management.mainMonitor.GenericCounter;

import java.util.HashMap;
import java.util.Map;

import javax.management.NotCompliantMBeanException;

/**
 * Protocol related Manager class
 */
public class FrameAnalyserLayerMgt extends StandardLayerMgt implements FrameAnalyserLayerMBean
{
  /**
   * A plain HashMap, guarded by synchronizing beginOfCall and endOfCall.
   */
  private Map<Integer,Stopwatch> m_mapSessionIdVsTime;

  private long m_CumulatedCallDuration=0;
  private long m_instantCallDuration=0;
  private GenericCounter m_nbCall = new GenericCounter();



  public FrameAnalyserLayerMgt(ProtocolLayerContext ctx) throws NotCompliantMBeanException
  {
    super(ctx, FrameAnalyserLayerMBean.class);
    m_mapSessionIdVsTime=new HashMap<Integer,Stopwatch>();
  }

  public long getCallAverageDuration()
  {
    long result=0;
    // When the total since the last read is zero, this returns 0 without dividing. Otherwise the
    // interval total is cleared after the read, so each poll covers only calls finished since the
    // previous one.
    if(m_instantCallDuration!=0)
    {

          result = m_instantCallDuration/ m_nbCall.getInstantValue();
          m_instantCallDuration=0;


    }
    return result;
  }

  public synchronized void beginOfCall(int id)
  {
    Stopwatch time=new Stopwatch();
    time.perfStart();
    // A repeated id replaces the earlier stopwatch, so only the latest start counts.
    m_mapSessionIdVsTime.put(id, time);
  }

  public synchronized void endOfCall(ProtocolSession session)
  {
    Stopwatch time=m_mapSessionIdVsTime.get(session.getId());
    // An end with no matching begin is ignored and neither timed nor counted.
    if(time!=null)
    {
      time.perfEnd();
      m_CumulatedCallDuration+=time.getDurationMs();
      m_instantCallDuration+=time.getDurationMs();
      m_nbCall.updateCumulatedValue(1);
      m_mapSessionIdVsTime.remove(session.getId());
    }
  }

  /**
   *
   * @return Return the average duration of all the calls
   */
  public long getCumulatedCallAverageDuration()
  {
    long ret=0;
    // For example, calls of 100 ms and 300 ms give a total of 400; with the counter at 2, this
    // returns 200.
    if(m_CumulatedCallDuration!=0)
      ret= m_CumulatedCallDuration/m_nbCall.getCumulatedValue();
    return ret;
  }

  /**
   * Reset the protocol's statistical counters
   */
  public void resetCounters()
  {
    m_CumulatedCallDuration=0;
    m_instantCallDuration=0;
    m_nbCall.resetCounters();
  }
}
