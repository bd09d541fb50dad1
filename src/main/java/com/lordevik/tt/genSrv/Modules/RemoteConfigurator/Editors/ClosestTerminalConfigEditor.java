package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.ClosestTerminalPreparedConfig;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * User interface to edit closest terminal message.
 */
public class ClosestTerminalConfigEditor extends ConfigEditor<ClosestTerminalPreparedConfig> {

    /** i18n message key if field can only be read */
    private static final String I18N_ONLY_READ = "error.onlyRead";

    /** true if component is enabled */
    private boolean m_enabled;

    // user interface components
    private JTextField m_messageFieldLine;

    // length of message line
    public static int MAX_LENGTH = 128;

    /**
     * {@inheritDoc}
     */
    @Override
    protected JComponent implInitUI() {

        TranslatableBundle bundle = getMessageBundle();
        FieldComponentPanel panel = new FieldComponentPanel(bundle);
        JScrollPane scroll = new JScrollPane(panel);
        // The text field is MAX_LENGTH (128) columns wide; nothing here limits how many characters
        // it holds.
        m_messageFieldLine = new JTextField(MAX_LENGTH);
        panel.addField("message.line", m_messageFieldLine);
        // The editor itself is the document listener for this field.
        m_messageFieldLine.getDocument().addDocumentListener(this);
        return scroll;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void implSetObject(ClosestTerminalPreparedConfig config) {
        String message = config.getMessage();
        // A null message is shown as an empty field.
        if (message != null) {
            m_messageFieldLine.setText(message);
        } else {
            m_messageFieldLine.setText("");
        }
        setName(config.getLabel());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void implCheckData() {
        // An error is always added, whatever the mode or content, because the message is
        // read-only.
        addError(new InputError(getMessage(I18N_ONLY_READ)));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void implSetEditorMode(final int mask) {
        super.implSetEditorMode(mask);
        // The mask is ignored here: the field is disabled in every mode.
        m_enabled = false; // message can't be changed, so for always disabled
        m_messageFieldLine.setEnabled(m_enabled);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void applyChanges() {
        // message can't be changed
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return "Message Editor: " + super.getName();
    }
}
