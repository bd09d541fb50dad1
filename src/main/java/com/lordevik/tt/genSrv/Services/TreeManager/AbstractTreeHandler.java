/*
 * Holds the id, host references and notification broadcaster shared by tree handlers. init must be
 * called before any other method. It stores the host twice, as HostContext and as
 * ITreeManagerHost, and creates the broadcaster that notifyChanges, addCallback and deleteCallback
 * delegate to; end shuts that broadcaster down.
 */
package com.lordevik.tt.genSrv.Services.TreeManager;

import com.lordevik.tt.genSrv.Components.RmiUtilities.ICallback;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.Broadcaster.BroadcasterCore;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.ITreeManagerHost;

abstract public class AbstractTreeHandler implements ITreeHandler {
    private static final long  serialVersionUID = -4849770501136164066L;
    public static final int  DEBUG_LEVEL       = 1;
    private String             m_id             = null;
    private HostContext        m_host           = null;
    private ITreeManagerHost   m_treeManagerHost = null;
    private BroadcasterCore    m_broadcaster    = null;

    public void init(String id, PropertyReader pr, HostContext host) throws ModuleLoadException {
        m_host = host; // same reference
        // The host passed in must also implement ITreeManagerHost, otherwise this cast throws
        // ClassCastException and init fails.
        m_treeManagerHost = (ITreeManagerHost)host; // same reference
        m_id = id;
        // Each init creates a fresh broadcaster, so notifications reach only callbacks added to
        // this instance after that call.
        m_broadcaster = new BroadcasterCore(m_host, DEBUG_LEVEL, false);
    }

    public String getId() {
        return m_id;
    }

    /**
     * Subclasses that override end must call super.end(), as AbstractDbTreeHandler does, so that
     * the broadcaster is stopped.
     */
    public void end() {
        m_broadcaster.kill();
    }

    public void notifyChanges(ITreeNotification notification) {
        m_broadcaster.broadcast(notification);
    }

    public void addCallback(ICallback callback) {
        m_broadcaster.addCallback(callback);
    }

    public void deleteCallback(ICallback callback) {
        m_broadcaster.deleteCallback(callback);
    }

    protected HostContext getHost() {
        return m_host;
    }

    public ITreeManagerHost getTreeManagerHost() {
        return m_treeManagerHost;
    }
}
