package com.lordevik.tt.genSrv.ServiceManager;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** ThreadPoolExecutor is a cached thread pool : it can execute runnable, cache them on a Queue and execute them after some time.
	You can use it under this form : it keeps on the front handler all the task asked to execute and put them into the 
	execution queue and execute on demand. When a task finishes the next queued task is scheduled.  
 *
 */
public class ThreadPoolExecutorAdapted {

    /**
     * Front queue holding tasks not yet handed to the executor; it is bounded by maxQueueSize, and
     * add throws IllegalStateException when full.
     */
    final LinkedBlockingDeque<RunnableNamed> m_tasks;
    final ThreadPoolExecutor m_executor;
    
    public ThreadPoolExecutorAdapted( int maxRunningThreads, int maxQueueSize) {
        // Defaults: core pool of 1, 60 second keep-alive and an executor queue of one slot.
        this(maxQueueSize,1, maxRunningThreads,60,1);
    }

    public ThreadPoolExecutorAdapted(
            int maxQueueSize,
            int exeCorePoolSize, int exeMaxRunningThreads,
            int exeKeepAliveTimeSec, int exeQueueSize) {
        m_tasks = new LinkedBlockingDeque<RunnableNamed>(maxQueueSize);

            
        BlockingQueue<Runnable> queue ;
        // A size of 0 uses a SynchronousQueue, so a task is accepted only when a thread can take
        // it at once. A thread that asks for work first takes the task put back on the front
        // queue, since the retry at a completion runs while that thread is still busy.
        if( exeQueueSize == 0 ) {
            queue = new SynchronousQueue<Runnable>() {
                public Runnable poll(long timeout, TimeUnit unit) throws InterruptedException {
                    Runnable task = pollFront();
                    return task != null ? task : super.poll(timeout, unit);
                }
                public Runnable take() throws InterruptedException {
                    Runnable task = pollFront();
                    return task != null ? task : super.take();
                }
            };
        } else {
            queue = new LinkedBlockingDeque<Runnable>(exeQueueSize);
        }
            
        m_executor = new ThreadPoolExecutor(exeCorePoolSize, exeMaxRunningThreads, exeKeepAliveTimeSec, TimeUnit.SECONDS, queue) {
            protected void beforeExecute(Thread t, Runnable r) {
                        // Keeps the thread name before "=>" and replaces the suffix with the task
                        // name, so names do not grow over reuse, e.g. "pool-1-thread-2=>jobA" then
                        // runs as "pool-1-thread-2=>jobB".
                        t.setName(t.getName().split("=>",2)[0] + "=>" + ((RunnableNamed)r).getName() );
            };
        };
    }
        
    public int getExecutorRunningThreadsCount() {
        return m_executor.getActiveCount();
    }
        
    public int getExecutorPoolSize() {
        return m_executor.getPoolSize();
    }
        
    public int getExecutorQueueSize() {
        return m_executor.getQueue().size();
    }

    public int getQueueSize() {
        return m_tasks.size();
    }
    
    public synchronized void execute( RunnableNamed task ) throws IllegalStateException {
        // Each task is wrapped so that its completion, even by exception, triggers scheduling of
        // the next queued task.
        m_tasks.add(new RunnableNamed(task.getName()) {
            public void run() {
                try {
                    task.run();
                } finally {
                    ThreadPoolExecutorAdapted.this.scheduleNext();
                }
            }
        });
        scheduleNext();
    }

    /** Takes the first task of the front queue, in step with scheduleNext. */
    private synchronized RunnableNamed pollFront() {
        return m_tasks.poll();
    }

    /**
     * Moves at most one task to the executor; a rejected task goes back to the front of the queue
     * to keep its order, and waits for the next completion or call.
     */
    protected synchronized void scheduleNext() {
        RunnableNamed task = m_tasks.poll();
        if( task != null) {
            try {
                m_executor.execute( task );
            } catch (RejectedExecutionException ex) {
                // put back task on queue
                m_tasks.addFirst(task);
            }
        }
    }
}
