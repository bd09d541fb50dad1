/*
 * Holds a reset date as an int, a variable-length run of coin records, a one-byte currency and the
 * coin channel array as a CORBA struct. ColCoinSeq_tHelper marshals the fields in declaration
 * order and requires exactly 14 channels. The constructors only assign fields. toString prints
 * nested structs through their own toString. equals compares the four fields in order and stops at
 * the first difference.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * ColCoinSeq_t Sequence of ColCoin_t with the full reset date, the currency
 * and the coin channels
 */
public final class ColCoinSeq_t implements org.omg.CORBA.portable.IDLEntity {
    /** Serial version UID */
    private static final long serialVersionUID = 3754009699699695319L;

    /** Date of the full RAM reset */
    public int fullResetRamDate;

    /** Sequence of ColCoin_t */
    public ColCoin_t colCoinSeq[];

    /** Currency */
    public byte currency;

    /** Array of coin channels */
    public CanalPiece_t coinChannel[];

    /**
     * Constructor
     */
    public ColCoinSeq_t() {
        // These zero and null defaults are overwritten field by field when the helper's read fills
        // a new instance.
        this.fullResetRamDate = 0;
        this.colCoinSeq = null;
        this.currency = 0;
        this.coinChannel = null;
    } // ctor

    /**
     * Constructor with arguments
     */
    public ColCoinSeq_t(int _fullResetRamDate,
                        ColCoin_t[] _colCoinSeq,
                        byte _currency,
                        CanalPiece_t[] _coinChannel) {
        // Arrays are stored by reference, so later changes the caller makes to them show through
        // this object.
        this.fullResetRamDate = _fullResetRamDate;
        this.colCoinSeq = _colCoinSeq;
        this.currency = _currency;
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
        final StringBuffer sb = new StringBuffer("struct ColCoinSeq_t {");
        sb.append("\nint fullResetRamDate=");
        sb.append(this.fullResetRamDate);
        sb.append(",");

        sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.ColCoin_t[] colCoinSeq=");
        sb.append("{");
        // A null array prints as null. Otherwise each record appears on its own line with commas
        // between them.
        if (this.colCoinSeq == null) {
            sb.append(this.colCoinSeq);
        } else {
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

        sb.append("\nbyte currency=");
        // currency is a Java byte, so octet values above 127 print as negatives, e.g. octet 200
        // prints as -56.
        sb.append(this.currency);
        sb.append(",");

        sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CanalPiece_t[] coinChannel=");
        sb.append("{");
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
        if (o instanceof ColCoinSeq_t) {
            final ColCoinSeq_t obj = (ColCoinSeq_t) o;
            // The int date is compared first, and a mismatch returns at once without touching the
            // arrays.
            boolean res = this.fullResetRamDate == obj.fullResetRamDate;
            if (!res) {
                return false;
            }

            // Coin records compare by length, then pairwise, with null matching only null. The
            // loop stops at the first mismatch.
            res = this.colCoinSeq.length == obj.colCoinSeq.length;
            for (int i = 0; res && i < this.colCoinSeq.length; i++) {
                res = (this.colCoinSeq[i] == null && obj.colCoinSeq[i] == null) //
                        || (this.colCoinSeq[i] != null && this.colCoinSeq[i].equals(obj.colCoinSeq[i]));
            }
            if (!res) {
                return false;
            }

            // Currency is compared as a plain signed byte.
            res = this.currency == obj.currency;
            if (!res) {
                return false;
            }

            // Channels follow the same length-then-pairwise rule, and this last field's result is
            // returned directly.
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
        // A constant hash stays consistent with equals whatever the field values are.
        return 0;
    } // hashCode

} // class ColCoinSeq_t
