/*
 * Client-side connection to the remote status service: most public methods wrap one call on the
 * remote link in an anonymous request and run it through attemptRequest from
 * ServiceConnectionBase, while the two device connection methods call the link directly. A local
 * listener manager is created in init, receives the remote dispatcher proxy on every connect and
 * reconnect, and supplies the callback id that many queries send with their call. Methods taking
 * QueryOptions replace a negative result cap with 2000 before calling the link. The link itself is
 * held in m_link and assigned through setLink, and dispose disconnects the listener manager before
 * handing over to the base class.
 */
package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryOptions;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DirectEventListenerManager;
import com.lordevik.tt.genSrv.Components.RmiUtilities.DispatchableEventListener;
import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.RmiUtilities.polling.OldDataException;
import com.lordevik.tt.genSrv.Components.Utilities.CollectionContainer;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.IndicStateThresholdValues;
import com.lordevik.tt.genSrv.Modules.Supervisor.indicators.callbacks.IndicatorsEventListener;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.AlarmServer.IndicatorType;
import com.lordevik.tt.genSrv.Services.StatusService.availability.AvailabilityComputingException;
import com.lordevik.tt.genSrv.Services.StatusService.availability.Failure;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.ICcfStatus;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IIntIndicator;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.IndicValueId;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.ComCountersStatusObject;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Every request reads m_link, which stays null until setLink assigns it, so calls made before that
 * throw NullPointerException inside the request.
 */
public class StatusServiceConnection extends ServiceConnectionBase
{
  /** Local status events listeners manager. */
  private DirectEventListenerManager m_listenerManager;

  /** Link to IStatusService. */
  protected IStatusService m_link = null;
 /** Local status info provider. */
  private IStatusInfoProvider m_statusInfoProvider = null;

  /**
   * Initializes the connection.
   */
  @Override
  protected void init()
  {
    // Many query methods read this manager's callback id, and every listener method uses it, so it
    // must exist before any of them runs.
    m_listenerManager = new DirectEventListenerManager();
    // Binds the manager to this connection's host context; the 4L argument is passed as it stands.
    m_listenerManager.setHost(getHostContext(), 4L);

    // Sets the service base name that linkService looks up; per the constructor Javadoc, a missing
    // base gives ServiceNotFoundException.
    setServiceBase("StatusService");
    // Constructors that pass null as the instance id link to this default instance, as the Javadoc
    // of the listener constructor says.
    setDefaultInstance("");
  }

  /**
   * Called when connection is established for the first time.
   */
  @Override
  protected void connected()
  {
    // Without this step, remote status events would have no dispatcher to reach the local
    // listeners.
    register();
  }

  /**
   * Called when a reconnection has to be performed. Sends informative debug messages.
   */
  @Override
  protected void reconnected()
  {
    debug("User reconnection handler called");
    // Registers again, so the manager takes the dispatcher proxy from the link as it is now.
    register();
  }

  /**
   * Register callback on status service. Register the remote proxy with the local
   * listener manager.
   */
  private void register()
  {
    // A RemoteException is swallowed, so the manager keeps whatever dispatcher it had and the
    // caller is not told; a null m_link is not caught and throws NullPointerException.
    try
    {
      IRemoteEventDispatcherProxy dispatcher = m_link.getDispatcherProxy();
      m_listenerManager.setRemoteEventDispatcher(dispatcher);
    }
    catch (RemoteException e)
    {
    }
  }

  /**
   * Add a listener of {@link StatusEvent}. Stores the listener with local listener manager.
   * @param listener the listener.
   */
  public void addStatusEventListener(DispatchableEventListener listener)
  {
    m_listenerManager.addListener(listener);
  }

  /**
   * Remove a listener of {@link StatusEvent}. Removes the listener from local listener manager.
   * @param listener the listener.
   */
  public void removeStatusEventListener(DispatchableEventListener listener)
  {

    m_listenerManager.removeListener(listener);
  }

  /**
   * Sets an {@link IndicatorsEvent}
   * @param listener IndicatorsEvent listener
   */
  public void setIndicatorsEventListener(IndicatorsEventListener listener)
  {
    // Removal is by the listener's class, not the instance, so setting a second listener of the
    // same class replaces the first instead of adding another.
    m_listenerManager.removeListener(listener.getClass()); // remove previous listener
    m_listenerManager.addListener(listener);
  }

  /**
   * remove an {@link IndicatorsEvent} listener
   *
   * @param listener IndicatorsEvent listener which must be same as the one with which the indicator was set.
   */
  public void removeIndicatorsEventListener(IndicatorsEventListener listener)
  {
    // Removal is by instance here, so the argument must be the very object given to
    // setIndicatorsEventListener.
    m_listenerManager.removeListener(listener);
  }

  /** Called to last indicate that the connection will be closed.
   */
  @Override
  public void dispose()
  {
     // The listener manager is disconnected first, while the base connection is still open.
     m_listenerManager.disconnect();
     super.dispose();
  }

  /**
   * Sets the link.
   * @param link link.
   */
  @Override
  protected void setLink(IRemoteService link)
  {
    // A link that is not an IStatusService throws ClassCastException here.
    m_link = (IStatusService) link;
  }

  /**
   * Establishes a connection to StatusService. The request may be aborted by client.
   * @throws ServiceNotFoundException if no servive base are defined.
   * @throws AbortedRequestException if an abort request is received before the end of smooth invoke.
   */
  public StatusServiceConnection() throws ServiceNotFoundException, AbortedRequestException
  {
    // A null instance id selects the default instance set in init.
    linkService(null);
  }

  /**
   * Establishes a connection with StatusService defined by strInstanceId.
   * @param strInstanceId the service instance identifier.
   * @throws ServiceNotFoundException if no servive base are defined.
   * @throws AbortedRequestException if an abort request is received before the end of smooth invoke.
   */
  public StatusServiceConnection(String strInstanceId) throws ServiceNotFoundException, AbortedRequestException
  {
    debug(" Linking to StatusService " + strInstanceId + " ...");
    linkService(strInstanceId);
    // The base id is read only for the debug message, after linking has succeeded.
    String str = getBaseId();
    debug(" StatusService linked, base id :" + str + ".");
  }

  /**
   * Constructor.
   * @param strInstanceId instance Id
   * @param listener a listener.
   */
  public StatusServiceConnection(String strInstanceId, ServiceConnectionListener listener)
  {
    // Unlike the two constructors above, this one declares no checked exception.
    linkService(strInstanceId, listener);
  }

  /**
   * Constructor linking to the default instance.
   * @param listener a listener.
   */
  public StatusServiceConnection(ServiceConnectionListener listener)
  {
    linkService(null, listener);
  }

  /**
   * Simply calls the homonymous requests defined in {@link IStatusServiceBase}.
   */
  public void insertIndicator(final ICcfStatus obj) throws TreeHandlerException, AbortedRequestException
  {
    try
    {
      // RequestEx lets run throw any Exception, so the catch below narrows what reaches the
      // caller.
      attemptRequest(new RequestEx(){
        @Override
        public Object run() throws Exception {
          m_link.insertIndicator(obj);
          return null;
        }
      });
    }
    catch (Exception e)
    {
      // Only aborted requests and tree handler errors keep their type; anything else, including a
      // FailedRequestException or RemoteException, becomes an IllegalStateException carrying only
      // the original's text, not it as cause.
      if (e instanceof AbortedRequestException)
      {
        throw (AbortedRequestException)e;
      }
      else if (e instanceof TreeHandlerException)
      {
        throw (TreeHandlerException)e;
      }
      else
      {
        throw new IllegalStateException("Unexpected exception " + e);
      }
    }
  }

  /**
   * Unlike insertIndicator, failures here surface with their declared types.
   */
  public void insertComCounters(final ComCountersStatusObject comCounters) throws FailedRequestException, AbortedRequestException
  {
    attemptRequest(new RequestFail(){
      @Override
      public Object run() throws FailedRequestException, RemoteException {
        m_link.insertComCounters(comCounters);
        return null;
      }
    });
  }

  public CollectionContainer<IIntStatus> getCurrentStatus(final IFdp fdp, final QueryOptions f)
  throws AbortedRequestException, FailedRequestException
  {
    // The generic parameter makes attemptRequest return the container without a cast.
    return attemptRequest(new RequestFail<CollectionContainer<IIntStatus> >()
    {
      @Override
      public CollectionContainer<IIntStatus> run() throws FailedRequestException, RemoteException
      {
        //if the result number is not defined (negative), it is set to 2000
        checkQueryOptions(f);
        return m_link.getCurrentStatus(fdp, f, m_listenerManager.getCallbackId());
      }
    });
  }

  public CollectionContainer<IIntStatus> getHistoricStatus(final IFdp fdp, final QueryOptions f)
  throws AbortedRequestException, FailedRequestException
  {
    return attemptRequest(new RequestFail<CollectionContainer<IIntStatus> >()
    {
      @Override
      public CollectionContainer<IIntStatus> run() throws FailedRequestException, RemoteException
      {
        // Also caps the caller's options in place, so the same QueryOptions object sent again
        // keeps the cap of 2000.
        checkQueryOptions(f);
        return m_link.getStatusHistory(fdp, f, m_listenerManager.getCallbackId());
      }
    });
  }

  public Map<Integer,Integer> getHistoricSimpleEventsCount(final IFdp fdp)
  throws AbortedRequestException, FailedRequestException
  {
    return attemptRequest(new RequestFail<Map<Integer,Integer> >()
    {
      @Override
      public Map<Integer,Integer> run() throws FailedRequestException, RemoteException
      {
        // No QueryOptions here, so no result cap is applied.
        return m_link.getHistoricSimpleStatusCount(fdp, m_listenerManager.getCallbackId());
      }
    });
  }

  public Collection<IIntIndicator> getCurrentIndicators(final IFdp fdp, final QueryOptions f)
  throws AbortedRequestException, FailedRequestException
  {
    return attemptRequest(new RequestFail<Collection<IIntIndicator> >()
    {
      @Override
      public Collection<IIntIndicator> run() throws FailedRequestException, RemoteException
      {
        // Same cap rule as the status queries: a negative maximum becomes 2000.
        checkQueryOptions(f);
        return m_link.getCurrentIndicators(fdp, f, m_listenerManager.getCallbackId());
      }
    });
  }

  public Collection<IIntIndicator> getCurrentLastCommIndicators(final IFdp fdp, final QueryOptions f)
  throws AbortedRequestException, FailedRequestException
  {
    return attemptRequest(new RequestFail<Collection<IIntIndicator> >()
    {
      @Override
      public Collection<IIntIndicator> run() throws FailedRequestException, RemoteException
      {
        checkQueryOptions(f);
        // Same pattern as getCurrentIndicators, with only the remote method differing.
        return m_link.getCurrentLastCommIndicators(fdp, f, m_listenerManager.getCallbackId());
      }
    });
  }

  public Map<Integer, String> getTranslatedStatusCategories(final Locale locale)
  throws AbortedRequestException, FailedRequestException
  {
    return attemptRequest(new RequestFail<Map<Integer, String> >()
    {
      @Override
      public Map<Integer,String> run() throws FailedRequestException, RemoteException
      {
        // The locale is passed through unchanged; the map comes straight from the service.
        return m_link.getTranslatedStatusCategories(locale);
      }
    });
  }

  public Map<Integer, String> getTranslatedStatusTypes(final Locale locale)
  throws AbortedRequestException, FailedRequestException
  {
    return attemptRequest(new RequestFail<Map<Integer, String> >()
    {
      @Override
      public Map<Integer,String> run() throws FailedRequestException, RemoteException
      {
        // Same as the category translation, for status types.
        return m_link.getTranslatedStatusTypes(locale);
      }
    });
  }

  public Map<IndicatorType, String> getTranslatedIndicatorTypes(final Locale locale)
  throws AbortedRequestException, FailedRequestException
  {
    return attemptRequest(new RequestFail<Map<IndicatorType, String> >()
    {
      @Override
      public Map<IndicatorType,String> run() throws FailedRequestException, RemoteException
      {
        // Keys are IndicatorType values rather than integers.
        return m_link.getTranslatedIndicatorTypes(locale);
      }
    });
  }
  public Map<IndicatorType, String> getTranslatedAcceptedIndicatorTypes(final Locale locale)
  throws AbortedRequestException, FailedRequestException
  {
    return attemptRequest(new RequestFail<Map<IndicatorType, String> >()
    {
      @Override
      public Map<IndicatorType,String> run() throws FailedRequestException, RemoteException
      {
        // Same call pattern as getTranslatedIndicatorTypes, against the accepted-types method of
        // the link.
        return m_link.getTranslatedAcceptedIndicatorTypes(locale);
      }
    });
  }

  public IStatusInfoProvider getStatusInfoProvider() throws AbortedRequestException, FailedRequestException
  {
    // Lazy cache: the first call that returns a non-null provider stores it, and later calls
    // return it without contacting the service, even after a reconnect. A failed or null result
    // leaves the field null, so the next call asks again.
    if(m_statusInfoProvider == null)
    {
      m_statusInfoProvider = attemptRequest(new RequestFail<IStatusInfoProvider >()
        {
          @Override
          public IStatusInfoProvider run() throws FailedRequestException, RemoteException
          {
            return m_link.getStatusInfoProvider();
          }
        });
    }
    return m_statusInfoProvider;
  }

  public void purge(final Collection<IIntStatus> extStatus)
  throws AbortedRequestException, FailedRequestException, OldDataException, Exception
  {
    // RequestEx is used so that OldDataException can pass through run; the method therefore
    // declares plain Exception too.
    attemptRequest(new RequestEx()
    {
          public Object run() throws FailedRequestException, RemoteException, OldDataException
        {
          // The callback id lets the service relate the purge to this connection's listener
          // manager.
          m_link.purge(extStatus,m_listenerManager.getCallbackId());
        return null;
      }
    });
  }

  public Map<IndicValueId, IndicStateThresholdValues> getAllIndicStateThresholds()
    throws AbortedRequestException, FailedRequestException
  {
    return attemptRequest(new RequestFail<Map<IndicValueId, IndicStateThresholdValues> >()
      {
        @Override
        public Map<IndicValueId, IndicStateThresholdValues> run() throws FailedRequestException, RemoteException
        {
          // No arguments: every threshold the service returns, keyed by indicator value id.
          return m_link.getAllIndicStateThresholds();
        }
      });
  }

  public Map<IndicValueId, IndicStateThresholdValues> getAllIndicStateThresholds(final Integer elementId, final Boolean inherit)
    throws AbortedRequestException, FailedRequestException
  {
    return attemptRequest(new RequestFail<Map<IndicValueId, IndicStateThresholdValues> >()
      {
       @Override
       public Map<IndicValueId, IndicStateThresholdValues> run() throws FailedRequestException, RemoteException
      {
        // Element id and inherit flag are passed through unchanged, nulls included.
        return m_link.getAllIndicStateThresholds(elementId, inherit);
      }
    });
  }

  public void updateIndicStateThresholdValues(
      final Map<IndicValueId, IndicStateThresholdValues> indicSingleValuesToThresholdsMap)
    throws AbortedRequestException, FailedRequestException
  {
    // A raw RequestFail is used because no result is returned.
    attemptRequest(new RequestFail()
    {
      public Object run() throws FailedRequestException, RemoteException
      {
        // The whole map is sent in one remote call.
        m_link.updateIndicStateThresholdValues(indicSingleValuesToThresholdsMap);
        return null;
      }
    });
  }

  public Map<Integer, String> getAllIndicThresholdValuesTranslations(final Locale locale)
    throws AbortedRequestException, FailedRequestException
  {
    return attemptRequest(new RequestFail<Map<Integer, String> >()
      {
        @Override
        public Map<Integer, String> run() throws FailedRequestException, RemoteException
        {
          // Keys are integers, as in the other translation maps.
          return m_link.getAllIndicThresholdValuesTranslations(locale);
        }
      });
  }

  public Map<Integer, Map<IndicValueId, IndicStateThresholdValues>> getAllDevicesIndicStateThresholds()
    throws AbortedRequestException, FailedRequestException
  {
    return attemptRequest(new RequestFail<Map<Integer, Map<IndicValueId, IndicStateThresholdValues>> >()
      {
        @Override
        public Map<Integer, Map<IndicValueId, IndicStateThresholdValues>> run()
          throws FailedRequestException, RemoteException
        {
          // The outer map is keyed by an integer; each value is a threshold map like the one from
          // getAllIndicStateThresholds.
          return m_link.getAllDevicesIndicStateThresholds();
        }
      });
  }

  public DefaultMutableTreeNode getStatusTypeTree()
    throws AbortedRequestException, FailedRequestException
  {
    return attemptRequest(new RequestFail<DefaultMutableTreeNode >()
      {
       @Override
       public DefaultMutableTreeNode run() throws FailedRequestException, RemoteException
      {
        // The tree comes back from the remote call as is.
        return m_link.getStatusTypeTree();
      }
    });
  }

  public Boolean isHighEnforcementEnabled()
    throws AbortedRequestException, FailedRequestException
  {
    return attemptRequest(new RequestFail<Boolean >()
      {
       @Override
       public Boolean run() throws FailedRequestException, RemoteException
      {
        // Boxed Boolean, returned as the service gives it.
        return m_link.isHighEnforcementEnabled();
      }
    });
  }

  public Member getMember(final Integer id)
    throws AbortedRequestException, FailedRequestException
  {
    return attemptRequest(new RequestFail<Member >()
      {
        @Override
        public Member run() throws FailedRequestException, RemoteException
        {
          // getMember can throw TreeHandlerException, which run may not declare, so it is
          // converted below.
          try
          {
            return m_link.getMember(id);
          }
          catch (TreeHandlerException e)
          {
            // Only the message survives; the TreeHandlerException is not kept as cause.
            throw new FailedRequestException(e.getMessage());
          }
        }
      });
  }

  /**
   * Every failure path ends as AvailabilityComputingException. A remote one is first turned into a
   * FailedRequestException and then back again, so a remote message "bad range" arrives as
   * "Exception while invocating through RMI : bad range", with the FailedRequestException as
   * cause.
   */
  public Failure[][] getAvailability(final int[] devices, final Date begin, final Date end)
  throws AvailabilityComputingException
  {
    try
    {
      return attemptRequest(new RequestFail<Failure[][] >()
        {
          @Override
          public Failure[][] run() throws FailedRequestException, RemoteException
          {
            try
            {
              return m_link.getAvailability(devices, begin, end);
            }
            catch (AvailabilityComputingException e)
            {
              throw new FailedRequestException("Exception while invocating through RMI : " + e.getMessage());
            }
          }
        });
    }
    catch(FailedRequestException e)
    {
      throw new AvailabilityComputingException(e.getMessage(), e);
    }
    catch(AbortedRequestException e)
    {
      throw new AvailabilityComputingException(e.getMessage(), e);
    }
    catch(Throwable t)
    {
      // This last catch also turns runtime exceptions and Errors into
      // AvailabilityComputingException, using their message and keeping them as cause.
      throw new AvailabilityComputingException(t.getMessage(), t);
    }
  }

  /**
   * Same wrapping as the overload above, with the filter passed on to the service.
   */
  public Failure[][] getAvailability(final int[] devices, final Date begin, final Date end, final IFdp fdp)
  throws AvailabilityComputingException
  {
    try
    {
      return attemptRequest(new RequestFail<Failure[][] >()
        {
          @Override
          public Failure[][] run() throws FailedRequestException, RemoteException
          {
            try
            {
              return m_link.getAvailability(devices, begin, end, fdp);
            }
            catch (AvailabilityComputingException e)
            {
              throw new FailedRequestException("Exception while invocating through RMI : " + e.getMessage());
            }
          }
        });
    }
    catch(FailedRequestException e)
    {
      throw new AvailabilityComputingException(e.getMessage(), e);
    }
    catch(AbortedRequestException e)
    {
      throw new AvailabilityComputingException(e.getMessage(), e);
    }
    catch(Throwable t)
    {
      throw new AvailabilityComputingException(t.getMessage(), t);
    }
  }

  public CollectionContainer<IIntStatus> getLoggedHistoricStatus(final IFdp fdp, final QueryOptions f)
  throws AbortedRequestException, FailedRequestException
  {
    // Unlike the other queries, run declares only RemoteException, as getLoggedHistoricStatus on
    // the link throws no FailedRequestException.
    return attemptRequest(new RequestFail<CollectionContainer<IIntStatus> >()
    {
      @Override
      public CollectionContainer<IIntStatus> run() throws RemoteException
      {
        checkQueryOptions(f);
        return m_link.getLoggedHistoricStatus(fdp, f, m_listenerManager.getCallbackId());
      }
    });
  }

  /**
   * Tells whether the local listener manager holds any listener.
   */
  public boolean hasListener()
  {
   // Reports only the local manager's listeners; no remote call is made.
   return  m_listenerManager.hasListener();
  }

  public void deviceConnectionGetOffline(Integer deviceId) throws RemoteException
  {
    // Called directly on m_link, not through attemptRequest, so a RemoteException reaches the
    // caller unchanged.
    m_link.deviceConnectionGetOffline(deviceId);
  }

  public void deviceConnectionGetOnline(Integer deviceId) throws RemoteException
  {
    // Same direct call as deviceConnectionGetOffline.
    m_link.deviceConnectionGetOnline(deviceId);
  }


  /**
   * The caller's object is changed in place: a cap of -1 becomes 2000, while 0 and positive values
   * pass unchanged. A null f or a null maximum throws NullPointerException.
   */
  private void checkQueryOptions(QueryOptions f){
    if (f.getResultCountMax().intValue() < 0){
      f.setResultCountMax(2000);
    }
  }

}
