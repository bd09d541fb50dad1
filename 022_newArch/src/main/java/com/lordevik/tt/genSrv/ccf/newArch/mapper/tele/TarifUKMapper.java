/*
 * Converts UK tariff configuration between an array of TarUk_t IDL union entries and the
 * F7ConfigObject model, in both directions. toObjects walks the union entries, builds a
 * TariffUKObject from the structure branch and a misc authorization flag from the boolean branch;
 * toIdlEntities does the reverse and records each config code it sends. Times are HH_MN pairs on
 * the IDL side and seconds since midnight on the model side. Dates are seconds on the IDL side and
 * milliseconds in the model, and option and tariff type codes pass through paired translation
 * methods. Each to-model helper has a from-model step reading the same positions, so list order
 * and map keys must match in both directions.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.AbstractExtendedWeekMap;
import com.lordevik.tt.genSrv.Components.Utilities.WeekMap.ExtendedWeekMap;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKDailyObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKMessageObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTableObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayOpenObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKTimeDayUserPaymentObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKUserLineDefinitionObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK.TariffUKWeekDayObject;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.DAILY_TABLE_USER;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HH_MN;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DailyTableLine_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.DailyTable_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ResWeeklyTable_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_seqHelper;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TarUk_tPackage.StructTarifUk;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.WeeklyTable_t;
import com.lordevik.tt.genSrv.ccf.newArch.object.F7ConfigObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields of its own; the only state it touches is the sent-config-code list that
 * toIdlEntities resets and fills through inherited methods.
 */
public class TarifUKMapper extends AbstractTarifMapper

{

	/**
	 * Gives the class name of the generated sequence helper for TarUk_t arrays, so the caller can
	 * pick the IDL helper matching this mapper.
	 */
	public String getHelperName()
	{
		return TarUk_seqHelper.class.getName();
	}

	/**
	 * Always returns a one-element collection; its config object carries the tariff and misc parts
	 * only when matching union entries were found, so an empty input yields a bare config object.
	 */
	public Collection<F7ConfigObject> toObjects(Object idlEntities, IDeviceId deviceId) throws Exception
	{
		// The input must be a TarUk_t array; any other type fails here with a ClassCastException.
		TarUk_t[] idlEntityTbl = (TarUk_t[]) idlEntities;
		// Used only as a probe: selecting a branch on it makes discriminator() report that
		// branch's tag, which is then compared with each entry's tag.
		TarUk_t test = new TarUk_t();
		TariffUKObject tariffUKObj = null;
		// Both objects share the same device id cast, so deviceId must be a PkgDeviceId.
		F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId) deviceId);
		MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId) deviceId);

		for (int i = 0; i < idlEntityTbl.length; i++) {
			// test if there is Structure Tarif UK
			test.tarUk(null);
			// The probe now reports the tag of the structure branch, so only entries of that
			// branch are decoded here.
			if (idlEntityTbl[i].discriminator() == test.discriminator()) {
				StructTarifUk structUkTarif = idlEntityTbl[i].tarUk();
				TariffUKMessageObject tariffUkMessageObject = toTariffUkMessageObject(structUkTarif.messSeq);
				TariffUKWeekDayObject tarifUKWeekDayObject = toTarifUKWeekDayObject(structUkTarif.weeklyTable,
						structUkTarif.resWeeklyTableSeq, structUkTarif.dailyTableNb);
				TariffUKDailyObject tariffUKDailyObject = toTariffUKDailyObject(structUkTarif.dailyTableSeq,
						structUkTarif.userNb);
				// When several structure entries occur, each one overwrites tariffUKObj and the
				// last one wins.
				tariffUKObj = new TariffUKObject(structUkTarif.tariffId, structUkTarif.currency, structUkTarif.userNb,
						structUkTarif.dailyTableNb, tariffUkMessageObject, tarifUKWeekDayObject, tariffUKDailyObject,
						(PkgDeviceId) deviceId);
			} else {
				// Switching the probe to the boolean branch gives the second tag; entries matching
				// neither tag are skipped.
				test.tariffUKAuthorization(true);
				if (idlEntityTbl[i].discriminator() == test.discriminator()) {
					// The flag is stored under the tariff authorization key, which toIdlEntities
					// later reads back under the same key.
					miscConfigObj.setValue(MiscConfigObject.TARIFF_UK_AUTHORIZATION, new Boolean(
							idlEntityTbl[i].tariffUKAuthorization()));
				}
			}
		}
		// Leaves the tariff part unset when no structure entry was seen, so isOKTariffUKObj can
		// tell the parts apart on the way back.
		if (tariffUKObj != null) {
			configObj.setTariffUKObj(tariffUKObj);
		}
		// The misc object is attached only if at least one value key was set on it.
		if (!miscConfigObj.getValueKeys().isEmpty()) {
			configObj.setMiscConfigObj(miscConfigObj);
		}
		return Collections.singleton(configObj);
	}

	private TariffUKMessageObject toTariffUkMessageObject(String[] messSeq)
	{
		List messagesList = new ArrayList();
		// Inserting at index i keeps the IDL message order, which toMessagesTbl reproduces when
		// converting back.
		for (int i = 0; i < messSeq.length; i++) {
			messagesList.add(i, messSeq[i]);
		}
		return new TariffUKMessageObject(messagesList);
	}

	private TariffUKWeekDayObject toTarifUKWeekDayObject(WeeklyTable_t weeklyTable,
			ResWeeklyTable_t[] resWeeklyTableSeq, int dailyTableNb)
	{
		ExtendedWeekMap weeklyMap = toWeeklyMap(weeklyTable);
		ExtendedWeekMap resWeeklyMap = null;
		long dateEnd = 0;
		long dateBegin = 0;

		// Only the first reservation entry is read; with an empty sequence the reservation map
		// stays null and both dates stay 0.
		if (resWeeklyTableSeq.length > 0) {
			WeeklyTable_t resWeeklyTable = resWeeklyTableSeq[0].ResWeeklyTable;
			// The cast to long happens before the multiply, so large second counts do not overflow
			// int; for example 1000000 seconds becomes 1000000000 milliseconds.
			dateBegin = resWeeklyTableSeq[0].AppDate * (long) 1000;
			dateEnd = resWeeklyTableSeq[0].BackDate * (long) 1000;
			resWeeklyMap = toWeeklyMap(resWeeklyTable);
		}
		return new TariffUKWeekDayObject(weeklyMap, resWeeklyMap, dateBegin, dateEnd);
	}

	private ExtendedWeekMap toWeeklyMap(WeeklyTable_t weeklyTable)
	{

		// Init and put values in the tariff weekly structure
		ExtendedWeekMap weeklyMap = new ExtendedWeekMap(true, true);
		// Each day key maps to the number of the daily table used on that day.
		weeklyMap.put(AbstractExtendedWeekMap.MONDAY, new Integer(weeklyTable.monday));
		weeklyMap.put(AbstractExtendedWeekMap.TUESDAY, new Integer(weeklyTable.tuesday));
		weeklyMap.put(AbstractExtendedWeekMap.WEDNESDAY, new Integer(weeklyTable.wednesday));
		weeklyMap.put(AbstractExtendedWeekMap.THURSDAY, new Integer(weeklyTable.thursday));
		weeklyMap.put(AbstractExtendedWeekMap.FRIDAY, new Integer(weeklyTable.friday));
		weeklyMap.put(AbstractExtendedWeekMap.SATURDAY, new Integer(weeklyTable.saturday));
		weeklyMap.put(AbstractExtendedWeekMap.SUNDAY, new Integer(weeklyTable.sunday));

		// Besides the seven weekdays, the map carries two more keys, for bank holidays and
		// commercial days, nine entries in all.
		weeklyMap.put(AbstractExtendedWeekMap.PUBLIC, new Integer(weeklyTable.bankHoliday));
		weeklyMap.put(AbstractExtendedWeekMap.COMMERCIAL, new Integer(weeklyTable.comDay));
		return weeklyMap;
	}

	private TariffUKDailyObject toTariffUKDailyObject(DailyTable_t[] dailyTableSeq, int nbuser)
	{
		Map tariffUKDailyMap = new HashMap();
		DailyTable_t dailyTable;
		// Map keys are the sequence positions 0 to length-1, which is exactly what toDailyTable
		// looks up by index.
		for (int i = 0; i < dailyTableSeq.length; i++) {
			dailyTable = dailyTableSeq[i];
			TariffUKTimeDayOpenObject tariffUkTimeDayOpenObject = toTariffUKTimeDayOpenObject(dailyTable);
			List dayUserPaymentList = toDayUserPaymentList(dailyTable.userDailyTableSeq);
			List dayUserLineList = toDayUserLineList(dailyTable.dailyTableLineSeq, nbuser);

			tariffUKDailyMap.put(new Integer(i),
					new TariffUKTableObject(tariffUkTimeDayOpenObject, dayUserPaymentList, dayUserLineList));
		}
		// The user count is stored on the daily object together with the map of tables built
		// above.
		TariffUKDailyObject tariffUKDailyObject = new TariffUKDailyObject(nbuser);
		tariffUKDailyObject.setDailyMap(tariffUKDailyMap);
		return tariffUKDailyObject;
	}

	private List toDayUserLineList(DailyTableLine_t[] dailyTableLineSeq, int nbuser)
	{

		DailyTableLine_t dailytableline;
		List userLineDifinitionList = new ArrayList();
		for (int i = 0; i < dailyTableLineSeq.length; i++) {
			dailytableline = dailyTableLineSeq[i];
			// Converts the IDL tariff type code to the model option first, because the option
			// decides how the time_or_message field is read.
			int tariffOption = fromIdlTariffType(dailytableline.type_tariff);
			// tariff option 2 carries a message number in the minute part
			userLineDifinitionList.add(new TariffUKUserLineDefinitionObject(dailytableline.user, tariffOption,
					getSeconds(dailytableline.begin_available_period), getSeconds(dailytableline.end_available_period),
					dailytableline.amount, dailytableline.number_days,
					(tariffOption != 2 ? getSeconds(dailytableline.time_or_message)
							: (int) dailytableline.time_or_message.minute)));
		}
		return userLineDifinitionList;
	}

	private List toDayUserPaymentList(DAILY_TABLE_USER[] userDailyTableSeq)
	{
		DAILY_TABLE_USER dailytableuser;
		List timeDayUserPaymentList = new ArrayList();
		for (int i = 0; i < userDailyTableSeq.length; i++) {
			dailytableuser = userDailyTableSeq[i];
			// Arguments are passed in the order the TariffUKTimeDayUserPaymentObject constructor
			// takes them, with the end of the charging period first and its beginning second.
			timeDayUserPaymentList.add(new TariffUKTimeDayUserPaymentObject(getSeconds(dailytableuser.end_charging_period),
					getSeconds(dailytableuser.begin_charging_period), getSeconds(dailytableuser.exit_time),
					fromIdlOptionTariff(dailytableuser.tariff_option), dailytableuser.double_issue, dailytableuser.overpayment));
		}
		return timeDayUserPaymentList;
	}

	private TariffUKTimeDayOpenObject toTariffUKTimeDayOpenObject(DailyTable_t dailyTable)
	{
		List dayOpenList = new ArrayList();
		// Positions 0 to 5 hold open and close times for coins, cards and banknotes in that order;
		// toDailyTable reads the same indices back.
		dayOpenList.add(0, new Integer(getSeconds(dailyTable.openCoinsEntry)));
		dayOpenList.add(1, new Integer(getSeconds(dailyTable.closeCoinsEntry)));
		dayOpenList.add(2, new Integer(getSeconds(dailyTable.openCardEntry)));
		dayOpenList.add(3, new Integer(getSeconds(dailyTable.closeCardEntry)));
		dayOpenList.add(4, new Integer(getSeconds(dailyTable.openBanknoteEntry)));
		dayOpenList.add(5, new Integer(getSeconds(dailyTable.closeBanknoteEntry)));
		return new TariffUKTimeDayOpenObject(dayOpenList);
	}

	/**
	 * Seconds are computed from hours and minutes only, for example 8:30 gives 28800 plus 1800,
	 * that is 30600.
	 */
	private int getSeconds(HH_MN hh_mn)
	{
		int secondhour = hh_mn.hour * 60 * 60;
		int secondminute = hh_mn.minute * 60;
		return secondhour + secondminute;
	}

	/**
	 * Returns null when neither the tariff nor the authorization part is present, otherwise an
	 * array with one union entry per part sent.
	 */
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception
	{
		F7ConfigObject configObj = (F7ConfigObject) obj;
		List idlEntityList = new ArrayList();

		// Resets the sent code list so that it names only the parts added by this call.
		clearSentConfigCode();

		if (configObj.isOKTariffUKObj()) {
			TariffUKObject tariffUKObj = configObj.getTariffUKObj();
			// Each part sent is recorded by its config code, here the tariff code and below the
			// authorization key.
			addSentConfigCode(TariffUKObject.getConfigCode());
			String[] messages = toMessagesTbl(tariffUKObj.getMessageObject());
			WeeklyTable_t weektable = toWeekTable(tariffUKObj.getWeekDayObject());
			ResWeeklyTable_t[] resWeektable = toResWeekTable(tariffUKObj.getWeekDayObject());
			// if no resWeektable update is set
			if (resWeektable == null) {
				// The IDL structure needs an array, so a missing reservation becomes an empty
				// sequence rather than null.
				resWeektable = new ResWeeklyTable_t[0];
			}

			DailyTable_t[] dailyTable = toDailyTable(tariffUKObj);
			// Model ints are narrowed to short and byte here, so values outside those ranges wrap
			// silently.
			StructTarifUk structTarifUk = new StructTarifUk((short) 0, (short) tariffUKObj.getTarifIdDefinedByUser(),
					(byte) tariffUKObj.getCurrency(), (byte) tariffUKObj.getUserNumber(),
					(byte) tariffUKObj.getNbTableDaily(), messages, weektable, resWeektable, dailyTable);

			TarUk_t idlEntity = new TarUk_t();
			idlEntity.tarUk(structTarifUk);
			idlEntityList.add(idlEntity);
		}
		if (configObj.isOKMiscConfigObj()) {
			MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
			Object val = miscConfigObj.getValue(MiscConfigObject.TARIFF_UK_AUTHORIZATION);
			if (val != null) {
				addSentConfigCode(MiscConfigObject.TARIFF_UK_AUTHORIZATION);
				TarUk_t idlEntity = new TarUk_t();
				idlEntity.tariffUKAuthorization(((Boolean) val).booleanValue());
				idlEntityList.add(idlEntity);
			}
		}

		// An array of the concrete type is built so the result matches the TarUk_t[] that
		// toObjects expects.
		if (!idlEntityList.isEmpty()) {
			return idlEntityList.toArray(new TarUk_t[0]);
		}
		return null;
	}

	private DailyTable_t[] toDailyTable(TariffUKObject tariffUKObj)
	{
		// The daily map must hold an entry for every index below this count, with keys 0 to
		// count-1 as toTariffUKDailyObject builds them; a missing key gives a null table here.
		int numberDailyTable = tariffUKObj.getNbTableDaily();
		TariffUKDailyObject dailyObject = tariffUKObj.getDailyObject();

		DailyTable_t[] dailyTable = new DailyTable_t[numberDailyTable];

		for (int i = 0; i < numberDailyTable; i++) {
			TariffUKTableObject tariffUkDayList = dailyObject.getTariffUKDailyMap().get(
					new Integer(i));

			TariffUKTimeDayOpenObject dayOpen = tariffUkDayList.getDayOpen();
			List timeOpen = dayOpen.getTimeOpen();

			// coins
			HH_MN hh_mnCoinOpenBeginning = getHH_MN(((Integer) timeOpen.get(0)).intValue());
			HH_MN hh_mnCoinOpenEnding = getHH_MN(((Integer) timeOpen.get(1)).intValue());

			// card
			HH_MN hh_mnCardOpenBeginning = getHH_MN(((Integer) timeOpen.get(2)).intValue());
			HH_MN hh_mnCardOpenEnding = getHH_MN(((Integer) timeOpen.get(3)).intValue());

			// note
			HH_MN hh_mnNoteOpenBeginning = getHH_MN(((Integer) timeOpen.get(4)).intValue());
			HH_MN hh_mnNoteSOpenEnding = getHH_MN(((Integer) timeOpen.get(5)).intValue());

			List dayUserPaymentList = tariffUkDayList.getDayUserPaymentList();
			// One DAILY_TABLE_USER is built per payment object, keeping list order.
			DAILY_TABLE_USER[] dailytableUser = new DAILY_TABLE_USER[dayUserPaymentList.size()];

			for (int j = 0; j < dayUserPaymentList.size(); j++) {
				TariffUKTimeDayUserPaymentObject dayUser = (TariffUKTimeDayUserPaymentObject) dayUserPaymentList.get(j);
				HH_MN hh_mnFrom = getHH_MN(dayUser.getPeriodFrom());
				HH_MN hh_mnTo = getHH_MN(dayUser.getPeriodTo());
				HH_MN hh_mnExit = getHH_MN(dayUser.getExitTime());
				// build the object
				dailytableUser[j] = new DAILY_TABLE_USER(hh_mnFrom, hh_mnTo,
						(byte) toIdlOptionTariff(dayUser.getOptionTariff()), hh_mnExit, (byte) dayUser.getOptionPrint(),
						(byte) dayUser.getOptionOverPayment());
			}

			List dayUserLineList = tariffUkDayList.getDayUserLineList();
			DailyTableLine_t[] dailyTableLine = new DailyTableLine_t[dayUserLineList.size()];
			for (int j = 0; j < dayUserLineList.size(); j++) {
				TariffUKUserLineDefinitionObject userLineDefinition = (TariffUKUserLineDefinitionObject) dayUserLineList
						.get(j);
				HH_MN hh_mnBegin = getHH_MN(userLineDefinition.getHourBeginning());
				HH_MN hh_mnEnd = getHH_MN(userLineDefinition.getHourEnding());
				// the mask_time or message is managed as a message number if It is an option message
				HH_MN hh_mnMessage;

				// the mask_time is in seconds and need to be changed to hh:mn
				if (userLineDefinition.getTariffOption() != 2) {
					hh_mnMessage = getHH_MN(userLineDefinition.getTarOrNum());
				} else {
					// the hour part is 0 and message number is set in minute part
					hh_mnMessage = new HH_MN((byte) 0, (byte) userLineDefinition.getTarOrNum());
				}

				// The tariff option goes through toIdlTariffType, so model options 0, 1 and 2
				// become 0, 16 and 32; the user count is narrowed to byte.
				dailyTableLine[j] = new DailyTableLine_t(toIdlTariffType(userLineDefinition.getTariffOption()),
						hh_mnBegin, hh_mnEnd, (short) userLineDefinition.getAmount(),
						(byte) userLineDefinition.getNbday(), (byte) userLineDefinition.getNbUser(), hh_mnMessage);

			}
			// build the object
			dailyTable[i] = new DailyTable_t(hh_mnCoinOpenBeginning, hh_mnCoinOpenEnding, hh_mnCardOpenBeginning,
					hh_mnCardOpenEnding, hh_mnNoteOpenBeginning, hh_mnNoteSOpenEnding, dailytableUser, dailyTableLine);
		}
		return dailyTable;
	}

	/**
	 * Any leftover seconds are dropped; for example 30659 gives hour 8 and minute (30659 - 28800)
	 * / 60 = 30, that is 8:30.
	 */
	private HH_MN getHH_MN(int seconds)
	{
		int hour = seconds / 60 / 60;
		int minute = (seconds - (hour * 60 * 60)) / 60;
		return new HH_MN((byte) hour, (byte) minute);
	}

	/**
	 * 
	 * @param weekDayObject
	 *            TariffUKWeekDayObject
	 * @return the reserved week table, or null if there is no reservation
	 * 
	 * 
	 */
	private ResWeeklyTable_t[] toResWeekTable(TariffUKWeekDayObject weekDayObject)
	{
		// Stays null when the model holds no reservation; toIdlEntities then replaces it with an
		// empty array.
		ResWeeklyTable_t[] resWeekTable = null;
		// Is any reservation
		if (weekDayObject.hasWeekReserv()) {
			// Milliseconds are divided down to seconds, truncating any remainder, then narrowed to
			// int as the IDL field needs.
			int datebegin = (int) (weekDayObject.getTsreservDateBeg() / (long) 1000);
			int dateend = (int) (weekDayObject.getTsreservDateEnd() / (long) 1000);
			// The true flag reads the table numbers of the reservation week rather than the normal
			// week.
			byte monday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.MONDAY, true);
			byte tuesday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.TUESDAY, true);
			byte wednesday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.WEDNESDAY, true);
			byte thursday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.THURSDAY, true);
			byte friday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.FRIDAY, true);
			byte saturday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.SATURDAY, true);
			byte sunday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.SUNDAY, true);
			byte publicday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.PUBLIC, true);
			byte commercialDay = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.COMMERCIAL, true);
			WeeklyTable_t weeklyTable = new WeeklyTable_t(monday, tuesday, wednesday, thursday, friday, saturday, sunday,
					publicday, commercialDay);
			resWeekTable = new ResWeeklyTable_t[] { new ResWeeklyTable_t(datebegin, dateend, weeklyTable) };
		}
		return resWeekTable;
	}

	/**
	 * 
	 * @param weekDayObject
	 *            TariffUKWeekDayObject
	 * @return the normal week table WeeklyTable_t
	 * 
	 * 
	 */
	private WeeklyTable_t toWeekTable(TariffUKWeekDayObject weekDayObject)
	{
		// The false flag selects the normal week, the counterpart of the true flag used in
		// toResWeekTable.
		byte monday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.MONDAY, false);
		byte tuesday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.TUESDAY, false);
		byte wednesday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.WEDNESDAY, false);
		byte thursday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.THURSDAY, false);
		byte friday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.FRIDAY, false);
		byte saturday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.SATURDAY, false);
		byte sunday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.SUNDAY, false);
		byte publicday = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.PUBLIC, false);
		byte commercialDay = weekDayObject.getNumberOfDailyTable(AbstractExtendedWeekMap.COMMERCIAL, false);
		return new WeeklyTable_t(monday, tuesday, wednesday, thursday, friday, saturday, sunday, publicday,
				commercialDay);
	}

	/**
	 * 
	 * @param messageObject
	 *            TariffUKMessageObject
	 * @return message UK String[] (a collection of message uk)
	 * 
	 * 
	 */
	private String[] toMessagesTbl(TariffUKMessageObject messageObject)
	{
		// Message order is kept as stored in the model list.
		return messageObject.getMessages().toArray(new String[0]);
	}
	
	/**
	 * Shifts model options 0 to 3 up to IDL codes 1 to 4; any other value becomes 0.
	 */
	public int toIdlOptionTariff( int option)
	{
		int value = 0;
		switch (option) {
			case 0:
				value = 1;
				break;
			case 1:
				value = 2;
				break;
			case 2:
				value = 3;
				break;
			case 3:
				value = 4;
				break;
		}
		return value;
	}
	
	/**
	 * Inverse of toIdlOptionTariff: IDL codes 1 to 4 become 0 to 3, and any other code also
	 * becomes 0.
	 */
	public int fromIdlOptionTariff( int option)
	{
		int value = 0;
		switch (option) {
			case 1:
				value = 0;
				break;
			case 2:
				value = 1;
				break;
			case 3:
				value = 2;
				break;
			case 4:
				value = 3;
				break;
		}
		return value;
	}
	
	/**
	 * Model options 0, 1 and 2 map to 0, 16 and 32; any other value is passed through narrowed to
	 * byte, for example 5 stays 5.
	 */
	public byte toIdlTariffType( int tariffOption)
	{
		byte value = 0;
		switch (tariffOption) {
			 
			case 0:
				value = 0;
				break;
			case 1:
				value = 16;
				break;
			case 2:
				value = 32;
				break;
			default:
				value = (byte)tariffOption;
		}
		return value;
	}
	
	/**
	 * Inverse of toIdlTariffType: 16 gives 1 and 32 gives 2, while 0 and any other code are
	 * returned unchanged, widened to int.
	 */
	public int fromIdlTariffType( byte tariffType)
	{
		byte value = 0;
		switch (tariffType) {
			 
			case 0:
				value = 0;
				break;
			case 16:
				value = 1;
				break;
			case 32:
				value = 2;
				break;
			default:
				value = tariffType;
		}
		return value;
	}
}
