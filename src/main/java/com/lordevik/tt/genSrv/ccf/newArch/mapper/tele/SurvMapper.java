/*
 * Converts surveillance configuration in both directions between the Surv_t union array exchanged
 * with a device and a SurveillanceObject held in an F7ConfigObject. toObjects takes the surv
 * branch from the union array and builds the object. It then fills the week table and day interval
 * table for each enabled mode (under-parking, occupancy rate, no-parking) through the private
 * decoders. toIdlEntities runs the encoders the other way and packs one StructSurv. Week and day
 * tables are flat arrays where -2 closes a line or day and -1 closes the table, and the object's
 * holiday and commercial-day flags set how long a week line is.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.OccRateDayElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.surveillance.SurveillanceWeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Day;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EnforcementElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTableLine;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Surv_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Surv_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Surv_tPackage.StructSurv;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SurvMapper extends AbstractTarifMapper {

	@Override
	public String getHelperName() {
		return Surv_seqHelper.class.getName();
	}

	@Override
	public Collection<F7ConfigObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {
		// Each element is a union; only elements whose active branch is surv are used, and the
		// others are skipped.
		Surv_t[] idlEntityTbl = (Surv_t[]) idlEntity;

		Surv_t test = new Surv_t();
		SurveillanceObject survObj = null;

		F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);

		for (int i = 0; i < idlEntityTbl.length; i++) {
			// Setting a null struct selects the surv branch on the scratch union, so its
			// discriminator can be compared with each element's; the struct itself is never read.
			test.surv((StructSurv) null);
			if (idlEntityTbl[i].discriminator() == test.discriminator()) {
				StructSurv structSurv = idlEntityTbl[i].surv();
				// A later surv element replaces the object built from an earlier one, so with
				// several surv entries only the last one is kept.
				survObj = new SurveillanceObject(structSurv.noParkFlag, structSurv.underParkFlag, structSurv.rateParkFlag,
						TypeConversion.ubyteToShort(structSurv.underParkId),
						TypeConversion.ubyteToShort(structSurv.noParkId),
						TypeConversion.ubyteToShort(structSurv.rateParkId),
						TypeConversion.ushortToInt(structSurv.underParkDelay),
						TypeConversion.ubyteToShort(structSurv.underParkDelta),
						TypeConversion.ubyteToShort(structSurv.rateParkLowLevel),
						TypeConversion.ubyteToShort(structSurv.rateParkDeltaLevel),
						(PkgDeviceId) deviceId);
				// The positions are slot offsets in each weekly table after the seven weekday
				// bytes at 0 to 6. Holidays use slot 7, and commercial days use slot 8 after
				// holidays or slot 7 when the holiday position is 0. Any other combination leaves
				// the flag false.
				boolean hasPublicHolidays = structSurv.publicHolidaysPos == 7;
				boolean hasCommercialDays = (structSurv.commercialDaysPos == 8 && structSurv.publicHolidaysPos == 7) || (structSurv.commercialDaysPos == 7 && structSurv.publicHolidaysPos == 0);

				// These flags must be set before toWeekTable runs, because it reads them to decide
				// how many day bytes each week line holds.
				survObj.setPublicHolidays(hasPublicHolidays);
				survObj.setCommercialDays(hasCommercialDays);
				if (structSurv.underParkFlag) {
					SurveillanceWeekTable weekTableSous = survObj.getWeekTableSous();
					toWeekTable(structSurv.underParkWeeklyTbl, weekTableSous, survObj);
					DayTable intervalTableSous = survObj.getIntervalTableSous();
					toDayTable(structSurv.underParkBoundTbl, structSurv.underParkValueTbl, intervalTableSous);
				}
				if (structSurv.rateParkFlag) {
					SurveillanceWeekTable weekTableTaux = survObj.getWeekTableTaux();
					toWeekTable(structSurv.rateParkWeeklyTbl, weekTableTaux, survObj);
					DayTable intervalTableTaux = survObj.getIntervalTableTaux();
					// Occupancy-rate days carry no per-interval values, so every interval gets the
					// single low-level threshold instead.
					toDayTableOccRate(structSurv.rateParkBoundTbl, TypeConversion.ubyteToShort(structSurv.rateParkLowLevel), intervalTableTaux);
				}
				if (structSurv.noParkFlag) {
					SurveillanceWeekTable weekTableNon = survObj.getWeekTableNon();
					toWeekTable(structSurv.noParkWeeklyTbl, weekTableNon, survObj);
					DayTable timeIntervalTableNon = survObj.getIntervalTableNon();
					toDayTable(structSurv.noParkBoundTbl, structSurv.noParkValueTbl, timeIntervalTableNon);
				}
			}
		}

		// When no element had the surv branch, the config object still comes back as the single
		// result, just without a surveillance object.
		if (survObj != null) {
			configObj.setSurveillanceObj(survObj);
		}

		return Collections.singleton(configObj);
	}

	@Override
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
        F7ConfigObject configObj = (F7ConfigObject) obj;
        ArrayList<Surv_t> idlEntityList = new ArrayList<Surv_t>();

        // Reset first so the sent-code list reflects only this call.
        clearSentConfigCode();

        if (configObj.isOKSurveillanceObj()) {
            SurveillanceObject survObj = configObj.getSurveillanceObj();

            addSentConfigCode(SurveillanceObject.getConfigCode());

            // Tables of disabled modes stay empty arrays rather than null, so the struct can
            // always be built.
            byte[] underParkWeeklyTbl = new byte[0];
            int[] underParkBoundTbl = new int[0];
            byte[] underParkValueTbl = new byte[0];
            byte[] rateParkWeeklyTbl = new byte[0];
            int[] rateParkBoundTbl = new int[0];
            byte[] noParkWeeklyTbl = new byte[0];
            int[] noParkBoundTbl = new int[0];
            byte[] noParkValueTbl = new byte[0];

            if (survObj.getFlagSousStationnement() == 1) {
                underParkWeeklyTbl = toWeeklyTbl(survObj.getWeekTableSous(), survObj);
                underParkBoundTbl = toDayBoundsTbl(survObj.getIntervalTableSous());
                underParkValueTbl = toDayValuesTbl(survObj.getIntervalTableSous());
            }
            if (survObj.getFlagTauxOccupation() == 1) {
                rateParkWeeklyTbl = toWeeklyTbl(survObj.getWeekTableTaux(), survObj);
                // There is no value table for occupancy rate, because toObjects rebuilds every
                // interval value from rateParkLowLevel; only the bounds are sent.
                rateParkBoundTbl = toDayBoundsTblOccRate(survObj.getIntervalTableTaux());
            }
            if (survObj.getFlagNonStationnement() == 1) {
                noParkWeeklyTbl = toWeeklyTbl(survObj.getWeekTableNon(), survObj);
                noParkBoundTbl = toDayBoundsTbl(survObj.getIntervalTableNon());
                noParkValueTbl = toDayValuesTbl(survObj.getIntervalTableNon());
            }

			// The casts keep only the low 8 or 16 bits. For example, an id of 200 goes out as
			// (byte) -56, which has the same eight bits.
			StructSurv structSurv = new StructSurv(
					survObj.getFlagSousStationnement() == 1,
					survObj.getFlagNonStationnement() == 1,
					survObj.getFlagTauxOccupation() == 1,
					(byte) survObj.getIdSousStationnement(),
					(byte) survObj.getIdNonStationnement(),
					(byte) survObj.getIdTauxOccupation(),
					(byte) survObj.getPublicHolidaysPos(),
					(byte) survObj.getCommercialDaysPos(),
					(short) survObj.getSousDelay(),
					(byte) survObj.getSousDelta(),
					underParkWeeklyTbl,
					underParkBoundTbl,
					underParkValueTbl,
					(byte) survObj.getTauxMinLevel(),
					(byte) survObj.getTauxDelta(),
					rateParkWeeklyTbl,
					rateParkBoundTbl,
					noParkWeeklyTbl,
					noParkBoundTbl,
					noParkValueTbl);

            Surv_t idlEntity = new Surv_t();
            idlEntity.surv(structSurv);
            idlEntityList.add(idlEntity);
        }

        if (!idlEntityList.isEmpty()) {
            return idlEntityList.toArray(new Surv_t[0]);
        } else {
            // Returns null rather than an empty array when the surveillance object is not OK.
            return null;
        }
    }


	/**
	 * Reads one week line: seven weekday day-table indexes, then a holiday and a commercial-day
	 * index only if the object's flags are set, then the -2 and -1 terminators. With both flags
	 * set, a valid buffer is 11 bytes, e.g. {1,1,1,1,1,2,2,3,3,-2,-1}. A wrong terminator only
	 * prints a message, while a buffer shorter than expected throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private void toWeekTable(byte[] buff, SurveillanceWeekTable weekTable, SurveillanceObject survObj) {
		WeekTableLine line = new WeekTableLine(survObj);
		int idx=0;
		line.putDayIndex(WeekTableLine.MONDAY, (int) buff[idx++]);
		line.putDayIndex(WeekTableLine.TUESDAY, (int) buff[idx++]);
		line.putDayIndex(WeekTableLine.WEDNESDAY, (int) buff[idx++]);
		line.putDayIndex(WeekTableLine.THURSDAY, (int) buff[idx++]);
		line.putDayIndex(WeekTableLine.FRIDAY, (int) buff[idx++]);
		line.putDayIndex(WeekTableLine.SATURDAY, (int) buff[idx++]);
		line.putDayIndex(WeekTableLine.SUNDAY, (int) buff[idx++]);

		if (survObj.hasPublicHolidays()) {
			line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, (int) buff[idx++]);
		}

		if (survObj.hasCommercialDays()) {
			line.putDayIndex(WeekTableLine.COMMERCIAL_DAY, (int) buff[idx++]);
		}

		// The whole line is stored under the single surveillance level key.
		weekTable.putLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL, line);

		if (buff[idx++] != -2) {
			System.out.println("Expecting 0xFE after value in WeekTable");
		}

		if (buff[idx++] != -1) {
			System.out.println("Expecting 0xFF after value in WeekTable");
		}
	}

	/**
	 * Decodes parallel arrays into days numbered from 1. valuesTable[i] is the enforcement value
	 * of an interval ending at boundsTable[i]; each day starts at 0h and each interval starts
	 * where the previous one ended. A -2 in valuesTable closes a day and -1 ends the table.
	 * Example: values {3,5,-2,-1} with bounds {b0,b1,x,y} gives day 1 with 0h to b0 at 3 and b0 to
	 * b1 at 5. Bounds are also read at separator positions, so boundsTable must be at least as
	 * long as valuesTable.
	 */
	private void toDayTable(int[] boundsTable, byte[] valuesTable, DayTable dayTable) {
		int dayCount=0;
		int idx=0;
		int value;

		TimeInDay startTime = TimeInDay.TIME_0H;
		TimeInDay endTime = new TimeInDay(boundsTable[idx]);
		value = valuesTable[idx++];
		while (value != -1) {
			dayCount++;
			Day day = new Day(EnforcementElement.class);
			while (value != -2) {
				EnforcementElement enforceValue = new EnforcementElement(value);
				DayElement dayElement = new DayElement(startTime, endTime, enforceValue);
				day.addDayElement(dayElement);
				startTime = endTime;
				endTime = new TimeInDay(boundsTable[idx]);
				value = valuesTable[idx++];
			}
			// Days are numbered in order of appearance, so the first day in the buffer is index 1.
			dayTable.putDay(dayCount, day);
			startTime = TimeInDay.TIME_0H;
			endTime = new TimeInDay(boundsTable[idx]);
			value = valuesTable[idx++];
		}
	}

	/**
	 * Decodes bounds only: each day is a run of start/end second pairs closed by -2, and -1 ends
	 * the table. Every interval shares the same enforcement value, and entries before each -2 must
	 * come in pairs. Example: {a,b,c,d,-2,-2,e,f,-2,-1} gives day 1 with two intervals, an empty
	 * day 2 and day 3 with one interval.
	 */
	private void toDayTableOccRate(int[] boundsTable, int value, DayTable dayTable) {
		EnforcementElement enforceValue = new EnforcementElement(value);
		int idx=0;

		int counter = 0;
		while (boundsTable[idx] != -1) {
			counter++;
			Day day = new Day(EnforcementElement.class);
			while (boundsTable[idx] != -2) {
				TimeInDay startTime = new TimeInDay(boundsTable[idx++]);
				TimeInDay endTime = new TimeInDay(boundsTable[idx++]);
				DayElement dayElement = new OccRateDayElement(startTime, endTime, enforceValue);
				day.addDayElement(dayElement);
			}
			dayTable.putDay(counter, day);
			// skip the -2 day separator
			idx++;
		}
	}

	/**
	 * Encodes the week line in the layout toWeekTable reads, so both ends must agree on the
	 * holiday and commercial-day flags. Each day index is truncated to a byte.
	 */
	private byte[] toWeeklyTbl(SurveillanceWeekTable weekTable, SurveillanceObject survObj) {
		java.util.List<Byte> list = new java.util.ArrayList<Byte>();
		WeekTableLine line;

		line = weekTable.getLine(SurveillanceWeekTable.SURVEILLANCE_LEVEL);
		list.add(line.getDayIndex(WeekTableLine.MONDAY).byteValue());
		list.add(line.getDayIndex(WeekTableLine.TUESDAY).byteValue());
		list.add(line.getDayIndex(WeekTableLine.WEDNESDAY).byteValue());
		list.add(line.getDayIndex(WeekTableLine.THURSDAY).byteValue());
		list.add(line.getDayIndex(WeekTableLine.FRIDAY).byteValue());
		list.add(line.getDayIndex(WeekTableLine.SATURDAY).byteValue());
		list.add(line.getDayIndex(WeekTableLine.SUNDAY).byteValue());
		if (survObj.hasPublicHolidays()) {
			list.add(line.getDayIndex(WeekTableLine.PUBLIC_HOLIDAY).byteValue());
		}
		if (survObj.hasCommercialDays()) {
			list.add(line.getDayIndex(WeekTableLine.COMMERCIAL_DAY).byteValue());
		}

		list.add((byte) -2);
		list.add((byte) -1);

		return createByteArrayWithCollection(list);
	}


	/**
	 * Emits the occupancy-rate table as start/end second pairs per day, with -2 after each day and
	 * -1 at the end. Indexes are walked from 1, and index_max grows by one for each gap so every
	 * defined index is reached. For example, with defined {1,3}, index_max starts at 2; the
	 * missing index 2 raises it to 3. The output is day 1 pairs, -2, a bare -2, day 3 pairs, -2,
	 * -1, and toDayTableOccRate reads the bare -2 back as an empty day 2.
	 */
	private int[] toDayBoundsTblOccRate(DayTable dayTable) {
		List<Integer> list = new ArrayList<Integer>();

		Set<Integer> dayIndexes = dayTable.definedDayIndex();
		int index_max = dayIndexes.size();
		for (int index = 1; index <= index_max; index++) {
			if (dayIndexes.contains(index)) {
				Day day = dayTable.getDay(index);
				Iterator<DayElement> iterElt = day.getDayElementIterator();
				while (iterElt.hasNext()) {
					// Every element must be an OccRateDayElement, as toDayTableOccRate creates
					// them, or this cast throws ClassCastException.
					OccRateDayElement dayElement = (OccRateDayElement) iterElt.next();
					list.add(dayElement.getBegin().getSeconds());
					list.add(dayElement.getEnd().getSeconds());
				}
			} else {
				index_max++;
			}
			list.add(-2);
		}
		list.add(-1);
		return  createIntArrayWithCollection(list);
	}
}
