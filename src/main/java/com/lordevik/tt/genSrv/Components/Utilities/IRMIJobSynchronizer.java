package com.lordevik.tt.genSrv.Components.Utilities;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Synchronizes processes between different computers.
 * -init creates an unique job id
 * -pause waits for the process wait() and can check if it exits for timeout
 * -continue allows to continue the process wait() as soon as it is in progress or will block it for its next wait()
 * -clear removes the jobId from the collection of id when it is not used anymore
 * Note that jobs HAS to be cleared once they finished, otherwise this bundle will throw an exception next time you try to initialize a new job.
 */
public interface IRMIJobSynchronizer extends Remote {
   /**
    * creates a new entry for an unkown job identifier
    * throws IllegalArgumentException is the jobId is already used
    * @param jobId unkown job id
    * @param context unkown job id associated to a context (for example a scheduler)
    */
   void init(Object jobId, Object context) throws IllegalArgumentException, RemoteException ;
   
   /**
    * creates a new entry for an unkown job identifier
    * throws IllegalArgumentException is the jobId is already used
    * @param jobId unkown job id
    */
   void init(Object jobId) throws IllegalArgumentException, RemoteException ;
   
   /**
    * suspends the current process by calling wait() for the lifetime in milliseconds
    * throws IllegalArgumentException if the jobId has not yet been inited
    * @param jobId id of the job to wait for
    * @param milliseconds the time to wait for. 0 means forever.
    * @return the context associated to the jobId if any, null otherwise
    */
   Object pause(Object jobId, long milliseconds) throws InterruptedException, IllegalArgumentException, RemoteException ;

   /**
    * recover the context associated to the given jobId
    */
   public Object getContext(Object jobId) throws RemoteException ;

   /**
    * wakes up the current process of the given jobId
    * throws IllegalArgumentException if the jobId has not yet been inited
    * @param jobId id of the job to wake up
    */
   void resume(Object jobId) throws RemoteException ;
   
   /**
    * wakes up the current process of the given jobId, and associate this wakeup operation to the given context
    * (for example a wrn file name to view)
    * throws IllegalArgumentException if the jobId has not yet been inited
    * @param jobId id of the job to wake up
    * @param context the data to associate with the wakeup opertation
    */
   void resume(Object jobId, Object context) throws RemoteException ;
   
   /**
    * remove a referenced jobId from the cache
    * only remove values that are not currently used
    * @param jobId the job index to remove
    */
   public void clear(Object jobId) throws RemoteException ;
}
