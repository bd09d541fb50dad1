/*
 * Carries a context enum and an array of short help ids, with toString and field-by-field equals
 * for printing and comparing them.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * IDL struct <code>ContextHelp_t</code>
 */
public final class ContextHelp_t
    implements org.omg.CORBA.portable.IDLEntity
{
	private static final long serialVersionUID = 4178931420828165621L;
    /**
     * Public instance members
     */
    public Context_e contextId = null;
    /**
     * No fixed length is imposed here; equals treats arrays of different lengths as unequal.
     */
    public short[] helpId = null;

    /**
     * Public constructor
     */
    public ContextHelp_t ()
    {
    } // ctor

    /**
     * Constructor with all repository members
     * @param contextId contextId
     * @param helpId helpId
     */
    public ContextHelp_t (Context_e contextId, short[] helpId)
    {
        this.contextId = contextId;
        this.helpId = helpId;
    } // ctor

    public String toString( )
    {
        StringBuffer _ret = new StringBuffer("struct ContextHelp_t {");
		_ret.append("\n" + "com.lordevik.tt.genSrv.ccf.newArch.idl.tele.Context_e contextId=");
		_ret.append( contextId );
		_ret.append(",");
		_ret.append("\n" + "short[] helpId=");
		_ret.append("{");
		// A null array prints the text null after the opening brace; a non-null array prints as
		// comma-separated values, for example {3,7}.
		if ( helpId == null )
			_ret.append( helpId );
		else {
	       	for ( int i = 0; i < helpId.length; i++ )
	       	{
	    	   	_ret.append( helpId[i] );
	    	   	if ( i < helpId.length -1 )
	    	   		_ret.append(",");
	   		}// for
	   		_ret.append("}");
		}
        _ret.append("\n}");
        return _ret.toString();
    } // tostring

    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null)
            return false;
        if(!(o instanceof ContextHelp_t))
            return false;
        ContextHelp_t obj = (ContextHelp_t)o;
        boolean res = false;
        // contextId is compared by reference rather than through equals.
        res = (contextId == obj.contextId);
        if(!res)
            return false;
        // Arrays are compared element by element only once their lengths agree, and the loop stops
        // at the first mismatch, so {1,2} against {1,3} gives false at the second element.
        res = helpId.length == obj.helpId.length;
        for (int i=0; (res) && (i < helpId.length); i++)
        {
            res = (helpId[i] == obj.helpId[i]);
        }
        return res;
    } // equals

    /**
     * Returns 0 for every instance, so equal structs always share a hash code.
     */
    public int hashCode()
    {
        return 0; // no hashcode
    } // hashCode
} // class ContextHelp_t
