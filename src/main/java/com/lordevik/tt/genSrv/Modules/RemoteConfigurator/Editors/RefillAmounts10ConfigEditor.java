/*
 * Edits a config with up to ten refill amounts and a start/end date range. implSetObject loads the
 * config into the form. Amounts are stored as integer hundredths, with -1 for an unused slot, and
 * are shown as decimal units. The spinner is set to the highest slot in use. applyChanges writes
 * the form back: slots up to the spinner count are scaled back up, and the rest become -1.
 * activatePanels enables each slot from the spinner count and the edit-mode flag m_enabled, and
 * every spinner and date editor reports edits through fireInputChanges. implInitUI must run before
 * the other methods, because it creates every component they read.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.DateListener;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JDateAndTimeEditor;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.Conversion.RoundedConversion;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.RefillAmounts10PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.tariff.ShortDate;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RefillAmounts10ConfigEditor
    extends ConfigEditor<RefillAmounts10PreparedConfig>
{

    /**
     * True only when implSetEditorMode got mask 1. activatePanels combines it with the spinner
     * count, so a slot is editable only when both allow it. It starts true, so before any mode is
     * set the slots follow only the count.
     */
    private boolean m_enabled = true;

    private ButtonGroupPanel m_refillAmounts10GroupPanel;
    private JLabel m_userNumberLabel;
    /**
     * Holds the count of slots in use, from 1 to 10 by its model. Slots above it are written back
     * as -1 by applyChanges.
     */
    private JSpinner m_refillAmountsSettingSpinner;

    /**
     * Slot n counts as in use when the spinner count is at least n, both when enabling it and when
     * writing it back.
     */
    private SelectValueComponent m_user1Component;
    private SelectValueComponent m_user2Component;
    private SelectValueComponent m_user3Component;
    private SelectValueComponent m_user4Component;
    private SelectValueComponent m_user5Component;
    private SelectValueComponent m_user6Component;
    private SelectValueComponent m_user7Component;
    private SelectValueComponent m_user8Component;
    private SelectValueComponent m_user9Component;
    private SelectValueComponent m_user10Component;

    private JPanel m_datesGroupPanel;
    private JLabel m_dateStartLabel;
    /**
     * Both dates are read again by implCheckData and applyChanges, which may throw
     * InvalidDateException for an incomplete entry.
     */
    private JDateAndTimeEditor m_startDate;
    private JLabel m_dateEndLabel;
    private JDateAndTimeEditor m_endDate;

    @Override
    protected JComponent implInitUI()
    {

        final GridBagLayout gridbag = new GridBagLayout();
        final GridBagConstraints c = new GridBagConstraints();

        final JPanel panel = new JPanel(gridbag);

        final JScrollPane scroll = new JScrollPane(panel);

        // These two calls create every component field used below and in activatePanels; until
        // they run those fields are null.
        initRefillAmountsValuesPanel();
        initDatesPanel();

        c.gridx = 0;
        c.gridy = 0;
        // HORIZONTAL fill makes both group panels stretch to the same width; the same constraints
        // object is reused with only gridy changed.
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(m_refillAmounts10GroupPanel, c);
        panel.add(m_refillAmounts10GroupPanel);

        c.gridy = 1;
        gridbag.setConstraints(m_datesGroupPanel, c);
        panel.add(m_datesGroupPanel);

        // Applies the spinner's starting count of 1, so slot 1 starts enabled when m_enabled is
        // true.
        activatePanels();

        return scroll;
    }

    @Override
    protected void implSetObject(final RefillAmounts10PreparedConfig config)
    {
        setName(config.getLabel());

        // -1 marks an unused refill amount
        final boolean user1 = config.getUser1RefillAmount().intValue() != -1;
        final boolean user2 = config.getUser2RefillAmount().intValue() != -1;
        final boolean user3 = config.getUser3RefillAmount().intValue() != -1;
        final boolean user4 = config.getUser4RefillAmount().intValue() != -1;
        final boolean user5 = config.getUser5RefillAmount().intValue() != -1;
        final boolean user6 = config.getUser6RefillAmount().intValue() != -1;
        final boolean user7 = config.getUser7RefillAmount().intValue() != -1;
        final boolean user8 = config.getUser8RefillAmount().intValue() != -1;
        final boolean user9 = config.getUser9RefillAmount().intValue() != -1;
        final boolean user10 = config.getUser10RefillAmount().intValue() != -1;

        // Casting to double before dividing keeps the fraction: a stored 250 shows as 2.5, where
        // 250 / 100 in int arithmetic would give 2. An unused slot (-1) shows as 0.0.
        m_user1Component.setValue(user1 ? (double)config.getUser1RefillAmount()
                .intValue() / 100 : 0.0);
        m_user2Component.setValue(user2 ? (double)config.getUser2RefillAmount()
                .intValue() / 100 : 0.0);
        m_user3Component.setValue(user3 ? (double)config.getUser3RefillAmount()
                .intValue() / 100 : 0.0);
        m_user4Component.setValue(user4 ? (double)config.getUser4RefillAmount()
                .intValue() / 100 : 0.0);
        m_user5Component.setValue(user5 ? (double)config.getUser5RefillAmount()
                .intValue() / 100 : 0.0);
        m_user6Component.setValue(user6 ? (double)config.getUser6RefillAmount()
                .intValue() / 100 : 0.0);
        m_user7Component.setValue(user7 ? (double)config.getUser7RefillAmount()
                .intValue() / 100 : 0.0);
        m_user8Component.setValue(user8 ? (double)config.getUser8RefillAmount()
                .intValue() / 100 : 0.0);
        m_user9Component.setValue(user9 ? (double)config.getUser9RefillAmount()
                .intValue() / 100 : 0.0);
        m_user10Component.setValue(user10 ? (double)config
                .getUser10RefillAmount().intValue() / 100 : 0.0);

        // Takes the highest amount in use, from 0 to 10; this becomes the spinner value below.
        int userNumber = 0;
        // Later checks overwrite earlier ones, so gaps are ignored. For example, with slots 1 and
        // 3 in use and 2 unused, the count is 3, slot 2 is shown as 0.0, and applyChanges would
        // then write slot 2 as 0 rather than -1.
        if (user1)
            userNumber = 1;
        if (user2)
            userNumber = 2;
        if (user3)
            userNumber = 3;
        if (user4)
            userNumber = 4;
        if (user5)
            userNumber = 5;
        if (user6)
            userNumber = 6;
        if (user7)
            userNumber = 7;
        if (user8)
            userNumber = 8;
        if (user9)
            userNumber = 9;
        if (user10)
            userNumber = 10;

        // The spinner model's minimum is 1, so a config with no slot in use is shown with count 1.
        m_refillAmountsSettingSpinner.setValue(userNumber == 0 ? 1 : userNumber);

        m_startDate.setDate(config.getStartDate());
        m_endDate.setDate(config.getEndDate());

        // Setting the spinner fires its change listener only when the value actually changes, so
        // this call also covers a count that stayed the same.
        activatePanels();
    };

    @Override
    protected void implCheckData()
    {
        // Errors are collected with addError rather than thrown. Both dates are read before
        // comparing. Equal dates pass because compareTo returns 0. If either date is unreadable,
        // only the incompleteDate error is added and the order check is skipped.
        checkName();
        try
        {
            final Date startDate = m_startDate.getDate();
            final Date endDate = m_endDate.getDate();

            if(endDate.compareTo(startDate) < 0)
                addError(new InputError(getMessage("error.wrongEndDate")));
        }
        catch (InvalidDateException e)
        {
            addError(new InputError(getMessage("error.incompleteDate")));
        }

    }


    @Override
    public void applyChanges()
    {
        // Changes are written into the object returned by getObject, not into a new config.
        final RefillAmounts10PreparedConfig config = getObject();

        config.setLabel(getName());
        config.setLabelChanged(isTextModified());

        // Read from the model, so the count matches what activatePanels used to enable the slots.
        final int userNumber = ((Number)m_refillAmountsSettingSpinner.getModel()
                .getValue()).intValue();

        // Each slot is scaled by RoundedConversion.doubleX100 and cast to int. For example, with a
        // count of 3, slots 1 to 3 get their scaled amounts and slots 4 to 10 get -1, matching the
        // unused marker that implSetObject reads.
        config.setUser1RefillAmount(userNumber >= 1 ? Integer
                .valueOf((int)RoundedConversion.doubleX100(m_user1Component
                        .getValue())) : Integer.valueOf(-1));
        config.setUser2RefillAmount(userNumber >= 2 ? Integer
                .valueOf((int)RoundedConversion.doubleX100(m_user2Component
                        .getValue())) : Integer.valueOf(-1));
        config.setUser3RefillAmount(userNumber >= 3 ? Integer
                .valueOf((int)RoundedConversion.doubleX100(m_user3Component
                        .getValue())) : Integer.valueOf(-1));
        config.setUser4RefillAmount(userNumber >= 4 ? Integer
                .valueOf((int)RoundedConversion.doubleX100(m_user4Component
                        .getValue())) : Integer.valueOf(-1));
        config.setUser5RefillAmount(userNumber >= 5 ? Integer
                .valueOf((int)RoundedConversion.doubleX100(m_user5Component
                        .getValue())) : Integer.valueOf(-1));
        config.setUser6RefillAmount(userNumber >= 6 ? Integer
                .valueOf((int)RoundedConversion.doubleX100(m_user6Component
                        .getValue())) : Integer.valueOf(-1));
        config.setUser7RefillAmount(userNumber >= 7 ? Integer
                .valueOf((int)RoundedConversion.doubleX100(m_user7Component
                        .getValue())) : Integer.valueOf(-1));
        config.setUser8RefillAmount(userNumber >= 8 ? Integer
                .valueOf((int)RoundedConversion.doubleX100(m_user8Component
                        .getValue())) : Integer.valueOf(-1));
        config.setUser9RefillAmount(userNumber >= 9 ? Integer
                .valueOf((int)RoundedConversion.doubleX100(m_user9Component
                        .getValue())) : Integer.valueOf(-1));
        config
                .setUser10RefillAmount(userNumber >= 10 ? Integer
                        .valueOf((int)RoundedConversion
                                .doubleX100(m_user10Component.getValue()))
                                : Integer.valueOf(-1));

        try
        {
            // If a date cannot be read, the exception is only printed and that config date keeps
            // its previous value; implCheckData reports the same condition as incompleteDate.
            config.setStartDate(new ShortDate(m_startDate.getDate()));
        }
        catch (final InvalidDateException e)
        {
            e.printStackTrace();
        }
        try
        {
            config.setEndDate(new ShortDate(m_endDate.getDate()));
        }
        catch (final InvalidDateException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * enables the refill amount components according to the selected number of users
     */
    private void activatePanels()
    {
        // Called after any count change, on load and on an edit-mode change, so the slot state
        // always follows the current count and m_enabled.
        final int userNumber = ((Number)m_refillAmountsSettingSpinner.getModel()
                .getValue()).intValue();

        m_user1Component.setEnabled(userNumber >= 1 && m_enabled);
        m_user2Component.setEnabled(userNumber >= 2 && m_enabled);
        m_user3Component.setEnabled(userNumber >= 3 && m_enabled);
        m_user4Component.setEnabled(userNumber >= 4 && m_enabled);
        m_user5Component.setEnabled(userNumber >= 5 && m_enabled);
        m_user6Component.setEnabled(userNumber >= 6 && m_enabled);
        m_user7Component.setEnabled(userNumber >= 7 && m_enabled);
        m_user8Component.setEnabled(userNumber >= 8 && m_enabled);
        m_user9Component.setEnabled(userNumber >= 9 && m_enabled);
        m_user10Component.setEnabled(userNumber >= 10 && m_enabled);

        // The dates depend only on the edit mode, not on the count.
        m_startDate.setEnabled(m_enabled != false);
        m_endDate.setEnabled(m_enabled != false);

    }

    /**
     * Initializes the panel containing the GUI components for configuring the refill amounts
     */
    private void initRefillAmountsValuesPanel()
    {
        // Eleven rows: one for the count spinner, then one for each of the ten slots, in the order
        // they are added below.
        final GridLayout gridLayout = new GridLayout(11, 1);
        m_refillAmounts10GroupPanel = new ButtonGroupPanel(
                getMessage("refillAmountsDef"), gridLayout);

        // 1st row: number of users
        final JPanel userNumber = new JPanel();

        m_userNumberLabel = new JLabel(getMessage("refillAmountsDef.userNumber"));
        // Starts at 1, allows 1 to 10 in steps of 1; this range bounds every count read elsewhere.
        m_refillAmountsSettingSpinner = new JSpinner(
                new SpinnerNumberModel(1, 1, 10, 1));
        m_refillAmountsSettingSpinner.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                // Re-enables the slots before notifying, so listeners of the input change see the
                // updated panel state.
                activatePanels();
                fireInputChanges();
            }
        });
        userNumber.add(m_userNumberLabel);
        userNumber.add(m_refillAmountsSettingSpinner);

        m_refillAmounts10GroupPanel.add(userNumber);

        m_userNumberLabel.setEnabled(true);

        // one amount per user
        m_user1Component = new SelectValueComponent(getMessage("refillAmountsDef.user1"),
                0.0);
        m_user2Component = new SelectValueComponent(getMessage("refillAmountsDef.user2"),
                0.0);
        m_user3Component = new SelectValueComponent(getMessage("refillAmountsDef.user3"),
                0.0);
        m_user4Component = new SelectValueComponent(getMessage("refillAmountsDef.user4"),
                0.0);
        m_user5Component = new SelectValueComponent(getMessage("refillAmountsDef.user5"),
                0.0);
        m_user6Component = new SelectValueComponent(getMessage("refillAmountsDef.user6"),
                0.0);
        m_user7Component = new SelectValueComponent(getMessage("refillAmountsDef.user7"),
                0.0);
        m_user8Component = new SelectValueComponent(getMessage("refillAmountsDef.user8"),
                0.0);
        m_user9Component = new SelectValueComponent(getMessage("refillAmountsDef.user9"),
                0.0);
        m_user10Component = new SelectValueComponent(getMessage("refillAmountsDef.user10"),
                0.0);

        // disable them by default
        m_user1Component.setEnabled(false);
        m_user2Component.setEnabled(false);
        m_user3Component.setEnabled(false);
        m_user4Component.setEnabled(false);
        m_user5Component.setEnabled(false);
        m_user6Component.setEnabled(false);
        m_user7Component.setEnabled(false);
        m_user8Component.setEnabled(false);
        m_user9Component.setEnabled(false);
        m_user10Component.setEnabled(false);

        m_refillAmounts10GroupPanel.add(m_user1Component);
        m_refillAmounts10GroupPanel.add(m_user2Component);
        m_refillAmounts10GroupPanel.add(m_user3Component);
        m_refillAmounts10GroupPanel.add(m_user4Component);
        m_refillAmounts10GroupPanel.add(m_user5Component);
        m_refillAmounts10GroupPanel.add(m_user6Component);
        m_refillAmounts10GroupPanel.add(m_user7Component);
        m_refillAmounts10GroupPanel.add(m_user8Component);
        m_refillAmounts10GroupPanel.add(m_user9Component);
        m_refillAmounts10GroupPanel.add(m_user10Component);

        // Stays disabled until implSetEditorMode enables it for mask 1.
        m_refillAmounts10GroupPanel.setEnabled(false);

    }

    private void initDatesPanel()
    {
        m_datesGroupPanel = new JPanel();
        m_datesGroupPanel.setBorder(new TitledBorder(getMessage("refillDatesDef")));
        m_datesGroupPanel.setLayout(new GridLayout(2, 1));

        final JPanel m_startGroupPanel = new JPanel();
        m_startGroupPanel.setLayout(new GridLayout());

        m_dateStartLabel = new JLabel(getMessage("refillDatesDef.dateStart"));
        m_startDate = new JDateAndTimeEditor(0);
        // Each date editor gets its own listener; a date edit only signals an input change and
        // does not re-enable any components.
        m_startDate.addDateListener(new MyDateListener());

        m_startGroupPanel.add(m_dateStartLabel);
        m_startGroupPanel.add(m_startDate);

        final JPanel m_endGroupPanel = new JPanel();
        m_endGroupPanel.setLayout(new GridLayout());

        m_dateEndLabel = new JLabel(getMessage("refillDatesDef.dateEnd"));
        m_endDate = new JDateAndTimeEditor(0);
        m_endDate.addDateListener(new MyDateListener());

        m_endGroupPanel.add(m_dateEndLabel);
        m_endGroupPanel.add(m_endDate);

        // Kept disabled until activatePanels sets them from m_enabled.
        m_startDate.setEnabled(false);
        m_endDate.setEnabled(false);

        m_datesGroupPanel.add(m_startGroupPanel);
        m_datesGroupPanel.add(m_endGroupPanel);

    }

    /**
     * Pairs a label with a decimal spinner for one refill amount. The constructor's value argument
     * is ignored; the spinner starts at 0.0.
     */
    private class SelectValueComponent
        extends JPanel
    {

        private final static long serialVersionUID = -6539120808039757860L;

        /**
         * the label */
        private JLabel m_label;
        /**
         * the value */
        private JSpinner m_value;

        /**
         * Constructor
         *
         * @param desc
         *            the label text
         * @param value
         *            not used, the spinner starts at 0
         */
        public SelectValueComponent(String desc,
                                    double value)
        {
            m_label = new JLabel();
            m_label.setText(desc);
            // Range 0.0 to 999.99 with step 1.00. The "0.00" pattern always shows two decimals, so
            // 2.5 appears as 2.50. Built from double arguments, so the model's values are Double.
            m_value = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 999.99, 1.00));
            final JSpinner.NumberEditor editor = new JSpinner.NumberEditor(m_value, "0.00");
            m_value.setEditor(editor);
            m_value.addChangeListener(new MyChangeListener());

            setLayout(new FlowLayout());
            add(m_label);
            add(m_value);
        }

        /**
         * Enable or disables the panel
         *
         * @param enabled
         *            true to enable
         */
        @Override
        public void setEnabled(boolean enabled)
        {
            // Swing's setEnabled does not pass down to child components, so the spinner and label
            // are set explicitly.
            super.setEnabled(enabled);
            m_value.setEnabled(enabled);
            m_label.setEnabled(enabled);
        }


        /**
         * @param value
         *            the value in units
         */
        public void setValue(double value)
        {
            m_value.setValue(value);
        }

        /**
         * Get the selected value
         *
         * @return the value
         */
        public double getValue()
        {
            // The cast to Double holds because the model was created with double values.
            return ((Double)m_value.getValue()).doubleValue();
        }

        /**
         * Check if the inserted value is valid
         *
         * @return true if the value is valid
         */
        public boolean isValueValid()
        {
            // Since the model's minimum is 0.0, a value taken from the spinner is at or above
            // zero.
            if(((Double)m_value.getValue()).doubleValue() >= 0)
            {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void implSetEditorMode(int mask)
    {
        // Only mask 1 turns editing on; any other mask leaves the count spinner, the labels and,
        // through activatePanels, all slots and dates disabled.
        super.implSetEditorMode(mask);
        m_enabled = (mask == 1);
        m_refillAmounts10GroupPanel.setEnabled(m_enabled);
        m_refillAmountsSettingSpinner.setEnabled(m_enabled);

        m_dateStartLabel.setEnabled(m_enabled);
        m_dateEndLabel.setEnabled(m_enabled);

        activatePanels();
    }

    /**
     * Lets a change to either date mark the editor's input as changed.
     */
    public class MyDateListener
        implements DateListener
    {

        @Override
        public void dateChanged()
        {
            fireInputChanges();
        }

    }

    /**
     * Attached to each slot spinner, so changing an amount marks the editor's input as changed.
     */
    public class MyChangeListener
        implements ChangeListener
    {

        @Override
        public void stateChanged(ChangeEvent e)
        {
            fireInputChanges();
        }

    }

}
