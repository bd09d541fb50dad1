/*
 * Models a CORBA union whose short discriminator selects one of two string branches: -4095 for
 * welcomMess and -4094 for outOfOrderMess. Each setter writes the discriminator, the branch value
 * and the set flag together. Each getter throws BAD_OPERATION unless the union was set and its
 * matching branch is active.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class Mess_t
	implements org.omg.CORBA.portable.IDLEntity
{
	private static final long serialVersionUID = 7560389347489657911L;
	/**
	 * Both branches share this field, so setting one branch replaces the value of the other.
	 */
	private Object __object = null;
	private short __discriminator;
	/**
	 * Stays true until a setter or _default runs, and reads made before then throw BAD_OPERATION.
	 */
	private boolean __uninitialized = true;

	public short discriminator()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();
		return __discriminator;
	}

	public java.lang.String welcomMess ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();
		if (__discriminator != -4095)
			throw new org.omg.CORBA.BAD_OPERATION();
		return (java.lang.String)__object;
	}

	public void welcomMess (final java.lang.String value)
	{
		__discriminator = -4095;
		__object = value;
		__uninitialized = false;
	}

	public java.lang.String outOfOrderMess ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION();
		if (__discriminator != -4094)
			throw new org.omg.CORBA.BAD_OPERATION();
		return (java.lang.String)__object;
	}

	public void outOfOrderMess (final java.lang.String value)
	{
		__discriminator = -4094;
		__object = value;
		__uninitialized = false;
	}

	public Mess_t ()
	{
	}

	public void _default()
	{
		__discriminator = 0;
		__uninitialized = false;
	}

	/**
	 * Rejects -4095 and -4094 because those labels need a string value; any other short, such as 0
	 * or 5, is accepted and leaves no branch value.
	 */
	public void _default(short discriminator)
	{
		switch (discriminator)
		{
		case -4095:
		case -4094:
			throw new org.omg.CORBA.BAD_OPERATION();
		default:
			__discriminator = discriminator;
			__uninitialized = false;
		}
	}
	public String toString()
	{
		StringBuffer _ret = new StringBuffer("union Mess_t {");
		// Going through discriminator() here makes toString throw BAD_OPERATION on a union that
		// was never set.
		switch (discriminator())
		{
		case -4095:
			_ret.append("\njava.lang.String welcomMess=");
			_ret.append(this.welcomMess() != null?'"'+this.welcomMess()+'"':null);
			break;
		case -4094:
			_ret.append("\njava.lang.String outOfOrderMess=");
			_ret.append(this.outOfOrderMess() != null?'"'+this.outOfOrderMess()+'"':null);
			break;
		default:
		}
		_ret.append("\n}");
		return _ret.toString();
	}		public boolean equals(Object o){
        if(this == o) {
            return true;
        }
        if(o == null) {
            return false;
        }
        if(o instanceof Mess_t) {
            Mess_t obj = (Mess_t) o;
            // __uninitialized is not compared, so an unset union equals one given discriminator 0
            // by _default(), since both hold 0 and a null value.
            boolean res = this.__discriminator == obj.__discriminator;
            if (! res)
                return false;
            res = (this.__object == obj.__object) || (this.__object != null && obj.__object != null && this.__object.equals(obj.__object));
            if (! res)
                return false;
            else
                return true;
        }
        return false;
		}
		public int hashCode(){
			return 0;
		}
}
