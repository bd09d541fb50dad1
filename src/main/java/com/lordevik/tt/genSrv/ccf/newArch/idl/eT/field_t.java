/*
 * Holds one tagged value, in the style of a CORBA union, whose kind is chosen by an eTicketKey_te
 * key. A single Object slot stores a byte array, a String, a boxed int or a generic_t, and the
 * discriminator records which one it is. Each setter stores the value, sets the key and marks the
 * instance as set. One-argument setters use a fixed key, and two-argument setters check the key
 * the caller passes. Each getter first requires that a setter has run, then requires the key to be
 * one of its own, throwing BAD_OPERATION otherwise, so a value can only be read back through the
 * accessor that matches how it was set. toString and equals read the same state through those
 * accessors and fields.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.eT;

import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tPackage.generic_t;


public final class field_t implements org.omg.CORBA.portable.IDLEntity
{
    private static final long serialVersionUID = -1987102475626005042L;
    /**
     * Current branch value. Its runtime type follows the discriminator, and the casts in the
     * getters rely on the key check that runs first. It may be null when a setter was given null.
     */
    private Object object = null;
    /**
     * Key that selects the active branch. It is null until the first setter call.
     */
    private eTicketKey_te discriminator;
    /**
     * Stays true until any setter runs. Every getter, including discriminator(), checks it before
     * anything else.
     */
    private boolean uninitialized = true;
    /**
     * Leaves the union empty, so every read throws BAD_OPERATION until a setter is called.
     */
    public field_t ()
    {
    } // ctor

    /**
     * Returns the active key, or throws BAD_OPERATION if no setter has run yet.
     */
    public eTicketKey_te discriminator ()
    {
        if (uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION ();
        return discriminator;
    } // discriminator

    /**
     * Valid only when the key is Et_Reference or Et_LinkedEt. It returns the stored array itself,
     * so later changes to that array show through.
     */
    public byte[] abValue ()
    {
        if (uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION ();
        if (discriminator != eTicketKey_te.Et_Reference && discriminator != eTicketKey_te.Et_LinkedEt)
            throw new org.omg.CORBA.BAD_OPERATION ();
        return (byte[])object;
    } // abValue

    /**
     * Sets the byte branch with the default key Et_Reference. Storing under Et_LinkedEt needs the
     * two-argument form.
     */
    public void abValue (byte[] value)
    {
        discriminator = eTicketKey_te.Et_Reference;
        object = value;
        uninitialized = false;
    } // abValue

    /**
     * Rejects any key outside the two byte-array keys before touching state, so a failed call
     * leaves the previous value and key intact.
     */
    public void abValue (eTicketKey_te discriminator, byte[] value)
    {
        if (discriminator != eTicketKey_te.Et_Reference && discriminator != eTicketKey_te.Et_LinkedEt)
            throw new org.omg.CORBA.BAD_OPERATION ();
        this.discriminator = discriminator;
        object = value;
        uninitialized = false;
    } // abValue

    /**
     * Accepts the long list of text keys, from Sale_Vendor through String10. Payement_Currency is
     * not among them and is read through szCurrency instead, even though both branches store a
     * String.
     */
    public String szValue ()
    {
        if (uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION ();
        if (discriminator != eTicketKey_te.Sale_Vendor && discriminator != eTicketKey_te.EndUser_PlateNumber && discriminator != eTicketKey_te.Localisation_City && discriminator != eTicketKey_te.Localisation_Area && discriminator != eTicketKey_te.Localisation_PnD && discriminator != eTicketKey_te.Localisation_PlaceNumber && discriminator != eTicketKey_te.Payement_Reference && discriminator != eTicketKey_te.Payement_Means && discriminator != eTicketKey_te.Payement_Detail && discriminator != eTicketKey_te.EndUser_Type && discriminator != eTicketKey_te.Product_Type && discriminator != eTicketKey_te.Product_ReloadedCardType && discriminator != eTicketKey_te.Product_ReloadedCardRef && discriminator != eTicketKey_te.Product_ReloadedKey && discriminator != eTicketKey_te.Localisation_SubArea && discriminator != eTicketKey_te.Et_Status && discriminator != eTicketKey_te.ET_CreationLogin && discriminator != eTicketKey_te.ET_LastUpdateLogin && discriminator != eTicketKey_te.Localisation_EndPND && discriminator != eTicketKey_te.Localisation_EndCity && discriminator != eTicketKey_te.Localisation_EndArea && discriminator != eTicketKey_te.Localisation_EndSubArea && discriminator != eTicketKey_te.Payment_PanHached && discriminator != eTicketKey_te.String1 && discriminator != eTicketKey_te.String2 && discriminator != eTicketKey_te.String3 && discriminator != eTicketKey_te.String4 && discriminator != eTicketKey_te.String5 && discriminator != eTicketKey_te.String6 && discriminator != eTicketKey_te.String7 && discriminator != eTicketKey_te.String8 && discriminator != eTicketKey_te.String9 && discriminator != eTicketKey_te.String10)
            throw new org.omg.CORBA.BAD_OPERATION ();
        return (String)object;
    } // szValue

    /**
     * Stores a String under the default key Sale_Vendor. Other text keys need the two-argument
     * form.
     */
    public void szValue (String value)
    {
        discriminator = eTicketKey_te.Sale_Vendor;
        object = value;
        uninitialized = false;
    } // szValue

    /**
     * Validates the key against the same list as the getter before assigning, so on BAD_OPERATION
     * the union is unchanged.
     */
    public void szValue (eTicketKey_te discriminator, String value)
    {
        if (discriminator != eTicketKey_te.Sale_Vendor && discriminator != eTicketKey_te.EndUser_PlateNumber && discriminator != eTicketKey_te.Localisation_City && discriminator != eTicketKey_te.Localisation_Area && discriminator != eTicketKey_te.Localisation_PnD && discriminator != eTicketKey_te.Localisation_PlaceNumber && discriminator != eTicketKey_te.Payement_Reference && discriminator != eTicketKey_te.Payement_Means && discriminator != eTicketKey_te.Payement_Detail && discriminator != eTicketKey_te.EndUser_Type && discriminator != eTicketKey_te.Product_Type && discriminator != eTicketKey_te.Product_ReloadedCardType && discriminator != eTicketKey_te.Product_ReloadedCardRef && discriminator != eTicketKey_te.Product_ReloadedKey && discriminator != eTicketKey_te.Localisation_SubArea && discriminator != eTicketKey_te.Et_Status && discriminator != eTicketKey_te.ET_CreationLogin && discriminator != eTicketKey_te.ET_LastUpdateLogin && discriminator != eTicketKey_te.Localisation_EndPND && discriminator != eTicketKey_te.Localisation_EndCity && discriminator != eTicketKey_te.Localisation_EndArea && discriminator != eTicketKey_te.Localisation_EndSubArea && discriminator != eTicketKey_te.Payment_PanHached && discriminator != eTicketKey_te.String1 && discriminator != eTicketKey_te.String2 && discriminator != eTicketKey_te.String3 && discriminator != eTicketKey_te.String4 && discriminator != eTicketKey_te.String5 && discriminator != eTicketKey_te.String6 && discriminator != eTicketKey_te.String7 && discriminator != eTicketKey_te.String8 && discriminator != eTicketKey_te.String9 && discriminator != eTicketKey_te.String10)
            throw new org.omg.CORBA.BAD_OPERATION ();
        this.discriminator = discriminator;
        object = value;
        uninitialized = false;
    } // szValue

    /**
     * This is the only branch for Payement_Currency. A String set through szValue cannot be read
     * here, and one set here cannot be read through szValue.
     */
    public String szCurrency ()
    {
        if (uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION ();
        if (discriminator != eTicketKey_te.Payement_Currency)
            throw new org.omg.CORBA.BAD_OPERATION ();
        return (String)object;
    } // szCurrency

    /**
     * Takes no key argument because Payement_Currency is the only key of this branch.
     */
    public void szCurrency (String value)
    {
        discriminator = eTicketKey_te.Payement_Currency;
        object = value;
        uninitialized = false;
    } // szCurrency

    /**
     * Reads the boxed int for the date keys: Sale_Date, the product and ET dates, and Date1 to
     * Date10. lValue also stores an Integer, but its keys do not overlap with these, so a value
     * set by lValue(5) fails here with BAD_OPERATION.
     */
    public int date ()
    {
        if (uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION ();
        if (discriminator != eTicketKey_te.Sale_Date && discriminator != eTicketKey_te.Product_Date_Start && discriminator != eTicketKey_te.Product_Date_End && discriminator != eTicketKey_te.Product_MaxDate && discriminator != eTicketKey_te.ET_CreationDate && discriminator != eTicketKey_te.ET_LastUpdateDate && discriminator != eTicketKey_te.Date1 && discriminator != eTicketKey_te.Date2 && discriminator != eTicketKey_te.Date3 && discriminator != eTicketKey_te.Date4 && discriminator != eTicketKey_te.Date5 && discriminator != eTicketKey_te.Date6 && discriminator != eTicketKey_te.Date7 && discriminator != eTicketKey_te.Date8 && discriminator != eTicketKey_te.Date9 && discriminator != eTicketKey_te.Date10)
            throw new org.omg.CORBA.BAD_OPERATION ();
        return ((Integer)object).intValue ();
    } // date

    /**
     * Boxes the int and tags it Sale_Date.
     */
    public void date (int value)
    {
        discriminator = eTicketKey_te.Sale_Date;
        object = new Integer (value);
        uninitialized = false;
    } // date

    /**
     * Uses the same key check as date(). State is only written after the check passes.
     */
    public void date (eTicketKey_te discriminator, int value)
    {
        if (discriminator != eTicketKey_te.Sale_Date && discriminator != eTicketKey_te.Product_Date_Start && discriminator != eTicketKey_te.Product_Date_End && discriminator != eTicketKey_te.Product_MaxDate && discriminator != eTicketKey_te.ET_CreationDate && discriminator != eTicketKey_te.ET_LastUpdateDate && discriminator != eTicketKey_te.Date1 && discriminator != eTicketKey_te.Date2 && discriminator != eTicketKey_te.Date3 && discriminator != eTicketKey_te.Date4 && discriminator != eTicketKey_te.Date5 && discriminator != eTicketKey_te.Date6 && discriminator != eTicketKey_te.Date7 && discriminator != eTicketKey_te.Date8 && discriminator != eTicketKey_te.Date9 && discriminator != eTicketKey_te.Date10)
            throw new org.omg.CORBA.BAD_OPERATION ();
        this.discriminator = discriminator;
        object = new Integer (value);
        uninitialized = false;
    } // date

    /**
     * Reads the boxed int for the amount, duration, reload and guarantee keys and for Integer1 to
     * Integer10.
     */
    public int lValue ()
    {
        if (uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION ();
        if (discriminator != eTicketKey_te.Product_Payed_Amount && discriminator != eTicketKey_te.Product_Payed_Duration && discriminator != eTicketKey_te.Product_FreeDuration && discriminator != eTicketKey_te.Product_ReloadAmount && discriminator != eTicketKey_te.Payment_Guarantee && discriminator != eTicketKey_te.Integer1 && discriminator != eTicketKey_te.Integer2 && discriminator != eTicketKey_te.Integer3 && discriminator != eTicketKey_te.Integer4 && discriminator != eTicketKey_te.Integer5 && discriminator != eTicketKey_te.Integer6 && discriminator != eTicketKey_te.Integer7 && discriminator != eTicketKey_te.Integer8 && discriminator != eTicketKey_te.Integer9 && discriminator != eTicketKey_te.Integer10)
            throw new org.omg.CORBA.BAD_OPERATION ();
        return ((Integer)object).intValue ();
    } // lValue

    /**
     * Boxes the int and tags it Product_Payed_Amount.
     */
    public void lValue (int value)
    {
        discriminator = eTicketKey_te.Product_Payed_Amount;
        object = new Integer (value);
        uninitialized = false;
    } // lValue

    /**
     * Checks the key against the lValue list first, so a rejected key leaves the previous branch
     * in place.
     */
    public void lValue (eTicketKey_te discriminator, int value)
    {
        if (discriminator != eTicketKey_te.Product_Payed_Amount && discriminator != eTicketKey_te.Product_Payed_Duration && discriminator != eTicketKey_te.Product_FreeDuration && discriminator != eTicketKey_te.Product_ReloadAmount && discriminator != eTicketKey_te.Payment_Guarantee && discriminator != eTicketKey_te.Integer1 && discriminator != eTicketKey_te.Integer2 && discriminator != eTicketKey_te.Integer3 && discriminator != eTicketKey_te.Integer4 && discriminator != eTicketKey_te.Integer5 && discriminator != eTicketKey_te.Integer6 && discriminator != eTicketKey_te.Integer7 && discriminator != eTicketKey_te.Integer8 && discriminator != eTicketKey_te.Integer9 && discriminator != eTicketKey_te.Integer10)
            throw new org.omg.CORBA.BAD_OPERATION ();
        this.discriminator = discriminator;
        object = new Integer (value);
        uninitialized = false;
    } // lValue

    /**
     * This is the only branch for GenericValue. It returns the stored generic_t as is.
     */
    public generic_t generic ()
    {
        if (uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION ();
        if (discriminator != eTicketKey_te.GenericValue)
            throw new org.omg.CORBA.BAD_OPERATION ();
        return (generic_t)object;
    } // generic

    /**
     * GenericValue is the sole key of this branch, so no key argument is needed.
     */
    public void generic (generic_t value)
    {
        discriminator = eTicketKey_te.GenericValue;
        object = value;
        uninitialized = false;
    } // generic

    /**
     * Builds a text dump of the active branch. It calls discriminator() first, so an empty union
     * throws BAD_OPERATION instead of printing.
     */
    public String toString() {
        StringBuffer ret = new StringBuffer("union field_t {");

        // Switches on the integer value of the key, and each group of labels calls the accessor
        // for its branch. That accessor repeats its own key check, so a label that did not match
        // the branch would throw rather than print. A key value with no label adds nothing between
        // the braces.
        switch (discriminator().value()) {

            case 0:
            case 1:
                ret.append("\n");
                ret.append("byte[] abValue=");
                ret.append("{");
                // A null array prints as the text null. Otherwise the signed byte values are
                // joined with commas, so an array holding 1, 2 and 3 prints as {1,2,3}.
                if (abValue() == null) {
                    ret.append(abValue());
                } else {
                    for (int i = 0; i < abValue().length ; i++) {
                        ret.append(abValue()[i]);
                        // Skips the comma after the last element.
                        if (i < abValue().length - 1)
                            ret.append(",");
                    }
                    ret.append("}");
                }
                break;
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 23:
            case 24:
            case 25:
            case 27:
            case 28:
            case 29:
            case 30:
            case 33:
            case 35:
            case 36:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
                ret.append("\n");
                ret.append("java.lang.String szValue=");
                // Quotes a non-null string. A null one appends the text null.
                ret.append((szValue() != null) ? ('"' + szValue() + '"') : null);
                break;
            case 4:
            case 17:
            case 18:
            case 31:
            case 32:
            case 34:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
                ret.append("\n");
                ret.append("int date=");
                ret.append(date());
                break;
            case 10:
                ret.append("\n");
                ret.append("java.lang.String szCurrency=");
                // Uses the same quoting rule as szValue, with null printed as the text null.
                ret.append((szCurrency() != null) ? ('"' + szCurrency() + '"') : null);
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 37:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                ret.append("\n");
                ret.append("int lValue=");
                ret.append(lValue());
                break;
            case 26:
                ret.append("\n");
                ret.append("com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_tPackage.generic_t generic=");
                ret.append(generic());
                break;
            
        }

        ret.append("\n}");
        return ret.toString();
    }

    /**
     * Two unions are equal when their keys are the same enum constant and their values are both
     * null, the same object, or equal by equals. For byte[] values equals is identity, so two
     * distinct arrays with the same contents compare unequal. Two empty unions, each with a null
     * key and null value, are equal.
     */
    public boolean equals(Object o) {

       if (this == o)
           return true;
       
       if (o == null)
           return false;
       

       if (o instanceof field_t) {       
       
           field_t obj = (field_t) o;
           boolean res = false;
           res = this.discriminator == obj.discriminator;
       
           if (!res) {
               return false;
           }
           res = (this.object == obj.object)||(this.object != null && obj.object!=null && this.object.equals(obj.object));
           return res;
       }
       
       return false;
       
    }

    /**
     * The constant hash keeps equal instances hashing alike whatever their value, but it places
     * every instance in one bucket of a hash-based collection.
     */
    public int hashCode() {
        return 0;
    }
} // class field_t
