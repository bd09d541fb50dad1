/*
 * Edits a message of up to two 16-character lines, or an explicitly empty message chosen with a
 * checkbox. implSetObject splits the stored string at character 16 into the two fields.
 * applyChanges pads the first line back to 16 characters and appends the second line, so a save
 * followed by a load reproduces the same split. Edits to either field and toggles of the checkbox
 * reach the base editor's input-change handling, and implCheckData validates the combined length.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.input.InputError;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.MessagePreparedConfig;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * UI for the configuration of a two-line message.
 */
public class MessageConfigEditor
    extends ConfigEditor<MessagePreparedConfig>
{
    /**
     * Set from the editor mode mask, where only mask 1 enables the fields and the checkbox.
     */
    private boolean m_enabled; // enable Panel or not

    private JTextField m_messageFieldFirstLine;

    private JTextField m_messageFieldSecondLine;

    private JCheckBox m_checkBox;

    /**
     * Public and not final, so other code can change the limit that implCheckData enforces.
     */
    public static int MAX_LENGTH = 32; // two lines of 16 chars

    private static int LINE_LENGTH = 16;

    @Override
    protected JComponent implInitUI()
    {
        TranslatableBundle bundle = getMessageBundle();
        FieldComponentPanel panel = new FieldComponentPanel(bundle);

        JScrollPane scroll = new JScrollPane(panel);
        m_checkBox = bundle.translate(new JCheckBox("checkbox.text"));
        m_checkBox.setSelected(false);
        // The listener reads the two text fields, which are created further down; it only works
        // because a click can come only after implInitUI has finished.
        m_checkBox.addActionListener(new ActionListener()
            {

                public void actionPerformed(ActionEvent evt)
                {
                    // A checked box means an intentionally empty message, so both fields are
                    // cleared and locked to stop text being saved alongside the flag.
                    if (m_checkBox.isSelected())
                    {
                        m_messageFieldFirstLine.setText("");
                        m_messageFieldFirstLine.setEnabled(false);
                        m_messageFieldSecondLine.setText("");
                        m_messageFieldSecondLine.setEnabled(false);
                    }
                    else
                    {
                        m_messageFieldFirstLine.setEnabled(true);
                        m_messageFieldSecondLine.setEnabled(true);
                    }
                    fireInputChanges();
                }

            });

        m_messageFieldFirstLine = new SizeAndCharLimitedTextField(LINE_LENGTH,
                SizeAndCharLimitedTextField.getFullFrib6AllowedChars(), true);

        m_messageFieldSecondLine = new SizeAndCharLimitedTextField(LINE_LENGTH,
                SizeAndCharLimitedTextField.getFullFrib6AllowedChars(), true);

        panel.add(m_checkBox);
        panel.addField("message.firstLine", m_messageFieldFirstLine);
        panel.addField("message.secondLine", m_messageFieldSecondLine);

        // Registering the editor itself on both documents routes every keystroke to the editor's
        // DocumentListener callbacks.
        m_messageFieldFirstLine.getDocument().addDocumentListener(this);
        m_messageFieldSecondLine.getDocument().addDocumentListener(this);

        return scroll;

    }

    @Override
    protected void implSetObject(MessagePreparedConfig config)
    {
        String message = config.getMessage();
        if (message != null)
        {
            int length = message.length();
            // Short messages fit entirely on line one. For example, a 20-character message goes to
            // the else branch and becomes characters 0–15 on line one and 16–19 on line two.
            if (length <= LINE_LENGTH)
            {
                m_messageFieldFirstLine.setText(config.getMessage().substring(0, length));
                m_messageFieldSecondLine.setText("");
            }
            else
            {
                m_messageFieldFirstLine.setText(config.getMessage().substring(0, LINE_LENGTH));
                m_messageFieldSecondLine.setText(config.getMessage().substring(LINE_LENGTH, length));
            }
            // Only an empty string turns the checkbox on, which mirrors applyChanges storing ""
            // when the box is checked.
            m_checkBox.setSelected(message.equals(""));
        }
        else
        {
            m_messageFieldFirstLine.setText("");
            m_messageFieldSecondLine.setText("");
            m_checkBox.setSelected(false);

        }
        // The checkbox's enabled state reflects the editor mode set in implSetEditorMode, so the
        // fields become editable only in edit mode with the box unchecked.
        m_messageFieldFirstLine.setEnabled(m_checkBox.isEnabled() && !m_checkBox.isSelected());
        m_messageFieldSecondLine.setEnabled(m_checkBox.isEnabled() && !m_checkBox.isSelected());

        setName(config.getLabel());

    }

    @Override
    protected void implCheckData()
    {
        // Name
        checkName();

        int totalLength = 0;

        totalLength = m_messageFieldFirstLine.getText().length() + m_messageFieldSecondLine.getText().length();

        // An empty message is accepted only when the checkbox says it is intended.
        if (totalLength == 0 && !m_checkBox.isSelected())
        {
            addError(new InputError(getMessage("error.noMessage")));
        }

        if (totalLength > MAX_LENGTH)
        {
            // The error text is given MAX_LENGTH + 1, which is 33, as its parameter.
            addError(new InputError(getMessageBundle().messageFormat("error.messageToLong", "" + (MAX_LENGTH + 1))));
        }

    }

    @Override
    protected void implSetEditorMode(int mask)
    {
        // The base mode is applied first, and then the local widgets are enabled or disabled.
        super.implSetEditorMode(mask);
        m_enabled = (mask == 1 ? true : false);
        m_messageFieldFirstLine.setEnabled(m_enabled && !m_checkBox.isSelected());
        m_messageFieldSecondLine.setEnabled(m_enabled && !m_checkBox.isSelected());
        m_checkBox.setEnabled(m_enabled);
    }

    @Override
    public void applyChanges()
    {
        MessagePreparedConfig config = this.getObject();
        config.setLabel(this.getName());
        config.setLabelChanged(this.isTextModified());

        if (!m_checkBox.isSelected())
        {
            // pad the first line to its full length so the second line starts at a fixed position
            StringBuffer stringBuffer = new StringBuffer(MAX_LENGTH);
            String text = m_messageFieldFirstLine.getText();
            int length = text.length();

            // For example, "HELLO" and "WORLD" become "HELLO" followed by 11 spaces and then
            // "WORLD", 21 characters in all. A first line of 16 or more characters is appended
            // without padding.
            if (length < LINE_LENGTH)
            {
                stringBuffer.append(text);
                for (int i = length; i < LINE_LENGTH; i++)
                {
                    stringBuffer.append(" ");
                }
            }
            else
            {
                stringBuffer.append(text);
            }

            // The trailing spaces of line one are kept in the stored message, so after a reload
            // line one shows "HELLO" followed by spaces.
            config.setMessage(stringBuffer.toString() + m_messageFieldSecondLine.getText());
        }
        else
        {
            // Any text still in the fields is dropped, because the checkbox means an empty
            // message.
            config.setMessage("");
        }
    }

    public String toString()
    {
        return "Message Editor: " + super.getName();
    }

}
