/*
 * Checks the ordering rules of IntEventComparator on events built by reflection. Each test varies
 * one input: the reception timestamp, the concrete event class or the type id. createIIntEvent
 * fills every other field from the shared constants, so a comparison result can only come from the
 * varied input. setUp makes a fresh comparator before each test.
 */
package com.lordevik.tt.genSrv.Services.AlarmServer.autotest;

import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.AlarmCancelEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.AlarmEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.DefaultCancelEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.Alarms.DefaultEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.EventState;
import com.lordevik.tt.genSrv.Services.AlarmServer.IIntEvent;
import com.lordevik.tt.genSrv.Services.AlarmServer.IntEventComparator;

import java.sql.Timestamp;

import junit.framework.TestCase;

public class IntEventComparatorTest extends TestCase {

  private static final Integer UNIQUE_DEVICE_ID = 1;
  private static final int EVENT_TYPE_ID = 19456;
  private static final Timestamp DATE_TD = new Timestamp(System.currentTimeMillis());
  /**
   * The offset is 3600 milliseconds. The value is the same for every event, so it never decides a
   * comparison here.
   */
  private static final Timestamp DATE_PC = new Timestamp(System.currentTimeMillis() + 3600);
  private static final String MORE_DATA = new String("MoreData");
  private static final int CODE_AGENT = 12;
  private static final EventState EVENT_MANUALACKED = new EventState(2);
  //-----------------------------------------------------------------------------------------------
  private IntEventComparator m_comparator;

  //-----------------------------------------------------------------------------------------------
  @Override
  protected void setUp() throws Exception {
    super.setUp();
    m_comparator = new IntEventComparator();
  }

  //-----------------------------------------------------------------------------------------------
  public void testEquals() {
    // equals must return false for null rather than throw.
    assertFalse(m_comparator.equals(null));
  }

  //-----------------------------------------------------------------------------------------------
  public void testCompareDateTd() throws Exception {
    // Две события с одниковыми датами
    IIntEvent event1 = createIIntEvent(new Timestamp(System.currentTimeMillis()));
    IIntEvent event2 = createIIntEvent(new Timestamp(System.currentTimeMillis()));
    assertEquals(0, m_comparator.compare(event1, event2));

    // Первое событие раньше второго
    event1 = createIIntEvent(new Timestamp(System.currentTimeMillis()));
    event2 = createIIntEvent(new Timestamp(System.currentTimeMillis() + 7200));
    // Date order is asserted as exactly -1 and 1, not just the sign, so the comparator must return
    // unit values when timestamps differ; here the second timestamp is 7200 ms later.
    assertEquals(-1, m_comparator.compare(event1, event2));

    // Первое событие позже второго
    event1 = createIIntEvent(new Timestamp(System.currentTimeMillis() + 7200));
    event2 = createIIntEvent(new Timestamp(System.currentTimeMillis()));
    assertEquals(1, m_comparator.compare(event1, event2));
  }

  //-----------------------------------------------------------------------------------------------
  public void testCompareOrder() throws Exception {
    // Asserted order, lowest first: AlarmEvent, DefaultEvent, AlarmCancelEvent,
    // DefaultCancelEvent. Date and type id are equal in all four, so only the class decides.
    IIntEvent event1 = createIIntEvent(DefaultCancelEvent.class);
    IIntEvent event2 = createIIntEvent(AlarmCancelEvent.class);
    IIntEvent event3 = createIIntEvent(DefaultEvent.class);
    IIntEvent event4 = createIIntEvent(AlarmEvent.class);

    // Two distinct instances of the same class with equal fields must compare as 0, so the result
    // depends on class and content, not on object identity.
    assertEquals(0, m_comparator.compare(event4, createIIntEvent(AlarmEvent.class)));

    assertTrue(0 < m_comparator.compare(event1, event2));
    assertTrue(0 > m_comparator.compare(event2, event1));

    assertTrue(0 < m_comparator.compare(event2, event3));
    assertTrue(0 > m_comparator.compare(event3, event2));

    assertTrue(0 < m_comparator.compare(event3, event4));
    assertTrue(0 > m_comparator.compare(event4, event3));
  }

  //-----------------------------------------------------------------------------------------------
  public void testCompareTypeId() throws Exception {
    IIntEvent event1 = createIIntEvent(EVENT_TYPE_ID);
    IIntEvent event2 = createIIntEvent(EVENT_TYPE_ID + 1);

    assertEquals(0, m_comparator.compare(event1, createIIntEvent(EVENT_TYPE_ID)));
    // Type id 19456 sorts before 19457; only the sign of the result is checked here.
    assertTrue(0 > m_comparator.compare(event1, event2));
    assertTrue(0 < m_comparator.compare(event2, event1));
  }

  //-----------------------------------------------------------------------------------------------
  private IIntEvent createIIntEvent(int a_idTp) throws InstantiationException, IllegalAccessException {
    return createIIntEvent(DATE_TD, AlarmEvent.class, a_idTp);
  }

  //-----------------------------------------------------------------------------------------------
  private IIntEvent createIIntEvent(Class<? extends IIntEvent> a_eventClass) throws InstantiationException, IllegalAccessException {
    return createIIntEvent(DATE_TD, a_eventClass, EVENT_TYPE_ID);
  }

  //-----------------------------------------------------------------------------------------------
  private IIntEvent createIIntEvent(Timestamp a_dateTD) throws InstantiationException, IllegalAccessException {
    return createIIntEvent(a_dateTD, AlarmEvent.class, EVENT_TYPE_ID);
  }

  //-----------------------------------------------------------------------------------------------
  private IIntEvent createIIntEvent(Timestamp a_dateTD, Class<? extends IIntEvent> a_clazz, int a_idTp) throws InstantiationException, IllegalAccessException {
    // newInstance needs an accessible no-argument constructor, and its reflection exceptions pass
    // up and fail the test. init then sets every field, with the remaining values fixed so that
    // events differ only in the three parameters.
    IIntEvent event = a_clazz.newInstance();
    event.init(UNIQUE_DEVICE_ID, a_idTp, a_dateTD, DATE_PC, MORE_DATA, CODE_AGENT, EVENT_MANUALACKED, null);
    return event;
  }

}
