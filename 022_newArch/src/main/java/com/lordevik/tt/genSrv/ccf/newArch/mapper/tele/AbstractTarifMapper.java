/*
 * Encodes a DayTable into two parallel tables for the device frame: an int table of element end
 * times in seconds and a byte table of element values. In each table a marker closes every day and
 * a final marker closes the table. Each element value is encoded by an encoder looked up in a map
 * that the constructor fills, keyed by the value's class.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.tele;

import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.Day;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ElementValue;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EnforcementElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EntriesElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class AbstractTarifMapper extends AbstractTeleMapper {
	
	// ////////////////////////
	// ---- Map elementValueEncode method dependng on ElementValue class type
	// ///////////////////////////
	private Map<Class<? extends ElementValue>, ElementValueEnc> m_elementEncMap = new HashMap<Class<? extends ElementValue>, ElementValueEnc>();

	// constructor
	public AbstractTarifMapper() {
		// Lookups in toDayValuesTbl use the value's exact runtime class, so only these three
		// registered classes are found.
		m_elementEncMap.put(EntriesElement.class, new EntriesElementEnc());
		m_elementEncMap.put(TariffElement.class, new TariffElementEnc());
		m_elementEncMap.put(EnforcementElement.class, new EnforcementElementEnc());
	}

	// abstract class managing method map
	abstract private class ElementValueEnc {
		abstract byte elementValueEncode(ElementValue value);

	}

	private class EntriesElementEnc extends ElementValueEnc {
		byte elementValueEncode(ElementValue value) {
			// Open encodes as 1 and closed as 0.
			return (((EntriesElement) value).isOpen() ? (byte) 0x01 : (byte) 0);
		}
	}

	private class TariffElementEnc extends ElementValueEnc {
		byte elementValueEncode(ElementValue value) {
			// The narrowing cast keeps only the low 8 bits of the index.
			return (byte) ((TariffElement) value).getTariffIndex();
		}
	}

	private class EnforcementElementEnc extends ElementValueEnc {
		byte elementValueEncode(ElementValue value) {
			return (byte) ((EnforcementElement) value).getThreshold();
		}
	}

	// ////////////////////////
	// ---- fill the bounds table depending on DayTable
	// ///////////////////////////
	protected int[] toDayBoundsTbl(DayTable dayTable) {
		List<Integer> list = new ArrayList<Integer>();
		Set<Integer> dayIndexes = dayTable.definedDayIndex();
		// index_max starts at the number of defined days and grows by one for each gap, so the
		// loop reaches the highest defined index. Example: defined {1, 3} visits 1, then 2 (a gap,
		// so the limit becomes 3), then 3.
		int index_max = dayIndexes.size();
		for (int index = 1; index <= index_max; index++) {
			if (dayIndexes.contains(new Integer(index))) {
				Day day = dayTable.getDay(index);
				Iterator<DayElement> iterElt = day.getDayElementIterator();
				while (iterElt.hasNext()) {
					DayElement dayElement = iterElt.next();
					list.add(new Integer(dayElement.getEnd().getSeconds()));
				}
			} else {
				index_max++;
			}
			// A -2 follows every index, gaps included, so a gap encodes as an empty day. It sits
			// at the same position as 0xFE in the values table, so both tables keep the same
			// length.
			list.add(new Integer(-2));
		}
		// -1 closes the table, matching 0xFF in the values table.
		list.add(new Integer(-1));
		return createIntArrayWithCollection(list);
	}

	protected byte[] toDayValuesTbl(DayTable dayTable) {
		List<Byte> list = new ArrayList<Byte>();
		Set<Integer> dayIndexes = dayTable.definedDayIndex();
		int index_max = dayIndexes.size();
		for (int index = 1; index <= index_max; index++) {
			if (dayIndexes.contains(new Integer(index))) {
				Day day = dayTable.getDay(index);
				Iterator<DayElement> iterElt = day.getDayElementIterator();
				while (iterElt.hasNext()) {
					DayElement dayElement = iterElt.next();
					ElementValue elementValue = dayElement.getValue();
					// Get the right method
					ElementValueEnc elementValueEnc = m_elementEncMap.get(elementValue.getClass());

					// Execute the method to transform Java class in byte
					list.add(new Byte(elementValueEnc.elementValueEncode(elementValue)));
				}
			} else {
				index_max++;
			}
			list.add(new Byte((byte) 0xFE));
		}
		list.add(new Byte((byte) 0xFF));
		return createByteArrayWithCollection(list);
	}

}
