package com.lordevik.tt.genSrv.Services.wanManager.connect;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.VariableSubstitutor;
import com.lordevik.tt.genSrv.Services.wanManager.AbstractConnectionEstablisher;
import com.lordevik.tt.genSrv.Services.wanManager.ConnectionFailedException;
import com.lordevik.tt.genSrv.Services.wanManager.P2PConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * WANConnectionEstablisher implementation which runs on windows or unix
 * Uses the system command line to execute a script to connect or disconnect.
 * The scripts it executes are described by the initialsation
 * property data set and a property data set in the connection() method
 * Connecting result is provided back to JVM through the file system.
 */
public
class ScriptConnectionEstablisher
extends AbstractConnectionEstablisher
{

      /**
       * Connect command to execute.
       * This initialisation property provides a template describing the
       * connect command to execute
       */
      private static final String IDINI_CONNECT_CMD = "connectCmd";

      /**
       * disconnect command to execute
       * This initialisation property provides a template describing the
       * disconnect command to execute once it has been established that
       * the file "<LINKNAME>.cnx" contains relevant data
       * @see #IDINI_LINK_NAME
       */
      private static final String IDINI_DISCONNECT_CMD = "disconnectCmd";

      /**
       * Result file directory
       * If not specified, the current directory is assumed
       */
      private static final String IDINI_RESULT_DIR = "resultFileDir";

      /**
       * Link name variable
       * Property name which should contain the name of the link to use
       * or alternately if not specified, the site name is taken as the
       * link name.
       * This variable is used in the connection result file name
       */
      private static final String IDINI_LINK_NAME = "linkName";

      /**
       * Port the application will listen to for disconnection notifications
       */
      private static final String IDINI_NOTIFY_PORT = "notifyPort";


      /**
       * Name of connection script variable to substitute site name
       */
      private static final String VAR_SITE_NAME = "siteName";

      /**
       * Name of connection script variable to substitute link name
       */
      private static final String VAR_LINK_NAME = "linkName";

      /**
       * name of connection script variable to substitute result file name
       */
      private static final String VAR_RESULT_FILE = "resultFile";

      /**
       * name of connection script variable to substitute tcp/ip port
       */
      private static final String VAR_NOTIFY_PORT = "notifyPort";

      /**
       * name of entry in connection result file which contains local IP used
       * @see #VAR_RESULT_FILE
       */
      private static final String CONN_IP_LOCAL = "IPLOCAL";

      /**
       * name of entry in connection result file which contains remote IP used
       */
      private static final String CONN_IP_REMOTE = "IPREMOTE";


      /**
       * name of entry which contains the Connection Identifier
       */
      private static final String CONN_ID = "CONNID";

      /**
       * name of entry in notification which contains the link name
       */
      private static final String CONN_LINK_NAME = "LINKNAME";

      /**
       * name of notification entry containing the notification type
       */
      private static final String CONN_NOTIF_TYPE = "NOTIFTYPE";

      /**
       * notification type value for disconnection event
       */
      private static final String NOTIF_TYPE_DISC = "DISC";
      
      /**
       * The default property reader
       */
      private PropertyReader m_defaultRdr;

      /**
       * Mapping of the link name with the site name as the key
       */
      private Map m_mapLinkForSite = new HashMap();

      /**
       * mapping of Connection information with the link name as the key
       */
      private Map m_mapConnForLink = new HashMap();

      /**
       * Object responsible for listening to connection notifications
       */
      private NotificationAcceptor m_notifAcceptor;

    /**
     * Creates a new instance of ScriptConnectionEstablisher
     */
    public ScriptConnectionEstablisher()
    {
    }

    /**
     * Method which initialises the embedded services. Stores the default
     * property reader and sets up the notification acceptor.
     * @param rdr The initiating property reader
     * @throws Exception Thrown on any failure occuring during initialisation
     */
    protected
    void implInit(PropertyReader rdr)
    throws Exception
    {
      m_defaultRdr = rdr;
      // A notifyPort of 0 lets the system pick a free port. Scripts learn the actual port through
      // the notifyPort variable.
      m_notifAcceptor = new NotificationAcceptor(
          (int)rdr.getAsLong(IDINI_NOTIFY_PORT, 0));
    }

    /**
     * Terminates the notification acceptor when this object closes
     */
    protected
    void implEnd()
    {
      if (m_notifAcceptor != null)
      {
        m_notifAcceptor.end();
      }
    }

    /**
     * Method used to establish the connection between 2 endpoints or sites.
     *
     * @return Object description of the connection
     * @param siteName Name of the site to which the connection is to be made
     * @param rdr Initiating property reader to assist in the
     *                             establishment of the connection
     * @throws ConnectionFailedException if the connection cannot be established
     */
    public
    P2PConnection connect(String siteName, PropertyReader rdr)
    throws ConnectionFailedException
    {
      // default property reader supplies the default values
      rdr.setDefaultReader(m_defaultRdr);

      try
      {
        String linkName = rdr.getAsString(IDINI_LINK_NAME, siteName);
        String connCmd = rdr.getAsString(IDINI_CONNECT_CMD);
        String discTemplate = rdr.getAsString(IDINI_DISCONNECT_CMD);
        File resultDir = new File(rdr.getAsString(IDINI_RESULT_DIR, "."));
        // This fails early with a permanent error, before any script runs, when the result
        // directory is unusable.
        if (!resultDir.isDirectory() || !resultDir.exists())
        {
          throw new ConnectionFailedException(resultDir + " is not a directory", true);
        }

        File resultFile = new File(resultDir, linkName + ".cnx");
        // ensure we do not re-use *previous* result
        if (resultFile.exists())
        {
          // A stale result file from an earlier run could otherwise be read as this attempt's
          // outcome. If the script then writes no file, the open below throws.
          resultFile.delete();
        }

        String [] keys   = {VAR_SITE_NAME,
                            VAR_LINK_NAME,
                            VAR_RESULT_FILE,
                            VAR_NOTIFY_PORT};

        String [] values = {siteName,
                            linkName,
                            resultFile.getAbsolutePath(),
                            Integer.toString(m_notifAcceptor.getPort())};

        // Substitution fills in siteName, linkName, resultFile (absolute path) and notifyPort in
        // the connect template.
        connCmd = VariableSubstitutor.substitute(connCmd,  keys, values);

        debug("Connect attempt to site " + siteName + " linkName=" + linkName);
        executeCommand(connCmd);

        // Now read the cnx file
        Properties connProps = new Properties();
        FileInputStream fis = new FileInputStream(resultFile);
        try
        {
          connProps.load(fis);
        }
        finally
        {
          fis.close();
        }

        // The file must give IPLOCAL and IPREMOTE; any other entries, such as CONNID, are kept in
        // connProps for the disconnect template.
        P2PConnection cnx = new P2PConnection(connProps.getProperty(CONN_IP_LOCAL),
                                              connProps.getProperty(CONN_IP_REMOTE));

        // Put back connection information so that it can be used when closing
        connProps.setProperty(VAR_SITE_NAME, siteName);
        connProps.setProperty(VAR_LINK_NAME, linkName);
        // The disconnect command is resolved now; a template variable missing from connProps fails
        // the whole connect.
        ConnInfo connInfo = new ConnInfo(discTemplate, connProps);

        // m_mapLinkForSite's monitor guards both maps so they are always updated together.
        synchronized (m_mapLinkForSite)
        {
          m_mapLinkForSite.put(siteName, linkName);
          m_mapConnForLink.put(linkName, connInfo);
        }
        return cnx;
      } // try parsing
      catch (Exception ex)
      {
        // Any failure, including a non-zero script exit code or an unreadable result file, is
        // reported as permanent.
        throw new ConnectionFailedException(ex.toString(), true);
      }
    }

    /**
     * Method called to disconnect from a previously established connection
     *
     * @param siteName Name of the site to disconnect from.
     */
    public
    void disconnect(String siteName)
    {
      ConnInfo connInfo = null;

      // remove from maps to do not respond again to notification !
      synchronized (m_mapLinkForSite)
      {
        String linkName = (String) m_mapLinkForSite.remove(siteName);
        debug("disconnect: siteName=" + siteName + " linkName=" + linkName);
        if (linkName != null)
        {
          connInfo = (ConnInfo) m_mapConnForLink.remove(linkName);
        }
      }

      if (connInfo == null)
      {
        logEvent(new IllegalArgumentException("site " + siteName));
        return;
      }

      try
      {
        debug("Disconnecting from " + siteName);
        executeCommand(connInfo.getDisconnectCommand());
      }
      catch (IOException ex)
      {
        // exception already logged in executeCommand()
      }
    }

    /**
     * Method which provides a description of the functionality this class
     * provides with respect to connections
     *
     * @return Description of the connection functionality
     */
    public
    String getDescription()
    {
      return "ScriptCNX";
    }

    /**
     * Utility method to execute a command including waiting for
     * its completion and checking the return code. If the return code
     * is non-zero, the call is assumed unsuccessful and an IOException is
     * thrown.
     * @param cmd command to execute
     * @throws IOException if failure occured during execution or if the
     * return code was non-zero
     */
    private
    void executeCommand(String cmd)
    throws IOException
    {
      try
      {
        debug("Executing " + cmd);
        Process p = Runtime.getRuntime().exec(cmd);
        drainStream(p.getInputStream());
        drainStream(p.getErrorStream());

        debug("Exec done - waiting");
        try
        {
          // An interrupt stops the wait early; exitValue below then throws
          // IllegalThreadStateException if the process is still running.
          p.waitFor();
        }
        catch (InterruptedException ex)
        {
          // ignored
        }
        debug("wait done");

        int iRet = p.exitValue();
        if (iRet != 0)
        {
          throw new IOException(cmd + " retCode=" + iRet);
        }
      }
      catch (IOException ex)
      {
        logEvent(ex);
        throw ex;
      }
    }

    /**
     * Reads and discards a process output stream on a daemon thread so
     * the process never blocks on a full pipe.
     * @param is stream to read until end of stream
     */
    private static
    void drainStream(final InputStream is)
    {
      Thread t = new Thread()
        {
          public void run()
          {
            byte[] buf = new byte[1024];
            try
            {
              while (is.read(buf) != -1)
              {
              }
            }
            catch (IOException ignor) { }
            finally
            {
              try { is.close();} catch (IOException ignor) { }
            }
          }
        };
      t.setDaemon(true);
      t.start();
    }

  /**
   * Inner class of the ScriptConnectionEstablisher.  Used to store the
   * disconnection command and the properties which describe the state of
   * the connection
   */
  private static class ConnInfo
  {
    private String _discCmd;
    private Properties _props;

    ConnInfo(String discTemplate, Properties props)
    throws VariableSubstitutor.SubstitutionException
    {
      _props = props;
      _discCmd = VariableSubstitutor.substitute(discTemplate, props);
    }
    
    /**
     * Gets the disconnection command
     * @return disconnection command
     */
    String getDisconnectCommand()
    {
      return _discCmd;
    }

    /**
     * Retrieves the properties which describe the connection
     * @return  connection properties
     */
    Properties getProperties()
    {
      return _props;
    }
  }


  /**
   * Inner class of the ScriptConnectionEstablisher.  Used to listen for
   * connection notifications and to pass on disconnection notifications
   * to the higher abstract class
   */
  private class NotificationAcceptor
  implements Runnable
  {
    private ServerSocket _socket;
    private boolean _terminate = false;

    /**
     * Creates a new instance of the NotificationAcceptor.  This object
     * binds the socket to the loopback device and starts listening for
     * connection notifications
     * @param port used to listen for connection notifications
     * @throws IOException Thrown if an error is encountered when binding to
     * the port
     */
    NotificationAcceptor(int port)
    throws IOException
    {
      InetAddress localhost = InetAddress.getByName("localhost");
      // The socket is bound to localhost only, so notifications are accepted only from this
      // machine. A backlog of 0 uses the default queue length.
      _socket = new ServerSocket(port, 0, localhost);
      Thread t = new Thread(this, "ScriptCNX-DiscThread");
      // As a daemon thread, the acceptor does not keep the JVM alive if end() is never called.
      t.setDaemon(true);
      t.start();
    }


    /**
     * Method allowing the port number of the notificationacceptor to be
     * retreived
     * @return port number
     */
    int getPort()
    {
      return _socket.getLocalPort();
    }

    /**
     * Method used to terminate all threads associates with the notification
     * acceptor.  Sets the local termination flag and closes the server socket.
     */
    void end()
    {
      // The flag is set before closing so the accept exception this causes is not logged as an
      // error.
      _terminate = true;
      try
      {
        _socket.close();
      }
      catch (IOException ex)
      {
        logEvent(ex);
      }
    }

    /**
     * Listens for connection notifications and passes each to the
     * handleNotification() method.  The loop ends when the end() method
     * closes the socket or when an accept error occurs.
     */
    public
    void run()
    {
      debug("Running");
      while (!_terminate)
      {
        try
        {
          debug("Waiting for notification");
          Socket notifSock = _socket.accept();
          debug("Notification socket open");
          handleNotification(notifSock);
          // The socket is closed only when handling returns normally; an exception in accept or in
          // handling skips this close.
          notifSock.close();
        }
        catch (IOException ex)
        {
          if (!_terminate)
          {
            logEvent(ex);
            // Any unexpected accept error stops the loop for good, so no later notifications are
            // received.
            _terminate = true;
          }
        }
      }
      debug("Terminating");
    }

    /**
     * Method used to process notifications received by the acceptor
     * thread.  The inputstream of the socket is read to determine
     * the type of notification received.
     * @param sock socket on which the notification arrived
     */
    private
    void handleNotification(Socket sock)
    {
      InputStream is = null;
      try
      {
        is = sock.getInputStream();
        Properties notifProps = new Properties();
        notifProps.load(is);
        debug("Notification: " + notifProps);
        String type = notifProps.getProperty(CONN_NOTIF_TYPE);
        // The comparison ignores case and is safe when NOTIFTYPE is absent, because the constant
        // is the receiver.
        if (NOTIF_TYPE_DISC.equalsIgnoreCase(type))
        {
          handleDiscNotification(notifProps);
        }
        else
        {
          debug("Unknown notification type "  + type);
        }
      }
      catch (IOException ex)
      {
        logEvent(ex);
      }
      finally
      {
        if (is != null)
        {
          try { is.close();} catch (IOException ignor) { }
        }
      }
    }

    private
    void handleDiscNotification(Properties props)
    {
      String linkName = props.getProperty(CONN_LINK_NAME);
      String connId = props.getProperty(CONN_ID);
      ConnInfo connInfo = null;

      synchronized (m_mapLinkForSite)
      {
        connInfo = (ConnInfo) m_mapConnForLink.get(linkName);
      }


      if (connInfo != null)
      {
        String siteName = connInfo.getProperties().getProperty(VAR_SITE_NAME);

        String expConnId = connInfo.getProperties().getProperty(CONN_ID);
        // The CONNID check is made only if the connect result file gave one; a mismatch is taken
        // as a stale notification from an earlier connection.
        if (expConnId != null && !expConnId.equals(connId))
        {
            debug("Unexpected connId for " + siteName + " got " +
                    connId + " expected " + expConnId);
            return;

        }
        debug("Disconnected from " + siteName);

        if (siteName != null)
        {
          // The event is fired on a new thread so the acceptor thread is not blocked.
          Thread t = new Thread()
            {
              public void run()
              {
                fireDisconnect(siteName);
              }
            };
          t.start();
        }
      }
    }
  }
}
