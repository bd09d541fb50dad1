/*
 * Device kinds, each pairing its own integer value with a ClassDbIds class id; F5, F6 and F7 use
 * negative values. Both numbers are fixed at declaration and read through getters.
 */
package com.lordevik.tt.genSrv.ccf.Parking.frame;

public enum DeviceType
{
	NSQUARE(0, ClassDbIds.NSQUARE),
	EVI(1, ClassDbIds.EVI),
	WHOOSH(2, ClassDbIds.WHOOSH),
	IEM(3, ClassDbIds.IEM),
	TVM(4, ClassDbIds.TVM),
	PKFOffice(5, ClassDbIds.POS),
	F5(-2, ClassDbIds.F5),
	F6(-3, ClassDbIds.F6),
	F7(-4, ClassDbIds.F7);

	private final int m_val,
					  m_classDbId;

	private
	DeviceType(int val, int classDbId)
	{
		m_val = val;
		m_classDbId = classDbId;
	} //DeviceType

	public int
	getVal()
	{
		return m_val;
	}

	public int
	getClassDbId()
	{
		return m_classDbId;
	}
} //DeviceType
