/*
 * Message text paired with a dialog type and a flag telling LogPopUpHandler whether to queue it
 * for the event thread or show it at once. The type is passed as the JOptionPane message type, and
 * the constants match JOptionPane's error, information and warning values of 0, 1 and 2.
 */
package com.lordevik.tt.cmmtool.gui.log;

public class PopUpMessage {
    public static final int INFO = 1;

    public static final int WARNING = 2;

    public static final int ERROR = 0;

    private int m_type;

    private String m_message;

    private boolean _notBlocking = false;

    public PopUpMessage(int type, String message) {
        m_type = type;
        m_message = message;

        // Any other type falls back to INFO; for example, type 3 is stored as 1.
        if ((type != ERROR) && (type != WARNING) && (type != INFO)) {
            m_type = INFO;
        }
    }
    
    /**
     * Messages built with the two-argument constructor stay blocking.
     */
    public PopUpMessage(int type, String message, boolean notBlocking) {
        this(type, message);
        _notBlocking = notBlocking;
    }

    /**
     * @return messages.
     */
    public String getMessage() {
        return m_message;
    }

    /**
     * @return message type.
     */
    public int getType() {
        return m_type;
    }

    /**
     * @return the _notBlocking
     */
    public boolean isNotBlocking() {
        return _notBlocking;
    }

}
