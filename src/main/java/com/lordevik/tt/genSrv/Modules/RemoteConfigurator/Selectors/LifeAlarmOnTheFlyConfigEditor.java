/*
 * Edits the life-alarm settings: a cycle frequency from a spinner and a start date and time.
 * getConfig reports them as an integer value keyed by MiscConfigObject.LIFE_ALARM_CYCLE and a
 * timestamp value keyed by LIFE_ALARM_DATE. isValid reads the same date and turns an
 * InvalidDateException into a user message. init must run first, because it creates both widgets
 * and adds them to the panel.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.InvalidDateException;
import com.lordevik.tt.genSrv.Components.UIUtilities.dateAndTime.JDateAndTimeEditor;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.IntegerSingleValueType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.TimestampSingleValueType;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

import java.sql.Timestamp;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class LifeAlarmOnTheFlyConfigEditor extends AbstractOnTheFlyEditor {
	private static final long serialVersionUID = -7842930584383384045L;
	private JSpinner m_frequency;
	private JDateAndTimeEditor m_dateAndTime;
	private FieldComponentPanel panel;
	
	@Override
	public void init(RemoteConfiguratorHostContext host, Integer elementId) {
		super.init(host, elementId);
		
		// The spinner starts at 24, allows values from 0 to 240 and steps by 24. From 24, the
		// arrows move through 0, 24, 48 and so on up to 240.
		SpinnerNumberModel m = new SpinnerNumberModel(24, 0, 240, 24);
		m_frequency = new JSpinner(m);
		
		m_dateAndTime =  new JDateAndTimeEditor(1);
		
		panel = new FieldComponentPanel(getMessageBundle());
		panel.addField ("frequency", m_frequency);
		panel.addField ("dateAndTime", m_dateAndTime);
		
		super.add(panel);
	}

	
	@Override
	public JPanel getPanel() {
		return this;
	}


	@Override
	public ISimpleConfig getConfig() {
		OnTheFlyConfig config = new OnTheFlyConfig();
		OnTheFlySingleValue valueFrequency = new OnTheFlySingleValue();
		IntegerSingleValueType integerSingleValueType = new IntegerSingleValueType();
		integerSingleValueType.setValueId(MiscConfigObject.LIFE_ALARM_CYCLE);
		valueFrequency.setType(integerSingleValueType);
		// Casting to Integer relies on the SpinnerNumberModel having been built with int
		// arguments, so its values are Integer.
		final int iFreq = (Integer) m_frequency.getValue();
		valueFrequency.setValue(iFreq);
		config.addSingleValue(valueFrequency);
		
		OnTheFlySingleValue valueHour = new OnTheFlySingleValue();

		TimestampSingleValueType timestampSingleValueType = new TimestampSingleValueType();
		timestampSingleValueType.setValueId(MiscConfigObject.LIFE_ALARM_DATE);
		valueHour.setType(timestampSingleValueType);

		// The editor's Date is converted to a java.sql.Timestamp through its millisecond time. An
		// unreadable date is passed to the application exception handler instead of being thrown
		// to the caller.
		try {
			valueHour.setValue(new Timestamp(m_dateAndTime.getDate().getTime()));
		} catch (InvalidDateException e) {
			ApplicationContext.handleException(e);
		}
		
		// The timestamp entry is added whether or not the date could be read.
		config.addSingleValue(valueHour);
		
		config.setParamType(getParamType());
		config.setElementId(getElementId());
		
		return config;
	}


	@Override
	public boolean isValid(List<String> errors) {
		boolean result = true;
		try {
			// The date is read only to see whether it throws. The result is discarded.
			m_dateAndTime.getDate();
		} catch (InvalidDateException e) {
			errors.add(getMessage("errors.lifeAlarmDateInvalid"));
			result = false;
		}
		
		return result;
	}

}
