package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t;

import java.util.Collection;

/**
 * APDU zapper for requests for objects.
 */
public class F7ObjRequestOutgoingApdu
                extends PkgAPDU
                implements IF7OutgoingApdu
{
    private static final long serialVersionUID = 6016554180268445022L;
    // ----------------------------------------------------------------------------------------
    // CLASS FIELDS
    // ----------------------------------------------------------------------------------------
    // None.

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

    String m_idlId;

    // ========================================================================================
    // CONSTRUCTORS
    // ========================================================================================

    /**
     * Create a new instance
     * 
     * @param inIdlId
     *            the idl id of the requested object
     */
    public F7ObjRequestOutgoingApdu(final String inIdlId)
    {
        // The requested id is used both as the APDU id and as the message content, so the request
        // is identified by the object it asks for.
        m_idlId = inIdlId;
        setId(new F7APDUId(m_idlId));
    }

    @Override
    public Message_t createMessage_t()
    {
        final Message_t msg = new Message_t();
        // Builds an obj_to_send message naming the wanted object; no data is sent with it.
        msg.obj_to_send(m_idlId);
        return msg;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.newArch.frame.IF7OutgoingApdu#getConfigCodes()
     */
    @Override
    public Collection<Integer> getConfigCodes()
    {
        // A request has no config code component
        return null;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.newArch.frame.IF7OutgoingApdu#getConfigSubSetId()
     */
    @Override
    public Integer getConfigSubSetId()
    {
        // A request has no config subset component
        return null;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.newArch.frame.IF7OutgoingApdu#getCrc()
     */
    @Override
    public int getCrc()
    {
        // A request has no CRC
        return 0;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.newArch.frame.IF7OutgoingApdu#getFileDesc()
     */
    @Override
    public FileDesc_t getFileDesc()
    {
        return null;
    }
}
