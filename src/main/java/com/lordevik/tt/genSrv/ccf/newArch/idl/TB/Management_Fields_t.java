/*
 * Holds one value of the IDL union Management_Fields_t. A Management_Fields_te discriminator
 * selects the live branch, and a single Object slot stores the branch value as a boxed Integer for
 * date and lValue, as the context enum, or as a String. Each setter replaces the discriminator and
 * the value together. Each getter throws BAD_OPERATION unless a setter has already run and the
 * discriminator matches that getter's branch. Management_Fields_tHelper reads and writes the union
 * only through these accessors.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 *	Generated from IDL union "Management_Fields_t"
 */

public final class Management_Fields_t
	implements org.omg.CORBA.portable.IDLEntity
{
	private static final long serialVersionUID = -5130031818399888632L;

	/**
	 * Runtime type follows the discriminator, which is why the getters cast it without any further
	 * check.
	 */
	private Object __object = null;

	private Management_Fields_te __discriminator;
	/**
	 * Stays true until the first setter call, since a new union has no discriminator yet.
	 */
	private boolean __uninitialized = true;

	public Management_Fields_te discriminator ()
	{
		if (__uninitialized)
		{
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		return __discriminator;
	}

	public int date ()
	{
		if (__uninitialized)
		{
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		if (__discriminator != Management_Fields_te.Management_Transaction_Date)
		{
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		return ((Integer)__object).intValue();
	}

	public void date (int value)
	{
		__discriminator = Management_Fields_te.Management_Transaction_Date;
		__object = new Integer(value);
		__uninitialized = false;
	}
	/**
	 * One branch shared by five labels, Status, Duration, Counter, Valid and Fournisseur, whose
	 * values are 1, 3, 4, 5 and 7.
	 */
	public int lValue ()
	{
		if (__uninitialized)
		{
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		if (!(__discriminator == Management_Fields_te.Management_Transaction_Status || __discriminator == Management_Fields_te.Management_Transaction_Duration || __discriminator == Management_Fields_te.Management_Transaction_Counter || __discriminator == Management_Fields_te.Management_Transaction_Valid || __discriminator == Management_Fields_te.Management_Transaction_Fournisseur))
		{
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		return ((Integer)__object).intValue();
	}

	/**
	 * Always chooses Status as the label; to store, say, a Duration of 30 under label 3, use the
	 * two-argument form.
	 */
	public void lValue (int value)
	{
		__discriminator = Management_Fields_te.Management_Transaction_Status;
		__object = new Integer(value);
		__uninitialized = false;
	}

	/**
	 * Rejects any label outside the five lValue labels, such as Date, before changing any field,
	 * so a failed call leaves the union as it was.
	 */
	public void lValue (Management_Fields_te discriminator, int value)
	{
		if (!(discriminator == Management_Fields_te.Management_Transaction_Status || discriminator == Management_Fields_te.Management_Transaction_Duration || discriminator == Management_Fields_te.Management_Transaction_Counter || discriminator == Management_Fields_te.Management_Transaction_Valid || discriminator == Management_Fields_te.Management_Transaction_Fournisseur))
		{
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		__discriminator = discriminator;
		__object = new Integer(value);
		__uninitialized = false;
	}
	public Management_Error_Context_te Error_Context ()
	{
		if (__uninitialized)
		{
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		if (__discriminator != Management_Fields_te.Management_Transaction_Error_Context)
		{
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		return (Management_Error_Context_te)__object;
	}

	public void Error_Context (Management_Error_Context_te value)
	{
		__discriminator = Management_Fields_te.Management_Transaction_Error_Context;
		__object = value;
		__uninitialized = false;
	}
	public String szValue ()
	{
		if (__uninitialized)
		{
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		if (__discriminator != Management_Fields_te.Management_Transaction_NumeroUnique)
		{
			throw new org.omg.CORBA.BAD_OPERATION();
		}
		return (String)__object;
	}

	public void szValue (String value)
	{
		__discriminator = Management_Fields_te.Management_Transaction_NumeroUnique;
		__object = value;
		__uninitialized = false;
	}
	/**
	 * Calls discriminator() first, so an uninitialized union throws BAD_OPERATION here; a null
	 * szValue prints as null without quotes.
	 */
	public String toString()
	{
		StringBuffer _ret = new StringBuffer("union Management_Fields_t {");
		switch (discriminator().value())
		{
			case 0:
				_ret.append("\nint date=");
				_ret.append(date());
				break;
			case 1:
			case 3:
			case 4:
			case 5:
			case 7:
				_ret.append("\nint lValue=");
				_ret.append(lValue());
				break;
			case 2:
				_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.TB.Management_Error_Context_te Error_Context=");
				_ret.append(Error_Context());
				break;
			case 6:
				_ret.append("\njava.lang.String szValue=");
				_ret.append(szValue()!=null?('"'+szValue()+'"'):null);
				break;
			default:
		}
		_ret.append("\n}");
		return _ret.toString();
	}

	/**
	 * Discriminators are compared with ==, which works because Management_Fields_te keeps one
	 * shared instance per value. Branch values are compared with equals, and two null values count
	 * as equal.
	 */
	public boolean equals(Object o)
	{
		if (this == o)
		{
			return true;
		}

		if (o == null)
		{
			return false;
		}

		if (o instanceof com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_t)
		{
			com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_t obj = (com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_t)o;
			boolean res = this.__discriminator == obj.__discriminator;
			if (!res)
			{
				return false;
			}

			res = this.__object == obj.__object ||
				   this.__object !=null &&
				   obj.__object !=null &&
				   this.__object.equals(obj.__object);
			return res;
		}
		return false;
	}

	/**
	 * A constant hash keeps the equals contract, since any two equal unions return the same
	 * number.
	 */
	public int hashCode()
	{
		return 0;
	}

}
