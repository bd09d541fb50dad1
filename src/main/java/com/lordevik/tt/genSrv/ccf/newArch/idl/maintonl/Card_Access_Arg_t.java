/*
 * Holds a single int, cardID, as a CORBA IDL struct value. The field is public and can be set
 * directly or through either constructor. toString prints the field inside a struct-style block,
 * equals compares cardID only, and hashCode gives 0 for every instance, so equal instances always
 * share a hash code.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.maintonl;

import org.omg.CORBA.portable.IDLEntity;

/**
 * Implementation of the IDL Struct Card_Access_Arg_t.
 */
public final class Card_Access_Arg_t implements IDLEntity {

	private static final long serialVersionUID = 7520811429020003601L;

	public int cardID;

    /**
     * Constructor.
     */
    public Card_Access_Arg_t() {
        // The no-argument constructor leaves cardID at 0, so a default instance equals new
        // Card_Access_Arg_t(0).
        cardID = 0;
    }

    /**
     * Constructor.
     * @param _cardID   Initializer for cardID argument.
     */
    public Card_Access_Arg_t(final int _cardID) {
        cardID = _cardID;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer("struct Card_Access_Arg_t {");
        _ret.append("\nint cardID=");
        _ret.append(cardID);
        _ret.append("\n}");
        return _ret.toString();
    }

    /* (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof Card_Access_Arg_t) {
            final Card_Access_Arg_t obj = (Card_Access_Arg_t)o;
            boolean res = (this.cardID == obj.cardID);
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
