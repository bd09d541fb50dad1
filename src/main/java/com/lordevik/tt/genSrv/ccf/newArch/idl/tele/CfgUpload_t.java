package com.lordevik.tt.genSrv.ccf.newArch.idl.tele;

/**
 * IDL struct <code>CfgUpload_t</code>
 */
public final class CfgUpload_t
    implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Kept fixed so that serialised forms stay compatible across builds.
	 */
	private static final long serialVersionUID = -8905238525332148949L;
    /**
     * Public instance members
     */
    public com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TransferFrequency_e frequency = null;
    public boolean allConfigs = false;

    /**
     * Public constructor
     */
    public CfgUpload_t ()
    {
    } // ctor

    /**
     * Constructor with all repository members
     * @param frequency frequency
     * @param allConfigs allConfigs
     */
    public CfgUpload_t (com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TransferFrequency_e frequency, boolean allConfigs)
    {
        this.frequency = frequency;
        this.allConfigs = allConfigs;
    } // ctor

    /**
	 *@return the toString of the structure
     */
    public String toString( )
    {
        // Produces a multi-line dump; a null frequency prints as "null".
        StringBuffer _ret = new StringBuffer("struct CfgUpload_t {");
		_ret.append("\n" + "com.lordevik.tt.genSrv.ccf.newArch.idl.tele.TransferFrequency_e frequency=");
		_ret.append( frequency );
		_ret.append(",");
		_ret.append("\n" + "boolean allConfigs=");
		_ret.append( allConfigs );
        _ret.append("\n}");
        return _ret.toString();
    } // tostring

	/**
	 * Redefinition of the equals method in order to test the equality of the repository members.
	 * @param o the object to compare to
	 * @return <code>true</code> if the elements of the objects are equal; <code>false</code> otherwise
	 */
    public boolean equals(Object o)
    {
        if(this == o)
            return true;
        if(o == null)
            return false;
        if(!(o instanceof CfgUpload_t))
            return false;
        CfgUpload_t obj = (CfgUpload_t)o;
        boolean res = false;
        // frequency is compared by reference, so two distinct instances with the same enum value
        // count as unequal.
        res = (frequency == obj.frequency);
        if(!res)
            return false;
        res = (allConfigs == obj.allConfigs);
        return res;
    } // equals

	/**
	 * @return the hashcode
	 */
    public int hashCode()
    {
        // A constant hash keeps equal objects' hashes equal, but every instance falls in the same
        // bucket.
        return 0; // no hashcode
    } // hashCode
} // class CfgUpload_t
