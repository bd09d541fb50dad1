/*
 * Caps the document at a fixed length. An insertion that fits is done normally; otherwise the
 * current content plus the new text is cut to the maximum and written back in place of everything,
 * and a beep sounds.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 *         Class that limits the size of the typed characters in the User Custom
 *         Text Fields
 * 
 */
public class LimitedTextDocument extends PlainDocument
{

    private static final long serialVersionUID = 1L;

    private int m_maxLen = 256;
    

    public  LimitedTextDocument(int maxDocumentLength)
    {
    	m_maxLen = maxDocumentLength;
    }
    
   
    
    public void insertString(int offs, String text, AttributeSet attributes) throws BadLocationException
    {
        
        if (text == null)
            return;

        // replaceSelection deletes selection and calls insertString
        if ((getLength() + text.length()) <= m_maxLen)
            super.insertString(offs, text, attributes);
        else
        {
            // With a maximum of 5, content "abc" and insert "xyz", this builds "abcxyz" and keeps
            // "abcxy"; the text is appended at the end whatever offs is.
            StringBuffer newString = new StringBuffer(getContent().getString(0, getLength())).append(text);
            remove(0, getLength());
            super.insertString(0, newString.substring(0, m_maxLen), attributes);
            Toolkit.getDefaultToolkit().beep();
        }
    }
}
