package com.lordevik.tt.genSrv.Components.Utilities;

import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

/**
 *    This class implements a pool of Poolable Objects. Objects are created at construction,
 *    stored in an internal stack and consumed from it.
 *    If get() finds the stack empty and a timeout is set, the calling thread waits until another
 *    thread returns an object to the pool or until the timeout is reached, in which case null is returned.
 *    Waiting threads are queued, and a returned object is handed directly to the first waiting thread.
 */
public class QueueableObjectPool extends AbstractObjectPool
{
    /**
     * Holds the idle objects; m_iSize counts all objects owned by the pool, idle or lent out.
     */
    private Stack m_stack=new Stack();
    private int m_iSize = 0;
    private int m_iMaxUsed = 0;
	private Class m_class=null;
    private HostContext m_hostContext=null;
    /**
     * Queue of waiting getters in arrival order; the first one is served first on return.
     */
    private Vector m_synchros = new Vector();
    private long m_timeout = 0;
    private long m_lAccessCount = 0;

    
	/**
	 * Basic constructor to get initial size arguments only 
     * @param c class to be instantiated in pool
     * @param initialSize  number of objects created in pool
     * @param context HostContext used for debug output
     * @param timeout get() method blocks if pool resource is not available. Timeout should be a maximum
     *        threshold in ms after which get() then returns null. If set to 0, then pool would return immediately.
	 */
    public QueueableObjectPool(Class c, int initialSize, HostContext context, long timeout) throws IllegalArgumentException, ModuleLoadException {
        this (c, initialSize, context, timeout, null);
    }

    /**
     * Basic constructor to get initial size and Initializer arguments only 
     * @param c class to be instantiated in pool
     * @param initialSize  number of objects created in pool
     * @param context HostContext used for debug output
     * @param timeout get() method blocks if pool resource is not available. Timeout should be a maximum
     *        threshold in ms after which get() then returns null. If set to 0, then pool would return immediately.
     * @param initializer Initializer to be given for initialization when a new object is created in pool
     */
    public QueueableObjectPool(Class c, int initialSize, HostContext context, long timeout, ObjectPoolInterfaces.Initializer initializer) throws IllegalArgumentException, ModuleLoadException {
        if (!ObjectPoolInterfaces.Poolable.class.isAssignableFrom(c))
        {
			throw new IllegalArgumentException("not Poolable "+c);
        }
		m_hostContext = context;
        m_timeout = timeout;
		m_class=c;
		setInitializer(initializer);
        initStack(initialSize);
    }

    public long getTimeout()
    {
        return m_timeout;
    }

    public void setTimeout(long timeoutInMs)
    {
        m_timeout = timeoutInMs;
    }
    
	protected  void implementReturn(ObjectPoolInterfaces.Poolable p) {
        synchronized(m_synchros)
        {
            // A waiting getter takes the returned object directly, so it never goes back on the
            // stack.
            if(m_synchros.size()>0)
            {
                Synchro synchro = (Synchro) m_synchros.remove(0);
                synchro.resume(p);
                // not necessary to put it into m_stack
                return;
            }
        }
		synchronized (m_stack)
		{
	        m_stack.push(p);
		}
    }

    /**
     *  Takes an element from the stack, or waits for a returned one if the stack is empty
     *  and a timeout is set.
     */
    protected ObjectPoolInterfaces.Poolable implementGet()
    {
        ObjectPoolInterfaces.Poolable p=null;
        
        synchronized(m_stack)
        {
            m_lAccessCount++;
            // A timeout of 0 makes get return null at once when no object is idle.
            if (m_stack.isEmpty())
            {
                debug("[implementeGet] : m_stack is empty");
                if(m_timeout==0)
                {
                    debug("[implementeGet] : m_timeout == 0");
                    p=null;
                } else
                {
                    // The wait happens while holding the m_stack lock, so other get, add and
                    // remove calls block until this one is served or times out; implementReturn
                    // hands objects over through m_synchros without that lock.
                    p = queueThread();
                }
            } else
            {
                try
                {
                    p = (ObjectPoolInterfaces.Poolable) m_stack.pop();
                } catch (Exception e)
                {
                    debug("[EXCEPTION implementeGet] : m_stack.pop "+ e.getMessage());
                    return null;
                }
                // Used is size minus idle; for example, 10 objects with 3 idle gives 7 in use.
                int iUsed = getUsed();
                if (iUsed > m_iMaxUsed )
                {
                    m_iMaxUsed = iUsed;
                    debug("[implementeGet] : iUsed > m_iMaxUsed  initialized m_iMaxUsed now is : " + m_iMaxUsed);
                }
            }
        }
        return p;
    }

    protected void initStack(int iInitialSize) throws ModuleLoadException {
    	synchronized(m_stack)
    	{
			for (int i = 0; i < iInitialSize; i++)
			{
	    		ObjectPoolInterfaces.Poolable p = instantiate(m_class);
	    		m_stack.push(p);
			}
            m_iSize= iInitialSize;
    	}
    }
    
    /**
     * Parks the caller on its own Synchro until implementReturn hands it an object or the timeout
     * runs out.
     */
    private ObjectPoolInterfaces.Poolable queueThread()
    {
        ObjectPoolInterfaces.Poolable p;
        //
        // Create a monitor on which current thread
        // is blocked until an object is returned
        // to the pool
        //
        Synchro synchro = new Synchro();
        synchronized(m_synchros)
        {
            m_synchros.add(synchro);
        }
        //
        // Wait for the returned object if timeout has not been
        // reached
        p = synchro.suspend(m_timeout);
        // On timeout the Synchro is taken off the queue so that no later return is handed to a
        // thread that has stopped waiting.
        if(p==null)
        {
            synchronized (m_synchros)
            {
                if(!m_synchros.remove(synchro))
                {
                    // A return already picked this Synchro, so its item is taken here.
                    p = synchro.m_item;
                }
            }
        }
        return p;
    }

	private void debug(String d)
	{
		if(m_hostContext!=null)
		{
			m_hostContext.debug(4096L, d);
		}
		else
		{
			ApplicationContext.debug(4096L, d);
		}
    }
    /**
     * Add an element to the pool
     */
    public void addToPool(ObjectPoolInterfaces.Poolable p)
    {
        synchronized(m_stack) 
        {
            m_stack.push(p);
            m_iSize++;
        }
    }

    /**
     * Remove an element from the pool 
     */
    public void removeFromPool(ObjectPoolInterfaces.Poolable p)
    {
        synchronized(m_stack) 
        {
            // m_iSize is lowered even when p was not idle in the stack, for example while it is
            // lent out.
            m_stack.removeElement(p);
            m_iSize--;
        }
    }

    public void clearPool()
	{
		synchronized(m_stack)
		{
			m_stack.removeAllElements();
			m_iSize = 0;
    	}
	}

    /**
     * Return an iterator for the pool
     */
    public Iterator iterator()
    {
	    // The iterator covers only idle objects and is not synchronized with the pool.
	    return m_stack.iterator();
    }

    /**
     * Pool Statistics
     */
	public int getUsed()
    {
        return m_iSize - m_stack.size();
	}
    
    public int getSize()
	{
		return m_iSize;
	}

	public int getMaxUsed()
	{
		return m_iMaxUsed;
	}
    
    public String getStatistics()
    {
        return String.format("Used %d / %d max: %d ", getUsed(), getSize(), getMaxUsed() );
    }


    private class Synchro
    {
        private ObjectPoolInterfaces.Poolable m_item=null;

        /**
         * Only implementReturn performs this resume, handing the returned
         * item to the waiting thread.
         * @param item
         */
        private void resume(ObjectPoolInterfaces.Poolable item)
        {
            synchronized(this)
            {
                m_item=item;
                notify();
            }
        }

        protected ObjectPoolInterfaces.Poolable suspend(long timeout)
        {
            synchronized(this)
            {
                // If resume ran before suspend, the item is already set and no wait happens.
                if(m_item==null)
                {
                    debug("Thread ("+ Thread.currentThread() +") suspended for (ms) "+timeout);
                    try
                    {
                        // An interrupt is swallowed and handled the same way as a timeout.
                        wait(timeout);
                    }
                    catch(InterruptedException e)
                    {}
                }
            }
            if(m_item==null)
            {
                debug("Timeout reached for thread ("+ Thread.currentThread()+")");
            }
            else
            {
                debug("Thread ("+ Thread.currentThread() +") resumed");
            }
            return m_item;
        }
    }


}
