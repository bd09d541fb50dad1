package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.Components.Debug.DebugUtilities;
import com.lordevik.tt.genSrv.Components.Utilities.CDR.CDRByteArrayOutputStream;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectTimed_t;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.zip.CRC32;

/**
 * APDU to wrap an ObjectTimed_t object.
 * 
 * <!-- == CLASS INVARIANT ==================================================================== --><b>
 * Class Invariant</b> <!-- ===================================================================== -->
 * <p>
 * none yet
 * <p>
 * <!-- ================================================================================ --><b>
 * Other comments</b> <!-- ================================================================= -->
 * <p>
 * none
 * 
 * @see com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.ObjectTimed_t
 */
public class F7ObjOutgoingApdu
        extends PkgAPDU
        implements IF7OutgoingApdu
{

    /**
     * Outgoing timed object. Its CRC depends on the encoding version of the target device.
     */
    private static final long serialVersionUID = -8531325114046890245L;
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
    ObjectTimed_t m_objectTimed;

    Collection<Integer> m_sentConfigCodes;
    Integer m_configSubSetId;

    /**
     * Used only by getCrc. It may be of any IDeviceId type; only an F7DeviceId changes the CRC.
     */
    IDeviceId m_deviceId;

    /**
     * Creates a new instance of this APDU
     * 
     * @param objectTimed
     *            The object_timed idl structure to be embedded in this instance
     * @param colSentConfigCodes
     *            The config codes that were sent with this object
     * @param configSubSetId
     *            The subset of the config being sent
     * @param deviceId
     *            The device the object is sent to
     */
    public F7ObjOutgoingApdu(final ObjectTimed_t objectTimed,
                             final Collection<Integer> colSentConfigCodes,
                             final Integer configSubSetId,
                             final IDeviceId deviceId)
    {
        m_objectTimed = objectTimed;
        m_sentConfigCodes = colSentConfigCodes;
        m_configSubSetId = configSubSetId;
        m_deviceId = deviceId;
        // The id is the object's type id, so the object must not be null.
        setId(new F7APDUId(m_objectTimed.type_id));
    }

    @Override
    public Message_t createMessage_t()
    {
        final Message_t msg = new Message_t();
        msg.obj_timed(m_objectTimed);
        return msg;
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
        // The CRC is computed over the full object data, preceded by the start date
        // for devices with a compatible encoding version.
        final CRC32 crc = new CRC32();
        // Any device that is not an F7DeviceId, including a null one, gets a CRC over the data
        // alone.
        if (m_deviceId instanceof F7DeviceId)
        {
            // The encoding version must not be null for an F7 device, since toString is called on
            // it.
            final String f7version = m_deviceId.getEncodingVersion().toString();
            if (F7EncodingVersion.isCompatibleVersion(f7version))
            {
                // Update CRC with timestamp
                final CDRByteArrayOutputStream cdr = new CDRByteArrayOutputStream();
                // The start date is written in CDR form before the data, so its bytes lead the CRC
                // input. Changing the order or the encoding changes every CRC.
                cdr.write_long(m_objectTimed.start_date);
                crc.update(cdr.toByteArray());
            }
        }
        crc.update(m_objectTimed.data);
        // CRC32 gives an unsigned 32-bit value in a long; the cast keeps its low 32 bits, so
        // values of 2^31 and above come out negative.
        return (int) crc.getValue();
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.newArch.frame.IF7OutgoingApdu#getFileDesc()
     */
    @Override
    public FileDesc_t getFileDesc()
    {
        return null;
    }

    @Override
    public String toString()
    {
        final StringBuffer sb = new StringBuffer();
        // start_date is in seconds; the 1000L factor converts it to milliseconds in long
        // arithmetic.
        sb.append("Start date: " + new Timestamp(1000L * m_objectTimed.start_date));
        sb.append("\n");
        sb.append(m_objectTimed.type_id);
        sb.append("\n");
        sb.append(DebugUtilities.toAsciiHexString(m_objectTimed.data, 16));
        return sb.toString();
    }

}
