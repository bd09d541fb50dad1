/*
 * Models a closed set of product types, codes 0 through 12, as a CORBA-style enum with one shared
 * instance per code. from_int and readResolve map an integer back to that shared instance and
 * throw BAD_PARAM for anything outside the range. toString gives the constant name, and equals
 * compares codes only. Holders in this package marshal it through Product_type_teHelper.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.TB;

import java.io.ObjectStreamException;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

public class Product_type_te implements IDLEntity
{

	/**
	 * Fixes the Java serialization identity; changing it makes previously written streams fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 6624635886677650574L;

	/**
	 * Integer code that identifies the type on the wire; it is assigned only in the constructor.
	 */
	private int __value;

    /**
     * Protected, so only this package or a subclass can create instances beyond the public
     * constants.
     */
    protected Product_type_te(int value) {this.__value = value;}

    /**
     * Codes run from 0 to 12 without gaps. Any new code also needs a case in from_int and in
     * toString, or reading or printing it throws BAD_PARAM.
     */
    public static final int _Product_Parking = 0;
    public static final Product_type_te Product_Parking = new Product_type_te(_Product_Parking);

    public static final int _Product_Fine = 1;
    public static final Product_type_te Product_Fine = new Product_type_te(_Product_Fine);

    public static final int _Product_Reloading = 2;
    public static final Product_type_te Product_Reloading = new Product_type_te(_Product_Reloading);

    public static final int _Product_Refunds = 3;
    public static final Product_type_te Product_Refunds = new Product_type_te(_Product_Refunds);

    public static final int _Product_Deposit = 4;
    public static final Product_type_te Product_Deposit = new Product_type_te(_Product_Deposit);

    public static final int _Product_Recovery = 5;
    public static final Product_type_te Product_Recovery = new Product_type_te(_Product_Recovery);

    public static final int _Product_Test = 6;
    public static final Product_type_te Product_Test = new Product_type_te(_Product_Test);

    public static final int _Product_ExternService = 7;
    public static final Product_type_te Product_ExternService = new Product_type_te(_Product_ExternService);

    public static final int _Product_Consigne = 8;
    public static final Product_type_te Product_Consigne = new Product_type_te(_Product_Consigne);

    public static final int _Product_Recharge = 9;
    public static final Product_type_te Product_Recharge = new Product_type_te(_Product_Recharge);

    public static final int _Product_Detendeur = 10;
    public static final Product_type_te Product_Detendeur = new Product_type_te(_Product_Detendeur);

    public static final int _Product_Surcharge = 11;
    public static final Product_type_te Product_Surcharge = new Product_type_te(_Product_Surcharge);

    public static final int _Product_Poll_Surcharge = 12;
    public static final Product_type_te Product_Poll_Surcharge = new Product_type_te(_Product_Poll_Surcharge);

    public int value()
    {
        return __value;
    }

    /**
     * Returns the shared constant for a code; for example, 4 yields Product_Deposit, while 13 or
     * any negative value throws BAD_PARAM.
     */
    public static Product_type_te from_int(int value)
    {
        switch (value) {
        case _Product_Parking: return Product_Parking;
        case _Product_Fine: return Product_Fine;
        case _Product_Reloading: return Product_Reloading;
        case _Product_Refunds: return Product_Refunds;
        case _Product_Deposit: return Product_Deposit;
        case _Product_Recovery: return Product_Recovery;
        case _Product_Test: return Product_Test;
        case _Product_ExternService: return Product_ExternService;
        case _Product_Consigne: return Product_Consigne;
        case _Product_Recharge: return Product_Recharge;
        case _Product_Detendeur: return Product_Detendeur;
        case _Product_Surcharge: return Product_Surcharge;
        case _Product_Poll_Surcharge: return Product_Poll_Surcharge;
        default:
            throw new BAD_PARAM();
        }
    }

    /**
     * Replaces an object produced by Java deserialization with the canonical constant, so
     * reference comparisons keep working; an out-of-range stored code throws BAD_PARAM.
     */
    public Object readResolve()  throws ObjectStreamException
    {
        return from_int(value());
    }

    public String toString()
    {
        switch (__value)
        {
            case _Product_Parking: return "Product_Parking";
            case _Product_Fine: return "Product_Fine";
            case _Product_Reloading: return "Product_Reloading";
            case _Product_Refunds: return "Product_Refunds";
            case _Product_Deposit: return "Product_Deposit";
            case _Product_Recovery: return "Product_Recovery";
            case _Product_Test: return "Product_Test";
            case _Product_ExternService: return "Product_ExternService";
            case _Product_Consigne: return "Product_Consigne";
            case _Product_Recharge: return "Product_Recharge";
            case _Product_Detendeur: return "Product_Detendeur";
            case _Product_Surcharge: return "Product_Surcharge";
            case _Product_Poll_Surcharge: return "Product_Poll_Surcharge";
            // Reachable only for an instance built with a code outside 0..12, which the protected
            // constructor limits to this package or a subclass.
            default: throw new BAD_PARAM();
        }
    }

	 /**
	  * Equality rests on the code alone, so a subclass instance with the same code is equal too.
	  */
	 public boolean equals(Object obj) {

		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		
		if (obj instanceof Product_type_te) {
			return  (this.__value == ((Product_type_te) obj).__value);
		}
		else {
			return false;
		}
	}

	/**
	 * A constant hash satisfies the equals contract, because values with equal codes always hash
	 * alike.
	 */
	public int hashCode() {
		return 0;
	}

}
