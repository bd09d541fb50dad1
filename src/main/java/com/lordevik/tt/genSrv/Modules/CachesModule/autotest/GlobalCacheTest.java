/*
 * Builds jMock mocks of ITreeManagerProxy and IAttributeProxy and loads them with the calls a
 * GlobalCache is expected to make. It then installs a GlobalCache built on these mocks through its
 * m_instance field, for other tests to use. Both mocks live in static fields, are created lazily
 * by their getters and are dropped by resetAllMocks. Helpers also build a root node and add park
 * nodes. Because the getters reuse existing mocks, expectations added by addParkTo land on the
 * same mocks as useGlobalcache4Test until the reset.
 */
package com.lordevik.tt.genSrv.Modules.CachesModule.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.CachesModule.IAttributeProxy;
import com.lordevik.tt.genSrv.Modules.CachesModule.ITreeManagerProxy;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.AttributeManager.MixParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.UserParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;

import java.util.HashMap;

import org.jmock.Mock;
import org.jmock.MockObjectTestCase;
import org.jmock.core.constraint.IsEqual;
import org.jmock.core.matcher.InvokeAtLeastOnceMatcher;
import org.jmock.core.matcher.InvokeCountMatcher;
import org.jmock.core.matcher.InvokeOnceMatcher;
import org.jmock.core.stub.ReturnStub;

public class GlobalCacheTest extends MockObjectTestCase {

    /**
     * Static, so the mocks outlive a single test object and can be shared by the static helpers.
     * Call resetAllMocks to start again.
     */
    private static Mock mock4TreeManager = null;
    private static Mock mock4AttributeManager = null;

    public GlobalCacheTest() {
        super();
    }

    /**
     * Has no body, so it only checks that the class can be built and run.
     */
    public void testGlobalCache() throws Exception {

    }

    public static void useGlobalcache4Test() {

        // prepare mocks for treemanager
        mock4TreeManager = GlobalCacheTest.getMockTreeManager();

        // tree returned for the "VIEW" group
        DefaultTreeNode d2 = new DefaultTreeNode(new Root());
        d2.setNodeGroupDesc("VIEW");
        // getTree must be called at least once with "VIEW" and returns a node in the VIEW group.
        // getHierarchy returns null, and setNodeEventListener must be called exactly once.
        mock4TreeManager.expects(new InvokeAtLeastOnceMatcher()).method("getTree").with(new IsEqual("VIEW")).will(
                new ReturnStub(d2));
        mock4TreeManager.expects(new InvokeAtLeastOnceMatcher()).method("getHierarchy")
                .will(new ReturnStub(null));
        mock4TreeManager.expects(new InvokeOnceMatcher()).method("setNodeEventListener");

        mock4AttributeManager = GlobalCacheTest.getMockAttributeManager();

        // Four class-name keys; getAttributesMap is expected exactly four times to match them,
        // each call returning an empty map.
        String[] strTab = {F6StatusDeviceParamAttr.class.toString(),
                GenericDeviceParamAttr.class.toString(), MixParamAttr.class.toString(),
                UserParamAttr.class.toString()};
        mock4AttributeManager.expects(new InvokeOnceMatcher()).method("getAllParamAttrs").will(
                new ReturnStub(strTab));
        mock4AttributeManager.expects(new InvokeCountMatcher(4)).method("getAttributesMap").will(
                new ReturnStub(new HashMap<Integer, IAttributes>()));
        mock4AttributeManager.expects(new InvokeOnceMatcher()).method("getNetworkTypeIdToLabelMap").will(
                new ReturnStub(new HashMap<Integer, String>()));
        mock4AttributeManager.expects(new InvokeOnceMatcher()).method("getParkCurrencyMap").will(
                new ReturnStub(new HashMap<String, String>()));
        mock4AttributeManager.expects(new InvokeOnceMatcher()).method("getTimeShifts").will(
                new ReturnStub(new HashMap<String, IAttributes>()));
        // The server time zone ID comes back as null, while the other attribute queries return
        // empty maps.
        mock4AttributeManager.expects(new InvokeOnceMatcher()).method("getServerTimeZoneID").will(
                new ReturnStub(null));
        mock4AttributeManager.expects(new InvokeOnceMatcher()).method("getFinancialParkOptionsMap").will(
                new ReturnStub(new HashMap<String, IAttributes>()));
        mock4AttributeManager.expects(new InvokeOnceMatcher()).method("getParkPaymentmeansMap").will(
                new ReturnStub(new HashMap<String, IAttributes>()));

        mock4AttributeManager.expects(new InvokeOnceMatcher()).method("setDeviceAttributeListener");

        // All expectations are registered before the cache is built on the proxies, so any call it
        // makes while being built already has one to match.
        GlobalCache fakeGlobalCache = new GlobalCache((ITreeManagerProxy) mock4TreeManager.proxy(),
                (IAttributeProxy) mock4AttributeManager.proxy());
        
        try {
            // Hands the fake cache to AccessUtility with the field path m_instance; any exception
            // there fails the calling test.
            AccessUtility.setField(fakeGlobalCache, fakeGlobalCache, new String[]{"m_instance"});
        } catch (Exception e) {
            fail();
        }
    }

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

    public static DefaultTreeNode createOneRootNode() {
        Root root = new Root();
        // Gives the root id "0" and the PARK group, the same group used for the park nodes that
        // addParkTo creates.
        root.setId("0");
        DefaultTreeNode r = new DefaultTreeNode(root);
        r.setNodeGroupDesc("PARK");
        return r;
    }

    /**
     * Adds a park node under the given root and registers the matching
     * attribute manager expectations.
     * 
     * @param code the park code, also used as id when not null
     * @param desc the park label
     * @param root the node receiving the park
     * @return the given root
     */
    public static DefaultTreeNode addParkTo(String code, String desc, DefaultTreeNode root) {
        Park p = new Park();
        p.setCode(code);
        p.setLabel(desc);
        // A null code leaves the park without an id.
        if (code != null) {
            p.setId(code);
        }
        DefaultTreeNode r = new DefaultTreeNode(p);
        r.setNodeGroupDesc("PARK");
        root.add(r);

        // Each added park registers one more once-only expectation for getParkAutoCreationModesMap
        // and another at-least-once expectation for getTranslatedUsersGroups. Both return empty
        // maps.
        getMockAttributeManager().expects(new InvokeOnceMatcher()).method("getParkAutoCreationModesMap")
                .will(new ReturnStub(new HashMap<String, IAttributes>()));
        getMockAttributeManager().expects(new InvokeAtLeastOnceMatcher())
                .method("getTranslatedUsersGroups").will(
                        new ReturnStub(new HashMap<String, IAttributes>()));
        return root;
    }

    public static void resetAllMocks() {
        // Nulling both fields makes the next getter calls create fresh mocks with no expectations.
        mock4TreeManager = null;
        mock4AttributeManager = null;
    }
}
