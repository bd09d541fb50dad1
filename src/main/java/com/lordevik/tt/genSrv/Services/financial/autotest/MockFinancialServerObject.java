package com.lordevik.tt.genSrv.Services.financial.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Modules.CachesModule.autotest.TreeManagerCacheTest;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerConnection;
import com.lordevik.tt.genSrv.Services.financial.IFinancialServer;
import com.lordevik.tt.genSrv.Services.financial.ServiceConnectionSpooler;

import org.jmock.Mock;
import org.jmock.core.constraint.IsEqual;
import org.jmock.core.matcher.InvokeAtLeastOnceMatcher;
import org.jmock.core.stub.ReturnStub;

/**
 * Installs a connection backed by a mock financial server into the ServiceConnectionSpooler
 * singleton, for the devices given.
 */
public class MockFinancialServerObject {

    /**
     * Static and therefore shared; each call to useMockFinancialServerObject replaces it.
     */
    private static Mock m_mockFinancialServer;

    /**
     * use a mock financial server object to test some functionalities.
     * deviceDBId 1 and 2 are correctly set.
     * @throws Exception exception
     */
    public static void useMockFinancialServerObject() throws Exception {
        useMockFinancialServerObject(new String[] {"1", "2"}, false);
    }

    /**
     * use a mock financial server object to test some functionalities.
     * @param deviceIDs the different devices in the park
     * @param isTbased whether the test devices are T-based
     * @throws Exception exception
     */
    public static void useMockFinancialServerObject(
            final String[] deviceIDs,
            final boolean isTbased) throws Exception {
        // deviceIDs must hold at least one entry; only the first two are given expectations and
        // any further ids are ignored.
        Device device1 = new TreeManagerCacheTest.TestDevice(deviceIDs[0], isTbased);
        m_mockFinancialServer = new Mock(IFinancialServer.class);
        // At-least-once expectations, so a test that never looks up a configured device fails when
        // the mock is verified.
        m_mockFinancialServer.expects(new InvokeAtLeastOnceMatcher()).method("getDevice")
        .with(new IsEqual(deviceIDs[0]))
        .will(new ReturnStub(device1));
        if (deviceIDs.length > 1) {
            Device device2 = new TreeManagerCacheTest.TestDevice(deviceIDs[1], isTbased);
            m_mockFinancialServer.expects(new InvokeAtLeastOnceMatcher()).method("getDevice")
            .with(new IsEqual(deviceIDs[1]))
            .will(new ReturnStub(device2));
        }
        ServiceConnectionSpooler spooler = ServiceConnectionSpooler
        .getInstance();
        FinancialServerConnection connection = new FinancialServerConnection() {
            @Override
            protected void linkService(final String strInstanceId) {
                // Left empty so no real service link is made; the mock is placed in m_link
                // instead.
                return;
            }

            @Override
            public Device getDevice(final String deviceDB_id) throws Exception {
                return ((IFinancialServer) m_mockFinancialServer.proxy())
                        .getDevice(deviceDB_id);
            }
        };
        AccessUtility.setField(connection, m_mockFinancialServer.proxy(),
        "m_link");
        spooler.setFinancialServiceCnx(connection);
    }

    /**
     * unuse the mock financial server object to test some functionalities.
     * @throws Exception exception
     */
    public static void unUseMockFinancialServerObject() throws Exception {
        ServiceConnectionSpooler spooler = ServiceConnectionSpooler
        .getInstance();
        // Puts null back into the shared spooler; should be called after every
        // useMockFinancialServerObject so other tests do not see the mock.
        spooler.setFinancialServiceCnx(null);
    }
}
