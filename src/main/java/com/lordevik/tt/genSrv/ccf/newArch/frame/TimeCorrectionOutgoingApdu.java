package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t;

import java.util.Collection;

/**
 * An APDU for a time correction in an idl message to be sent to a Field Unit.
 * 
 * <!-- == CLASS INVARIANT ==================================================================== -->
 * <b>Class Invariant</b>
 * <!-- ===================================================================== -->
 * <p>
 * none
 * <p>
 * <!-- ================================================================================ -->
 * <b>Other comments</b>
 * <!-- ================================================================= -->
 * <p>
 * none
 */
public class TimeCorrectionOutgoingApdu
                extends PkgAPDU
                implements IF7OutgoingApdu
{

    private static final long serialVersionUID = 7856377384925866447L;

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
    int m_time;

    // ========================================================================================
    // CONSTRUCTORS
    // ========================================================================================

    /**
     * Class ctor.
     * 
     * @param inTime
     *            the time correction to send
     */
    public TimeCorrectionOutgoingApdu(final int inTime)
    {
        // The correction is kept as given; no range or unit is checked here.
        m_time = inTime;
        // Every time correction shares the fixed id "Time".
        setId(new F7APDUId("Time"));
    }

    /**
     * Create an idl packet with the time correction set
     */
    @Override
    public Message_t createMessage_t()
    {
        final Message_t msg = new Message_t();
        msg.time_correction(m_time);
        return msg;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.newArch.frame.IF7OutgoingApdu#getConfigCodes()
     */
    @Override
    public Collection<Integer> getConfigCodes()
    {
        // A time correction has no config code component
        return null;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.newArch.frame.IF7OutgoingApdu#getConfigSubSetId()
     */
    @Override
    public Integer getConfigSubSetId()
    {
        // A time correction has no config component
        return null;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.newArch.frame.IF7OutgoingApdu#getCrc()
     */
    @Override
    public int getCrc()
    {
        // A time correction has no CRC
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
