package com.lordevik.tt.genSrv.Modules.Financial;

/**
 * User profile of the transaction parking and sale identification filter panel.
 */
public class TransactionPndSaleIdUserProfile extends CollectNumRangeUserProfile
{

   private static final long serialVersionUID = 4918721640125652735L;

   /**
    * Constructor
    */
   public TransactionPndSaleIdUserProfile()
   {
      
   }
   
   /**
    * Constructor
    *
    * @param isActive - tells whether the panel is active (whether the group is active)
    * @param filterString - filter string 
    */
   public TransactionPndSaleIdUserProfile(boolean isActive, String filterString)
   {
      // Both the active flag and the filter string are stored by the parent profile.
      super(isActive,filterString);
      
   }
}
