package com.lordevik.tt.genSrv.Components.Login;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.Utilities.JPackage;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.Keymap;

/**
 * This class define password dialog box.
 */
public class PasswordDialog extends JDialog 
{
	// user/password screen
	JTextField  m_txtUser;
	JTextField  m_txtPass;
	JButton     m_btnOk;
	JButton     m_btnCancel;
	String       m_strTitle = null;
	Exception   m_Exception = null;
	TranslatableBundle m_msgs = null;
	LoginChecker m_chk = null;
	
	/**
	* Has this dialog been cancelled? 
	*/
	private boolean m_isCancelled;
	public PasswordDialog(LoginChecker chk, TranslatableBundle bundleParent) {
		// The dialog is modal, so setVisible(true) returns only after dispose is called.
		super(Main.g_mainFrame,null, true );
		m_chk = chk;
		m_Exception = null;
       m_msgs = new TranslatableBundle(new JPackage(this));
		m_msgs.setParent(bundleParent);
		m_strTitle = m_msgs.getMessage("msgLogin");
		setTitle(m_strTitle);
		// create a password pane
		getContentPane().setLayout( new BorderLayout() );
		//Create a panel
		FieldComponentPanel fieldPan = new FieldComponentPanel(m_msgs);
		//Unbind enter key
		KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

		//User
		m_txtUser = new JTextField( 20 );
		Keymap map = m_txtUser.getKeymap();
		map.removeKeyStrokeBinding(enter);
		fieldPan.addField("lblName",m_txtUser);

		//Password
		m_txtPass = new JPasswordField( 20 );
		map = m_txtPass.getKeymap();
		map.removeKeyStrokeBinding(enter);
		fieldPan.addField("lblPassword",m_txtPass);					
		getContentPane().add( fieldPan, BorderLayout.CENTER );

		// define standard buttons
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		m_btnOk = m_msgs.translate(new JButton("optOK"));
		m_btnCancel = m_msgs.translate(new JButton("optCancel"));
		buttonPanel.add(m_btnOk);
		buttonPanel.add(m_btnCancel);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// add action listeners
		m_btnCancel.addActionListener( new ActionListener() 
		{
			public void actionPerformed( ActionEvent e ) 
			{
				// Cancel empties the user name, so getUserName returns an empty string afterwards.
				// The password field keeps its text.
				m_txtUser.setText("");
				dispose();
			}
		});

		m_btnOk.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent e )
			{
				try
				{
					// The database check runs on the event thread. Any exception is stored and the
					// dialog closes, so callers must call checkException after the dialog returns.
					if (m_chk.isValid(getUserName(),getPassword()))
					{
						// Login counts as successful even if the new password dialog is closed
						// without changing anything.
						if(m_chk.isPasswordNeedToChange()) {

							//Prompt
							PromptDialog prmptDlg = new PromptDialog(
									m_strTitle, 
									m_msgs.getMessage("prmptPasswordExpired"), 
									1);
							prmptDlg.show();
							
							//Change
							NewPasswordDialog dlg = new NewPasswordDialog(null, m_strTitle, m_chk, m_msgs, getUserName());
							dlg.setLocationRelativeTo(null);
							dlg.setVisible(true);						
						}

						m_isCancelled = false;
						dispose();
					}
					else
					{
						//Prompt error
						PromptDialog prmptDlg = new PromptDialog(
										m_strTitle, 
										m_msgs.getMessage("msgLogonDenied"), 
										1);
						// After a denied login the dialog stays open so the user can try again.
						prmptDlg.show();
					}
				}
				catch(Exception sqlExc)
				{
					m_Exception = sqlExc;
					// m_isCancelled stays true here, so a stored exception is always reported
					// together with a cancelled state.
					dispose();
				}
			}
		});

		// resize
		pack();
		setSize( getPreferredSize() );
	}

	/**
	* @see java.awt.Dialog#setVisible
	*/
	@Override
	public void setVisible (boolean visible) {
		if (visible) {
			// Each showing starts as cancelled; only the successful OK path sets false, so Cancel,
			// closing the window and an exception all read as cancelled.
			m_isCancelled = true;
		}
		super.setVisible(visible);
	}

	/**
	* Has this dialog been cancelled?
	* @return cancel status
	*/
	public boolean isCancelled() {
		return m_isCancelled;
	}

	/**
	 * Retrieve user name.
	 * @return user name
	 */
	public String getUserName() {
		return m_txtUser.getText();
	}

	/**
	 * Retrieve password.
	 * @return password
	 */
	public String getPassword() {
		return m_txtPass.getText();
		
	}

	/**
	 * Set partial user name. Name is editable.
	 * @param name name value
	 */
	public void setUserName(String name) {
		setUserName(name, true);
	}

	/**
	 * Set partial user name.
	 * @param name name value
	 * @param isEditable is user name editable?
	 */
	public void setUserName(String name, boolean isEditable) {
		m_txtUser.setText(name); 
		m_txtUser.setEnabled(isEditable); 
	}

	/**
	 * Set user password.
	 * @param pass password value
	 */
	public void setPassword(String pass) {
		m_txtPass.setText(pass);
	}
	
	/**
	 * Throws only the exception stored by the last OK press; it does nothing after a success, a
	 * denial or a cancel.
	 */
	public void checkException() throws Exception
	{
		if( m_Exception!=null )
		{
			throw m_Exception;
		}
	}


}
