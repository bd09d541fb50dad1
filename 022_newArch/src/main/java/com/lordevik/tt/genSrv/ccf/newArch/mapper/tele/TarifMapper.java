/*
 * Converts tariff configuration between an array of Tarif_t unions and an F7ConfigObject holding a
 * StandardF6bTariffObject and a MiscConfigObject. Decoding first builds the week table, because
 * the day table's element types are counted from it, and then reads the day, flat and proportional
 * tables. Encoding writes the same tables back and records a config code for each section it
 * sends. Every table uses in-band markers: 0xFE or -2 closes a record and 0xFF or -1 closes the
 * table. Each decoder walks one index that must stay aligned with the layout the encoders produce.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.Time.TimeInDay;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Day;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ElementValue;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EntriesElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.F6WeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FlatTariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.FreeTariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ProportionalTariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Slope;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6TariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6bTariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardTariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Tariff;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTableLine;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Tarif_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Tarif_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Tarif_tPackage.StructTarif;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class TarifMapper extends AbstractTarifMapper {

	/**
	 * Names the generated IDL helper for the Tarif_t sequence this mapper handles.
	 */
	public String getHelperName() {
		return Tarif_seqHelper.class.getName();
	}

	/**
	 * Each array entry carries either a tariff or a tariff authorization flag. The result is
	 * always a one-element collection holding the single config object.
	 */
	public Collection<F7ConfigObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {
		Tarif_t[] idlEntityTbl = (Tarif_t[]) idlEntity;
		// A scratch union used only to read the discriminator of each branch: setting tarif yields
		// the tariff discriminator, and setting tariffAuthorization yields the authorization one.
		Tarif_t test = new Tarif_t();
		StandardF6bTariffObject tariffObj = null;
		F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);
		MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId) deviceId);

		for (int i = 0; i < idlEntityTbl.length; i++) {
			test.tarif(null);
			if (idlEntityTbl[i].discriminator() == test.discriminator()) {
				StructTarif structTarif = idlEntityTbl[i].tarif();
				// Commercial days count as present at position 8 after holidays at 7, or at
				// position 7 when publicHolidaysPos is 0. This matches the column order
				// toWeekTableLine reads.
				boolean hasPublicHolidays = structTarif.publicHolidaysPos == 7;
				boolean hasCommercialDays = structTarif.commercialDaysPos == 8
						&& structTarif.publicHolidaysPos == 7
						|| structTarif.commercialDaysPos == 7
						&& structTarif.publicHolidaysPos == 0;

				// Each tariff entry replaces the previous tariffObj, so only the last one in the
				// array reaches the result.
				tariffObj = new StandardF6bTariffObject(structTarif.currency, structTarif.parkNb,
						structTarif.tariffId, structTarif.userNb, structTarif.isValidRamTariff,
						structTarif.hasCoin, structTarif.hasBill, structTarif.hasCard, 
						hasCommercialDays, hasPublicHolidays, (PkgDeviceId) deviceId);

				F6WeekTable weekTableObj = (F6WeekTable) tariffObj.getWeekTable();
				DayTable dayTableObj = tariffObj.getDayTable();
				TariffTable tariffTableObj = tariffObj.getTariffTable();

				// The week table must come first, because the day-table step counts day types from
				// it.
				toWeekTable(structTarif.weeklyTbl, weekTableObj, tariffObj);
				toDayTable(structTarif.dayBoundsTbl, structTarif.dayValuesTbl, dayTableObj, tariffObj);
				toFlatTariff(structTarif.flatTariffTbl, tariffTableObj);
				toPropTariff(structTarif.multiTarifTbl, tariffTableObj);
			} else {
				test.tariffAuthorization(true);
				if (idlEntityTbl[i].discriminator() == test.discriminator()) {
					miscConfigObj.setValue(MiscConfigObject.TARIFF_AUTHORIZATION,
							new Boolean(idlEntityTbl[i].tariffAuthorization()));
				}
			}
		}

		// Sections are attached only when present, so the returned object may carry either
		// section, both or neither.
		if (tariffObj != null) {
			configObj.setTariffObj(tariffObj);
		}

		if (!miscConfigObj.getValueKeys().isEmpty()) {
			configObj.setMiscConfigObj(miscConfigObj);
		}

		return (Collection<F7ConfigObject>) Collections.singleton(configObj);
	}

	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
		F7ConfigObject configObj = (F7ConfigObject) obj;
		List<Tarif_t> idlEntityList = new ArrayList<Tarif_t>();

		// Codes are reset on every call and added only for the sections actually sent.
		clearSentConfigCode();

		if (configObj.isOKTariffObj()) {
			StandardF6bTariffObject tariffObj = (StandardF6bTariffObject) configObj.getTariffObj();
			addSentConfigCode(TariffObject.getConfigCode());

			byte[] weeklyTbl = toWeeklyTbl((F6WeekTable) tariffObj.getWeekTable(), tariffObj);
			int[] dayBoundsTbl = toDayBoundsTbl(tariffObj.getDayTable());
			byte[] dayValuesTbl = toDayValuesTbl(tariffObj.getDayTable());
			int[] flatTariffTbl = toFlatTariffTbl(tariffObj.getTariffTable());
			int[] multiTarifTbl = toMultiTariffTbl(tariffObj.getTariffTable());

			StructTarif structTarif = new StructTarif((short) 0, (short) tariffObj.getTariffId(),
					tariffObj.isValidRamTariff(), (byte) tariffObj.getDevise(), (byte) tariffObj
							.getParkNb(), (byte) tariffObj.getUserNb(), tariffObj.hasCoin(), tariffObj
							.hasCard(), tariffObj.hasBill(), (byte) tariffObj.getUserPos(), (byte) tariffObj
							.getPublicHolidaysPos(), (byte) tariffObj.getCommercialDaysPos(), weeklyTbl,
					dayBoundsTbl, dayValuesTbl, flatTariffTbl, multiTarifTbl);

			Tarif_t idlEntity = new Tarif_t();
			idlEntity.tarif(structTarif);
			idlEntityList.add(idlEntity);
		}

		if (configObj.isOKMiscConfigObj()) {
			MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
			Object val = miscConfigObj.getValue(MiscConfigObject.TARIFF_AUTHORIZATION);
			if (val != null) {
				addSentConfigCode(MiscConfigObject.TARIFF_AUTHORIZATION);
				Tarif_t idlEntity = new Tarif_t();
				idlEntity.tariffAuthorization(((Boolean) val).booleanValue());
				idlEntityList.add(idlEntity);
			}
		}

		// Returns null rather than an empty array when neither section is valid.
		if (!idlEntityList.isEmpty()) {
			return idlEntityList.toArray(new Tarif_t[0]);
		} else {
			return null;
		}
	}

	// ////////////////////////////////
	// ---- from byte table to object
	// ///////////////////////////////
	// weekly table
	private void toWeekTable(byte[] buff, F6WeekTable weekTable, StandardF6TariffObject tariffObj) {
		int idx = 0;

		WeekTableLine line = null;

		// Per park, the buffer holds the coin, card and bill lines when enabled, then one line per
		// user, then 0xFE; 0xFF follows the last park. Example: one park with coin and card, two
		// users and both extra columns gives 4 lines of 9 bytes plus 0xFE, which is 37 bytes, then
		// 0xFF.
		for (int park = 1; park <= tariffObj.getParkNb(); park++) {
			if (park == 1) {
				if (tariffObj.hasCoin()) {
					line = new WeekTableLine(tariffObj);
					idx = toWeekTableLine(buff, idx, line, tariffObj);
					weekTable.putLine(WeekTable.COIN, line);
				}

				if (tariffObj.hasCard()) {
					line = new WeekTableLine(tariffObj);
					idx = toWeekTableLine(buff, idx, line, tariffObj);
					weekTable.putLine(WeekTable.CARD, line);
				}

				if (tariffObj.hasBill()) {
					line = new WeekTableLine(tariffObj);
					idx = toWeekTableLine(buff, idx, line, tariffObj);
					weekTable.putLine(WeekTable.BILL, line);
				}
			} else {
				// lines of the other parks are skipped
				if (tariffObj.hasCoin()) {
					// A null line makes toWeekTableLine only advance idx, which keeps later parks
					// aligned. The encoder writes the same coin, card and bill lines for every
					// park.
					idx = toWeekTableLine(buff, idx, null, tariffObj);
				}
				if (tariffObj.hasCard()) {
					idx = toWeekTableLine(buff, idx, null, tariffObj);
				}
				if (tariffObj.hasBill()) {
					idx = toWeekTableLine(buff, idx, null, tariffObj);
				}
			}

			for (int u = 1; u <= tariffObj.getUserNb(); u++) {
				line = new WeekTableLine(tariffObj);
				idx = toWeekTableLine(buff, idx, line, tariffObj);
				weekTable.putParkUserLine(park, u, line);
			}

			// Marker mismatches are only printed, and decoding carries on from the current idx.
			if (buff[idx++] != (byte) 0xFE) {
				System.out.println("FE KO");
			}
		}
		if (buff[idx++] != (byte) 0xFF) {
			System.out.println("FF KO");
		}

	}

	/**
	 * Returns the index just past the line. A line is 7 weekday bytes, plus one byte each for the
	 * holiday and commercial columns when the tariff has them. With a null line the same count is
	 * skipped, so both paths advance equally.
	 */
	private int toWeekTableLine(byte[] buff, int idx, WeekTableLine line, StandardTariffObject tariffObj) {
		if (line != null) {
			line.putDayIndex(WeekTableLine.MONDAY, buff[idx++]);
			line.putDayIndex(WeekTableLine.TUESDAY, buff[idx++]);
			line.putDayIndex(WeekTableLine.WEDNESDAY, buff[idx++]);
			line.putDayIndex(WeekTableLine.THURSDAY, buff[idx++]);
			line.putDayIndex(WeekTableLine.FRIDAY, buff[idx++]);
			line.putDayIndex(WeekTableLine.SATURDAY, buff[idx++]);
			line.putDayIndex(WeekTableLine.SUNDAY, buff[idx++]);
			if (tariffObj.hasPublicHolidays()) {
				line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, buff[idx++]);
			}
			if (tariffObj.hasCommercialDays()) {
				line.putDayIndex(WeekTableLine.COMMERCIAL_DAY, buff[idx++]);
			}
		} else {
			idx += 7;
			if (tariffObj.hasPublicHolidays()) {
				idx += 1;
			}
			if (tariffObj.hasCommercialDays()) {
				idx += 1;
			}

		}
		return idx;
	}

	// 6b the dayTable depends on the EntriesElement and TariffElement number
	private void toDayTable(int[] boundsTable, byte[] valuesTable, DayTable dayTableObj,
			StandardF6TariffObject tariffObj) {
		// Days are typed by position: the first entriesElementNb days decode as EntriesElement and
		// the next tariffElementNb days as TariffElement. The week table must therefore already be
		// filled.
		List<Class<? extends ElementValue>> lineTypes = new ArrayList<Class<? extends ElementValue>>();
		// Get the EntriesElement and TariffElement number
		// Start filling the list with EntriesElement
		int entriesElementNb = tariffObj.getWeekTable().usedDayIndexForSpecifiedType(
				EntriesElement.class);
		for (int i = 0; i < entriesElementNb; i++) {
			lineTypes.add(EntriesElement.class);
		}
		// Continue with TariffElement
		int tariffElementNb = tariffObj.getWeekTable().usedDayIndexForSpecifiedType(TariffElement.class);
		for (int i = 0; i < tariffElementNb; i++) {
			lineTypes.add(TariffElement.class);
		}
		toDayTable(boundsTable, valuesTable, dayTableObj, lineTypes);
	}

	// day table
	private void toDayTable(int[] boundsTable, byte[] valuesTable, DayTable dayTableObj,
			List<Class<? extends ElementValue>> lineTypes) {
		// Bounds and values are parallel and read at the same idx. Each element spans from the
		// previous end (0h for a day's first element) to its bound; value 0xFE closes a day and
		// 0xFF closes the table. Example: bounds {3600, 86400, -2, -1} with values {1, 0, 0xFE,
		// 0xFF} give day 1 with [0h, 3600 s] at 1 and [3600 s, 86400 s] at 0.
		Iterator<Class<? extends ElementValue>> linesIter = lineTypes.iterator();
		int idx = 0;

		TimeInDay begin = TimeInDay.TIME_0H;
		TimeInDay end = new TimeInDay(boundsTable[idx]);
		// Bytes are sign-extended to int, so they compare equal to the (byte) casts of 0xFE and
		// 0xFF below. A stored byte above 127 arrives as a negative value.
		int value = valuesTable[idx++];
		int dayCount = 0;

		while (idx < valuesTable.length && value != (byte) 0xFF) {
			dayCount++;
			// Each day consumes one line type; more days than types makes next() throw
			// NoSuchElementException.
			Class<? extends ElementValue> lineType = linesIter.next();
			Day day = new Day(lineType);

			while (value != (byte) 0xFE) {
				try {
					Class[] argsClass = new Class[] { int.class };
					Object[] args = new Object[] { new Integer(value) };
					// Each value class needs a public constructor taking an int. A reflection
					// failure is printed and that element is dropped, while idx still advances.
					Constructor<? extends ElementValue> constructor = lineType.getConstructor(argsClass);
					ElementValue elementValue = constructor.newInstance(args);
					DayElement dayElement = new DayElement(begin, end, elementValue);
					day.addDayElement(dayElement);
				} catch (InstantiationException e) {
					System.out.println(e);
				} catch (IllegalAccessException e) {
					System.out.println(e);
				} catch (InvocationTargetException e) {
					System.out.println(e);
				} catch (NoSuchMethodException e) {
					System.out.println(e);
				}
				begin = end;
				end = new TimeInDay(boundsTable[idx]);
				value = valuesTable[idx++];
			}
			// Days are numbered 1, 2 and so on in table order, empty days included.
			dayTableObj.putDay(dayCount, day);

			begin = TimeInDay.TIME_0H;
			end = new TimeInDay(boundsTable[idx]);
			value = valuesTable[idx++];
		}
	}

	/**
	 * A record is over, max, min, debit, fee, suppl, then -2. An over of -2 marks an empty slot
	 * that takes up only that one value, yet tariffCount still advances, so slot numbers match the
	 * gaps toFlatTariffTbl writes. -1 ends the table.
	 */
	private void toFlatTariff(int[] buff, TariffTable tariffTable) {
		int tariffCount = 1;
		int idx = 0;

		long over = buff[idx++];

		while (idx < buff.length && over != -1L) {
			if (over != -2L) {
				Tariff newTariff;

				long max = buff[idx++];
				long min = buff[idx++];
				long debit = buff[idx++];
				long fee = buff[idx++];
				long suppl = buff[idx++];
				int TermBytes = buff[idx++];
				if (TermBytes != -2) {
					System.out.println("Flat tarif not ended with 0xFE");
				}

				// Slot 1 is the free tariff and is expected to be all zeros. Slots 2 to 5 are flat
				// tariffs with min equal to fee and suppl 0. Any later slot stores null.
				if (tariffCount >= 1
						&& tariffCount <= 1) {
					if (over != 0 || max != 0 || min != 0 || debit != 0 || fee != 0 || suppl != 0) {
						System.out.println("free tarif KO");
					}
					newTariff = new FreeTariff();
				} else if (tariffCount >= 2
						&& tariffCount <= 5) {
					if (min != fee || suppl != 0) {
						System.out.println("flat tariff KO");
					}
					newTariff = new FlatTariff(fee, max, over, debit);
				} else {
					newTariff = null;
					System.out.println("too many tariff");
				}
				tariffTable.putTariff(tariffCount, newTariff);
			}
			over = buff[idx++];
			tariffCount++;
		}
	}

	/**
	 * Proportional slots start at 6. A record is over, max, min and debit, then (duration in
	 * seconds, price) pairs until a price of -2; the encoder ends every record with -2, -2, so the
	 * closing pair reads as duration -2, price -2. Example: {0, 500, 50, 10, 3600, 200, -2, -2,
	 * -1} gives slot 6 one slope of 3600 s at 200.
	 */
	private void toPropTariff(int[] buff, TariffTable tariffTable) {
		int tariffCount = 6;
		int idx = 0;

		long over = buff[idx++];

		while (idx < buff.length && over != -1L) {
			if (over != -2L) {
				// Slots from 29 on are only reported, and the tariff is still stored.
				if (tariffCount >= 29) {
					System.out.println("too many tariff");
				}
				Tariff newTariff;
				Duration duration;
				long max = buff[idx++];
				long min = buff[idx++];
				long debit = buff[idx++];
				newTariff = new ProportionalTariff(max, over, min, debit);

				duration = new Duration(buff[idx++]);
				long price = buff[idx++];

				while (price != -2L) {
					((ProportionalTariff) newTariff).addSlope(duration, price);
					duration = new Duration(buff[idx++]);
					price = buff[idx++];
				}
				tariffTable.putTariff(tariffCount, newTariff);
			} else {
				// An empty slot arrives as -2, -2. The first was read as over, and this skips the
				// second.
				idx++;
			}
			over = buff[idx++];
			tariffCount++;
		}

	}

	// ////////////////////////////////
	// ---- from object to byte table
	// ///////////////////////////////
	// weekly table
	private byte[] toWeeklyTbl(F6WeekTable weekTable, StandardF6TariffObject tariffObj) {
		List<Byte> list = new ArrayList<Byte>();
		int FE = 0xFE;
		int FF = 0xFF;

		WeekTableLine line;

		// The coin, card and bill lines do not depend on the park, so the same lines repeat for
		// every park. toWeekTable keeps only park 1's copy.
		for (int park = 1; park <= tariffObj.getParkNb(); park++) {
			if (tariffObj.hasCoin()) {
				line = weekTable.getLine(WeekTable.COIN);
				list.addAll(toWeeklyTblLine(line, tariffObj));
			}

			if (tariffObj.hasCard()) {
				line = weekTable.getLine(WeekTable.CARD);
				list.addAll(toWeeklyTblLine(line, tariffObj));
			}

			if (tariffObj.hasBill()) {
				line = weekTable.getLine(WeekTable.BILL);
				list.addAll(toWeeklyTblLine(line, tariffObj));
			}

			for (int u = 1; u <= tariffObj.getUserNb(); u++) {
				line = weekTable.getParkUserLine(park, u);
				list.addAll(toWeeklyTblLine(line, tariffObj));
			}

			list.add(new Byte((byte) FE));
		}
		list.add(new Byte((byte) FF));

		return createByteArrayWithCollection(list);
	}

	/**
	 * Columns must come out in the same order and count that toWeekTableLine reads. Each day index
	 * is narrowed to a byte.
	 */
	private List<Byte> toWeeklyTblLine(WeekTableLine line, StandardF6TariffObject tariffObj) {

		List<Byte> list = new ArrayList<Byte>();

		list.add(new Byte(line.getDayIndex(WeekTableLine.MONDAY).byteValue()));
		list.add(new Byte(line.getDayIndex(WeekTableLine.TUESDAY).byteValue()));
		list.add(new Byte(line.getDayIndex(WeekTableLine.WEDNESDAY).byteValue()));
		list.add(new Byte(line.getDayIndex(WeekTableLine.THURSDAY).byteValue()));
		list.add(new Byte(line.getDayIndex(WeekTableLine.FRIDAY).byteValue()));
		list.add(new Byte(line.getDayIndex(WeekTableLine.SATURDAY).byteValue()));
		list.add(new Byte(line.getDayIndex(WeekTableLine.SUNDAY).byteValue()));
		if (tariffObj.hasPublicHolidays()) {
			list.add(new Byte(line.getDayIndex(WeekTableLine.PUBLIC_HOLIDAY).byteValue()));
		}
		if (tariffObj.hasCommercialDays()) {
			list.add(new Byte(line.getDayIndex(WeekTableLine.COMMERCIAL_DAY).byteValue()));
		}
		return list;
	}

	// tariff flat table
	private int[] toFlatTariffTbl(TariffTable tariffTable) {
		List<Integer> list = new ArrayList<Integer>();
		int FE = -2;
		int FF = -1;

		// indexMax starts at the number of free plus flat tariffs and grows for each missing slot,
		// so every stored tariff from slot 1 on is reached. A missing slot is written as a lone
		// -2, which toFlatTariff reads as an empty slot.
		int indexMax = tariffTable.FreeTariffNb() + tariffTable.FlatTariffNb();
		for (int index = 1; index < 1 + indexMax; index++) {
			if (tariffTable.hasTariff(index)) {
				// Slot 1 is the free tariff and is written as six zeros, as toFlatTariff expects.
				if (index >= 1 && index <= 1) {
					list.add(new Integer(0)); // over
					list.add(new Integer(0)); // max
					list.add(new Integer(0)); // min
					list.add(new Integer(0)); // debit
					list.add(new Integer(0)); // fee
					list.add(new Integer(0)); // suppl

				} else {
					FlatTariff tariff = (FlatTariff) tariffTable.getTariff(index);

					list.add(new Integer((int) tariff.getOverpay()));
					list.add(new Integer((int) tariff.getMax()));
					list.add(new Integer((int) tariff.getMin()));
					list.add(new Integer((int) tariff.getDebit()));
					list.add(new Integer((int) tariff.getFee()));
					// suppl is written as 0, and toFlatTariff expects min to equal fee.
					list.add(new Integer(0)); // suppl
				}
			} else {
				indexMax++;
			}
			list.add(new Integer(FE));

		}
		list.add(new Integer(FF));
		return createIntArrayWithCollection(list);
	}

	private int[] toMultiTariffTbl(TariffTable tariffTable) {
		List<Integer> list = new ArrayList<Integer>();
		int FE = -2;
		int FF = -1;

		// Starts at slot 6 and extends past gaps as toFlatTariffTbl does. Every record and every
		// empty slot closes with -2, -2, which lines up with both the slope loop and the
		// empty-slot skip in toPropTariff.
		int indexMax = tariffTable.ProportionalTariffNb();
		for (int index = 6; index < 6
				+ indexMax; index++) {
			if (tariffTable.hasTariff(index)) {
				ProportionalTariff tariff = (ProportionalTariff) tariffTable.getTariff(index);

				list.add(new Integer((int) tariff.getOverpay()));
				list.add(new Integer((int) tariff.getMax()));
				list.add(new Integer((int) tariff.getMin()));
				list.add(new Integer((int) tariff.getDebit()));

				Iterator<Slope> iter = tariff.getSlopesIterator();
				Slope slope;

				while (iter.hasNext()) {
					slope = iter.next();
					// Each slope is a (duration in seconds, rate) pair, with the rate narrowed to
					// int.
					list.add(new Integer(slope.getDuration().getSeconds()));
					list.add(new Integer((int) slope.getRate()));
				}
			} else {
				indexMax++;
			}
			list.add(new Integer(FE));
			list.add(new Integer(FE));
		}
		list.add(new Integer(FF));
		return createIntArrayWithCollection(list);
	}

}
