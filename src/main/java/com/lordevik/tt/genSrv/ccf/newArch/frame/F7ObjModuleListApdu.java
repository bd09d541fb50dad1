package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t;

import java.util.Collection;

/**
 * The ModuleList is a much misunderstood object. When it is received from the field it is
 * processed to gather a number of items of information. When going to the field we should send
 * either the module list as received from the field or a module list that was coded up.
 * <p>
 * This class looks after the 'lite' version of module list. It is identified as 'ObjModuleList'
 * and contains a collection of the CCF config codes that are being sent with the object.
 */
public class F7ObjModuleListApdu
        extends PkgAPDU
        implements IF7OutgoingApdu
{
    /**
     * The light module list carries only the config codes sent and their subset; it holds no
     * payload.
     */
    private static final long serialVersionUID = 2791094174682708221L;

    // ----------------------------------------------------------------------------------------
    // CLASS FIELDS
    // ----------------------------------------------------------------------------------------
    /** A module list is never compressed, so the Crc is always 0 */
    public static final int CRC = 0;

    // ========================================================================================
    // PUBLIC STATIC FINAL VALUES
    // ========================================================================================
    // None.

    // ========================================================================================
    // PROTECTED FINAL / STATIC FIELDS
    // ========================================================================================
    // None.

    // ========================================================================================
    // PRIVATE FINAL / STATIC FIELDS
    // ========================================================================================
    // None.

    // ----------------------------------------------------------------------------------------
    // INSTANCE FIELDS
    // ----------------------------------------------------------------------------------------
    Collection<Integer> m_sentConfigCodes;
    Integer m_configSubSetId;

    /**
     * Create a new instance of this APDU
     * 
     * @param colSentConfigCodes
     *            The list of config codes sent
     * @param configSubSetId
     *            The subset that the config codes came from
     */
    public F7ObjModuleListApdu(final Collection<Integer> colSentConfigCodes,
                               final Integer configSubSetId)
    {
        // The codes collection is kept by reference, not copied; later changes by the caller show
        // up here.
        m_sentConfigCodes = colSentConfigCodes;
        m_configSubSetId = configSubSetId;
        // Every light module list shares the fixed id "ObjModuleList".
        setId(new F7APDUId("ObjModuleList"));
    }

    /**
     * Returns null, which the interface allows; callers must check for it before sending.
     */
    @Override
    public Message_t createMessage_t()
    {
        // No message is created for a module list
        return null;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.newArch.frame.IF7OutgoingApdu#getConfigCodes()
     */
    @Override
    public Collection<Integer> getConfigCodes()
    {
        return m_sentConfigCodes;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.newArch.frame.IF7OutgoingApdu#getConfigSubSetId()
     */
    @Override
    public Integer getConfigSubSetId()
    {
        return m_configSubSetId;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.newArch.frame.IF7OutgoingApdu#getCrc()
     */
    @Override
    public int getCrc()
    {
        // ModuleList is never compressed
        return CRC;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.newArch.frame.IF7OutgoingApdu#getFileDesc()
     */
    @Override
    public FileDesc_t getFileDesc()
    {
        // A module list is not a file....
        return null;
    }

    @Override
    public String toString()
    {
        final StringBuffer sb = new StringBuffer();
        // Prints the codes through the collection's own toString, or "null" if none were given.
        sb.append("Module list: " + m_sentConfigCodes);
        return sb.toString();
    }

}
