/*
 * Renderer for permission leaves: an italic label showing only the role name, since the parent
 * module node already shows the module.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.modulesPerms;

import java.awt.Font;

import javax.swing.JTree;

class DefaultCheckNodeMraRenderer
    extends BaseCheckNodeRenderer
{
    public DefaultCheckNodeMraRenderer()
    {
        setLabelFont( m_label.getFont().deriveFont( Font.ITALIC ) );
    }

    @Override
    protected String getDisplayText( JTree tree, Object value, boolean selected, boolean expanded,
                                     boolean isLeaf, int row, boolean hasFocus )
    {
        // The cast relies on TreeRendererManager handing this renderer only CheckNodeMRA values.
        CheckNodeMRA cnMra = (CheckNodeMRA)value;
        return ((ModuleRoleAccess)cnMra.getUserObject()).getRole();
    }
}
