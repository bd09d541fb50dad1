/*
 * Builds the transaction-type filter on top of OperationTypeFilterPanel. It creates the inherited
 * type checkboxes with labels from the bundle and initial states from a user profile, and adds a
 * deposit checkbox of its own. getFdp, getSummary, getUserProfile and setUserProfile each read or
 * write the seven boxes in one fixed order: parking, reload, deposit, reclaim, fine, reimburse,
 * external service. The deposit box also follows the inherited forcing: while forced it is kept
 * checked, and its earlier state is held in m_memDeposit to be put back when forcing ends.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.TransactionTypeFDP;
import com.lordevik.tt.genSrv.Components.filters.IFdp;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;

import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JCheckBox;

/**
 * Filter panel on transaction types.
 */
public class TransactionTypeFilterPanel extends OperationTypeFilterPanel<TransactionTypeUserProfile>
{

   
   private static final long serialVersionUID = -792106039661127731L;
   private static final String       IDI18N_TRANSACTION_PARKING = "label.transtype.parking";
   private static final String       IDI18N_TRANSACTION_RECHARGE = "label.transtype.recharge";
   private static final String       IDI18N_TRANSACTION_DEPOSIT  = "label.transtype.deposit";
   private static final String       IDI18N_TRANSACTION_RECLAIM_DEPOSIT
                                                                 = "label.transtype.reclaim";
   private static final String       IDI18N_TRANSACTION_FINE = "label.transtype.fine";
   private static final String       IDI18N_TRANSACTION_REIMBURSE = "label.transtype.reimburse";
   private static final String       IDI18N_TRANSACTION_EXTERN_SERVICE =
                                                                   "label.transtype.externService";
   private JCheckBox                 m_depositCheckBox;
   /**
    * Deposit selection saved when forcing starts and restored when it ends; false until it is
    * first saved.
    */
   private boolean                   m_memDeposit = false;
   
   
   public TransactionTypeFilterPanel(final TranslatableBundle translatableBundle, final IUser user)
   {
      // A new TransactionTypeUserProfile is inactive with every type false, so all boxes start
      // unchecked.
      this(translatableBundle, user, new TransactionTypeUserProfile());
   }
   
   
   public TransactionTypeFilterPanel(final TranslatableBundle translatableBundle, final IUser user,
      final TransactionTypeUserProfile userProfile)
   {
      super(translatableBundle);

      // Create checkboxes
      m_parkingCheckBox = new JCheckBox(getTranslatableBundle().getMessage(IDI18N_TRANSACTION_PARKING), userProfile.isParking());
      m_reloadCheckBox = new JCheckBox(getTranslatableBundle().getMessage(IDI18N_TRANSACTION_RECHARGE), userProfile.isReload());
      // The deposit box is a field of this class; the other six are inherited fields assigned
      // here.
      m_depositCheckBox = new JCheckBox(getTranslatableBundle().getMessage(IDI18N_TRANSACTION_DEPOSIT), userProfile.isDeposit());
      m_reclaimCheckBox = new JCheckBox(getTranslatableBundle().getMessage(IDI18N_TRANSACTION_RECLAIM_DEPOSIT), userProfile.isReclaim());
      m_fineCheckBox = new JCheckBox(getTranslatableBundle().getMessage(IDI18N_TRANSACTION_FINE), userProfile.isFine());
      m_reimburseCheckBox = new JCheckBox(getTranslatableBundle().getMessage(IDI18N_TRANSACTION_REIMBURSE),
         userProfile.isReimburse());
      m_externServiceCheckBox = new JCheckBox(
         getTranslatableBundle().getMessage(IDI18N_TRANSACTION_EXTERN_SERVICE), userProfile.isExternService());

      
      // The inherited setup runs only after all seven boxes exist; the active checkbox is then
      // enabled so the user can switch the filter on.
      commonInit();
      getActiveCheckBox().setEnabled(true);
   }
   
   /**
    * Get filter data profile
    */
   public IFdp getFdp()
   {
      // A panel that is active but has no type checked yields null, the same as an inactive one.
      if(isActive() && 
            (   m_parkingCheckBox.isSelected()
             || m_reloadCheckBox.isSelected() 
             || m_depositCheckBox.isSelected()
             || m_reclaimCheckBox.isSelected()
             
             || m_fineCheckBox.isSelected()
             || m_reimburseCheckBox.isSelected()
             ||m_externServiceCheckBox.isSelected()
                  ))
      {
         return new TransactionTypeFDP(m_parkingCheckBox.isSelected(),
               m_reloadCheckBox.isSelected(),
               m_depositCheckBox.isSelected(),
               m_reclaimCheckBox.isSelected(),
               
               m_fineCheckBox.isSelected(),
               m_reimburseCheckBox.isSelected(),
               m_externServiceCheckBox.isSelected());
      }
      else
      {
         return null;
      }
   }
   
   /** {@inheritDoc} */
   public Collection<String> getSummary()
   {
      final Collection<String> displays = new ArrayList<String>();
      // Each checked type adds its label with a trailing space, in the same fixed order as getFdp;
      // with none checked, the collection passed on is empty.
      if(m_parkingCheckBox.isSelected())
      {
         displays.add(getTranslatableBundle().getMessage(IDI18N_TRANSACTION_PARKING)+" ");
      }

      if(m_reloadCheckBox.isSelected())
      {
         displays.add(getTranslatableBundle().getMessage(IDI18N_TRANSACTION_RECHARGE)+" ");
      }

      if(m_depositCheckBox.isSelected())
      {
         displays.add(getTranslatableBundle().getMessage(IDI18N_TRANSACTION_DEPOSIT)+" ");
      }

      if(m_reclaimCheckBox.isSelected())
      {
         displays.add(getTranslatableBundle().getMessage(IDI18N_TRANSACTION_RECLAIM_DEPOSIT)+" ");
      }
      
      if(m_fineCheckBox.isSelected())
      {
         displays.add(getTranslatableBundle().getMessage(IDI18N_TRANSACTION_FINE)+" ");
      }
      
      if(m_reimburseCheckBox.isSelected())
      {
         displays.add(getTranslatableBundle().getMessage(IDI18N_TRANSACTION_REIMBURSE)+" ");
      }
      if(m_externServiceCheckBox.isSelected())
      {
         displays.add(getTranslatableBundle().getMessage(IDI18N_TRANSACTION_EXTERN_SERVICE)+" ");
      }
         
      return checkDisplaySummary(displays);
   }

   /**
    * Get user profile of the filter panel
    */
   public TransactionTypeUserProfile getUserProfile()
   {
      // Built whether or not the panel is active, so the box states are kept even while the filter
      // is off.
      return new TransactionTypeUserProfile(isActive(),
            m_parkingCheckBox.isSelected(),
            m_reloadCheckBox.isSelected(),
            m_depositCheckBox.isSelected(),
            m_reclaimCheckBox.isSelected(),
            m_fineCheckBox.isSelected(),
            m_reimburseCheckBox.isSelected(),
            m_externServiceCheckBox.isSelected());
   }

   /**
    * Updates filter panel according to the user profile
    * @param userProfile - user profile (usually retrieved from the preferences file)
    */
   public void setUserProfile(TransactionTypeUserProfile userProfile)
   {
      if(userProfile != null)
      {
         setActive(userProfile.isActive());
         m_parkingCheckBox.setSelected(userProfile.isParking());
         m_reloadCheckBox.setSelected(userProfile.isReload());
         m_depositCheckBox.setSelected(userProfile.isDeposit());
         m_reclaimCheckBox.setSelected(userProfile.isReclaim());
         
         m_fineCheckBox.setSelected(userProfile.isFine());
         m_reimburseCheckBox.setSelected(userProfile.isReimburse());
         m_externServiceCheckBox.setSelected(userProfile.isExternService());
      }
   }

   public void forceTransacType(boolean active)
   {
      super.forceTransacType(active);
      // Runs only when m_forced, as it stands after the inherited call, differs from the requested
      // value. The deposit box is enabled if the active checkbox is enabled or the panel is
      // active. Example: with deposit unchecked and m_forced true here, m_memDeposit becomes false
      // and the box is checked; a later call reaching the other branch unchecks it again.
      if(m_forced != active)
      {
         m_depositCheckBox.setEnabled(getActiveCheckBox().isEnabled() || isActive());
         if(m_forced)
         {
            m_memDeposit = m_depositCheckBox.isSelected();
            m_depositCheckBox.setSelected(true);
         }
         else
         {
            m_depositCheckBox.setSelected(m_memDeposit);
         }
      }
   }
   
   /** {@inheritDoc} */
   protected void setSelectionActive(final boolean isActive)
   {
      // The deposit box is enabled and disabled together with the inherited selection boxes.
      super.setSelectionActive(isActive);
      m_depositCheckBox.setEnabled(isActive);
      // If the check box active is changed during
      // the forced by the user role, it must not be reverts to false
      if(!isActive && m_forced)
      {
         m_depositCheckBox.setSelected(true);
      }
   }

   /**
    * {@inheritDoc}
    */
   protected void implGetSpecificStrOptions(final GridBagConstraints gbc)
   {
      // The deposit box goes at the current grid position and gridx moves one column right, so the
      // inherited options start in the next column; the caller's gbc is left advanced.
      m_east.add(m_depositCheckBox, gbc);
      gbc.gridx++;

      super.implGetSpecificStrOptions(gbc);
   }
   
}
