/*
 * Translates device ids: mapUp after a frame's APDUs are parsed, mapDown before a header is
 * written.
 */
package com.lordevik.tt.genSrv.ccf.Parking.frame;

import java.util.List;

public interface IDeviceIdConverter
{
	public PkgDeviceId mapUp (List<PkgAPDU> apduList, PkgDeviceId devid );
	
	public PkgDeviceId mapDown (PkgDeviceId devid );
	
		
} //class IDeviceIdConverter
