package com.lordevik.tt.genSrv.ccf.newArch.idl.config;

/**
 * Class implementing a holder for a <tt>Init_t</tt>.
 * Generated from IDL definition of struct "Init_t"
 */
public final class Init_tHolder
       implements org.omg.CORBA.portable.Streamable
{

    /**
     * Default constructor.
     */
    public Init_tHolder() {
        // The holder starts empty, and _write needs a value before it is called.
        value = null;
    }

    /**
     * Constructor with init.
     * @param initialValue The initialising value
     */
    public Init_tHolder(final Init_t initialValue) {
        value = initialValue;
    }

    /**
     * Deserialize a value from the stream and set holder value.
     */
    public void _read(final org.omg.CORBA.portable.InputStream $is) {
        // Replaces the held value with a newly read struct.
        value = Init_tHelper.read($is);
    }

    /**
     * Serialize <tt>value</tt> of this <tt>Init_tHolder</tt>.
     */
    public void _write(final org.omg.CORBA.portable.OutputStream $os) {
        // Marshals the held value through the helper, which needs it to be non-null with a list.
        Init_tHelper.write($os, value);
    }

    /**
     * Return the <tt>TypeCode</tt> of the struct generated for <tt>value</tt>.
     */
    public org.omg.CORBA.TypeCode _type() {
        // Returns the same cached type code the helper builds.
        return Init_tHelper.type();
    }

    public Init_t value;
}
