/*
 * Implements the IDL enum Management_Fields_te as a class with eight fixed instances, values 0 to
 * 7, each paired with an int constant that switch statements can use. Each constructor call
 * registers its instance in a static lookup array, and from_int maps an integer back to that
 * shared instance. readResolve sends deserialization through from_int as well, so == comparisons
 * in Management_Fields_t keep working. Management_Fields_t and its helper use these integer values
 * to select union branches.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

/**
 *	Generated from IDL enum "Management_Fields_te"
 */

public class Management_Fields_te
	implements org.omg.CORBA.portable.IDLEntity
{
	private static final long serialVersionUID = 8233651014655418749L;
	private        int __value;
	/**
	 * __size and __array must stay above the constants: static fields initialize in textual order,
	 * and each constant's constructor stores itself into __array.
	 */
	private static int __size = 8;
	private static Management_Fields_te[] __array = new Management_Fields_te [__size];

	public static final int _Management_Transaction_Date = 0;
	public static final Management_Fields_te Management_Transaction_Date = new Management_Fields_te(_Management_Transaction_Date);
	public static final int _Management_Transaction_Status = 1;
	public static final Management_Fields_te Management_Transaction_Status = new Management_Fields_te(_Management_Transaction_Status);
	public static final int _Management_Transaction_Error_Context = 2;
	public static final Management_Fields_te Management_Transaction_Error_Context = new Management_Fields_te(_Management_Transaction_Error_Context);
	public static final int _Management_Transaction_Duration = 3;
	public static final Management_Fields_te Management_Transaction_Duration = new Management_Fields_te(_Management_Transaction_Duration);
	public static final int _Management_Transaction_Counter = 4;
	public static final Management_Fields_te Management_Transaction_Counter = new Management_Fields_te(_Management_Transaction_Counter);
	public static final int _Management_Transaction_Valid = 5;
	public static final Management_Fields_te Management_Transaction_Valid = new Management_Fields_te(_Management_Transaction_Valid);
	public static final int _Management_Transaction_NumeroUnique = 6;
	public static final Management_Fields_te Management_Transaction_NumeroUnique = new Management_Fields_te(_Management_Transaction_NumeroUnique);
	public static final int _Management_Transaction_Fournisseur = 7;
	public static final Management_Fields_te Management_Transaction_Fournisseur = new Management_Fields_te(_Management_Transaction_Fournisseur);

	public int value ()
	{
		return __value;
	}

	/**
	 * Accepts 0 to 7 only; for example 8 or -1 throws BAD_PARAM.
	 */
	public static Management_Fields_te from_int (int value)
	{
		if (value >= 0 && value < __size)
		{
			return __array[value];
		}
		else
		{
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	protected Management_Fields_te (int value)
	{
		__value = value;
		// Stores the instance at the slot for its value; a value outside 0 to 7 makes the
		// constructor throw ArrayIndexOutOfBoundsException.
		__array[__value] = this;
	}

	/**
	 * Swaps a deserialized copy for the registered instance with the same value.
	 */
	public Object readResolve() 
		throws java.io.ObjectStreamException
	{
		return from_int(value());
	}

	/**
	 * Returns each constant's own name, and an unknown value throws BAD_PARAM.
	 */
	public String toString()
	{
		switch (__value)
		{
			case _Management_Transaction_Date:
				return "Management_Transaction_Date";
			case _Management_Transaction_Status:
				return "Management_Transaction_Status";
			case _Management_Transaction_Error_Context:
				return "Management_Transaction_Error_Context";
			case _Management_Transaction_Duration:
				return "Management_Transaction_Duration";
			case _Management_Transaction_Counter:
				return "Management_Transaction_Counter";
			case _Management_Transaction_Valid:
				return "Management_Transaction_Valid";
			case _Management_Transaction_NumeroUnique:
				return "Management_Transaction_NumeroUnique";
			case _Management_Transaction_Fournisseur:
				return "Management_Transaction_Fournisseur";
			default:
				throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	/**
	 * Compares integer values, so even distinct instances with the same value are equal.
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

		if (o instanceof com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_te)
		{
			return this.__value == ((com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Management_Fields_te)o).__value;
		}
		return false;
	}

	/**
	 * A constant hash is consistent with the value-based equals above.
	 */
	public int hashCode()
	{
		return 0;
	}
}
