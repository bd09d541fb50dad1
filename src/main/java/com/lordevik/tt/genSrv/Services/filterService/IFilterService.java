package com.lordevik.tt.genSrv.Services.filterService;

import com.lordevik.tt.genSrv.Components.RmiUtilities.CallbackId;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Collection;

/**
 * Remote interface for the filter service.
 */
public interface IFilterService extends Remote
{
  /**
   * Service name the connection registers through setServiceBase().
   */
  public static final String ID_SERVICE = "FILTER_SERVICE";
  /**
   * The empty default instance name is passed to setDefaultInstance().
   */
  public static final String DEFAULT_INSTANCE = "";


  /**
   * Returns all FDP factories "installed" on the service
   */
  public Collection getAvailableFdpFactories() throws RemoteException;

  

   /**
   * Gets the FsFilter instances
   */
  public Collection getFilters() throws RemoteException, FailedRequestException;
  /**
   * The callback id tells the service which client's listeners belong to the request; the same
   * pattern holds for the other callback overloads.
   */
  public Collection getFilters(CallbackId callbackId) throws RemoteException, FailedRequestException;

  /**
   * Deletes FsFilters
   * 
   * @param oids
   *          ids of the filters to be deleted
   */
  public int[] deleteFilters(int[] oids) throws RemoteException, FailedRequestException;
  /**
   * OldDataException can be thrown only by the callback variants; the client wraps them in
   * RequestEx.
   */
  public int[] deleteFilters(int[] oids, CallbackId callbackId) throws RemoteException, FailedRequestException, OldDataException;

  /**
   * Saves/Updates a filter in DB
   * 
   * @param f
   *          the filter to save
   * @return the filter's oid followed by the fdp's oids
   */
  public int[] saveFilter(FsFilter f) throws RemoteException, FailedRequestException;
  /**
   * Index 0 of the result is the filter's oid, and the remaining entries are the FDP oids in the
   * order IdManipulator.setOIds consumes them.
   */
  public int[] saveFilter(FsFilter f, CallbackId callbackId) throws RemoteException, FailedRequestException, OldDataException;

  /**
   * Gets the Job instances
   * 
   * @return Collection of Job
   */
  public Collection getJobs() throws RemoteException, FailedRequestException;
  public Collection getJobs(CallbackId givenCallbackId) throws RemoteException, FailedRequestException;

  /**
   * Deletes Jobs
   * 
   * @param jobIds
   *          ids of the jobs to be deleted
   */
  public void deleteJobs(int[] jobIds) throws RemoteException, FailedRequestException;
  public void deleteJobs(int[] jobIds, CallbackId callbackId) throws RemoteException, FailedRequestException, OldDataException;

  /**
   * Saves/Updates a job in DB
   * 
   * @param job
   *          the job to be saved
   * @return the array of oids (job, fdp, ...)
   */
  public int[] saveJob(Job job) throws RemoteException, FailedRequestException;
  /**
   * Index 0 is the job's oid; the remaining entries go to the job's FDP tree starting at index 1.
   */
  public int[] saveJob(Job job, CallbackId callbackId) throws RemoteException, FailedRequestException, OldDataException;

  /**
   * Set a category for a given list of filters
   * @param category category
   * @param oids ids of filters
   */
  public void setCategoryForFilters(String category, int[] oids) throws RemoteException,
      FailedRequestException;
  
  /**
   * Filters an object within the service and dispatches it.
   * 
   * @param obj message to dispatch
   */
  public void filterAndDispatch(Object obj) throws RemoteException, FailedRequestException;

  /**
   * Sets up and returns a remote dispatcher to receive change notifications.
   * 
   * @return the remote proxy to register with.
   * @throws RemoteException
   */
  public IRemoteEventDispatcherProxy getDispatcherProxy() throws RemoteException;

}
