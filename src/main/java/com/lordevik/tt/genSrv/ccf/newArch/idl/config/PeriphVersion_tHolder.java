package com.lordevik.tt.genSrv.ccf.newArch.idl.config;

/**
 * Class implementing a holder for a <tt>PeriphVersion_t</tt>.
 * Generated from IDL definition of struct "PeriphVersion_t"
 */
public final class PeriphVersion_tHolder
       implements org.omg.CORBA.portable.Streamable
{

    /**
     * Default constructor.
     */
    public PeriphVersion_tHolder() {
        // The holder is empty until a value is set or read.
        value = null;
    }

    /**
     * Constructor with init.
     * @param initialValue The initialising value
     */
    public PeriphVersion_tHolder(final PeriphVersion_t initialValue) {
        value = initialValue;
    }

    /**
     * Deserialize a value from the stream and set holder value.
     */
    public void _read(final org.omg.CORBA.portable.InputStream $is) {
        // Overwrites any held value with the newly read struct.
        value = PeriphVersion_tHelper.read($is);
    }

    /**
     * Serialize <tt>value</tt> of this <tt>PeriphVersion_tHolder</tt>.
     */
    public void _write(final org.omg.CORBA.portable.OutputStream $os) {
        // The held value must have a 10-byte reference, or the helper throws MARSHAL.
        PeriphVersion_tHelper.write($os, value);
    }

    /**
     * Return the <tt>TypeCode</tt> of the struct generated for <tt>value</tt>.
     */
    public org.omg.CORBA.TypeCode _type() {
        // Gives the helper's cached type code.
        return PeriphVersion_tHelper.type();
    }

    public PeriphVersion_t value;
}
