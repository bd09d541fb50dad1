/*
 * Groups a currency octet with a variable-length array of TransElem_t records and an array of
 * CardType_t entries, forming the struct that TransSeq_tHelper marshals. The constructor stores
 * the arrays by reference without copying them. The no-arg constructor leaves both arrays null, so
 * assign them before marshalling or comparing. toString and equals walk each array element by
 * element, delegating to the element types' own toString and equals.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.portable.IDLEntity;

public final class TransSeq_t implements IDLEntity
{
        private final static long serialVersionUID = -8809685629094234345L;
        /**
         * A single octet, which the helper writes first.
         */
        public byte currency;
        /**
         * Unbounded on the wire; its length goes out as an IDL long ahead of the elements.
         */
        public TransElem_t[] transElemSeq;
        /**
         * At most 8 entries; TransSeq_tHelper throws MARSHAL on read or write when more are
         * present.
         */
        public CardType_t[] cardType;
        public TransSeq_t() {
                currency = (byte)0;
                transElemSeq = null;
                cardType = null;
        } // ctor
        public TransSeq_t(byte _currency, TransElem_t[] _transElemSeq, CardType_t[] _cardType) {
                currency = _currency;
                transElemSeq = _transElemSeq;
                cardType = _cardType;
        } // ctor
        public String toString()
        {
                StringBuffer _ret = new StringBuffer("struct TransSeq_t {");
                _ret.append("\nbyte currency=");
                _ret.append(currency);
                _ret.append(",");
                _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.TransElem_t[] transElemSeq=");
                _ret.append("{");
                // A null array prints as the text null right after the opening brace. Otherwise
                // each element's own toString goes on its own line, separated by commas, and the
                // block is then closed.
                if(transElemSeq == null) {
                        _ret.append(transElemSeq);
                } else {
                        for(int _i0=0; _i0<transElemSeq.length; _i0++) {
                                _ret.append("\n");
                                _ret.append(transElemSeq[_i0]);
                                if(_i0 < transElemSeq.length-1) _ret.append(",");
                        }
                        _ret.append("\n");
                        _ret.append("}");
                }
                _ret.append(",");
                _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CardType_t[] cardType=");
                _ret.append("{");
                if(cardType == null) {
                        _ret.append(cardType);
                } else {
                        for(int _i1=0; _i1<cardType.length; _i1++) {
                                _ret.append("\n");
                                _ret.append(cardType[_i1]);
                                if(_i1 < cardType.length-1) _ret.append(",");
                        }
                        _ret.append("\n");
                        _ret.append("}");
                }
                _ret.append("\n}");
                return _ret.toString();
        }
        /**
         * Compares currency, then array lengths, then elements pairwise, where a null element
         * matches only null. All four arrays must be non-null because their lengths are read
         * directly. For example, two values with currency 1 and record arrays of length 2 and 3
         * fail at the length check without visiting any element.
         */
        public boolean equals(Object o)
        {
                if(this == o) return true;
                if(o == null) {
                        return false;
                } else if(o instanceof TransSeq_t) {
                        final TransSeq_t obj = (TransSeq_t)o;
                        boolean res;
                        res = this.currency == obj.currency;
                        if(!res) return false;
                        res = this.transElemSeq.length == obj.transElemSeq.length;
                        // res is part of the loop condition, so the loop stops at the first
                        // unequal pair.
                        for(int _i0=0; res && _i0<transElemSeq.length; _i0++) {
                                res = this.transElemSeq[_i0] == null && obj.transElemSeq[_i0] == null ||
                                      this.transElemSeq[_i0] != null && this.transElemSeq[_i0].equals(obj.transElemSeq[_i0]);
                        }
                        if(!res) return false;
                        res = this.cardType.length == obj.cardType.length;
                        for(int _i1=0; res && _i1<cardType.length; _i1++) {
                                res = this.cardType[_i1] == null && obj.cardType[_i1] == null ||
                                      this.cardType[_i1] != null && this.cardType[_i1].equals(obj.cardType[_i1]);
                        }
                        // The cardType comparison alone decides the outcome here, because every
                        // earlier mismatch has already returned false.
                        return res;
                } else {
                        return false;
                }
        }
        /**
         * Constant hash, consistent with equals because equal sequences all share 0.
         */
        public int hashCode() { return 0; }// hashCode
} // struct TransSeq_t
