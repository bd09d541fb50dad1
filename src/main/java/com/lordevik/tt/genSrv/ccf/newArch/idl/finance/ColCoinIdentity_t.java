/*
 * Carries an identity header and an array of coin channel records as a plain CORBA struct value,
 * with public fields filled directly or through the two-argument constructor.
 * ColCoinIdentity_tHelper marshals it and expects exactly 14 channels. ColCoinIdentity_tHolder
 * wraps it for out and inout parameters. toString and equals walk the channel array element by
 * element, and hashCode returns a constant.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * ColCoinIdentity_t IDL struct holding the identity header and the coin
 * channels.
 */
public final class ColCoinIdentity_t implements org.omg.CORBA.portable.IDLEntity {
    /** Serial version UID */
    private static final long serialVersionUID = -4070004641083006842L;

    /** Entete of Identity value */
    public EnteteIdentity_t identityCoin;

    /** Array of coin channels */
    public CanalPiece_t coinChannel[];

    /**
     * Constructor
     */
    public ColCoinIdentity_t() {
        // Both fields start null, and the helper's read fills them after construction.
        this.identityCoin = null;
        this.coinChannel = null;
    } // ctor

    /**
     * Constructor with arguments
     */
    public ColCoinIdentity_t(EnteteIdentity_t _identityCoin, CanalPiece_t[] _coinChannel) {
        // The given references are stored as they are, and the channel array must hold 14 entries
        // before the helper's write accepts it.
        this.identityCoin = _identityCoin;
        this.coinChannel = _coinChannel;
    } // ctor

    /**
     * To string
     * 
     * @see java.lang.Object#toString()
     * @return string value
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("struct ColCoinIdentity_t {");
        sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_t identityCoin=");
        sb.append(this.identityCoin);
        sb.append(",");

        sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_t[] coinChannel=");
        sb.append("{");
        // A null array prints as the word null. Otherwise each channel goes on its own line with
        // commas between them, so two channels A and B print as {, a line with A followed by a
        // comma, a line with B, then a closing brace on its own line.
        if (this.coinChannel == null) {
            sb.append(this.coinChannel);
        } else {
            for (int i = 0; i < this.coinChannel.length; i++) {
                sb.append("\n");
                sb.append(this.coinChannel[i]);
                if (i < this.coinChannel.length - 1) {
                    sb.append(",");
                }
            }
            sb.append("\n");
            sb.append("}");
        }

        sb.append("\n}");
        return sb.toString();
    } // toString

    /**
     * Equal to
     * 
     * @see Object#equals(java.lang.Object)
     * @param o argument object
     * @return flag
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof ColCoinIdentity_t) {
            final ColCoinIdentity_t obj = (ColCoinIdentity_t) o;
            // Headers match when both are null or when this header's equals accepts the other's,
            // so a null header here against a non-null one there fails at once.
            boolean res = (this.identityCoin == null && obj.identityCoin == null) //
                    || (this.identityCoin != null && this.identityCoin.equals(obj.identityCoin));
            if (!res) {
                return false;
            }

            // Channels compare by length first, then pairwise with the same null rule. The loop
            // condition tests res, so it stops at the first mismatching pair.
            res = this.coinChannel.length == obj.coinChannel.length;
            for (int i = 0; res && i < this.coinChannel.length; i++) {
                res = (this.coinChannel[i] == null && obj.coinChannel[i] == null) //
                        || (this.coinChannel[i] != null && this.coinChannel[i].equals(obj.coinChannel[i]));
            }

            return res;
        }
        return false;
    } // equals

    /**
     * Hash code
     * 
     * @see Object#hashCode()
     * @return hash code
     */
    @Override
    public int hashCode() {
        // Returning a constant keeps hashCode consistent with equals whatever the field values
        // are.
        return 0;
    } // hashCode

} // class ColCoinIdentity_t
