/*
 * Carries one int, Profile, as a CORBA IDL struct value that is set directly or through a
 * constructor. toString renders it as a struct block, equals compares Profile alone, and hashCode
 * returns 0 for every instance, so equal instances share a hash code.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.maintonl;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Implementation of the IDL struct Card_Access_Resp_t.
 */
public final class Card_Access_Resp_t implements IDLEntity {

	private static final long serialVersionUID = 5359708886700252907L;

	public int Profile;

    /**
     * Constructor.
     */
    public Card_Access_Resp_t() {
        // A default instance has Profile 0, which matches neither OPE_PROFILE_OK (1111) nor
        // OPE_PROFILE_NONE (9999).
        Profile = 0;
    }

    /**
     * Constructor.
     * @param _Profile  Constructor for Profile.
     */
    public Card_Access_Resp_t(final int _Profile) {
        Profile = _Profile;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer("struct Card_Access_Resp_t {");
        _ret.append("\nint Profile=");
        _ret.append(Profile);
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
        if (o instanceof Card_Access_Resp_t) {
            final Card_Access_Resp_t obj = (Card_Access_Resp_t)o;
            // Only Profile decides equality, so two instances that both hold Profile 1111 are
            // equal.
            boolean res = (this.Profile == obj.Profile);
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
