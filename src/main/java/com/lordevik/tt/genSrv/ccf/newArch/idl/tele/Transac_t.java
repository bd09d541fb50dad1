/*
 * Models an IDL union keyed by a short discriminator. 1281 selects an AmountList_t array, and 881,
 * 882 and 883 each select an int amount boxed as Integer. Every setter stores its branch value in
 * one shared object field and sets the discriminator, so the last setter called decides the active
 * branch. Every getter throws BAD_OPERATION until a setter or _default has run, and also when the
 * discriminator names another branch. Transac_tHelper serializes it.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.portable.IDLEntity;

public final class Transac_t
        implements IDLEntity {
    private static final long serialVersionUID = 3944552857373383638L;

    /**
     * One slot for whichever branch is active; its runtime type follows the discriminator.
     */
    private Object object = null;

    private short discriminator;

    /**
     * Stays true until any setter or either _default method runs.
     */
    @SuppressWarnings("boxing")
    private boolean uninitialized = true;

    public short discriminator() {
        if (this.uninitialized) {
            throw new BAD_OPERATION();
        }
        return this.discriminator;
    }

    public AmountList_t[] authorizedAmounts() {
        if (this.uninitialized) {
            throw new BAD_OPERATION();
        }
        if (this.discriminator != 1281) {
            throw new BAD_OPERATION();
        }
        // Returns the stored array reference itself.
        return (AmountList_t[]) this.object;
    }

    @SuppressWarnings("boxing")
    public void authorizedAmounts(final AmountList_t[] value) {
        this.discriminator = 1281;
        this.object = value;
        this.uninitialized = false;
    }

    public int maxFineAmount() {
        if (this.uninitialized) {
            throw new BAD_OPERATION();
        }
        if (this.discriminator != 881) {
            throw new BAD_OPERATION();
        }
        // The cast holds because only maxFineAmount(int) sets 881, and it always stores an
        // Integer. _default(short) refuses 881.
        return ((Integer) this.object).intValue();
    }

    @SuppressWarnings("boxing")
    public void maxFineAmount(final int value) {
        this.discriminator = 881;
        this.object = new Integer(value);
        this.uninitialized = false;
    }

    public int minFineAmount() {
        if (this.uninitialized) {
            throw new BAD_OPERATION();
        }
        if (this.discriminator != 882) {
            throw new BAD_OPERATION();
        }
        return ((Integer) this.object).intValue();
    }

    @SuppressWarnings("boxing")
    public void minFineAmount(final int value) {
        this.discriminator = 882;
        this.object = new Integer(value);
        this.uninitialized = false;
    }

    public int debitFineAmount() {
        if (this.uninitialized) {
            throw new BAD_OPERATION();
        }
        if (this.discriminator != 883) {
            throw new BAD_OPERATION();
        }
        return ((Integer) this.object).intValue();
    }

    @SuppressWarnings("boxing")
    public void debitFineAmount(final int value) {
        this.discriminator = 883;
        this.object = new Integer(value);
        this.uninitialized = false;
    }

    @SuppressWarnings("boxing")
    public void _default() {
        // Sets discriminator 0 and leaves object as it was.
        this.discriminator = 0;
        this.uninitialized = false;
    }

    @SuppressWarnings("boxing")
    public void _default(final short discriminator) {
        // Refuses branch discriminators so a default value can never claim a branch without its
        // data. Any other short, for example 7, is accepted.
        switch (discriminator) {
        case 881:
        case 882:
        case 883:
        case 1281:
            throw new BAD_OPERATION();
        default:
            this.discriminator = discriminator;
            this.uninitialized = false;
            break;
        }
    }

    @Override
    public String toString() {
        final StringBuffer result = new StringBuffer("union Transac_t {");
        // Reads through the getters, so toString on a never-set union throws BAD_OPERATION.
        // Discriminators from _default print only the opening and closing text.
        switch (discriminator()) {
        case 881:
            result.append("\nint maxFineAmount=");
            result.append(maxFineAmount());
            break;
        case 882:
            result.append("\nint minFineAmount=");
            result.append(minFineAmount());
            break;
        case 883:
            result.append("\nint debitFineAmount=");
            result.append(debitFineAmount());
            break;
        case 1281:
            result.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.AmountList_t[] authorizedAmounts=");
            result.append("{");
            if (authorizedAmounts() == null) {
                result.append(authorizedAmounts());
            } else {
                for (int i = 0; i < authorizedAmounts().length; i = i + 1) {
                    result.append("\n");
                    // Prints each element with AmountList_t.toString, each on its own line.
                    result.append(authorizedAmounts()[i]);
                    if (i < authorizedAmounts().length - 1) {
                        result.append(",");
                    }
                }
                result.append("\n");
                result.append("}");
            }
            break;
        default:
            break;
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

        if (o instanceof Transac_t) {
            final Transac_t obj = (Transac_t) o;

            boolean res;
            // Discriminators are compared first, and a mismatch returns false at once.
            res = this.discriminator == obj.discriminator;
            if (res == false) {
                return false;
            }
            // Branch values match when they are the same reference, or both are non-null and
            // equal. Integer branches compare numerically. For the 1281 branch, arrays compare by
            // reference, so two distinct arrays with equal contents are unequal.
            res = this.object == obj.object
                    || this.object != null
                    && obj.object != null
                    && this.object.equals(obj.object);
            return res;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // A constant hash keeps equal unions hashing alike.
        return 0;
    }
}
