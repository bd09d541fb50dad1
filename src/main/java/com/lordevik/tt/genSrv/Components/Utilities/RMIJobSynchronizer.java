package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.RmiUtilities.RmiSupport;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.TreeMap;

/**
 *      This class implements IRMIJobSynchronizer. It is intended to be used to synchronize 
 * jobs which have to wait until they are resumed or a timeout is reached. If many jobs need to wait
 * there is no priority ordering. The instance is exported through RMI when created.
 */
public class RMIJobSynchronizer implements IRMIJobSynchronizer, Serializable
{
    /**
     * Maps a job id to its context object, then to the response once resumed; the context is the
     * monitor the job waits on.
     */
    private transient TreeMap m_jobs=new TreeMap();
    /**
     * A job's entry here means it has not been resumed; resume removes it.
     */
    private transient Hashtable m_timeouts=new Hashtable();
    
    public RMIJobSynchronizer() throws RemoteException
    {
        RmiSupport.export(this);
    }

    public synchronized void init(Object jobId, Object context) throws IllegalArgumentException, RemoteException
    {
        synchronized (m_jobs)
        {
            if (m_jobs.containsKey(jobId))
            {
                throw new IllegalArgumentException("Duplicate context id. : "+jobId);
            }
            m_jobs.put(jobId, context);
            // The value is only a marker; what matters is that the key is present.
            m_timeouts.put(jobId, new Object());
        }
    }
    
    public void init(Object jobId) throws IllegalArgumentException, RemoteException
    {
        init(jobId, new Object());
    }
    
    /**
     * This method waits to be notified through resume, or until timeout is reached.
     * Returns the response given to resume and removes the job.
     * @throws InterruptedException if timeout has been reached before resume
     */
    public Object pause(Object jobId, long timeout) throws InterruptedException, IllegalArgumentException, RemoteException
    {
        Object context=null;
        
        synchronized (m_jobs)
        {
            context=m_jobs.get(jobId);
        }
        if(context==null)
        {
            throw new IllegalArgumentException("Init method must be called before");
        }
        synchronized(context)
        {
            // If resume already came, the entry is gone and the response is taken at once without
            // waiting.
            if(m_timeouts.containsKey(jobId))
            {
                try
                {
                    //wait and do not care about its result.
                    context.wait(timeout);
                }
                catch(InterruptedException e)
                {
                    //just let jobId test timeout holder content instead
                }
                // if this job has never received a resume, timeout reached 
                if(m_timeouts.containsKey(jobId))
                {
                    m_timeouts.remove(jobId);
                    throw new InterruptedException("Timeout reached for "+jobId);
                }
            }
            //else resume is supposed to have been called before wait
        }
        synchronized (m_jobs)
        {
            context=m_jobs.remove(jobId);
        }
        //taken out of synchronized to return sooner
        return context;
    }

    /**
     * @return object currently registered for the job: its context or the response given to resume.
     */
    public synchronized Object getContext(Object jobId)throws RemoteException
    {
        return m_jobs.get(jobId);
    }

    public synchronized boolean isPending(Object jobId) throws RemoteException
    {
        return (m_jobs.containsKey(jobId));
    }

    /**
     * Resumes the job keeping its current context as response
     * @param jobId id under which resume has to occur.
     */
    public void resume(Object jobId) throws RemoteException
    {
        synchronized(m_jobs)
        {
            // The same context is put back, so pause returns the context itself.
            resume(jobId, m_jobs.get(jobId));
        }
    }

    public void resume(Object jobId, Object response) throws RemoteException
    {
        Object context=null;
        synchronized (m_jobs)
        {
            // The response replaces the context, but the old context is still the monitor that
            // gets notified.
            context=m_jobs.put(jobId, response);
        }
        // An unknown job id is an error; the response has already been stored under it even so.
        if(context==null)
        {
            throw new RemoteException("invalid job Id ("+ jobId +"): no context set");
        }
        synchronized(context)
        {
            m_timeouts.remove(jobId);
            context.notify();
        }
    }

    public void clear(Object jobId) throws RemoteException
    {
        synchronized(m_jobs)
        {
            m_jobs.remove(jobId);
        }
        synchronized(m_timeouts)
        {
            m_timeouts.remove(jobId);
        }
    }
}
