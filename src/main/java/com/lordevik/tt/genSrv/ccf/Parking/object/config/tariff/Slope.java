/*
 * Slope pairs a duration with a rate for tariff tables, serializes the pair as two 32-bit fields,
 * checks both against tariff limits and orders itself by duration alone. getProtocolBuffer and
 * getSize must agree on the 8-byte encoded length. isValid appends a message to the shared
 * problems list for each failed check rather than stopping at the first one.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.io.Serializable;
import java.util.List;

public class Slope implements Serializable, Comparable<Slope> {

	private static final long serialVersionUID = -3423487329692488392L;

	private Duration m_duration;
	private long m_rate;

	public Slope(Duration duration, long rate) {
		setDuration(duration);
		setRate(rate);
	}

	/**
	 * Surcouche de la methode clone permettant d'avoir directement une slope de
	 * type Slope
	 */
	public Slope getCopy() {
		// The copy gets a clone of the duration instead of sharing this slope's Duration object,
		// and the rate is a primitive taken by value.
		return new Slope((Duration) getDuration().clone(), getRate());
	}

	/**
	 * @return the slope
	 */
	public Duration getDuration() {
		return m_duration;
	}

	/**
	 * @param slope
	 *            the slope to set
	 */
	public void setDuration(Duration slope) {
		this.m_duration = slope;
	}

	/**
	 * @return the rate
	 */
	public long getRate() {
		return m_rate;
	}

	/**
	 * @param rate
	 *            the rate to set
	 */
	public void setRate(long rate) {
		this.m_rate = rate;
	}

	public ProtocolBuffer getProtocolBuffer() {
		ProtocolBuffer buff = new ProtocolBuffer("");
		// The duration goes out in whole seconds and then the rate follows, each as an unsigned
		// 32-bit field, which gives the 8 bytes that getSize reports.
		buff.writeTrailerUInt32(m_duration.getSeconds());
		buff.writeTrailerUInt32(m_rate);
		return buff;
	}

	public int getSize() {
		return 8;
	}

	public boolean isValid(List<String> problems) {
		boolean res = true;
		// Validation du prix
		res = PayingTariff.isValidPrix(problems, "Slope", "Prix", m_rate, false) && res;

		// Validation de la duree
		if (m_duration.before(IValidableTariffElement.DURATION_MIN)) {
			res = false;
			problems.add("Duration - Duree (=" + this + ") inferieure a DURATION_MIN (="
					+ IValidableTariffElement.DURATION_MIN + ")");
		}
		if (m_duration.after(IValidableTariffElement.DURATION_MAX)) {
			res = false;
			problems.add("Duration - Duree (=" + this + ") superieure a DURATION_MAX (="
					+ IValidableTariffElement.DURATION_MAX + ")");
		}
		return res;
	}

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("Duration: " + m_duration + "  Rate: " + m_rate);
		return str.toString();
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((m_duration == null) ? 0 : m_duration.hashCode());
		// The 64-bit rate is folded by XORing its high and low halves. For a rate of 5 the high
		// half is zero, so it adds 5.
		result = prime * result + (int) (m_rate ^ (m_rate >>> 32));
		return result;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Slope other = (Slope) obj;
		if (m_duration == null) {
			if (other.m_duration != null)
				return false;
		} else if (!m_duration.equals(other.m_duration)) {
			return false;
		}
		if (m_rate != other.m_rate)
			return false;
		return true;
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Slope slope) {
		// Only the duration is compared. Two slopes with the same duration but different rates
		// therefore compare as 0, even though equals tells them apart.
		return m_duration.compareTo(slope.getDuration());
	}

}
