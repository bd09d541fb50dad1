/*
 * Carries three parallel request arrays as a CORBA struct: filter unions, key enum values, and key
 * strings. toString prints each array as a braced, comma-separated block. equals compares the
 * arrays in declaration order and returns false at the first one that differs.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

public final class gt_t implements org.omg.CORBA.portable.IDLEntity {
    private static final long serialVersionUID = 837820963421746179L;
    /**
     * Each element is a filterOp_t union holding either an And_seq or an Or_seq of filterAction_t.
     */
    public com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterOp_t Filter_seq[] = null;
    /**
     * eTicketKey_te values, compared by reference in equals.
     */
    public com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te returnKey_seq[] = null;
    /**
     * Plain string keys; toString wraps each non-null entry in double quotes.
     */
    public String returnGenericKey_seq[] = null;

    public gt_t() {
    } // ctor

    public gt_t(final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterOp_t[] _Filter_seq,
                final com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te[] _returnKey_seq,
                final String[] _returnGenericKey_seq) {
        Filter_seq = _Filter_seq;
        returnKey_seq = _returnKey_seq;
        returnGenericKey_seq = _returnGenericKey_seq;
    } // ctor

    @Override
    public String toString() {
        // Each array is printed as its type and name, an opening brace, one element per line, and
        // a closing brace, with a comma and newline between arrays. A null array prints as null.
        final StringBuffer _ret = new StringBuffer("struct gt_t {");
        _ret.append("\n");
        _ret.append("com.lordevik.tt.genSrv.ccf.newArch.idl.eT.filterOp_t[] Filter_seq=");
        _ret.append("{");
        if (Filter_seq == null) {
            _ret.append(Filter_seq);
        } else {
            for (int i = 0; i < Filter_seq.length; i++) {
                _ret.append("\n");
                _ret.append(Filter_seq[i]);
                if (i < Filter_seq.length - 1) {
                    _ret.append(",");
                }
            }
            _ret.append("\n");
            _ret.append("}");
        }
        _ret.append(",");
        _ret.append("\n");
        _ret.append("com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te[] returnKey_seq=");
        _ret.append("{");
        if (returnKey_seq == null) {
            _ret.append(returnKey_seq);
        } else {
            for (int i = 0; i < returnKey_seq.length; i++) {
                _ret.append("\n");
                _ret.append(returnKey_seq[i]);
                if (i < returnKey_seq.length - 1) {
                    _ret.append(",");
                }
            }
            _ret.append("\n");
            _ret.append("}");
        }
        _ret.append(",");
        _ret.append("\n");
        _ret.append("java.lang.String[] returnGenericKey_seq=");
        _ret.append("{");
        if (returnGenericKey_seq == null) {
            _ret.append(returnGenericKey_seq);
        } else {
            for (int i = 0; i < returnGenericKey_seq.length; i++) {
                _ret.append("\n");
                // A null element prints bare as null, while a string prints quoted; for example,
                // an element x prints as "x", which keeps the two cases apart.
                _ret.append(returnGenericKey_seq[i] == null ? null : '"' + returnGenericKey_seq[i] + '"');
                if (i < returnGenericKey_seq.length - 1) {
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
     * Compares Filter_seq, then returnKey_seq, then returnGenericKey_seq, returning false as soon
     * as one array differs in length or in any element.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else if (o instanceof gt_t) {
            final gt_t obj = (gt_t) o;
            boolean res;
            // Filter elements match when both are null or equals holds; the assignment inside the
            // if keeps the length result for empty arrays.
            if (res = Filter_seq.length == obj.Filter_seq.length) {
                for (int i = 0; res && i < Filter_seq.length; i++) {
                    res = Filter_seq[i] == null && obj.Filter_seq[i] == null || Filter_seq[i] != null && Filter_seq[i].equals(obj.Filter_seq[i]);
                }
            }
            if (!res) {
                return false;
            }
            if (res = returnKey_seq.length == obj.returnKey_seq.length) {
                for (int i = 0; res && i < returnKey_seq.length; i++) {
                    // Keys match only when both slots hold the same object, not merely equal ones.
                    res = returnKey_seq[i] == obj.returnKey_seq[i];
                }
            }
            if (!res) {
                return false;
            }
            // Strings are compared with equals, and a pair of nulls counts as a match.
            if (res = returnGenericKey_seq.length == obj.returnGenericKey_seq.length) {
                for (int i = 0; res && i < returnGenericKey_seq.length; i++) {
                    res = returnGenericKey_seq[i] == null && obj.returnGenericKey_seq[i] == null || returnGenericKey_seq[i] != null && returnGenericKey_seq[i].equals(obj.returnGenericKey_seq[i]);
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

} // class gt_t
