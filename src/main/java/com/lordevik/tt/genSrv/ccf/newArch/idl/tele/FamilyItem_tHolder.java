/*
 * Wraps one FamilyItem_t in a mutable box so it can be passed through CORBA streams, for example
 * as an out or inout argument. Reading and writing are delegated to FamilyItem_tHelper, which also
 * supplies the TypeCode.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class FamilyItem_tHolder implements org.omg.CORBA.portable.Streamable {
    /**
     * Starts as null. _write passes it to FamilyItem_tHelper.write, and that method dereferences
     * the arrays, so a value must be set first.
     */
    public FamilyItem_t value = null;

    public FamilyItem_tHolder() {
    }

    public FamilyItem_tHolder(FamilyItem_t initialValue) {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream $is) {
        value = FamilyItem_tHelper.read(
                $is);
    }

    public void _write(org.omg.CORBA.portable.OutputStream $os) {
        FamilyItem_tHelper.write($os, value);
    }

    public org.omg.CORBA.TypeCode _type() {
        return FamilyItem_tHelper.type();
    }

}
