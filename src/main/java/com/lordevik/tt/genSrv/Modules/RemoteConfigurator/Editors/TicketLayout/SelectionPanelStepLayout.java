/*
 * Shows one ticket step as a row: its name with a status icon, a Standard checkbox, a Custom
 * checkbox and a combo box of custom configuration names. The panel listens to all three controls,
 * and itemStateChanged keeps the two checkboxes mutually exclusive, records the chosen combo
 * entry, updates m_status, redraws the icon and calls m_host.fireChanges. The host fills the combo
 * with setComboBox and restores saved choices with setStandardConfig or setCustomConfig.
 * initValues clears the row without running the checkbox handlers. Once filled, the combo holds
 * the NO_TICKET placeholder at index 0, so real names start at index 1.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TicketLayout;

import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.Utilities.TicketLayout.ITicketLayout;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigScreen;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class SelectionPanelStepLayout extends JPanel implements ItemListener, ITicketLayout
{
    private static final long serialVersionUID = 7104629178470964290L;

    private static final String CHECKBOX_STANDARD = "selectPanel.checkbox.standard";

    private static final String CHECKBOX_CUSTOM = "selectPanel.checkbox.custom";

    private static final String LABEL_SELECT = "selectPanel.label.select";

    private static final String ICON_ERROR = "selectionPanel.error.ico";

    private static final String ICON_NO_ERROR = "selectionPanel.noError.ico";

    private static final String ICON_NOT_SELECTED = "selectionPanel.notSelected.ico";

    /**
     * Text of the two hidden labels placed above and below the name in its three-row grid.
     */
    private static final String DUMMY = "+----+----+----+----+----+----+----+----+";

    /**
     * Placeholder entry kept at combo index 0; it is also the value of m_ticketName whenever no
     * real configuration is chosen.
     */
    private static final String NO_TICKET = "---";

    /**
     * Values of m_status; SEL_NONE means neither checkbox is ticked.
     */
    private static final int SEL_NONE = 0;

    private static final int SEL_STANDARD = 1;

    private static final int SEL_CUSTOM = 2;

    public BaseStepLayoutConfigEditor m_host;

    public JCheckBox m_cbCustom;

    public JCheckBox m_cbStandard;

    public JComboBox m_comboBox;

    public JLabel m_labelSelect;

    public JLabel m_labelName;

    /**
     * Position of the chosen name in the list given to setComboBox, which is the combo index minus
     * one; it is -1 for the placeholder.
     */
    public int m_ticketIndex;

    public int m_ticketType;

    public String m_ticketName;

    /**
     * Holds SEL_NONE, SEL_STANDARD or SEL_CUSTOM; it decides the icon and whether
     * implSetEditorMode enables the combo.
     */
    public int m_status;

    /**
     * True only while a combo entry after the placeholder is selected; isCustomConfigOK requires
     * it.
     */
    public boolean m_ticketSelected;

    public SelectionPanelStepLayout(final String name, final BaseStepLayoutConfigEditor host)
    {
        m_host = host;

        final Icon icon = m_host.getBundle().getImage(ICON_NOT_SELECTED);
        // The row starts with the not-selected icon; refreshIcon replaces it after each change.
        m_labelName = new JLabel("  " + name, icon, SwingConstants.LEADING);
        m_labelName.setBackground(ColorUtils.IVORY);
        m_labelName.setForeground(ColorUtils.SELRIRIA_BLUE);
        m_labelName.setFont(new Font("dialog", Font.BOLD, 14));
        // The hidden labels fill the top and bottom grid cells so that the name sits in the middle
        // row.
        final JLabel labelDummy1 = new JLabel(DUMMY);
        final JLabel labelDummy2 = new JLabel(DUMMY);
        labelDummy1.setVisible(false);
        labelDummy2.setVisible(false);
        final JPanel namePanel = new JPanel();
        namePanel.setBackground(ColorUtils.IVORY);
        namePanel.setLayout(new GridLayout(3, 1));
        namePanel.add(labelDummy1);
        namePanel.add(m_labelName);
        namePanel.add(labelDummy2);

        /* check boxes */
        m_cbStandard = new JCheckBox(m_host.getBundle().getMessage(CHECKBOX_STANDARD));
        m_cbStandard.setBackground(ColorUtils.IVORY);
        m_cbStandard.addItemListener(this);
        m_cbCustom = new JCheckBox(m_host.getBundle().getMessage(CHECKBOX_CUSTOM));
        m_cbCustom.setBackground(ColorUtils.IVORY);
        m_cbCustom.addItemListener(this);

        final JPanel cbPanel = new JPanel();
        cbPanel.setLayout(new GridLayout(2, 1));
        cbPanel.setBackground(ColorUtils.IVORY);
        cbPanel.add(m_cbStandard);
        cbPanel.add(m_cbCustom);

        /* combo */
        m_labelSelect = new JLabel(m_host.getBundle().getMessage(LABEL_SELECT) + ":");
        m_labelSelect.setBackground(ColorUtils.IVORY);
        m_comboBox = new JComboBox();
        m_comboBox.setBackground(ColorUtils.IVORY);
        m_comboBox.addItemListener(this);

        m_comboBox.setPreferredSize(ConfigScreen.getConfigNameSelectorDimension());
        final JPanel select = new JPanel();
        select.setLayout(new GridLayout(2, 1));
        select.setBackground(ColorUtils.IVORY);
        select.add(m_labelSelect);
        select.add(m_comboBox);

        final JPanel innerPanel = new JPanel();
        innerPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 40, 5));
        innerPanel.setBackground(ColorUtils.IVORY);
        innerPanel.add(namePanel);
        innerPanel.add(cbPanel);
        innerPanel.add(select);

        this.setLayout(new BorderLayout());
        this.setBackground(ColorUtils.IVORY);
        this.add(innerPanel, BorderLayout.CENTER);

        // At this point the combo is still empty, so initValues skips its combo reset.
        initValues();
    }

    /**
     * Returns the row to nothing chosen while keeping the combo items; an m_ticketIndex of -1
     * matches the placeholder.
     */
    public void initValues()
    {
        m_ticketIndex = -1;
        m_ticketType = 0;

        m_ticketName = NO_TICKET;

        m_ticketSelected = false;

        m_status = SEL_NONE;

        // The checkbox listeners are detached while the boxes are unticked, so itemStateChanged
        // does not reset the combo or call m_host.fireChanges; they are reattached at the end.
        m_cbStandard.removeItemListener(this);
        m_cbCustom.removeItemListener(this);

        m_cbStandard.setSelected(false);
        // JComboBox.setSelectedIndex(0) throws on an empty combo, so the reset runs only when at
        // least one item exists.
        if (m_comboBox.getItemCount() > 0)
        {
            // Do not remove items here
            resetComboBox(Boolean.FALSE);
        }
        m_cbCustom.setSelected(false);

        m_cbStandard.addItemListener(this);
        m_cbCustom.addItemListener(this);
    }

    /**
     * When mask is true the checkboxes become editable, and the combo and its label are enabled
     * only if custom is chosen; when mask is false every control is disabled.
     */
    public void implSetEditorMode(final boolean mask)
    {
        if (mask)
        {
            m_cbStandard.setEnabled(true);
            m_cbCustom.setEnabled(true);
            if (m_status == SEL_CUSTOM)
            {
                m_comboBox.setEnabled(true);
                m_labelSelect.setEnabled(true);
            }
            else
            {
                m_comboBox.setEnabled(false);
                m_labelSelect.setEnabled(false);
            }
        }
        else
        {
            m_cbStandard.setEnabled(false);
            m_cbCustom.setEnabled(false);
            m_comboBox.setEnabled(false);
            m_labelSelect.setEnabled(false);
        }
    }

    /**
     * Returns name of custom configurations selected from combo box.
     * <p>
     * 
     * @return <code>String</code> Name of custom configurations
     */
    public String getCustomConfigName()
    {
        // Returns NO_TICKET while no real entry is chosen, and otherwise the text of the selected
        // combo item.
        return m_ticketName;
    }

    /**
     * Sets standard configuration.
     * <p>
     * 
     * @return <code>void</code>
     */
    public void setStandardConfig()
    {
        // m_status is set first because ticking a box that is already ticked fires no event. When
        // the box was unticked, the resulting itemStateChanged unticks custom and then sets
        // SEL_STANDARD again.
        m_status = SEL_STANDARD;
        m_cbStandard.setSelected(true);
        refreshIcon();
    }

    /**
     * Sets custom configuration from name.
     * <p>
     * 
     * @param ticketName
     *            Name of custom configuration
     * @param mode
     *            Editor mode; mode 2 disables the combo box
     * @return <code>void</code>
     */
    public void setCustomConfig(final String ticketName, final int mode)
    {
        m_status = SEL_CUSTOM;
        m_cbCustom.setSelected(true);
        // This check comes after setSelected(true), whose event enables the combo, so mode 2
        // leaves the combo disabled.
        if (mode == 2)
        {
            m_comboBox.setEnabled(false);
            m_labelSelect.setEnabled(false);
        }
        if (ticketName != null)
        {
            // Selecting a different item fires combo events, and itemStateChanged then sets
            // m_ticketName and m_ticketSelected.
            m_comboBox.setSelectedItem(ticketName);
        }
        refreshIcon();
    }

    /**
     * Sets combo box from list.
     * <p>
     * 
     * @param list
     *            List of names to add
     * @return <code>void</code>
     */
    public void setComboBox(final List<String> list)
    {
        // Clears the combo and puts NO_TICKET at index 0, so list item k lands at combo index k+1.
        // For example, with ["A","B"], choosing "B" gives combo index 2 and m_ticketIndex 1. The
        // combo stays disabled until custom is ticked or implSetEditorMode enables it.
        resetComboBox(Boolean.TRUE);
        for (final String item : list)
        {
            m_comboBox.addItem(item);
        }
    }

    /**
     * Resets combo box selection and the selected ticket.
     * <p>
     *
     * @param items
     *            Flag to reset items
     * @return void
     */
    public void resetComboBox(final boolean items)
    {
        if (items)
        {
            // Removing and re-adding items may fire combo events that briefly store other values
            // in m_ticketName; the assignments below overwrite them.
            m_comboBox.removeAllItems();
            m_comboBox.addItem(NO_TICKET);
        }
        m_comboBox.setEnabled(false);
        // Index 0 is the placeholder, so this selects no ticket; if the selection changes,
        // itemStateChanged also runs and calls m_host.fireChanges.
        m_comboBox.setSelectedIndex(0);
        m_ticketName = NO_TICKET;
        m_ticketSelected = false;
    }

    /**
     * Shows the not-selected icon when neither box is ticked, the no-error icon for standard or
     * for custom with a real entry, and the error icon for custom still on the placeholder.
     */
    private void refreshIcon()
    {
        Icon icon = null;
        if (!isActive())
        {
            icon = m_host.getBundle().getImage(ICON_NOT_SELECTED);
        }
        else
        {
            if (isStandardConfig())
            {
                icon = m_host.getBundle().getImage(ICON_NO_ERROR);
            }
            else if (isCustomConfigOK())
            {
                icon = m_host.getBundle().getImage(ICON_NO_ERROR);
            }
            else
            {
                icon = m_host.getBundle().getImage(ICON_ERROR);
            }
        }
        m_labelName.setIcon(icon);
    }

    /**
     * Returns <code>true</code> whether any selection has been done for current ticket.
     * <p>
     * 
     * @return <code>boolean</code>
     */
    public boolean isActive()
    {
        return (m_status != SEL_NONE);
    }

    /**
     * Returns <code>true</code> whether standard configuration has been selected for current ticket.
     * <p>
     * 
     * @return <code>boolean</code>
     */
    public boolean isStandardConfig()
    {
        return (m_status == SEL_STANDARD);
    }

    /**
     * Returns <code>true</code> whether custom configuration has been selected for current ticket.
     * <p>
     * 
     * @return <code>boolean</code>
     */
    public boolean isCustomConfig()
    {
        return (m_status == SEL_CUSTOM);
    }

    /**
     * Returns <code>true</code> whether valid custom configuration has been selected for current ticket.
     * <p>
     * 
     * @return <code>boolean</code>
     */
    public boolean isCustomConfigOK()
    {
        // Custom with only the placeholder selected counts as not OK, and refreshIcon shows the
        // error icon for it.
        return (isCustomConfig() && m_ticketSelected);
    }

    /**
     * Item state changed actions.
     * <p>
     * 
     * @param e
     *            As ItemEvent
     * @return <code>void</code>
     */
    @Override
    public void itemStateChanged(final ItemEvent e)
    {
        final int change = e.getStateChange();
        final Object obj = e.getSource();
        // The constructor registers this listener on the combo and both checkboxes, so any source
        // that is not the combo is cast to JCheckBox below.
        if (obj instanceof JComboBox)
        {
            m_ticketName = (String) m_comboBox.getSelectedItem();
            // Subtracting one skips the placeholder: the placeholder gives -1 and the first real
            // name gives 0. A combo with no selection reports -1, which gives -2 and also counts
            // as no ticket.
            m_ticketIndex = m_comboBox.getSelectedIndex() - 1;
            if (m_ticketIndex >= 0)
            {
                m_ticketSelected = true;
            }
            else
            {
                m_ticketSelected = false; // No ticket
            }
        }
        else if ((JCheckBox) obj == m_cbCustom)
        {
            if (change == ItemEvent.SELECTED)
            {
                m_comboBox.setEnabled(true);
                m_labelSelect.setEnabled(true);
                // Unticking the standard box runs this method again and sets SEL_NONE, so m_status
                // must be assigned after this call.
                m_cbStandard.setSelected(false);
                // Selection OK
                m_status = SEL_CUSTOM;
            }
            else
            // UNSELECTED (change = 2)
            {
                // Keep items
                resetComboBox(Boolean.FALSE);
                // resetComboBox disables the combo and selects the placeholder, so the custom
                // choice is dropped while the item list is kept.
                m_labelSelect.setEnabled(false);
                // Select none
                m_status = SEL_NONE;
            }
        }
        else if ((JCheckBox) obj == m_cbStandard)
        {

            if (change == ItemEvent.SELECTED)
            {
                // No ticket considered here
                resetComboBox(Boolean.FALSE);
                m_labelSelect.setEnabled(false);
                // Unticking the custom box runs this method again, which resets the combo and sets
                // SEL_NONE; SEL_STANDARD is therefore assigned only after this call.
                m_cbCustom.setSelected(false);
                // Selection OK
                m_status = SEL_STANDARD;
            }
            else
            // UNSELECTED
            {
                // Select none
                m_status = SEL_NONE;
            }
        }
        // check error for both check box (selected/unselected)
        // and combo box (selection changed)
        refreshIcon();
        // Runs for every event, including the nested ones caused by the setSelected calls above
        // and the separate deselect and select events of a combo change, so one user action may
        // notify the host several times.
        m_host.fireChanges();
    }
}
