package com.lordevik.tt.genSrv.Components.Login3T;

import com.lordevik.tt.genSrv.Components.ComponentPanel.FieldComponentPanel;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.JPackage;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserNotAuthorizedException;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserNotFoundException;
import com.lordevik.tt.genSrv.Skeleton.ActionHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.KeyStroke;

/** Dialog to change user password */
public class NewPasswordDialog extends JDialog
{
   /** The translations */
   protected TranslatableBundle m_msgs = null;
   /** The dialog title */
   protected String m_strTitle = null;
   /** The text field for the new password */
   private JPasswordField m_txtNewPassword = null;
   /** The text field for the old password */
   private JPasswordField m_txtCurrentPassword = null;
   /** The text field for the confirmation of the new password */
   private JPasswordField m_txtConfirmPassword = null;

   @Deprecated public NewPasswordDialog (final Frame frmParent,
                         final String strTitle,
                         final LoginChecker chkLogin,
                         final TranslatableBundle parentTranslator)
   {
      this(frmParent, chkLogin, parentTranslator);
   }
   /** Constructor */
   public NewPasswordDialog (final Frame frmParent, 
			     final LoginChecker chkLogin, 
			     final TranslatableBundle parentTranslator)
   {
      // Modal, so setVisible(true) from the caller blocks until dispose.
      super(frmParent,true);
      m_msgs = new TranslatableBundle(new JPackage(this));
      m_msgs.setParent(parentTranslator);
      setVisible(false);
      m_strTitle = m_msgs.getMessage("lblChangePassword");
      setTitle(m_strTitle);
      // One shared OK action on all three fields, so Enter in any of them submits the whole form.
      ActionOk actOk = new ActionOk(m_msgs,chkLogin);
      // Fields are 20 columns wide; this sets display width only, not a length limit.
      m_txtCurrentPassword = new JPasswordField(20);
      m_txtCurrentPassword.setAction(actOk);
      m_txtNewPassword = new JPasswordField(20);
      m_txtNewPassword.setAction(actOk);
      m_txtConfirmPassword = new JPasswordField(20);
      m_txtConfirmPassword.setAction(actOk);
      FieldComponentPanel fieldsPanel = new FieldComponentPanel(m_msgs);
      fieldsPanel.addField("lblCurrentPassword",m_txtCurrentPassword);
      fieldsPanel.addField("lblNewPassword",m_txtNewPassword);
      fieldsPanel.addField("lblComfirmNewPassword",m_txtConfirmPassword);
      JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
      buttonPanel.add(new JButton(actOk));
      ActionCancel actCancel = new ActionCancel(m_msgs);
      buttonPanel.add(new JButton(actCancel));
      JPanel p = new JPanel(new BorderLayout());
      p.add(fieldsPanel,BorderLayout.CENTER);
      p.add(buttonPanel,BorderLayout.SOUTH);
      // The label text is a message key resolved by the bundle.
      p.add(m_msgs.translate(new JLabel("lblUser")),BorderLayout.WEST);
      getContentPane().add(p);
      pack();
      setSize(getPreferredSize());
      setLocationRelativeTo(frmParent);
      setResizable(false);
      // Escape anywhere in the dialog runs the same cancel action as the Cancel button, clearing
      // the fields.
      getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),"cancel");
      getRootPane().getActionMap().put("cancel",actCancel);
   }


   /** Method to popup an error message */
   private void errorPopup (final String msgID)
   {
      JOptionPane.showMessageDialog(getOwner(), m_msgs.getMessage(msgID), m_strTitle, JOptionPane.WARNING_MESSAGE);
   }


   /**
    * Define the Ok action which is done when the user press the button OK <br>
    * The action in question :
    * <ol>
    * <li>Check if there is a password by user
    * <li>Check if the new password and his test are the same
    * <li>If test 1 and 2 are OK, check if the current password is correct
    * </ol>
    */
   private class ActionOk extends ActionHandler
   {
      LoginChecker _chk;
      public ActionOk (final TranslatableBundle msgBundle,
                       final LoginChecker chkLogin)
      {
         super(msgBundle, "optOK");
         _chk = chkLogin;
      }

      @Override
      public void actionPerformed (final ActionEvent arg0)
      {
         // Order matters: the empty and mismatch checks run before the server is contacted, so
         // only valid input reaches changePassword.
         try {
            // Verify that password is not empty
            if (0 == getNewPassword().length()) {
               errorPopup("prmptEmptyPassWord");
               return;
            }
            /* Verify if confrimation match */
            if (!getNewPassword().equals(getConfirmPassword())) {
               errorPopup("prmptBadNewPassWord");
               return;
            }
            try {
               /* Check current password and change it */
               _chk.changePassword(getCurrentPassword(), getNewPassword());
            }
            catch (UserNotAuthorizedException exc) {
               onBadUSer();
               return;
            }
            catch (UserNotFoundException exc) {
               onBadUSer();
               return;
            }
            dispose();
         }
         catch (Exception sqlExc) {
            // Handle exception
            ApplicationContext.handleException(sqlExc);
         }
      }

      /** Current password was rejected */
      private void onBadUSer ()
      {
          errorPopup("msgCurrentPasswordInvalid");
          // Focuses and selects the current password so the user can retype it directly.
          m_txtCurrentPassword.requestFocus();
          m_txtCurrentPassword.selectAll();
      }
   }

   /**
    * Define the cancel action which is done when the user press the button CANCEL<br>
    * The action in question :
    * <ol>
    * <li>Close the dialog without changing the password
    * </ol>
    */
   private class ActionCancel extends ActionHandler
   {
      public ActionCancel (final TranslatableBundle msgBundle)
      {
         super(msgBundle, "optCancel");
      }

      @Override
      public void actionPerformed (final ActionEvent arg0)
      {
         // Clears all fields before closing so no typed passwords stay in the components.
         m_txtConfirmPassword.setText("");
         m_txtCurrentPassword.setText("");
         m_txtNewPassword.setText("");
         dispose();
      }
   }

   /** Return the current password */
   private String getCurrentPassword ()
   {
      // Copies the field's char array into an immutable String.
      return new String(m_txtCurrentPassword.getPassword());
   }

   /** Return the new password */
   private String getNewPassword ()
   {
      return new String(m_txtNewPassword.getPassword());
   }

   /** Return the confirmation of the new password */
   private String getConfirmPassword ()
   {
      return new String(m_txtConfirmPassword.getPassword());
   }
}
