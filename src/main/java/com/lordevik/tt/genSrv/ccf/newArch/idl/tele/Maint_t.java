/*
 * Models a discriminated union that holds one of four members (door, agent, coin channel or bill
 * channel) in a single Object field, with a short discriminator telling which one is present. Each
 * setter stores its value, sets the matching discriminator and marks the union initialized. Each
 * getter throws BAD_OPERATION if the union is uninitialized or holds a different member. The
 * _default methods set a discriminator without storing a value, and they accept only labels
 * outside the four member labels.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.Agent_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.BillChannel_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.CoinChannel_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.Door_t;

public final class Maint_t implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Holds whichever member was set last; setting another member replaces it.
	 */
	private Object __object = null;
	private short __discriminator;
	/**
	 * Stays true until a setter or _default runs; while it is true, discriminator() and every
	 * getter throw BAD_OPERATION.
	 */
	private boolean __uninitialized = true;

	public short discriminator ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		return this.__discriminator;
	}

	public Door_t door ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		// For example, after agent(x) the discriminator is 8321, so calling door() throws here
		// instead of casting the stored Agent_t.
		if (__discriminator != 1153)
			throw new org.omg.CORBA.BAD_OPERATION ();
		return (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.Door_t)__object;
	}

	public void door (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.Door_t _door)
	{
		this.__discriminator = 1153;
		this.__object = _door;
		__uninitialized = false;
	}

	public Agent_t agent ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		if (__discriminator != 8321)
			throw new org.omg.CORBA.BAD_OPERATION ();
		return (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.Agent_t)__object;
	}

	public void agent (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.Agent_t _agent)
	{
		this.__discriminator = 8321;
		this.__object = _agent;
		__uninitialized = false;
	}

	public CoinChannel_t coin_channel ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		if (__discriminator != 4433)
			throw new org.omg.CORBA.BAD_OPERATION ();
		return (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.CoinChannel_t)__object;
	}

	public void coin_channel (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.CoinChannel_t _coin_channel)
	{
		this.__discriminator = 4433;
		this.__object = _coin_channel;
		__uninitialized = false;
	}

	public BillChannel_t bill_channel ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		if (__discriminator != 4434)
			throw new org.omg.CORBA.BAD_OPERATION ();
		return (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.BillChannel_t)__object;
	}

	public void bill_channel (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.BillChannel_t _bill_channel)
	{
		this.__discriminator = 4434;
		this.__object = _bill_channel;
		__uninitialized = false;
	}

	public void _default ()
	{
		// __object keeps whatever it held before, so equals still compares a previously stored
		// member after the union switches to the default branch.
		this.__discriminator = 0;
		__uninitialized = false;
	}

	public void _default (short discriminator)
	{
		// Rejects the four member labels so that no discriminator can claim a member that was
		// never stored; any other short, such as 0 or 7, is accepted.
		switch ((int)discriminator)
		{
		case 1153:
		case 8321:
		case 4433:
		case 4434:
		throw new org.omg.CORBA.BAD_OPERATION ();
		}
		this.__discriminator = discriminator;
		__uninitialized = false;
	}

	public String toString()
	{
		StringBuffer _ret = new StringBuffer("union Maint_t {");
		// discriminator() throws BAD_OPERATION on an uninitialized union, so toString works only
		// after a member or a default has been set; a default discriminator appends nothing
		// between the braces.
		switch (discriminator())
		{
		case 1153:
			_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.Door_t door=");
			_ret.append(door());
			break;
		case 4433:
			_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.CoinChannel_t coin_channel=");
			_ret.append(coin_channel());
			break;
		case 4434:
			_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.BillChannel_t bill_channel=");
			_ret.append(bill_channel());
			break;
		case 8321:
			_ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.Maint_tPackage.Agent_t agent=");
			_ret.append(agent());
			break;
		}
		_ret.append("\n}");
		return _ret.toString();
	}

	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof Maint_t))
			return false;
		Maint_t obj = (Maint_t)o;
		boolean res;
		// Reads the raw fields rather than calling discriminator(), so comparing two uninitialized
		// unions does not throw.
		res = (__discriminator == obj.__discriminator);
		if(!res)
			return false;
		// Members are compared with their own equals, and null matches only null.
		res = (__object == obj.__object) || (__object != null && obj.__object != null && __object.equals(obj.__object));
		if (!res) return false;
		return true;
	}
	public int hashCode()
	{
	return 0; }
	private static final long serialVersionUID = -7287402762637027282L;


} // union Maint_t
