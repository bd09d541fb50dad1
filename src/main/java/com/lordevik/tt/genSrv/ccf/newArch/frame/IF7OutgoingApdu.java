package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileDesc_t;
import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t;

import java.util.Collection;

/**
 * This interface is for outgoing APDUs. As we send objects, files and future things in messages,
 * the content must be derived from the APDU.
 * 
 */
public interface IF7OutgoingApdu
{
    /**
     * Create the message to be sent to a field unit. Messages sent to a unit carry either files,
     * objects or other content built by this method.
     * 
     * @return the message built from this APDU, or <code>null</code> if none
     */
    public Message_t createMessage_t();

    /**
     * The Simulator records the config codes that were last sent, so that the module list config
     * codes can be compared against those to be sent.
     * 
     * @return the list of config codes that were sent with this APDU
     */
    public Collection<Integer> getConfigCodes();

    /**
     * This is one of the few methods that is implemented by the child instances, as is passed to
     * them in the constructor
     * 
     * @return the subset Id of the Config being sent.
     */
    public Integer getConfigSubSetId();

    /**
     * If the APDU was sent in a zipped form, then we need to know how it was zipped. The
     * information is part of the APDU, and so the StackManager which may be one of the things that
     * does this zipping, can also be one of the things to obtain this information with no undue
     * contortion.
     * 
     * @return the Crc if the apdu was created from a zipped file, or <code>0</code> if not
     */
    public int getCrc();

    /**
     * @return the file descriptor that describes a payload of data
     */
    public FileDesc_t getFileDesc();
}
