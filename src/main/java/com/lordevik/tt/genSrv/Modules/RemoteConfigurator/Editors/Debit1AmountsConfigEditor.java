package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.DateListener;
import com.lordevik.tt.genSrv.Components.Utilities.Conversion.RoundedConversion;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Debit1AmountsPreparedConfig;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Configuration Editor to handle debit 1 start amounts set.
 */
public class Debit1AmountsConfigEditor extends ConfigEditor<Debit1AmountsPreparedConfig>
{
    /** if the panel is enabled */
    private boolean m_enabled = true;

    /** User groups values */
    private ButtonGroupPanel m_debit1AmountsGroupPanel;

    /** User number label */
    private JLabel m_userNumberLabel;

    /** User number spinner */
    private JSpinner m_debit1AmountsSettingSpinner;

    /** User1 value component */
    private SelectValueComponent m_user1Component;

    /** User2 value component */
    private SelectValueComponent m_user2Component;

    /** User3 value component */
    private SelectValueComponent m_user3Component;

    /** User4 value component */
    private SelectValueComponent m_user4Component;

    /** User5 value component */
    private SelectValueComponent m_user5Component;

    /** Amende panel */
    private JPanel m_debit1AmendeGroupPanel;

    /** Amende value component */
    private SelectValueComponent m_amendeComponent;

    /** Builds the user values and amende panels. */
    protected JComponent implInitUI()
    {
        final GridBagLayout gridbag = new GridBagLayout();
        final GridBagConstraints c = new GridBagConstraints();
        final JPanel panel = new JPanel(gridbag);
        final JScrollPane scroll = new JScrollPane(panel);

        // Initialize the panels
        initDebit1AmountsValuesPanel();
        initAmendePanel();
        // User groups Values
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(m_debit1AmountsGroupPanel, c);
        panel.add(m_debit1AmountsGroupPanel);

        // Amende
        c.gridy = 1;
        gridbag.setConstraints(m_debit1AmendeGroupPanel, c);
        panel.add(m_debit1AmendeGroupPanel);

        // Runs inside the base constructor while m_enabled is still false, so every value
        // component starts disabled.
        activatePanels();

        return scroll;
    }

    /**
     * Set the config to edit in the Editor
     * 
     * @param config
     *            the config to edit
     */
    @Override
    protected void implSetObject(Debit1AmountsPreparedConfig config)
    {
        // Set the config name
        setName(config.getLabel());

        // Set rules values and activate fields
        final boolean user1 = config.getUser1Debit1Amount().intValue() != -1;

        final boolean user2 = config.getUser2Debit1Amount().intValue() != -1;

        final boolean user3 = config.getUser3Debit1Amount().intValue() != -1;

        final boolean user4 = config.getUser4Debit1Amount().intValue() != -1;

        final boolean user5 = config.getUser5Debit1Amount().intValue() != -1;

        // Amounts are stored in hundredths; for example, 1250 shows as 12.50. The value -1 marks
        // an unused user, which shows as 0.
        m_user1Component.setValue(user1 ? (config.getUser1Debit1Amount().intValue() / 100.) : 0.);
        m_user2Component.setValue(user2 ? (config.getUser2Debit1Amount().intValue() / 100.) : 0.);
        m_user3Component.setValue(user3 ? (config.getUser3Debit1Amount().intValue() / 100.) : 0.);
        m_user4Component.setValue(user4 ? (config.getUser4Debit1Amount().intValue() / 100.) : 0.);
        m_user5Component.setValue(user5 ? (config.getUser5Debit1Amount().intValue() / 100.) : 0.);

        // Takes the highest used user, so the gap pattern user1 unused, user2 used gives 2.
        int userNumber = 0;

        if (user1)
        {
            userNumber = 1;
        }
        if (user2)
        {
            userNumber = 2;
        }
        if (user3)
        {
            userNumber = 3;
        }
        if (user4)
        {
            userNumber = 4;
        }
        if (user5)
        {
            userNumber = 5;
        }

        // The spinner minimum is 1, so a config with no users shows one user enabled at 0.00.
        m_debit1AmountsSettingSpinner.setValue(userNumber == 0 ? 1 : userNumber);

        // Set the amende value
        m_amendeComponent.setValue(config.getDebit1Amende().intValue() / 100.);

        activatePanels();
    }

    /** Checks the config name. */
    protected void implCheckData()
    {
        checkName();
    }

    /** Copies the edited values into the config. */
    public void applyChanges()
    {
        final Debit1AmountsPreparedConfig config = getObject();
        config.setLabel(getName());
        config.setLabelChanged(isTextModified());
        // Users beyond this number are saved as -1, whatever their spinners still show.
        final int userNumber = ((Number) m_debit1AmountsSettingSpinner.getModel().getValue()).intValue();

        // Save rules values, -1 for unused users
        config.setUser1Debit1Amount(userNumber >= 1 ? (int) RoundedConversion.doubleX100(m_user1Component.getValue()) : -1);
        config.setUser2Debit1Amount(userNumber >= 2 ? (int) RoundedConversion.doubleX100(m_user2Component.getValue()) : -1);
        config.setUser3Debit1Amount(userNumber >= 3 ? (int) RoundedConversion.doubleX100(m_user3Component.getValue()) : -1);
        config.setUser4Debit1Amount(userNumber >= 4 ? (int) RoundedConversion.doubleX100(m_user4Component.getValue()) : -1);
        config.setUser5Debit1Amount(userNumber >= 5 ? (int) RoundedConversion.doubleX100(m_user5Component.getValue()) : -1);

        // Apply changes for debit excess
        config.setDebit1Amende((int) RoundedConversion.doubleX100(m_amendeComponent.getValue()));
    }

    // ========================================================================
    // User interface management
    // ========================================================================

    /**
     * Enables the user value components up to the selected user number, and the amende component,
     * according to the editor mode.
     */
    private void activatePanels()
    {

        // Re-reads the spinner, so components past the count stay disabled even in edit mode.
        final int userNumber = ((Number) m_debit1AmountsSettingSpinner.getModel().getValue()).intValue();

        // Activate users up to the selected number
        m_user1Component.setEnabled((userNumber >= 1) && m_enabled);
        m_user2Component.setEnabled((userNumber >= 2) && m_enabled);
        m_user3Component.setEnabled((userNumber >= 3) && m_enabled);
        m_user4Component.setEnabled((userNumber >= 4) && m_enabled);
        m_user5Component.setEnabled((userNumber >= 5) && m_enabled);

        m_amendeComponent.setEnabled(m_enabled);
    }

    /** Creates and initializes the panels components which manage users values. */
    private void initDebit1AmountsValuesPanel()
    {

        // Six rows: the count spinner plus five user components.
        final GridLayout gridLayout = new GridLayout(6, 1);
        this.m_debit1AmountsGroupPanel = new ButtonGroupPanel(getMessage("debit1AmountsDef"), gridLayout);

        // ** user number spinner
        final JPanel userNumber = new JPanel();

        this.m_userNumberLabel = new JLabel(getMessage("debit1AmountsDef.userNumber"));
        // Value 1, range 1 to 5, step 1, matching the five user components.
        m_debit1AmountsSettingSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 5, 1));
        m_debit1AmountsSettingSpinner.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                // The enabled state is refreshed before input changes fire, so listeners see the
                // new layout.
                activatePanels();
                fireInputChanges();
            }
        });

        userNumber.add(m_userNumberLabel);
        userNumber.add(m_debit1AmountsSettingSpinner);

        this.m_debit1AmountsGroupPanel.add(userNumber);
        this.m_userNumberLabel.setEnabled(true);

        // Add the user value components on the panel
        this.m_user1Component = new SelectValueComponent(getMessage("debit1AmountsDef.user1"), 0.);
        this.m_user2Component = new SelectValueComponent(getMessage("debit1AmountsDef.user2"), 0.);
        this.m_user3Component = new SelectValueComponent(getMessage("debit1AmountsDef.user3"), 0.);
        this.m_user4Component = new SelectValueComponent(getMessage("debit1AmountsDef.user4"), 0.);
        this.m_user5Component = new SelectValueComponent(getMessage("debit1AmountsDef.user5"), 0.);

        this.m_user1Component.setEnabled(false);
        this.m_user2Component.setEnabled(false);
        this.m_user3Component.setEnabled(false);
        this.m_user4Component.setEnabled(false);
        this.m_user5Component.setEnabled(false);

        this.m_debit1AmountsGroupPanel.add(m_user1Component);
        this.m_debit1AmountsGroupPanel.add(m_user2Component);
        this.m_debit1AmountsGroupPanel.add(m_user3Component);
        this.m_debit1AmountsGroupPanel.add(m_user4Component);
        this.m_debit1AmountsGroupPanel.add(m_user5Component);

        // Set disabled here; implSetEditorMode sets it to match the mode.
        this.m_debit1AmountsGroupPanel.setEnabled(false);
    }

    /** Creates and initializes the panel components which manage the amende value. */
    private void initAmendePanel()
    {
        this.m_debit1AmendeGroupPanel = new JPanel();
        m_debit1AmendeGroupPanel.setBorder(new TitledBorder(getMessage("debit1AmendeDef")));
        m_debit1AmendeGroupPanel.setLayout(new GridLayout(2, 1));

        JPanel m_startGroupPanel = new JPanel();
        m_startGroupPanel.setLayout(new GridLayout());
        this.m_amendeComponent = new SelectValueComponent(getMessage("debit1AmendeDef"), 0.);

        m_startGroupPanel.add(m_amendeComponent);
        m_debit1AmendeGroupPanel.add(m_startGroupPanel);
    }

    /** Internal component showing a label and a spinner to select an amount. */
    private class SelectValueComponent extends JPanel
    {
        /** Version ID for serialization */
        private static final long serialVersionUID = 1L;
        /** Label */
        private JLabel m_label;
        /** Select value */
        private JSpinner m_value;

        /** Creates a label and a spinner to select user value */
        public SelectValueComponent(final String desc, final double value)
        {
            super();
            this.m_label = new JLabel();
            this.m_label.setText(desc);

            // Starts at 0 with step 1; the value argument is ignored, so callers must use
            // setValue.
            this.m_value = new JSpinner(new SpinnerNumberModel(0., 0., 2.147483647E7, 1.));
            // Displays two decimals to match the hundredths stored in the config.
            this.m_value.setEditor(new JSpinner.NumberEditor(m_value, "0.00"));
            m_value.addChangeListener(new MyChangeListener());

            setLayout(new FlowLayout());
            add(m_label);
            add(m_value);
        }

        /** Enables label and spinner */
        public void setEnabled(final boolean enable)
        {
            super.setEnabled(enable);
            this.m_value.setEnabled(enable);
            m_label.setEnabled(enable);
        }

        /** Sets spinner value */
        public void setValue(final double value)
        {
            this.m_value.setValue(value);
        }

        /** Gets spinner value */
        public double getValue()
        {
            // The model was built with Double values, so this cast holds; values set through
            // setValue are boxed as Double too.
            return ((Double) m_value.getValue()).doubleValue();
        }
    }

    /**
     * Set the display mode of the input component.
     * 
     * @param mask
     *            the new mode to set
     */
    @Override
    protected void implSetEditorMode(final int mask)
    {
        super.implSetEditorMode(mask);
        // Only mode 1 allows editing the amounts.
        this.m_enabled = (mask == 1);
        this.m_debit1AmountsGroupPanel.setEnabled(m_enabled);
        this.m_debit1AmountsSettingSpinner.setEnabled(m_enabled);
        this.m_debit1AmendeGroupPanel.setEnabled(m_enabled);
        activatePanels();
    }

    /** Listener used to indicate that the date value has changed. */
    public class MyDateListener implements DateListener
    {
        /** {@inheritDoc} */
        public void dateChanged()
        {
            fireInputChanges();
        }
    }

    /** Listener used to indicate that a spinner value has changed. */
    public class MyChangeListener implements ChangeListener
    {
        /** {@inheritDoc} */
        public void stateChanged(ChangeEvent e)
        {
            fireInputChanges();
        }
    }
}
