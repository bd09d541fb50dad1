/*
 * Queues batches of collects for one device and inserts them on this worker thread.
 * processCollectInsertion packs each batch into a three-slot job; processTask takes the oldest
 * job, skips blacklisted devices and inserts every collect in its own database transaction.
 * Collects whose insert fails are spooled together under a CollectSpooledKey. Once the task is
 * interrupted, pending jobs are spooled instead of inserted, and the thread interrupts itself when
 * the queue is empty.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.PkfRemoteService;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DbInsertionCounter;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * The Class TaskInsertCollect.
 */
public class TaskInsertCollect extends CollectServiceTask<Object[]>
{
  /**
   * Instantiates a new task insert collect.
   *
   * @param service the service
   * @param attributeMng the attribute mng
   */
  public TaskInsertCollect(final PkfRemoteService service, final IAttributeManager attributeMng) {
    super("TaskInsertCollect", service, attributeMng);
  }

  /**
   * Process collect insertion.
   *
   * @param collectToInsert the collect to insert
   * @param de the device
   * @param currency the currency
   * @throws FailedRequestException the failed request exception
   */
  public void processCollectInsertion(final Collection<Collect> collectToInsert, final Device de, final PKFCurrency currency) throws FailedRequestException{
    // Slot order (0 collects, 1 device, 2 currency) must match the casts in processTask, which
    // reads slot 0 as an ArrayList, so the collection passed must be one.
    Object[] job = new Object[3];
    job[0] = collectToInsert;
    job[1] = de;
    job[2] = currency;
    addObjectToProcess(job);
  }

  /**
   * Process a collect.
   *
   * @param collects the collect list
   * @param de the device
   * @param currency the currency
   * @return a <code>DbInsertionCounter</code> object that implies a commit on database
   */
  private Object processCollect(final Collection<Collect> collects, final Device de, final PKFCurrency currency)
  {
    // Collects whose transaction threw; they are spooled in one item after the loop.
    ArrayList<Collect> failedCollection = new ArrayList<Collect>();
    int commonId = -1;
    Transaction trs = null;
    DbInsertionCounter counterCollect = new DbInsertionCounter();
    
    for (Collect cc:collects)
    {
      cc.setDevice(de);

      getBillionaireCollectDetector().detectBadData(de,cc);
      // A collect the detector reports as existing is skipped before the try, so no transaction is
      // opened and the finally block does not count it.
      if(getBillionaireCollectDetector().collectAlreadyExists(cc,getHostContextForSelect(),counterCollect)) continue;

      //creation d'une transaction par collect par objet storable
      try {
	    	// One transaction per collect, so a failure rolls back only that collect and the rest
	    	// of the batch still commits.
	    	trs = DBStorable.getTransaction(getService());
			trs.initTransaction();
			commonId = CumulAndDeltaSynchronisation.getCommonIdForInsertion(getHostContextForSelect());
			cc.setCommonId(commonId);
			try {
				cc.getStorableObject().insert(cc, trs,getService());
				// The internal event is created inside the same try, so its failure also rolls
				// back this collect's insert.
				insertInternalEvent(cc,de);
			} catch (Exception e) {
				debug("Unable to insert cumulated collect received!!", Log.EXCEPTION, this);
				debug(cc.toString(), Log.EXCEPTION, this);
				
				// Rethrown so the outer catch performs the rollback and records the failure.
				throw e;
			}
			trs.commit();
		}
		catch (final Exception e)
		{
			debug(e,Log.EXCEPTION,this);
			debug("Perform rollback....", Log.DEBUG, this);
			try {
				// Status reset and the collect queued for spooling before the rollback, so it is
				// spooled even if the rollback itself throws.
				cc.setStatus(0);
				failedCollection.add(cc);
				if (trs != null) {
					trs.rollback();
				}
		        debug("Rollback done.", Log.DEBUG, this);
			} catch (final SQLException e2) {
				debug("Exception catch on transaction rollback!! SqlState: "+e2.getSQLState()+" VendorErroCode: "+e2.getErrorCode(), Log.EXCEPTION, this);
				debug(e2,Log.EXCEPTION,this);
			}
		}
		finally {
			// Runs for every attempted collect, failed or not: for 3 collects with 1 already
			// existing and 1 failing, the effectif counter ends at 2. Clearing trs keeps a later
			// failure from rolling back this closed transaction.
			DBStorable.closeTransaction(trs,getService());
			counterCollect.incrementEffectif();
			trs = null;
		}
    }

	  
    if(failedCollection.size()!=0)
    {
    	this.spoolCollects(de, currency, failedCollection);
    }

    
    FinancialServer service = (FinancialServer)getService();
    // The last collect date moves only when at least one collect was attempted.
    if ((service.getMBean()!=null)&&(counterCollect!=null)&&(counterCollect.getEffectifInsertionCounter()>0))
    	((FinancialServerMgt)service.getMBean()).setLastCollectDate(new Date());
    return counterCollect;
  }

  /**
   * Protected so a subclass can replace how the internal event is raised.
   */
  protected void insertInternalEvent(Collect cc, Device de ) throws Exception {
		InternalCollectionEvent.getInstance().createInternalEvent(cc,de.getUniqueDeviceId().intValue());
  }
  /**
   * Spool the collects when error occurs.
   *
   * @param de the device
   * @param currency the currency
   * @param failedCollection the failed collection
   */
  private void spoolCollects(final Device de, final PKFCurrency currency, final ArrayList<Collect> failedCollection) {
  	// The three-argument constructor leaves the reset date null.
  	SpooledCollectItem item = new SpooledCollectItem(failedCollection, de, currency);
		getSpooler().spool(item, new CollectSpooledKey());
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Services.financial.ServiceTask#getNextObjecttoProcess()
   */
  protected Collection<Object[]> getNextObjecttoProcess() {
	// Returns exactly one job, the oldest; the queue must be non-empty, since Vector.remove(0)
	// throws otherwise.
	Collection<Object[]> result = new ArrayList<Object[]>();
    synchronized(getObjectProcess_sync())
    {
    	result.add(getObjectProcess_sync().remove(0));
    }
    return result;
  }
  /*
   * 
   * (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Services.financial.ServiceTask#processTask()
   */
  @SuppressWarnings("unchecked")
	protected Object processTask()
  {
	Collection<Object[]> tmp = getNextObjecttoProcess();
    if(!tmp.isEmpty() == true)
    {
    	Object[] array = tmp.iterator().next();
    	ArrayList<Collect> collects = (ArrayList<Collect>)array[0];
    	final Device de = (Device)array[1];
    	final PKFCurrency currency = (PKFCurrency)array[2];
		// Checks both the thread's interrupt status and the isInterrupt field, which setInterrupt
		// or the wait handling may set.
		if((isInterrupted() == false) && (this.isInterrupt == false)) {
			try {
				/* Test blacklisted */
				if (getAttributeMng().isBlacklisted(de)) {
					debug("Warning : This element device " + de + " is blacklisted - can't insert collect",
							Log.WARNING, this);
					return null;
				}
				
				return processCollect(collects,de,currency);
			} catch(final Exception e) {
				debug("Exception raised during collect processing", Log.EXCEPTION, this);
				debug(e, Log.EXCEPTION, this);
			} catch(final Throwable t) {
				// Errors are logged line by line from the stack trace, then the method falls
				// through to return null.
				debug("Exception raised during collect processing", Log.EXCEPTION, this);
				debug(t.getMessage(), Log.EXCEPTION, this);
				StackTraceElement[] stackTrace = t.getStackTrace();
				for(int i=0; i<stackTrace.length; i++) {
					debug(stackTrace[i].toString(), Log.EXCEPTION, this);
				}
			}
		}  else { //service interrupted: spool the pending collects
			debug("TaskInsertCollect Interrupted (Financial service Stopped) : Collect spooled for Device: " + de, Log.DEBUG_METHOD, this);
			// On shutdown the job is spooled rather than inserted, so its collects are kept for
			// later.
			spoolCollects(de, currency, collects);
			//there is no more to spool stop thread
			if(getObjectProcess_sync().size()== 0) {
				Thread.currentThread().interrupt();
			}
		}
    }
    return null;
  }
}
