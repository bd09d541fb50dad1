/*
 * Defines the eight command kinds as a closed set of singleton instances, each tied to an integer
 * code from 0 to 7 and stored in a static table indexed by that code. from_int turns a received
 * code back into the matching instance, so instances can be compared with ==, as the Command_t
 * union checks do.
 */
package com.lordevik.tt.cmmtool.data.idl.CONSIGNE;

public class Command_e
	implements org.omg.CORBA.portable.IDLEntity
{
	private        int __value;
	private static int __size = 8;
	private static Command_e[] __array = new Command_e[__size];

	public static final int _GET_FILE = 0;
	public static final Command_e GET_FILE = new Command_e(_GET_FILE);
	public static final int _PUT_FILE = 1;
	public static final Command_e PUT_FILE = new Command_e(_PUT_FILE);
	public static final int _GET_DATE_TIME = 2;
	public static final Command_e GET_DATE_TIME = new Command_e(_GET_DATE_TIME);
	public static final int _SET_DATE_TIME = 3;
	public static final Command_e SET_DATE_TIME = new Command_e(_SET_DATE_TIME);
	public static final int _GET_SPE_FILE = 4;
	public static final Command_e GET_SPE_FILE = new Command_e(_GET_SPE_FILE);
	public static final int _PUT_SPE_FILE = 5;
	public static final Command_e PUT_SPE_FILE = new Command_e(_PUT_SPE_FILE);
	public static final int _EXEC_LOCAL = 6;
	public static final Command_e EXEC_LOCAL = new Command_e(_EXEC_LOCAL);
	public static final int _EXEC_SERVER = 7;
	public static final Command_e EXEC_SERVER = new Command_e(_EXEC_SERVER);

	public int value ()
	{
		return __value;
	}

	public static Command_e from_int (int value)
	{
		// Example: from_int(7) yields EXEC_SERVER, while 8 or -1 raises BAD_PARAM.
		if (value >= 0 && value < __size)
			return __array[value];
		else
			throw new org.omg.CORBA.BAD_PARAM ();
	}

	protected Command_e (int value)
	{
		__value = value;
		__array[__value] = this;
	}
}
