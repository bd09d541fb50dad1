/*
 * Renders nodes of a check-box tree through CheckRenderer, using icons loaded from this class's
 * translatable bundle: one icon for leaves, and separate open and closed icons for group nodes.
 * Each node's label is looked up in the shared GlobalCache, using the DefaultParkMember stored as
 * the node's user object.
 */
package com.lordevik.tt.genSrv.Components.UIUtilities.tree.renderer;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DefaultParkMember;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Renderer of the horodeictique tab in check boxed tree node mode.<br> This renderer allow to display a horodeictique tree<br> with
 * check boxes, used while adding components. <br> Over riding CheckRenderer.
 */

public class HoroCkeckRenderer extends CheckRenderer
{
    private static final long serialVersionUID = -3903321992765564841L;
    private Icon horo;
    private Icon groupOpen;
    private Icon groupClosed;
    private GlobalCache m_globalCache;

    public HoroCkeckRenderer()
    {
        super();
        TranslatableBundle m_translatableBundle = new TranslatableBundle(HoroCkeckRenderer.class);
        horo = m_translatableBundle.getImage("image.horo");
        groupOpen = m_translatableBundle.getImage("image.group.open");
        groupClosed = m_translatableBundle.getImage("image.group.closed");
        setOpenIcon(groupOpen);
        setClosedIcon(groupClosed);
        setLeafIcon(horo);
        try
        {
            // If getInstance throws, the problem is only logged at debug level 1, construction
            // still completes, and m_globalCache is left null.
            m_globalCache = GlobalCache.getInstance();
        }
        catch (Exception e)
        {
            ApplicationContext.debug(1L, "Problem when initializing global cache in horoCheckRenderer");
        }
    }

    /**
     * Returns the node label
     */
    @Override
    protected String getDisplayText(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf, int row,
            boolean hasFocus)
    {
        // Expects value to be a DefaultMutableTreeNode whose user object is a DefaultParkMember;
        // any other type throws ClassCastException here.
        DefaultParkMember member = (DefaultParkMember) ((DefaultMutableTreeNode) value).getUserObject();
        return m_globalCache.getLabel(member);
    }
}
