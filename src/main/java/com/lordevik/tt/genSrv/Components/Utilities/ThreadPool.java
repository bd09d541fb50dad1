package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Debug.DebugMasks;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEvent;
import com.lordevik.tt.genSrv.Components.LogEvent.LogEventFactory;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Manage a pool of threads arranged in a thread group.
 * 
 */
public class ThreadPool extends ThreadGroup {
	private ThreadPool m_pool;
	private Vector<PoolMember> m_members;
	private String m_strPoolName;
	/**
	 * Index of the member last picked by round robin; -1 so the first pick lands on index 0.
	 */
	private int m_lastUsed = -1;
	/**
	 * Exclusive upper member index of each partition, ascending; partition i covers
	 * [m_partitions[i-1], m_partitions[i]) and partition 0 starts at 0. Null until partition() is
	 * called.
	 */
	private int[] m_partitions;
	private Object m_lock = new Object();
	private DebugDispatcher m_debugDispatcher;

	/**
	 * Constructor.
	 * 
	 * @param iNbThreads
	 *            Nb of threads to create.
	 * @param strName
	 *            Base name for the threads.
	 * @param isDaemon
	 *            Tell if threads are daemon threads.
	 */
	public ThreadPool(int iNbThreads, String strName, boolean isDaemon) {
		super(strName);
		
		m_strPoolName=strName;
		setDaemon(isDaemon);
		
		// Kept so the inner PoolMember class can pass this group as the parent of every worker
		// thread.
		m_pool = this;
		// The capacity, not the size, carries the thread count: makeThreads() loops up to
		// capacity(), so the vector must be created with iNbThreads.
		m_members = new Vector<PoolMember>(iNbThreads);
		makeThreads();
		
		debug("[ThreadPool] init iNbThreads "+iNbThreads+" strName "+strName+" isDaemon "+isDaemon+" m_pool.getName() "+m_pool.getName());
	}

	/**
	 * Debug dispatcher.
	 * 
	 * @param dispatcher
	 *            Debug dispatcher to use.
	 */
	public void bindDebug(DebugDispatcher dispatcher) {
		m_debugDispatcher = dispatcher;
	}

	/**
	 * create the threads
	 */
	private void makeThreads() {
		// Runs up to capacity() because the vector starts empty; after shutdown() empties it,
		// start() calls this again to rebuild the same number of members.
		for (int i = 0; i < m_members.capacity(); ++i) {
			m_members.addElement(new PoolMember(i));
		}
	}

	/**
	 * Partition the threads of the pool into partitions. Partition weights can
	 * be any positive numbers. Their sum is computed and mapped to the number
	 * of threads. The actual threads of a partition are defined as a continuous
	 * range of threads based on the summed weight of all partitions.
	 * 
	 * @param partitionWeights
	 *            The desired weights of the partitions to compute.
	 */
	public void partition(int[] partitionWeights) {
		int nbPartitions = partitionWeights.length;
		// Each partition needs at least one thread slot, so there may not be more weights than
		// members.
		if (nbPartitions > m_members.size()) {
			throw new IllegalArgumentException("too many partitions");
		}
		m_partitions = new int[nbPartitions];
		int total = 0;
		int cur = 0;
		int i;
		// A zero total makes the division below throw ArithmeticException, for example when every
		// weight is 0.
		for (i = 0; i < nbPartitions; i++) {
			total += partitionWeights[i];
		}
		for (i = 0; i < nbPartitions; i++) {
			cur += partitionWeights[i];
			// Cumulative weight scaled to the member count and rounded down, so the last bound is
			// always size(). Example: weights {1,3} on 8 threads give bounds {2,8}, so partition 0
			// gets threads 0-1 and partition 1 gets threads 2-7.
			m_partitions[i] = cur * m_members.size() / total;
		}
	}

	/**
	 * Check if the pool is partitionned.
	 * 
	 * @return <code>true</code> if the pool is currently partitionned.
	 */
	public boolean isParitionned() {
		return m_partitions != null;
	}

	/**
	 * Start the threads.
	 */
	public void start() {
		// A destroyed ThreadGroup cannot host new threads, so creating members here would fail.
		if (isDestroyed()) {
			throw new IllegalStateException("Thread group destroyed");
		}
		// True only after shutdown(); the old Thread objects have already been started, so fresh
		// members are needed.
		if (m_members.isEmpty()) {
			makeThreads();
		}
		for (Iterator<PoolMember> it = m_members.iterator(); it.hasNext();) {
			PoolMember m = it.next();
			m.start();
		}
		debug("[ThreadPool] start m_members " + m_members.toString());
	}

	/**
	 * Stop the threads by requesting each worker thread to stop and
	 * interrupting it, then remove them from the pool.
	 */
	public void shutdown() {
		debug("[ThreadPool] shutdown m_members " + m_members.toString());
		for (Iterator<PoolMember> it = m_members.iterator(); it.hasNext();) {
			PoolMember m = it.next();
			m.stop();
		}
		// Members are dropped right after the stop request and are not joined, so their threads
		// may still be finishing a job.
		m_members.removeAllElements();
	}

	/**
	 * Submit a job or request to be processed by any thread not partitionned.
	 * (see {@link #partition(int[])})
	 * 
	 * @param job
	 *            The job to execute.
	 * @return The thread that was selected to execute the job.
	 */
	public PoolMember submitAsync(Job job) {
		return submitAsync(job, -1);
	}

	/**
	 * Submit a job or request to be processed by any thread belonging to the
	 * given partition.
	 * 
	 * @param job
	 *            The job to execute.
	 * @param partition
	 *            The partition to that the job should be subbmitted to.
	 * @return The thread that was selected to execute the job.
	 */
	public PoolMember submitAsync(Job job, int partition) {
		PoolMember m;
		// Choosing a member and queuing the job happen under one lock, so the load preallocated
		// for this job is consumed by its SyncJob before another caller picks.
		synchronized (m_lock) {
			m = assignThread(job, partition);
			m.submitAsync(job);
		}
		return m;
	}

	/**
	 * Submit a job to be processed by the given thread.
	 * 
	 * @throws IllegalArgumentException
	 *             if the pool member does now belong to the pool.
	 * @param job
	 *            Job to execute.
	 * @param thread
	 *            Thread on which to execute the job.
	 */
	public void submitAsync(Job job, PoolMember thread) {
		// Membership is tested with PoolMember equality, so a member kept from before shutdown()
		// is rejected.
		if (!m_members.contains(thread)) {
			throw new IllegalArgumentException(
					"Not member of thread pool " + thread);
		}
		thread.submitAsync(job);
	}

	/**
	 * Submit a job or request to be processed by any thread not partitionned.
	 * (see {@link #partition(int[])}) This method blocks until the job
	 * completes.
	 * 
	 * @param job
	 *            The job to execute.
	 * @return The thread that was selected to execute the job.
	 */
	public PoolMember submitSync(Job job) {
		return submitSync(job, -1);
	}

	/**
	 * Submit a job or request to be processed by any thread belonging to the
	 * given partition. This method blocks until the job completes.
	 * 
	 * @param job
	 *            The job to execute.
	 * @param partition
	 *            The partition to that the job should be subbmitted to.
	 * @return The thread that was selected to execute the job.
	 */
	public PoolMember submitSync(Job job, int partition) {
		// Unlike the async variant, there is no m_lock here: another caller's pick can run between
		// this assignment and the enqueue. This must stay outside the lock because the call blocks
		// until the job completes.
		PoolMember m = assignThread(job, partition);
		m.submitSync(job);
		return m;
	}

	/**
	 * Submit a job to be processed by the given thread. This method blocks
	 * until the job completes.
	 * 
	 * @throws IllegalArgumentException
	 *             if the pool member does now belong to the pool.
	 * @param job
	 *            The job to execute.
	 * @param thread
	 *            The thread that was selected to execute the job.
	 */
	public void submitSync(Job job, PoolMember thread) {
		if (!m_members.contains(thread)) {
			throw new IllegalArgumentException(
					"Not member of thread pool " + thread);
		}
		thread.submitSync(job);
	}

	/**
	 * Picks a member inside the range given by partition; -1 means the whole pool. Throws when a
	 * partition is requested on an unpartitioned pool or the index is out of range. Reserves the
	 * job's weight on the chosen member.
	 */
	private PoolMember assignThread(Job job, int partition) {
		PoolMember best = null;
		int maxIdx;
		int minIdx;
		int iMinLoad = Integer.MAX_VALUE;
		
		debug("[ThreadPool] assign thread for job "+job.toString()+" partition "+partition);
		
		minIdx = 0;
		maxIdx = m_members.size();
		// This check must come before the m_partitions reads below, which would otherwise throw
		// NullPointerException.
		if (m_partitions == null && partition >= 0) {
			debug("[ThreadPool] assign thread Exception Thread pool not partitionned ");
			throw new IllegalStateException("Thread pool not partitionned");
		}
		if (partition == 0) {
			maxIdx = m_partitions[0];
			debug("[ThreadPool] assign thread maxIdx = m_partitions[0] "+m_partitions[0]);
		}
		if (partition > 0 && partition < m_partitions.length) {
			minIdx = m_partitions[partition - 1];
			maxIdx = m_partitions[partition];
			debug("[ThreadPool] assign thread maxIdx "+" "+maxIdx+" minIdx "+minIdx);
		}
		if (partition > 0 && partition >= m_partitions.length) {
			debug("[ThreadPool] assign thread Exception Illegal partition ");
			throw new IllegalArgumentException(
					"Illegal partition " + partition);
		}
		synchronized (m_lock) {
			// The least-loaded scan runs only when the upper bound is exactly 2; every other range
			// size uses round robin.
			if (maxIdx == 2) {
				// pick the least loaded thread of the range
				PoolMember m;
				for (int i = minIdx; i < maxIdx; ++i) {
					m = m_members.get(i);
					if (m.getLoad() < iMinLoad) {
						iMinLoad = m.getLoad();
						best = m;
					}
				}
				// maybe a not started ThreadPool
				// where no thread is available
				if (best == null) {
					throw new IllegalStateException(
							"No thread available (perhaps ThreadPool has been shutdown)");
				}
			} else {
				// round robin
				if (m_lastUsed + 1 >= maxIdx || m_lastUsed + 1 < minIdx) {
					m_lastUsed = minIdx;
				} else {
					m_lastUsed++;
				}

				best = m_members.get(m_lastUsed);
			}
			// Reserves the weight until SyncJob moves it into _iLoad, so a back-to-back pick sees
			// this member as busier.
			best.preallocateLoad(job);
			debug("[ThreadPool] assign thread "+best._iIndex+" m_lastUsed is now ="+m_lastUsed+" on partition "+partition+" strName "+best._thread.getName());
		}

		return best;
	}

	/**
	 * Get the current length of the job queue of the thread pool. This includes
	 * all jobs pending for any thread of the pool.
	 * 
	 * @return the current length of the job queue of the thread pool.
	 */
	public int getQueueLength() {
		return getQueueLength(-1);
	}

	/**
	 * Get the current length of the job queue of the thread pool. This only
	 * includes the jobs pending for the partition-relative treads.
	 * 
	 * @param partition
	 *            The parition relative to which the queue length should be
	 *            computed.
	 * @return the current length of the job queue of the thread pool.
	 */
	public int getQueueLength(int partition) {
		int len = 0;
		int maxIdx;
		int minIdx;

		minIdx = 0;
		maxIdx = m_members.size();
		// Same range rules as assignThread; -1 sums the queues of every member.
		if (m_partitions == null && partition >= 0) {
			throw new IllegalStateException("Thread pool not partitionned");
		}
		if (partition == 0) {
			maxIdx = m_partitions[0];
		}
		if (partition > 0 && partition < m_partitions.length) {
			minIdx = m_partitions[partition - 1];
			maxIdx = m_partitions[partition];
		}
		if (partition > 0 && partition >= m_partitions.length) {
			throw new IllegalArgumentException(
					"Illegal partition " + partition);
		}
		synchronized (m_lock) {
			for (int i = minIdx; i < maxIdx; ++i) {
				PoolMember m = m_members.get(i);
				len += m.getQueueLength();
			}
		}
		return len;
	}

	/**
	 * Pool member, i.e. thread
	 */
	public class PoolMember implements Runnable {

		/**
		 * Wraps every queued job. The weight moves into _iLoad on enqueue and leaves it when the
		 * run ends, so getLoad() tracks the outstanding work.
		 */
		class SyncJob implements Job {
			private Job _sj_job;
			private int _sj_jobWeight;
			private boolean _sj_isDone = false;

			SyncJob(Job job) {
				_sj_job = job;
				
				// Retrieve weight of this job
				_sj_jobWeight = job.getWeight();
				// Weights of 0 or less are logged and counted as 1, so load never moves by zero or
				// goes backwards.
				if (_sj_jobWeight <= 0) {
					warningWeight(_sj_job);
					_sj_jobWeight = 1;
				}
				_iLoad += _sj_jobWeight;
				// Clears the reservation made by preallocateLoad; this relies on the job being
				// enqueued right after it was assigned.
				_iPreLoad = 0;
			}

			public int getWeight() {
				return _sj_jobWeight;
			}

			/**
			 * Synchronized on the SyncJob so that setting _sj_isDone and notify() pair with
			 * waitDone(); the finally block releases the waiter even when the job throws.
			 */
			synchronized public void run(int iIndex) {
				try {
					_sj_job.run(iIndex);
				} finally {
					_sj_isDone = true;
					_iLoad -= _sj_jobWeight;
					notify();
				}
			}

			synchronized void waitDone() {
				// An interrupt retries the wait and is not propagated; a normal wakeup leaves
				// through the break, because only this job's run() notifies the monitor.
				while (!_sj_isDone) {
					try {
						wait();
					} catch (InterruptedException ex) {
						continue;
					}
					break;
				}
			}

			public String toString() {
				return _sj_job.toString();
			}
		}

		private int _iIndex;
		private LinkedList<SyncJob> _jobs = new LinkedList<SyncJob>();
		private int _iLoad = 0;
		private int _iPreLoad = 0;
		private Thread _thread;
		/**
		 * Written by the stopping thread and read by the worker without volatile; the interrupt in
		 * stop() is what ends the wait.
		 */
		private boolean _flgStopRequested = false;

		PoolMember(int iIndex) {
			_iIndex = iIndex;

			// Create the thread
			_thread = new Thread(m_pool, this, m_strPoolName + "-"
					+ _iIndex);
			_thread.setDaemon(m_pool.isDaemon());
			
			debug("[PoolMember] init " + _iIndex+" m_strPoolName : "+m_strPoolName+" m_pool.getName() "+m_pool.getName()+" = m_pool.getParent.getName "+m_pool.getParent().getName());
		}

		void start() {
			debug("[PoolMember] start " + _iIndex+" m_strPoolName : "+m_strPoolName+" m_pool.getName() "+m_pool.getName()+" = m_pool.getParent.getName "+m_pool.getParent().getName());
			_thread.start();	
		}

		void stop() {
			_flgStopRequested = true;
			// Wake the thread up if it is waiting for a job
			_thread.interrupt();
			debug("[PoolMember] stop " + _iIndex+" m_strPoolName : "+m_strPoolName+" m_pool.getName() "+m_pool.getName()+" = m_pool.getParent.getName "+m_pool.getParent().getName());
		}

		int getLoad() {
			return _iLoad + _iPreLoad;
		}

		void preallocateLoad(Job job) {
			// Overwrites rather than adds, so only the most recent reservation on a member is
			// counted.
			_iPreLoad = job.getWeight();
			if (_iPreLoad <= 0) {
				_iPreLoad = 1;
			}
		}

		void submitAsync(Job job) {
			addJob(job);
			debug("[PoolMember] submitAsync " + _iIndex+" m_strPoolName : "+m_strPoolName+" m_pool.getName() "+m_pool.getName()+" = m_pool.getParent.getName "+m_pool.getParent().getName());
		}

		void submitSync(Job job) {
			SyncJob syncJob = addJob(job);
			debug("[PoolMember]  submitSync waiting for job completion");
			syncJob.waitDone();
			debug("[PoolMember]  submitSync done " + _iIndex+" m_strPoolName : "+m_strPoolName+" m_pool.getName() "+m_pool.getName()+" = m_pool.getParent.getName "+m_pool.getParent().getName());
		}

		private SyncJob addJob(Job job) {
			SyncJob syncJob;
			synchronized (_jobs) {
				debug("[JOB_ACTION][SESSION]  adding job on pool member "+ _iIndex+" m_strPoolName "+m_strPoolName+" class="+job.getClass().getName()+" m_pool.getName() "+m_pool.getName()+" = m_pool.getParent.getName "+m_pool.getParent().getName());
				syncJob = new SyncJob(job);
				_jobs.add(syncJob);
				debug("[JOB_ACTION]  _jobs.size() "+_jobs.size()+" m_strPoolName "+m_strPoolName+" class="+job.getClass().getName()+" m_pool.getName() "+m_pool.getName()+" = m_pool.getParent.getName "+m_pool.getParent().getName());
				// A size of 1 means the queue was empty just before this add, which is the only
				// time the worker can be waiting; a single notify is enough because only one
				// thread waits on _jobs.
				if (_jobs.size() == 1) {
					// it means that the worker thread is waiting because
					// of an empty queue of jobs, so notify
					_jobs.notify();
				}
			}
			return syncJob;
		}

		public int getQueueLength() {
			int size;
			synchronized (_jobs) {
				debug("[PoolMember] getQueueLength() _jobs.size() " + _jobs.size()+" m_strPoolName "+m_strPoolName+" m_pool.getName() "+m_pool.getName()+" = m_pool.getParent.getName "+m_pool.getParent().getName());
				size = _jobs.size();
			}
			return size;
		}

		public String toString() {
			return "PoolMember " + _iIndex;
		}

		/**
		 * Thread running method
		 */
		public void run() {
			mainLoop:
			while (!_flgStopRequested) {
				Job job;
				synchronized (_jobs) {
					// Loops to guard against spurious wakeups. An interrupt without a stop request
					// is swallowed and the wait resumes.
					while (_jobs.isEmpty() && !_flgStopRequested) {
						debug("[JOB_ACTION][SESSION] Waiting job on pool member = "+ toString());
						try {
							_jobs.wait();
						} catch (InterruptedException ex) {
							if (_flgStopRequested) {
								// when stop requested, terminate thread
								break mainLoop;
							}
						}
					}
					job = (Job)_jobs.removeFirst();
				}
				debug("[JOB_ACTION][SESSION]  Running job on pool member "+_iIndex+" m_strPoolName  : "+m_strPoolName+" m_pool.getName() "+m_pool.getName()+" = m_pool.getParent.getName "+m_pool.getParent().getName());
				try {
					//process the job
					debug("[JOB_ACTION]  Run thread " +_iIndex+" m_strPoolName : "+m_strPoolName+" m_pool.getName() "+m_pool.getName()+" = m_pool.getParent.getName "+m_pool.getParent().getName());
					// Always a SyncJob, so its run() updates the load and wakes any synchronous
					// caller.
					job.run(_iIndex);					
				}
				catch (Exception exc){	
					// Report and keep going with next jobs
					ApplicationContext.handleException(exc, 2);
				}
				catch (Throwable ex) {
					// If exception, try to keep going with next jobs
					ApplicationContext
							.handleException(new Exception(ex), 2);
					debug("[JOB_ACTION]  Exception - Throwable - Running job on pool member "+_iIndex+" m_strPoolName : "+m_strPoolName+" m_pool.getName() "+m_pool.getName()+" = m_pool.getParent.getName "+m_pool.getParent().getName());				
				} 
				finally {
					//so that job can be garbage collected
					job = null;
				}	
			}
			debug("[JOB_ACTION] terminating thread pool thread "+" m_pool.getName() "+m_pool.getName());
		}
	}

	/**
	 * Interface for jobs submitted to the thread pool.
	 */
	public interface Job {
		/**
		 * Get the weight of the job. If <= 0 will be ignored (weight = 1)
		 * 
		 * @return Get the weight of the job. If <= 0 will be ignored (weight =
		 *         1)
		 */
		public int getWeight();

		/**
		 * Run the job.
		 * 
		 * @param iIndex
		 *            Index of the thread on which the job is executed.
		 */
		public void run(int iIndex);
	}
	
	private void debug(String s){
		if (m_debugDispatcher != null) {
			m_debugDispatcher.println(DebugMasks.THREAD_POOL, s);
		}
		else {
			ApplicationContext.debug(DebugMasks.THREAD_POOL,s);
		}
	}
	
	/**
	 * The stack trace of the new Exception records where the job with an invalid weight was
	 * submitted.
	 */
	private void warningWeight(Job job) {
		// Issue a warning
		LogEventFactory fact = new LogEventFactory(ThreadPool.class);
		LogEvent le = fact.createEvent(1,
				2, Integer.valueOf(job.getWeight()),
				new Exception());
		ApplicationContext.logEvent(le);
	}
}
