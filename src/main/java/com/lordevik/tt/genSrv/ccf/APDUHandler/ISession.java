package com.lordevik.tt.genSrv.ccf.APDUHandler;

import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;

import java.util.Collection;
import java.util.Map;

/**
 * Read-only view of a SessionState instance
 *
 */
public interface ISession
{
    /**
     * Returns true if the session has been opened.
     *
     * @return true if the session has been opened.
     */
    boolean isOpen();

    /**
     * Gets the device id that this session is for.
     *
     * @return the id
     */
    IDeviceId getDeviceId();

    /**
     * Queues an APDU to be sent to a device. Actual sending will take place as and when, and if, soon as possible.
     *
     *
     * @param i_apdu the APDU. If null the method has no further effect. Else a reference will be
     *     kept as long as the APDU is not sent and the method will return a note number. The APDU
     *     will be accessible through its note number until it has been quiecenced on the sentAPDUs
     *     list.
     * @return the note number or null if no APDU.
     */
    Integer queueAPDUToSend(IAPDU i_apdu);

    /**
     * Gets the set of refs for sent APDUs which are not yet quiescent.
     *
     * If an APDU is in this list, then it has been sent but not yet quiescent. Such APDUs will
     * be in the sentAPDUs set of one or more objects.
     *
     * @return a set of items to be accessed with APDUsSent() of the tree manager.
     */
    Collection getSentAPDURefs();

    /**
     * Gets the set of APDU refs queued to be sent.
     * If an APDU aref is in this list, then it has not yet been sent.
     * See getSentAPDURefs() for sent APDUs.
     * @return the set of references for APDUs to be sent, in the order of sending.
     */
    Collection getUnsentAPDURefs();

    /**
     * Gets a session property.
     *
     * @param i_key the property key
     * @return the value, or null
     */
    Object getProperty(String i_key);

    /**
     * Gets a read-only contents of session properties.
     *
     * @return the map
     */
    Map getProperties();

}
