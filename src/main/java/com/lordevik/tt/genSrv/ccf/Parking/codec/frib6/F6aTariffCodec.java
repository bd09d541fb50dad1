/*
 * Decodes an F6a tariff from a device buffer into a StandardF6aTariffObject. It reads the fixed
 * header fields first, then six 2-byte offsets whose differences give the sizes of the week table,
 * the two day tables, the flat tariffs and the proportional tariffs that follow back to back. The
 * week table must be decoded before the day tables, because the inherited toDayTable counts its
 * lines from the day indexes that the filled week table uses.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.F6WeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6aTariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

/**
 * Classe de codec des objets tarif pour la FRIB6 (format F6a): as the F6b format, without the
 * currency byte and without the data table.
 */
public class F6aTariffCodec extends F6TariffCodec
{
	/**
	 * Decodes the F6a layout: three reserved 2-byte words, the tariff header, then six 2-byte
	 * section offsets followed by the sections themselves, read in order.
	 */
	@Override
	public PkgObject toObject(ProtocolBuffer data, IDeviceId deviceId) throws Exception
	{
		// Three 2-byte words are read and discarded so that the header fields start at the right
		// byte.
		ReadWrite.readUBytesInt(data, 2);
		ReadWrite.readUBytesInt(data, 2);
		ReadWrite.readUBytesInt(data, 2);

		int indexTariff = ReadWrite.readUBytesInt(data, 2);
		boolean isRAMBool = ReadWrite.readUBytesInt(data, 1) == 1;
		m_parkNb = ReadWrite.readUBytesInt(data, 1);
		m_userNb = ReadWrite.readUBytesInt(data, 1);
		ReadWrite.readUBytesInt(data, 1); // position des usagers
		int positionJourFerie = ReadWrite.readUBytesInt(data, 1);
		int positionJourCommerce = ReadWrite.readUBytesInt(data, 1);

		// Worked cases: holiday position 7 with commerce position 8 turns both on. Holiday 0 with
		// commerce 7 gives commercial days without holidays. Any other pair leaves commercial days
		// off.
		m_hasPublicHolidays = positionJourFerie == 7;
		m_hasCommercialDays = (positionJourCommerce == 8 && positionJourFerie == 7)
				|| (positionJourCommerce == 7 && positionJourFerie == 0);

		StandardF6aTariffObject tariffObj = new StandardF6aTariffObject(m_parkNb, indexTariff, m_userNb, isRAMBool,
				m_hasCoin, m_hasBill, m_hasCard, m_hasCommercialDays, m_hasPublicHolidays, (PkgDeviceId) deviceId);

		int indexWeekTable = ReadWrite.readUBytesInt(data, 2);
		int indexDayTableBeginEnd = ReadWrite.readUBytesInt(data, 2);
		int indexDayTableValues = ReadWrite.readUBytesInt(data, 2);
		int indexFlatTariffs = ReadWrite.readUBytesInt(data, 2);
		int indexPropTariffs = ReadWrite.readUBytesInt(data, 2);
		int indexEnd = ReadWrite.readUBytesInt(data, 2);

		// Offsets must not decrease, and their whole span must not exceed data.getSize();
		// otherwise a CodecException is thrown before any section is read. Example: offsets 20,
		// 50, 60, 90, 100 and 120 give sections of 30, 10, 30, 10 and 20 bytes.
		if (indexWeekTable > indexDayTableBeginEnd
				|| indexDayTableBeginEnd > indexDayTableValues
				|| indexDayTableValues > indexFlatTariffs
				|| indexFlatTariffs > indexPropTariffs
				|| indexPropTariffs > indexEnd
				|| indexEnd - indexWeekTable > data.getSize())
		{
			throw new CodecException("F6aTariffCodec : Invalid table indexes in tariff data");
		}

		ProtocolBuffer table = new ProtocolBuffer("");
		// Only the differences between offsets are used, and each section is copied from data in
		// file order, so the sections must be contiguous in that order.
		table.writeTrailerFromBuffer(data, indexDayTableBeginEnd - indexWeekTable, false);
		toWeekTable(table, (F6WeekTable) tariffObj.getWeekTable(), tariffObj);

		ProtocolBuffer beginEndTable = new ProtocolBuffer("");
		ProtocolBuffer valuesTable = new ProtocolBuffer("");
		beginEndTable.writeTrailerFromBuffer(data, indexDayTableValues - indexDayTableBeginEnd, false);
		valuesTable.writeTrailerFromBuffer(data, indexFlatTariffs - indexDayTableValues, false);
		toDayTable(beginEndTable, valuesTable, tariffObj.getDayTable(), tariffObj);

		table = new ProtocolBuffer("");
		table.writeTrailerFromBuffer(data, indexPropTariffs - indexFlatTariffs, false);
		toFlatTariff(table, tariffObj.getTariffTable());

		table = new ProtocolBuffer("");
		table.writeTrailerFromBuffer(data, indexEnd - indexPropTariffs, false);
		toPropTariff(table, tariffObj.getTariffTable());

		return tariffObj;
	}
}
