/*
 * Holds one of three numeric members of a short-discriminated union: two int members and one short
 * member, each boxed in object under its own label. A setter picks the branch and clears
 * uninitialized; a getter throws BAD_OPERATION unless the instance is set and its label matches.
 * TBasedUpload_tHelper encodes the int members as CORBA ulong and the short member as ushort
 * through these accessors.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
* Class for : TBasedUpload_t
*/
public final class TBasedUpload_t
	implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * Fixed because IDLEntity is Serializable; changing it stops earlier serialized instances from
     * being read back.
     */
    private static final long serialVersionUID = 6507354635589060950L;
    /**
     * Boxed Integer or Short for the active member; the getters cast it, so its type always
     * follows the label its setter stored.
     */
    private Object                 object        = null;

	private short                  discriminator;

	private boolean                uninitialized = true;

	public short discriminator ()
	{
		if (uninitialized)
		{
			throw new org.omg.CORBA.BAD_OPERATION ();
		}
		return discriminator;
	}

	public int cumAmountBfUpload ()
	{
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		if (discriminator != -4078)
			throw new org.omg.CORBA.BAD_OPERATION ();
		// The value comes from an unsigned CORBA type, so an incoming ulong of 3000000000 shows
		// here as -1294967296; value & 0xFFFFFFFFL gives 3000000000 again.
		return ((Integer) object).intValue ();
	}

	public void cumAmountBfUpload (final int _x)
	{
		discriminator = -4078;
		object = new Integer(_x);
		uninitialized = false;
	}

	public int openTimeBfUpload ()
	{
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		if (discriminator != -4077)
			throw new org.omg.CORBA.BAD_OPERATION ();
		return ((Integer) object).intValue ();
	}

	public void openTimeBfUpload (final int _x)
	{
		discriminator = -4077;
		object = new Integer(_x);
		uninitialized = false;
	}

	public short transNumbBfUpload ()
	{
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		if (discriminator != -4076)
			throw new org.omg.CORBA.BAD_OPERATION ();
		// Likewise an incoming ushort of 40000 appears here as -25536.
		return ((Short) object).shortValue ();
	}

	public void transNumbBfUpload (final short _x)
	{
		discriminator = -4076;
		object = new Short(_x);
		uninitialized = false;
	}

	/**
	 * Selects label 0, which has no member; object keeps any earlier value, and equals still
	 * compares it.
	 */
	public void _default ()
	{
		discriminator = 0;
		uninitialized = false;
	}

	/**
	 * Rejects only the three member labels; e.g. _default((short) 1) is stored, while
	 * _default((short) -4076) throws.
	 */
	public void _default (short discrim)
	{
		switch (discrim)
		{
            case -4078:
            case -4077:
            case -4076:
                throw new org.omg.CORBA.BAD_OPERATION ();
            default:
                discriminator = discrim;
                uninitialized = false;
		}
	}
    
    @Override
    public String toString () {
        StringBuffer ret = new StringBuffer("union " + "TBasedUpload_t {");
        // Throws when uninitialized; a default label prints only the header and the closing brace.
        switch (discriminator()) {
            case -4078:
                ret.append("\n" + "int cumAmountBfUpload=");
                ret.append(cumAmountBfUpload());
                break;
            case -4077:
                ret.append("\n" + "int openTimeBfUpload=");
                ret.append(openTimeBfUpload());
                break;
            case -4076:
                ret.append("\n" + "short transNumbBfUpload=");
                ret.append(transNumbBfUpload());
                break;
        }
        ret.append("\n}");
        return ret.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (o instanceof TBasedUpload_t) {
            TBasedUpload_t obj = (TBasedUpload_t)o;
            boolean res = this.discriminator == obj.discriminator;
            if (!res)
                return false;
            // uninitialized is not compared, so two fresh instances are equal; with matching
            // labels, the boxed numbers are compared by value.
            res = this.object == obj.object || (this.object != null && obj.object != null && this.object.equals(obj.object));
            return res;
        }

        return false;
    }
    
    @Override
    public int hashCode() {
        // constant hash, consistent with equals
        return 0;
    }
}
