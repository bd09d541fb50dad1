package com.lordevik.tt.genSrv.Services.licenseManager;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.IRemoteService;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionBase;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionExceptionHandler;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.io.Serializable;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class LicenseManagerConnection extends ServiceConnectionBase implements Serializable {

  private static final long serialVersionUID = -4120956168136272221L;
  protected ILicenseManager m_link = null;
  /* TokenCallback is a proxy itself
   */
  private TokenCallback m_tokenCb;

  /**
   * Client-side cache of license properties per appid; it is cleared on reconnection.
   */
  private Map m_mapCacheAppidToLicence = new HashMap();
  /**
   * Local record of tokens held per TokenKey, used to restate the holdings to the server after a
   * reconnection.
   */
  private Map m_mapTokenKeyToTokens = new HashMap();

  /** 
   * list of token listeners
   */
  private List m_lTokenListeners = Collections.synchronizedList(new LinkedList());

  protected void init() {
    setServiceBase("LicenseManager");
    setDefaultInstance("");
  }

  public void dispose() {
    try {
      if (isConnected()) {
        // Tokens are returned before the connection is torn down; an unreachable server is
        // ignored.
        releaseAllTokens();
      }
    } catch (AbortedRequestException e) {}
    super.dispose();
    if (m_tokenCb != null) {
      try {
        // Forces the unexport even while calls are in progress, so the server can no longer ping
        // this client.
        UnicastRemoteObject.unexportObject(m_tokenCb,true);
      } catch (NoSuchObjectException e) {
        logEvent(e);
      }
      m_tokenCb = null;
    }
  }

  protected void setLink(IRemoteService link) {
    m_link = (ILicenseManager)link;
  }
  /**
   * Constructor with initialisation
   * @param strInstanceId the instance id of the remote object
   */
  public LicenseManagerConnection(String strInstanceId) throws ServiceNotFoundException, AbortedRequestException {
    linkService(strInstanceId);
  }

  /**
   * Constructor with initialisation
   * @param strInstanceId the instance id of the remote object
   * @param listener the connection listener
   */
  public LicenseManagerConnection(String strInstanceId, ServiceConnectionListener listener) {
    linkService(strInstanceId,listener);
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.ServiceConnectionUtil.ServiceConnectionBase#reconnected()
   */
  public void reconnected() {
    debug("User reconnection handler called");
    // The server may be a new instance, so the callback is registered again before the holdings
    // are restated.
    registerClient(Main.g_login.getUserSessionInfo().getKey());
    synchronized(m_mapCacheAppidToLicence) {
      // The cached licenses may not match the new server's.
      m_mapCacheAppidToLicence.clear();
    }
    synchronized(m_mapTokenKeyToTokens) {
      for (Iterator it = m_mapTokenKeyToTokens.entrySet().iterator();it.hasNext();){
        Map.Entry e = (Map.Entry)it.next();
        TokenKey k =(TokenKey) e.getKey();
        Integer l = (Integer) e.getValue();
        if (l != null) {
          try{
            // Listeners are told of tokens the server now refuses, so the client can stop using
            // them.
            if (!setCurrentTokens( k.getAppid(), k.getKey(), l.intValue())) {
              fireTokenExpired( k.getAppid(), k.getKey(), l.intValue());
            }
          }catch (AbortedRequestException ex){
            // Once the server is unreachable, the remaining entries are not tried.
            return;//stop the loop
          }catch (LicenseException ex){
            logEvent(ex);
            //if the server has changed, now we do not have the same license
            // so we us fire  TokenExpiredEvent
            fireTokenExpired(k.getAppid(), k.getKey(), l.intValue());
          }
        }
      }
    }
  }
  private void fireTokenExpired(String appid,String key, int nbTokens) {
    TokenExpiredEvent event = new TokenExpiredEvent(appid,key,nbTokens);
    // Listeners are called while the list lock is held, so a listener that adds or removes
    // listeners from another thread will block.
    synchronized(m_lTokenListeners) {
      for (Iterator it = m_lTokenListeners.iterator();it.hasNext();) {
        TokenListener listener = (TokenListener) it.next();
        listener.tokenExpired(event);
      }
    }
  }

  /**
   * Created lazily and reused, so every server call carries the same callback instance; the server
   * keys tokens by that identity.
   */
  private TokenCallback getTokenCb() throws RemoteException {
    if (null == m_tokenCb) {
      m_tokenCb = new TokenCallback();
    }
    return m_tokenCb;
  }
  public void addTokenListener(TokenListener listener) {
    m_lTokenListeners.add(listener);
  }

  public void removeTokenListener(TokenListener listener) {
    m_lTokenListeners.remove(listener);
  }

  /** retreive information about an application
   * @param appId The unique Id of the application
   * @return the properties associated to the license
   * @throws AbortedRequestException if an error occurs during transmission
   * @throws LicenseException if no license is defined for appId
   */
  public PropertyReader getLicenseInfoAsPropertyReader(String appId) throws AbortedRequestException, LicenseException {
    Properties props = getLicenseInfoAsProperties(appId);
    return new PropertyReader(props);
  }
  
  public Properties getLicenseInfoAsProperties(String strAppId) throws AbortedRequestException, LicenseException {
    synchronized(m_mapCacheAppidToLicence) {
      Properties props = (Properties) m_mapCacheAppidToLicence.get(strAppId);
      if (props == null) {
        try {
          // Failed lookups are not cached; only successful answers are stored.
          props = (Properties) attemptRequest(new RequestEx() {
            public Object run() throws Exception {
              return m_link.getLicenseInfo(strAppId);
            }
          });
          m_mapCacheAppidToLicence.put(strAppId, props);
        } catch(AbortedRequestException ex) {
          throw ex;
        } catch(LicenseException ex) {
          throw ex;
        } catch(Exception ex) {
          throw new IllegalStateException("unexpected exception "+ex);
        }
      }
      return props;
    }
  }

  /**
   * acquire a single token<BR>
   * @param appId the application to acquire the token
   * @param key   the type of token to acquire
   * @return true if success, otherwise the token is not available
   * @throws AbortedRequestException if the remote site dies
   */
  public boolean acquireToken(String appId,String key) throws AbortedRequestException,LicenseException{
    return acquireTokens(appId, key, 1);
  }

  public void releaseToken(String appId,String key) throws AbortedRequestException, LicenseException{
    releaseTokens(appId, key, 1);
  }
  /**
   * Acquire a number of tokens
   * @param appId  The application Id
   * @param key    the token key
   * @param number the number of token to acquire
   * @return true if the tokens have been acquired
   * @throws AbortedRequestException if the request could not be performed
   * @throws LicenseException if no license is defined for this application and key
   */
  public boolean acquireTokens(final String appId,final String key,final int number) throws AbortedRequestException,LicenseException {
    // The local count changes only after the server grants the tokens, and the lock keeps it in
    // step with the request.
    synchronized(m_mapTokenKeyToTokens) {
      Boolean bool = null;
      try {
        bool = (Boolean)attemptRequest(new RequestEx() {
          public Object run() throws RemoteException,Exception {
            final boolean b = m_link.acquireTokens(getTokenCb(),appId,key,number);
            return b;
          };
        });
      } catch(AbortedRequestException ex) {
        throw ex;
      } catch(LicenseException ex) {
        throw ex;
      } catch(Exception ex) {
        logEvent(ex);
        throw new IllegalStateException("unexpected exception "+ex);
      }
      boolean ok = bool.booleanValue();
      if (ok) {
        TokenKey k = new TokenKey(appId, key);
        Integer l = (Integer) m_mapTokenKeyToTokens.get(k);
        m_mapTokenKeyToTokens.put(k,(l==null?number:number+l.intValue()));
      }
      return ok;
    }
  }
  
  public void releaseTokens(final String appId,final String key,final int number) throws AbortedRequestException, LicenseException{
    try{
    // The local count is lowered before the server call, so it stays lowered even if the server is
    // unreachable.
    synchronized(m_mapTokenKeyToTokens) {
      TokenKey k = new TokenKey(appId, key);
      Integer l = (Integer) m_mapTokenKeyToTokens.get(k);
      if (l != null) {
        int newValue = l.intValue() - number;
        if (newValue > 0) {
          m_mapTokenKeyToTokens.put(k,newValue);
        } else {
          m_mapTokenKeyToTokens.remove(k);
        }
      }
      attemptRequestSpec(new RequestEx() {
        public Object run() throws RemoteException,Exception {
          m_link.releaseTokens(getTokenCb(),appId,key,number);
          return null;
        };
      });
    }
    } catch(AbortedRequestException ex) {
      // remote site unreachable: the release is ignored
    } catch(LicenseException ex) {
      throw ex;
    } catch(Exception ex) {
      throw new IllegalStateException("unexpected exception "+ex);
    }
  }
  /**
   * Unlike attemptRequest, a remote failure here ends with AbortedRequestException from
   * MyExceptionHandler instead of retrying.
   */
  private Object attemptRequestSpec(RequestEx r) throws AbortedRequestException,Exception {
    checkConnection();
    while(true) {
     try {
       Object obj = r.run();
       rearmRemoteSiteTimeout();
       return obj;
     } catch (RemoteException e) {
       handleRemoteException(e,new MyExceptionHandler());
     }
    }
  }
  private class MyExceptionHandler implements ServiceConnectionExceptionHandler {
    public void handle(Exception e,String strAddress,ServiceConnectionBase c) throws AbortedRequestException{
      throw new AbortedRequestException(e);
    }
  }

  /**
   * release all our token by asking server to release ALL tokens owned by us<BR>
   */
  public void releaseAllTokens() throws AbortedRequestException {
    synchronized(m_mapTokenKeyToTokens) {
      // clear expired token numbers
      for (Iterator it = m_mapTokenKeyToTokens.entrySet().iterator();it.hasNext();){
          Map.Entry e = (Map.Entry)it.next();
          // Entries are kept at zero rather than removed; reconnected later sends 0 for them,
          // which drops any leftover holding on the server.
          e.setValue(new Integer(0));
          }
      try {
        attemptRequestSpec(new RequestEx() {
        public Object run() throws RemoteException,Exception {
          m_link.releaseAllTokens(getTokenCb());
          return null;
        }
        });
      } catch(AbortedRequestException ex) {
        // remote site unreachable: the release is ignored
      } catch(Exception ex) {
        throw new IllegalStateException("unexpected exception "+ex);
      }
    }
  }

  /**
   * Set the current number of tokens
   * @param appid the application Id
   * @param key the token key
   * @param number the current number of tokens held
   * @return true if the server accepted the number of tokens
   * @throws AbortedRequestException if the request could not be performed
   * @throws LicenseException if no license is defined for this application and key
   */
  private boolean setCurrentTokens(final String appid,final String key,final int number) throws AbortedRequestException,LicenseException{
    try {
      Boolean bool = (Boolean) attemptRequest(new RequestEx() {
        public Object run() throws RemoteException,Exception {
          final boolean b = m_link.setCurrentTokens(getTokenCb(),appid,key,number);
          return b;
        };
      });
      return bool.booleanValue();
    } catch(AbortedRequestException ex) {
      throw ex;
    } catch(LicenseException ex) {
      throw ex;
    } catch(Exception ex) {
      throw new IllegalStateException("unexpected exception "+ex);
    }
  }

  public void registerClient(final String userSessionInfoKey) {
    try {
      attemptRequest(new RequestEx() {
          public Object run() throws RemoteException,Exception {
            m_link.registerClient(userSessionInfoKey,getTokenCb());
            return null;
          };
        });
    } catch(Exception ex) {
        throw new IllegalStateException("unexpected exception "+ex);
      }
  }

  public void unregisterClient(final String userSessionInfoKey) {
    try {
      attemptRequest(new RequestEx() {
          public Object run() throws RemoteException,Exception {
            m_link.unregisterClient(userSessionInfoKey);
            return null;
          };
        });
    } catch(Exception ex) {
        throw new IllegalStateException("unexpected exception "+ex);
      }
  }
}
