package com.lordevik.tt.genSrv.ccf.newArch.idl.finance;

/**
 * IDL struct; noteChannel must have exactly 14 elements to be marshalled.
 */
public final class ColNoteIdentity_t
	implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Default serial version UID
	 */
	private static final long serialVersionUID = 4894574774915729397L;

	
	/**
	 * Default constructor
	 */
	public ColNoteIdentity_t()
	{
	    // noteChannel starts null, so write and equals fail until it is set.
	    identityNote = null;
	    noteChannel = null;
	}

	/**
	 * Constructor with field initialization
	 * @param _identityNote
	 * @param _noteChannel
	 */
	public ColNoteIdentity_t(
		EnteteIdentity_t _identityNote
		, CanalBillet_t[] _noteChannel
	)
	{
	    identityNote = _identityNote;
	    noteChannel = _noteChannel;
	}


	/**
	 * com.lordevik.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_t
	 */
    public EnteteIdentity_t identityNote;

	/**
	 * Array of 14 com.lordevik.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t
	 */
    public CanalBillet_t noteChannel[];


	/**
	 * @return a <code>String</code> representing the value of this struct
	 */
	public String toString()
	{
	    StringBuffer _ret = new StringBuffer("struct ColNoteIdentity_t {");
	    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.EnteteIdentity_t identityNote=");
	    _ret.append(identityNote);
	    _ret.append(",");
	    _ret.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.finance.CanalBillet_t[] noteChannel=");
	    _ret.append("{");
	    // A null array prints as "{null" without a closing brace.
	    if (noteChannel == null) {
	    	_ret.append(noteChannel);
	    } else {
		    for (int _i0=0;_i0<noteChannel.length;_i0++)
		    {
			    _ret.append("\n");
			    _ret.append(noteChannel[_i0]);
			    if (_i0 < noteChannel.length - 1)
			    {
				    _ret.append(",");
			    }
		    }
		    _ret.append("\n");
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
	    
	    if (o instanceof ColNoteIdentity_t)
	    {
		    ColNoteIdentity_t obj = (ColNoteIdentity_t)o;
		    boolean res = true;
		     
		    res = identityNote==null && obj.identityNote==null
			|| identityNote!=null && identityNote.equals(obj.identityNote); 
		    if (!res)
		    {
			    return false;
		    }
		     
		    // noteChannel is not null-checked, so a null array on either side throws
		    // NullPointerException. Elements are compared null-safely.
		    if (res = noteChannel.length == obj.noteChannel.length)
		    {
			    for (int _i0=0;res && _i0 < noteChannel.length;_i0++)
			    {
	    			res = noteChannel[_i0] == null && obj.noteChannel[_i0] == null
	    			    || noteChannel[_i0] != null && noteChannel[_i0].equals(obj.noteChannel[_i0]); 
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
