/*
 * Serializes the F6b variant of the F6 tariff, which adds a devise value and a data table to the
 * shared F6 fields. The header carries the id, validity flag, devise, park number, user bytes and
 * day-slot bytes, then seven offsets. The week, day, tariff and data tables follow, and a checksum
 * is prepended last. Validation, description, hashing and equality all chain to the parent first
 * and then add the data table and devise.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.List;

public class StandardF6bTariffObject extends StandardF6TariffObject {

	private static final long serialVersionUID = -1032918711081121014L;
	/**
	 * The table is created empty in the constructor, and getDataTable hands out this same instance
	 * rather than a copy.
	 */
	private DataTable m_dataTable;
	private int m_devise;

	public StandardF6bTariffObject(int devise, int parkNb, int tariffId, int userNb, boolean isValidRamTariff, boolean hasCoin, boolean hasBill,
			boolean hasCard, boolean hasCommercialDays, boolean hasPublicHolidays, PkgDeviceId deviceId) {
		super(parkNb, tariffId, userNb, isValidRamTariff, hasCoin, hasBill, hasCard, hasCommercialDays, hasPublicHolidays, deviceId);
		m_devise = devise;
		m_dataTable = new DataTable();
	}

	public int getDevise() {
		return m_devise;
	}

	public DataTable getDataTable() {
		return m_dataTable;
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

		buffer.writeTrailerUByte(m_devise);
		buffer.writeTrailerUByte(getParkNb());

		buffer.writeTrailerUByte(this.getUserNb());
		buffer.writeTrailerUByte(getUserPos());
		buffer.writeTrailerUByte(getPublicHolidaysPos());
		buffer.writeTrailerUByte(getCommercialDaysPos());

		// Offsets des differentes tables a la suite de l'entete
		int index = 25;
		buffer.writeTrailerUInt16(index);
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
		index += m_dataTable.getDataTableSize();
		// The last offset marks the end of the data table, because it is written after the data
		// table's size has been added.
		buffer.writeTrailerUInt16(index);

		buffer.writeTrailerFromBuffer(m_weekTable.getProtocolBuffer(), -1, true);
		buffer.writeTrailerFromBuffer(this.getDayTable().getProtocolBuffer(true), -1, true);
		buffer.writeTrailerFromBuffer(this.getTariffTable().getProtocolBuffer(), -1, true);
		// The data table goes last, matching its position in the offset list.
		buffer.writeTrailerFromBuffer(m_dataTable.getProtocolBuffer(), -1, true);

		int checkSum = calculateTariffCheckSum(buffer.getBytes());
		buffer.writeHeaderUInt16(checkSum);

		return buffer.getBytes();
	}

	@Override
	public String getDescription() {
		StringBuffer str = new StringBuffer();
		str.append("Objet Tarif F6b standard");
		return str.toString();
	}

	@Override
	public String getCompleteDescription() {
		StringBuffer str = new StringBuffer();
		str.append("Structure tarifaire:\n");
		// The data table text comes before the inherited description, and the devise value comes
		// after it.
		str.append(m_dataTable.getCompleteDescription());
		str.append(super.getCompleteDescription());
		str.append("devise:" + m_devise + "\n");
		return str.toString();
	}

	@Override
	public boolean isValid(List<String> problems) {
		boolean res = true;
		res = super.isValid(problems) && res;

		// The data table check is the left operand of &&, so it runs and records its problems even
		// when the parent checks have already failed.
		res = m_dataTable.isValid(problems) && res;
		return res;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6TariffObject#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// The data table and devise are mixed in on top of the parent hash, matching the fields
		// compared in equals.
		result = prime * result + ((m_dataTable == null) ? 0 : m_dataTable.hashCode());
		result = prime * result + m_devise;
		return result;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.StandardF6TariffObject#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		StandardF6bTariffObject other = (StandardF6bTariffObject) obj;
		if (m_dataTable == null) {
			if (other.m_dataTable != null)
				return false;
		} else if (!m_dataTable.equals(other.m_dataTable))
			return false;
		if (m_devise != other.m_devise)
			return false;
		return true;
	}

}
