/*
 * Holds one tagged product-field value. A Product_Fields_te discriminator says which branch is
 * active, and a single Object slot stores the matching int, String, Product_type_te or Visitor_Ids
 * array. Each setter writes the discriminator and the value together and clears the uninitialized
 * flag. Each getter first throws BAD_OPERATION if nothing has been set, then throws again unless
 * the current discriminator is in the set its branch accepts. Several discriminators share a
 * branch, so one-argument setters pick a fixed default while two-argument setters let the caller
 * choose from the allowed set; toString and equals read the same two fields.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

import org.omg.CORBA.portable.IDLEntity;

/**
 * A union that keeps only one branch at a time; setting any branch replaces the previous value and
 * discriminator. It is serializable through IDLEntity.
 */
public final class Product_Fields_t implements IDLEntity {

    /**
     * Fixed stream identifier, so serialized instances stay readable while this value is
     * unchanged.
     */
    private static final long serialVersionUID = -3094330055559710949L;
    /**
     * Value of the active branch: a boxed Integer for date and lValue, a String for szValue and
     * RfIdTag, a Product_type_te, or a Visitor_Ids array. Getters cast it back, so it must always
     * match the type the discriminator implies.
     */
    private Object __object = null;
    /**
     * Selects the active branch. It stays null until the first setter runs.
     */
    private com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te __discriminator;
    /**
     * Stays true until a setter succeeds, and no method sets it back. While true, every getter and
     * toString throw BAD_OPERATION.
     */
    private boolean __uninitialized          = true;

    /**
     * Throws rather than returning the null discriminator of a fresh instance.
     */
    public com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te discriminator() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        return __discriminator;
    }

    /**
     * Reads the int stored by either date setter.
     */
    public int date() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }

        // Accepts only the three date discriminators. A union holding, for example,
        // Trans_Product_ID also stores an Integer, but it is rejected here, so date and lValue
        // cannot read each other's values.
        if (__discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Start_Date &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_End_Date &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Initial_Trans_Start_Date)
        {
            throw new org.omg.CORBA.BAD_OPERATION();
        }

        // Safe cast, because every discriminator accepted above is set only together with an
        // Integer.
        return ((Integer) __object).intValue();
    }

    /**
     * Uses Trans_Product_Start_Date as the default; call the two-argument overload for the end or
     * initial-trans start date.
     */
    public void date(int value) {
        __discriminator = com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Start_Date;
        __object = new Integer(value);
        __uninitialized = false;
    }

    /**
     * Lets the caller choose which of the three date discriminators the value carries.
     */
    public void date(com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te discriminator, int value) {
        // A null or unlisted discriminator fails this test and throws before any field is written,
        // so the previous branch stays intact.
        if (discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Start_Date &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_End_Date &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Initial_Trans_Start_Date)
        {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        __discriminator = discriminator;
        __object = new Integer(value);
        __uninitialized = false;
    }

    /**
     * Only Trans_Product_Type maps to this branch, so the setter needs no discriminator argument.
     */
    public com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_type_te Product_Type() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }

        if (__discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Type) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }

        // Returns whatever reference was stored, including null if null was passed to the setter.
        return (com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_type_te) __object;
    }

    /**
     * Stores the reference as given, with no check for null.
     */
    public void Product_Type(com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_type_te value) {
        __discriminator = com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Type;
        __object = value;
        __uninitialized = false;
    }

    /**
     * Reads the int of the generic numeric branch, which many product discriminators share.
     */
    public int lValue() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }

        // The accepted list must stay identical to the one in the two-argument setter. Otherwise a
        // value could be stored and then be unreadable, or the reverse.
        if (__discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_ID &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Amount &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Paid_Duration &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Free_Duration &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_User_Nb &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Place &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Code &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Deposit_Number &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Deposit_Machine &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Identifier &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Stock &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_StatusDistrib &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_IdCaseEmpty &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_IdCaseFull &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_SubType &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_TxRefNo &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_FieldId &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_AutoloadFlag &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Redevance)
        {
            throw new org.omg.CORBA.BAD_OPERATION();
        }

        // Unboxes the Integer stored by an lValue setter.
        return ((Integer) __object).intValue();
    }

    /**
     * Defaults the discriminator to Trans_Product_ID. Any other numeric field needs the
     * two-argument overload.
     */
    public void lValue(int value) {
        __discriminator = com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_ID;
        __object = new Integer(value);
        __uninitialized = false;
    }

    /**
     * Validates the discriminator against the numeric branch before storing anything.
     */
    public void lValue(com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te discriminator,
            int value)
    {
        // A null discriminator is unequal to every listed constant, so it reaches the throw.
        if (discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_ID &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Amount &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Paid_Duration &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Free_Duration &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_User_Nb &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Place &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Code &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Deposit_Number &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Deposit_Machine &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Identifier &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Stock &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_StatusDistrib &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_IdCaseEmpty &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_IdCaseFull &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_SubType &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_TxRefNo &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_FieldId &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_AutoloadFlag &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Redevance)
        {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        __discriminator = discriminator;
        __object = new Integer(value);
        __uninitialized = false;
    }

    /**
     * May return null, because the String setters accept null.
     */
    public String szValue() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }

        // Must match the list in the two-argument szValue setter. RfIdTag strings use different
        // discriminators and are rejected here.
        if (__discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_License_Plate &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Tarif_ID &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Place_Str &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Origin &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_PRM_Status &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Ref &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_IdCaseRegulator)
        {
            throw new org.omg.CORBA.BAD_OPERATION();
        }

        // The String cast holds because only szValue setters pair these discriminators with a
        // value.
        return (String) __object;
    }

    /**
     * Defaults to Trans_Product_License_Plate.
     */
    public void szValue(String value) {
        __discriminator = com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_License_Plate;
        __object = value;
        __uninitialized = false;
    }

    /**
     * Stores a String under any of the seven szValue discriminators; any other discriminator
     * throws and leaves the state unchanged.
     */
    public void szValue(com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te discriminator,
            String value)
    {
        if (discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_License_Plate &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Tarif_ID &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Place_Str &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Origin &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_PRM_Status &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Ref &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_IdCaseRegulator)
        {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        __discriminator = discriminator;
        __object = value;
        __uninitialized = false;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to its elements are seen through
     * this union.
     */
    public com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Visitor_Ids[] Visitor_Ids_Seq() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }

        if (__discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Visitors_Ids) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }

        // May be null if the setter was given null.
        return (com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Visitor_Ids[]) __object;
    }

    /**
     * Keeps the caller's array reference rather than a copy.
     */
    public void Visitor_Ids_Seq(com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Visitor_Ids[] value) {
        __discriminator = com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_Visitors_Ids;
        __object = value;
        __uninitialized = false;
    }

    /**
     * Shares String storage with szValue but accepts only the two cash-box tag discriminators.
     */
    public String RfIdTag() {
        if (__uninitialized) {
            throw new org.omg.CORBA.BAD_OPERATION();
        }

        if (__discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_CashBoxCoin_TAG &&
                __discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_CashBoxBill_TAG)
        {
            throw new org.omg.CORBA.BAD_OPERATION();
        }

        return (String) __object;
    }

    /**
     * Defaults to the coin cash-box tag; use the two-argument form for the bill tag.
     */
    public void RfIdTag(String value) {
        __discriminator = com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_CashBoxCoin_TAG;
        __object = value;
        __uninitialized = false;
    }

    /**
     * Accepts only the coin or bill tag discriminator, and checks it before writing anything.
     */
    public void RfIdTag(com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te discriminator,
            String value)
    {
        if (discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_CashBoxCoin_TAG &&
                discriminator != com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Product_Fields_te.Trans_Product_CashBoxBill_TAG)
        {
            throw new org.omg.CORBA.BAD_OPERATION();
        }
        __discriminator = discriminator;
        __object = value;
        __uninitialized = false;
    }

    /**
     * Throws BAD_OPERATION on an instance that was never set, because it starts with
     * discriminator().
     */
    public String toString() {
        StringBuffer _ret = new StringBuffer("union Product_Fields_t {");
        // Switches on the discriminator's integer value. Each case group calls one getter, and
        // that getter throws if the value's discriminator is not in its accepted set, so these
        // groups must agree with the getters' lists.
        switch (discriminator().value()) {
            case 0:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 13:
            case 14:
            case 15:
            case 18:
            case 20:
            case 21:
            case 22:
            case 23:
            case 25:
            case 27:
            case 28:
            case 29:
            case 30:
                _ret.append("\nint lValue=");
                _ret.append(lValue());
                break;
            case 1:
                _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.TB.Product_type_te Product_Type=");
                _ret.append(Product_Type());
                break;
            case 2:
            case 3:
            case 5:
                _ret.append("\nint date=");
                _ret.append(date());
                break;
            case 4:
            case 10:
            case 12:
            case 16:
            case 17:
            case 19:
            case 24:
                _ret.append("\njava.lang.String szValue=");
                // Quotes a non-null string. For null, the conditional has type String, so "null"
                // is appended without quotes.
                _ret
                        .append(szValue() != null ? '\"' + szValue() + '\"' : null);
                break;
            case 26:
                _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.TB.Visitor_Ids[] Visitor_Ids_Seq=");
                _ret.append("{");
                // For a null array, "null" is appended and the break skips the closing brace. The
                // result ends "Visitor_Ids_Seq={null" followed by the final "\n}".
                if (Visitor_Ids_Seq() == null) {
                    _ret.append(Visitor_Ids_Seq());
                    break;
                }
                // Puts each element on its own line with a comma after all but the last. For a
                // two-element array this gives "{\nA,\nB\n}".
                for (int _i0 = 0; _i0 < Visitor_Ids_Seq().length; _i0++) {
                    _ret.append("\n");
                    _ret.append(Visitor_Ids_Seq()[_i0]);
                    if (_i0 < Visitor_Ids_Seq().length - 1) {
                        _ret.append(",");
                    }
                }
                _ret.append("\n");
                _ret.append("}");
                break;
            case 31:
            case 32:
                _ret.append("\njava.lang.String RfIdTag=");
                _ret
                        .append(RfIdTag() != null ? '\"' + RfIdTag() + '\"' : null);
                break;
            // Any other discriminator value yields an empty body, "union Product_Fields_t {\n}".
            default:
                break;
        }
        _ret.append("\n}");
        return _ret.toString();
    }

    /**
     * Two unions are equal when they hold the same discriminator and equal values. Two never-set
     * instances are equal, since both fields are null in each.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (o instanceof Product_Fields_t) {
            Product_Fields_t obj = (Product_Fields_t) o;
            // Compares discriminators by reference, so equality depends on the same discriminator
            // instance being used for a given field.
            boolean res = (__discriminator == obj.__discriminator);

            if (!res) {
                return false;
            }

            // Falls back to the value's own equals. Boxed ints and Strings compare by content, but
            // Visitor_Ids arrays use array equals, which is reference identity, so distinct arrays
            // with equal contents compare unequal.
            res = (
                    (__object == obj.__object) ||
                            (
                                    (__object != null) &&
                                            (obj.__object != null) &&
                                            (__object.equals(obj.__object))));

            return res;
        }

        return false;
    }

    /**
     * A constant hash is consistent with equals for every branch, including array values that may
     * be changed after storing; every instance lands in the same hash bucket.
     */
    public int hashCode() {
        return 0;
    }

}
