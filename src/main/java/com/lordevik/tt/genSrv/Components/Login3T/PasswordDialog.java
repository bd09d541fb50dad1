package com.lordevik.tt.genSrv.Components.Login3T;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.UIUtilities.BoundedPasswordField;
import com.lordevik.tt.genSrv.Components.UIUtilities.BoundedTextField;
import com.lordevik.tt.genSrv.Components.Utilities.JPackage;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserNotAuthorizedException;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserNotFoundException;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;
import com.lordevik.tt.genSrv.Skeleton.Main;
import com.lordevik.tt.genSrv.Skeleton.PromptDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * This class represents Password dialog Panel. It contains all ofthe fields
 * required for logging on. It shows user login and password.
 */
public class PasswordDialog extends JDialog
{

    /** Text field for User Name Entry. */
    private BoundedTextField m_txtUser;

    /** Password Field. */
    private BoundedPasswordField m_txtPass;

    /** Message String that will appear in the title of dialog . */
    private String m_strTitle = null;

    /** Exception thrown from an atempt to validate password */
    private Exception m_Exception = null;

    private TranslatableBundle m_msgs = null;

    /** Login checker */
    private LoginChecker m_checker;

    /** Flag if cancelled */
    private boolean m_isCancelled;
    
    /**
     * Constructs a new PasswordDialog using the main <code>Frame</code> as
     * parent.
     * 
     * @param checker validates the login
     * @param bundleParent parent message bundle
     */
    public PasswordDialog(LoginChecker checker, TranslatableBundle bundleParent )
    {
        this(Main.g_mainFrame, checker, bundleParent );
    }

    /**
     * Constructs a new PasswordDialog using specified owner
     * <code>Frame</code> as parent.
     * 
     * @param owner Parent Frame
     * @param checker validates the login
     * @param bundleParent parent message bundle
     */
    public PasswordDialog(Frame owner, LoginChecker checker, TranslatableBundle bundleParent )
    {
        // Modal with no title yet; the title is set once the message bundle has been built.
        super(owner, null, true);

        m_checker = checker;
        m_Exception = null;
        // Messages are looked up in this class's own package bundle first and fall back to the
        // caller's bundle, so keys such as "lblName" or "msgLogin" may come from either.
        m_msgs = new TranslatableBundle(new JPackage(this));
        m_msgs.setParent(bundleParent);

        m_strTitle = m_msgs.getMessage("msgLogin");
        // The title text is also reused as the caption of the prompts shown from the OK action.
        setTitle(m_strTitle);

        getContentPane().setLayout(new BorderLayout());

        // Layout: Name + Password
        FieldComponentPanel fieldPan = new FieldComponentPanel(m_msgs);

        // Layout: Name + User Name Entry
        m_txtUser = new BoundedTextField(20);
        fieldPan.addField("lblName", m_txtUser);

        // Layout: Password + Password Entry
        m_txtPass = new BoundedPasswordField(40);
        fieldPan.addField("lblPassword", m_txtPass);

        // Layout: Name [user name entry] + Password [ Password entry]
        getContentPane().add(fieldPan, BorderLayout.CENTER);
        
        
        // Actions
        ActionOk actionOk = new ActionOk(this, m_msgs);
        ActionCancel actionCancel = new ActionCancel(m_msgs);

        // Escape action
        getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
            KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        // Escape runs the same action as the Cancel button, so it also clears both fields and
        // leaves the dialog cancelled.
        getRootPane().getActionMap().put("cancel", actionCancel);

        // Layout: OK - Cancel
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(new JButton(actionOk));
        buttonPanel.add(new JButton(actionCancel));

        // Layout: Name - [ user Names + Password] - [OK Cancel]
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        getContentPane().add(m_msgs.translate(new JLabel("lblUser")), BorderLayout.WEST);

        getContentPane().add(Box.createHorizontalStrut(10), BorderLayout.EAST);
        getContentPane().add(Box.createVerticalStrut(3), BorderLayout.NORTH);

        
        // Pressing Enter in either field runs the OK action, so the user does not have to click
        // the button.
        m_txtPass.setAction(actionOk);
        m_txtUser.setAction(actionOk);
         
        // Pack and position in the center of the screen
        pack();
        setLocationRelativeTo(null);
        setResizable(false);
        
        
    }

    public void setVisible(boolean b)
    {
        // Every time the dialog is shown it starts as cancelled; only a successful OK clears the
        // flag, so closing the window any other way counts as a cancel.
        if (b == true)
        {
            // cancelled by default until a successful login
            m_isCancelled = true;
        }
        super.setVisible(b);
    }
    
    /**
     * Shows the <code>Dialog</code>
     */
    public void show()
    {
        // cancelled by default, to avoid
        // unauthorized access if dialog is closed throug red cross
        m_isCancelled = true;
        super.show();
    }

    /**
     * True unless the last OK validated the login and no password change is still pending; read it
     * after the modal dialog returns.
     */
    public boolean isCancelled()
    {
        return m_isCancelled;
    }
    
    /**
     * Returns User Name Entered
     * 
     * @return <code>String</code> User Name
     */
    public String getUserName()
    {
        return m_txtUser.getText();
    }

    /**
     * Returns Password
     * 
     * @return <code>String</code> Password
     */
    public String getPassword()
    {
        // Turns the char array into a String, so the password stays in memory until it is garbage
        // collected.
        return new String(m_txtPass.getPassword());
    }
    
    public void setUserName(String name)
        {
            this.setUserName( name, true);
        }
    
    
    /**
     * Passing false disables the user field, so the name is fixed while only the password can be
     * typed.
     */
    public void setUserName( String name, boolean isEditable)
    {
        m_txtUser.setText( name);
        m_txtUser.setEnabled( isEditable);
    }
    
    public void setPassword(String pass)
    {
        m_txtPass.setText(pass);
    }
    
    /** 
     * Check if an Exception was thrown
     * when an atempt was made to validate 
     * password
     * @throws Exception The Exception thrown
     */
    public void checkException() throws Exception 
    {
        // Rethrows the non-login failure stored by OK, for example a database error; bad user or
        // password errors are never stored here.
        if (m_Exception != null)
        {
            throw m_Exception;
        }
    }
    
    
    /*****************************************************************/
    /************************* Actions *******************************/
    /*****************************************************************/
    

    private class ActionOk extends ActionHandler
    {

        PasswordDialog m_dialog;

        public ActionOk(PasswordDialog dialog, TranslatableBundle msgBundle)
        {
            super(msgBundle, "optOK");
            m_dialog = dialog;
        }

        public void actionPerformed(ActionEvent e) 
        {
            try
            {
                // An unknown user or a refused login throws here and keeps the dialog open; any
                // other exception closes it.
                m_checker
                    .isValid(getUserName(), getPassword());
                if (m_checker.isPasswordNeedToChange())
                {
                    // no cancel, change of password
                    PromptDialog prmptDlg = new PromptDialog(
                                    m_strTitle, m_msgs
                                            .getMessage("prmptPasswordExpired"),
                                    JOptionPane.INFORMATION_MESSAGE);
                    prmptDlg.show();

                    // The password change dialog has no owner frame, so it is placed independently
                    // and centered on screen.
                    NewPasswordDialog dlg = new NewPasswordDialog(null,
                            m_checker, m_msgs);
                    dlg.setLocationRelativeTo(null);
                    dlg.setVisible(true);
                }
                // if the password still needs to change, the login
                // is treated as cancelled
                m_isCancelled = m_checker.isPasswordNeedToChange();
                // Clears both fields before disposing, so getUserName and getPassword return empty
                // strings once the dialog has closed.
                resetAndDispose();
            }
            catch (UserNotAuthorizedException invalidUser)
            {
                // Unknown users and refused logins are handled the same way, so the user cannot
                // tell which one happened.
                onBadUSer();
            }
            catch (UserNotFoundException invalidUser)
            {
                onBadUSer();
            }
            catch (Exception sqlExc)
            {
                // save the exception and close the dialog
                m_Exception = sqlExc;
                resetAndDispose();
            }
        }

        /**
         * Tells the user the logon was denied and asks for the password again
         */
        private void onBadUSer()
        {
            PromptDialog prmptDlg = new PromptDialog(m_strTitle, m_msgs
		                    .getMessage("msgLogonDenied"),
		                    JOptionPane.INFORMATION_MESSAGE);
		            prmptDlg.show();
		            // Only the password is cleared; the user name is selected so it can be retyped
		            // or kept.
		            m_txtPass.setText("");
		            m_txtPass.requestFocus();
		            m_txtUser.selectAll();
        }
    }

    private class ActionCancel extends ActionHandler
    {
        public ActionCancel(TranslatableBundle msgBundle)
        {
            super(msgBundle, "optCancel");
        };

        public void actionPerformed(ActionEvent e)
        {
            resetAndDispose();
        }
    }

    /**
     * Resets the textfields and disposes this dialog
     * 
     */
    private void resetAndDispose()
    {
        m_txtUser.setText("");
        m_txtPass.setText("");
        dispose();
    }
}
