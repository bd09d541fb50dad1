/*
 * Serializes a standard F5 tariff into a checksummed byte image. The image is a fixed 19-byte
 * header of tariff id, RAM-validity flag and table offsets, followed by the week, day and tariff
 * tables. The week table is created bound to this object, while the day and tariff tables come
 * from the parent class. Validation is handed entirely to the parent, and this tariff type always
 * reports both public holidays and commercial days.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.List;

public class StandardF5TariffObject extends StandardTariffObject {

	private static final long serialVersionUID = 2899390225519020978L;
	protected F5WeekTable m_weekTable = new F5WeekTable(this);

	public StandardF5TariffObject(int tariffId, int userNb, boolean isValidRamTariff, boolean hasCoin, boolean hasBill, boolean hasCard,
			PkgDeviceId deviceId) {
		super(tariffId, userNb, isValidRamTariff, hasCoin, hasBill, hasCard, deviceId);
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

		// Offsets des differentes tables a la suite de l'entete
		int index = 19;
		buffer.writeTrailerUInt16(index);
		index += m_weekTable.getWeekTableSize();
		buffer.writeTrailerUInt16(index);
		index += this.getDayTable().getLimitsTableSize();
		buffer.writeTrailerUInt16(index);
		index += this.getDayTable().getValuesTableSize();
		buffer.writeTrailerUInt16(index);
		index += this.getTariffTable().getFlatTariffTableSize();
		buffer.writeTrailerUInt16(index);
		index += this.getTariffTable().getProportionalTariffTableSize();
		buffer.writeTrailerUInt16(index);
		// The final offset is written twice, and this is what makes seven offset words in the
		// header.
		buffer.writeTrailerUInt16(index);

		// Tables must be appended in the same order their offsets were summed, or the offsets
		// would point at the wrong data.
		buffer.writeTrailerFromBuffer(m_weekTable.getProtocolBuffer(), -1, true);
		buffer.writeTrailerFromBuffer(this.getDayTable().getProtocolBuffer(true), -1, true);
		buffer.writeTrailerFromBuffer(this.getTariffTable().getProtocolBuffer(), -1, true);

		// The checksum is computed over everything written so far and then placed in front, so it
		// does not cover itself.
		int checkSum = calculateTariffCheckSum(buffer.getBytes());
		buffer.writeHeaderUInt16(checkSum);

		return buffer.getBytes();
	}

	@Override
	public String getDescription() {
		StringBuffer str = new StringBuffer();
		str.append("Objet Tarif F5 standard");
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
	public WeekTable getWeekTable() {
		return m_weekTable;
	}

	@Override
	public boolean isValid(List<String> problems) {
		boolean res = true;
		res = super.isValid(problems) && res;
		return res;
	}

	@Override
	public boolean hasPublicHolidays() {
		return true;
	}

	@Override
	public boolean hasCommercialDays() {
		return true;
	}

}
