package com.lordevik.tt.genSrv.Services.StatusService.objects.status;

import java.sql.SQLException;

/**
 * <b>Description :</b><br>
 * Class which implements a status for a charge<br>
 */
public class ChargeStatus extends AbstractStatus {
   /**
    * Automatically generated SerialVersionUID
    */
   private static final long serialVersionUID = 6770010899429746619L;
   /**
    * Category id returned by getCatId; it is separate from the category looked up by status type
    * in init.
    */
   private static final int m_iCatId = 7;

   /**
    * Default constructor
    */
   public ChargeStatus() {}

   /**
    * @see com.lordevik.tt.genSrv.Services.StatusService.objects.status.IExtStatus#getCatId()
    * @return Integer
    */
   public Integer getCatId() {
      return ChargeStatus.m_iCatId;
   }
   
   /**
    * Returns the default description of the charge status type
    * @return String
    */
   public String getDefaultTypeDescription() {
      return "charge status";
   }

   /**
    * Returns the description of the charge status type
    * @return String
    */
   public String getTypeDescription() {
      return "charge status";
   }

   /**
    * {@inheritDoc}
    * 
    */
   public boolean isSystemCreation() {
      return false;
   }

   /**
    * @see com.lordevik.tt.genSrv.Services.StatusService.objects.status.AbstractStatus#purge()
    * @throws SQLException
    */
   public void purge()
             throws SQLException {
      debug(" Charge Status purge.");

      // The base class refuses to purge a status that is still open and only logs it, so the
      // "purged" trace also appears in that case.
      super.purge();

      debug(" Charge Status purged.");
   }

   /**
    * Method called when starting a status : a charge status can't have start date correction<br>
    */
   public void correctStartTime() {
      // Intentionally empty between the traces: charge statuses keep the start time they were
      // given.
      debug(" correctStartTime() begins.");

      debug(" correctStartTime() ends.");
   }

   /**
    * Method called when closing a status : a charge status can't have end data correction<br>
    */
   public void correctEndTime() {
      // Intentionally empty between the traces: charge statuses keep the end time passed to close.
      debug(" correctEndTime() begins.");


      debug(" correctEndTime() ends.");
   }
}
