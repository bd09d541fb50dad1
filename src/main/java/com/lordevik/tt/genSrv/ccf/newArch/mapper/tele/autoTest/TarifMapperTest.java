/*
 * Builds tariff configurations in memory and hands each one, with a device id and a named file, to
 * a helper inherited from TeleMapperTestAbstract, for the mapper class and IDL type name fixed in
 * the constructor. Each test creates an F7ConfigObject, attaches a StandardF6bTariffObject, and
 * then fills that object's three tables. Week lines name day keys that are put into the day table
 * afterwards, and tariff days name tariff keys that are put into the tariff table last. The five
 * tests differ in table sizes, constructor flags, misc config settings and how the last interval
 * of a day is split.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Day;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EntriesElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.F6WeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FlatTariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FreeTariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ProportionalTariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6bTariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Tariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTableLine;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.TarifMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

/**
 * The superclass decides how these public no-argument test methods are run; each method builds its
 * own device id and objects, so no state is shared between tests.
 */
public class TarifMapperTest extends TeleMapperTestAbstract
{
	/**
	 * Passes arg0 through unchanged together with a fixed IDL type name of the form
	 * "IDL:path:version" and TarifMapper.class, so every test in this class runs against the same
	 * mapper and the same type.
	 */
	public TarifMapperTest(String arg0) throws Exception
	{
		super(arg0, "IDL:tele/Tarif_seq:1.0", TarifMapper.class);
	}

	/**
	 * Covers a typical setup: COIN and CARD lines, three park user lines, one entries day, four
	 * tariff days, a free tariff and three proportional tariffs.
	 */
	public void testObjectsNormal() throws Exception
	{
		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		F7ConfigObject configObj = new F7ConfigObject(deviceId);
		// The second and fourth arguments (1 and 3) equal the largest first and second keys passed
		// to putParkUserLine below, (1, 1) to (1, 3); the same match holds in every test in this
		// class.
		StandardF6bTariffObject tariffObj = new StandardF6bTariffObject(24, 1, 257, 3, true, true, false, true, false,
				true, deviceId);
		configObj.setTariffObj(tariffObj);
		// The cast throws ClassCastException if getWeekTable returns a WeekTable that is not an
		// F6WeekTable, because putParkUserLine is only called through this type.
		F6WeekTable weekTable = (F6WeekTable) tariffObj.getWeekTable();
		DayTable dayTable = tariffObj.getDayTable();
		// Nothing is written back to tariffObj later, so the entries below reach configObj only
		// through the table objects these getters return.
		TariffTable tariffTable = tariffObj.getTariffTable();

		// Each put gets a freshly built line. The COIN line sends every day to day key 1, which is
		// built below as an EntriesElement day.
		WeekTableLine line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		weekTable.putLine(WeekTable.COIN, line);

		// CARD gets the same mapping as COIN but in its own WeekTableLine instance, not the one
		// just stored.
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		weekTable.putLine(WeekTable.CARD, line);

		// ALL_DAYS is set first, then the same day key 3 is set for SATURDAY, SUNDAY and
		// PUBLIC_HOLIDAY. The three park user lines differ only in their ALL_DAYS key: 2, 4 or 5.
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 2);
		line.putDayIndex(WeekTableLine.SATURDAY, 3);
		line.putDayIndex(WeekTableLine.SUNDAY, 3);
		line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 3);
		// The key pair (1, 1) is the first of three, running (1, 1), (1, 2), (1, 3), which matches
		// the 1 and 3 given to the tariff object constructor.
		weekTable.putParkUserLine(1, 1, line);

		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 4);
		line.putDayIndex(WeekTableLine.SATURDAY, 3);
		line.putDayIndex(WeekTableLine.SUNDAY, 3);
		line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 3);
		weekTable.putParkUserLine(1, 2, line);

		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 5);
		line.putDayIndex(WeekTableLine.SATURDAY, 3);
		line.putDayIndex(WeekTableLine.SUNDAY, 3);
		line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 3);
		weekTable.putParkUserLine(1, 3, line);

		// A Day is typed by the element class it is given, and only EntriesElement instances are
		// added to this one. The two intervals are contiguous, from (0,0,0) to (23,59,59) and then
		// to (24,0,0), with each end equal to the next start.
		Day day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(23, 59, 59), new EntriesElement(true)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new EntriesElement(true)));
		dayTable.putDay(1, day);

		// Tariff days split the span into four contiguous intervals. Key 1 covers both outer
		// parts, and key 6 covers (9,0,0) to (19,0,0). The last interval is split again at
		// (23,59,59), as on the entries day.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(9, 0, 0), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(9, 0, 0), new TimeInDay(19, 0, 0), new TariffElement(6)));
		day.addDayElement(new DayElement(new TimeInDay(19, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		dayTable.putDay(2, day);

		// Day 3 uses tariff key 1 on both intervals. It is the day that every park user line maps
		// SATURDAY, SUNDAY and PUBLIC_HOLIDAY to.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		dayTable.putDay(3, day);

		// Days 4 and 5 have the same shape as day 2 and differ only in the middle tariff key: 7
		// here, then 8.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(9, 0, 0), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(9, 0, 0), new TimeInDay(19, 0, 0), new TariffElement(7)));
		day.addDayElement(new DayElement(new TimeInDay(19, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		dayTable.putDay(4, day);

		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(9, 0, 0), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(9, 0, 0), new TimeInDay(19, 0, 0), new TariffElement(8)));
		day.addDayElement(new DayElement(new TimeInDay(19, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		dayTable.putDay(5, day);

		// Key 1 is the FreeTariff that every tariff day in this test references outside its middle
		// interval, so it must be present.
		Tariff tariff = new FreeTariff();
		tariffTable.putTariff(1, tariff);

		// The tariff keys used here are 1, 6, 7 and 8, not a contiguous range. Each proportional
		// tariff has one slope whose amount equals its first constructor argument: 400 here, then
		// 50 and 250.
		tariff = new ProportionalTariff(400, 409, 0, 50);
		((ProportionalTariff) tariff).addSlope(new Duration(7200), 400);
		tariffTable.putTariff(6, tariff);

		tariff = new ProportionalTariff(50, 59, 41, 50);
		((ProportionalTariff) tariff).addSlope(new Duration(36000), 50);
		tariffTable.putTariff(7, tariff);

		tariff = new ProportionalTariff(250, 259, 241, 250);
		((ProportionalTariff) tariff).addSlope(new Duration(180000), 250);
		tariffTable.putTariff(8, tariff);

		// The filled config object, the resource file for this case and the same device id go to
		// the inherited helper; the file path is resolved by that helper.
		runTestObjToIdlEntitiesToObj(configObj, getResourceAsFile("../../cdr/tarifNormal.cdr"), deviceId);
	}
	
	/**
	 * Covers the smallest setup: one COIN line, one park user line, two days, a free tariff and a
	 * flat tariff, plus a misc config object with tariff authorization turned off.
	 */
	public void testObjectsLimitMin() throws Exception
	{
		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		F7ConfigObject configObj = new F7ConfigObject(deviceId);
		// Passes 0 where the other tests pass 24 and 257, and 1 for both key bounds, matching the
		// single park user line (1, 1). Of the booleans, only the second is true.
		StandardF6bTariffObject tariffObj = new StandardF6bTariffObject(0, 1, 0, 1, false, true, false, false, false, false, deviceId);
		configObj.setTariffObj(tariffObj);
		// This test and testObjectsLimitMax are the only ones that attach a MiscConfigObject. Here
		// TARIFF_AUTHORIZATION is false, and the max test sets it true.
		MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
		configObj.setMiscConfigObj(miscConfObj);
		miscConfObj.setValue(MiscConfigObject.TARIFF_AUTHORIZATION, false);
		F6WeekTable weekTable = (F6WeekTable) tariffObj.getWeekTable();
		DayTable dayTable = tariffObj.getDayTable();
		TariffTable tariffTable = tariffObj.getTariffTable();

		// No CARD line is put in this test; only COIN is set, and it maps every day to entries day
		// 1.
		WeekTableLine line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		weekTable.putLine(WeekTable.COIN, line);
		
		// The single park user line maps every day to day 2, the only tariff day here.
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 2);
		weekTable.putParkUserLine(1, 1, line);
		
		Day day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(23, 59, 59), new EntriesElement(true)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new EntriesElement(true)));
		dayTable.putDay(1, day);
		
		// Day 2 references tariff key 2 in its middle interval (9,0,0) to (19,0,0) and free tariff
		// 1 around it.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(9, 0, 0), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(9, 0, 0), new TimeInDay(19, 0, 0), new TariffElement(2)));
		day.addDayElement(new DayElement(new TimeInDay(19, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		dayTable.putDay(2, day);
		
		Tariff tariff = new FreeTariff();
		tariffTable.putTariff(1, tariff);
		
		// A FlatTariff takes four integers and no slopes. The same arguments are reused under key
		// 3 in testObjectsLimitMax.
		tariff = new FlatTariff(100, 109, 200, 50);
		tariffTable.putTariff(2, tariff);
		
		// The helper gets this case's own resource file along with the same device id that was
		// used to build the objects.
		runTestObjToIdlEntitiesToObj(configObj, getResourceAsFile("../../cdr/tarifLimitMin.cdr"), deviceId);
	}
	
	/**
	 * Covers the largest setup: COIN, CARD and BILL lines, fifteen park user lines, nine days and
	 * six tariffs, including one with ten slopes.
	 */
	public void testObjectsLimitMax() throws Exception
	{
		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		F7ConfigObject configObj = new F7ConfigObject(deviceId);
		// Passes -1 where testObjectsLimitMin passes 0, sets all six booleans true, and gives 3
		// and 5, matching park user keys that run from (1, 1) to (3, 5).
		StandardF6bTariffObject tariffObj = new StandardF6bTariffObject(-1, 3, -1, 5, true, true, true, true, true, true, deviceId);
		configObj.setTariffObj(tariffObj);
		MiscConfigObject miscConfObj = new MiscConfigObject(deviceId);
		configObj.setMiscConfigObj(miscConfObj);
		// The opposite setting to the minimum test, so the two tests together cover both values of
		// TARIFF_AUTHORIZATION.
		miscConfObj.setValue(MiscConfigObject.TARIFF_AUTHORIZATION, true);
		F6WeekTable weekTable = (F6WeekTable) tariffObj.getWeekTable();
		DayTable dayTable = tariffObj.getDayTable();
		TariffTable tariffTable = tariffObj.getTariffTable();

		// The COIN line uses six day kinds, and all of them point to keys 1 to 3. Those are the
		// EntriesElement days built below, as in the CARD and BILL lines.
		WeekTableLine line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		line.putDayIndex(WeekTableLine.WEDNESDAY, 2);
		line.putDayIndex(WeekTableLine.SATURDAY, 2);
		line.putDayIndex(WeekTableLine.SUNDAY, 3);
		line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 3);
		line.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 2);
		weekTable.putLine(WeekTable.COIN, line);

		// The CARD line sets COMMERCIAL_DAY, which the normal test never sets.
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 2);
		line.putDayIndex(WeekTableLine.SATURDAY, 3);
		line.putDayIndex(WeekTableLine.SUNDAY, 3);
		line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 3);
		line.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 3);
		weekTable.putLine(WeekTable.CARD, line);
		
		// This is the only test that puts a BILL line. Its day keys are a different mix of 1, 2
		// and 3.
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		line.putDayIndex(WeekTableLine.MONDAY, 3);
		line.putDayIndex(WeekTableLine.SATURDAY, 3);
		line.putDayIndex(WeekTableLine.SUNDAY, 2);
		line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 2);
		line.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 3);
		weekTable.putLine(WeekTable.BILL, line);

		// Fifteen park user lines follow, keyed (1..3, 1..5). Each line points only to the tariff
		// days, keys 4 to 9.
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 4);
		line.putDayIndex(WeekTableLine.SATURDAY, 5);
		line.putDayIndex(WeekTableLine.SUNDAY, 5);
		line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 5);
		line.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 5);
		weekTable.putParkUserLine(1, 1, line);
		
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 6);
		line.putDayIndex(WeekTableLine.SATURDAY, 5);
		line.putDayIndex(WeekTableLine.SUNDAY, 5);
		line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 5);
		line.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 5);
		weekTable.putParkUserLine(1, 2, line);
		
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 7);
		line.putDayIndex(WeekTableLine.SATURDAY, 5);
		line.putDayIndex(WeekTableLine.SUNDAY, 5);
		line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 5);
		line.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 5);
		weekTable.putParkUserLine(1, 3, line);
		
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 8);
		line.putDayIndex(WeekTableLine.SATURDAY, 5);
		line.putDayIndex(WeekTableLine.SUNDAY, 5);
		line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 5);
		line.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 5);
		weekTable.putParkUserLine(1, 4, line);
		
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 9);
		line.putDayIndex(WeekTableLine.SATURDAY, 5);
		line.putDayIndex(WeekTableLine.SUNDAY, 5);
		line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 5);
		line.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 5);
		weekTable.putParkUserLine(1, 5, line);
		
		// Unlike the first row, the lines keyed (2, x) set only some of the override entries, and
		// their sets of overridden day kinds differ from line to line.
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 4);
		line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 5);
		line.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 5);
		weekTable.putParkUserLine(2, 1, line);
		
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 6);
		line.putDayIndex(WeekTableLine.WEDNESDAY, 5);
		line.putDayIndex(WeekTableLine.SATURDAY, 5);
		line.putDayIndex(WeekTableLine.SUNDAY, 5);
		line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 5);
		weekTable.putParkUserLine(2, 2, line);
		
		// This line sets only ALL_DAYS, with no per-day entries.
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 7);
		weekTable.putParkUserLine(2, 3, line);
		
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 8);
		line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 5);
		weekTable.putParkUserLine(2, 4, line);
		
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 9);
		line.putDayIndex(WeekTableLine.MONDAY, 5);
		line.putDayIndex(WeekTableLine.SUNDAY, 5);
		line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 5);
		weekTable.putParkUserLine(2, 5, line);
		
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 9);
		line.putDayIndex(WeekTableLine.SUNDAY, 5);
		line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 5);
		weekTable.putParkUserLine(3, 1, line);
		
		// Here the weekend-type entries and COMMERCIAL_DAY point to day 8 instead of day 5.
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 6);
		line.putDayIndex(WeekTableLine.SATURDAY, 8);
		line.putDayIndex(WeekTableLine.SUNDAY, 8);
		line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 8);
		line.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 8);
		weekTable.putParkUserLine(3, 2, line);
		
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 7);
		line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 5);
		weekTable.putParkUserLine(3, 3, line);
		
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 6);
		line.putDayIndex(WeekTableLine.SUNDAY, 7);
		line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 7);
		weekTable.putParkUserLine(3, 4, line);
		
		line = new WeekTableLine(tariffObj);
		// This line also sets only ALL_DAYS, pointing to the all-free day 5.
		line.putDayIndex(WeekTableLine.ALL_DAYS, 5);
		weekTable.putParkUserLine(3, 5, line);

		// Days 1 to 3 are EntriesElement days. Day 1 is true all day, and days 2 and 3 alternate
		// false and true across contiguous intervals.
		Day day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(23, 59, 59), new EntriesElement(true)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new EntriesElement(true)));
		dayTable.putDay(1, day);
		
		// The value is true only between (6,0,0) and (20,0,0); both outer intervals are false, and
		// the split at (23,59,59) is kept.
		day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(6, 0, 0), new EntriesElement(false)));
		day.addDayElement(new DayElement(new TimeInDay(6, 0, 0), new TimeInDay(20, 0, 0), new EntriesElement(true)));
		day.addDayElement(new DayElement(new TimeInDay(20, 0, 0), new TimeInDay(23, 59, 59), new EntriesElement(false)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new EntriesElement(false)));		
		dayTable.putDay(2, day);
		
		// Two true windows, (8,0,0)-(12,0,0) and (14,0,0)-(18,0,0), separated and surrounded by
		// false intervals, for six elements in all.
		day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(8, 0, 0), new EntriesElement(false)));
		day.addDayElement(new DayElement(new TimeInDay(8, 0, 0), new TimeInDay(12, 0, 0), new EntriesElement(true)));
		day.addDayElement(new DayElement(new TimeInDay(12, 0, 0), new TimeInDay(14, 0, 0), new EntriesElement(false)));
		day.addDayElement(new DayElement(new TimeInDay(14, 0, 0), new TimeInDay(18, 0, 0), new EntriesElement(true)));
		day.addDayElement(new DayElement(new TimeInDay(18, 0, 0), new TimeInDay(23, 59, 59), new EntriesElement(false)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new EntriesElement(false)));
		dayTable.putDay(3, day);
		
		// Days 4 to 9 are tariff days. Every key they name (1, 3, 7, 10, 11, 12) is put into the
		// tariff table below.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(9, 0, 0), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(9, 0, 0), new TimeInDay(19, 0, 0), new TariffElement(7)));
		day.addDayElement(new DayElement(new TimeInDay(19, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		dayTable.putDay(4, day);

		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		dayTable.putDay(5, day);
		
		// Day 6 uses tariff 10, the one with three slopes, between (8,0,0) and (20,0,0).
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(8, 0, 0), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(8, 0, 0), new TimeInDay(20, 0, 0), new TariffElement(10)));
		day.addDayElement(new DayElement(new TimeInDay(20, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		dayTable.putDay(6, day);
		
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(9, 0, 0), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(9, 0, 0), new TimeInDay(19, 0, 0), new TariffElement(11)));
		day.addDayElement(new DayElement(new TimeInDay(19, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		dayTable.putDay(7, day);
		
		// Day 8 has six intervals. Tariff 12 and tariff 11 are separated by a free gap from
		// (12,0,0) to (13,30,0), and this is the only day that uses tariff 12.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(9, 0, 0), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(9, 0, 0), new TimeInDay(12, 0, 0), new TariffElement(12)));
		day.addDayElement(new DayElement(new TimeInDay(12, 0, 0), new TimeInDay(13, 30, 0), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(13, 30, 0), new TimeInDay(19, 0, 0), new TariffElement(11)));
		day.addDayElement(new DayElement(new TimeInDay(19, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		dayTable.putDay(8, day);
		
		// Day 9 is the only day that references flat tariff 3, in the interval (7,30,0) to
		// (15,0,0).
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(7, 30, 0), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(7, 30, 0), new TimeInDay(15, 0, 0), new TariffElement(3)));
		day.addDayElement(new DayElement(new TimeInDay(15, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		dayTable.putDay(9, day);
		
		Tariff tariff = new FreeTariff();
		tariffTable.putTariff(1, tariff);
		
		// Same constructor arguments as key 2 in testObjectsLimitMin, stored under key 3 here.
		tariff = new FlatTariff(100, 109, 200, 50);
		tariffTable.putTariff(3, tariff);

		// Same arguments and slope as key 6 in testObjectsNormal, stored here under key 7.
		tariff = new ProportionalTariff(400, 409, 0, 50);
		((ProportionalTariff) tariff).addSlope(new Duration(7200), 400);
		tariffTable.putTariff(7, tariff);
		
		// Three slopes are added with ascending durations 3600, 7200 and 36000 and amounts 20, 30
		// and 50. The last amount equals the first constructor argument, 50.
		tariff = new ProportionalTariff(50, 59, 41, 50);
		((ProportionalTariff) tariff).addSlope(new Duration(3600), 20);
		((ProportionalTariff) tariff).addSlope(new Duration(7200), 30);
		((ProportionalTariff) tariff).addSlope(new Duration(36000), 50);
		tariffTable.putTariff(10, tariff);
		
		// Same arguments and slope as key 8 in testObjectsNormal.
		tariff = new ProportionalTariff(250, 259, 241, 250);
		((ProportionalTariff) tariff).addSlope(new Duration(180000), 250);
		tariffTable.putTariff(11, tariff);
		
		// Holds the largest values in this class. Slope k (1 to 10) has duration k*180000 and
		// amount k*10000; for example, k = 10 gives 1800000 and 100000, and 100000 equals the
		// first constructor argument. The step amount 10000 equals the fourth argument.
		tariff = new ProportionalTariff(100000, 120000, 50000, 10000);
		((ProportionalTariff) tariff).addSlope(new Duration(180000), 10000);
		((ProportionalTariff) tariff).addSlope(new Duration(360000), 20000);
		((ProportionalTariff) tariff).addSlope(new Duration(540000), 30000);
		((ProportionalTariff) tariff).addSlope(new Duration(720000), 40000);
		((ProportionalTariff) tariff).addSlope(new Duration(900000), 50000);
		((ProportionalTariff) tariff).addSlope(new Duration(1080000), 60000);
		((ProportionalTariff) tariff).addSlope(new Duration(1260000), 70000);
		((ProportionalTariff) tariff).addSlope(new Duration(1440000), 80000);
		((ProportionalTariff) tariff).addSlope(new Duration(1620000), 90000);
		((ProportionalTariff) tariff).addSlope(new Duration(1800000), 100000);
		tariffTable.putTariff(12, tariff);
		
		// The helper gets this test's resource file, paired with the configuration built above.
		runTestObjToIdlEntitiesToObj(configObj, getResourceAsFile("../../cdr/tarifLimitMax.cdr"), deviceId);
	}
	
	/**
	 * Covers the case where a day ends split at (23,59,59). testObjectsNoEndDay repeats this setup
	 * almost exactly but adds a day that ends at (24,0,0) as a single interval.
	 */
	public void testObjectsEndDay() throws Exception
	{
		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		F7ConfigObject configObj = new F7ConfigObject(deviceId);
		// Same arguments as testObjectsNormal except the fourth (2, matching park user keys (1, 1)
		// and (1, 2)) and the last boolean, which is false here.
		StandardF6bTariffObject tariffObj = new StandardF6bTariffObject(24, 1, 257, 2, true, true, false, true, false, false, deviceId);
		configObj.setTariffObj(tariffObj);
		F6WeekTable weekTable = (F6WeekTable) tariffObj.getWeekTable();
		DayTable dayTable = tariffObj.getDayTable();
		TariffTable tariffTable = tariffObj.getTariffTable();

		// The COIN and CARD lines send SATURDAY and SUNDAY to entries day 2, which is false all
		// day, and every other day to day 1.
		WeekTableLine line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		line.putDayIndex(WeekTableLine.SATURDAY, 2);
		line.putDayIndex(WeekTableLine.SUNDAY, 2);
		weekTable.putLine(WeekTable.COIN, line);

		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		line.putDayIndex(WeekTableLine.SATURDAY, 2);
		line.putDayIndex(WeekTableLine.SUNDAY, 2);
		weekTable.putLine(WeekTable.CARD, line);

		// The park user lines send weekends to day 4, which is all free. Weekdays go to day 3
		// (tariff 6 in the middle) or day 5 (tariff 2 all day).
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 3);
		line.putDayIndex(WeekTableLine.SATURDAY, 4);
		line.putDayIndex(WeekTableLine.SUNDAY, 4);
		weekTable.putParkUserLine(1, 1, line);

		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 5);
		line.putDayIndex(WeekTableLine.SATURDAY, 4);
		line.putDayIndex(WeekTableLine.SUNDAY, 4);
		weekTable.putParkUserLine(1, 2, line);
		
		Day day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(23, 59, 59), new EntriesElement(true)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new EntriesElement(true)));
		dayTable.putDay(1, day);
		
		// Day 2 holds false on both intervals, including the final (23,59,59) to (24,0,0) piece.
		day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(23, 59, 59), new EntriesElement(false)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new EntriesElement(false)));
		dayTable.putDay(2, day);
		
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(9, 0, 0), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(9, 0, 0), new TimeInDay(19, 0, 0), new TariffElement(6)));
		day.addDayElement(new DayElement(new TimeInDay(19, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		dayTable.putDay(3, day);
		
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		dayTable.putDay(4, day);
		
		// Day 5 applies flat tariff 2 across both intervals, split at (23,59,59).
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(2)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(2)));
		dayTable.putDay(5, day);

		// Tariffs are put in the key order 1, 6, 2, not in ascending order.
		Tariff tariff = new FreeTariff();
		tariffTable.putTariff(1, tariff);
		
		// Three slopes with durations 1200, 3600 and 14400 and amounts 50, 100 and 200; the last
		// amount equals the first constructor argument, 200.
		tariff = new ProportionalTariff(200, 250, 50, 50);
		((ProportionalTariff) tariff).addSlope(new Duration(1200), 50);
		((ProportionalTariff) tariff).addSlope(new Duration(3600), 100);
		((ProportionalTariff) tariff).addSlope(new Duration(14400), 200);
		tariffTable.putTariff(6, tariff);

		// All four arguments are 200, unlike the flat tariffs in the limit tests.
		tariff = new FlatTariff(200, 200, 200, 200);
		tariffTable.putTariff(2, tariff);
		
		// Paired with the end-day resource file; testObjectsNoEndDay passes a different file for
		// its nearly identical setup.
		runTestObjToIdlEntitiesToObj(configObj, getResourceAsFile("../../cdr/tarifEndDay.cdr"), deviceId);
	}
	
	/**
	 * Matches testObjectsEndDay except that park user line (1, 2) maps FRIDAY to a new day 6, and
	 * day 5 becomes a single interval from (0,0,0) to (24,0,0) with no split at (23,59,59).
	 */
	public void testObjectsNoEndDay() throws Exception
	{
		F7DeviceId deviceId = new F7DeviceId("h1", 1, "1");
		F7ConfigObject configObj = new F7ConfigObject(deviceId);
		// Identical arguments to testObjectsEndDay, so the tariff object settings do not account
		// for any difference between the two tests.
		StandardF6bTariffObject tariffObj = new StandardF6bTariffObject(24, 1, 257, 2, true, true, false, true, false, false, deviceId);
		configObj.setTariffObj(tariffObj);
		F6WeekTable weekTable = (F6WeekTable) tariffObj.getWeekTable();
		DayTable dayTable = tariffObj.getDayTable();
		TariffTable tariffTable = tariffObj.getTariffTable();

		WeekTableLine line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		line.putDayIndex(WeekTableLine.SATURDAY, 2);
		line.putDayIndex(WeekTableLine.SUNDAY, 2);
		weekTable.putLine(WeekTable.COIN, line);

		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		line.putDayIndex(WeekTableLine.SATURDAY, 2);
		line.putDayIndex(WeekTableLine.SUNDAY, 2);
		weekTable.putLine(WeekTable.CARD, line);

		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 3);
		line.putDayIndex(WeekTableLine.SATURDAY, 4);
		line.putDayIndex(WeekTableLine.SUNDAY, 4);
		weekTable.putParkUserLine(1, 1, line);

		// Adding FRIDAY to this line is what makes the new day 6 referenced; without it, day 6
		// would not be reachable from any week line.
		line = new WeekTableLine(tariffObj);
		line.putDayIndex(WeekTableLine.ALL_DAYS, 5);
		line.putDayIndex(WeekTableLine.FRIDAY, 6);
		line.putDayIndex(WeekTableLine.SATURDAY, 4);
		line.putDayIndex(WeekTableLine.SUNDAY, 4);
		weekTable.putParkUserLine(1, 2, line);
		
		Day day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(23, 59, 59), new EntriesElement(true)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new EntriesElement(true)));
		dayTable.putDay(1, day);
		
		day = new Day(EntriesElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(23, 59, 59), new EntriesElement(false)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new EntriesElement(false)));
		dayTable.putDay(2, day);
		
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(9, 0, 0), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(9, 0, 0), new TimeInDay(19, 0, 0), new TariffElement(6)));
		day.addDayElement(new DayElement(new TimeInDay(19, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		dayTable.putDay(3, day);
		
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(1)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(1)));
		dayTable.putDay(4, day);
		
		// The only day in this class built from one element. Its interval runs straight to
		// (24,0,0) instead of ending with the separate (23,59,59) piece.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(24, 0, 0), new TariffElement(2)));
		dayTable.putDay(5, day);
		
		// Day 6 keeps the split form with tariff 2, the same content that day 5 has in
		// testObjectsEndDay.
		day = new Day(TariffElement.class);
		day.addDayElement(new DayElement(new TimeInDay(0, 0, 0), new TimeInDay(23, 59, 59), new TariffElement(2)));
		day.addDayElement(new DayElement(new TimeInDay(23, 59, 59), new TimeInDay(24, 0, 0), new TariffElement(2)));
		dayTable.putDay(6, day);

		Tariff tariff = new FreeTariff();
		tariffTable.putTariff(1, tariff);
		
		// Same three-slope tariff under key 6 as in testObjectsEndDay.
		tariff = new ProportionalTariff(200, 250, 50, 50);
		((ProportionalTariff) tariff).addSlope(new Duration(1200), 50);
		((ProportionalTariff) tariff).addSlope(new Duration(3600), 100);
		((ProportionalTariff) tariff).addSlope(new Duration(14400), 200);
		tariffTable.putTariff(6, tariff);

		tariff = new FlatTariff(200, 200, 200, 200);
		tariffTable.putTariff(2, tariff);
		
		// Paired with the no-end-day resource file; otherwise the call matches the end-day test.
		runTestObjToIdlEntitiesToObj(configObj, getResourceAsFile("../../cdr/tarifNoEndDay.cdr"), deviceId);
	}
}
