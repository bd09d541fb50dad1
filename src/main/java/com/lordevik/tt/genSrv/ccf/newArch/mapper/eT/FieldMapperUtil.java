/*
 * Converts one generic field between its IDL form, a key plus a value union of string, integer or
 * date, and FieldSOAPObject, which holds the key, a type tag and the value. Dates are whole
 * seconds on the IDL side and java.util.Date on the object side.
 */
package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT;

import com.lordevik.tt.genSrv.ccf.Parking.object.eT.FieldSOAPObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.eT.GenericTypeSOAPEnumeration;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.GenericValue_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tPackage.generic_t;

import java.util.Date;

/**
 * Mapper Util class for fields
 * 
 */
public class FieldMapperUtil
{
	/**
	 * Discriminators 0, 1 and 2 select string, integer and date. Any other value leaves the type
	 * and value unset, with only the key filled.
	 */
	public static FieldSOAPObject toObjects(Object idlEntities) throws Exception 
	{
		field_t field = (field_t)idlEntities;
        FieldSOAPObject fieldObject = new FieldSOAPObject();

        fieldObject.setKey(field.generic().szKey);

        switch(field.generic().xValue.discriminator().value())
        {
			case 0:
				fieldObject.setType(GenericTypeSOAPEnumeration.GenericString);
				fieldObject.setValue(field.generic().xValue.szValue());
			break;
			case 1:
				fieldObject.setType(GenericTypeSOAPEnumeration.GenericInteger);
				fieldObject.setValue(field.generic().xValue.lValue());
			break;
			case 2:
				fieldObject.setType(GenericTypeSOAPEnumeration.GenericDate);
				// IDL dates are in seconds
				fieldObject.setValue(new Date(field.generic().xValue.date() * 1000l));
			break;
		}
		
		return fieldObject;
	}

	/**
	 * Returns null when the value is null, so no IDL field is produced for an empty value. Any
	 * type other than date or integer is written as a string, and the value must be of the class
	 * its type implies, or the cast throws ClassCastException.
	 */
	public static Object toIdlEntities(FieldSOAPObject obj) throws Exception
	{
		FieldSOAPObject fieldObject = obj;
        if(fieldObject.getValue() != null)
        {
			GenericValue_t genericValue = new GenericValue_t();

			// Dividing milliseconds by 1000 drops the fraction, so 1999 ms becomes 1 second and
			// sub-second precision is lost in the round trip.
			if(fieldObject.getType().equals(GenericTypeSOAPEnumeration.GenericDate))
				genericValue.date((int)(((Date)fieldObject.getValue()).getTime() / 1000l));
	        else
	        {
				if(fieldObject.getType().equals(GenericTypeSOAPEnumeration.GenericInteger))
					genericValue.lValue(((Integer)fieldObject.getValue()).intValue());
                else
					genericValue.szValue((String)fieldObject.getValue());
			}

			field_t field = new field_t();
			field.generic(new generic_t(fieldObject.getKey(),genericValue));
			return field;
        }
        else
        {
			return null;
        }
    }
}
