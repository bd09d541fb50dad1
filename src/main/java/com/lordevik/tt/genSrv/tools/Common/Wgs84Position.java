/*
 * Holds a latitude and longitude in decimal degrees that are fixed at construction, compares and
 * hashes by value, and prints them as "latitude,longitude".
 */
package com.lordevik.tt.genSrv.tools.Common;

import java.io.Serializable;

/**
 * A position in WGS84 coordinates (decimal degrees).
 */
public class Wgs84Position implements Serializable {

	private static final long serialVersionUID = 4571253118296315489L;

	private final double m_latitude;

	private final double m_longitude;

	public Wgs84Position(double latitude, double longitude) {
		m_latitude = latitude;
		m_longitude = longitude;
	}

	public double getLatitude() {
		return m_latitude;
	}

	public double getLongitude() {
		return m_longitude;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof Wgs84Position))
			return false;
		Wgs84Position other = (Wgs84Position) obj;
		// Double.compare rather than == makes NaN equal to NaN and tells 0.0 from -0.0, which
		// matches the Double hash codes used in hashCode.
		return Double.compare(m_latitude, other.m_latitude) == 0
				&& Double.compare(m_longitude, other.m_longitude) == 0;
	}

	public int hashCode() {
		return Double.valueOf(m_latitude).hashCode() * 31 + Double.valueOf(m_longitude).hashCode();
	}

	public String toString() {
		return m_latitude + "," + m_longitude;
	}
}
