package com.lordevik.tt.genSrv.ccf.newArch.idl.config;

/**
 * Class implementing a holder for a <tt>SoftVersion_t</tt>.
 * Generated from IDL definition of struct "SoftVersion_t"
 */
public final class SoftVersion_tHolder
       implements org.omg.CORBA.portable.Streamable
{

    /**
     * Default constructor.
     */
    public SoftVersion_tHolder() {
        // Empty holder; a value must be set before _write.
        value = null;
    }

    /**
     * Constructor with init.
     * @param initialValue The initialising value
     */
    public SoftVersion_tHolder(final SoftVersion_t initialValue) {
        value = initialValue;
    }

    /**
     * Deserialize a value from the stream and set holder value.
     */
    public void _read(final org.omg.CORBA.portable.InputStream $is) {
        // Replaces the held value with the one read from the stream.
        value = SoftVersion_tHelper.read($is);
    }

    /**
     * Serialize <tt>value</tt> of this <tt>SoftVersion_tHolder</tt>.
     */
    public void _write(final org.omg.CORBA.portable.OutputStream $os) {
        // Writes the held value's two strings through the helper.
        SoftVersion_tHelper.write($os, value);
    }

    /**
     * Return the <tt>TypeCode</tt> of the struct generated for <tt>value</tt>.
     */
    public org.omg.CORBA.TypeCode _type() {
        // The same type code object is shared with the helper's cache.
        return SoftVersion_tHelper.type();
    }

    public SoftVersion_t value;
}
