/*
 * Builds a Swing editor for a screen element configuration, made of one option step followed by
 * one step per screen. The option step picks a language configuration and a screen count from 1 to
 * MAX_SCREEN. Each screen step shows one tab per language, and each tab chooses text lines, a logo
 * or the default screen. implSetObject pushes the config into the option step and then into each
 * screen keyed by screen number, while applyChanges rebuilds the config's screen map from the
 * visible screens. The language count and codes are shared state: the language combo listener sets
 * them and pushes them to every screen step before its tabs are rebuilt. implInitUI must run
 * first, because every other method uses the components it creates.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

import com.lordevik.tt.genSrv.Components.UIUtilities.ButtonGroupPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.MaxLenTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.PkfTabbedPaneUI;
import com.lordevik.tt.genSrv.Components.UIUtilities.TooltipComboBoxRenderer;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.StepInputComponent;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.UIUtilities.panels.Row;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.LgoFileProvider;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.ConfigScreen;
import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.ConfigEditor;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.ScreenElementPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.ScreenElementPreparedConfig.Line;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.ScreenElementPreparedConfig.ScreenDefault;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.ScreenElementPreparedConfig.ScreenElement;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.ScreenElementPreparedConfig.ScreenGraphic;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.ScreenElementPreparedConfig.ScreenText;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.ScreenElementPreparedConfig.ScreenType;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.Screen.ScreenLanguePreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.ISimpleConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.SimpleConfig;
import com.lordevik.tt.genSrv.tools.neoPainter.GFXPanel;
import com.lordevik.tt.genSrv.tools.neoPainter.GFXString;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentListener;

public class ScreenElementConfigEditor extends ConfigEditor<ScreenElementPreparedConfig> implements ItemListener
{

   /**
    * Upper bound of the screen-count spinner and the number of screen steps built in implInitUI;
    * all of them are built up front, and those beyond the chosen count are only hidden.
    */
   public static final int MAX_SCREEN = 2;

   /**
    * Maximum characters per text line, enforced by the MaxLenTextField of each row.
    */
   public static final int LINE_LENGTH = 20;
   /**
    * Rows per text screen, and also how many language tabs each screen step pre-builds, so it caps
    * how many languages a screen can show.
    */
   public static final int LINE_NUMBER = 6;

   /**
    * Shared bold font for every section title in the editor.
    */
   private static final Font g_fontBold = new Font("dialog", Font.BOLD, 12);

   /**
    * Running step counter, post-incremented while building: the option step gets 1 and the screens
    * get 2 up to MAX_SCREEN + 1.
    */
   private int m_stepScreenNumber;

   /**
    * Vertical stack holding the steps in display order; it is the view of the scroll pane returned
    * by implInitUI.
    */
   private JPanel m_screenElement;

   //Step 1 : Options.
   private ScreenOptionEditor m_screenOptionEditor;

   //Step 2 : Screen (i) Eg : Line 1 : [Text] |PFK Image| [Image] | Default|     Line 2 : [Text] |PFK Image| [Image] | Default| ....
   private List<ScreenLangueEditor> m_screensLangueEditor;

   //Langue linked to the screen
   private int m_languesCount;
   /**
    * Working copy of MAX_SCREEN that bounds the loops over screen steps.
    */
   private int m_screenMax;
   /**
    * Codes parsed from the selected language configuration; entry i titles language tab i, so its
    * size must reach the language count.
    */
   private List<String> m_languesCodeIso;

   /**
    * Creates every step once: the option step, then MAX_SCREEN screen steps linked pairwise so
    * that a type change in a language tab can mirror into the same tab of the other screen.
    */
   protected JComponent implInitUI()
   {
      m_stepScreenNumber = 1;
      m_screenMax = MAX_SCREEN;
      m_screenElement = new JPanel(new StackLayout());
      m_screenElement.setBorder(BorderFactory.createEmptyBorder());
      JScrollPane scroll = new JScrollPane(m_screenElement);

      //Step 1 : Option.
      m_screenOptionEditor = new ScreenOptionEditor(m_stepScreenNumber++);
      // This editor is handed in as the document listener, so typing in any text line of the step
      // reaches it.
      m_screenOptionEditor.initUI(this);

      //Step 2 : Screen (i)
      m_screensLangueEditor = new ArrayList<ScreenLangueEditor>();

      // Screen numbers passed to the steps are 1-based (i + 1), matching the keys of the config's
      // screen map.
      for (int i = 0; i < m_screenMax; i++)
      {
         ScreenLangueEditor screenlangueEditor = new ScreenLangueEditor(m_stepScreenNumber++, i + 1);
         screenlangueEditor.initUI(this);
         m_screensLangueEditor.add(i, screenlangueEditor);
         // From the second screen on, the tabs of the previous screen get this screen as their
         // "second" link and this screen's tabs get the previous one as their "first" link. With
         // MAX_SCREEN 2 only i = 1 runs, linking screen 1 and screen 2 tab by tab.
         if (0 < i)
         {
            m_screensLangueEditor.get(i - 1).attachPreviousScreenEditor(screenlangueEditor);
            m_screensLangueEditor.get(i).attachFirstScreenEditor(m_screensLangueEditor.get(i - 1));
         }
      }

      //Disply in order
      m_screenElement.add(m_screenOptionEditor);
      // Insertion order into the stack is the on-screen order, so the option step stays on top.
      for (int i = 0; i < m_screenMax; i++)
      {
         m_screenElement.add(m_screensLangueEditor.get(i));
      }

      // The scroll pane, not the stack, is returned, so all steps scroll together.
      return scroll;
   }

   /**
    * Any item event delivered to this editor only signals that the input changed.
    */
   public void itemStateChanged(ItemEvent e)
   {
      fireInputChanges();
   }

   /**
    * The option step is loaded first because its setObject clears every screen's text lines and
    * logo list and reselects the language, which sets the tab count. Loading the screens before it
    * would wipe their values.
    */
   protected void implSetObject(ScreenElementPreparedConfig config)
   {
      // The stored label becomes the editor name; applyChanges writes it back with an id prefix.
      setName(config.getLabel());

      //Step 1 : Option.
      m_screenOptionEditor.setObject(config);

      //Step 2 : Screen (i)
      Iterator<Integer> iter = config.getScreenNumbertoElementMap().keySet().iterator();
      while (iter.hasNext())
      {
         // Map keys are 1-based screen numbers mapped to list index key - 1, so key 1 loads the
         // first screen step; a key above MAX_SCREEN would go past the end of the list.
         Integer screenNumber = iter.next();
         ScreenElement screenElement =
               config.getScreenNumbertoElementMap().get(screenNumber);

         //Screen (i) 
         ScreenLangueEditor screenLangueEditor = m_screensLangueEditor.get(screenNumber - 1);
         // The config state is passed down so the graphic editor can decide how to rebuild its
         // logo list.
         screenLangueEditor.setObject(screenElement, config.getState());
         // Rebuilds the language tabs and shows the content panel matching each tab's loaded type.
         screenLangueEditor.refresh();
      }
      // Hides screen steps beyond the count that the option step set from the map size.
      refreshScreenNumberEditor();
   }

   /**
    * Propagates the mode to every step, hidden screens included; each sub-editor treats mask 1 as
    * editable and anything else as read-only.
    */
   protected void implSetEditorMode(int mask)
   {
      super.implSetEditorMode(mask);

      //Step 1 : Option.
      m_screenOptionEditor.setEditorMode(mask);

      //Step 2 : Screen (i)
      Iterator<ScreenLangueEditor> iter = m_screensLangueEditor.iterator();
      while (iter.hasNext())
      {
         iter.next().setEditorMode(mask);
      }
      // Runs after the modes are set so each combo box follows the new enabled flags.
      enableComboBoxes();
   }

   /**
    * Only the first getScreenNumber() screens are validated, so invalid content in a hidden screen
    * produces no error.
    */
   protected void implCheckData()
   {
      checkName();

      //Step 1 : Option.
      addErrors(m_screenOptionEditor.checkData());

      //Step 2 : Screen (i)
      for (int i = 0; i < m_screenOptionEditor.getScreenNumber(); i++)
      {
         ScreenLangueEditor screenLangueEditor = m_screensLangueEditor.get(i);
         addErrors(screenLangueEditor.checkData());
      }
   }

   /**
    * Writes the editor contents back into the config currently being edited.
    */
   public void applyChanges()
   {
      ScreenElementPreparedConfig config = getObject();
      // With no config loaded there is nothing to write, and the method returns without effect.
      if (config == null)
         return;

      //Step 1 : Option.
      m_screenOptionEditor.applyChanges(config);

      // Needs the language id just written by the option step; for an id of 12 and a name of
      // "Welcome" the label becomes "#12#Welcome".
      config.setLabel("#" + config.getConfigLangueId() + "#" + getName());
      // Records whether the user edited the name text since it was loaded.
      config.setLabelChanged(isTextModified());

      //Step 2 : Screen (i)
      config.getScreenNumbertoElementMap().clear();
      // The map was just cleared and is refilled only from visible screens, so lowering the count
      // from 2 to 1 drops screen 2 from the config.
      for (int i = 0; i < m_screenOptionEditor.getScreenNumber(); i++)
      {
         ScreenLangueEditor screenLangueEditor = m_screensLangueEditor.get(i);
         ScreenElement screenElement = screenLangueEditor.applyChanges();
         // Keyed by the step's own 1-based screen number, the same key implSetObject reads.
         config.getScreenNumbertoElementMap().put(screenLangueEditor.getScreenNb(), screenElement);
      }
   }

   /**
    * Paints the given component and the step stack ivory and makes both opaque.
    */
   protected void setOpaqueToAll(JComponent comp)
   {
      comp.setOpaque(true);
      comp.setBackground(ColorUtils.IVORY);
      m_screenElement.setOpaque(true);
      m_screenElement.setBackground(ColorUtils.IVORY);
   }

   /**
    * Reacts to an "inverse" tick on a text line: reapplies enabled states and reports a change.
    */
   private final class LinesCheckBoxActionListener implements ActionListener
   {
      public void actionPerformed(ActionEvent e)
      {
         enableComboBoxes();
         fireInputChanges();
      }
   }

   /**
    * Receives both the deselect and the select event of a combo change; JComboBox fires the select
    * last, so the final state follows the newly chosen configuration.
    */
   private final class LangueComboBoxItemListener implements ItemListener
   {
      public void itemStateChanged(ItemEvent e)
      {
         SimpleConfig config = (SimpleConfig) e.getItem();
         // The selected item's extra string is split into codes, and the code count becomes the
         // number of language tabs on every screen.
         m_languesCodeIso = readCodeISOLangueConfig(config.getExtraString());
         m_languesCount = m_languesCodeIso.size();
         // Pushes the new count and codes into every screen step, then rebuilds their tabs.
         refreshScreenlangueEditor();
         fireInputChanges();
      }
   }

   /**
    * Reacts to the screen-count spinner by showing or hiding screen steps.
    */
   private final class ScreenNumberLangueEditorChangeListener implements ChangeListener
   {
      public void stateChanged(ChangeEvent arg0)
      {
         // getScreenNumber also re-syncs the cached count from the spinner model.
         m_screenOptionEditor.getScreenNumber();
         refreshScreenNumberEditor();
         fireInputChanges();
      }
   }

   /**
    * Reapplies each step's enabled flag to its combo boxes and panels.
    */
   private void enableComboBoxes()
   {
      m_screenOptionEditor.enableComboBoxes();
      Iterator<ScreenLangueEditor> iter = m_screensLangueEditor.iterator();
      while (iter.hasNext())
      {
         iter.next().enableComboBoxes();
      }
   }

   /**
    * Shows a screen step only when its index is below the spinner value; with a value of 1, index
    * 0 is shown and index 1 is hidden.
    */
   private void refreshScreenNumberEditor()
   {
      for (int i = 0; i < m_screenMax; i++)
      {
         boolean visible = false;
         if (i < m_screenOptionEditor.getScreenNumber())
         {
            visible = true;
         }
         m_screensLangueEditor.get(i).setVisible(visible);
      }
   }

   /**
    * The count and codes must be set before refresh, which reads them to build the tabs.
    */
   private void refreshScreenlangueEditor()
   {
      Iterator<ScreenLangueEditor> iter = m_screensLangueEditor.iterator();
      while (iter.hasNext())
      {
         ScreenLangueEditor screenLangueEditor = iter.next();
         screenLangueEditor.setLangueCount(m_languesCount);
         screenLangueEditor.setLangueCodeIso(m_languesCodeIso);
         screenLangueEditor.refresh();
      }
   }

   /**
    * Splits a string on "?" and keeps each piece that a "?" ends. "FR?EN?" yields FR and EN; in
    * "FR?EN" the trailing EN has no terminator and is dropped. An empty string yields an empty
    * list.
    */
   public List<String> readCodeISOLangueConfig(String label)
   {
      ArrayList<String> listCodeIso = new ArrayList<String>();
      int startIdx = 0;
      int stopIdx = 0;
      while (startIdx < label.length())
      {
         // indexOf returns -1 when no "?" remains, which ends the loop.
         stopIdx = label.indexOf("?", startIdx);
         if (0 >= stopIdx)
            break;

         String code = label.substring(startIdx, stopIdx);
         // Moves past the separator, so the next search starts at the first character of the
         // following code.
         startIdx = stopIdx + 1;
         if (null != code)
         {
            listCodeIso.add(code);
         }
      }

      return listCodeIso;
   }

   /**
    * Forwards each error to the base editor's error list.
    */
   private void addErrors(List<InputError> list)
   {
      Iterator<InputError> iter = list.iterator();
      while (iter.hasNext())
         addError(iter.next());
   }

   /**
    * Step 1: choice of the language configuration and of the number of screens.
    */
   private class ScreenOptionEditor extends StepInputComponent
   {

      private static final long serialVersionUID = -2614252115967498401L;
      /**
       * Editable flag taken from the editor mode; it drives the spinner, the combo box and the
       * step title.
       */
      private boolean m_enabled = true;
      private JPanel m_optionPanel;

      //Langue config
      private JComboBox m_langueComboBox;
      private DefaultComboBoxModel m_langueModel;
      /**
       * Configurations offered in the language combo, rebuilt on each setObject.
       */
      private List<ISimpleConfig> m_langueConfigs;
      /**
       * Id-to-configuration index used to select the entry that matches the id stored in the
       * config.
       */
      private Map<Integer, ISimpleConfig> m_langueSimpleConfigsMap;
      /**
       * Id read back from the combo in readComboBoxes, or 0 when nothing was selected.
       */
      private Integer m_langueConfigId;
      /**
       * Configuration item copied into the config by applyChanges; it is set from the config on
       * load and from the selection on apply.
       */
      private SimpleConfig m_langueConfigItem;
      //ScreenNumber.
      private int m_screenNumber;
      /**
       * Spinner bounded to 1..MAX_SCREEN, so the screen count is never zero.
       */
      private JSpinner m_screenNumberSpinner;
      private SpinnerNumberModel m_screenNumberModel;

      /**
       * Starts in write mode with the step-1 write title and the given step number.
       */
      public ScreenOptionEditor(int screenStep)
      {
         super(ScreenElementConfigEditor.this.getMessageBundle(), "step.1.write.title", screenStep);
         setOpaque(false);
      }

      /**
       * Lays out one row: language title, combo box, a gap, screen-count title and spinner.
       */
      protected JComponent implInitUI(DocumentListener documentListener)
      {
         m_optionPanel = new JPanel(new GridBagLayout());
         m_optionPanel.setOpaque(false);
         m_optionPanel.setBorder(BorderFactory.createEmptyBorder());

         JLabel langueLabel = new JLabel(ScreenElementConfigEditor.this.getMessage("step.1a.title"));
         langueLabel.setForeground(ColorUtils.SELRIRIA_BLUE);
         langueLabel.setFont(g_fontBold);

         m_langueConfigs = new ArrayList<ISimpleConfig>();
         // The model starts empty; initLangueConfigs fills it when a config is loaded.
         m_langueModel = new DefaultComboBoxModel(m_langueConfigs.toArray());
         m_langueComboBox = new JComboBox(m_langueModel);
         m_langueComboBox.setPreferredSize(ConfigScreen.getConfigNameSelectorDimension());
         // Changing the language reshapes the tabs of every screen through
         // LangueComboBoxItemListener.
         m_langueComboBox.addItemListener(new LangueComboBoxItemListener());
         m_langueComboBox.setRenderer(new TooltipComboBoxRenderer());
         // Default language count before any language configuration has been selected.
         m_languesCount = 1;

         JLabel screenNumberLabel = new JLabel(ScreenElementConfigEditor.this.getMessage("step.1b.title"));
         screenNumberLabel.setForeground(ColorUtils.SELRIRIA_BLUE);
         screenNumberLabel.setFont(g_fontBold);
         // Starts at 1 screen, with a minimum of 1, a maximum of MAX_SCREEN and a step of 1.
         m_screenNumberModel = new SpinnerNumberModel(1, 1, MAX_SCREEN, 1);
         m_screenNumberSpinner = new JSpinner(m_screenNumberModel);
         m_screenNumberSpinner.setEditor(new JSpinner.NumberEditor(m_screenNumberSpinner, "  "));
         // Spinner changes show or hide screen steps and report an input change.
         m_screenNumberSpinner.addChangeListener(new ScreenNumberLangueEditorChangeListener());

         Row optionRow = new Row();
         optionRow.add(langueLabel);
         optionRow.addInsets(10);
         optionRow.add(m_langueComboBox);
         optionRow.addInsets(60);
         optionRow.add(screenNumberLabel);
         optionRow.addInsets(10);
         optionRow.add(m_screenNumberSpinner);

         GridBagConstraints c = new GridBagConstraints();
         c.gridx = 0;
         c.gridy = 0;
         c.anchor = GridBagConstraints.CENTER;
         c.fill = GridBagConstraints.HORIZONTAL;
         m_optionPanel.add(optionRow, c);

         return m_optionPanel;
      }

      /**
       * Mask 1 means editable; any other value switches to the read title and disables the spinner
       * and the combo.
       */
      public void setEditorMode(int mask)
      {
         m_enabled = ((mask == 1));
         setTitle(m_enabled);

         m_screenNumberSpinner.setEnabled(m_enabled);
         enableComboBoxes();
      }

      /**
       * The only rule is that a language configuration must be selected; the validity status
       * drives the step marker.
       */
      public List<InputError> checkData()
      {
         ArrayList<InputError> listInputError = new ArrayList<InputError>();

         if (m_langueComboBox.getModel().getSelectedItem() == null)
            listInputError.add(new InputError(ScreenElementConfigEditor.this.getMessage("error.noLangue")));

         setValidityStatus(listInputError.size() == 0);

         return listInputError;
      }

      /**
       * Requires a selected language configuration, as checkData enforces; with none, the cast
       * selected item is null and its id cannot be read.
       */
      public void applyChanges(ScreenElementPreparedConfig config)
      {

         // Refreshes the stored item from the current selection before it is copied into the
         // config.
         readComboBoxes();
         config.setConfigLangueId(((SimpleConfig) m_langueModel.getSelectedItem()).getDbUniqueId());
         config.setConfigLangueItem(m_langueConfigItem);
      }

      /**
       * Clears the combo and every screen's inputs, reloads the language configurations for the
       * element, selects one according to the config state, and sets the spinner from the map
       * size.
       */
      public void setObject(ScreenElementPreparedConfig config)
      {
         refreshComboBoxes();
         initLangueConfigs(config);

         m_langueConfigItem = config.getConfigLangueItem();
         // State 1 selects the stored configuration only when an id is present; state 0 narrows
         // the list to that configuration alone; any other state selects it from the full list.
         if (config.getState() != 1)
         {
            if (config.getState() == 0)
            {
               // duplication case, only the current langue config is offered
               m_langueModel.removeAllElements();
               m_langueModel.addElement(m_langueSimpleConfigsMap.get(config.getConfigLangueId()));
            }
            else
            {
               m_langueModel.setSelectedItem(m_langueSimpleConfigsMap.get(config.getConfigLangueId()));
            }
         }
         else if (null != config.getConfigLangueId())
         {
            // we only set the langue config if the given configuration isn't null
            m_langueModel.setSelectedItem(m_langueSimpleConfigsMap.get(config.getConfigLangueId()));
         }

         // The screen count is the number of saved screens, or 1 for an empty map; a map with keys
         // 1 and 2 gives 2.
         int screenNumber =
               config.getScreenNumbertoElementMap().size() > 0 ? config
               .getScreenNumbertoElementMap().size() : 1;

         // The spinner fires its change listener only when the value actually changes, which is
         // why implSetObject also refreshes visibility itself.
         setScreenNumber(screenNumber);

      }

      /**
       * Applies the editable flag to the language combo.
       */
      protected void enableComboBoxes()
      {
         m_langueComboBox.setEnabled(m_enabled);
      }

      /**
       * Empties the language combo and resets every screen's text lines and logo list, so values
       * from a previously loaded config do not remain.
       */
      protected void refreshComboBoxes()
      {
         m_langueComboBox.removeAllItems();

         Iterator<ScreenLangueEditor> iter = m_screensLangueEditor.iterator();
         while (iter.hasNext())
         {
            ScreenLangueEditor screenLangueEditor = iter.next();
            screenLangueEditor.refreshComboBoxes();
         }

      }

      public Integer getLangueConfigId()
      {
         return m_langueConfigId;
      }

      /**
       * Selects the remembered configuration item rather than one looked up by the id; a null id
       * leaves the selection unchanged.
       */
      public void setLangueConfigId(Integer langueConfigId)
      {
         m_langueConfigId = langueConfigId;
         if (m_langueConfigId != null)
            m_langueComboBox.setSelectedItem(m_langueConfigItem);
      }

      /**
       * Reads the spinner model on each call, so the cached count is current afterwards.
       */
      public int getScreenNumber()
      {
         m_screenNumber = (Integer) m_screenNumberModel.getValue();
         return m_screenNumber;
      }

      /**
       * Setting the model value updates the spinner display as well.
       */
      public void setScreenNumber(int screenNumber)
      {
         m_screenNumber = screenNumber;
         m_screenNumberModel.setValue(m_screenNumber);
      }

      /**
       * Swaps the step title between its write and read message keys.
       */
      private void setTitle(boolean enabled)
      {
         if (true == enabled)
         {
            setTitleLabel("step.1.write.title");
         }
         else
         {
            setTitleLabel("step.1.read.title");
         }

      }

      /**
       * The item is taken from the model's selection, so it matches the shown entry even when the
       * model lists only some of the configurations. With no selection
       * the id becomes 0 and the item is left unchanged.
       */
      private void readComboBoxes()
      {
         int nb = m_langueComboBox.getSelectedIndex();
         if (nb >= 0)
         {
            m_langueConfigItem = (SimpleConfig) m_langueModel.getSelectedItem();
            m_langueConfigId = m_langueConfigItem.getDbUniqueId();
         }
         else
         {
            m_langueConfigId = 0;
         }
      }

      /**
       * Builds fresh list and map objects on each call from the language configurations available
       * for the config's element. With duplicate ids, the list keeps both entries while the map
       * keeps the later one.
       */
      private void initLangueConfigs(ScreenElementPreparedConfig config)
      {
         this.m_langueConfigs = new ArrayList<ISimpleConfig>();
         m_langueSimpleConfigsMap = new HashMap<Integer, ISimpleConfig>();

         Class<ScreenLanguePreparedConfig> screenLangueClass = ScreenLanguePreparedConfig.class;
         List<SimpleConfig> langueSimpleConfigs = ConfigScreen.getSimpleConfigs(config.getElementId(),
               screenLangueClass);

         Iterator<SimpleConfig> iter = langueSimpleConfigs.iterator();
         while (iter.hasNext())
         {
            SimpleConfig langueConfig = iter.next();
            m_langueSimpleConfigsMap.put(langueConfig.getDbUniqueId(), langueConfig);
            this.m_langueConfigs.add(langueConfig);
         }
         updateLangueModel();
      }

      /**
       * On an empty DefaultComboBoxModel, adding the first element selects it, so loading
       * configurations selects the first one and triggers the language listener before any
       * explicit selection.
       */
      private void updateLangueModel()
      {
         this.m_langueModel.removeAllElements();
         Iterator<ISimpleConfig> iter = this.m_langueConfigs.iterator();
         while (iter.hasNext())
         {
            ISimpleConfig config = iter.next();
            this.m_langueModel.addElement(config);
         }
      }
   }

   /**
    * One step per screen, holding one tab per language, each tab a ScreenEditor.
    */
   private class ScreenLangueEditor extends StepInputComponent
   {

      private static final long serialVersionUID = -2614252115967498401L;

      /**
       * 1-based screen number, used as the key in the config's screen map.
       */
      private Integer m_screenNb;

      private boolean m_enabled = true;

      /**
       * Number of language tabs shown, validated and applied; it starts at 0, so a screen
       * contributes no languages until a language configuration is chosen.
       */
      private int m_langueCount;
      /**
       * Language codes pushed in together with the count.
       */
      private List<String> m_langueCodeIso;
      /**
       * Read and written only through its accessors in this class.
       */
      private int m_currentLangue;

      //Screen (i) 
      private JTabbedPane m_screenTabbedPane;
      private ArrayList<ScreenEditor> m_screenEditors;

      public ScreenLangueEditor(int stepNumber, Integer screenNb)
      {

         super(ScreenElementConfigEditor.this.getMessageBundle(), "step.2.write.title", stepNumber);
         setOpaque(false);
         m_screenNb = screenNb;
         m_langueCount = 0;
         m_languesCodeIso = null;
      }

      /**
       * Pre-builds LINE_NUMBER language editors with ids 0 onward, all set to text; none is placed
       * in a tab until refresh runs.
       */
      protected JComponent implInitUI(DocumentListener documentListener)
      {
         JPanel screenPane = new JPanel(new GridBagLayout());
         screenPane.setOpaque(false);
         screenPane.setBorder(BorderFactory.createEmptyBorder());

         this.m_screenTabbedPane = new JTabbedPane();
         this.m_screenTabbedPane.setUI(new PkfTabbedPaneUI());
         screenPane.add(this.m_screenTabbedPane);
         m_screenEditors = new ArrayList<ScreenEditor>();
         for (int j = 0; j < LINE_NUMBER; j++)
         {
            ScreenEditor screenEditor = new ScreenEditor(j);
            screenEditor.initUI(documentListener);
            m_screenEditors.add(screenEditor);
            // Selecting text also lays out the text editor inside the tab.
            screenEditor.setTextSelected(true);
         }
         return screenPane;
      }

      public void initUI(DocumentListener documentListener)
      {
         super.initUI(documentListener);
      }

      /**
       * Forwards the mode to every language editor and switches the step title.
       */
      public void setEditorMode(int mask)
      {
         m_enabled = ((mask == 1));
         setTitle(m_enabled);

         Iterator<ScreenEditor> iter = m_screenEditors.iterator();
         while (iter.hasNext())
         {
            iter.next().setEditorMode(mask);
         }
      }

      /**
       * Only the first m_langueCount editors are checked; with 2 languages, editors 0 and 1 are
       * checked and the rest are ignored.
       */
      public List<InputError> checkData()
      {
         ArrayList<InputError> listInputError = new ArrayList<InputError>();

         for (int i = 0; i < m_langueCount; i++)
         {
            listInputError.addAll(m_screenEditors.get(i).checkData());
         }

         setValidityStatus(listInputError.size() == 0);

         return listInputError;
      }

      /**
       * The new config only serves as the enclosing instance for the inner ScreenElement;
       * languages are stored under 1-based keys, so 2 languages give keys 1 and 2.
       */
      public ScreenElement applyChanges()
      {

         ScreenElementPreparedConfig config = new ScreenElementPreparedConfig();
         ScreenElement screenElement = config.new ScreenElement(m_screenNb);

         for (int indexLangue = 0; indexLangue < m_langueCount; indexLangue++)
         {
            ScreenType screenType = m_screenEditors.get(indexLangue).applyChanges();
            screenElement.addScreenType(screenType, indexLangue + 1);
         }

         return screenElement;
      }

      /**
       * Language keys are 1-based, so key 1 loads editor 0; keys that are absent leave their
       * editors as they are.
       */
      public void setObject(ScreenElement screenElement, int state)
      {

         Iterator<Integer> iter = screenElement.getScreenLangueIdToScreenTypeMap().keySet().iterator();
         while (iter.hasNext())
         {
            Integer langueId = iter.next();
            ScreenType screenType =
                  screenElement.getScreenLangueIdToScreenTypeMap().get(langueId);
            m_screenEditors.get(langueId - 1).setObject(screenType, state);
         }
      }

      /**
       * Rebuilds the tabs from scratch: one per counted language, titled with its code, each
       * showing the content that matches its selected type.
       */
      public void refresh()
      {
         this.m_screenTabbedPane.removeAll();

         for (int i = 0; i < m_langueCount; i++)
         {
            m_screenEditors.get(i).activateScreenType();
            m_screenTabbedPane.add("Langue " + m_languesCodeIso.get(i), m_screenEditors.get(i));
         }
      }

      public Integer getScreenNb()
      {
         return m_screenNb;
      }

      public void setScreenNb(Integer screenNb)
      {
         m_screenNb = screenNb;
      }

      public int getCurrentLangue()
      {
         return m_currentLangue;
      }

      public void setCurrentLangue(int currentLangue)
      {
         m_currentLangue = currentLangue;
      }

      public int getLangueCount()
      {
         return m_langueCount;
      }

      public void setLangueCount(int langueCount)
      {
         m_langueCount = langueCount;
      }

      public List<String> getLangueCodeIso()
      {
         return m_langueCodeIso;
      }

      public void setLangueCodeIso(List<String> langueCodeIso)
      {
         m_langueCodeIso = langueCodeIso;
      }

      public ScreenEditor getScreenEditor(int langueIdx)
      {
         return m_screenEditors.get(langueIdx);
      }

      public Iterator<ScreenEditor> iterator()
      {
         return m_screenEditors.iterator();
      }

      /**
       * Called on the earlier screen with the later one: each editor of this screen is linked to
       * the editor of the other screen at the same language index.
       */
      public void attachPreviousScreenEditor(ScreenLangueEditor previousScreenLangueEditor)
      {
         Iterator<ScreenEditor> iter = iterator();
         while (iter.hasNext())
         {
            ScreenEditor screen = iter.next();
            screen.setSecondScreen(previousScreenLangueEditor.getScreenEditor(screen
                  .getLangueId()));
         }
      }

      /**
       * Called on the later screen with the earlier one, giving each tab its same-index
       * counterpart as its first-screen link.
       */
      public void attachFirstScreenEditor(ScreenLangueEditor firstScreenLangueEditor)
      {
         Iterator<ScreenEditor> iter = iterator();
         while (iter.hasNext())
         {
            ScreenEditor screen = iter.next();
            screen.setFirstScreen(firstScreenLangueEditor.getScreenEditor(screen.getLangueId()));
         }
      }

      /**
       * Swaps the step title between its write and read message keys.
       */
      private void setTitle(boolean enabled)
      {
         if (true == enabled)
         {
            setTitleLabel("step.2.write.title");
         }
         else
         {
            setTitleLabel("step.2.read.title");
         }

      }

      /**
       * Sets only each language editor panel's own enabled flag from m_enabled.
       */
      private void enableComboBoxes()
      {
         for (ScreenEditor screenEditor : m_screenEditors)
         {
            screenEditor.setEnabled(m_enabled);
         }
      }

      /**
       * Clears the text lines and logo list of every language editor, used or not.
       */
      private void refreshComboBoxes()
      {
         for (ScreenEditor screenEditor : m_screenEditors)
         {
            screenEditor.refreshComboBoxes();
         }
      }

   }

   /**
    * One language tab: a type chooser and the matching content editor, linked to the same tab of
    * the other screen.
    */
   private class ScreenEditor extends JPanel
   {

      private static final long serialVersionUID = -2614252115967498401L;

      /**
       * 0-based tab index; the content editors add 1 when they build a screen type.
       */
      private Integer m_langueId;
      /**
       * Link to the same-language tab of the earlier screen, set only on later screens; null
       * otherwise.
       */
      private ScreenEditor m_firstScreen = null;
      /**
       * Link to the same-language tab of the later screen, set only on earlier screens; null
       * otherwise.
       */
      private ScreenEditor m_secondScreen = null;
      private boolean m_enabled = true;

      private JRadioButton m_screenTextRadioButton;
      private JRadioButton m_screenGraphicRadioButton;
      private JRadioButton m_screenDefaultRadioButton;

      private ButtonGroupPanel m_screenTypeButtonGroupPane;

      private ScreenTextEditor m_screenTextEditor = null;
      private ScreenGraphicEditor m_screenGraphicEditor = null;
      private ScreenDefaultEditor m_screenDefaultEditor = null;

      public ScreenEditor(Integer langueId)
      {
         m_langueId = langueId;
      }

      /**
       * Builds all three content editors once; activateScreenType swaps which one is shown under
       * the type chooser.
       */
      public void initUI(DocumentListener documentListener)
      {
         setLayout(new StackLayout());
         setBorder(new LineBorder(ColorUtils.SELRIRIA_BLUE_LIGHT3, 1, true));
         setBackground(ColorUtils.IVORY);

         m_screenTypeButtonGroupPane = new ButtonGroupPanel();
         m_screenTypeButtonGroupPane.setBorder(new EmptyBorder(5, 5, 0, 5));
         m_screenTypeButtonGroupPane.setOpaque(false);

         //Type Screen
         JLabel m_typeLabel = new JLabel(getMessage("step.2a.title"));
         m_typeLabel.setForeground(ColorUtils.SELRIRIA_BLUE);
         m_typeLabel.setFont(g_fontBold);

         m_screenTextRadioButton = new JRadioButton(getMessage("type.text"));
         m_screenGraphicRadioButton = new JRadioButton(getMessage("type.graphic"));
         m_screenDefaultRadioButton = new JRadioButton(getMessage("type.default"));

         m_screenTextRadioButton.addActionListener(new ScreenTypeActionListener());
         m_screenTextRadioButton.setOpaque(false);
         m_screenGraphicRadioButton.addActionListener(new ScreenTypeActionListener());
         m_screenGraphicRadioButton.setOpaque(false);
         m_screenDefaultRadioButton.addActionListener(new ScreenTypeActionListener());
         m_screenDefaultRadioButton.setOpaque(false);

         m_screenTypeButtonGroupPane.add(m_typeLabel);
         m_screenTypeButtonGroupPane.add(m_screenTextRadioButton);
         m_screenTypeButtonGroupPane.add(m_screenGraphicRadioButton);
         m_screenTypeButtonGroupPane.add(m_screenDefaultRadioButton);
         // Text is the starting type of every tab.
         m_screenTypeButtonGroupPane.setSelected(m_screenTextRadioButton);

         m_screenTextEditor = new ScreenTextEditor(m_langueId);
         m_screenTextEditor.initUI(documentListener);

         m_screenGraphicEditor = new ScreenGraphicEditor(m_langueId);
         m_screenGraphicEditor.initUI(documentListener);

         m_screenDefaultEditor = new ScreenDefaultEditor(m_langueId);
         m_screenDefaultEditor.initUI(documentListener);

         add(m_screenTypeButtonGroupPane, BorderLayout.CENTER);
         add(m_screenTextEditor, BorderLayout.CENTER);

      }

      /**
       * Mask 1 enables the type chooser and its content editors; any other value disables them.
       */
      public void setEditorMode(int mask)
      {
         m_enabled = (mask == 1);
         m_screenTypeButtonGroupPane.setEnabled(m_enabled);
         m_screenTextRadioButton.setEnabled(m_enabled);
         m_screenGraphicRadioButton.setEnabled(m_enabled);
         m_screenDefaultRadioButton.setEnabled(m_enabled);

         m_screenTextEditor.setEditorMode(mask);
         m_screenGraphicEditor.setEditorMode(mask);
         m_screenDefaultEditor.setEditorMode(mask);
      }

      /**
       * Only the content editor of the selected type is validated.
       */
      public List<InputError> checkData()
      {
         ArrayList<InputError> listInputError = new ArrayList<InputError>();

         if (isTextSelected())
         {
            listInputError.addAll(m_screenTextEditor.checkData());
         }

         if (isGraphicSelected())
         {
            listInputError.addAll(m_screenGraphicEditor.checkData());

         }

         if (isDefaultSelected())
         {
            listInputError.addAll(m_screenDefaultEditor.checkData());
         }

         return listInputError;
      }

      /**
       * Returns the screen type of the selected radio button, or null when none is selected.
       */
      public ScreenType applyChanges()
      {

         ScreenType screenType = null;

         if (isTextSelected())
         {
            screenType = m_screenTextEditor.applyChanges();
         }
         else if (isGraphicSelected())
         {
            screenType = m_screenGraphicEditor.applyChanges();
         }
         else if (isDefaultSelected())
         {
            screenType = m_screenDefaultEditor.applyChanges();
         }
         return screenType;
      }

      /**
       * Type codes: 1 text, 2 graphic, 0 default. setSelected fires no action event, so neither
       * the content panel nor the linked tab changes here; ScreenLangueEditor.refresh shows the
       * matching panel afterwards.
       */
      public void setObject(ScreenType screen, int state)
      {

         if (1 == screen.getType())
         {
            ScreenText screenText = (ScreenText) screen;
            m_screenTextRadioButton.setSelected(true);
            m_screenTextEditor.setObject(screenText, state);
         }
         else if (2 == screen.getType())
         {
            ScreenGraphic screenGraphic = (ScreenGraphic) screen;
            m_screenGraphicRadioButton.setSelected(true);
            m_screenGraphicEditor.setObject(screenGraphic, state);
         }
         else if (0 == screen.getType())
         {
            ScreenDefault screenDefault = (ScreenDefault) screen;
            m_screenDefaultRadioButton.setSelected(true);
            m_screenDefaultEditor.setObject(screenDefault, state);
         }

      }

      /**
       * Clears the text lines and logo list; the default editor has nothing to clear.
       */
      public void refreshComboBoxes()
      {
         m_screenTextEditor.refreshLines();
         m_screenGraphicEditor.refreshComboBoxes();
         m_screenDefaultEditor.refreshComboBoxes();
      }

      /**
       * Rebuilds the tab as the type chooser followed by the editor of the selected type.
       */
      public void activateScreenType()
      {
         this.removeAll();
         this.add(m_screenTypeButtonGroupPane);

         if (isTextSelected())
         {
            this.add(m_screenTextEditor);
         }
         else if (isGraphicSelected())
         {
            this.add(m_screenGraphicEditor);
         }
         else if (isDefaultSelected())
         {
            this.add(m_screenDefaultEditor);
         }
         this.repaint();
      }

      public boolean isTextSelected()
      {
         return m_screenTextRadioButton.isSelected();
      }

      /**
       * Selects the radio button and immediately shows the matching content editor.
       */
      public void setTextSelected(boolean selected)
      {
         m_screenTextRadioButton.setSelected(selected);
         activateScreenType();
      }

      public boolean isGraphicSelected()
      {
         return m_screenGraphicRadioButton.isSelected();
      }

      public void setGraphicSelected(boolean selected)
      {
         m_screenGraphicRadioButton.setSelected(selected);
         activateScreenType();
      }

      public boolean isDefaultSelected()
      {
         return m_screenDefaultRadioButton.isSelected();
      }

      public void setDefaultSelected(boolean selected)
      {
         m_screenDefaultRadioButton.setSelected(selected);
         activateScreenType();
      }

      public Integer getLangueId()
      {
         return m_langueId;
      }

      public ScreenEditor getSecondScreen()
      {
         return m_secondScreen;
      }

      public void setSecondScreen(ScreenEditor secondScreen)
      {
         m_secondScreen = secondScreen;
      }

      public ScreenEditor getFirstScreen()
      {
         return m_firstScreen;
      }

      public void setFirstScreen(ScreenEditor firstScreen)
      {
         m_firstScreen = firstScreen;
      }

      /**
       * Keeps the default type in step across screens: if this tab is default, the linked tab
       * becomes default; if not, a linked tab that was default falls back to text. The linked tab
       * is always made editable. Its own listener does not run, so the change does not bounce
       * back.
       */
      private void activateSecondScreenType()
      {
         if (null != m_secondScreen)
         {
            if (isDefaultSelected())
            {
               m_secondScreen.setEditorMode(1);
               m_secondScreen.setDefaultSelected(true);
            }
            else
            {
               m_secondScreen.setEditorMode(1);
               if (m_secondScreen.isDefaultSelected())
               {
                  m_secondScreen.setDefaultSelected(false);
                  m_secondScreen.setTextSelected(true);
               }
            }
            m_secondScreen.repaint();
         }

      }

      /**
       * Same rule applied to the earlier screen's tab, so a change on either screen mirrors the
       * default choice.
       */
      private void activateFisrtScreenType()
      {
         if (null != m_firstScreen)
         {
            if (isDefaultSelected())
            {
               m_firstScreen.setEditorMode(1);
               m_firstScreen.setDefaultSelected(true);
            }
            else
            {
               m_firstScreen.setEditorMode(1);
               if (m_firstScreen.isDefaultSelected())
               {
                  m_firstScreen.setDefaultSelected(false);
                  m_firstScreen.setTextSelected(true);
               }
            }
            m_firstScreen.repaint();
         }

      }

      /**
       * On a type click, shows this tab's content first, then adjusts both linked tabs, then
       * reports the change.
       */
      private final class ScreenTypeActionListener implements ActionListener
      {
         public void actionPerformed(ActionEvent e)
         {
            activateScreenType();
            activateSecondScreenType();
            activateFisrtScreenType();
            fireInputChanges();
         }
      }

   }

   /**
    * Text content for one language: LINE_NUMBER rows, each with a label, a length-limited field
    * and an inverse box, plus a live preview.
    */
   private class ScreenTextEditor extends JPanel
   {

      private static final long serialVersionUID = -2614252115967498401L;

      /**
       * 0-based tab index; the ScreenText it builds gets this value + 1.
       */
      private Integer m_langueId;

      private boolean m_enabled = true;
      private int m_lineLength;
      private int m_lineNumber;
      private ArrayList<JLabel> m_linesLabel;
      private ArrayList<JTextField> m_linesText;
      private ArrayList<JCheckBox> m_linesCheckBox;
      /**
       * 160 × 80 preview of the lines, redrawn by checkData.
       */
      private GFXPanel m_previewDisplayer;

      public ScreenTextEditor(Integer langueId)
      {
         m_langueId = langueId;
      }

      /**
       * Text fields report edits through the document listener, while inverse boxes report through
       * LinesCheckBoxActionListener.
       */
      public void initUI(DocumentListener documentListener)
      {
         m_lineLength = LINE_LENGTH;
         m_lineNumber = LINE_NUMBER;
         m_linesLabel = new ArrayList<JLabel>(m_lineNumber);
         m_linesText = new ArrayList<JTextField>(m_lineNumber);
         m_linesCheckBox = new ArrayList<JCheckBox>(m_lineNumber);

         JLabel m_screenLabel = new JLabel(getMessage("step.2b.text.title"));
         m_screenLabel.setForeground(ColorUtils.SELRIRIA_BLUE);
         m_screenLabel.setFont(g_fontBold);

         GridBagLayout screenTextGridBag = new GridBagLayout();
         GridBagConstraints screenTextContraints = new GridBagConstraints();
         JPanel linesPanel = new JPanel(screenTextGridBag);
         linesPanel.setOpaque(false);
         for (int i = 0; i < m_lineNumber; i++)
         {
            JLabel lineLabel = new JLabel(getMessage("line." + (i + 1)));
            // Caps the line at LINE_LENGTH characters; the width is fixed at 120 px and the height
            // keeps the field's default.
            JTextField textField = new MaxLenTextField(m_lineLength);
            textField.setPreferredSize(new Dimension(120, (int) textField.getPreferredSize()
                  .getHeight()));
            textField.getDocument().addDocumentListener(documentListener);
            textField.setOpaque(false);
            JCheckBox lineCheckBox = new JCheckBox(getMessage("line.inverse"), false);
            lineCheckBox.setOpaque(false);
            lineCheckBox.addActionListener(new LinesCheckBoxActionListener());

            screenTextContraints.anchor = GridBagConstraints.LINE_START;
            screenTextContraints.gridy = i;
            screenTextContraints.gridx = 0;
            linesPanel.add(lineLabel, screenTextContraints);
            screenTextContraints.gridx = 1;
            linesPanel.add(textField, screenTextContraints);
            screenTextContraints.gridx = 2;
            linesPanel.add(lineCheckBox, screenTextContraints);

            m_linesLabel.add(lineLabel);
            m_linesText.add(textField);
            m_linesCheckBox.add(lineCheckBox);

         }

         JPanel textScreen = new JPanel(new StackLayout());
         textScreen.setBorder(new EmptyBorder(5, 5, 0, 5));
         textScreen.setBackground(ColorUtils.IVORY);
         textScreen.add(m_screenLabel);
         textScreen.add(linesPanel);

         JLabel previewLabel = new JLabel(getMessage("step.2b.preview.title"));
         previewLabel.setForeground(ColorUtils.SELRIRIA_BLUE);
         previewLabel.setFont(g_fontBold);

         m_previewDisplayer = new GFXPanel(160, 80, true);
         m_previewDisplayer.setMinimumSize(new Dimension(160, 80));
         m_previewDisplayer.setBorder(new LineBorder(ColorUtils.SELRIRIA_BLUE_LIGHT2, 1, true));

         JPanel previewScreen = new JPanel(new StackLayout());
         previewScreen.setBorder(new EmptyBorder(5, 5, 5, 5));
         previewScreen.setBackground(ColorUtils.IVORY);
         previewScreen.add(previewLabel);
         previewScreen.add(m_previewDisplayer);

         setLayout(new BorderLayout());
         setBorder(new EmptyBorder(5, 5, 0, 5));
         setOpaque(false);
         add(textScreen, BorderLayout.BEFORE_LINE_BEGINS);
         add(previewScreen, BorderLayout.CENTER);

      }

      /**
       * Unlike setEditorMode, this also greys out the row labels.
       */
      public void setEnabled(boolean enabled)
      {
         m_enabled = enabled;
         for (JLabel lineLabel : m_linesLabel)
         {
            lineLabel.setEnabled(m_enabled);
         }
         for (JTextField textField : m_linesText)
         {
            textField.setEnabled(m_enabled);
         }
         for (JCheckBox lineCheckBox : m_linesCheckBox)
         {
            lineCheckBox.setEnabled(m_enabled);
         }
      }

      /**
       * Passes when any field is non-empty, and whitespace counts as text; six empty fields give
       * one noLines error. It also redraws the preview as a side effect.
       */
      public List<InputError> checkData()
      {
         ArrayList<InputError> listInputError = new ArrayList<InputError>();
         //At least one line have to be define
         boolean bDefineOneLine = false;
         for (JTextField textField : m_linesText)
         {
            bDefineOneLine |= (0 != textField.getText().length());
         }
         if (!bDefineOneLine)
         {
            listInputError.add(new InputError(getMessage("error.noLines")));
         }
         refreshPreview();
         return listInputError;
      }

      /**
       * Stores only non-empty lines under 1-based keys, with mode 2 when inverted and 0 otherwise;
       * text "Hello" on row 3 with inverse ticked becomes key 3 with mode 2, and empty rows leave
       * gaps in the keys.
       */
      public ScreenText applyChanges()
      {

         ScreenElementPreparedConfig config = new ScreenElementPreparedConfig();
         ScreenText screenText = config.new ScreenText(m_langueId.intValue() + 1);
         for (int i = 0; i < m_lineNumber; i++)
         {
            int mode = (m_linesCheckBox.get(i).isSelected()) ? 2 : 0;
            String text = m_linesText.get(i).getText();
            if (0 != text.length())
            {
               Line line = config.new Line(text, mode);
               screenText.getLineNbToLine().put(i + 1, line);
            }
         }
         return screenText;
      }

      /**
       * Sets only the rows present in the map, so other rows keep their previous text;
       * refreshLines is what clears them beforehand. Mode 2 ticks the inverse box and any other
       * mode clears it.
       */
      public void setObject(ScreenText screen, int state)
      {

         Iterator<Integer> iterLine = screen.getLineNbToLine().keySet().iterator();
         while (iterLine.hasNext())
         {
            Integer lineKey = iterLine.next();
            Line line = screen.getLineNbToLine().get(lineKey);
            int lineIndex = lineKey - 1;
            setText(lineIndex, line.getText());
            if (2 == line.getMode())
            {
               setSelected(lineIndex, true);
            }
            else
            {
               setSelected(lineIndex, false);
            }
         }
      }

      /**
       * Enables or disables the fields and boxes; the labels are left as they are.
       */
      public void setEditorMode(int mask)
      {
         m_enabled = ((mask == 1));
         for (int i = 0; i < m_lineNumber; i++)
         {
            m_linesText.get(i).setEnabled(m_enabled);
            m_linesCheckBox.get(i).setEnabled(m_enabled);
         }
      }

      public boolean isSelected(int index)
      {
         return m_linesCheckBox.get(index).isSelected();
      }

      public void setSelected(int index, boolean selected)
      {
         m_linesCheckBox.get(index).setSelected(selected);
      }

      public String getText(int index)
      {
         return m_linesText.get(index).getText();
      }

      public void setText(int index, String text)
      {
         m_linesText.get(index).setText(text);
      }

      /**
       * Empties every field and clears every inverse box.
       */
      public void refreshLines()
      {
         //Reset the line of the screen to nothing
         for (JTextField textField : m_linesText)
         {
            textField.setText("");
         }
         for (JCheckBox lineCheckBox : m_linesCheckBox)
         {
            lineCheckBox.setSelected(false);
         }
      }

      public ArrayList<JCheckBox> getLinesCheckBox()
      {
         return m_linesCheckBox;
      }

      public void setLinesCheckBox(ArrayList<JCheckBox> linesCheckBox)
      {
         m_linesCheckBox = linesCheckBox;
      }

      public ArrayList<JTextField> getLinesText()
      {
         return m_linesText;
      }

      public void setLinesText(ArrayList<JTextField> linesText)
      {
         m_linesText = linesText;
      }

      /**
       * Passes all rows, empty ones included, so each line keeps its vertical position in the 160
       * × 80 preview.
       */
      private void refreshPreview()
      {
         List<GFXString> list = new ArrayList<GFXString>();

         for (int i = 0; i < m_lineNumber; i++)
         {
            GFXString gfxString = new GFXString(getText(i), isSelected(i));
            list.add(gfxString);
         }

         m_previewDisplayer.drawText(
               ColorUtils.SELRIRIA_ON_STREET,
               new Rectangle(0, 0, 160, 80), list);

      }

   }

   /**
    * Logo content for one language: a combo of known logo names, a file chooser button and a
    * preview, backed by local copies of the files.
    */
   private class ScreenGraphicEditor extends JPanel
   {

      private static final long serialVersionUID = -2614252115967498401L;
      /**
       * Required logo size and color depth; checkData compares them with what the preview loaded.
       */
      public final static int SCREEN_LOGO_WIDTH = 160;
      public final static int SCREEN_LOGO_HEIGHT = 80;
      private final static int SCREEN_LOGO_PIXEL = 1;

      /**
       * Folder under java.io.tmpdir where copies of logos loaded from configs are written.
       */
      private final String TEMP_LOGO_DIRECTORY = new String("/Logo/");

      private Integer m_langueId;

      private boolean m_enabled = true;

      //Logo
      private JComboBox m_logoComboBox;
      private DefaultComboBoxModel m_logoModel;
      /**
       * Logo names in the order they were added; updateLogoModel copies them into the combo.
       */
      private ArrayList<String> m_logoFileNames;
      /**
       * Name hash to file map; a name whose hash is already present is not added again.
       */
      private Map<Integer, File> m_logoFiles;
      private JButton m_logoChooseButton;
      private GFXPanel m_previewDisplayer;
      private JPanel m_previewScreen;
      /**
       * Stream of the current logo; updateLogoDisplayer needs it, and checkData reports
       * invalidLogo when it is null.
       */
      private InputStream m_logoInputStream = null;
      private int m_logoHeight;
      private int m_logoWidth;
      private int m_logoPixel;

      public ScreenGraphicEditor(Integer langueId)
      {
         m_langueId = langueId;
         // delete the local logo files
         purgeLocalDirectory();
      }

      /**
       * initUI later overwrites these values with the SCREEN_LOGO constants.
       */
      public ScreenGraphicEditor(int logoWidth, int logoHeight, int logoPixel)
      {
         m_logoWidth = logoWidth;
         m_logoHeight = logoHeight;
         m_logoPixel = logoPixel;

         // delete the local logo files
         purgeLocalDirectory();
      }

      /**
       * Sets the required size and depth, then lays out the title, the combo with the choose
       * button, and the preview on the trailing side.
       */
      public void initUI(DocumentListener documentListener)
      {
         m_logoWidth = SCREEN_LOGO_WIDTH;
         m_logoHeight = SCREEN_LOGO_HEIGHT;
         m_logoPixel = SCREEN_LOGO_PIXEL;
         JLabel m_screenLabel = new JLabel(getMessage("step.2b.graphic.title"));
         m_screenLabel.setForeground(ColorUtils.SELRIRIA_BLUE);
         m_screenLabel.setFont(g_fontBold);

         GridBagLayout screenGraphicGridBag = new GridBagLayout();
         GridBagConstraints screenGraphicContraints = new GridBagConstraints();
         JPanel screenPanel = new JPanel(screenGraphicGridBag);
         screenPanel.setOpaque(false);

         m_logoFileNames = new ArrayList<String>();
         m_logoFiles = new HashMap<Integer, File>();

         m_logoModel = new DefaultComboBoxModel(m_logoFileNames.toArray());
         m_logoComboBox = new JComboBox(m_logoModel);
         m_logoComboBox.setPreferredSize(new Dimension(120, (int) m_logoComboBox.getPreferredSize().getHeight()));
         m_logoComboBox.addItemListener(new LogoComboBoxItemListener());
         m_logoComboBox.setRenderer(new TooltipComboBoxRenderer());

         m_logoChooseButton = new JButton(getMessage("logo.choose"));
         m_logoChooseButton.addActionListener(new LogoChooseButtonActionListener());

         screenGraphicContraints.anchor =
               GridBagConstraints.FIRST_LINE_START;
         screenGraphicContraints.weightx = 2.0;
         screenGraphicContraints.gridy = 0;
         screenGraphicContraints.gridx = 0;
         screenPanel.add(m_screenLabel, screenGraphicContraints);
         screenGraphicContraints.weightx = 1.0;
         screenGraphicContraints.gridy = 1;
         screenPanel.add(m_logoComboBox, screenGraphicContraints);
         screenGraphicContraints.gridx = 1;
         screenPanel.add(m_logoChooseButton, screenGraphicContraints);

         JPanel graphicScreen = new JPanel(new StackLayout());
         graphicScreen.setBorder(new EmptyBorder(5, 5, 0, 5));
         graphicScreen.setBackground(ColorUtils.IVORY);
         graphicScreen.add(m_screenLabel);
         graphicScreen.add(screenPanel);

         JLabel previewLabel = new JLabel(getMessage("step.2b.preview.title"));
         previewLabel.setForeground(ColorUtils.SELRIRIA_BLUE);
         previewLabel.setFont(g_fontBold);

         m_previewDisplayer = new GFXPanel(160, 80, true);
         m_previewDisplayer.setMinimumSize(new Dimension(160, 80));
         m_previewDisplayer.setBorder(new LineBorder(ColorUtils.SELRIRIA_BLUE_LIGHT2, 1, true));

         m_previewScreen = new JPanel(new StackLayout());
         m_previewScreen.setBorder(new EmptyBorder(5, 5, 5, 5));
         m_previewScreen.setBackground(ColorUtils.IVORY);
         m_previewScreen.add(previewLabel);
         m_previewScreen.add(m_previewDisplayer);

         setLayout(new BorderLayout());
         setBorder(new EmptyBorder(5, 5, 0, 5));
         setOpaque(false);
         add(graphicScreen, BorderLayout.BEFORE_LINE_BEGINS);
         add(m_previewScreen, BorderLayout.AFTER_LINE_ENDS);
      }

      /**
       * Enables or disables the choose button and the logo combo together.
       */
      public void setEnabled(boolean enabled)
      {
         m_enabled = enabled;
         m_logoChooseButton.setEnabled(m_enabled);
         enableComboBoxes();
      }

      /**
       * Empties the combo and drops the stream; the stored names and files remain, so the next
       * updateLogoModel lists them again.
       */
      public void refreshComboBoxes()
      {
         m_logoModel.removeAllElements();
         m_logoInputStream = null;

      }

      /**
       * Errors build up in order: an empty list and a missing selection each add noLogo, a null
       * stream adds invalidLogo, and a wrong size adds one error naming 160 and 80. A depth
       * mismatch replaces all of them with a single badTypeLogo and cancels the reset below.
       */
      public List<InputError> checkData()
      {
         ArrayList<InputError> listInputError = new ArrayList<InputError>();

         boolean noSelection = false;
         if (m_logoModel.getSize() < 1)
         {
            // there is no available logo (combo box empty)..
            listInputError.add(new InputError(getMessage("error.noLogo")));
            noSelection = true;
         }
         if (getLogoFileName() == null)
         {
            // there is no item selected in the combo box
            listInputError.add(new InputError(getMessage("error.noLogo")));
            noSelection = true;
         }
         if (m_logoInputStream == null)
         {
            // the input stream is lost
            listInputError.add(new InputError(getMessage("error.invalidLogo")));
         }
         if (m_logoHeight != m_previewDisplayer.getImageHeight()
               || m_logoWidth != m_previewDisplayer.getImageWidth())
         {
            //Bad Logo size
            listInputError.add(new InputError(MessageFormat.format(getMessage("error.badSizeLogo"), m_logoWidth, m_logoHeight)));
         }

         // Clearing first means a wrong-depth image reports only its type, even if it is also the
         // wrong size.
         if (m_logoPixel != m_previewDisplayer.getImageColorDepth())
         {
            //Bad Logo Type
            listInputError.clear();
            listInputError.add(new InputError(getMessage("error.badTypeLogo")));
            noSelection = false;
         }

         // With no logo selected, the combo is reloaded from the stored names, the selection is
         // cleared, and the preview shows a blank white image.
         if (noSelection)
         {
            // No logo selected.
            // reload the logo list
            updateLogoModel();
            // and put a blank logo in the preview
            m_logoModel.setSelectedItem(null);
            updateStandardLogo(getDefaultImage(false));
         }

         return listInputError;
      }

      /**
       * Expects a selected logo name, since the name's hash is used to find the local file;
       * checkData reports when none is selected.
       */
      public ScreenGraphic applyChanges()
      {

         ScreenElementPreparedConfig config = new ScreenElementPreparedConfig();
         ScreenGraphic screenGraphic =
               config.new ScreenGraphic(m_langueId.intValue() + 1);

         String logoFileName = getLogoFileName();
         FileCapsule logoFile = getLogoFile(logoFileName);
         screenGraphic.setLogoFile(logoFile);
         screenGraphic.setLogoFileName(logoFileName);
         return screenGraphic;
      }

      /**
       * With both a name and a capsule, opens the logo stream and previews it through a temporary
       * file. It then copies the logo into the local folder, registers that copy, and selects it,
       * which triggers the combo listener.
       */
      public void setObject(ScreenGraphic screen, int state)
      {

         String fileName = screen.getLogoFileName();
         FileCapsule logoFile = screen.getLogoFile();

         if (null != fileName && null != logoFile)
         {
            try
            {
               m_logoInputStream = logoFile.getInputStream(fileName);
            }
            catch (Exception e)
            {
               ApplicationContext.debug(1L, "In ScreenGraphicEditor : Set Object " + fileName + " failed : " + e.getMessage());
               ApplicationContext.printStackTrace(1L, e);
            }
            updateLogoDisplayer(null);
         }


         // States 0 and other non-1 values list the stored names even without a logo name; state 1
         // touches the list only when a name is present.
         if (state != 1)
         {

            if (state == 0)
            {
               if (null != screen.getLogoFileName())
               {
                  File file = createLocalCopy(screen.getLogoFile(),
                        screen.getLogoFileName());
                  addLogoFiles(file);
               }
               updateLogoModel();
               // Selecting the name triggers LogoComboBoxItemListener, which opens the local copy
               // and redraws the preview.
               getLogoModel().setSelectedItem(screen.getLogoFileName());
            }
            else
            {
               if (null != screen.getLogoFileName())
               {
                  File file = createLocalCopy(screen.getLogoFile(),
                        screen.getLogoFileName());
                  addLogoFiles(file);
               }

               updateLogoModel();
               getLogoModel().setSelectedItem(screen.getLogoFileName());
            }
         }
         else if (null != screen.getLogoFileName())
         {
            // we only set the logo file (Screen Element Graphic) if the given
            // configuration isn't null
            File file = createLocalCopy(screen.getLogoFile(),
                  screen.getLogoFileName());
            addLogoFiles(file);
            updateLogoModel();
            getLogoModel().setSelectedItem(screen.getLogoFileName());
         }
      }

      /**
       * Mask 1 enables the choose button and the combo; any other value disables them.
       */
      public void setEditorMode(int mask)
      {
         m_enabled = ((mask == 1));
         m_logoChooseButton.setEnabled(m_enabled);
         enableComboBoxes();
      }

      public DefaultComboBoxModel getLogoModel()
      {
         return m_logoModel;
      }

      /**
       * The selected combo item as a name, or null when nothing is selected.
       */
      public String getLogoFileName()
      {
         return (String) m_logoModel.getSelectedItem();
      }

      public void setLogoFileName(String logoFileName)
      {
         m_logoModel.setSelectedItem(logoFileName);
      }

      /**
       * Wraps the stored local file for the name into a capsule; the name must be non-null.
       */
      public FileCapsule getLogoFile(String fileName)
      {
         return fileToFileCapsule(m_logoFiles.get(fileName.hashCode()), fileName);
      }

      /**
       * Replaces the file map only; the name list is left as it is.
       */
      public void setLogoFiles(Map<Integer, File> logoFiles)
      {
         m_logoFiles = logoFiles;
      }

      public void enableComboBoxes()
      {
         m_logoComboBox.setEnabled(m_enabled);
      }

      /**
       * Refills the combo in insertion order; the first name added becomes selected, so callers
       * select their name afterwards.
       */
      public void updateLogoModel()
      {
         m_logoModel.removeAllElements();
         for (String fileName : m_logoFileNames)
         {
            m_logoModel.addElement(fileName);
         }
      }

      /**
       * Does nothing without an open stream. A given file is loaded as it is; otherwise the
       * stream's available bytes are written to a "tmp" file in the working directory, loaded, and
       * the file is deleted in finally.
       */
      public void updateLogoDisplayer(File file)
      {
         if (m_logoInputStream != null)
         {
            try
            {
               if (file != null)
               {
                  m_previewDisplayer.loadImage(file);
                  // Clearing the reference keeps finally from deleting the caller's logo file,
                  // which the file map still points to.
                  file = null;
               }
               else
               {
                  file = new File(System.getProperty("user.dir"), "tmp");
                  FileOutputStream fos = new FileOutputStream(file);

                  int size = m_logoInputStream.available();
                  byte data[] = new byte[size];

                  m_logoInputStream.read(data);
                  fos.write(data, 0, size);
                  fos.close();
                  m_previewDisplayer.loadImage(file);
               }
            }
            catch (IOException ioe)
            {
               ApplicationContext.debug(1L, "In ScreenGraphicEditor : Load file  : " + ioe.getMessage());
               ApplicationContext.printStackTrace(1L, ioe);
            }
            finally
            {
               if (file != null)
                  if (file.exists()) file.delete();
            }
         }
      }

      /**
       * Shows a generated image, such as the blank or error placeholder, in the preview.
       */
      public void updateStandardLogo(BufferedImage image)
      {
         m_previewDisplayer.loadImage(image);
      }

      /**
       * Returns null when adding the file to the capsule throws.
       */
      private FileCapsule fileToFileCapsule(File file, String fileName)
      {
         BasicFileCapsule fc = new BasicFileCapsule(null);
         try
         {
            fc.addFile(file, fileName);
         }
         catch (Exception e)
         {
            ApplicationContext.debug(1L, "In ScreenGraphicEditor : Generate file failed : " + e.getMessage());
            ApplicationContext.printStackTrace(1L, e);
            fc = null;
         }
         return fc;
      }

      /**
       * Keeps the first file stored for a name; choosing "logo.bmp" a second time leaves the
       * earlier file in place.
       */
      private void addLogoFiles(File file)
      {
         String fileName = file.getName();

         if (!m_logoFiles.containsKey(fileName.hashCode()))
         {
            m_logoFiles.put(fileName.hashCode(), file);
            m_logoFileNames.add(fileName);
         }
      }

      /**
       * Copies the capsule's stream into the local folder under the logo name. The returned File
       * is non-null even when the copy fails and the failure is only logged.
       */
      private File createLocalCopy(FileCapsule file, String fileName)
      {
         File tempFile = null;
         File localDir = getLocalTempDir();
         try
         {
            tempFile = new File(localDir, fileName);
            InputStream is = file.getInputStream(fileName);
            is.reset();
            FileOutputStream fos = new FileOutputStream(tempFile);
            StreamCopier.copy(is, fos);
            is.close();
            fos.close();
         }
         catch (IOException ioe)
         {
            ApplicationContext.debug(1L, "In ScreenGraphicEditor : CreateLocalCopy " + fileName + " failed : " + ioe.getMessage());
            ApplicationContext.printStackTrace(1L, ioe);
         }
         return tempFile;
      }

      /**
       * File.delete removes a directory only when it is empty; getLocalTempDir creates the folder
       * first if it is missing.
       */
      private void purgeLocalDirectory()
      {
         File localDir = getLocalTempDir();
         if (localDir.exists()) localDir.delete();
      }

      /**
       * Plain string concatenation of java.io.tmpdir and the subfolder name; mkdir creates only
       * the last level of the path.
       */
      private File getLocalTempDir()
      {
         File tempDirectory = null;
         tempDirectory = new File(System.getProperty("java.io.tmpdir") + TEMP_LOGO_DIRECTORY);
         if (!tempDirectory.isDirectory()) tempDirectory.mkdir();
         return tempDirectory;
      }

      /**
       * Opens a logo chooser limited to 160 × 80. Result 0 adds and selects the chosen file, and
       * -1 shows a red-cross placeholder and clears the selection; every result, any other value
       * included, still reports a change.
       */
      private final class LogoChooseButtonActionListener implements ActionListener
      {
         private File m_logoFile;
         private String m_logoName;

         public LogoChooseButtonActionListener()
         {
         }

         public void actionPerformed(ActionEvent e)
         {
            LgoFileProvider fileChooser = new LgoFileProvider(true, SCREEN_LOGO_WIDTH, SCREEN_LOGO_HEIGHT);
            int result = fileChooser.loadFile();
            if (result == 0)
            {
               // a logo file has been found , shows it in the preview displayer and 
               // add the name to the combo box
               m_logoFile = fileChooser.getFile(); // Get the file
               m_logoName = m_logoFile.getName(); // Get the name.

               //update the logo fields
               addLogoFiles(m_logoFile);
               //update the logo model
               updateLogoModel();
               // select the current logo file in the combo box
               m_logoModel.setSelectedItem(m_logoName);
            }
            else if (result == -1)
            {
               // a logo file hasn't been found.
               updateStandardLogo(getDefaultImage(true));
               m_logoModel.setSelectedItem(null);
            }
            fireInputChanges();
         }
      }

      /**
       * Acts on the model's current selection, not on the event item, so deselect and select
       * events do the same work; a null selection is ignored and reports no change.
       */
      private final class LogoComboBoxItemListener implements ItemListener
      {
         public void itemStateChanged(ItemEvent e)
         {
            if (m_logoModel.getSelectedItem() != null)
            {
               if (m_logoFiles.containsKey(((String) m_logoModel.getSelectedItem()).hashCode()))
               {
                  File file = m_logoFiles.get(((String) m_logoModel.getSelectedItem()).hashCode());
                  if (file != null)
                  {
                     try
                     {
                        // If opening fails, the previous stream stays in place and the preview is
                        // still attempted with the file.
                        m_logoInputStream = new FileInputStream(file);
                     }
                     catch (FileNotFoundException fnfe)
                     {
                        ApplicationContext.debug(1L, "Load file failed : " + fnfe.getMessage());
                        ApplicationContext.printStackTrace(1L, fnfe);
                     }
                     updateLogoDisplayer(file);
                  }
               }
               fireInputChanges();
            }
         }
      }
   }

   /**
    * With error set, draws a 160 × 80 RGB placeholder with a light fill and two red diagonals;
    * otherwise returns a blank white 1-bit image of the same size.
    */
   private BufferedImage getDefaultImage(boolean error)
   {
      BufferedImage buf;
      if (error)
      {
         // draws an image with a red cross and put it temporary in the logo
         // displayer
         buf = new BufferedImage(160, 80, BufferedImage.TYPE_INT_RGB);
         Graphics2D g2 = buf.createGraphics();
         g2.setColor(ColorUtils.SELRIRIA_BLUE_LIGHT1);
         g2.fillRect(0, 0, 160, 80);
         g2.setColor(Color.RED);
         g2.drawLine(0, 0, 160, 80);
         g2.drawLine(0, 80, 160, 0);
      }
      else
      {
         buf = new BufferedImage(160, 80, BufferedImage.TYPE_BYTE_BINARY);
         Graphics2D g2 = buf.createGraphics();
         g2.setColor(Color.WHITE);
         g2.fillRect(0, 0, 160, 80);
      }
      return buf;
   }

   /**
    * Default content for one language: it holds only a preview panel, and nothing in this class
    * draws into it.
    */
   private class ScreenDefaultEditor extends JPanel
   {

      private static final long serialVersionUID = -2614252115967498401L;

      private Integer m_langueId;
      private GFXPanel m_previewDisplayer;

      public ScreenDefaultEditor(Integer langueId)
      {
         m_langueId = langueId;
      }

      public void initUI(DocumentListener documentListener)
      {

         JLabel previewLabel = new JLabel(getMessage("step.2b.preview.title"));
         previewLabel.setForeground(ColorUtils.SELRIRIA_BLUE);
         previewLabel.setFont(g_fontBold);

         m_previewDisplayer = new GFXPanel(160, 80, true);
         m_previewDisplayer.setMinimumSize(new Dimension(160, 80));
         m_previewDisplayer.setBorder(new LineBorder(ColorUtils.SELRIRIA_BLUE_LIGHT2, 1, true));

         JPanel previewScreen = new JPanel(new StackLayout());
         previewScreen.setBorder(new EmptyBorder(5, 5, 5, 5));
         previewScreen.setBackground(ColorUtils.IVORY);
         previewScreen.add(previewLabel);
         previewScreen.add(m_previewDisplayer);

         setLayout(new BorderLayout());
         setBorder(new EmptyBorder(5, 5, 0, 5));
         setOpaque(false);
         add(previewScreen, BorderLayout.AFTER_LINE_ENDS);

      }

      /**
       * Overrides enabling with no effect, so the panel's enabled state is never changed through
       * this call.
       */
      public void setEnabled(boolean enabled)
      {

      }

      /**
       * The default screen has no inputs, so it is always valid.
       */
      public List<InputError> checkData()
      {
         return new ArrayList<InputError>();
      }

      /**
       * The new config only serves as the enclosing instance; the language number is the tab index
       * + 1.
       */
      public ScreenDefault applyChanges()
      {

         ScreenElementPreparedConfig config = new ScreenElementPreparedConfig();
         return config.new ScreenDefault(m_langueId.intValue() + 1);
      }

      /**
       * Nothing is loaded, because a default screen carries no data to show.
       */
      public void setObject(ScreenDefault screen, int state)
      {

      }

      public void setEditorMode(int mask)
      {

      }

      public void refreshComboBoxes()
      {

      }

   }

}
