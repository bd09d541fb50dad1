package com.lordevik.tt.genSrv.Modules.Financial;

/**
 * User profile of the transaction status filter panel.
 */
public class TransactionStatusUserProfile extends CollectNumRangeUserProfile
{

   
   private static final long serialVersionUID = -7182714516626084570L;
   private boolean m_ok;
   private boolean m_error;

   /**
    * Constructor
    */
   public TransactionStatusUserProfile()
   {
      // By default only OK statuses are selected, matching the panel's initial button state.
      m_ok = true;
      m_error = false;
   }
   
   /**
    * Constructor
    *
    * @param isActive - tells whether the panel is active (whether the group is active)
    * @param ok - OK statuses in selection
    * @param error - ERROR statuses in selection
    * @param filterString - filter string 
    */
   public TransactionStatusUserProfile(boolean isActive, boolean ok, boolean error, String filterString)
   {
      super(isActive,filterString);
      // Both flags are kept even though the panel always stores them as opposites.
      m_ok    = ok;
      m_error = error;
   }
   
   /**
    * Are OK statuses part of the selection
    */
   public boolean isOk()
   {
      return m_ok;
   }
   
   /**
    * Are ERROR statuses part of the selection
    */
   public boolean isError()
   {
      return m_error;
   }
}
