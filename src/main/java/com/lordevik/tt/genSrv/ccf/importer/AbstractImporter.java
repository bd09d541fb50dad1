package com.lordevik.tt.genSrv.ccf.importer;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.AbstractPlugin;
import com.lordevik.tt.genSrv.ccf.APDUHandler.ISessionStatus;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObjectMatcher;

/**
 * An implementation of IImporter to aid constructing Importers.
 */
public abstract class AbstractImporter extends AbstractPlugin implements IImporter
{
  /**
   * Reference to host class.
   */
  protected IImporterHost m_host;

  /**
   * Initializes the Importer by attaching the host reference and calling implInit.
   * @param iHost the host object.
   * @param iProperties properties to define the Importer.
   */
  @Override
  public final void init( IImporterHost iHost, PropertyReader iProperties) throws Exception
  {
    // The host is attached before implInit so subclasses can use m_host there.
    setHost( iHost);
    m_host = iHost;
    implInit( iProperties);
  }

  /**
   * Does nothing by default. Subclasses override to react to a session ending.
   */
  @Override
  public void onEndOfConnection( IImporterSession session, ISessionStatus sessionStatus) throws Exception
  {

  }

  /**
   * Implement any initialization of the Importer. Override methods should expect the host reference
   * set as field m_host.
   * @param iProperties properties to define the Importer.
   */
  protected abstract void implInit( PropertyReader iProperties) throws Exception;

  /**
   * Perform ending clean up. This method is final.
   */
  @Override
  public final void end()
  {
    implEnd();
  }

  /**
   * Perform ending clean up.
   */
  protected void implEnd()
  {
  }

  /**
   * Add the given object to the outbound backlog using session (and potentially objects) as external
   * conditions to avoid spooling.
   * @param iObject TD object.
   * @param iSession session to identify priorities for process groups.
   * @param iPersistMode object persistant per session (or permanent).
   */
  protected void addOutboundObject( ITDObject iObject, IImporterSession iSession, PersistMode iPersistMode)
  {
    m_host.addOutboundObject( iObject, iSession, iPersistMode);
  }

  /**
   * Register this Importer to listen to identifier based request event. Importer.
   * @param iIdentifierClazz identifier.
   */
  protected void registerImporterForObject( Class iIdentifierClazz)
  {
    m_host.registerImporterForObject( this, iIdentifierClazz);
  }

  /**
   * Register this Importer to receive identifier based request event. Importer.
   * @param iMatcher matcher selecting the objects.
   */
  protected void registerImporterForObject( ITDObjectMatcher iMatcher)
  {
    m_host.registerImporterForObject( this, iMatcher);
  }

  /**
   * Request retry of unresolved objects.
   */
  protected void requestRetry()
  {
    m_host.requestRetry( this);
  }

  /**
   * Request retry of any unresolved objects based on a failure cause.
   * @param iCause failure cause to identify what has must return.
   */
  protected void requestRetry( IFailCause iCause)
  {
    m_host.requestRetry( this, iCause);
  }

  /**
   * Write a debug message at importer level.
   */
  protected void debug( String iText)
  {
    // Flag 128 matches IImportManager.DBG_IMPORTER.
    super.debug( 128L, iText);
  }
}
