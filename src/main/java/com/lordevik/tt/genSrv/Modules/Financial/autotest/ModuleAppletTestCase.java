/*
 * Base class for the financial module tests, built on jMock 1's MockObjectTestCase. Static, lazily
 * created mocks stand in for the tree manager, attribute manager, user, financial server and user
 * profile manager. Helpers register expectations on them, put a GlobalCache built on the mock
 * proxies into its singleton field, switch expert mode on the global login, and create a
 * FinancialModuleApplet wired to the mocks. Subclasses register their own expectations before
 * calling useGlobalcache4Test and call resetAllMocks in tearDown, which clears the mocks, the
 * cache instance and the login.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.autotest.LicenseInfoProviderTest;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.CachesModule.IAttributeProxy;
import com.lordevik.tt.genSrv.Modules.CachesModule.ITreeManagerProxy;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.UserProfileManagable;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.financial.IFinancialServer;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;

public abstract class ModuleAppletTestCase extends MockObjectTestCase {

  /**
   * Static so the helpers and subclasses share one mock within a test; the mock is created on
   * first use and set back to null by resetAllMocks.
   */
  private static Mock mock4TreeManager = null;

  private static Mock mock4AttributeManager = null;

  private static Mock mockOfIUser = null;

  private static Mock mockOfIFinancialServer = null;

  private static Mock mockOfUserProfileManager = null;

  public ModuleAppletTestCase(String name) {
    super(name);
  }

  /**
   * The default park is a bare Root with group PARK and no children.
   */
  public void createDefaultPark() {
    DefaultTreeNode r = new DefaultTreeNode(new Root());
    r.setNodeGroupDesc("PARK");
    
    createDefaultPark(r);    
  }

  public void createDefaultPark(DefaultTreeNode root) {
    // Answers every getTree("PARK") call with the given root, and requires at least one such call.
    getMockTreeManager().expects(atLeastOnce()).method("getTree").with(eq("PARK")).will(returnValue(root));    
  }

  public void useLicenseInfoProvider4Test() {
    LicenseInfoProviderTest.getLicenseInfoProvider4Test();
  }
  
  /**
   * Registers the calls expected from a GlobalCache built on these mocks, answering with empty
   * maps, null, or the zone "GMT+0", then constructs that cache and installs it.
   */
  public void useGlobalcache4Test() {

    // getTreeManager
    mock4TreeManager = getMockTreeManager();
    DefaultTreeNode d2 = new DefaultTreeNode(new Root());
    d2.setNodeGroupDesc("VIEW");

    mock4TreeManager.expects(atLeastOnce()).method("getHierarchy").will(returnValue(null));

    mock4TreeManager.expects(once()).method("setNodeEventListener");

    // getAttributeManager
    mock4AttributeManager = getMockAttributeManager();
    String[] atrributesManager = {F6StatusDeviceParamAttr.class.toString(), GenericDeviceParamAttr.class.toString(), MixParamAttr.class.toString(), UserParamAttr.class.toString()};

    mock4AttributeManager.expects(once()).method("getAllParamAttrs").will(returnValue(atrributesManager));
    // exactly(4), as many as the four class names returned by getAllParamAttrs.
    mock4AttributeManager.expects(exactly(4)).method("getAttributesMap").will(returnValue(new HashMap()));
    mock4AttributeManager.expects(once()).method("getNetworkTypeIdToLabelMap").will(returnValue(new HashMap<Integer, String>()));
    mock4AttributeManager.expects(once()).method("getParkCurrencyMap").will(returnValue(new HashMap()));
    mock4AttributeManager.expects(once()).method("getTimeShifts").will(returnValue(new HashMap()));
    mock4AttributeManager.expects(once()).method("getServerTimeZoneID").will(returnValue("GMT+0"));
    mock4AttributeManager.expects(once()).method("getFinancialParkOptionsMap").will(returnValue(new HashMap()));
    mock4AttributeManager.expects(once()).method("getParkPaymentmeansMap").will(returnValue(new HashMap()));
    mock4AttributeManager.expects(once()).method("setDeviceAttributeListener");

    GlobalCache fakeGlobalCache = new GlobalCache((ITreeManagerProxy) mock4TreeManager.proxy(), (IAttributeProxy) mock4AttributeManager.proxy());

    // Install the fake instance
    try {
      // m_instance is the static singleton field, so setting it on any instance makes
      // GlobalCache.getInstance return the fake; a failure to set it fails the test.
      AccessUtility.setField(fakeGlobalCache, fakeGlobalCache, new String[]{"m_instance"});
    } catch (Exception e) {
      fail();
    }
  }

  public void setExpertMode(boolean expert) throws Exception {
    if (null == Main.g_login) {
      Main.g_login = new SelririaLoginContext();
    }
    // The expert flag is private, so it is written by reflection on the shared login context.
    AccessUtility.setField((SelririaLoginContext) Main.g_login, Boolean.valueOf(expert), new String[]{"m_useExpertMode"});
  }

  public FinancialModuleApplet useFinancialModuleApplet4Test() {
    return new FinancialModuleApplet() {
      private static final long serialVersionUID = 1L;

      public PropertyReader getPropertyReader() {
        return new PropertyReader(new Properties());
      }

      // Grants every right except 5; tests that count UI elements depend on this one refusal.
      public boolean checkAccessFor(int right) {
        int accessLevel = right;
        // Grant every right except 5
        if (accessLevel != 5) {
          return true;
        } else {
          return false;
        }
      }

      public IFinancialServer getFinancialConnection() {
        return (IFinancialServer) getMockFinancialServer().proxy();
      }

      public IUser getUser() {
        getMockOfIUser().expects(atMostOnce()).method("getLocale").will(returnValue(Locale.getDefault()));
        return (IUser) getMockOfIUser().proxy();
      }

      protected TranslatableBundle buildBundle(Locale locale) {
        return new TranslatableBundle(FinancialModuleApplet.class, locale);
      }

      // Each call registers a single getUP expectation returning defaultValue, so profile lookups
      // always yield the caller's default.
      public Object getUP(Object key, Object defaultValue) {
        getMockOfUserProfileManager().expects(once()).method("getUP").will(returnValue(defaultValue));
        return ((UserProfileManagable) getMockOfUserProfileManager().proxy()).getUP(key, defaultValue);
      }

      public Object putUP(Object key, Object value) {
        // Each call registers a single putUP expectation, and every call returns a new empty map.
        getMockOfUserProfileManager().expects(once()).method("putUP").will(returnValue(new HashMap<String, Object>()));
        return ((UserProfileManagable) getMockOfUserProfileManager().proxy()).putUP(key, value);
      }

    };
  }

  /**
   * Created on first use and kept until resetAllMocks, so expectations added by different helpers
   * in one test go to the same mock.
   */
  public static Mock getMockTreeManager() {
    if (null == mock4TreeManager) {
      mock4TreeManager = new Mock(ITreeManagerProxy.class);
    }
    return mock4TreeManager;
  }

  public static Mock getMockAttributeManager() {
    if (null == mock4AttributeManager) {
      mock4AttributeManager = new Mock(IAttributeProxy.class);
    }
    return mock4AttributeManager;
  }

  public static Mock getMockOfIUser() {
    if (null == mockOfIUser) {
      mockOfIUser = new Mock(IUser.class);
    }
    return mockOfIUser;
  }

  public static Mock getMockOfUserProfileManager() {
    if (null == mockOfUserProfileManager) {
      mockOfUserProfileManager = new Mock(UserProfileManagable.class);
    }
    return mockOfUserProfileManager;
  }

  public static Mock getMockFinancialServer() {
    if (null == mockOfIFinancialServer) {
      mockOfIFinancialServer = new Mock(IFinancialServer.class);
    }
    return mockOfIFinancialServer;
  }

  /**
   * Exceptions from the reflective resets are ignored so the mock fields below are still cleared.
   */
  public static void resetAllMocks() {
    try {
      // Reset global cache instance after test
      GlobalCache fakeGlobalCache = GlobalCache.getInstance();
      // Nulls the singleton field before getInstance is called again, so the fake cache built on
      // this test's mocks is dropped.
      AccessUtility.setField(fakeGlobalCache, null, new String[]{"m_instance"});
      GlobalCache.getInstance();
      // Clears the global login, so the next setExpertMode call creates a fresh context.
      AccessUtility.setField(Main.class, null, new String[]{"g_login"});
    } catch (Exception e) {
    }

    mock4TreeManager = null;
    mock4AttributeManager = null;
    mockOfIUser = null;
    mockOfIFinancialServer = null;
    mockOfUserProfileManager = null;
  }
}
