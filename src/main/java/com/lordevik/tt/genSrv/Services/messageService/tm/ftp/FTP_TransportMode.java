/*
 * Carries messages over FTP in both directions. On the receiving side, an embedded FTP server
 * reports each uploaded file to MyFileListener. The file goes through a spooler-backed
 * PersistentThreadDecoupler, and checkMessage later decodes it, hands it to the host and deletes
 * it; spooler limit events pause and resume uploads on the server. On the sending side,
 * unqueueMessage writes each message through a FullFtpClient cached per contact address in
 * m_mapConnOpened, reaching the remote either directly or through properties a remote site
 * published via the WAN manager, and postUnqueue closes those clients and releases the site
 * connections. implInit hands the server MBean to m_mbean, so createMBean must have run first.
 */
package com.lordevik.tt.genSrv.Services.messageService.tm.ftp;

import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.netUtilities.ftp.FileListenerAdapter;
import com.lordevik.tt.genSrv.Components.netUtilities.ftp.FtpServer;
import com.lordevik.tt.genSrv.Components.netUtilities.ftp.FullFtpClient;
import com.lordevik.tt.genSrv.Components.spool.Spooler;
import com.lordevik.tt.genSrv.Components.spool.SpoolerConfig;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.Services.messageService.AbstractContactAddressFactory;
import com.lordevik.tt.genSrv.Services.messageService.AbstractTransportMode;
import com.lordevik.tt.genSrv.Services.messageService.IExternalSource;
import com.lordevik.tt.genSrv.Services.messageService.ITransportModeHost;
import com.lordevik.tt.genSrv.Services.messageService.MSMessage;
import com.lordevik.tt.genSrv.Services.messageService.MSMessageHeader;
import com.lordevik.tt.genSrv.Services.messageService.MessageFormatException;
import com.lordevik.tt.genSrv.Services.messageService.PTDExecutorAdapter;
import com.lordevik.tt.genSrv.Services.messageService.PersistentThreadDecoupler;
import com.lordevik.tt.genSrv.Services.messageService.PersistentThreadDecouplerAdapter;
import com.lordevik.tt.genSrv.Services.messageService.PersistentThreadDecouplerExecutor;
import com.lordevik.tt.genSrv.Services.messageService.TooManyItemsInSpoolerException;
import com.lordevik.tt.genSrv.Services.messageService.TransportModeMgt;
import com.lordevik.tt.genSrv.Services.wanManager.ConnectionFailedException;
import com.lordevik.tt.genSrv.Services.wanManager.RemoteSiteConnection;
import com.lordevik.tt.genSrv.Services.wanManager.UnknownSiteException;
import com.lordevik.tt.genSrv.Services.wanManager.WANManagerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

import javax.management.NotCompliantMBeanException;

/**
 * Transport Mode for the FTP protocol.
 */
public class FTP_TransportMode extends AbstractTransportMode
{
    /**
     * Section key under which this side publishes its server properties and under which getClient
     * reads a remote site's properties.
     */
    public static final String KEY_PUBLISH = "MSG_SRV_FTP";

    /**
     * Stays null when the server is configured as unavailable; the receive-side listeners and
     * spooler are then never created.
     */
    private FtpServer               m_ftpServer;

    //--- Ini file constants
    private static final String IDINI_SERVER_PREFIX =            "server";
    /**
     * Defaults to true, so a server is started unless it is explicitly disabled.
     */
    private static final String IDINI_SERVER_AVAILABLE =         "available";
    /**
     * Defaults to false; only when true are the server's properties published through the WAN
     * manager.
     */
    private static final String IDINI_USE_WANMGR =               "useWANManager";
    /**
     * Read only in the publishing branch; when absent, m_wanMgrLocalInstance stays null.
     */
    private static final String IDINI_WANMGR_LOCAL_INSTANCE_LINK="wanManagerLocalInstanceLink";

    //--- Properties to publish with WanManager
    private Properties  m_prpFtpServer;

    /**
     * Read from the top-level properties, not the server section, because it applies to outgoing
     * clients even when no server runs.
     */
    private static final String IDINI_CLIENT_SOCKET_SO_TIMEOUT=      "clientSocketSoTimeout";
    private static final String IDINI_CLIENT_SOCKET_CONNECT_TIMEOUT= "clientSocketConnectTimeout";
    /**
     * Property prefix for the spooler that persists received files until they are decoded.
     */
    private final String IDINI_SPOOLER_RCV_PREFIX =               "spoolerRcv";

    /**
     * Null when the server is disabled, which is why startCheckMsgProcess and implEnd test it
     * before use.
     */
    private PersistentThreadDecoupler m_ptdDispatchingReceived;

    /**
     * Created lazily by buildWanMgrConnection, either at init for publishing or on the first send
     * to a contact address that names a host site.
     */
    private WANManagerConnection m_WanMgrCnx = null;
    private String m_wanMgrLocalInstance = null;

    /**
     * Caches one RemoteSiteConnection per host site name, reused while it stays connected;
     * postUnqueue releases and clears them all.
     */
    private Map m_mapRemoteSiteConnectionForHostSite = new HashMap ();

    /**
     * Assigned by createMBean and dereferenced in implInit.
     */
    private FtpTransportModeMgt m_mbean;

    /**
     * -1 is kept when the property is missing and is passed as is to every new client.
     */
    private int m_defaultSoTimeout = -1;
    private int m_defaultConnectTimeout = -1;


    /**
     * {@inheritDoc}
     */
    protected void implInit(PropertyReader prp, ITransportModeHost host) throws Exception
    {
        // Reads only keys under the "server" prefix.
        PropertyReader prpSrv = new PropertyReader(prp,IDINI_SERVER_PREFIX);

        //--- start Ftp Server (if any)
        if (prpSrv.getAsBoolean(IDINI_SERVER_AVAILABLE,true))
        {
            debug("init Ftp Server");
            m_ftpServer = new FtpServer();
            m_ftpServer.init(new MBeanHostContext(host),prpSrv);
            m_ftpServer.start();

            // Relies on createMBean having already set m_mbean.
            m_mbean.setFtpServerBean(m_ftpServer.getMBean());

            if (prpSrv.getAsBoolean(IDINI_USE_WANMGR,false))
            {
                // Keeps the null default when the key is absent.
                m_wanMgrLocalInstance = prpSrv.getAsString(IDINI_WANMGR_LOCAL_INSTANCE_LINK,m_wanMgrLocalInstance);
                debug("Using WANManager");
                // The transfer root, defaulting to ".", is added so that a remote getClient can
                // read it back as transferRootDirectory.
                m_prpFtpServer = m_ftpServer.getPublishableProperties();
                //--- Add Transfer Root Directory  -- required by FTP client
                m_prpFtpServer.put("transferRootDirectory", prpSrv.getAsString("transferRootDirectory","."));

                // Publishes at once if the WAN manager is already up; otherwise
                // WanManConnectionAdapter publishes on connect or reconnect.
                buildWanMgrConnection();
            }
            // The receive spooler is configured from keys with the spoolerRcv prefix at the top
            // level, not under the server prefix.
            SpoolerConfig spoolerRcvConfig = new SpoolerConfig(new PropertyReader(prp,IDINI_SPOOLER_RCV_PREFIX));
            Spooler spoolerRcv = new Spooler(new MBeanHostContext(host),spoolerRcvConfig);

            // Runs for each item the decoupler takes from the spooler; each item is a File queued
            // by MyFileListener.
            final PersistentThreadDecouplerExecutor ptdExecutor = new PTDExecutorAdapter()
                {
                    public boolean invoke(Serializable ser)
                    {
                        try
                        {
                            debug("in invoke, call checkMesage");
                            // checkMessage returns true on every path that does not throw, and the
                            // catch below also returns true, so invoke always reports true.
                            return FTP_TransportMode.this.checkMessage((File)ser);
                        }
                        catch (TooManyItemsInSpoolerException ex)
                        {
                            logEvent(ex);
                        }
                        return true;
                    }
                };

             // The decoupler is named after this mode's alias with an RCV suffix.
             m_ptdDispatchingReceived =
                 new PersistentThreadDecoupler(host,
                                               spoolerRcv,
                                               getAliasName() + "RCV",
                                               ptdExecutor,
                                               0,
                                               0, false);

            // Lets spooler fill-level events throttle uploads on the server.
            m_ptdDispatchingReceived.addListener(new PtdRcvAdapter());
            // Turns each completed upload into a dispatch into the decoupler.
            m_ftpServer.addFileListener(new MyFileListener());
        }
        else
            debug("Ftp Server NOT available");


        // Client timeouts are read even when no server runs, since sending does not depend on the
        // server.
        m_defaultSoTimeout = prp.getAsInteger(IDINI_CLIENT_SOCKET_SO_TIMEOUT, m_defaultSoTimeout);
        m_defaultConnectTimeout = prp.getAsInteger(IDINI_CLIENT_SOCKET_CONNECT_TIMEOUT, m_defaultConnectTimeout);
        debug("defaultSoTimeout = " + m_defaultSoTimeout);
        debug("defaultConnectTimeout = " + m_defaultConnectTimeout);
    }//--- end of implInit()


    /**
     * {@inheritDoc}
     */
   protected void implEnd()
   {
     // Shuts down the WAN link first, then the decoupler, then the server; each is skipped when it
     // was never created.
     if (m_WanMgrCnx != null)
          m_WanMgrCnx.dispose();

      if (m_ptdDispatchingReceived != null)
            m_ptdDispatchingReceived.dispose();

       if (m_ftpServer != null)
            m_ftpServer.end();
    }

    /**
     * Listen to the SPOOLER events to pause and resume put on the ftp server.
    */
    private class PtdRcvAdapter extends PersistentThreadDecouplerAdapter
    {
        /**
         * Raised when the spooler reaches its upper limit; uploads are refused until the lower
         * limit is reached again.
         */
        public void limitUpReached()
        {
           debug("Pausing put on ftp server");
           m_ftpServer.pausePut();
           m_iTransModeHost.logEvent(  1,
                                       3,
                                        "limit Up reached for Spooler in FtpTransportMode " + getAliasName() + ", pausing put on the ftp server... ");

        }

        /**
         * Counterpart of limitUpReached; uploads are accepted again once the spooler has drained.
         */
        public void limitDownReached()
        {
           debug("Resuming put on ftp server");
           m_ftpServer.resumePut();
           m_iTransModeHost.logEvent(  2,
                                       1,
                                        "limit DOWN reached for Spooler in FtpTransportMode " + getAliasName() + ", resuming put on the ftp server... ");
        }
    }

    /**
    * We will never poll the incoming directory. ==> NO OP
    * New messages are notified by the FTP server using the MyFileListener helper class.
    */
    protected void checkMessages() throws Exception
    {
    }

    /**
    * Check a file containing potentially a message.
    * @param msg File which potentially contains a message.
    * @throws TooManyItemsInSpoolerException . Spooler full.
    */
    private boolean checkMessage(File msg) throws TooManyItemsInSpoolerException
    {
        // The file is deleted only after a successful decode and notify; decoding or I/O errors
        // leave it on disk. A TooManyItemsInSpoolerException from the notify propagates to the
        // executor without deleting it, and the finally block still closes the stream.
        FileInputStream fis = null;
        MSMessage       msm = null;
        try
        {
            debug("Decoding file " + msg);
            fis = new FileInputStream(msg);

            // The external source is chosen per file before decoding, and the file name is passed
            // as the original stream name.
            final IExternalSource ext = getExternalSourceAccepting(msg);
            msm = decodeMessage(fis, ext, msg.getName());

            // Notifying comes before deletion, so a failure here keeps the file.
            notifyNewMsg(msm);

            try
            {
                // The stream is closed before delete, because platforms that lock open files would
                // refuse the deletion.
                fis.close();
                // Cleared so the finally block does not close the stream a second time.
                fis = null;
            }
            catch (IOException ex)
            {
                logEvent(ex);
            }

            // file must not be deleted if something goes wrong with the decoding
            // so we put the delete here
            if (!msg.delete())
            {
                // A failed delete is only logged, and the file stays in the directory.
                debug("*****  DELETE FAILED  ===> " + msg.getAbsolutePath());
            }
        }
        catch (IOException ioex) // i/o exception: file not deleted
        {
            debug("!!! Exception during decoding of a file message (FILE NOT DELETED) - "
                  + msg.getAbsolutePath());
            logEvent(ioex);
        }
        catch (MessageFormatException ex) // malformed msg so file should not be deleted
        {
            debug("!!! Exception during decoding of a file message (FILE NOT DELETED) - "
                  + msg.getAbsolutePath());
            logEvent(ex);
        }
        finally
        {
          if(fis != null)
          {
            try
            {
              fis.close();
            }
            catch (IOException ex)
            {
              logEvent(ex);
            }
          }
        }

        // Every path that does not throw returns true.
        return true;
    }//---- end of checkMessage()


    private class MyFileListener extends FileListenerAdapter
    {

        /**
         * Queues the uploaded file as a File for checkMessage. If the spooler is full, the event
         * is logged and the file is not queued but stays on disk.
         */
        public void notifyInFile(File dir, String fileName)
        {
            debug("Notifying IN File : " + dir + "/" + fileName);
            try
            {
                m_ptdDispatchingReceived.dispatch(new File(dir, fileName));
            }
            catch (TooManyItemsInSpoolerException ex)
            {
                logEvent(ex);
            }
        }//---- end of notifyInFile()
    }//---- end of MyFileListener

    /**
     * Open outgoing clients keyed by contact address. The map's monitor also guards
     * m_mapRemoteSiteConnectionForHostSite in getClient and postUnqueue.
     */
    private Map m_mapConnOpened = Collections.synchronizedMap(new HashMap(5));
    /**
     * Runs after a round of unqueueing. It disconnects every cached client, and removal sits in
     * the finally block so a client that fails to disconnect is still dropped; each remote site
     * connection is then released.
     */
    protected void postUnqueue() throws Exception
    {
        debug("************Post Unqueue: map conn is " + m_mapConnOpened);
        synchronized(m_mapConnOpened)
        {
            Object key;
            final Iterator iterK = m_mapConnOpened.keySet().iterator();
            while(iterK.hasNext())
            {
                key = iterK.next();
                final FullFtpClient client = (FullFtpClient)m_mapConnOpened.get(key);
                try
                {
                   debug("client_" + client.getId() + " closing server connection");
                   client.disconnect();
                }
                catch(IOException ex)
                {
                     logEvent(ex);
                }
                finally
                {
                    iterK.remove();
                }
            }//--- end of while
            // The map is cleared only after this loop, outside the lock.
            final Iterator iter = m_mapRemoteSiteConnectionForHostSite.values().iterator();
            while(iter.hasNext())
            {
                final RemoteSiteConnection rsc = (RemoteSiteConnection) iter.next();
                rsc.release();
            }
        }//--- end synchronized
        m_mapRemoteSiteConnectionForHostSite.clear();
        debug("************END END END Post Unqueue: map conn is " + m_mapConnOpened);
    }//---- end of postUnqueue()

    /**
     * Unqueue one message.
     */
    protected void unqueueMessage(final MSMessage msgArg) throws Exception
    {
        // The client returned by getClient is already logged in, in binary mode and inside the
        // target directory, so put1 needs only a bare file name.
        FullFtpClient client =  null;
        final MSMessageHeader header = msgArg.getHeader();
        final FtpContactAddress address = (FtpContactAddress)header.getContactAddress();
        client = getClient(msgArg, address);


        // A null name means the address and body give no target name, and a free one is generated.
        String fileName = getStreamName(msgArg.getBody().getBody(), address);

        // if there is a filename target we use it otherwise we generate a unique one
        // doing a dir listing to find a filename not used

        if(fileName == null)
        {
            debug("createUniqueFileName");
            fileName = createUniqueFileName(client);
        }
        
        debug("Unqueue: trying put file:" + fileName);
        
        OutputStream out = null;

        try
        {
	    //--- Open the transfer file using out, encode the message
            //--- close  it if successfull

        	out = client.put1(fileName);
                // Encodes the message straight into the upload stream.
                encodeMessage(msgArg, out, address);
        }
        catch(Exception Ex)
        {
             debug("Exception : queue");
             // Any failure while opening or encoding reaches the caller as a plain Exception,
             // which marks the unqueue as failed.
             throw new Exception();// failed at unqueuing
        }
        finally
        {
            // Closing the stream runs on every path and completes the upload.
            if (out != null)
                 out.close();
        }
    }//---- end of unqueueMessage()


    /**
     * Returns the cached client for the address or opens a new one. The whole lookup-and-connect
     * runs under the m_mapConnOpened lock, so concurrent senders to the same address share one
     * client.
     */
    private FullFtpClient getClient(final MSMessage msgArg, FtpContactAddress address) throws UnknownSiteException, ConnectionFailedException, AbortedRequestException, MissingPropertyException, PropertyException, IOException
    {
        FullFtpClient client;
         synchronized(m_mapConnOpened)
            {
                client = (FullFtpClient)m_mapConnOpened.get(address);

                //--- Open the  client if there is none in the map
                //--- or if it is no longer connected
                if((client == null) || (!client.isConnected()))
                {
                    String transferDirectory = ".";
                    int port;
                    String hostname;
                    String username;
                    String password;

                    // Get Host info from WanMgr
                        final String hostSite = address.getHostSite();
                        // With a host site, the connection details come from the properties that
                        // site published under KEY_PUBLISH rather than from the address itself.
                        if(hostSite != null)
                        {
                              // Ensures the WAN manager connection exists before asking it for a
                              // site.
                              buildWanMgrConnection();
                              RemoteSiteConnection rsc = (RemoteSiteConnection)m_mapRemoteSiteConnectionForHostSite.get(hostSite);
                              // Reconnects only when there is no cached site connection or the
                              // cached one is down.
                              if ((rsc == null) || (! rsc.isConnected()))
                              {
                                  rsc = m_WanMgrCnx.connectSync(hostSite, null);
                                  m_mapRemoteSiteConnectionForHostSite.put(hostSite, rsc);
                              }

                              final Properties prop = rsc.getProperties(KEY_PUBLISH);
                              if (prop == null)
                                  throw new IllegalStateException("null Properties published by remotesite " + hostSite);
                              final PropertyReader rdr = new PropertyReader(prop);
                              hostname  = rdr.getAsString("hostAddress");
                              // The port is read as a long and narrowed to int.
                              port      = (int)rdr.getAsLong("port");
                              username  = rdr.getAsString("username");
                              password  = rdr.getAsString("password");
                              // Keeps "." when the remote site did not publish a transfer root.
                              transferDirectory = rdr.getAsString("transferRootDirectory",transferDirectory);
                       }
                    else
                    {
                        // Without a host site, every detail comes directly from the contact
                        // address.
                        hostname  = address.getHost();
                        port      = address.getPort();
                        username  = address.getUser();
                        password  = address.getPasswd();
                        transferDirectory = address.getTransferDirectory();
                    }

                    client = new FullFtpClient();
                    client.setLogHook(new FullFtpClient.LogHook(){public void log(String strLog){debug("FTP_CLIENT:" +strLog);}});
                    client.setLogging(true);

                    //--- set the soTimeout and connectTimeout
                    client.setDefaultSoTimeout(m_defaultSoTimeout);
                    client.setDefaultConnectTimeout(m_defaultConnectTimeout);


                    // The client is registered before connecting, so postUnqueue can disconnect it
                    // even if a later step fails.
                    m_mapConnOpened.put(address, client);
                    try
                    {
                        debug("client_" + client.getId() +  " try to open server: host="+hostname+" port="+port);
                            client.openServer(hostname, port);
                        debug("client_" + client.getId() +  " try to login: username="+username);
			    client.login(username, password);
				client.binary();
                        // Maps null or "." to an empty prefix and anything else to a prefix with a
                        // trailing slash; for example "out" becomes "out/", and the final
                        // directory becomes "out/" plus the message source.
                        transferDirectory = ((transferDirectory == null)|| (transferDirectory.equals(".")))?"":transferDirectory + "/";
                        // An explicit client directory takes precedence over the message's source
                        // name.
                        String dir = address.getClientDirectory();
                        if (dir == null)
                            dir = transferDirectory + msgArg.getHeader().getSource();
                        else
                            dir = transferDirectory + dir;

                        try
                        {
                            // If changing directory fails, the directory is created once and
                            // entered again; a second failure propagates to the outer catch.
                            client.cd(dir);
                        }
                        catch(IOException ftpEx)
                        {
                                client.mkdir(dir);
                            client.cd(dir);
                        }
                    }
                    catch (IOException ex)
                    {
                       // Any I/O failure while connecting, logging in or changing directory
                       // disconnects the client and rethrows.
                       debug("client_" + client.getId() +  " closing server connection");
                       client.disconnect();
                       throw ex;
                    }
                }//--- end if client needed
            }//--- end synchronized
            return client;
     }

     /**
      * Stays -1 until the first generated name, then starts at a random value in 0..65535 and
      * increases by one for each candidate.
      */
     private int m_fileCounter = -1;

     /**
      * Builds candidate names until the remote listing of a candidate is empty or reports the file
      * as not found, then returns that candidate.
      */
     private String createUniqueFileName(final FullFtpClient client)
     {
         int iLen;
         int read;
         if (m_fileCounter == -1)
             m_fileCounter = new Random().nextInt() & 0xFFFF;

         String result = "";
         final char[] buffer = new char[1024];
         String name;
         Reader rdr = null;
         StringWriter wtr = null;
         do
         {
            wtr = new StringWriter(2048);

            // keep only the low 24 bits of the millis to bound the file name length
            final long millis = System.currentTimeMillis();
            // The masked millis lie in 0..16777215, so a candidate looks like 1234567.4242, where
            // the part after the dot is the counter.
            name = new StringBuffer().append(millis & 0xFFFFFFl).append(".").append(m_fileCounter++).toString();
            try
            {
                debug("checking file " + name);
                debug("client.SO_TIMEOUT=" + client.getSoTimeout());
                debug("reading on socket...");
                // Lists just the candidate name; any text read back means a file by that name
                // already exists.
                rdr = new InputStreamReader(client.ls(name));
                iLen = rdr.read(buffer);
                read = 0;
                while(iLen != -1)
                {
                    read += iLen;

                    wtr.write(buffer);

                    iLen = rdr.read(buffer);

                }
                wtr.flush();

                result = wtr.toString();

            }
            catch(FileNotFoundException fnfEx)
            {
                // Not found means the name is free, so the loop ends with that name.
                result = "";
                break;
            }
            catch(IOException ex)
            {
                 // Other I/O errors switch to a name with an EX marker, and continue jumps to the
                 // loop test with result unchanged. With an empty result, as on a first pass, this
                 // EX name is returned without being listed.
                 logEvent(ex);
                 final long millis2 = System.currentTimeMillis();
                 // keep only the low 24 bits of the millis to bound the file name length
                 name =  new StringBuffer().append(millis2 & 0xFFFFFFl).append(".EX").append(m_fileCounter++).toString();
                 continue;
            }
            finally
            {
                try
                {
                    if(rdr != null)
                        rdr.close();

                    if(client != null)
                        client.ls(name).close();

                    if(wtr != null)
                        wtr.close();

                }
                catch(IOException ex)
                {
                    logEvent(ex);
                }
            }

        } while(result.length() > 0);

        // Returns the last candidate, whose listing was empty or not found.
        return name;
    }//--- end of createUniqueFileName()

    /**
     * Acceptor class used when no other acceptor is configured for this mode.
     */
    public Class getDefaultAcceptorClass()
    {
         return  FtpExternalSourceAcceptor.class;
    }//--- end of getDefaultAcceptorClass()

    /**
     * Starts draining the receive spooler only when a server exists, and reports true in either
     * case.
     */
    public boolean startCheckMsgProcess()
    {
        if (m_ptdDispatchingReceived != null)
            m_ptdDispatchingReceived.launchDispatcher();
        return true;
    }

    protected AbstractContactAddressFactory buildContactAddressFactory()
    {
        return new  FtpContactAddressFactory();
    }

    /**
     * Creates the WAN manager connection once and publishes immediately when it is already up;
     * later connects go through the adapter.
     */
    private void buildWanMgrConnection()
    {
        if(m_WanMgrCnx == null)
            m_WanMgrCnx =   new WANManagerConnection(m_wanMgrLocalInstance, new WanManConnectionAdapter());
        if (m_WanMgrCnx.isUp())
            onWanManagerConnected();

    }

    /**
     * Publishes the server's properties under KEY_PUBLISH so remote getClient calls can find this
     * server.
     */
    private void onWanManagerConnected()
    {
        if (m_WanMgrCnx != null)
        {
            debug("Connection to WanManager OK");
            debug("site " + m_WanMgrCnx.getServiceSiteName() + " publishes Properties with section=" + KEY_PUBLISH);
            debug("properties are :" + m_prpFtpServer);
            m_WanMgrCnx.publishProperties(KEY_PUBLISH, m_prpFtpServer);
        }
    }

    /**
     * Both the first connection and every reconnection republish, so the published properties
     * survive a lost link.
     */
    private class WanManConnectionAdapter extends ServiceConnectionAdapter
    {
         public void connected(ServiceConnectionBase src, String strInstanceId)
         {
             FTP_TransportMode.this.onWanManagerConnected();
        }

         public void reconnected(ServiceConnectionBase src, String strInstanceId)
         {
            FTP_TransportMode.this.onWanManagerConnected();
         }
    }

    /**
     * Keeps the MBean so implInit can attach the FTP server's bean to it.
     */
    protected TransportModeMgt createMBean()throws NotCompliantMBeanException
    {
         m_mbean = new FtpTransportModeMgt(this);
         return m_mbean;
    }
}
