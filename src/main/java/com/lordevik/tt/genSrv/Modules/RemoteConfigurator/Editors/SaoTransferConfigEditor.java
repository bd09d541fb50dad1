/*
 * Builds a Swing form that chooses which modules send SAOs, when their data are transferred,
 * whether the transfer is acknowledged and when extra transaction transfers happen, for the
 * SaoConfig and SaoConfigTransac held by a SaoTransferPreparedConfig. implInitUI creates the
 * controls and must run before the other methods, which all use the fields it sets. implSetObject
 * copies the two config objects into the controls, and applyChanges builds fresh ones from them.
 * activatePanels enables each transfer section from the editor mode and the module selection. The
 * listeners call it and report edits through fireInputChanges.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.SaoTransferPreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfigTransac;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This class is used when selecting the steps to send a SAO configuration.
 *
 */
public class SaoTransferConfigEditor extends ConfigEditor<SaoTransferPreparedConfig> {

    /** True if the editor is enabled. */
    private boolean m_enabled;

    /**
     * Radio group for when non-transaction data are sent; its choice maps to the modemTransfer
     * codes 0, 1 and 2 in implSetObject and applyChanges.
     */
    private ButtonGroupPanel m_transferPanel;
    private JRadioButton m_transferLifeAlarm;
    private JRadioButton m_transferCollect;
    private JRadioButton m_transferCollectLifeAlarm;

    private ButtonGroupPanel m_transferAckPanel;
    private JCheckBox m_transferAckCheck;


    /**
     * Extra transaction transfer options; activatePanels enables them only while the transaction
     * module is ticked.
     */
    private ButtonGroupPanel m_transacTransferPanel;

    private JCheckBox m_transacTransferLifeAlarm;
    private JCheckBox m_transacTransferEachComm;

    private JCheckBox m_transacTransferAfterN;
    private JSpinner  m_transacTransferNumber;
    /** Maximum possible amount of transaction data to be transferred. Used to limit GUI feedback. */
    private final int MAX_TRANSACTION_NUMBER = 5000;


    /**
     * Module check boxes; when none is ticked or this panel is disabled, activatePanels disables
     * every transfer section.
     */
    private ButtonGroupPanel m_moduleTypePanel;
    private JCheckBox m_moduleCollectCheck;
    private JCheckBox m_modulePeriodicCheck;
    private JCheckBox m_moduleTransactionCheck;
    private JCheckBox m_moduleMaintenanceCheck;

    @Override
    protected JComponent implInitUI() {

        // initialization

        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object serves both rows of the main panel; only gridy changes between
        // them.
        GridBagConstraints c = new GridBagConstraints();
        JPanel panel = new JPanel(gridbag);
        JScrollPane scroll = new JScrollPane(panel);

        // modules which send SAOs
        m_moduleTypePanel = new ButtonGroupPanel(getMessage("moduleType"));


        // All four start ticked, but implSetObject overwrites them from the loaded config.
        m_moduleCollectCheck = new JCheckBox(getMessage("moduleType.collect"),true);
        m_modulePeriodicCheck = new JCheckBox(getMessage("moduleType.periodicStop"),true);
        m_moduleTransactionCheck = new JCheckBox(getMessage("moduleType.transaction"),true);
        m_moduleMaintenanceCheck = new JCheckBox(getMessage("moduleType.maintenance"),true);

        m_moduleTypePanel.add(m_moduleCollectCheck);
        m_moduleTypePanel.add(m_modulePeriodicCheck);
        m_moduleTypePanel.add(m_moduleTransactionCheck);
        m_moduleTypePanel.add(m_moduleMaintenanceCheck);

        m_moduleTypePanel.addActionListener(new ActivationListener());

        // when are the non-transaction data transferred?

        m_transferPanel = new ButtonGroupPanel();

        m_transferLifeAlarm = new JRadioButton(getMessage("when.lifeAlarm"),false);
        m_transferCollect = new JRadioButton(getMessage("when.onCollect"),false);
        // Selected by default, which matches modemTransfer code 0 in applyChanges.
        m_transferCollectLifeAlarm = new JRadioButton(getMessage("when.lifeAlarmAfterCollect"),true);

        m_transferPanel.add(m_transferLifeAlarm);
        m_transferPanel.add(m_transferCollect);
        m_transferPanel.add(m_transferCollectLifeAlarm);

        // add listener to allow firing input changes
        m_transferPanel.addActionListener(new ActivationListener());

        // SAO transfer acknowledgment
        m_transferAckPanel = new ButtonGroupPanel();

        m_transferAckCheck = new JCheckBox(getMessage("msgTransferAck"),true);

        m_transferAckPanel.add(m_transferAckCheck);
        // The help button sits in the same group panel as the acknowledgment check box.
        m_transferAckPanel.add(buildHelpButton("msgTransferAck", "msgTransferAck.tip"));

        // add listener to allow firing input changes
        m_transferAckPanel.addActionListener(new ActivationListener());

        // additional transaction transfers?
        GridBagLayout gridbagTransacTransfer = new GridBagLayout();
        // The panel gets its own GridBagLayout so its check boxes and the spinner can be placed on
        // explicit rows.
        m_transacTransferPanel = new ButtonGroupPanel(getMessage("msgAdditionalTransacTransfer"),gridbagTransacTransfer);

        m_transacTransferLifeAlarm = new JCheckBox(getMessage("when.lifeAlarm"),false);
        m_transacTransferEachComm = new JCheckBox(getMessage("when.eachComm"),false);
        m_transacTransferAfterN = new JCheckBox(getMessage("when.afterNtransac"),false);
        // Make 'MAX_TRANSACTION_NUMBER' the maximum value int the SpinnerNumberModel, but sensible defaults.
        m_transacTransferNumber = new JSpinner(new SpinnerNumberModel(50, 0, MAX_TRANSACTION_NUMBER, 50));
        // Spinner edits raise change events, not action events, so they need their own listener to
        // report input changes.
        m_transacTransferNumber.addChangeListener(new TransacNumberListener());

        GridBagConstraints cTransacTransfer = new GridBagConstraints();
        cTransacTransfer.fill = GridBagConstraints.HORIZONTAL;

        // The "after N transactions" checkbox and its spinner go on the third row
        cTransacTransfer.gridy = 2;
        // GridBagLayout.setConstraints stores a copy, which is why cTransacTransfer can be altered
        // afterwards for the other rows without moving the components already added.
        gridbagTransacTransfer.setConstraints(m_transacTransferAfterN, cTransacTransfer);
        m_transacTransferPanel.add(m_transacTransferAfterN);
        gridbagTransacTransfer.setConstraints(m_transacTransferNumber, cTransacTransfer);
        m_transacTransferPanel.add(m_transacTransferNumber);

        // Some horizontal glue at the bottom to make things look neater
        Component glue = Box.createHorizontalGlue();
        gridbagTransacTransfer.setConstraints(glue, cTransacTransfer);
        m_transacTransferPanel.add(glue);

        // Add the other two checkboxes at the first and second rows
        cTransacTransfer.gridwidth = GridBagConstraints.REMAINDER;
        cTransacTransfer.weightx=1.0;
        cTransacTransfer.gridy = 0;
        gridbagTransacTransfer.setConstraints(m_transacTransferEachComm, cTransacTransfer);
        m_transacTransferPanel.add(m_transacTransferEachComm);

        cTransacTransfer.gridy = 1;
        gridbagTransacTransfer.setConstraints(m_transacTransferLifeAlarm, cTransacTransfer);
        m_transacTransferPanel.add(m_transacTransferLifeAlarm);

        m_transacTransferPanel.addActionListener(new ActivationListener());

        // Stacks the three transfer groups vertically under one titled border.
        JPanel mainTransferPanel = new JPanel();
        mainTransferPanel.setBorder(new TitledBorder(getMessage("when")));
        mainTransferPanel.setLayout(new BoxLayout(mainTransferPanel, BoxLayout.Y_AXIS));

        mainTransferPanel.add(m_transferPanel);
        mainTransferPanel.add(m_transferAckPanel);
        mainTransferPanel.add(m_transacTransferPanel);

        // ////////////////////
        // main panel
        // ////////////////////

        c.gridx = 0;
        c.gridy = 0;
        // Anchor the checkboxes in order to avoid being displayed in the centre
        c.fill =  GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(m_moduleTypePanel, c);
        panel.add(m_moduleTypePanel);

        c.gridy = 1;
        gridbag.setConstraints(mainTransferPanel, c);
        panel.add(mainTransferPanel);

        return scroll;
    }

    @Override
    protected void implSetObject(SaoTransferPreparedConfig config) {
        SaoConfig saoConfig = config.getSaoConfig();
        SaoConfigTransac saoConfigTransac = config.getSaoConfigTransac();
        // Loads the label first so checkName in implCheckData sees the stored name.
        setName(config.getLabel());

        if (null == saoConfig) {
            // no configuration yet: use defaults, with transfer acknowledgment on
            saoConfig = new SaoConfig();
            saoConfig.setTransferAck(true);

        }

        // With no transaction config, a new SaoConfigTransac supplies the values shown below.
        if (null == saoConfigTransac) {
            saoConfigTransac = new SaoConfigTransac();
        }

        m_moduleCollectCheck.setSelected(saoConfig.isModuleCollect());
        m_modulePeriodicCheck.setSelected(saoConfig.isModulePeriodic());
        m_moduleTransactionCheck.setSelected(saoConfig.isModuleTransaction());
        m_moduleMaintenanceCheck.setSelected(saoConfig.isModuleMaintenance());

        // Code 0 selects collect then life alarm, 2 selects on collect, 1 selects life alarm; any
        // other value leaves the radio selection as it was.
        short modemTransfer = saoConfig.getModemTransfer();

        if (modemTransfer == 0)
            m_transferCollectLifeAlarm.setSelected(true);
        else if (modemTransfer == 2)
            m_transferCollect.setSelected(true);
        else if (modemTransfer == 1)
            m_transferLifeAlarm.setSelected(true);

        m_transferAckCheck.setSelected(saoConfig.isTransferAck());

        m_transacTransferEachComm.setSelected(saoConfigTransac.isTransferEachComm());
        m_transacTransferLifeAlarm.setSelected(saoConfigTransac.isTransferLifeAlarm());
        // A nonzero threshold means the after-N option is on: a threshold of 200 ticks the box and
        // shows 200 in the spinner, while 0 clears the box and shows 0.
        if (saoConfigTransac.getTransferThreshold()!=0) {
            m_transacTransferAfterN.setSelected(true);
            // The short is widened to int so the spinner holds an Integer, which applyChanges
            // casts back.
            m_transacTransferNumber.setValue((int)saoConfigTransac.getTransferThreshold());
        } else {
            m_transacTransferAfterN.setSelected(false);
            m_transacTransferNumber.setValue(0);
        }

        // Run after loading so the enabled sections match the module selection just read.
        activatePanels();

    }

    @Override
    protected void implSetEditorMode(int mask) {
        super.implSetEditorMode(mask);
        // m_enabled is true only when the mask equals exactly 1; the module panel's state then
        // drives activatePanels.
        m_enabled = (mask == 1);
        m_moduleTypePanel.setEnabled(m_enabled);
        activatePanels();

    }

    @Override
    protected void implCheckData() {
        checkName();
    }

    @Override
    public void applyChanges() {
        SaoTransferPreparedConfig config = getObject();
        config.setLabel(getName());
        config.setLabelChanged(isTextModified());

        // Fresh objects are built, so any field not set below keeps the value its constructor
        // gives.
        SaoConfig saoConfig = new SaoConfig();
        SaoConfigTransac saoConfigTransac = new SaoConfigTransac();

        saoConfig.setModuleCollect(m_moduleCollectCheck.isSelected());
        saoConfig.setModulePeriodic(m_modulePeriodicCheck.isSelected());
        // With the transaction module unticked, every transaction option is stored as off and the
        // threshold as 0, whatever the check boxes show.
        if (m_moduleTransactionCheck.isSelected()) {
            saoConfig.setModuleTransaction(true);
            saoConfigTransac.setTransferEachComm(m_transacTransferEachComm.isSelected());
            saoConfigTransac.setTransferLifeAlarm(m_transacTransferLifeAlarm.isSelected());
            if (m_transacTransferAfterN.isSelected()) {
                // The spinner holds an Integer; its maximum of 5000 fits in a short.
                saoConfigTransac.setTransferThreshold(((Integer)m_transacTransferNumber.getValue()).shortValue());
            } else {
                saoConfigTransac.setTransferThreshold((short)0);
            }
        } else {
            saoConfig.setModuleTransaction(false);
            saoConfigTransac.setTransferEachComm(false);
            saoConfigTransac.setTransferLifeAlarm(false);
            saoConfigTransac.setTransferThreshold((short)0);
        }
        saoConfig.setModuleMaintenance(m_moduleMaintenanceCheck.isSelected());
        // Reverse of the mapping in implSetObject; if no radio button is selected, modemTransfer
        // is left unset and only a debug message is logged.
        if (m_transferCollectLifeAlarm.isSelected())
            saoConfig.setModemTransfer((short)0);
        else if (m_transferCollect.isSelected())
            saoConfig.setModemTransfer((short)2);
        else if (m_transferLifeAlarm.isSelected())
            saoConfig.setModemTransfer((short)1);
        else
            ApplicationContext.debug(1L,"In SaoTransferConfigEditor.applyChanges(): error in selection of when to transfer SAO");


        saoConfig.setTransferAck(m_transferAckCheck.isSelected());

        // Both objects replace the ones on the config, so later reads of the config see exactly
        // the form's state.
        config.setSaoConfig(saoConfig);
        config.setSaoConfigTransac(saoConfigTransac);
    }

    /**
     * Enables or disables the transfer panels according to the selected modules
     */
    private void activatePanels() {

        // initially set as disabled
        m_transferPanel.setEnabled(false);
        // Everything is disabled first, so each section stays enabled only if a condition below
        // turns it back on.
        m_transferAckPanel.setEnabled(false);
        m_transacTransferPanel.setEnabled(false);
        m_transacTransferNumber.setEnabled(false);

        // A disabled module panel, as set by implSetEditorMode, or an empty module selection keeps
        // every transfer section disabled.
        if (m_moduleTypePanel.isEnabled() && !(m_moduleTypePanel.getSelected().isEmpty())) {
            m_transferPanel.setEnabled(true);
            m_transferAckPanel.setEnabled(true);

            if (m_moduleTypePanel.getSelected().contains(m_moduleTransactionCheck)) {
                m_transacTransferPanel.setEnabled(true);
                // The spinner is usable only while the after-N check box is ticked.
                m_transacTransferNumber.setEnabled(m_transacTransferAfterN.isSelected());
            }

        }
    }


    /**
     * A private class used for fire input changes when module checkboxes are activated or deactivated
     */
    private class ActivationListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Only check box events recompute enabled states, which covers both the module boxes
            // and the after-N box; radio button events just report the change.
            if (e.getSource() instanceof JCheckBox)
                activatePanels();

            fireInputChanges();
        }

    }


    /**
     * A private class used to fire input changes when modifying the transaction threshold spinner
     */
    private class TransacNumberListener implements ChangeListener {
        @Override
        public void stateChanged(ChangeEvent e) {
            // Every spinner value change counts as an input change, so applyChanges will pick up
            // the new threshold.
            fireInputChanges();
        }
    }
}
