/*
 * Bundles a coin identity, a sequence of coin records and two 8-byte values as a CORBA struct,
 * with one byte value following the identity and one following the sequence.
 * ColCoinSeq_MMS_tHelper writes the fields in declaration order. It rejects either byte array
 * unless it has exactly 8 entries, while the coin sequence may have any length. toString prints
 * nested structs through their own toString. equals compares all four fields in order and stops at
 * the first difference.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * ColCoinSeq_MMS_t Coin sequence together with its identity and the 8-octet
 * values signing both
 */
public final class ColCoinSeq_MMS_t implements org.omg.CORBA.portable.IDLEntity {
    /** Serial version UID */
    private static final long serialVersionUID = -2351698098874191665L;

    /** Identity of the coin sequence */
    public ColCoinIdentity_t identityColCoin;

    /** 8-octet value signing the identity */
    public byte identitySign[];

    /** Sequence of ColCoin structure */
    public ColCoin_t colCoinSeq[];

    /** 8-octet value signing the coin sequence */
    public byte colCoinSeqSign[];

    /**
     * Constructor
     */
    public ColCoinSeq_MMS_t() {
        // All references start null, so each field must be set before the helper can write the
        // object.
        this.identityColCoin = null;
        this.identitySign = null;
        this.colCoinSeq = null;
        this.colCoinSeqSign = null;
    } // ctor

    /**
     * Constructor with arguments
     */
    public ColCoinSeq_MMS_t(ColCoinIdentity_t _identityColCoin,
                            byte[] _identitySign,
                            ColCoin_t[] _colCoinSeq,
                            byte[] _colCoinSeqSign) {
        // References are kept as given, and both byte arrays need exactly 8 entries for the
        // helper's write to succeed.
        this.identityColCoin = _identityColCoin;
        this.identitySign = _identitySign;
        this.colCoinSeq = _colCoinSeq;
        this.colCoinSeqSign = _colCoinSeqSign;
    } // ctor

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("struct ColCoinSeq_MMS_t {");
        sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.ColCoinIdentity_t identityColCoin=");
        sb.append(this.identityColCoin);
        sb.append(",");

        sb.append("\nbyte[] identitySign=");
        sb.append("{");
        // Bytes print as signed decimals separated by commas with no spaces or line breaks, e.g.
        // {1,-2,3}, unlike the struct array below, which puts one element per line.
        if (this.identitySign == null) {
            sb.append(this.identitySign);
        } else {
            for (int i = 0; i < this.identitySign.length; i++) {
                sb.append(this.identitySign[i]);
                if (i < this.identitySign.length - 1) {
                    sb.append(",");
                }
            }
            sb.append("}");
        }
        sb.append(",");

        sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.ColCoin_t[] colCoinSeq=");
        sb.append("{");
        if (this.colCoinSeq == null) {
            sb.append(this.colCoinSeq);
        } else {
            // Each coin record is printed through its own toString on a separate line.
            for (int i = 0; i < this.colCoinSeq.length; i++) {
                sb.append("\n");
                sb.append(this.colCoinSeq[i]);
                if (i < this.colCoinSeq.length - 1) {
                    sb.append(",");
                }
            }
            sb.append("\n");
            sb.append("}");
        }
        sb.append(",");

        sb.append("\nbyte[] colCoinSeqSign=");
        sb.append("{");
        if (this.colCoinSeqSign == null) {
            sb.append(this.colCoinSeqSign);
        } else {
            for (int i = 0; i < this.colCoinSeqSign.length; i++) {
                sb.append(this.colCoinSeqSign[i]);
                if (i < this.colCoinSeqSign.length - 1) {
                    sb.append(",");
                }
            }
            sb.append("}");
        }

        sb.append("\n}");
        return sb.toString();
    } // toString

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof ColCoinSeq_MMS_t) {
            final ColCoinSeq_MMS_t obj = (ColCoinSeq_MMS_t) o;

            boolean res = (this.identityColCoin == null && obj.identityColCoin == null) //
                    || (this.identityColCoin != null && this.identityColCoin.equals(obj.identityColCoin));
            if (!res) {
                return false;
            }

            // Identity bytes compare by length, then value by value. The loop tests res, so it
            // stops at the first differing byte.
            res = this.identitySign.length == obj.identitySign.length;
            for (int i = 0; res && i < this.identitySign.length; i++) {
                res = this.identitySign[i] == obj.identitySign[i];
            }
            if (!res) {
                return false;
            }

            res = this.colCoinSeq.length == obj.colCoinSeq.length;
            for (int i = 0; res && i < this.colCoinSeq.length; i++) {
                // Coin records match pairwise when both are null or when this record's equals
                // accepts the other.
                res = (this.colCoinSeq[i] == null && obj.colCoinSeq[i] == null) //
                        || (this.colCoinSeq[i] != null && this.colCoinSeq[i].equals(obj.colCoinSeq[i]));
            }
            if (!res) {
                return false;
            }

            // This is the last field, so its result is returned directly.
            res = this.colCoinSeqSign.length == obj.colCoinSeqSign.length;
            for (int i = 0; res && i < this.colCoinSeqSign.length; i++) {
                res = this.colCoinSeqSign[i] == obj.colCoinSeqSign[i];
            }
            return res;
        }
        return false;
    } // equals

    @Override
    public int hashCode() {
        // Returning a constant keeps hashCode consistent with equals for any field values.
        return 0;
    } // hashCode

} // class ColCoinSeq_MMS_t
