/*
 * java.util.logging handler that turns records with a LogLevel into LogPaneMessage objects and
 * shows them in a LogPane.LogTextPane on the Swing event thread. publish may run on any thread: it
 * formats the record, adds the message to a queue guarded by the handler's own monitor and
 * schedules run with invokeLater. run drains the whole queue under the lock and writes to the pane
 * outside it. flush and close only schedule another drain.
 */
package com.lordevik.tt.cmmtool.gui.log;

import com.lordevik.tt.cmmtool.log.LogLevel;
import com.lordevik.tt.cmmtool.log.UserTextFormater;

import java.util.LinkedList;
import java.util.logging.ErrorManager;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.swing.SwingUtilities;

/**
 * manage the Handler for any SWING application
 */
public class LogPaneHandler extends Handler implements Runnable {

    private LogPane.LogTextPane m_textArea;

    /**
     * Pending messages, shared between logging threads and the event thread; every access is
     * synchronized on this handler.
     */
    private LinkedList m_messages = new LinkedList();

    public LogPaneHandler(LogPane.LogTextPane textArea) {
        super();

        // Fails at construction rather than at the first drain, since run writes to the pane
        // without checking it.
        if (textArea == null) {
            throw new NullPointerException("LogPaneHandler needs a LogPane.LogTextPane to log");
        }

        m_textArea = textArea;

        init();
    }

    private void init() {

        // ugly way to specify a UserText format in a generic way

        setFormatter(new UserTextFormater(false));
    }

    /**
     * A message added between the size check and the copy is simply taken by this run. Extra
     * scheduled runs do no harm, because an empty queue makes run do nothing.
     */
    public void run() {
        boolean show;
        synchronized (this) {
            show = m_messages.size() > 0;
        }
        if (show) {

            LogPaneMessage[] messages;
            synchronized (this) {
                messages = (LogPaneMessage[]) m_messages.toArray(new LogPaneMessage[m_messages.size()]);
                m_messages.clear();
            }

            for (int i = 0; i < messages.length; i++) {
                m_textArea.log(messages[i]);
            }
        }
    }

    public boolean isLoggable(LogRecord record) {
        boolean res = false;
        // Only records whose level is a LogLevel instance get as far as super.isLoggable's level
        // and filter checks; records with plain Level values are dropped here.
        if (record.getLevel() instanceof LogLevel) {
            res = super.isLoggable(record);
        }

        return res;
    }

    public void publish(LogRecord record) {

        if (isLoggable(record)) {
            LogPaneMessage msg = null;
            try {
                // If formatting throws, the failure goes to the ErrorManager as FORMAT_FAILURE and
                // the record is dropped.
                msg = new LogPaneMessage((LogLevel) record.getLevel(), getFormatter().format(record));

            } catch (Exception ex) {

                reportError(null, ex, ErrorManager.FORMAT_FAILURE);
                return;
            }

            if (msg != null) {
                // log the message
                synchronized (this) {
                    m_messages.add(msg);
                }

                // asynchronous log printing
                SwingUtilities.invokeLater(this);
            }
        }
    }

    public void flush() {
        SwingUtilities.invokeLater(this);
    }

    public void close() throws SecurityException {
        flush();
    }

}
