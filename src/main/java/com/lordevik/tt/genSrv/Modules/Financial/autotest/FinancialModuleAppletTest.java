/*
 * Builds a FinancialModuleApplet whose property reader, access check, financial server, user and
 * bundle are stubbed, and checks that init runs without throwing. setUp first registers the tree
 * and attribute manager expectations, then installs the fake GlobalCache, sets expert mode, loads
 * a test license provider and a fake waiting animation, and only then creates the applet. main
 * reuses setUp outside JUnit to open the applet in a window, once under an Arabic (Morocco) and
 * once under a French default locale.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.autotest.MockOfWaiting;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.autotest.LicenseInfoProviderTest;
import com.lordevik.tt.genSrv.Components.Utilities.performance.UIWrapper;
import com.lordevik.tt.genSrv.Modules.CachesModule.autotest.GlobalCacheTest;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.financial.IFinancialServer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;

import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JComponent;

import org.jmock.Mock;

public class FinancialModuleAppletTest extends ModuleAppletTestCase {
  
  private Mock mockOfIFinancialServer = null;
  private FinancialModuleApplet my = null;

  public FinancialModuleAppletTest(String name) {
    super(name);
  }

  protected void setUp() throws Exception {
    // Created through mock(), unlike the lazily built static mocks of the base class, and expects
    // getClientId exactly once.
    mockOfIFinancialServer = mock(IFinancialServer.class);
    mockOfIFinancialServer.expects(once()).method("getClientId").will(returnValue(1));
    // The PARK tree holds one root with a single park, code "1", labelled "MonParc".
    getMockTreeManager().expects(atLeastOnce()).method("getTree").with(eq("PARK")).will(returnValue(GlobalCacheTest.addParkTo("1", "MonParc", GlobalCacheTest.createOneRootNode())));
    getMockAttributeManager().expects(atLeastOnce()).method("getParkAutoCreationModesMap").will(returnValue(new HashMap<Integer, Integer>()));
    getMockAttributeManager().expects(atLeastOnce()).method("getTranslatedUsersGroups").will(returnValue(new HashMap<Integer, String>()));
    getMockAttributeManager().expects(atLeastOnce()).method("getTranslatedCardsGroups").will(returnValue(new CardTypes()));
    useGlobalcache4Test();
    setExpertMode(true);
    LicenseInfoProviderTest.getLicenseInfoProvider4Test();
    MockOfWaiting.installFakeWaitingAnimationController();
    
    my = new FinancialModuleApplet() {
      private static final long serialVersionUID = 1L;

      public PropertyReader getPropertyReader() {
        return new PropertyReader(new Properties());
      }

      // Grants every right except 5.
      public boolean checkAccessFor(int right) {
        int accessLevel = right;
        if (accessLevel != 5) {
          return true;
        } else {
          return false;
        }
      }
      
      public IFinancialServer getFinancialConnection() {
        return (IFinancialServer) mockOfIFinancialServer.proxy();
      }

      public IUser getUser() {
        // Each getUser call adds another at-most-once getLocale expectation answering with the
        // default locale.
        getMockOfIUser().expects(atMostOnce()).method("getLocale").will(returnValue(Locale.getDefault()));
        return (IUser) getMockOfIUser().proxy();
      }
      
      protected TranslatableBundle buildBundle(Locale locale) {
        return new TranslatableBundle(FinancialModuleApplet.class, locale);
      }
    };

  }

  protected void tearDown() throws Exception {
    resetAllMocks();
    mockOfIFinancialServer = null;
    my = null;
    super.tearDown();
  }
  
  /**
   * Passes as long as init throws nothing; the mocks supply every server answer it reads.
   */
  public void testInit() throws Exception {
    my.init();
  }
  
  /**
   * Manual demo, not run by JUnit: tearDown is never called, so the second setUp reuses the static
   * mocks left by the first; init errors are printed so the window still opens.
   */
  public static void main(String[] args) throws Exception {
    // JComponent.setDefaultLocale affects components created afterwards, so it is set before each
    // applet is built.
    JComponent.setDefaultLocale(new Locale("ar", "MA"));
    FinancialModuleAppletTest f = new FinancialModuleAppletTest("FinancialModuleAppletTest");
    f.setUp();
    FinancialModuleApplet me = f.my;
    try {
      me.init();
    } catch (Exception e) {
      e.printStackTrace();
    }
    UIWrapper.wrapInFrame(me);
    
    JComponent.setDefaultLocale(new Locale("fr", "FR"));
    FinancialModuleAppletTest f2 = new FinancialModuleAppletTest("FinancialModuleAppletTest");
    f2.setUp();
    FinancialModuleApplet me2 = f2.my;
    try {
      me2.init();
    } catch (Exception e) {
      e.printStackTrace();
    }
    UIWrapper.wrapInFrame(me2);
  }
}
