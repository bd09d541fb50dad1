/*
 * Holds one int batch identifier as a CORBA struct value, which TransAckId_tHelper and
 * TransAckId_tHolder marshal. Equality compares only that int, and the constant hash keeps equal
 * instances in the same hash bucket.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

import org.omg.CORBA.portable.IDLEntity;

public final class TransAckId_t implements IDLEntity
{
        private final static long serialVersionUID = 4351397050343608449L;
        /**
         * Public and mutable; the no-arg constructor sets it to 0.
         */
        public int transacBatchId;
        public TransAckId_t() { transacBatchId = 0; } // ctor
        public TransAckId_t(int _transacBatchId) {
                transacBatchId = _transacBatchId;
        } // ctor
        public String toString()
        {
                StringBuffer _ret = new StringBuffer("struct TransAckId_t {");
                _ret.append("\nint transacBatchId=");
                _ret.append(transacBatchId);
                _ret.append("\n}");
                return _ret.toString();
        }
        /**
         * Two distinct instances that both hold transacBatchId 7 are equal. Any argument that is
         * not a TransAckId_t, including null, yields false.
         */
        public boolean equals(Object o)
        {
                if(this == o) return true;
                if(o == null) {
                        return false;
                } else if(o instanceof TransAckId_t) {
                        final TransAckId_t obj = (TransAckId_t)o;
                        boolean res;
                        res = this.transacBatchId == obj.transacBatchId;
                        if(!res) return false;
                        return true;
                } else {
                        return false;
                }
        }
        public int hashCode() { return 0; }// hashCode
} // struct TransAckId_t
