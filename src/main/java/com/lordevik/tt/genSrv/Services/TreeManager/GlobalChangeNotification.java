/*
 * Notification that a whole tree changed, identified only by its tree id, so receivers reload that
 * tree; toString prints e.g. "GlobalChangeModification:treeA".
 */
package com.lordevik.tt.genSrv.Services.TreeManager;

/**
 * Notification for global change at root
 */
public class    GlobalChangeNotification  implements ITreeNotification {
    String m_treeId;

    public GlobalChangeNotification(String treeId) {
        m_treeId = treeId;
    }
    //----------------------------------------------------------------------
    public String getTreeId () {
        return m_treeId;
    }
    //----------------------------------------------------------------------
    public String toString () {
        return "GlobalChangeModification:" + m_treeId;
    }
    //----------------------------------------------------------------------
}
