package com.lordevik.tt.cmmtool.gui.log;

import com.lordevik.tt.cmmtool.log.LogLevel;
import com.lordevik.tt.cmmtool.log.UserLogger;
import com.lordevik.tt.cmmtool.utils.Common;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * The log area of the main window: the user log (UserLogger) from the level set by
 * cmmtool.userLog.gui.level, errors in red.
 */
@SuppressWarnings("serial")
public class LogPane extends JPanel
{
    private static final Logger _log = Logger.getLogger(LogPane.class.getName());

    /**
     * Each new pane adds its own handler to the shared UserLogger.LOGGER; this class never removes
     * it.
     */
    public LogPane()
    {
        LogTextPane textP = new LogTextPane(_log);
        textP.setEditable(false);
        LogPaneHandler handler = new LogPaneHandler(textP);
        Level level = LogLevel.USER;
        try {
            // Level.parse takes a level name or an integer string; a null setting throws too and
            // falls to the catch.
            level = Level.parse(Common.getAsStringP("cmmtool.userLog.gui.level"));
        } catch (Throwable e) {
            // keeps USER when the setting is missing or invalid
        }
        handler.setLevel(level);
        UserLogger.LOGGER.addHandler(handler);
        setLayout(new BorderLayout());
        JScrollPane scroll = new JScrollPane(textP);
        scroll.setBorder(BorderFactory.createLoweredBevelBorder());
        add(scroll, BorderLayout.CENTER);
    }

    /**
     * Text pane that appends the log messages and keeps the last one in view.
     */
    public static class LogTextPane extends JTextPane
    {
        private final Logger m_logger;

        public LogTextPane(Logger logger)
        {
            m_logger = logger;
        }

        /** to be called on the event thread */
        public void log(LogPaneMessage message)
        {
            // Levels other than the three checked keep the pane's default colour.
            SimpleAttributeSet attrs = new SimpleAttributeSet();
            LogLevel level = message.getDisplayLevel();
            if (level == LogLevel.USER_ERROR || level == LogLevel.ADMIN_ERROR) {
                StyleConstants.setForeground(attrs, Color.RED);
            } else if (level == LogLevel.ADMIN) {
                StyleConstants.setForeground(attrs, Color.GRAY);
            }
            Document doc = getDocument();
            try {
                // Text is appended as given, with no line break added, so each message must carry
                // its own.
                doc.insertString(doc.getLength(), message.getMessage(), attrs);
                setCaretPosition(doc.getLength());
            } catch (BadLocationException e) {
                // Insertion failures go to this class logger, not back into the pane.
                m_logger.log(Level.WARNING, "cannot log " + message, e);
            }
        }
    }
}
