/*
 * Checks how AutoDownloadPlugin turns a list of maintenance events into dated lists of
 * automatically downloaded parameters for each device. Each test builds a table keyed by event
 * code, whose inner keys are matched against the id of each device's ancestor. It passes the
 * events and the table to the plugin's extractAutoDownloadedParams through AccessUtility, then
 * compares the result with a hand-built expectation. A stub tree connection maps each device to a
 * Park whose id is the device id divided by 100, and rebuilds devices from their id, so the
 * expected results follow from that integer division.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.MaintenanceEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.AutoDownloadPlugin;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeHandlerException;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class AutoDownloadPluginTest extends TestCase {

  public AutoDownloadPluginTest(String name) {
    super(name);
  }

  protected void setUp() throws Exception {
    super.setUp();
  }

  protected void tearDown() throws Exception {
    super.tearDown();
  }

  /**
   * The event-code table is empty, so none of the three events for device 111 can match and the
   * expected result is an empty map even though events exist.
   */
  public void testExtractAutoDownloadedParamsDefault() throws Exception {
    Map<Integer, MultiHashMap<Integer, Integer>> autoDownloadedParamsPerEvent =
        new HashMap<Integer, MultiHashMap<Integer, Integer>>();
    
    Collection<IIntEvent> eventList = new ArrayList<IIntEvent>();
    // GregorianCalendar months count from zero, so the month argument 2 means March, interpreted
    // in the default time zone.
    eventList.add(createEvent(MaintenanceEvent.class, 111, 4186,
        new Timestamp(new GregorianCalendar(2005, 2, 5, 8, 25, 12).getTimeInMillis())));
    eventList.add(createEvent(MaintenanceEvent.class, 111, 4106,
        new Timestamp(new GregorianCalendar(2006, 3, 11).getTimeInMillis())));
    eventList.add(createEvent(MaintenanceEvent.class, 111, 4194,
        new Timestamp(new GregorianCalendar(2007, 4, 28, 12, 14, 0).getTimeInMillis())));
    
    Map<Member, MultiHashMap<Date, Integer>> expectedAutoDownloadParams =
        new HashMap<Member, MultiHashMap<Date, Integer>>();
    
    runTestExtractAutoDownloadedParams(autoDownloadedParamsPerEvent, eventList,
        expectedAutoDownloadParams);
  }
  
  /**
   * Builds a table from event code to park id to parameter list, then gives five devices one event
   * each for codes 4186, 4106 and 4194. Code 4106 is never in the table, so no expected entry
   * comes from it.
   */
  public void testExtractAutoDownloadedParams() throws Exception {
    Map<Integer, MultiHashMap<Integer, Integer>> autoDownloadedParamsPerEvent =
        new HashMap<Integer, MultiHashMap<Integer, Integer>>();
    
    // Under event 4186 the inner keys are the park ids the stub derives, e.g. park 8 for device
    // 806, each mapped to the parameters expected for that park.
    autoDownloadedParamsPerEvent.put(4186, new MultiHashMap<Integer, Integer>());
    autoDownloadedParamsPerEvent.get(4186).putCollection(1, Arrays.asList(17, 1));
    autoDownloadedParamsPerEvent.get(4186).put(5, 16);
    autoDownloadedParamsPerEvent.get(4186).put(6, 16);
    autoDownloadedParamsPerEvent.get(4186).put(7, 16);
    autoDownloadedParamsPerEvent.get(4186).putCollection(8, Arrays.asList(16, 43));
    autoDownloadedParamsPerEvent.get(4186).put(9, 16);
    autoDownloadedParamsPerEvent.get(4186).putCollection(10, Arrays.asList(16, 17, 1));
    autoDownloadedParamsPerEvent.get(4186).putCollection(11, Arrays.asList(17, 1));
    autoDownloadedParamsPerEvent.get(4186).putCollection(12, Arrays.asList(16, 17, 1));
    autoDownloadedParamsPerEvent.get(4186).put(15, 43);
    
    // Event 4194 covers parks 5 to 10 and 12 but not 1, 11 or 15, so the devices in parks 1 and 15
    // get no entry for their 4194 event.
    autoDownloadedParamsPerEvent.put(4194, new MultiHashMap<Integer, Integer>());
    autoDownloadedParamsPerEvent.get(4194).put(5, 16);
    autoDownloadedParamsPerEvent.get(4194).put(6, 16);
    autoDownloadedParamsPerEvent.get(4194).put(7, 16);
    autoDownloadedParamsPerEvent.get(4194).put(8, 16);
    autoDownloadedParamsPerEvent.get(4194).put(9, 16);
    autoDownloadedParamsPerEvent.get(4194).put(10, 16);
    autoDownloadedParamsPerEvent.get(4194).put(12, 16);
        
    Collection<IIntEvent> eventList = new ArrayList<IIntEvent>();
    
    Map<Member, MultiHashMap<Date, Integer>> expectedAutoDownloadParams =
        new HashMap<Member, MultiHashMap<Date, Integer>>();
    // F7 device:
    
    eventList.add(createEvent(MaintenanceEvent.class, 111, 4186,
        new Timestamp(new GregorianCalendar(2005, 2, 5, 8, 25, 12).getTimeInMillis())));
    eventList.add(createEvent(MaintenanceEvent.class, 111, 4106,
        new Timestamp(new GregorianCalendar(2006, 3, 11).getTimeInMillis())));
    eventList.add(createEvent(MaintenanceEvent.class, 111, 4194,
        new Timestamp(new GregorianCalendar(2007, 4, 28, 12, 14, 0).getTimeInMillis())));
    // Device 111 lies in park 1 (111 / 100). Event 4186 maps park 1 to 17 and 1, and 4194 has no
    // park 1, so only the 4186 timestamp is expected.
    Member m = getDevice("111");
    expectedAutoDownloadParams.put(m, new MultiHashMap<Date, Integer>());
    expectedAutoDownloadParams.get(m).putCollection(
        new Timestamp(new GregorianCalendar(2005, 2, 5, 8, 25, 12).getTimeInMillis()),
        Arrays.asList(17, 1));
    
    eventList.add(createEvent(MaintenanceEvent.class, 806, 4186,
        new Timestamp(new GregorianCalendar(2004, 2, 5, 8, 25, 12).getTimeInMillis())));
    eventList.add(createEvent(MaintenanceEvent.class, 806, 4106,
        new Timestamp(new GregorianCalendar(2005, 3, 11).getTimeInMillis())));
    eventList.add(createEvent(MaintenanceEvent.class, 806, 4194,
        new Timestamp(new GregorianCalendar(2006, 4, 28, 12, 14, 0).getTimeInMillis())));
    // Device 806 lies in park 8, which appears under both 4186 (16, 43) and 4194 (16), giving two
    // dated entries.
    m = getDevice("806");
    expectedAutoDownloadParams.put(m, new MultiHashMap<Date, Integer>());
    expectedAutoDownloadParams.get(m).putCollection(
        new Timestamp(new GregorianCalendar(2004, 2, 5, 8, 25, 12).getTimeInMillis()),
        Arrays.asList(16, 43));
    expectedAutoDownloadParams.get(m).putCollection(
        new Timestamp(new GregorianCalendar(2006, 4, 28, 12, 14, 0).getTimeInMillis()),
        Arrays.asList(16));
    
    eventList.add(createEvent(MaintenanceEvent.class, 1025, 4186,
        new Timestamp(new GregorianCalendar(2007, 2, 10, 16, 5, 0).getTimeInMillis())));
    eventList.add(createEvent(MaintenanceEvent.class, 1025, 4106,
        new Timestamp(new GregorianCalendar(2007, 3, 16).getTimeInMillis())));
    eventList.add(createEvent(MaintenanceEvent.class, 1025, 4194,
        new Timestamp(new GregorianCalendar(2007, 5, 14, 10, 25, 0).getTimeInMillis())));
    // Device 1025 lies in park 10: 4186 gives 16, 17 and 1, and 4194 gives 16.
    m = getDevice("1025");
    expectedAutoDownloadParams.put(m, new MultiHashMap<Date, Integer>());
    expectedAutoDownloadParams.get(m).putCollection(
        new Timestamp(new GregorianCalendar(2007, 2, 10, 16, 5, 0).getTimeInMillis()),
        Arrays.asList(16, 17, 1));
    expectedAutoDownloadParams.get(m).putCollection(
        new Timestamp(new GregorianCalendar(2007, 5, 14, 10, 25, 0).getTimeInMillis()),
        Arrays.asList(16));
    
    eventList.add(createEvent(MaintenanceEvent.class, 1548, 4186,
            new Timestamp(new GregorianCalendar(2007, 2, 11, 10, 25, 0).getTimeInMillis())));
    eventList.add(createEvent(MaintenanceEvent.class, 1548, 4106,
        new Timestamp(new GregorianCalendar(2007, 3, 18).getTimeInMillis())));
    eventList.add(createEvent(MaintenanceEvent.class, 1548, 4194,
        new Timestamp(new GregorianCalendar(2007, 5, 2, 16, 41, 15).getTimeInMillis())));
    // Device 1548 lies in park 15, which is present only under 4186, so it gets one entry holding
    // 43.
    m = getDevice("1548");
    expectedAutoDownloadParams.put(m, new MultiHashMap<Date, Integer>());
    expectedAutoDownloadParams.get(m).putCollection(
        new Timestamp(new GregorianCalendar(2007, 2, 11, 10, 25, 0).getTimeInMillis()),
        Arrays.asList(43));
    
    // Device 2022 lies in park 20, which appears under no event code, so it gets no entry and the
    // expected map keeps four devices.
    eventList.add(createEvent(MaintenanceEvent.class, 2022, 4186,
            new Timestamp(new GregorianCalendar(2007, 0, 11, 10, 25, 0).getTimeInMillis())));
    eventList.add(createEvent(MaintenanceEvent.class, 2022, 4106,
        new Timestamp(new GregorianCalendar(2007, 2, 18).getTimeInMillis())));
    eventList.add(createEvent(MaintenanceEvent.class, 2022, 4194,
        new Timestamp(new GregorianCalendar(2007, 4, 2, 16, 41, 15).getTimeInMillis())));
    
    runTestExtractAutoDownloadedParams(autoDownloadedParamsPerEvent, eventList,
        expectedAutoDownloadParams);
  }
  
  /**
   * Runs the plugin method and compares its result with the expectation in three steps: the device
   * count, then each device's set of timestamps, then for each timestamp the list size and
   * containment, so parameter order does not matter.
   */
  private void runTestExtractAutoDownloadedParams(
      Map<Integer, MultiHashMap<Integer, Integer>> autoDownloadedParamsPerEvent,
      Collection<IIntEvent> eventList,
      Map<Member, MultiHashMap<Date, Integer>> expectedAutoDownloadParams)
  throws Exception {
    // Only the stub tree connection is supplied and the other constructor arguments are null, so
    // the test relies on extractAutoDownloadedParams needing nothing more than that connection.
    AutoDownloadPlugin plugin = new AutoDownloadPlugin(null,
        new TreeManagerConnectionForTest(), null, null);
    // Calls the plugin's extractAutoDownloadedParams by name with the events first and the table
    // second, and casts the result unchecked to the device-to-dated-parameters map.
    Map<Member, MultiHashMap<Date, Integer>> autoDownloadParams = (Map<Member, MultiHashMap<Date, Integer>>)
        AccessUtility.call(plugin, "extractAutoDownloadedParams", new Object[] {eventList, autoDownloadedParamsPerEvent});
        
    assertEquals(expectedAutoDownloadParams.size(), autoDownloadParams.size());
    for (Member member : expectedAutoDownloadParams.keySet()) {
      // The expected keys are separate F7Device objects built by getDevice, so containsKey
      // succeeds only if members compare equal by value rather than by identity.
      assertTrue(member + " not in " + autoDownloadParams.keySet(),
          autoDownloadParams.containsKey(member));
      MultiHashMap<Date, Integer> paramsForMember = autoDownloadParams.get(member);
      MultiHashMap<Date, Integer> expectedParamsForMember =
          expectedAutoDownloadParams.get(member);
      assertEquals(expectedParamsForMember.keySet().toString() +
          paramsForMember.keySet().toString(),
          expectedParamsForMember.size(), paramsForMember.size());
      for (Date date : expectedParamsForMember.keySet()) {
        assertTrue(member + ";" + date + " not in " + paramsForMember.keySet(),
            paramsForMember.containsKey(date));
        List<Integer> params = paramsForMember.getCollection(date);
        List<Integer> expectedParams = expectedParamsForMember.getCollection(date);
        assertEquals(expectedParams.size(), params.size());
        assertTrue(expectedParams.toString() + params.toString(),
            expectedParams.containsAll(params));
      }
    }
  }

  /**
   * Creates the event through the class's no-argument constructor and initialises it with device
   * id, event code and timestamp; the second timestamp is the epoch and the remaining arguments
   * are null or zero.
   */
  private AbstractEvent createEvent(Class<? extends AbstractEvent> eventClass,
      int deviceId, int eventCode, Timestamp dateTD) throws Exception {
    AbstractEvent event = eventClass.newInstance();
    event.init(deviceId, eventCode, dateTD, new Timestamp(0), null, 0, null, null);
    return event;
  }
  
  /**
   * Builds an F7Device with only its m_id field written through AccessUtility; both the stub
   * connection and the expectations use it, so devices with the same id are built the same way.
   */
  private Member getDevice(String id) throws Exception {
    Member dev = new F7Device();
    AccessUtility.setField(dev, id, new String[] {"m_id"});
    return dev;
  }
  
  /**
   * Stands in for the tree manager so the plugin can resolve devices and their parks without a
   * running service.
   */
  private class TreeManagerConnectionForTest extends TreeManagerConnection {

    public TreeManagerConnectionForTest() throws ServiceNotFoundException,
        AbortedRequestException {
      super();
    }

    @Override
    protected void linkService(String strInstanceId) {
      // no service linkage in tests
    }
    
    /**
     * Ignores tree and ancestorClass and returns a new Park whose m_id is the member id divided by
     * 100 with integer division, e.g. 1548 gives 15. Division binds tighter than string
     * concatenation, so the quotient is what becomes the string. Any failure, such as a
     * non-numeric id, is rethrown as TreeHandlerException with the original message.
     */
    public Member getAncestor(String tree, Member m,
        Class<? extends Member> ancestorClass) throws TreeHandlerException {
      try {
        Park park = new Park();
        AccessUtility.setField(park, "" + Integer.valueOf(m.getId()) / 100, new String[] {"m_id"});
        return park;
      }  catch (Exception e) {
        throw new TreeHandlerException(e.getMessage());
      }
    }

    /**
     * Ignores tree and class and returns a new F7Device carrying the given id, wrapping any
     * failure in TreeHandlerException.
     */
    public Member getMember(String tree, Class<? extends Member> cl, String id)
        throws TreeHandlerException {
      try {
        return getDevice(id);
      } catch (Exception e) {
        throw new TreeHandlerException(e.getMessage());
      }
    }
  }
}
