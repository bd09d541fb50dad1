/*
 * Base editor for a ticket parking layout built in two steps. Step one is a grid of checkboxes,
 * one per ticket slot of a TicketLayout group; step two shows a SelectionPanelStepLayout for each
 * checked slot, where the slot gets either the standard ticket or a named custom ticket.
 * Subclasses pass the group index to implInitUI(int). implSetObject then resizes the visibility
 * array, fills each panel's combo box from configured ticket labels and restores selections from
 * the config map, which is keyed by group index plus slot number. showPanels rebuilds both steps
 * when a checkbox changes, and applyChanges turns panel states back into that map, with -1 for the
 * standard ticket.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.TicketLayout;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.StepInputComponent;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.Utilities.TicketLayout.TicketLayout;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigScreen;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketGraphPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketLayout.TicketParkingPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TicketPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

public abstract class BaseStepLayoutConfigEditor extends ConfigEditor<TicketParkingPreparedConfig> implements ItemListener {
  
  private static final String ERROR_NOTHING_SELECTED = "selectPanel.error.nothingSelected";
  private static final String ERROR_NO_COSTOM_TICKET = "selectPanel.error.customTicketNotSelected";
  private static final String ERROR_NO_SETTINGS = "error.config.noSettingsInSelectionPanel";
  
  /**
   * Maps ticket id to label for every ticket and ticket-graph config of the element; applyChanges
   * looks custom names up here in reverse.
   */
  private Hashtable<Integer, String> m_configuredTickets;
  /**
   * The same labels sorted, used as the combo box content of each panel.
   */
  private ArrayList<String> m_sortedTicketList;
  
  private ArrayList<SelectionPanelStepLayout> m_panelList;
  private int m_groupIndex;
  /**
   * Which slots are checked, by slot index. It holds one entry until implSetObject calls
   * resetVisibleStates, which resizes it to the group's ticket count that the per-slot loops index
   * up to.
   */
  private boolean[] m_visiblePanels = { false };
  private ArrayList<JCheckBox> m_cbList;
  private TranslatableBundle m_bundle;
  private FieldComponentPanel m_panel;
  private JPanel m_stepOnePanel;
  private MyStepInputComponent m_myStepInputComponent1;
  private MyStepInputComponent m_myStepInputComponent2;

  protected JComponent implInitUI(int group) {

    m_groupIndex = group; // e.g. 1200 for the 10-user ticket
    m_bundle = new TranslatableBundle(getMessageBundle());
    m_bundle.setParent(new TranslatableBundle(BaseStepLayoutConfigEditor.class));
    TicketLayout.createInstance(m_bundle);

    int number = TicketLayout.getTicketNo(m_groupIndex);
    String[] names = TicketLayout.getTicketNames(m_groupIndex);

    m_panelList = new ArrayList<SelectionPanelStepLayout>();

    // add panels to List
    for (int i = 0; i < number; i++) {
      SelectionPanelStepLayout selPanel = new SelectionPanelStepLayout(names[i], this);
      m_panelList.add(selPanel);
    }

    // calculate gap and columns
    int rows = number / 5;
    int hgap;
    int columns;
    switch (number) {
    case 10: {
      hgap = 30;
      columns = 5;
      break;
    }
    case 11: {
      hgap = 10;
      columns = 6;
      break;
    }
    default: {
      hgap = 50;
      columns = 5;
      break;
    }
    }

    JPanel tmpPanel = new JPanel();
    tmpPanel.setLayout(new GridLayout(rows, columns, hgap, 20));
    tmpPanel.setBackground(ColorUtils.IVORY);

    // create check panels
    m_cbList = new ArrayList<JCheckBox>();
    for (int i = 0; i < number; i++) {
      JCheckBox cb = new JCheckBox(names[i]);
      cb.setBackground(ColorUtils.IVORY);
      // The editor itself listens to each checkbox; itemStateChanged maps the source back to its
      // slot by position in m_cbList.
      cb.addItemListener(this);
      m_cbList.add(cb);
      tmpPanel.add(cb);
    }

    m_stepOnePanel = new JPanel();
    // Alignment 3 is FlowLayout.LEADING.
    m_stepOnePanel.setLayout(new java.awt.FlowLayout(3, 40, 10));
    m_stepOnePanel.setBackground(ColorUtils.IVORY);
    // The step-one panel is built once and reused in every rebuild, so checkbox states survive
    // showPanels.
    m_stepOnePanel.add(tmpPanel);

    m_panel = new FieldComponentPanel(m_bundle);
    m_panel.setLayout(new StackLayout());
    m_panel.setBackground(ColorUtils.IVORY);

    // m_panel stays empty until showPanels adds the step components.
    return new JScrollPane(m_panel);
  }

  /**
   * Rebuilds the stacked content. With useEditorMode false the mode is inferred: 2 if any slot is
   * checked, otherwise 1. For example, a config with slots 1 and 3 stored is laid out as in mode
   * 2, with step two showing those two panels.
   */
  protected void showPanels(boolean useEditorMode) {

    // check if any panel is visible
    boolean visiblePanels = false;
    int number = TicketLayout.getTicketNo(m_groupIndex);
    for (int i = 0; i < number; i++) {
      if (m_visiblePanels[i]) {
        visiblePanels = true;
        break;
      }
    }
    
    // determine editor mode
    int editorMode;
    if (useEditorMode) {
      editorMode = getEditorMode();
    } else {
      if (visiblePanels) {
        editorMode = 2;
      } else {
        editorMode = 1;
      }  
    }

    // Both steps are recreated on every call; step two appears only while at least one slot is
    // checked.
    m_panel.removeAll();

    // create and add the step 1 panel
    m_myStepInputComponent1 = new MyStepInputComponent(m_bundle, "step.01.question", 1);
    // In mode 1, step one is valid only once a slot is checked; in other modes it shows the
    // statement title instead of the question and is always valid.
    if (editorMode == 1) {
      if (visiblePanels) {
        m_myStepInputComponent1.setValidityStatus(true);
      } else {
        m_myStepInputComponent1.setValidityStatus(false);
      }
    } else {
      m_myStepInputComponent1.setTitleLabel("step.01.statement");
      m_myStepInputComponent1.setValidityStatus(true);
    }
    m_myStepInputComponent1.setComponent(m_stepOnePanel);
    m_myStepInputComponent1.initUI(this);
    m_panel.add(m_myStepInputComponent1);

    if (visiblePanels) {
      m_myStepInputComponent2 = new MyStepInputComponent(m_bundle, "step.02.question", 2);

      if (editorMode == 2) {
        m_myStepInputComponent2.setTitleLabel("step.02.statement");
      }

      JPanel step2panel = new JPanel();
      step2panel.setLayout(new StackLayout());
      step2panel.setBackground(ColorUtils.IVORY);
      boolean validityStatus = true;
      for (int i = 0; i < number; i++) {
        if (m_visiblePanels[i]) {
          step2panel.add(m_panelList.get(i));
          step2panel.add(getSeparator());
          // Step two stays valid while every checked panel is standard or has an accepted custom
          // ticket; once one fails, later panels are still added but no longer evaluated.
          if (validityStatus) {
            validityStatus = m_panelList.get(i).isStandardConfig() ||
                             (m_panelList.get(i).isCustomConfig() && m_panelList.get(i).isCustomConfigOK());
          }
        }
      }
      m_myStepInputComponent2.setComponent(step2panel);
      m_myStepInputComponent2.setValidityStatus(validityStatus);
      m_myStepInputComponent2.initUI(this);
      m_panel.add(m_myStepInputComponent2);
    }

    m_panel.setOpaque(true);
  }

  private JPanel getSeparator() {
    JSeparator separator = new JSeparator();
    separator.setForeground(ColorUtils.SELRIRIA_BLUE_LIGHT1);
    JPanel panel = new JPanel(new BorderLayout());
    panel.setBackground(ColorUtils.IVORY);
    panel.setBorder((new EmptyBorder(8, 3, 8, 3)));
    panel.add(separator, BorderLayout.CENTER);
    return panel;
  }

  @Override
  protected void implCheckData() {
    boolean active = false;
    int i = 0;

    for (SelectionPanelStepLayout panel: m_panelList) {
      if (m_visiblePanels[i] && !panel.isActive()) {
        addError(new InputError(m_bundle.getMessage(ERROR_NO_SETTINGS)));
        if (m_myStepInputComponent2 != null) {
          m_myStepInputComponent2.setValidityStatus(false);
        }
        return;
      }
      if (panel.isCustomConfig() && !panel.isCustomConfigOK()) {
        addError(new InputError(m_bundle.getMessage(ERROR_NO_COSTOM_TICKET)));
        if (m_myStepInputComponent2 != null) {
          m_myStepInputComponent2.setValidityStatus(false);
        }
        return;
      }
      if (panel.isActive()) {
        active = true;
      }
      i++;
    }

    if (!active) {
      addError(new InputError(m_bundle.getMessage(ERROR_NOTHING_SELECTED)));
      if (m_myStepInputComponent2 != null) {
        m_myStepInputComponent2.setValidityStatus(false);
      }
    } else if (m_myStepInputComponent2 != null) {
      m_myStepInputComponent2.setValidityStatus(true);
    }
    checkName();
  }

  @Override
  protected void implSetObject(TicketParkingPreparedConfig config) {

    setName(config.getLabel()); // object label

    // Clears the checkboxes and resizes the visibility array before anything below reads it.
    resetVisibleStates();
    m_configuredTickets = new Hashtable<Integer, String>();
    m_sortedTicketList = new ArrayList<String>();

    // get list of available predefined tickets
    // add tickets that are in the Ticketlist of the ticket table

    List<SimpleConfig> simpleConfigs = ConfigScreen.getSimpleConfigs(config.getElementId(), TicketPreparedConfig.class);
    simpleConfigs.addAll(ConfigScreen.getSimpleConfigs(config.getElementId(), TicketGraphPreparedConfig.class));
    for (SimpleConfig conf : simpleConfigs) {
      // A ticket id found in both lists keeps the later label. Labels are not de-duplicated, so
      // two tickets sharing a label both appear in the combo boxes.
      m_configuredTickets.put(new Integer(conf.getDbUniqueId()), conf.getLabel());
    }

    Enumeration<String> e = m_configuredTickets.elements();
    while (e.hasMoreElements()) {
      m_sortedTicketList.add(e.nextElement());
    }
    Collections.sort(m_sortedTicketList);

    // restore the step 1 and step 2 selections from the stored config
    Hashtable<Integer, Integer> ht = config.getConfig();

    // Slot keys are the group index plus the 1-based slot number, e.g. 1201 for the first slot of
    // group 1200. A value below zero means the standard ticket; any other value is a ticket id
    // mapped back to its label.
    int type = m_groupIndex;
    int index = 0;
    for (SelectionPanelStepLayout panel: m_panelList) {
      panel.initValues();
      panel.setComboBox(m_sortedTicketList);
      type++;
      if (ht.containsKey(new Integer(type))) {
        int ticketID = ht.get(new Integer(type)).intValue();
        if (ticketID < 0) {
          panel.setStandardConfig();
        } else {
          // An id missing from the configured tickets yields a null name here.
          String ticketName = m_configuredTickets.get(new Integer(ticketID));
          panel.setCustomConfig(ticketName, getEditorMode());
        }
        m_visiblePanels[index] = true;
        // Selecting the checkbox fires itemStateChanged while the listener is attached, which
        // rebuilds with the current mode; the showPanels(false) after the loop then lays out
        // according to whether any slot is checked.
        m_cbList.get(index).setSelected(true);
      }
      index++;
    }

    showPanels(false);
    fireInputChanges();
  }

  @Override
  protected void implSetEditorMode(int mode) {
    super.implSetEditorMode(mode);
    // Only mode 1 lets the checkboxes and selection panels be edited.
    boolean enable = (mode == 1);

    // enable or disable checkboxes
    for (JCheckBox checkBox: m_cbList) {
      checkBox.setEnabled(enable);
    }

    // enable or disable selectionPanels
    for (SelectionPanelStepLayout panel: m_panelList) {
      panel.implSetEditorMode(enable);
    }
  }

  /**
   * Listener for checkbox state changes
   */
  @Override
  public void itemStateChanged(ItemEvent e) {
    int change = e.getStateChange();
    Object obj = e.getSource();
    int number = TicketLayout.getTicketNo(m_groupIndex);
    for (int i = 0; i < number; i++) {
      // The source is matched by identity against the list built in implInitUI; unchecking resets
      // that slot's panel values before the rebuild.
      if ((JCheckBox) obj == m_cbList.get(i)) {
        if (change == ItemEvent.SELECTED) {
          m_visiblePanels[i] = true;
        } else {
          m_visiblePanels[i] = false;
          m_panelList.get(i).initValues();
        }
        showPanels(true);
        fireInputChanges();
        return;
      }
    }
  }
  
  /**
   * Gives subclasses, and the selection panels that receive this editor in their constructor, a
   * way to raise input-change notifications.
   */
  protected void fireChanges() {
    fireInputChanges();
  }

  /**
   * Apply changes
   */
  @Override
  public void applyChanges() {
    TicketParkingPreparedConfig config = getObject();
    config.setLabel(getName());
    config.setLabelChanged(isTextModified());
    // The map is rebuilt from scratch, so a slot that is neither standard nor custom leaves no
    // entry.
    config.clearConfig();

    int type = m_groupIndex;
    for (SelectionPanelStepLayout panel: m_panelList) {
      type++;
      if (panel.isStandardConfig()) {
        config.addConfig(new Integer(type), new Integer(-1));
      } else if (panel.isCustomConfig()) {
        String ticketName = panel.getCustomConfigName();
        // Reverse lookup by label: the first id in Hashtable enumeration order whose label matches
        // is stored. With duplicate labels the chosen id therefore depends on that order, and a
        // name with no match stores nothing.
        Enumeration<Integer> e = m_configuredTickets.keys();
        while (e.hasMoreElements()) {
          int key = e.nextElement();
          if (ticketName.equals(m_configuredTickets.get(key))) {
            config.addConfig(new Integer(type), new Integer(key));
            break;
          }
        }
      }
    }
  }

  protected TranslatableBundle getBundle() {
    return m_bundle;
  }

  protected void resetVisibleStates() {
    int number = TicketLayout.getTicketNo(m_groupIndex);
    m_visiblePanels = new boolean[number];
    for (int i = 0; i < number; i++) {
      m_visiblePanels[i] = false;
      // The listener is detached while unchecking, so clearing does not trigger a rebuild, a panel
      // reset or a change event for each box.
      m_cbList.get(i).removeItemListener(this);
      m_cbList.get(i).setSelected(false);
      m_cbList.get(i).addItemListener(this);
    }
  }

  public ArrayList<SelectionPanelStepLayout> getPanelList() {
    return m_panelList;
  }

  /**
   * Step wrapper whose content is whatever component was set. showPanels sets it before initUI,
   * since implInitUI just returns it, null if never set.
   */
  private class MyStepInputComponent extends StepInputComponent {

    private static final long serialVersionUID = -1265214803732892580L;
    private JComponent m_component = null;

    public MyStepInputComponent(TranslatableBundle translatableBundle, String i18nKey, int stepNumber) {
      super(translatableBundle, i18nKey, stepNumber);
    }

    @Override
    protected JComponent implInitUI(DocumentListener documentListener) {
      return m_component;
    }
    
    protected void setComponent(JComponent component) {
      m_component = component;
    }
  }
}
