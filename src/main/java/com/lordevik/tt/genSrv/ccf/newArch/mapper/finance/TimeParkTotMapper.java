/*
 * Maps the wire total parking-time element to a TotalParkingDurationCollection and back, covering
 * two arrays: total parking time and total recovered time. Wire values are read as unsigned 32-bit
 * numbers widened to long on the way in, and narrowed to int on the way out.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.TotalParkingDurationCollection;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimeParkTot_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.TimeParkTot_tHelper;

import java.util.Collection;
import java.util.Collections;

public class TimeParkTotMapper extends AbstractFinanceMapper
{

	@Override
	public Class<? extends PkgObject> getPkgObjectClass()
	{
		return TotalParkingDurationCollection.class;
	}

	@Override
	public String getHelperName()
	{
		return TimeParkTot_tHelper.class.getName();
	}
	@Override
	public Collection<TotalParkingDurationCollection> toObjects(Object _idlEntities, IDeviceId _deviceId) throws Exception
	{
		TimeParkTot_t timeParkTot = (TimeParkTot_t) _idlEntities;
		TotalParkingDurationCollection totalParkingDurationCollection = new TotalParkingDurationCollection();

		// Each wire array maps onto exactly one property, and the result is always a
		// single-element collection.
		totalParkingDurationCollection.setTimePark(TypeConversion.uintArrayToLongArray(timeParkTot.timePark));
		totalParkingDurationCollection.setTimeSTRRecTot(TypeConversion.uintArrayToLongArray(timeParkTot.timeStrRecTot));

		return Collections.singleton(totalParkingDurationCollection);
	}

	@Override
	public Object toIdlEntities(ITDObject _obj, IDeviceId _deviceId) throws Exception
	{
		TotalParkingDurationCollection totalParkingDurationCollection = (TotalParkingDurationCollection) _obj;
		TimeParkTot_t timeParkTot = null;
		// Null input returns null. Otherwise both arrays are converted without any null default,
		// so a missing array is handed to TypeConversion as null.
		if (totalParkingDurationCollection != null)
		{
			timeParkTot = new TimeParkTot_t();
			timeParkTot.timePark  = TypeConversion.longArrayToIntArray(totalParkingDurationCollection.getTimePark());
			timeParkTot.timeStrRecTot = TypeConversion.longArrayToIntArray(totalParkingDurationCollection.getTimeSTRRecTot());
		}
		return timeParkTot;
	}
}
