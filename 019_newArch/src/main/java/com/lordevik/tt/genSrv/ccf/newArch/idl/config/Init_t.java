/*
 * Holds the five configuration values of a CORBA struct: a time zone, a list of identifier strings
 * and three single-byte codes. It also provides field-by-field string output and equality. The
 * companion helper marshals the fields in declaration order, and the mapper converts instances to
 * and from the parking object list.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.config;

public final class Init_t implements org.omg.CORBA.portable.IDLEntity {

    private static final long serialVersionUID = 176926927128544159L;

    public int timezone;

    public java.lang.String[] idlIdList;

    public byte tariffType;

    public byte exploitationMode;

    public byte accountingMode;

    /**
     * Leaves the identifier array null, so any code that reads idlIdList.length, such as equals or
     * the helper's write, needs it set first.
     */
    public Init_t() {
        timezone = 0;
        idlIdList = null;
        tariffType = 0;
        exploitationMode = 0;
        accountingMode = 0;
    }

    public Init_t(int _timezone, java.lang.String[] _idlIdList, byte _tariffType, byte _exploitationMode,
            byte _accountingMode) {
        timezone = _timezone;
        idlIdList = _idlIdList;
        tariffType = _tariffType;
        exploitationMode = _exploitationMode;
        accountingMode = _accountingMode;
    }

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer("struct Init_t {");
        result.append("\nint timezone=");
        result.append(timezone);
        result.append(",");
        result.append("\njava.lang.String[] idlIdList=");
        result.append("{");
        if (idlIdList == null) {
            result.append(idlIdList);
        } else {
            for (int i = 0; i < idlIdList.length; i++) {
                result.append("\n");
                // Each element is wrapped in double quotes, while a null element prints bare as
                // null, so {"A", null} renders "A", then null on the next line.
                result.append(idlIdList[i] != null ? '"' + idlIdList[i] + '"' : null);
                if (i < idlIdList.length - 1) {
                    result.append(",");
                }
            }
            result.append("\n");
            result.append("}");
        }
        result.append(",");
        result.append("\nbyte tariffType=");
        result.append(tariffType);
        result.append(",");
        result.append("\nbyte exploitationMode=");
        result.append(exploitationMode);
        result.append(",");
        result.append("\nbyte accountingMode=");
        result.append(accountingMode);
        result.append("\n}");
        return result.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (o instanceof Init_t) {
            Init_t obj = (Init_t) o;
            // Fields are compared in declaration order, and the method returns false at the first
            // one that differs without checking the rest.
            boolean res = timezone == obj.timezone;
            if (res == false) {
                return false;
            }

            // The assignment sets res to whether both arrays have equal lengths, and only then
            // does the loop compare elements pairwise, stopping at the first unequal pair.
            if (res = (idlIdList.length == obj.idlIdList.length)) {
                int i = 0;
                for (; res && i < idlIdList.length; i++) {
                    // A pair matches when both are null or both hold equal text, so null and ""
                    // count as different.
                    res = (idlIdList[i] == null && obj.idlIdList[i] == null) || (idlIdList[i] != null && idlIdList[i].equals(obj.idlIdList[i]));
                }
            }
            if (res == false) {
                return false;
            }

            res = tariffType == obj.tariffType;
            if (res == false) {
                return false;
            }

            res = exploitationMode == obj.exploitationMode;
            if (res == false) {
                return false;
            }

            res = accountingMode == obj.accountingMode;
            if (res == false) {
                return false;
            }

            return res;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A constant gives equal objects equal hashes whatever their fields hold.
        return 0;
    }
}
