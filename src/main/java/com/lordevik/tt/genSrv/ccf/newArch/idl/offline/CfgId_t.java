/*
 * Holds one int, configId, as a CORBA IDL struct value with a public field and two constructors.
 * equals compares configId alone, toString prints it in a struct-style block, and hashCode returns
 * 0 for every instance.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.offline;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Implementation of the struct CfgId_t.
 */
public final class CfgId_t implements IDLEntity {

	private static final long serialVersionUID = 4912539360428430336L;

	public int configId;

    /**
     * Constructor.
     */
    public CfgId_t() {
        // Default instances start at configId 0 and so equal new CfgId_t(0).
        configId = 0;
    }

    /**
     * Constructor.
     * @param _configId Constructor for configId.
     */
    public CfgId_t(final int _configId) {
        configId = _configId;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // For configId 7 the text is the header, a newline, int configId=7, a newline and a
        // closing brace.
        StringBuffer _ret = new StringBuffer("struct CfgId_t {");
        _ret.append("\nint configId=");
        _ret.append(configId);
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
        if (o instanceof CfgId_t) {
            final CfgId_t obj = (CfgId_t)o;
            boolean res = (this.configId == obj.configId);
            return res;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        return 0;
    }
}
