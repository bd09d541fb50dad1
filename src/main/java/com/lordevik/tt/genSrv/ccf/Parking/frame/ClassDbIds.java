/*
 * Named integer class identifiers; DeviceType links each device kind to one of these values.
 */
package com.lordevik.tt.genSrv.ccf.Parking.frame;

public class
ClassDbIds
{
	public static final int F5 = -1,
							ROOT = 0,
							PARK = 1,
							ZONE = 2,
							CIRCUIT = 3,
							F6 = 5,
							F7 = 6,
							NSQUARE = 9,
							EVI = 11,
							WHOOSH = 12,
							IEM = 13,
							TVM = 14,
							POS = 15;
} //ClassDbIds
