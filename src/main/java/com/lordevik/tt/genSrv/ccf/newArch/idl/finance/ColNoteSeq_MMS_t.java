/*
 * Plain data struct for the CORBA type ColNoteSeq_MMS_t: a ColNoteIdentity_t, the byte array
 * identitySign, a sequence of ColNote_t and the byte array colNoteSeqSign. Fields are public and
 * are set either by the constructors or directly by unmarshalling code. toString prints byte
 * arrays as signed decimals and nested structs through their own toString. equals checks the four
 * fields in declaration order and stops at the first mismatch.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

public final class ColNoteSeq_MMS_t
	implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Default serial version UID
	 */
	private static final long serialVersionUID = -395477080537486400L;

	
	/**
	 * Default constructor
	 */
	public ColNoteSeq_MMS_t()
	{
	    // All four references start null, and both byte arrays and colNoteSeq must be assigned
	    // before equals is called, because it reads their lengths.
	    identityColNote = null;
	    identitySign = null;
	    colNoteSeq = null;
	    colNoteSeqSign = null;
	}

	/**
	 * Constructor with field initialization
	 * @param _identityColNote
	 * @param _identitySign
	 * @param _colNoteSeq
	 * @param _colNoteSeqSign
	 */
	public ColNoteSeq_MMS_t(
		ColNoteIdentity_t _identityColNote
		, byte[] _identitySign
		, ColNote_t[] _colNoteSeq
		, byte[] _colNoteSeqSign
	)
	{
	    // The arrays are stored by reference, so later changes the caller makes to them show
	    // through here.
	    identityColNote = _identityColNote;
	    identitySign = _identitySign;
	    colNoteSeq = _colNoteSeq;
	    colNoteSeqSign = _colNoteSeqSign;
	}


	/**
	 * com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNoteIdentity_t
	 */
    public ColNoteIdentity_t identityColNote;

	/**
	 * Sequence of bytes
	 */
    public byte identitySign[];

	/**
	 * Sequence of com.lordevik.tt.genSrv.ccf.newArch.idl.finance.ColNote_t
	 */
    public ColNote_t colNoteSeq[];

	/**
	 * Sequence of bytes
	 */
    public byte colNoteSeqSign[];


	/**
	 * @return a <code>String</code> representing the value of this struct
	 */
	public String toString()
	{
	    StringBuffer _ret = new StringBuffer("struct ColNoteSeq_MMS_t {");
	    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.ColNoteIdentity_t identityColNote=");
	    _ret.append(identityColNote);
	    _ret.append(",");
	    _ret.append("\nbyte[] identitySign=");
	    _ret.append("{");
	    // A null array prints as the text null; otherwise bytes print as signed Java values
	    // separated by commas, so a byte 0xFF shows as -1.
	    if (identitySign == null) {
	    	_ret.append(identitySign);
	    } else {
		    for (int _i0=0;_i0<identitySign.length;_i0++)
		    {
			    _ret.append(identitySign[_i0]);
			    if (_i0 < identitySign.length - 1)
			    {
				    _ret.append(",");
			    }
		    }
		    _ret.append("}");
	    }
	    _ret.append(",");
	    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.ColNote_t[] colNoteSeq=");
	    _ret.append("{");
	    if (colNoteSeq == null) {
	    	_ret.append(colNoteSeq);
	    } else {
		    // Notes are printed one per line with a comma between them, and the closing brace sits
		    // on its own line.
		    for (int _i1=0;_i1<colNoteSeq.length;_i1++)
		    {
			    _ret.append("\n");
			    _ret.append(colNoteSeq[_i1]);
			    if (_i1 < colNoteSeq.length - 1)
			    {
				    _ret.append(",");
			    }
		    }
		    _ret.append("\n");
		    _ret.append("}");
	    }
	    _ret.append(",");
	    _ret.append("\nbyte[] colNoteSeqSign=");
	    _ret.append("{");
	    if (colNoteSeqSign == null) {
	    	_ret.append(colNoteSeqSign);
	    } else {
		    for (int _i2=0;_i2<colNoteSeqSign.length;_i2++)
		    {
			    _ret.append(colNoteSeqSign[_i2]);
			    if (_i2 < colNoteSeqSign.length - 1)
			    {
				    _ret.append(",");
			    }
		    }
		    _ret.append("}");
	    }
	    _ret.append("\n}");
		return _ret.toString();
	}

	/**
	 * Compare this struct with the specified object.
	 * 
	 * @param o	The object to be compared.
	 * @return	<code>true</code> if the object is the same as this one, otherwise <code>false</code>.
	 */
	public boolean equals(Object o)
	{
	    if (this == o) {
		    return true;
	    }
	    
	    if (o == null) {
		    return false;
	    }
	    
	    if (o instanceof ColNoteSeq_MMS_t)
	    {
		    ColNoteSeq_MMS_t obj = (ColNoteSeq_MMS_t)o;
		    boolean res = true;
		     
		    // Two null identities count as a match; otherwise ColNoteIdentity_t.equals decides.
		    res = identityColNote==null && obj.identityColNote==null
			|| identityColNote!=null && identityColNote.equals(obj.identityColNote); 
		    if (!res)
		    {
			    return false;
		    }
		     
		    // res takes the result of the length comparison, so arrays of different length fail
		    // without entering the loop; for example, {1,2} against {1,2,3} is unequal.
		    if (res = identitySign.length == obj.identitySign.length)
		    {
			    for (int _i0=0;res && _i0 < identitySign.length;_i0++)
			    {
		    		res = identitySign[_i0] == obj.identitySign[_i0];
			    }
		    }
		    if (!res)
		    {
			    return false;
		    }
		     
		    if (res = colNoteSeq.length == obj.colNoteSeq.length)
		    {
			    for (int _i1=0;res && _i1 < colNoteSeq.length;_i1++)
			    {
	    			// Two slots are equal when both are null, or when the left element's equals
	    			// accepts the right one.
	    			res = colNoteSeq[_i1] == null && obj.colNoteSeq[_i1] == null
	    			    || colNoteSeq[_i1] != null && colNoteSeq[_i1].equals(obj.colNoteSeq[_i1]); 
			    }
		    }
		    if (!res)
		    {
			    return false;
		    }
		     
		    // The result for this last field is returned as it is.
		    if (res = colNoteSeqSign.length == obj.colNoteSeqSign.length)
		    {
			    for (int _i2=0;res && _i2 < colNoteSeqSign.length;_i2++)
			    {
		    		res = colNoteSeqSign[_i2] == obj.colNoteSeqSign[_i2];
			    }
		    }
		    return res;
	    }
	    else
	    {
		    return false;
	    }
	}

	/**
	 * Unimplemented hashCode, reflecting equals method.
	 * 
	 * @return	An arbitrary number : 0
	 */
	public int hashCode()
	{
		// Unimplemented
		return 0;
	}
}
