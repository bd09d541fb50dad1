/*
 * Before each cell is drawn, picks icons from the bundle based on the member stored in the node,
 * then lets the superclass draw it and adjusts opacity and background. A park gets the lock icon
 * when the owning editor's master pane reports member autocreation active for its id; otherwise it
 * gets the group icon.
 */
package com.lordevik.tt.genSrv.Modules.ParkEditor;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.tree.renderer.TreeNodesRenderer;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.TreeManager.AbstractMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Handles the tree cell rendering for the ParkEditor
 * Changes icons based on the member type and the park autocreation state
 *
 */
public class TreeParkEditorCellRenderer extends TreeNodesRenderer
{

    private static final long   serialVersionUID = 1L;
    TranslatableBundle m_bundle;
    ParkEditor m_parent;

    public TreeParkEditorCellRenderer (TranslatableBundle bundle, ParkEditor parent)
    {
        m_bundle = bundle;
        m_parent = parent;
    }

    public Component getTreeCellRendererComponent (JTree tree, Object value,
        boolean sel, boolean expanded, boolean leaf, int row, boolean _hasFocus)
    {

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
        // Every node's user object is expected to be an AbstractMember; any other type fails this
        // cast.
        AbstractMember member = (AbstractMember) node
            .getUserObject();
        // update icons
        Icon parkLock = m_bundle.getImage ("parkLock.icon");
        Icon group = m_bundle.getImage ("group.icon");
        Icon device = m_bundle.getImage ("device.icon");
        m_bundle.getImage ("defaultGroup.icon");

        // Parks set all three icons, so expanded, collapsed and leaf rows look the same.
        if (member.isA(Park.class))
        {
            boolean autoCreatBool = m_parent.getMasterPane().isMemberAutocreationActivated(Integer.valueOf(member.getId()));
            if (autoCreatBool)
            {
                setOpenIcon (parkLock);
                setClosedIcon (parkLock);
                setLeafIcon (parkLock);
            }
            else
            {
                // set standard group icon
                setOpenIcon(group);
                setClosedIcon(group);
                setLeafIcon(group);
            }
        }
        else if (member.isA(Device.class))
        {
            // Only the leaf icon changes; the open and closed icons keep whatever the previously
            // rendered cell set.
            setLeafIcon(device);
        }
        else
        {
            setLeafIcon(group);
            setOpenIcon(group);
            setClosedIcon(group);
        }

        // now continue the rendering
        Component c = super.getTreeCellRendererComponent (tree, value, sel,
            expanded, leaf, row, _hasFocus);
        // Set after the superclass call so the renderer stays transparent and unselected rows use
        // ivory.
        setOpaque (false);
        setBackgroundNonSelectionColor (ColorUtils.IVORY);
        return c;
    }

}
