/*
 * Builds a tariff configuration in memory and passes it, with a stored binary resource and the
 * device id, to the inherited runTestObjToIdlEntitiesToObj helper of TeleMapperTestAbstract. The
 * first test assembles a TariffUKObject from a message list, a weekday object holding two
 * weekday-to-index maps and a time span, and a daily object whose map holds four tables keyed 0 to
 * 3, then attaches it to an F7ConfigObject. The second test attaches only a misc config with one
 * boolean flag set and uses a different resource file. Every time of day is written as an HH_MN
 * value and turned into seconds since midnight by getSeconds before it reaches a tariff object.
 * The class declares no fields, so each test builds all of its objects itself.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapperJars.tele.autotest;

import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.ExtendedWeekMap;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKDailyObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKMessageObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTableObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayOpenObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayUserPaymentObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKUserLineDefinitionObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKWeekDayObject;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest.TeleMapperTestAbstract;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test case for one mapper jar; the two test methods differ only in which part of the
 * F7ConfigObject they fill and which resource file they compare against.
 */
public class TarifUKMapper10Test extends TeleMapperTestAbstract{


  /**
   * Forwards the test name together with a fixed IDL identifier string and jar file name to the
   * superclass, which selects what the inherited helper works with; both strings must be changed
   * together if the mapper under test changes.
   */
  public TarifUKMapper10Test(String name) throws Exception{
    super(name, "IDL:tele/TarUk_seq:1.0", "TarUk_seq-1.0.jar");
  }
  
  /**
   * Each block below builds one piece of the tariff and the pieces are combined at the end, so the
   * order only matters where a later constructor needs an earlier object.
   */
  public void testObjectsTariffUK() throws Exception{
    // The same device id instance goes into the config object, the TariffUKObject and the final
    // helper call, so all three refer to one device.
    F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
    F7ConfigObject configObj = new F7ConfigObject(deviceId);

    // Five text entries in a fixed order; the list order is kept as given when wrapped in
    // TariffUKMessageObject.
    List<String> message = new ArrayList<String>();
    message.add("AMENDE1");
    message.add("AMENDE2");
    message.add("AMENDE3");
    message.add("AMENDE4");
    message.add("AMENDE5");
    TariffUKMessageObject tariffUKMessageObject = new TariffUKMessageObject(message);
    
    // The indices passed to add are 0 to 5 in order, so each value lands at the end exactly as a
    // plain add would; an index larger than the current size would throw
    // IndexOutOfBoundsException. The resulting values alternate 0 and a later time: 0, 75600
    // (21:00), 0, 79200 (22:00), 0, 82800 (23:00).
    List<Integer> listOpen = new ArrayList<Integer>();
    listOpen.add(0, getSeconds(new HH_MN((byte)0,(byte)0)));
    listOpen.add(1, getSeconds(new HH_MN((byte)21,(byte)0)));
    listOpen.add(2, getSeconds(new HH_MN((byte)0,(byte)0)));
    listOpen.add(3, getSeconds(new HH_MN((byte)22,(byte)0)));
    listOpen.add(4, getSeconds(new HH_MN((byte)0,(byte)0)));
    listOpen.add(5, getSeconds(new HH_MN((byte)23,(byte)0)));
    TariffUKTimeDayOpenObject tarifUKTimeDayOpenObject = new TariffUKTimeDayOpenObject(listOpen);
    
    // Maps each weekday plus the PUBLIC and COMMERCIAL entries to an index; Friday through Sunday
    // all share index 2 here, while PUBLIC and COMMERCIAL use 4 and 5.
    ExtendedWeekMap weekMap = new ExtendedWeekMap(true, true);
    weekMap.put(AbstractExtendedWeekMap.MONDAY, 0);
    weekMap.put(AbstractExtendedWeekMap.TUESDAY, 1);
    weekMap.put(AbstractExtendedWeekMap.WEDNESDAY, 2);
    weekMap.put(AbstractExtendedWeekMap.THURSDAY, 3);
    weekMap.put(AbstractExtendedWeekMap.FRIDAY, 2);
    weekMap.put(AbstractExtendedWeekMap.SATURDAY, 2);
    weekMap.put(AbstractExtendedWeekMap.SUNDAY, 2);
    weekMap.put(AbstractExtendedWeekMap.PUBLIC, 4);
    weekMap.put(AbstractExtendedWeekMap.COMMERCIAL, 5);
    
    // Second map over the same keys with its own indices (0, 1, 0, 2, 2, 2, 4, 4, 2); it goes into
    // the weekday object alongside the first map, so both must cover the same set of keys for the
    // expected resource to match.
    ExtendedWeekMap resweekMap = new ExtendedWeekMap(true, true);
    resweekMap.put(AbstractExtendedWeekMap.MONDAY, 0);
    resweekMap.put(AbstractExtendedWeekMap.TUESDAY, 1);
    resweekMap.put(AbstractExtendedWeekMap.WEDNESDAY, 0);
    resweekMap.put(AbstractExtendedWeekMap.THURSDAY, 2);
    resweekMap.put(AbstractExtendedWeekMap.FRIDAY, 2);
    resweekMap.put(AbstractExtendedWeekMap.SATURDAY, 2);
    resweekMap.put(AbstractExtendedWeekMap.SUNDAY, 4);
    resweekMap.put(AbstractExtendedWeekMap.PUBLIC, 4);
    resweekMap.put(AbstractExtendedWeekMap.COMMERCIAL, 2);
    
    // GregorianCalendar months are zero-based, so 5 and 6 name two consecutive months and the span
    // runs from day 1 of one to day 1 of the next at midnight. The millisecond values come from
    // the JVM default time zone, so the same code yields different numbers under a different zone
    // setting.
    long begin = new GregorianCalendar(2005,5,1,0,0,0).getTimeInMillis();
    long end   = new GregorianCalendar(2005,6,1,0,0,0).getTimeInMillis();

    
    // Combines both maps with the begin and end instants computed above.
    TariffUKWeekDayObject tariffUKWeekDayObject = new TariffUKWeekDayObject(weekMap,resweekMap,begin,end);

    // The daily object is created first and receives its map later through setDailyMap, once all
    // four tables are filled.
    TariffUKDailyObject tariffUKDailyObject =  new  TariffUKDailyObject(2);
    
    // Keys 0 to 3 are filled below, one TariffUKTableObject per key.
    Map<Integer,TariffUKTableObject> dailyMap = new HashMap<Integer,TariffUKTableObject>();
    
    // Two payment entries share the first two times, 17:59 (64740 s) and 8:00 (28800 s); they
    // differ in the third time, 0 versus 17:00 (61200 s), and in which of the three trailing ints
    // is 1. All four tables later receive this same list object and the same open-times object, so
    // a change to either here would reach every table unless the table constructor copies it.
    List<TariffUKTimeDayUserPaymentObject> timeDayUserPaymentList = new ArrayList<TariffUKTimeDayUserPaymentObject>();
    timeDayUserPaymentList.add(new TariffUKTimeDayUserPaymentObject(getSeconds(new HH_MN((byte)17,(byte)59)), getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)0,(byte)0)),1,0,0));
    timeDayUserPaymentList.add(new TariffUKTimeDayUserPaymentObject(getSeconds(new HH_MN((byte)17,(byte)59)), getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)17,(byte)0)),0,1,0));
    
    // User lines for table 0. Each entry takes two leading ints, a start and end time in seconds,
    // an amount in steps of 100, a small flag, and a final value; the order of adds is the order
    // in the list.
    List<TariffUKUserLineDefinitionObject> tariffUKUserLine = new ArrayList<TariffUKUserLineDefinitionObject>();
    // For example the first line spans 6:00 to 7:59, that is 21600 to 28740 seconds, with a final
    // value of 2:30, which getSeconds turns into 2*3600 + 30*60 = 9000.
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)6,(byte)0))
                                                                  , getSeconds(new HH_MN((byte)7,(byte)59))
                                                                  , 100, 0, getSeconds(new HH_MN((byte)2,(byte)30))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)6,(byte)0))
                                                                  , getSeconds(new HH_MN((byte)7,(byte)59))
                                                                  , 200, 0, getSeconds(new HH_MN((byte)3,(byte)30))));
    // Where the second int is 2, the last argument is a bare small integer (1, 2, 3, 4) instead of
    // a getSeconds value, so it is not read as a time here.
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 2, getSeconds(new HH_MN((byte)8,(byte)0))
                                                                  , getSeconds(new HH_MN((byte)8,(byte)59))
                                                                  , 0, 0, 1));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
                                                                  , getSeconds(new HH_MN((byte)8,(byte)59))
                                                                  , 100, 0, getSeconds(new HH_MN((byte)2,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 2, getSeconds(new HH_MN((byte)9,(byte)0))
        , getSeconds(new HH_MN((byte)9,(byte)29))
        , 0, 1, 2));
    // A final value of 0:10 becomes 600 seconds, the smallest time-based final value in this
    // table.
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)9,(byte)30))
        , getSeconds(new HH_MN((byte)9,(byte)59))
        , 0, 0, getSeconds(new HH_MN((byte)0,(byte)10))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 2, getSeconds(new HH_MN((byte)9,(byte)0))
        , getSeconds(new HH_MN((byte)9,(byte)59))
        , 100, 0, 3));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 2, getSeconds(new HH_MN((byte)9,(byte)0))
        , getSeconds(new HH_MN((byte)9,(byte)59))
        , 600, 1, 4));
    // Lines with second int 1 in the 9:00 to 9:59 window carry final values that are clock times
    // rather than short durations, such as 10:00 (36000 s) and 9:15 (33300 s).
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 1, getSeconds(new HH_MN((byte)9,(byte)0))
                                                                  , getSeconds(new HH_MN((byte)9,(byte)59))
                                                                  , 300, 0, getSeconds(new HH_MN((byte)10,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 1, getSeconds(new HH_MN((byte)9,(byte)0))
                                                                  , getSeconds(new HH_MN((byte)9,(byte)59))
                                                                  , 400, 1, getSeconds(new HH_MN((byte)10,(byte)0))));
    // The 9:15 value gives 9*3600 + 15*60 = 33300, a point inside the 9:00 to 9:59 range of the
    // same line.
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 1, getSeconds(new HH_MN((byte)9,(byte)0))
                                                                  , getSeconds(new HH_MN((byte)9,(byte)59))
                                                                  , 500, 0, getSeconds(new HH_MN((byte)9,(byte)15))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 1, getSeconds(new HH_MN((byte)9,(byte)0))
                                                                  , getSeconds(new HH_MN((byte)9,(byte)59))
                                                                  , 400, 1, getSeconds(new HH_MN((byte)10,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)9,(byte)0))
                                                                  , getSeconds(new HH_MN((byte)9,(byte)59))
                                                                  , 700, 0, getSeconds(new HH_MN((byte)2,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)9,(byte)0))
        , getSeconds(new HH_MN((byte)9,(byte)59))
        , 1000, 1, getSeconds(new HH_MN((byte)2,(byte)0))));
    // From here the 10:00 to 10:29 window repeats the amounts 100 to 800 with final values growing
    // by one hour per step, from 3600 s to 28800 s, after a leading zero-amount entry.
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)10,(byte)0))
        , getSeconds(new HH_MN((byte)10,(byte)29))
        , 0, 1, getSeconds(new HH_MN((byte)0,(byte)10))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)10,(byte)0))
        , getSeconds(new HH_MN((byte)10,(byte)29))
        , 100, 0, getSeconds(new HH_MN((byte)1,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)10,(byte)0))
        , getSeconds(new HH_MN((byte)10,(byte)29))
        , 200, 0, getSeconds(new HH_MN((byte)2,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)10,(byte)0))
        , getSeconds(new HH_MN((byte)10,(byte)29))
        , 300, 0, getSeconds(new HH_MN((byte)3,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)10,(byte)0))
        , getSeconds(new HH_MN((byte)10,(byte)29))
        , 400, 0, getSeconds(new HH_MN((byte)4,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)10,(byte)0))
        , getSeconds(new HH_MN((byte)10,(byte)29))
        , 500, 0, getSeconds(new HH_MN((byte)5,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)10,(byte)0))
        , getSeconds(new HH_MN((byte)10,(byte)29))
        , 600, 0, getSeconds(new HH_MN((byte)6,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)10,(byte)0))
        , getSeconds(new HH_MN((byte)10,(byte)29))
        , 700, 0, getSeconds(new HH_MN((byte)7,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)10,(byte)0))
        , getSeconds(new HH_MN((byte)10,(byte)29))
        , 800, 0, getSeconds(new HH_MN((byte)8,(byte)0))));
    // Zero-amount line with second int 1 for 10:30 to 10:59, followed by amounts 100 to 500 with
    // one to five hours.
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 1, getSeconds(new HH_MN((byte)10,(byte)30))
        , getSeconds(new HH_MN((byte)10,(byte)59))
        , 0, 0, getSeconds(new HH_MN((byte)11,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)10,(byte)30))
        , getSeconds(new HH_MN((byte)10,(byte)59))
        , 100, 0, getSeconds(new HH_MN((byte)1,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)10,(byte)30))
        , getSeconds(new HH_MN((byte)10,(byte)59))
        , 200, 0, getSeconds(new HH_MN((byte)2,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)10,(byte)30))
        , getSeconds(new HH_MN((byte)10,(byte)59))
        , 300, 0, getSeconds(new HH_MN((byte)3,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)10,(byte)30))
        , getSeconds(new HH_MN((byte)10,(byte)59))
        , 400, 0, getSeconds(new HH_MN((byte)4,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)10,(byte)30))
        , getSeconds(new HH_MN((byte)10,(byte)59))
        , 500, 0, getSeconds(new HH_MN((byte)5,(byte)0))));
    // The 11:00 window opens with a zero-amount entry whose final value 11:00 equals its own start
    // time, 39600 s.
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 1, getSeconds(new HH_MN((byte)11,(byte)0))
                                                                  , getSeconds(new HH_MN((byte)11,(byte)29))
                                                                  , 0, 1, getSeconds(new HH_MN((byte)11,(byte)0))));
    // Unlike the half-hour windows around it, these lines cover 11:00 to 16:29, that is 39600 to
    // 59340 seconds, with amounts 100 to 1000 and one to ten hours.
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)11,(byte)0))
                                                                  , getSeconds(new HH_MN((byte)16,(byte)29))
                                                                  , 100, 0, getSeconds(new HH_MN((byte)1,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)11,(byte)0))
                                                                  , getSeconds(new HH_MN((byte)16,(byte)29))
                                                                  , 200, 0, getSeconds(new HH_MN((byte)2,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)11,(byte)0))
                                                                  , getSeconds(new HH_MN((byte)16,(byte)29))
                                                                  , 300, 0, getSeconds(new HH_MN((byte)3,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)11,(byte)0))
                                                                  , getSeconds(new HH_MN((byte)16,(byte)29))
                                                                  , 400, 0, getSeconds(new HH_MN((byte)4,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)11,(byte)0))
                                                                  , getSeconds(new HH_MN((byte)16,(byte)29))
                                                                  , 500, 0, getSeconds(new HH_MN((byte)5,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)11,(byte)0))
        , getSeconds(new HH_MN((byte)16,(byte)29))
        , 600, 0, getSeconds(new HH_MN((byte)6,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)11,(byte)0))
        , getSeconds(new HH_MN((byte)16,(byte)29))
        , 700, 0, getSeconds(new HH_MN((byte)7,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)11,(byte)0))
        , getSeconds(new HH_MN((byte)16,(byte)29))
        , 800, 0, getSeconds(new HH_MN((byte)8,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)11,(byte)0))
        , getSeconds(new HH_MN((byte)16,(byte)29))
        , 900, 0, getSeconds(new HH_MN((byte)9,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)11,(byte)0))
        , getSeconds(new HH_MN((byte)16,(byte)29))
        , 1000, 0, getSeconds(new HH_MN((byte)10,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)16,(byte)30))
        , getSeconds(new HH_MN((byte)16,(byte)59))
        , 100, 0, getSeconds(new HH_MN((byte)1,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)16,(byte)30))
        , getSeconds(new HH_MN((byte)16,(byte)59))
        , 200, 0, getSeconds(new HH_MN((byte)2,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)16,(byte)30))
        , getSeconds(new HH_MN((byte)16,(byte)59))
        , 300, 0, getSeconds(new HH_MN((byte)3,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)16,(byte)30))
        , getSeconds(new HH_MN((byte)16,(byte)59))
        , 400, 0, getSeconds(new HH_MN((byte)4,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)16,(byte)30))
        , getSeconds(new HH_MN((byte)16,(byte)59))
        , 500, 0, getSeconds(new HH_MN((byte)5,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)17,(byte)0))
        , getSeconds(new HH_MN((byte)17,(byte)59))
        , 100, 0, getSeconds(new HH_MN((byte)1,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)17,(byte)0))
        , getSeconds(new HH_MN((byte)17,(byte)59))
        , 200, 0, getSeconds(new HH_MN((byte)2,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)17,(byte)0))
        , getSeconds(new HH_MN((byte)17,(byte)59))
        , 300, 0, getSeconds(new HH_MN((byte)3,(byte)0))));
    // Last lines with first int 1; the window ends at 22:00 exactly (79200 s) instead of at a :59
    // minute like the others.
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)18,(byte)0))
        , getSeconds(new HH_MN((byte)22,(byte)0))
        , 100, 0, getSeconds(new HH_MN((byte)2,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)18,(byte)0))
        , getSeconds(new HH_MN((byte)22,(byte)0))
        , 200, 0, getSeconds(new HH_MN((byte)3,(byte)0))));
    // Lines with first int 2 follow, with their own windows 5:00 to 7:59, 8:00 to 17:59 and 18:00
    // to 19:59.
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(2, 0, getSeconds(new HH_MN((byte)5,(byte)0))
        , getSeconds(new HH_MN((byte)7,(byte)59))
        , 100, 0, getSeconds(new HH_MN((byte)1,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(2, 0, getSeconds(new HH_MN((byte)5,(byte)0))
        , getSeconds(new HH_MN((byte)7,(byte)59))
        , 300, 0, getSeconds(new HH_MN((byte)2,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(2, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)17,(byte)59))
        , 200, 0, getSeconds(new HH_MN((byte)2,(byte)0))));
    // Same window and final value as the neighbouring lines; only the amount and the flag (0, 1,
    // 2) change between these three entries.
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(2, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)17,(byte)59))
        , 300, 1, getSeconds(new HH_MN((byte)2,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(2, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)17,(byte)59))
        , 400, 2, getSeconds(new HH_MN((byte)2,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(2, 0, getSeconds(new HH_MN((byte)18,(byte)0))
        , getSeconds(new HH_MN((byte)19,(byte)59))
        , 200, 0, getSeconds(new HH_MN((byte)2,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(2, 0, getSeconds(new HH_MN((byte)18,(byte)0))
        , getSeconds(new HH_MN((byte)19,(byte)59))
        , 300, 0, getSeconds(new HH_MN((byte)3,(byte)0))));
    // Table 0 receives the open times, the payment list and the user lines built so far.
    dailyMap.put(0,new TariffUKTableObject(tarifUKTimeDayOpenObject,timeDayUserPaymentList,tariffUKUserLine));
    
    // A fresh list is needed because table 0 still holds the previous one; clearing and refilling
    // it instead could change table 0's lines too, unless its constructor copies the list.
    tariffUKUserLine = new ArrayList<TariffUKUserLineDefinitionObject>();
    // Table 1 has ten lines, all in the 8:00 to 8:59 window (28800 to 32340 s), with amounts 100
    // to 1000 and final values from 3:00 to 12:00 in one-hour steps.
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 100, 0, getSeconds(new HH_MN((byte)3,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 200, 0, getSeconds(new HH_MN((byte)4,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 300, 0, getSeconds(new HH_MN((byte)5,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 400, 0, getSeconds(new HH_MN((byte)6,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 500, 0, getSeconds(new HH_MN((byte)7,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 600, 0, getSeconds(new HH_MN((byte)8,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 700, 0, getSeconds(new HH_MN((byte)9,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 800, 0, getSeconds(new HH_MN((byte)10,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 900, 0, getSeconds(new HH_MN((byte)11,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 1000, 0, getSeconds(new HH_MN((byte)12,(byte)0))));
    // Table 1 reuses the same open-times object and payment list as table 0; only its user lines
    // differ.
    dailyMap.put(1,new TariffUKTableObject(tarifUKTimeDayOpenObject,timeDayUserPaymentList,tariffUKUserLine));
    
    // New list again so that table 1 keeps its own lines.
    tariffUKUserLine = new ArrayList<TariffUKUserLineDefinitionObject>();
    // Table 2 follows the pattern of table 1 shifted by one hour, 4:00 up to 13:00 (14400 to 46800
    // s).
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 100, 0, getSeconds(new HH_MN((byte)4,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 200, 0, getSeconds(new HH_MN((byte)5,(byte)0))));
    // The only line of table 2 with flag 1, on the 300 amount.
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 300, 1, getSeconds(new HH_MN((byte)6,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 400, 0, getSeconds(new HH_MN((byte)7,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 500, 0, getSeconds(new HH_MN((byte)8,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 600, 0, getSeconds(new HH_MN((byte)9,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 700, 0, getSeconds(new HH_MN((byte)10,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 800, 0, getSeconds(new HH_MN((byte)11,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 900, 0, getSeconds(new HH_MN((byte)12,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 1000, 0, getSeconds(new HH_MN((byte)13,(byte)0))));
    dailyMap.put(2,new TariffUKTableObject(tarifUKTimeDayOpenObject,timeDayUserPaymentList,tariffUKUserLine));
    
    // New list for the last table, keeping table 2's lines apart.
    tariffUKUserLine = new ArrayList<TariffUKUserLineDefinitionObject>();
    // Table 3 starts at 5:00 for both the 100 and the 200 amount, then rises one hour per step up
    // to 13:00 for 1000, so two neighbouring lines share the value 18000 s.
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 100, 0, getSeconds(new HH_MN((byte)5,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 200, 0, getSeconds(new HH_MN((byte)5,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 300, 0, getSeconds(new HH_MN((byte)6,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 400, 0, getSeconds(new HH_MN((byte)7,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 500, 0, getSeconds(new HH_MN((byte)8,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 600, 0, getSeconds(new HH_MN((byte)9,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 700, 0, getSeconds(new HH_MN((byte)10,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 800, 0, getSeconds(new HH_MN((byte)11,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 900, 0, getSeconds(new HH_MN((byte)12,(byte)0))));
    tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 0, getSeconds(new HH_MN((byte)8,(byte)0))
        , getSeconds(new HH_MN((byte)8,(byte)59))
        , 1000, 0, getSeconds(new HH_MN((byte)13,(byte)0))));
    dailyMap.put(3,new TariffUKTableObject(tarifUKTimeDayOpenObject,timeDayUserPaymentList,tariffUKUserLine));
    
    // Attaches the four tables only now that every key is filled.
    tariffUKDailyObject.setDailyMap(dailyMap);
    
    // Combines the leading ints with the message, weekday and daily objects and the device id into
    // the one tariff object the config carries.
    TariffUKObject tariffUkObject = new TariffUKObject(1,36,2,4,tariffUKMessageObject
                                                                ,tariffUKWeekDayObject
                                                                ,tariffUKDailyObject
                                                                ,deviceId);
    // The tariff object is the only part of the config this test sets.
    configObj.setTariffUKObj(tariffUkObject);
    
    // The resource path is relative and resolved by the inherited getResourceAsFile; the config,
    // that file and the device id are passed to the inherited helper, which decides the outcome of
    // the test.
    runTestObjToIdlEntitiesToObj(configObj, getResourceAsFile("../../cdr/tariffUKnormal10.cdr"),deviceId);
  }
  
  
  /**
   * Second case: the config carries no tariff object, only a misc config with one flag set.
   */
  public void testObjectsTariffUKRamRom() throws Exception{
    F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
    F7ConfigObject configObj = new F7ConfigObject(deviceId);
    
    // The misc config is built for the same device id as the outer config.
    MiscConfigObject miscConfigObj = new MiscConfigObject(deviceId);
    // Sets the TARIFF_UK_AUTHORIZATION entry to Boolean.TRUE; this flag is the only value this
    // test supplies.
    miscConfigObj.setValue(MiscConfigObject.TARIFF_UK_AUTHORIZATION, Boolean.TRUE);
    configObj.setMiscConfigObj(miscConfigObj);
    
    // Same helper as the first test but with its own expected resource file, since the config
    // content differs.
    runTestObjToIdlEntitiesToObj(configObj, getResourceAsFile("../../cdr/tariffUKRamRom10.cdr"),deviceId);
    
  }
 
  /**
   * Converts an hour and minute into seconds since midnight, ignoring seconds. HH_MN stores hour
   * and minute as byte, which Java widens to int before multiplying, so no overflow occurs for any
   * byte input; for 17:59 the result is 17*3600 + 59*60 = 61200 + 3540 = 64740.
   */
  private int getSeconds(HH_MN hh_mn) {
    // Negative byte values would yield negative seconds, since nothing here checks the range; the
    // test only passes 0 to 23 for hours and 0 to 59 for minutes.
    int secondhour = hh_mn.hour * 60 * 60;
    int secondminute = hh_mn.minute * 60;
    return secondhour + secondminute;
  }
  
}
