package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.CryptageKeyPreparedConfig;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Class to handle cryptage key
 * 
 */
public class CryptageKeyConfigEditor extends ConfigEditor<CryptageKeyPreparedConfig>
{
    /** if the panel is enabled */
    private boolean m_enabled = true;

    /** global panel */
    private JPanel m_globalPanel;

    /** text label */
    private JLabel m_label;

    /** cryptage key */
    private SizeAndCharLimitedTextField m_cryptageKey;

    /**
     * Constant that represents the allowed chars
     * 
     */
    private static final char[] ALLOWED_VALUES =
    { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'a', 'b', 'c', 'd',
            'e', 'f' };

    /** Builds the panel holding the cryptage key field. */
    protected JComponent implInitUI()
    {
        final GridBagLayout gridbag = new GridBagLayout();
        final GridBagConstraints c = new GridBagConstraints();
        final JPanel panel = new JPanel(gridbag);
        // The panel is wrapped in a scroll pane, and the scroll pane is what the base class places
        // in the center.
        final JScrollPane scroll = new JScrollPane(panel);

        // Initialize the panels
        initPanel();
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(m_globalPanel, c);
        panel.add(m_globalPanel);

        // Runs inside the base constructor, before m_enabled's initializer has run, so m_enabled
        // is still false here and the key starts disabled until a mode or object is set.
        activatePanels();

        return scroll;
    }

    /**
     * Set the config to edit in the Editor
     * 
     * @param config
     *            the config to edit
     */
    @Override
    protected void implSetObject(CryptageKeyPreparedConfig config)
    {
        // Set the config name
        setName(config.getLabel());

        // Set cryptage key
        m_cryptageKey.setText(config.getCryptageKey());

        // Activate fields
        m_cryptageKey.setEnabled(m_enabled);
        // Re-applies the current mode, so loading a config cannot re-enable a read-only key.
        activatePanels();
    }

    /** Checks the config name and that the key has 16 characters. */
    protected void implCheckData()
    {
        checkName();

        // The field already limits input to 16 hexadecimal characters, so only a shorter key can
        // fail here; an empty key fails too.
        if (m_cryptageKey.getText().length() != 16)
        {
            addError(new InputError(getMessage("error.IncompleteKey")));
        }
    }

    /** Copies the edited values into the config. */
    public void applyChanges()
    {
        final CryptageKeyPreparedConfig config = getObject();
        config.setLabel(getName());
        config.setLabelChanged(isTextModified());
        config.setCryptageKey(m_cryptageKey.getText());
    }

    /** Enables the key field only in mode 1. */
    protected void implSetEditorMode(final int mask)
    {
        super.implSetEditorMode(mask);
        // Only mode 1 allows editing the key, unlike the name field, which is editable in every
        // mode except 2.
        this.m_enabled = (mask == 1);
        this.m_cryptageKey.setEnabled(m_enabled);
        this.m_globalPanel.setEnabled(m_enabled);
        activatePanels();
    }

    // ========================================================================
    // User interface management
    // ========================================================================

    /** Creates and initializes the panel components which manage the cryptage key. */
    private void initPanel()
    {

        // Input is capped at 16 characters drawn from ALLOWED_VALUES.
        m_cryptageKey = new SizeAndCharLimitedTextField(16, ALLOWED_VALUES, true);
        // Key edits fire input changes so the editor rechecks the data.
        m_cryptageKey.getDocument().addDocumentListener(new CheckUserValueListener());
        // Creates the panel
        m_globalPanel = new JPanel();

        final JPanel panel = new JPanel();
        m_label = new JLabel(getMessage("cryptageKey"));

        panel.add(m_label);
        panel.add(m_cryptageKey);

        m_globalPanel.add(panel);
    }

    class CheckUserValueListener implements DocumentListener
    {
        public void insertUpdate(DocumentEvent e)
        {
            fireInputChanges();
        }

        public void removeUpdate(DocumentEvent e)
        {
            fireInputChanges();
        }

        public void changedUpdate(DocumentEvent e)
        {
            fireInputChanges();
        }
    }

    /**
     * Enables or disables the key field and the panel according to the editor mode.
     */
    private void activatePanels()
    {
        m_cryptageKey.setEnabled(m_enabled);
        m_globalPanel.setEnabled(m_enabled);
    }
}
