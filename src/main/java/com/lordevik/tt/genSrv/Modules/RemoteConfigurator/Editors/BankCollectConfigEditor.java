/*
 * Builds and drives a Swing form for a bank collect configuration. The form has three optional
 * trigger criteria, each a checkbox paired with a value widget, a choice of which data to send, a
 * choice of when to send it, and a purge checkbox. implInitUI must run first because it creates
 * every widget field; the other methods only read or write those widgets. implSetEditorMode stores
 * the shared m_enabled flag, which implSetObject and implCheckData then consult. implSetObject
 * copies a config into the widgets, and applyChanges writes the widgets back into the object from
 * getObject(). Edits anywhere in the form are reported through fireInputChanges.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.BankCollectPreparedConfig;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Dictionary;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * User interface to editor Bank Collect configuration.
 */
public class BankCollectConfigEditor extends ConfigEditor<BankCollectPreparedConfig> {

    /** true if component is enabled */
    private boolean m_enabled;

    // user interface (buttons and co.)
    private JPanel m_triggerMainPanel;
    /**
     * Each trigger row is a panel holding a selecting checkbox, a label and a value widget; the
     * value widget is only meant to be editable while its checkbox is ticked.
     */
    private JPanel m_triggerAmountPanel;
    private JCheckBox m_triggerAmountSelect;
    private JLabel m_triggerAmountLabel;
    private JSpinner m_triggerAmountValue;
    private JPanel m_triggerFillingRatePanel;
    private JCheckBox m_triggerFillingRateSelect;
    private JLabel m_triggerFillingRateLabel;
    private JSlider m_triggerFillingRateValue;
    private JPanel m_triggerFrequencyPanel;
    private JCheckBox m_triggerFrequencySelect;
    private JLabel m_triggerFrequencyLabel;
    private JSpinner m_triggerFrequencyValue;
    /**
     * Its getSelected result is read in applyChanges to decide which data flags to store.
     */
    private ButtonGroupPanel m_dataMainPanel;
    private JRadioButton m_dataCurrent;
    private JRadioButton m_dataPrevious;
    private JRadioButton m_dataCurrentAndPrevious;
    /**
     * Titled container stacking the transfer-time group panel above the purge group panel.
     */
    private JPanel m_transferMainPanel;
    private ButtonGroupPanel m_transferGroupPanel;
    private ButtonGroupPanel m_purgeGroupPanel;
    private JRadioButton m_transferImmediate;
    private JRadioButton m_transferOnLifeAlarm;
    private JRadioButton m_transferOnCoinCollect;
    /**
     * The action listener that reports changes of this box is attached in implSetObject, not in
     * implInitUI.
     */
    private JCheckBox m_purgeCurrentData;

    /**
     * {@inheritDoc}
     */
    @Override
    protected JComponent implInitUI() {

        // One GridBag column inside a scroll pane; the scroll pane, not mainPanel, is what the
        // method returns.
        GridBagLayout mainGB = new GridBagLayout();
        GridBagConstraints mainGBC = new GridBagConstraints();
        JPanel mainPanel = new JPanel(mainGB);
        JScrollPane scroll = new JScrollPane(mainPanel);

        // => trigger main panel
        m_triggerMainPanel = new JPanel();
        m_triggerMainPanel.setBorder(new TitledBorder(getMessage("chooseCollectCriteria")));
        // Y_AXIS stacks the amount, filling-rate and frequency rows vertically.
        m_triggerMainPanel.setLayout(new BoxLayout(m_triggerMainPanel, BoxLayout.Y_AXIS));
        // One empty border instance is shared by the three trigger sub-panels.
        Border empty = BorderFactory.createEmptyBorder();

        // => trigger amount sub-panel
        m_triggerAmountPanel = new JPanel();
        m_triggerAmountPanel.setBorder(empty);
        m_triggerAmountSelect = new JCheckBox("", false);
        // TriggerListener enables or disables the spinner as this box is ticked and resets its
        // value.
        m_triggerAmountSelect.addActionListener(new TriggerListener());
        m_triggerAmountLabel = new JLabel(getMessage("amount"));

        //TODO : use coin currency scale.
        final int currencyCoef = 1;
        // With currencyCoef 1 the bound is 65535 * 1 / 100 = 655 by integer division, so the
        // spinner accepts 0 to 655 in steps of 1, starting at 0; all arguments are ints, so
        // getValue yields Integer objects, which applyChanges casts.
        SpinnerNumberModel triggerAmountModel = new SpinnerNumberModel(0, 0, Math.abs(65535 * currencyCoef / 100), 1);
        m_triggerAmountValue = new JSpinner(triggerAmountModel);
        // Every spinner value change counts as an edit of the form.
        m_triggerAmountValue.addChangeListener(new ChangeListener() {
            public void stateChanged(final ChangeEvent e) {
                fireInputChanges();
            }
        });
        // Disabled at start to match the unticked checkbox.
        m_triggerAmountValue.setEnabled(false);
        m_triggerAmountPanel.add(m_triggerAmountSelect);
        m_triggerAmountPanel.add(m_triggerAmountLabel);
        m_triggerAmountPanel.add(m_triggerAmountValue);

        // => trigger filling level sub-panel
        m_triggerFillingRatePanel = new JPanel();
        m_triggerFillingRatePanel.setBorder(empty);
        m_triggerFillingRateSelect = new JCheckBox("", false);
        m_triggerFillingRateSelect.addActionListener(new TriggerListener());
        m_triggerFillingRateLabel = new JLabel(getMessage("fillingRate"));
        // Orientation 0 is horizontal; the range is 0 to 100 and the start value is 50, the same
        // value used when the criterion is cleared.
        m_triggerFillingRateValue = new JSlider(0, 0, 100, 50);
        m_triggerFillingRateValue.setMajorTickSpacing(20);
        m_triggerFillingRateValue.setMinorTickSpacing(10);
        m_triggerFillingRateValue.setPaintTicks(true);
        // Snapping uses the 10-step minor ticks, so a dragged value lands on 0, 10, 20 and so on
        // up to 100.
        m_triggerFillingRateValue.setSnapToTicks(true);
        m_triggerFillingRateValue.addChangeListener(new ChangeListener() {
            public void stateChanged(final ChangeEvent e) {
                fireInputChanges();
            }
        });
        Dictionary<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
        // The loop visits 0, 20, 40, 60, 80 and 100; only the ends get a percent sign, giving
        // labels "0%", "20", "40", "60", "80", "100%".
        for (int i = 0; i <= 100; i += 20) {
            String s = "";
            if (i == 0 || i == 100) {
                s = Integer.valueOf(i).toString().concat("%");
            } else {
                s = Integer.valueOf(i).toString();
            }
            labelTable.put(i, new JLabel(s));
        }
        m_triggerFillingRateValue.setLabelTable(labelTable);
        m_triggerFillingRateValue.setPaintLabels(true);
        // Three pixels of right padding keep the "100%" label clear of the panel edge.
        m_triggerFillingRateValue.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 3));
        m_triggerFillingRatePanel.add(m_triggerFillingRateSelect);
        m_triggerFillingRatePanel.add(m_triggerFillingRateLabel);
        m_triggerFillingRatePanel.add(m_triggerFillingRateValue);

        // => trigger frequency sub-panel
        m_triggerFrequencyPanel = new JPanel();
        m_triggerFrequencyPanel.setBorder(empty);
        m_triggerFrequencySelect = new JCheckBox("", false);
        m_triggerFrequencySelect.addActionListener(new TriggerListener());
        m_triggerFrequencyLabel = new JLabel(getMessage("frequency"));
        // Frequency runs from 1 to 255 in steps of 1; 1 is both the minimum and the reset value.
        SpinnerNumberModel triggerFrequencyModel = new SpinnerNumberModel(1, 1, 255, 1);
        m_triggerFrequencyValue = new JSpinner(triggerFrequencyModel);
        m_triggerFrequencyValue.addChangeListener(new ChangeListener() {
            public void stateChanged(final ChangeEvent e) {
                fireInputChanges();
            }
        });
        m_triggerFrequencyPanel.add(m_triggerFrequencySelect);
        m_triggerFrequencyPanel.add(m_triggerFrequencyLabel);
        m_triggerFrequencyPanel.add(m_triggerFrequencyValue);

        // Each trigger row is placed in its own ButtonGroupPanel before joining the titled trigger
        // panel.
        ButtonGroupPanel amountPanel = new ButtonGroupPanel();
        ButtonGroupPanel fillingRatePanel = new ButtonGroupPanel();
        ButtonGroupPanel frequencyPanel = new ButtonGroupPanel();
        amountPanel.add(m_triggerAmountPanel);
        fillingRatePanel.add(m_triggerFillingRatePanel);
        frequencyPanel.add(m_triggerFrequencyPanel);
        m_triggerMainPanel.add(amountPanel);
        m_triggerMainPanel.add(fillingRatePanel);
        m_triggerMainPanel.add(frequencyPanel);

        // => data main panel
        m_dataMainPanel = new ButtonGroupPanel(getMessage("dataToBeTransfered"));
        // Current data starts selected, matching the fallback applyChanges writes when no usable
        // button is found.
        m_dataCurrent = new JRadioButton(getMessage("dataToBeTransfered.current"), true);
        m_dataPrevious = new JRadioButton(getMessage("dataToBeTransfered.previous"), false);
        m_dataCurrentAndPrevious = new JRadioButton(getMessage("dataToBeTransfered.currentAndPrevious"), false);
        m_dataMainPanel.add(m_dataCurrent);
        m_dataMainPanel.add(m_dataPrevious);
        m_dataMainPanel.add(m_dataCurrentAndPrevious);
        // A listener on the group panel reports a change for any of its three radio buttons.
        m_dataMainPanel.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                fireInputChanges();
            }
        });

        // => transfer main panel
        m_transferMainPanel = new JPanel();
        m_transferMainPanel.setBorder(new TitledBorder(getMessage("whenToTransfer")));
        m_transferMainPanel.setLayout(new BoxLayout(m_transferMainPanel, BoxLayout.Y_AXIS));
        m_transferImmediate = new JRadioButton(getMessage("whenToTransfer.immediately"), false);
        // Transfer with life alarm starts selected, which is also the default applyChanges falls
        // back to.
        m_transferOnLifeAlarm = new JRadioButton(getMessage("whenToTransfer.withLifeAlarm"), true);
        m_transferOnCoinCollect = new JRadioButton(getMessage("whenToTransfer.afterCoinCollect"), false);
        // Purge starts ticked.
        m_purgeCurrentData = new JCheckBox(getMessage("purgeCurrent"), true);
        m_transferGroupPanel = new ButtonGroupPanel();
        m_transferGroupPanel.add(m_transferImmediate);
        m_transferGroupPanel.add(m_transferOnLifeAlarm);
        m_transferGroupPanel.add(m_transferOnCoinCollect);
        m_transferGroupPanel.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                fireInputChanges();
            }
        });
        m_purgeGroupPanel = new ButtonGroupPanel();
        m_purgeGroupPanel.add(m_purgeCurrentData);
        m_transferMainPanel.add(m_transferGroupPanel);
        m_transferMainPanel.add(m_purgeGroupPanel);

        // => arrangement of panels
        mainGBC.gridx = 0;
        mainGBC.gridy = 0;
        mainGBC.fill = GridBagConstraints.HORIZONTAL;
        mainGB.setConstraints(m_triggerMainPanel, mainGBC);
        mainPanel.add(m_triggerMainPanel);
        mainGBC.gridy = 1;
        mainGB.setConstraints(m_dataMainPanel, mainGBC);
        mainPanel.add(m_dataMainPanel);
        mainGBC.gridy = 2;
        mainGB.setConstraints(m_transferMainPanel, mainGBC);
        mainPanel.add(m_transferMainPanel);

        return scroll;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void implSetObject(BankCollectPreparedConfig config) {

        // The editor name comes from the config label; applyChanges writes it back together with
        // the isTextModified flag.
        setName(config.getLabel());

        // trigger amount sub-panel
        if (!config.isTriggerAmountSelect()) {
            // An unselected criterion shows its neutral value (0 here) and stays disabled whatever
            // the editor mode.
            m_triggerAmountValue.setValue(0);
            m_triggerAmountSelect.setSelected(false);
            m_triggerAmountValue.setEnabled(false);
        } else {
            m_triggerAmountValue.setValue(config.getTriggerAmount());
            m_triggerAmountSelect.setSelected(true);
            // A selected criterion is editable only when m_enabled is true; before any
            // implSetEditorMode call the field is false, so it shows read-only.
            m_triggerAmountValue.setEnabled(m_enabled);
        }

        // trigger filling rate sub-panel
        if (!config.isTriggerFillingRateSelect()) {
            // Unselected filling rate returns to the slider midpoint 50.
            m_triggerFillingRateValue.setValue(50);
            m_triggerFillingRateSelect.setSelected(false);
            m_triggerFillingRateValue.setEnabled(false);
        } else {
            m_triggerFillingRateValue.setValue(config.getTriggerFillingRate());
            m_triggerFillingRateSelect.setSelected(true);
            m_triggerFillingRateValue.setEnabled(m_enabled);
        }

        // trigger frequency sub-panel
        if (!config.isTriggerFrequencySelect()) {
            // Unselected frequency returns to the spinner minimum 1.
            m_triggerFrequencyValue.setValue(1);
            m_triggerFrequencySelect.setSelected(false);
            m_triggerFrequencyValue.setEnabled(false);
        } else {
            m_triggerFrequencyValue.setValue(config.getTriggerFrequency());
            m_triggerFrequencySelect.setSelected(true);
            m_triggerFrequencyValue.setEnabled(m_enabled);
        }

        // data to be transferred panel
        if (config.isDataCurrent() && config.isDataPrevious()) {
            // Both flags true selects the combined button; otherwise each single button mirrors
            // its own flag. For example, current true and previous false selects only the current
            // button, and both false leaves all three unselected.
            m_dataCurrentAndPrevious.setSelected(true);
            m_dataCurrent.setSelected(false);
            m_dataPrevious.setSelected(false);
        } else {
            m_dataCurrentAndPrevious.setSelected(false);
            m_dataCurrent.setSelected(config.isDataCurrent());
            m_dataPrevious.setSelected(config.isDataPrevious());
        }

        // data transfer panel
        m_transferImmediate.setSelected(config.isTransferImmediate());
        m_transferOnLifeAlarm.setSelected(config.isTransferLifeAlarm());
        m_transferOnCoinCollect.setSelected(config.isTransferAfterCoinCollect());
        m_purgeCurrentData.setSelected(config.isPurgeCurrentTransactions());
        // Registered on every call, after the state is loaded, so loading the config does not
        // itself report a change.
        m_purgeCurrentData.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                fireInputChanges();
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void implCheckData() {
        // In edit mode at least one trigger must be ticked. With all three unticked and m_enabled
        // true, one InputError keyed error.selectCriterium is added; in read-only mode this check
        // is skipped.
        checkName();
        if (m_enabled
            && !m_triggerAmountSelect.isSelected()
            && !m_triggerFillingRateSelect.isSelected()
            && !m_triggerFrequencySelect.isSelected()) {
            addError(new InputError(getMessage("error.selectCriterium")));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void implSetEditorMode(final int mask) {
        super.implSetEditorMode(mask);
        // Only a mask of exactly 1 enables editing; any other value, such as 0 or 2, makes the
        // form read-only.
        m_enabled = (mask == 1) ? true : false;
        m_dataMainPanel.setEnabled(m_enabled);
        m_purgeCurrentData.setEnabled(m_enabled);
        m_purgeGroupPanel.setEnabled(m_enabled);
        m_transferGroupPanel.setEnabled(m_enabled);
        // The value widgets are enabled here whatever their checkbox state; implSetObject and
        // TriggerListener narrow this per criterion.
        m_triggerFillingRateValue.setEnabled(m_enabled);
        m_triggerFillingRateSelect.setEnabled(m_enabled);
        m_triggerAmountLabel.setEnabled(m_enabled);
        m_triggerAmountSelect.setEnabled(m_enabled);
        m_triggerAmountValue.setEnabled(m_enabled);
        m_triggerFrequencySelect.setEnabled(m_enabled);
        m_triggerFrequencyValue.setEnabled(m_enabled);
        m_triggerFrequencyLabel.setEnabled(m_enabled);
        m_triggerFrequencyPanel.setEnabled(m_enabled);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void applyChanges() {
        // The object returned by getObject is modified in place; nothing is copied.
        BankCollectPreparedConfig config = getObject();

        // The label changed flag lets code reading the config tell whether the name was edited.
        config.setLabel(getName());
        config.setLabelChanged(isTextModified());

        // trigger amount sub-panel
        if (m_triggerAmountSelect.isSelected()) {
            // A ticked criterion stores the spinner value, which is an Integer because the model
            // was built from ints.
            config.setTriggerAmountSelect(true);
            config.setTriggerAmount((Integer)m_triggerAmountValue.getValue());
        } else {
            config.setTriggerAmountSelect(false);
            // An unticked criterion is stored as -1 with its select flag false; the same happens
            // for filling rate and frequency below.
            config.setTriggerAmount(-1);
        }

        // trigger filling rate sub-panel
        if (m_triggerFillingRateSelect.isSelected()) {
            config.setTriggerFillingRateSelect(true);
            // JSlider.getValue already returns an int, so no cast is needed here.
            config.setTriggerFillingRate((m_triggerFillingRateValue.getValue()));
        } else {
            config.setTriggerFillingRateSelect(false);
            config.setTriggerFillingRate(-1);
        }

        // trigger frequency sub-panel
        if (m_triggerFrequencySelect.isSelected()) {
            config.setTriggerFrequencySelect(true);
            config.setTriggerFrequency((Integer)m_triggerFrequencyValue.getValue());
        } else {
            config.setTriggerFrequencySelect(false);
            config.setTriggerFrequency(-1);
        }

        // data transfer panel
        for (AbstractButton button : m_dataMainPanel.getSelected()) {

            // The loop body runs once per button returned by getSelected, so with several buttons
            // the last one wins and with none the data flags keep their previous values. A
            // selected but disabled button falls to the else branch, which stores current-only.
            if (button.equals(m_dataCurrentAndPrevious) && button.isEnabled()) {
                config.setDataCurrent(true);
                config.setDataPrevious(true);
            } else if (button.equals(m_dataCurrent) && button.isEnabled()) {
                config.setDataCurrent(true);
                config.setDataPrevious(false);
            } else if (button.equals(m_dataPrevious) && button.isEnabled()) {
                config.setDataCurrent(false);
                config.setDataPrevious(true);
            } else {
                config.setDataCurrent(true);
                config.setDataPrevious(false);
            }
        }

        // transfer panel
        for (AbstractButton button : m_transferGroupPanel.getSelected()) {

            // Same pattern as the data loop: the matching enabled button sets exactly one of the
            // three transfer flags. Otherwise the defaults set only the life alarm flag.
            if (button.equals(m_transferImmediate) && button.isEnabled()) {
                config.setTransferImmediate(true);
                config.setTransferLifeAlarm(false);
                config.setTransferAfterCoinCollect(false);
            } else if (button.equals(m_transferOnLifeAlarm) && button.isEnabled()) {
                config.setTransferImmediate(false);
                config.setTransferLifeAlarm(true);
                config.setTransferAfterCoinCollect(false);
            } else if (button.equals(m_transferOnCoinCollect) && button.isEnabled()) {
                config.setTransferImmediate(false);
                config.setTransferLifeAlarm(false);
                config.setTransferAfterCoinCollect(true);
            } else {
                // choose default
                config.setTransferImmediate(false);
                config.setTransferLifeAlarm(true);
                config.setTransferAfterCoinCollect(false);
            }
        }

        // purge box
        if (m_purgeCurrentData.isSelected()) {
            // Both branches store the checkbox state, so the stored purge flag always equals
            // m_purgeCurrentData.isSelected().
            config.setPurgeCurrentTransactions(m_purgeCurrentData.isSelected());
        } else {
            config.setPurgeCurrentTransactions(false);
        }
    }

    /**
     * Action listener in case of various collect criteria select
     * are changed.
     */
    class TriggerListener implements ActionListener {
        /**
         * The event source is compared by identity with each checkbox. The matching value widget
         * follows the tick state and is reset to its neutral value (0, 50 or 1) whether the box
         * was ticked or unticked. For example, ticking amount after an earlier value of 200 shows
         * 0 again. fireInputChanges runs for every event, including ones from other sources.
         */
        public void actionPerformed(final ActionEvent e) {
            if (e.getSource() == m_triggerAmountSelect) {
                m_triggerAmountValue.setEnabled(m_triggerAmountSelect.isSelected());
                m_triggerAmountValue.setValue(0);
            } else if (e.getSource() == m_triggerFillingRateSelect) {
                m_triggerFillingRateValue.setEnabled(m_triggerFillingRateSelect.isSelected());
                m_triggerFillingRateValue.setValue(50);
            } else if (e.getSource() == m_triggerFrequencySelect) {
                m_triggerFrequencyValue.setEnabled(m_triggerFrequencySelect.isSelected());
                m_triggerFrequencyValue.setValue(1);
            }
            // fire changes in in/out
            fireInputChanges();
        }
    }
}
