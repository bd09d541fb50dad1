package com.lordevik.tt.genSrv.ccf.exporter;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.pluginLoader.AbstractPlugin;

/**
 * Base exporter. init and end are final, so subclasses put their work in implInit and implEnd.
 */
public abstract class AbstractExporter extends AbstractPlugin implements IExporter
{
  protected IExporterHost m_host;

  @Override
  public final void init( IExporterHost iHost, PropertyReader iProperties) throws Exception
  {
    // The host is set before implInit runs, so implInit can use m_host.
    m_host = iHost;
    setHost( m_host);
    implInit( iProperties);
  }

  /**
   * This method is invoked by AbstractExporter.init. It should contain the initialization of the
   * Exporter.
   * @param iProperties Properties to define parameters for the Exporter.
   */
  protected abstract void implInit( PropertyReader iProperties) throws Exception;

  @Override
  public final void end()
  {
    implEnd();
  }

  /**
   * End method, invoked by AbstractExporter.end. It should contain the cleaning code of the
   * Exporter. This default implementation does nothing.
   */
  protected void implEnd()
  {
  }

  // debug output at exporter level
  protected void debug( String iText)
  {
    // Flag 32 selects exporter-level debug output.
    debug( 32L, iText);
  }
}
