/*
 * Collects multi-line text in a modal option pane and lets the user mark lines, whose 0-based
 * numbers are kept in a set and painted light gray in the text pane. showDialog builds the pane
 * and wires the extra button to toggleLineHighlight and document edits to updateHighlights. Both
 * methods walk the text counting '\r' characters, treating each as the first of a two-character
 * break, to map string indexes to document offsets. getText and getHighlightedLines read the
 * results and depend on showDialog having created the pane.
 */
package com.lordevik.tt.genSrv.tools.neoPainter;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.HashSet;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

/**
 * Dialog for entering text.
 */
public class TextDialog extends JOptionPane {
    private static final long serialVersionUID = 9088571557077280562L;
    private TranslatableBundle m_bundle;
    private NeoPainter m_context;
    private JTextPane m_textPane;

    /**
     * Holds 0-based line numbers counted by '\r' characters. It is created with the instance and
     * never cleared, so marks persist across showDialog calls on the same dialog.
     */
    private HashSet<Integer> m_highlightedLines = new HashSet<Integer>();

    /**
     * Constructor.
     * 
     * @param context
     *            The reference to NeoPainter.
     */
    public TextDialog(final NeoPainter context) {
        super("");
        m_context = context;
        m_bundle = context.getTranslatableBundle();
    }

    /**
     * Returns the text entered by the user.
     * 
     * @return The text entered by the user.
     */
    public String getText() {
        // m_textPane is only created in showDialog, so this must be called after it.
        return m_textPane.getText();
    }

    /**
     * Returns all highlighted lines (for GFX string).
     * 
     * @return All highlighted lines (for GFX string).
     */
    public HashSet<Integer> getHighlightedLines() {
        // Returns the dialog's own set, not a copy, so changes made by a caller affect later
        // highlighting.
        return m_highlightedLines;
    }

    /**
     * Shows the dialog for entering text.
     * 
     * @return true if the user has clicked OK.
     */
    public boolean showDialog() {
        // Because the button is passed as an option component, JOptionPane shows it as it is and
        // does not close the dialog or set its value when it is clicked; its own listener toggles
        // the caret's line instead.
        final JButton highlightButton = m_bundle.translate(new JButton("options.highlightLine"));
        final Object[] m_options = new Object[] { m_bundle.getMessage("options.ok"), m_bundle.getMessage("options.cancel"), highlightButton };

        final JPanel mainPanel = new JPanel(new BorderLayout(4, 4));

        highlightButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                toggleLineHighlight();
            }
        });

        m_textPane = new JTextPane();
        // Every insertion or removal repaints all highlights. Marks follow line numbers, not text,
        // so a marked number stays marked even when edits move its text to another line.
        m_textPane.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(final DocumentEvent evt) {
                try {
                    updateHighlights();
                } catch (final BadLocationException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void removeUpdate(final DocumentEvent evt) {
                try {
                    updateHighlights();
                } catch (final BadLocationException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void changedUpdate(final DocumentEvent evt) {
            }
        });
        m_textPane.setFont(new Font("MONOSPACED", Font.PLAIN, 13));

        // Add components
        mainPanel.add(new JScrollPane(m_textPane), BorderLayout.CENTER);
        // Set a size
        mainPanel.setPreferredSize(new Dimension(320, 160));

        // Cancel is the initial value, as in the other dialogs; OK is detected by identity with
        // m_options[0].
        final JOptionPane pane = new JOptionPane(mainPanel, JOptionPane.PLAIN_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION, null, m_options, m_options[1]);
        final JDialog dialog = pane.createDialog(m_context, m_bundle.getMessage("enterText"));

        pane.selectInitialValue();
        dialog.setVisible(true);
        return pane.getValue() == m_options[0];
    }

    /**
     * Toggles the highlighting of the current line.
     */
    private void toggleLineHighlight() {
        final StringCharacterIterator iterator = new StringCharacterIterator(m_textPane.getText());
        char c = iterator.first();
        int line = 0;
        int controlCharNumber = 0;
        while ((c != CharacterIterator.DONE) && (iterator.getIndex() - controlCharNumber != m_textPane.getCaretPosition())) {
            // Control characters within the text?
            if (c == '\r') {
                c = iterator.next();
                ++line;
                controlCharNumber += 1;
            }
            c = iterator.next();
        }
        // A second toggle on the same line removes the mark.
        if (m_highlightedLines.contains(line)) {
            m_highlightedLines.remove(line);
        } else {
            m_highlightedLines.add(line);
        }
        try {
            // Toggling leaves the document unchanged, so the document listener does not fire and
            // highlights must be redrawn here.
            updateHighlights();
        } catch (final BadLocationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the highlighted lines.
     * 
     * @throws BadLocationException
     * 
     */
    protected void updateHighlights() throws BadLocationException {
        final StringCharacterIterator iterator = new StringCharacterIterator(m_textPane.getText());
        int line = 0;
        char c = iterator.first();
        int startIndex = 0;
        int endIndex = 0;
        final Highlighter highlighter = m_textPane.getHighlighter();
        final Color highlightColor = Color.LIGHT_GRAY;
        // Delete old highlights
        final Highlighter.Highlight[] highlights = highlighter.getHighlights();
        // All existing highlights are removed first, so the set is redrawn from scratch and no
        // unmarked line stays painted.
        for (int i = 0; i < highlights.length; i++) {
            final Highlighter.Highlight h = highlights[i];
            highlighter.removeHighlight(h);
        }
        // Iterate through the text
        while (c != CharacterIterator.DONE) {
            // Control characters within the text?
            if (c == '\r') {
                endIndex = iterator.getIndex() - line;
                if (m_highlightedLines.contains(line)) {
                    highlighter.addHighlight(startIndex, endIndex, new DefaultHighlighter.DefaultHighlightPainter(highlightColor));
                }
                c = iterator.next();
                ++line;
                // index + 1 skips \n
                startIndex = iterator.getIndex() - line;
            }
            c = iterator.next();
        }
        // Last line?
        if ((iterator.getIndex() > startIndex) && (c == CharacterIterator.DONE)) {
            if (m_highlightedLines.contains(line)) {
                highlighter.addHighlight(startIndex, iterator.getIndex(), new DefaultHighlighter.DefaultHighlightPainter(highlightColor));
            }
        }
    }
}
