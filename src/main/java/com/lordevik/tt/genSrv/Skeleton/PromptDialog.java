/*
 * Wraps JOptionPane.showOptionDialog with a title, contents and a localized button set chosen by
 * message type. show returns true only when the first button is picked, because showOptionDialog
 * returns the option index and OK_OPTION is 0.
 */
package com.lordevik.tt.genSrv.Skeleton;

import java.awt.Component;

import javax.swing.JOptionPane;

public class PromptDialog
{
	/**
	 * These four values equal JOptionPane's ERROR, INFORMATION, WARNING and QUESTION message type
	 * constants, so m_nType can be passed to it directly.
	 */
	public static final int ERROR_MESSAGE = 0;
	public static final int INFORMATION_MESSAGE = 1;
	public static final int WARNING_MESSAGE = 2;
	public static final int QUESTION_MESSAGE = 3;
	/**
	 * 100 and 101 are not JOptionPane types; the constructor remaps them to QUESTION_MESSAGE and
	 * ERROR_MESSAGE.
	 */
	public static final int QUESTION_YES_NO_CANCEL_MESSAGE = 100;
	public static final int ERROR_ACK_MESSAGE = 101;

	Object [] m_options;
	String m_strTitle;
	Object m_contents;
	int m_nType;

	public PromptDialog(String strTitle, Object contents)
	{ this(strTitle, contents, WARNING_MESSAGE); }

	public PromptDialog(String strTitle, Object contents, int typeMessage)
	{
		m_strTitle = strTitle;
		m_contents = contents;
		m_nType = typeMessage;
		// Cases fall through on purpose: ERROR_ACK_MESSAGE becomes ERROR type but gets
		// INFORMATION's single OK button, and any unknown type, e.g. 7, becomes WARNING with OK
		// and Cancel.
		switch (typeMessage) {
		case ERROR_ACK_MESSAGE:
			m_nType = ERROR_MESSAGE;
		case INFORMATION_MESSAGE:
			m_options = new Object[]{ getMessage("optOK") };
			break;
		case QUESTION_YES_NO_CANCEL_MESSAGE:
			m_nType = QUESTION_MESSAGE;
			m_options = new Object[] { getMessage("btnYes"),
				getMessage("btnNo"), getMessage("optCancel") };
			break;
		default:
			m_nType = WARNING_MESSAGE;
		case QUESTION_MESSAGE:
		case WARNING_MESSAGE:
			m_options = new Object[]{ getMessage("optOK"),
				getMessage("optCancel") };
			break;
		case ERROR_MESSAGE:
			m_options = new Object[]{ getMessage("optQuit"),
				getMessage("optContinue") };
			break;
		}
	}

	public boolean show()
	{ return show(MainFrame.getMainFrame()); }

	public boolean show(Component parent)
	{ return showRet(parent) == JOptionPane.OK_OPTION; }

	public int showRet()
	{ return showRet(MainFrame.getMainFrame()); }

	public int showRet(Component parent)
	{
		// The first option is the default button; closing the dialog returns -1.
		int iChoice = JOptionPane.showOptionDialog(parent,
			m_contents, m_strTitle, JOptionPane.DEFAULT_OPTION,
			m_nType, null, m_options, m_options[0]);
		return iChoice;
	}

    /** Provides access to this class translation bundle. */
    private String getMessage(String strKey) {
        return Main.getMessage(strKey);
    }

}
