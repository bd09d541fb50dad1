/*
 * Shared base for the F6 tariff variants, adding a park number and two optional day categories,
 * public holidays and commercial days, to the standard tariff. The two flags decide the slot
 * numbers returned by getPublicHolidaysPos and getCommercialDaysPos, and subclasses write those
 * numbers into their byte headers. An F6WeekTable bound to this object holds the week data.
 * Equality and hashing extend the parent's with the same four fields.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.IContainsSpecialDays;

import java.util.List;

public abstract class StandardF6TariffObject extends StandardTariffObject implements IContainsSpecialDays {

	protected F6WeekTable m_weekTable;
	private boolean m_hasCommercialDays;
	private boolean m_hasPublicHolidays;
	private int m_parkNb;

	public StandardF6TariffObject(int parkNb, int tariffId, int userNb, boolean isValidRamTariff, boolean hasCoin, boolean hasBill, boolean hasCard,
			boolean hasCommercialDays, boolean hasPublicHolidays, PkgDeviceId deviceId) {
		super(tariffId, userNb, isValidRamTariff, hasCoin, hasBill, hasCard, deviceId);
		m_parkNb = parkNb;
		m_hasCommercialDays = hasCommercialDays;
		m_hasPublicHolidays = hasPublicHolidays;
		// The flags and park number are assigned before the week table is built with this object,
		// so anything the table reads from it during construction already sees them.
		m_weekTable = new F6WeekTable(this);
	}

	public int getParkNb() {
		return m_parkNb;
	}

	@Override
	public WeekTable getWeekTable() {
		return m_weekTable;
	}

	/**
	 * When enabled, public holidays take slot 7. With the flag off the method returns 0.
	 */
	public int getPublicHolidaysPos() {
		if (m_hasPublicHolidays) {
			return 7;
		}

		return 0;
	}

	/**
	 * Commercial days take the next slot after public holidays: 8 when both are enabled, 7 when
	 * only commercial days are, and 0 when the flag is off.
	 */
	public int getCommercialDaysPos() {
		if (m_hasCommercialDays) {

			if (m_hasPublicHolidays) {
				return 8;
			}

			return 7;
		}

		return 0;
	}

	@Override
	public String getCompleteDescription() {
		StringBuffer str = new StringBuffer();
		str.append(super.getCompleteDescription());
		str.append("parkNb:" + m_parkNb + "\n");
		str.append("hasCommercialDays:" + m_hasCommercialDays + "\n");
		str.append("hasPublicHolidays:" + m_hasPublicHolidays + "\n");
		return str.toString();
	}

	@Override
	public boolean isValid(List<String> problems) {
		return super.isValid(problems);
	}

	/**
	 * @return the hasPublicHolidays
	 */
	@Override
	public boolean hasPublicHolidays() {
		return m_hasPublicHolidays;
	}

	/**
	 * @return the hasCommercialDays
	 */
	@Override
	public boolean hasCommercialDays() {
		return m_hasCommercialDays;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false. Any field added
		// to equals must also be mixed in here.
		result = prime * result + (m_hasCommercialDays ? 1231 : 1237);
		result = prime * result + (m_hasPublicHolidays ? 1231 : 1237);
		result = prime * result + m_parkNb;
		result = prime * result + ((m_weekTable == null) ? 0 : m_weekTable.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		// The exact-class test stops an F6a and an F6b with the same shared fields from comparing
		// equal.
		if (getClass() != obj.getClass())
			return false;
		StandardF6TariffObject other = (StandardF6TariffObject) obj;
		if (m_hasCommercialDays != other.m_hasCommercialDays)
			return false;
		if (m_hasPublicHolidays != other.m_hasPublicHolidays)
			return false;
		if (m_parkNb != other.m_parkNb)
			return false;
		if (m_weekTable == null) {
			if (other.m_weekTable != null)
				return false;
		} else if (!m_weekTable.equals(other.m_weekTable))
			return false;
		return true;
	}

}
