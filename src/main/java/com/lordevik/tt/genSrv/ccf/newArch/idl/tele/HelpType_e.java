/*
 * Represents a two-valued enumeration, text or picture, as shared instances that each carry an int
 * code, 0 and 1. from_int maps a code back to its shared instance and rejects any other code with
 * BAD_PARAM. readResolve calls from_int, so deserialized objects are replaced by those same
 * instances and reference comparisons such as the one in HelpItem_t.equals still hold.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public class HelpType_e implements org.omg.CORBA.portable.IDLEntity
{
	private int __value;
	private static final long serialVersionUID = -591963464644651608L;

	public final static int _HELPTYPE_Text = 0;
	public final static HelpType_e HELPTYPE_Text = new HelpType_e (_HELPTYPE_Text);
	public final static int _HELPTYPE_Picture = 1;
	public final static HelpType_e HELPTYPE_Picture = new HelpType_e (_HELPTYPE_Picture);

	public int value ()
	{
		return __value;
	}

	public static HelpType_e from_int (int value)
	{
		switch (value)
		{
		case _HELPTYPE_Text:
			return HELPTYPE_Text;
		case _HELPTYPE_Picture:
			return HELPTYPE_Picture;
		default:
			throw new org.omg.CORBA.BAD_PARAM ();
		}
	}

	public Object readResolve () throws java.io.ObjectStreamException
	{
		return from_int (value ());
	}

	protected HelpType_e (int value)
	{
		__value = value;
	}

	public String toString()
	{
		switch(__value)
		{
		case _HELPTYPE_Text:  return "HELPTYPE_Text";
		case _HELPTYPE_Picture:  return "HELPTYPE_Picture";
		default: throw new org.omg.CORBA.BAD_PARAM ();
		}
	}

	public boolean equals(Object o)
	{
		if(this == o)
			return true;
		if(o == null)
			return false;
		if(o instanceof HelpType_e)
			return __value == ((HelpType_e)o).__value;
		else
			return false;
	}
	public int hashCode() { return 0;}
}
