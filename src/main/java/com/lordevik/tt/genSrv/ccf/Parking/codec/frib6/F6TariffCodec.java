package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.codec.PkgCodec;
import com.lordevik.tt.genSrv.ccf.Parking.codec.TariffCodec;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ElementValue;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.EntriesElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.F6WeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6TariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffElement;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.WeekTableLine;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the codecs of the FRIB6 tariff objects: the week table holds, for each park, the entries
 * lines (coin, bill, card) and one line per user, closed by 0xFE; 0xFF ends the table.
 */
public abstract class F6TariffCodec extends TariffCodec
{
	protected int m_parkNb;
	protected boolean m_hasPublicHolidays;
	protected boolean m_hasCommercialDays;

	@Override
	protected void implInit(PkgCodec parentCodec, PropertyReader rdr) throws PropertyException
	{
		super.implInit(parentCodec, rdr);
	}

	/**
	 * Reads a week table from the given buffer.
	 * @param buff      the buffer holding the week table.
	 * @param weekTable the week table to fill.
	 * @param tariffObj the tariff object.
	 */
	protected static void toWeekTable(ProtocolBuffer buff, F6WeekTable weekTable, StandardF6TariffObject tariffObj)
	{
		// Lines are read in buffer order. For each park, the coin, bill and card lines come first,
		// each only if the tariff object has it. Then come one line per user and the 0xFE park
		// terminator. The 0xFF table terminator follows once, after all parks. Changing this order
		// shifts every line that follows.
		for (int park = 1; park <= tariffObj.getParkNb(); park++)
		{
			if (tariffObj.hasCoin())
			{
				weekTable.putLine(WeekTable.COIN, readLine(buff, tariffObj));
			}
			if (tariffObj.hasBill())
			{
				weekTable.putLine(WeekTable.BILL, readLine(buff, tariffObj));
			}
			if (tariffObj.hasCard())
			{
				weekTable.putLine(WeekTable.CARD, readLine(buff, tariffObj));
			}
			for (int user = 1; user <= tariffObj.getUserNb(); user++)
			{
				weekTable.putParkUserLine(park, user, readLine(buff, tariffObj));
			}
			// A wrong terminator byte is only printed to the console. Reading then continues with
			// the next park.
			if (ReadWrite.readUBytesInt(buff, 1) != ReadWrite.FE) { System.out.println("FE KO"); }
		}
		if (ReadWrite.readUBytesInt(buff, 1) != ReadWrite.FF) { System.out.println("FF KO"); }
	}

	/**
	 * Each line gets a fresh WeekTableLine built for this tariff object before it is filled from
	 * the buffer.
	 */
	private static WeekTableLine readLine(ProtocolBuffer buff, StandardF6TariffObject tariffObj)
	{
		WeekTableLine line = new WeekTableLine(tariffObj);
		toWeekTableLine(buff, line, tariffObj);
		return line;
	}

	/**
	 * Reads a day table from the given buffers: the entries lines, then the tariff lines, as many
	 * as the day indexes of each type used in the week table.
	 */
	protected static void toDayTable(ProtocolBuffer beginEndTable, ProtocolBuffer valuesTable, DayTable dayTableObj, StandardF6TariffObject tariffObj)
	{
		// All entries lines are listed first, then the tariff lines. Each count is the number of
		// day indexes of that type used in the week table, so the week table must already be
		// decoded. For example, 2 entries indexes and 3 tariff indexes give [Entries, Entries,
		// Tariff, Tariff, Tariff].
		List<Class<? extends ElementValue>> lineTypes = new ArrayList<Class<? extends ElementValue>>();
		int entriesElementNb = tariffObj.getWeekTable().usedDayIndexForSpecifiedType(EntriesElement.class);
		for (int i = 0; i < entriesElementNb; i++)
		{
			lineTypes.add(EntriesElement.class);
		}
		int tariffElementNb = tariffObj.getWeekTable().usedDayIndexForSpecifiedType(TariffElement.class);
		for (int i = 0; i < tariffElementNb; i++)
		{
			lineTypes.add(TariffElement.class);
		}
		toDayTable(beginEndTable, valuesTable, dayTableObj, lineTypes);
	}
}
