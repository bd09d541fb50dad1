package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.performance.Stopwatch;
import com.lordevik.tt.genSrv.Components.spool.Spooler;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DbInsertionCounter;

import java.util.Collection;
import java.util.Vector;

/**
 * The <code>ServiceTask</code> abstract class define the thread responsible for
 * processing objects (only in FIFO) from a Vector.
 * In order to add new object to the Vector you must use the method addObjectToProcess.
 * In order to trigger business process you must wrote inside method processTask().
 * 
 *
 * @param <T> The object type to process
 */
public abstract class ServiceTask<T> extends Thread implements IDebug {
  /** The object process synchronise vector. */
	private final Vector<T> m_ObjectProcess_sync = new Vector<T>();
  
  /** The spooler to use when error occurs. */
  private Spooler m_spooler;
  
  /** The service. */
  private PkfRemoteService m_service;
  
  /** The attribute mng. */
  private IAttributeManager m_attributeMng;
  
  /** The perf. */
  private Stopwatch m_perf;
  
  /**
   * Separate from the thread's own interrupt flag; processTask implementations can check it to
   * stop processing even when Thread.interrupt was not called.
   */
  public boolean isInterrupt = false;
  public void setInterrupt(boolean inter) {
	this.isInterrupt = inter;
}

/**
 * The run loop and waitForObject both poll this every 500 ms and process nothing until a subclass
 * sets it to true.
 */
private boolean isUnspoolDone = false;
protected void setUnspoolDone(boolean isUnspoolDone) {
	this.isUnspoolDone = isUnspoolDone;
}

	/**
   * Business implementation for object processing.
   *
   * @return an object that implies a commit on database. 
   */
  abstract protected Object processTask();
  
  /**
   * This method is to be used when implementing processTask().<br>
   * The implementation shall ensure the consistence of the Vector.  
   * 
   * @return the next objects to process
   */
  abstract protected Collection<T> getNextObjecttoProcess();
  /**
   * Instantiates a new service task.
   *
   * @param threadName the thread name
   * @param service the service
   * @param attributeMng the attribute mng
   */
  public ServiceTask(String threadName, PkfRemoteService service, IAttributeManager attributeMng) {
    super(threadName);
    m_perf = new Stopwatch();
    m_service = service;
    m_attributeMng = attributeMng;
  }
  
  /**
   * Waits for object to be added to the object to process.
   * The implementation is done in order to ensure the consistence of the vector.
   */
  protected void waitForObject() {
    // The lock is held for the whole unspool wait, so addObjectToProcess blocks on this monitor
    // until unspooling is flagged done.
    synchronized(m_ObjectProcess_sync) {
      // An interrupt here does not leave the loop; the thread keeps sleeping until isUnspoolDone
      // becomes true.
      while(isUnspoolDone == false){
    	try { Thread.sleep(500);}
        catch ( InterruptedException e ) {
          m_service.debug("object process stopped",Log.DEBUG_METHOD, this);
          this.isInterrupt = true;
          Thread.currentThread().interrupt();
        }
      }
      // A single check rather than a loop, so a spurious wakeup returns to run() with an empty
      // vector; callers must tolerate that.
      if(m_ObjectProcess_sync.size()==0)
      {
	      try { 
	        // isInterrupted is checked on this thread object while the interrupt is re-raised on
	        // the current thread, so both must be the same thread for the check to stop the wait.
	        if(!isInterrupted()) { 
	        	m_ObjectProcess_sync.wait();
	        }
	      } catch ( InterruptedException ie ) {
	        m_service.debug("object process stopped",Log.DEBUG_METHOD, this);
	        this.isInterrupt = true;
	        Thread.currentThread().interrupt();
	      }
      }
    }
  }

  /**
   * Checks if is next object to process.
   * The implementation guarantee the consistence of the vector.
   *
   * @return true, if is next object to process
   */
  protected boolean isNextObjectToProcess() {
    boolean ret;
    synchronized(m_ObjectProcess_sync) {
    	  ret = (m_ObjectProcess_sync.size() != 0);
    }
    return ret;
  }

  /**
   * Add the new object to the object list for process (FIFO).
   * The implementation guarantee the consistence of the vector.
   *  
   * @param object the new object to process
   * @throws FailedRequestException
   */
  protected void addObjectToProcess(T object)throws FailedRequestException{
	  addObjectToProcess(object,false);
  }
  /**
   * Add the new object to the object list for process (FIFO).
   * The implementation guarantee the consistence of the vector.
   *
   * @param object the new object to process
   * @param atStart the object has high priority
   * @throws FailedRequestException
   */
  protected void addObjectToProcess(final T object,final boolean atStart) 
  throws FailedRequestException {
    synchronized(m_ObjectProcess_sync) {
      // No new work is accepted once the thread is interrupted, so the pending queue can only
      // drain during shutdown.
      if(isInterrupted()) {
        throw new FailedRequestException("Process interrupted, unable to add new object for insertion");
      }
      if(atStart == true) {
      	// Inserting at index 0 makes this object the next one taken, ahead of FIFO order.
      	m_ObjectProcess_sync.add(0, object);
      } else {
      	m_ObjectProcess_sync.add(object);  
      }
      // Queue-size reporting to the management bean applies only to these two subclasses and
      // assumes the service is a FinancialServer.
      if(this instanceof TaskInsertTBasedFile) {
    	  FinancialServerMgt financialServerMgt = (FinancialServerMgt) ((FinancialServer)m_service).getMBean();
      	  if(financialServerMgt != null) {
      		  financialServerMgt.setNbTBasedFileInQueue(m_ObjectProcess_sync.size());
      	  }
      } else if(this instanceof TaskInsertTransaction) {
      	  FinancialServerMgt financialServerMgt = (FinancialServerMgt) ((FinancialServer)m_service).getMBean();
      	  if(financialServerMgt != null) {
      		  financialServerMgt.setNbTransactionGroupInQueue(m_ObjectProcess_sync.size());
      	  }
      }
      m_service.debug("Number of object to insert : "+ m_ObjectProcess_sync.size(), Log.DEBUG_METHOD, this);
      // Wakes the worker blocked in waitForObject; one consumer per vector is assumed, since
      // notify wakes only one waiter.
      m_ObjectProcess_sync.notify();
    }
  }

  /**
   * Gets the name of the service.
   *
   * @return the service name
   */
  public String getServiceName() { return "Service Task"; }
  
  /** 
   * Gets the attribute mng.
   *
   * @return the attribute mng
   */
  public IAttributeManager getAttributeMng() { return m_attributeMng; }
  
  /**
   * Gets the service.
   *
   * @return the service
   */
  public PkfRemoteService getService() { return m_service; }

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Components.Debug.IDebug#debug(java.lang.String, com.lordevik.tt.genSrv.Components.Debug.LogLevel, java.lang.Object)
   */
  public void debug(String message, LogLevel level, Object source) {
    m_service.debug(message, level, source);
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Components.Debug.IDebug#debug(java.lang.Exception, com.lordevik.tt.genSrv.Components.Debug.LogLevel, java.lang.Object)
   */
  public void debug(Exception exception, LogLevel level, Object source) {
    m_service.debug(exception, level, source);
  }
  
  /**
   * Gets the spooler to use when error occurs.
   *
   * @return the spooler to use when error occurs
   */
  public Spooler getSpooler() { return m_spooler; }
  
  /**
   * Sets the spooler.
   *
   * @param spooler the new spooler
   */
  public void setSpooler(Spooler spooler) { m_spooler = spooler; }
  
  protected Vector<T> getObjectProcess_sync()
  {
	  return m_ObjectProcess_sync;
  }  
  
  /* (non-Javadoc)
   * @see java.lang.Thread#run()
   */
  public void run() {
    Object counter = null;
    Boolean first = true;
    // After an interrupt the loop keeps running until the queue is empty, so pending objects are
    // still drained (or spooled by processTask).
    while ((isInterrupted() == false) || (isNextObjectToProcess())) {
	  if(isInterrupted() && first) {
		first = false;
	    debug("process task start spool ", Log.DEBUG, this);
	  }
      try {
    	while(isUnspoolDone == false)
    	{
    		Thread.sleep(500);
    	}
        waitForObject();
        m_perf.perfStart();
        // On interrupt with nothing queued processTask is skipped, which ends the loop on the next
        // check.
        if(isInterrupted() && !isNextObjectToProcess()) {
          counter = null;
        } else {
          counter = processTask();
        }
      }
      catch(InterruptedException ie) {
        debug("object process stopped", Log.DEBUG_METHOD, this);
        this.isInterrupt = true;
        Thread.currentThread().interrupt();
        counter = null;
      }
      catch(Exception e) {
        debug("process task error : " + e, Log.EXCEPTION, this);
        counter = null;
      }
      finally{
        m_perf.perfEnd();
        // A non-null result is cast to DbInsertionCounter, so processTask must return either null
        // or that type.
        if(counter != null) {
          DbInsertionCounter dbCounter = (DbInsertionCounter) counter;
          debug("Insertion of " + dbCounter.getEffectifInsertionCounter() + 
              " transactions, " + dbCounter.getDoublonInsertionCounter() + 
              " doublons, " + dbCounter.getRedondantInsertionCounter() + 
              " redondants took " + m_perf.getDurationS() + " s", Log.DEBUG, this);
        }
      }
    }//end of while
    debug("process task end spool ", Log.DEBUG, this);
  }//end of run

  /**
   * Count objects to process.
   *
   * @return the number of object to process
   */
  public int countObjectsToProcess()
  {
    // Read without the vector's monitor; the value may be stale by the time it is used.
    return m_ObjectProcess_sync.size();
  }

  /**
   * Gets the host context for select.
   * 
   */
  protected HostContext getHostContextForSelect()
  {
	  return ((FinancialServer)getService()).getContextForSelect();
  }

}
