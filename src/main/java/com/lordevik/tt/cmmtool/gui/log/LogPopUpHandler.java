/*
 * Handler that shows PopUpMessage objects carried in a log record's parameters as option dialogs.
 * Only records with a LogLevel pass isLoggable, and within such a record every PopUpMessage
 * parameter is shown while other parameters are ignored. A blocking message opens its dialog
 * directly in publish, so the logging thread waits for the user. A not-blocking one is queued
 * under the handler's lock and shown later by run on the Swing event thread.
 */
package com.lordevik.tt.cmmtool.gui.log;

import com.lordevik.tt.cmmtool.log.LogLevel;

import java.awt.Component;
import java.util.LinkedList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * manage the Handler for any SWING application
 */
public class LogPopUpHandler extends Handler implements Runnable
{

    /**
     * Parent for the dialogs; setParent affects only dialogs opened afterwards.
     */
    private java.awt.Component m_parent = null;

    /**
     * Not-blocking messages waiting for run; every access is inside synchronized (this).
     */
    private LinkedList m_messages = new LinkedList();

    public LogPopUpHandler(java.awt.Component parent) {
        m_parent = parent;
    }

    public boolean isLoggable(LogRecord record) {
        boolean res = false;
        if (record.getLevel() instanceof LogLevel) {
            res = super.isLoggable(record);
        }

        return res;
    }

    public void publish(LogRecord record) {

        if (isLoggable(record)) {
            Object params[] = record.getParameters();
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (params[i] instanceof PopUpMessage) {
                        PopUpMessage ppmsg = (PopUpMessage) params[i];
                        if (ppmsg.isNotBlocking()) {
                            // log the message
                            synchronized (this) {
                                m_messages.add(ppmsg);
                            }

                            // One run is scheduled per queued message, but the first run drains
                            // them all and later ones find the queue empty.
                            SwingUtilities.invokeLater(this);
                        } else {
                            // The message's type is passed as the JOptionPane message type, which
                            // sets the dialog icon.
                            JOptionPane.showConfirmDialog(m_parent, ppmsg.getMessage(),
                                    "Message, Outil de maintenance Exemplecité", JOptionPane.DEFAULT_OPTION,
                                    ppmsg.getType());
                        }
                    }
                }
            }
        }
    }

    public void flush() {
        SwingUtilities.invokeLater(this);
    }

    public void close() throws SecurityException {
        flush();
    }

    public Component getParent() {
        return m_parent;
    }

    public void setParent(Component component) {
        m_parent = component;
    }

    /**
     * Queued dialogs are shown one after another; each showConfirmDialog waits for the user before
     * the next one opens.
     */
    public void run() {
        boolean show;
        synchronized (this) {
            show = m_messages.size() > 0;
        }
        if (show) {

            PopUpMessage[] messages;
            synchronized (this) {
                messages = (PopUpMessage[]) m_messages.toArray(new PopUpMessage[m_messages.size()]);
                m_messages.clear();
            }

            for (int i = 0; i < messages.length; i++) {
                JOptionPane.showConfirmDialog(m_parent, messages[i].getMessage(),
                        "Message, Outil de maintenance Exemplecité", JOptionPane.DEFAULT_OPTION,
                        messages[i].getType());
            }
        }
    }

}
