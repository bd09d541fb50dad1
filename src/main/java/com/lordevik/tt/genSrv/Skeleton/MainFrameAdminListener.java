/*
 * Forwards text messages from user administration events to the admin message dialog and brings
 * that dialog up.
 */
package com.lordevik.tt.genSrv.Skeleton;

import com.lordevik.tt.genSrv.Services.UserAdministrator.event.UserAdminAdapter;
import com.lordevik.tt.genSrv.Services.UserAdministrator.event.UserSendTextEvent;

import javax.swing.SwingUtilities;

/**
 * Class to receive and process UserAdministrator events.
 * 
 * 
 */
public class MainFrameAdminListener extends UserAdminAdapter {

	private AdminMessageDialog m_messageDialog;

	public MainFrameAdminListener(AdminMessageDialog messageDialog) {
		m_messageDialog = messageDialog;
	}

	@Override
	public void sendTextMessage(UserSendTextEvent event) {
		m_messageDialog.appendMessage(event.getSender(), event.getMessage());
		// The message is appended on the calling thread; only showing the dialog is deferred to
		// the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				m_messageDialog.showDialog();
			}
		});
	}
}
