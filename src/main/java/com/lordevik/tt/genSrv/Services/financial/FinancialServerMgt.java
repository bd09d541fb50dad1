package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.StandardServiceMgt;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionGroup;
import com.lordevik.tt.genSrv.management.mainMonitor.GenericCounter;

import java.util.Collection;
import java.util.Date;

import javax.management.NotCompliantMBeanException;

/**
 * Management class for financial server
 * 
 * 
 */
public class FinancialServerMgt extends StandardServiceMgt implements FinancialServerMBean  {


	/** Nb of files received from TB. */
	private GenericCounter m_nbFileReceived;

	/** Nb of files resend from line. */
	private GenericCounter m_nbFileResend;

	/** Nb of redondants files from line. */
	private GenericCounter m_nbFileRedondant;
	
	/** Nb of doublons files from line. */
	private GenericCounter m_nbFileDoublons;
	
	/** Nb of AskForAcknowledgment files from line. */
	private GenericCounter m_nbTBAskForFileAck;

	/** Nb of transactions received from line. */
	private GenericCounter m_nbTransactionsProcessed;

	/** Nb of transactions inserted into DB. */
	private GenericCounter m_nbTransactionsInserted;

	/** Nb of transactions doublons */
	private GenericCounter m_nbTransactionsDoublons;
	
	/** Nb of ignored transactions redondants */
	private GenericCounter m_nbTransactionsRedondant;

	/** Nb of facades processed from line. */
	private GenericCounter m_nbFacadeProcessed;

	/** Nb of facades inserted into DB. */
	private GenericCounter m_nbFacadeInserted;

	/** Nb of facade doublons */
	private GenericCounter m_nbFacadeDoublons;
	
	/** Nb of NSquare facades processed. */
	private GenericCounter m_nbFacadeNsProcessed;
	
	/** Nb of Woosh facades processed. */
	private GenericCounter m_nbFacadeWsProcessed;
	
	/** Nb of facades processed from other devices. */
	private GenericCounter m_nbFacadeOthersProcessed;

	/** Nb of facade files received. */
	private GenericCounter m_nbFileFacadeReceived;

	/** Nb of transactions lost from neops. */
	private GenericCounter m_nbMissingNeopsTransactions;

	/** Nb of transactions lost from nsquare. */
	private GenericCounter m_nbMissingNsquareTransactions;

	/** date of last transaction received. */
	private Date m_lastTransactionDate;

	/** date of last Tbased transaction received. */
	private Date m_lastTBTransactionDate;

	/** date of last not Tbased transaction received. */
	private Date m_lastNonTBTransactionDate;

	/** date of last collect performed. */
	private Date m_lastCollectDate;

	/** The calculation time for a given collect. */
	private long m_collectCalculTime;

	/** The financial server. */
	private FinancialServer m_financialServer;

	/** Nb of TBased files in queue. */
	private int m_nbTBasedFileInQueue = 0;

	/** Nb of transaction groups in queue. */
	private int m_nbTransactionGroupInQueue = 0;

	/**
	 * Nb of Tbased file received but financial server not running.
	 */
	private GenericCounter m_nbLostFinancialTbased;

	/**
	 * Nb of Tbased file received all the other threads Tbased are down or not
	 * yet started.
	 */
	private GenericCounter m_nbBoucleInfiniTbased;

	/**
	 * Nb of Tbased file received but the last treatment is 5MN old.
	 */
	private GenericCounter m_nbWaitDB5MNTbased;

	/**
	 * Nb of Transaction truncate because exceed the max size of the product
	 * reference size.
	 */
	private GenericCounter m_nbTruncateTransaction;

	/** Lock for the counters update. */
	private Object m_lock;
	
	/** the saleInsertionDurationTime (transaction insert) */
	private long m_saleInsertionDuration = 0;


	/**
	 * Constructor.
	 *
	 * @param p_financialServer financial Server
	 * @throws NotCompliantMBeanException  if the specified MBean object is not compliant
	 */
	public FinancialServerMgt(RemoteService p_financialServer) throws  NotCompliantMBeanException {
		// The MBean interface given here decides which getters and operations are exposed to
		// management clients; the superclass constructor throws NotCompliantMBeanException if this
		// class does not fit that interface.
		super(p_financialServer, FinancialServerMBean.class);

		// Init basic counters
		m_nbLostFinancialTbased = new GenericCounter();
		m_nbBoucleInfiniTbased = new GenericCounter();
		m_nbWaitDB5MNTbased = new GenericCounter();
		m_nbTruncateTransaction = new GenericCounter();
		m_nbTransactionsInserted = new GenericCounter();
		m_nbTransactionsProcessed = new GenericCounter();
		m_nbFileReceived = new GenericCounter();
		m_nbFileResend = new GenericCounter();
		m_nbFileRedondant = new GenericCounter();
		m_nbFileDoublons = new GenericCounter();
		m_nbTBAskForFileAck = new GenericCounter();
		m_nbTransactionsDoublons = new GenericCounter();
		m_nbTransactionsRedondant = new GenericCounter();
		m_nbFacadeInserted = new GenericCounter();
		m_nbFileFacadeReceived = new GenericCounter();
		m_nbFacadeProcessed = new GenericCounter();
		m_nbFacadeDoublons = new GenericCounter();
		
		m_nbMissingNeopsTransactions = new GenericCounter();
		m_nbMissingNsquareTransactions = new GenericCounter();
		
		m_nbFacadeNsProcessed = new GenericCounter();
		m_nbFacadeWsProcessed = new GenericCounter();
		m_nbFacadeOthersProcessed = new GenericCounter();

		// The lock is created in the constructor and never replaced; every getter and setter
		// synchronizes on this one object, so reads and updates of the different counters are
		// serialized against each other.
		m_lock = new Object();
		// The cast requires the service passed in to be a FinancialServer; any other RemoteService
		// fails here with a ClassCastException, after the superclass constructor has already run.
		m_financialServer = (FinancialServer) p_financialServer;
	}



	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getLastTransactionDate()
	 */
	@Override
	public Date getLastTransactionDate() {
		Date r_date = null;
		// The read is done under the same lock as the setter, so a caller sees the latest date
		// stored by another thread. The Date object itself is returned as stored, and it is null
		// until the first set.
		synchronized (m_lock) {
			r_date = m_lastTransactionDate;
		}
		return r_date;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getLastTBTransactionDate()
	 */
	@Override
	public Date getLastTBTransactionDate() {

		Date r_date = null;
		synchronized (m_lock) {
			r_date = m_lastTBTransactionDate;
		}
		return r_date;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getLastNonTBTransactionDate()
	 */
	@Override
	public Date getLastNonTBTransactionDate() {
		Date r_date = null;
		synchronized (m_lock) {
			r_date = m_lastNonTBTransactionDate;
		}
		return r_date;
	}

	/**
	 * Sets the last transaction date.
	 *
	 * @param p_newDate the last transaction date
	 */
	public void setLastTransactionDate(Date p_newDate) {
		// Only the reference is stored; a caller that changes the Date afterwards also changes the
		// value reported here.
		synchronized (m_lock) {
			m_lastTransactionDate = p_newDate;
		}
	}

	/**
	 * Sets the last TB transaction date.
	 *
	 * @param p_newDate the last TB transaction date
	 */
	public void setLastTBTransactionDate(Date p_newDate) {
		synchronized (m_lock) {
			m_lastTBTransactionDate = p_newDate;
		}
	}

	/**
	 * Sets the last non TBbased transaction date.
	 *
	 * @param p_newDate the last transaction date
	 */
	public void setLastNonTBTransactionDate(Date p_newDate) {
		synchronized (m_lock) {
			m_lastNonTBTransactionDate = p_newDate;
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getLastCollectDate()
	 */
	@Override
	public Date getLastCollectDate() {
		// The value is null until setLastCollectDate is first called.
		Date r_date = null;
		synchronized (m_lock) {
			r_date = m_lastCollectDate;
		}
		return r_date;
	}

	/**
	 * Sets the last collect date.
	 *
	 * @param p_newDate the last collect date
	 */
	public void setLastCollectDate(Date p_newDate) {
		synchronized (m_lock) {
			m_lastCollectDate = p_newDate;
		}
	}

	/**
	 * add a inserted facade.
	 */
	public void addNbFacadeInserted() {
		synchronized (m_lock) {
			// Each call adds exactly one inserted facade, unlike the methods that take a count.
			m_nbFacadeInserted.updateCumulatedValue(1);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCumulatedNbFacadeInserted()
	 */
	@Override
	public int getCumulatedNbFacadeInserted() {
		int value;
		synchronized (m_lock) {
			value = m_nbFacadeInserted.getCumulatedValue();
		}
		return value;
	}

	/**
	 * add a doublon facades.
	 */
	public void addNbFacadeDoublons(int nb) {
		// The amount is added exactly as given; the method does no check for zero or negative
		// values.
		synchronized (m_lock) {
			m_nbFacadeDoublons.updateCumulatedValue(nb);
		}
	}
	
	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCumulatedNbFacadeDoublons()
	 */
	@Override
	public int getCumulatedNbFacadeDoublons() {
		int value;
		synchronized (m_lock) {
			value = m_nbFacadeDoublons.getCumulatedValue();
		}
		return value;
	}

	/**
	 * add redondant transactions.
	 */
	public void addNbTransactionsRedondant(int nb) {
		synchronized (m_lock) {
			m_nbTransactionsRedondant.updateCumulatedValue(nb);
		}
	}
	
	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCumulatedNbTransactionsRedondant()
	 */
	@Override
	public int getCumulatedNbTransactionsRedondant() {
		int value;
		synchronized (m_lock) {
			value = m_nbTransactionsRedondant.getCumulatedValue();
		}
		return value;
	}


	
	/**
	 * add a processed facade.
	 */
	public void addNbFacadeProcessed(int nb) {
		synchronized (m_lock) {
			m_nbFacadeProcessed.updateCumulatedValue(nb);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCumulatedNbFacadeProcessed()
	 */
	@Override
	public int getCumulatedNbFacadeProcessed() {
		int value;
		synchronized (m_lock) {
			value = m_nbFacadeProcessed.getCumulatedValue();
		}
		return value;
	}

	
	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCumulatedNbFacadeProcessedByDevice()
	 */
	@Override
	public String[] getCumulatedNbFacadeProcessedByDevice() {
		
		// The array is built fresh on each call, so a caller can keep or change it without
		// touching the counters. The order is fixed: NSquare, then Woosh, then Others.
		String[] nbs=new String[3];
		synchronized (m_lock) {
			// The three values are read under one lock, so they come from the same moment; an
			// update between two reads cannot make them disagree.
			String nbNs="NSquare : "+m_nbFacadeNsProcessed.getCumulatedValue();
			String nbWs="Woosh : "+m_nbFacadeWsProcessed.getCumulatedValue();
			String nbOthers="Others : "+m_nbFacadeOthersProcessed.getCumulatedValue();
			
			nbs[0] = nbNs;
			nbs[1] = nbWs;
			nbs[2] = nbOthers;
		}
		return nbs;
	}
	/**
	 * add a file facade.
	 */
	public void addNbFileFacadeReceived() {
		synchronized (m_lock) {
			m_nbFileFacadeReceived.updateCumulatedValue(1);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCumulatedNbFileFacadeReceived()
	 */
	@Override
	public int getCumulatedNbFileFacadeReceived() {
		int value;
		synchronized (m_lock) {
			value = m_nbFileFacadeReceived.getCumulatedValue();
		}
		return value;
	}

	/**
	 * add a inserted transactions.
	 */
	public void addNbTransactionsInserted(int nb) {
		synchronized (m_lock) {
			m_nbTransactionsInserted.updateCumulatedValue(nb);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCumulatedNbTransactionsInserted()
	 */
	@Override
	public int getCumulatedNbTransactionsInserted() {
		int value;
		synchronized (m_lock) {
			value = m_nbTransactionsInserted.getCumulatedValue();
		}
		return value;
	}

	/**
	 * add a doublon transactions.
	 */
	public void addNbTransactionsDoublons(int p_nb) {
		synchronized (m_lock) {
			m_nbTransactionsDoublons.updateCumulatedValue(p_nb);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCumulatedNbTransactionsDoublons()
	 */
	@Override
	public int getCumulatedNbTransactionsDoublons() {
		int value;
		synchronized (m_lock) {
			value = m_nbTransactionsDoublons.getCumulatedValue();
		}
		return value;
	}

	/**
	 * add a processed transactions.
	 */
	public void addNbTransactionsProcessed(int nb) {
		synchronized (m_lock) {
			m_nbTransactionsProcessed.updateCumulatedValue(nb);
		}
	}

	/**
	 * add a processed transactions.
	 */
	public void addNbTransactionsProcessed(Collection<TransactionGroup> transactionsGroups) {
		synchronized (m_lock) {
			// All groups are added while the lock is held, so a reader never sees a total covering
			// only part of the collection. An empty collection leaves the counter unchanged; a
			// null collection or a group with null transactions throws before the remaining groups
			// are counted.
			for (TransactionGroup tg : transactionsGroups) {
				// The counter grows by the number of transactions in each group, not by one per
				// group: groups holding 3, 0 and 5 transactions add 8.
				m_nbTransactionsProcessed.updateCumulatedValue(tg.getTransactions().size());
			}
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCumulatedNbTransactionsProcessed()
	 */
	@Override
	public int getCumulatedNbTransactionsProcessed() {
		int value;
		synchronized (m_lock) {
			value = m_nbTransactionsProcessed.getCumulatedValue();
		}
		return value;
	}

	/**
	 * add a file received.
	 */
	public void addNbFileReceived() {
		synchronized (m_lock) {
			// Each call counts one received file; callers that handle several files must call it
			// once per file.
			m_nbFileReceived.updateCumulatedValue(1);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCumulatedNbFileReceived()
	 */
	@Override
	public int getCumulatedNbFileReceived() {
		int value;
		synchronized (m_lock) {
			value = m_nbFileReceived.getCumulatedValue();
		}
		return value;
	}

	/**
	 * add a resend file.
	 */
	public void addNbFileResend() {
		synchronized (m_lock) {
			m_nbFileResend.updateCumulatedValue(1);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCumulatedNbFileResend()
	 */
	@Override
	public int getCumulatedNbFileResend() {
		int value;
		synchronized (m_lock) {
			value = m_nbFileResend.getCumulatedValue();
		}
		return value;
	}

	/**
	 * add a redondant file.
	 */
	public void addNbFileRedondant() {
		synchronized (m_lock) {
			m_nbFileRedondant.updateCumulatedValue(1);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCumulatedNbFileRedondant()
	 */
	@Override
	public int getCumulatedNbFileRedondant() {
		int value;
		synchronized (m_lock) {
			value = m_nbFileRedondant.getCumulatedValue();
		}
		return value;
	}

	/**
	 * add a doublon file.
	 */
	public void addNbFileDoublons() {
		synchronized (m_lock) {
			m_nbFileDoublons.updateCumulatedValue(1);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCumulatedNbFileDoublons()
	 */
	@Override
	public int getCumulatedNbFileDoublons() {
		int value;
		synchronized (m_lock) {
			value = m_nbFileDoublons.getCumulatedValue();
		}
		return value;
	}

	/**
	 * add a AskForAcknowledgment from TB file.
	 */
	public void addNbTBAskForFileAck() {
		synchronized (m_lock) {
			m_nbTBAskForFileAck.updateCumulatedValue(1);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCumulatedNbTBAskForFileAck()
	 */
	@Override
	public int getCumulatedNbTBAskForFileAck() {
		int value;
		synchronized (m_lock) {
			value = m_nbTBAskForFileAck.getCumulatedValue();
		}
		return value;
	}

	/**
	 * add a Tbased transaction lost because the financial server is off.
	 */
	public void addNbLostFinancialTbased(int nb) {
		// Unlike the file-level counters, this one adds a caller-given amount, so one call can
		// record several lost items.
		synchronized (m_lock) {
			m_nbLostFinancialTbased.updateCumulatedValue(nb);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCumulatedNbLostFinancialTbased()
	 */
	@Override
	public int getCumulatedNbLostFinancialTbased() {
		int value;
		synchronized (m_lock) {
			value = m_nbLostFinancialTbased.getCumulatedValue();
		}
		return value;
	}


	/**
	 * add Tbased files received while the other Tbased threads are down or not yet started.
	 */
	public void addNbBoucleInfiniTbased(int nb) {
		synchronized (m_lock) {
			m_nbBoucleInfiniTbased.updateCumulatedValue(nb);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCumulatedNbBoucleInfiniTbased()
	 */
	@Override
	public int getCumulatedNbBoucleInfiniTbased() {
		int value;
		synchronized (m_lock) {
			value = m_nbBoucleInfiniTbased.getCumulatedValue();
		}
		return value;
	}

	/**
	 * add Tbased files received while the last treatment is 5MN old.
	 */
	public void addWaitDB5MNTbased(int nb) {
		synchronized (m_lock) {
			m_nbWaitDB5MNTbased.updateCumulatedValue(nb);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCumulatedWaitDB5MNTbased()
	 */
	@Override
	public int getCumulatedWaitDB5MNTbased() {
		int value;
		synchronized (m_lock) {
			value = m_nbWaitDB5MNTbased.getCumulatedValue();
		}
		return value;
	}

	/**
	 * Increase the number of truncate transaction.
	 * @param nb
	 */
	public void addNbTruncateTransaction(int nb) {
		synchronized (m_lock) {
			m_nbTruncateTransaction.updateCumulatedValue(nb);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCumulatedNbTruncateTransaction()
	 */
	@Override
	public int getCumulatedNbTruncateTransaction() {
		int value;
		synchronized (m_lock) {
			value = m_nbTruncateTransaction.getCumulatedValue();
		}
		return value;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#resetCounters()
	 */
	@Override
	public void resetCounters() {
		// Every counter is reset under one lock, so a reader never sees some counters reset and
		// others not. The dates, the queue sizes, the collect time and the sale insertion duration
		// are left as they are. A counter added to the class must also be added here, or it
		// survives a reset.
		synchronized (m_lock) {
			m_nbLostFinancialTbased.resetCounters();
			m_nbBoucleInfiniTbased.resetCounters();
			m_nbWaitDB5MNTbased.resetCounters();
			m_nbTruncateTransaction.resetCounters();
			m_nbTransactionsInserted.resetCounters();
			m_nbTransactionsProcessed.resetCounters();
			m_nbFileReceived.resetCounters();
			m_nbFileResend.resetCounters();
			m_nbFileRedondant.resetCounters();
			m_nbFileDoublons.resetCounters();
			m_nbTBAskForFileAck.resetCounters();
			m_nbTransactionsDoublons.resetCounters();
			m_nbTransactionsRedondant.resetCounters();
			m_nbFacadeInserted.resetCounters();
			m_nbFileFacadeReceived.resetCounters();
			m_nbFacadeProcessed.resetCounters();
			m_nbFacadeDoublons.resetCounters();
			m_nbMissingNeopsTransactions.resetCounters();
			m_nbMissingNsquareTransactions.resetCounters();
			m_nbFacadeNsProcessed.resetCounters();
			m_nbFacadeWsProcessed.resetCounters();
			m_nbFacadeOthersProcessed.resetCounters();
		}
	}


	/**
	 * Sets the number of TBased files in queue.
	 *
	 * @param nbTBasedFileInQueue the number of TBased files in queue
	 */
	public void setNbTBasedFileInQueue(int nbTBasedFileInQueue) {
		// The value replaces the previous one rather than adding to it, so whoever calls this must
		// pass the full current queue size.
		synchronized (m_lock) {
			m_nbTBasedFileInQueue = nbTBasedFileInQueue;
		}

	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getNbTBasedFileInQueue()
	 */
	@Override
	public int getNbTBasedFileInQueue() {
		int value;
		synchronized (m_lock) {
			value = m_nbTBasedFileInQueue;
		}
		return value;
	}

	/**
	 * Sets the number of transaction groups in queue.
	 *
	 * @param nbTransactionNonTBInQueue the number of transaction groups in queue
	 */
	public void setNbTransactionGroupInQueue(int nbTransactionNonTBInQueue) {
		// As with the TBased queue, this is an absolute size that replaces the earlier value; it
		// starts at zero and resetCounters does not clear it.
		synchronized (m_lock) {
			m_nbTransactionGroupInQueue = nbTransactionNonTBInQueue;
		}

	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getNbTransactionGroupInQueue()
	 */
	@Override
	public int getNbTransactionGroupInQueue() {
		int value;
		synchronized (m_lock) {
			value = m_nbTransactionGroupInQueue;
		}
		return value;
	}

	/**
	 * Sets the calculation time of a collect.
	 *
	 * @param collectCalculTime the calculation time
	 */
	public void setCollectCalculTime(long collectCalculTime) {
		// The collect time keeps the last value set; it is not part of resetCounters.
		synchronized (m_lock) {
			m_collectCalculTime = collectCalculTime;
		}

	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCollectCalculTime()
	 */
	@Override
	public long getCollectCalculTime() {
		long value;
		synchronized (m_lock) {
			value = m_collectCalculTime;
		}
		return value;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getSaleInsertionDuration()
	 */
	@Override
	public long getSaleInsertionDuration() {
		long value;
		synchronized (m_lock) {
			value = m_saleInsertionDuration;
		}
		return value;
	}

	/**
	 * Sets the sale insertion duration.
	 *
	 * @param duration the sale insertion duration
	 */
	public void setSaleInsertionDuration(long duration) {
		// The duration is replaced on each call, not accumulated, and resetCounters leaves it as
		// it is.
		synchronized (m_lock) {
			m_saleInsertionDuration = duration;
		}
	}

	/**
	 * add missing nsquare transactions.
	 */
	public void addNbNSquareTransactionsMissing(int nb) {
		synchronized (m_lock) {
			m_nbMissingNsquareTransactions.updateCumulatedValue(nb);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCumulatedNbMissingNsquareTransactions()
	 */
	@Override
	public int getCumulatedNbMissingNsquareTransactions() {
		int value;
		synchronized (m_lock) {
			value = m_nbMissingNsquareTransactions.getCumulatedValue();
		}
		return value;
	}

	/**
	 * add missing neops transactions.
	 */
	public void addNbNeopsTransactionsMissing(int nb) {
		synchronized (m_lock) {
			m_nbMissingNeopsTransactions.updateCumulatedValue(nb);
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#getCumulatedNbMissingNeopsTransactions()
	 */
	@Override
	public int getCumulatedNbMissingNeopsTransactions() {
		int value;
		synchronized (m_lock) {
			value = m_nbMissingNeopsTransactions.getCumulatedValue();
		}
		return value;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see FinancialServerMBean#logFinancialDbPoolUsage()
	 */
	@Override
	public void logFinancialDbPoolUsage() {
		// Reads no counters and takes no lock; it only asks the server's two connection pools to
		// log their usage, each under its own label so the main pool and the select pool can be
		// told apart in the log.
		m_financialServer.getDb().logPoolUsage("DB pool financial main");
		m_financialServer.getDbForRequest().logPoolUsage("DB pool financial for select");
	}



	/**
	 * Adds the given number of NSquare facades to the per-device count shown by
	 * getCumulatedNbFacadeProcessedByDevice; it does not change the overall processed-facade
	 * counter.
	 */
	public void addNbFacadeNsProcessed(int size) {
		synchronized (m_lock) {
			m_nbFacadeNsProcessed.updateCumulatedValue(size);
		}
		
	}



	/**
	 * Adds the given number of Woosh facades to the per-device count; the overall processed-facade
	 * counter is not updated here.
	 */
	public void addNbFacadeWsProcessed(int size) {
		synchronized (m_lock) {
			m_nbFacadeWsProcessed.updateCumulatedValue(size);
		}
		
	}



	/**
	 * Adds facades from any other device to the per-device count; the overall processed-facade
	 * counter is not updated here.
	 */
	public void addNbFacadeOthersProcessed(int size) {
		synchronized (m_lock) {
			m_nbFacadeOthersProcessed.updateCumulatedValue(size);
		}
		
	}


}
