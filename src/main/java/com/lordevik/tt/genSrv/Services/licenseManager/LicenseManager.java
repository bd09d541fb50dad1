package com.lordevik.tt.genSrv.Services.licenseManager;

import com.lordevik.tt.genSrv.Components.RmiUtilities.IRemoteEventDispatcherProxy;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceInitialisationException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * the license manager<BR>
 */

public class LicenseManager extends RemoteService implements ILicenseManager, Serializable{

  /**
   * Fixed stream version identifier, so changing the class shape does not by itself alter the
   * serial form.
   */
  private static final long serialVersionUID = 9008150280326932091L;
  public static final long DEBUG_LEVEL = 1;

  private ILicense m_license;
  /**
   * map of token counter indexed by : key=appid+key
   */
  private Map<String,TokenCounter> m_mapAppidToTokens;

  public LicenseManager() throws RemoteException {
    super();
  }
  
  /**
   * The service id is "LicenseManager" followed by the first argument, if any; with args {"2"} the
   * id is "LicenseManager2".
   */
  public void init(ServiceContext context,RemoteService parent) throws ServiceInitialisationException {
    String[] strArgs = context.getArgs();
    StringBuffer sbId = new StringBuffer("LicenseManager");
    if (strArgs.length > 0) {
      sbId.append(strArgs[0]);
    }
    // The id is set before super.init so the parent initialisation already sees the final id.
    setId(sbId.toString());
    super.init(context, parent);
    // All map access goes through this synchronized wrapper; compound check-then-put steps also
    // lock on the map itself.
    m_mapAppidToTokens = Collections.synchronizedMap(new HashMap<String,TokenCounter>());
    try {
      PropertyReader rdr = getPropertyReader();
      m_license = LicenseFactory.getLicense(this, rdr);
    } catch (Exception ex) {
      // Any failure to build the license is logged and rethrown, so the service never runs with a
      // null license.
      logEvent(ex);
      throw new ServiceInitialisationException(getId(),ex);
    }
  }

  protected void debug(String s) {
    debug(LicenseManager.DEBUG_LEVEL, s);
  }

  /**
   * get license information of an application <BR>
   *
   * @param appId the application unique Id
   * @return the license properties of the application
   * @throws RemoteException if the call can not be performed
   * @throws LicenseException if no license is defined for appId;
   */
  public Properties getLicenseInfo(String appId) throws RemoteException, LicenseException {
    // Throws LicenseException on null rather than returning null, so callers never receive an
    // empty answer.
    Properties props = m_license.getInfoFor(appId);
    if (props == null) {
      throw new LicenseException("No license for application " + appId);
    }
    return props;
  }


  /**
   * set the current number of tokens held by a client<BR>
   * if the client is unknown, the tokens are acquired and the method
   * returns false if they are not available<BR>
   * @param tcb      the client token call back. It is used as a key to detect
   * if this request has already been received from this client.
   * the caller instance of this tokencallback MUST be the same
   * as the one passed to the acquireTokens/releaseTokens method.
   * @param appid    the application Id
   * @param key      the token key
   * @param number   the current number of token held by the client
   * @return true if the token has been accepted false otherwise
   * @throws RemoteException
   * @throws LicenseException in case of error
   */
  public boolean setCurrentTokens(ITokenCallback tcb, String appid, String key, int number)
    throws RemoteException,LicenseException {
    // Creates the counter on first use, so this may throw LicenseException for an unknown appid or
    // key.
    return getTokenCounter(appid, key).setCurrentTokens(tcb, number);
  }

  /**
   * acquire a token<BR>
   * @param tcb  the client token call back
   * @param appid  the application Id
   * @param key    the token key
   * @param nbTokens the number of tokens to acquire
   * @return if a token is available return true,  otherwise return false
   * @throws RemoteException in case if an TCP/IP related problem
   * @throws LicenseException if the license was not granted to use this kind of token
   */
  public boolean acquireTokens(ITokenCallback tcb, String appid,
      String key, int nbTokens)
    throws RemoteException,LicenseException {
    // Zero or negative counts are rejected before any counter is created.
    if (nbTokens < 1) {
      throw new IllegalArgumentException("number of token required must be >= 1");
    }
    return getTokenCounter(appid, key).acquireTokens(tcb, nbTokens);
  }

  /**
   * Returns the counter for appId plus key, creating it from the license on first use; the map
   * lock makes lookup and insert one step.
   */
  private TokenCounter getTokenCounter(String appId,String key) throws LicenseException {
    // Plain concatenation, so ("ab","c") and ("a","bc") both map to "abc" and share one counter.
    String mapKey = appId + key;
    synchronized (m_mapAppidToTokens) {
      TokenCounter counter = m_mapAppidToTokens.get(mapKey);
      if (null == counter) {
        Properties props = m_license.getInfoFor(appId);
        if (props == null) {
          throw new LicenseException("No license defined for appid " + appId) ;
        }
        String strMax = props.getProperty(key);
        if (strMax == null) {
          throw new LicenseException("No license defined for appid " +appId + ", key=" + key) ;
        }
        int max = 0;
        try {
          // The key's property value is the token maximum; a negative value means unlimited, as
          // isAvailable shows.
          max = Integer.parseInt(strMax);
        } catch (NumberFormatException ex) {
          // A non-numeric value marks a license entry that is not token-based.
          throw new LicenseException("License for appid=" +appId + ", key = " + key +" does not accept acquire/release token");
        }
        counter = new TokenCounter(this,appId,key,max);
        m_mapAppidToTokens.put(mapKey, counter);
      }
      return counter;
    }
  }
  /**
   * release tokens<BR>
   * if the token key is unknown or do not matches the client instance,
   * the release is ignored.
   * @param tcb the client token call back
   * @param appId the application unique Id
   * @param key   the key that identifies the token
   * @param nbTokens the number of token that the client wants to release
   * @throws RemoteException upon failure
   * the caller instance of this tokencallback MUST be the same
   * as the one passed to the acquireTokens method.
   */
  public void releaseTokens(ITokenCallback tcb, String appId, String key, int nbTokens)
    throws RemoteException {
    if (nbTokens < 1) {
      throw new IllegalArgumentException("number of token required must be >= 1");
    }
    // Unlike acquire, a release never creates a counter, so an unknown appid or key is only
    // logged.
    TokenCounter counter = m_mapAppidToTokens.get(appId+key);
    if (counter == null) {
      debug("releaseToken= *NO Token found*: appid: "+appId+", key: "+key+", nbtoken:"+nbTokens);
      return;
    }
    counter.releaseTokens(tcb, nbTokens);
  }

  /**
   * release all tokens held be this client.<BR>
   * Calls releaseAllTokens on all TokenCounter instances
   * @param tcb the client token call back which is the key that
   * identifies the object to release.
   * @throws RemoteException if a network related error occured
   */
  public void releaseAllTokens(ITokenCallback tcb) throws RemoteException {
    // Holding the map lock keeps the value iteration stable against concurrent getTokenCounter
    // inserts.
    synchronized (m_mapAppidToTokens) {
      for (TokenCounter counter : m_mapAppidToTokens.values()) {
        counter.releaseAllTokens(tcb);
      }
    }
  }

  /**
   * Token Handling class<BR>
   */
  private static class TokenCounter {
    private int _lCurrentTokens = 0;
    private int _lMaxTokens = 0;
    private Map<ITokenCallback, Integer> _mapTokenCbToNbTokens;
    private HostContext _host;
    /**
     * Reused prefix buffer; debug truncates it back to the prefix before each message, so it is
     * not safe for concurrent debug calls.
     */
    private StringBuffer _sb;
    private int _sbLgth;
    private Object _lock = new Object();

    public TokenCounter(HostContext host, String appid, String key, int maxTokens) {
      _sb = new StringBuffer("TOKEN(").append(appid).append(",").append(key).append(")> ");
      _sbLgth = _sb.length();
      _host = host;
      _lCurrentTokens = 0;
      _lMaxTokens = maxTokens;
      _mapTokenCbToNbTokens = new HashMap<ITokenCallback, Integer>();
    }

    private void debug(String message) {
      _sb.setLength(_sbLgth);
      _host.debug(2, _sb.append(message).toString());
    }

    /**
     * Reports how many tokens a client holds; a known client may only shrink its count, while an
     * unknown one must acquire them.
     */
    boolean setCurrentTokens(ITokenCallback client, int nbTokens) {
      synchronized(_lock) {
        Integer l = _mapTokenCbToNbTokens.get(client);
        if (l != null) {
          int nTokenForKey = l.intValue();
          // Zero or negative drops the client and returns all of its tokens to the pool.
          if (nbTokens <= 0) {
            debug("setCurrentToken => remove client (releasing "+nTokenForKey+" tokens)");
            _mapTokenCbToNbTokens.remove(client);
            _lCurrentTokens -= nTokenForKey;
          } else
          if (nbTokens < nTokenForKey) {
            debug("setCurrentToken => NEW nb Token is " + nbTokens);
            _mapTokenCbToNbTokens.put(client, nbTokens);
            _lCurrentTokens -= (nTokenForKey - nbTokens);
          } else {
            debug("setCurrentToken OK: " + nbTokens);
          }
          return true;
        } else {
          debug ("setCurrentToken => need to try to get token");
          // _lock is reentrant-safe here because Java monitors allow the same thread to lock again
          // inside acquireTokens.
          return acquireTokens(client, nbTokens);
        }
      }
    }

    boolean acquireTokens(ITokenCallback client,int l) {
      debug( "requiring " + l + " token");
      synchronized(_lock) {
        if (!isAvailable(l)) {
          /* We try to reclaim dead clients's tokens
           */
          DeadClientsDataCleaner.testCallbacks();
          if (!isAvailable(l)) {
            debug("refused");
            return false;
          }
        }
        _lCurrentTokens += l;
        StringBuffer sb = new StringBuffer("got tokens (");
        sb.append(_lCurrentTokens).append("/").append(_lMaxTokens).append("), ");
        // Adds to any existing holding; a client with 2 tokens that acquires 3 then holds 5.
        int tokenCountForClient = getTokenCountForClient(client)+l;
        _mapTokenCbToNbTokens.put(client, tokenCountForClient);
        sb.append(tokenCountForClient);
        sb.append(" current tokens for this client");
        debug(sb.toString());
        return true;
      }
    }

    private int getTokenCountForClient(ITokenCallback client) {
      Integer count = _mapTokenCbToNbTokens.get(client);
      if (count == null) {
        return 0;
      }
      return count.intValue();
    }
    private boolean isAvailable(int requestedCount) {
      // With max 10 and 8 in use, a request for 2 succeeds and a request for 3 does not.
      return _lMaxTokens < 0 || (_lCurrentTokens+requestedCount) <= _lMaxTokens;
    }
    
    void releaseTokens(ITokenCallback tcb, int nbTokens) {
      debug( "releasing tokens: " + nbTokens);
      synchronized(_lock) {
        Integer lg = _mapTokenCbToNbTokens.get(tcb);
        if (lg == null) {
          debug("! client unknown");
          return;
        }
        int newForTcb = lg.intValue() - nbTokens;
        // Releasing more than is held releases only what is held; with 3 held, releasing 5
        // subtracts 3 and removes the client.
        if (newForTcb <= 0) {
          _lCurrentTokens -= lg.intValue();
          _mapTokenCbToNbTokens.remove(tcb);
        } else {
          _lCurrentTokens -= nbTokens;
          _mapTokenCbToNbTokens.put(tcb, newForTcb);
        }
        debug("current tokens ="+_lCurrentTokens+"/"+_lMaxTokens);
      }
    }

    /**
     * release all tokens held be this client<BR>
     * @param tcb the client reference that holds the tokens
     */
    void releaseAllTokens(ITokenCallback tcb) {
      synchronized(_lock) {
        Integer lg = _mapTokenCbToNbTokens.get(tcb);
        if (lg == null) {
          // client does not hold any token on this appid/key
          return;
        }
        debug("releasing all tokens of client");
        _lCurrentTokens -= lg.intValue();
        _mapTokenCbToNbTokens.remove(tcb);
        debug("current tokens ="+ _lCurrentTokens+"/"+_lMaxTokens);
      }
    }

  } // end token class



  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Services.licenseManager.ILicenseManager#registerClient(java.lang.String, com.lordevik.tt.genSrv.Services.licenseManager.ITokenCallback)
   */
  @Override
  public void registerClient(String userSessionInfoKey, ITokenCallback tokenCallback) 
    throws java.rmi.RemoteException {
    DeadClientsDataCleaner.registerClientTokenCallback(userSessionInfoKey, tokenCallback);
  }


  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Services.licenseManager.ILicenseManager#unregisterClient(java.lang.String)
   */
  @Override
  public void unregisterClient(String userSessionInfoKey) 
    throws java.rmi.RemoteException {
    DeadClientsDataCleaner.unregisterClient(userSessionInfoKey);
  }

  public IRemoteEventDispatcherProxy getDispatcherProxy()
    throws java.rmi.RemoteException {
    throw new UnsupportedOperationException("This service is not an event source");
  }

}
