package com.lordevik.tt.genSrv.ccf.newArch.idl.config;

/**
 * Software version.
 * Generated from IDL definition of struct "SoftVersion_t"
 */

public final class SoftVersion_t
       implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * Instantiate an empty structure with default values.
     */
    public SoftVersion_t() {
        // Both strings default to empty, so a new struct can be written straight away.
        name = "";
        version = "";
    }

    /**
     * Instantiate a structure with filled attribute members.
     * @param _name
     * @param _version
     */
    public SoftVersion_t(java.lang.String _name, java.lang.String _version) {
        name = _name;
        version = _version;
    }

    /**
     * String representation.
     * @return String representation of the structure.
     */
    public java.lang.String toString() {
        // Each member prints on its own line, and strings print in quotes.
        StringBuffer _ret = new StringBuffer("struct SoftVersion_t {");
        _ret.append("\njava.lang.String name=");
        // A null version prints as bare null, so it can be told apart from an empty quoted string.
        _ret.append(name != null ? new StringBuffer().append('"').append(name).append('"').toString() : null);
        _ret.append(",");
        _ret.append("\njava.lang.String version=");
        _ret.append(version != null ? new StringBuffer().append('"').append(version).append('"').toString() : null);
        _ret.append("\n}");
        return _ret.toString();
    }

    /**
     * Portable structure comparison.
     * @param o The object to compare with
     * @return true if structures are equal
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (o instanceof SoftVersion_t) {
            SoftVersion_t obj = (SoftVersion_t)o;
            // Null-tolerant match: both null, or both non-null and equal by content.
            boolean res = name == obj.name || name != null && obj.name != null && name.equals(obj.name);
            if (!res) return res;
            // The result for version is the final answer, since it is the last member.
            res = version == obj.version || version != null && obj.version != null && version.equals(obj.version);
            return res;
        }
        else {
            return false;
        }
    }

    /**
     * Mapping of struct member "name"
     * Name
     * Generated from IDL definition of struct member "name"
     */
    public java.lang.String name;
    /**
     * Mapping of struct member "version"
     * Version
     * Generated from IDL definition of struct member "version"
     */
    public java.lang.String version;
    /**
     * This value identifies the serialized version of the class.
     **/
    private static final long serialVersionUID = 383214592922825339L;
}
