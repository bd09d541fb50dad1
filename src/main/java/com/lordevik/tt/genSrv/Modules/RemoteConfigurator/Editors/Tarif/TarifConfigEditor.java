package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Tarif;

import com.lordevik.tt.genSrv.Components.ComponentPanel.LabeledComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.BoundedNumericJTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.TooltipComboBoxRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputWarning;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigScreen;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.RemoteConfigurator;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.Services.AttributeManager.AttributeManagerConnection;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifEntryWeekPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Tarif.TarifUserWeekPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/**
 * Tarifs configurations editor.
 */
public class TarifConfigEditor
    extends ConfigEditor<TarifPreparedConfig>
    implements ItemListener
{
    /**
     * User defined identifier text field (not used with Shaper).
     */
    private BoundedNumericJTextField m_idDefinedByUser;

    /**
     * Combo boxes for selection of user week configurations.
     */
    private JComboBox[] m_usersComboBox;

    /**
     * Check boxes for user week configurations.
     */
    private JCheckBox[] m_usersCheckBox;

    /**
     * Number of users week.
     */
    private int m_usersCount;

    /**
     * Check if the component is enabled.
     */
    private boolean m_enabled = true;

    /**
     * Commercial days check box. If selected the combo boxes will be filtered
     * with week configuration containing commercial days.
     */
    private JCheckBox m_commercialDays;

    /**
     * Public holidays check box. If selected the combo boxes will be filtered
     * with week configuration containing public holidays.
     */
    private JCheckBox m_publicDays;

    /**
     * Special days panel containing the commercial days and the public holidays
     * check box.
     */
    private ButtonGroupPanel m_weekTypePane;

    /**
     * Check box for the selection of a coins ticket machine configuration.
     */
    private JCheckBox m_coinsEntryCheckBox;

    /**
     * Check box for the selection of a bill ticket machine configuration.
     */
    private JCheckBox m_billEntryCheckBox;

    /**
     * Check box for the selection of a card ticket machine configuration.
     */
    private JCheckBox m_cardEntryCheckBox;

    /**
     * Combo box for the selection of a coins ticket machine configuration. The
     * combo box contains the available ticket machines week configurations.
     */
    private JComboBox m_coinsEntryComboBox;

    /**
     * Combo box for the selection of a bill ticket machine configuration. The
     * combo box contains the available ticket machines week configurations.
     */
    private JComboBox m_billEntryComboBox;

    /**
     * Combo box for the selection of a card ticket machine configuration. The
     * combo box contains the available ticket machines week configurations.
     */
    private JComboBox m_cardEntryComboBox;

    /**
     * Map containing the user week configurations.
     */
    private Map<Integer, SimpleConfig> m_userWeeksMap;

    /**
     * Map containing the ticket machines week configurations.
     */
    private Map<Integer, SimpleConfig> m_entryWeeksMap;

    /**
     * Connection to the Attribute Manager.
     */
    private AttributeManagerConnection m_attributeMgerCx;
    /**
     * Park currency.
     */
    private Integer m_parkCurrency;

    /**
     * Current currency code.
     */
    private int m_currencyCode = 0;

    /**
     * Initialize and return the User Interface of this editor.
     *
     * @return the UI.
     */
    @Override
    protected JComponent implInitUI()
    {
        GridBagLayout gridbag;
        GridBagConstraints c;
        JPanel panel;
        JScrollPane scroll;

        // Fixed number of user week slots; the arrays, labels "user.1" to "user.5" and saved keys
        // 1 to 5 all depend on it.
        m_usersCount = 5;
        m_usersCheckBox = new JCheckBox[m_usersCount];
        m_usersComboBox = new JComboBox[m_usersCount];

        gridbag = new GridBagLayout();
        c = new GridBagConstraints();
        panel = new JPanel(gridbag);
        scroll = new JScrollPane(panel);

        // Special days.
        m_publicDays = new JCheckBox(getMessage("type.public"), false);
        m_commercialDays = new JCheckBox(getMessage("type.commercial"), false);

        m_publicDays.addActionListener(new DayTypeActionListener());
        m_commercialDays.addActionListener(new DayTypeActionListener());

        m_weekTypePane = new ButtonGroupPanel();
        m_weekTypePane.setBorder(new TitledBorder(getMessage("type.title")));
        m_weekTypePane.add(m_publicDays);
        m_weekTypePane.add(m_commercialDays);

        // Ticket machines.
        JPanel entriesPane = new JPanel(new GridBagLayout());
        entriesPane.setBorder(new TitledBorder(getMessage("entry.title")));

        m_coinsEntryCheckBox = new JCheckBox(getMessage("entry.coins"), false);
        m_billEntryCheckBox = new JCheckBox(getMessage("entry.bill"), false);
        m_cardEntryCheckBox = new JCheckBox(getMessage("entry.card"), false);

        m_coinsEntryCheckBox.addActionListener(new EntriesCheckBoxActionListener());
        m_billEntryCheckBox.addActionListener(new EntriesCheckBoxActionListener());
        m_cardEntryCheckBox.addActionListener(new EntriesCheckBoxActionListener());

        m_coinsEntryComboBox = new JComboBox();
        m_coinsEntryComboBox.setRenderer(new TooltipComboBoxRenderer());
        m_billEntryComboBox = new JComboBox();
        m_billEntryComboBox.setRenderer(new TooltipComboBoxRenderer());
        m_cardEntryComboBox = new JComboBox();
        m_cardEntryComboBox.setRenderer(new TooltipComboBoxRenderer());

        m_coinsEntryComboBox.addItemListener(this);
        m_billEntryComboBox.addItemListener(this);
        m_cardEntryComboBox.addItemListener(this);

        m_coinsEntryComboBox.setPreferredSize(ConfigScreen.getConfigNameSelectorDimension());
        m_billEntryComboBox.setPreferredSize(ConfigScreen.getConfigNameSelectorDimension());
        m_cardEntryComboBox.setPreferredSize(ConfigScreen.getConfigNameSelectorDimension());

        c.anchor = GridBagConstraints.LINE_START;
        c.gridx = 0;
        c.gridy = 0;
        entriesPane.add(m_coinsEntryCheckBox, c);
        c.gridy = 1;
        entriesPane.add(m_billEntryCheckBox, c);
        c.gridy = 2;
        entriesPane.add(m_cardEntryCheckBox, c);
        c.gridx = 1;
        c.gridy = 0;
        entriesPane.add(m_coinsEntryComboBox, c);
        c.gridy = 1;
        entriesPane.add(m_billEntryComboBox, c);
        c.gridy = 2;
        entriesPane.add(m_cardEntryComboBox, c);

        // Users.
        JPanel usersPane = new JPanel(new GridBagLayout());
        usersPane.setBorder(new TitledBorder(getMessage("user.title")));

        for (int i = 0; i < m_usersCount; i++) {
            m_usersCheckBox[i] = new JCheckBox(getMessage("user." + (i + 1)), false);
            m_usersCheckBox[i].addActionListener(new UsersCheckBoxActionListener(i));
            m_usersComboBox[i] = new JComboBox();
            m_usersComboBox[i].setPreferredSize(ConfigScreen.getConfigNameSelectorDimension());
            m_usersComboBox[i].addItemListener(this);
            m_usersComboBox[i].setRenderer(new TooltipComboBoxRenderer());

            c.anchor = GridBagConstraints.LINE_START;
            c.gridy = i;

            // Users check boxes.
            c.gridx = 0;
            usersPane.add(m_usersCheckBox[i], c);

            // Users combos boxes.
            c.gridx = 1;
            usersPane.add(m_usersComboBox[i], c);
        }

        // Options.
        LabeledComponentPanel optionsPane = new LabeledComponentPanel(getMessageBundle(), "options");

        // Shaper has no user defined id, so m_idDefinedByUser stays null there and every use is
        // guarded by the same test.
        if (!RemoteConfigurator.isShaper()) {
            m_idDefinedByUser = new BoundedNumericJTextField();
            // The user defined tarif id must lie between 0 and 31999.
            m_idDefinedByUser.setValidityRange(0, 31999);
            m_idDefinedByUser.setColumns(10);
            m_idDefinedByUser.setEditable(false);
            optionsPane.addField("options.tarifId", m_idDefinedByUser);
        }

        // Connection to Attribute Manager to retrieve the currency.
        m_attributeMgerCx = new AttributeManagerConnection(new ServiceConnectionAdapter()
        {
        });

        // Add panels to main panel.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 0;
        panel.add(m_weekTypePane, c);
        c.gridy++;
        c.gridheight = 1;
        panel.add(entriesPane, c);
        c.gridy++;
        panel.add(usersPane, c);
        if (!RemoteConfigurator.isShaper()) {
            c.gridy++;
            panel.add(optionsPane, c);
        }

        return scroll;
    }

    /**
     * Enable / disable combo boxes
     */
    private void enableComboBoxes()
    {
        // A combo is usable only when its check box is ticked and the editor is editable.
        m_coinsEntryComboBox.setEnabled(m_coinsEntryCheckBox.isSelected() && m_enabled);
        m_billEntryComboBox.setEnabled(m_billEntryCheckBox.isSelected() && m_enabled);
        m_cardEntryComboBox.setEnabled(m_cardEntryCheckBox.isSelected() && m_enabled);

        for (int i = 0; i < m_usersCount; i++) {
            m_usersComboBox[i].setEnabled(m_usersCheckBox[i].isSelected() && m_enabled);
        }
        fireInputChanges();
    }

    /**
     * Select or unselect the users check boxes for the current clicked check
     * box.
     */
    private void selectUsersCheckBoxes(int userIndex)
    {
        if (m_usersCheckBox[userIndex].isSelected()) {
            // User slots are kept as a prefix: checking slot 3 also checks slots 1 to 3, and
            // unchecking slot 3 clears slots 3 to 5, so a checked slot never follows an unchecked
            // one.
            for (int i = 0; i <= userIndex; i++) {
                m_usersCheckBox[i].setSelected(true);
            }
        } else {
            for (int i = userIndex; i < m_usersCount; i++) {
                m_usersCheckBox[i].setSelected(false);
            }
        }
    }


    /**
     * The selected comboBox item has changed.
     *
     * @param e event.
     */
    public void itemStateChanged(ItemEvent e)
    {
        fireInputChanges();
    }

    /**
     * Sets the object associated with this editor.
     *
     * @param config the object.
     */
    @Override
    protected void implSetObject(final TarifPreparedConfig config)
    {
        try {
            if (m_attributeMgerCx != null) {
                m_currencyCode = m_attributeMgerCx.getParkCurrencyCode(config.getElementId());
                m_parkCurrency = m_currencyCode;
            } else {
                ApplicationContext.debug(1L,
                    "In TarifUKConfigEditor : pb of connexion with AttributeManager.");
                m_parkCurrency = null;
            }
        }
        catch (Exception e) {
            ApplicationContext.debug(1L,
                "In TarifConfigEditor currency seems null for park : " + config.getElementId() + " details are : " + e.getMessage());
            m_parkCurrency = null;
        }
        // A currency saved on the tarif overrides the park's, so the check in implCheckData can
        // warn when the two differ.
        if (config.getDeviseId() != null) {
            m_currencyCode = config.getDeviseId();
        }
        // Strip the user defined tarif id prefix from the label.
        String label = config.getLabel();
        // The label is stored as "<user id> - <name>"; only that prefix is removed. For id 12 and
        // label "12 - Night", the name becomes "Night". With a null id the prefix tested is "null
        // - ".
        if (label.startsWith(config.getTarifIdDefinedByUser() + " - ")) {
            setName(label.substring(label.indexOf(" - ") + 3, label.length()));
        } else {
            setName(label);
        }
        if (!RemoteConfigurator.isShaper()) {
            if (config.getTarifIdDefinedByUser() != null) {
                m_idDefinedByUser.setText("" + config.getTarifIdDefinedByUser());
            } else {
                m_idDefinedByUser.setText("");
            }
        }
        m_publicDays.setSelected(config.hasPublicHolidays());
        m_commercialDays.setSelected(config.hasCommercialDays());

        // Refresh simple configs map.
        refreshSimpleConfigsMap(config);

        // Refresh combo boxes.
        refreshComboBoxes();

        // Ticket machines.
        m_coinsEntryCheckBox.setSelected(false);
        m_billEntryCheckBox.setSelected(false);
        m_cardEntryCheckBox.setSelected(false);

        for (int i = 0; i < m_usersCount; i++) {
            m_usersCheckBox[i].setSelected(false);
        }

        // Get the ticket coins machine configuration.
        Object coinsEntry = m_entryWeeksMap.get(config.getCoinsEntryConfigId());
        if (coinsEntry != null) {
            // Check the ticket coins machine check box only if a configuration
            // is saved and found in the list.
            m_coinsEntryCheckBox.setSelected(true);
            m_coinsEntryComboBox.setSelectedItem(coinsEntry);
        } else {
            // Empty combo box.
            m_coinsEntryComboBox.addItem("");
            m_coinsEntryComboBox.setSelectedItem("");
        }

        // Get the ticket bill machine configuration.
        Object billEntry = m_entryWeeksMap.get(config.getBillEntryConfigId());
        if (billEntry != null) {
            // Check the ticket bill machine check box only if a configuration
            // is saved and found in the list.
            m_billEntryCheckBox.setSelected(true);
            m_billEntryComboBox.setSelectedItem(billEntry);
        } else {
            // Empty combo box.
            m_billEntryComboBox.addItem("");
            m_billEntryComboBox.setSelectedItem("");
        }

        // Get the ticket card machine configuration.
        Object cardEntry = m_entryWeeksMap.get(config.getCardEntryConfigId());
        if (cardEntry != null) {
            // Check the ticket card machine check box only if a configuration
            // is saved and found in the list.
            m_cardEntryCheckBox.setSelected(true);
            m_cardEntryComboBox.setSelectedItem(cardEntry);
        } else {
            // Empty combo box.
            m_cardEntryComboBox.addItem("");
            m_cardEntryComboBox.setSelectedItem("");
        }

        // Get the user configurations.
        Map<Integer, Integer> usersConfigs = config.getUserWeekMap();
        for (int i = 0; i < m_usersCount; i++) {
            Integer userWeekId = usersConfigs.get(i + 1);
            SimpleConfig userWeek = m_userWeeksMap.get(userWeekId);
            // The check box follows the lookup, not the saved id: a saved id missing from the map
            // leaves the box unticked and the combo blank.
            if (userWeek != null) {
                // Check the user check box only if a configuration is saved.
                m_usersCheckBox[i].setSelected(true);
                m_usersComboBox[i].setSelectedItem(userWeek);
            } else {
                // Empty combo box.
                m_usersComboBox[i].addItem("");
                m_usersComboBox[i].setSelectedItem("");
            }
        }

        enableComboBoxes();
    }

    /**
     * Tells what features can be modified.
     *
     * @param mask the editor mode mask.
     */
    @Override
    protected void implSetEditorMode(int mask)
    {
        super.implSetEditorMode(mask);

        // Only mode 1 allows editing; every other mask makes the editor read-only.
        m_enabled = (mask == 1);

        if (!RemoteConfigurator.isShaper()) {
            // The user defined id is always read-only here, whatever the mode.
            m_idDefinedByUser.setEnabled(false);
            m_idDefinedByUser.setEditable(false);
        }

        m_weekTypePane.setEnabled(m_enabled);

        m_coinsEntryCheckBox.setEnabled(m_enabled);
        m_cardEntryCheckBox.setEnabled(m_enabled);
        m_billEntryCheckBox.setEnabled(m_enabled);

        for (int i = 0; i < m_usersCount; i++) {
            m_usersCheckBox[i].setEnabled(m_enabled);
        }

        enableComboBoxes();
    }

    /**
     * Refresh the maps containing week configuration used for the combo boxes.
     * Some week configurations are not saved or currently hidden. They are added to the
     * maps in order to be correctly displayed.
     *
     * @param config tarif configuration.
     */
    private void refreshSimpleConfigsMap(TarifPreparedConfig config)
    {
        SimpleConfig simpleConfig;
        List<SimpleConfig> simpleConfigs = ConfigScreen.getSimpleConfigs(config.getElementId(), TarifUserWeekPreparedConfig.class);

        // User week configs.
        m_userWeeksMap = new HashMap<Integer, SimpleConfig>();
        // For state 0, hidden week configs still referenced by this tarif are added, so the saved
        // selections can be shown and found in the maps.
        if (config.getState() == 0) {
            Map<Integer, Integer> userMap = config.getUserWeekMap();

            // The loop assumes the user week keys run from 1 to size with no gaps; a missing key
            // passes null to getSavedSimpleConfig.
            for (int i = 0; i < userMap.size(); i++) {
                SimpleConfig usersSimpleConfig = ConfigScreen.getSavedSimpleConfig(userMap.get(i + 1));
                if (usersSimpleConfig != null && usersSimpleConfig.isHidden()) {
                    simpleConfigs.add(usersSimpleConfig);
                }
            }
        }
        // Configs are keyed by database id, so a hidden config added above replaces any entry with
        // the same id instead of showing twice.
        Iterator<SimpleConfig> iter = simpleConfigs.iterator();
        while (iter.hasNext()) {
            simpleConfig = iter.next();
            m_userWeeksMap.put(simpleConfig.getDbUniqueId(), simpleConfig);
        }

        // Entry week configs.
        simpleConfigs = ConfigScreen.getSimpleConfigs(config.getElementId(), TarifEntryWeekPreparedConfig.class);

        m_entryWeeksMap = new HashMap<Integer, SimpleConfig>();
        if (config.getState() == 0) {
            // Coins entry config.
            SimpleConfig coinsSimpleConfig = ConfigScreen.getSavedSimpleConfig(config.getCoinsEntryConfigId());
            if (coinsSimpleConfig != null && coinsSimpleConfig.isHidden()) {
                simpleConfigs.add(coinsSimpleConfig);
            }
            // Bill entry config.
            SimpleConfig billSimpleConfig = ConfigScreen.getSavedSimpleConfig(config.getBillEntryConfigId());
            if (billSimpleConfig != null && billSimpleConfig.isHidden()) {
                simpleConfigs.add(billSimpleConfig);
            }
            // Card entry config.
            SimpleConfig cardSimpleConfig = ConfigScreen.getSavedSimpleConfig(config.getCardEntryConfigId());
            if (cardSimpleConfig != null && cardSimpleConfig.isHidden()) {
                simpleConfigs.add(cardSimpleConfig);
            }
        }
        iter = simpleConfigs.iterator();
        while (iter.hasNext()) {
            simpleConfig = iter.next();
            m_entryWeeksMap.put(simpleConfig.getDbUniqueId(), simpleConfig);
        }
    }

    /**
     * Refresh the combo boxes in order to filter them with the special days.
     */
    private void refreshComboBoxes()
    {
        // Combos are rebuilt from the maps, so a selection made earlier is lost; implSetObject
        // therefore sets the check boxes and selections after this call.
        m_coinsEntryComboBox.removeAllItems();
        m_billEntryComboBox.removeAllItems();
        m_cardEntryComboBox.removeAllItems();
        for (int i = 0; i < m_usersCount; i++) {
            m_usersComboBox[i].removeAllItems();
        }

        // Ticket machines week configurations.
        Iterator<SimpleConfig> iter = m_entryWeeksMap.values().iterator();
        while (iter.hasNext()) {
            SimpleConfig config = iter.next();
            boolean publicDays = false;
            boolean commercialDays = false;

            // The extra string must parse as an integer, or this throws NumberFormatException and
            // leaves the combos half filled. 8 marks public holidays, 16 commercial days and 24
            // both; any other value counts as neither.
            switch (Integer.parseInt(config.getExtraString())) {
                case 8:
                    publicDays = true;
                    break;
                case 16:
                    commercialDays = true;
                    break;
                case 24:
                    publicDays = true;
                    commercialDays = true;
                    break;
            }
            if (matchesSpecialDay(publicDays, commercialDays)) {
                m_coinsEntryComboBox.addItem(config);
                m_billEntryComboBox.addItem(config);
                m_cardEntryComboBox.addItem(config);
            }
        }

        // User week configurations.
        iter = m_userWeeksMap.values().iterator();
        while (iter.hasNext()) {
            SimpleConfig config = iter.next();
            boolean publicDays = false;
            boolean commercialDays = false;

            // Same decoding as for the ticket machine weeks: 8 is public, 16 commercial, 24 both,
            // anything else neither, and a non-numeric string throws.
            switch (Integer.parseInt(config.getExtraString())) {
                case 8:
                    publicDays = true;
                    break;
                case 16:
                    commercialDays = true;
                    break;
                case 24:
                    publicDays = true;
                    commercialDays = true;
                    break;
            }
            if (matchesSpecialDay(publicDays, commercialDays)) {
                for (int i = 0; i < m_usersCount; i++) {
                    m_usersComboBox[i].addItem(config);
                }
            }
        }
    }

    /**
     * Returns true if filters matches the special days of the configuration.
     *
     * @param publicDays     true for public holidays.
     * @param commercialDays true for commercial days.
     * @return true if the filters matches, false otherwise.
     */
    private boolean matchesSpecialDay(boolean publicDays,
                                      boolean commercialDays)
    {
        boolean publicCheck = m_publicDays.isSelected();
        boolean commercialCheck = m_commercialDays.isSelected();

        // A week config is offered only when its special-day flags equal both check boxes exactly:
        // with only "public" checked, a config flagged public and commercial (24) is filtered out,
        // and with nothing checked only configs whose extra string is neither 8, 16 nor 24 are
        // kept.
        return (publicCheck && publicDays && commercialCheck && commercialDays) ||   // P & C
            (publicCheck && publicDays && !commercialCheck && !commercialDays) ||    // P & !C
            (!publicCheck && !publicDays && commercialCheck && commercialDays) ||    // !P & C
            (!publicCheck && !publicDays && !commercialCheck && !commercialDays);    // !P & !C
    }

    /**
     * Called by the base class to validate this form.
     */
    @Override
    protected void implCheckData()
    {
        checkName();

        boolean oneUserSelected;

        // Check if at least if one ticket machine is selected.
        if (!m_coinsEntryCheckBox.isSelected() && !m_billEntryCheckBox.isSelected() && !m_cardEntryCheckBox.isSelected()) {
            addError(new InputError(getMessage("error.selectOneEntry")));
        }

        // Check if at least if one user week is selected.
        oneUserSelected = false;
        for (int i = 0; i < m_usersCount; i++) {
            oneUserSelected = oneUserSelected || m_usersCheckBox[i].isSelected();
        }
        if (!oneUserSelected) {
            addError(new InputError(getMessage("error.selectOneUser")));
        }

        // Check if there is a ticket machine selected but no configuration chosen.
        if (m_coinsEntryCheckBox.isSelected() && !(m_coinsEntryComboBox.getSelectedItem() instanceof SimpleConfig)) {
            addError(new InputError(getMessage("error.noCoinsEntry")));
        }
        if (m_billEntryCheckBox.isSelected() && !(m_billEntryComboBox.getSelectedItem() instanceof SimpleConfig)) {
            addError(new InputError(getMessage("error.noBillEntry")));
        }
        if (m_cardEntryCheckBox.isSelected() && !(m_cardEntryComboBox.getSelectedItem() instanceof SimpleConfig)) {
            addError(new InputError(getMessage("error.noCardEntry")));
        }

        // Check if there is an user week selected but no configuration chosen.
        for (int i = 0; i < m_usersCount; i++) {
            if (m_usersCheckBox[i].isSelected() && !(m_usersComboBox[i].getSelectedItem() instanceof SimpleConfig)) {
                addError(new InputError(getMessage("error.noUser")));
            }
        }

        // Check the park currency.
        if (m_parkCurrency == null || m_parkCurrency.intValue() == 0) {
            addError(new InputError(getMessage("error.noParkCurrency")));
        }
        if (m_parkCurrency != null && m_currencyCode != m_parkCurrency.intValue()) {
            addWarning(new InputWarning(getMessage("warning.configParkCurrency")));
        }
    }

    /**
     * Apply the changes on the edited object.
     */
    @Override
    public void applyChanges()
    {
        TarifPreparedConfig config = getObject();
        config.setLabel(getName());

        config.setLabelChanged(isTextModified());

        config.setDeviseId(m_currencyCode);

        config.setCommercialDays(m_commercialDays.isSelected());
        config.setPublicHolidays(m_publicDays.isSelected());

        // Ticket machines.
        if (m_coinsEntryCheckBox.isSelected()) {
            // Only valid when the selection is a SimpleConfig: a null selection or the blank
            // String entry throws here.
            config.setCoinsEntryConfigId(((SimpleConfig) m_coinsEntryComboBox.getSelectedItem()).getDbUniqueId());
        } else {
            config.setCoinsEntryConfigId(null);
        }

        if (m_billEntryCheckBox.isSelected()) {
            config.setBillEntryConfigId(((SimpleConfig) m_billEntryComboBox.getSelectedItem()).getDbUniqueId());
        } else {
            config.setBillEntryConfigId(null);
        }

        if (m_cardEntryCheckBox.isSelected()) {
            config.setCardEntryConfigId(((SimpleConfig) m_cardEntryComboBox.getSelectedItem()).getDbUniqueId());
        } else {
            config.setCardEntryConfigId(null);
        }

        // Users.
        for (int i = 0; i < m_usersCount; i++) {
            if (m_usersCheckBox[i].isSelected()) {
                // Each checked user slot needs a real SimpleConfig selected; slot i is saved under
                // key i + 1, matching how implSetObject reads it back.
                config.addUserWeek(i + 1, ((SimpleConfig) m_usersComboBox[i].getSelectedItem()).getDbUniqueId());
            } else {
                config.removeUserWeek(i + 1);
            }
        }
    }

    /**
     * Private class used as action listener for the ticket machines check
     * boxes.
     */
    private final class EntriesCheckBoxActionListener
        implements ActionListener
    {

        /**
         * Listen to the change of state of a ticket machine check box.
         *
         * @param e event.
         */
        public void actionPerformed(ActionEvent e)
        {
            enableComboBoxes();
            fireInputChanges();
        }
    }

    /**
     * Private class used as action listener for the check boxes.
     */
    private final class UsersCheckBoxActionListener
        implements ActionListener
    {

        /**
         * The index of the user week concerned.
         */
        private int m_userNb;

        /**
         * Constructor.
         *
         * @param userNb user week index.
         */
        public UsersCheckBoxActionListener(int userNb)
        {
            m_userNb = userNb;
        }

        /**
         * Listen to the change of state of a check box.
         *
         * @param e event.
         */
        public void actionPerformed(ActionEvent e)
        {
            // The prefix rule is applied before enabling, so the combos follow the adjusted check
            // boxes.
            selectUsersCheckBoxes(m_userNb);
            enableComboBoxes();
            fireInputChanges();
        }
    }

    /**
     * Private class used as action listener for the special days check boxes.
     */
    private final class DayTypeActionListener
        implements ActionListener
    {

        /**
         * Listen to the change of state of a special day check box.
         *
         * @param e event.
         */
        public void actionPerformed(ActionEvent e)
        {
            // The special-day filter changed, so the combo lists are rebuilt.
            refreshComboBoxes();
            fireInputChanges();
        }
    }
}
