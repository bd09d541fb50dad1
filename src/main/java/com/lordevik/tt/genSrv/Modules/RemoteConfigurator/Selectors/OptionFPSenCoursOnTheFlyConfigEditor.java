/*
 * Edits a single setting, the FPS validation mode, for one element through three radio buttons and
 * sends the choice as one integer value in an OnTheFlyConfig. init builds the buttons inside a
 * ButtonGroupPanel with the no-parking button preselected, and getConfig maps the selected button
 * to 0, 1 or 2 under the MiscConfigObject.FPS_VALID id. isValid accepts every state, since a value
 * is always produced.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.IntegerSingleValueType;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Add possibility to configure FPS validation with configuration command :
 * - 0 no parking (selected by default)
 * - 1 parking
 * - 2 ask
 */
public class OptionFPSenCoursOnTheFlyConfigEditor extends AbstractOnTheFlyEditor {

    private static final long serialVersionUID = 1L;
	private ButtonGroupPanel m_ticketGroupPanel;
	private JRadioButton m_fpsValidNoParking;
	private JRadioButton m_fpsValidParking;
	private JRadioButton m_fpsValidAsk;
	/**
	 * Labelled field panel holding the button group; built in init and added to this editor.
	 */
	private FieldComponentPanel panel;

	public OptionFPSenCoursOnTheFlyConfigEditor() {
    }

    @Override
    public void init(RemoteConfiguratorHostContext host, Integer elementId) {
        super.init(host, elementId);

        // Labels come from the message bundle; the first button starts selected, so a config built
        // before any user action carries 0.
        m_fpsValidNoParking = new JRadioButton(getMessage("fpsValid.noParking"), true);
        m_fpsValidParking = new JRadioButton(getMessage("fpsValid.parking"), false);
        m_fpsValidAsk = new JRadioButton(getMessage("fpsValid.ask"), false);
        // The three buttons go into the group in the order 0, 1, 2, matching the values getConfig
        // sends.
        m_ticketGroupPanel = new ButtonGroupPanel();
        // initialise choices panel
        m_ticketGroupPanel.add(m_fpsValidNoParking);
        m_ticketGroupPanel.add(m_fpsValidParking);
        m_ticketGroupPanel.add(m_fpsValidAsk);
        // The group is enabled at start, and the listener below keeps it enabled.
        m_ticketGroupPanel.setEnabled(true);
        // add listener
        m_ticketGroupPanel.addActionListener(new NoTransferListener());

        panel = new FieldComponentPanel(getMessageBundle());
        panel.addField("fpsValid", m_ticketGroupPanel);
        add(panel);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.ConfigurationEditor
     * #getPanel()
     */
    @Override
    public JPanel getPanel() {
        return this;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.ConfigurationEditor
     * #getConfig()
     */
    @Override
    public ISimpleConfig getConfig() {
        OnTheFlyConfig config = new OnTheFlyConfig();
        OnTheFlySingleValue valueImpTicket = new OnTheFlySingleValue();
        IntegerSingleValueType fpsValidType = new IntegerSingleValueType();
        // The value id tells the receiver which setting the integer belongs to.
        fpsValidType.setValueId(MiscConfigObject.FPS_VALID);
        valueImpTicket.setType(fpsValidType);
        // The default 0 covers the no-parking button and any state where neither other button is
        // selected; ask is checked last, so it wins if both of the other two report selected.
        int value = 0;
        if (m_fpsValidParking.isSelected()) {
            value = 1;
        }
        if (m_fpsValidAsk.isSelected()) {
            value = 2;
        }
        valueImpTicket.setValue(value);
        config.addSingleValue(valueImpTicket);
        // getParamType and getElementId come from AbstractOnTheFlyEditor; this editor passes host
        // and elementId to it in init.
        config.setParamType(getParamType());
        config.setElementId(getElementId());
        return config;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors.ConfigurationEditor
     * #isValid(java.util.List)
     */
    @Override
    public boolean isValid(List<String> errors) {
        // No check is needed: getConfig always yields 0, 1 or 2.
        return true;
    }

    /**
     * Internal listener on option simple configuration parking choice
     */
    class NoTransferListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            // The group stays enabled, so that any choice can still be selected.
            m_ticketGroupPanel.setEnabled(true);
        }

    }

}
