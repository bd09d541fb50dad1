package com.lordevik.tt.genSrv.ccf.newArch.idl.offline;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Implementation of the IDL struct Agent_t.
 */
public final class Agent_t implements IDLEntity {

	/**
	 * Stream-class version for Java serialization; keep it fixed while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 4822175933247651528L;

	public String name;
    public String password;

    /**
     * Constructor.
     */
    public Agent_t() {
        // Empty strings rather than null, since IDL strings have no null state on the wire.
        name = "";
        password = "";
    }

    /**
     * Constructor.
     * @param _name Constructor for name.
     * @param _password Constructor for password.
     */
    public Agent_t(final String _name, final String _password) {
        name = _name;
        password = _password;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer("struct Agent_t {");
        _ret.append("\njava.lang.String name=");
        // Null is printed bare and a present value is quoted, so an empty string shows as "" and
        // is told apart from null.
        _ret.append((this.name != null) ? ('"' + this.name + '"') : null);
        _ret.append(",");
        _ret.append("\njava.lang.String password=");
        // The password text is masked, so only whether it is present shows in this output.
        _ret.append((this.password != null) ? "\"****\"" : null);
        _ret.append("\n}");
        return _ret.toString();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof Agent_t) {
            final Agent_t obj = (Agent_t)o;
            // Null-safe comparison: two nulls are equal, and a null never equals a non-null.
            boolean res = (this.name == null && obj.name == null) || (this.name != null && this.name.equals(obj.name));
            if (!res) {
                return false;
            }

            res = (this.password == null && obj.password == null) || (this.password != null && this.password.equals(obj.password));
            return res;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // A constant hash agrees with equals even when a field is null.
        return 0;
    }
}
