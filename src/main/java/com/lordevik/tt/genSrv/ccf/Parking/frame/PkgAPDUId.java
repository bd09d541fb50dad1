package com.lordevik.tt.genSrv.ccf.Parking.frame;

import com.lordevik.tt.genSrv.ccf.APDU.IAPDUId;

/**
 * Instances of this class represent the Id of an AYT APDU.
 */
public class
PkgAPDUId
    implements IAPDUId
{	
	private static final long serialVersionUID = 267896627560329190L;
	
    private int m_iVal;
	
	/**
	 * Ids 0..31 are shared instances created lazily; others get a new object each call, so compare
	 * with equals.
	 */
	private static PkgAPDUId g_sharedInstances[] = new PkgAPDUId[32];
    
    private
    PkgAPDUId(int val)
    {
        m_iVal = val;
    } //PkgAPDUId
    
    /**
     * Return the value of the Id.
     * @return value.
     */
    public int
	getValue()
    {
        return m_iVal;
    } //getVal

    public String
    toString()
    {
        return Integer.toHexString(m_iVal);
    } //toString

    public boolean
    equals(Object obj) {
        if (!(obj instanceof PkgAPDUId))
            return false;

        return (m_iVal == ((PkgAPDUId) obj).getValue());
    } //equals

    public int
	hashCode()
    {
        return m_iVal;
    } //hashCode

	public static PkgAPDUId
	getInstance(int val)
	{
		PkgAPDUId instance = null;

		// A negative val throws ArrayIndexOutOfBoundsException.
		if (val < g_sharedInstances.length)
		{
			instance = g_sharedInstances[val];

			if (instance == null)
			{
				instance = new PkgAPDUId(val);
				g_sharedInstances[val] = instance;
			}
		}
		else
			instance = new PkgAPDUId(val);

		return instance;
	} //getInstance
	
} //PkgAPDUId
