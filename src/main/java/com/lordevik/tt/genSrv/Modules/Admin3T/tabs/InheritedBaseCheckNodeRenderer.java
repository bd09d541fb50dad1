package com.lordevik.tt.genSrv.Modules.Admin3T.tabs;

import com.lordevik.tt.genSrv.Components.UIUtilities.tree.CheckRenderer;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JTree;

/**
 * This class display the tree with a particular condition on the state of items in tree when we want to check inherited
 * Permissions and to check this we base it on the class InheritedCheckNode which keeps info on the inherited state
 * of each node.
 * 
 *  
 */

public class InheritedBaseCheckNodeRenderer extends CheckRenderer
{
	protected static final String I18N_INHERITED_TIP = "inheritedTip";
	protected static final String I18N_MULTI_INHERITED_TIP = "multiInheritedTip";
	
	protected static final String I18N_IMG_INHERITED = "imgTabModuleInherited";
    protected static final String I18N_IMG_INHERITED_SEL = "imgTabModuleInheritedSelected";
    protected static final String I18N_IMG_INHERITED_SEMI_SEL = "imgTabModuleInheritedSemiSelected";
    
    protected static final String I18N_IMG_SELECTED = "selectedIcon";
    protected static final String I18N_IMG_UNSELECTED = "unSelectedIcon";
    protected static final String I18N_IMG_SEMI_SELECTED = "semiSelectedIcon";

    protected Icon m_iconInherited;
    protected Icon m_iconInheritedSelected;
    protected Icon m_iconInheritedSemiSelected;
    
    protected Icon m_iconSelected;
    protected Icon m_iconUnSelected;
    protected Icon m_iconSemiSelected;
    private String m_strToolTip;
    private String m_strToolTipMulti;
	
    @Override
    protected String getTooltipText(JTree tree, Object value, boolean isSelected, boolean expanded, boolean leaf,
            int row, boolean hasFocus)
    {
        // Every value rendered must be an InheritedCheckNode, or the cast throws
        // ClassCastException.
        InheritedCheckNode node = (InheritedCheckNode)value;
        List l = node.getAncestors();
        if (l.size() == 1)
        {
            // A single ancestor is passed as argument {0} of the single-ancestor pattern.
            return MessageFormat.format(m_strToolTip, l.toArray());
        }
        else if (l.size() > 1)
        {
            Iterator it = l.iterator();
            // Several ancestors are joined as "A, B, C" and passed as one argument to the multi
            // pattern, e.g. two groups give "G1, G2".
            StringBuffer sb = new StringBuffer(it.next().toString());
            while (it.hasNext())
            {
                sb.append(", ").append(it.next());
            }
            return MessageFormat.format(m_strToolTipMulti, sb);
        }
        else
        {
            // No ancestors means no tooltip.
            return null;
        }
    }
    
    /**
     * Calls renderer constructor to set up all icons.
     */
    
    public InheritedBaseCheckNodeRenderer() {
        super();
        // Folder and leaf icons are removed so only the check-state icon is drawn.
        setOpenIcon(null);
        setClosedIcon(null);
        setLeafIcon(null);
        // Calls the overridable getBundle from the constructor, so a subclass override runs before
        // the subclass's own fields are initialized.
        TranslatableBundle bundle = getBundle();
        m_strToolTip = bundle.getMessage(I18N_INHERITED_TIP);
		m_strToolTipMulti = bundle.getMessage(I18N_MULTI_INHERITED_TIP);
        m_iconInherited = bundle.getImage(I18N_IMG_INHERITED);
        m_iconInheritedSelected = bundle.getImage(I18N_IMG_INHERITED_SEL);
        m_iconInheritedSemiSelected = bundle.getImage(I18N_IMG_INHERITED_SEMI_SEL);
        
        m_iconSelected = bundle.getImage(I18N_IMG_SELECTED);
        m_iconSemiSelected = bundle.getImage(I18N_IMG_SEMI_SELECTED);
        m_iconUnSelected = bundle.getImage(I18N_IMG_UNSELECTED);
    }
    
    protected TranslatableBundle getBundle()
    {
        return new TranslatableBundle(InheritedBaseCheckNodeRenderer.class);
    }

    /**
     * Check state of a parameter, if inherited then set to inherited mode. Makes it's own sense with the main class that
     * constructs the tree according to the presence of groups related to this user.
     */
    @Override
    public java.awt.Component getTreeCellRendererComponent(JTree tree, Object value, boolean isSelected,
            boolean expanded, boolean leaf, int row, boolean hasFocus)
    {
        
        // The three check icons are swapped on every render because one renderer instance draws
        // all rows; both branches must set all three or a previous row's icons would leak.
        if (((InheritedCheckNode) value).isInherited())
        {
            
            setIconUnSelected(m_iconInherited);
            setIconSemiSelected(m_iconInheritedSemiSelected);
            setIconSelected(m_iconInheritedSelected);
        }
        else
        {
            setIconUnSelected(m_iconUnSelected);
            setIconSemiSelected(m_iconSemiSelected);
            setIconSelected(m_iconSelected);
        }

        

        return super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);
    }

}//end-class
