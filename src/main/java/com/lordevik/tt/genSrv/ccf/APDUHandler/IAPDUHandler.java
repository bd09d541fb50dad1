package com.lordevik.tt.genSrv.ccf.APDUHandler;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDU;
import com.lordevik.tt.genSrv.ccf.APDU.IAPDUMatcher;

/**
 * The interface spec for an APDU handler. <p>
 *
 *
 */
public interface IAPDUHandler
{
    /**
     * Debug flags (main additive part) for all APDU handlers.
     */
    long DBG_APDU_HANDLER = 8;

    /**
     * Debug flags for codecs.
     */
    long DBG_CODEC = 16;

    /**
     * Debug flags for exporters.
     */
    long DBG_EXPORTER = 32;

    /**
     * Inits the APDU handler.
     *
     * @param i_host the host context
     * @param i_rdr the properties
     * @exception Exception on error
     */
    void init(HostContext i_host,
              PropertyReader i_rdr)
        throws Exception;

    /**
     * Clean up transient state once done with this object.
     */
    void end();

    /**
     * Handles a new outbound connection.
     * @param i_session the before-openened session
     */
    void notifyNewConnection(ISession i_session);

    /**
     * Handles a new connection.
     *
     * @param i_session notification of new connection
     * @param i_inBound true if in-bound connection
     */
    void notifyNewConnection(ISession i_session,
                             boolean i_inBound);

    /**
     * Handles the exporting of data into the global tree for
     * a given session.
     *
     * @param i_session the session
     */
    void computeExportedObjects(ISession i_session);

    /**
     * Handles the exporting of data into the global tree for
     * a given session.
     *
     * @param i_session the session
     * @param i_itemRef  the tree item into which exporting is to be
     *                   done; null for the entire subtree.
     */
    void computeExportedObjects(ISession i_session,
                                Long i_itemRef);

    /**
     * Handles the reception of an APDU.
     *
     * @param i_apdu the APDU
     * @param i_session the session
     * @return true if decoded
     */
    boolean notifyInboundAPDU(ISession i_session,
                              IAPDU i_apdu);

    /**
     * Closes the connection to a device.
     *
     * @param i_session the session whose connection is closed
     *
     */
    void notifyEndOfConnection(ISession i_session);

    /**
     * Gets the effective APDU matcher for this handler.
     *
     * @return the matcher, attached from any codec that auto matched
     */
    IAPDUMatcher getEffectiveAPDUMatcher();

    /**
     * Gets the status of a session.
     *
     * @param i_session the session
     * @return the status
     */
    ISessionStatus getSessionStatus(ISession i_session);

}
