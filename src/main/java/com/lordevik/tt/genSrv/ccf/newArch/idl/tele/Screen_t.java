/*
 * Tagged union holding either a StructScreen or a single byte, chosen by a short label. Each
 * setter stores its value in one shared Object slot and records the matching label; each getter
 * checks that label and throws BAD_OPERATION on a mismatch or before any setter has run. The
 * _default methods mark the union as set with a label that selects neither branch, and
 * Screen_tHelper reads and writes the union through these accessors.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.portable.IDLEntity;

/** 
* @brief
* 	Structure attached to screen when defining it 
*/
public final class Screen_t implements IDLEntity
{	
	/**
	 * Holds the StructScreen or a boxed Byte, whichever the current label selects.
	 */
	private java.lang.Object __object = null;
	private short __discriminator;
	/**
	 * True until a setter or a _default method runs; while true, discriminator() and both getters
	 * throw.
	 */
	private boolean __uninitialized = true;
	
	public short discriminator () 
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		return __discriminator;
	}
	
	public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage.StructScreen screen ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		// Only the label written by the StructScreen setter allows this read; a union holding a
		// byte throws here.
		if (__discriminator != (short)-4078)
			throw new org.omg.CORBA.BAD_OPERATION ();
			return (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage.StructScreen)__object;
	}

	public void screen (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage.StructScreen value)
	{
		__discriminator = (short)-4078;
		__object = value;
		__uninitialized = false ;
	}
	public byte firstUserCode ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		if (__discriminator != (short)-4077)
			throw new org.omg.CORBA.BAD_OPERATION ();
			return ((Byte)__object).byteValue ();
	}

	public void firstUserCode (byte value)
	{
		__discriminator = (short)-4077;
		// Boxed so both branches can share the Object slot; firstUserCode() unboxes it again.
		__object = new Byte (value);
		__uninitialized = false ;
	}

	/**
	 * Sets label 0 without clearing __object, so a value from an earlier branch stays referenced
	 * but can no longer be reached through the getters.
	 */
	public void _default ()
	{
		__discriminator = 0;
		__uninitialized = false ;
	}
	/**
	 * Refuses the two branch labels, because a default-state union must carry a label that selects
	 * no member; any other short is accepted as is.
	 */
	public void _default (short discriminator)
	{
		switch (discriminator)
		{
			case -4078:
			case -4077:
				throw new org.omg.CORBA.BAD_OPERATION ();
			default:
				__discriminator = discriminator;
				__uninitialized = false ;
				break;
		}
	}
			
	/**
	 * Goes through discriminator(), so printing an unset union throws BAD_OPERATION, and a
	 * default-state union prints only its enclosing braces.
	 */
	public String toString() {
		StringBuffer _ret = new StringBuffer("union Screen_t {");
		switch(this.discriminator()) {
			case (short)-4078:
				_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.Screen_tPackage.StructScreen screen=");
				_ret.append(this.screen());
				break;
			case (short)-4077:
				_ret.append("\nbyte firstUserCode=");
				_ret.append(this.firstUserCode());
				break;
		}
		_ret.append("\n}");
		return _ret.toString();
	}
		
	/**
	 * Compares labels, then the stored objects: equal when they are the same reference or both
	 * non-null and equal; one null gives false, so two default unions with the same label and
	 * untouched slots compare equal.
	 */
	public boolean equals(Object o) {
		if (this ==o) {
					return true;
		}
		if (o == null) {
					return false;
		}
		if (o instanceof Screen_t) {
			Screen_t obj = (Screen_t)o;
			boolean res = this.__discriminator == obj.__discriminator;
			if (! res) {
					return false;
			}
			res = (this.__object == obj.__object) ? true : ((this.__object!=null && obj.__object!=null) ? this.__object.equals(obj.__object) : false);
			return res;
		} else {
					return false;
		}
	}
	
	/**
	 * Constant hash, consistent with equals because every instance gets the same value.
	 */
	public int hashCode() {
		return 0;
	}
			
	private static final long serialVersionUID = -5019096200057154629L;
}
