/*
 * Holds a discriminated union over a short label whose only named branch carries a StructRecLim.
 * Any other label selects a default branch with no value. A new instance is uninitialized, and
 * discriminator() and reclim() throw BAD_OPERATION until reclim(value), _default() or
 * _default(short) chooses a branch. reclim() also throws while another label is selected. equals
 * compares the label first and then the stored object.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class RecLim_t
	implements org.omg.CORBA.portable.IDLEntity
{        
	private static final long serialVersionUID = 2174265303244367805L;
	private Object __object = null;
	private short __discriminator;
	/**
	 * Stays true until a branch is chosen; it is cleared only by the setter and the two _default
	 * methods.
	 */
	private boolean __uninitialized = true;

	public short discriminator()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();
		return __discriminator;
	}

	// 0x2071 is the discriminator label of the reclim branch
	public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.RecLim_tPackage.StructRecLim reclim()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();
		if (__discriminator != (short)0x2071)
			throw new org.omg.CORBA.BAD_OPERATION();
		return (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.RecLim_tPackage.StructRecLim) __object;
	}
    
	public void reclim(com.lordevik.tt.genSrv.ccf.newArch.idl.tele.RecLim_tPackage.StructRecLim value)
	{
		__discriminator = (short)0x2071;
		__object = value;
		__uninitialized = false;
	}  
    
	/**
	 * Selects the default branch with label 0, which carries no value.
	 */
	public void _default()
	{
		__discriminator = (short)0;
		__uninitialized = false;
	}

	/**
	 * Any label except the reclim one selects the default branch. Passing the reclim label throws
	 * BAD_OPERATION, because that branch needs a value and must be set through reclim(value).
	 */
	public void _default(short discriminator)
	{
		switch (discriminator)
		{
		case (short)0x2071:
			throw new org.omg.CORBA.BAD_OPERATION();
		default:
			__discriminator = discriminator;
			__uninitialized = false;
			break;
		}
	}

	public String toString()
	{
		StringBuffer ret = new StringBuffer("union RecLim_t {");
		// discriminator() throws BAD_OPERATION on an uninitialized union, so toString does too;
		// default labels print only the header and the closing brace.
		switch (discriminator())
		{
		case (short)0x2071:
			ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.RecLim_tPackage.StructRecLim reclim=");
			ret.append(reclim());
			break;
		default:
			break;
		}
		ret.append("\n}");
		return ret.toString();
	}
    
	public boolean equals(Object obj)
	{
		boolean result;
    
		if (this == obj)
			result = true;
		else if (null == obj)
			result = false;
		else if (obj instanceof com.lordevik.tt.genSrv.ccf.newArch.idl.tele.RecLim_t)
        {
			com.lordevik.tt.genSrv.ccf.newArch.idl.tele.RecLim_t __obj = (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.RecLim_t)obj;
   			result = (__discriminator == __obj.__discriminator);
   			if(!result)
   			{
   				return false;
   			}
   			// The stored object is matched by identity first, then by equals when both sides are
   			// non-null. Two unions with the same default label and no value compare equal.
   			result = (__object == __obj.__object) || (null != __object && null != __obj.__object && __object.equals(__obj.__object));
   			if(!result)
   			{
   				return false;
   			}
        }
		else
			result = false;
    
		return result;     
	}
    
	public int hashCode() {
		return 0;
	}
}
