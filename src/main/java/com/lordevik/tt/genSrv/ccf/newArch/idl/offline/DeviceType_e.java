/*
 * Implements the IDL enum DeviceType_e as a class with two shared instances, FRIB6 for 0 and NEOPS
 * for 1. from_int maps an int back to its instance and throws BAD_PARAM for any other value.
 * readResolve sends Java deserialization through from_int, so deserialized values are the same
 * instances that DeviceList_u compares with ==.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.offline;

import java.io.ObjectStreamException;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

public class DeviceType_e implements IDLEntity {

	private static final long serialVersionUID = 8444230712577377786L;

	private int __value;

    public static final int _FRIB6 = 0;
    public static final DeviceType_e FRIB6 = new DeviceType_e(_FRIB6);
    public static final int _NEOPS = 1;
    public static final DeviceType_e NEOPS = new DeviceType_e(_NEOPS);

    /**
     * Returns the int code that the switch statements in DeviceList_u and its helper branch on.
     */
    public int value() {
        return __value;
    }

    public static DeviceType_e from_int(final int value) {
        switch (value) {
            case _FRIB6:
                return FRIB6;
            case _NEOPS:
                return NEOPS;
            default:
                throw new BAD_PARAM();
        }
    }

    /**
     * Protected, so callers outside subclasses and the package obtain instances through the
     * constants or from_int.
     */
    protected DeviceType_e(final int value) {
        __value = value;
    }

    public java.lang.Object readResolve () throws ObjectStreamException {
        return from_int(value());
    }

    public java.lang.String toString() {
        switch (__value) {
            case _FRIB6:
                return "FRIB6";
            case _NEOPS:
                return "NEOPS";
            default:
                throw new BAD_PARAM();
        }
    }

    public boolean equals(final java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof DeviceType_e) {
            return (__value == ((DeviceType_e)o).__value);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return 0;
    }
}
