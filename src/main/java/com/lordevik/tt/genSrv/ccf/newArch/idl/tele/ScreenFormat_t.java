/*
 * Models a tagged union whose short discriminator picks one branch: 0 carries an array of
 * ScreenTextLine_t, 1 carries a String, and any other value carries nothing. Each setter stores
 * the tag and the payload in one shared Object field and marks the union initialized. Each getter
 * throws BAD_OPERATION unless the union is initialized and on that getter's branch.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class ScreenFormat_t implements org.omg.CORBA.portable.IDLEntity {
	
	private static final long serialVersionUID = -7347973489977415973L;
	
	private Object object = null;
	private short discriminator;
	/**
	 * Stays true until a setter or _default runs; while it is true, discriminator() and both
	 * getters throw BAD_OPERATION.
	 */
	private boolean uninitialized = true;
	
	public short discriminator () {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		return discriminator;
	} // discriminator
	
	public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenTextLine_t[] body () {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		if (discriminator != 0)
			throw new org.omg.CORBA.BAD_OPERATION ();
		return ( com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenTextLine_t[]) object;
	} // body
	
	public void body (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenTextLine_t[] value) {
		discriminator = 0;
		object = value;
		uninitialized = false;
	} // body
	
	public String fileName () {
		if (uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		if (discriminator != 1)
			throw new org.omg.CORBA.BAD_OPERATION ();
		return (String) object;
	} // fileName
	
	public void fileName (String value) {
		discriminator = 1;
		object = value;
		uninitialized = false;
	} // fileName
	
	/**
	 * Picks tag 2, a value outside both named branches, and leaves any previously stored payload
	 * untouched.
	 */
	public void _default() {
		discriminator = 2;
		uninitialized = false;
	} // _default
	
	/**
	 * Rejects 0 and 1 because those tags need a payload; for example _default((short) 5) sets tag
	 * 5.
	 */
	public void _default (short discriminator) {
		switch (discriminator) {
		case 0:
			throw new org.omg.CORBA.BAD_OPERATION ();
		case 1:
			throw new org.omg.CORBA.BAD_OPERATION ();
		default:
			this.discriminator = discriminator;
			uninitialized = false;
			break;
		} // switch
	} // _default
	
	/** 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer ret = new StringBuffer("union ScreenFormat_t {");
		// Goes through discriminator(), so printing an uninitialized union throws BAD_OPERATION.
		switch (discriminator()) {
		case 0:
			ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.tele.ScreenTextLine_t[] body=");
			ret.append("{");
			if (body() == null)
				ret.append(body());
			else {
				for (int i = 0; i < body().length; i++) {
					ret.append("\n");
					ret.append(body()[i]);
					if (i < body ().length -1)
						ret.append(",");
				}
				ret.append("\n");
				ret.append("}"); 
			}
			break;
		case 1:
			ret.append("\njava.lang.String fileName=");
			ret.append(fileName() != null ? '"' + fileName() + '"' : null);
			break;
		default:
			break;
		}
		ret.append("\n}");
		return ret.toString();
	}

	/** 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (o instanceof ScreenFormat_t) {
			ScreenFormat_t obj = (ScreenFormat_t) o;
			// Equal only when tags match and the payloads are the same reference or equal by
			// equals(); arrays use identity for equals, so two distinct body arrays with equal
			// lines compare unequal.
			boolean res = (discriminator == obj.discriminator);
			if (!res)
				return false;
			res = ((object == obj.object) || 
				   (object != null && obj.object != null && object.equals(obj.object)));
			return res;
		}
		return false;
	}

	/** 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// A constant keeps hashes of equal unions equal whatever their payload.
		return 0;
	}
}
