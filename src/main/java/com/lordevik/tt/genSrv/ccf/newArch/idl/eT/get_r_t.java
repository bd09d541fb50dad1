/*
 * Carries one array of eTicket_t records as a CORBA struct, with a multi-line toString and an
 * element-by-element equals. get_r_tHelper handles its encoding and decoding.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class get_r_t implements org.omg.CORBA.portable.IDLEntity {
    private static final long serialVersionUID = 6729910092375067139L;
    /**
     * Null until it is set; get_r_tHelper.read replaces it with an array of the decoded length.
     */
    public com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t eTicket_seq[] = null;

    public get_r_t() {
    } // ctor

    public get_r_t(final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t[] _eTicket_seq) {
        eTicket_seq = _eTicket_seq;
    } // ctor

    @Override
    public java.lang.String toString() {
        // Puts each element on its own line, with commas between elements. For example, two
        // tickets print the header, the field label and an opening brace, two element lines, then
        // the closing braces. A null array prints as null.
        final StringBuffer _ret = new StringBuffer("struct get_r_t {");
        _ret.append("\n");
        _ret.append("com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicket_t[] eTicket_seq=");
        _ret.append("{");
        if (eTicket_seq == null) {
            _ret.append(eTicket_seq);
        } else {
            for (int i = 0; i < eTicket_seq.length; i++) {
                _ret.append("\n");
                _ret.append(eTicket_seq[i]);
                if (i < eTicket_seq.length - 1) {
                    _ret.append(",");
                }
            }
            _ret.append("\n");
            _ret.append("}");
        }
        _ret.append("\n}");
        return _ret.toString();
    }

    /**
     * Arrays must have the same length before any elements are compared; the assignment inside the
     * if keeps that length result when the loop does not run. A pair of elements matches when both
     * are null or equals holds, and the loop stops at the first mismatch.
     */
    @Override
    public boolean equals(final java.lang.Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (o instanceof get_r_t) {
            final get_r_t obj = (get_r_t) o;
            boolean res;
            if (res = eTicket_seq.length == obj.eTicket_seq.length) {
                for (int i = 0; res && i < eTicket_seq.length; i++) {
                    res = eTicket_seq[i] == null && obj.eTicket_seq[i] == null || eTicket_seq[i] != null && eTicket_seq[i].equals(obj.eTicket_seq[i]);
                }
            }
            return res;
        }
        return false;
    }

    /**
     * Returns 0 for every instance, which stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return 0;
    }

} // class get_r_t
