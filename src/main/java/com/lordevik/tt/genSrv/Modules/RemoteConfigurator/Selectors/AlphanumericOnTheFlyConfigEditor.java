/*
 * Shows one text field for the alphanumeric code and turns its text into an on-the-fly config
 * holding a single string value. init builds the field and must run before getConfig or isValid,
 * since both read it. getConfig also stamps the result with the parameter type and element id kept
 * by the base class.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.BoundedTextField;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.StringSingleValueType;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Configuration Editor for on-the-fly configuration of the Alphanumeric Code.
 */
public class AlphanumericOnTheFlyConfigEditor extends AbstractOnTheFlyEditor {

    /**
     * Cannonical serial id.
     */
    private static final long serialVersionUID = 3211488538832983518L;

    /**
     * The Alpha Code field.
     */
    private JTextField m_alphaCode;

    private FieldComponentPanel panel;

    @Override
    public void init(RemoteConfiguratorHostContext m_host, Integer elementId) {
        // The base init records the element id that getConfig later copies into the result.
        super.init(m_host, elementId);

        // Built with a bound of 8, the same length that isValid allows.
        this.m_alphaCode = new BoundedTextField(8);

        this.panel = new FieldComponentPanel(this.getMessageBundle());
        this.panel.addField("alphacode", this.m_alphaCode);
        this.add(this.panel);
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public ISimpleConfig getConfig() {
        OnTheFlyConfig config = new OnTheFlyConfig();

        OnTheFlySingleValue vA = new OnTheFlySingleValue();
        StringSingleValueType tA = new StringSingleValueType();
        tA.setValueId(MiscConfigObject.ALPHA_NUMERIQUE);
        vA.setType(tA);
        // The text goes in as typed, with no trimming, so an empty field yields an empty string.
        vA.setValue(this.m_alphaCode.getText());

        config.setParamType(this.getParamType());
        config.setElementId(this.getElementId());
        config.addSingleValue(vA);

        return config;
    }

    @Override
    public boolean isValid(List<String> errors) {
        // Text of 9 or more characters adds the translated errors.length message and fails; 8 or
        // fewer passes, including an empty field.
        if (this.m_alphaCode.getText().length() > 8) {
            errors.add(this.getMessage("errors.length"));
            return false;
        } else {
            return true;
        }
    }

}
