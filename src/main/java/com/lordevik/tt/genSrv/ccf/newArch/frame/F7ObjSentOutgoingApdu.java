package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.Components.Debug.DebugUtilities;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Object_t;

import java.util.Collection;

/**
 * Class to describe an object that has been sent to a field unit.
 * <p>
 * <!-- == CLASS INVARIANT
 * ==================================================================== --><b>
 * Class Invariant</b><!-- ===================================================================== -->
 * <p>
 * none
 * <p>
 * <!-- ================================================================================
 * --><b>Other comments</b> <!-- ================================================================= -->
 * <p>
 * none yet
 */
public class F7ObjSentOutgoingApdu
                extends PkgAPDU
                implements IF7OutgoingApdu
{
    /**
     * An object already sent to a unit. It carries no config codes, subset or CRC.
     */
    private static final long serialVersionUID = 3618699686559693109L;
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
    Object_t m_object;

    // ========================================================================================
    // CONSTRUCTORS
    // ========================================================================================

    /**
     * Create a new instance
     * 
     * @param object
     *            the object that was sent
     */
    public F7ObjSentOutgoingApdu(final Object_t object)
    {
        m_object = object;
        // The id is the object's type id, so the object must not be null.
        setId(new F7APDUId(m_object.type_id));
    }

    /**
     * Wraps the object unchanged in an obj message, not in a timed one.
     */
    @Override
    public Message_t createMessage_t()
    {
        final Message_t msg = new Message_t();
        msg.obj(m_object);
        return msg;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.newArch.frame.IF7OutgoingApdu#getConfigCodes()
     */
    @Override
    public Collection<Integer> getConfigCodes()
    {
        // A sent object has no config code component
        return null;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.newArch.frame.IF7OutgoingApdu#getConfigSubSetId()
     */
    @Override
    public Integer getConfigSubSetId()
    {
        // A sent object does not have a subset
        return null;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.newArch.frame.IF7OutgoingApdu#getCrc()
     */
    @Override
    public int getCrc()
    {
        // Never zipped
        return 0;
    }

    @Override
    public String toString()
    {
        final StringBuffer sb = new StringBuffer();
        sb.append(m_object.type_id);
        sb.append("\n");
        // The object data must not be null for this dump.
        sb.append(DebugUtilities.toAsciiHexString(m_object.data, 16));
        return sb.toString();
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
