/*
 * Builds a Swing form for an exceptional SAO transfer: which modules send SAOs and whether the
 * transfer is immediate or waits for the next communication. implInitUI creates the controls
 * before any other call. implSetObject copies the config's SaoConfig into them, implCheckData
 * requires at least one module, and applyChanges writes a new SaoConfig flagged as exceptional.
 * The listener reports every selection change through fireInputChanges.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.SaoTransferPreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.SaoConfigTransac;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * This is used for selecting the way to send SAO messages in an exceptional transfer
 *
 */
public class SaoTransferExceptionalConfigEditor extends ConfigEditor<SaoTransferPreparedConfig> {

    /** True if the editor is enabled. */
    private boolean m_enabled;

    /**
     * Immediate versus next-communication choice, stored as the modemImmediate flag.
     */
    private ButtonGroupPanel m_transferPanel;
    private JRadioButton m_transferImmediate;
    private JRadioButton m_transferOnNextComm;

    private ButtonGroupPanel m_moduleTypePanel;
    private JCheckBox m_moduleMaintenanceCheck;
    private JCheckBox m_moduleTransactionCheck;
    private JCheckBox m_modulePeriodicCheck;
    private JCheckBox m_moduleCollectCheck;


    @Override
    protected JComponent implInitUI() {

        // initialization

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        JPanel panel = new JPanel(gridbag);
        JScrollPane scroll = new JScrollPane(panel);

        // modules which send SAOs
        m_moduleTypePanel = new ButtonGroupPanel(getMessage("moduleType"));

        // All modules start unticked, so a new exceptional transfer fails implCheckData until one
        // is chosen.
        m_moduleCollectCheck = new JCheckBox(getMessage("moduleType.collect"),false);
        m_modulePeriodicCheck = new JCheckBox(getMessage("moduleType.periodicStop"),false);
        m_moduleTransactionCheck = new JCheckBox(getMessage("moduleType.transaction"),false);
        m_moduleMaintenanceCheck = new JCheckBox(getMessage("moduleType.maintenance"),false);

        m_moduleTypePanel.add(m_moduleCollectCheck);
        m_moduleTypePanel.add(m_modulePeriodicCheck);
        m_moduleTypePanel.add(m_moduleTransactionCheck);
        m_moduleTypePanel.add(m_moduleMaintenanceCheck);

        m_moduleTypePanel.addActionListener(new ActivationListener());

        // When should the transfer be done?

        m_transferPanel = new ButtonGroupPanel(getMessage("when"));

        m_transferImmediate = new JRadioButton(getMessage("when.immediate"),true);
        m_transferOnNextComm = new JRadioButton(getMessage("when.nextComm"),false);

        m_transferPanel.add(m_transferImmediate);
        m_transferPanel.add(m_transferOnNextComm);

        // Enabled here, but implSetEditorMode later sets it from the editor mode.
        m_transferPanel.setEnabled(true);

        m_transferPanel.addActionListener(new ActivationListener());

        // // main panel ///////////////////////

        c.gridx = 0;
        c.gridy = 0;
        // Anchor the checkboxes in order to avoid being displayed in the centre
        c.fill =  GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(m_moduleTypePanel, c);
        panel.add(m_moduleTypePanel);

        c.gridy = 1;
        gridbag.setConstraints(m_transferPanel, c);
        panel.add(m_transferPanel);

        return scroll;
    }

    @Override
    protected void implSetObject(SaoTransferPreparedConfig config) {
        SaoConfig saoConfig = config.getSaoConfig();
        setName(config.getLabel());

        // With no stored config, defaults are used with immediate transfer on.
        if (null == saoConfig) {
            saoConfig = new SaoConfig();
            saoConfig.setModemImmediate(true);
        }

        m_moduleCollectCheck.setSelected(saoConfig.isModuleCollect());
        m_modulePeriodicCheck.setSelected(saoConfig.isModulePeriodic());
        m_moduleTransactionCheck.setSelected(saoConfig.isModuleTransaction());
        m_moduleMaintenanceCheck.setSelected(saoConfig.isModuleMaintenance());

        // Both buttons are set from the one flag, so exactly one of them is selected.
        m_transferOnNextComm.setSelected(!saoConfig.isModemImmediate());
        m_transferImmediate.setSelected(saoConfig.isModemImmediate());

    }

    @Override
    protected void implCheckData() {
        checkName();
        List<AbstractButton> list = m_moduleTypePanel.getSelected();
        // The error applies only while the module panel is enabled, so an editor opened read-only
        // does not report it.
        if ((list.size() == 0) && m_moduleTypePanel.isEnabled())
            addError(new InputError(getMessage("error.noModuleSelected")));
    }

    @Override
    protected void implSetEditorMode(int mask) {
        super.implSetEditorMode(mask);
        // m_enabled is true only when the mask equals exactly 1, and both panels follow it.
        m_enabled = (mask == 1);
        m_moduleTypePanel.setEnabled(m_enabled);
        m_transferPanel.setEnabled(m_enabled);

    }

    @Override
    public void applyChanges() {
        SaoTransferPreparedConfig config = getObject();
        config.setLabel(getName());
        config.setLabelChanged(isTextModified());

        SaoConfig saoConfig = new SaoConfig();
        // Always flagged exceptional; any field not set below keeps the new SaoConfig's defaults.
        saoConfig.setTransferExceptional(true);
        saoConfig.setModuleCollect(m_moduleCollectCheck.isSelected());
        saoConfig.setModulePeriodic(m_modulePeriodicCheck.isSelected());
        saoConfig.setModuleTransaction(m_moduleTransactionCheck.isSelected());

        saoConfig.setModemImmediate(m_transferImmediate.isSelected());

        saoConfig.setModuleMaintenance(m_moduleMaintenanceCheck.isSelected());

        config.setSaoConfig(saoConfig);
        // Exceptional transfers store a new, unedited SaoConfigTransac, since this form has no
        // transaction options.
        config.setSaoConfigTransac(new SaoConfigTransac());
    }

    /**
     * A private class used to fire input changes when a selection changes
     */
    private class ActivationListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            fireInputChanges();
        }

    }
}
