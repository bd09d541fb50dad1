/*
 * Keeps a database-backed tree in memory and rebuilds it whenever a watched table changes. init
 * wires up the host connection, lets the subclass read its configuration, then builds the first
 * tree. Subclasses call registerTable for each table they depend on, which makes update run as an
 * Observer of the connection. Each update rebuilds the whole tree and then fires a global node
 * event carrying this handler's id, so listeners reload the tree rather than receive a diff.
 */
package com.lordevik.tt.genSrv.Services.TreeManager;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.ModuleLoadException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.callbacks.treecallbacks.NodeGlobalEvent;

import java.rmi.RemoteException;
import java.util.Observable;
import java.util.Observer;

public abstract class AbstractDbTreeHandler extends AbstractTreeHandler implements ITreeHandler, Observer {
    private static final long  serialVersionUID = -495031524835145338L;
    /**
     * The latest built tree; it is replaced wholesale on each rebuild and never edited in place
     * here.
     */
    private IExTreeNode        m_tree           = null;
    private ObservableConnection m_db;

    //----------------------------------------------------------------------
    public void init(String name, PropertyReader pr, HostContext host) throws ModuleLoadException {
        // Must run first: it stores the host that getHost() returns on the next line.
        super.init(name, pr, host);
        m_db = getHost().getDb();
        // Subclass configuration is read before buildTree so that the build can rely on it.
        initTreeHandler(pr);
        m_tree = buildTree();
    }
    //----------------------------------------------------------------------
    public void end() {
        super.end();
    }
    //----------------------------------------------------------------------
    public IExTreeNode getTree() {
        return m_tree;
    }
    //----------------------------------------------------------------------
    protected abstract void  initTreeHandler(PropertyReader pr) throws ModuleLoadException;
    protected abstract IExTreeNode  buildTree() throws ModuleLoadException;
    protected abstract void  buildHierarchy() throws ModuleLoadException;

    //----------------------------------------------------------------------
    // Changement de l'arbre suite a une modif
    // Regeneration et declenchement des listeners
    // A Sur-Surcharger pour une comparaison de l'arbre et des modifications complementaires
    public void update(Observable arg0, Object arg1) {
        try {
            // If the build throws, the assignment never happens and the previous tree keeps being
            // served.
            m_tree = buildTree();
        }
        catch(Exception e) {
            getHost().logEvent(e);
        }

        try {
            // Sent even when the rebuild failed, tagged with getId() so that listeners know which
            // tree to fetch again.
            getTreeManagerHost().fireEvent(new NodeGlobalEvent(getId()));
        }
        catch(RemoteException e) {
            getHost().logEvent(e);
        }
    }
    //----------------------------------------------------------------------
    public void registerTable(String tableName) {
        // Needs init to have run, since m_db is null until then; each later change to this table
        // calls update.
        m_db.addObserver(this, tableName);
    }
    //----------------------------------------------------------------------
    protected ObservableConnection  getDb() {
        return m_db;
    }
    //----------------------------------------------------------------------
}
