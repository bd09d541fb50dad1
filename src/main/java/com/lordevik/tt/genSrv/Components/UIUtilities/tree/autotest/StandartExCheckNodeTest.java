package com.lordevik.tt.genSrv.Components.UIUtilities.tree.autotest;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.ExCheckNode;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;

import java.util.List;

import junit.framework.TestCase;

/**
 * This test is used to check if subclassing overriding IExTreeNode methods in StandartExCheckNode
 * or in transitive class does use correctly the cast or object this is used.
 */
public class StandartExCheckNodeTest extends TestCase {


    /**
     * A park with testid as id.
     */
    public static class TestPark extends Park {
        private static final long serialVersionUID = 1L;

        /**
         * @param id the id to set
         */
        public void setTestId(int id) {
            // Park's getId is overridden to return this field directly, so the test can look the
            // park up by the id "1".
            this.m_id = String.valueOf(id);
        }

        @Override
        public String getId() {
            return this.m_id;
        }
    }

    /**
     * @return a standart tree member
     */
    private DefaultTreeNode buildTestTree() {
        Root r = new Root();
        r.setLabel("Root");
        TestPark p = new TestPark();
        p.setTestId(1);
        p.setLabel("park");
        F6Device d1 = new F6Device();
        d1.setLabel("d1");
        F6Device d2 = new F6Device();
        d2.setLabel("d2");
        // Each member builds its own node; the tree is Root, then park, then d1 and d2 under the
        // park.
        DefaultTreeNode root = r.getNodeForMember();
        DefaultTreeNode park = p.getNodeForMember();
        root.add(park);
        DefaultTreeNode node = d1.getNodeForMember();
        park.add(node);
        node = d2.getNodeForMember();
        park.add(node);
        return root;
    }


    /*
     * Checks that the ex node returns the same member instance as the wrapped node.
     */
    public void testGetMember() {
        DefaultTreeNode r = buildTestTree();
        Member initMember = r.getMember();
        // The wrapper must hand back the very member instance of the wrapped node, checked by
        // identity rather than equals.
        ExCheckNode node = new ExCheckNode(r);
        try {
            Member m = node.getMember();
            assertTrue("Member returned is deferent from initial", initMember == m);
        }
        catch (ClassCastException e) {
            e.printStackTrace();
            fail("It is not a member return");
        }
    }

    /**
     * Test that a standart ex node return all its devices in an already built tree.
     */
    public void testGetMemberList() {
        DefaultTreeNode r = buildTestTree();
        // The member is read once before wrapping so that the tree counts as already built.
        r.getMember();
        ExCheckNode node = new ExCheckNode(r);
        List devices = node.getMemberList(Device.class);
        assertEquals("wrong number of devices", 2, devices.size());
    }

    /**
     * test that the park subtree holds its two devices and the desired root member is returned.
     * a subset of built tree.
     */
    public void testGetSubTree() {
        DefaultTreeNode r = buildTestTree();
        r.getMember();
        ExCheckNode node = new ExCheckNode(r);
        // Looks the park up by class and by the id set in buildTestTree; a different id there
        // would break this call.
        IExTreeNode park = node.getSubTree(Park.class, "1");
        assertEquals("wrong number of child", 2, park.getChildCount());
        // The exact class is compared, so a Park that is not a TestPark would fail.
        assertEquals("wrong root member return of child", TestPark.class, ((Object) park.getMember()).getClass());
    }

    /**
     * test that an ancestor of this is the root.
     * a subset of built tree.
     */
    public void testGetAncestor() {
        DefaultTreeNode r = buildTestTree();
        r.getMember();
        ExCheckNode node = new ExCheckNode(r);
        // The first child of the root is the park and its first child is d1, so the leaf is a
        // device node.
        IExTreeNode leaf = (IExTreeNode) node.getChildAt(0).getChildAt(0);
        IExTreeNode ancestor = leaf.getAncestor(Root.class);
        assertEquals("wrong root member return of child", Root.class, ((Object) ancestor.getMember()).getClass());
    }

}
