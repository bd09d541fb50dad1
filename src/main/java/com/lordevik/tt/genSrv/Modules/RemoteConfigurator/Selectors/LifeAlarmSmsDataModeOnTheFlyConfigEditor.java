/*
 * Edits one integer setting, the SMS data mode, with a spinner limited to 1 to 255. getConfig
 * wraps the spinner value in an OnTheFlyConfig as integer value id 9 and stamps it with the
 * editor's parameter type and element id.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.IntegerSingleValueType;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class LifeAlarmSmsDataModeOnTheFlyConfigEditor extends AbstractOnTheFlyEditor {
	private static final long serialVersionUID = 4050523728360911266L;
	private JSpinner m_smsDataMode;
	private FieldComponentPanel panel;
	
	@Override
	public void init(RemoteConfiguratorHostContext host, Integer elementId) {
		super.init(host, elementId);
		
		// Starts at 1, ranges from 1 to 255 and steps by 1, so every value fits in an unsigned
		// byte.
		SpinnerNumberModel m = new SpinnerNumberModel(1, 1, 255, 1);
		m_smsDataMode = new JSpinner(m);
				
		panel = new FieldComponentPanel(getMessageBundle());
		panel.addField ("mode", m_smsDataMode);
		
		super.add(panel);
	}
	  
	@Override
	public JPanel getPanel() {
		return this;
	}


	@Override
	public ISimpleConfig getConfig() {
		OnTheFlyConfig config = new OnTheFlyConfig();
		OnTheFlySingleValue valueSmsDataMode = new OnTheFlySingleValue();
		IntegerSingleValueType smsDataModeType = new IntegerSingleValueType();
		smsDataModeType.setValueId(9);
		valueSmsDataMode.setType(smsDataModeType);
		// The spinner value is passed as the model's Object. Because the model was built with int
		// arguments, that Object is an Integer.
		valueSmsDataMode.setValue(m_smsDataMode.getValue());
		
		config.addSingleValue(valueSmsDataMode);
		config.setParamType(getParamType());
		config.setElementId(getElementId());
		
		return config;
	}


	@Override
	public boolean isValid(List<String> errors) {
		// Nothing to validate since the spinner has a predetermined range.
		return true;
	}

}
