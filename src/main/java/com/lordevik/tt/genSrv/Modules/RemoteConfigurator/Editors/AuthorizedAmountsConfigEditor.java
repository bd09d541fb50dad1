/*
 * Edits an authorized-amounts config for up to five users in a Swing form. A spinner sets how many
 * users are active, and each user has a panel with four radio choices and a combo of amount lists.
 * implInitUI builds the panels, implSetObject loads a config into them, implCheckData validates
 * them, and applyChanges writes the enabled panels back into the config. activatePanels recomputes
 * which user panels are enabled from the spinner value and the editor mode. The load, check and
 * write steps all read that per-user enabled flag.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigScreen;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.AuthorizedAmountsListPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.AuthorizedAmountsPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AuthorizedAmountsConfigEditor extends ConfigEditor<AuthorizedAmountsPreparedConfig> {

    /**
     * Editor-mode gate set by implSetEditorMode; activatePanels ANDs it with the spinner count, so
     * in a non-editable mode every user panel and the spinner are disabled whatever the count.
     */
    private boolean             m_enabled            = true;

    private JPanel              m_userNumberPanel;
    private JLabel              m_userNumberLabel;
    private JSpinner            m_userNumberSpinner;

    private JPanel              m_userGroupPanel;

    /**
     * Each UserComponent's own enabled state is the per-user on/off flag read by implCheckData and
     * applyChanges; the panel actually shown is its inner single-user panel.
     */
    private UserComponent       m_user1Panel;
    private UserComponent       m_user2Panel;
    private UserComponent       m_user3Panel;
    private UserComponent       m_user4Panel;
    private UserComponent       m_user5Panel;

    /**
     * Maps a list's database unique id to its list config; it stays null until implSetObject runs,
     * and UserComponent.refreshCombo reads it, so a radio change before an object is set has no
     * map to read.
     */
    private Map<Integer, SimpleConfig> m_simpleConfigsMap;

    /**
     * Forwards any change event to fireInputChanges so the editor is told the input changed.
     */
    public class MyChangeListener implements ChangeListener {
        public void stateChanged(ChangeEvent e) {
            fireInputChanges();
        }
    }

    @Override
    protected JComponent implInitUI() {
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        JPanel panel = new JPanel(gridbag);
        JScrollPane scroll = new JScrollPane(panel);

        // The user panels must exist before they are placed in the grid below.
        initUserPanel();

        c.gridx = 0;
        c.gridy = 0;
        // The spinner row goes at gridy 0 and the five user panels below it at gridy 1, inside a
        // scroll pane so a small editor can still reach all of them.
        c.fill = GridBagConstraints.VERTICAL;
        gridbag.setConstraints(m_userNumberPanel, c);
        panel.add(m_userNumberPanel);

        c.gridy = 1;
        gridbag.setConstraints(m_userGroupPanel, c);
        panel.add(m_userGroupPanel);

        // Applies the initial spinner value of 1 and the current m_enabled, so only user 1's panel
        // starts enabled.
        activatePanels();
        return scroll;
    }

    @Override
    protected void implSetObject(AuthorizedAmountsPreparedConfig config) {
        int userNumber = 0;

        setName(config.getLabel());

        // Every panel is first switched off and then switched on only for configured users, so
        // flags left over from a previously loaded config do not persist.
        m_user1Panel.setEnabled(false);
        m_user2Panel.setEnabled(false);
        m_user3Panel.setEnabled(false);
        m_user4Panel.setEnabled(false);
        m_user5Panel.setEnabled(false);

        // The map must be rebuilt before the saved list ids are looked up below.
        refreshSimpleConfigsMap(config);

        int user1 = config.getTypeForUser1();
        int user2 = config.getTypeForUser2();
        int user3 = config.getTypeForUser3();
        int user4 = config.getTypeForUser4();
        int user5 = config.getTypeForUser5();

        // a type of -1 means the user is not configured
        if (user1 != -1) {
            userNumber++;
            m_user1Panel.setEnabled(true);
        }
        if (user2 != -1) {
            userNumber++;
            m_user2Panel.setEnabled(true);
        }
        if (user3 != -1) {
            userNumber++;
            m_user3Panel.setEnabled(true);
        }
        if (user4 != -1) {
            userNumber++;
            m_user4Panel.setEnabled(true);
        }
        if (user5 != -1) {
            userNumber++;
            m_user5Panel.setEnabled(true);
        }
        // Only the count is kept, and activatePanels at the end re-enables the first N panels. For
        // example, types (1, -1, 2, -1, -1) give 2, so panels 1 and 2 end up enabled. The
        // spinner's change listener also runs activatePanels and fireInputChanges when the value
        // actually changes.
        m_userNumberSpinner.setValue(userNumber);

        // Each combo is loaded with just the saved list, so it shows the stored choice without
        // rebuilding the full filtered list. An id missing from the map yields null and leaves the
        // combo empty.
        Object listUser1 = m_simpleConfigsMap.get(config.getListIdForUser1());
        m_user1Panel.refreshComboItem(listUser1);
        Object listUser2 = m_simpleConfigsMap.get(config.getListIdForUser2());
        m_user2Panel.refreshComboItem(listUser2);
        Object listUser3 = m_simpleConfigsMap.get(config.getListIdForUser3());
        m_user3Panel.refreshComboItem(listUser3);
        Object listUser4 = m_simpleConfigsMap.get(config.getListIdForUser4());
        m_user4Panel.refreshComboItem(listUser4);
        Object listUser5 = m_simpleConfigsMap.get(config.getListIdForUser5());
        m_user5Panel.refreshComboItem(listUser5);

        m_user1Panel.setType(user1);
        m_user2Panel.setType(user2);
        m_user3Panel.setType(user3);
        m_user4Panel.setType(user4);
        m_user5Panel.setType(user5);

        // Final pass after setType, so each combo's enabled state matches both the spinner count
        // and the just-restored radio choice.
        activatePanels();
    }

    @Override
    protected void implSetEditorMode(int mode) {
        super.implSetEditorMode(mode);
        // Mode 1 is the only mode that allows editing here; any other mode disables the spinner
        // and all user panels.
        m_enabled = (mode == 1);
        m_userNumberPanel.setEnabled(m_enabled);
        m_userGroupPanel.setEnabled(m_enabled);

        activatePanels();
    }

    @Override
    protected void implCheckData() {
        checkName();
        // A user needs a list unless "all amounts" is chosen; an enabled panel with a list choice
        // and an empty combo is reported. Disabled users are skipped, since applyChanges does not
        // read them.
        if (m_user1Panel.isEnabled() && !m_user1Panel.isAllAmountsSelected() &&
                m_user1Panel.getAmountsCombo().getModel().getSize() < 1) {
            addError(new InputError(getMessage("error.user1.noList")));
        }
        if (m_user2Panel.isEnabled() && !m_user2Panel.isAllAmountsSelected() &&
                m_user2Panel.getAmountsCombo().getModel().getSize() < 1) {
            addError(new InputError(getMessage("error.user2.noList")));
        }
        if (m_user3Panel.isEnabled() && !m_user3Panel.isAllAmountsSelected() &&
                m_user3Panel.getAmountsCombo().getModel().getSize() < 1) {
            addError(new InputError(getMessage("error.user3.noList")));
        }
        if (m_user4Panel.isEnabled() && !m_user4Panel.isAllAmountsSelected() &&
                m_user4Panel.getAmountsCombo().getModel().getSize() < 1) {
            addError(new InputError(getMessage("error.user4.noList")));
        }
        if (m_user5Panel.isEnabled() && !m_user5Panel.isAllAmountsSelected() &&
                m_user5Panel.getAmountsCombo().getModel().getSize() < 1) {
            addError(new InputError(getMessage("error.user5.noList")));
        }
    }

    /**
     * Only enabled user panels are written back. Users beyond the spinner count are written as not
     * configured (type and list id -1); other disabled users stay as they were in the config.
     */
    @Override
    public void applyChanges() {
        AuthorizedAmountsPreparedConfig config = getObject();
        config.setLabel(getName());
        config.setLabelChanged(isTextModified());
        // The spinner count decides which disabled users are cleared below. User 1 is never
        // cleared because the spinner's minimum is 1.
        int userNumber = ((Number) m_userNumberSpinner.getModel().getValue()).intValue();
        // type 3 means all amounts are authorized, no list is attached
        if (m_user1Panel.isEnabled()) {
            if (m_user1Panel.isAllAmountsSelected()) {
                config.setListIdForUser1(-1);
                config.setTypeForUser1(3);
            } else {
                // A non-all choice stores the selected list's database id together with the
                // panel's type (1, 2 or 4). The panel is enabled here, so getType does not return
                // -1.
                config.setListIdForUser1(((SimpleConfig) m_user1Panel.getAmountsCombo()
                        .getSelectedItem()).getDbUniqueId());
                config.setTypeForUser1(m_user1Panel.getType());
            }
        }
        if (m_user2Panel.isEnabled()) {
            if (m_user2Panel.isAllAmountsSelected()) {
                config.setListIdForUser2(-1);
                config.setTypeForUser2(3);
            } else {
                config.setListIdForUser2(((SimpleConfig) m_user2Panel.getAmountsCombo()
                        .getSelectedItem()).getDbUniqueId());
                config.setTypeForUser2(m_user2Panel.getType());
            }
        } else if (userNumber < 2) {
            config.setListIdForUser2(-1);
            config.setTypeForUser2(-1);
        }
        if (m_user3Panel.isEnabled()) {
            if (m_user3Panel.isAllAmountsSelected()) {
                config.setListIdForUser3(-1);
                config.setTypeForUser3(3);
            } else {
                config.setListIdForUser3(((SimpleConfig) m_user3Panel.getAmountsCombo()
                        .getSelectedItem()).getDbUniqueId());
                config.setTypeForUser3(m_user3Panel.getType());
            }
        } else if (userNumber < 3) {
            config.setListIdForUser3(-1);
            config.setTypeForUser3(-1);
        }
        if (m_user4Panel.isEnabled()) {
            if (m_user4Panel.isAllAmountsSelected()) {
                config.setListIdForUser4(-1);
                config.setTypeForUser4(3);
            } else {
                config.setListIdForUser4(((SimpleConfig) m_user4Panel.getAmountsCombo()
                        .getSelectedItem()).getDbUniqueId());
                config.setTypeForUser4(m_user4Panel.getType());
            }
        } else if (userNumber < 4) {
            config.setListIdForUser4(-1);
            config.setTypeForUser4(-1);
        }
        if (m_user5Panel.isEnabled()) {
            if (m_user5Panel.isAllAmountsSelected()) {
                config.setListIdForUser5(-1);
                config.setTypeForUser5(3);
            } else {
                config.setListIdForUser5(((SimpleConfig) m_user5Panel.getAmountsCombo()
                        .getSelectedItem()).getDbUniqueId());
                config.setTypeForUser5(m_user5Panel.getType());
            }
        } else if (userNumber < 5) {
            config.setListIdForUser5(-1);
            config.setTypeForUser5(-1);
        }
    }

    private void initUserPanel() {
        m_userNumberPanel = new JPanel();
        JPanel userNumberPanel = new JPanel();
        m_userNumberLabel = new JLabel(getMessage("amountDef.userNumber"));
        // Count starts at 1 with a range of 1 to 5 in steps of 1, matching the five user panels.
        m_userNumberSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 5, 1));
        // Re-enables panels for the new count and reports the edit. This also fires when
        // implSetObject sets the value, if the value changes.
        m_userNumberSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent event) {
                activatePanels();
                fireInputChanges();
            }
        });
        
        userNumberPanel.add(m_userNumberLabel);
        userNumberPanel.add(m_userNumberSpinner);
        m_userNumberPanel.add(userNumberPanel);

        m_userGroupPanel = new JPanel();
        // One row per user, stacked in a single column.
        JPanel userGroupPanel = new JPanel(new GridLayout(5, 1));
        m_user1Panel = new UserComponent(getMessage("amountDef.user1"));
        m_user2Panel = new UserComponent(getMessage("amountDef.user2"));
        m_user3Panel = new UserComponent(getMessage("amountDef.user3"));
        m_user4Panel = new UserComponent(getMessage("amountDef.user4"));
        m_user5Panel = new UserComponent(getMessage("amountDef.user5"));
        
        // Panels start disabled until activatePanels applies the spinner count.
        m_user1Panel.setEnabled(false);
        m_user2Panel.setEnabled(false);
        m_user3Panel.setEnabled(false);
        m_user4Panel.setEnabled(false);
        m_user5Panel.setEnabled(false);

        userGroupPanel.add(m_user1Panel.getSingleUserPanel());
        userGroupPanel.add(m_user2Panel.getSingleUserPanel());
        userGroupPanel.add(m_user3Panel.getSingleUserPanel());
        userGroupPanel.add(m_user4Panel.getSingleUserPanel());
        userGroupPanel.add(m_user5Panel.getSingleUserPanel());
        m_userGroupPanel.add(userGroupPanel);
    }

    /**
     * The spinner follows only the editor mode. Panel k is enabled when the count is at least k
     * and the editor is editable. For example, a count of 3 in mode 1 enables panels 1 to 3 and
     * disables 4 and 5.
     */
    private void activatePanels() {
        m_userNumberSpinner.setEnabled(m_enabled);
        int userNumber = ((Number) m_userNumberSpinner.getModel().getValue())
                .intValue();

        m_user1Panel.setEnabled(userNumber >= 1 && m_enabled);
        m_user2Panel.setEnabled(userNumber >= 2 && m_enabled);
        m_user3Panel.setEnabled(userNumber >= 3 && m_enabled);
        m_user4Panel.setEnabled(userNumber >= 4 && m_enabled);
        m_user5Panel.setEnabled(userNumber >= 5 && m_enabled);
    }

    /**
     * Collects the list configs of this element that are authorized-amounts lists, keyed by
     * database id, so a later entry with the same id replaces an earlier one.
     */
    private void refreshSimpleConfigsMap(AuthorizedAmountsPreparedConfig config) {
        List<SimpleConfig> simpleConfigs = ConfigScreen.getSimpleConfigs(config
                .getElementId(), AuthorizedAmountsListPreparedConfig.class);

        m_simpleConfigsMap = new HashMap<Integer, SimpleConfig>();
        for (SimpleConfig simpleConfig : simpleConfigs) {
            m_simpleConfigsMap.put(simpleConfig.getDbUniqueId(), simpleConfig);
        }
        // The edited config itself is also added under its own id when its state is not 1 and it
        // is hidden.
        if (config.getState() != 1
                && config.isHidden() == true) {
            m_simpleConfigsMap.put(config.getDbUniqueId(), config);
        }
    }

    /**
     * One user's editor: radio choices for the authorization type and a combo of matching amount
     * lists. The user's on/off flag is this component's own enabled state.
     */
    private class UserComponent extends JPanel {
        private static final long serialVersionUID = -7747560741767716249L;

        private JPanel            m_singleUserPanel;
        private ButtonGroupPanel  m_choicePanel;

        private JRadioButton      m_allAmountsAuthorized;
        private JRadioButton      m_someAmountsAuthorized;
        private JRadioButton      m_someAmountsForbidden;
        private JRadioButton      m_someAmountsAuthorizedLinkedToDebit;

        private JComboBox         m_amountsCombo;

        public UserComponent(String desc) {
            GridBagLayout gridBag = new GridBagLayout();
            GridBagConstraints c = new GridBagConstraints();

            m_singleUserPanel = new JPanel(gridBag);
            m_singleUserPanel.setBorder(new TitledBorder(desc));

            m_choicePanel = new ButtonGroupPanel("");
            Border empty = BorderFactory.createEmptyBorder();
            m_choicePanel.setBorder(empty);

            // "All amounts" starts selected, which is the state the constructor's setEnabled call
            // relies on.
            m_allAmountsAuthorized = new JRadioButton(
                    getMessage("amountDef.user.allAmountsAuthorized"), true);
            m_someAmountsAuthorized = new JRadioButton(
                    getMessage("amountDef.user.someAmountsAuthorized"), false);
            m_someAmountsForbidden = new JRadioButton(
                    getMessage("amountDef.user.someAmountsForbidden"), false);
            m_someAmountsAuthorizedLinkedToDebit = new JRadioButton(
                    getMessage("amountDef.user.someAmountsAuthorizedLinkedToDebit"),
                    false);

            m_choicePanel.add(m_allAmountsAuthorized);
            m_choicePanel.add(m_someAmountsAuthorized);
            m_choicePanel.add(m_someAmountsForbidden);
            m_choicePanel.add(m_someAmountsAuthorizedLinkedToDebit);
            // Every radio change refills the combo and toggles it through ActivateAmountListener.
            m_choicePanel.addActionListener(new ActivateAmountListener());

            m_amountsCombo = new JComboBox();
            m_amountsCombo.setPreferredSize(ConfigScreen
                    .getConfigNameSelectorDimension());

            // Runs only after the choice panel and combo exist, because the overridden setEnabled
            // touches both. With "all amounts" preselected, it leaves the combo disabled.
            setEnabled(true);

            c.gridx = 0;
            c.gridy = 0;
            c.fill = GridBagConstraints.VERTICAL;
            gridBag.setConstraints(m_choicePanel, c);
            m_singleUserPanel.add(m_choicePanel);

            c.gridy = 1;
            gridBag.setConstraints(m_amountsCombo, c);
            m_singleUserPanel.add(m_amountsCombo);
        }

        /**
         * Refills the combo from every list in the shared map whose extra string parses to the
         * list type matching the chosen radio. Both authorized choices take type 1 lists and the
         * forbidden choice takes type 2. "All amounts" leaves the combo empty. A non-numeric extra
         * string makes parseInt throw.
         */
        public void refreshCombo() {
            m_amountsCombo.removeAllItems();
            if (m_choicePanel.getSelected() != null) {
                // list type 1 holds authorized amounts, list type 2 forbidden amounts
                if (m_choicePanel.getSelected().get(0) == m_someAmountsAuthorized
                        || m_choicePanel.getSelected().get(0) == m_someAmountsAuthorizedLinkedToDebit) {
                    for (Iterator<SimpleConfig> iter = m_simpleConfigsMap
                            .values().iterator(); iter.hasNext();) {
                        SimpleConfig config = iter.next();
                        if (Integer.parseInt(config.getExtraString()) == 1) {
                            m_amountsCombo.addItem(config);
                        }
                    }
                } else if (m_choicePanel.getSelected().get(0) == m_someAmountsForbidden) {
                    for (Iterator<SimpleConfig> iter = m_simpleConfigsMap
                            .values().iterator(); iter.hasNext();) {
                        SimpleConfig config = iter.next();
                        if (Integer.parseInt(config.getExtraString()) == 2) {
                            m_amountsCombo.addItem(config);
                        }
                    }
                }
            }
        }

        /**
         * Compares the first selected button by identity, so a non-empty selection is assumed.
         */
        public boolean isAllAmountsSelected() {
            return (m_choicePanel.getSelected().get(0) == m_allAmountsAuthorized);
        }

        @Override
        public void setEnabled(boolean isEnabled) {
            super.setEnabled(isEnabled);
            m_choicePanel.setEnabled(isEnabled);
            m_amountsCombo.setEnabled(isEnabled && !isAllAmountsSelected());
        }

        /**
         * Shows exactly one item, the given one, selected; null leaves the combo empty.
         */
        public void refreshComboItem(Object obj) {
            m_amountsCombo.removeAllItems();
            if (obj != null) {
                m_amountsCombo.addItem(obj);
                m_amountsCombo.setSelectedItem(obj);
            }
        }

        public JPanel getSingleUserPanel() {
            return m_singleUserPanel;
        }

        // 3: all amounts, 1: authorized list, 2: forbidden list, 4: authorized list linked to debit
        public int getType() {
            // Returns -1 whenever the choice panel is disabled, whatever is selected. Otherwise it
            // returns the code for the first selected button.
            if (m_choicePanel.isEnabled()
                    && ((JRadioButton) m_choicePanel.getSelected().get(0)) == m_allAmountsAuthorized) {
                return 3;
            } else if (m_choicePanel.isEnabled()
                    && ((JRadioButton) m_choicePanel.getSelected().get(0)) == m_someAmountsAuthorized) {
                return 1;
            } else if (m_choicePanel.isEnabled()
                    && ((JRadioButton) m_choicePanel.getSelected().get(0)) == m_someAmountsForbidden) {
                return 2;
            } else if (m_choicePanel.isEnabled()
                    && ((JRadioButton) m_choicePanel.getSelected().get(0)) == m_someAmountsAuthorizedLinkedToDebit) {
                return 4;
            } else {
                return -1;
            }
        }

        /**
         * Any code other than 1, 2 or 4, including -1 for an unconfigured user, selects "all
         * amounts". This matches the radio defaults.
         */
        public void setType(int type) {
            switch (type) {
            case 3:
                m_choicePanel.setSelected(m_allAmountsAuthorized);
                break;
            case 1:
                m_choicePanel.setSelected(m_someAmountsAuthorized);
                break;
            case 2:
                m_choicePanel.setSelected(m_someAmountsForbidden);
                break;
            case 4:
                m_choicePanel.setSelected(m_someAmountsAuthorizedLinkedToDebit);
                break;
            default:
                m_choicePanel.setSelected(m_allAmountsAuthorized);
            }
        }

        public JComboBox getAmountsCombo() {
            return m_amountsCombo;
        }

        /**
         * Only swaps the field reference; the single-user panel keeps the combo added in the
         * constructor.
         */
        public void setAmountsCombo(JComboBox amountsCombo) {
            m_amountsCombo = amountsCombo;
        }

        class ActivateAmountListener implements ActionListener {
            public void actionPerformed(ActionEvent e) {
                // The combo is refilled before it is toggled, so a list choice shows only lists of
                // the matching type and "all amounts" shows an empty, disabled combo.
                refreshCombo();
                if (((JRadioButton) e.getSource()) == m_allAmountsAuthorized) {
                    m_amountsCombo.setEnabled(false);
                } else {
                    m_amountsCombo.setEnabled(true);
                }
                fireInputChanges();
            }
        }
    }
}
