package com.lordevik.tt.genSrv.Components.UIUtilities.tree;

import com.lordevik.tt.genSrv.Skeleton.Main;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The extended default tree cell renderer is used to ensure concurrency between
 * different LAF (typically when the LAF is changed on the EDT...
 * However, due to the limitation imposed by the non-final property setter, we actually listen in on 
 * property setting and differentiate between 'Null' settings and valid rendering programming... 
 * This is because the updateUI() method is invoked by the super constructor BEFORE any programming code...
 * There MIGHT be some throw out due to this approach - though in practice the chance for conflicting
 * settings is quite small indeed
 */
public class DefaultTreeCellRendererEx extends DefaultTreeCellRenderer
{
    /**
     * Each flag records that a property was set explicitly, so updateUI keeps that value instead
     * of replacing it with the look and feel default.
     */
    private boolean m_bProp_LeafICON                    = false ;
    private boolean m_bProp_ClosedICON                  = false ;
    private boolean m_bProp_OpenICON                    = false ;
    private boolean m_bProp_TextSelectionColor          = false ;
    private boolean m_bProp_TextNonSelectionColor       = false ;
    private boolean m_bProp_BackgroundSelectionColor    = false ;
    private boolean m_bProp_BackgroundNonSelectionColor = false ;
    private boolean m_bProp_BorderSelectionColor        = false ;
    
    /**
     * constructor registering with the look and feel handling and resetting the explicit setting flags
     * raised by the super constructor...
     */
    public DefaultTreeCellRendererEx()
    {
        // Registered before the flags are cleared.
        Main.pushLAF(this);
        // The super constructor calls updateUI, which goes through the overridden setters and
        // raises these flags before any field initializer runs; clearing them here lets later look
        // and feel changes apply again.
        m_bProp_LeafICON                     = false ;
        m_bProp_ClosedICON                   = false ;
        m_bProp_OpenICON                     = false ;
        m_bProp_TextSelectionColor           = false ;
        m_bProp_TextNonSelectionColor        = false ;
        m_bProp_BackgroundSelectionColor     = false ;
        m_bProp_BackgroundNonSelectionColor  = false ;
        m_bProp_BorderSelectionColor         = false ;
    }
    
    /**
     * detect explicit settings...
     */
    @Override
    public void setLeafIcon(Icon newIcon)
    {
        super.setLeafIcon(newIcon);
        m_bProp_LeafICON = true;
    }
    
    /**
     * detect explicit settings...
     */
    @Override
    public void setClosedIcon(Icon newIcon)
    {
        super.setClosedIcon(newIcon);
        m_bProp_ClosedICON = true;
    }
    
    /**
     * detect explicit settings...
     */
    @Override
    public void setOpenIcon(Icon newIcon)
    {
        super.setOpenIcon(newIcon);
        m_bProp_OpenICON = true;
    }
    
    /**
     * detect explicit settings...
     */
    @Override
    public void setTextSelectionColor(Color newColor)
    {
        super.setTextSelectionColor(newColor);
        m_bProp_TextSelectionColor = true;
    }
    
    /**
     * detect explicit settings...
     */
    @Override
    public void setTextNonSelectionColor(Color newColor)
    {
        super.setTextNonSelectionColor(newColor);
        m_bProp_TextNonSelectionColor = true;
    }
    
    /**
     * detect explicit settings...
     */
    @Override
    public void setBackgroundSelectionColor(Color newColor)
    {
        super.setBackgroundSelectionColor(newColor);
        m_bProp_BackgroundSelectionColor = true;
    }
    
    /**
     * detect explicit settings...
     */
    @Override
    public void setBackgroundNonSelectionColor(Color newColor)
    {
        super.setBackgroundNonSelectionColor(newColor);
        m_bProp_BackgroundNonSelectionColor = true;
    }
    
    /**
     * detect explicit settings...
     */
    @Override
    public void setBorderSelectionColor(Color newColor)
    {
        super.setBorderSelectionColor(newColor);
        m_bProp_BorderSelectionColor = true;
    }
    
    /**
     * over-ride -- only set values to UI if they have has not been 'explicitly set in the  meantime'
     */
    @Override
    public void updateUI()
    {
        // The defaults below go through super setters so they do not raise the flags; calling this
        // class's setters would freeze the look and feel values.
        super.updateUI();
        // When a flag is set, the explicit value survives a look and feel switch, even if it was
        // set to null.
        if (!m_bProp_LeafICON)
            super.setLeafIcon(UIManager.getIcon("Tree.leafIcon"));
        if (!m_bProp_ClosedICON)    
            super.setClosedIcon(UIManager.getIcon("Tree.closedIcon"));
        if (!m_bProp_OpenICON)    
            super.setOpenIcon(UIManager.getIcon("Tree.openIcon"));
        if (!m_bProp_BackgroundNonSelectionColor)    
            super.setBackgroundNonSelectionColor(UIManager.getColor("Tree.textBackground"));
        if (!m_bProp_BackgroundSelectionColor)    
            super.setBackgroundSelectionColor(UIManager.getColor("Tree.selectionBackground"));
        if (!m_bProp_BorderSelectionColor)    
            super.setBorderSelectionColor(UIManager.getColor("Tree.selectionBorderColor"));
        if (!m_bProp_TextNonSelectionColor)    
            super.setTextNonSelectionColor(UIManager.getColor("Tree.textForeground"));
        if (!m_bProp_TextSelectionColor)    
            super.setTextSelectionColor(UIManager.getColor("Tree.selectionForeground"));
    }
}
