/*
 * Bottom protocol layer whose input comes from files. init creates an SlbFilesReader and starts it
 * on its own thread; that thread later calls notifyConnection and upData on this layer, which
 * forward upward. Data sent down from above is only printed, and connection or termination
 * requests from above are ignored. Forwarding failures are logged through handleException.
 */
package com.lordevik.tt.genSrv.Services.StackManager.parking.layers.unit_tst;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.StackManager.AbstractProtocolLayer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolConnectionInfo;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolException;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolSession;
import com.lordevik.tt.genSrv.Services.StackManager.StackTopologyException;

/**
 * SlbFile Layer of the (Universal) CC Stack. Reads Slb frames from input
 * files and passes data up the stack. Files are selected randomly.
 *
 */
public class SlbFilesLayer extends AbstractProtocolLayer {
    /**
     * Static, so all instances share the reader created by the most recent init call.
     */
    private static SlbFilesReader m_slbFilesReader;

    public void downData(ProtocolSession session, ProtocolBuffer data)
        throws ProtocolException {
        // Data is printed as a hex dump and not forwarded any further down.
        System.out.println("Data going down in session " + session);
        System.out.println(data.toAsciiHexString(16, 1024));
    }

    public void upData(ProtocolSession session, ProtocolBuffer data) {
        // Called from the reader thread, not the thread that called init.
        debug("upData " + session);

        try {
            passUpData(session, data);
        } catch (StackTopologyException ex) {
            handleException(ex);
        }
    }

    public void notifyConnection(ProtocolSession session, ProtocolConnectionInfo info) {
        debug("notifyConnection " + session + ":" + info);

        try {
            passUpConnection(session, info);
        } catch (StackTopologyException ex) {
            handleException(ex);
        }
    }

    public void notifyEndOfConnection(ProtocolSession session) {
        debug("notifyEnd of connection " + session);

        try {
            passUpEndOfConnection(session);
        } catch (StackTopologyException ex) {
            handleException(ex);
        }
    }

    /**
     * Requests from upper layers end here with no action.
     */
    public void terminateConnection(ProtocolSession session)
        throws ProtocolException {
    }

    public void requestConnection(ProtocolSession session,
        ProtocolConnectionInfo connectionInfo) throws ProtocolException {
    }

    public void init() throws PropertyException {
        PropertyReader rdr = getPropertyReader();

        debug("init SlbFilesLayer");
        System.out.println("init SlbFilesLayer");
        m_slbFilesReader = new SlbFilesReader();
        // The reader is initialised before its thread starts, so run always sees the directory and
        // delays already read.
        m_slbFilesReader.init(rdr, this);

        // Starting a thread lets init return at once while files are polled in the background.
        Thread thread = new Thread(m_slbFilesReader);
        thread.start();
    }

    private void handleException(Exception ex) {
        debug("*** Exception " + ex);
        logEvent(ex);
    }
}
