package com.lordevik.tt.genSrv.ccf.newArch.idl.config;

/**
 * Peripheral version data.
 * Generated from IDL definition of struct "PeriphVersion_t"
 */

public final class PeriphVersion_t
       implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * Instantiate an empty structure with default values.
     */
    public PeriphVersion_t() {
        // The strings default to empty, not null, so a fresh struct can already write its four
        // strings.
        name = "";
        version = "";
        osName = "";
        osVersion = "";
        // The reference stays null until it is set, and write needs exactly 10 bytes.
        reference = null;
    }

    /**
     * Instantiate a structure with filled attribute members.
     * @param _name
     * @param _version
     * @param _osName
     * @param _osVersion
     * @param _reference
     */
    public PeriphVersion_t(java.lang.String _name, java.lang.String _version, java.lang.String _osName, java.lang.String _osVersion, byte[] _reference) {
        name = _name;
        version = _version;
        osName = _osName;
        osVersion = _osVersion;
        reference = _reference;
    }

    /**
     * String representation.
     * @return String representation of the structure.
     */
    public java.lang.String toString() {
        StringBuffer _ret = new StringBuffer("struct PeriphVersion_t {");
        _ret.append("\njava.lang.String name=");
        // Non-null strings print in double quotes, and a null string prints as null without
        // quotes.
        _ret.append(name != null ? new StringBuffer().append('"').append(name).append('"').toString() : null);
        _ret.append(",");
        _ret.append("\njava.lang.String version=");
        _ret.append(version != null ? new StringBuffer().append('"').append(version).append('"').toString() : null);
        _ret.append(",");
        _ret.append("\njava.lang.String osName=");
        _ret.append(osName != null ? new StringBuffer().append('"').append(osName).append('"').toString() : null);
        _ret.append(",");
        _ret.append("\njava.lang.String osVersion=");
        _ret.append(osVersion != null ? new StringBuffer().append('"').append(osVersion).append('"').toString() : null);
        _ret.append(",");
        // Bytes print as signed decimal values, so 0xFF shows as -1.
        _ret.append("\nbyte[] reference=");
        _ret.append("{");
        // The byte list has no line breaks, unlike the struct lists, and prints as {1,2,...}.
        if (reference != null) {
            for (int _i0 = 0; _i0 < reference.length; _i0++) {
                _ret.append(reference[_i0]);
                if (_i0 < reference.length - 1) {
                    _ret.append(",");
                }
            }
            _ret.append("}");
        }
        else {
            _ret.append(reference);
        }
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
        if (o instanceof PeriphVersion_t) {
            PeriphVersion_t obj = (PeriphVersion_t)o;
            // Two strings match if they are the same reference, or both are non-null and equal. A
            // null string never equals a non-null one.
            boolean res = name == obj.name || name != null && obj.name != null && name.equals(obj.name);
            if (!res) return res;
            res = version == obj.version || version != null && obj.version != null && version.equals(obj.version);
            if (!res) return res;
            res = osName == obj.osName || osName != null && obj.osName != null && osName.equals(obj.osName);
            if (!res) return res;
            res = osVersion == obj.osVersion || osVersion != null && obj.osVersion != null && osVersion.equals(obj.osVersion);
            if (!res) return res;
            // The reference bytes are compared by length, then value by value, stopping at the
            // first difference.
            if (reference == null || obj.reference == null) return reference == obj.reference;
            res = reference.length == obj.reference.length;
            for (
                int _i0 = 0;
                res && _i0 < reference.length;
                res = reference[_i0] == obj.reference[_i0],
                _i0++
            );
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
     * Mapping of struct member "osName"
     * Operating System Name
     * Generated from IDL definition of struct member "osName"
     */
    public java.lang.String osName;
    /**
     * Mapping of struct member "osVersion"
     * Operating System Version
     * Generated from IDL definition of struct member "osVersion"
     */
    public java.lang.String osVersion;
    /**
     * Mapping of struct member "reference"
     * Fixed-size reference (10 octets).
     * Generated from IDL definition of struct member "reference"
     */
    public byte[] reference;
    /**
     * This value identifies the serialized version of the class.
     **/
    private static final long serialVersionUID = 9057692017038853402L;
}
