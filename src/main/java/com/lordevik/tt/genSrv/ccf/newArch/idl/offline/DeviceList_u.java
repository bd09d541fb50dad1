/*
 * Models the IDL union DeviceList_u, which holds either an array of Frib6Device_t or an array of
 * NeopsDevice_t, with a DeviceType_e discriminator saying which. The two setters store the array
 * in one shared Object slot, set the discriminator and mark the union initialized. The getters
 * check that flag and the discriminator before casting the slot back, and throw BAD_OPERATION
 * otherwise. DeviceList_uHelper reads and writes the union through these same accessors.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.offline;

import java.util.Arrays;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.portable.IDLEntity;

/**
 * Implementation of the DeviceList_u union.
 */
public final class DeviceList_u implements IDLEntity {

	private static final long serialVersionUID = 6196714537092974329L;

	/**
	 * Shared storage for whichever array the last setter stored; its runtime type follows
	 * __discriminator.
	 */
	private Object __object = null;
    private DeviceType_e __discriminator;
    /**
     * Stays true until a setter runs; while it is true, discriminator() and both getters throw
     * BAD_OPERATION.
     */
    private boolean __uninitialized = true;

    /**
     * Constructor.
     */
    public DeviceList_u() {
    }

    /**
     * Read discriminator.
     * @return  Discriminator
     */
    public DeviceType_e discriminator() {
        if (__uninitialized) {
            throw new BAD_OPERATION();
        }
        return __discriminator;
    }

    /**
     * Get frib6Devices.
     * @return Array
     */
    public Frib6Device_t[] frib6Devices() {
        if (__uninitialized) {
            throw new BAD_OPERATION();
        }
        // Identity comparison works here because the setters only ever assign the FRIB6 or NEOPS
        // constants.
        if (__discriminator != DeviceType_e.FRIB6) {
            throw new BAD_OPERATION();
        }
        return (Frib6Device_t[])__object;
    }

    /**
     * Set frib6Devices.
     * @param value   Array
     */
    public void frib6Devices(final Frib6Device_t[] value) {
        // Setting one branch replaces the other. The array reference is stored without copying, so
        // later changes to the array show through the union, and a null array is accepted.
        __discriminator = DeviceType_e.FRIB6;
        __object = value;
        __uninitialized = false;
    }

    /**
     * Get neopsDevices.
     * @return Array
     */
    public NeopsDevice_t[] neopsDevices() {
        if (__uninitialized) {
            throw new BAD_OPERATION();
        }
        if (__discriminator != DeviceType_e.NEOPS) {
            throw new BAD_OPERATION();
        }
        return (NeopsDevice_t[])__object;
    }

    /**
     * Set neopsDevices.
     * @param value   Array.
     */
    public void neopsDevices(final NeopsDevice_t[] value) {
        __discriminator = DeviceType_e.NEOPS;
        __object = value;
        __uninitialized = false;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer("union DeviceList_u {");
        // Calls discriminator(), so printing an uninitialized union throws BAD_OPERATION instead
        // of returning text.
        switch (discriminator().value()) {
            case DeviceType_e._FRIB6:
                _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.offline.Frib6Device_t[] frib6Devices=");
                _ret.append("{");
                // A null array prints as the word null after the opening brace, and no closing
                // brace is added for it.
                if (frib6Devices() == null) {
                    _ret.append(frib6Devices());
                } else {
                    for (int _i0 = 0; _i0 < frib6Devices().length; _i0++) {
                        _ret.append("\n");
                        _ret.append(frib6Devices()[_i0]);
                        // Commas go between elements only: for three devices, indexes 0 and 1 get
                        // one and index 2 does not.
                        if (_i0 < ((frib6Devices().length) - 1)) {
                            _ret.append(",");
                        }
                    }
                    _ret.append("\n");
                    _ret.append("}");
                }
                break;
            case DeviceType_e._NEOPS:
                _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.offline.NeopsDevice_t[] neopsDevices=");
                _ret.append("{");
                if (neopsDevices() == null) {
                    _ret.append(neopsDevices());
                } else {
                    for (int _i1 = 0; _i1 < neopsDevices().length; _i1++) {
                        _ret.append("\n");
                        _ret.append(neopsDevices()[_i1]);
                        if (_i1 < ((neopsDevices().length) - 1)) {
                            _ret.append(",");
                        }
                    }
                    _ret.append("\n");
                    _ret.append("}");
                }
                break;
        }
        _ret.append("\n}");
        return _ret.toString();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof DeviceList_u) {
            final DeviceList_u obj = (DeviceList_u)o;
            // Discriminators compare by identity. Two uninitialized unions both have a null
            // discriminator and a null slot, so they compare equal.
            boolean res = (this.__discriminator == obj.__discriminator);
            if (!res) {
                return false;
            }
            // Arrays compare element by element, so two unions with equal but separate arrays are
            // equal.
            res = Arrays.equals((Object[])this.__object, (Object[])obj.__object);
            return res;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return 0;
    }
}
