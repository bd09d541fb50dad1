/*
 * Offers three ticket choices as radio buttons labelled from impticket message keys. init builds
 * the buttons inside a ButtonGroupPanel and places that panel inside a FieldComponentPanel.
 * getConfig maps the selected button to 0, 1 or 2 and sends it as the single value under
 * MiscConfigObject.OFFLINE_TICKET. isValid accepts any state, and init must run before getConfig.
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

public class TicketOfflineOnTheFlyConfigEditor extends AbstractOnTheFlyEditor {

	private static final long serialVersionUID = 1L;
	private ButtonGroupPanel m_ticketGroupPanel;
    private JRadioButton   m_ticketNothing;
    private JRadioButton   m_ticketStat;
    private JRadioButton   m_ticketRecu;
    private FieldComponentPanel panel ;
 


    @Override
    public void init(RemoteConfiguratorHostContext host, Integer elementId) {
        super.init(host, elementId);
        // Only the first button starts selected, so an untouched editor sends 0.
        m_ticketNothing = new JRadioButton(getMessage("impticket.noTicket"), true);
        m_ticketStat = new JRadioButton(getMessage("impticket.parking"), false);
        m_ticketRecu = new JRadioButton(getMessage("impticket.recu"), false);

        m_ticketGroupPanel = new ButtonGroupPanel();
        m_ticketGroupPanel.add(m_ticketNothing);
        m_ticketGroupPanel.add(m_ticketStat);
        m_ticketGroupPanel.add(m_ticketRecu);
        // The group panel is enabled here, and NoTransferListener enables it again after every
        // action.
        m_ticketGroupPanel.setEnabled(true);
        m_ticketGroupPanel.addActionListener(new NoTransferListener());
        
        panel = new FieldComponentPanel(getMessageBundle());
        panel.addField("impticket", m_ticketGroupPanel);
        add(panel);

    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public ISimpleConfig getConfig()  
    {
        OnTheFlyConfig config = new OnTheFlyConfig();

        
        OnTheFlySingleValue valueImpTicket = new OnTheFlySingleValue();
        IntegerSingleValueType integerSingleValueType1 = new IntegerSingleValueType();
        integerSingleValueType1.setValueId(MiscConfigObject.OFFLINE_TICKET);
        valueImpTicket.setType(integerSingleValueType1);
        // Value 0 stays when neither m_ticketStat nor m_ticketRecu is selected; for example, only
        // m_ticketStat selected gives 1. The checks run in order, so if both report selected, the
        // later check wins and 2 is sent.
        int value = 0;
        if (m_ticketStat.isSelected()) {
            value=1;
        }
        if (m_ticketRecu.isSelected()) {
            value=2;
        }
        valueImpTicket.setValue(value);
        config.addSingleValue(valueImpTicket);
         
        config.setParamType(getParamType());
        config.setElementId(getElementId());
        return config;
    }

    @Override
    public boolean isValid(List<String> errors) {
        // Every selection, including the default, maps to a value, so no error is ever added.
        return true;
    }

    /**
     * Runs after each button action and keeps the group enabled, so that any option can still be
     * selected.
     */
    class NoTransferListener implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {
            m_ticketGroupPanel.setEnabled(true);
        }
    }


}
