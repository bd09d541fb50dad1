package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.views;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Debug.LogLevel;
import com.lordevik.tt.genSrv.Components.UIUtilities.SectionPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.IContainerView;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.SubModuleApplet;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.panels.RightModulePanel;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.export.AbstractExportToFile;
import com.lordevik.tt.genSrv.Skeleton.PkfModuleApplet;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.EventListenerList;

import org.apache.commons.lang.NotImplementedException;

/**
 * Represents a container view where additional views can be setted.
 */
public abstract class AbstractContainerView implements IContainerView
{

   /** Message key for container window title. */
   private static final String IDI18N_CONTAINER_LABEL = "container.label";

   /** Message key for GUI creation to display the name of container. */
   private static final String IDI18N_CONTAINER_MNU = "container.mnu";

   /** Message key for GUI creation to display description of action. */
   private static final String IDI18N_CONTAINER_MNU_TIP = "container.mnu.tip";

   /**
    * Message key for GUI creation to display full description in help of
    * action.
    */
   private static final String IDI18N_CONTAINER_MNU_HLP = "container.mnu.hlp";

   /** Margin for button inside the toolbar. */
   public static final Insets BUTTON_MARGIN = new Insets(0, 1, 0, 0);

   /** Border for button inside the toolbar. */
   public static final Border BUTTON_BORDER = BorderFactory.createEmptyBorder(
         0, SubModuleApplet.getSpace(), SubModuleApplet.getSpace(), 0);

   /** Field name and value/operator separator. */
   public static final String g_NameSeparator = ": ";

   /** Field name separator. */
   public static final String g_FieldSeparator = " -> ";

   private static final String SPECIFIC_PANE_VIEW = "specificPaneView";

   private static final String NO_DATA_VIEW = "noDataPaneView";

   /** container where this view is added. */
   protected RightModulePanel m_container = null;

   /** translatable messages for warning, field labels etc. */
   protected TranslatableBundle m_bundle;

   /** i18n prefix messages for warning, field labels. */
   private String m_i18nPrefix;

   /** Separator for hierarchical fields. */
   private String m_fieldSeparator = g_FieldSeparator;

   /** Container for the view: sectionPanel. */
   private SectionPanel m_sectionPanel;

   /** Panel holding the no data view and the specific view. */
   private JPanel m_view;

   /** card layout to add panels. */
   private CardLayout m_cardLayout;

   /** true if the component has been initialized. */
   private boolean m_initialize = false;

   /**
    * true if the view must appear in the container when container is
    * initialized.
    */
   private boolean m_visible = false;

   /** true if the view has a setting panel. */
   private boolean m_setting = false;

   /** Container used to define the settings. */
   protected JDialog m_settingDialog = null;

   /** List of listeners on the view. */
   protected EventListenerList m_listeners = new EventListenerList();

   /** Panel to display when no data available. */
   private JPanel m_noDataPanel = null;

   public AbstractContainerView(TranslatableBundle bundle, String i18nPrefix)
   {
      this.m_bundle = bundle;
      // A null prefix is stored as "", so message keys are simply the bare keys.
      this.setI18nPrefix(i18nPrefix);
   }

   /**
    * @see IContainerView#hasUserAccess(PkfModuleApplet)
    */
   public boolean hasUserAccess(PkfModuleApplet parent)
   {
      return true;
   }

   /**
    * @see IContainerView#init(RightModulePanel)
    */
   public void init(RightModulePanel container)
   {
      this.init(container, null);
   }

   /**
    * @see IContainerView#init(RightModulePanel, javax.swing.JPanel)
    */
   public void init(RightModulePanel container, JPanel noDataPanel)
   {
      if (null == container) {
         throw new IllegalArgumentException("Container is null");
      }
      // The container must be set before init(), since debug() reads its host.
      this.m_container = container;
      this.m_noDataPanel = noDataPanel;

      // The initialized flag must be set before init(), because getMessage and getIcon throw
      // IllegalAccessError until it is true, and initGui uses both.
      this.setInitialize(true);
      this.init();
   }

   /**
    * @see IContainerView#getComponent()
    */
   public JComponent getComponent()
   {
      return this.m_sectionPanel;
   }

   /**
    * Registers a listener on the view.
    *
    * @see IContainerView#addListener(ContainerViewListener)
    */
   public void addListener(ContainerViewListener l)
   {
      this.m_listeners.add(ContainerViewListener.class, l);
   }

   /**
    * @see IContainerView#removeListener(ContainerViewListener)
    */
   public void removeListener(ContainerViewListener l)
   {
      this.m_listeners.remove(ContainerViewListener.class, l);
   }

   public void export(BufferedWriter writer, AbstractExportToFile exportPlugin) throws IOException
   {
      throw new NotImplementedException("Export function is not implemented");

   }

   public int print(Graphics2D g2, int pageIndex) throws PrinterException
   {
      throw new NotImplementedException("Print function is not implemented");
   }

   /**
    * Implements the container view settings action.
    */
   public void settingsActionPerformed()
   {
      this.implInitGuiSetting();
   }

   /**
    * Sets the view title.
    *
    * @param title String to display as view title.
    */
   public void setTitle(String title)
   {
      // This is valid only after initGui, which creates the section panel.
      this.m_sectionPanel.setTitle(title);
      this.m_sectionPanel.repaint();
   }

   /**
    * Return the container view label (window title).
    * @return the label container.
    */
   public String getLabel()
   {
      return this.getMessage(IDI18N_CONTAINER_LABEL);
   }

   /**
    * Returns the action used to display the view.
    */
   public Action getVisibleAction()
   {
      // A new action is built on each call. Its constructor reads messages, so the view must
      // already be initialized.
      return new VisibleAction();
   }

   /**
    * Returns the layout constraint of the view.
    */
   public abstract String getLayoutConstraint();

   /**
    * This function contains the specific subclass view creation.
    */
   protected abstract void implInitGui();

   /**
    * This function contains the specific subclass screen settings.
    */
   protected abstract void implInitGuiSetting();

   /**
    * @return Returns the visible.
    */
   public boolean isVisible()
   {
      return this.m_visible;
   }

   /**
    * @param visible The visible to set.
    */
   public void setVisible(boolean visible)
   {
      this.m_visible = visible;
   }

   /**
    * @return Returns the initialize.
    */
   public boolean isInitialize()
   {
      return this.m_initialize;
   }

   /**
    * @param initialize The initialize to set.
    */
   public void setInitialize(boolean initialize)
   {
      this.m_initialize = initialize;
   }

   /**
    * @return Returns the setting.
    */
   public boolean hasSetting()
   {
      return this.m_setting;
   }

   /**
    * @param setting The setting to set.
    */
   public void setSetting(boolean setting)
   {
      this.m_setting = setting;
   }

   /**
    * Returns the fieldSeparator.
    */
   public String getFieldSeparator()
   {
      return this.m_fieldSeparator;
   }

   /**
    * Sets the fieldSeparator.
    * @param fieldSeparator the fieldSeparator to set. If null => reset to default g_FieldSeparator.
    */
   public void setFieldSeparator(String fieldSeparator)
   {
      if (null == fieldSeparator)
         fieldSeparator = g_FieldSeparator;
      this.m_fieldSeparator = fieldSeparator;
   }

   /**
    * @return Returns the i18nPrefix.
    */
   public String getI18nPrefix()
   {
      return this.m_i18nPrefix;
   }

   /**
    * @param prefix The i18nPrefix to set.
    */
   public void setI18nPrefix(String prefix)
   {
      // Keys are formed by plain concatenation: the prefix "chart." plus "container.label" gives
      // "chart.container.label".
      this.m_i18nPrefix = (null == prefix) ? "" : prefix;
   }

   /**
    * @return the toolbar with the view components and the setting (if any),
    *         maximize and close buttons.
    * @see JToolBar
    */
   public JToolBar getToolbar()
   {
      JToolBar toolBar = new JToolBar("", SwingConstants.HORIZONTAL);
      toolBar.setFloatable(false);
      toolBar.setRollover(false);
      toolBar.setOpaque(false);
      toolBar.setBorderPainted(false);

      // Toolbar icons and tooltips come from this class's bundle, not from the view's bundle, so
      // every view shares the same button look.
      TranslatableBundle bundle = new TranslatableBundle(AbstractContainerView.class);

      // Subclass components come first, followed by settings (only when enabled), maximize and
      // close, in that order.
      Collection<Component> components = getToolBarComponents();
      for (Component component : components) {
         toolBar.add(component);
      }

      if (this.hasSetting()) {
         AbstractAction action = new MySettingsAction("", bundle
               .getIcon("button.settings"));
         this.addAction(toolBar, action, bundle
               .getToolTipText("button.settings"));
      }

      AbstractAction action = new MyMaximizeAction("", bundle
            .getIcon("button.maximize"));
      this.addAction(toolBar, action, bundle
            .getToolTipText("button.maximize"));

      action = new MyCloseAction("", bundle
            .getIcon("button.close"));
      this.addAction(toolBar, action, bundle
            .getToolTipText("button.close"));
      return toolBar;
   }

   /**
    * @param container The container to set.
    */
   public void setContaier(RightModulePanel container)
   {
      this.m_container = container;
   }

   /**
    * Implements the container view maximize action.
    */
   public void maximizeActionPerformed()
   {
      // This needs the container passed to init or setContaier.
      this.m_container.getContainerPanel().maximizeView(this);
   }

   /**
    * Implements the container view close action.
    */
   public void closeActionPerformed()
   {
      this.m_container.getContainerPanel().closeView(this);
   }

   /**
    *  @see IContainerView#dataAvailable(boolean)
    */
   public void dataAvailable(boolean data)
   {
      if (data) {
         this.showSpecificView();
      } else {
         this.showNoDataPanel();
      }
   }

   /**
    * Display generic panel.
    */
   protected void showNoDataPanel()
   {
      this.m_cardLayout.show(this.m_view, NO_DATA_VIEW);
   }

   /**
    * Display specific panel.
    */
   protected void showSpecificView()
   {
      this.m_cardLayout.show(this.m_view, SPECIFIC_PANE_VIEW);
   }

   /**
    * Adds the component used as specific view.
    */
   protected void setPaneView(JComponent comp)
   {
      this.m_view.add(comp, SPECIFIC_PANE_VIEW);
   }

   /**
    * Debug message displayed on the console interface.
    */
   protected void debug(String message, LogLevel gravity, Object caller)
   {
      // When the host is null, the message is silently dropped.
      if (null != m_container.getHost()) {
         StringBuffer buffer = new StringBuffer();
         buffer.append(this.getClass().getCanonicalName()).append(" ").append(
               message);

         m_container.getHost().debug(buffer.toString(), gravity, caller);
      }
      /*else nothing if no console*/
   }

   /**
    * Notifies registered listeners that data have been selected in the views.
    */
   protected void fireDataSelection(Collection data)
   {
      ContainerViewListener[] listeners = this.m_listeners
            .getListeners(ContainerViewListener.class);

      // Listeners are notified in reverse registration order, so the most recently added one is
      // called first.
      for (int i = listeners.length - 1; i >= 0; i--) {
         listeners[i].dataSelected(data);
      }
   }

   /**
    * Notifies registered listeners that data have been gained to the subModules.
    */
   protected void fireDataGain(ContainerViewEvent event)
   {
      ContainerViewListener[] listeners = this.m_listeners
            .getListeners(ContainerViewListener.class);

      for (int i = listeners.length - 1; i >= 0; i--) {
         listeners[i].dataGained(event);
      }
   }

   /**
    * Returns the message associated with the key i18n with the prefix.
    */
   protected String getMessage(String i18n)
   {
      if (!this.isInitialize()) {
         throw new IllegalAccessError("Gui ContainerView must be initialized");
      }
      return this.m_bundle.getMessage(this.m_i18nPrefix + i18n);
   }

   /**
    * Returns the icon associated with the key i18n with prefix.
    */
   protected Icon getIcon(String i18n)
   {
      if (!this.isInitialize()) {
         throw new IllegalAccessError("Gui ContainerView must be initialized");
      }
      return this.m_bundle.getIcon(this.m_i18nPrefix + i18n);
   }

   /**
    * Build chart title depending on chart definition.
    *
    * @param fields simple fields definition to display in title.
    * @return a String title.
    */
   protected String buildChartViewTitle(List<String> fields)
   {
      StringBuffer sb = new StringBuffer();
      sb.append(this.getLabel());
      // For the label "Chart" and fields [a, b], this gives "Chart: a -> b". With no fields, the
      // result is just the label.
      if (!fields.isEmpty())
         sb.append(g_NameSeparator);
      for (Iterator<String> iter = fields.iterator(); iter.hasNext();) {
         sb.append(iter.next());
         if (iter.hasNext()) {
            sb.append(this.getFieldSeparator());
         }
      }
      return sb.toString();
   }

   /**
    * Create components for toolbar.
    * @return the components for toolbar
    */
   protected Collection<Component> getToolBarComponents()
   {
      return new ArrayList<Component>();
   }

   /*-************************************************
    *  INNER CLASSES
    * **************************************************
    */

   /**
    * Action buttons for toolbar the container view.
    */
   private class MySettingsAction extends AbstractAction
   {

      private static final long serialVersionUID = -492481143551510343L;

      public MySettingsAction(String name, Icon icon)
      {
         super(name, icon);
      }

      /**
       * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
       */
      public void actionPerformed(ActionEvent e)
      {
         settingsActionPerformed();
      }
   }

   /**
    * Action buttons for toolbar the container view.
    */
   private class MyMaximizeAction extends AbstractAction
   {

      private static final long serialVersionUID = 1482789679009620827L;

      public MyMaximizeAction(String name, Icon icon)
      {
         super(name, icon);
      }

      /**
       * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
       */
      public void actionPerformed(ActionEvent e)
      {
         maximizeActionPerformed();
      }
   }

   /**
    * Action buttons for toolbar the container view.
    */
   private class MyCloseAction extends AbstractAction
   {

      private static final long serialVersionUID = -3098584252650425841L;

      public MyCloseAction(String name, Icon icon)
      {
         super(name, icon);
      }

      /**
       * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
       */
      public void actionPerformed(ActionEvent e)
      {
         closeActionPerformed();
      }
   }

   /*-
    * **************************************************
    *  INNER CLASSES
    * **************************************************
    */

   /**
    * Action which allow to display or not the associated view depending on its
    * existence.
    * Action is build on container view
    */
   private class VisibleAction extends AbstractAction
   {

      private static final long serialVersionUID = -8425717845051747804L;

      /**
       * Constructor initalize strings and icons.
       */
      public VisibleAction()
      {
         this.putValue(Action.NAME, getMessage(IDI18N_CONTAINER_MNU));
         this.putValue(Action.SMALL_ICON, getIcon(IDI18N_CONTAINER_MNU));
         this.putValue(Action.SHORT_DESCRIPTION,
               getMessage(IDI18N_CONTAINER_MNU_TIP));
         this.putValue(Action.LONG_DESCRIPTION,
               getMessage(IDI18N_CONTAINER_MNU_HLP));
      }

      /**
       * Process the display of container view.
       *
       * @param e The original action
       * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
       */
      public void actionPerformed(ActionEvent e)
      {}
   }

   /**
    * Initalizes the view.
    * - creates the GUI and sub components.
    */
   private void init()
   {
      // This log call goes through debug(), which dereferences m_container, so
      // init(RightModulePanel, JPanel) must assign it first.
      this.debug("initialize in progress ...", Log.DEBUG_METHOD, this);

      this.initGui();
   }

   /**
    * Initialize Graphic user interface.
    */
   public void initGui()
   {
      // panel for containing the views
      m_cardLayout = new CardLayout();
      this.m_view = new JPanel(m_cardLayout);
      // getToolbar runs here, so overrides of getToolBarComponents are called before implInitGui.
      this.m_sectionPanel = new SectionPanel(this.getLabel(), this.m_view, true,
            this.getToolbar());
      this.m_sectionPanel.setIcon(this.getIcon(IDI18N_CONTAINER_MNU));
      this.m_sectionPanel.setHeaderColor(SubModuleApplet.getSectionColor());
      this.m_sectionPanel.setBodyColor(SubModuleApplet.getViewColor());
      this.m_sectionPanel.castShadow(true);
      // view no data
      this.m_view.add(this.m_noDataPanel == null ? new JPanel()
            : this.m_noDataPanel, NO_DATA_VIEW);
      this.showNoDataPanel();
      // The subclass builds its view last, when m_view exists and setPaneView can add the specific
      // card.
      this.implInitGui();
   }

   /**
    * Add Action to the toolbar.
    * @param toolBar the toolbar.
    */
   private void addAction(JToolBar toolBar, AbstractAction action, String tooltip)
   {
      // JToolBar.add(Action) creates the button and takes its icon from the action.
      JButton button = toolBar.add(action);
      button.setToolTipText(tooltip);
      button.setBorder(AbstractContainerView.BUTTON_BORDER);
      button.setMargin(AbstractContainerView.BUTTON_MARGIN);
      button.setDefaultCapable(false);
      button.setBorderPainted(true);
      button.setContentAreaFilled(false);
      button.setFocusPainted(false);
      button.setOpaque(false);
      // The text is cleared so that only the icon is shown.
      button.setText("");
   }

}
