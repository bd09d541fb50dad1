package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.Components.Debug.DebugUtilities;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileTimed_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t;

import java.sql.Timestamp;
import java.util.Collection;

/**
 * APDU to send a File_timed_t to a field unit
 * 
 */
public class F7FileTimedOutgoingApdu
        extends PkgAPDU
        implements IF7OutgoingApdu
{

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
    FileTimed_t m_fileTimed;

    /**
     * Config codes and subset id are kept only so the sender can record what went out; both may be
     * null.
     */
    Collection<Integer> m_sentConfigCodes;
    Integer m_configSubSetId;

    /**
     * Create a new instance of this APDU
     * 
     * @param fileTimed
     *            The contents of the File to send
     */
    public F7FileTimedOutgoingApdu(final FileTimed_t fileTimed)
    {
        // The plain constructor gives no config codes and subset id 0, so getConfigSubSetId
        // returns 0, not null.
        this(fileTimed, null, Integer.valueOf(0));
    }

    /**
     * Create a new instance of this APDU
     * 
     * @param fileTimed
     *            The contents of the File to send
     * @param colSentConfigCodes
     *            The config codes that were sent with this object
     * @param configSubSetId
     *            The subset of the config being sent.
     * @see com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileTimed_t
     */
    public F7FileTimedOutgoingApdu(final FileTimed_t fileTimed,
                                   final Collection<Integer> colSentConfigCodes,
                                   final Integer configSubSetId)
    {
        m_fileTimed = fileTimed;
        m_sentConfigCodes = colSentConfigCodes;
        m_configSubSetId = configSubSetId;
        // The id is "File" followed by the file type, the same scheme as the untimed file APDU, so
        // both kinds of file share an id when their types match.
        setId(new F7APDUId("File" + m_fileTimed.file_desc.file_type));
    }

    /**
     * Wraps the timed file unchanged in a file_timed message.
     */
    @Override
    public Message_t createMessage_t()
    {
        final Message_t msg = new Message_t();
        msg.file_timed(m_fileTimed);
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
        // Returns the descriptor inside the wrapped timed file, not a copy.
        return m_fileTimed.file_desc;
    }

    @Override
    public String toString()
    {
        final StringBuffer sb = new StringBuffer();
        // start_date is taken as seconds and multiplied by 1000 for Timestamp; the 1000L keeps the
        // product in long arithmetic. For example, 1000 gives 1,000,000 ms.
        sb.append("Start date: " + new Timestamp(1000L * m_fileTimed.start_date));
        sb.append("\n");
        sb.append("File type: ");
        sb.append(m_fileTimed.file_desc.file_type);
        sb.append("\n");
        sb.append("File name: ");
        sb.append(m_fileTimed.file_desc.file_name);
        sb.append("\n");
        sb.append(DebugUtilities.toAsciiHexString(m_fileTimed.data, 16));
        return sb.toString();
    }

}
