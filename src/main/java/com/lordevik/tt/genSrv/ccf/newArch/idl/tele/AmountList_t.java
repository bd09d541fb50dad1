/*
 * Holds one IDL struct value that pairs an int code with an int array, and is marked serializable
 * through IDLEntity. AmountList_tHelper reads and writes it on CORBA streams, and
 * AmountList_tHolder wraps it as a Streamable.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.IDLEntity;

public final class AmountList_t
        implements IDLEntity {
    private static final long serialVersionUID = -3183847237487879560L;

    public int code;

    public int[] amountList;

    /**
     * The no-arg constructor leaves amountList null. The value needs an array before write or
     * equals, because both read its length.
     */
    public AmountList_t() {
        code = 0;
        amountList = null;
    }

    public AmountList_t(final int code, final int[] amountList) {
        this.code = code;
        this.amountList = amountList;
    }

    @Override
    public String toString() {
        // Builds a struct-style dump. For example, code 7 with {1,2} gives "struct AmountList_t
        // {\nint code=7,\nint[] amountList={1,2}\n}".
        final StringBuffer result = new StringBuffer("struct AmountList_t {");
        result.append("\nint code=").append(code);
        result.append(",");
        result.append("\nint[] amountList=");
        result.append("{");
        if (amountList == null) {
            result.append(amountList);
        } else {
            for (int i = 0; i < amountList.length; i = i + 1) {
                result.append(amountList[i]);
                // Puts a comma only between elements, never after the last one.
                if (i < amountList.length - 1) {
                    result.append(",");
                }
            }
            result.append("}");
        }
        result.append("\n}");
        return result.toString();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }

        if (o instanceof AmountList_t) {
            final AmountList_t obj = (AmountList_t) o;

            boolean res;
            // Codes are compared first, and a mismatch returns before the arrays are touched.
            res = this.code == obj.code;
            if (res == false) {
                return false;
            }
            res = this.amountList.length == obj.amountList.length;
            // Because res is part of the loop condition, the loop stops at the first unequal
            // element. Unequal lengths skip the loop entirely.
            for (int i = 0; res && i < this.amountList.length; i = i + 1) {
                res = this.amountList[i] == obj.amountList[i];
            }
            return res;
        } else {
            return false;
        }
    }

    /**
     * A constant hash keeps equal values hashing alike, whatever their contents.
     */
    @Override
    public int hashCode() {
        return 0;
    }
}
