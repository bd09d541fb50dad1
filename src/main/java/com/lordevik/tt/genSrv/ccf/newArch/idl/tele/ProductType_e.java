/*
 * Models an enumeration as a class with eight shared constant instances, one for each code 0 to 7.
 * Each instance is paired with a public int constant that can be used in switch statements.
 * from_int maps a code back to its shared instance, and readResolve uses it so that Java
 * deserialization returns those same instances. Codes outside 0 to 7 raise BAD_PARAM in from_int
 * and toString. equals compares codes, so an instance made through the protected constructor still
 * matches the constant with the same code.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public class ProductType_e
	implements org.omg.CORBA.portable.IDLEntity
{        
	private static final long serialVersionUID = 736401494803082897L;
	/**
	 * The integer code; value() exposes it, and from_int, toString and equals all switch on it or
	 * compare it.
	 */
	private        int __value;

	public static final int _PRODUCT_None = 0;
	public static final ProductType_e PRODUCT_None = new ProductType_e(_PRODUCT_None);
	public static final int _PRODUCT_Hourly = 1;
	public static final ProductType_e PRODUCT_Hourly = new ProductType_e(_PRODUCT_Hourly);
	public static final int _PRODUCT_Daily = 2;
	public static final ProductType_e PRODUCT_Daily = new ProductType_e(_PRODUCT_Daily);
	public static final int _PRODUCT_Weekly = 3;
	public static final ProductType_e PRODUCT_Weekly = new ProductType_e(_PRODUCT_Weekly);
	public static final int _PRODUCT_Monthly = 4;
	public static final ProductType_e PRODUCT_Monthly = new ProductType_e(_PRODUCT_Monthly);
	public static final int _PRODUCT_Express = 5;
	public static final ProductType_e PRODUCT_Express = new ProductType_e(_PRODUCT_Express);
	public static final int _PRODUCT_RtpStart = 6;
	public static final ProductType_e PRODUCT_RtpStart = new ProductType_e(_PRODUCT_RtpStart);
	public static final int _PRODUCT_RtpStop = 7;
	public static final ProductType_e PRODUCT_RtpStop = new ProductType_e(_PRODUCT_RtpStop);

	public int value()
	{
		return __value;
	}

	/**
	 * Returns the shared constant rather than a new object, so results can be compared by
	 * identity. Any other code throws BAD_PARAM; for example, from_int(8) throws.
	 */
	public static ProductType_e from_int(int value)
	{
		switch (value)
		{
		case _PRODUCT_None:
			return PRODUCT_None;
		case _PRODUCT_Hourly:
			return PRODUCT_Hourly;
		case _PRODUCT_Daily:
			return PRODUCT_Daily;
		case _PRODUCT_Weekly:
			return PRODUCT_Weekly;
		case _PRODUCT_Monthly:
			return PRODUCT_Monthly;
		case _PRODUCT_Express:
			return PRODUCT_Express;
		case _PRODUCT_RtpStart:
			return PRODUCT_RtpStart;
		case _PRODUCT_RtpStop:
			return PRODUCT_RtpStop;
		default:
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	protected ProductType_e(int value)
	{
		__value = value;
	}

	// Deserialization yields the shared constant instance
	public java.lang.Object readResolve() throws java.io.ObjectStreamException
	{
		return from_int(value());
	}

	/**
	 * Throws BAD_PARAM for a code outside 0 to 7, which only an instance built through the
	 * protected constructor can hold.
	 */
	public String toString()
	{
		switch (__value)
		{
		case _PRODUCT_None:
			return "PRODUCT_None";
		case _PRODUCT_Hourly:
			return "PRODUCT_Hourly";
		case _PRODUCT_Daily:
			return "PRODUCT_Daily";
		case _PRODUCT_Weekly:
			return "PRODUCT_Weekly";
		case _PRODUCT_Monthly:
			return "PRODUCT_Monthly";
		case _PRODUCT_Express:
			return "PRODUCT_Express";
		case _PRODUCT_RtpStart:
			return "PRODUCT_RtpStart";
		case _PRODUCT_RtpStop:
			return "PRODUCT_RtpStop";
		default:
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}
    
	/**
	 * Compares codes rather than identity, so a separately constructed instance with the same code
	 * equals the shared constant.
	 */
	public boolean equals(Object obj)
	{
		boolean result;     
        
		if (this == obj)
			result = true;
		else if (null == obj)
			result = false;
		else if (obj instanceof com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ProductType_e)
			result = (__value == ((com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ProductType_e)obj).__value);
		else
			result = false;
     
		return result;     
	}
    
	/**
	 * A constant hash keeps equal instances hashing alike, as equals requires, and every instance
	 * lands in the same bucket.
	 */
	public int hashCode() {
		return 0;
	}
}
