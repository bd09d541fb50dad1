package com.lordevik.tt.genSrv.Components.UIUtilities.tree.renderer;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Display of the horodeictic tree contained in a Parking (cf Tree Manager)
 */

public class TreeNodesRenderer extends DefaultTreeCellRenderer
{
    private static final long serialVersionUID = -5575790806132817438L;
    /**
     * The bundle and icons are static: they are loaded once, when the class is initialised, and
     * shared by all instances.
     */
    private static final TranslatableBundle m_bundle = new TranslatableBundle(TreeNodesRenderer.class);
    protected static final Icon m_horoIcon = m_bundle.getImage("device.icon");
    protected static final Icon m_groupIcon = m_bundle.getImage("group.icon");

    public TreeNodesRenderer()
    {
        setLeafIcon(m_horoIcon);
        setOpenIcon(m_groupIcon);
        setClosedIcon(m_groupIcon);
        // The renderer is not opaque, so the tree background shows behind each cell.
        setOpaque(false);
    }

    /**
     * actually display the used component
     * @param tree the tree instance which called
     * @param value the current tree node
     * @param sel is the item selected
     * @param expanded is the tree expanded
     * @param leaf is there sub nodes or not
     * @param row the number of the row
     * @param hasFocus does it get the focus
     */
    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
            int row, boolean hasFocus)
    {
        // The super call sets the icon, colours and selection state first; setText below then
        // replaces the text it chose.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

        // The value must be an IExTreeNode whose member is a DefaultParkMember, or these casts
        // throw.
        IExTreeNode node = (IExTreeNode) value;
        DefaultParkMember m = (DefaultParkMember) node.getMember();
        setText(m.getLabel());
        return this;
    }
}
