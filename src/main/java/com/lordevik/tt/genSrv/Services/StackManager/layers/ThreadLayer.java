package com.lordevik.tt.genSrv.Services.StackManager.layers;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.ThreadPool;
import com.lordevik.tt.genSrv.Services.StackManager.AbstractProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;
import com.lordevik.tt.genSrv.management.GenSrvManageableObject;

import java.util.LinkedList;
import java.util.List;

import javax.management.NotCompliantMBeanException;

/**
 * Run up-bound network processing on dedicated thread for each session. Down-bound processing and session
 * termination run on network input thread.<br>
 * A protocol stack will run either on its connection input thread or the dedicated up-bound data processing
 * thread, depending on the topology of the stack, however the integrity of the stack is respected and stack
 * processing is performed in the correct order within a stack.<br>
 */
public class ThreadLayer extends AbstractProtocolLayer {

  // size of the shared thread pool; 0 or a missing entry gives each session its own thread
  private static final String IDINI_THREADPOOL_SIZE = "threadPoolSize";
  private ThreadPool m_threadPool;
  /**
   * Defaults to true, so end of connection is queued behind pending up-bound data unless the entry
   * is set to false.
   */
  private static final String IDINI_SERIALIZE_ENDIND = "serializeNotifyEnd";
  private boolean m_isEndIndSerialized;

  /**
   * {@inheritDoc}
   */
  public void downData(ProtocolSession session, ProtocolBuffer data) throws ProtocolException {
    try {
      passDownData(session, data);
    }
    catch (StackTopologyException ex)
    {
      handleException(ex);
    }
  }

  /**
   * {@inheritDoc}
   */
  public void upData(ProtocolSession session, ProtocolBuffer data) {
    // Created lazily on the first up-bound data, so a session that only ever sends down has no
    // context and no thread.
    SessionContext sessData = getOrCreateSessionContext(session);
    sessData.passUpDataOnThread(data);
  }

  /**
   * {@inheritDoc}
   */
  public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo info) {
    try
    {
      passUpConnection(session, info);
    }
    catch (StackTopologyException ex)
    {
      handleException(ex);
    }
  }

  /**
   * {@inheritDoc}
   */
  public void notifyEndOfConnection(ProtocolSession session) {
    try
    {
      // When serialized, the end is queued after any data already queued for the session, so that
      // data reaches the upper layers before the end notification.
      if (m_isEndIndSerialized)
      {
        // finish session as a job on the thread to prevent loss of data
        SessionContext sessData = getOrCreateSessionContext(session);
        sessData.passUpEndOfConnectionOnThread();
      }
      else // use non ordering termination
      {

    	  // Tidy runs before the end is passed up, so the worker loop is told to stop before upper
    	  // layers see the end.
    	  tidy(session);
    	  passUpEndOfConnection(session);
      }
      debug("[JOB_ACTION][SESSION]  STOP Session " + session.getId());
    }
    catch (StackTopologyException e)
    {
    }
    catch (Exception e)
    {
    }
    catch (Throwable ex)
    {
    	handleException(new Exception(ex));
    }
    finally {
    	// Runs even on the serialized path, so the context is cleared here right after the end job
    	// is queued; with no pool, the worker thread may stop before the queued end job runs.
    	if( session != null ){
    		try
    		{
    	        tidy(session);
    		}
    	    catch (Exception e)
    	    {
    	    }
    	    catch (Throwable e)
    	    {
    	    }
    	}
    }
    
    
  }

  /**
   * {@inheritDoc}
   */
  public void terminateConnection(ProtocolSession session) throws ProtocolException {
    try
    {
      // pass the terminate down immediately and tidy the session context
      passDownTerminateRequest(session);
      // Tidy stops a per-session worker without draining its queue, so data still waiting is never
      // passed up.
      tidy(session);
    }
    catch (StackTopologyException ex)
    {
      handleException(ex);
    }
  }

  /**
   * {@inheritDoc}
   */
  public void requestConnection(ProtocolSession session, ProtocolConnectionInfo connectionInfo)
    throws ProtocolException {
    try
    {
      passDownConnectionRequest(session, connectionInfo);
    }
    catch (StackTopologyException ex)
    {
      handleException(ex);
    }
  }

  /**
   * {@inheritDoc}
   */
  public void init() throws PropertyException {
    PropertyReader rdr = getPropertyReader();
    // The long is cast to int, so values above the int range wrap rather than fail.
    int iThreadPoolSize = (int)rdr.getAsLong(IDINI_THREADPOOL_SIZE, 0L);

    // A pool is only built for a positive size; 0 or a negative value leaves it null and each
    // session starts its own worker thread.
    if (iThreadPoolSize > 0)
    {
      m_threadPool = new ThreadPool(iThreadPoolSize, "ThreadPool(" + getContext().getName() + ")", true);
      m_threadPool.bindDebug(getManager().getDebugDispatcher());
      m_threadPool.start();
    }

    m_isEndIndSerialized = rdr.getAsBoolean(IDINI_SERIALIZE_ENDIND, true);
  }

  /**
   * {@inheritDoc}
   */
  public void end() {
    if (m_threadPool != null)
    {
      // Cleared so that getNbWaitingJobs reports -1 after shutdown.
      m_threadPool.shutdown();
      m_threadPool = null;
    }
    super.end();
  }

  private void handleException(Exception ex) {
    debug("*** Exception " + ex);
    logEvent(ex);
  }

  // get the session context information for this protocol layer or create it
  private SessionContext getOrCreateSessionContext(ProtocolSession sess) {
    SessionContext s = (SessionContext)getLayerSessionData(sess);

    if (s == null)
    {
      s = new SessionContext(sess);
      setLayerSessionData(sess, s);
      debug("[JOB_ACTION][SESSION]  Start Session " + sess.getId());
    }

    return s;
  }

  // get the session context information for this protocol layer and clear it
  private void tidy(ProtocolSession sess) {
    SessionContext s = (SessionContext)getLayerSessionData(sess);

    if (s != null) s.terminate();

    // Always cleared, even with no context, so a later up-bound call creates a fresh context.
    setLayerSessionData(sess, null);
  }

  /**
   * Individual protocol context for a session accessed by this layer
   */
  class SessionContext {
    private ThreadPool.PoolMember m_poolMember = null;
    private ProtocolSession m_session;
    private List m_queue;
    private WorkerThread m_thread;

    // create an instance for the session
    SessionContext(ProtocolSession session) {
      m_session = session;
    }

    // get the session for the context
    ProtocolSession getSession() {
      return m_session;
    }

    // queues an end to the session job
    void passUpEndOfConnectionOnThread() {
    	EOCJob job = new EOCJob(this);
    	passUpOnThread(job);
    }

    // queue data to be processed on the single thread allocated for
    // this session
    void passUpDataOnThread(ProtocolBuffer buffer) {
    	DataJob job = new DataJob(m_session, buffer);
    	passUpOnThread(job);
    }

    private void passUpOnThread(StackJob job) {
      if (m_threadPool != null)
      {
        if (m_poolMember == null)
        {
          // The first job of a session picks a pool member, and later jobs are sent to the same
          // member so the session's jobs keep their order.
          m_poolMember = m_threadPool.submitAsync(job);
        }
        else
        {
          m_threadPool.submitAsync(job, m_poolMember);
        }
      }
      else
      {
        debug("[m_threadPool]_NULL] First TIME ????");
        // The queue and its thread are created on the first job only; later jobs reuse them.
        if (m_queue == null)
        {
          debug("[m_threadPool]_NULL] m_queue == null ");

          m_queue = new LinkedList();
          m_thread = new WorkerThread();
          
          // so that a thread that is never terminated does not keep the JVM alive
          m_thread.setDaemon(true);

          // start processing the queue
          m_thread.start();
          
          debug("[m_threadPool]_NULL] m_thread start WorkerThread with name "+m_thread.getName()+" getThreadGroup "+m_thread.getThreadGroup()+" getId "+m_thread.getId());  
          
        }
        // add the job
        synchronized (m_queue)
        {
          m_queue.add(job);
          // notify unlocks the worker loop
          m_queue.notify();         
          debug("[m_threadPool]_NULL] m_queue.add(job) "+m_thread.getName()+" job "+job.toString()+" job_session "+job._session);
        }
        
      }
    }

    // stop operation of the runner loop
    void terminate() {
      // Clearing the session means an end job built after this carries a null session.
      m_session = null;
      if (m_thread != null)
      {
        m_thread.terminate();
        debug("[m_thread]_terminate] m_thread.getName "+m_thread.getName());
      }
    }

    /**
     * Stack worker thread, processes jobs passed to each SessionContext job list
     */
    class WorkerThread extends Thread {
      private boolean _terminate = false;

      /**
       * The loop only reads the flag while the queue is empty, so jobs queued before this call
       * still run before the thread exits.
       */
      void terminate() {
        // async termination as it doesnt matter if run is still running
        _terminate = true;

        // notify unlocks the worker loop
        synchronized (m_queue)
        {
          m_queue.notify();
        }
      }

      public void run() {
        boolean stop = false;
        StackJob job;

        ThreadLayer.this.debug("thread running");

        // loop round continuously processing jobs from the session
        // until the terminate flag is set
        while (!stop)
        {
          synchronized (m_queue)
          {
            // get the next job
            while (m_queue.isEmpty())
            {
              // there are no more so check if we've got to stop
              stop = _terminate;

              // The flag is checked only when the queue is empty, and it is read under the same
              // lock that terminate notifies on, so the stop is not missed.
              if (stop) break;

              // or wait until something happens to it
              try
              {
                m_queue.wait();
              }
              catch (InterruptedException ex)
              {
                // treat interrupt the same as notify, the choice to stop is driven by _terminate
              }
            }

            // if there is no job then stop is true
            if (stop) break;

            // remove the first item from the queue
            job = (StackJob)m_queue.remove(0);
          }

          // now process this job
          try
          {
            job.run(-1);
          }
          catch (RuntimeException ex)
          {
            handleException(ex);
          }
        }

        ThreadLayer.this.debug("thread terminating");
      }
    }
  }

  /**
   * Generic processing that will be common to all jobs based on common pre-processing
   */
  private abstract class StackJob implements ThreadPool.Job {
    protected ProtocolSession _session;
    
    StackJob(ProtocolSession session) {      
      _session = session;      
    }

    /**
     * Only topology errors are caught; any other runtime exception ends the run and propagates to
     * the calling thread, where a per-session worker logs it and goes on with the next job.
     */
    public void run(int iThreadIndex) {
      try
      {
        passUp();
      }
      catch (StackTopologyException ex)
      {
        handleException(ex);
      }
    }

    // pass the job's content up the stack
    abstract void passUp() throws StackTopologyException;

    /**
     * {@inheritDoc}
     */
    public int getWeight() {
      // Every job counts the same in the pool.
      return 1;
    }
  }

  /**
   * Pass data up the stack in the correct thread and sequence
   */
  private class DataJob extends StackJob {
    private ProtocolBuffer _buffer;
    
    DataJob(ProtocolSession session, ProtocolBuffer buffer){
      super(session);
      _buffer = buffer;
    }

    /**
     * {@inheritDoc}
     */
    void passUp() throws StackTopologyException {
      passUpData(_session, _buffer);
    }
  }

  /**
   * End of connection processing, tidy the session context and pass end of connection up the stack in the correct
   * thread and sequence
   */
  private class EOCJob extends StackJob {
    EOCJob(SessionContext ctx) {
      // The session is captured when the job is built, so the job still holds it after tidy clears
      // the context.
      super(ctx.getSession());      
    }

    /**
     * {@inheritDoc}
     */
    void passUp() throws StackTopologyException {
      // Tidy runs on the job's own thread before the end is passed up, after all earlier data jobs
      // of the session.
      tidy(_session);
      passUpEndOfConnection(_session);
    }

   }

  public GenSrvManageableObject createMBean() throws NotCompliantMBeanException {
    return new ThreadLayerMgt(getContext());
  }
  
  public int getNbWaitingJobs() {
    // Copied to a local so that a concurrent end() setting the field to null cannot cause a null
    // dereference between the check and the call.
    ThreadPool pool = m_threadPool;
    // no shared pool when each session runs its own thread
    if (pool == null) return -1;
    return pool.getQueueLength();
  }
}
