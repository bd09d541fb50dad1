/*
 * Tests that PSS90PSS98AlarmPlugin, on afterInsert of alarm events carrying the PS90 or PS98 event
 * id, looks up the alarmed devices through the tree manager and asks the attribute manager to take
 * them off the blacklist. setUp builds jMock mocks of the attribute manager, the tree manager
 * connection and the alarm server, plus one device. Each test first records the calls it expects,
 * then builds MaintenanceEvent objects wired to the alarm server mock, and finally calls
 * afterInsert. There are no asserts: MockObjectTestCase verifies the recorded expectations when
 * the test ends, so a missing, extra or differently argued call fails the test.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.filter.UniqueDeviceIdFDP;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionListener;
import com.lordevik.tt.genSrv.Services.AlarmServer.AlarmServer;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.MaintenanceEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManager;
import com.lordevik.tt.genSrv.Services.AttributeManager.PSS90PSS98AlarmPlugin;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.MemberNotFoundException;
import com.lordevik.tt.genSrv.ccf.Parking.object.AlarmObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jmock.Mock;
import org.jmock.cglib.MockObjectTestCase;

public class PSS90PSS98AlarmPluginTest extends MockObjectTestCase
{
    /**
     * Event ids given to the alarm objects that the tests build.
     */
    public static final Integer ALARM_PS90 = 4186;
    public static final Integer ALARM_PS98 = 4194;
    private Mock m_attributeManagerMock;
    private Mock m_treeManagerMock;
    /**
     * Stands in for the alarm server that each MaintenanceEvent reaches through its m_server
     * field; getMember on it returns the device for an alarm's device id.
     */
    private Mock m_alarmServerMock;
    /**
     * Device id carried by every alarm that getAlarm builds; its code "1001" matches m_device's
     * code.
     */
    private F7DeviceId m_deviceId;
    private F7Device m_device;
    /**
     * Integer form of m_device's id "1"; the tests expect the tree manager filter to be built from
     * this value.
     */
    private static final Integer DEVICE_ID = 1;

    @Override
    protected void setUp()
        throws Exception
    {
        super.setUp();
        m_attributeManagerMock = mock(AttributeManager.class);
        // TreeManagerConnection is mocked as a class through cglib, which runs one of its
        // constructors; the empty string and a ServiceConnectionAdapter fill its String and
        // ServiceConnectionListener parameters.
        m_treeManagerMock =
                mock(TreeManagerConnection.class, new Class[]
                { String.class, ServiceConnectionListener.class }, new Object[]
                { "", new ServiceConnectionAdapter() });
        m_alarmServerMock = mock(AlarmServer.class);
        m_deviceId = new F7DeviceId("1001", 1, null);
        m_device = new F7Device();
        m_device.setId("" + DEVICE_ID);
        m_device.setCode("1001");
    }

    public void testAfterInsert1AlarmPS98()
        throws Exception
    {
        // Expectations are recorded before any event is built, because the events are wired to the
        // alarm server mock from the moment getAlarm runs init. The three calls trace the expected
        // path: a device lookup for the event, one filtered "PARK" query for Device members, and
        // one removeFromBlacklist with the reason text.
        m_alarmServerMock.expects(once()).method("getMember").with(eq(m_deviceId)).will(returnValue(m_device));
        m_treeManagerMock.expects(once()).method("getMemberList")
            .with(eq(new UniqueDeviceIdFDP(Collections.singleton(DEVICE_ID))), eq("PARK"), eq(Device.class))
            .will(returnValue(Collections.singletonList(m_device)));
        m_attributeManagerMock.expects(once()).method("removeFromBlacklist")
            .with(collectionContaining(m_device), eq("Received alarm PSS90 or PSS98"));

        // Only the attribute manager and tree manager are handed to the plugin; the alarm server
        // is reached only through the events.
        PSS90PSS98AlarmPlugin plugin = new PSS90PSS98AlarmPlugin(
            (AttributeManager) m_attributeManagerMock.proxy(), (TreeManagerConnection) m_treeManagerMock.proxy());

        IIntEvent alarm = getAlarm(ALARM_PS98);

        // -- Invoke
        plugin.afterInsert(Collections.singletonList(alarm));
    }

    /**
     * Same path as the PS98 test but with the PS90 id, so both ids must lead to the same lookup
     * and the same blacklist removal.
     */
    public void testAfterInsert1AlarmPS90()
        throws Exception
    {

        m_alarmServerMock.expects(once()).method("getMember").with(eq(m_deviceId)).will(returnValue(m_device));
        m_treeManagerMock.expects(once()).method("getMemberList")
            .with(eq(new UniqueDeviceIdFDP(Collections.singleton(DEVICE_ID))), eq("PARK"), eq(Device.class))
            .will(returnValue(Collections.singletonList(m_device)));
        m_attributeManagerMock.expects(once()).method("removeFromBlacklist")
            .with(collectionContaining(m_device), eq("Received alarm PSS90 or PSS98"));

        PSS90PSS98AlarmPlugin plugin = new PSS90PSS98AlarmPlugin(
            (AttributeManager) m_attributeManagerMock.proxy(), (TreeManagerConnection) m_treeManagerMock.proxy());

        IIntEvent alarm = getAlarm(ALARM_PS90);

        // -- Invoke
        plugin.afterInsert(Collections.singletonList(alarm));

    }

    public void testAfterInsert2Alarms()
        throws Exception
    {

        // Two events on the same device: getMember is expected once per event, yet the tree
        // manager is queried once with a single id and removeFromBlacklist runs once. The device
        // must therefore be gathered only once across the batch.
        m_alarmServerMock.expects(exactly(2)).method("getMember").with(eq(m_deviceId)).will(returnValue(m_device));
        m_treeManagerMock.expects(once()).method("getMemberList")
            .with(eq(new UniqueDeviceIdFDP(Collections.singleton(DEVICE_ID))), eq("PARK"), eq(Device.class))
            .will(returnValue(Collections.singletonList(m_device)));
        m_attributeManagerMock.expects(once()).method("removeFromBlacklist")
            .with(collectionContaining(m_device), eq("Received alarm PSS90 or PSS98"));

        PSS90PSS98AlarmPlugin plugin = new PSS90PSS98AlarmPlugin(
            (AttributeManager) m_attributeManagerMock.proxy(), (TreeManagerConnection) m_treeManagerMock.proxy());

        IIntEvent alarm = getAlarm(ALARM_PS98);

        // Built by hand rather than through getAlarm so that its timestamp differs from the first
        // event's; the same device id keeps both events on m_device.
        AlarmObject alarmObject2 = new AlarmObject(m_deviceId);
        alarmObject2.setEventId(ALARM_PS98);
        alarmObject2.setDateTD(new Timestamp(12345555));
        IIntEvent alarm2 = new MaintenanceEvent();
        // Sets the private m_server field before init is called, so the event works against the
        // alarm server mock.
        AccessUtility.setField(alarm2, (AlarmServer) m_alarmServerMock.proxy(), "m_server");
        alarm2.init(alarmObject2, null);

        //-- Invoke
        List<IIntEvent> alarms = new ArrayList<IIntEvent>();
        alarms.add(alarm);
        alarms.add(alarm2);
        plugin.afterInsert(alarms);
    }

    public void testAfterInsert2Alarms2Devices()
        throws Exception
    {
        // Second device with its own id and code, so that the two alarms name different devices.
        F7DeviceId deviceId2 = new F7DeviceId("1002", 2, null);
        F7Device device2 = new F7Device();
        device2.setId("2");
        device2.setCode("1002");

        m_alarmServerMock.expects(once()).method("getMember").with(eq(m_deviceId)).will(returnValue(m_device));
        m_alarmServerMock.expects(once()).method("getMember").with(eq(deviceId2)).will(returnValue(device2));
        // Both ids, DEVICE_ID and 2, are expected in a single filtered query, and the mocked
        // answer lists both devices.
        m_treeManagerMock.expects(once()).method("getMemberList").with(
            eq(new UniqueDeviceIdFDP(Arrays.asList(new Integer[]
            { DEVICE_ID, 2 }))), eq("PARK"), eq(Device.class)).will(
            returnValue(Arrays.asList(new F7Device[]
            { m_device, device2 })));
        // Both devices must be in the one collection passed to removeFromBlacklist; and() joins
        // the two containment checks.
        m_attributeManagerMock.expects(once()).method("removeFromBlacklist").with(
            and(collectionContaining(m_device), collectionContaining(device2)), eq("Received alarm PSS90 or PSS98"));

        PSS90PSS98AlarmPlugin plugin = new PSS90PSS98AlarmPlugin(
            (AttributeManager) m_attributeManagerMock.proxy(), (TreeManagerConnection) m_treeManagerMock.proxy());

        IIntEvent alarm = getAlarm(ALARM_PS98);

        AlarmObject alarmObject2 = new AlarmObject(deviceId2);
        alarmObject2.setEventId(ALARM_PS98);
        alarmObject2.setDateTD(new Timestamp(12345555));
        IIntEvent alarm2 = new MaintenanceEvent();
        AccessUtility.setField(alarm2, (AlarmServer) m_alarmServerMock.proxy(), "m_server");
        alarm2.init(alarmObject2, null);

        // --Invoke
        List<IIntEvent> alarms = new ArrayList<IIntEvent>();
        alarms.add(alarm);
        alarms.add(alarm2);
        plugin.afterInsert(alarms);

    }

    /**
     * Builds a MaintenanceEvent on m_deviceId with the given event id and a fixed timestamp,
     * wiring it to the alarm server mock before init. The throws clause covers failures from the
     * reflective field access and from the member lookup.
     */
    private IIntEvent getAlarm(int pss) throws Exception,MemberNotFoundException
    {
        AlarmObject alarmObject = new AlarmObject(m_deviceId);
        alarmObject.setEventId(pss);
        alarmObject.setDateTD(new Timestamp(123456789));
        IIntEvent alarm = new MaintenanceEvent();
        AccessUtility.setField(alarm, (AlarmServer) m_alarmServerMock.proxy(), "m_server");
        alarm.init(alarmObject, null);
        return alarm;
    }
}
