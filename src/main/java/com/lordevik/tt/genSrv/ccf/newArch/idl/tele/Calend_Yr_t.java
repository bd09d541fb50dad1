/*
 * Holds a tagged union whose short discriminator picks which of two HDAY_YEAR arrays is stored:
 * specialPeriods_Yr under label 1 or holidayPeriods_Yr under label 2. Both members share one
 * object slot. A setter stamps the tag and marks the union initialized, and each getter checks
 * both the flag and the tag before casting. The _default methods select a branch with no member,
 * and Calend_Yr_tHelper encodes this shape on CORBA streams.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAY_YEAR;

import org.omg.CORBA.portable.IDLEntity;

public final class Calend_Yr_t implements IDLEntity
{
	private static final long serialVersionUID = 3938215512466240540L;
	/**
	 * Single slot for the active member's array; each setter overwrites it, so only the branch set
	 * last is kept.
	 */
	private java.lang.Object object = null;

	private short unionDiscriminator;
	/**
	 * Stays true until a setter or a _default call runs; while it is true, discriminator() and
	 * both getters throw BAD_OPERATION.
	 */
	private boolean uninitialized = true;

	public Calend_Yr_t() 
	{
	} 

	public void _default()
	{
		unionDiscriminator = (short)0;
		uninitialized = false;
	}

	public short discriminator()
	{
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();
		return unionDiscriminator;
	}

	public HDAY_YEAR[] specialPeriods_Yr()
	{
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();
		if (unionDiscriminator != (short)1)
			throw new org.omg.CORBA.BAD_OPERATION();
		return (HDAY_YEAR[])object;
	}

	public void specialPeriods_Yr(HDAY_YEAR[] value)
	{
		unionDiscriminator = (short)1;
		object = value;
		uninitialized = false;
	}

	public HDAY_YEAR[] holidayPeriods_Yr()
	{
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();
		if (unionDiscriminator != (short)2)
			throw new org.omg.CORBA.BAD_OPERATION();
		return (HDAY_YEAR[])object;
	}

	public void holidayPeriods_Yr(HDAY_YEAR[] value)
	{
		unionDiscriminator = (short)2;
		object = value;
		uninitialized = false;
	}

	/**
	 * Picks a memberless branch. Any value except 1 and 2 is stored, so 7 makes discriminator()
	 * return 7; 1 or 2 throw because those labels need an array from a setter.
	 */
	public void _default (short discriminator)
	{
		switch(discriminator)
		{
			default:
				unionDiscriminator = discriminator;
				uninitialized = false;
				break;
			case (short)1:
			case (short)2:
				throw new org.omg.CORBA.BAD_OPERATION();
		}
	}

	public String toString()
	{
		StringBuffer ret = new StringBuffer("union Calend_Yr_t {");
		// Goes through discriminator(), so an uninitialized union throws here; a default branch
		// prints only the header and the closing brace.
		switch ( discriminator() )
		{
		case (short)1:
			ret.append("\n");
			ret.append("com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAY_YEAR[]");
			ret.append(" ");
			ret.append("specialPeriods_Yr");
			ret.append("=");			
			ret.append("{");
			if (specialPeriods_Yr() == null)
			{
				ret.append(specialPeriods_Yr());	
			}
			else
			{
				for (int i=0; i<specialPeriods_Yr().length;i++)
				{
					ret.append("\n");
					ret.append(specialPeriods_Yr()[i]);
					if (i<specialPeriods_Yr().length -1)
						ret.append(",");
				}
				ret.append("\n");
				ret.append("}");
			}
			break;
		case (short)2:
			ret.append("\n");
			ret.append("com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAY_YEAR[]");
			ret.append(" ");
			ret.append("holidayPeriods_Yr");
			ret.append("=");			
			ret.append("{");
			if (holidayPeriods_Yr() == null)
			{
				ret.append(holidayPeriods_Yr());	
			}
			else
			{
				for (int i=0; i<holidayPeriods_Yr().length;i++)
				{
					ret.append("\n");
					ret.append(holidayPeriods_Yr()[i]);
					if (i<holidayPeriods_Yr().length -1)
						ret.append(",");
				}
				ret.append("\n");
				ret.append("}");
			}
			break;
		default:
			break;
		}
		ret.append("\n}");
		return ret.toString();
		
	}
	
	/**
	 * Implement equals method 
	 */
	public boolean equals(Object o) 
		{
			if (this == o)
				return true;
			
			if (o == null)
				return false;
			
			if (o instanceof Calend_Yr_t)
			{
				Calend_Yr_t obj = (Calend_Yr_t)o;
				boolean res = (unionDiscriminator == obj.unionDiscriminator);
				
				if (!res)
					return false;
				
				// Arrays inherit identity equals, so two unions with matching tags compare equal
				// only when they hold the same array instance or both hold null.
				res = object == obj.object || (object != null && obj.object != null &&
												object.equals(obj.object));
				return res;
				
			}
			return false;
		}
		
	/**
	 * Implement hashCode method
	 */	 
	public int hashCode() 
		{
			// A constant result agrees with equals for every pair of instances.
			return 0;
		}
}
