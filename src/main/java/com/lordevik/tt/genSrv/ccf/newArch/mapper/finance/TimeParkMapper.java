/*
 * Maps the wire parking-duration element to a ParkingDurationCollect and back, covering two
 * arrays: paid parking time and recovered time. Incoming unsigned 32-bit arrays are widened to
 * long and outgoing ones narrowed to int through TypeConversion.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.ParkingDurationCollect;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimePark_tHelper;

import java.util.Collection;
import java.util.Collections;

public class TimeParkMapper extends AbstractFinanceMapper
{

	@Override
	public Class<? extends PkgObject> getPkgObjectClass()
	{
		return ParkingDurationCollect.class;
	}
	@Override
	public String getHelperName()
	{
		return TimePark_tHelper.class.getName();
	}
	@Override
	public Collection<ParkingDurationCollect> toObjects(Object _idlEntities, IDeviceId _deviceId) throws Exception
	{
		TimePark_t timePark = (TimePark_t) _idlEntities;
		ParkingDurationCollect parkingDurationCollect = new ParkingDurationCollect();

		// The wire field timeStrRec feeds the timeParkRecup property, so the two names refer to
		// the same array.
		parkingDurationCollect.setTimeParkPaid(TypeConversion.uintArrayToLongArray(timePark.timeParkPaid));
		parkingDurationCollect.setTimeParkRecup(TypeConversion.uintArrayToLongArray(timePark.timeStrRec));

		// The result is always a single-element collection.
		return Collections.singleton(parkingDurationCollect);
	}

	@Override
	public Object toIdlEntities(ITDObject _obj, IDeviceId _deviceId) throws Exception
	{
		ParkingDurationCollect parkingDurationCollect = (ParkingDurationCollect) _obj;
		TimePark_t timePark = null;
		// A null object gives a null wire element. A non-null object's arrays go to the conversion
		// as they are, with no default for a missing array.
		if (parkingDurationCollect != null)
		{
			timePark = new TimePark_t();
			timePark.timeParkPaid  = TypeConversion.longArrayToIntArray(parkingDurationCollect.getTimeParkPaid());
			timePark.timeStrRec = TypeConversion.longArrayToIntArray(parkingDurationCollect.getTimeParkRecup());
		}
		return timePark;
	}
}
