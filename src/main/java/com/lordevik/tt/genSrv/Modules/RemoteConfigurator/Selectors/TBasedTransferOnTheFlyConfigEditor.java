/*
 * Collects three limits and encodes them as one colon-separated string single value under the
 * transaction-transfer value id: a cumulated amount in the park's currency, a duration and a
 * transaction count. init looks up the element's park currency through the global cache and puts
 * the currency symbol in the amount label when the lookup succeeds. It gives each field its
 * validity range. isValid accepts the form when at least one field holds a positive number.
 * getConfig joins the field texts in the order amount, duration, count. init must run first,
 * because the other methods read the fields it creates.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedAmountJTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedNumericJTextField;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.StringSingleValueType;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.List;

import javax.swing.JPanel;

public class TBasedTransferOnTheFlyConfigEditor extends AbstractOnTheFlyEditor
{
	private static final long serialVersionUID = 1L;

	private static final String I18N_cumulAmount = "cumulatedAmount";
	private static final String I18N_in = "in";
	private static final String I18N_duration = "duration";
	private static final String I18N_numberTransactions = "numberTransactions";
	private static final String I18N_errorAllValuesToZero = "error.allValuesToZero";

	private BoundedAmountJTextField m_cumulAmount;
	private BoundedNumericJTextField m_duration;
	private BoundedNumericJTextField m_numberTransactions;

	public void init(RemoteConfiguratorHostContext host, Integer elementId)
	{
		super.init(host, elementId);
		FieldComponentPanel panel = new FieldComponentPanel(getMessageBundle());

		// parkCurrency stays null if the cache lookup throws. The exception is only printed, so
		// the editor still opens.
		PKFCurrency parkCurrency = null;
		try
		{
			parkCurrency = PKFCurrency.getInstance(GlobalCache.getInstance()
			        .getParkCurrencyCode(elementId).intValue());
	}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		m_cumulAmount = new BoundedAmountJTextField(parkCurrency, 7);
		m_cumulAmount.setValidityRange(0, 999999);
		// With a known currency the label is built directly as "<cumulatedAmount> (<in>
		// <symbol>)". Otherwise the plain key label is used.
		if (parkCurrency != null)
		{
			panel.addDirectField(getMessage(I18N_cumulAmount) + " ("
			        + getMessage(I18N_in) + " " + parkCurrency.getSymbol() + ")",
			        m_cumulAmount);
	}
		else
		{
			panel.addField(I18N_cumulAmount, m_cumulAmount);
		}

		m_duration = new BoundedNumericJTextField(3);
		m_duration.setValidityRange(0, 168);
		panel.addField(I18N_duration, m_duration);

		m_numberTransactions = new BoundedNumericJTextField(4);
		m_numberTransactions.setValidityRange(0, 9999);
		panel.addField(I18N_numberTransactions, m_numberTransactions);

		add(panel);
	}

	public ISimpleConfig getConfig()
	{
		OnTheFlySingleValue tbTransferValues = new OnTheFlySingleValue();
		StringSingleValueType valueType = new StringSingleValueType();
		valueType.setValueId(MiscConfigObject.TB_TRANSACTION_TRANSFER);
		tbTransferValues.setType(valueType);
		StringBuffer buf = new StringBuffer(15);
		String amount = m_cumulAmount.getText();
		// Dots and commas are stripped, so text such as "1,250.00" is sent as "125000". The other
		// two fields are appended exactly as typed.
		amount = amount.replace(".", "").replace(",", "");
		buf.append(amount);
		buf.append(":");
		buf.append(m_duration.getText());
		buf.append(":");
		buf.append(m_numberTransactions.getText());
		// A result looks like "125000:24:10". An empty field leaves an empty slot, as in
		// "125000::10".
		tbTransferValues.setValue(buf.toString());
		OnTheFlyConfig config = new OnTheFlyConfig();
		config.addSingleValue(tbTransferValues);
		config.setParamType(getParamType());
		config.setElementId(getElementId());
		return config;
	}

	public boolean isValid(List<String> errors)
	{
		String amount = m_cumulAmount.getText().replace(".", "").replace(",", "");
		// The three checks are ORed and short-circuit, so one non-empty field above zero is
		// enough. For example, amount "0.00", an empty duration and count "5": the amount becomes
		// 0, the duration is skipped, and the count makes the form valid.
		boolean valid = (m_cumulAmount.getText().length() > 0 && Integer
		        .parseInt(amount) > 0)
		        || (m_duration.getText().length() > 0 && Integer.valueOf(
		                m_duration.getText()).intValue() > 0)
		        || (m_numberTransactions.getText().length() > 0 && Integer.valueOf(
		                m_numberTransactions.getText()).intValue() > 0);
		if (!valid)
			errors.add(getMessage(I18N_errorAllValuesToZero));
		return valid;
	}

	@Override
	public JPanel getPanel()
	{
		return this;
	}

}
