/*
 * Defines the thirteen discriminator tags of the payment-field union as fixed int codes, each
 * paired with one shared instance. from_int turns a code back into that instance, readResolve does
 * the same after Java deserialization, and toString gives the tag's name. Payment_Fields_t relies
 * on these shared instances when it compares tags with ==. The int codes are what switch
 * statements match on, so they must stay unique and in step with from_int and toString.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

import java.io.ObjectStreamException;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

public class Payment_Fields_te
    implements IDLEntity
{
    private static final long serialVersionUID = 4000948523350364772L;
    /**
     * The int code of this instance; it is fixed by the constructor and has no setter.
     */
    private  int __value;
    /**
     * Codes run from 0 to 12 with no gaps. They do not follow the member order of the union
     * TypeCode in Payment_Fields_tHelper.
     */
    public static final int _Trans_Payment_Cad_Bank_ID = 0;
    public static final Payment_Fields_te Trans_Payment_Cad_Bank_ID = new Payment_Fields_te(_Trans_Payment_Cad_Bank_ID);
    public static final int _Trans_Payment_Coin_Details = 1;
    public static final Payment_Fields_te Trans_Payment_Coin_Details = new Payment_Fields_te(_Trans_Payment_Coin_Details);
    public static final int _Trans_Payment_Note_Details = 2;
    public static final Payment_Fields_te Trans_Payment_Note_Details = new Payment_Fields_te(_Trans_Payment_Note_Details);
    public static final int _Trans_Payment_Card_Type = 3;
    public static final Payment_Fields_te Trans_Payment_Card_Type = new Payment_Fields_te(_Trans_Payment_Card_Type);
    public static final int _Trans_Payment_Card_Amount_Paid = 4;
    public static final Payment_Fields_te Trans_Payment_Card_Amount_Paid = new Payment_Fields_te(_Trans_Payment_Card_Amount_Paid);
    public static final int _Trans_Payment_Card_Town_Code = 5;
    public static final Payment_Fields_te Trans_Payment_Card_Town_Code = new Payment_Fields_te(_Trans_Payment_Card_Town_Code);
    public static final int _Trans_Payment_Card_Serial = 6;
    public static final Payment_Fields_te Trans_Payment_Card_Serial = new Payment_Fields_te(_Trans_Payment_Card_Serial);
    public static final int _Trans_Payment_Card_License_Plate = 7;
    public static final Payment_Fields_te Trans_Payment_Card_License_Plate = new Payment_Fields_te(_Trans_Payment_Card_License_Plate);
    public static final int _Trans_Payment_Card_Multizonal_Code = 8;
    public static final Payment_Fields_te Trans_Payment_Card_Multizonal_Code = new Payment_Fields_te(_Trans_Payment_Card_Multizonal_Code);
    public static final int _Trans_Payment_Card_Currency = 9;
    public static final Payment_Fields_te Trans_Payment_Card_Currency = new Payment_Fields_te(_Trans_Payment_Card_Currency);
    public static final int _Trans_Payment_Pnd_Currency_Amount = 10;
    public static final Payment_Fields_te Trans_Payment_Pnd_Currency_Amount = new Payment_Fields_te(_Trans_Payment_Pnd_Currency_Amount);
    public static final int _Trans_Payment_Card_Amount = 11;
    public static final Payment_Fields_te Trans_Payment_Card_Amount = new Payment_Fields_te(_Trans_Payment_Card_Amount);
    public static final int _Trans_Payment_Card_Amount_Credited = 12;
    public static final Payment_Fields_te Trans_Payment_Card_Amount_Credited = new Payment_Fields_te(_Trans_Payment_Card_Amount_Credited);

    /**
     * Gives the int code that Payment_Fields_t and its helper switch on, for example 11 for
     * Trans_Payment_Card_Amount.
     */
    public int value () {
        return __value;
    }

    /**
     * Maps a code back to its one shared instance; any value outside 0 to 12, such as 13 or -1,
     * throws BAD_PARAM.
     */
    public static Payment_Fields_te from_int (int value) {
        switch (value) {
        case _Trans_Payment_Cad_Bank_ID:
            return Trans_Payment_Cad_Bank_ID;
        case _Trans_Payment_Coin_Details:
            return Trans_Payment_Coin_Details;
        case _Trans_Payment_Note_Details:
            return Trans_Payment_Note_Details;
        case _Trans_Payment_Card_Type:
            return Trans_Payment_Card_Type;
        case _Trans_Payment_Card_Amount_Paid:
            return Trans_Payment_Card_Amount_Paid;
        case _Trans_Payment_Card_Town_Code:
            return Trans_Payment_Card_Town_Code;
        case _Trans_Payment_Card_Serial:
            return Trans_Payment_Card_Serial;
        case _Trans_Payment_Card_License_Plate:
            return Trans_Payment_Card_License_Plate;
        case _Trans_Payment_Card_Multizonal_Code:
            return Trans_Payment_Card_Multizonal_Code;
        case _Trans_Payment_Card_Currency:
            return Trans_Payment_Card_Currency;
        case _Trans_Payment_Pnd_Currency_Amount:
            return Trans_Payment_Pnd_Currency_Amount;
        case _Trans_Payment_Card_Amount:
            return Trans_Payment_Card_Amount;
        case _Trans_Payment_Card_Amount_Credited:
            return Trans_Payment_Card_Amount_Credited;
        default:
            throw new BAD_PARAM();
        }
    }

    /**
     * Protected so that outside code cannot make extra instances, which keeps one instance per
     * code for comparisons by reference.
     */
    protected Payment_Fields_te (int value) {
        __value = value;
    }

    /**
     * Java deserialization would otherwise create a new instance. Passing it through from_int
     * returns the shared constant, so comparing tags with == in Payment_Fields_t keeps working.
     */
    public Object readResolve ()
        throws ObjectStreamException {
        return from_int( value());
    }

    /**
     * Returns the constant's own name, so it is easy to read in Payment_Fields_t output and logs.
     * A code with no case throws BAD_PARAM, which matches the range that from_int accepts.
     */
    public String toString ()
    {
        switch (__value) {
        case Payment_Fields_te._Trans_Payment_Cad_Bank_ID:
            return "Trans_Payment_Cad_Bank_ID";
        case Payment_Fields_te._Trans_Payment_Coin_Details:
            return "Trans_Payment_Coin_Details";
        case Payment_Fields_te._Trans_Payment_Note_Details:
            return "Trans_Payment_Note_Details";
        case Payment_Fields_te._Trans_Payment_Card_Type:
            return "Trans_Payment_Card_Type";
        case Payment_Fields_te._Trans_Payment_Card_Amount_Paid:
            return "Trans_Payment_Card_Amount_Paid";
        case Payment_Fields_te._Trans_Payment_Card_Town_Code:
            return "Trans_Payment_Card_Town_Code";
        case Payment_Fields_te._Trans_Payment_Card_Serial:
            return "Trans_Payment_Card_Serial";
        case Payment_Fields_te._Trans_Payment_Card_License_Plate:
            return "Trans_Payment_Card_License_Plate";
        case Payment_Fields_te._Trans_Payment_Card_Multizonal_Code:
            return "Trans_Payment_Card_Multizonal_Code";
        case Payment_Fields_te._Trans_Payment_Card_Currency:
            return "Trans_Payment_Card_Currency";
        case Payment_Fields_te._Trans_Payment_Pnd_Currency_Amount:
            return "Trans_Payment_Pnd_Currency_Amount";
        case Payment_Fields_te._Trans_Payment_Card_Amount:
            return "Trans_Payment_Card_Amount";
        case Payment_Fields_te._Trans_Payment_Card_Amount_Credited:
            return "Trans_Payment_Card_Amount_Credited";
        default:
            throw new org.omg.CORBA.BAD_PARAM();
        }
    }
    
    /**
     * Compares int codes, so two instances with the same code are equal even if they are different
     * objects.
     */
    public boolean equals (Object o)
    {
        if (this == o)
            return true;
              
        if (o == null)
            return false;
              
        if (o instanceof Payment_Fields_te) {
            return __value == ((Payment_Fields_te) o).__value;
        }
        return false;
    }
    
    public int hashCode()
    {
        // constant hash; consistent with equals
        return 0;
    }
}
