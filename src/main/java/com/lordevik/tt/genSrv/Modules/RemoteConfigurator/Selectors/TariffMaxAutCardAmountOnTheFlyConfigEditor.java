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

/**
 * The Tariff maximum authorization card amount on the fly config editor.
 *
 */
public class TariffMaxAutCardAmountOnTheFlyConfigEditor extends AbstractOnTheFlyEditor
{
	private static final long serialVersionUID = 4749889718262860554L;

	private JSpinner m_spinner;
	private SpinnerNumberModel m_model;
	private FieldComponentPanel panel;

    /**
     * Get the panel.
     * @return
     *     The panel.
     */
	public JPanel getPanel()
	{
		return this;
	}

    /**
     * Initialize.
     * @param host
     *     The Configurator host context.
     * @param elementId
     *     The element id.
     */
	public void init(RemoteConfiguratorHostContext host, Integer elementId)
	{
		super.init(host, elementId);
		// Amounts from 0.00 to 999.99, starting at 1.00 and stepping by 1.00, shown with two
		// decimals.
		m_model = new SpinnerNumberModel(1.0, 0.0, 999.99, 1.0);
		m_spinner = new JSpinner(m_model);
		m_spinner.setEditor(new JSpinner.NumberEditor(m_spinner, "0.00"));

		panel = new FieldComponentPanel(getMessageBundle());
		panel.addField("maxAmount", m_spinner);
		add(panel);
	}

    /**
     * Return the config.
     * @return
     *     The config.
     */
	public ISimpleConfig getConfig()
	{
		OnTheFlyConfig config = new OnTheFlyConfig();
		OnTheFlySingleValue amount = new OnTheFlySingleValue();
		IntegerSingleValueType integerSingleValueType = new IntegerSingleValueType();
		// The value id is a literal number here, not a named constant.
		integerSingleValueType.setValueId(31);
		amount.setType(integerSingleValueType);
		// The amount is sent as an integer count of hundredths, so 12.34 becomes 1234 and the
		// maximum 999.99 becomes 99999.
		int iAmount = (int) RoundedConversion.DoubleTodoubleX100((Double) m_spinner.getValue());
		amount.setValue(iAmount);
		config.addSingleValue(amount);
		config.setParamType(getParamType());
		config.setElementId(getElementId());
		return config;
	}

    /**
     * Check if config is valid.
     * @return
     *     True if config is valid.
     */
	public boolean isValid(List<String> errors)
	{
		// The spinner model already limits the range, so nothing else is checked.
		return true; // no check needed
	}
}
