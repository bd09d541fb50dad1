/*
 * Models a closed two-value enumeration, CALENDAR_FIXED as 0 and CALENDAR_SLIDING as 1, with one
 * shared instance per value and an int constant usable in switch statements.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.IDLEntity;

public class CalendarType_e implements IDLEntity
{
	private static final long serialVersionUID = 854189635949927503L;
	private int intValue;

	public final static int _CALENDAR_FIXED = 0;
	public final static CalendarType_e CALENDAR_FIXED = new CalendarType_e(0);
	public final static int _CALENDAR_SLIDING = 1;
	public final static CalendarType_e CALENDAR_SLIDING = new CalendarType_e(1);

	protected CalendarType_e(int value)
	{
		intValue = value;
	}

	public int value()
	{
		return intValue;
	}

	/**
	 * Maps a wire integer to its shared instance; any value other than 0 or 1 throws BAD_PARAM.
	 */
	public static CalendarType_e from_int(int value)
	{
		switch (value)
		{
		case 0:
			return CALENDAR_FIXED;
		case 1:
			return CALENDAR_SLIDING;
		default:
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	public java.lang.Object readResolve() throws java.io.ObjectStreamException
	{
		// Swaps a deserialized copy for the shared instance with the same value, so identity
		// comparison keeps working after serialization.
		return from_int(value());
	}
	public String toString()
	{
		switch ( intValue)
		{
		case 0:
			return "CALENDAR_FIXED";
		case 1:
			return "CALENDAR_SLIDING";
		default:
			throw new org.omg.CORBA.BAD_PARAM();
			
		}
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;

		if (o == null)
			return false;

		if (o instanceof CalendarType_e)
			return intValue == ((CalendarType_e) o).intValue;

		return false;
	}
	
	 /**
	 * Implement hashCode method
	 */
	public int hashCode()
	{
		return 0;
	}
}
