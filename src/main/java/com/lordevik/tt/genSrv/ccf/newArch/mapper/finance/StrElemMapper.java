/*
 * Maps the four counter arrays of the wire element, two amount arrays and two count arrays, to and
 * from a RealTimeParkingCollect. Inbound, the unsigned 32-bit amounts widen to long and the
 * unsigned 16-bit counts widen to int. Outbound, both are narrowed back by TypeConversion.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.finance;

import com.lordevik.tt.genSrv.Components.Utilities.Conversion.TypeConversion;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.RealTimeParkingCollect;
import com.lordevik.tt.genSrv.ccf.codec.ITDObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.finance.StrElem_tHelper;

import java.util.Collection;
import java.util.Collections;

public class StrElemMapper extends AbstractFinanceMapper
{

	@Override
	public Class<? extends PkgObject> getPkgObjectClass()
	{
		return RealTimeParkingCollect.class;
	}

	@Override
	public String getHelperName()
	{
		return StrElem_tHelper.class.getName();
	}

	@Override
	public Collection<RealTimeParkingCollect> toObjects(Object _idlEntities, IDeviceId _deviceId) throws Exception
	{
		StrElem_t strElem = (StrElem_t) _idlEntities;
		RealTimeParkingCollect realTimeParkingCollect = new RealTimeParkingCollect();

		// Each wire array is converted field by field into its own property, and no array length
		// is checked here.
		realTimeParkingCollect.setAmountSTRRecup(TypeConversion.uintArrayToLongArray(strElem.amtStrRec));
		realTimeParkingCollect.setNbreSTRRecup(TypeConversion.ushortArrayToIntArray(strElem.nbrStrRec));
		realTimeParkingCollect.setTotalDepotCaution(TypeConversion.uintArrayToLongArray(strElem.amtStrDep));
		realTimeParkingCollect.setNbrDepotCaution(TypeConversion.ushortArrayToIntArray(strElem.nbrStrDep));


		return Collections.singleton(realTimeParkingCollect);
	}

	@Override
	public Object toIdlEntities(ITDObject _obj, IDeviceId _deviceId) throws Exception
	{
		RealTimeParkingCollect realTimeParkingCollect = (RealTimeParkingCollect) _obj;
		StrElem_t strElem = null;
		// A null object yields null instead of an empty wire element.
		if (realTimeParkingCollect != null)
		{
			strElem = new StrElem_t();
			// A missing array is encoded from five zero values rather than passed on as null; the
			// same default applies to each of the four fields.
			if(realTimeParkingCollect.getAmountSTRRecup()==null)
			{
				strElem.amtStrRec = TypeConversion.longArrayToIntArray(new long [5]);
			}
			else
			{
				strElem.amtStrRec = TypeConversion.longArrayToIntArray(realTimeParkingCollect.getAmountSTRRecup());
			}
			if(realTimeParkingCollect.getNbreSTRRecup()==null)
			{
				strElem.nbrStrRec = TypeConversion.intArrayToShortArray(new int [5]);
			}
			else
			{
			strElem.nbrStrRec = TypeConversion.intArrayToShortArray(realTimeParkingCollect.getNbreSTRRecup());
			}
			if(realTimeParkingCollect.getTotalDepotCaution()==null)
			{
				strElem.amtStrDep = TypeConversion.longArrayToIntArray(new long [5]);
			}
			else
			{
				strElem.amtStrDep = TypeConversion.longArrayToIntArray(realTimeParkingCollect.getTotalDepotCaution());
			}
			if(realTimeParkingCollect.getNbrDepotCaution()==null)
			{
				strElem.nbrStrDep = TypeConversion.intArrayToShortArray(new int [5]);
			}
			else
			{
			strElem.nbrStrDep = TypeConversion.intArrayToShortArray(realTimeParkingCollect.getNbrDepotCaution());
			}
		}
		// The result is null only when the input object was null.
		return strElem;
	}
}
