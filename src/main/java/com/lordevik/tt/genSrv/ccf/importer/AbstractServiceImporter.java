package com.lordevik.tt.genSrv.ccf.importer;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;

/**
 * An implementation of IImporter to aid constructing Importers that operate on outbound service
 * connections.
 */
public abstract class AbstractServiceImporter extends AbstractImporter
{
  private ServiceConnectionBase m_connection;

  private ConnectionListener m_listener;

  private IFailCause m_failCause;

  @Override
  protected final void implInit( PropertyReader iProperties) throws Exception
  {
    // The listener exists before connectToService so that getServiceListener works during preInit
    // and connection.
    m_listener = new ConnectionListener();
    preInit( iProperties);
    m_connection = connectToService();
    // Created only if a connect event has not already set it during connectToService.
    initFailCause( m_connection);
    postInit( iProperties);
  }

  // retrieve a handle to fail cause for unspool
  private void initFailCause( ServiceConnectionBase iService)
  {
    if ( m_failCause == null)
    {
      m_failCause = new ServiceFailCause( iService);
    }
  }

  private void requestUnspool()
  {
    debug( "Unspooling due to service (re)connection");
    requestRetry( m_failCause);
  }

  /**
   * Called to initialize service-supporting temporaries.
   * @param iProperties the initialization properties.
   */
  protected void preInit( PropertyReader iProperties) throws Exception
  {
  }

  /**
   * Called to connect to service during intialization. Must be overridden.
   */
  protected abstract ServiceConnectionBase connectToService() throws Exception;

  /**
   * Called to finish bringing up service. This default implementation does nothing.
   * @param iProperties the initialization properties.
   */
  protected void postInit( PropertyReader iProperties) throws Exception
  {
    // do nothing by default
  }

  @Override
  protected final void implEnd()
  {
    preEnd();
    // Order: preEnd runs while the service is still up, postEnd after it is disposed.
    m_connection.dispose();
    postEnd();
  }

  /**
   * Perform ending cleanup, called before service is disconnected.
   */
  protected void preEnd()
  {
  }

  /**
   * Perform ending cleanup, called after service is disconnected.
   */
  protected void postEnd()
  {
  }

  /**
   * Get access to service listener, for derivatives to cope with state-changes.
   * @return service listener.
   */
  protected ServiceConnectionListener getServiceListener()
  {
    return m_listener;
  }

  /**
   * Derivatives may call this to verify connection is active. Throws an error if the service is
   * down, unless called during (re)connection event processing.
   * @throws TemporaryImportException to indicate import is being retried.
   */
  protected void checkConnected() throws TemporaryImportException
  {
    // test if service is up
    if ( !m_listener.isInListener() && !m_connection.isUp())
    {
      throw new TemporaryImportException( null, m_failCause);
    }
  }

  /**
   * Map the given exception to an import exception and throw it.
   * @param iException exception raised during import.
   * @throws ImportException
   */
  private void handleException( Exception iException) throws ImportException
  {
    debug( "handleException " + iException);
    if ( iException instanceof ImportException)
    {
      throw ( ImportException) iException.fillInStackTrace();
    }
    else
    {
      // Aborted requests are retried. Every other non-import exception is permanent.
      if ( iException instanceof AbortedRequestException)
      // a request has been aborted (abnormally)
      {
        throw new TemporaryImportException( iException, m_failCause);
      }
      throw new PermanentImportException( iException);
    }
  }

  /**
   * whether the impl. indicates itself no importable when connected
   * <p>
   * The default indicates: it should work to go and run the code.
   */
  protected boolean connected()
  {
    return true;
  }

  /**
   * Whether to unspool on a re-connection event. The default implementation returns true.
   */
  protected boolean reconnected()
  {
    return true;
  }

  /**
   * Import down-streamed objects.
   * <p>
   * This implementation checks for the connection, then passes implementation on. Implementers should
   * override implImportObject to complete the processing.
   * <p>
   * This implementation will return a {@link com.lordevik.tt.genSrv.ccf.importer.TemporaryImportException}
   * in case of lost connection or aborted requests, a
   * {@link com.lordevik.tt.genSrv.ccf.importer.PermanentImportException} else.
   */
  @Override
  public void importObject( IImporterSession iSession, ITDObject iObject) throws ImportException
  {
    checkConnected();
    try
    {
      implImportObject( iSession, iObject);
    }
    catch ( Exception e)
    {
      handleException( e);
    }
  }

  /**
   * Import TD object.
   */
  protected abstract void implImportObject( IImporterSession session, ITDObject iObject) throws Exception;

  @Override
  public boolean requiresDb()
  {
    return false;
  }

  // listen to service and unspool on (re)connection
  private class ConnectionListener extends ServiceConnectionAdapter
  {
    /**
     * Counts callbacks currently running. It is greater than zero while a connect or reconnect
     * handler is active.
     */
    private int _accessCount = 0;

    @Override
    public void connected( ServiceConnectionBase iSource, String iInstanceId)
    {
      updateCount( 1);
      try
      {
        initFailCause( iSource);
        // Unspools on a first connect only when connected() returns false. This is the opposite
        // sense of the reconnect check below.
        if ( !AbstractServiceImporter.this.connected())
        {
          requestUnspool();
        }
      }
      finally
      {
        // Decremented in finally so the counter goes back even if the unspool throws.
        updateCount( -1);
      }
    }

    // synchronized counter update
    private void updateCount( int iDelta)
    {
      // Callbacks may arrive on different threads, so updates are synchronized. isInListener reads
      // the counter without a lock.
      synchronized ( this)
      {
        _accessCount += iDelta;
      }
    }

    public void reconnected( ServiceConnectionBase iSource, String iInstanceId)
    {
      updateCount( 1);
      try
      {
        initFailCause( iSource);
        if ( AbstractServiceImporter.this.reconnected())
        {
          requestUnspool();
        }
      }
      finally
      {
        updateCount( -1);
      }
    }

    // return whether in handler
    boolean isInListener()
    {
      return _accessCount > 0;
    }
  }

  // failure cause
  private static class ServiceFailCause implements IFailCause
  {
    // service identification
    private String _strId;

    // create identifier
    ServiceFailCause( ServiceConnectionBase iService)
    {
      // The service id is the retry key. Causes for the same service id are equal.
      _strId = iService.getId();
    }

    @Override
    public String toString()
    {
      return _strId;
    }

    @Override
    public boolean equals( Object iObj)
    {
      if ( iObj instanceof ServiceFailCause)
      {
        // Compares toString, which is the other cause's id.
        return iObj.toString().equals( _strId);
      }
      return false;
    }

    @Override
    public int hashCode()
    {
      return _strId.hashCode();
    }
  }
}
