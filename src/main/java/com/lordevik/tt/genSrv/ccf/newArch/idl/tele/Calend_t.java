/*
 * Holds a tagged union whose short discriminator selects between two HDAY arrays: specialPeriods
 * under label 0x291 and holidayPeriods under 0x301. Both members share one object slot, so setting
 * one discards the other. Setters stamp the tag and mark the union initialized, getters check the
 * flag and the tag before casting, and the _default methods select a branch with no member.
 * Calend_tHelper encodes this shape on CORBA streams.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAY;

import org.omg.CORBA.portable.IDLEntity;

public final class Calend_t implements IDLEntity
{
	private static final long serialVersionUID = -6046890476315850796L;
	/**
	 * Single slot for the active member's array; each setter overwrites it.
	 */
	private java.lang.Object object = null;
	private short unionDiscriminator;
	/**
	 * Stays true until a setter or a _default call runs; while it is true, discriminator() and
	 * both getters throw BAD_OPERATION.
	 */
	private boolean uninitialized = true;

	public Calend_t() 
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

	public HDAY[] specialPeriods()
	{
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();
		if (unionDiscriminator != (short)0x291)
			throw new org.omg.CORBA.BAD_OPERATION();
		return (HDAY[])object;
	}

	public void specialPeriods(HDAY[] value)
	{
		unionDiscriminator = (short)0x291;
		object = value;
		uninitialized = false;
	}

	public HDAY[] holidayPeriods()
	{
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();
		if (unionDiscriminator != (short)0x301)
			throw new org.omg.CORBA.BAD_OPERATION();
		return (HDAY[])object;
	}

	public void holidayPeriods(HDAY[] value)
	{
		unionDiscriminator = (short)0x301;
		object = value;
		uninitialized = false;
	}


	/**
	 * Picks a memberless branch. Any value except 0x291 and 0x301 is stored, so 0 makes
	 * discriminator() return 0; the two member labels throw because they need an array from a
	 * setter.
	 */
	public void _default (short discriminator)
	{
		switch(discriminator)
		{
			default:
				unionDiscriminator = discriminator;
				uninitialized = false;
				break;
			case (short)0x291:
			case (short)0x301:
				throw new org.omg.CORBA.BAD_OPERATION();
		}
	}

	public String toString()
	{
		StringBuffer ret = new StringBuffer("union Calend_t {");
		// Goes through discriminator(), so an uninitialized union throws here; a default branch
		// prints only the header and the closing brace.
		switch ( discriminator() )
		{
		case (short)0x291:
			ret.append("\n");
			ret.append("com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAY[]");
			ret.append(" ");
			ret.append("specialPeriods");
			ret.append("=");			
			ret.append("{");
			if (specialPeriods() == null)
			{
				ret.append(specialPeriods());	
			}
			else
			{
				for (int i=0; i<specialPeriods().length;i++)
				{
					ret.append("\n");
					ret.append(specialPeriods()[i]);
					if (i<specialPeriods().length -1)
						ret.append(",");
				}
				ret.append("\n");
				ret.append("}");
			}
			break;
		case (short)0x301:
			ret.append("\n");
			ret.append("com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.HDAY[]");
			ret.append(" ");
			ret.append("holidayPeriods");
			ret.append("=");			
			ret.append("{");
			if (holidayPeriods() == null)
			{
				ret.append(holidayPeriods());	
			}
			else
			{
				for (int i=0; i<holidayPeriods().length;i++)
				{
					ret.append("\n");
					ret.append(holidayPeriods()[i]);
					if (i<holidayPeriods().length -1)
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
			
			if (o instanceof Calend_t)
			{
				Calend_t obj = (Calend_t)o;
				boolean res = unionDiscriminator == obj.unionDiscriminator;
				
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
