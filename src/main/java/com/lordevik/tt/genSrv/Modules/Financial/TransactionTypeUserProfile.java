/*
 * Holds the saved state of the transaction-type filter: the active flag, passed to the
 * AbstractUserProfile constructor, and one flag for each of seven transaction types, which
 * TransactionTypeFilterPanel copies into and out of its checkboxes.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

/**
 * User profile of the transaction type filter panel.
 */
public class TransactionTypeUserProfile extends AbstractUserProfile
{
   private static final long serialVersionUID = 69492997069229277L;
   private boolean m_parking;
   private boolean m_reload;
   private boolean m_deposit;
   private boolean m_reclaim;
   private boolean m_fine;
   private boolean m_reimburse;
   private boolean m_externService;
   
   public TransactionTypeUserProfile()
   {
      // The first argument is the active flag, so the default profile is inactive with every type
      // false.
      this(false, false, false, false,
           false, false, false, false);
   }
   
   /**
    * The arguments after isActive follow the order the panel uses: parking, reload, deposit,
    * reclaim, fine, reimburse, external service.
    */
   public TransactionTypeUserProfile(boolean isActive,
                                     boolean parking,
                                     boolean reload,
                                     boolean deposit,
                                     boolean reclaim,
                                     boolean fine,
                                     boolean reimburse,
                                     boolean externService)
   {
      super(isActive);
      m_parking = parking;
      m_reload  = reload;
      m_deposit = deposit;
      m_reclaim = reclaim;
      
      m_fine      = fine;
      m_reimburse = reimburse;
      m_externService = externService;
   }

   public boolean isDeposit()
   {
      return m_deposit;
   }

   public void setDeposit(boolean deposit)
   {
      m_deposit = deposit;
   }

   public boolean isFine()
   {
      return m_fine;
   }

   public void setFine(boolean fine)
   {
      m_fine = fine;
   }

   public boolean isParking()
   {
      return m_parking;
   }

   public void setParking(boolean parking)
   {
      m_parking = parking;
   }

   public boolean isReclaim()
   {
      return m_reclaim;
   }

   public void setReclaim(boolean reclaim)
   {
      m_reclaim = reclaim;
   }

   public boolean isReimburse()
   {
      return m_reimburse;
   }

   public void setReimburse(boolean reimburse)
   {
      m_reimburse = reimburse;
   }

   public boolean isReload()
   {
      return m_reload;
   }

   public void setReload(boolean reload)
   {
      m_reload = reload;
   }

   /**
    * The external-service flag has no setter here and is set only through the constructor.
    */
   public boolean isExternService()
   {
      return m_externService;
   }

}
