package com.lordevik.tt.genSrv.Modules.Financial;

/**
 * Column factory for agent collects without the transaction number range column.
 */
public class AgentCollectsColumnFactoryNoClaimManagement extends AgentCollectsColumnFactory
{
   // Declare method's columns here
   private String[] m_header =
      {
         "getStatus",             // Status
         "getCollectDate",        // getCollectDate
         "getIdNumber",           // m_idNumber
         "getTypeOperation",      // m_operationTyp
         "getPaymentType",        // m_payment
         "getNumber",             // m_number
         "getAmount",             // m_amount
      };

   // Declare footer methods here
   private String[] m_footer =
      {
         null,
         null,
         null,
         null,
         null,
         null,
         null,
      };

   /* (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory#getSpecificColumnMethods()
    */
   protected String[] getSpecificColumnMethods()
   {
      // Same columns as the parent but without getTransactionNumberRange, so there are seven.
      return m_header;
   }

   /* (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Components.UIUtilities.tables.IColumnFooterFactory#getColumnFooterMethods()
    */
   public String[] getColumnFooterMethods()
   {
      String[] s = new String[ getColumnMethods().length ];
      // Uses this class's seven-entry footer, right-aligned to the last columns as in the parent.
      for ( int i = 1; i <= m_footer.length; i++ )
      {
         s[ s.length - i ] = m_footer[ m_footer.length - i ];
      }

      return s;
   }
}
