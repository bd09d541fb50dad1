/*
 * Shows a wrapped 4-row, 40-column text area inside a PKFScrollPane and keeps the parent
 * CreationScreen's model in step with it. Its document drops newline and tab characters from any
 * inserted text before handing the rest to LimitedTextDocument, which is built with a limit
 * argument of 100. Each insert, remove or change event, and each loss of focus, copies the whole
 * text into the parent's model with setComments and then calls fireInputChanges on the parent.
 */
package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * This class defined the components to add comments to a collect.
 * 
 */
public class Comments extends JPanel {

        /**
         * {@value}
         */
        private static final long serialVersionUID = 1L;

        /**
         * the main color of the fields
         */
        private static final Color m_fieldsColor = new Color(163, 199, 238);

        /**
         * The comment text area
         */
        private JTextArea m_comments = null;

        /**
         * The parent panel
         */
        private CreationScreen m_parent = null;

        public Comments(CreationScreen parent) {
                // The parent is stored before initialize runs, because initialize builds the text
                // area whose listeners dereference m_parent on every edit.
                m_parent = parent;
                initialize();
        }

        /**
         * Initialise the container panel
         */
        private void initialize() {
                setLayout(new BorderLayout());
                // This is the first call to getComments, so the lazily built text area and its
                // listeners are created here; later calls return the same instance.
                JScrollPane jsp = new PKFScrollPane(true, getFieldsColor(), getComments());
                // Preferred and minimum sizes both come from the text area's 4 by 40 preferred
                // size, so the scroll pane keeps at least that size in the layout.
                jsp.setPreferredSize(getComments().getPreferredSize());
                jsp.setMinimumSize(getComments().getPreferredSize());
                add(jsp, BorderLayout.CENTER);
        }

        /**
         * Get the comments text area
         * 
         * @return the comments text area
         */
        public JTextArea getComments() {
                if (m_comments == null) {
                        m_comments = new JTextArea(4, 40);
                        m_comments.setLineWrap(true);
                        // The document is replaced before the listener is added; the listener is
                        // attached to the document returned by getDocument, so adding it first
                        // would leave it on the discarded default document.
                        m_comments.setDocument(new SimpleLimitedTextDocument(100));
                        m_comments.getDocument().addDocumentListener(new DocumentListener() {

                                @Override
                                public void changedUpdate(DocumentEvent e) {
                                        // All three document callbacks do the same full copy of
                                        // the text, so attribute changes, inserts and removals
                                        // update the model the same way.
                                        m_parent.getModele().setComments(m_comments.getText());
                                        m_parent.fireInputChanges();
                                }

                                @Override
                                public void insertUpdate(DocumentEvent e) {
                                        m_parent.getModele().setComments(m_comments.getText());
                                        m_parent.fireInputChanges();
                                }

                                @Override
                                public void removeUpdate(DocumentEvent e) {
                                        m_parent.getModele().setComments(m_comments.getText());
                                        m_parent.fireInputChanges();
                                }

                        });
                        m_comments.addFocusListener(new FocusListener() {

                                @Override
                                public void focusGained(FocusEvent e) {/* nothing */
                                }

                                @Override
                                public void focusLost(FocusEvent e) {
                                        // Losing focus repeats the copy and notification even when
                                        // the text has not changed.
                                        m_parent.getModele().setComments(m_comments.getText());
                                        m_parent.fireInputChanges();
                                }

                        });
                }
                return m_comments;
        }

        /**
         * Get the main color of the fields
         * 
         * @return the main color of the fields
         */
        private static Color getFieldsColor() {
                return m_fieldsColor;
        }

        /**
         * Filter to remove tabs and carriage return from the text
         */
        private class SimpleLimitedTextDocument extends LimitedTextDocument {

                private static final long serialVersionUID = 2690244574597409160L;

                /**
                 * default constructor
                 */
                public SimpleLimitedTextDocument(int maxDocumentLength) {
                        super(maxDocumentLength);
                }

                /**
                 * {@inheritDoc}
                 */
                @Override
                public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
                        // Only '\n' and '\t' are dropped and the offset is kept. For example,
                        // inserting "a\tb\nc" at offset 2 passes "abc" to the superclass at offset
                        // 2.
                        StringBuffer buf = new StringBuffer(text.length());
                        for (int i = 0; i < text.length(); i++)
                                if (text.charAt(i) != '\n' && text.charAt(i) != '\t')
                                        buf.append(text.charAt(i));
                        super.insertString(offset, buf.toString(), attributes);
                }
        }

}
