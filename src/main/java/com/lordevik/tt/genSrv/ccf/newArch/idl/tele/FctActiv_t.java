/*
 * Holds a function identifier string together with an on/off flag as a value type that CORBA can
 * marshal. It supplies value equality over both fields, a readable toString that quotes the
 * string, and a constant hash that never contradicts equals.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class FctActiv_t implements org.omg.CORBA.portable.IDLEntity {

    private static final long serialVersionUID = -8081481423694811784L;
    public String functionId;

    public boolean active;

    public FctActiv_t() {
        // Starts with an empty string rather than null, so a default-built instance can be
        // marshalled and compared right away.
        functionId = ""; // NOPMD
        active = false; // NOPMD
    }

    public FctActiv_t(String _functionId, boolean _active) {
        functionId = _functionId;
        active = _active;
    }

    public String toString() {
        StringBuffer _ret = new StringBuffer("struct FctActiv_t {");
        _ret.append("\njava.lang.String functionId=");
        // A non-null id prints in double quotes, e.g. "F1"; a null id prints as the bare word
        // null.
        _ret.append(((functionId != null) ? ('"' + functionId + '"')
                : null));
        _ret.append(",");
        _ret.append("\nboolean active=");
        _ret.append(active);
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
        if (o instanceof FctActiv_t) {
            FctActiv_t obj = (FctActiv_t) o;
            boolean res;
            // Two null ids count as equal. When only one side is null, equality is false and no
            // NullPointerException is thrown.
            res = ((functionId == null) && (obj.functionId == null))
                    || ((functionId != null) && functionId.equals(obj.functionId));
            if (!res) {
                return false;
            }
            res = (active == obj.active);
            return res;

        }
        return false;
    }

    public int hashCode() {
        // A constant hash is allowed for any equals, since equal objects then always share a hash
        // code.
        return 0;
    }
}
