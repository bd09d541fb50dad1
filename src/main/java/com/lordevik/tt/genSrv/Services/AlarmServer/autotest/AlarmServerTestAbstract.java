/*
 * Provides the shared fixture for AlarmServer tests: a device id, an F7Device member with id 2010,
 * and cglib-capable mocks of Timer, RemoteEventDispatcher and TreeManagerConnection, built in the
 * constructor. Subclasses assign m_alarmServer and then call registerMock, which creates the
 * plugin manager, injects the mocks into the server's private fields by reflection and initialises
 * its task event manager. The ParkFinder helpers lazily build one finder over a fixed map in which
 * members 2005 and 2010 both belong to park 2005. tearDown ends the plugin manager, so
 * registerMock must have run before it.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer.autotest;

import com.lordevik.tt.genSrv.Components.RmiUtilities.RemoteEventDispatcher;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.Services.AlarmServer.ASPluginManager;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServer;
import com.lordevik.tt.genSrv.Services.AlarmServer.IAlarmServerPlugin;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.jmock.Mock;
import org.jmock.cglib.MockObjectTestCase;

/**
 * Base class for AlarmServer tests, providing the mocked collaborators.
 */
public abstract class AlarmServerTestAbstract extends MockObjectTestCase {
    protected static final int METER_CODE = 1;
    protected static final int PARK_CODE = 1;
    protected static final int PND_MEMBER_ID = 2010;
    protected static final int PARK_MEMBER_ID = 2005;

    /**
     * represents the deviceId use in all test in this class
     */
    protected IDeviceId m_deviceId = new F7DeviceId(Integer.toString(1), 1, "");

    /**
     * represents the member use in all test in this class
     */
    protected Member m_member = new F7Device();

    /**
     * Built lazily by initParkFinder and shared until clearParkFinder resets it.
     */
    protected ParkFinder m_parkFinder;

    protected Mock m_timerMock;
    protected Mock m_dispatcherMock;
    protected Mock m_treeManagerConnectionMock;
    protected AlarmServer m_alarmServer;
    protected ASPluginManager m_aspluginmanager;


    public AlarmServerTestAbstract(String name) throws Exception {
        super(name);
        ((DefaultParkMember)m_member).setId(Integer.toString(PND_MEMBER_ID));
        m_timerMock = mock(Timer.class);
        // m_alarmServer is still null here because subclasses assign it later, so a subclass may
        // replace this mock once the server exists.
        m_dispatcherMock = mock(RemoteEventDispatcher.class, new Class[] {HostContext.class, long.class},
            new Object[] {m_alarmServer, 1L});
        m_treeManagerConnectionMock = mock(TreeManagerConnection.class, new Class[] {
            String.class, ServiceConnectionListener.class}, new Object[] {"", new ServiceConnectionAdapter()});
    }

    @Override
    protected void tearDown() throws Exception {
        m_alarmServer = null;
        // m_aspluginmanager is assigned only in registerMock, so this call requires that
        // registerMock has already run.
        m_aspluginmanager.end();
        m_dispatcherMock.reset();
        m_dispatcherMock = null;
        m_treeManagerConnectionMock.reset();
        m_treeManagerConnectionMock = null;
        m_timerMock.reset();
        m_timerMock = null;
        m_member = null;
        m_deviceId = null;
        super.tearDown();
    }

    /** register Mock implementation to the AlarmServer. */
    protected void registerMock() throws Exception {
        // The mocks and the plugin manager are stored in the server's private fields first;
        // initTaskEventManager is called last so that it sees them in place.
        m_aspluginmanager = new ASPluginManager(m_alarmServer);
        AccessUtility.setField(m_alarmServer, m_timerMock.proxy(), new String[] {"m_timer"});
        AccessUtility.setField(m_alarmServer, m_dispatcherMock.proxy(), new String[] {"m_dispatcher"});
        AccessUtility.setField(m_alarmServer, m_aspluginmanager, new String[] {"m_pluginMngr"});
        AccessUtility.setField(m_alarmServer, m_treeManagerConnectionMock.proxy(), new String[] {"m_treeMng"});
        AccessUtility.call(m_alarmServer, "initTaskEventManager");
    }

    public void testShutdown() {
        // A single shutdown must cancel the timer, end the dispatcher and dispose of the tree
        // manager connection, each exactly once.
        m_timerMock.expects(once()).method("cancel");
        m_dispatcherMock.expects(once()).method("end");
        m_treeManagerConnectionMock.expects(once()).method("dispose");

        m_alarmServer.shutdown();
    }

    protected ParkFinder prepareParkFinder() {
        m_treeManagerConnectionMock.expects(atLeastOnce()).method("getMember").with(eq(null), eq(m_deviceId)).will(
            returnValue(m_member));
        return initParkFinder();
    }

    protected void clearParkFinder() throws Exception {
        // The finder's internal map is nulled before the reference is dropped, so the next
        // initParkFinder builds a new finder with new expectations.
        AccessUtility.setField(m_parkFinder, null, new String[] {"m_memberId2ParkMap"});
        m_parkFinder = null;
    }

    protected ParkFinder initParkFinder() {
        // The finder is reused on later calls, so the atMostOnce expectations below are registered
        // only once for each finder.
        if (m_parkFinder == null) {
            Park park = new Park();
            park.setId(Integer.toString(PARK_MEMBER_ID));
            park.setCode(Integer.toString(PARK_CODE));
            Map<Integer, Member> memberIdToPark = new HashMap<Integer, Member>();
            memberIdToPark.put(PARK_MEMBER_ID, park);
            // Both the park itself and member 2010 map to park 2005.
            memberIdToPark.put(PND_MEMBER_ID, park);
            // Constructing the ParkFinder may query the ancestors map and register a node
            // listener, each at most once.
            m_treeManagerConnectionMock.expects(atMostOnce()).method("getAncestorsMap").with(eq("PARK"), eq(Park.class))
                .will(returnValue(memberIdToPark));
            m_treeManagerConnectionMock.expects(atMostOnce()).method("setNodeEventListener").with(ANYTHING);
            m_parkFinder = new ParkFinder((TreeManagerConnection) m_treeManagerConnectionMock.proxy());
        }
        return m_parkFinder;
    }


    private IAlarmServerPlugin generateAlarmServerPlugin() {
        // The plugin mock carries no expectations.
        return (IAlarmServerPlugin) mock(IAlarmServerPlugin.class).proxy();
    }
}
