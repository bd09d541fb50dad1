package com.lordevik.tt.genSrv.Services.wanManager.connect;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.wanManager.AbstractConnectionEstablisher;
import com.lordevik.tt.genSrv.Services.wanManager.ConnectionFailedException;
import com.lordevik.tt.genSrv.Services.wanManager.P2PConnection;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public
class NTRasConnectionEstablisher
extends AbstractConnectionEstablisher
{
  /**
   * Name of the native library to load
   */
  private static final String LIBRARY_NAME = "java2ras";

  /**
   *  Use site identifier as phonebook entry identifier
   */
  private static final String IDINI_USE_SITE_AS_PHONEBOOK = "useSiteAsPhonebookEntry";

  /**
   * phonebook entry identifier
   */
  private static final String IDINI_PHONEBOOK_ENTRY = "phonebookEntry";

  /**
   * Phone number identifier
   */
  private static final String IDINI_PHONENUMBER = "phoneNumber";

  /**
   * user name for authentication
   */
  private static final String IDINI_USERNAME = "userName";

  /**
   * password for authentication
   */
  private static final String IDINI_PASSWORD = "password";


  /**
   * Only one per JVM !
   */
  private static boolean g_isInit = false;

  /**
   * Default located property reader
   */
  private PropertyReader m_defaultRdr;


  /**
   * next session identifier
   */
  private int m_nextId = 0;

  /**
   * mapping of session identifier indexed by site name
   */
  private Map m_mapIdForSite = Collections.synchronizedMap(new HashMap());

  /**
   * mapping of site name indexed by session identifier
   */
  private Map m_mapSiteForId = Collections.synchronizedMap(new HashMap());

  /**
   * Used to make disconnect/end mutually exclusive
   */
  private Object m_lockWaitInterrupt = new Object();

  /**
   * Creates a new instance of NTRasConnectionEstablisher
   */
  public NTRasConnectionEstablisher()
  {
  }

  protected void implInit(PropertyReader rdr)
    throws Exception
  {
    // The class lock and static flag allow only one initialised instance per JVM, since the native
    // library state is process-wide.
    synchronized (getClass())
    {
      if (g_isInit)
      {
        throw new IllegalStateException("Only one instance of RAS connection establisher allowed");
      }

      debug("loading native library " + LIBRARY_NAME);
      System.loadLibrary(LIBRARY_NAME);
      debug("Initialising native library");
      initNative();
      debug("init OK");
      m_defaultRdr = rdr;
      // The flag is set only after the native init succeeds, so a failed load leaves a later init
      // free to try again.
      g_isInit = true;
    }

    // Define and start internal thread to wait for loss-of-connection notification
    Thread t = new Thread("RASDisc")
      {
        public void run()
        {
          synchronized(m_lockWaitInterrupt)
          {

            debug("RASDisc thread running");

            while (true)
            {
              int discId = waitForDisconnectNative();
              // A negative id is the signal to stop waiting; ids handed out by connect start at 1.
              if (discId < 0)
              {
                break;
              }
              fireDisconnect(discId);

            } // while
            debug("RASDisc thread terminating");
          } // sync
        } // run
      }; // Thread
    t.start();

  } // implInit

  /**
   * Called back when a disconnect has been notified by the native code
   * @param id id of session which has disconnected
   */
  private void fireDisconnect(int id)
  {
    // note - to remove site name from both maps, we ensure id->site
    //        map no longer exists before we fire event !
    final String siteName = (String) m_mapSiteForId.remove(new Integer(id));
    m_mapIdForSite.remove(siteName);
    debug("Disconnected from " + siteName + " id=" + id);

    // the disconnect event is fired from an independent thread
    if (siteName != null)
    {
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

  public void implEnd()
  {
    synchronized (getClass())
    {
      // The wait must be interrupted before taking m_lockWaitInterrupt; otherwise this would block
      // forever behind the waiting thread.
      interruptWaitNative();
      synchronized (m_lockWaitInterrupt)
      {
        endNative();
      }
      g_isInit = false;
    }
  }

  public P2PConnection connect(String siteName, PropertyReader rdr)
    throws ConnectionFailedException
  {
    String strPhoneNum = null;
    String strPhoneBook = null;
    String strUser = "";
    String strPassword = "";

    // default property reader supplies the default values
    rdr.setDefaultReader(m_defaultRdr);

    try
    {
      strPhoneNum = rdr.getAsString(IDINI_PHONENUMBER, "");
      if (rdr.getAsBoolean(IDINI_USE_SITE_AS_PHONEBOOK, false))
      {
        strPhoneBook = rdr.getAsString(IDINI_PHONEBOOK_ENTRY, siteName);
      }
      else
      {
        // Without useSiteAsPhonebookEntry, a missing phonebookEntry throws and becomes a permanent
        // failure.
        strPhoneBook = rdr.getAsString(IDINI_PHONEBOOK_ENTRY);
      }
      strUser = rdr.getAsString(IDINI_USERNAME, strUser);
      strPassword = rdr.getAsString(IDINI_PASSWORD, strPassword);
    }
    catch (PropertyException ex)
    {
      throw new ConnectionFailedException(ex.toString(), true);
    }

    int id = 0;
    synchronized (this)
    {
      // Pre-increment makes the first id 1, so zero is never used as a session id.
      id = ++m_nextId; // avoid zero
    }

    debug("RAS connect attempt to " + siteName + " id= " + id +
          " book=" + strPhoneBook + " num=" + strPhoneNum +
          " user=" + strUser);
    P2PConnection cnx = connectNative(id, strPhoneBook, strPhoneNum,strUser, strPassword);
    Integer idObj = new Integer(id);
    // The maps are filled only after connectNative returns, so a failed dial leaves no entry
    // behind. A second connect for the same site replaces its id mapping.
    m_mapIdForSite.put(siteName, idObj);
    m_mapSiteForId.put(idObj, siteName);
    return cnx;
  } // connect

  public void disconnect(String siteName)
  {
    // An unknown site is logged and ignored, which also covers the case where a native disconnect
    // event already cleared the entry.
    Integer id = (Integer) m_mapIdForSite.remove(siteName);
    if (id == null)
    {
      logEvent(new IllegalArgumentException("site " + siteName));
      return;
    }
    m_mapSiteForId.remove(id);
    debug("Disconnect  " + siteName + " id=" + id);
    disconnectNative(id.intValue());
  } // disconnect

  public String getDescription()
  {
    return "NtRAS";
  }


  //
  // Native calls
  //

  private native void initNative();
  private native void endNative();
  private native P2PConnection connectNative(int id,
                                             String phoneBook,
                                             String phoneNum,
                                             String user,
                                             String password)
                                             throws ConnectionFailedException;
  private native void disconnectNative(int id);

  private native int  waitForDisconnectNative();
  private native void interruptWaitNative();


  //
  // Support for calls from native code (i.e. native callback)
  //

  private void debugFromNative(String s)
  {
    debug(s);
  }


} // NTRasConnectionEstablisher
