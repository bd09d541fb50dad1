package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.TextFieldListImplementor;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.TransactionPndSaleIdFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JPanel;

/**
 * Filter panel which holds one field (parking and sale identity number).
 */
public class TransactionPndSaleIdFilterPanel extends ActiveFilterPanel<TransactionPndSaleIdUserProfile>
{
   private static final long    serialVersionUID        = 4508270856625018068L;
   private static final String  IDI18N_PND_SALE_IDENTITY    = "filter.pndSaleId";

   private SizeAndCharLimitedTextField m_textField ;
   private TextFieldListImplementor    m_pndSaleIdList;
   
   public TransactionPndSaleIdFilterPanel(TranslatableBundle  translatableBundle)
   {
      super(translatableBundle,
            translatableBundle.getMessage(IDI18N_PND_SALE_IDENTITY));
      
      //Init the char filter
      final int textLimit = 30;
      // The array holds every numeric character plus '-' and ';', so ranges and lists of
      // identifiers can be typed; its length must match the concatenated string or getChars
      // overruns.
      final char[] charsAllowed = new char[SizeAndCharLimitedTextField.NUMERIC_VALUES.length+2];
      new String(SizeAndCharLimitedTextField.NUMERIC_VALUES).concat("-;").getChars(0, charsAllowed.length,charsAllowed, 0);
      // Sorted so the text field can look characters up by order; keep the sort if the allowed set
      // changes.
      Arrays.sort(charsAllowed);
      
      m_pndSaleIdList = new TextFieldListImplementor(-1);
      
      // Input is capped at 30 characters from the sorted set built above.
      m_textField = new SizeAndCharLimitedTextField(textLimit,charsAllowed,false);
      m_textField.setSize(200,m_textField.getPreferredSize().height);
      final JPanel east = new JPanel();
      east.add(m_textField);
      
      
      setActive(false);

      add(east, BorderLayout.LINE_END);
   }
   
   /**
    * Get filter data profile
    */
   public IFdp getFdp()
   {
      // An active panel with an empty field returns null, the same as an inactive one, so no empty
      // filter is sent.
      if(isActive() && m_textField.getText().length() > 0)
      {
         // The list is parsed again from the current text on each call, so the returned filter
         // always reflects what is typed now.
         m_pndSaleIdList.process(m_textField.getText());
         return new TransactionPndSaleIdFDP(m_pndSaleIdList);
      }
      else
      {
         return null;
      }
   }
   
   /**
    * Get user profile of the filter panel
    */
   public TransactionPndSaleIdUserProfile getUserProfile()
   {
      // The list is parsed again from the current text, so the profile string matches what is
      // typed now.
      m_pndSaleIdList.process(m_textField.getText());
      return new TransactionPndSaleIdUserProfile(isActive(),
                                            m_pndSaleIdList.getProfileString());
   }

   /**
    * Updates filter panel according to the user profile
    * @param userProfile - user profile (usually retrieved from the preferences file)
    */
   public void setUserProfile(final TransactionPndSaleIdUserProfile userProfile)
   {
      if(userProfile != null)
      {
         setActive(userProfile.isActive());
         // A null filter string from the profile goes straight into the field.
         m_textField.setText(userProfile.getFilterString());
      }
   }

   /**
    * Used by summary
    */
   public String getSummaryCategory()
   {
      return getTranslatableBundle().getMessage(IDI18N_PND_SALE_IDENTITY);
   }

   /**
    * Used by summary
    */
   public Collection<String> getSummary()
   {
      final Collection<String> displays = new ArrayList<String>();
      
      // The summary also comes from the last parse, not from the live text.
      displays.add(m_pndSaleIdList.getSummary());
      return checkDisplaySummary(displays);
   }

   /**
    * Enable selection components.
    */
   protected void setSelectionActive(final boolean active)
   {
      m_textField.setEnabled(active);
   }

}
