/*
 * Holds one tagged payment field whose Payment_Fields_te tag decides which of three kinds of
 * payload is stored: an int, a String or an array of Channels_Details. Each setter writes the tag
 * and the payload together and clears the uninitialized flag. Each getter first checks that flag
 * and that the current tag belongs to its branch, throwing BAD_OPERATION otherwise, so a value
 * must be set before anything is read. toString and the helper's read and write paths all dispatch
 * on the tag in the same three groups.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

import org.omg.CORBA.portable.IDLEntity;

public final class Payment_Fields_t implements IDLEntity
{        
    private static final long serialVersionUID = 8321657565303087533L;
    /**
     * Payload for the active branch: an Integer for the nine int tags, a String for the two string
     * tags, and a Channels_Details[] for the coin and note tags.
     */
    private Object __object = null;
    private Payment_Fields_te __discriminator;
    /**
     * Stays true on a fresh instance until some setter runs, and every getter, including
     * discriminator(), refuses to answer while it is true.
     */
    private boolean __uninitialized = true;

    public Payment_Fields_te discriminator () {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        return __discriminator;
    }

    /**
     * Nine tags share this int branch, so the Integer cast below depends on the setters storing an
     * Integer for exactly these nine tags and for no others.
     */
    public int lValue ()
    {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if (__discriminator != Payment_Fields_te.Trans_Payment_Cad_Bank_ID &&
            __discriminator != Payment_Fields_te.Trans_Payment_Card_Type &&
            __discriminator != Payment_Fields_te.Trans_Payment_Card_Town_Code &&
            __discriminator != Payment_Fields_te.Trans_Payment_Card_Multizonal_Code &&
            __discriminator != Payment_Fields_te.Trans_Payment_Card_Amount &&
            __discriminator != Payment_Fields_te.Trans_Payment_Card_Amount_Paid &&
            __discriminator != Payment_Fields_te.Trans_Payment_Pnd_Currency_Amount &&
            __discriminator != Payment_Fields_te.Trans_Payment_Card_Currency &&
            __discriminator != Payment_Fields_te.Trans_Payment_Card_Amount_Credited)
            throw new org.omg.CORBA.BAD_OPERATION();
        return ((Integer) __object).intValue();
    }

    /**
     * Without a tag argument this always picks Trans_Payment_Cad_Bank_ID, so the two-argument
     * overload is needed to store any of the other eight int tags.
     */
    public void lValue (int o)
    {
        __discriminator = Payment_Fields_te.Trans_Payment_Cad_Bank_ID;
        __object = new Integer (o);
        __uninitialized = false;
    }

    /**
     * The tag is checked before any field changes, so a rejected call throws BAD_OPERATION and
     * leaves the previous tag and payload in place.
     */
    public void lValue (Payment_Fields_te discriminator, int o)
    {
        if (discriminator != Payment_Fields_te.Trans_Payment_Cad_Bank_ID &&
            discriminator != Payment_Fields_te.Trans_Payment_Card_Type &&
            discriminator != Payment_Fields_te.Trans_Payment_Card_Town_Code &&
            discriminator != Payment_Fields_te.Trans_Payment_Card_Multizonal_Code &&
            discriminator != Payment_Fields_te.Trans_Payment_Card_Amount &&
            discriminator != Payment_Fields_te.Trans_Payment_Card_Amount_Paid &&
            discriminator != Payment_Fields_te.Trans_Payment_Pnd_Currency_Amount &&
            discriminator != Payment_Fields_te.Trans_Payment_Card_Currency &&
            discriminator != Payment_Fields_te.Trans_Payment_Card_Amount_Credited)
            throw new org.omg.CORBA.BAD_OPERATION();
        __discriminator = discriminator;
        __object = new Integer (o);
        __uninitialized = false;
    }

    public String szValue ()
    {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if (__discriminator != Payment_Fields_te.Trans_Payment_Card_Serial &&
            __discriminator != Payment_Fields_te.Trans_Payment_Card_License_Plate)
            throw new org.omg.CORBA.BAD_OPERATION();
        return (String) __object;
    }

    /**
     * Defaults the tag to Trans_Payment_Card_Serial; use the overload to store
     * Trans_Payment_Card_License_Plate.
     */
    public void szValue (String o)
    {
        __discriminator = Payment_Fields_te.Trans_Payment_Card_Serial;
        __object = o;
        __uninitialized = false;
    }

    public void szValue (Payment_Fields_te discriminator, String o)
    {
        if (discriminator != Payment_Fields_te.Trans_Payment_Card_Serial &&
            discriminator != Payment_Fields_te.Trans_Payment_Card_License_Plate)
            throw new org.omg.CORBA.BAD_OPERATION();
        __discriminator = discriminator;
        __object = o;
        __uninitialized = false;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this union.
     */
    public Channels_Details[] Channels_Details_Seq ()
    {
        if (__uninitialized)
            throw new org.omg.CORBA.BAD_OPERATION();
        if (__discriminator != Payment_Fields_te.Trans_Payment_Coin_Details &&
            __discriminator != Payment_Fields_te.Trans_Payment_Note_Details)
            throw new org.omg.CORBA.BAD_OPERATION();
        return (Channels_Details[]) __object;
    }

    /**
     * Defaults the tag to Trans_Payment_Coin_Details; the note tag needs the two-argument form.
     */
    public void Channels_Details_Seq (Channels_Details[] o)
    {
        __discriminator = Payment_Fields_te.Trans_Payment_Coin_Details;
        __object = o;
        __uninitialized = false;
    }

    public void Channels_Details_Seq (Payment_Fields_te discriminator, Channels_Details[] o)
    {
        if (discriminator != Payment_Fields_te.Trans_Payment_Coin_Details &&
            discriminator != Payment_Fields_te.Trans_Payment_Note_Details)
            throw new org.omg.CORBA.BAD_OPERATION();
        __discriminator = discriminator;
        __object = o;
        __uninitialized = false;
    }


    /**
     * Gets the tag through discriminator(), so calling this on a union that was never set throws
     * BAD_OPERATION. For example, a union set with lValue(Trans_Payment_Card_Amount, 250) prints
     * "union Payment_Fields_t {", then "int lValue=250" and "}" on separate lines.
     */
    public String toString()
    {
        StringBuffer ret = new StringBuffer ("union Payment_Fields_t {");
        switch (discriminator ().value ()) {
        case Payment_Fields_te._Trans_Payment_Cad_Bank_ID:
        case Payment_Fields_te._Trans_Payment_Card_Type:
        case Payment_Fields_te._Trans_Payment_Card_Town_Code:
        case Payment_Fields_te._Trans_Payment_Card_Multizonal_Code:
        case Payment_Fields_te._Trans_Payment_Card_Amount:
        case Payment_Fields_te._Trans_Payment_Card_Amount_Paid:
        case Payment_Fields_te._Trans_Payment_Pnd_Currency_Amount:
        case Payment_Fields_te._Trans_Payment_Card_Currency:
        case Payment_Fields_te._Trans_Payment_Card_Amount_Credited:
            ret.append ("\nint lValue=");
            ret.append (lValue ());
            break;
        case Payment_Fields_te._Trans_Payment_Coin_Details:
        case Payment_Fields_te._Trans_Payment_Note_Details:

            ret.append ("\n" + "com.lordevik.tt.genSrv.ccf.newArch.idl.TB.Channels_Details[] Channels_Details_Seq=");
            ret.append ("{");
            // A null array is appended as the text null; otherwise each element goes on its own
            // line, with commas between elements.
            if (Channels_Details_Seq () == null) {
                ret.append (Channels_Details_Seq ());
            } else {
                for (int i = 0; i < Channels_Details_Seq ().length; i++) {
                    ret.append ("\n");
                    ret.append (Channels_Details_Seq ()[i]);
                    if (i < Channels_Details_Seq ().length - 1)
                        ret.append (",");
                }
                ret.append ("\n");
                ret.append ("}");
            }
            break;
                
        case Payment_Fields_te._Trans_Payment_Card_Serial:
        case Payment_Fields_te._Trans_Payment_Card_License_Plate:
            ret.append ("\njava.lang.String szValue=");
            // Non-null strings are wrapped in double quotes, and a null one is appended as the
            // text null.
            ret.append (szValue () != null ? ('"' + szValue () + '"') : null);
            break;
        }
        ret.append ("\n}");
        return ret.toString ();
	}

    
    /**
     * Equal only when both the tag and the payload match.
     */
    public boolean equals (Object o)
    {
        if (this == o)
            return true;
              
        if (o == null)
            return false;
              
        if (o instanceof Payment_Fields_t) {
            Payment_Fields_t obj = (Payment_Fields_t) o;
            boolean res = false;
            // Tags are compared by reference, which works because Payment_Fields_te hands out one
            // shared instance per code, including after Java deserialization.
            res = __discriminator == obj.__discriminator;
            if (!res)
                return false;
            // Payloads go through equals; for the sequence branch that is the array's own equals,
            // so only the same array instance matches.
            res = __object == obj.__object ||
                __object != null && obj.__object != null && __object.equals (obj.__object);
            return res;
        }
        return false;
    }
    
    public int hashCode()
    {
        // constant hash; consistent with equals
        return 0;
    }
}
