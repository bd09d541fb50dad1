package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.Serializable;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * A <code>ActiveFilterPanel</code> is a Filter Panel including a check box to control whether the panel is used or not
 * and - if not used - the components of the panel are disabled.
 * 
 * @param <T> The internal specification of a user profile containing the parameters of this filter.
 * 
 */
public abstract class ActiveFilterPanel<T extends Serializable> extends DefaultFilterPanel<T>
{

    private static final long serialVersionUID = 3509686746929429796L;

    // check box for activation of this panels function
    private JCheckBox m_activeCheckBox;

    // The panel having the check box on west grid position
    private JPanel m_westPanel;

    /**
     * This method enables and disables the control elements in the provided selection panel - depending on the value of
     * the parameter setActive.
     * 
     * @param setActive If setActive is <code>true</code> the panel and its control elements should be enabled,
     *        otherwise disabled.
     */
    protected abstract void setSelectionActive(boolean setActive);

    /*
     * (non-Javadoc)
     * 
     * @see com.lordevik.tt.genSrv.Modules.Financial.DefaultFilterPanel#isActive()
     */
    @Override
    public boolean isActive()
    {
        // Activity is read from the check box, not from any stored profile.
        return m_activeCheckBox.isSelected();
    }

    /**
     * Selects or deselects the check box and enables or disables the selection accordingly.
     * 
     * @param active the new activation state
     */
    public void setActive(boolean active)
    {
        // Setting the selection fires the item listener, which calls setActive again; the second
        // call ends it because setSelected makes no change when the state is already the same.
        m_activeCheckBox.setSelected(active);
        setSelectionActive(active);
    }

    /**
     * The activation status of the panel (control elements) is changed.
     * 
     * @param e Command to change the activation status.
     */
    protected void implSpecificActionAfterItemStateChange(ItemEvent e)
    {
        // Only this panel's check box is registered, so the cast holds.
        JCheckBox temp = (JCheckBox) e.getItemSelectable();
        this.setActive(temp.isSelected());
    }

    /**
     * Creates a new instance with the <code>translatableBundle</code>.
     * 
     * @param translatableBundle to retrieve the text string from
     * @param activeCheckBoxLabel the label of the check box, used for activation
     */
    public ActiveFilterPanel(TranslatableBundle translatableBundle, String activeCheckBoxLabel)
    {

        super(translatableBundle);

        // activate / disable selection components in panel depending on: activeCheckBox selected or not
        m_activeCheckBox = new JCheckBox(activeCheckBoxLabel, false);
        // Keeps the default font face and size and only makes it bold.
        m_activeCheckBox.setFont(new Font(m_activeCheckBox.getFont().getFontName(), Font.BOLD, m_activeCheckBox
                .getFont().getSize()));
        m_activeCheckBox.addItemListener(new ItemListener()
        {
            @Override
            public void itemStateChanged(ItemEvent e)
            {
                implSpecificActionAfterItemStateChange(e);
            }
        });

        // add check box at the top of the west panel
        m_westPanel = new JPanel(new BorderLayout());
        m_westPanel.setOpaque(false);
        // BEFORE_FIRST_LINE puts the check box at the top of the west panel; BEFORE_LINE_BEGINS
        // below puts that panel on the leading side.
        m_westPanel.add(m_activeCheckBox, BorderLayout.BEFORE_FIRST_LINE);

        // place the west panel on the left side of this panel
        this.setLayout(new BorderLayout());
        this.setOpaque(false);
        this.add(m_westPanel, BorderLayout.BEFORE_LINE_BEGINS);

    }

    /**
     * This method returns the check box, used for all activation of the panel.
     * 
     * @return the check box
     */
    public JCheckBox getActiveCheckBox()
    {
        return m_activeCheckBox;
    }

}
