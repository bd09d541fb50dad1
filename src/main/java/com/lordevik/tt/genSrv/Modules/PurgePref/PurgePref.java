/*
 * Builds a Swing module panel for viewing and changing the purge descriptor assigned to each
 * identifier, and for editing the scheduled purge cycle, all through one PurgeConnection. init
 * must run first: it opens the connection, fills the identifier list from the server and wires the
 * actions. Selecting a list entry pushes its descriptor into PurgerUISet and the description
 * field. Edit and Cancel switch an edit mode through changeEditMode, and Set or Remove write the
 * chosen descriptor to the entry and then to the server. EditCycleComponent keeps one CycleDescr
 * that is loaded from the server, changed by the radio buttons and sent back by its apply button.
 */
package com.lordevik.tt.genSrv.Modules.PurgePref;

import com.lordevik.tt.genSrv.Components.ComponentPanel.HeaderComponentPanel;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JToolBarEx;
import com.lordevik.tt.genSrv.Services.Purge.CycleDescr;
import com.lordevik.tt.genSrv.Services.Purge.IPurgeDescriptor;
import com.lordevik.tt.genSrv.Services.Purge.PurgeConnection;
import com.lordevik.tt.genSrv.Services.Purge.PurgeServiceDescriptor;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pv.jfcx.JPVNumeric;

/**
 * Besides the list and buttons, the module shares one connection (m_purgeConnection) and one admin
 * flag among all actions and inner classes, both set in init.
 */
public class PurgePref extends ModuleApplet
{
  /**
   * Returned by getMaximunAccessRight.
   */
  private int MAX_ACCESS_RIGHT = 2;

  /**
   * Access level passed to checkAccessFor in init; the result decides whether the user may change
   * anything.
   */
  private int USR_CAN_MODIFY = 2;

  /**
   * Stays null if the constructor in init throws, in which case init returns before building any
   * of the UI.
   */
  private PurgeConnection m_purgeConnection = null;

  private JList m_identList;

  private PurgerUISet m_purgerSet;  // shows/sets actual descriptor in list
  private EditCycleComponent m_editCycle; // edits scheduled cycle start

  private DefaultListModel m_listModel;

  private static final int TXTFD_WIDTH_CYCLE = 4;

  private Action m_setAction;
  private Action m_resynchAction;
  private Action m_removeAction;
  private Action m_refreshAction;
  private Action m_forceAction;
  private Action m_editAction;
  private Action m_cancelAction;

  private boolean m_userIsAdmin = false;

  private ShowDescriptionComponent m_showDescr;

  public int getMaximunAccessRight()
  {
    return MAX_ACCESS_RIGHT;
  }

  /**
   * Created with the object rather than in init, so initAddModule can hand it over at any time;
   * the scroll pane with the list is added to it in init.
   */
  private JPanel m_selPanel = new JPanel(new BorderLayout());

  public void initAddModule()
  {
    addModuleImpl(m_selPanel, false);
  }

  /*************************************************************************************************
   * ** Initialization.
   *************************************************************************************************/

  public void init()
  {
    try
    {
      // Every later server call goes through this connection, so nothing else is built when it
      // cannot be opened.
      m_purgeConnection = new PurgeConnection();
    }
    catch (Exception ex)
    {
      ApplicationContext.handleException(ex, getMessage("prmptNoPurgeConnection"));
      return;
    }

    setLayout(new BorderLayout());

    // set-up selection list

    try
    {
      m_listModel = new DefaultListModel();

      m_identList = new JList(m_listModel);
      // The renderer shows a localized message for each entry instead of the entry itself.
      m_identList.setCellRenderer(new IdentCellRenderer());
      // Selection changes drive the detail display and enable Edit and Force for admins.
      m_identList.addListSelectionListener(new IdentListListener());

      JScrollPane scrollPane = new JScrollPane(m_identList);

      m_selPanel.add(scrollPane);

      // Called once the list exists, so a failure here leaves an empty list that Refresh can fill.
      fillIdentListModel(m_listModel);
    }
    catch (Exception ex)
    {
      ApplicationContext.handleException(ex, getMessage("prmptIdentListDisplay"));
    }

    // set up purger part of GUI and display nothing

    m_purgerSet = new PurgerUISet();
    // Starts with no descriptor shown; updateIdentifier fills it once an entry is selected.
    m_purgerSet.init(this);

    //// set up page layout

    // header bar - top

    HeaderComponentPanel hcp = new HeaderComponentPanel(getImage("purgeModule"));
    JPanel hcpbar = new JPanel(new BorderLayout());
    hcpbar.add("West", translate(new JLabel("purgeModule")));
    m_showDescr = new ShowDescriptionComponent();
    hcpbar.add("South", m_showDescr);
    hcp.add(hcpbar);
    add("North", hcp);

    // purger - center

    add("Center", m_purgerSet);

    // create actions

    m_editAction = new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        changeEditMode(true);
      }
    };
    m_editAction.putValue(Action.NAME, "msgEdit");
    // translate returns the action to use, so the field is reassigned; the same pattern follows
    // for each action.
    m_editAction = translate(m_editAction);

    m_cancelAction = new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Leaving edit mode already reloads the selection for admins; the explicit
        // updateIdentifier below also discards the unsaved choice in PurgerUISet when the user is
        // not an admin.
        changeEditMode(false);
        try
        {
          PurgeServiceDescriptor purgeDescr = (PurgeServiceDescriptor)m_identList.getSelectedValue();

          updateIdentifier(purgeDescr);
        }
        catch (Exception ex)
        {
          logEvent(ex);
          ApplicationContext.handleException(ex, getMessage("prmptCantSetSelection"));
        }
      }
    };
    m_cancelAction.putValue(Action.NAME, "msgCancel");
    m_cancelAction = translate(m_cancelAction);

    m_setAction = new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Read before the list check so the descriptor the user picked in PurgerUISet is what gets
        // stored on the entry.
        IPurgeDescriptor select = m_purgerSet.getSelectedPurger();
        try
        {
          PurgeServiceDescriptor purgeDescr = (PurgeServiceDescriptor)m_identList.getSelectedValue();
          if (purgeDescr == null)
          {
            showErrorBox("prmptNoIdentSelected");
            return;
          }

          // The entry is changed locally first; changeEditMode(false) then reloads PurgerUISet
          // from this updated entry.
          purgeDescr.setDescriptor(select);

          changeEditMode(false);

          // Repaint so the list shows the entry's new state. After this the new descriptor is sent
          // to the server under the entry's identifier.
          m_identList.validate();
          m_identList.repaint();

          // notify
          m_purgeConnection.setPurgeDescriptor(purgeDescr.getIdent(), select);
        }
        catch (Exception ex)
        {
          logEvent(ex);
          ApplicationContext.handleException(ex, getMessage("prmptCantSetSelection"));
        }
      }
    };
    m_setAction.putValue(Action.NAME, "msgSetValue");
    m_setAction = translate(m_setAction);

    m_removeAction = new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        try
        {
          PurgeServiceDescriptor purgeDescr = (PurgeServiceDescriptor)m_identList.getSelectedValue();
          if (purgeDescr == null)
          {
            showErrorBox("prmptNoIdentSelected");
            return;
          }

          // Clearing the descriptor to null is what Remove means, both locally and in the later
          // server call.
          purgeDescr.setDescriptor(null);

          updateIdentifier(purgeDescr);

          changeEditMode(false);

          m_identList.validate();
          m_identList.repaint();

          // notify
          m_purgeConnection.setPurgeDescriptor(purgeDescr.getIdent(), null);

        }
        catch (Exception ex)
        {
          logEvent(ex);
          ApplicationContext.handleException(ex, getMessage("prmptCantSetSelection"));
        }
      }
    };
    m_removeAction.putValue(Action.NAME, "msgRemove");
    m_removeAction = translate(m_removeAction);

    m_refreshAction = new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        try
        {
          // Rebuilds the list from the server, which drops the current selection, so the details
          // are cleared and the selection-driven actions are disabled again.
          fillIdentListModel(m_listModel);
          updateIdentifier(null);
          // Reloads the schedule too, so Refresh brings both halves of the panel back in line with
          // the server.
          m_editCycle.refresh();

          m_editAction.setEnabled(false);
          m_forceAction.setEnabled(false);
        }
        catch (Exception ex)
        {
          logEvent(ex);
          ApplicationContext.handleException(ex, getMessage("prmptCantRefresh"));
        }
      }
    };
    m_refreshAction.putValue(Action.NAME, "msgRefresh");
    m_refreshAction = translate(m_refreshAction);

    m_forceAction = new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Force does nothing without a selection; it shows no error box.
        PurgeServiceDescriptor psd = (PurgeServiceDescriptor)m_identList.getSelectedValue();
        if (psd == null)
        {
          return;
        }

        String selectedIdent = psd.getIdent();
        // The purge runs on its own thread so the panel stays responsive while the server works.
        ForcePurgeRunner fpr = new ForcePurgeRunner(selectedIdent);
        fpr.start();
      }
    };
    m_forceAction.putValue(Action.NAME, "msgForce");
    m_forceAction = translate(m_forceAction);

    m_resynchAction = new AbstractAction()
    {
      public void actionPerformed(ActionEvent e)
      {
        try
        {
          // Only asks the server to resynchronize; the list is not reloaded here, so Refresh is
          // needed to see any change.
          m_purgeConnection.resynchronizeDescriptorList();
        }
        catch (Exception ex)
        {
          logEvent(ex);
          ApplicationContext.handleException(ex, getMessage("prmptCantResynch"));
        }
      }
    };
    m_resynchAction.putValue(Action.NAME, "msgResynch");
    m_resynchAction = translate(m_resynchAction);

    // action bar - bottom

    JPanel bottomPanel = new JPanel(new BorderLayout());

    JToolBarEx buttonBar1 = new JToolBarEx();
    // The separator sits above the two toolbars, with the cycle editor below them.
    bottomPanel.add("North", new JSeparator());
    
    buttonBar1.add(m_removeAction);
    buttonBar1.add(m_editAction);
    buttonBar1.add(new JToolBar.Separator());
    buttonBar1.add(m_setAction);
    buttonBar1.add(m_cancelAction);
    buttonBar1.setFloatable(false);
    bottomPanel.add("West", buttonBar1);

    JToolBarEx buttonBar2 = new JToolBarEx();
    buttonBar2.add(m_refreshAction);
    buttonBar2.add(m_resynchAction);
    buttonBar2.add(new JToolBar.Separator());
    buttonBar2.add(m_forceAction);
    buttonBar2.setFloatable(false);
    bottomPanel.add("East", buttonBar2);

    // set cycle start time

    m_editCycle = new EditCycleComponent();
    m_editCycle.init();
    bottomPanel.add("South", m_editCycle);

    add("South", bottomPanel);

    // set editable

    m_userIsAdmin = checkAccessFor(USR_CAN_MODIFY);
    // These defaults hold for non-admins, because changeEditMode only changes the Refresh action
    // for them.
    m_setAction.setEnabled(m_userIsAdmin);
    m_removeAction.setEnabled(m_userIsAdmin);
    m_resynchAction.setEnabled(m_userIsAdmin);
    m_purgerSet.setEnabled(m_userIsAdmin);
    m_editCycle.setEnabled(m_userIsAdmin);

    // For admins this starts outside edit mode: list enabled, Set, Remove, Cancel and PurgerUISet
    // disabled.
    changeEditMode(false);

    // initiate edit action
    m_editAction.setEnabled(false);
    // Nothing is selected yet, so Edit and Force stay off until IdentListListener sees a
    // selection.
    m_forceAction.setEnabled(false);
  }

  /**
   * Keeps both displays in step with one descriptor; null clears them.
   */
  public void updateIdentifier(PurgeServiceDescriptor descr)
  {
    m_purgerSet.setUItoDescriptor(descr);
    m_showDescr.setIdentifier(descr);
  }


  /*************************************************************************************************
   * ** Fill identifier list model.
   *************************************************************************************************/

  private void fillIdentListModel(DefaultListModel model) throws Exception
  {
    // dummy entry to establish model as datatype

    model.addElement("-end-");
    
    // remove all entries, the dummy entry included
    
    model.removeAllElements();

    // obtain list from server
    
    Collection purgeIdentList = m_purgeConnection.getPurgeIdentifiers();

    // put the read identifiers into model for display
    
    model.ensureCapacity(purgeIdentList.size());
    // Each server entry is cast to PurgeServiceDescriptor, and the actions and listener later cast
    // selected values back to that type, so the model must hold only such objects.
    Iterator ident = purgeIdentList.iterator();
    while(ident.hasNext())
    {
      PurgeServiceDescriptor psd = (PurgeServiceDescriptor)ident.next();
      model.addElement(psd);
    }
  }

  /**
   * Lets the inner renderer reach the superclass message lookup.
   */
  public String extendsGetMessage(String s)
  {
    return super.getMessage(s);
  }

  // need locale to make an identifier description

  public class IdentCellRenderer extends DefaultListCellRenderer
  {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus)
    {
      // The label is the message whose key is "id" followed by the value's toString, so an entry
      // whose toString is "X" shows the message stored under "idX".
      return super.getListCellRendererComponent(list, extendsGetMessage("id" + value.toString()), index, isSelected,
                                                cellHasFocus);
    }
  }

  /*************************************************************************************************
   * ** Controls actions and options.
   *************************************************************************************************/

  private void changeEditMode(boolean toEdit)
  {
    // Refresh is blocked while editing so a reload cannot replace the entry being edited.
    m_refreshAction.setEnabled(!toEdit);

    // Non-admins never get edit controls, so only Refresh is toggled for them.
    if (m_userIsAdmin)
    {
      m_identList.setEnabled(!toEdit);
      m_editAction.setEnabled(!toEdit);

      // Remove, Cancel and Set are usable only while editing, and the list is locked so the
      // selection cannot change during an edit.
      m_removeAction.setEnabled(toEdit);
      m_cancelAction.setEnabled(toEdit);
      m_setAction.setEnabled(toEdit);

      m_purgerSet.setEnabled(toEdit);
      // Reloads PurgerUISet from the selected entry on every mode change, so entering edit mode
      // starts from the stored descriptor and leaving it drops unsaved choices.
      updateIdentifier((PurgeServiceDescriptor)m_identList.getSelectedValue());
      m_purgerSet.validate();
      m_purgerSet.repaint();
    }
  }
  /*************************************************************************************************
   * ** Show error message box with standard options.
   *************************************************************************************************/

  private void showErrorBox(String message)
  {
    // Both the title and the body are message keys looked up through getMessage.
    PromptDialog wngBox = new PromptDialog(getMessage("msgError"), getMessage(message),
                                                101);

    wngBox.show();
  }

  /*************************************************************************************************
   * ** SelectionListener to handle selection within list.
   *************************************************************************************************/

  private class IdentListListener implements ListSelectionListener
  {
    public void valueChanged(ListSelectionEvent e)
    {
      // Can be null when the selection is cleared; updateIdentifier then empties both displays.
      PurgeServiceDescriptor purgeDescr = (PurgeServiceDescriptor)m_identList.getSelectedValue();
      updateIdentifier(purgeDescr);
      // Edit and Force are enabled on any selection event, even one that clears the selection.
      if (m_userIsAdmin)
      {
        m_editAction.setEnabled(true);
        m_forceAction.setEnabled(true);
      }
    }
  }

  /*************************************************************************************************
   * ** Runs forced purge in background.
   *************************************************************************************************/

  private class ForcePurgeRunner extends Thread
  {
    /**
     * Identifier captured when Force is pressed, so later list changes do not change what is
     * purged.
     */
    String m_ident;
    ForcePurgeRunner(String ident)
    {
      m_ident = ident;
    }

    public void run()
    {
      try
      {
        // The status text brackets the server call; if forcePurge throws, the completed text is
        // never shown and the exception handler runs instead.
        setHelpStatusText("msgRunningPurge");
        
        m_purgeConnection.forcePurge(m_ident);

        setHelpStatusText("msgPurgeCompleted");
      }
      catch (Exception ex)
      {
        ApplicationContext.handleException(ex, getMessage("prmptNoPurgeConnection"));
      }
    }
  }

  /*************************************************************************************************
   * ** Shows description.
   *************************************************************************************************/

  private class ShowDescriptionComponent extends JPanel
  {
    /**
     * Read-only field; setIdentifier is its only writer.
     */
    private JTextField m_showText;

    ShowDescriptionComponent()
    {
      add(translate(new JLabel("msgShowDescription")));
      m_showText = new JTextField(40);
      m_showText.setEditable(false);
      add(m_showText);
    }

    void setIdentifier(PurgeServiceDescriptor descr)
    {
      // A null descriptor (no selection, or after Refresh) blanks the text instead of looking up a
      // message.
      if (descr == null)
      {
        m_showText.setText("");
        return;
      }

      // description text is looked up under "msg" + identifier + "Descr"
      m_showText.setText(getMessage("msg" + descr.getIdent() + "Descr"));
    }
  }

  /*************************************************************************************************
   * ** Edits the scheduled purge cycle.
   *************************************************************************************************/

  private class EditCycleComponent extends JPanel
  {
    /**
     * The one schedule object the component edits; refresh replaces it with the server's copy, the
     * radio buttons change its type, and apply fills in the hours and sends it back.
     */
    private CycleDescr m_descr = new CycleDescr();

    private JRadioButton m_selectDaily;
    private JRadioButton m_selectHours;
    /**
     * Never added to a panel; selecting it is how setToCycleDescr shows neither visible option for
     * a cycle type other than 1 or 2.
     */
    private JRadioButton m_invisible;
    private JPVNumeric m_cyclePeriodField;
    private JPVNumeric m_cycleStartField;
    private JButton m_cycleApply;

    /**
     * setSelected does not fire the buttons' action listeners, so m_descr's type is not changed
     * here and switchType is called explicitly to set which field is enabled.
     */
    private void setToCycleDescr(CycleDescr d)
    {
      m_descr = d;

      // Both fields are loaded whatever the type, so switching type later shows the server's value
      // for the other field.
      m_cyclePeriodField.setLong(m_descr.getCyclePeriodHour());
      m_cycleStartField.setLong(m_descr.getCycleDayStartHour());

      // 1 = daily, 2 = every n hours
      switch (m_descr.getCycleType())
      {
        case 1:
          m_selectDaily.setSelected(true);
          break;
        case 2:
          m_selectHours.setSelected(true);
          break;
        default:
          m_invisible.setSelected(true);
      }

      switchType(m_descr);

    }

    /**
     * Only the field that belongs to the chosen type can be edited: type 1 enables the start hour,
     * type 2 the period, and any other type disables both.
     */
    private void switchType(CycleDescr d)
    {
      switch (d.getCycleType())
      {
        case 1:
          m_cycleStartField.setEnabled(true);
          m_cyclePeriodField.setEnabled(false);
          break;
        case 2:
          m_cycleStartField.setEnabled(false);
          m_cyclePeriodField.setEnabled(true);
          break;
        default:
          m_cycleStartField.setEnabled(false);
          m_cyclePeriodField.setEnabled(false);
          break;
      }
    }

    /**
     * Must run before refresh or setEnabled, since both use the fields and button created here; it
     * ends by loading the server's schedule.
     */
    public void init()
    {
      //
      // create low-level components

      // cycle period

      m_cyclePeriodField = new JPVNumeric();
      m_cyclePeriodField.setEnableFloatPoint(false);
      m_cyclePeriodField.setMinValue(0.0);
      // Both fields take whole numbers of at least zero and at most four characters.
      m_cyclePeriodField.setMaxLength(TXTFD_WIDTH_CYCLE);
      m_cyclePeriodField.setAutoResize(true);
      m_cyclePeriodField.setDisabledBackground(getBackground());

      m_cycleStartField = new JPVNumeric();
      m_cycleStartField.setEnableFloatPoint(false);
      m_cycleStartField.setMinValue(0.0);
      m_cycleStartField.setMaxLength(TXTFD_WIDTH_CYCLE);
      // Disabled at first; switchType enables it once a daily cycle is loaded or chosen.
      m_cycleStartField.setEnabled(false);
      m_cycleStartField.setDisabledBackground(getBackground());

      // cycle type section

      m_selectDaily = new JRadioButton();
      // Clicking a radio button changes the type in m_descr right away, but it reaches the server
      // only when apply is pressed.
      m_selectDaily.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          m_descr.setCycleType(1);
          switchType(m_descr);
        }
      });
      m_selectHours = new JRadioButton();
      m_selectHours.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          m_descr.setCycleType(2);
          switchType(m_descr);
        }
      });
      // All three buttons share one group, so selecting any one clears the others.
      m_invisible = new JRadioButton();

      ButtonGroup bg = new ButtonGroup();
      bg.add(m_selectDaily);
      bg.add(m_selectHours);
      bg.add(m_invisible);

      //
      // layout low-level panels

      Box leftPanel = Box.createVerticalBox();

      JPanel line1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
      line1.add(m_selectHours);
      line1.add(translate(new JLabel("msgSetCycleHoursBeg")));
      line1.add(m_cyclePeriodField);
      line1.add(translate(new JLabel("msgSetCycleHoursEnd")));

      JPanel line2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
      line2.add(m_selectDaily);
      line2.add(translate(new JLabel("msgSetCycleStartBeg")));
      line2.add(m_cycleStartField);
      line2.add(translate(new JLabel("msgSetCycleStartEnd")));

      leftPanel.add(line1);
      leftPanel.add(line2);
      add(leftPanel);

      // cycle apply button

      m_cycleApply = translate(new JButton("msgActionSetCycle"));
      add(m_cycleApply);

      // put a frame around it

      Border border = new LineBorder(null);
      setBorder(border);

      // send the edited cycle to the server

      m_cycleApply.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          try
          {
            // Both fields are copied whatever the type, so a type 2 cycle with period 6 is sent
            // together with whatever start hour the disabled start field still holds.
            m_descr.setCyclePeriodHour((int)m_cyclePeriodField.getLong());
            m_descr.setCycleDayStartHour((int)m_cycleStartField.getLong());

            debug("Set purge cycle " + m_descr);

            // The whole descriptor, type included, is sent in one call.
            m_purgeConnection.setSchedulePurgeCycle(m_descr);
          }
          catch (Exception ex)
          {
            ApplicationContext.handleException(ex, getMessage("prmptNoPurgeConnection"));
          }
        }
      });

      // fill with configuration data

      refresh();
    }

    /**
     * A failed load keeps the previous m_descr and field values and reports the error.
     */
    public void refresh()
    {
      try
      {
        setToCycleDescr(m_purgeConnection.getSchedulePurgeCycle());
      }
      catch (Exception ex)
      {
        ApplicationContext.handleException(ex, getMessage("prmptNoPurgeConnection"));
      }
    }

    /**
     * Only the apply button follows the admin flag; the radio buttons stay clickable and the
     * fields follow switchType, but a non-admin cannot send the result.
     */
    public void setEnabled(boolean enabled)
    {
      m_cycleApply.setEnabled(enabled);
    }
  }

}
