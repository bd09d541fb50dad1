/*
 * Configures four per-language welcome logos in two steps. In the first step a checkbox is checked
 * for each wanted language. In the second step one LogoSelectPanel is shown for each checked
 * language. Four structures run in parallel, all indexed by language 0–3: m_panelList, m_cbList,
 * m_visiblePanels and LOGO_TYPES. implSetObject fills the panels from the config and marks them
 * visible, while itemStateChanged toggles visibility from user clicks. Both then call showPanels,
 * which rebuilds the main panel from m_visiblePanels. implCheckData validates the visible panels
 * and marks step two valid or invalid. Each panel's applyChanges stores its logo in the config as
 * a file capsule named after the editor name and the logo type.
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
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.PayBySpaceWelcomeLogoPreparedConfig;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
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
 * Pay-by-space welcome logo configuration, one logo per language.
 */
public class PayBySpaceWelcomeLogoConfigEditor
    extends AbstractLogoConfigEditor<PayBySpaceWelcomeLogoPreparedConfig>
{
    /** suffix appended to debug output */
    private static final String CLASSNAME = " Caller: PayBySpaceWelcomeLogoConfigEditor"; //$NON-NLS-1$

    /** following to simplify access to the panel's object in all classes */
    public static final int NUMBER_OF_LOGOS = 4;

    /**
     * Language indices are the positions shared by the panel list, the checkbox list, the
     * visibility flags and LOGO_TYPES.
     */
    public static final int LOGO_LANGUAGE_1 = 0;

    public static final int LOGO_LANGUAGE_2 = 1;

    public static final int LOGO_LANGUAGE_3 = 2;

    public static final int LOGO_LANGUAGE_4 = 3;

    /** size of the logo in pixels */
    private static final int IMAGE_HEIGHT = 80; // H

    /**
     * Together with IMAGE_HEIGHT, this is passed to each panel's LgoFileProvider and quoted in the
     * wrong-dimension error message.
     */
    private static final int IMAGE_WIDTH = 160; // W

    /** logo type names, one per language */
    public static final String[] LOGO_TYPES = {"menupbs1", "menupbs2", "menupbs3", "menupbs4",};

    @Override
    protected JComponent implInitUI()
    {
        TranslatableBundle bundle = getMessageBundle();
        // The main panel starts empty here; showPanels fills it each time the selection or the
        // loaded config changes.
        m_mainPanel = new FieldComponentPanel(bundle);
        m_mainPanel.setLayout(new StackLayout());
        m_mainPanel.setBackground(ColorUtils.IVORY);

        // Position i holds the translated name of language i, which labels both the i-th select
        // panel and the i-th checkbox.
        String[] panelNames = {bundle.getMessage("logo.name.langue.1"), bundle.getMessage("logo.name.langue.2"),
            bundle.getMessage("logo.name.langue.3"), bundle.getMessage("logo.name.langue.4"),};

        m_panelList = new ArrayList<AbstractLogoConfigEditor<PayBySpaceWelcomeLogoPreparedConfig>.AbstractLogoSelectPanel>();

        LogoSelectPanel selPanel;

        // All four panels are created up front and kept even while hidden, so a panel keeps its
        // logo until it is unchecked or reset.
        for (int i = 0; i < NUMBER_OF_LOGOS; ++i)
        {
            selPanel = new LogoSelectPanel(i, panelNames[i], this);
            m_panelList.add(selPanel);
        }

        JPanel tmpPanel = new JPanel();
        tmpPanel.setLayout(new GridLayout(1, NUMBER_OF_LOGOS, 20, 20));
        tmpPanel.setBackground(ColorUtils.IVORY);

        // Checkboxes ...
        m_cbList = new ArrayList<JCheckBox>();
        for (int i = 0; i < NUMBER_OF_LOGOS; ++i)
        {
            JCheckBox cb = new JCheckBox(panelNames[i]);
            cb.setBackground(ColorUtils.IVORY);
            // The editor is the item listener, and itemStateChanged finds the index by comparing
            // the event source with this list.
            cb.addItemListener(this);
            m_cbList.add(cb);
            tmpPanel.add(cb);
        }

        // The step-one panel is built once and reattached to a fresh step component on every
        // showPanels call.
        m_stepOnePanel = new JPanel();
        m_stepOnePanel.setLayout(new FlowLayout(FlowLayout.LEADING, 40, 10));
        m_stepOnePanel.setBackground(ColorUtils.IVORY);
        m_stepOnePanel.add(tmpPanel);

        return new JScrollPane(m_mainPanel);
    }

    /**
     * Checks that at least one logo is selected, that every visible panel has a logo and that no panel reports an
     * image error.
     */
    @Override
    protected void implCheckData()
    {
        boolean active = false;
        for (int i = 0; i < NUMBER_OF_LOGOS; ++i)
        {
            if (m_visiblePanels[i])
            {
                active = true;
            }
        }
        // With no language checked, validation stops here, before the panel checks and before
        // checkName.
        if (!active)
        {
            addError(new InputError(getMessage("error.config.nothingSelected")));
            if (m_myStepInputComponent2 != null)
            {
                m_myStepInputComponent2.setValidityStatus(false);
            }
            return;
        }

        // ------------------------------
        // check all visible panels
        // ------------------------------
        for (int i = 0; i < NUMBER_OF_LOGOS; ++i)
        {
            // Only the first visible panel without a logo is reported, and then checking ends.
            if (m_visiblePanels[i] && !m_panelList.get(i).isCustomConfigOK())
            {
                addError(new InputError(getMessage("error.config.noSettingsInSelectionPanel")));
                if (m_myStepInputComponent2 != null)
                {
                    m_myStepInputComponent2.setValidityStatus(false);
                }
                return;
            }
        }

        // ------------------------------
        // check the failed panels
        // ------------------------------
        for (AbstractLogoSelectPanel panel : m_panelList)
        {
            // The flag is cleared only for error code 0. Any other code ends validation with step
            // two marked invalid.
            boolean ret = true;

            switch (panel.getError())
            {
                case 0: // no error
                    ret = false;
                    break;

                case 1: // wrong dimension
                    // The message is filled with the required width and height, 160 and 80.
                    String mes = MessageFormat.format(getMessage("error.image.dimension"), Integer.valueOf(IMAGE_WIDTH),
                            Integer.valueOf(IMAGE_HEIGHT));

                    addError(new InputError(mes));
                    break;

                case 2: // wrong file type
                    // The wording depends on which file types the loaded config allows, as stored
                    // by implSetObject.
                    if (m_fileTypeBmp && m_fileTypeLgo)
                    {
                        addError(new InputError(getMessage("error.image.extensionBMP_LGO")));
                    }
                    else if (m_fileTypeBmp && !m_fileTypeLgo)
                    {
                        addError(new InputError(getMessage("error.image.extensionBMP")));
                    }
                    else if (!m_fileTypeBmp && m_fileTypeLgo)
                    {
                        addError(new InputError(getMessage("error.image.extensionLGO")));
                    }
                    else
                    {
                        addError(new InputError(getMessage("error.image.extension")));
                    }
                    break;

                case 3: // not monochrome
                    addError(new InputError(getMessage("error.image.monochrom")));
                    break;

                case 4: // invalid image
                    addError(new InputError(getMessage("error.image.invalid")));
                    break;
            }
            if (ret)
            {
                if (m_myStepInputComponent2 != null)
                {
                    m_myStepInputComponent2.setValidityStatus(false);
                }
                return;
            }
        }
        // Reaching this line means every panel passed, so step two is marked valid and the name is
        // checked last.
        if (m_myStepInputComponent2 != null)
        {
            m_myStepInputComponent2.setValidityStatus(true);
        }
        checkName();
    }

    /**
     * @param editable - true to use the current editor mode, false to derive the mode from the visible panels
     */
    private void showPanels(boolean editable)
    {
        // Rebuilds the main panel from m_visiblePanels. Step one is always shown, and step two
        // only when at least one language is checked.
        boolean visiblePanels = false;
        int editorMode;

        for (int i = 0; i < NUMBER_OF_LOGOS; ++i)
        {
            if (m_visiblePanels[i])
            {
                visiblePanels = true;
                break;
            }
        }
        // User clicks keep the current mode, while a fresh load picks display mode 2 when logos
        // exist and edit mode 1 otherwise. For example, loading a config with two logos gives mode
        // 2, so the steps show their "statement" titles instead of questions.
        if (editable)
        {
            editorMode = getEditorMode();
        }
        else if (visiblePanels)
        {
            editorMode = 2;
        }
        else
        {
            editorMode = 1;
        }

        // All children are removed and new step components are created, so nothing from an earlier
        // layout survives.
        m_mainPanel.removeAll();

        // This is "the first step": (* always visible *)
        m_myStepInputComponent1 = new MyStepInputComponent(getMessageBundle(), "step.01.question", 1);

        // In edit mode, step one counts as valid only once some language is checked.
        if (editorMode == 1)
        {
            if (visiblePanels)
            {
                m_myStepInputComponent1.setValidityStatus(true);
            }
            else
            {
                m_myStepInputComponent1.setValidityStatus(false);
            }
        }
        else
        {
            m_myStepInputComponent1.setTitleLabel("step.01.statement");
            m_myStepInputComponent1.setValidityStatus(true);
        }

        m_myStepInputComponent1.setComponent(m_stepOnePanel);
        m_myStepInputComponent1.initUI(this);
        m_mainPanel.add(m_myStepInputComponent1);

        // This is "the second step": (* visible only when at least one logo is selected *)
        if (visiblePanels)
        {
            m_myStepInputComponent2 = new MyStepInputComponent(getMessageBundle(), "step.02.question", 2);

            // differentiate between simple displaying mode and edit mode
            if (editorMode == 2)
            {
                m_myStepInputComponent2.setTitleLabel("step.02.statement");
            }

            JPanel step2panel = new JPanel();
            step2panel.setLayout(new StackLayout());
            step2panel.setBackground(ColorUtils.IVORY);

            boolean validityStatus = true;

            // Each visible panel is followed by a separator. Validity is the AND of the visible
            // panels' isCustomConfigOK results, and panels after the first failure are not
            // queried.
            for (int i = 0; i < NUMBER_OF_LOGOS; ++i)
            {
                if (m_visiblePanels[i])
                {
                    step2panel.add(m_panelList.get(i));
                    step2panel.add(getSeparator());

                    if (validityStatus)
                    {
                        validityStatus = m_panelList.get(i).isCustomConfigOK();
                    }
                }
            }
            m_myStepInputComponent2.setComponent(step2panel);
            m_myStepInputComponent2.setValidityStatus(validityStatus);
            m_myStepInputComponent2.initUI(this);
            m_mainPanel.add(m_myStepInputComponent2);
        }
        m_mainPanel.setOpaque(true);

    }

    @Override
    protected void implSetObject(PayBySpaceWelcomeLogoPreparedConfig config)
    {
        AbstractLogoSelectPanel panel = null;
        int type = 0;
        ArrayList<AbstractLogoPreparedConfig.Logo> logoList = new ArrayList<AbstractLogoPreparedConfig.Logo>();

        // These flags feed the extension error messages in implCheckData.
        m_fileTypeBmp = config.isFileTypeBmp();
        m_fileTypeLgo = config.isFileTypeLgo();

        // Visibility and every panel are reset before loading, so languages absent from the config
        // end up unchecked and empty.
        resetVisibleStates();

        // The name stays empty when the config contains no logos.
        setName("");

        for (AbstractLogoSelectPanel logoSelectPanel : m_panelList)
        {
            logoSelectPanel.initValues();
        }

        logoList = config.getConfig();
        if (!logoList.isEmpty())
        {
            setName(config.getLabel());

            // go through the list of " existing logo files "
            for (Iterator<AbstractLogoPreparedConfig.Logo> it = logoList.iterator(); it.hasNext();)
            {
                AbstractLogoPreparedConfig.Logo logo = it.next();
                // logo.m_logoType is used directly as the index into the panel list, LOGO_TYPES,
                // m_visiblePanels and m_cbList, so it must be in the range 0–3.
                panel = m_panelList.get(logo.m_logoType);
                type = logo.m_logoType;
                panel.setName(LOGO_TYPES[type]);
                panel.m_logoSelected = true;
                // In display mode 2 the loaded panel's select button is locked.
                if (getEditorMode() == 2)
                {
                    panel.m_button.setEnabled(false);
                }
                else
                {
                    panel.m_button.setEnabled(true);
                }

                // If loading fails, the panel is reset, but it is still marked visible and its box
                // is still checked below.
                try
                {
                    panel.m_fc = logo.m_fc;
                    panel.loadLgoImage(panel.m_fc.getInputStream(logo.m_fileName));
                }
                catch (Exception e)
                {
                    ApplicationContext.debug(1L, e.toString() + PayBySpaceWelcomeLogoConfigEditor.CLASSNAME);
                    ApplicationContext.handleException(e);
                    panel.initValues();
                }
                m_visiblePanels[type] = true;

                // select the checkbox without triggering itemStateChanged
                m_cbList.get(type).removeItemListener(this);
                m_cbList.get(type).setSelected(true);
                m_cbList.get(type).addItemListener(this);
            }
        }

        // Icons are refreshed only after all logos are loaded, so each icon reflects its panel's
        // final state.
        for (AbstractLogoSelectPanel logoSelectPanel : m_panelList)
        {
            logoSelectPanel.refreshIcon();
        }
        // Passing false lets showPanels choose the mode from whether any logo was loaded.
        showPanels(false);
        fireInputChanges();
    }

    @Override
    protected void implSetEditorMode(int mask)
    {
        super.implSetEditorMode(mask);
        // Only mask 1 enables the checkboxes and the panels' select buttons.
        boolean enable = mask == 1;

        for (JCheckBox checkBox : m_cbList)
        {
            checkBox.setEnabled(enable);
        }

        for (AbstractLogoSelectPanel panel : m_panelList)
        {
            panel.implSetEditor(enable);
        }
    }

    @Override
    public int getImageWidth()
    {
        return IMAGE_WIDTH;
    }

    @Override
    public int getImageHeight()
    {
        return IMAGE_HEIGHT;
    }

    @Override
    public String getClassName()
    {
        return CLASSNAME;
    }

    @Override
    public String[] getLogoTypes()
    {
        return LOGO_TYPES;
    }

    @Override
    public int getNumberOfLogos()
    {
        return NUMBER_OF_LOGOS;
    }

    // We get the wanted panel to remove by the CheckBox which the user
    // just deselected. Only ONE at the same time per action !!!
    public void itemStateChanged(ItemEvent e)
    {
        int change = e.getStateChange(); // 1=item selected otherwise deselected
        Object obj = e.getSource();
        int i = 0;

        while (i < NUMBER_OF_LOGOS)
        {
            // Identity comparison maps the event source back to its language index.
            if ((JCheckBox) obj == m_cbList.get(i))
            {
                if (change == ItemEvent.SELECTED)
                {
                    m_visiblePanels[i] = true;
                }
                else
                {
                    // Unchecking a language also clears that panel, so its logo is discarded
                    // rather than just hidden.
                    m_visiblePanels[i] = false;
                    m_panelList.get(i).initValues();
                }
                break;
            }
            ++i;
        }
        // Passing true keeps the current editor mode while the steps are rebuilt.
        showPanels(true);
        fireInputChanges();
    }

    /***
     * This is the inner class providing the GUI panel to select one logo.
     */
    public class LogoSelectPanel
        extends AbstractLogoSelectPanel
        implements ActionListener
    {
        private static final long serialVersionUID = -472909415444469142L;

        public LogoSelectPanel(int type, String name, PayBySpaceWelcomeLogoConfigEditor configEditor)
        {
            super(type, name, configEditor);
        }

        @Override
        protected void implUI()
        {
            TranslatableBundle bundle = m_configEditor.getMessageBundle();
            Icon icon = bundle.getImage("selectionPanel.notSelected.ico");
            // The label starts with the "not selected" icon; refreshIcon replaces it with the
            // error or no-error icon.
            m_nameLabel = new JLabel("  " + m_name, icon, SwingConstants.LEADING); //$NON-NLS-1$
            m_nameLabel.setForeground(ColorUtils.SELRIRIA_BLUE);
            m_nameLabel.setFont(new Font("dialog", Font.BOLD, 14));

            // invisible spacer labels around the name label
            JLabel dummy1 = new JLabel("+----+----+----+----+----+----+----+----+----+");
            JLabel dummy2 = new JLabel("+----+----+----+----+----+----+----+----+----+");
            dummy1.setVisible(false);
            dummy2.setVisible(false);

            JPanel namePanel = new JPanel();
            namePanel.setLayout(new GridLayout(3, 1));
            namePanel.add(dummy1);
            namePanel.add(m_nameLabel);
            namePanel.add(dummy2);

            m_button = bundle.translate(new JButton("button.select"));
            m_button.addActionListener(this);
            // The button starts disabled and is enabled through implSetEditor or implSetObject
            // depending on the editor mode.
            m_button.setEnabled(false);

            JPanel logoPanel = new JPanel();

            logoPanel.setBorder(new LineBorder(ColorUtils.SELRIRIA_BLUE_LIGHT2, 1, true));
            logoPanel.setLayout(new BorderLayout());
            logoPanel.add(m_imgDisplayer, BorderLayout.CENTER);

            JPanel innerPanel = new JPanel();
            innerPanel.setLayout(new FlowLayout(FlowLayout.LEADING, 40, 15));
            innerPanel.add(namePanel);
            innerPanel.add(m_button);
            innerPanel.add(logoPanel);

            setLayout(new BorderLayout());
            add(innerPanel, BorderLayout.CENTER);

            m_nameLabel.setBackground(ColorUtils.IVORY);
            namePanel.setBackground(ColorUtils.IVORY);
            m_button.setBackground(ColorUtils.IVORY);
            logoPanel.setBackground(ColorUtils.IVORY);
            innerPanel.setBackground(ColorUtils.IVORY);
            setBackground(ColorUtils.IVORY);
        }

        @Override
        protected LgoFileProvider buildFileProvider()
        {
            // The provider is created for this panel's required size and its own logo type name,
            // chosen by m_type.
            return new LgoFileProvider(true, PayBySpaceWelcomeLogoConfigEditor.IMAGE_WIDTH,
                    PayBySpaceWelcomeLogoConfigEditor.IMAGE_HEIGHT, PayBySpaceWelcomeLogoConfigEditor.LOGO_TYPES[m_type]); //$NON-NLS-1$
        }

        @Override
        protected void refreshIcon()
        {
            Icon icon;
            // The icon reflects only whether a logo is selected; image errors are reported through
            // getError in implCheckData.
            if (isCustomConfigOK())
            {
                icon = m_configEditor.getMessageBundle().getImage("selectionPanel.noError.ico");
            }
            else
            {
                icon = m_configEditor.getMessageBundle().getImage("selectionPanel.error.ico");
            }
            m_nameLabel.setIcon(icon);
        }

        @Override
        public void implSetEditor(boolean enable)
        {
            m_button.setEnabled(enable);
        }

        @Override
        protected void applyChanges(AbstractLogoPreparedConfig config)
        {
            try
            {
                if (isLogoSelected())
                {
                    BasicFileCapsule fc = new BasicFileCapsule(null);
                    // For example, with editor name "Spring" and m_type 1 the name is
                    // "Spring-menupbs2.bmp" when m_fileName ends in ".bmp". The check is
                    // case-sensitive, and any other ending gives "Spring-menupbs2.lgo".
                    String logoFileName = m_configEditor.getName() + "-"
                            + PayBySpaceWelcomeLogoConfigEditor.LOGO_TYPES[m_type];
                    if (m_fileName.endsWith(".bmp"))
                    {
                        logoFileName = logoFileName.concat(".bmp");
                    }
                    else
                    {
                        logoFileName = logoFileName.concat(".lgo");
                    }

                    // A newly chosen file is wrapped directly. Otherwise the logo loaded with the
                    // config is copied from its old capsule.
                    if (m_logoFile != null)
                    { // schreibe die Daten (Logo) in die Capsule
                        fc.addFile(m_logoFile, logoFileName);
                        config.addLogoFile(m_type, fc);
                    }
                    else
                    {
                        // copy the last file of the existing capsule into a new one under the new name
                        String s = null;
                        BasicFileCapsule newFileCapsule;

                        // The loop only keeps the last name the file list yields, and that file is
                        // copied under the new name.
                        Collection<String> col = m_fc.getFileList();

                        for (Iterator<String> it = col.iterator(); it.hasNext();)
                        {
                            s = it.next();
                        }
                        newFileCapsule = new BasicFileCapsule(null);
                        OutputStream os = newFileCapsule.getOutputStream(logoFileName, true);
                        InputStream is = m_fc.getInputStream(s);

                        // The streams use the default buffer sizes.
                        BufferedOutputStream bos = new BufferedOutputStream(os);
                        BufferedInputStream bis = new BufferedInputStream(is);

                        // The buffered streams are closed first, so the buffered output is flushed
                        // into the capsule before it is added to the config.
                        StreamCopier.copy(bis, bos);
                        bis.close();
                        bos.close();
                        os.close();
                        config.addLogoFile(m_type, newFileCapsule);
                    }

                }
            }
            catch (Exception e)
            {
                // On failure the panel is cleared and the outer editor is notified, so the
                // selection state and validation are updated.
                ApplicationContext.debug(1L, e.toString() + PayBySpaceWelcomeLogoConfigEditor.CLASSNAME);
                ApplicationContext.handleException(e);
                initValues();
                PayBySpaceWelcomeLogoConfigEditor.this.fireInputChanges();
            }
        }

        @Override
        public boolean isCustomConfigOK()
        {
            // A panel counts as configured exactly when a logo is marked selected, whether it was
            // loaded from the config or chosen by the user.
            return m_logoSelected;
        }
    }

}
