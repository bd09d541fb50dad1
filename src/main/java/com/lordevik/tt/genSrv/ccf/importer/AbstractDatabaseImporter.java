package com.lordevik.tt.genSrv.ccf.importer;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnectionAdapter;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;

import java.sql.SQLException;

/**
 * An implementation of IImporter to aid constructing Importers that operate on database.
 */
public abstract class AbstractDatabaseImporter extends AbstractImporter
{
  // database handle and listener
  private ObservableConnection m_connection;

  private ConnectionListener m_listener;

  // to indicate cause of failure
  private IFailCause m_failCause;

  @Override
  protected final void implInit( PropertyReader iProperties) throws Exception
  {
    // Needs the host already set by AbstractImporter.init.
    m_connection = m_host.getDb();
    m_listener = new ConnectionListener();
    m_failCause = new DatabaseFailCause( m_connection);
    // Subclass init runs before the listener is registered, so no reconnect unspool can arrive
    // during appInit.
    appInit( iProperties);
    // listen for (re)connection events
    m_connection.addConnectionListener( m_listener);
    // Already connected at start: retry is requested at once, since no future connect event may
    // cover objects held back so far.
    if ( m_connection.isConnected())
    {
      requestUnspool();
    }
  }

  private void requestUnspool()
  {
    debug( "Unspooling due to database (re)connection");
    requestRetry( m_failCause);
  }

  /**
   * Called to initialize Importer. This default implementation does nothing.
   * @param iProperties the initialization properties.
   */
  protected void appInit( PropertyReader iProperties) throws Exception
  {
  }

  @Override
  protected final void implEnd()
  {
    m_connection.removeConnectionListener( m_listener);
    appEnd();
  }

  /**
   * Perform ending cleanup.
   */
  protected void appEnd()
  {
  }

  /**
   * Map the given exception to an import exception and throw it.
   */
  private void handleException( Exception iException) throws ImportException
  {
    debug( "handleException " + iException);
    if ( iException instanceof ImportException)
    {
      // Import exceptions are passed on unchanged, apart from a refreshed stack trace.
      throw ( ImportException) iException.fillInStackTrace();
    }
    else
    {
      if ( iException instanceof SQLException)
      {
        // An SQL error counts as temporary only if the connection is found lost. Any other failure
        // is permanent.
        if ( !m_connection.verifyConnection())
        {
          throw new TemporaryImportException( iException, m_failCause);
        }
      }
      throw new PermanentImportException( iException);
    }
  }

  /**
   * Whether to unspool on database (re)connection.
   * <p>
   * The default indicates: it should work to go and run the code.
   */
  protected boolean connected()
  {
    return true;
  }

  /**
   * Import down-streamed object.
   * <p>
   * This implementation opens a transaction prior to call extensions. Implementers should override
   * implImportObject to complete processing stream.
   * <p>
   * This implementation will return a {@link com.lordevik.tt.genSrv.ccf.importer.TemporaryImportException}
   * in case of lost connection with the database, and a
   * {@link com.lordevik.tt.genSrv.ccf.importer.PermanentImportException} for others.
   */
  @Override
  public final void importObject( IImporterSession iSession, ITDObject iObject) throws ImportException
  {
    Transaction dbTransac = null;

    try
    {
      // With the database down, the object is kept for retry under this importer's fail cause and
      // no transaction is opened.
      if ( !getDb().isConnected())
      {
        throw new TemporaryImportException( null, m_failCause);
      }
      // retrieve a transaction object
      dbTransac = m_host.getDbTransaction();
      if ( !dbTransac.isConnected())
      {
        // couldn't open database connection
        throw new TemporaryImportException( null, m_failCause);
      }
    }
    catch ( SQLException sqlEx)
    {
      throw new TemporaryImportException( sqlEx, m_failCause);
    }

    // Rollback is tried only when initTransaction succeeded. Rollback errors are ignored so the
    // original failure is the one reported.
    boolean transactionInitialized = false;

    try
    {
      dbTransac.initTransaction();
      transactionInitialized = true;
      implImportObject( iSession, iObject, dbTransac);
      dbTransac.commit();
    }
    catch ( Exception e)
    {
      if ( transactionInitialized)
      {
        try
        {
          dbTransac.rollback();
        }
        catch ( SQLException sqlEx2)
        {
        }
      }
      handleException( e);
    }
    finally
    {
      // The transaction is closed on every path, including after a commit or a rethrown exception.
      dbTransac.close();
    }
  }

  /**
   * Import TD object.
   * @param iObject the TD object.
   * @param iTransac transaction object
   */
  protected abstract void implImportObject( IImporterSession session, ITDObject iObject, Transaction iTransac)
      throws Exception;

  @Override
  public boolean requiresDb()
  {
    return true;
  }

  // listen to database and unspool on (re)connection
  private class ConnectionListener extends ObservableConnectionAdapter
  {
    public void connected( ObservableConnection iConnector)
    {
      // Unspool on connect only when connected() allows it. The default allows it.
      if ( AbstractDatabaseImporter.this.connected())
      {
        requestUnspool();
      }
    }
  }

  // failure cause of this class
  private static class DatabaseFailCause implements IFailCause
  {
    // create and minimal implementation
    DatabaseFailCause( ObservableConnection iConnector)
    {
    }

    @Override
    public String toString()
    {
      return "database failure";
    }

    @Override
    public boolean equals( Object iObj)
    {
      // All instances are equal with a constant hash, so every database importer shares one retry
      // key.
      return ( iObj instanceof DatabaseFailCause);
    }

    @Override
    public int hashCode()
    {
      return 1;
    }
  }
}
