/*
 * Holds one of two boolean members of a short-discriminated union, keeping the value boxed in
 * object and the active label in discriminator. A setter picks the branch and clears
 * uninitialized; a getter throws BAD_OPERATION unless the instance is set and its label matches
 * that getter. TBasedCancelled_tHelper reads and writes instances through these accessors.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
* Class for : TBasedCancelled_t
*/
public final class TBasedCancelled_t
	implements org.omg.CORBA.portable.IDLEntity
{
    /**
     * Fixed because IDLEntity is Serializable; changing it stops earlier serialized instances from
     * being read back.
     */
    private static final long serialVersionUID = -1671592155559045811L;

    private Object                 object        = null;

	private short                  discriminator;

	/**
	 * True until a setter or _default runs; while it is true, discriminator() and both getters
	 * throw BAD_OPERATION.
	 */
	private boolean                uninitialized = true;

	public short discriminator ()
	{
		if (uninitialized)
		{
			throw new org.omg.CORBA.BAD_OPERATION ();
		}
		return discriminator;
	}

	public boolean uploadNotCompTrans ()
	{
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		if (discriminator != -4075)
			throw new org.omg.CORBA.BAD_OPERATION ();
		return ((Boolean) object).booleanValue ();
	}

	public void uploadNotCompTrans (final boolean _x)
	{
		// A setter replaces whichever member was held before; e.g. countNotCompTrans(true) then
		// uploadNotCompTrans(false) leaves label -4075 and object FALSE.
		discriminator = -4075;
		object = new Boolean(_x);
		uninitialized = false;
	}

	public boolean countNotCompTrans ()
	{
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		if (discriminator != -4074)
			throw new org.omg.CORBA.BAD_OPERATION ();
		return ((Boolean) object).booleanValue ();
	}

	public void countNotCompTrans (final boolean _x)
	{
		discriminator = -4074;
		object = new Boolean(_x);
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
	 * Accepts any short except the two member labels; e.g. 5 is stored, while -4074 throws
	 * BAD_OPERATION.
	 */
	public void _default (short discrim)
	{
		switch (discrim)
		{
            case -4075:
            case -4074:
                throw new org.omg.CORBA.BAD_OPERATION ();
            default:
                discriminator = discrim;
                uninitialized = false;
		}
	}
    
    @Override
    public String toString () {
        StringBuffer ret = new StringBuffer("union " + "TBasedCancelled_t {");
        // Goes through discriminator(), so an uninitialized instance throws here; a default label
        // prints only the header and the closing brace.
        switch (discriminator()) {
            case -4075:
                ret.append("\n" + "boolean uploadNotCompTrans=");
                ret.append(uploadNotCompTrans());
                break;
            case -4074:
                ret.append("\n" + "boolean countNotCompTrans=");
                ret.append(countNotCompTrans());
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
        if (o instanceof TBasedCancelled_t) {
            TBasedCancelled_t obj = (TBasedCancelled_t)o;
            // uninitialized is not compared, so two fresh instances (label 0, object null) count
            // as equal.
            boolean res = this.discriminator == obj.discriminator;
            if (!res)
                return false;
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
