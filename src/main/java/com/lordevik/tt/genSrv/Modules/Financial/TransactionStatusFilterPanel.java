/*
 * Builds the filter on transaction status: a button group of two radio buttons, shown with OK and
 * error icons, picks valid or invalid transactions, and when rightClaimManagement is set a text
 * field adds a typed list limited to the NUMERIC_VALUES characters, '-' and ';'. getFdp and
 * getUserProfile both parse the current text into m_statusList before use, and both return null
 * while the panel is inactive. getSummary reads m_statusList without parsing, so it shows the list
 * as of the last of those two calls. setUserProfile writes back the active flag, the chosen button
 * and the text.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.TextFieldListImplementor;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.TransactionStatusFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Filter panel on transaction status.
 */
public class TransactionStatusFilterPanel extends ActiveFilterPanel<TransactionStatusUserProfile>
{

   
   private static final long   serialVersionUID            = -3846818647627298361L;
   private static final String IDI18N_TRANSACTION_STATUS   = "filter.transactionStatus";
   
   private static final String IDI18N_TRANSACTION_STATUS_VALID =
                                                                     "filter.transactionStatus.valid";
   private static final String IDI18N_TRANSACTION_STATUS_INVALID =
                                                                     "filter.transactionStatus.invalid";
   private static final String IDI18N_OK_ICON              =   "filter.transactionStatus.ok"; 
   private static final String IDI18N_ERROR_ICON           =   "filter.transactionStatus.error";
   
   private JRadioButton        m_okButton;
   private JRadioButton        m_errorButton;
   
   private SizeAndCharLimitedTextField m_textField ;
   private TextFieldListImplementor    m_statusList;

   private TranslatableBundle          m_bundle;
   
   public TransactionStatusFilterPanel(TranslatableBundle tb,
                                       boolean rightClaimManagement)
   {
      super(tb, tb.getMessage(IDI18N_TRANSACTION_STATUS));
      m_bundle = tb;
      //Init the char filter
      final int textLimit = 25;
      // The array holds exactly the NUMERIC_VALUES characters plus '-' and ';', so getChars copies
      // the whole joined string with no room left over; it is then sorted in ascending character
      // order.
      final char[] charsAllowed = new char[SizeAndCharLimitedTextField.NUMERIC_VALUES.length+2];
      new String(SizeAndCharLimitedTextField.NUMERIC_VALUES).concat("-;").getChars(0, charsAllowed.length,charsAllowed, 0);
      Arrays.sort(charsAllowed);
      
      m_statusList = new TextFieldListImplementor(-1);
      
      m_textField = new SizeAndCharLimitedTextField(textLimit,charsAllowed,false);
      m_textField.setSize(50,m_textField.getPreferredSize().height);
      
      
      // The OK button starts selected, and because both buttons join one group, selecting either
      // deselects the other, so exactly one stays selected from here on.
      m_okButton    = new JRadioButton("",true);
      m_errorButton = new JRadioButton("",false);
      JLabel label_ok    = new JLabel("     ",tb.getIcon(IDI18N_OK_ICON),SwingConstants.RIGHT);
      JLabel label_error = new JLabel("     ",tb.getIcon(IDI18N_ERROR_ICON),SwingConstants.RIGHT);
      final ButtonGroup bg = new ButtonGroup();
      bg.add(m_okButton);
      bg.add(m_errorButton);
      
      // The text field and both buttons start disabled; only setSelectionActive(true) enables them
      // again.
      setSelectionActive(false);
      
      final JPanel panel = new JPanel();
     
      panel.add(m_okButton);
      panel.add(label_ok);
      panel.add(m_errorButton);
      panel.add(label_error);
      // Without the right, the field is built but never shown; getFdp still parses its text, which
      // stays empty unless setUserProfile fills it.
      if(rightClaimManagement)
      {
         panel.add(m_textField);
      }
      
      add(panel, BorderLayout.LINE_END);
   }
   
   /**
    * Get filter data profile
    */
   public IFdp getFdp()
   {
      if(isActive())
      {
         m_statusList.process(m_textField.getText());
         // The FDP gets only the OK button state; false means the error button is the selected
         // one.
         return new TransactionStatusFDP(m_okButton.isSelected(),m_statusList);
      }
      else
      {
         return null;
      }
   }
   
   /** {@inheritDoc} */
   public TransactionStatusUserProfile getUserProfile()
   {
      // An inactive panel yields null rather than a profile with the active flag cleared, so its
      // button and text are not captured.
      if(isActive())
      {
         m_statusList.process(m_textField.getText());
         return new TransactionStatusUserProfile(true, m_okButton.isSelected(),m_errorButton.isSelected(),m_statusList.getProfileString());
      }
      else
      {
         return null;
      }
   }

   /** {@inheritDoc} */
   public void setUserProfile(TransactionStatusUserProfile userProfile)
   {
      if(userProfile != null)
      {
         setActive(userProfile.isActive());
         // Only isOk is read; a false value selects the error button, which the group then keeps
         // as the only selected one, whatever isError holds.
         if(userProfile.isOk())
         {
            m_okButton.setSelected(true);
         }
         else 
         {
            m_errorButton.setSelected(true);
         }
         m_textField.setText(userProfile.getFilterString());
      }
   }
   
   /**
    * Enables or disables the text field and both radio buttons together.
    */
   public void setSelectionActive(boolean isActive)
   {
      m_textField.setEnabled(isActive);
      m_okButton.setEnabled(isActive);
      m_errorButton.setEnabled(isActive);
   }
   

   /** {@inheritDoc} */
   public String getSummaryCategory()
   {
      return getTranslatableBundle().getMessage(IDI18N_TRANSACTION_STATUS);
   }

   /** {@inheritDoc} */
   public Collection<String> getSummary()
   {
      final Collection<String> displays = new ArrayList<String>();
      
      // The first entry is the valid or invalid label for the chosen button; the second is the
      // summary of the list as it was last parsed.
      if(m_okButton.isSelected())
      {
         displays.add(m_bundle.getMessage(IDI18N_TRANSACTION_STATUS_VALID));
      }
      else
      {
         displays.add(m_bundle.getMessage(IDI18N_TRANSACTION_STATUS_INVALID));
      }
      displays.add(m_statusList.getSummary());
      return checkDisplaySummary(displays);
   }
}
