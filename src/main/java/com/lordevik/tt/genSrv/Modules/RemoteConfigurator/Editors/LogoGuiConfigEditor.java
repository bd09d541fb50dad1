/*
 * Provides a Swing editor for the eight GUI logo slots of a logo config, built as two steps: step
 * one is a grid of checkboxes choosing which logo types to configure, and step two stacks one
 * selection panel per checked type, where the user picks the standard logo or a custom image file.
 * The arrays and lists m_visiblePanels, m_cbList and m_panelList are all indexed by the type
 * constants PRINT to GBACKMC, and every method relies on that shared indexing. implSetObject loads
 * a prepared config into the panels and checkboxes, then showPanels rebuilds the visible steps;
 * itemStateChanged does the same rebuild after each user click. implCheckData validates the
 * selection rule by rule and stops at the first failure. Each LogoSelectPanel later writes its own
 * choice back through applyChanges.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.layoutmanager.StackLayout;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.BasicFileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.LgoFileProvider;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.AbstractLogoPreparedConfig;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.LogoGuiPreparedConfig;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

/**
 * Editor for LGO files logos
 * 
 *
 */
public class LogoGuiConfigEditor extends AbstractLogoConfigEditor<LogoGuiPreparedConfig>
{
  /** The classname */
  private static final String CLASSNAME = " Caller: LogoGuiConfigEditor";

  /** &quot;print&quot; logo */
  public final static int PRINT   = 0;
  /** &quot;wait&quot; logo */
  public final static int WAIT    = 1;
  /** &quot;taket&quot; logo */
  public final static int TAKET   = 2;
  /** &quot;insm&quot; logo */
  public final static int INSM    = 3;
  /** &quot;insc&quot; logo */
  public final static int INSC    = 4;
  /** &quot;gbackm&quot; logo */
  public final static int GBACKM  = 5;
  /** &quot;gbackc&quot; logo */
  public final static int GBACKC  = 6;
  /** &quot;gbackmc&quot; logo */
  public final static int GBACKMC = 7;

  /** The logo types */
  public final static String[] LOGO_TYPES = { "print", "wait", "taket", "insm", "insc", "gbackm", "gbackc", "gbackmc" };

  /** The number of logos */
  public final static int NUMBER_OF_LOGOS = 8;

  /** The standard static logo needed */
  private static final String STANDARD = "STD";

  /** The needed LOGO image heights */
  private static final int IMAGE_HEIGHT = 40;

  /** The needed LOGO image width */
  private static final int IMAGE_WIDTH  = 160;

  /**
   * {@inheritDoc}
   */
  protected JComponent implInitUI()
  {
    TranslatableBundle b = getMessageBundle();

    m_mainPanel = new FieldComponentPanel(b);
    m_mainPanel.setLayout(new StackLayout());
    m_mainPanel.setBackground(ColorUtils.IVORY);

    // The names are filled in the same order as the type constants, so index i here is logo type i
    // everywhere else in the editor.
    String[] panelNames = new String[NUMBER_OF_LOGOS];
    panelNames[0] = b.getMessage("logo.name.print");
    panelNames[1] = b.getMessage("logo.name.wait");
    panelNames[2] = b.getMessage("logo.name.taket");
    panelNames[3] = b.getMessage("logo.name.insm");
    panelNames[4] = b.getMessage("logo.name.insc");
    panelNames[5] = b.getMessage("logo.name.gbackm");
    panelNames[6] = b.getMessage("logo.name.gbackc");
    panelNames[7] = b.getMessage("logo.name.gbackmc");

    // Insertion order makes list index equal to the logo type, which implSetObject relies on when
    // it looks panels up by m_logoType.
    m_panelList = new ArrayList<AbstractLogoSelectPanel>();
    for (int i = 0; i < NUMBER_OF_LOGOS; i++) {
      LogoSelectPanel selPanel = new LogoSelectPanel(i, panelNames[i], this);
      m_panelList.add(selPanel);
    }

    JPanel tmpPanel = new JPanel();
    // Two rows of four cells hold exactly the eight checkboxes.
    tmpPanel.setLayout(new GridLayout(2, 4, 20, 20));
    tmpPanel.setBackground(ColorUtils.IVORY);

    m_cbList = new ArrayList<JCheckBox>();
    for (int i = 0; i < NUMBER_OF_LOGOS; i++) {
      JCheckBox cb = new JCheckBox(panelNames[i]);
      cb.setBackground(ColorUtils.IVORY);
      // The editor listens to every box itself; itemStateChanged finds which box fired by
      // comparing the source against m_cbList.
      cb.addItemListener(this);

      m_cbList.add(cb);
      tmpPanel.add(cb);
    }

    // Step one's panel is built once here and rewrapped by a new step component on every
    // showPanels call.
    m_stepOnePanel = new JPanel();
    m_stepOnePanel.setLayout(new FlowLayout(FlowLayout.LEADING, 40, 10));
    m_stepOnePanel.setBackground(ColorUtils.IVORY);
    m_stepOnePanel.add(tmpPanel);

    // The main panel stays empty until showPanels fills it.
    return new JScrollPane(m_mainPanel);
  }

  /**
   * {@inheritDoc}
   */
  protected void implCheckData()
  {
    // The checks run in a fixed order, and each failing rule adds one error, marks step two
    // invalid and returns, so the user sees only the first problem.
    boolean active = false;
    for (int i = 0; i < NUMBER_OF_LOGOS; i++) {
      if (m_visiblePanels[i])
        active = true;
    }

    if (!active) {
      addError(new InputError(getMessage("error.config.nothingSelected")));
      if (m_myStepInputComponent2 != null)
        m_myStepInputComponent2.setValidityStatus(false);
      return;
    }

    // A checked type whose panel has neither standard nor custom chosen fails here, for example
    // after a load error reset that panel.
    for (int i = 0; i < NUMBER_OF_LOGOS; i++) {
      if (m_visiblePanels[i]) {
        if (!m_panelList.get(i).isActive()) {
          addError(new InputError(getMessage("error.config.noSettingsInSelectionPanel")));
          if (m_myStepInputComponent2 != null)
            m_myStepInputComponent2.setValidityStatus(false);
          return;
        }
      }
    }

    for (AbstractLogoSelectPanel panel : m_panelList) {
      if (panel.isCustomConfig()) {
        // ret starts true, so every error code other than 0, including codes the switch does not
        // list, ends validation; only code 0 lets the loop go on.
        boolean ret = true;
        switch (panel.getError()) {
          case 0: // no error
            ret = false;
            break;
          case 1: { // dimension mismatch
            // With the constants shown, the message is formatted with width 160 and height 40.
            String mes = MessageFormat.format(getMessage("error.image.dimension"), Integer.valueOf(IMAGE_WIDTH),
                Integer.valueOf(IMAGE_HEIGHT));
            addError(new InputError(mes));
            break;
          }
          case 2: // wrong extension
            // The message names the extensions the loaded config allows; for example BMP allowed
            // and LGO not gives error.image.extensionBMP.
            if (m_fileTypeBmp && m_fileTypeLgo)
              addError(new InputError(getMessage("error.image.extensionBMP_LGO")));
            else if (m_fileTypeBmp && !m_fileTypeLgo)
              addError(new InputError(getMessage("error.image.extensionBMP")));
            else if (!m_fileTypeBmp && m_fileTypeLgo)
              addError(new InputError(getMessage("error.image.extensionLGO")));
            else
              addError(new InputError(getMessage("error.image.extension")));
            break;
          case 3: // not monochrome
            addError(new InputError(getMessage("error.image.monochrom")));
            break;
          case 4: // invalid image
            addError(new InputError(getMessage("error.image.invalid")));
            break;
        }
        if (ret) {
          if (m_myStepInputComponent2 != null)
            m_myStepInputComponent2.setValidityStatus(false);
          return;
        }
      }
    }

    for (AbstractLogoSelectPanel panel : m_panelList) {
      // This fails only for a panel that chose custom but has no file selected yet.
      if (!panel.isCustomConfigOK()) {
        addError(new InputError(getMessage("error.config.logoNotSelected")));
        if (m_myStepInputComponent2 != null)
          m_myStepInputComponent2.setValidityStatus(false);
        return;
      }
    }

    // The name check runs only after all logo rules have passed.
    if (m_myStepInputComponent2 != null)
      m_myStepInputComponent2.setValidityStatus(true);

    checkName();
  }

  /**
   * mask is true after a user click, so the editor's own mode is used, and false after loading a
   * config, where mode 2 (read-only) is chosen if the config checked any type and mode 1 (select)
   * otherwise.
   */
  private void showPanels(boolean mask)
  {
    // Check for visible panels ...
    boolean visiblePanels = false;
    for (int i = 0; i < NUMBER_OF_LOGOS; i++)
      if (m_visiblePanels[i]) {
        visiblePanels = true;
        break;
      }

    // Get the editmode of the configEditor (1 = select, 2 = readonly)
    int editorMode;
    if (mask)
      editorMode = getEditorMode();
    else if (visiblePanels)
      editorMode = 2;
    else
      editorMode = 1;

    // Now remove all Components ...
    m_mainPanel.removeAll();

    // Position 1 : Select types
    m_myStepInputComponent1 = new MyStepInputComponent(getMessageBundle(), "step.01.question", 1);
    // In select mode, step one counts as valid only when at least one type is checked.
    if (editorMode == 1) {
      if (visiblePanels)
        m_myStepInputComponent1.setValidityStatus(true);
      else
        m_myStepInputComponent1.setValidityStatus(false);
    }
    else {
      // In read-only mode step one shows its statement title instead of the question and is always
      // valid.
      m_myStepInputComponent1.setTitleLabel("step.01.statement");
      m_myStepInputComponent1.setValidityStatus(true);
    }
    m_myStepInputComponent1.setComponent(m_stepOnePanel);
    m_myStepInputComponent1.initUI(this);
    m_mainPanel.add(m_myStepInputComponent1);

    // Position 2 : panels of logo selection
    if (visiblePanels) {
      // Step two is added only while some type is checked; with none checked, the main panel holds
      // just step one.
      m_myStepInputComponent2 = new MyStepInputComponent(getMessageBundle(), "step.02.question", 2);
      if (editorMode == 2)
        m_myStepInputComponent2.setTitleLabel("step.02.statement");

      JPanel step2panel = new JPanel();
      step2panel.setLayout(new StackLayout());
      step2panel.setBackground(ColorUtils.IVORY);
      // Step two is valid when every visible panel is standard or custom with a file; once one
      // panel fails, the rest are still added but not tested. Example: WAIT standard and INSM
      // custom without a file gives false.
      boolean validityStatus = true;
      for (int i = 0; i < NUMBER_OF_LOGOS; i++) {
        if (m_visiblePanels[i]) {
          step2panel.add(m_panelList.get(i));
          // Each panel is followed by a separator in the stack.
          step2panel.add(getSeparator());
          if (validityStatus)
            validityStatus = m_panelList.get(i).isStandardConfig()
                || (m_panelList.get(i).isCustomConfig() && m_panelList.get(i).isCustomConfigOK());
        }
      }
      m_myStepInputComponent2.setComponent(step2panel);
      m_myStepInputComponent2.setValidityStatus(validityStatus);
      m_myStepInputComponent2.initUI(this);
      m_mainPanel.add(m_myStepInputComponent2);
    }

    m_mainPanel.setOpaque(true);
  }

  /**
   * {@inheritDoc}
   */
  protected void implSetObject(LogoGuiPreparedConfig config)
  {
    AbstractLogoSelectPanel panel = null;
    int type = 0;
    ArrayList<AbstractLogoPreparedConfig.Logo> logoList = new ArrayList<AbstractLogoPreparedConfig.Logo>();

    // These flags are kept only to pick the extension error text in implCheckData.
    m_fileTypeBmp = config.isFileTypeBmp();
    m_fileTypeLgo = config.isFileTypeLgo();

    // Everything is reset first, so types missing from the config end up unchecked and empty.
    resetVisibleStates();
    setName("");
    for (AbstractLogoSelectPanel logoSelectPanel : m_panelList)
      logoSelectPanel.initValues();

    logoList = config.getConfig();
    if (!logoList.isEmpty()) {
      setName(config.getLabel());
      for (AbstractLogoPreparedConfig.Logo logo : logoList) {
        // m_logoType is used directly as an index into m_panelList and LOGO_TYPES, so it must lie
        // between 0 and 7.
        panel = m_panelList.get(logo.m_logoType);
        type = logo.m_logoType;
        // Only the configType "STD" means the built-in logo; any other value is treated as a
        // custom image carried in the logo's file capsule.
        if (logo.m_configType.equals(STANDARD)) {
          panel.setName(LOGO_TYPES[type]);
          panel.m_cbStandard.setSelected(true);
          panel.m_button.setEnabled(false);
          panel.m_logoStandard = true;
          panel.m_logoCustom = false;
          panel.m_logoSelected = false;
        }
        else {
          panel.setName(LOGO_TYPES[type]);
          panel.m_cbCustom.setSelected(true);
          panel.m_logoCustom = true;
          panel.m_logoSelected = true;
          panel.m_logoStandard = false;
          // In read-only mode the select button stays disabled even for custom logos.
          if (getEditorMode() == 2)
            panel.m_button.setEnabled(false);
          else
            panel.m_button.setEnabled(true);
          // If the image cannot be loaded, the panel is reset, but its type is still marked
          // visible below, so implCheckData then reports a visible panel with no settings.
          try {
            panel.m_fc = logo.m_fc;
            panel.loadLgoImage(panel.m_fc.getInputStream(logo.m_fileName));
          } catch (final Exception e) {
            ApplicationContext.debug(1L, e.toString() + CLASSNAME);
            ApplicationContext.handleException(e);
            panel.initValues();
          }
        }
        m_visiblePanels[type] = true;
        // Detaching the listener keeps this programmatic check from running itemStateChanged,
        // which would rebuild the panels and fire changes once per logo.
        m_cbList.get(type).removeItemListener(this);
        m_cbList.get(type).setSelected(true);
        m_cbList.get(type).addItemListener(this);
      }
    }
    // refresh of the Icons of the logoPanels
    for (AbstractLogoSelectPanel logoSelectPanel : m_panelList)
      logoSelectPanel.refreshIcon();
    // Dynamic nextpages or completepages
    showPanels(false);
    // Listeners are notified once, after the whole config and layout are in place.
    fireInputChanges();
  }

  /**
   * {@inheritDoc}
   */
  protected void implSetEditorMode(int mask)
  {
    super.implSetEditorMode(mask);
    // Only mode 1 enables editing; any other mask disables the type checkboxes and every panel's
    // controls.
    boolean enable = mask == 1;
    for (JCheckBox checkBox : m_cbList)
      checkBox.setEnabled(enable);
    for (AbstractLogoSelectPanel panel : m_panelList)
      panel.implSetEditor(enable);
  }

  /**
   * 
   * Subclass of AbstractLogoSelectPanel with own UI
   * 
   *
   */
  public class LogoSelectPanel extends AbstractLogoSelectPanel implements ItemListener, ActionListener
  {
    private static final long serialVersionUID = -472909415444469142L;

    /**
     * Constructs a new LogoSelectPanel
     * 
     * @param type The LOGO type
     * @param name The LOGO name
     * @param configEditor The parent ConfigEditor
     */
    public LogoSelectPanel(int type, String name, LogoGuiConfigEditor configEditor)
    {
      super(type, name, configEditor);
    }

    /** {@inheritDoc} */
    @Override
    protected void implUI()
    {
      TranslatableBundle bundle = m_configEditor.getMessageBundle();

      Icon icon = bundle.getImage("selectionPanel.notSelected.ico");
      // The icon starts as "not selected" and is replaced by refreshIcon as the panel's state
      // changes.
      m_nameLabel = new JLabel("  " + m_name, icon, SwingConstants.LEADING);
      m_nameLabel.setForeground(ColorUtils.SELRIRIA_BLUE);
      m_nameLabel.setFont(new Font("dialog", Font.BOLD, 14));

      // The hidden labels fill the top and bottom cells of the three-row grid, so the name label
      // sits in the middle row.
      JLabel dummy1 = new JLabel("+----+----+----+----+----+----+----+----+----+");
      JLabel dummy2 = new JLabel("+----+----+----+----+----+----+----+----+----+");
      dummy1.setVisible(false);
      dummy2.setVisible(false);

      JPanel namePanel = new JPanel();
      namePanel.setLayout(new GridLayout(3, 1));
      namePanel.add(dummy1);
      namePanel.add(m_nameLabel);
      namePanel.add(dummy2);

      // translate replaces the key passed as text with the bundle's wording.
      m_cbStandard = bundle.translate(new JCheckBox("checkbox.standard"));
      m_cbStandard.addItemListener(this);

      m_cbCustom = bundle.translate(new JCheckBox("checkbox.custom"));
      m_cbCustom.addItemListener(this);

      JPanel cbPanel = new JPanel();
      cbPanel.setLayout(new GridLayout(2, 1));
      cbPanel.add(m_cbStandard);
      cbPanel.add(m_cbCustom);

      m_button = bundle.translate(new JButton("button.select"));
      m_button.addActionListener(this);
      // The button starts disabled; implSetEditor and implSetObject enable it only for a selected
      // custom choice.
      m_button.setEnabled(false);

      JPanel logoPanel = new JPanel();
      logoPanel.setBorder(new LineBorder(ColorUtils.SELRIRIA_BLUE_LIGHT2, 1, true));
      logoPanel.setLayout(new java.awt.BorderLayout());
      logoPanel.add(m_imgDisplayer, java.awt.BorderLayout.CENTER);

      JPanel innerPanel = new JPanel();
      innerPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 40, 15));
      innerPanel.add(namePanel);
      innerPanel.add(cbPanel);
      innerPanel.add(m_button);
      innerPanel.add(logoPanel);

      this.setLayout(new BorderLayout());
      this.add(innerPanel, BorderLayout.CENTER);

      m_nameLabel.setBackground(ColorUtils.IVORY);
      namePanel.setBackground(ColorUtils.IVORY);
      m_cbStandard.setBackground(ColorUtils.IVORY);
      m_cbCustom.setBackground(ColorUtils.IVORY);
      cbPanel.setBackground(ColorUtils.IVORY);
      m_button.setBackground(ColorUtils.IVORY);
      logoPanel.setBackground(ColorUtils.IVORY);
      innerPanel.setBackground(ColorUtils.IVORY);
      this.setBackground(ColorUtils.IVORY);
    }

    /** {@inheritDoc} */
    @Override
    protected LgoFileProvider buildFileProvider()
    {
      // The file provider is given the 160 by 40 dimensions that the dimension error message also
      // reports.
      return new LgoFileProvider(true, IMAGE_WIDTH, IMAGE_HEIGHT);
    }

    /** {@inheritDoc} */
    @Override
    protected void refreshIcon()
    {
      Icon icon;
      // The icons are chosen in order: inactive gives "not selected", standard or custom with a
      // file gives "no error", and custom without a file gives "error".
      if (!isActive())
        icon = m_configEditor.getMessageBundle().getImage("selectionPanel.notSelected.ico");
      else if (isStandardConfig())
        icon = m_configEditor.getMessageBundle().getImage("selectionPanel.noError.ico");
      else if (isCustomConfigOK())
        icon = m_configEditor.getMessageBundle().getImage("selectionPanel.noError.ico");
      else
        icon = m_configEditor.getMessageBundle().getImage("selectionPanel.error.ico");

      m_nameLabel.setIcon(icon);
    }

    /** {@inheritDoc} */
    @Override
    protected void initValues()
    {
      // Besides the parent's reset, both flags and both checkboxes are cleared, so the panel
      // becomes inactive.
      super.initValues();
      m_logoCustom = false;
      m_logoStandard = false;
      m_cbCustom.setSelected(false);
      m_cbStandard.setSelected(false);
    }

    /** {@inheritDoc} */
    @Override
    public void implSetEditor(boolean enable)
    {
      m_cbStandard.setEnabled(enable);
      m_cbCustom.setEnabled(enable);

      // The select button follows the custom checkbox, but only while the panel is editable.
      if (m_cbCustom.isEnabled() && m_cbCustom.isSelected())
        m_button.setEnabled(true);
      else
        m_button.setEnabled(false);
    }

    /**
     * {@inheritDoc} Standard types have no file capsule, custom types have one.
     */
    @Override
    protected void applyChanges(AbstractLogoPreparedConfig config)
    {
      BasicFileCapsule fc;
      OutputStream os;
      InputStream is;
      BufferedInputStream bis;
      BufferedOutputStream bos;

      try {
        if (isStandardConfig()) {
          // A standard logo is recorded with a null capsule.
          config.addLogoFile(m_type, null);
        }
        else if (isCustomConfig() && isLogoSelected()) {
          fc = new BasicFileCapsule(null);
          // Example: editor name "Shop", type WAIT and a chosen file "x.bmp" give "Shop-wait.bmp";
          // any other ending, including ".BMP" since the test is case-sensitive, gives ".lgo".
          String str = m_configEditor.getName() + "-" + LOGO_TYPES[m_type];
          if (m_fileName.endsWith(".bmp"))
            str = str.concat(".bmp");
          else
            str = str.concat(".lgo");

          // m_logoFile is set when the user picked a file; otherwise the image came from the
          // capsule of a loaded config and is copied into a fresh capsule under the new name.
          if (m_logoFile != null) {
            fc.addFile(m_logoFile, str);
            config.addLogoFile(m_type, fc);
          }
          else {
            String fileName = null;
            Collection<String> col = m_fc.getFileList();
            Iterator<String> it = col.iterator();
            // The loop leaves fileName holding the last entry of the capsule's file list, which is
            // the only one when the capsule holds a single file.
            while (it.hasNext()) {
              fileName = it.next();
            }
            BasicFileCapsule newFileCapsule = new BasicFileCapsule(null);
            os = newFileCapsule.getOutputStream(str, true);
            is = m_fc.getInputStream(fileName);
            // The streams use the default buffer sizes.
            bos = new BufferedOutputStream(os);
            bis = new BufferedInputStream(is);
            StreamCopier.copy(bis, bos);
            // The streams are closed after the copy, the buffered output first so its remaining
            // bytes are flushed before os is closed.
            bis.close();
            bos.close();
            os.close();
            config.addLogoFile(m_type, newFileCapsule);
          }
        }
      } catch (final Exception e) {
        // Any failure resets this panel and fires input changes on the outer editor, so its icon
        // and validity are refreshed.
        ApplicationContext.debug(1L, e.toString() + CLASSNAME);
        ApplicationContext.handleException(e);
        initValues();
        LogoGuiConfigEditor.this.fireInputChanges();
      }
    }

    /** {@inheritDoc} */
    @Override
    public boolean isCustomConfigOK()
    {
      // This is false only for custom without a selected file; standard and inactive panels count
      // as OK, which is why callers also check isActive or isCustomConfig.
      if (m_logoCustom && m_logoSelected)
        return true;
      else if (!m_logoCustom)
        return true;
      return false;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isActive()
    {
      // A panel is active once either standard or custom is chosen.
      return (m_logoCustom || m_logoStandard);
    }

    /** {@inheritDoc} */
    @Override
    public boolean isCustomConfig()
    {
      return m_logoCustom;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isStandardConfig()
    {
      return m_logoStandard;
    }
  }

  // ****************
  // Getter Setter
  // ****************
  /** {@inheritDoc} */
  public int getImageWidth()
  {
    return IMAGE_WIDTH;
  }

  /** {@inheritDoc} */
  public int getImageHeight()
  {
    return IMAGE_HEIGHT;
  }

  /** {@inheritDoc} */
  public String getClassName()
  {
    return CLASSNAME;
  }

  /** {@inheritDoc} */
  public String[] getLogoTypes()
  {
    // The array is indexed by the type constants, for example LOGO_TYPES[WAIT] is "wait".
    return LOGO_TYPES;
  }

  /** {@inheritDoc} */
  public int getNumberOfLogos()
  {
    return NUMBER_OF_LOGOS;
  }

  // ****************
  // Listener
  // ****************
  /** {@inheritDoc} */
  public void itemStateChanged(ItemEvent e)
  {
    int change = e.getStateChange();
    Object obj = e.getSource();
    // The checkbox index found equals the logo type, so the same index addresses m_visiblePanels
    // and m_panelList.
    for (int i = 0; i < NUMBER_OF_LOGOS; i++)
      if ((JCheckBox) obj == m_cbList.get(i)) {
        if (change == ItemEvent.SELECTED)
          m_visiblePanels[i] = true;
        else {
          m_visiblePanels[i] = false;
          // Unchecking clears that panel's choice, so it cannot reappear with old settings or
          // affect later checks.
          m_panelList.get(i).initValues();
        }
        break;
      }
    // Dynamic nextpages or completepages
    showPanels(true);
    // Listeners are notified after the layout has been rebuilt for the new selection.
    fireInputChanges();
  }
}
