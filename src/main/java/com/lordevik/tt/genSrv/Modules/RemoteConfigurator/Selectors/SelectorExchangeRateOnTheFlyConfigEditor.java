/*
 * Builds a one-field Swing editor for a currency exchange rate and turns the typed text into a
 * remote configuration. init lays out the labelled text field. isValid checks that the text parses
 * as a non-zero number. getConfig wraps the parsed number as a double single value inside a
 * PersoLLConfig for the current param type and element. init must run before the other methods,
 * because it creates the text field they read.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.PersoLLConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.DoubleSingleValueType;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SelectorExchangeRateOnTheFlyConfigEditor extends AbstractOnTheFlyEditor
{
	private static final long		serialVersionUID	= -4382979229184371071L;

	private static final String		I18N_EXCHANGE_RATE	= "exchangeRate";

	private JTextField				m_exchangeRate;
	private FieldComponentPanel		m_fcp;

	public void init(RemoteConfiguratorHostContext host, Integer elementId)
	{
		super.init(host, elementId);
		// The field starts at "0", which isValid rejects, so the user has to type a rate before
		// the editor is accepted.
		m_exchangeRate = new JTextField("0", 10);

		JPanel exchangeRatePan = new JPanel();
		exchangeRatePan.add(new JLabel("(1 € = x CHF)"));
		exchangeRatePan.add(m_exchangeRate);
		m_fcp = new FieldComponentPanel(getMessageBundle());
		m_fcp.addField(I18N_EXCHANGE_RATE, exchangeRatePan);
		add(m_fcp);
	}

	public JPanel getPanel()
	{
		return this;
	}

	public ISimpleConfig getConfig()
	{
		OnTheFlySingleValue value = new OnTheFlySingleValue();
		DoubleSingleValueType valueType = new DoubleSingleValueType();
		valueType.setValueId(MiscConfigObject.EXCHANGE_RATE);
		value.setType(valueType);
		// Commas become dots, so a decimal comma such as "1,08" parses as 1.08. Text that still
		// does not parse makes Double.valueOf throw NumberFormatException, which is why isValid
		// runs the same conversion first.
		value.setValue(Double.valueOf(m_exchangeRate.getText().replace(',', '.')));
		OnTheFlyConfig config = new PersoLLConfig(getParamType(), getElementId());
		config.addSingleValue(value);
		return config;
	}

	public boolean isValid(List<String> errors)
	{
		boolean ret = false;
		try
		{
			Double rate = Double.valueOf(m_exchangeRate.getText().replace(',', '.'));
			// A zero rate is thrown into the same catch block as unparsable text, so both cases
			// report the single "errors.format" message.
			if (rate == 0.0)
			{
				throw new NumberFormatException();
			} else
			{
				ret = true;
			}
		} catch (NumberFormatException e)
		{
			errors.add(getMessage("errors.format"));
		}
		// ret is set to true only on the success branch, so every error path returns false with
		// one message added.
		return ret;
	}
}
