/*
 * Models a short-discriminated CORBA union with five byte-valued branches, each under its own
 * label. The active byte is kept boxed in a shared Object slot, next to the label and an
 * initialization flag. Each setter switches all three fields together. Each getter first checks
 * that the union is initialized and then that its own label is active, and throws BAD_OPERATION
 * otherwise. Any label other than those five can be set only through _default and carries no
 * value.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class GenericInf_u implements org.omg.CORBA.portable.IDLEntity {

    private static final long serialVersionUID = -1492699107622690140L;
    /**
     * Holds a Byte for whichever of the five branches is active. The getters cast it back, so it
     * must hold a Byte whenever a branch label is set.
     */
    private java.lang.Object __object = null;
    private short __discriminator;
    /**
     * True until any setter or _default runs; until then every accessor, including toString(),
     * throws BAD_OPERATION.
     */
    private boolean __uninitialized = true;

    public GenericInf_u() {
    }

    public short discriminator() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return __discriminator;
    }

    public byte ag_param_filter() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        // Each getter accepts only its own label. For example, after ag_param_filter((byte) 3) the
        // label is 5889, so ag_param_sendtype() fails its 5905 check and throws.
        if (__discriminator != 5889) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return ((java.lang.Byte) __object).byteValue();
    }

    /**
     * Overwrites whatever branch was active before: the label becomes 5889 and the previous
     * payload is replaced.
     */
    public void ag_param_filter(byte value) {
        __discriminator = 5889;
        __object = new java.lang.Byte(value);
        __uninitialized = false;
    }

    public byte ag_param_sendtype() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        if (__discriminator != 5905) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return ((java.lang.Byte) __object).byteValue();
    }

    public void ag_param_sendtype(byte value) {
        __discriminator = 5905;
        __object = new java.lang.Byte(value);
        __uninitialized = false;
    }

    public byte ftg_param_filter() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        if (__discriminator != 6145) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return ((java.lang.Byte) __object).byteValue();
    }

    public void ftg_param_filter(byte value) {
        __discriminator = 6145;
        __object = new java.lang.Byte(value);
        __uninitialized = false;
    }

    public byte ftg_param_sendtype() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        if (__discriminator != 6161) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return ((java.lang.Byte) __object).byteValue();
    }

    public void ftg_param_sendtype(byte value) {
        __discriminator = 6161;
        __object = new java.lang.Byte(value);
        __uninitialized = false;
    }

    public byte ftg_param_threshold() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        if (__discriminator != 6177) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return ((java.lang.Byte) __object).byteValue();
    }

    public void ftg_param_threshold(byte value) {
        __discriminator = 6177;
        __object = new java.lang.Byte(value);
        __uninitialized = false;
    }

    /**
     * Chooses label 0, which is none of the five branch labels, so no getter will accept it
     * afterwards.
     */
    public void _default() {
        __discriminator = 0;
        __uninitialized = false;
    }

    /**
     * Refuses the five labels that carry a byte, since those can only be chosen through their
     * setters, which also store the value.
     */
    public void _default(short discriminator) {
        switch (discriminator) {
            case 5889:
            case 5905:
            case 6145:
            case 6161:
            case 6177:
                throw new org.omg.CORBA.BAD_OPERATION();

            default:
                __discriminator = discriminator;
                __uninitialized = false;
                break;
        }
    }

    /**
     * Prints the active branch's name and byte. For example, ag_param_filter((byte) 3) yields
     * "union GenericInf_u {\nbyte ag_param_filter=3\n}". A default label prints just the braces.
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer("union GenericInf_u {");
        switch (this.discriminator()) {
            case 5889:
                _ret.append("\nbyte ag_param_filter=");
                _ret.append(this.ag_param_filter());
                break;
            case 5905:
                _ret.append("\nbyte ag_param_sendtype=");
                _ret.append(this.ag_param_sendtype());
                break;
            case 6145:
                _ret.append("\nbyte ftg_param_filter=");
                _ret.append(this.ftg_param_filter());
                break;
            case 6161:
                _ret.append("\nbyte ftg_param_sendtype=");
                _ret.append(this.ftg_param_sendtype());
                break;
            case 6177:
                _ret.append("\nbyte ftg_param_threshold=");
                _ret.append(this.ftg_param_threshold());
                break;
            default:
                break;
        }
        _ret.append("\n}");
        return _ret.toString();
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof GenericInf_u) {
            GenericInf_u obj = (GenericInf_u) o;
            boolean res;
            // Different labels are never equal, even when the stored bytes match. With equal
            // labels, the boxed Byte values are compared with equals.
            res = (__discriminator == obj.__discriminator);
            if (!res) {
                return false;
            }
            res = (__object == obj.__object) || ((__object != null) && (obj.__object != null) && __object.equals(obj.__object));
            return res;

        }
        return false;
    }

    public int hashCode() {
        // Every instance hashes to 0, which stays consistent with equals in every case.
        return 0;
    }
}
