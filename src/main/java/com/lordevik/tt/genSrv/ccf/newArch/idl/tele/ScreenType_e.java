/*
 * Implements an IDL enumeration as a class with one shared instance for each ordinal from 0 to 7.
 * Each constant pairs an int with a static instance, and from_int maps an int back to that
 * instance. readResolve sends deserialized objects through from_int, so they resolve to those same
 * shared instances. toString returns the constant's name, and an ordinal outside 0 to 7 makes
 * from_int, readResolve and toString throw BAD_PARAM.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public class ScreenType_e
        implements org.omg.CORBA.portable.IDLEntity {
	
	private static final long serialVersionUID = 8971622694006625159L;
	
	/**
	 * The ordinal this instance stands for; it is set once by the constructor.
	 */
	private int value;
	public static final int _SCREEN_DEFAULT = 0;
	public static final ScreenType_e SCREEN_DEFAULT = new ScreenType_e (_SCREEN_DEFAULT);
	public static final int _SCREEN_TARIF_USER_1 = 1;
	public static final ScreenType_e SCREEN_TARIF_USER_1 = new ScreenType_e (_SCREEN_TARIF_USER_1);
	public static final int _SCREEN_TARIF_USER_2 = 2;
	public static final ScreenType_e SCREEN_TARIF_USER_2 = new ScreenType_e (_SCREEN_TARIF_USER_2);
	public static final int _SCREEN_TARIF_USER_3 = 3;
	public static final ScreenType_e SCREEN_TARIF_USER_3 = new ScreenType_e (_SCREEN_TARIF_USER_3);
	public static final int _SCREEN_TARIF_USER_4 = 4;
	public static final ScreenType_e SCREEN_TARIF_USER_4 = new ScreenType_e (_SCREEN_TARIF_USER_4);
	public static final int _SCREEN_TARIF_USER_5 = 5;
	public static final ScreenType_e SCREEN_TARIF_USER_5 = new ScreenType_e (_SCREEN_TARIF_USER_5);
	public static final int _SCREEN_WELCOME = 6;
	public static final ScreenType_e SCREEN_WELCOME = new ScreenType_e (_SCREEN_WELCOME);
	public static final int _SCREEN_END_TRANSACTION = 7;
	public static final ScreenType_e SCREEN_END_TRANSACTION = new ScreenType_e (_SCREEN_END_TRANSACTION);
	
	public int value () {
		return value;
	}
	
	/**
	 * Protected, so code outside the package and its subclasses cannot create instances and must
	 * use the static constants or from_int.
	 */
	protected ScreenType_e (int value) {
		this.value = value;
	}
	
	/**
	 * Returns the shared instance for an ordinal; for example from_int(6) gives SCREEN_WELCOME,
	 * while 8 or -1 throws BAD_PARAM.
	 */
	public static ScreenType_e from_int(int value) {
		switch (value) {
		case _SCREEN_DEFAULT:
			return SCREEN_DEFAULT;
		case _SCREEN_TARIF_USER_1:
			return SCREEN_TARIF_USER_1;
		case _SCREEN_TARIF_USER_2:
			return SCREEN_TARIF_USER_2;
		case _SCREEN_TARIF_USER_3:
			return SCREEN_TARIF_USER_3;
		case _SCREEN_TARIF_USER_4:
			return SCREEN_TARIF_USER_4;
		case _SCREEN_TARIF_USER_5:
			return SCREEN_TARIF_USER_5;
		case _SCREEN_WELCOME:
			return SCREEN_WELCOME;
		case _SCREEN_END_TRANSACTION:
			return SCREEN_END_TRANSACTION;
		default:
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}
	
	/**
	 * Replacing the deserialized copy with the matching shared instance keeps == comparisons
	 * working after Java serialization.
	 */
	public java.lang.Object readResolve()
			throws java.io.ObjectStreamException {
		return from_int(value());
	}
	
	/** 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		switch (value) {
		case _SCREEN_DEFAULT:
			return "SCREEN_DEFAULT";
		case _SCREEN_TARIF_USER_1:
			return "SCREEN_TARIF_USER_1";
		case _SCREEN_TARIF_USER_2:
			return "SCREEN_TARIF_USER_2";
		case _SCREEN_TARIF_USER_3:
			return "SCREEN_TARIF_USER_3";
		case _SCREEN_TARIF_USER_4:
			return "SCREEN_TARIF_USER_4";
		case _SCREEN_TARIF_USER_5:
			return "SCREEN_TARIF_USER_5";
		case _SCREEN_WELCOME:
			return "SCREEN_WELCOME";
		case _SCREEN_END_TRANSACTION:
			return "SCREEN_END_TRANSACTION";
		default:
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	/** 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		// Compares ordinals only, so a subclass instance with the same value also counts as equal.
		if (o instanceof ScreenType_e) {
			return (value == ((ScreenType_e) o).value);
		}
		return false;
	}

	/** 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// A constant hash stays consistent with the ordinal-based equals.
		return 0;
	}
}
