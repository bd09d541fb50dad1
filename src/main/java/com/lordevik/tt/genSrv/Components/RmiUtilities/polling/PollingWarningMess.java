package com.lordevik.tt.genSrv.Components.RmiUtilities.polling;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 *
 * Manage polling error messages
 *
 */
public class PollingWarningMess
{
	private final String I18N_OLD_DATA_EXCEPTION = "oldDataException";
	private final String I18N_OLD_DATA_TITLE = "oldDataTitle";
	private static PollingWarningMess m_pollingMess = null;
	private TranslatableBundle m_messageBundle;

	/**
	 * Construct the bundle
	 */
	protected PollingWarningMess()
	{
		m_messageBundle = new TranslatableBundle(this);
	}

	/**
	 * Return the polling message instance
	 * @return
	 */
	public static PollingWarningMess getInstance()
	{
		// Lazy creation without synchronization; concurrent first calls may each build a bundle,
		// and the last one stored wins.
		if (m_pollingMess == null)
		{
			m_pollingMess = new PollingWarningMess();
		}

		return m_pollingMess;
	}

	/**
	 * Return the message
	 * @return
	 */
	public String getMessOldDataEx()
	{
		return m_messageBundle.getMessage(I18N_OLD_DATA_EXCEPTION);
	}

	/**
	 * Return the title to append
	 * @return
	 */
    public String getMessOldDataTitle() 
    {
        return m_messageBundle.getMessage(I18N_OLD_DATA_TITLE);
    }

    /**
     * Show the modal message
     * 
     * @param parentComponent
     */
    public void showMessageDialog(Component parentComponent) 
    {
    	// Blocks the calling thread until the user closes the dialog.
    	JOptionPane.showMessageDialog(parentComponent, getMessOldDataEx(), getMessOldDataTitle(), JOptionPane.WARNING_MESSAGE);
    }
}
