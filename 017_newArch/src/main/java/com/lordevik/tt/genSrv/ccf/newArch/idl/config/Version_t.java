package com.lordevik.tt.genSrv.ccf.newArch.idl.config;

/**
 * Version data.
 * Generated from IDL definition of struct "Version_t"
 */

public final class Version_t
       implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * Instantiate an empty structure with default values.
     */
    public Version_t() {
        // Only customizationRef gets a non-null default. The id bytes and both lists stay null
        // until they are assigned.
        mainboardId = null;
        customizationRef = "";
        softVersions = null;
        periphVersions = null;
    }

    /**
     * Instantiate a structure with filled attribute members.
     * @param _mainboardId
     * @param _customizationRef
     * @param _softVersions
     * @param _periphVersions
     */
    public Version_t(byte[] _mainboardId, java.lang.String _customizationRef, SoftVersion_t[] _softVersions, PeriphVersion_t[] _periphVersions) {
        mainboardId = _mainboardId;
        customizationRef = _customizationRef;
        softVersions = _softVersions;
        periphVersions = _periphVersions;
    }

    /**
     * String representation.
     * @return String representation of the structure.
     */
    public java.lang.String toString() {
        StringBuffer _ret = new StringBuffer("struct Version_t {");
        _ret.append("\nbyte[] mainboardId=");
        _ret.append("{");
        // The mainboard id prints as a flat list of signed byte values.
        if (mainboardId != null) {
            for (int _i0 = 0; _i0 < mainboardId.length; _i0++) {
                _ret.append(mainboardId[_i0]);
                if (_i0 < mainboardId.length - 1) {
                    _ret.append(",");
                }
            }
            _ret.append("}");
        }
        else {
            // A null array prints as null, with the opening brace already in the output.
            _ret.append(mainboardId);
        }
        _ret.append(",");
        _ret.append("\njava.lang.String customizationRef=");
        _ret.append(customizationRef != null ? new StringBuffer().append('"').append(customizationRef).append('"').toString() : null);
        _ret.append(",");
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.config.SoftVersion_t[] softVersions=");
        _ret.append("{");
        // Each software entry prints on its own line, using the nested struct's own toString.
        if (softVersions != null) {
            for (int _i1 = 0; _i1 < softVersions.length; _i1++) {
                _ret.append("\n");
                _ret.append(softVersions[_i1]);
                if (_i1 < softVersions.length - 1) {
                    _ret.append(",");
                }
            }
            _ret.append("\n");
            _ret.append("}");
        }
        else {
            _ret.append(softVersions);
        }
        _ret.append(",");
        _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.config.PeriphVersion_t[] periphVersions=");
        _ret.append("{");
        // Peripheral entries are printed the same way, one struct per line.
        if (periphVersions != null) {
            for (int _i2 = 0; _i2 < periphVersions.length; _i2++) {
                _ret.append("\n");
                _ret.append(periphVersions[_i2]);
                if (_i2 < periphVersions.length - 1) {
                    _ret.append(",");
                }
            }
            _ret.append("\n");
            _ret.append("}");
        }
        else {
            _ret.append(periphVersions);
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
        if (o instanceof Version_t) {
            Version_t obj = (Version_t)o;
            // Members are checked in order: id bytes, customization string, software list, then
            // peripheral list. Each stops at the first mismatch.
            boolean res = mainboardId.length == obj.mainboardId.length;
            for (
                int _i0 = 0;
                res && _i0 < mainboardId.length;
                res = mainboardId[_i0] == obj.mainboardId[_i0],
                _i0++
            );
            if (!res) return res;
            // The strings match only if both are null or both are equal.
            res = customizationRef == obj.customizationRef || customizationRef != null && obj.customizationRef != null && customizationRef.equals(obj.customizationRef);
            if (!res) return res;
            // Lengths must match first. Then the lists are compared element by element with
            // PeriphVersion_t and SoftVersion_t equals, and a null element matches only another
            // null.
            res = softVersions.length == obj.softVersions.length;
            for (
                int _i1 = 0;
                res && _i1 < softVersions.length;
                res = softVersions[_i1] == obj.softVersions[_i1] || softVersions[_i1] != null && obj.softVersions[_i1] != null && softVersions[_i1].equals(obj.softVersions[_i1]),
                _i1++
            );
            if (!res) return res;
            // Peripheral entries compare with PeriphVersion_t equals, which also compares their
            // 10-byte references.
            res = periphVersions.length == obj.periphVersions.length;
            for (
                int _i2 = 0;
                res && _i2 < periphVersions.length;
                res = periphVersions[_i2] == obj.periphVersions[_i2] || periphVersions[_i2] != null && obj.periphVersions[_i2] != null && periphVersions[_i2].equals(obj.periphVersions[_i2]),
                _i2++
            );
            return res;
        }
        else {
            return false;
        }
    }

    /**
     * Mapping of struct member "mainboardId"
     * Mainboard Identifier
     * Generated from IDL definition of struct member "mainboardId"
     */
    public byte[] mainboardId;
    /**
     * Mapping of struct member "customizationRef"
     * Customization Identifier.
     * Generated from IDL definition of struct member "customizationRef"
     */
    public java.lang.String customizationRef;
    /**
     * Mapping of struct member "softVersions"
     * Software Versions
     * Generated from IDL definition of struct member "softVersions"
     */
    public SoftVersion_t[] softVersions;
    /**
     * Mapping of struct member "periphVersions"
     * Periphs versions sequence.
     * Generated from IDL definition of struct member "periphVersions"
     */
    public PeriphVersion_t[] periphVersions;
    /**
     * This value identifies the serialized version of the class.
     **/
    private static final long serialVersionUID = -2082958500461812868L;
}
