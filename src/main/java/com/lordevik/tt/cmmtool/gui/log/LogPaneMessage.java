/*
 * Pairs a LogLevel with already formatted text. LogPaneHandler.publish creates these, and they
 * reach the text pane's log method on the event thread. The fields are set only in the constructor
 * and have no setters, and toString prints both on one line.
 */
package com.lordevik.tt.cmmtool.gui.log;

import com.lordevik.tt.cmmtool.log.LogLevel;

public class LogPaneMessage {

    private LogLevel m_displayLevel;

    private String m_message;

    public LogPaneMessage(LogLevel displayLevel, String message) {
        m_displayLevel = displayLevel;
        m_message = message;
    }

    /**
     * @return message level .
     */
    public LogLevel getDisplayLevel() {
        return m_displayLevel;
    }

    /**
     * @return messages.
     */
    public String getMessage() {
        return m_message;
    }

    public String toString() {
        return new StringBuilder().append("LogPaneMessage : Level=").append(m_displayLevel).append(", message=")
                .append(m_message).toString();
    }

}
