/*
 * Reports the outcome of one transaction batch as a CORBA struct: the batch's TransAckId_t plus
 * two short counters. TransBatchStatus_tHelper reads and writes the fields in declaration order.
 * TransBatchStatus_tHolder carries the struct as an out or inout parameter through the same
 * helper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.portable.IDLEntity;

public final class TransBatchStatus_t implements IDLEntity
{
        private final static long serialVersionUID = 130906878124221525L;
        /**
         * The no-arg constructor leaves this null. When the struct is marshalled, the field is
         * handed unchanged to TransAckId_tHelper.write.
         */
        public TransAckId_t transacBatchId;
        /**
         * Both counters are declared as signed IDL short in the TypeCode, so the full range -32768
         * to 32767 round-trips unchanged.
         */
        public short effectiveTransacNb;
        public short redundantTransacNb;
        public TransBatchStatus_t() {
                transacBatchId = null;
                effectiveTransacNb = (short)0;
                redundantTransacNb = (short)0;
        } // ctor
        public TransBatchStatus_t(TransAckId_t _transacBatchId, short _effectiveTransacNb, short _redundantTransacNb) {
                transacBatchId = _transacBatchId;
                effectiveTransacNb = _effectiveTransacNb;
                redundantTransacNb = _redundantTransacNb;
        } // ctor
        public String toString()
        {
                StringBuffer _ret = new StringBuffer("struct TransBatchStatus_t {");
                _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.TransAckId_t transacBatchId=");
                // Appends the nested struct's own multi-line toString, or the text null when the
                // id is unset.
                _ret.append(transacBatchId);
                _ret.append(",");
                _ret.append("\nshort effectiveTransacNb=");
                _ret.append(effectiveTransacNb);
                _ret.append(",");
                _ret.append("\nshort redundantTransacNb=");
                _ret.append(redundantTransacNb);
                _ret.append("\n}");
                return _ret.toString();
        }
        /**
         * Compares the batch id with TransAckId_t.equals, treating two null ids as equal, then
         * compares the two counters, returning false at the first mismatch. For example, ids both
         * null with counters 3/1 against 3/2 fail only at redundantTransacNb.
         */
        public boolean equals(Object o)
        {
                if(this == o) return true;
                if(o == null) {
                        return false;
                } else if(o instanceof TransBatchStatus_t) {
                        final TransBatchStatus_t obj = (TransBatchStatus_t)o;
                        boolean res;
                        res = this.transacBatchId == null && obj.transacBatchId == null ||
                              this.transacBatchId != null && this.transacBatchId.equals(obj.transacBatchId);
                        if(!res) return false;
                        res = this.effectiveTransacNb == obj.effectiveTransacNb;
                        if(!res) return false;
                        res = this.redundantTransacNb == obj.redundantTransacNb;
                        if(!res) return false;
                        return true;
                } else {
                        return false;
                }
        }
        /**
         * Constant value, so equal instances always hash alike and hashed collections fall back to
         * equals for every lookup.
         */
        public int hashCode() { return 0; }// hashCode
} // struct TransBatchStatus_t
