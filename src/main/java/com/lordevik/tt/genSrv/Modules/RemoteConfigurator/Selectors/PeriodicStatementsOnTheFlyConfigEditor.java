/*
 * Builds a Swing editor for a periodic-statement setting: a weekly/monthly radio pair and a day
 * spinner, laid out in a field panel under message-bundle keys. init must run before getConfig or
 * the listener, since it creates every widget they read. Changing the frequency makes the listener
 * narrow or widen the spinner's range. getConfig turns the current choice into an on-the-fly
 * config holding two integer values plus the inherited param type and element id.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.IntegerSingleValueType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class PeriodicStatementsOnTheFlyConfigEditor extends AbstractOnTheFlyEditor {
	private static final long serialVersionUID = -1064675061165116307L;
	private ButtonGroupPanel m_frequencyGroupPanel;
	private JRadioButton m_frequencyWeekly;
	private JRadioButton m_frequencyMonthly;
	private JSpinner m_date;
	/**
	 * Shared with the listener, which changes its maximum; the spinner takes its bounds from this
	 * model.
	 */
	private SpinnerNumberModel dateModel;
	private FieldComponentPanel panel;

	@Override
	public void init(RemoteConfiguratorHostContext host, Integer elementId) {
		super.init(host, elementId);
		m_frequencyWeekly = new JRadioButton(getMessage("frequency.weekly"), false);
		// Monthly starts selected, which matches the spinner's initial range of 1 to 31.
		m_frequencyMonthly = new JRadioButton(getMessage("frequency.monthly"), true);
		m_frequencyGroupPanel = new ButtonGroupPanel();
		m_frequencyGroupPanel.add(m_frequencyWeekly);
		m_frequencyGroupPanel.add(m_frequencyMonthly);
		m_frequencyGroupPanel.setEnabled(true);
		m_frequencyGroupPanel.addActionListener(new DayCalculationListener());

		// Starts at day 1, allowed range 1 to 31, step 1.
		dateModel = new SpinnerNumberModel(1, 1, 31, 1);

		m_date = new JSpinner(dateModel);

		panel = new FieldComponentPanel(getMessageBundle());
		panel.addField("frequency", m_frequencyGroupPanel);
		panel.addField("day", m_date);
		add(panel);
	}

	private void deactivate() {
		m_frequencyWeekly.setEnabled(false);
		m_frequencyMonthly.setEnabled(false);
		m_date.setEnabled(false);
	}

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public ISimpleConfig getConfig() {
		OnTheFlyConfig config = new OnTheFlyConfig();

		// value id 19: frequency (1 = weekly, 2 = monthly)
		OnTheFlySingleValue valueFrequency = new OnTheFlySingleValue();
		IntegerSingleValueType frequencyType = new IntegerSingleValueType();
		frequencyType.setValueId(19);
		valueFrequency.setType(frequencyType);
		Integer value;
		if (m_frequencyWeekly.isSelected()) {
			// Anything other than weekly, including no selection at all, is sent as monthly (2).
			value = 1;
		} else {
			value = 2;
		}
		valueFrequency.setValue(value);
		config.addSingleValue(valueFrequency);

		// value id 20: day
		OnTheFlySingleValue valueDate = new OnTheFlySingleValue();
		IntegerSingleValueType dateType = new IntegerSingleValueType();
		dateType.setValueId(20);
		valueDate.setType(dateType);
		// Sends the spinner's current number unchanged; its range is whatever the listener last
		// set, 1 to 7 or 1 to 31.
		valueDate.setValue((m_date.getValue()));
		config.addSingleValue(valueDate);

		config.setParamType(getParamType());
		config.setElementId(getElementId());
		return config;
	}

	@Override
	public boolean isValid(List<String> errors) {
		return true;
	}

	class DayCalculationListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {
			if (m_frequencyWeekly.isSelected()) {
				int max = 7;
				// Lowering the maximum does not move a value already above it, so the value is
				// clamped here: a day of 15 becomes 7 when switching to weekly.
				dateModel.setMaximum(max);
				// getValue returns an Object, so it is parsed through its text to compare as an
				// int.
				if (Integer.parseInt(m_date.getValue().toString()) > max)
					dateModel.setValue(max);
			} else if (m_frequencyMonthly.isSelected()) {
				int max = 31;
				// Only the maximum is raised; a weekly day such as 5 stays 5.
				dateModel.setMaximum(max);
			} else {
				int max = 31;
				// When neither button is selected, monthly is forced on and the day resets to 1.
				m_frequencyMonthly.setSelected(true);
				dateModel.setMaximum(max);
				dateModel.setValue(1);
			}
		}

	}
}
