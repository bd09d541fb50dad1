package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.IntegerSingleValueType;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The Tariff screen default user on the fly config editor.
 *
 */
public class TarifScreenDefaultUserOnTheFlyConfigEditor extends AbstractOnTheFlyEditor
{
	private static final long serialVersionUID = -8560336217752316221L;

	private static final int MAX_USER_CODE = 5;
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
		// Values from 1 to MAX_USER_CODE, starting at 1, so the spinner never yields zero or an
		// out-of-range code.
		m_model = new SpinnerNumberModel(1, 1, MAX_USER_CODE, 1);
		m_spinner = new JSpinner(m_model);
		// The format " " shows the number with no grouping separator.
		m_spinner.setEditor(new JSpinner.NumberEditor(m_spinner, " "));

		panel = new FieldComponentPanel(getMessageBundle());
		panel.addField("defaultUser", m_spinner);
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
		OnTheFlySingleValue defaultUser = new OnTheFlySingleValue();
		IntegerSingleValueType integerSingleValueType = new IntegerSingleValueType();
		integerSingleValueType.setValueId(MiscConfigObject.SCREEN_CODE.intValue());
		defaultUser.setType(integerSingleValueType);
		// The spinner value is sent as the Integer from the model. Because the range is bounded,
		// no check is needed in isValid.
		defaultUser.setValue(m_spinner.getValue());
		config.addSingleValue(defaultUser);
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
		return true; // no check needed
	}
}
