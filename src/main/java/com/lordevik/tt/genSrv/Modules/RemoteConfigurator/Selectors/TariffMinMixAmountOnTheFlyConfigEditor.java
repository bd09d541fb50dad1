/*
 * Edits a single amount for an on-the-fly tariff configuration. init builds one spinner inside a
 * FieldComponentPanel. getConfig reads that spinner into an OnTheFlyConfig holding one integer
 * value under value id 33, stamped with the editor's parameter type and element id. init must run
 * before getConfig, because getConfig reads the spinner that init creates.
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

public class TariffMinMixAmountOnTheFlyConfigEditor extends AbstractOnTheFlyEditor {
	private static final long serialVersionUID = -1809044554530991194L;
	private JSpinner m_spinner;
    private SpinnerNumberModel m_model;
    private FieldComponentPanel panel ;

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public void init(RemoteConfiguratorHostContext host, Integer elementId) {
        super.init(host, elementId);
        // Because 999.99 is a double, Java picks the double overload of the SpinnerNumberModel
        // constructor, so the model holds Double values; the (Double) cast in getConfig depends on
        // this. The range is 0 to 999.99 and the arrow step is 1.
        m_model = new SpinnerNumberModel(1, 0, 999.99, 1);
        m_spinner = new JSpinner(m_model);
        // The "0.00" pattern shows two decimals, so fractional amounts typed by the user stay
        // visible.
        m_spinner.setEditor(new JSpinner.NumberEditor(m_spinner,"0.00"));
        panel = new FieldComponentPanel(getMessageBundle());
        panel.addField("minAmount", m_spinner);
        add(panel);

    }

    @Override
    public ISimpleConfig getConfig()  
    {
        OnTheFlyConfig config = new OnTheFlyConfig();
        OnTheFlySingleValue amount = new OnTheFlySingleValue();
        IntegerSingleValueType integerSingleValueType = new IntegerSingleValueType();
        integerSingleValueType.setValueId(33);
        amount.setType(integerSingleValueType);
        // The int cast truncates whatever fraction remains in the double returned by
        // RoundedConversion.DoubleTodoubleX100.
        int iAmount=(int) RoundedConversion.DoubleTodoubleX100((Double) m_spinner.getValue());
        amount.setValue(iAmount);
        config.addSingleValue(amount);
        config.setParamType(getParamType());
        config.setElementId(getElementId());
        return config;
    }

    @Override
    public boolean isValid(List<String> errors) {
        return true;
    }

}
