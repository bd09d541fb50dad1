/*
 * Builds point-to-point connections over an existing LAN by reading the local and remote addresses
 * from a per-site property reader, with the shared reader stored at init supplying the defaults.
 * connect relies on the host address and shared reader saved by implInit. It resolves both
 * addresses, passes the new connection to authorizeConnection, and turns property errors into a
 * ConnectionFailedException. authorizeConnection accepts every connection here, and subclasses can
 * override it to reject one by throwing. disconnect only logs, since no link state is kept.
 */
package com.lordevik.tt.genSrv.Services.wanManager.connect;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.wanManager.AbstractConnectionEstablisher;
import com.lordevik.tt.genSrv.Services.wanManager.ConnectionFailedException;
import com.lordevik.tt.genSrv.Services.wanManager.P2PConnection;

import java.net.InetAddress;

public
class LANConnectionEstablisher
extends AbstractConnectionEstablisher
{

  private static final String IDINI_LOCAL_ADDR = "localAddr";
  private static final String IDINI_REMOTE_ADDR = "remoteAddr";

  private InetAddress m_dfltLocalHost;
  private PropertyReader m_commonPropRdr;


  public
  LANConnectionEstablisher()
  {
  }

  protected void implInit(PropertyReader rdr)
    throws Exception
  {
    // Resolved once at init and reused both as the default local address and as the replacement
    // for a loopback address.
    m_dfltLocalHost = InetAddress.getLocalHost();
    m_commonPropRdr = rdr;
  }

  protected
  void implEnd()
  {
  }

  public P2PConnection connect(String siteName, PropertyReader rdr)
    throws ConnectionFailedException
  {
    // common property reader supplies the default values
    rdr.setDefaultReader(m_commonPropRdr);

    try
    {
      // if local is loopback, use default local host address
      InetAddress local = rdr.getAsInetAddress(IDINI_LOCAL_ADDR,
                                               m_dfltLocalHost);

      byte[] IP = local.getAddress();

      if (IP[0] == 127 &&
          IP[1] == 0 &&
          IP[2] == 0 &&
          IP[3] == 1)
      {
        local = m_dfltLocalHost;
      }


      // throw if IDINI_REMOTE_ADDR is missing
      InetAddress remote = rdr.getAsInetAddress(IDINI_REMOTE_ADDR);

      debug("Connect " + siteName + " " + local.getHostAddress() +
            "=>" + remote.getHostAddress());
      P2PConnection cnx = new P2PConnection(local, remote);
      // Runs after both addresses are resolved, so an override sees the final local address and
      // can throw to reject the connection.
      authorizeConnection(siteName, cnx, rdr);
      return cnx;
    }
    catch (PropertyException ex)
    {
      throw new ConnectionFailedException(ex.toString(), true);
    }
  }

  protected
  void authorizeConnection(String siteName,
                           P2PConnection cnx,
                           PropertyReader rdr)
    throws ConnectionFailedException,
           PropertyException
  {
    // authorization always granted !
  }

  public void disconnect(String siteName)
  {
    debug("disconnect " + siteName);
  }

  public String getDescription()
  {
    return "LAN";
  }
}
