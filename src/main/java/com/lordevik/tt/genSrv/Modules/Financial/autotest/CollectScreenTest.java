/*
 * Checks that a collect screen built over the test financial applet reports the key prefix
 * "Collect" and returns that same applet from getPkfModuleApplet. setUp puts a new login context
 * into Main.g_login, registers the mocked tree manager answer, and turns on the test license and
 * global cache. It then builds the applet, registers the attribute manager answer, and builds the
 * screen last.
 */
package com.lordevik.tt.genSrv.Modules.Financial.autotest;

import com.lordevik.tt.genSrv.Components.Login3T.SelririaLoginContext;
import com.lordevik.tt.genSrv.Modules.Financial.CollectScreen;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.util.HashMap;

public class CollectScreenTest extends ModuleAppletTestCase
{
    private FinancialModuleApplet m_financialModuleApplet;
    private CollectScreen         m_collectScreen;
    
    public CollectScreenTest(String name)
    {
        super(name);
    }
    
    // @see junit.framework.TestCase#setUp()
    public void setUp() throws Exception
    {
        // Main.g_login is a static field, so this login context stays in place for later code and
        // later tests until something replaces it.
        Main.g_login = new SelririaLoginContext();
        final DefaultTreeNode r = new DefaultTreeNode(new Root());
        r.setNodeGroupDesc("PARK");
        getMockTreeManager().expects(atLeastOnce()).method("getTree").with(eq("PARK"))
                            .will(returnValue(r));
        useLicenseInfoProvider4Test();
        useGlobalcache4Test();
        m_financialModuleApplet = useFinancialModuleApplet4Test();
        // This expectation is registered after the applet is built but before the screen, whereas
        // CollectModifyDialogTest registers it before the applet.
        getMockAttributeManager().expects(atLeastOnce()).method("getParkAutoCreationModesMap")
                                 .will(returnValue(new HashMap()));
        m_collectScreen = new CollectScreen(m_financialModuleApplet);
    }
    
    public void tearDown() throws Exception
    {
        resetAllMocks();
        m_collectScreen = null;
        m_financialModuleApplet = null;
        super.tearDown();
    }
    
    public void testCollectScreen()
    {
        assertEquals("Collect", m_collectScreen.getKeyPrefix());
        assertEquals(m_financialModuleApplet, m_collectScreen.getPkfModuleApplet());
    }
}
