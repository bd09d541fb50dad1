/*
 * Client-side connection to the remote filter service. The remote stub sits in m_link, and each
 * public call wraps one stub call in attemptRequest so the spooled-connection base handles
 * failures. A DirectEventListenerManager supplies the callback id that most calls pass along. It
 * is also attached to the service's dispatcher proxy on every connect and reconnect, so registered
 * FilterServiceListeners keep getting notifications. The save methods write the ids returned by
 * the service back into the local filter or job and its FDP tree.
 */
package com.lordevik.tt.genSrv.Services.filterService;

import com.lordevik.tt.genSrv.Components.RmiUtilities.DirectEventListenerManager;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.identifiable.IdManipulator;
import com.lordevik.tt.genSrv.Components.identifiable.IdentComposite;
import com.lordevik.tt.genSrv.Components.spool.SpoolerConfig;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.ServiceManager.SpooledServiceConnection;
import com.lordevik.tt.genSrv.Services.filterService.event.FilterServiceListener;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Class representing a connection to FilterService proxy. Use getLink to access
 * remote methods.
 */
public class FilterServiceConnection extends SpooledServiceConnection
{

  /**
   * Remote stub assigned through setLink; every request dereferences it, so requests made before
   * linking would fail with a NullPointerException.
   */
  protected IFilterService m_link;
  private DirectEventListenerManager m_listenerMgr;

  /**
   * See SpooledServiceConnection constructor for details about args.
   */
  public FilterServiceConnection(String host_port, HostContext host, SpoolerConfig spoolerConfig)
      throws ServiceNotFoundException, AbortedRequestException, IOException
  {
    super(host_port, host, spoolerConfig);
    m_link = null;
    linkService(host_port);
  }

  /**
   * See SpooledServiceConnection constructor for details about args.
   */
  public FilterServiceConnection(String host_port, HostContext host, SpoolerConfig spoolerConfig,
      ServiceConnectionListener li) throws IOException
  {
    super(host_port, host, spoolerConfig);
    m_link = null;
    linkService(host_port, li);
  }

  protected void init()
  {
    setServiceBase(IFilterService.ID_SERVICE);
    setDefaultInstance(IFilterService.DEFAULT_INSTANCE);
    // The listener manager is created here rather than in a constructor, so dispose, the connect
    // handlers and every request that asks for a callback id need init to have run first.
    m_listenerMgr = new DirectEventListenerManager();
    m_listenerMgr.setHost(getHostContext(), 4L);
  }

  protected void setLink(IRemoteService link)
  {
    m_link = (IFilterService) link;
  }

  IFilterService getLink()
  {
    return m_link;
  }

  /**
   * Disconnects the listener manager before the superclass tears down the connection.
   */
  public void dispose()
  {
    m_listenerMgr.disconnect();
    super.dispose();
  }

  public void connected()
  {
    debug("User connection handler called");
    // The dispatcher is attached before the superclass handler runs, so code notified of the
    // connection already has listeners wired.
    registerListenerMgr();
    super.connected();
  }

  public void reconnected()
  {
    debug("User reconnection handler called");
    registerListenerMgr();
    super.reconnected();
  }

  /**
   * Asks the service for its dispatcher proxy and hands it to the listener manager. If that call
   * throws RemoteException, nothing is registered and no error is reported; the next connect or
   * reconnect tries again.
   */
  private void registerListenerMgr()
  {
    try
    {
      IRemoteEventDispatcherProxy dispatcher = m_link.getDispatcherProxy();
      m_listenerMgr.setRemoteEventDispatcher(dispatcher);
    }
    catch (RemoteException e1)
    {
    }
  }

  public Collection getFilters() throws FailedRequestException, AbortedRequestException
  {
    Collection c = (Collection) attemptRequest(new RequestFail()
    {
      public Object run() throws RemoteException, FailedRequestException
      {
        return m_link.getFilters(m_listenerMgr.getCallbackId());
      }
    });
    return c;
  }

  /**
   * Uses RequestEx instead of RequestFail, so an OldDataException raised by the service can reach
   * the caller. The service's int array is returned unchanged.
   */
  public int[] deleteFilters(final int[] oids) throws FailedRequestException, AbortedRequestException,
      Exception
  {
    return (int[]) attemptRequest(new RequestEx()
    {
      public Object run() throws RemoteException, FailedRequestException, OldDataException
      {
        return m_link.deleteFilters(oids, m_listenerMgr.getCallbackId());
      }
    });
  }

  public int[] deleteFilters(Collection colFilters) throws FailedRequestException, AbortedRequestException,
      Exception
  {
    return deleteFilters(getIdsFromCol(colFilters));
  }

  /**
   * The result is true only when the service returns an empty array. For example, deleting OID 7
   * and getting back [] gives true, while getting back [7] gives false.
   */
  public boolean deleteFilter(FsFilter fsf) throws FailedRequestException, AbortedRequestException,
      Exception
  {
    return deleteFilters(new int[]
    { fsf.getOID() }).length == 0;
  }

  /**
   * The service returns the filter's oid followed by the oids of its FDP nodes, and these are
   * copied back so the local object matches what was stored.
   */
  public void saveFilter(final FsFilter f) throws FailedRequestException, AbortedRequestException, OldDataException, Exception
  {
    int[] oids = (int[]) attemptRequest(new RequestEx()
    {
      public Object run() throws RemoteException, FailedRequestException, OldDataException
      {
        int[] oids = m_link.saveFilter(f, m_listenerMgr.getCallbackId());
        return oids;
      }
    });

    // On ajuste les ids locaux
    f.setOID(oids[0]);
    // The ids from index 1 onward go to the FDP tree. For example, [12, 40, 41] gives the filter
    // id 12 and passes 40 and 41 to the FDP. Calling getFdp also sets the FDP display name to the
    // filter name.
    IdManipulator.setOIds((IdentComposite) f.getFdp(), oids, 1);
  }

  public void setCategoryForFilter(String category, FsFilter f) throws FailedRequestException,
      AbortedRequestException
  {
    setCategoryForFilters(category, new int[]
    { f.getOID() });
  }

  /**
   * Ids are collected in the collection's iteration order. Any element that is not an FsFilter
   * throws ClassCastException before the remote call is made.
   */
  public void setCategoryForFilters(String category, Collection colFilters)
      throws FailedRequestException, AbortedRequestException
  {
    int[] ids = new int[colFilters.size()];
    int i = 0;
    for (Iterator it = colFilters.iterator(); it.hasNext();)
    {
      FsFilter fs = (FsFilter) it.next();
      ids[i] = fs.getOID();
      i++;
    }

    setCategoryForFilters(category, ids);
  }

  /**
   * Has no return value and no callback id. RequestFail lets only FailedRequestException and
   * AbortedRequestException out to the caller.
   */
  public void setCategoryForFilters(final String category, final int[] oids)
      throws FailedRequestException, AbortedRequestException
  {
    attemptRequest(new RequestFail()
    {
      public Object run() throws RemoteException, FailedRequestException
      {
        m_link.setCategoryForFilters(category, oids);
        return null;
      }
    });
  }

  public Collection getJobs() throws AbortedRequestException, FailedRequestException
  {
    Collection c = (Collection) attemptRequest(new RequestFail()
    {
      public Object run() throws RemoteException, FailedRequestException
      {
        return m_link.getJobs(m_listenerMgr.getCallbackId());
      }
    });
    return c;
  }

  public Collection getAvailableFdpFactories() throws AbortedRequestException, FailedRequestException
  {
    Collection c = (Collection) attemptRequest(new RequestFail()
    {
      public Object run() throws RemoteException, FailedRequestException
      {
        return m_link.getAvailableFdpFactories();
      }
    });
    return c;
  }

  /**
   * Every element must be an IdentComposite. An empty collection gives an empty array, which
   * callers still send to the service.
   */
  private int[] getIdsFromCol(Collection colIdent)
  {
    int[] oids = new int[colIdent.size()];
    int i = 0;
    Iterator iter = colIdent.iterator();
    while (iter.hasNext())
    {
      IdentComposite ic = (IdentComposite) iter.next();
      oids[i] = ic.getOID();
      i++;
    }
    return oids;
  }

  public void deleteJobs(Collection colJob) throws AbortedRequestException, FailedRequestException, Exception
  {
    deleteJobs(getIdsFromCol(colJob));
  }

  public void deleteJobs(final int[] jobIds) throws AbortedRequestException, FailedRequestException, Exception
  {
    attemptRequest(new RequestEx()
    {
      public Object run() throws RemoteException, FailedRequestException, OldDataException
      {
        FilterServiceConnection.this.debug("DELETE JOB " + jobIds.toString());
        m_link.deleteJobs(jobIds, m_listenerMgr.getCallbackId());
        FilterServiceConnection.this.debug("DELETEDDDDD JOB ");
        return null;
      }
    });
  }

  public void deleteJob(Job job) throws AbortedRequestException, FailedRequestException, Exception
  {
    deleteJobs(new int[]
    { job.getOID() });
  }

  /**
   * Same id write-back as saveFilter: index 0 goes to the job and the rest, starting at index 1,
   * go to the job's FDP.
   */
  public void saveJob(final Job job) throws AbortedRequestException, FailedRequestException, Exception
  {
    int[] oids = (int[]) attemptRequest(new RequestEx()
    {
      public Object run() throws RemoteException, FailedRequestException, OldDataException
      {
        int[] oids = m_link.saveJob(job, m_listenerMgr.getCallbackId());
        return oids;
      }
    });

    // On ajuste les ids locaux
    job.setOID(oids[0]);
    IdManipulator.setOIds((IdentComposite) job.getFdp(), oids, 1);
  }

  /**
   * Direct version: failures come back to the caller as exceptions, and nothing is spooled.
   */
  public void filterAndDispatch(final Object obj) throws AbortedRequestException, FailedRequestException
  {
    attemptRequest(new RequestFail()
    {
      public Object run() throws RemoteException, FailedRequestException
      {
        m_link.filterAndDispatch(obj);
        return null;
      }
    });
  }

  public boolean filterAndDispatchSpool(Object obj)
  {
    // A SpoolableRequest makes attemptRequest return a boolean instead of throwing. False is
    // logged as spooled.
    boolean b = attemptRequest(new FilterAndDispatchRequestor(obj));
    if (b)
    {
      debug("attempt request ok");
    }
    else
    {
      debug("attempt Request SPOOLED");
    }
    return b;
  }

  public void addFilterServiceListener(FilterServiceListener list)
  {
    // Replace any listener already registered with the same class
    m_listenerMgr.removeListener(list.getClass());
    m_listenerMgr.addListener(list);
  }

  public void removeFilterServiceListener(FilterServiceListener list)
  {
    m_listenerMgr.removeListener(list);
  }

  /**
   * Static, so it holds only the message object. At run time it reaches the stub through the
   * connection it is given, which must be a FilterServiceConnection. FailedRequestException is
   * dropped, while RemoteException goes to whoever runs the request.
   */
  private static class FilterAndDispatchRequestor implements SpoolableRequest
  {
    private Object _obj;

    FilterAndDispatchRequestor(Object obj)
    {
      _obj = obj;
    }

    public void run(SpooledServiceConnection conn) throws java.rmi.RemoteException
    {
      try
      {
        ((FilterServiceConnection) conn).getLink().filterAndDispatch(_obj);
      }
      catch (FailedRequestException e)
      {
        // ignore !!
      }
    }
  }

}
