/*
 * Models a closed set of product-field codes, 0 through 32, as a CORBA-style enum with one shared
 * instance per code. Integers from a stream become instances through from_int, which hands back
 * the shared constant. readResolve does the same after Java deserialization, so normally only one
 * instance per code is in use. toString maps a code back to its constant name, and equals compares
 * codes only. The helper in this package marshals a value as its integer code, so the codes and
 * their order form the wire contract.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

import java.io.ObjectStreamException;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

/**
 * Enumeration of possible fields that contain information about a product purchased.
 */
public class Product_Fields_te
    implements IDLEntity
{
	/**
	 * Fixes the Java serialization identity of the class; changing it makes streams written with
	 * the current value fail to deserialize.
	 */
	private static final long serialVersionUID = -3676386775029579136L;



  /**
   * Integer code carried on the wire; it is set once by the constructor and read through value().
   */
  private        int __value;
    /**
     * Protected, so only this package or a subclass can create further instances; the public
     * constants below are the canonical ones that from_int returns.
     */
    protected Product_Fields_te(int value) {this.__value = value;}
    /**
     * Each code is paired with a constant holding it. Codes run from 0 to 32 without gaps. The
     * position of each name in the helper's TypeCode member list must equal its code, because a
     * CORBA enum travels as its ordinal.
     */
    public static final int _Trans_Product_ID = 0;
    public static final Product_Fields_te Trans_Product_ID = new Product_Fields_te(_Trans_Product_ID);
    public static final int _Trans_Product_Type = 1;
    public static final Product_Fields_te Trans_Product_Type = new Product_Fields_te(_Trans_Product_Type);
    public static final int _Trans_Product_Start_Date = 2;
    public static final Product_Fields_te Trans_Product_Start_Date = new Product_Fields_te(_Trans_Product_Start_Date);
    public static final int _Trans_Product_End_Date = 3;
    public static final Product_Fields_te Trans_Product_End_Date = new Product_Fields_te(_Trans_Product_End_Date);
    public static final int _Trans_Product_Tarif_ID = 4;
    public static final Product_Fields_te Trans_Product_Tarif_ID = new Product_Fields_te(_Trans_Product_Tarif_ID);
    public static final int _Trans_Product_Initial_Trans_Start_Date = 5;
    public static final Product_Fields_te Trans_Product_Initial_Trans_Start_Date = new Product_Fields_te(_Trans_Product_Initial_Trans_Start_Date);
    public static final int _Trans_Product_Amount = 6;
    public static final Product_Fields_te Trans_Product_Amount = new Product_Fields_te(_Trans_Product_Amount);
    public static final int _Trans_Product_Paid_Duration = 7;
    public static final Product_Fields_te Trans_Product_Paid_Duration = new Product_Fields_te(_Trans_Product_Paid_Duration);
    public static final int _Trans_Product_Free_Duration = 8;
    public static final Product_Fields_te Trans_Product_Free_Duration = new Product_Fields_te(_Trans_Product_Free_Duration);
    public static final int _Trans_Product_User_Nb = 9;
    public static final Product_Fields_te Trans_Product_User_Nb = new Product_Fields_te(_Trans_Product_User_Nb);
    public static final int _Trans_Product_License_Plate = 10;
    public static final Product_Fields_te Trans_Product_License_Plate = new Product_Fields_te(_Trans_Product_License_Plate);
    public static final int _Trans_Product_Place = 11;
    public static final Product_Fields_te Trans_Product_Place = new Product_Fields_te(_Trans_Product_Place);
    public static final int _Trans_Product_Place_Str = 12;
    public static final Product_Fields_te Trans_Product_Place_Str = new Product_Fields_te(_Trans_Product_Place_Str);
    public static final int _Trans_Product_Code = 13;
    public static final Product_Fields_te Trans_Product_Code = new Product_Fields_te(_Trans_Product_Code);
    public static final int _Trans_Product_Deposit_Number = 14;
    public static final Product_Fields_te Trans_Product_Deposit_Number = new Product_Fields_te(_Trans_Product_Deposit_Number);
    public static final int _Trans_Product_Deposit_Machine = 15;
    public static final Product_Fields_te Trans_Product_Deposit_Machine = new Product_Fields_te(_Trans_Product_Deposit_Machine);
    public static final int _Trans_Product_Origin = 16;
    public static final Product_Fields_te Trans_Product_Origin = new Product_Fields_te(_Trans_Product_Origin);
    public static final int _Trans_Product_PRM_Status = 17;
    public static final Product_Fields_te Trans_Product_PRM_Status = new Product_Fields_te(_Trans_Product_PRM_Status);
    public static final int _Trans_Product_Identifier = 18;
    public static final Product_Fields_te Trans_Product_Identifier = new Product_Fields_te(_Trans_Product_Identifier);
    public static final int _Trans_Product_Ref = 19;
    public static final Product_Fields_te Trans_Product_Ref = new Product_Fields_te(_Trans_Product_Ref);
    public static final int _Trans_Product_SubType = 20;
    public static final Product_Fields_te Trans_Product_SubType = new Product_Fields_te(_Trans_Product_SubType);
    public static final int _Trans_Product_Stock = 21;
    public static final Product_Fields_te Trans_Product_Stock = new Product_Fields_te(_Trans_Product_Stock);
    public static final int _Trans_Product_IdCaseEmpty = 22;
    public static final Product_Fields_te Trans_Product_IdCaseEmpty = new Product_Fields_te(_Trans_Product_IdCaseEmpty);
    public static final int _Trans_Product_IdCaseFull = 23;
    public static final Product_Fields_te Trans_Product_IdCaseFull = new Product_Fields_te(_Trans_Product_IdCaseFull);
    public static final int _Trans_Product_IdCaseRegulator = 24;
    public static final Product_Fields_te Trans_Product_IdCaseRegulator = new Product_Fields_te(_Trans_Product_IdCaseRegulator);
    public static final int _Trans_Product_StatusDistrib = 25;
    public static final Product_Fields_te Trans_Product_StatusDistrib = new Product_Fields_te(_Trans_Product_StatusDistrib);
    public static final int _Trans_Product_Visitors_Ids = 26;
    public static final Product_Fields_te Trans_Product_Visitors_Ids = new Product_Fields_te(_Trans_Product_Visitors_Ids);
    
    /**
     * A new code must keep the sequence contiguous and be added in three more places: a case in
     * from_int, a case in toString, and a name at the matching position in the helper's TypeCode
     * list. Leaving one out makes that code throw BAD_PARAM when it is read or printed.
     */
    public static final int _Trans_Product_TxRefNo = 27;
    public static final Product_Fields_te Trans_Product_TxRefNo = new Product_Fields_te(_Trans_Product_TxRefNo);
    public static final int _Trans_Product_FieldId = 28;
    public static final Product_Fields_te Trans_Product_FieldId = new Product_Fields_te(_Trans_Product_FieldId);
    public static final int _Trans_Product_AutoloadFlag = 29;
    public static final Product_Fields_te Trans_Product_AutoloadFlag = new Product_Fields_te(_Trans_Product_AutoloadFlag);

	public static final int _Trans_Product_Redevance = 30;
    public static final Product_Fields_te Trans_Product_Redevance = new Product_Fields_te(_Trans_Product_Redevance);

	public static final int _Trans_Product_CashBoxCoin_TAG = 31;
    public static final Product_Fields_te Trans_Product_CashBoxCoin_TAG = new Product_Fields_te(_Trans_Product_CashBoxCoin_TAG);

	public static final int _Trans_Product_CashBoxBill_TAG = 32;
    public static final Product_Fields_te Trans_Product_CashBoxBill_TAG = new Product_Fields_te(_Trans_Product_CashBoxBill_TAG);
    
    
    /**
     * Returns the integer code, which is what the helper writes to a stream.
     */
    public int value(){ return __value; }
    /**
     * Maps a wire code to its shared constant; for example, 31 yields
     * Trans_Product_CashBoxCoin_TAG. Any value outside 0..32, such as 33 or -1, falls to the
     * default branch.
     */
    public static Product_Fields_te from_int(int value) {
        switch (value){
            case _Trans_Product_ID: return Trans_Product_ID;
            case _Trans_Product_Type: return Trans_Product_Type;
            case _Trans_Product_Start_Date: return Trans_Product_Start_Date;
            case _Trans_Product_End_Date: return Trans_Product_End_Date;
            case _Trans_Product_Tarif_ID: return Trans_Product_Tarif_ID;
            case _Trans_Product_Initial_Trans_Start_Date: return Trans_Product_Initial_Trans_Start_Date;
            case _Trans_Product_Amount: return Trans_Product_Amount;
            case _Trans_Product_Paid_Duration: return Trans_Product_Paid_Duration;
            case _Trans_Product_Free_Duration: return Trans_Product_Free_Duration;
            case _Trans_Product_User_Nb: return Trans_Product_User_Nb;
            case _Trans_Product_License_Plate: return Trans_Product_License_Plate;
            case _Trans_Product_Place: return Trans_Product_Place;
            case _Trans_Product_Place_Str: return Trans_Product_Place_Str;
            case _Trans_Product_Code: return Trans_Product_Code;
            case _Trans_Product_Deposit_Number: return Trans_Product_Deposit_Number;
            case _Trans_Product_Deposit_Machine: return Trans_Product_Deposit_Machine;
            case _Trans_Product_Origin: return Trans_Product_Origin;
            case _Trans_Product_PRM_Status: return Trans_Product_PRM_Status; 
            
            // Qualified and unqualified constant names resolve to the same compile-time constants,
            // so these cases behave exactly like those above.
            case Product_Fields_te._Trans_Product_Identifier: return Product_Fields_te.Trans_Product_Identifier;
            case _Trans_Product_Ref: return Product_Fields_te.Trans_Product_Ref;
            case _Trans_Product_SubType: return Product_Fields_te.Trans_Product_SubType;
            case _Trans_Product_Stock: return Product_Fields_te.Trans_Product_Stock;
            case _Trans_Product_IdCaseEmpty: return Product_Fields_te.Trans_Product_IdCaseEmpty;
            case _Trans_Product_IdCaseFull: return Product_Fields_te.Trans_Product_IdCaseFull;
            case _Trans_Product_IdCaseRegulator: return Product_Fields_te.Trans_Product_IdCaseRegulator;
		    case _Trans_Product_StatusDistrib: return Product_Fields_te.Trans_Product_StatusDistrib;
        	case _Trans_Product_Visitors_Ids: return Product_Fields_te.Trans_Product_Visitors_Ids;
       	    case _Trans_Product_TxRefNo: return Product_Fields_te.Trans_Product_TxRefNo;
            case _Trans_Product_FieldId: return Product_Fields_te.Trans_Product_FieldId;
            case _Trans_Product_AutoloadFlag: return Product_Fields_te.Trans_Product_AutoloadFlag;

            case _Trans_Product_Redevance: return Product_Fields_te.Trans_Product_Redevance;
           
            case _Trans_Product_CashBoxCoin_TAG: return Product_Fields_te.Trans_Product_CashBoxCoin_TAG;
            case _Trans_Product_CashBoxBill_TAG: return Product_Fields_te.Trans_Product_CashBoxBill_TAG;

            
           // BAD_PARAM is a CORBA system exception and therefore unchecked, so callers such as the
           // helper's read see it propagate instead of receiving null.
           default: throw new BAD_PARAM();
       }
    }
      
    /**
     * Java serialization calls this after building a fresh object from the stream. Returning
     * from_int's constant swaps that object for the canonical instance, so reference comparisons
     * on deserialized values still hold. A stored code out of range surfaces as BAD_PARAM.
     */
    public Object readResolve()  throws ObjectStreamException { return from_int(value()); }

    /**
     * Returns the constant's own name; for example, code 2 prints Trans_Product_Start_Date.
     */
    public String toString()
    {
        switch (__value){
            case _Trans_Product_ID: return "Trans_Product_ID";
            case _Trans_Product_Type: return "Trans_Product_Type";
            case _Trans_Product_Start_Date: return "Trans_Product_Start_Date";
            case _Trans_Product_End_Date: return "Trans_Product_End_Date";
            case _Trans_Product_Tarif_ID: return "Trans_Product_Tarif_ID";
            case _Trans_Product_Initial_Trans_Start_Date: return "Trans_Product_Initial_Trans_Start_Date";
            case _Trans_Product_Amount: return "Trans_Product_Amount";
            case _Trans_Product_Paid_Duration: return "Trans_Product_Paid_Duration";
            case _Trans_Product_Free_Duration: return "Trans_Product_Free_Duration";
            case _Trans_Product_User_Nb: return "Trans_Product_User_Nb";
            case _Trans_Product_License_Plate: return "Trans_Product_License_Plate";
            case _Trans_Product_Place: return "Trans_Product_Place";
            case _Trans_Product_Place_Str: return "Trans_Product_Place_Str";
            case _Trans_Product_Code: return "Trans_Product_Code";
            case _Trans_Product_Deposit_Number: return "Trans_Product_Deposit_Number";
            case _Trans_Product_Deposit_Machine: return "Trans_Product_Deposit_Machine";
            case _Trans_Product_Origin: return "Trans_Product_Origin";
            case _Trans_Product_PRM_Status: return "Trans_Product_PRM_Status";
            
            case Product_Fields_te._Trans_Product_Identifier: return "Trans_Product_Identifier";
            case _Trans_Product_Ref: return "Trans_Product_Ref";
            case _Trans_Product_SubType: return "Trans_Product_SubType";
            case _Trans_Product_Stock: return "Trans_Product_Stock";
            case _Trans_Product_IdCaseEmpty: return "Trans_Product_IdCaseEmpty";
            case _Trans_Product_IdCaseFull: return "Trans_Product_IdCaseFull";
            case _Trans_Product_IdCaseRegulator: return "Trans_Product_IdCaseRegulator";
	        case _Trans_Product_StatusDistrib: return "Trans_Product_StatusDistrib";
        	case _Trans_Product_Visitors_Ids: return "Trans_Product_Visitors_Ids";
        	case _Trans_Product_TxRefNo: return "Trans_Product_TxRefNo";
            case _Trans_Product_FieldId: return "Trans_Product_FieldId";
            case _Trans_Product_AutoloadFlag: return "Trans_Product_AutoloadFlag";

            case _Trans_Product_Redevance: return "Trans_Product_Redevance";
            
            case _Trans_Product_CashBoxCoin_TAG: return "Trans_Product_CashBoxCoin_TAG";
            case _Trans_Product_CashBoxBill_TAG: return "Trans_Product_CashBoxBill_TAG";

            
           // Reachable only for an instance whose code has no case here, which the protected
           // constructor confines to this package or a subclass.
           default: throw new BAD_PARAM();
       }
    }

	/**
	 * Two values are equal when their codes match, whatever their references; a subclass instance
	 * with the same code also counts as equal.
	 */
	public boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}

		if (obj instanceof Product_Fields_te) {
			return (this.__value == ((Product_Fields_te) obj).__value);
		} else {
			return false;
		}
	}
	

	/**
	 * A fixed result meets the equals contract trivially, since values with equal codes always get
	 * equal hashes.
	 */
	public int hashCode() {
		return 0;
	}
	
}
