/*
 * Renders a check-box tree row with a nested-group icon and a single tooltip, both read from a
 * translatable bundle when the renderer is built.
 */
package com.lordevik.tt.genSrv.Modules.Admin3T.tabs.groups;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Admin3T.AdminIcons;

import javax.swing.Icon;
import javax.swing.JTree;

public class NestedGroupRenderer extends CheckRenderer
{
    private static final String I18N_NESTED_GRP_ICON    = "nestedGrp";

    private static final String I18N_NESTED_GRP_TOOLTIP = "nestedGrpTooltip";

    private String              _tooltip;

    public NestedGroupRenderer()
    {
        TranslatableBundle bundle = new TranslatableBundle(this);
        Icon ic = bundle.getIcon(I18N_NESTED_GRP_ICON);
        // When the bundle yields no icon, the shared admin group icon is used instead, so the row
        // never shows without an icon.
        setIcon(ic == null ? AdminIcons.g_iconGroup : ic);
        _tooltip = bundle.getMessage(I18N_NESTED_GRP_TOOLTIP);
    }

    /**
     * Tooltip text retrieval, always returning the nested group tooltip text.
     * @see CheckRenderer#getTooltipText(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
     */
    protected String getTooltipText(JTree tree, Object value, boolean isSelected, boolean expanded,
            boolean leaf, int row, boolean hasFocus)
    {
        // All arguments are ignored, so every row gets the same text: the bundle message, or the
        // last value passed to setTooltip.
        return _tooltip;
    }

    public void setTooltip(String tt)
    {
        _tooltip = tt;
    }
}
