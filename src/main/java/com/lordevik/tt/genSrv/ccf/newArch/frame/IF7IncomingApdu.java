package com.lordevik.tt.genSrv.ccf.newArch.frame;

import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.Message_t;

/**
 * This interface is for incoming APDUs where the APDUHandler will need to dispatch the APDU.
 * 
 */
public interface IF7IncomingApdu
{
    /**
     * Get the string that is used to find a match.
     * 
     * @return string
     */
    public String getMatcher();

    /**
     * Create the message that carries the content of this APDU.
     * 
     * @return the message built from this APDU
     */
    public Message_t createMessage_t();
}
