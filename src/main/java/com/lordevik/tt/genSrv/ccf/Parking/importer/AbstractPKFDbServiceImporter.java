/*
 * Keeps a service importer in step with the host database. Whenever the database connection comes
 * up, it tells the service listener that the importer's service is connected, so that objects held
 * in the journal are unspooled. postInit wires this after the base setup, and subclasses supply
 * the connection to report through getServiceConnection.
 */
package com.lordevik.tt.genSrv.ccf.Parking.importer;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnectionAdapter;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;

/**
 * this class is used as an helper to automatically send again the objects present in the journal if the DB become available.
 *
 */
public abstract class AbstractPKFDbServiceImporter extends AbstractPKFServiceImporter {


  private ObservableConnection m_connection;
  private ConnectionListener m_listener;

  @Override
  protected void postInit(PropertyReader rdr) throws ClassNotFoundException {
    super.postInit(rdr);
    m_connection = m_host.getDb();
    m_listener = new ConnectionListener();
    m_connection.addConnectionListener(m_listener );
    // A database that is already connected at init is forwarded at once, so the journal is
    // unspooled without waiting for a reconnect.
    if (m_connection.isConnected()) {
      debug("forward database reconnection to service importer for unspool");
      getServiceListener().connected(getServiceConnection(), getServiceInstance());
    }
  }


  protected abstract ServiceConnectionBase getServiceConnection();

  private class ConnectionListener extends ObservableConnectionAdapter {
    @Override
    public void connected(ObservableConnection c) {
      AbstractPKFDbServiceImporter.this.debug("forward database reconnection to service importer for unspool");
      AbstractPKFDbServiceImporter.this.getServiceListener().connected(getServiceConnection(), getServiceInstance());
    }
  }
}
