/*
 * Builds surveillance configurations for one device and checks that the SurvMapper bound in the
 * constructor maps each one to IDL entities and back, via runTestObjToIdlEntitiesToObj from the
 * inherited test base and a stored CDR resource for each case. Each test creates a
 * SurveillanceObject, attaches it to an F7ConfigObject, and then fills the week tables and day
 * tables returned by the object's getters. A WeekTableLine maps day categories to day indexes, and
 * each index is stored in the matching DayTable with putDay. Each Day there is a list of timed
 * elements. The normal case fills two programmes, the minimum case leaves every table untouched,
 * and the maximum case fills three programmes.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.autoTest;

import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.OccRateDayElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceWeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Day;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EnforcementElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTableLine;
import com.lordevik.tt.genSrv.ccf.newArch.frame.F7DeviceId;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.SurvMapper;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

/**
 * Test the {@link com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.SurvMapper} class methods.
 */

public class SurvMapperTest extends TeleMapperTestAbstract {

	/**
	 * The test name is forwarded to the base, together with the IDL repository id of the
	 * surveillance sequence and the mapper class under test.
	 */
	public SurvMapperTest(String name) throws Exception {
		super(name, "IDL:tele/Surv_seq:1.0", SurvMapper.class);
	}

	//Normal
	public void testObjectsNormal() throws Exception{
		F7DeviceId deviceId = new F7DeviceId("h1",1,"1");
		F7ConfigObject configObj = new F7ConfigObject(deviceId);
		
		// The last four arguments are cast to short, while the seventh and eighth are passed as
		// plain ints; the maximum test passes 65535 in the seventh position.
		SurveillanceObject survObj = new SurveillanceObject(true, true, false, 45, 120, 127, 15, 10, (short)0, (short)0,deviceId);
		survObj.setPublicHolidays(false);
		survObj.setCommercialDays(true);
		configObj.setSurveillanceObj(survObj);
		// The tables are fetched only after survObj is attached to configObj, and the code below
		// fills them in place; it never sets them back on survObj.
		SurveillanceWeekTable weekTable = survObj.getWeekTableSous();
		DayTable dayTable = survObj.getIntervalTableSous();
//USUAL PROGRAMME Create Week Table Of Intervals
		WeekTableLine weekTableLine = new WeekTableLine(survObj);
		// ALL_DAYS is set to index 1 first, then Sunday and commercial days are moved to index 2.
		// Day tables for both indexes are stored below, under putDay(1) and putDay(2).
		weekTableLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		weekTableLine.putDayIndex(WeekTableLine.SUNDAY, 2);
		weekTableLine.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 2);
		weekTable.putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, weekTableLine);
		//Create Day Table Of Interval
		Day day;
		
		// The day runs back to back from 0:00 to 24:00 in four segments with values 0, 45, 0 and
		// 0. The last segment covers only the single second from 23:59:59 to 24:00:00.
		day = new Day(EnforcementElement.class);
		day.addDayElement(new DayElement(
				new TimeInDay(0, 0, 0),
				new TimeInDay(9, 0, 0),
				new EnforcementElement(0)));
		day.addDayElement(new DayElement(
				new TimeInDay(9, 0, 0),
				new TimeInDay(19, 0, 0),
				new EnforcementElement(45)));
		day.addDayElement(new DayElement(
				new TimeInDay(19, 0, 0),
				new TimeInDay(23, 59, 59),
				new EnforcementElement(0)));
		day.addDayElement(new DayElement(
				new TimeInDay(23, 59, 59),
				new TimeInDay(24, 0, 0),
				new EnforcementElement(0)));
		dayTable.putDay(1, day);

		// Index 2 is a flat day with value 0, split in the same way at 23:59:59.
		day = new Day(EnforcementElement.class);
		day.addDayElement(new DayElement(
				new TimeInDay(0, 0, 0),
				new TimeInDay(23, 59, 59),
				new EnforcementElement(0)));
		day.addDayElement(new DayElement(
				new TimeInDay(23, 59, 59),
				new TimeInDay(24, 0, 0),
				new EnforcementElement(0)));
		dayTable.putDay(2, day);

//SHORTTERM PROGRAM Create Week Table Of Intervals
		weekTable = survObj.getWeekTableNon();
		dayTable = survObj.getIntervalTableNon();
		weekTableLine = new WeekTableLine(survObj);
		weekTableLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		weekTableLine.putDayIndex(WeekTableLine.SUNDAY, 2);
		// Here commercial days get their own index 3 instead of sharing index 2 with Sunday, so
		// three days are stored below.
		weekTableLine.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 3);
		weekTable.putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, weekTableLine);

		// Six contiguous segments with values 10, 40, 60, 45, 5 and 5, joined at 9:00, 12:00,
		// 14:00, 19:00 and 23:59:59.
		day = new Day(EnforcementElement.class);
		day.addDayElement(new DayElement(
				new TimeInDay(0, 0, 0),
				new TimeInDay(9, 0, 0),
				new EnforcementElement(10)));		
			day.addDayElement(new DayElement(
					new TimeInDay(9, 0, 0),
					new TimeInDay(12, 0, 0),
					new EnforcementElement(40)));		
			day.addDayElement(new DayElement(
					new TimeInDay(12, 0, 0),
					new TimeInDay(14, 0, 0),
					new EnforcementElement(60)));		
			day.addDayElement(new DayElement(
					new TimeInDay(14, 0, 0),
					new TimeInDay(19, 0, 0),
					new EnforcementElement(45)));		
			day.addDayElement(new DayElement(
					new TimeInDay(19, 0, 0),
					new TimeInDay(23, 59, 59),
					new EnforcementElement(5)));
			day.addDayElement(new DayElement(
					new TimeInDay(23, 59, 59),
					new TimeInDay(24, 0, 0),
					new EnforcementElement(5)));
		dayTable.putDay(1, day);
	
		day = new Day(EnforcementElement.class);
		day.addDayElement(new DayElement(
				new TimeInDay(0, 0, 0),
				new TimeInDay(23, 59, 59),
				new EnforcementElement(2)));
		day.addDayElement(new DayElement(
				new TimeInDay(23, 59, 59),
				new TimeInDay(24, 0, 0),
				new EnforcementElement(2)));
		dayTable.putDay(2, day);
	
		// Index 3 is referenced only by COMMERCIAL_DAY. It starts at 0 until 14:30, then 35 until
		// 19:00, then 4 to the end of the day.
		day = new Day(EnforcementElement.class);
		day.addDayElement(new DayElement(
				new TimeInDay(0, 0, 0),
				new TimeInDay(14, 30, 0),
				new EnforcementElement(0)));
		day.addDayElement(new DayElement(
				new TimeInDay(14, 30, 0),
				new TimeInDay(19, 0, 0),
				new EnforcementElement(35)));
		day.addDayElement(new DayElement(
				new TimeInDay(19, 0, 0),
				new TimeInDay(23, 59, 59),
				new EnforcementElement(4)));
		day.addDayElement(new DayElement(
				new TimeInDay(23, 59, 59),
				new TimeInDay(24, 0, 0),
				new EnforcementElement(4)));
		dayTable.putDay(3, day);
		
		// The filled configuration is checked against the stored survNormal.cdr data for the same
		// device id.
		runTestObjToIdlEntitiesToObj(configObj,getResourceAsFile("../../cdr/survNormal.cdr"),deviceId);
		
		
	}
	
	//LIMITS CASE
	//Min Values
	public void testObjectsToLimitMin() throws Exception{
		
		F7DeviceId deviceId = new F7DeviceId("h19",71,"150");
		F7ConfigObject configObj = new F7ConfigObject(deviceId);

		// Every flag is false and every number is 0, and no week or day table lines are added
		// below. This case therefore checks the tables exactly as the SurveillanceObject
		// constructor leaves them.
		SurveillanceObject survObj = new SurveillanceObject(false, false, false, 0, 0, 0,(short)0,(short) 0, (short)0, (short)0,deviceId);
		survObj.setPublicHolidays(false);
		survObj.setCommercialDays(false);
		configObj.setSurveillanceObj(survObj);
		
		//USUAL PROGRAMME Create Week Table Of Intervals
		//empty
		configObj.setSurveillanceObj(survObj);
		
		runTestObjToIdlEntitiesToObj(configObj,getResourceAsFile("../../cdr/survLimitMin.cdr"),deviceId);
		

		}

	//Max Values
	public void testObjectsToLimitMax() throws Exception{
		
		F7DeviceId deviceId = new F7DeviceId("h19",71,"150");
		F7ConfigObject configObj = new F7ConfigObject(deviceId);

		// Each numeric argument is at its largest value: 255 for the byte-range fields and 65535
		// for the only argument without a cast. All three leading flags are true.
		SurveillanceObject survObj = new SurveillanceObject( true, true, true, 255, 255, 255,65535,(short) 255, (short)255, (short)255,deviceId);
		survObj.setPublicHolidays(true);
		survObj.setCommercialDays(true);
		configObj.setSurveillanceObj(survObj);
		
		//Surveillance Level
		//USUAL PROGRAMME Create Week Table Of Intervals
		SurveillanceWeekTable weekTable = survObj.getWeekTableSous();
		DayTable dayTable = survObj.getIntervalTableSous();
		WeekTableLine weekTableLine = new WeekTableLine(survObj);
		weekTableLine.putDayIndex(WeekTableLine.ALL_DAYS,1);
		weekTableLine.putDayIndex(WeekTableLine.SUNDAY, 2);
		// Public holidays are mapped here because setPublicHolidays(true) is set above; the normal
		// test leaves that category unmapped.
		weekTableLine.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 2);
		weekTableLine.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 2);
		weekTable.putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, weekTableLine);
		//Create Day Table Of Interval
		Day day;
		
		day = new Day(EnforcementElement.class);
		day.addDayElement(new DayElement(
				new TimeInDay(0, 0, 0),
				new TimeInDay(9, 0, 0),
				new EnforcementElement(0)));
		day.addDayElement(new DayElement(
				new TimeInDay(9, 0, 0),
				new TimeInDay(19, 0, 0),
				new EnforcementElement(45)));
		day.addDayElement(new DayElement(
				new TimeInDay(19, 0, 0),
				new TimeInDay(23, 59, 59),
				new EnforcementElement(0)));
		day.addDayElement(new DayElement(
				new TimeInDay(23, 59, 59),
				new TimeInDay(24, 0, 0),
				new EnforcementElement(0)));
		dayTable.putDay(1, day);

		day = new Day(EnforcementElement.class);
		day.addDayElement(new DayElement(
				new TimeInDay(0, 0, 0),
				new TimeInDay(23, 59, 59),
				new EnforcementElement(0)));
		day.addDayElement(new DayElement(
				new TimeInDay(23, 59, 59),
				new TimeInDay(24, 0, 0),
				new EnforcementElement(0)));
		dayTable.putDay(2, day);	
				
//OCCUPATION RATE Create Week Table Of Intervals
		weekTable = survObj.getWeekTableTaux();
		dayTable = survObj.getIntervalTableTaux();
		weekTableLine = new WeekTableLine(survObj);
		weekTableLine.putDayIndex(WeekTableLine.ALL_DAYS, 2);
		weekTableLine.putDayIndex(WeekTableLine.SATURDAY, 5);
		weekTableLine.putDayIndex(WeekTableLine.SUNDAY, 5);
		weekTableLine.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 5);
		weekTableLine.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 5);
		weekTable.putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, weekTableLine);

		// Indexes 1, 3 and 4 get days with no elements, so the table holds an entry for every
		// index from 1 to 5 even though the week line refers only to 2 and 5.
		day = new Day(EnforcementElement.class);
		dayTable.putDay(1, day);
		
		day = new Day(EnforcementElement.class);
		// Unlike the other programmes, these are OccRateDayElement entries and they leave gaps:
		// 0:00 to 7:45, 12:30 to 14:30, and after 20:00 are not covered. Their values come from
		// getTauxMinLevel, so they follow whatever the constructor stored in survObj.
		day.addDayElement(new OccRateDayElement(
				new TimeInDay(7, 45, 0),
				new TimeInDay(12, 30, 0),
				new EnforcementElement(survObj.getTauxMinLevel())));
		day.addDayElement(new OccRateDayElement(
				new TimeInDay(14, 30, 0),
				new TimeInDay(20, 0, 0),
				new EnforcementElement(survObj.getTauxMinLevel())));
		dayTable.putDay(2, day);
		
		day = new Day(EnforcementElement.class);
		dayTable.putDay(3, day);
		
		day = new Day(EnforcementElement.class);
		dayTable.putDay(4, day);
		
		day = new Day(EnforcementElement.class);
		// Index 5 is a single element spanning the whole day from 0:00 to 24:00, with no split at
		// 23:59:59.
		day.addDayElement(new OccRateDayElement(
						new TimeInDay(0, 0, 0),
						new TimeInDay(24, 0, 0),
						new EnforcementElement(survObj.getTauxMinLevel())));
		dayTable.putDay(5, day);
		
//SHORT TERM PROGRAM Create Week Table Of Intervals
		weekTable = survObj.getWeekTableNon();
		dayTable = survObj.getIntervalTableNon();
		weekTableLine = new WeekTableLine(survObj);
		weekTableLine.putDayIndex(WeekTableLine.ALL_DAYS, 1);
		weekTableLine.putDayIndex(WeekTableLine.SUNDAY, 2);
		weekTableLine.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, 2);
		weekTableLine.putDayIndex(WeekTableLine.COMMERCIAL_DAY, 3);
		weekTable.putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, weekTableLine);

		day = new Day(EnforcementElement.class);
		day.addDayElement(new DayElement(
				new TimeInDay(0, 0, 0),
				new TimeInDay(9, 0, 0),
				new EnforcementElement(10)));		
			day.addDayElement(new DayElement(
					new TimeInDay(9, 0, 0),
					new TimeInDay(12, 0, 0),
					new EnforcementElement(40)));		
			day.addDayElement(new DayElement(
					new TimeInDay(12, 0, 0),
					new TimeInDay(14, 0, 0),
					new EnforcementElement(60)));		
			day.addDayElement(new DayElement(
					new TimeInDay(14, 0, 0),
					new TimeInDay(19, 0, 0),
					new EnforcementElement(45)));		
			day.addDayElement(new DayElement(
					new TimeInDay(19, 0, 0),
					new TimeInDay(23, 59, 59),
					new EnforcementElement(5)));
			day.addDayElement(new DayElement(
					new TimeInDay(23, 59, 59),
					new TimeInDay(24, 0, 0),
					new EnforcementElement(5)));
		dayTable.putDay(1, day);
	
		day = new Day(EnforcementElement.class);
		day.addDayElement(new DayElement(
				new TimeInDay(0, 0, 0),
				new TimeInDay(23, 59, 59),
				new EnforcementElement(2)));
		day.addDayElement(new DayElement(
				new TimeInDay(23, 59, 59),
				new TimeInDay(24, 0, 0),
				new EnforcementElement(2)));
		dayTable.putDay(2, day);
	
		day = new Day(EnforcementElement.class);
		day.addDayElement(new DayElement(
				new TimeInDay(0, 0, 0),
				new TimeInDay(14, 30, 0),
				new EnforcementElement(0)));
		day.addDayElement(new DayElement(
				new TimeInDay(14, 30, 0),
				new TimeInDay(19, 0, 0),
				new EnforcementElement(35)));
		day.addDayElement(new DayElement(
				new TimeInDay(19, 0, 0),
				new TimeInDay(23, 59, 59),
				new EnforcementElement(4)));
		day.addDayElement(new DayElement(
				new TimeInDay(23, 59, 59),
				new TimeInDay(24, 0, 0),
				new EnforcementElement(4)));
		dayTable.putDay(3, day);
		
		// The filled configuration is checked against survLimitMax.cdr, using the same device id
		// as the minimum test.
		runTestObjToIdlEntitiesToObj(configObj,getResourceAsFile("../../cdr/survLimitMax.cdr"),deviceId);
		
	}		
	
}
