/*
 * Modal dialog where a user types a new password twice and confirms with OK. When the entries
 * match, the LoginChecker passed in changes the password for the username given at construction,
 * and the dialog closes. Otherwise a warning appears and the dialog stays open. Labels and
 * messages come from a bundle for this package whose parent is the caller's bundle.
 */
package com.lordevik.tt.genSrv.Components.Login;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JPackage;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.border.Border;

/**
This is a dialog box to change password.
*/
public class NewPasswordDialog extends JDialog {
	protected TranslatableBundle m_msgs = null;
	protected String m_strTitle = null;
	JPasswordField m_txtNewPassword = null;
	JPasswordField m_txtConfirmPassword = null;
	String m_strUsername = null;
	
	public NewPasswordDialog(
				Frame parent, 
				String title, 
				LoginChecker chk, 
				TranslatableBundle bundleParent, 
				String strUsername) {
		// true makes the dialog modal, so showing it blocks the caller until dispose runs.
		super(parent, title, true);
		m_strTitle = title;
		m_strUsername = strUsername;
		m_msgs = new TranslatableBundle(new JPackage(this));
		m_msgs.setParent(bundleParent);

		getContentPane().setLayout(new GridBagLayout());
		// The dialog is built hidden; the caller decides when to show it.
		setVisible(false);

		// Both panels use one column with rows added as needed, so each label lines up with the
		// field added in the same order.
		JPanel labelPanel = new JPanel(new GridLayout(0, 1));
		JPanel fieldPanel = new JPanel(new GridLayout(0, 1));
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));

		JLabel lblChgPassword = new JLabel(m_msgs.getMessage("lblChangePassword"));
		
		//New password
		JLabel lblNewPassword = new JLabel(m_msgs.getMessage("lblNewPassword"));
		labelPanel.add(lblNewPassword);
		m_txtNewPassword = new JPasswordField(20);
		fieldPanel.add(m_txtNewPassword);

		//Confirm password
		JLabel lblConfirmPassword = new JLabel(m_msgs.getMessage("lblComfirmNewPassword"));
		labelPanel.add(lblConfirmPassword);
		m_txtConfirmPassword = new JPasswordField(20);
		fieldPanel.add(m_txtConfirmPassword);
		
		// define standard buttons
		JButton btnOk = new JButton(m_msgs.getMessage("optOK"));
		buttonPanel.add(btnOk);
		
		//Border for buttonPanel
		Border buttonBorder = BorderFactory.createEmptyBorder(10, 0, 0, 0);
		buttonPanel.setBorder(buttonBorder);

		//Panel
		JPanel panel=new JPanel(new BorderLayout());
		panel.add(BorderLayout.NORTH, lblChgPassword);
		panel.add(BorderLayout.WEST, labelPanel);
		panel.add(BorderLayout.CENTER, fieldPanel);
		panel.add(BorderLayout.SOUTH, buttonPanel);

		//Border for panel
		Border panelBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
		panel.setBorder(panelBorder);
				
		getContentPane().add(panel);

		//Event for ok
		btnOk.addActionListener(
			new ActionListener() {
	
				public void actionPerformed(ActionEvent e) {
					try {
						// The two entries are compared as whole strings; two empty fields count as
						// a match and go on to changePassword.
						if(!getNewPassword().equals(getConfirmPassword())) {

							//prompt a warning dialog
							Object[] option = {
								m_msgs.getMessage("optOK")
								};
							
							// After the warning the dialog stays open so the user can retype.
							JOptionPane.showOptionDialog(null,
									m_msgs.getMessage("prmptBadNewPassWord"),
									m_strTitle,
									JOptionPane.DEFAULT_OPTION,
									JOptionPane.WARNING_MESSAGE,
									null,
									option,
									option[0]
									);
						} else {

							//Change password
							chk.changePassword(m_strUsername, getNewPassword());

							//Close
							dispose();
						}

					} catch (Exception sqlExc) {
						// Any failure from changePassword is reported here and the dialog is not
						// disposed, so the user can try again.
						ApplicationContext.handleException(sqlExc);
					}
				}
			});

		//Resize
		pack();
		setSize(getPreferredSize());
	}		
	
	/**
	 * Builds a String from the field's char array on each call.
	 */
	String getNewPassword() {
		return new String(m_txtNewPassword.getPassword());
	}

	String getConfirmPassword() {
		return new String(m_txtConfirmPassword.getPassword());
	}
}
