/*
 * Wraps the descriptor of a file that a unit asks for, so it can be dispatched like any other
 * incoming APDU. The constructor keeps the descriptor and gives the APDU a fixed id. getMatcher
 * returns that same fixed string. createMessage_t puts the descriptor back into a Message_t under
 * files_to_send. Every file request therefore matches in the same way, whatever file it names, and
 * only the descriptor tells them apart.
 */
package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgAPDU;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t;

/**
 * APDU zapper for file requests from the Unit.
 * 
 * <!-- == CLASS INVARIANT
 * ==================================================================== -->
 * <b> Class Invariant</b>
 * <!-- ===================================================================== -->
 * <p>
 * none
 * <p>
 * <!-- ================================================================================
 * --><b> Other comments</b>
 * <!-- ================================================================= -->
 * <p>
 * none
 */
public class F7FileRequestApdu
                extends PkgAPDU
                implements IF7IncomingApdu
{
    private static final long serialVersionUID = 2874276723525545467L;

    // ----------------------------------------------------------------------------------------
    // CLASS FIELDS
    // ----------------------------------------------------------------------------------------
    // None.

    // ========================================================================================
    // PUBLIC STATIC FINAL VALUES
    // ========================================================================================

    // ========================================================================================
    // PROTECTED FINAL / STATIC FIELDS
    // ========================================================================================

    // ========================================================================================
    // PRIVATE FINAL / STATIC FIELDS
    // ========================================================================================
    // None.

    // ----------------------------------------------------------------------------------------
    // INSTANCE FIELDS
    // ----------------------------------------------------------------------------------------

    FileDesc_t m_fileDesc;

    // ========================================================================================
    // CONSTRUCTORS
    // ========================================================================================

    /**
     * Create a new instance
     * 
     * @param inFileDesc
     *            the descriptor of the requested file
     */
    public F7FileRequestApdu(final FileDesc_t inFileDesc)
    {
        // The descriptor is kept without a copy or a null check; toString dereferences it, so a
        // null here only fails later, when the APDU is printed.
        m_fileDesc = inFileDesc;
        // The id does not depend on the descriptor, so two requests for different files get equal
        // id strings.
        setId(new F7APDUId("FileRequest_t"));
    }

    public FileDesc_t getFileDesc()
    {
        return m_fileDesc;
    }

    /**
     * @see com.lordevik.tt.genSrv.ccf.newArch.frame.IF7IncomingApdu#getMatcher()
     */
    @Override
    public String getMatcher()
    {
        // This is a constant equal to the id string, so any handler matching on it receives all
        // file requests and must read getFileDesc to tell which file is wanted.
        return "FileRequest_t";
    }

    @Override
    public Message_t createMessage_t()
    {
        final Message_t msg = new Message_t();
        // The descriptor goes into the files_to_send branch of the message, not the file branch
        // used to carry file contents.
        msg.files_to_send(m_fileDesc);
        return msg;
    }

    @Override
    public String toString()
    {
        // The whole text comes from FileDesc_t's own toString.
        return m_fileDesc.toString();
    }
}
