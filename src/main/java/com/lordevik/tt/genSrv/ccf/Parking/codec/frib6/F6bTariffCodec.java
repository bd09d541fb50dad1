/*
 * Decodes an F6b tariff record into a StandardF6bTariffObject, using state fields and section
 * decoders inherited from F6TariffCodec. toObject reads a fixed header, derives the holiday and
 * commercial-day flags, and builds the object. It then reads seven 2-byte section offsets and
 * checks them. Each section is copied into its own buffer and passed to the decoder that fills the
 * object's matching table.
 */
package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.CodecException;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.DayTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.F6WeekTable;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6bTariffObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.TariffTable;
import com.lordevik.tt.genSrv.ccf.Parking.utils.ReadWrite;

/**
 * Classe de codec des objets tarif pour la FRIB6 (format F6b).
 */
public class F6bTariffCodec extends F6TariffCodec
{
	@Override
	public PkgObject toObject(ProtocolBuffer data, IDeviceId deviceId)
			throws Exception
	{

		// definit l'ordre des champs
		int reserved5OctetsA = ReadWrite.readUBytesInt(data, 2);
		int reserved5OctetsB = ReadWrite.readUBytesInt(data, 2);
		int reserved5OctetsC = ReadWrite.readUBytesInt(data, 2);

		int indexTariff = ReadWrite.readUBytesInt(data, 2);
		int isRAM = ReadWrite.readUBytesInt(data, 1); // doit etre a 1 pour RAM
		boolean isRAMBool = isRAM == 1;
		int devise = ReadWrite.readUBytesInt(data, 1); // code devise du tarif

		m_parkNb = ReadWrite.readUBytesInt(data, 1);
		m_userNb = ReadWrite.readUBytesInt(data, 1);
		int valideParcmetre = ReadWrite.readUBytesInt(data, 1);
		int positionJourFerie = ReadWrite.readUBytesInt(data, 1);
		int positionJourCommerce = ReadWrite.readUBytesInt(data, 1);

		// Holidays count only when their position byte is exactly 7; any other value leaves them
		// off.
		m_hasPublicHolidays = positionJourFerie == 7;

		// Commercial days are present in two layouts: commercial at 8 with holidays at 7, or
		// commercial at 7 with holiday position 0. For example, 7 and 0 sets commercial days
		// without holidays, while 8 and 0 sets neither.
		if (positionJourCommerce == 8 && positionJourFerie == 7)
		{
			m_hasCommercialDays = true;
		}
		else if (positionJourCommerce == 7 && positionJourFerie == 0)
		{
			m_hasCommercialDays = true;
		}
		else
		{
			m_hasCommercialDays = false;
		}

		// The object is built before the tables are decoded because the week, day and tariff
		// tables filled below are taken from it. The flags computed above must therefore already
		// be set.
		StandardF6bTariffObject tariffObj = new StandardF6bTariffObject(devise,
				m_parkNb, indexTariff, m_userNb, isRAMBool, m_hasCoin,
				m_hasBill, m_hasCard, m_hasCommercialDays, m_hasPublicHolidays,
				(PkgDeviceId) deviceId);

		/**
		 * Decodage du tableau semaine et des tables jour
		 */
		int indexWeekTable = ReadWrite.readUBytesInt(data, 2);
		int indexDayTableBeginEnd = ReadWrite.readUBytesInt(data, 2);
		int indexDayTableValues = ReadWrite.readUBytesInt(data, 2);
		int indexFlatTariffs = ReadWrite.readUBytesInt(data, 2);
		int indexPropTariffs = ReadWrite.readUBytesInt(data, 2);
		int indexReserved = ReadWrite.readUBytesInt(data, 2);
		int indexEnd = ReadWrite.readUBytesInt(data, 2);

		// Offsets must be non-decreasing and span no more than the buffer size, or a
		// CodecException is thrown. For example, a week offset of 0 and an end offset of 100 fail
		// on a 90-byte buffer.
		if (indexWeekTable > indexDayTableBeginEnd
				|| indexDayTableBeginEnd > indexDayTableValues
				|| indexDayTableValues > indexFlatTariffs
				|| indexFlatTariffs > indexPropTariffs
				|| indexPropTariffs > indexEnd
				|| indexEnd - indexWeekTable > data.getSize())
		{
			throw new CodecException("F6bTariffCodec : Invalid table indexes in tariff data");
		}

		F6WeekTable weekTableObj = (F6WeekTable) tariffObj.getWeekTable();
		DayTable dayTableObj = tariffObj.getDayTable();
		TariffTable tariffTableObj = tariffObj.getTariffTable();

		ProtocolBuffer table = new ProtocolBuffer("");
		int sizeTable = indexDayTableBeginEnd - indexWeekTable;
		// Each section's length is the gap to the next offset, and sections are copied in offset
		// order, so these copies must keep this sequence.
		table.writeTrailerFromBuffer(data, sizeTable, false); // duplique dans
																// table

		toWeekTable(table, weekTableObj, tariffObj);

		// couples (time debut : begin, time fin : end)
		ProtocolBuffer beginEndTable = new ProtocolBuffer("");

		// segments de tarif de la journee
		ProtocolBuffer valuesTable = new ProtocolBuffer("");

		sizeTable = indexDayTableValues - indexDayTableBeginEnd;
		beginEndTable.writeTrailerFromBuffer(data, sizeTable, false);

		sizeTable = indexFlatTariffs - indexDayTableValues;
		valuesTable.writeTrailerFromBuffer(data, sizeTable, false); // nouveau
																	// buffer

		toDayTable(beginEndTable, valuesTable, dayTableObj, tariffObj);

		/**
		 * Decodage des tarifs montants et proportionnels
		 */
		table = new ProtocolBuffer("");
		sizeTable = indexPropTariffs - indexFlatTariffs;
		table.writeTrailerFromBuffer(data, sizeTable, false);

		toFlatTariff(table, tariffTableObj);

		table = new ProtocolBuffer("");
		// This section runs to the end offset, so the bytes after the reserved offset are included
		// in the proportional section.
		sizeTable = indexEnd - indexPropTariffs;
		table.writeTrailerFromBuffer(data, sizeTable, false);

		toPropTariff(table, tariffTableObj);

		return tariffObj;
	}
}
