/*
 * Models a three-valued enumeration as a class with one shared instance per value, each registered
 * by its integer code in a static table so that from_int can map a code back to that exact
 * instance.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

public class Circuit_type_e
	implements org.omg.CORBA.portable.IDLEntity
{
	private        int __value;
	private static int __size = 3;
	private static Circuit_type_e[] __array = new Circuit_type_e[__size];

	public static final int _NO_CIRCUIT = 0;
	public static final Circuit_type_e NO_CIRCUIT = new Circuit_type_e(_NO_CIRCUIT);
	public static final int _FREE_CIRCUIT = 1;
	public static final Circuit_type_e FREE_CIRCUIT = new Circuit_type_e(_FREE_CIRCUIT);
	public static final int _ORDERED_CIRCUIT = 2;
	public static final Circuit_type_e ORDERED_CIRCUIT = new Circuit_type_e(_ORDERED_CIRCUIT);

	public int value ()
	{
		return __value;
	}

	public static Circuit_type_e from_int (int value)
	{
		// Codes below 0 or from 3 upward raise BAD_PARAM; for example from_int(2) returns
		// ORDERED_CIRCUIT.
		if (value >= 0 && value < __size)
			return __array[value];
		else
			throw new org.omg.CORBA.BAD_PARAM ();
	}

	protected Circuit_type_e (int value)
	{
		__value = value;
		__array[__value] = this;
	}
}
