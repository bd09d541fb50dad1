package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.Components.Debug.DebugUtilities;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileVersTimed_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t;

import java.sql.Timestamp;
import java.util.Collection;

/**
 * APDU to send a FileVersTimed_t to a field unit
 * 
 */
public class F7VersionFileOutgoingApdu
                extends PkgAPDU
                implements IF7OutgoingApdu
{
    /**
     * This has the same serialVersionUID as F7FileTimedOutgoingApdu.
     */
    private static final long serialVersionUID = 7300356193894897225L;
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
    FileVersTimed_t m_fileVersTimed;
    Collection<Integer> m_sentConfigCodes;
    Integer m_configSubSetId;

    /**
     * Create a new instance of this APDU
     * 
     * @param fileVersTimed
     *            The contents of the File to send
     */
    public F7VersionFileOutgoingApdu(final FileVersTimed_t fileVersTimed)
    {
        // The plain constructor gives no config codes and subset id 0.
        this(fileVersTimed, null, Integer.valueOf(0));
    }

    /**
     * Create a new instance of this APDU
     * 
     * @param fileVersTimed
     *            The contents of the File to send
     * @param colSentConfigCodes
     *            The Collection of CCF config codes that were sent to the Field Unit
     * @param configSubSetId
     *            The subset that the config codes came from
     * @see com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileVersTimed_t
     */
    public F7VersionFileOutgoingApdu(final FileVersTimed_t fileVersTimed,
                                     final Collection<Integer> colSentConfigCodes,
                                     final Integer configSubSetId)
    {
        m_fileVersTimed = fileVersTimed;
        m_sentConfigCodes = colSentConfigCodes;
        m_configSubSetId = configSubSetId;
        // The id is "File" followed by the file type, the same as the other file APDUs, so the
        // version does not affect the id.
        setId(new F7APDUId("File" + m_fileVersTimed.file_desc.file_type));
    }

    /**
     * Wraps the versioned timed file unchanged in a file_version_timed message.
     */
    @Override
    public Message_t createMessage_t()
    {
        final Message_t msg = new Message_t();
        msg.file_version_timed(m_fileVersTimed);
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
        // File are not zipped
        return 0;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.newArch.frame.IF7OutgoingApdu#getFileDesc()
     */
    @Override
    public FileDesc_t getFileDesc()
    {
        return m_fileVersTimed.file_desc;
    }

    /**
     * Returns the version string kept in the wrapped structure.
     */
    public String getFileVersion()
    {
        return m_fileVersTimed.file_version;
    }

    @Override
    public String toString()
    {
        final StringBuffer sb = new StringBuffer();
        // start_date is in seconds; multiplying by 1000L gives milliseconds without int overflow.
        sb.append("Start date: " + new Timestamp(1000L * m_fileVersTimed.start_date));
        sb.append("\n");
        sb.append("File type: ");
        sb.append(m_fileVersTimed.file_desc.file_type);
        sb.append("\n");
        sb.append("File name: ");
        sb.append(m_fileVersTimed.file_desc.file_name);
        sb.append("\n");
        sb.append("File version: ");
        sb.append(m_fileVersTimed.file_version);
        sb.append("\n");
        sb.append(DebugUtilities.toAsciiHexString(m_fileVersTimed.data, 16));
        return sb.toString();
    }

}
