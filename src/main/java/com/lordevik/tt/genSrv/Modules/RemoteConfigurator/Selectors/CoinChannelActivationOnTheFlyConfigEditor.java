/*
 * Lets the user choose a coin selector symbol and tick which of its channels are active, then
 * sends both as two string values in an on-the-fly config. init fetches and sorts the symbols
 * through the host's remote-config service connection, fills a combo box, and builds a checkbox
 * panel for the first symbol's channels. Choosing another symbol runs actionPerformed, which
 * reloads the channels through WaitingActionController and swaps the panel. m_channelList is
 * replaced with every panel built and is the list getConfig reads. Service failures are logged
 * through the host and ApplicationContext rather than thrown.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Selectors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.IPerformingAction;
import com.lordevik.tt.genSrv.Components.UIUtilities.waitingActionUtilities.WaitingActionController;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfiguratorHostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlyConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.OnTheFlySingleValue;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Types.StringSingleValueType;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.tele.MaintMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * An On-the-fly editor for the selection and the activation of channel for the Coins Peripherals.
 */
public class CoinChannelActivationOnTheFlyConfigEditor extends AbstractOnTheFlyEditor
        implements ActionListener {

    /**
     * Cannonical serial id.
     */
    private static final long serialVersionUID = -4382979229184371071L;

    /**
     * i18n key for tips about test token.
     */
    private static final String I18N_TEST_TOKEN = "testToken";

    /**
     * i18n key for tips about selector id.
     */
    private static final String I18N_SELECTOR_ID = "selectorId";

    /**
     * i18n key for tips about active channels.
     */
    private static final String I18N_CHANNELS_ACTIVATED = "channelsActivated";

    /**
     * Channel count used for the fallback grid and for the fixed size of the state array in
     * getConfig.
     */
    private static final int CHANNEL_NB = 14;

    /**
     * One id per editor instance, shared by the invoke and pause calls in actionPerformed.
     */
    private String m_actionId = WaitingActionController
            .getUniqueActionId();
    private RemoteConfiguratorHostContext m_host;
    /**
     * Replaced, not cleared, each time a checkbox panel is built.
     */
    private List<JCheckBox> m_channelList = new ArrayList<JCheckBox>();
    private FieldComponentPanel m_fcp;
    private JComboBox m_symbolBox;

    @SuppressWarnings("unchecked")
    @Override
    public void init(RemoteConfiguratorHostContext host,
            Integer elementId) {
        super.init(host, elementId);
        this.m_host = host;

        // Stays null when the lookup fails, and the combo box is then built empty.
        List<String> symbols = null;
        try {
            // The host is cast to RemoteConfigurator to reach the selected members. Any other host
            // type throws ClassCastException, which the catch below logs like any service error.
            List<Member> members = ((RemoteConfigurator) this.m_host)
                    .getSelectedMembers();
            symbols = this.m_host.getRCServiceConnection()
                    .getCoinSelectorSymbols(members);
            // Sorting puts the symbols in natural String order, and the first entry is the one
            // whose channels are loaded below.
            Collections.sort(symbols);
        } catch (Exception e) {
            this.m_host.debug(
                    Log.EXCEPTION.getMask(),
                    e.getMessage());
            ApplicationContext.logEvent(
                    3,
                    e);
        }

        this.m_fcp = new FieldComponentPanel(
                this.getMessageBundle());

        // A null symbol list becomes an empty array so the combo box can still be built.
        this.m_symbolBox = new JComboBox(symbols != null ? symbols.toArray() : new Object[0]);
        // The listener is added after the items, so the initial selection does not trigger
        // actionPerformed; the first panel is built directly below instead.
        this.m_symbolBox.addActionListener(this);
        this.m_symbolBox.setToolTipText(this
                .getMessageBundle().getToolTipText(
                        CoinChannelActivationOnTheFlyConfigEditor.I18N_SELECTOR_ID));
        this.m_fcp.addField(
                CoinChannelActivationOnTheFlyConfigEditor.I18N_SELECTOR_ID,
                this.m_symbolBox);

        try {
            String symbol = (String) this.m_symbolBox
                    .getSelectedItem();
            // An empty combo box has no selected item, so no channels field is added and
            // m_channelList stays empty for getConfig.
            if (symbol != null) {
                List<String> channels = this.m_host
                        .getRCServiceConnection()
                        .getCoinSelectorChannels(symbol);
                JComponent comp = this
                        .getCheckBoxPanel(channels);
                this.m_fcp.addField(
                        CoinChannelActivationOnTheFlyConfigEditor.I18N_CHANNELS_ACTIVATED,
                        comp);
            }
        } catch (Exception e) {
            this.m_host.debug(
                    Log.EXCEPTION.getMask(),
                    e.getMessage());
            ApplicationContext.logEvent(
                    3,
                    e);
        }

        this.add(this.m_fcp);
    }

    /**
     * Returns a JCheckBox panel for the Channel field
     * @return the check box panel for channels
     */
    private JPanel getCheckBoxPanel() {
        // Fallback used when the service returns no channels: 14 numbered boxes, none selected,
        // each labelled with the channelNb text and a two-digit number such as " 01". They are
        // laid out 7 rows by 2 columns with 20 px horizontal and 5 px vertical gaps.
        this.m_channelList = new ArrayList<JCheckBox>(
                CoinChannelActivationOnTheFlyConfigEditor.CHANNEL_NB);

        JPanel checkBoxPanel = new JPanel();
        checkBoxPanel.setBorder(BorderFactory
                .createLineBorder(Color.GRAY));

        // Delegating layout to another JPanel as
        // we want to fit the checkBoxPanel on its container (@FieldComponentPanel) like the others field
        JPanel innerPanel = new JPanel();
        innerPanel.setLayout(new GridLayout(7, 2, 20, 5));

        for (int i = 0; i < CoinChannelActivationOnTheFlyConfigEditor.CHANNEL_NB; i++) {
            JCheckBox checkBox = new JCheckBox(
                    this.getMessageBundle().getMessage(
                            "channelNb")
                            + String.format(" %02d", i + 1));
            // setOpaque(true) here is undone by setOpaqueToAll before the panel is returned.
            checkBox.setOpaque(true);
            this.m_channelList.add(checkBox);
            innerPanel.add(checkBox);
        }

        checkBoxPanel.add(innerPanel);

        // since we can't have a transparent panel when we set a border,
        // we make all components inside non opaque
        this.setOpaqueToAll(checkBoxPanel, false);

        return checkBoxPanel;
    }

    /**
     * Returns a JCheckBox panel for the Channel field
     * @param channels
     *            channels fields value
     * @return the check box panel for channels
     */
    private JPanel getCheckBoxPanel(List<String> channels) {
        String[] channel;
        // A null or empty list falls back to the fixed 14-channel grid.
        if ((channels == null) || (channels.size() == 0)) {
            return this.getCheckBoxPanel();
        }
        // Sized to the entry count, which includes test tokens.
        this.m_channelList = new ArrayList<JCheckBox>(channels.size());

        JPanel checkBoxPanel = new JPanel();

        checkBoxPanel.setBorder(BorderFactory.createLineBorder(Color.GRAY));

        // Delegating layout to another JPanel as
        // we want to fit the checkBoxPanel on its container (@FieldComponentPanel) like the others field
        JPanel innerPanel = new JPanel();

        innerPanel.setLayout(new StackLayout());

        for (int i = 0; i < channels.size(); i++) {
            // Each entry is split on ':' into label, amount and currency id; "5:200:1" gives label
            // "5", amount 200 and currency id 1. Fewer than three parts throws
            // ArrayIndexOutOfBoundsException and a non-integer part throws NumberFormatException,
            // both caught by the callers.
            channel = channels.get(i).split(":");
            Long amount = Integer.valueOf(channel[1]).longValue();
            PKFCurrency currency = PKFCurrency
                    .getInstance(Integer.valueOf(channel[2])
                            .intValue());
            JCheckBox checkBox;
            String text;

            // A negative amount marks a test token. Its box is pre-ticked and disabled and is
            // never added to innerPanel, but it still goes into m_channelList, so getConfig counts
            // it as active.
            if (amount < 0) {
                text = this.getMessageBundle().getMessage(
                        CoinChannelActivationOnTheFlyConfigEditor.I18N_TEST_TOKEN);
                checkBox = new JCheckBox(String.format(
                        "%s - %s",
                        channel[0],
                        text));
                checkBox.setSelected(true);
                checkBox.setEnabled(false);
            } else {
                // Other amounts are rendered by CurrencyAmount with the entry's currency, giving
                // labels such as "5 - " followed by that amount text; getConfig later recovers 5
                // from the leading digits.
                text = new CurrencyAmount(currency,
                        Integer.parseInt(channel[1]), true).toString();
                checkBox = new JCheckBox(String.format(
                        "%s - %s",
                        channel[0],
                        text));
                checkBox.setOpaque(true);
                innerPanel.add(checkBox);
            }
            this.m_channelList.add(checkBox);
        }

        checkBoxPanel.add(innerPanel);

        // since we can't have a transparent panel when we set a border,
        // we make all components inside non opaque
        this.setOpaqueToAll(checkBoxPanel, false);

        return checkBoxPanel;
    }

    /**
     * Walks the component tree depth-first and sets the same opacity on every nested JComponent.
     * Plain AWT children are skipped, along with anything inside them.
     */
    private void setOpaqueToAll(JComponent comp, boolean opaque) {
        comp.setOpaque(opaque);
        Component[] c = comp.getComponents();
        for (int i = 0; i < c.length; i++) {
            if (c[i] instanceof JComponent) {
                JComponent jcomp = (JComponent) c[i];
                this.setOpaqueToAll(jcomp, opaque);
            }
        }
    }

    @Override
    public JPanel getPanel() {
        return this;
    }

    @Override
    public ISimpleConfig getConfig() {
        // Selector Id
        OnTheFlySingleValue valueSelectorId = new OnTheFlySingleValue();
        StringSingleValueType selectorIdValueType = new StringSingleValueType();
        selectorIdValueType.setValueId(MiscConfigObject.COIN_CHANNEL_SELECTOR_ID);
        valueSelectorId.setType(selectorIdValueType);
        // The selected symbol is sent as it is; it is null when the combo box is empty, a case
        // isValid rejects.
        valueSelectorId.setValue(this.m_symbolBox.getSelectedItem());

        // Channel state
        int array[] = new int[CoinChannelActivationOnTheFlyConfigEditor.CHANNEL_NB];
        // Every channel starts INACTIVE, so unticked and unlisted channels keep that state.
        Arrays.fill(array, MaintMapper.INACTIVE);
        JCheckBox cb;
        for (Iterator<JCheckBox> iterator = this.m_channelList.iterator(); iterator.hasNext();) {
            cb = iterator.next();
            if (cb.isSelected()) {
                // The channel number is parsed from the first number in the label;
                // labels without a number throw NumberFormatException, and numbers over
                // 14 overflow the array.
                int channelNb = Integer.parseInt(cb.getText().replaceFirst("^\\D*(\\d+).*$", "$1"));
                // For a ticked label "5 - ..." the parsed number is 5, and array index 4 becomes
                // ACTIVE.
                array[channelNb - 1] = MaintMapper.ACTIVE;
            }
        }

        StringBuffer buf = new StringBuffer(100);
        // Each of the 14 states is written followed by ":#", so the string always has 14 entries
        // and ends with "#".
        for (int i = 0; i < array.length; i++) {
            buf.append("" + array[i]);
            buf.append(":");
            buf.append("#");
        }

        OnTheFlySingleValue valueChannels = new OnTheFlySingleValue();
        StringSingleValueType channelValueType = new StringSingleValueType();
        channelValueType.setValueId(MiscConfigObject.COIN_CHANNEL_ACTIVATIONS);
        valueChannels.setType(channelValueType);
        valueChannels.setValue(buf.toString());

        OnTheFlyConfig config = new OnTheFlyConfig();

        config.addSingleValue(valueSelectorId);
        config.addSingleValue(valueChannels);
        config.setParamType(this.getParamType());
        config.setElementId(this.getElementId());

        return config;
    }

    @Override
    public boolean isValid(List<String> errors) {
        String symbol = (String) this.m_symbolBox.getSelectedItem();
        // Rejects a missing or empty symbol with the error.incorectSelectorId message; channel
        // choices are not checked.
        if ((symbol == null) || (symbol.length() < 1)) {
            errors.add(this.getMessageBundle().getMessage(
                    "error.incorectSelectorId"));
            return false;
        }
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The channel lookup and panel swap run through WaitingActionController under this
        // editor's action id, named WAC_getCoinSelectorChannelInfos.
        WaitingActionController
                .invoke(
                        this.m_actionId,
                        new IPerformingAction() {

                            @Override
                            public void performAction() {
                                try {
                                    String symbol = (String) CoinChannelActivationOnTheFlyConfigEditor.this.m_symbolBox
                                            .getSelectedItem();
                                    if (symbol != null) {
                                        List<String> channels = CoinChannelActivationOnTheFlyConfigEditor.this.m_host
                                                .getRCServiceConnection()
                                                .getCoinSelectorChannels(symbol);
                                        // Children at index 3 and then index 2 are removed, in
                                        // that order so the first removal does not shift the index
                                        // of the second. Children 0 and 1 are kept, and the
                                        // rebuilt channels field is then appended.
                                        if (CoinChannelActivationOnTheFlyConfigEditor.this.m_fcp
                                                .getComponentCount() > 3) {
                                            CoinChannelActivationOnTheFlyConfigEditor.this.m_fcp
                                                    .remove(3);
                                        }
                                        if (CoinChannelActivationOnTheFlyConfigEditor.this.m_fcp
                                                .getComponentCount() > 2) {
                                            CoinChannelActivationOnTheFlyConfigEditor.this.m_fcp
                                                    .remove(2);
                                        }
                                        JComponent comp = CoinChannelActivationOnTheFlyConfigEditor.this
                                                .getCheckBoxPanel(channels);
                                        CoinChannelActivationOnTheFlyConfigEditor.this.m_fcp
                                                .addField(
                                                        CoinChannelActivationOnTheFlyConfigEditor.I18N_CHANNELS_ACTIVATED,
                                                        comp);
                                    }
                                    // pause is called with the same id once the panel is rebuilt.
                                    // When a lookup throws, control jumps to the catch and this
                                    // call is skipped.
                                    WaitingActionController
                                            .pause(CoinChannelActivationOnTheFlyConfigEditor.this.m_actionId);
                                } catch (Exception e) {
                                    CoinChannelActivationOnTheFlyConfigEditor.this.m_host
                                            .debug(Log.EXCEPTION.getMask(), e.getMessage());
                                    ApplicationContext.logEvent(3, e);
                                }
                            }
                        }, "WAC_getCoinSelectorChannelInfos");
    }
}
