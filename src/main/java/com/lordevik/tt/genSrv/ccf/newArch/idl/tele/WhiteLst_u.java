/*
 * Union value whose only branch, label -4076, is an int array named cardList. The discriminator
 * and the branch value live in shared fields. The uninitialized flag makes every getter throw
 * BAD_OPERATION until cardList(int[]) or one of the _default methods runs.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.portable.IDLEntity;

public final class WhiteLst_u
implements IDLEntity
{
	private static final long serialVersionUID = 465067794561709896L;
	private Object object = null;
	private short discriminator;
	private boolean uninitialized = true;

	public short discriminator ()
	{
		if (uninitialized)
		{
			throw new BAD_OPERATION ();
		}
		return discriminator;
	}

	public int [] cardList ()
	{
		if (uninitialized)
		{
			throw new BAD_OPERATION ();
		}
		// A union set through _default carries another discriminator, so reading cardList from it
		// throws.
		if (discriminator != (short)-4076)
		{
			throw new BAD_OPERATION ();
		}
		return (int [])object;
	}

	/**
	 * Stores the given array reference and switches the union to label -4076.
	 */
	public void cardList (int [] value)
	{
		discriminator = (short)-4076;
		object = value;
		uninitialized = false;
	}

	// Default member method
	public void _default ()
	{
		// Selects discriminator 0, which has no branch; object keeps any earlier array, but
		// cardList() now refuses to return it.
		discriminator = 0;
		uninitialized = false;
	}
	// default setter for receiving a new discriminator value
	public void _default (short discriminator)
	{
		switch (discriminator)
		{
		// -4076 needs an array value, so it can only be selected through cardList(int[]).
		case (short)-4076:	// array type
			throw new BAD_OPERATION ();
		default: break;
		}
		this.discriminator = discriminator;
		uninitialized = false;
	}
	@SuppressWarnings("Duplicates")
	public String toString ()
	{
		StringBuffer result = new StringBuffer ("union WhiteLst_u {");
		// discriminator() throws BAD_OPERATION on a union that was never set. For cardList {3,7}
		// the result is "union WhiteLst_u {\nint[] cardList={3,7}\n}".
		switch (discriminator ())
		{
		case (short)-4076:
			result.append ("\nint[] cardList=");
			result.append ("{");
			if (cardList () == null)
			{
				result.append (cardList ());
			} else {
				for (int _i = 0; _i < cardList ().length; _i++)
				{
					result.append (cardList ()[_i]);
					if (_i < cardList ().length -1)
					{
						result.append (",");
					} // of if
				} // end of for
				result.append ("}");
			} // end of if
			break;
		default: break;
		}
		result.append ("\n}");
		return result.toString ();
	}

    @Override
	public boolean equals (Object o)
	{
		if (this ==o) {
			return true;
		}
		if (o ==null) {
			return false;
		}
		if (o instanceof WhiteLst_u) {
			WhiteLst_u obj = (WhiteLst_u)o;
			// Both the discriminator and the stored object must match.
			boolean res = this.discriminator == obj.discriminator;
			if (res ==false) {
				return false;
			}
			// The objects match when they are the same reference, both null, or equal by
			// object.equals.
			res = this.object == obj.object ||
					(this.object != null &&
						obj.object != null &&
						this.object.equals(obj.object));
			return res;
		} else {
			return false;
		}
	}

    @Override
	public int hashCode ()
	{
		// A constant hash keeps equal unions at equal hashes for any contents.
		return 0;
	}
}
