package com.lordevik.tt.genSrv.Components.UIUtilities;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Document listener of the edit fields: any insertion, removal or change of their text is handed
 * to the handler given, so that the panel can mark itself modified.
 */
public class TextFieldListener implements DocumentListener
{
    /**
     * Told of each change of the text of a listened field.
     */
    public interface ITextFieldModifHandler
    {
        void notifyChange();
    }

    private final ITextFieldModifHandler m_handler;

    public TextFieldListener(ITextFieldModifHandler handler)
    {
        // A null handler is kept as given and fails on the first change of text.
        m_handler = handler;
    }

    public void insertUpdate(DocumentEvent e)
    {
        // All three callbacks notify, so attribute-only changes also count as modifications. The
        // handler is given no detail of the change.
        m_handler.notifyChange();
    }

    public void removeUpdate(DocumentEvent e)
    {
        m_handler.notifyChange();
    }

    public void changedUpdate(DocumentEvent e)
    {
        m_handler.notifyChange();
    }
}
