/*
 * Exercises the UK tariff mapper by building configuration objects in memory. Each test hands its
 * object to the inherited runTestObjToIdlEntitiesToObj, together with a .cdr resource and the
 * device id used to build the object. The larger test assembles a TariffUKObject from three parts:
 * a message list, a week-day object made from two ExtendedWeekMap instances and a time range, and
 * a daily object whose map holds four tables under keys 0 to 3. The smaller test sets only a misc
 * authorization flag. All clock times are written as HH_MN values and turned into seconds since
 * midnight by getSeconds before they reach any tariff object.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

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
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.TarifUKMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The IDL repository id and mapper class given to the superclass fix which mapper every test here
 * exercises. The test methods only build input objects and name the .cdr resource passed to the
 * round-trip helper.
 */
public class TarifUKMapperTest extends TeleMapperTestAbstract {

	
	/**
	 * The name argument is passed straight through to the superclass along with the fixed
	 * repository id and mapper class. Nothing else is prepared here, so each test method builds
	 * its own F7DeviceId and F7ConfigObject.
	 */
	public TarifUKMapperTest(String name) throws Exception {
		super(name, "IDL:tele/TarUk_seq:1.1", TarifUKMapper.class);
	}


	/**
	 * Builds a UK tariff configuration (messages, opening times, week days and four
	 * daily tables) and runs the object / IDL round trip against tariffUKnormal.cdr.
	 * @throws Exception
	 */
	public void testObjectsTariffUK() throws Exception {
		// The same deviceId instance goes into the config object, the TariffUKObject and the final
		// round-trip call, so all three see one identifier.
		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		// Only the tariff object is set on this config before the round trip; no misc config is
		// attached, unlike in testObjectsTariffUKRamRom.
		F7ConfigObject configObj = new F7ConfigObject(deviceId);

		// Five message strings kept in this order. The list is handed to TariffUKMessageObject as
		// a whole, so adding or reordering entries changes the input given to the mapper.
		List<String> message = new ArrayList<String>();
		message.add("AMENDE1");
		message.add("AMENDE2");
		message.add("AMENDE3");
		message.add("AMENDE4");
		message.add("AMENDE5");

		TariffUKMessageObject tariffUKMessageObject = new TariffUKMessageObject(message);


		// Calling add(index, value) with indices 0 to 5 in ascending order behaves like a plain
		// append; an index beyond the current size would throw IndexOutOfBoundsException. The six
		// values alternate 0 with 75600, 79200 and 82800 seconds (21:00, 22:00 and 23:00).
		List<Integer> listOpen = new ArrayList<Integer>();
		listOpen.add(0, getSeconds(new HH_MN((byte) 0, (byte) 0)));
		listOpen.add(1, getSeconds(new HH_MN((byte) 21, (byte) 0)));
		listOpen.add(2, getSeconds(new HH_MN((byte) 0, (byte) 0)));
		listOpen.add(3, getSeconds(new HH_MN((byte) 22, (byte) 0)));
		listOpen.add(4, getSeconds(new HH_MN((byte) 0, (byte) 0)));
		listOpen.add(5, getSeconds(new HH_MN((byte) 23, (byte) 0)));
		// This single open-time object is shared by all four daily tables built below.
		TariffUKTimeDayOpenObject tarifUKTimeDayOpenObject = new TariffUKTimeDayOpenObject(listOpen);

		// Every day key, including PUBLIC and COMMERCIAL, gets an integer value; in this map the
		// values range from 0 to 5.
		ExtendedWeekMap weekMap = new ExtendedWeekMap(true, true);
		// Monday to Thursday get 0, 1, 2 and 3, and Friday to Sunday repeat 2.
		weekMap.put(ExtendedWeekMap.MONDAY, 0);
		weekMap.put(ExtendedWeekMap.TUESDAY, 1);
		weekMap.put(ExtendedWeekMap.WEDNESDAY, 2);
		weekMap.put(ExtendedWeekMap.THURSDAY, 3);
		weekMap.put(ExtendedWeekMap.FRIDAY, 2);
		weekMap.put(ExtendedWeekMap.SATURDAY, 2);
		weekMap.put(ExtendedWeekMap.SUNDAY, 2);
		weekMap.put(ExtendedWeekMap.PUBLIC, 4);
		weekMap.put(ExtendedWeekMap.COMMERCIAL, 5);

		// A second map of the same shape with different values. Both maps go to
		// TariffUKWeekDayObject together with begin and end, with weekMap passed first.
		ExtendedWeekMap resweekMap = new ExtendedWeekMap(true, true);
		// In this map Wednesday repeats Monday's 0, and Sunday shares PUBLIC's value of 4.
		resweekMap.put(ExtendedWeekMap.MONDAY, 0);
		resweekMap.put(ExtendedWeekMap.TUESDAY, 1);
		resweekMap.put(ExtendedWeekMap.WEDNESDAY, 0);
		resweekMap.put(ExtendedWeekMap.THURSDAY, 2);
		resweekMap.put(ExtendedWeekMap.FRIDAY, 2);
		resweekMap.put(ExtendedWeekMap.SATURDAY, 2);
		resweekMap.put(ExtendedWeekMap.SUNDAY, 4);
		resweekMap.put(ExtendedWeekMap.PUBLIC, 4);
		resweekMap.put(ExtendedWeekMap.COMMERCIAL, 2);

		// GregorianCalendar months are zero-based, so 5 and 6 are consecutive months. Both
		// instants are midnight in the JVM's default time zone, so the millisecond values depend
		// on that zone setting.
		long begin = new GregorianCalendar(2005, 5, 1, 0, 0, 0).getTimeInMillis();
		long end = new GregorianCalendar(2005, 6, 1, 0, 0, 0).getTimeInMillis();
		// The argument order is weekMap, resweekMap, begin, end, and begin is earlier than end
		// here.
		TariffUKWeekDayObject tariffUKWeekDayObject = new TariffUKWeekDayObject(weekMap, resweekMap, begin, end);

		// The constructor argument is a plain int passed as it stands. The tables are added later
		// through setDailyMap, once dailyMap is filled.
		TariffUKDailyObject tariffUKDailyObject = new TariffUKDailyObject(2);

		// Keyed by table number 0 to 3. A HashMap does not keep the order in which the four put
		// calls happen.
		Map<Integer, TariffUKTableObject> dailyMap = new HashMap<Integer, TariffUKTableObject>();

		// Two entries shared by all four tables, like the open-time object.
		List<TariffUKTimeDayUserPaymentObject> timeDayUserPaymentList = new ArrayList<TariffUKTimeDayUserPaymentObject>();
		// Times become seconds: 17:59 is 64740, 8:00 is 28800 and 0:00 is 0. The last three
		// arguments are the plain ints 1, 0 and 0.
		timeDayUserPaymentList.add(new TariffUKTimeDayUserPaymentObject(getSeconds(new HH_MN((byte) 17, (byte) 59)), getSeconds(new HH_MN(
				(byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 0, (byte) 0)), 1, 0, 0));
		// Same first two times as the entry above, but the third is 17:00 (61200 seconds) and the
		// trailing ints change to 0, 1 and 0.
		timeDayUserPaymentList.add(new TariffUKTimeDayUserPaymentObject(getSeconds(new HH_MN((byte) 17, (byte) 59)), getSeconds(new HH_MN(
				(byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 17, (byte) 0)), 0, 1, 0));

		//tariffUKUserLine

		List<TariffUKUserLineDefinitionObject> tariffUKUserLine = new ArrayList<TariffUKUserLineDefinitionObject>();


		// Entries are added in this order and the list keeps that order, duplicates included. 00
		// is an octal literal equal to 0; an 8 or 9 after the leading zero would not compile. Here
		// 6:00 is 21600, 7:59 is 28740 and 2:30 is 9000 seconds.
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 6, (byte) 0)), getSeconds(new HH_MN((byte) 7, (byte) 59)),
				100, 0, getSeconds(new HH_MN((byte) 2, (byte) 30))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 6, (byte) 0)), getSeconds(new HH_MN((byte) 7, (byte) 59)),
				200, 0, getSeconds(new HH_MN((byte) 3, (byte) 30))));

		// Unlike its neighbours, the last argument here is the raw int 1, not a getSeconds result,
		// so it reaches the constructor unconverted. The same holds for the entries below whose
		// last values are 2, 3 and 4.
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 2, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)), 0, 0, 1));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				100, 0, getSeconds(new HH_MN((byte) 2, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 2, getSeconds(new HH_MN((byte) 9, (byte) 0)), getSeconds(new HH_MN((byte) 9, (byte) 29)), 0, 1,
				2));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 9, (byte) 30)), getSeconds(new HH_MN((byte) 9, (byte) 59)),
				0, 0, getSeconds(new HH_MN((byte) 0, (byte) 10))));

		// The 9:00 to 9:59 window (32400 to 35940 seconds) recurs in several following entries;
		// only the remaining arguments tell them apart.
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 2, getSeconds(new HH_MN((byte) 9, (byte) 0)), getSeconds(new HH_MN((byte) 9, (byte) 59)),
				100, 0, 3));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 2, getSeconds(new HH_MN((byte) 9, (byte) 0)), getSeconds(new HH_MN((byte) 9, (byte) 59)),
				600, 1, 4));

		// Here the last argument is a clock time again: 10:00 gives 36000 seconds.
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 1, getSeconds(new HH_MN((byte) 9, (byte) 0)), getSeconds(new HH_MN((byte) 9, (byte) 59)),
				300, 0, getSeconds(new HH_MN((byte) 10, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 1, getSeconds(new HH_MN((byte) 9, (byte) 0)), getSeconds(new HH_MN((byte) 9, (byte) 59)),
				400, 1, getSeconds(new HH_MN((byte) 10, (byte) 0))));

		// 9:15 gives 33300 seconds.
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 1, getSeconds(new HH_MN((byte) 9, (byte) 0)), getSeconds(new HH_MN((byte) 9, (byte) 59)),
				500, 0, getSeconds(new HH_MN((byte) 9, (byte) 15))));

		// Same arguments as the entry two above; the ArrayList keeps both.
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 1, getSeconds(new HH_MN((byte) 9, (byte) 0)), getSeconds(new HH_MN((byte) 9, (byte) 59)),
				400, 1, getSeconds(new HH_MN((byte) 10, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 9, (byte) 0)), getSeconds(new HH_MN((byte) 9, (byte) 59)),
				700, 0, getSeconds(new HH_MN((byte) 2, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 9, (byte) 0)), getSeconds(new HH_MN((byte) 9, (byte) 59)),
				1000, 1, getSeconds(new HH_MN((byte) 2, (byte) 0))));

		// From here the windows step through 10:00-10:29, 10:30-10:59, 11:00-16:29, 16:30-16:59,
		// 17:00-17:59 and 18:00-22:00. Each window is listed as a run of entries with a rising
		// fifth argument.
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 10, (byte) 0)), getSeconds(new HH_MN((byte) 10, (byte) 29)),
				0, 1, getSeconds(new HH_MN((byte) 0, (byte) 10))));

		// 10:29 gives 37740 seconds. In this run the fifth argument rises by 100 per entry while
		// the last value grows by one hour (3600 seconds).
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 10, (byte) 0)), getSeconds(new HH_MN((byte) 10, (byte) 29)),
				100, 0, getSeconds(new HH_MN((byte) 1, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 10, (byte) 0)), getSeconds(new HH_MN((byte) 10, (byte) 29)),
				200, 0, getSeconds(new HH_MN((byte) 2, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 10, (byte) 0)), getSeconds(new HH_MN((byte) 10, (byte) 29)),
				300, 0, getSeconds(new HH_MN((byte) 3, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 10, (byte) 0)), getSeconds(new HH_MN((byte) 10, (byte) 29)),
				400, 0, getSeconds(new HH_MN((byte) 4, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 10, (byte) 0)), getSeconds(new HH_MN((byte) 10, (byte) 29)),
				500, 0, getSeconds(new HH_MN((byte) 5, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 10, (byte) 0)), getSeconds(new HH_MN((byte) 10, (byte) 29)),
				600, 0, getSeconds(new HH_MN((byte) 6, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 10, (byte) 0)), getSeconds(new HH_MN((byte) 10, (byte) 29)),
				700, 0, getSeconds(new HH_MN((byte) 7, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 10, (byte) 0)), getSeconds(new HH_MN((byte) 10, (byte) 29)),
				800, 0, getSeconds(new HH_MN((byte) 8, (byte) 0))));

		// 10:30 is 37800 and 10:59 is 39540 seconds; the last value, 11:00, is 39600.
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 1, getSeconds(new HH_MN((byte) 10, (byte) 30)), getSeconds(new HH_MN((byte) 10, (byte) 59)),
				0, 0, getSeconds(new HH_MN((byte) 11, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 10, (byte) 30)), getSeconds(new HH_MN((byte) 10, (byte) 59)),
				100, 0, getSeconds(new HH_MN((byte) 1, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 10, (byte) 30)), getSeconds(new HH_MN((byte) 10, (byte) 59)),
				200, 0, getSeconds(new HH_MN((byte) 2, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 10, (byte) 30)), getSeconds(new HH_MN((byte) 10, (byte) 59)),
				300, 0, getSeconds(new HH_MN((byte) 3, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 10, (byte) 30)), getSeconds(new HH_MN((byte) 10, (byte) 59)),
				400, 0, getSeconds(new HH_MN((byte) 4, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 10, (byte) 30)), getSeconds(new HH_MN((byte) 10, (byte) 59)),
				500, 0, getSeconds(new HH_MN((byte) 5, (byte) 0))));

		// Start and last value are both 11:00, which is 39600 seconds.
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 1, getSeconds(new HH_MN((byte) 11, (byte) 0)), getSeconds(new HH_MN((byte) 11, (byte) 29)),
				0, 1, getSeconds(new HH_MN((byte) 11, (byte) 0))));

		// A wide window from 11:00 (39600) to 16:29 (59340), followed by ten entries whose fifth
		// argument runs from 100 to 1000.
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 11, (byte) 0)), getSeconds(new HH_MN((byte) 16, (byte) 29)),
				100, 0, getSeconds(new HH_MN((byte) 1, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 11, (byte) 0)), getSeconds(new HH_MN((byte) 16, (byte) 29)),
				200, 0, getSeconds(new HH_MN((byte) 2, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 11, (byte) 0)), getSeconds(new HH_MN((byte) 16, (byte) 29)),
				300, 0, getSeconds(new HH_MN((byte) 3, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 11, (byte) 0)), getSeconds(new HH_MN((byte) 16, (byte) 29)),
				400, 0, getSeconds(new HH_MN((byte) 4, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 11, (byte) 0)), getSeconds(new HH_MN((byte) 16, (byte) 29)),
				500, 0, getSeconds(new HH_MN((byte) 5, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 11, (byte) 0)), getSeconds(new HH_MN((byte) 16, (byte) 29)),
				600, 0, getSeconds(new HH_MN((byte) 6, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 11, (byte) 0)), getSeconds(new HH_MN((byte) 16, (byte) 29)),
				700, 0, getSeconds(new HH_MN((byte) 7, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 11, (byte) 0)), getSeconds(new HH_MN((byte) 16, (byte) 29)),
				800, 0, getSeconds(new HH_MN((byte) 8, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 11, (byte) 0)), getSeconds(new HH_MN((byte) 16, (byte) 29)),
				900, 0, getSeconds(new HH_MN((byte) 9, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 11, (byte) 0)), getSeconds(new HH_MN((byte) 16, (byte) 29)),
				1000, 0, getSeconds(new HH_MN((byte) 10, (byte) 0))));

		// 16:30 is 59400 and 16:59 is 61140 seconds.
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 16, (byte) 30)), getSeconds(new HH_MN((byte) 16, (byte) 59)),
				100, 0, getSeconds(new HH_MN((byte) 1, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 16, (byte) 30)), getSeconds(new HH_MN((byte) 16, (byte) 59)),
				200, 0, getSeconds(new HH_MN((byte) 2, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 16, (byte) 30)), getSeconds(new HH_MN((byte) 16, (byte) 59)),
				300, 0, getSeconds(new HH_MN((byte) 3, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 16, (byte) 30)), getSeconds(new HH_MN((byte) 16, (byte) 59)),
				400, 0, getSeconds(new HH_MN((byte) 4, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 16, (byte) 30)), getSeconds(new HH_MN((byte) 16, (byte) 59)),
				500, 0, getSeconds(new HH_MN((byte) 5, (byte) 0))));

		// 17:00 to 17:59 is 61200 to 64740 seconds.
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 17, (byte) 0)), getSeconds(new HH_MN((byte) 17, (byte) 59)),
				100, 0, getSeconds(new HH_MN((byte) 1, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 17, (byte) 0)), getSeconds(new HH_MN((byte) 17, (byte) 59)),
				200, 0, getSeconds(new HH_MN((byte) 2, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 17, (byte) 0)), getSeconds(new HH_MN((byte) 17, (byte) 59)),
				300, 0, getSeconds(new HH_MN((byte) 3, (byte) 0))));

		// 18:00 is 64800 and 22:00 is 79200 seconds.
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 18, (byte) 0)), getSeconds(new HH_MN((byte) 22, (byte) 0)),
				100, 0, getSeconds(new HH_MN((byte) 2, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 18, (byte) 0)), getSeconds(new HH_MN((byte) 22, (byte) 0)),
				200, 0, getSeconds(new HH_MN((byte) 3, (byte) 0))));

		// From here to the end of this list, the first argument is 2 instead of 1.
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(2, 00, getSeconds(new HH_MN((byte) 5, (byte) 0)), getSeconds(new HH_MN((byte) 7, (byte) 59)),
				100, 0, getSeconds(new HH_MN((byte) 1, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(2, 00, getSeconds(new HH_MN((byte) 5, (byte) 0)), getSeconds(new HH_MN((byte) 7, (byte) 59)),
				300, 0, getSeconds(new HH_MN((byte) 2, (byte) 0))));

		// 8:00 to 17:59 is 28800 to 64740 seconds. The next two entries repeat this window with
		// sixth argument 1 and 2.
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(2, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 17, (byte) 59)),
				200, 0, getSeconds(new HH_MN((byte) 2, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(2, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 17, (byte) 59)),
				300, 1, getSeconds(new HH_MN((byte) 2, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(2, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 17, (byte) 59)),
				400, 2, getSeconds(new HH_MN((byte) 2, (byte) 0))));

		// 18:00 (64800) to 19:59 (71940) seconds.
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(2, 00, getSeconds(new HH_MN((byte) 18, (byte) 0)), getSeconds(new HH_MN((byte) 19, (byte) 59)),
				200, 0, getSeconds(new HH_MN((byte) 2, (byte) 0))));

		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(2, 00, getSeconds(new HH_MN((byte) 18, (byte) 0)), getSeconds(new HH_MN((byte) 19, (byte) 59)),
				300, 0, getSeconds(new HH_MN((byte) 3, (byte) 0))));

//		startTariff
		dailyMap.put(0, new TariffUKTableObject(tarifUKTimeDayOpenObject, timeDayUserPaymentList, tariffUKUserLine));

//		end normal Tariff

		tariffUKUserLine = new ArrayList<TariffUKUserLineDefinitionObject>();

		// A new list is assigned instead of clearing the old one, so the list already handed to
		// table 0 is not modified while table 1 is filled. All ten entries share the 8:00 to 8:59
		// window (28800 to 32340 seconds).
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				100, 0, getSeconds(new HH_MN((byte) 3, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				200, 0, getSeconds(new HH_MN((byte) 4, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				300, 0, getSeconds(new HH_MN((byte) 5, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				400, 0, getSeconds(new HH_MN((byte) 6, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				500, 0, getSeconds(new HH_MN((byte) 7, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				600, 0, getSeconds(new HH_MN((byte) 8, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				700, 0, getSeconds(new HH_MN((byte) 9, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				800, 0, getSeconds(new HH_MN((byte) 10, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				900, 0, getSeconds(new HH_MN((byte) 11, (byte) 0))));
		// Last entry: fifth argument 1000 and last value 12:00, which is 43200 seconds. Each step
		// above adds 100 to the fifth argument and one hour (3600 seconds) to the last.
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				1000, 0, getSeconds(new HH_MN((byte) 12, (byte) 0))));

		// Table 1 reuses the shared open-time object and payment list; only its line list differs
		// from table 0.
		dailyMap.put(1, new TariffUKTableObject(tarifUKTimeDayOpenObject, timeDayUserPaymentList, tariffUKUserLine));

// 2nd Table

		tariffUKUserLine = new ArrayList<TariffUKUserLineDefinitionObject>();

		// Again a fresh list. This table's last values run one hour later than table 1, from 4:00
		// (14400) to 13:00 (46800).
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				100, 0, getSeconds(new HH_MN((byte) 4, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				200, 0, getSeconds(new HH_MN((byte) 5, (byte) 0))));
		// The only entry in this table with sixth argument 1 instead of 0.
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				300, 1, getSeconds(new HH_MN((byte) 6, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				400, 0, getSeconds(new HH_MN((byte) 7, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				500, 0, getSeconds(new HH_MN((byte) 8, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				600, 0, getSeconds(new HH_MN((byte) 9, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				700, 0, getSeconds(new HH_MN((byte) 10, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				800, 0, getSeconds(new HH_MN((byte) 11, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				900, 0, getSeconds(new HH_MN((byte) 12, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				1000, 0, getSeconds(new HH_MN((byte) 13, (byte) 0))));

		// Stored under key 2 with the same shared open-time object and payment list.
		dailyMap.put(2, new TariffUKTableObject(tarifUKTimeDayOpenObject, timeDayUserPaymentList, tariffUKUserLine));
// 3rd Table

		tariffUKUserLine = new ArrayList<TariffUKUserLineDefinitionObject>();

		// Fresh list for key 3. Its first two entries both end in 5:00 (18000 seconds); after that
		// the values rise by one hour each up to 13:00 (46800).
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				100, 0, getSeconds(new HH_MN((byte) 5, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				200, 0, getSeconds(new HH_MN((byte) 5, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				300, 0, getSeconds(new HH_MN((byte) 6, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				400, 0, getSeconds(new HH_MN((byte) 7, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				500, 0, getSeconds(new HH_MN((byte) 8, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				600, 0, getSeconds(new HH_MN((byte) 9, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				700, 0, getSeconds(new HH_MN((byte) 10, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				800, 0, getSeconds(new HH_MN((byte) 11, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				900, 0, getSeconds(new HH_MN((byte) 12, (byte) 0))));
		tariffUKUserLine.add(new TariffUKUserLineDefinitionObject(1, 00, getSeconds(new HH_MN((byte) 8, (byte) 0)), getSeconds(new HH_MN((byte) 8, (byte) 59)),
				1000, 0, getSeconds(new HH_MN((byte) 13, (byte) 0))));

		// Last of the four tables. setDailyMap is called only after this put, so the daily object
		// is given the map with all four keys present.
		dailyMap.put(3, new TariffUKTableObject(tarifUKTimeDayOpenObject, timeDayUserPaymentList, tariffUKUserLine));
//end 3rd Table

		tariffUKDailyObject.setDailyMap(dailyMap);


		// The message, week-day and daily objects built above are combined here with the same
		// deviceId. The four leading ints are passed as they stand.
		TariffUKObject tariffUkObject = new TariffUKObject(1, 36, 2, 4, tariffUKMessageObject, tariffUKWeekDayObject, tariffUKDailyObject, deviceId);
		// Without this call, configObj would reach the round-trip helper with no tariff object
		// set.
		configObj.setTariffUKObj(tariffUkObject);

		// The relative path ../../cdr is resolved by the inherited getResourceAsFile. The config,
		// that file and the device id then go to the round-trip helper.
		runTestObjToIdlEntitiesToObj(configObj, getResourceAsFile("../../cdr/tariffUKnormal.cdr"), deviceId);
	}

	/**
	 * Runs a config that carries no tariff object at all, only a misc config whose
	 * TARIFF_UK_AUTHORIZATION value is TRUE, against its own resource, tariffUKRamRom.cdr.
	 */
	public void testObjectsTariffUKRamRom() throws Exception {
		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		F7ConfigObject configObj = new F7ConfigObject(deviceId);

		// The misc config is built with the same deviceId as the outer config.
		MiscConfigObject miscConfigObj = new MiscConfigObject(deviceId);
		miscConfigObj.setValue(MiscConfigObject.TARIFF_UK_AUTHORIZATION, Boolean.TRUE);
		configObj.setMiscConfigObj(miscConfigObj);

		// Same helper and device id as the first test; only the config contents and the .cdr file
		// differ.
		runTestObjToIdlEntitiesToObj(configObj, getResourceAsFile("../../cdr/tariffUKRamRom.cdr"), deviceId);
	}

	/**
	 * Converts hours and minutes to seconds since midnight as hour*3600 + minute*60; for example,
	 * 16:29 gives 57600 + 1740 = 59340. The fields are widened to int before multiplying, so the
	 * latest time used here, 23:00, gives 82800 with no overflow.
	 */
	private int getSeconds(HH_MN hh_mn) {
		int secondhour = hh_mn.hour * 60 * 60;
		int secondminute = hh_mn.minute * 60;
		return secondhour + secondminute;
	}

}
