/*
 * Converts tariff configuration in both directions between an array of Tarif_t unions and one
 * F7ConfigObject. That object carries a StandardF6bTariffObject and a MiscConfigObject. toObjects
 * sends each tarif branch through the week, day, flat and proportional decoders, which fill the
 * tariff object's subtables. It sends the tariffAuthorization branch into the misc config.
 * toIdlEntities runs the matching encoders, which flatten each subtable into arrays that use -2
 * (0xFE) as a separator and -1 (0xFF) as a terminator, and it records which config codes were
 * sent. Each decoder and its encoder share one layout, so a change to one must be mirrored in the
 * other.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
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

/**
 * Maps tariff and tariff-authorization data for one device; the send bookkeeping and the array
 * builders come from AbstractTarifMapper.
 */
public class TarifMapper extends AbstractTarifMapper {
	
	@Override
	public String getHelperName() {
		return Tarif_seqHelper.class.getName();
	}
	
	/**
	 * Decodes the union array into a single F7ConfigObject; if several tarif entries appear, each
	 * replaces the previous tariffObj, so only the last one is kept.
	 */
	public Collection<F7ConfigObject> toObjects(Object idlEntity, IDeviceId deviceId) throws Exception {
		Tarif_t[] idlEntityTbl = (Tarif_t[]) idlEntity;
		// Scratch union used only to read each branch's discriminator: selecting a branch on it
		// sets the discriminator value to compare against.
		Tarif_t test = new Tarif_t();
		StandardF6bTariffObject tariffObj = null;
		F7ConfigObject configObj = new F7ConfigObject((PkgDeviceId)deviceId);
		MiscConfigObject miscConfigObj = new MiscConfigObject((PkgDeviceId)deviceId);
		
		for (int i=0; i < idlEntityTbl.length; i++){
			test.tarif(null);
			if (idlEntityTbl[i].discriminator() == test.discriminator()){
				StructTarif structTarif = idlEntityTbl[i].tarif();
				// A public-holiday column exists when its position is 7. A commercial-day column
				// exists at position 8 after holidays, or at 7 when holidays are absent (position
				// 0). Example: holidays 0 and commercial 7 give hasPublicHolidays false and
				// hasCommercialDays true.
				boolean hasPublicHolidays = (structTarif.publicHolidaysPos == 7) ;
				boolean hasCommercialDays = (structTarif.commercialDaysPos == 8 && structTarif.publicHolidaysPos == 7)||
											(structTarif.commercialDaysPos == 7 && structTarif.publicHolidaysPos == 0);
				// The week table must be decoded before the day table, because toDayTable counts
				// the day indexes used in the week table to learn how many days there are and
				// their types.
				tariffObj = new StandardF6bTariffObject(	TypeConversion.byteToInt(structTarif.currency),
															TypeConversion.byteToInt(structTarif.parkNb),
															structTarif.tariffId,
															TypeConversion.byteToInt(structTarif.userNb),
															structTarif.isValidRamTariff,
															structTarif.hasCoin,
															structTarif.hasBill,
															structTarif.hasCard,
															hasCommercialDays,
															hasPublicHolidays,
															(PkgDeviceId)deviceId);  
				//WeekTable
				F6WeekTable weekTableObj = (F6WeekTable)tariffObj.getWeekTable();
				//DayTable
				DayTable dayTableObj = tariffObj.getDayTable();
				//TariffTable
				TariffTable tariffTableObj = tariffObj.getTariffTable();;
				//To WeekTable
				toWeekTable(structTarif.weeklyTbl, weekTableObj, tariffObj);
				//To DayTable
				toDayTable(structTarif.dayBoundsTbl, structTarif.dayValuesTbl, dayTableObj, tariffObj);
				//To FlatTariff
				toFlatTariff(structTarif.flatTariffTbl, tariffTableObj);
				//To PropTariff
				toPropTariff(structTarif.multiTarifTbl, tariffTableObj);
			}else {
				// Switches the scratch union to the authorization branch so its discriminator can
				// be compared.
				test.tariffAuthorization(true);
				if (idlEntityTbl[i].discriminator() == test.discriminator()){
					miscConfigObj.setValue(MiscConfigObject.TARIFF_AUTHORIZATION, idlEntityTbl[i].tariffAuthorization());
				}
			}
		}
		// The tariff and misc parts are attached only when the input actually supplied them.
		if (tariffObj != null){
			configObj.setTariffObj(tariffObj);
		}
		if (!miscConfigObj.getValueKeys().isEmpty()){
			configObj.setMiscConfigObj(miscConfigObj);
		}
		// The result always holds exactly one config object, even when the input array is empty.
		return Collections.singleton(configObj);
	}	
	
	/**
	 * Encodes the config back into unions: up to one tarif entry and one authorization entry.
	 * Returns null instead of an empty array when neither is present.
	 */
	public Object toIdlEntities(ITDObject obj, IDeviceId deviceId) throws Exception {
		F7ConfigObject configObj = (F7ConfigObject)obj;
		List<Tarif_t> idlEntityList = new ArrayList<Tarif_t>();
		// Sent codes are reset before each encode, so they list only what this call produced.
		this.clearSentConfigCode();
		if (configObj.isOKTariffObj()){
			StandardF6bTariffObject tariffObj = (StandardF6bTariffObject)configObj.getTariffObj();
			this.addSentConfigCode(TariffObject.getConfigCode());
			byte weeklyTbl[] = toWeeklyTbl((F6WeekTable)tariffObj.getWeekTable(), tariffObj);;
			int dayBoundsTbl[] = toDayBoundsTbl(tariffObj.getDayTable());
			byte dayValuesTbl[] = toDayValuesTbl(tariffObj.getDayTable());
			int flatTariffTbl[] = toFlatTariffTbl(tariffObj.getTariffTable());
			int multiTarifTbl[] = toMultiTariffTbl(tariffObj.getTariffTable());
			
			// The first struct field is written as 0. The byte casts truncate counts and positions
			// above 127 to negative bytes.
			StructTarif structTarif = new StructTarif((short)0,
													  (short)tariffObj.getTariffId(),
													  tariffObj.isValidRamTariff(),
													  (byte)tariffObj.getDevise(),
													  (byte)tariffObj.getParkNb(),
													  (byte)tariffObj.getUserNb(),
													  tariffObj.hasCoin(),
													  tariffObj.hasCard(),
													  tariffObj.hasBill(),
													  (byte)tariffObj.getUserPos(),
													  (byte)tariffObj.getPublicHolidaysPos(),
													  (byte)tariffObj.getCommercialDaysPos(),
													  weeklyTbl,
													  dayBoundsTbl,
													  dayValuesTbl,
													  flatTariffTbl,
													  multiTarifTbl);	
			Tarif_t idlEntity = new Tarif_t();
			idlEntity.tarif(structTarif);
			idlEntityList.add(idlEntity);
		}
		if (configObj.isOKMiscConfigObj()){
			MiscConfigObject miscConfigObj = configObj.getMiscConfigObj();
			Object val = miscConfigObj.getValue(MiscConfigObject.TARIFF_AUTHORIZATION);
			if (val != null){
				this.addSentConfigCode(MiscConfigObject.TARIFF_AUTHORIZATION);
				Tarif_t idlEntity = new Tarif_t();
				idlEntity.tariffAuthorization(((Boolean)val).booleanValue());
				idlEntityList.add(idlEntity);
			}
		}		
		if (!idlEntityList.isEmpty()){
			return idlEntityList.toArray(new Tarif_t[0]);
		}else {
			return null;
		}
	}
	/**
	 * Buffer layout, per park: the enabled payment lines (coin, card, bill, in that order), then
	 * userNb user lines, then 0xFE; a final 0xFF follows the last park. Only park 1's payment
	 * lines are stored; later parks' payment lines are skipped. Example: 2 parks, coin and card, 1
	 * user, 7-byte lines give 22 bytes per park plus 1, so 45 bytes.
	 */
	private void toWeekTable(byte buff[], F6WeekTable weekTable, StandardF6TariffObject tariffObj){
		int idx = 0;
		for (int park=1; park<=tariffObj.getParkNb(); park++){
			if (park == 1){
				if (tariffObj.hasCoin()){
					WeekTableLine line = new WeekTableLine(tariffObj); 
					idx = toWeekTableLine(buff, idx, line, tariffObj);
					weekTable.putLine(WeekTable.COIN, line);
				}
				if (tariffObj.hasCard()){
					WeekTableLine line = new WeekTableLine(tariffObj); 
					idx = toWeekTableLine(buff, idx, line, tariffObj);
					weekTable.putLine(WeekTable.CARD, line);
				}
				if (tariffObj.hasBill()){
					WeekTableLine line = new WeekTableLine(tariffObj); 
					idx = toWeekTableLine(buff, idx, line, tariffObj);
					weekTable.putLine(WeekTable.BILL, line);
				}
			}else {
				if (tariffObj.hasCoin()){
					idx = toWeekTableLine(buff, idx, null, tariffObj);
				}
				if (tariffObj.hasCard()){
					idx = toWeekTableLine(buff, idx, null, tariffObj);
				}		
				if (tariffObj.hasBill()){
					idx = toWeekTableLine(buff, idx, null, tariffObj);
				}
			}
			for (int u=1; u<=tariffObj.getUserNb(); u++){
				WeekTableLine line = new WeekTableLine(tariffObj);
				idx = toWeekTableLine(buff, idx, line, tariffObj);
				weekTable.putParkUserLine(park, u, line); 
			}
			// A missing marker is only printed; decoding carries on from the shifted index.
			if (buff[idx++] != (byte)0xFE){
				System.out.println("FE KO");
			}
		}
		if (buff[idx++] != (byte)0xFF){
			System.out.println("FF KO");
		}
	}	
	/**
	 * Reads one line of 7 to 9 day indexes and returns the next index; with a null line it
	 * advances by the same width, so the cursor stays aligned.
	 */
	private int toWeekTableLine(byte buff[], int idx, WeekTableLine line, StandardTariffObject tariffObj){
		if (line != null){
			line.putDayIndex(WeekTableLine.MONDAY, buff[idx++]);
			line.putDayIndex(WeekTableLine.TUESDAY, buff[idx++]);
			line.putDayIndex(WeekTableLine.WEDNESDAY, buff[idx++]);
			line.putDayIndex(WeekTableLine.THURSDAY, buff[idx++]);
			line.putDayIndex(WeekTableLine.FRIDAY, buff[idx++]);
			line.putDayIndex(WeekTableLine.SATURDAY, buff[idx++]);
			line.putDayIndex(WeekTableLine.SUNDAY, buff[idx++]);
			if (tariffObj.hasPublicHolidays()){
				line.putDayIndex(WeekTableLine.PUBLIC_HOLIDAY, buff[idx++]);
			}
			if (tariffObj.hasCommercialDays()){
				line.putDayIndex(WeekTableLine.COMMERCIAL_DAY, buff[idx++]);
			}
		}else {
			idx += 7;
			if (tariffObj.hasPublicHolidays()){
				idx += 1;
			}
			if (tariffObj.hasCommercialDays()){
				idx += 1;
			}
		}
		return idx;
	}
	
	/**
	 * Builds one element type per day index in use, entries-type days first and tariff-type days
	 * after, so their order must match the order of days in the values table.
	 */
	private void toDayTable(int boundsTable[], byte valuesTable[], DayTable dayTableObj, StandardF6TariffObject tariffObj){
		List<Class<? extends ElementValue>> lineTypes = new ArrayList<Class<? extends ElementValue>>();
		int entriesElementNb = tariffObj.getWeekTable().usedDayIndexForSpecifiedType(EntriesElement.class);
		for (int i=0; i<entriesElementNb; i++){
			lineTypes.add(EntriesElement.class);
		}
		int tariffElementNb = tariffObj.getWeekTable().usedDayIndexForSpecifiedType(TariffElement.class);
		for (int i=0; i<tariffElementNb; i++){
			lineTypes.add(TariffElement.class);
		}
		toDayTable(boundsTable, valuesTable, dayTableObj, lineTypes);
	}
	
	/**
	 * Bounds and values are parallel arrays read with one cursor. Each element runs from the
	 * previous bound (0h at the start of a day) to its own bound. A value of -2 closes a day and
	 * -1 ends the table; bytes 0xFE and 0xFF sign-extend to these. Example: values [3,5,-2,-1]
	 * give day 1 with 0h–b0 = 3 and b0–b1 = 5, and then the loop ends.
	 */
	private void toDayTable(int boundsTable[], byte valuesTable[], DayTable dayTableObj, List<Class<? extends ElementValue>> lineTypes){
		Iterator<Class<? extends ElementValue>> linesIter = lineTypes.iterator();
		int idx = 0;
		TimeInDay begin = TimeInDay.TIME_0H;
		TimeInDay end = new TimeInDay(boundsTable[idx]);
		int value = valuesTable[idx++];
		int dayCount = 0;
		while (idx < valuesTable.length && value != -1){
			dayCount++;
			// Assumes lineTypes has at least as many entries as there are days; if it runs out,
			// the iterator throws.
			Class<? extends ElementValue> lineType = (Class<? extends ElementValue>)linesIter.next();
			Day day = new Day(lineType);
			while (value != -2){
				try {
					Class<?>[] argsClass = { int.class } ;
					Object[] args = { value };
					// Every ElementValue subclass used needs a public int constructor. Reflection
					// failures are printed and that element is left out of the day.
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
			dayTableObj.putDay(dayCount, day);
			begin = TimeInDay.TIME_0H;
			end = new TimeInDay(boundsTable[idx]);
			value = valuesTable[idx++];
		}
	}
	/**
	 * Each slot is over, max, min, debit, fee, suppl and -2, or a lone -2 when the slot is empty;
	 * -1 ends the table. Empty slots still advance tariffCount, so slot numbers stay positional.
	 * Slot 1 must be all zeros (free), slots 2–5 are flat, and higher slots are stored as null.
	 */
	private void toFlatTariff(int buff[], TariffTable tariffTable){
		int tariffCount = 1;
		int idx = 0;
		long over = buff[idx++];
		while (idx < buff.length && over != -1){
			if (over!=-2){
				long max = buff[idx++];
				long min = buff[idx++];
				long debit = buff[idx++]; 
				long fee = buff[idx++]; 
				long suppl = buff[idx++]; 
				if (buff[idx++]!=-2){
					System.out.println("Flat tarif not ended with 0xFE");
				}
				Tariff tariff;
				if ((tariffCount >= 1) && (tariffCount <= 1)){
					if (over != 0 || max != 0 || min != 0 || debit != 0 || fee != 0 || suppl != 0){
						System.out.println("free tarif KO");
					}
					tariff = new FreeTariff();
				}else if ((tariffCount >= 2) && (tariffCount <= 5)){
					if (min != fee || suppl != 0){
						System.out.println("flat tariff KO");
					}
					// Min is only checked to equal fee; the FlatTariff is built from fee, max,
					// over and debit.
					tariff = new FlatTariff(fee, max, over, debit);
				}else {
					System.out.println("too many tariff");
					tariff = null;
				}
				tariffTable.putTariff(tariffCount, tariff);
			}
			over = buff[idx++];
			tariffCount++;
		}
	}
	
	/**
	 * Proportional slots are numbered from 6. Each slot is over, max, min and debit, then
	 * (seconds, price) slope pairs until a price of -2. An empty slot is a -2 pair, whose second
	 * entry is skipped here. Beyond slot 28 a warning is printed, but decoding continues.
	 */
	private void toPropTariff(int buff[], TariffTable tariffTable){
		int tariffCount = 6;
		int idx = 0;
		long over = buff[idx++];
		while (idx < buff.length && over != -1){
			if (over==-2){
				idx++;
			}else {
				if (tariffCount >= 6 + 20 + 3){
					System.out.println("too many tariff");
				}
				long max = buff[idx++];
				long min = buff[idx++];
				long debit = buff[idx++]; 
				ProportionalTariff tariff = new ProportionalTariff(max, over, min, debit);
				Duration duration = new Duration(buff[idx++]);
				long price = buff[idx++]; 
				while(price != -2){
					tariff.addSlope(duration, price);
					duration = new Duration(buff[idx++]);
					price = buff[idx++]; 
				}
				tariffTable.putTariff(tariffCount, tariff);
			}
			over = buff[idx++];
			tariffCount++;
		}
	}
	
	/**
	 * Writes the stored coin, card and bill lines for every park, so each park's block has the
	 * width that toWeekTable expects, even though the decoder keeps only park 1's lines.
	 */
	private byte[] toWeeklyTbl(F6WeekTable weekTable, StandardF6TariffObject tariffObj){
		List<Byte> list = new ArrayList<Byte>();
		for (int park=1; park<=tariffObj.getParkNb(); park++){
			if (tariffObj.hasCoin()){
				WeekTableLine line = weekTable.getLine(WeekTable.COIN);
 				list.addAll(toWeeklyTblLine(line, tariffObj));
			}
			if (tariffObj.hasCard()){
				WeekTableLine line = weekTable.getLine(WeekTable.CARD);
 				list.addAll(toWeeklyTblLine(line, tariffObj));
			}		
			if (tariffObj.hasBill()){
				WeekTableLine line = weekTable.getLine(WeekTable.BILL);
 				list.addAll(toWeeklyTblLine(line, tariffObj));
			}			
			for (int u=1; u<=tariffObj.getUserNb(); u++){
				WeekTableLine line = weekTable.getParkUserLine(park, u);
				list.addAll(toWeeklyTblLine(line, tariffObj));
			}		
			list.add((byte)0xFE);
		}
		list.add((byte)0xFF);
		return this.createByteArrayWithCollection(list);
	}
	/**
	 * Emits 7 to 9 bytes depending on the holiday and commercial-day flags, matching
	 * toWeekTableLine. Each day index must be present, because its value is unboxed.
	 */
	private List<Byte> toWeeklyTblLine(WeekTableLine line, StandardF6TariffObject tariffObj){
		List<Byte> list = new ArrayList<Byte>();
		list.add(line.getDayIndex(WeekTableLine.MONDAY).byteValue());
		list.add(line.getDayIndex(WeekTableLine.TUESDAY).byteValue());
		list.add(line.getDayIndex(WeekTableLine.WEDNESDAY).byteValue());
		list.add(line.getDayIndex(WeekTableLine.THURSDAY).byteValue());
		list.add(line.getDayIndex(WeekTableLine.FRIDAY).byteValue());
		list.add(line.getDayIndex(WeekTableLine.SATURDAY).byteValue());
		list.add(line.getDayIndex(WeekTableLine.SUNDAY).byteValue());
		if (tariffObj.hasPublicHolidays()){
			list.add(line.getDayIndex(WeekTableLine.PUBLIC_HOLIDAY).byteValue());
		}			
		if (tariffObj.hasCommercialDays()){
			list.add(line.getDayIndex(WeekTableLine.COMMERCIAL_DAY).byteValue());
		}
		return list;
	}
	/**
	 * indexMax starts as the number of stored free and flat tariffs, and each missing index widens
	 * the range by one, so every stored tariff is reached and each gap becomes a lone -2. Example:
	 * free at 1 and flat at 3 give counts of 2; index 2 is empty, so the range grows to 3. The
	 * result is six zeros, -2, -2, six values, -2, -1.
	 */
	private int[] toFlatTariffTbl(TariffTable tariffTable){
		List<Integer> list = new ArrayList<Integer>();
		int index = 1;
		int indexMax = tariffTable.FreeTariffNb()+tariffTable.FlatTariffNb();
		while (index < 1+indexMax){
			if (tariffTable.hasTariff(index)){
				if ((index >= 1) && (index <= 1)){
					list.add(0);
					list.add(0);
					list.add(0);
					list.add(0);
					list.add(0);
					list.add(0);
				}else {
					FlatTariff tariff = (FlatTariff)tariffTable.getTariff(index);
					list.add((int)tariff.getOverpay());
					list.add((int)tariff.getMax());
					list.add((int)tariff.getMin());
					list.add((int)tariff.getDebit());
					list.add((int)tariff.getFee());
					// The trailing zero fills the suppl field, which toFlatTariff requires to be
					// 0.
					list.add(0);
				}
			}else {
				indexMax ++;
			}
			list.add(-2);
			index ++;
		}
		list.add(-1);
		return this.createIntArrayWithCollection(list);	
	}
	
	/**
	 * Uses the same gap-widening walk from slot 6 onwards. Every slot, whether filled or empty,
	 * ends with a -2 pair, which toPropTariff reads either as a slope terminator or as an
	 * empty-slot marker.
	 */
	private int[] toMultiTariffTbl(TariffTable tariffTable){
		List<Integer> list = new ArrayList<Integer>();
		int index = 6;
		int indexMax = tariffTable.ProportionalTariffNb();
		while (index < 6+indexMax){
			if (tariffTable.hasTariff(index)){
				ProportionalTariff tariff = (ProportionalTariff)tariffTable.getTariff(index);
				list.add((int)tariff.getOverpay());
				list.add((int)tariff.getMax());
				list.add((int)tariff.getMin());
				list.add((int)tariff.getDebit());
				Iterator<Slope> iter = tariff.getSlopesIterator();
				while(iter.hasNext()){
					Slope slope = iter.next();
					// Durations are written in seconds, matching the Duration built from each
					// slope entry on decoding.
					list.add(slope.getDuration().getSeconds());
					list.add((int)slope.getRate());
				}
			}else {
				indexMax ++;
			}
			list.add(-2);
			list.add(-2);
			index ++;
		}
		list.add(-1);
		return this.createIntArrayWithCollection(list);	
	}
}
