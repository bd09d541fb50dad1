/*
 * Pairs an acknowledgement enum value with an eTicket_t struct as a CORBA IDL struct. Both fields
 * start null, and toString and equals handle null for each.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

    public final class cr_ack_data_t
        implements org.omg.CORBA.portable.IDLEntity
    {        
        private static final long serialVersionUID = 4527044859904267726L;
        /**
         * null until assigned; cr_ack_data_tHelper.write passes whatever is here to the enum
         * helper.
         */
        public com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eCreate_ack_te eAck = null;
        public com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t eTicket = null;

        public cr_ack_data_t ()
        {
        } // ctor

        public cr_ack_data_t (com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eCreate_ack_te _eAck, com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t _eTicket)
        {
            this.eAck = _eAck;
            this.eTicket = _eTicket;
        } // ctor

        /**
         * Each field is appended through its own toString, and an unset field prints as null.
         */
        public String toString()
        {
            StringBuffer _ret = new StringBuffer("struct cr_ack_data_t {");
            _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.eCreate_ack_te eAck=");
                _ret.append(this.eAck);
                _ret.append(",");
            _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.eT.eTicket_t eTicket=");
                _ret.append(this.eTicket);
            _ret.append("\n}");
            return _ret.toString();
        } // toString

        public boolean equals(Object o)
        {
            if(this==o)
                return true;
            if(o==null)
                return false;
            if (o instanceof cr_ack_data_t)
            {
                cr_ack_data_t obj = (cr_ack_data_t)o;
                // eAck is compared by reference, while eTicket below goes through its own equals,
                // with null on both sides counting as a match.
                boolean res = this.eAck == obj.eAck;
                if (res == false) return false;
                res = (this.eTicket == null && obj.eTicket == null) || (this.eTicket != null && this.eTicket.equals(obj.eTicket));
                return res;
            }
            else
                return false;
        } // equals

        /**
         * A constant 0 for every instance keeps hashing consistent with equals.
         */
        public int hashCode()
        {
            return 0;
        } // hashCode
    } // struct cr_ack_data_t
