package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.AbstractInputComponent;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.Title;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Components.Utilities.JPVDateEx;
import com.lordevik.tt.genSrv.Components.Utilities.JPVTimeEx;
import com.lordevik.tt.genSrv.Components.Utilities.StreamCopier;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Basic editor for the management of prepared configs.
 */

public abstract class ConfigEditor<T> extends AbstractInputComponent<T> implements DocumentListener, ActionListener
{
    /**
     * Resolved once at class load; a change to the java.io.tmpdir property after that is not seen
     * by this class.
     */
    private static final String JAVA_TEMP = System.getProperty("java.io.tmpdir");
    private static final String APPLICATION_DIR = "ParkfolioNeo";
    /**
     * Ends with a separator so callers can append a file name directly, e.g. tmpdir +
     * "/ParkfolioNeo/" + "a.bin".
     */
    public static final String APPLICATION_PATH = JAVA_TEMP + File.separator + APPLICATION_DIR + File.separator;

    /**
     * Runs once when the class is loaded, before any editor is built, so the directory exists for
     * later copies.
     */
    static
    {
        final File dir = new File(JAVA_TEMP, APPLICATION_DIR);
        if (!dir.exists())
        {
            // Only the last level is created; if the temp directory is missing or not writable
            // this returns false silently and nothing is reported.
            dir.mkdir();
        }
    }

    /** Message bundle */
    private TranslatableBundle m_messageBundle = getTranslatableBundle();

    /** Text field used to edit the name of the config object */
    private JTextField m_textField;

    /** Indicates if the text field has been modified */
    private boolean m_textModified;

    /** Links the message bundle to its parent and builds the UI. */
    public ConfigEditor()
    {
        
        // Lookups fall back to the ConfigEditor bundle, so keys like "configName" and the error
        // keys shared by all editors resolve even when a subclass bundle lacks them.
        this.m_messageBundle.setParent(new TranslatableBundle(ConfigEditor.class));
        m_textModified = false;

        /* Initialize the UI (call the overiding method) */
        try
        {
            // Runs from the base constructor, so subclass field initializers have not yet run when
            // implInitUI is called; a subclass field with an initializer (m_enabled = true) is set
            // only after this returns, and fields assigned inside implInitUI must not have
            // initializers or they would be overwritten.
            initUI();
        }
        catch (RuntimeException e)
        {
            // A failure is logged and handed to the application handler instead of propagating, so
            // construction still completes with a partly built UI.
            ApplicationContext.debug(1L, "Exception in configEditor UI init: " + e.getMessage());

            /* If exception happen, we stop */
            ApplicationContext.handleException(e);
        }
    }

    /**
     * Get the description of the edited data.
     * 
     * @return description.
     */
    @Override
    public String getDescription()
    {
        // The "description" key is looked up in the subclass bundle first, then in the parent.
        return getMessage("description");
    }

    /** Returns the object translatable bundle. */
    protected TranslatableBundle getTranslatableBundle()
    {
        // Built from the concrete instance, so each subclass gets its own bundle; overriding this
        // changes where every message is looked up.
        return new TranslatableBundle(this);
    }

    // ========================================================================
    // User interface management
    // ========================================================================

    /** Creates and initializes the UI components. */
    private void initUI()
    {
        // Global panel creation and initialization
        getContentPane().setOpaque(false);
        getContentPane().setLayout(new BorderLayout());

        // Panel to display the name of the config object
        final JPanel namePanel = new JPanel(new BorderLayout());
        namePanel.setOpaque(false);

        // Text field listening its modification to fire the input changes event
        this.m_textField = new JTextField();
        // Every edit, including programmatic setText from setName, fires input changes.
        this.m_textField.getDocument().addDocumentListener(this);
        this.m_textField.addKeyListener(new KeyListener()
        {

            /** {@inheritDoc} */
            public void keyPressed(final KeyEvent e)
            {
                // Only real key presses set this flag; setName changes the text without marking it
                // as modified, so the flag tells user edits apart from loaded values.
                m_textModified = true;
            }

            /** {@inheritDoc} */
            public void keyReleased(final KeyEvent e)
            {
                // no-op
            }

            /** {@inheritDoc} */
            public void keyTyped(final KeyEvent e)
            {
                // no-op
            }
        });

        final JLabel lab = new JLabel(getMessage("configName"));
        lab.setOpaque(false);

        // Add the text field and its label on the main panel
        namePanel.add(lab, BorderLayout.BEFORE_LINE_BEGINS);
        namePanel.add(this.m_textField, BorderLayout.CENTER);

        namePanel.setBorder(new CompoundBorder(new EtchedBorder(), BorderFactory.createEmptyBorder(10, 10, 10, 10)));

        // Get the center panel created by the overriden method.
        final JComponent subPanel = implInitUI();

        // A subclass may return null to show only the name panel.
        if (subPanel != null)
        {
            subPanel.setOpaque(false);
            // Makes the subtree transparent so the content pane background shows through.
            setOpaqueToAll(subPanel);
            getContentPane().add(subPanel, BorderLayout.CENTER);
        }

        // Add the name panel
        getContentPane().add(namePanel, BorderLayout.NORTH);
    }

    /** Parse all components to switch the opaque boolean. */
    protected void setOpaqueToAll(final JComponent comp)
    {
        final Component[] cont = comp.getComponents();

        for (int i = 0; i < cont.length; ++i)
        {
            if (cont[i] instanceof JComponent)
            {
                final JComponent jcomp = (JComponent) cont[i];

                // Text fields, date and time pickers and Title keep their own opacity, and their
                // children are not visited either.
                if (!(jcomp instanceof JTextField) && !((Object) jcomp instanceof JPVDateEx)
                        && !(jcomp instanceof JPVTimeEx) && !(jcomp instanceof Title))
                {
                    jcomp.setOpaque(false);
                    setOpaqueToAll(jcomp);
                }
            }
        }
    }

    /** Overide this method to set the editor contain into the invoking editor. */
    protected abstract JComponent implInitUI();

    /**
     * Set the display mode of the input component.
     * 
     * @param mask
     *            the new mode to set
     */
    @Override
    protected void implSetEditorMode(final int mask)
    {
        // Mode 2 is the read-only mode for the name; every other value enables the field.
        if (mask == 2)
        {
            // We are not allowed to edit the associated dataset
            this.m_textField.setEnabled(false);
        }
        else
        {
            // We are allowed to edit the associated dataset
            this.m_textField.setEnabled(true);
        }

        // Switching mode starts a new edit session, so earlier key presses no longer count.
        this.m_textModified = false;
    }

    public void actionPerformed(final ActionEvent e)
    {
        fireInputChanges();
    }

    /**
     * Gives a notification that an attribute or set of attributes changed. We listen to this notification to
     * be able to know if the text field of the config name was modified.
     * 
     * @param e
     *            the document event
     */
    public void changedUpdate(final DocumentEvent e)
    {
        // Indicates we have changed something
        fireInputChanges();
    }

    /**
     * Gives a notification that an attribute or set of attributes changed. We listen to this notification to
     * be able to know if the text field of the config name was modified.
     * 
     * @param e
     *            the document event
     */
    public void insertUpdate(final DocumentEvent e)
    {
        // Indicates we have changed something
        fireInputChanges();
    }

    /**
     * Gives a notification that an attribute or set of attributes changed. We listen to this notification to
     * be able to know if the text field of the config name was modified.
     * 
     * @param e
     *            the document event
     */
    public void removeUpdate(final DocumentEvent e)
    {
        // Indicates we have changed something
        fireInputChanges();
    }

    /**
     * Check that the name of the config is not empty, is at most 50 characters long and does not
     * contain '#'.
     */
    protected void checkName()
    {
        // Each failing rule adds its own error, so one name can yield several; for example, a
        // 60-character name containing '#' gets two.
        if (m_textField.getText().length() == 0)
        {
            addError(new InputError(getMessage("error.noConfigName")));
        }

        // The limit counts Java chars; 50 is allowed, 51 is rejected.
        if (m_textField.getText().length() > 50)
        {
            addError(new InputError(getMessage("error.length")));
        }

        // '#' is rejected anywhere in the name.
        if (m_textField.getText().indexOf("#") != -1)
        {
            addError(new InputError(getMessage("error.name")));
        }
    }

    /**
     * Return the name of the config added to the text field
     * 
     * @return the name of the config.
     */
    public String getName()
    {
        return this.m_textField.getText();
    }

    /**
     * Set the name of the config added to the text field
     * 
     * @param name
     *            the name of the config to set.
     */
    public void setName(String name)
    {
        m_textField.setText(name);
    }

    /**
     * Returns the internationalized message corresponding to the given key.
     * 
     * @param i18nKey
     *            the message key
     * @return the corresponding message
     */
    public String getMessage(final String i18nKey)
    {
        return m_messageBundle.getMessage(i18nKey);
    }

    /**
     * Returns the message bundle.
     * 
     * @return The message bundle
     */
    public TranslatableBundle getMessageBundle()
    {
        return m_messageBundle;
    }

    /**
     * Indicates whether the text field has been modified by a user action or not.
     * 
     * @return True if it has, false otherwise.
     */
    public boolean isTextModified()
    {
        return m_textModified;
    }

    /** @return a help button showing the given title and text. */
    protected HelpButton buildHelpButton(String titleI18NKey, String textI18NKey)
    {
        return new HelpButton(titleI18NKey, textI18NKey);
    }

    /** Helper button class. */
    public class HelpButton extends JLabel
    {
        private static final long serialVersionUID = 1L;
        private String m_helpText;
        private String m_title;

        public HelpButton(String titleI18NKey, String textI18NKey)
        {
            super();
            final Icon helpIcon = getMessageBundle().getIcon("helpButton");
            setIcon(helpIcon);

            this.m_helpText = getMessage(textI18NKey);
            this.m_title = getMessage(titleI18NKey);
            setToolTipText(m_helpText);
            setOpaque(false);
            setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            addMouseListener(new MouseAdapter()
            {
                public void mouseClicked(MouseEvent e)
                {
                    // The dialog is parented to the content pane's parent so it centers over the
                    // editor window.
                    JOptionPane.showMessageDialog(getContentPane().getParent(), m_helpText, m_title,
                            JOptionPane.INFORMATION_MESSAGE);
                }
            });
        }

        /**
         * Only the tooltip and dialog text change; the title keeps the key given at construction.
         */
        public void modifyHelpText(String textI18NKey)
        {
            this.m_helpText = getMessage(textI18NKey);
            this.setToolTipText(m_helpText);
        }
    }

    /**
     * Copy from FileCapsule to localDir. No copy if the file does already exist and override is false
     * 
     * @param fileCapsule
     * @param localDir
     * @param override
     * @throws IOException
     */
    protected void copyFileCapsuleLocally(FileCapsule fileCapsule, String localDir, boolean override)
            throws IOException
    {
        // Copies every file listed in the capsule; a failure on one file stops the loop and leaves
        // the files before it copied.
        Collection<String> files = fileCapsule.getFileList();
        for (String file : files)
        {
            copyFileCapsuleLocally(fileCapsule, file, localDir, override);
        }
    }

    /**
     * Copy one files from FileCapsule to localDir. No copy if the file does already exist and override is
     * false
     * 
     * @param fileCapsule
     * @param fileName
     * @param localDir
     * @param override
     * @throws IOException
     */
    protected void copyFileCapsuleLocally(FileCapsule fileCapsule, String fileName, String localDir,
            boolean override) throws IOException
    {
        File destFile = new File(localDir, fileName);
        // An existing file is kept unless override is true.
        if (!destFile.exists() || override)
        {
            // A null or empty capsule leaves any existing destination file untouched, even when
            // override is true.
            if (fileCapsule == null || fileCapsule.isEmpty())
            {
                // Nothing to do
                return;
            }
            // The old file is removed before writing; if the copy then fails, the previous content
            // is lost.
            destFile.delete();
            // copy it locally from capsule
            OutputStream os;

            os = new FileOutputStream(destFile);

            BufferedOutputStream bos = new BufferedOutputStream(os, 2048);

            InputStream is = fileCapsule.getInputStream(fileName);
            BufferedInputStream bis = new BufferedInputStream(is, 2048);
            // If the copy throws, the streams below are not closed.
            StreamCopier.copy(bis, bos);
            bis.close();
            bos.close();
            os.close();
        }
    }
}
