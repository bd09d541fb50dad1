/*
 * Models a short-discriminated CORBA union whose only named branch, label -4083, carries a
 * StructFreeTime. Any other discriminator value has no payload. The discriminator and payload are
 * held together with an initialization flag. The accessors check that flag and the current label
 * before handing back the payload.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class FreeTime_t implements org.omg.CORBA.portable.IDLEntity {

    private static final long serialVersionUID = -7408386126284113822L;
    /**
     * Holds the payload of the active branch; only freeTime(...) sets it.
     */
    private java.lang.Object __object = null;
    private short __discriminator;
    /**
     * Stays true until a setter or _default runs. Until then, discriminator(), freeTime() and
     * toString() all throw BAD_OPERATION.
     */
    private boolean __uninitialized = true;

    public FreeTime_t() {
    }

    public short discriminator() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return __discriminator;
    }

    public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FreeTime_tPackage.StructFreeTime freeTime() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        // Reading the branch while a different label is active throws. For example, after
        // _default((short) 7) the label is 7, so this call fails.
        if (__discriminator != -4083) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FreeTime_tPackage.StructFreeTime) __object;
    }

    /**
     * Sets the label, the payload and the initialized flag together, so a later freeTime() read
     * passes both checks.
     */
    public void freeTime(com.lordevik.tt.genSrv.ccf.newArch.idl.tele.FreeTime_tPackage.StructFreeTime value) {
        __discriminator = -4083;
        __object = value;
        __uninitialized = false;
    }

    /**
     * Selects label 0, which carries no payload, and marks the union as initialized.
     */
    public void _default() {
        __discriminator = 0;
        __uninitialized = false;
    }

    public void _default(short discriminator) {
        switch (discriminator) {
            case -4083:
                // Label -4083 has a payload, so it can be chosen only through freeTime(...), never
                // as a bare default.
                throw new org.omg.CORBA.BAD_OPERATION();

            default:
                __discriminator = discriminator;
                __uninitialized = false;
                break;
        }
    }

    public String toString() {
        StringBuffer _ret = new StringBuffer("union FreeTime_t {");
        // Goes through discriminator(), so printing an uninitialized union throws BAD_OPERATION.
        switch (this.discriminator()) {
            case -4083:
                _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.FreeTime_tPackage.StructFreeTime freeTime=");
                _ret.append(this.freeTime());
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
        if (o instanceof FreeTime_t) {
            FreeTime_t obj = (FreeTime_t) o;
            boolean res;
            // The discriminator is compared first, and the payloads are compared with equals only
            // when the labels match. Two null payloads also count as equal.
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
        return 0;
    }
}
