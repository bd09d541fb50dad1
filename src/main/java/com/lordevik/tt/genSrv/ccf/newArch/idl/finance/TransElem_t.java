/*
 * Describes one transaction record as a CORBA struct of eight numeric fields and a short text
 * identifier. TransElem_tHelper marshals it in declaration order, and TransSeq_t carries it in
 * arrays. Several Java fields are signed types mapped onto unsigned IDL types, so large wire
 * values appear negative here, while equality still compares the raw bits. toString and equals
 * cover every field, and the no-arg constructor zeroes the numbers and sets the identifier to an
 * empty string rather than null.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.portable.IDLEntity;

public final class TransElem_t implements IDLEntity
{
        private final static long serialVersionUID = 1430732365461810730L;
        /**
         * Marshalled as a 32-bit IDL long, matching the Java int.
         */
        public int dateTrans;
        /**
         * Declared short but marshalled as IDL unsigned short, so wire values 32768 to 65535 read
         * back negative. For example, 40000 becomes -25536, and writing -25536 sends 40000 again.
         */
        public short amtTrans;
        /**
         * Marshalled as a signed IDL short, so it keeps its sign on the wire.
         */
        public short idTrans;
        /**
         * typeTrans and payTrans are IDL octets. An octet of 200 reads back as byte -56, and the
         * same bits are written back unchanged.
         */
        public byte typeTrans;
        public byte payTrans;
        /**
         * timeTrans and timeTransPay share amtTrans's unsigned short mapping, and likewise show
         * values above 32767 as negative.
         */
        public short timeTrans;
        public short timeTransPay;
        /**
         * An octet with the same signed view as typeTrans.
         */
        public byte capCode;
        /**
         * Bounded to 10 characters by the helper, which throws MARSHAL on longer text in both read
         * and write. An 11-character value therefore cannot be sent.
         */
        public String alphanumIdentifier;
        public TransElem_t() {
                dateTrans = 0;
                amtTrans = (short)0;
                idTrans = (short)0;
                typeTrans = (byte)0;
                payTrans = (byte)0;
                timeTrans = (short)0;
                timeTransPay = (short)0;
                capCode = (byte)0;
                // Empty string rather than null, so a default instance passes the helper's length
                // check instead of failing with NullPointerException.
                alphanumIdentifier = "";
        } // ctor
        public TransElem_t(int _dateTrans, short _amtTrans, short _idTrans, byte _typeTrans, byte _payTrans, short _timeTrans, short _timeTransPay, byte _capCode, String _alphanumIdentifier) {
                dateTrans = _dateTrans;
                amtTrans = _amtTrans;
                idTrans = _idTrans;
                typeTrans = _typeTrans;
                payTrans = _payTrans;
                timeTrans = _timeTrans;
                timeTransPay = _timeTransPay;
                capCode = _capCode;
                alphanumIdentifier = _alphanumIdentifier;
        } // ctor
        public String toString()
        {
                StringBuffer _ret = new StringBuffer("struct TransElem_t {");
                _ret.append("\nint dateTrans=");
                _ret.append(dateTrans);
                _ret.append(",");
                _ret.append("\nshort amtTrans=");
                _ret.append(amtTrans);
                _ret.append(",");
                _ret.append("\nshort idTrans=");
                _ret.append(idTrans);
                _ret.append(",");
                _ret.append("\nbyte typeTrans=");
                _ret.append(typeTrans);
                _ret.append(",");
                _ret.append("\nbyte payTrans=");
                _ret.append(payTrans);
                _ret.append(",");
                _ret.append("\nshort timeTrans=");
                _ret.append(timeTrans);
                _ret.append(",");
                _ret.append("\nshort timeTransPay=");
                _ret.append(timeTransPay);
                _ret.append(",");
                _ret.append("\nbyte capCode=");
                _ret.append(capCode);
                _ret.append(",");
                _ret.append("\njava.lang.String alphanumIdentifier=");
                // Quotes the identifier so leading or trailing spaces stay visible. A null
                // identifier prints as the bare text null.
                _ret.append(alphanumIdentifier != null ? '"'+alphanumIdentifier+'"' : null);
                _ret.append("\n}");
                return _ret.toString();
        }
        /**
         * Compares all nine fields in declaration order and returns false at the first difference.
         * Primitives use ==, and the identifier uses String.equals, with two nulls counting as
         * equal.
         */
        public boolean equals(Object o)
        {
                if(this == o) return true;
                if(o == null) {
                        return false;
                } else if(o instanceof TransElem_t) {
                        final TransElem_t obj = (TransElem_t)o;
                        boolean res;
                        res = this.dateTrans == obj.dateTrans;
                        if(!res) return false;
                        res = this.amtTrans == obj.amtTrans;
                        if(!res) return false;
                        res = this.idTrans == obj.idTrans;
                        if(!res) return false;
                        res = this.typeTrans == obj.typeTrans;
                        if(!res) return false;
                        res = this.payTrans == obj.payTrans;
                        if(!res) return false;
                        res = this.timeTrans == obj.timeTrans;
                        if(!res) return false;
                        res = this.timeTransPay == obj.timeTransPay;
                        if(!res) return false;
                        res = this.capCode == obj.capCode;
                        if(!res) return false;
                        res = this.alphanumIdentifier == null && obj.alphanumIdentifier == null ||
                              this.alphanumIdentifier != null && this.alphanumIdentifier.equals(obj.alphanumIdentifier);
                        if(!res) return false;
                        return true;
                } else {
                        return false;
                }
        }
        /**
         * Returns 0 for every instance, which stays consistent with equals because equal records
         * share a hash.
         */
        public int hashCode() { return 0; }// hashCode
} // struct TransElem_t
