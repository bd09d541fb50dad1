/*
 * Serializes the F6a variant of the F6 tariff into a checksummed byte image. Besides the id and
 * validity flag, the header carries the park number, user count, user slot and the holiday and
 * commercial-day slots from the parent. Six offsets follow, then the week, day and tariff tables.
 * Validation and descriptions come from the parent.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.List;

public class StandardF6aTariffObject extends StandardF6TariffObject {

	private static final long serialVersionUID = 9011722876206164872L;

	public StandardF6aTariffObject(int parkNb, int tariffId, int userNb, boolean isValidRamTariff, boolean hasCoin, boolean hasBill, boolean hasCard,
			boolean hasCommercialDays, boolean hasPublicHolidays, PkgDeviceId deviceId) {
		super(parkNb, tariffId, userNb, isValidRamTariff, hasCoin, hasBill, hasCard, hasCommercialDays, hasPublicHolidays, deviceId);
	}

	@Override
	public byte[] getByteArray() {
		ProtocolBuffer buffer = new ProtocolBuffer("");
		buffer.writeTrailerUInt16(getTariffId());

		if (this.isValidRamTariff()) {
			buffer.writeTrailerUByte(1);
		} else {
			buffer.writeTrailerUByte(0);
		}
		// Each of these header fields is written as a single unsigned byte.
		buffer.writeTrailerUByte(getParkNb());

		buffer.writeTrailerUByte(this.getUserNb());
		buffer.writeTrailerUByte(getUserPos());
		buffer.writeTrailerUByte(getPublicHolidaysPos());
		buffer.writeTrailerUByte(getCommercialDaysPos());

		// Offsets des differentes tables a la suite de l'entete
		int index = 22;
		buffer.writeTrailerUInt16(index);
		// Unlike F5, the week table size is computed with this tariff passed in.
		index += m_weekTable.getWeekTableSize(this);
		buffer.writeTrailerUInt16(index);
		index += this.getDayTable().getLimitsTableSize();
		buffer.writeTrailerUInt16(index);
		index += this.getDayTable().getValuesTableSize();
		buffer.writeTrailerUInt16(index);
		index += this.getTariffTable().getFlatTariffTableSize();
		buffer.writeTrailerUInt16(index);
		index += this.getTariffTable().getProportionalTariffTableSize();
		buffer.writeTrailerUInt16(index);

		// Tables follow in the order their offsets were summed. The checksum over these bytes is
		// prepended afterwards, so it does not cover itself.
		buffer.writeTrailerFromBuffer(m_weekTable.getProtocolBuffer(), -1, true);
		buffer.writeTrailerFromBuffer(this.getDayTable().getProtocolBuffer(true), -1, true);
		buffer.writeTrailerFromBuffer(this.getTariffTable().getProtocolBuffer(), -1, true);

		int checkSum = calculateTariffCheckSum(buffer.getBytes());
		buffer.writeHeaderUInt16(checkSum);

		return buffer.getBytes();
	}

	@Override
	public String getDescription() {
		StringBuffer str = new StringBuffer();
		str.append("Objet Tarif F6a standard");
		return str.toString();
	}

	@Override
	public String getCompleteDescription() {
		StringBuffer str = new StringBuffer();
		str.append("Structure tarifaire:\n");
		str.append(super.getCompleteDescription());
		return str.toString();
	}

	@Override
	public boolean isValid(List<String> problems) {
		boolean res = true;
		res = super.isValid(problems) && res;
		return res;
	}
}
