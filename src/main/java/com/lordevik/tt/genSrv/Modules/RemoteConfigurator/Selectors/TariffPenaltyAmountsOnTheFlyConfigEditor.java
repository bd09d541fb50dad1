/*
 * Edits three linked amounts for a tariff configuration, each in its own spinner: a penalty
 * amount, an overpayment and a debit. Change listeners keep the overpayment at or above both other
 * amounts. Raising the penalty or the debit past the overpayment pushes the overpayment up, and
 * lowering the overpayment below either one pulls that amount down. getConfig turns the three
 * spinner values into integer values under ids 29, 28 and 30 in one OnTheFlyConfig. init must run
 * first, since it creates the spinners.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.Utilities.Conversion.RoundedConversion;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.IntegerSingleValueType;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TariffPenaltyAmountsOnTheFlyConfigEditor extends AbstractOnTheFlyEditor {
	private static final long serialVersionUID = -1493178033365885099L;
	private JSpinner m_penaltyAmount;
	private JSpinner m_overpaiement;
	private JSpinner m_debit;
	private SpinnerNumberModel m_amountModel;
	private SpinnerNumberModel m_overpaiementModel;
	private SpinnerNumberModel m_debitModel;
	private FieldComponentPanel panel;

	@Override
	public JPanel getPanel() {
		return this;
	}

	@Override
	public void init(RemoteConfiguratorHostContext host, Integer elementId) {
		super.init(host, elementId);
		// The 999.99 literal makes Java choose the double constructor, so all three models hold
		// Double values, which the listeners and getConfig cast to Double. All three start at 1,
		// so the overpayment rule already holds before any edit.
		m_amountModel = new SpinnerNumberModel(1, 0, 999.99, 1);
		m_penaltyAmount = new JSpinner(m_amountModel);
		m_penaltyAmount.setEditor(new JSpinner.NumberEditor(m_penaltyAmount, "0.00"));
		m_overpaiementModel = new SpinnerNumberModel(1, 0, 999.99, 1);
		m_overpaiement = new JSpinner(m_overpaiementModel);
		m_overpaiement.setEditor(new JSpinner.NumberEditor(m_overpaiement, "0.00"));
		m_debitModel = new SpinnerNumberModel(1, 0, 999.99, 1);
		m_debit = new JSpinner(m_debitModel);
		m_debit.setEditor(new JSpinner.NumberEditor(m_debit, "0.00"));
		// Penalty and debit share the listener that raises the overpayment, while the overpayment
		// gets the one that lowers the others. A setValue from one listener fires the other, but
		// once the rule holds, that nested pass finds the values already in order and changes
		// nothing.
		m_penaltyAmount.addChangeListener(new minOverpaiementCalculationListener());
		m_overpaiement.addChangeListener(new maxAmountCalculationListener());
		m_debit.addChangeListener(new minOverpaiementCalculationListener());
		panel = new FieldComponentPanel(getMessageBundle());
		panel.addField("amount", m_penaltyAmount);
		panel.addField("overpaiement", m_overpaiement);
		panel.addField("debit", m_debit);
		
		add(panel);
	}

	@Override
	public ISimpleConfig getConfig() {
		OnTheFlyConfig config = new OnTheFlyConfig();

		OnTheFlySingleValue amount = new OnTheFlySingleValue();
		IntegerSingleValueType integerSingleValueType1 = new IntegerSingleValueType();
		integerSingleValueType1.setValueId(29);
		amount.setType(integerSingleValueType1);
		// The int cast truncates whatever fraction remains in the double returned by
		// RoundedConversion.DoubleTodoubleX100.
		int iAmount = (int) RoundedConversion.DoubleTodoubleX100((Double) m_penaltyAmount.getValue());
		amount.setValue(iAmount);
		config.addSingleValue(amount);

		OnTheFlySingleValue overpaiement = new OnTheFlySingleValue();
		IntegerSingleValueType integerSingleValueType2 = new IntegerSingleValueType();
		integerSingleValueType2.setValueId(28);
		overpaiement.setType(integerSingleValueType2);
		int iOverpaiement = (int) RoundedConversion.DoubleTodoubleX100((Double) m_overpaiement.getValue());
		overpaiement.setValue(iOverpaiement);
		config.addSingleValue(overpaiement);

		OnTheFlySingleValue debit = new OnTheFlySingleValue();
		IntegerSingleValueType integerSingleValueType3 = new IntegerSingleValueType();
		integerSingleValueType3.setValueId(30);
		debit.setType(integerSingleValueType3);
		int iDebit = (int) RoundedConversion.DoubleTodoubleX100((Double) m_debit.getValue());
		debit.setValue(iDebit);
		config.addSingleValue(debit);

		config.setParamType(getParamType());
		config.setElementId(getElementId());
		return config;
	}

	@Override
	public boolean isValid(List<String> errors) {

		return true;
	}

	/**
	 * Runs when the overpayment changes. Example: overpayment 10, penalty 8, debit 9; lowering the
	 * overpayment to 7 sets both the penalty and the debit to 7. The listener that those setValue
	 * calls fire sees each one equal to the overpayment, and copying an equal value fires no
	 * further event.
	 */
	class maxAmountCalculationListener implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			if ((Double) m_overpaiement.getValue() < (Double) m_penaltyAmount.getValue()) {
				m_penaltyAmount.setValue(m_overpaiement.getValue());
			}
			if ((Double) m_overpaiement.getValue() < (Double) m_debit.getValue()) {
				m_debit.setValue(m_overpaiement.getValue());
			}
		}

	}

	/**
	 * Runs when penalty amount or debit changes. Both comparisons run on each event, so the debit
	 * is still compared after the penalty amount raises overpayment in that same call.
	 */
	class minOverpaiementCalculationListener implements ChangeListener {

		@Override
		public void stateChanged(ChangeEvent e) {
			// Using >= rather than > also copies equal values, and copying an equal value leaves
			// the overpayment unchanged.
			if ((Double) m_penaltyAmount.getValue() >= (Double) m_overpaiement.getValue()) {
				m_overpaiement.setValue(m_penaltyAmount.getValue());
			}
			if ((Double) m_debit.getValue() >= (Double) m_overpaiement.getValue()) {
				m_overpaiement.setValue(m_debit.getValue());
			}
		}

	}
}
