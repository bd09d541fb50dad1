package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * Holder class for : Alarm_t
 */
public final class Alarm_tHolder
        implements org.omg.CORBA.portable.Streamable {
    /**
     * Internal Alarm_t value
     */
    public Alarm_t value;

    /**
     * Default constructor
     */
    public Alarm_tHolder() {
    }

    /**
     * Constructor with value initialisation
     * @param initial the initial value
     */
    public Alarm_tHolder(final Alarm_t initial) {
        // The holder keeps the given reference without copying it.
        this.value = initial;
    }

    /**
     * Read Alarm_t from a marshalled stream
     * @param istream the input stream
     */
    public void _read(final org.omg.CORBA.portable.InputStream istream) {
        // Replaces value with a freshly built union; an unknown discriminator throws and leaves
        // value unchanged.
        value = com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Alarm_tHelper.read(istream);
    }

    /**
     * Write Alarm_t into a marshalled stream
     * @param ostream the output stream
     */
    public void _write(final org.omg.CORBA.portable.OutputStream ostream) {
        // The value must be initialized with a member branch, otherwise write throws.
        com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Alarm_tHelper.write(ostream, this.value);
    }

    /**
     * Return the Alarm_t TypeCode
     * @return a TypeCode
     */
    public org.omg.CORBA.TypeCode _type() {
        // Delegates to the helper so every holder shares the one cached TypeCode.
        return com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Alarm_tHelper.type();
    }

}
