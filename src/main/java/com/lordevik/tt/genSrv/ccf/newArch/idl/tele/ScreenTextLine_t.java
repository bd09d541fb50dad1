/*
 * Holds a CORBA struct of a boolean flag isModeInverse and a byte array text, with value-based
 * equals and a readable toString.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

public final class ScreenTextLine_t implements org.omg.CORBA.portable.IDLEntity {
    
	private static final long serialVersionUID = -2047349121599129033L;

	/**
     * Constructor. 
     * Instanciate an empty structure of type com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenTextLine_t
     */
    public ScreenTextLine_t () {
    	// Starts with the flag off and no byte array; text stays null until it is assigned.
    	isModeInverse = false;
        text = null;
    }
    
    /**
     * Constructor. 
     * Instanciate a structure of type com.lordevik.tt.genSrv.ccf.newArch.idl.tele.ScreenTextLine_t with the given values
     */
    public ScreenTextLine_t (
			boolean isModeInverse,
			byte[] text) {    	
    	this.isModeInverse = isModeInverse;
        // Stores the caller's array reference itself, so later changes to that array show through
        // this struct.
        this.text = text;
    }
    
	// Instance Variables
	public boolean isModeInverse;
	public byte[] text;

	/** 
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer ret = new StringBuffer ("struct ScreenTextLine_t {");
		ret.append ("\nboolean isModeInverse=");
		ret.append (isModeInverse);
		ret.append (",");
		ret.append ("\nbyte[] text=");
		ret.append ("{");
		if (text == null)
			ret.append (text);
		else {
			for (int i =0; i < text.length; i++) {
				// Bytes print as signed decimal numbers, so 0xFF appears as -1.
				ret.append (text[i]);
				if (i < text.length - 1)
					ret.append (",");
			}
			ret.append ("}"); 
		}
		ret.append ("\n}");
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
		if (o instanceof ScreenTextLine_t) {
			ScreenTextLine_t obj = (ScreenTextLine_t) o;
			boolean res = (isModeInverse == obj.isModeInverse);
			if (!res)
				return false;
			// Two null arrays compare equal; one null and one non-null array do not.
			if (text == null || obj.text == null)
				return text == obj.text;
			// Compares lengths, then stops at the first differing byte; for example {1,2} and
			// {1,3} differ at index 1.
			res = (text.length == obj.text.length);
			for (int i = 0; i < text.length && res; i++) {
				res = (text[i] == obj.text[i]);
			}
			return res;
		}
		return false;
	}

	/** 
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// A constant hash stays consistent with equals for every flag and byte content.
		return 0;
	}
	
} // class ScreenTextLine_t
