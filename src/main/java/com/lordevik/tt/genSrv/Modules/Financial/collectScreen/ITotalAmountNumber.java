package com.lordevik.tt.genSrv.Modules.Financial.collectScreen;

/**
 * The interface to be used to get the total amount and number of the 
 * sample or collect selection
 *
 */
public interface ITotalAmountNumber
{
   /**
    * Get the total amount for the list of sample or collect in the panel given
    */
   double getTotalAmount();
   /**
    * Get the total number for the list of sample or collect in the panel given
    */
   double getTotalNumber();
   /**
    * Add a user panel listener
    * @param listener the listener
    */
   void addUserPanelListener(UserPanelListener listener);
}
