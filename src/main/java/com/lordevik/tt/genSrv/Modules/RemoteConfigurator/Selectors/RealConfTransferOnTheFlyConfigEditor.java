/*
 * Builds an editor for how real configurations are transferred: one radio group picks no transfer,
 * transfer on life alarm or immediate transfer, and a second picks freshly downloaded or all
 * configurations. The second group stays disabled while no transfer is selected, kept in step by a
 * listener on the first group. getConfig folds both choices into one RealConfTransferEnum value
 * and adds a configuration code fetched from the host, falling back to 25 when that call throws.
 * init must run first, since it stores the host and creates every widget.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.IntegerSingleValueType;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.RealConfTransferEnum;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class RealConfTransferOnTheFlyConfigEditor extends AbstractOnTheFlyEditor{

	private static final long serialVersionUID = 5912733318020951817L;
	/**
	 * Kept so getConfig can ask the host for the configuration code later.
	 */
	private RemoteConfiguratorHostContext m_host;
	private ButtonGroupPanel m_transferGroupPanel;
	private JRadioButton m_transferNothing;
	private JRadioButton m_transferImmediate;
	private JRadioButton m_transferOnLifeAlarm;

	private ButtonGroupPanel m_configGroupPanel;
	private JRadioButton m_configNew;
	private JRadioButton m_configAll;
	private FieldComponentPanel panel;
	@Override
	public void init(RemoteConfiguratorHostContext host, Integer elementId) {
		super.init(host, elementId);
		m_host = host;
		// No transfer is the default, which is why the config group below starts disabled.
		m_transferNothing = new JRadioButton(getMessage("transferType.noTransfer"),true);
		m_transferOnLifeAlarm =new JRadioButton(getMessage("transferType.onLifeAlarm"), false);
		m_transferImmediate = new JRadioButton(getMessage("transferType.immediate"), false);

		m_transferGroupPanel = new ButtonGroupPanel();
		m_transferGroupPanel.add(m_transferNothing);
		m_transferGroupPanel.add(m_transferOnLifeAlarm);
		m_transferGroupPanel.add(m_transferImmediate);
		m_transferGroupPanel.setEnabled(true);
		m_transferGroupPanel.addActionListener(new NoTransferListener());

		m_configNew =new JRadioButton(getMessage("configurationsTransfered.freshlyDownloadedConfigurations"), true);
		m_configAll = new JRadioButton(getMessage("configurationsTransfered.allConfigurations"), false);
		m_configGroupPanel = new ButtonGroupPanel();
		m_configGroupPanel.add(m_configNew);
		m_configGroupPanel.add(m_configAll);
		// Disabled at start to match the default no-transfer choice; NoTransferListener enables it
		// once another transfer type is picked.
		m_configGroupPanel.setEnabled(false);

		panel = new FieldComponentPanel(getMessageBundle());
		panel.addField("transferType", m_transferGroupPanel);
		panel.addField("configurationsTransfered", m_configGroupPanel);
		add(panel);

	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public boolean isValid(List<String> errors) {
		return true;
	}

	@Override
	public ISimpleConfig getConfig() {
		OnTheFlyConfig config = new OnTheFlyConfig();

		OnTheFlySingleValue valueRealConfig = new OnTheFlySingleValue();
		IntegerSingleValueType realConfigType = new IntegerSingleValueType();
		realConfigType.setValueId(MiscConfigObject.REAL_CONFIG_UPLOAD);
		valueRealConfig.setType(realConfigType);
		RealConfTransferEnum value;
		// Immediate and life alarm each split on whether all configurations is selected, otherwise
		// modified configs; no transfer ignores the config group. Example: life alarm with freshly
		// downloaded selected gives LIFE_ALARM_MODIFIED_CONFIGS.
		if(this.m_transferImmediate.isSelected()){
			if(m_configAll.isSelected()){
				value = RealConfTransferEnum.IMMEDIATE_TFR_ALL_CONFIGS;
			}else {
				value= RealConfTransferEnum.IMMEDIATE_TFR_MODIFIED_CONFIGS;
			}
		} else if(m_transferOnLifeAlarm.isSelected()){
			if(m_configAll.isSelected()){
				value = RealConfTransferEnum.LIFE_ALARM_ALL_CONFIGS;
			}else {
				value= RealConfTransferEnum.LIFE_ALARM_MODIFIED_CONFIGS;
			}
		}else {
			value = RealConfTransferEnum.NO_TFR;
		}
		// The enum is sent as its integer value, not as the enum itself.
		valueRealConfig.setValue(value.getValue());
		config.addSingleValue(valueRealConfig);
	
		OnTheFlySingleValue valueCodeConfig = new OnTheFlySingleValue();
		IntegerSingleValueType integerSingleValueType = new IntegerSingleValueType();
		integerSingleValueType.setValueId(MiscConfigObject.REAL_CONFIG_CODE);
		valueCodeConfig.setType(integerSingleValueType);
		// Used when getRemoteConfigurationCode throws; any exception is swallowed and this default
		// is sent instead.
		int remoteConfigurationCode =25;
		try {
			remoteConfigurationCode = m_host.getRemoteConfigurationCode();
		} catch (Exception e) {
			// keep the default code 25
		}
		valueCodeConfig.setValue(remoteConfigurationCode);
		config.addSingleValue(valueCodeConfig);
		config.setParamType(getParamType());
		config.setElementId(getElementId());
		return config;

	}
	class NoTransferListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			// Enabled for any selection except no transfer, including the life-alarm and immediate
			// choices.
			m_configGroupPanel.setEnabled(!m_transferNothing.isSelected());
		}
	}

}
