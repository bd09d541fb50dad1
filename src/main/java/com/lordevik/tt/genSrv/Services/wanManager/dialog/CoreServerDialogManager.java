/*
 * Runs the site-to-site dialog over TCP using Java object streams of APDU messages. A daemon
 * Listener thread accepts sockets and builds an AcceptedConnectionManager for each, while
 * connect() builds an OriginatedConnectionManager that opens the socket, sends a ConnReqAPDU and
 * waits for the reply in the caller's thread. Each manager then reads APDUs on its own daemon
 * thread and passes itself to each APDU's handle method, sending AliveAPDU pings when a read times
 * out. Live managers are shared through m_managers and m_mapManagerForSite, and terminate()
 * removes a manager from both. implInit supplies the ports and timers that the later calls read.
 */
package com.lordevik.tt.genSrv.Services.wanManager.dialog;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.wanManager.AbstractSiteDialogManager;
import com.lordevik.tt.genSrv.Services.wanManager.ConnectionFailedException;
import com.lordevik.tt.genSrv.Services.wanManager.NetworkInfo;
import com.lordevik.tt.genSrv.Services.wanManager.P2PConnection;
import com.lordevik.tt.genSrv.Services.wanManager.RemoteSite;

import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CoreServerDialogManager extends AbstractSiteDialogManager
  {
  // Mandatory in very top level :
  //   listenPort
  // Optional in very top level :
  //   connectPort, connectTimeout, pingTimer, postponeAccept
  // Optional in site levels :
  //   connectPort
  // 
  private static final String IDINI_LISTEN_PORT = "listenPort";
  private static final String IDINI_CONNECT_PORT = "connectPort";
  private static final String IDINI_CONNECT_TIMEOUT = "connectTimeout";
  private static final String IDINI_PING_TIMER = "pingTimer";
  private static final String IDINI_POSTPONE_ACCEPT = "postponeAccept";
  // The classes an APDU holds: those of this program and of java.* (site names, addresses, properties)
  private static final ObjectInputFilter APDU_FILTER = ObjectInputFilter.Config.createFilter("com.lordevik.**;java.**;!*");
  
  private Listener m_listener;
  /**
   * Every manager whose streams opened, added by initConnection and removed by terminate; implEnd
   * walks it to close them all.
   */
  private List m_managers = Collections.synchronizedList(new LinkedList());
  /**
   * Peer site to its current manager, filled by setPeer; the notify and disconnect entry points
   * look sites up here.
   */
  private Map m_mapManagerForSite = new Hashtable();
  private int m_iDefaultConnectPort;
  private PropertyReader m_commonPropRdr;

  /**
   * Seconds of read silence before a ping is sent; multiplied by 1000 for setSoTimeout.
   */
  private int m_iPingTimer = 60;
  /**
   * Seconds allowed for reads during the handshake, also multiplied by 1000.
   */
  private int m_iConnectTimeout = 30;
  private int m_listenPort;
  

  protected void implInit(PropertyReader p_rdr) throws Exception
    {
    // The only setting read without a default here.
    m_listenPort = p_rdr.getAsInteger(IDINI_LISTEN_PORT);
    // With no connectPort, outgoing dialogs aim at the same port number this site listens on.
    m_iDefaultConnectPort = p_rdr.getAsInteger(IDINI_CONNECT_PORT, m_listenPort);
    m_iPingTimer = p_rdr.getAsInteger(IDINI_PING_TIMER, m_iPingTimer);
    m_iConnectTimeout = p_rdr.getAsInteger(IDINI_CONNECT_TIMEOUT, m_iConnectTimeout);
    // With postponeAccept true, no ServerSocket exists until beginAccept() is called from outside.
    if (!p_rdr.getAsBoolean(IDINI_POSTPONE_ACCEPT, false))
      beginAccept();
    else
      debug("Connection acceptance POSTPONED");
    m_commonPropRdr = p_rdr;
    }
    
  public void beginAccept() throws IOException
    {
    // A second call while a listener exists does nothing; if the ServerSocket cannot bind, the
    // IOException propagates and m_listener stays null, so a later call tries again.
    if (m_listener == null)
      {
      debug("Connection acceptance STARTING");
      m_listener = new Listener(m_listenPort);
      }
    }
    
  protected void implEnd()
    {
    // Stopping the listener first keeps accept() from registering new managers while the existing
    // ones are closed.
    if (m_listener != null)
      m_listener.terminate();
      
    // No way m_managers could expand while we are executing the code below
    List l = new ArrayList(m_managers);
    Iterator it = l.iterator();
    while (it.hasNext())
      {
      AbstractConnectionManager mgr = (AbstractConnectionManager) it.next();
      mgr.terminate();
      }
    }
    
  public void connect(RemoteSite p_site, boolean p_isAutoReconnect) throws ConnectionFailedException
    {
    // The physical link comes first; if the dialog on top of it fails, the catch below tears it
    // down.
    P2PConnection link = attemptPhysicalConnection(p_site);
      
    try
      {
      // Will do the exception re-mapping
      new OriginatedConnectionManager(p_site, link, p_isAutoReconnect);
      }
    catch (Exception ex)
      { 
      logEvent(ex);
      doPhysicalDisconnect(p_site);
      // A ConnectionFailedException keeps its own second flag; any other exception is wrapped with
      // true, the slot that a rejection fills from isPermanent().
      if (ex instanceof ConnectionFailedException)
        throw (ConnectionFailedException) ex;
      throw new ConnectionFailedException("intersite dialog " + ex, true);
      }
    }
    
  public void disconnect(RemoteSite p_site, boolean p_isForced)
    {
    debug("Requesting logical disconnection");
    AbstractConnectionManager mgr = getManager(p_site);
    if (mgr != null)
      mgr.disconnect(p_isForced);
    }
    
  public void notifyLocalUsedChanged(RemoteSite p_site, boolean p_isUsed, boolean p_isAutoReconnect)
    {
    AbstractConnectionManager mgr = getManager(p_site);
    if (mgr != null)
      mgr.updateUsage(p_isUsed, p_isAutoReconnect);
    }
    
  public void notifyPhysicalDrop(RemoteSite p_site)
    {
    AbstractConnectionManager mgr = getManager(p_site);
    if (mgr != null)
      mgr.handlePhysicalDrop();
    }
        
  private AbstractConnectionManager getManager(RemoteSite p_site)
    {
    // Returns null for a site with no dialog after logging it, and every caller checks for null.
    AbstractConnectionManager mgr = (AbstractConnectionManager) m_mapManagerForSite.get(p_site);
    if (mgr == null)
      logEvent(new IllegalArgumentException("unexpected site " + p_site.getName()));
      
    return mgr;
    }
    
  class Listener implements Runnable
    {
    private ServerSocket _serverSocket;
    /**
     * Lets run() tell a close requested by terminate() from a real accept failure.
     */
    private boolean _flgTerminate = false;
  
    Listener(int p_listenPort) throws IOException
      {
      _serverSocket = new ServerSocket(p_listenPort);
      Thread t = new Thread(this);
      // Daemon thread, so a blocked accept() does not keep the JVM alive.
      t.setDaemon(true);
      t.start();
      }
    
    void terminate()
      {
      debug("Acceptor termination request");
      // Set before closing so the IOException that close() causes in accept() is not logged and
      // the loop exits.
      _flgTerminate = true;
      try
        {
        _serverSocket.close();
        }
      catch (IOException ex) {}
      }
    
    public void run()
      {
      debug("Acceptor running on port " + _serverSocket.getLocalPort());
      while (!_flgTerminate)
        {
        try
          {
          // Blocks until a peer connects; an IOException from building the manager is caught below
          // too, and the loop goes on accepting.
          Socket s = _serverSocket.accept();
          debug("connection from " + s.getInetAddress().getHostAddress());
          new AcceptedConnectionManager(s);
          }
        catch (IOException ex)
          {
          if (!_flgTerminate)
            logEvent(ex);
          }
        }
      debug("Acceptor terminating");
      }
    }
  
  abstract class AbstractConnectionManager implements Runnable, APDUHandler
    {
    /**
     * Set by terminate() or just before a DiscIndAPDU is sent; it ends run() and keeps the
     * exception that the closed socket causes from being treated as a drop.
     */
    private boolean _flgTerminate = false;
    private Socket _socket;
    private ObjectInputStream _is;
    private ObjectOutputStream _os;
    protected RemoteSite _peer;
    private String _peerName;
    /**
     * Common reader until setPeer swaps in the site's own reader.
     */
    private PropertyReader _propRdr = m_commonPropRdr;
    /**
     * The route added by addRoute, remembered so terminate() can remove it.
     */
    private P2PConnection _linkGateway;
    private NetworkInfo _remoteLAN;
    private boolean _isFirstPing = true;
    
    protected void initConnection(Socket p_socket) throws IOException
      {
      _socket = p_socket;
      // An originated manager has already named its peer in setPeer, so only accepted sockets
      // reach this branch.
      if (_peerName == null) // only in accept
        _peerName = p_socket.getInetAddress().getHostAddress();
      
      try
        {
        // InputStream.read() timed-out after this delay
        p_socket.setSoTimeout(m_iConnectTimeout * 1000);
        
        // The output stream is created and flushed before the input stream because the
        // ObjectInputStream constructor blocks reading the peer's stream header; both sides
        // opening input first would wait on each other.
        _os = new ObjectOutputStream(p_socket.getOutputStream());
        // Force stream header
        _os.flush();
            
        _is = new ObjectInputStream(p_socket.getInputStream());
        // Classes rejected by the filter make readObject throw InvalidClassException, which run()
        // handles like any other read failure.
        _is.setObjectInputFilter(APDU_FILTER);
        }
      catch (IOException ex)
        {
        // Closes whichever stream was opened before the failure.
        closeStream(_is);
        closeStream(_os);
        throw ex;
        }
  
      // Registered only once both streams exist.
      m_managers.add(this);
      }
    
    protected abstract boolean isOriginator();
    
    protected void terminate()
      {
      debug("Terminate connection manager : " + _peerName);
      _flgTerminate = true;
      closeStream(_is);
      closeStream(_os);
      try
        {
        if (_socket != null)
          _socket.close();
        }
      catch (IOException ex) {}
      
      // Null unless addRoute succeeded, or after markDead cleared it.
      if (_linkGateway != null)
        removeRoute(_linkGateway, _remoteLAN);
        
      // No shutdown -> m_managers can't grow
      m_managers.remove(this);
      // A manager replaced in setPeer has _peer cleared by markDead, so this never removes the
      // newer manager's entry.
      if (_peer != null)
        m_mapManagerForSite.remove(_peer);
      }
    
    /**
     * Used on a manager being replaced for the same site, so its terminate() leaves the map entry
     * and route alone and fireDrop/fireDisconnect reach no site.
     */
    private void markDead()
      {
      _peer = null;
      _linkGateway = null;
      _remoteLAN = null;
      }
      
    protected abstract void disconnect(boolean p_isForced);
    
    void updateUsage(boolean p_isUsed, boolean p_isAutoReconnect)
      {
      APDU update = new UsageUpdateAPDU(p_isUsed, p_isAutoReconnect);
      sendAPDU(update);
      }
      
    void handlePhysicalDrop()
      {
      terminate();
      fireDrop();
      }
    
    private void closeStream(InputStream p_is)
      {
      try
        {
        if (p_is != null)
          p_is.close();
        }
      catch (IOException ex) {}
      }
      
    private void closeStream(OutputStream p_os)
      {
      try
        {
        if (p_os != null)
          p_os.close();
        }
      catch (IOException ex) {}
      }
      
    public void startDialog() throws IOException
      {
      // Originator will ping earlier to avoid accepted side assuming lost connection 
      int to = m_iPingTimer * 1000;
      if (isOriginator())
        to /= 2;
      _socket.setSoTimeout(to);
      _isFirstPing = true; // origin : adds to alive timeout at first InterruptedIOException
      
      Thread t = new Thread(this);
      t.setDaemon(true);
      t.start();
      }
    
    public void run()
      {
      debug("Connection manager running");
      while (!_flgTerminate)
        {
        try
          {
          // The received APDU calls back the handle overload for its own type on this manager.
          getAPDU().handle(this);
          }
        catch (InterruptedIOException ex)
          {
          sendAPDU(new AliveAPDU());
          // Now that we have sent a ping, be stricter on other side ping reception
          if (_isFirstPing && isOriginator())
            {
            try
              {
              // After its first ping the originator widens its timeout, e.g. from 30000 to the
              // full 60000 ms.
              _socket.setSoTimeout(m_iPingTimer * 1000);
              _isFirstPing = false;
              }
            catch (IOException ex2) 
              { 
              logEvent(ex2);
              }
            }
          }
        catch (Exception ex)
          {
          // Failures after a deliberate terminate() are expected and ignored.
          if (!_flgTerminate)
            {
            logEvent(ex);
            terminate();
            // Only the originating side tears down the physical link.
            if (isOriginator() && _peer != null)
              doPhysicalDisconnect(_peer);
              
            fireDrop();
            } // if not terminated
          }
        } // while
      debug("Connection manager terminating");  
      }
    
    protected APDU getAPDU() throws IOException, ClassNotFoundException
      {
      // Non-APDU objects are logged and skipped instead of ending the dialog.
      while (true)
        {
        Object obj = _is.readObject();
        try
          {
          APDU apdu = (APDU) obj;
          debug("Recvd <=" + _peerName + ": " + apdu);
          return apdu;
          }
        catch (ClassCastException cce)
          {
          debug("**** Unexpected object " + obj.getClass());
          }
        }
      }
    
    protected boolean sendAPDU(APDU p_apdu)
      {
      try
        {
        // The flag is raised before writing, so the read failure that follows the peer closing is
        // not taken for a drop.
        if (p_apdu instanceof DiscIndAPDU)
          _flgTerminate = true;
        writeAPDU(p_apdu);
        return true;
        }
      catch (IOException ex)
        {
        logEvent(ex);
        terminate();
        fireDrop();
        // False tells the caller the dialog is already closed and the site notified, as
        // handle(ConnReqAPDU) relies on.
        return false;
        }
      }
    
    protected void writeAPDU(APDU p_apdu) throws IOException
      {
      debug("sending =>" + _peerName + ": " + p_apdu);
      _os.writeObject(p_apdu);
      }
    
    protected void setPeer(RemoteSite p_remoteSite)
      {
      _peer = p_remoteSite;
      _peerName = _peer.getName();
      // The site's reader falls back to the common reader for keys it does not set, e.g.
      // connectPort.
      _propRdr = p_remoteSite.getConfig().getDialogManagerPropertyReader();
      // Allows default on missing dialog manager properties
      _propRdr.setDefaultReader(m_commonPropRdr);
      
      // put returns the manager previously mapped to this site, if any.
      AbstractConnectionManager old = (AbstractConnectionManager) m_mapManagerForSite.put(_peer, this);
      
      // Shouldn't happen when notification is allowed (accept() mgr is removed BEFORE mgr is recreated)
      if (old != null) 
        {
        debug("Destroying old connection manager!!");
        old.markDead();
        old.terminate();
        }
      } // setPeer
    
    protected PropertyReader getPropertyReader()
      {
      return _propRdr;
      }
    
    protected void addRoute(P2PConnection p_linkGateway, NetworkInfo p_remoteLAN) throws IOException
      {
      // The fields are set only after the enclosing addRoute returns, so a failed route is never
      // removed later.
      CoreServerDialogManager.this.addRoute(p_linkGateway, p_remoteLAN);
      _linkGateway = p_linkGateway;
      _remoteLAN = p_remoteLAN;
      }
    
    protected void fireDrop()
      {
      debug("drop fired ...");
      if (_peer != null)
        {
        debug("...To peer");
        _peer.notifyDrop();
        }
      }
    
    protected void fireDisconnect(boolean p_noRetry)
      {
      if (_peer != null)
        {
        _peer.notifyDisconnect(p_noRetry);
        }
      }
      
    /**
     * An APDU this side never expects in its role ends the dialog and reports a drop.
     */
    protected void rejectAndClear(APDU p_apdu)
      {
      debug("Unexpected " + p_apdu);
      terminate();
      fireDrop();
      }
    
    public void handle(UsageUpdateAPDU p_apdu)
      {
      if (_peer != null) // may be allowed...
        _peer.notifyRemoteUsedChanged(p_apdu.isUsed(), p_apdu.isAutoReconnect());
      }
      
    /**
     * Nothing to do: its arrival alone ended the blocked read before the timeout.
     */
    public void handle(AliveAPDU p_apdu) {}
    } // AbstractConnectionManager
    
  class AcceptedConnectionManager extends AbstractConnectionManager
    {
    AcceptedConnectionManager(Socket p_socket) throws IOException
      {
      super();
      // The handshake is not done here; the ConnReqAPDU reaches handle(ConnReqAPDU) through the
      // dialog thread.
      initConnection(p_socket);
      startDialog();
      }
      
    protected boolean isOriginator()
      {
      return false;
      }
    
    protected void disconnect(boolean p_isForced)
      {
      // No need to tell my peer is gone
      // A succesfull acceptance implies the peer was allowed
      APDU discReq = new DiscReqAPDU();
      // The originator answers a DiscReqAPDU by dropping the physical link and reporting a
      // disconnect.
      sendAPDU(discReq);
      terminate();
      }
    
    public void handle(ConnReqAPDU p_apdu)
      {
      String originName = p_apdu.getOriginSiteName();
      RemoteSite rs = getRemoteSite(originName);
      // An unknown site is rejected and closed with no peer set, so no site is notified.
      if (rs == null)
        {
        debug("Connection attempt from unknown site " + originName);
        sendAPDU(new ConnRejectAPDU(ConnRejectAPDU.REJ_SITE_UNKNOWN, "unknown site " + originName));
        terminate();
        }
      else
        {
        // Works in either destination
        debug("Connection from " + originName);
        
        // Accept connection :
        // Assign properties to remote site - Ex : gaz temperature
        rs.setProperties(p_apdu.getProperties());
        
        // If the accept cannot be sent, sendAPDU has already closed the dialog, so no route or
        // peer is set up.
        if (sendAPDU(new ConnAcceptAPDU(getLocalSite())))
          {
          try
            {
            P2PConnection link = p_apdu.getGateway();
            link.setAcceptor(true);
            addRoute(link, p_apdu.getOriginLAN());
            // Runs after addRoute, so a route failure leaves the site unregistered.
            setPeer(rs);
            rs.notifyAccept(p_apdu.isAutoReconnect());
            rs.notifyRemoteUsedChanged(true, p_apdu.isAutoReconnect()); // Tacitly
            }
          catch (IOException ex)
            {
            logEvent(ex);
            terminate();
            }
          }
        } // known site
      } // ConnReq
    
    public void handle(ConnAcceptAPDU p_apdu) { rejectAndClear(p_apdu); }
    
    public void handle(ConnRejectAPDU p_apdu) { rejectAndClear(p_apdu); }
  
    // Either this is a DiscInd for no reason, either the peer gone down, disconnecting its own dialog
    public void handle(DiscIndAPDU p_apdu)
      {
      // The originator's forced flag is passed on unchanged.
      fireDisconnect(p_apdu.isForced());
      terminate();
      }
    
    public void handle(DiscReqAPDU p_apdu) { rejectAndClear(p_apdu); }
    } // AcceptedConnectionManager
  
  class OriginatedConnectionManager extends AbstractConnectionManager
    {
    /**
     * Runs the handshake in the caller's thread, blocking up to connectTimeout for the reply.
     */
    OriginatedConnectionManager(RemoteSite p_site, P2PConnection p_link, boolean p_isAutoReconnect) throws ConnectionFailedException
      {
      super();
      p_link.setAcceptor(false);
      
      try
        {
        try
          {
          // Done first so the site's own connectPort can be read and the site is mapped; on
          // failure terminate() unmaps it.
          setPeer(p_site);
          
          // Obtain port from its own level down to top level
          int iPort = (int) getPropertyReader().getAsLong(IDINI_CONNECT_PORT, m_iDefaultConnectPort);
          debug("Attempting to initiate dialog with " + p_site.getName() + " " + p_link.getRemoteAddress().getHostAddress() + " on port " + iPort);
          Socket s = new Socket(p_link.getRemoteAddress(), iPort);
          
          initConnection(s);
          
          // Passes my origin LAN and link as gateway
          ConnReqAPDU req = new ConnReqAPDU(getLocalSite(), p_link, p_isAutoReconnect);
          writeAPDU(req);
          
          APDU reply = getAPDU();
          
          if (! (reply instanceof ConnAcceptAPDU))
            {
            if (reply instanceof ConnRejectAPDU)
              {
              ConnRejectAPDU ko = (ConnRejectAPDU) reply;
              debug("Rejected " + ko.toString());
              throw new ConnectionFailedException(ko.toString(), ko.isPermanent());
              }
            throw new ConnectionFailedException("unexpected reply " + reply, true);
            }
          
          ConnAcceptAPDU ok = (ConnAcceptAPDU) reply;
          addRoute(p_link, ok.getAcceptorLAN());
          debug("Dialog OK");
          p_site.setProperties(ok.getProperties());
          startDialog();
          return;
          }
        catch (PropertyException ex)
          {
          throw new ConnectionFailedException("config pb " + ex, true);
          }
        catch (IOException ex)
          {
          // I/O failures are flagged false, while configuration and class failures are flagged
          // true.
          throw new ConnectionFailedException(ex.toString(), false);
          }
        catch (ClassNotFoundException ex)
          {
          throw new ConnectionFailedException(ex.toString(), true);
          }
        } // main try
      catch (ConnectionFailedException ex)
        {
        // Closes the socket, unregisters the manager and removes any route before connect() drops
        // the physical link.
        terminate();
        throw ex;
        }
      } // ctor
    
    protected boolean isOriginator()
      {
      return true;
      }
    
    protected void disconnect(boolean p_isForced)
      {
      APDU discInd = new DiscIndAPDU(p_isForced);
      // The DiscIndAPDU raises _flgTerminate inside sendAPDU, so the reader thread exits quietly.
      sendAPDU(discInd);
      terminate();
      
      if (_peer != null)
        doPhysicalDisconnect(_peer);
      }
    
    public void handle(ConnReqAPDU p_apdu)
      {
      rejectAndClear(p_apdu);
      }
      
    public void handle(ConnAcceptAPDU p_apdu)
      {
      rejectAndClear(p_apdu);
      }
      
    public void handle(ConnRejectAPDU p_apdu)
      {
      rejectAndClear(p_apdu);
      }
    
    public void handle(DiscIndAPDU p_apdu)
      {
      rejectAndClear(p_apdu);
      }
    
    public void handle(DiscReqAPDU p_apdu)
      {
      // The accepting side asked for the disconnect, so this side drops the link and reports it
      // with true.
      if (_peer != null)
        doPhysicalDisconnect(_peer);
          
      fireDisconnect(true);
      terminate();
      }
    } // OriginatedConnectionManager
  } // CoreServerDialogManager
