/*
 * Checks that GatewayAlarmEventListener turns alarm events into messages published on a RabbitMQ
 * channel. setUp wraps a jMock Channel in a RabbitEventListener by setting its private "channel"
 * field through reflection. Each test then builds a listener from that source, installs a stub
 * park finder, registers the stub park under country "FR" and passes in one AlarmEvent. The mock
 * requires exactly one isOpen call returning true and one basicPublish with the expected exchange,
 * routing key and JSON body. The added, acked and purged callbacks differ in the routing-key verb
 * (post, put, delete) and in which JSON fields the body carries.
 */
package com.lordevik.tt.genSrv.Services.gateway.autotest;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.lordevik.tt.genSrv.Components.Debug.DebugDispatcher;
import com.lordevik.tt.genSrv.Components.Utilities.AccessUtility;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.ServiceNotFoundException;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.AlarmEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventState;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ParkFinder;
import com.lordevik.tt.genSrv.Services.gateway.GatewayAlarmEventListener;
import com.lordevik.tt.genSrv.Services.gateway.RabbitEventListener;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import junit.framework.TestCase;

import org.jmock.Expectations;
import org.jmock.Mockery;
import org.junit.Test;

/**
 * Unit test of the listener for the Alarm events
 */
public class GatewayAlarmEventListenerTest extends TestCase {

  // Mock variables
  Mockery m_mock = new Mockery();
  /**
   * Mocked AMQP channel; setUp creates a fresh one before each test, so expectations never carry
   * over between tests.
   */
  Channel channel = null;
  /**
   * Event source whose configuration and channel every listener under test shares.
   */
  RabbitEventListener source = null;
  GatewayAlarmEventListener my = null;

  // Generic data
  private static final Integer UNIQUE_DEVICE_ID = 33;
  /**
   * Code used in the routing key and in "pndcode"; "pndoracleid" takes UNIQUE_DEVICE_ID instead.
   */
  private static final Integer DEVICE_CODE = 33;
  private static final Integer PARK_CODE = 66;
  private static final Integer PARK_ID = 42;
  private static final int EVENT_TYPE_ID = 19456;
  /**
   * DATE_PC's millisecond value ends each routing key, for example
   * "post.FR.66.FR3.alarm.33.1396940700000".
   */
  private static final Timestamp DATE_TD = new Timestamp(1396940700000L);
  private static final Timestamp DATE_PC = new Timestamp(1396940700000L);
  private static final String MORE_DATA = new String("MoreData");

  // Generic data
  private static final String NEOPLATFORM = "FR3";
  private static final String COUNTRYCODE = "FR";

  private static final int CODE_AGENT = 12;

  // Manually acknowledged event state
  private static final EventState EVENT_MANUALACKED = new EventState(2);

  @Override
  protected void setUp() throws Exception {
    this.channel = m_mock.mock(Channel.class);
    // Configuration given to the source; the "exchange" value is the exchange name that
    // basicPublish is expected to receive.
    Map<String, String> params = new HashMap<String, String>();
    params.put("neoplatform", NEOPLATFORM);
    params.put("exchange", "topic_neo");
    // Empty anonymous subclass built with null for the first and last constructor arguments; only
    // the parameters and debug dispatcher are supplied.
    source = new RabbitEventListener(null, params, new DebugDispatcher(), null) {
    };
    // Puts the mock in place of a real connection so that publishing reaches the jMock
    // expectations.
    AccessUtility.setField(this.source, this.channel, "channel");

  }

  @Test
  public void testGatewayAlarmEventListener() throws Exception {
    this.my = new GatewayAlarmEventListener(source);

    // assertSame checks object identity: the listener must reuse the source's lookup maps, park
    // finder and "m_cf" rather than copies.
    assertSame(AccessUtility.getField(this.source, "m_pcode2countrypcode"),
        AccessUtility.getField(this.my, "m_pcode2countrypcode"));
    assertSame(AccessUtility.getField(this.source, "m_pid2pcode"),
        AccessUtility.getField(this.my, "m_pid2pcode"));
    assertSame(AccessUtility.getField(this.source, "m_parkFinder"),
        AccessUtility.getField(this.my, "m_parkFinder"));
    assertSame(AccessUtility.getField(this.source, "m_cf"), AccessUtility.getField(this.my, "m_cf"));
  }

  @Test
  public void testAlarmAdded() throws Exception {
    // Expected key format is verb.country.parkCode.platform.alarm.deviceCode.millis.
    final String expectedRoutingKey = "post." + COUNTRYCODE + "." + PARK_CODE + "." + NEOPLATFORM + ".alarm." + DEVICE_CODE + "." + DATE_PC.getTime();
    // The "pndtype" of F7 matches the F7Device returned by the stub finder; both dates print the
    // same instant because DATE_TD equals DATE_PC.
    final String expectedMessage = "{\"pndcode\":\"" + DEVICE_CODE + "\","
        + "\"pndoracleid\":" + UNIQUE_DEVICE_ID +","
        + "\"pndtype\":\"F7\","
        + "\"parkcode\":\"" + PARK_CODE + "\","
        + "\"parkoracleid\":" + PARK_ID +","
        + "\"alarmtypeid\":" + EVENT_TYPE_ID + ","
        + "\"category\":0,"
        + "\"moredata\":\"" + MORE_DATA + "\","
        + "\"agentcode\":12,"
        + "\"receptiondate\":\"2014-04-08T07:05:00+00:00\","
        + "\"terminaldate\":\"2014-04-08T07:05:00+00:00\","
        + "\"eventstate\":{\"DBValue\":[2],\"acknowledged\":true,\"inProgress\":false,\"new\":false,\"todo\":false,\"value\":2}"
        + "}";
    // Null here means the publish call must pass no message properties.
    final AMQP.BasicProperties bp = null;
    m_mock.checking(new Expectations() {
      {
        // The listener is expected to check isOpen exactly once before publishing; an unexpected
        // extra call fails the test.
        oneOf(GatewayAlarmEventListenerTest.this.channel).isOpen();
        will(returnValue(Boolean.TRUE));
        
        oneOf(GatewayAlarmEventListenerTest.this.channel).basicPublish(with(equal("topic_neo")),
            with(equal(expectedRoutingKey)),
            with(equal(bp)), with(equal(expectedMessage.getBytes())));
      }
    });

    my = new GatewayAlarmEventListener(source);

    // Creates the event reflectively through its no-argument constructor, then fills it through
    // init.
    IIntEvent ev = AlarmEvent.class.newInstance();
    // The agent code is widened to long for init, and the last argument is left null.
    ev.init(UNIQUE_DEVICE_ID, EVENT_TYPE_ID,
        DATE_TD,
        DATE_PC,
        MORE_DATA,
        (long) CODE_AGENT,
        EVENT_MANUALACKED,
        null);
    MyParkFinder pf = new MyParkFinder(new FakeTreeManagerConnection());
    my.setParkFinder(pf);
    // Registers park 66/42 under "FR"; without this the listener has no country code for the
    // routing key. The stub finder ignores the device, so null is passed.
    my.addParkDef(pf.getParkOfDevice((Device) null), COUNTRYCODE);  // park of device not used
    my.alarmAdded(Collections.singletonList(ev));
    // Fails if isOpen or basicPublish was not called the expected number of times.
    m_mock.assertIsSatisfied();
  }

  @Test
  public void testAlarmAcked() throws Exception {
    final String expectedRoutingKey = "put." + COUNTRYCODE + "." + PARK_CODE + "." + NEOPLATFORM + ".alarm." + DEVICE_CODE + "." + DATE_PC.getTime();
    // Unlike the added body, the acked body leaves out category, moredata and agentcode.
    final String expectedMessage = "{\"pndcode\":\"" + DEVICE_CODE + "\","
                                   + "\"pndoracleid\":" + UNIQUE_DEVICE_ID +","
                                   + "\"pndtype\":\"F7\","
                                   + "\"parkcode\":\"" + PARK_CODE + "\","
                                   + "\"parkoracleid\":" + PARK_ID +","
                                   + "\"alarmtypeid\":" + EVENT_TYPE_ID + ","
                                   + "\"receptiondate\":\"2014-04-08T07:05:00+00:00\","
                                   + "\"terminaldate\":\"2014-04-08T07:05:00+00:00\","
                                   + "\"eventstate\":{\"DBValue\":[2],\"acknowledged\":true,\"inProgress\":false,\"new\":false,\"todo\":false,\"value\":2}"
                                   + "}";
    final AMQP.BasicProperties bp = null;
    m_mock.checking(new Expectations() {
      {
        oneOf(GatewayAlarmEventListenerTest.this.channel).isOpen();
        will(returnValue(Boolean.TRUE));
        
        oneOf(GatewayAlarmEventListenerTest.this.channel).basicPublish(with(equal("topic_neo")),
            with(equal(expectedRoutingKey)),
            with(equal(bp)), with(equal(expectedMessage.getBytes())));
      }
    });

    my = new GatewayAlarmEventListener(source);

    IIntEvent ev = AlarmEvent.class.newInstance();
    ev.init(UNIQUE_DEVICE_ID, EVENT_TYPE_ID,
        DATE_TD,
        DATE_PC,
        MORE_DATA,
        (long) CODE_AGENT,
        EVENT_MANUALACKED,
        null);
    MyParkFinder pf = new MyParkFinder(new FakeTreeManagerConnection());
    my.setParkFinder(pf);
    my.addParkDef(pf.getParkOfDevice((Device) null), COUNTRYCODE);  // park of device not used
    my.alarmAcked(Collections.singletonList(ev));
    m_mock.assertIsSatisfied();
  }

  @Test
  public void testAlarmPurged() throws Exception {
    final String expectedRoutingKey = "delete." + COUNTRYCODE + "." + PARK_CODE + "." + NEOPLATFORM + ".alarm." + DEVICE_CODE + "." + DATE_PC.getTime();
    // The purged body keeps only identity and date fields; it has no eventstate.
    final String expectedMessage = "{\"pndcode\":\"" + DEVICE_CODE + "\","
                                   + "\"pndoracleid\":" + UNIQUE_DEVICE_ID +","
                                   + "\"pndtype\":\"F7\","
                                   + "\"parkcode\":\"" + PARK_CODE + "\","
                                   + "\"parkoracleid\":" + PARK_ID +","
                                   + "\"alarmtypeid\":" + EVENT_TYPE_ID + ","
                                   + "\"receptiondate\":\"2014-04-08T07:05:00+00:00\","
                                   + "\"terminaldate\":\"2014-04-08T07:05:00+00:00\""
                                   + "}";
    final AMQP.BasicProperties bp = null;
    m_mock.checking(new Expectations() {
      {
        oneOf(GatewayAlarmEventListenerTest.this.channel).isOpen();
        will(returnValue(Boolean.TRUE));
        
        oneOf(GatewayAlarmEventListenerTest.this.channel).basicPublish(with(equal("topic_neo")),
            with(equal(expectedRoutingKey)),
            with(equal(bp)), with(equal(expectedMessage.getBytes())));
      }
    });

    my = new GatewayAlarmEventListener(this.source);

    IIntEvent ev = AlarmEvent.class.newInstance();
    ev.init(UNIQUE_DEVICE_ID, EVENT_TYPE_ID,
        DATE_TD,
        DATE_PC,
        MORE_DATA,
        (long) CODE_AGENT,
        EVENT_MANUALACKED,
        null);
    MyParkFinder pf = new MyParkFinder(new FakeTreeManagerConnection());
    my.setParkFinder(pf);
    my.addParkDef(pf.getParkOfDevice((Device) null), COUNTRYCODE);
    my.alarmPurged(Collections.singletonList(ev));
    m_mock.assertIsSatisfied();
  }

  /**
   * Stub finder that always returns the same park and device whatever is asked, so the tests need
   * no tree data.
   */
  private class MyParkFinder extends ParkFinder {
    public MyParkFinder(TreeManagerConnection tm) {
      super(tm);

    }

    
    public Park getParkOfDevice(Device device) throws Exception {
      Park p = new Park();
      // Code and id are set as strings; the expected JSON quotes "parkcode" but writes
      // "parkoracleid" as a bare number.
      p.setCode("" + PARK_CODE);
      p.setId("" + PARK_ID);
      return p;
    }

    @Override
    public Device getDevice(Integer deviceId) throws Exception {
      // Returning an F7Device is what the "pndtype" value of F7 in every expected body corresponds
      // to.
      F7Device p = new F7Device();
      p.setCode("" + DEVICE_CODE);
      p.setId("" + UNIQUE_DEVICE_ID);
      return p;
    }
  }

  /**
   * Returns a new empty map on every call.
   */
  public Map<Integer, Member> getMemberId2ParkMap() {
    return new HashMap<Integer, Member>();
  }

  private class FakeTreeManagerConnection extends TreeManagerConnection {

    public FakeTreeManagerConnection() throws ServiceNotFoundException, AbortedRequestException {
      super();
    }

    @Override
    protected void linkService(String strInstanceId) throws ServiceNotFoundException, AbortedRequestException {
    }
  }

}
