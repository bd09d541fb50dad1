/*
 * Supplies column values and footer totals for a table of agent collects. setIngredient stores the
 * current row object. The getters named in m_header then read their column values from it, most
 * returning null when no row is set. getColumnFooterMethods aligns the footer names with the end
 * of the full column list. The calc methods total a model column or show the displayed-collect
 * count. Of the getters, getStatus, getPaymentType and getTransactionNumberRange do not check for
 * a missing row, so setIngredient must have been called before them.
 */
package com.lordevik.tt.genSrv.Modules.Financial;

import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.IColumnFooterFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.Financial.collectViewer.CollectViewerPanel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.StatusObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

/**
 * The order of m_header matters, because getPreferredColumnMethods picks default columns by index:
 * date, id, operation type, payment, amount and status; the number and transaction range columns
 * are left out.
 */
public class AgentCollectsColumnFactory
   extends PkfsColumnFactory
   implements IColumnFooterFactory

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
         "getTransactionNumberRange",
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
         null,
      };
   private CollectTableLine m_collect;
  
   private Long m_displayedCollectNumber = 0L;

   /* (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory#getSpecificColumnMethods()
    */
   protected String[] getSpecificColumnMethods()
   {
      // Subclasses replace this array, for example with one lacking the transaction range column.
      return m_header;
   }
   
   /* (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory#getPreferredColumnMethods()
    */
   public String[] getPreferredColumnMethods()
   {
      // columns to be shown by default
      return new String[] { this.getColumnMethods()[ 1 ],
                            this.getColumnMethods()[ 4 ],
                            m_header[ 1 ],
                            m_header[ 2 ],
                            m_header[ 3 ],
                            m_header[ 4 ],
                            m_header[ 6 ],
                            m_header[ 0 ]
                           };
   }

   /* (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Components.UIUtilities.tables.IColumnFooterFactory#getColumnFooterMethods()
    */
   public String[] getColumnFooterMethods()
   {
      // Right-aligns the footers with the full column list. With 10 columns and 8 footers, i=1
      // sets s[9]=footer[7] and i=8 sets s[2]=footer[0], leaving s[0] and s[1] null. The column
      // list must be at least as long as the footer array, or the index goes negative.
      String[] s = new String[ getColumnMethods().length ];
      for ( int i = 1; i <= getFooter().length; i++ )
      {
         s[ s.length - i ] = getFooter()[ getFooter().length - i ];
      }
      
      return s;
   }
   
   protected String[] getFooter()
   {
      return m_footer;
   }

   /* (non-Javadoc)
    * @see com.lordevik.tt.genSrv.Components.UIUtilities.tables.PkfsColumnFactory#setIngredient(java.lang.Object)
    */
   public void setIngredient( Object o ) throws ClassCastException
   {
      // Any other object type throws ClassCastException here, and the row becomes the source for
      // every getter.
      m_collect = (CollectTableLine) o;

      // memorize DeviceId and its source for correct local date formatting
      setUniqueDeviceId( m_collect.getDeviceID() );
   }
   
   public void setNumberOfDisplayedCollect( Long displayedCollectNumber )
   {
      // Starts at 0 and is only displayed by calcCount; it is never derived from the model.
      this.m_displayedCollectNumber = displayedCollectNumber;
   }
   
   public Long getNumberOfDisplayedCollect()
   {
      return this.m_displayedCollectNumber;
   }

   public CollectTableLine  getCollect()
   {
      return m_collect;
   }

   protected CollectTableLine getCollectTableLine()
   {
      return m_collect;
   }
   
   public String getDevice()
   {
      if ( m_collect == null)
      {
         return null;
      }
	  return  m_collect.getDevice().toString();
   }

   
   public CollectIdentifier getIdNumber()
   {
      CollectIdentifier ci = null;
      
      if ( m_collect == null)
      {
         return null;
      }

      // Reconstituted collects get an identifier that also carries their starting collect number
      // and a true flag; other collects carry only the id and state color.
      if (m_collect.isReconstituted())
      {
      	ci= new CollectIdentifier( true,
      			                   m_collect.getIdNumber(),
      			                   m_collect.getReconstitutedStartCollectNumber(),
      			                   m_collect.getStateColor() );
      }
      else 
      {
    	  ci= new CollectIdentifier( m_collect.getIdNumber(),                        
                  				 m_collect.getStateColor() );
      }

      return ci;
   }

   
   public CollectIcon getStatus()
   {
		// A new bundle is built on every call, from the collect viewer panel's resources.
		TranslatableBundle m_bundle = new TranslatableBundle( CollectViewerPanel.class );

  	  	// The icon is requested for the COLLECTION type, whatever the row's operation type.
  	  	return m_collect.getStatus().getIcon(m_bundle, StatusObject.CollectType.COLLECTION);
   
   }   
   
  
   public PnDDate getCollectDate()
   {
      if ( m_collect == null)
      {
         return null;
      }

      // format local date of collect regarding timezone of device
      return getDeviceLocalDate(m_collect.getCollectDate().getTime());
   }
   
   public String getTypeOperation()
   {
      if ( m_collect == null)
      {
         return null;
      }
      return m_collect.getTypeOperationStr();
   }
   
   
   public PaymentMean getPaymentType()
   {
      PaymentMean mop; 
	  // Card payments are rebuilt from their card type parameters as a new PaymentMean; other
	  // payments return the row's own object.
	  if ( PaymentMean.isCard(m_collect.getPaymentMean().getType()))
	  {
		  CardTypeParams ctp = m_collect.getPaymentMean().getCardType();
		  mop =new PaymentMean(ctp);
	  }
	  else
	  {
		  mop = m_collect.getPaymentMean();
	  }
      return  mop;
   }
      
   public Long getNumber()
   {     
      // Leaves the cell blank when there is no row or amount, or when a nonzero amount has a zero
      // count. For example, amount 500 with number 0 gives null, while amount 0 with number 0
      // gives 0.
      if (m_collect == null || m_collect.getAmount() == null || (m_collect.getAmount().intValue() !=0 && m_collect.getNumber().longValue() == 0)) 
      {
         return null;
      }
      return m_collect.getNumber();
   }
   

   public CurrencyAmount getAmount()
   {
	   if ( m_collect== null) 
	   {
		   return null;
	   }
	   if (m_collect.getAmount() != null)
	   {
	      PKFCurrency currency = m_collect.getCurrency();
	      // Without a currency, the three-argument constructor is used with a null currency.
	      if ( currency != null )
	      {
	         return new CurrencyAmount( currency, m_collect.getAmount().longValue() );
	      }
	      else
	      {
	         return new CurrencyAmount( null, m_collect.getAmount().longValue(), 0 );
	      }
	   }
	   return null;
   }
   
   /**
    * Returns the number of displayed collects, in brackets. The model row
    * count is not used here.
    * @param model - model containing table columns information
    * @param iIndex - index to be used for model column value retrieving
    * @return number of displayed collects
    */
   public String calcCount( GenericTableModel model, Integer iIndex )
   {
      // A value of 12 shows as "[12]".
      return "[" + this.getNumberOfDisplayedCollect() + "]";
   }

   /**
    * Returns total 'Number' column content for this category.
    *
    * @param model - model information containing table effective content
    * @param iIndex - index to be used for model column value retrieving
    *
    * @return the sum of the values for the 'Number' column on the table model
    */
   public Long calcTotalNumber( GenericTableModel model, Integer iIndex )
   {
      long result = 0;
      // Adds up column iIndex over all model rows, skipping null cells. Rows 3, null and 5 give 8.
      for ( int i = 0; i < model.getRowCount(); i++ )
      {
         Number value = (Number)model.getValueAt( i, iIndex );
         if (value != null)
         {
            result += value.longValue();
         }
      }
      return result;
   }

   public CurrencyAmount calcTotalAmount(GenericTableModel model, Integer iIndex)
   {
      // With no current row, returns zero in the default currency.
      if (m_collect == null)
      {
         return new CurrencyAmount(PKFCurrency.getDefaultInstance(), 0L);
      }
      long totalAmount = 0;
      PKFCurrency currency;
     
      for (int i =0; i<model.getRowCount(); i++)
      {
         CurrencyAmount value = (CurrencyAmount) model.getValueAt(i, iIndex);
         if (value!=null)
         {
            totalAmount += value.getAmount();
         }
      }
      // The currency comes from the current row, not from the summed rows.
      currency = m_collect.getCurrency();
      return new CurrencyAmount(currency,totalAmount);
   }

    public String getTransactionNumberRange()
    {
        String result = null;
        Integer from = getCollectTableLine().getFromIdPnd();
        Integer to = getCollectTableLine().getToIdPnd();
        
        if (from != null && to!= null)
        {
            // Both bounds are zero-padded to eight digits: 42 and 1234 give "00000042 - 00001234".
            // The result stays null if either bound is missing.
            result = String.format( "%08d - %08d", (long)from, (long)to );
        }
        
        return result;
    }
}
