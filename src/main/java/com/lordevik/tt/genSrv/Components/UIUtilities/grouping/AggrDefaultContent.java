package com.lordevik.tt.genSrv.Components.UIUtilities.grouping;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Default content for grouping table.
 * 
 * <p>
 * Title: AggrDefaultContent
 * </p>
 * <p>
 * Description: Allow to use model for different aggregate object that need to be sum for groupping
 * mechanism
 * </p>
 */
public abstract class AggrDefaultContent extends DefaultMutableTreeNode {
    /** Color given for tree nodes where no color was found at other nodes. */
    public static final Color STANDARD_COLOR = ColorUtils.SELRIRIA_BLUE_LIGHT2;

    /** Name used to identify this node */
    protected String m_label;
    /** List of all row number used by this node. */
    protected List<Integer> m_rowNumbers;
    /** List of all available device Id */
    protected List<Integer> m_availableDeviceIds;

    /**
     * Stays null until setGroupType is called; getGroupType then reports -99.
     */
    private Integer m_groupType = null;

    /** Color of current node, might be derived from one of the child nodes. */
    private Color m_color = null;

    /**
     * Constructor
     * 
     * @param label
     *            Name used to identify this node
     */
    public AggrDefaultContent(String label) {
        m_rowNumbers = new ArrayList<Integer>();
        m_availableDeviceIds = new ArrayList<Integer>();

        // A null label falls back to a fixed name, so equals and toString never see a null label.
        if (null == label) {
            m_label = "PKF";
        } else {
            m_label = label;
        }

        m_color = STANDARD_COLOR;
    }

    /**
     * Does children directly belong to a GenesysObject ?
     * 
     * @return true/false
     */
    public boolean hasRealData() {
        boolean result = false;

        // Only rows numbered zero or above count as real data; negative entries, as stored by
        // GroupTreeNode when no row is given, do not.
        if (m_rowNumbers.isEmpty()) {
            return result;
        }

        for (Integer nb : m_rowNumbers) {
            if (nb.intValue() >= 0) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * Return label
     * 
     * @return the label.
     */
    public String getLabel() {
        return m_label;
    }

    /**
     * @param label
     *            The m_label to set.
     */
    public void setLabel(String label) {
        m_label = label;
    }

    /**
     * @return Returns the rowNumbers.
     */
    public List<Integer> getRowNumbers() {
        // Returns the live list, so callers adding row numbers change this node directly.
        return m_rowNumbers;
    }

    /**
     * Return list of all available GO Ids attached to this group
     * 
     * @return List<Integer>
     */
    public List<Integer> getAvailableDeviceIds() {
        return m_availableDeviceIds;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Pads the label to 250 characters, on the right for left-to-right locales and on the left
        // otherwise, so the text lines up with the reading side.
        if (ComponentOrientation.getOrientation(JComponent.getDefaultLocale()) == ComponentOrientation.LEFT_TO_RIGHT) {
            return String.format("%-250s", m_label);
        } else {
            return String.format("%1$250s", m_label);
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean equals(Object obj) {
        // Compares labels only and casts without a type check, so a non-AggrDefaultContent
        // argument throws ClassCastException. hashCode is inherited and does not follow the label.
        return m_label.equals(((AggrDefaultContent) obj).getLabel());
    }

    /**
     * Returns the group type: Can be any number, -99 if not set.
     * 
     * @return the type.
     */
    public int getGroupType() {
        return (m_groupType == null ? -99 : m_groupType.intValue());
    }

    /**
     * Set the group type: Can be any number.
     */
    public void setGroupType(int type) {
        m_groupType = type;
    }

    /**
     * Subclasses aggregate their values from the given container into this node.
     */
    public abstract void sum(TreeNodeContainer nodeContainer);

    /**
     * Returns the color of current node.
     * 
     * @return the m_color.
     */
    public Color getColor() {

        return m_color;
    }

    /**
     * Set the color of current node.
     * 
     * @param color
     *            The m_color to set.
     */
    public void setColor(Color color) {
        m_color = color;
    }
}
