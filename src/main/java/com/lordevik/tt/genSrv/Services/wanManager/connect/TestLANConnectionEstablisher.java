/*
 * LAN establisher for tests that delays each connection and fails it on demand, site by site.
 * Per-site settings live in SiteInfo objects kept in m_sites. The first connect for a site reads
 * them from its property reader, while the remote controller methods create them with defaults or
 * change them later. When an RMI name is configured, implInit exports this object and binds it in
 * the registry so a remote proxy can drive failures and drops, and implEnd reverses both steps.
 */
package com.lordevik.tt.genSrv.Services.wanManager.connect;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.wanManager.ConnectionFailedException;
import com.lordevik.tt.genSrv.Services.wanManager.P2PConnection;

import java.rmi.Naming;
import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Map;

public class TestLANConnectionEstablisher
extends LANConnectionEstablisher
implements ITestLANController
{
  private static final String IDINI_CONNECT_DELAY = "connectDelay";
  private static final String IDINI_RETRIES = "retries";
  private static final String IDINI_PERMFAIL = "permFail";
  private static final String IDINI_RMINAME = "rmiName";

  private Map m_sites = new HashMap();
  private RemoteObject m_remote;
  private String m_strRmiName;

  public
  TestLANConnectionEstablisher()
  {
  }

  protected
  void implInit(PropertyReader rdr)
    throws Exception
  {
    super.implInit(rdr);
    // Without rmiName the object is never exported and m_remote stays null, which also leaves
    // hashCode and equals on the inherited behaviour.
    m_strRmiName = rdr.getAsString(IDINI_RMINAME, null);
    if (m_strRmiName != null)
    {
      debug("Exporting remote");
      m_remote = (RemoteObject) UnicastRemoteObject.exportObject(this);
      debug("Binding to RMI registry as " + m_strRmiName);
      // rebind replaces any object already bound under that name instead of failing.
      Naming.rebind(m_strRmiName, this);
    }
  }

  protected
  void implEnd()
  {
    if (m_remote != null)
    {
      try
      {
        debug("Unbinding from RMI registry");
        // Failures here are swallowed so shutdown goes on; passing true forces the unexport even
        // if remote calls are still in progress.
        Naming.unbind(m_strRmiName);
        debug("Unexporting");
        UnicastRemoteObject.unexportObject(this, true);
      }
      catch (Exception e)
      {
        ; // ignore
      }
    }
  }

  protected
  void authorizeConnection(String siteName,
                           P2PConnection cnx,
                           PropertyReader rdr)
    throws ConnectionFailedException,
           PropertyException
  {
    // The delay is in seconds with a default of 5 and is multiplied by 1000 for sleep, so
    // connectDelay=2 pauses 2000 ms. The site entry is fetched before the wait, so this reader
    // seeds it on the first connect.
    int delay = (int) rdr.getAsLong(IDINI_CONNECT_DELAY, 5);
    SiteInfo siteInfo = getOrCreateSiteInfo(siteName, rdr);
    debug("Waiting " + delay + " seconds");
    try
    {
      Thread.sleep(delay * 1000);
    }
    catch (InterruptedException e)
    {
      ; // ignore
    }

    // Permanent failure is checked first and, when set, also resets the retry count, so this
    // attempt never reaches isSuccess and is not counted.
    if (siteInfo.isPermFail())
    {
      throw new ConnectionFailedException("perm failure", true);
    }

    if (!siteInfo.isSuccess())
    {
      throw new ConnectionFailedException("failed for retry", false);
    }
  }

  public void setPermFail(String siteName, boolean isPermFail)
  {
    SiteInfo info = getOrCreateSiteInfo(siteName);
    info.setPermFail(isPermFail);
  }

  public void setRequiredRetries(String siteName, int nbRetries)
  {
    SiteInfo info = getOrCreateSiteInfo(siteName);
    info.setRequiredRetries(nbRetries);
  }

  /**
   * With sync the inherited fireDisconnect runs on the calling thread, which for a remote call is
   * the RMI thread; otherwise a new thread runs it and this method returns at once.
   */
  public void simulateDrop(final String siteName, boolean sync)
  {
    if (sync)
    {
      fireDisconnect(siteName);
    }
    else
    {
      new Thread()
      {
        public void run()
        {
          fireDisconnect(siteName);
        }
      }.start();
    }
  }

  private SiteInfo getOrCreateSiteInfo(String siteName,
                                       PropertyReader rdr)
    throws PropertyException
  {
    synchronized(m_sites)
    {
      SiteInfo info = (SiteInfo) m_sites.get(siteName);
      if (info == null)
      {
        // Only the first reader for a site is read, so later connects with other retries or
        // permFail values keep the stored ones until the remote setters change them.
        info = new SiteInfo(rdr);
        m_sites.put(siteName, info);
      }
      return info;
    } // sync
  }

  private SiteInfo getOrCreateSiteInfo(String siteName)
  {
    try
    {
      // A null reader makes SiteInfo keep its defaults, so no PropertyException can occur here.
      return getOrCreateSiteInfo(siteName, null);
    }
    catch (PropertyException ex)
    {
      throw new IllegalStateException("unexpected exception " + ex);
    }
  }

  private static class SiteInfo
  {
    private boolean _isPermFail;
    private int     _retryCount;
    private int     _requiredRetries;

    SiteInfo(PropertyReader rdr)
      throws PropertyException
    {
      if (rdr != null)
      {
        _isPermFail = rdr.getAsBoolean(IDINI_PERMFAIL, false);
        _requiredRetries = (int) rdr.getAsLong(IDINI_RETRIES, 0);
      }
    }

    boolean isPermFail()
    {
      if (_isPermFail)
      {
        _retryCount = 0;
      }
      return _isPermFail;
    }

    void setPermFail(boolean isPermFail)
    {
      _isPermFail = isPermFail;
    }

    void setRequiredRetries(int nb)
    {
      _requiredRetries = nb;
    }

    boolean isSuccess()
    {
      // Counts attempts and succeeds once they exceed the required retries, then starts over: with
      // retries=2 the first two attempts fail, the third succeeds and the fourth fails again. With
      // 0, every attempt succeeds.
      _retryCount++;
      if (_retryCount > _requiredRetries)
      {
        _retryCount = 0;
        return true;
      }
      else
      {
        return false;
      }
    }
  }


  public
  int hashCode()
  {
    // Once the object is exported, hashing and equality delegate to the stub returned by
    // exportObject, so they follow its remote reference.
    if (m_remote != null)
    {
      return m_remote.hashCode();
    }
    else
    {
      return super.hashCode();
    }
  }

  public
  boolean equals(Object obj)
  {
    if (m_remote != null)
    {
      return m_remote.equals(obj);
    }
    else
    {
      return super.equals(obj);
    }
  }
}
