/*
 * Times request/response round trips in a protocol stack layer and passes all other traffic
 * straight through. For sessions carrying the "JMXTest" global, downData turns the first frame
 * back upward and starts a per-session stopwatch. The next downward frame on that session ends the
 * wait and hands the stopwatch to PkfFrameLayerMgt's shared duration map. Connection opening and
 * closing are reported to the layer's FrameAnalyserLayerMgt, which measures whole-call durations.
 * init must run before any data arrives, because it creates the session map.
 */
package com.lordevik.tt.genSrv.management.frameAnalyser;

import com.lordevik.tt.genSrv.Components.Utilities.performance.Stopwatch;
import com.lordevik.tt.genSrv.Services.StackManager.AbstractProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;
import com.lordevik.tt.genSrv.Services.StackManager.parking.layers.PkfFrameLayerMgt;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.management.NotCompliantMBeanException;

public class FrameAnalyserLayer extends AbstractProtocolLayer
{
  /**
   * Holds stopwatches keyed by session id for frames that were looped back upward and still await
   * their follow-up. init wraps the map as a synchronized map.
   */
  private Map<Integer,Stopwatch> m_mapSessionIdVsTime;
  public void downData(ProtocolSession session, ProtocolBuffer data) throws ProtocolException
  {
    debug("downData "+session);
    try
    {
      Stopwatch time = null;
      // Only test sessions are diverted; a session without the "JMXTest" global is forwarded
      // unchanged to the layer below.
      if(session.getGlobal("JMXTest")!=null)
      {
        // A stopwatch already present means this is the second downward frame for the session. It
        // is removed so that a later frame starts a fresh measurement, and this frame itself is
        // not forwarded in either direction.
        if((time =m_mapSessionIdVsTime.get(session.getId()))!=null)
        {
          m_mapSessionIdVsTime.remove(session.getId());
          PkfFrameLayerMgt.mapSessionIdVsDuration.put(session.getId(), time);
        }
        else
        {
          // For the first frame of a test session, timing starts before the frame is turned back
          // upward, so the span covers the upper layers' handling until they send data down again.
          time=new Stopwatch();
          time.perfStart();
          m_mapSessionIdVsTime.put(session.getId(), time );
          passUpData(session, data);
        }
      }
      else
       passDownData(session, data);
    }
    catch (StackTopologyException ex)
    {
      handleException(ex);
    }

}

  public void upData(ProtocolSession session, ProtocolBuffer data)
  {
    debug("upData "+session);
    try
    {
      passUpData(session, data);
    }
    catch (StackTopologyException ex)
    {
      handleException(ex);
    }
  }

  public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo info)
  {
    // The layer's MBean is cast to FrameAnalyserLayerMgt, as built by createMBean. The call start
    // is recorded before the connection is passed up, so the upper layers' setup time is included.
    debug("notifyConnection "+session+":"+info);
    ((FrameAnalyserLayerMgt)getContext().getMBean()).beginOfCall(session.getId());
    try
    {
      passUpConnection(session, info);
    }
    catch (StackTopologyException ex)
    {
      handleException(ex);
    }
  }

  public void notifyEndOfConnection(ProtocolSession session)
  {
    // Ends the call timing started in notifyConnection before the close is propagated upward.
    debug("notifyEnd of connection "+session);
   ((FrameAnalyserLayerMgt)getContext().getMBean()).endOfCall(session);
    try
    {
      passUpEndOfConnection(session);
    }
    catch (StackTopologyException ex)
    {
      handleException(ex);
    }
  }

  public void terminateConnection(ProtocolSession session) throws ProtocolException
  {
    debug("terminateConnection: "+session);
    try
    {
      passDownTerminateRequest(session);
    }
    catch (StackTopologyException ex)
    {
      handleException(ex);
    }
  }

  public void requestConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo) throws
      ProtocolException
  {
    debug("requestConnection "+session+":"+connectionInfo);
    try
    {
      passDownConnectionRequest(session, connectionInfo);
    }
    catch (StackTopologyException ex)
    {
      handleException(ex);
    }
  }

  private void handleException(Exception ex)
  {
    // Topology errors from any pass-through are only logged, so the event is dropped rather than
    // thrown back to the caller.
    debug("*** Exception "+ex);
    logEvent(ex);
  }


  public void init() throws Exception
  {
    super.init();
    // The map is created after super.init(), so a downData call before init would find it null.
    m_mapSessionIdVsTime=Collections.synchronizedMap(new HashMap<Integer, Stopwatch>());
  }


  public GenSrvManageableObject createMBean() throws NotCompliantMBeanException
  {
    // Returns the manager type that notifyConnection and notifyEndOfConnection cast
    // getContext().getMBean() to.
    return new FrameAnalyserLayerMgt(getContext());
  }
}
