/*
 * Plain CORBA struct of nine byte fields: one for each weekday, plus bankHoliday and comDay. It
 * gives field-by-field equality and a multi-line text dump, and implements IDLEntity so it can be
 * passed as an IDL struct.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.IDLEntity;

public final class WeeklyTable_t
implements IDLEntity
{
	/**
	 * A fixed serialVersionUID keeps Java serialization compatible as long as the field layout
	 * stays the same.
	 */
	private static final long serialVersionUID = -2171482981084573597L;

	// Instance Variables
	public byte monday;
	public byte tuesday;
	public byte wednesday;
	public byte thursday;
	public byte friday;
	public byte saturday;
	public byte sunday;
	public byte bankHoliday;
	public byte comDay;

	// Constructors
	public WeeklyTable_t ()
	{
		// Every field starts at 0, the same as Java's default for byte.
		this.monday = 0;
		this.tuesday = 0;
		this.wednesday = 0;
		this.thursday = 0;
		this.friday = 0;
		this.saturday = 0;
		this.sunday = 0;
		this.bankHoliday = 0;
		this.comDay = 0;
	}
	/**
	 * Arguments follow field order, Monday through Sunday, then bankHoliday, then comDay; swapping
	 * two of them still compiles but fills the wrong days.
	 */
	public WeeklyTable_t (byte _monday, byte _tuesday, byte _wednesday, byte _thursday, byte _friday, byte _saturday, byte _sunday, byte _bankHoliday, byte _comDay)
	{
		this.monday = _monday;
		this.tuesday = _tuesday;
		this.wednesday = _wednesday;
		this.thursday = _thursday;
		this.friday = _friday;
		this.saturday = _saturday;
		this.sunday = _sunday;
		this.bankHoliday = _bankHoliday;
		this.comDay = _comDay;
	}
	public String toString ()
	{
		// For an all-zero table the result is "struct WeeklyTable_t {" followed by "\nbyte
		// monday=0," for each field and ending "\nbyte comDay=0\n}". Bytes print as signed
		// decimals, so a stored 0xFF shows as -1.
		StringBuffer result = new StringBuffer ("struct WeeklyTable_t {");
		result.append ("\nbyte monday=");
		result.append (monday);
		result.append (",");
		result.append ("\nbyte tuesday=");
		result.append (tuesday);
		result.append (",");
		result.append ("\nbyte wednesday=");
		result.append (wednesday);
		result.append (",");
		result.append ("\nbyte thursday=");
		result.append (thursday);
		result.append (",");
		result.append ("\nbyte friday=");
		result.append (friday);
		result.append (",");
		result.append ("\nbyte saturday=");
		result.append (saturday);
		result.append (",");
		result.append ("\nbyte sunday=");
		result.append (sunday);
		result.append (",");
		result.append ("\nbyte bankHoliday=");
		result.append (bankHoliday);
		result.append (",");
		result.append ("\nbyte comDay=");
		result.append (comDay);
		result.append ("\n}");
		return result.toString ();
	}

	@Override
	public boolean equals (Object o)
	{
		if (this ==o) {
			return true;
		}
		if (o ==null) {
			return false;
		}
		// instanceof also rejects null, so the null test above is only a shortcut. Fields are
		// compared in declaration order, and the first mismatch returns false.
		if (o instanceof WeeklyTable_t) {
			WeeklyTable_t obj = (WeeklyTable_t)o;
			boolean res = this.monday == obj.monday;
			if (res ==false) {
				return false;
			}
			res = this.tuesday == obj.tuesday;
			if (res ==false) {
				return false;
			}
			res = this.wednesday == obj.wednesday;
			if (res ==false) {
				return false;
			}
			res = this.thursday == obj.thursday;
			if (res ==false) {
				return false;
			}
			res = this.friday == obj.friday;
			if (res ==false) {
				return false;
			}
			res = this.saturday == obj.saturday;
			if (res ==false) {
				return false;
			}
			res = this.sunday == obj.sunday;
			if (res ==false) {
				return false;
			}
			res = this.bankHoliday == obj.bankHoliday;
			if (res ==false) {
				return false;
			}
			res = this.comDay == obj.comDay;
			return res;
		} else {
			return false;
		}
	}
	@Override
	public int hashCode ()
	{
		// A constant hash keeps equal tables at equal hashes whatever their field values.
		return 0;
	}
}
