/*
 * Times a quick-find search over a generated device tree. setUp builds the selector over a tree of
 * NBOF_PnDs devices, and the test then asks it to match one label. The inner host receives the
 * selector's selection callback, checks the list model size and releases the polling wait in the
 * test. The callback stores the selected node in m_result, and the test reads it after stopping
 * the timer.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.selector.autotest.performance;

import com.lordevik.tt.genSrv.Components.UIUtilities.selector.IQuickFindSelectorHost;
import com.lordevik.tt.genSrv.Components.UIUtilities.selector.QuickFindSelector;
import com.lordevik.tt.genSrv.Components.Utilities.performance.PerformanceTestCase;
import com.lordevik.tt.genSrv.Components.Utilities.performance.UIWrapper;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.AccessorSetId;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DeviceTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F6Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkingTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Root;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.RootNode;

import junit.framework.Assert;

/**
 * tests the perf of the QuickFindSelector component.
 */

public class QuickFindSelectorPerfTest extends PerformanceTestCase {

    QuickFindSelector m_quickFindSelector = null;

    /**
     * Shared by the selector and the test: the selector calls it back, and the test blocks on it.
     */
    private MyQuickFindSelectorHost inspector = new MyQuickFindSelectorHost();

    /** Node notified by the selector host. */
    IExTreeNode m_result = null;

    /**
     * Gives device labels dev0 to dev999, so the searched label dev900 exists in the tree.
     */
    private static int NBOF_PnDs = 1000;

    protected void setUp() throws Exception {
        super.setUp();
        m_quickFindSelector = instanciateTestedObject();
    }

    /**
     * Builds the selector over a test tree of NBOF_PnDs devices.
     */
    public QuickFindSelector instanciateTestedObject() {
        return new QuickFindSelector(inspector, getMyTree4Test(NBOF_PnDs));
    }

    protected void tearDown() throws Exception {
        super.tearDown();
        // Releases the selector after the base teardown, then drops the reference so the next test
        // builds a fresh one.
        m_quickFindSelector.exit();
        m_quickFindSelector = null;

    }

    /**
     * Measures the time needed to find one device among the tree's devices.
     */
    public void testLevelOfPerf4SearchSequence() throws Exception {

        String searchElement = "dev900";
        // The timed span covers the search plus the wait for the host callback, so it measures the
        // selector's notification and not only the call's return.
        start();
        m_quickFindSelector.buildMatchingList(searchElement);
        inspector.waitToCheckSizeOfModelIs(1);
        stop();
        // check that we found the good node
        assertEquals("" + searchElement, m_result.getMember().getLabel());

    }

    class MyQuickFindSelectorHost implements IQuickFindSelectorHost {
        /**
         * Until the test sets its own value, a callback must see the full device count in the list
         * model.
         */
        private int expectedValue = NBOF_PnDs;

        private boolean ready = false;

        public void waitToCheckSizeOfModelIs(int value) throws Exception {
            this.expectedValue = value;
            // Polls every 5 ms with no timeout, so the test hangs if the selector never calls
            // back.
            while (!ready) {
                Thread.sleep(5);

            }
            // Clears the flag so a later wait blocks until a fresh notification arrives.
            ready = false;
        }

        /**
         * selection changed by QuickFindSelector
         * 
         * @param node  the selected node
         */
        public void selectionChangedByQuickFindSelector(IExTreeNode node) {
            // Runs on the selector's calling thread, so a wrong size fails there rather than in
            // the test method.
            Assert.assertEquals(expectedValue, m_quickFindSelector.getList().getModel().getSize());
            ready = true;
            m_result = node;
            System.out.println("we've been notify of selection of : " + node.getMember().getLabel());
        }

    }

    /**
     * The root holds two parks: the first is empty and the second holds every device.
     */
    public static RootNode getMyTree4Test(int nbOfPnD) {

        Root r = new Root();
        AccessorSetId.setId(r, "0");
        r.setLabel("mon root");

        RootNode root = new RootNode(new Root(), "PKF");
        Park p = new Park();
        AccessorSetId.setId(p, "1");
        p.setLabel("mon parc");

        Park p2 = new Park();
        AccessorSetId.setId(p2, "2");
        p2.setLabel("mop parc");
        ParkingTreeNode pn2 = new ParkingTreeNode(p2);
        for (int i = 0; i < nbOfPnD; i++) {

            F6Device d = new F6Device();
            AccessorSetId.setId(d, "" + i);
            d.setLabel("dev" + i);
            pn2.add(new DeviceTreeNode(d));

        }
        root.add(new ParkingTreeNode(p));
        root.add(pn2);
        return root;
    }

    public static void main(String[] args) {
        QuickFindSelectorPerfTest t = new QuickFindSelectorPerfTest();
        // Shows the selector in a frame for manual checks outside JUnit; setUp is not run here.
        UIWrapper.wrapInFrame(t.instanciateTestedObject());
    }

}
