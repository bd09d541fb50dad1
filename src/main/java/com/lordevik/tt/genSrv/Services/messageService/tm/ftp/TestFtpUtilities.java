/*
 * Opens a logged-in, binary-mode FullFtpClient already positioned in a client's transfer
 * directory. Connection settings come from one of two places. If the address names a host site,
 * they are read from that remote site's published properties through the WAN manager. Otherwise
 * they are taken from the address itself. A single WANManagerConnection is kept across calls and
 * reused while connected; terminate disposes it.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.ftp;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.netUtilities.ftp.FullFtpClient;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.Services.wanManager.ConnectionFailedException;
import com.lordevik.tt.genSrv.Services.wanManager.RemoteSiteConnection;
import com.lordevik.tt.genSrv.Services.wanManager.WANManagerConnection;

import java.io.IOException;
import java.util.Properties;

/**
 * Provide common methods for FTP connection tests.
 */
public class TestFtpUtilities
{
  private WANManagerConnection m_wanManConn;

  /**
   * Disconnect from the WanManager.
   */
  public void terminate()
  {
    if (m_wanManConn!=null)
      m_wanManConn.dispose();
  }

  /**
   * Create a connected ftp client and go the transfer directory.
   * @param clientDirectory : this is the default client directory if dest.clientDirectory is null.
   */
  public FullFtpClient connectAndGoToTransferZone(String clientDirectory,FtpContactAddress dest) throws Exception
  {
    FullFtpClient client = null;
    String hostname;
    int port;
    String username, password, transferDirectory = ".";
    String hostSite = dest.getHostSite();
    if (hostSite!=null)
    {
      System.out.println("USING WanManager");
      // A new WAN manager connection is made only when none exists or the previous one has
      // dropped.
      if (m_wanManConn==null || !m_wanManConn.isConnected())
      {
        m_wanManConn = new WANManagerConnection(null, new ServiceConnectionAdapter());
      }

      RemoteSiteConnection rsc = m_wanManConn.connectSync(hostSite,null);
      if (!rsc.isConnected())
      {
        throw new ConnectionFailedException("Site no more connected : " + rsc.getName(), false);
      }

      // The remote site must publish a "MSG_SRV_FTP" property set holding hostAddress, port,
      // username, password and, optionally, transferRootDirectory, which defaults to ".".
      Properties prop = rsc.getProperties("MSG_SRV_FTP");
      if (prop == null)
      {
        throw new IllegalStateException("null Properties published by remotesite " + hostSite);
      }
      PropertyReader rdr = new PropertyReader(prop);
      hostname = rdr.getAsString("hostAddress");
      // The port is read as a long and narrowed to int.
      port = (int)rdr.getAsLong("port");
      username = rdr.getAsString("username");
      password = rdr.getAsString("password");
      transferDirectory = rdr.getAsString("transferRootDirectory", transferDirectory);
    }
    else
    {
      hostname = dest.getHost();
      port = dest.getPort();
      username = dest.getUser();
      password = dest.getPasswd();
      transferDirectory = dest.getTransferDirectory();
    }

    client = new FullFtpClient();
    client.openServer(hostname,port);
    client.login(username,password);
    client.binary();

    // With transfer directory "/ftp" and argument "acme", a null client directory on the address
    // gives "/ftp/acme", while a client directory "x" gives "/ftp/x".
    String dir = dest.getClientDirectory();
    if (dir == null)
      dir = transferDirectory + "/" + clientDirectory;
    else
      dir = transferDirectory + "/" + dir;
    // If the cd fails with an IOException, the directory is created and entered again; a second
    // failure propagates to the caller.
    try
    {
      client.cd(dir);
    }
    catch (IOException ftpEx)
    {
      client.mkdir(dir);
      client.cd(dir);
    }

    return client;
  }
}
