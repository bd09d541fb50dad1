package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.Components.Debug.DebugUtilities;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.File_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t;

import java.util.Collection;

/**
 * APDU to wrap a File_t object.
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
 * @see com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.File_t
 */
public class F7FileOutgoingApdu
        extends PkgAPDU
        implements IF7OutgoingApdu
{
    private static final long serialVersionUID = 6754890945233966025L;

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
    File_t m_file;

    // ========================================================================================
    // CONSTRUCTORS
    // ========================================================================================
    /**
     * Create a new instance of this APDU
     * 
     * @param file
     *            The contents of the File to send
     */
    public F7FileOutgoingApdu(final File_t file)
    {
        // The plain constructor passes a subset id of 0 and no config codes; this class keeps
        // neither, so both getters still return null.
        this(file, null, Integer.valueOf(0));
    }

    /**
     * Create a new instance of this APDU
     * 
     * @param file
     *            The contents of the File to send
     * @param colSentConfigCodes
     *            The list of the config codes sent with this file (not kept)
     * @param configSubSetId
     *            The Id of the subset of config files that are being sent (not kept)
     * @see com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.File_t
     */
    public F7FileOutgoingApdu(final File_t file,
                              final Collection<Integer> colSentConfigCodes,
                              final Integer configSubSetId)
    {
        // The file must not be null and must carry a file descriptor, since the id is built from
        // its file type straight away.
        m_file = file;
        // The APDU id is "File" followed by the file type, so two files of the same type share one
        // id, whatever their names.
        setId(new F7APDUId("File" + m_file.file_desc.file_type));
    }

    /**
     * Wraps the file unchanged in a new message on every call; the File_t itself is shared, not
     * copied.
     */
    @Override
    public Message_t createMessage_t()
    {
        final Message_t msg = new Message_t();
        msg.file(m_file);
        return msg;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.newArch.frame.IF7OutgoingApdu#getConfigCodes()
     */
    @Override
    public Collection<Integer> getConfigCodes()
    {
        // Files are not sent with any config codes
        return null;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.newArch.frame.IF7OutgoingApdu#getConfigSubSetId()
     */
    @Override
    public Integer getConfigSubSetId()
    {
        // Files are not part of a subset
        return null;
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
        // Returns the descriptor held inside the wrapped file, so changes made through it show up
        // in that file too.
        return m_file.file_desc;
    }

    @Override
    public String toString()
    {
        // Debug text: type, name, then the data as an ASCII/hex dump, 16 bytes per line. The data
        // must not be null here.
        final StringBuffer sb = new StringBuffer();
        sb.append("File type: ");
        sb.append(m_file.file_desc.file_type);
        sb.append("\n");
        sb.append("File name: ");
        sb.append(m_file.file_desc.file_name);
        sb.append("\n");
        sb.append(DebugUtilities.toAsciiHexString(m_file.data, 16));
        return sb.toString();
    }

}
