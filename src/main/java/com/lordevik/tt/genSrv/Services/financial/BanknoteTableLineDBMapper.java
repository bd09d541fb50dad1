/*
 * Maps rows of banknote collect data into CollectTableLineContainer objects. getSQLHeader,
 * getTablesNames, getSQLExtraWhere and getSQLTrailer supply the pieces of one query: selected
 * collect and user detail columns, the banknote table plus collect left-joined to user detail, a
 * join and status condition, and newest collect first. map then turns each row into a container
 * holding one summary line when the mapper is summarised, or lines per operation otherwise.
 * getTablesNames is the hook subclasses extend to add more FROM entries.
 */
package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLine;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLineContainer;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

public class BanknoteTableLineDBMapper extends CollectTableLineDBMapper {

	/**
	 * Supplied by the caller and used only to assemble the selected columns with the table list.
	 */
	private QueryBuilder m_queryBuilder = null;
	
	public BanknoteTableLineDBMapper( QueryBuilder queryBuilder, boolean isSummarised )
	{
		super(isSummarised);
		m_queryBuilder = queryBuilder;
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.IMapper#getSQLHeader()
	 */
	public String getSQLHeader()
	{
	    // map reads each column through its own accessor rather than by position, so any column
	    // map reads must also be listed here.
	    Object [] fields = new Object []
	    { 
	    		FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID,
	    		FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER, 
	    		FinancialRepository.PKFF_FS_COLLECT.COLLECT_RECONSTITUTED, 
	    		FinancialRepository.PKFF_FS_COLLECT.COLLECT_START_NUMBER, 
	    		FinancialRepository.PKFF_FS_COLLECT.DATE,
	    		FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID, 
	    		FinancialRepository.PKFF_FS_COLLECT.CURRENCY, 
	    		FinancialRepository.PKFF_FS_COLLECT.FINE_AMOUNT, 
	    		FinancialRepository.PKFF_FS_COLLECT.FINE_NUMBER,
	    		FinancialRepository.PKFF_FS_COLLECT.REMB_AMOUNT, 
	    		FinancialRepository.PKFF_FS_COLLECT.REMB_NUMBER, 
	    		FinancialRepository.PKFF_FS_COLLECT.TOTAL_AMOUNT,
	    		FinancialRepository.PKFF_FS_COLLECT.TOTAL_NUMBER, 
	    		FinancialRepository.PKFF_FS_COLLECT.COLLECT_STATUS, 
	    		FinancialRepository.PKFF_FS_COLLECT.FROM_ID_PND,
	    		FinancialRepository.PKFF_FS_COLLECT.TO_ID_PND,
	    		FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_AMOUNT,
	    		FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_NUMBER,
	    		FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_AMOUNT, 
	    		FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_NUMBER,  
	    		FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.USER_NB 	    		
	    		};
	    // Table names come through the overridable hook so subclasses can append joins.
	    Object [] tables = getTablesNames();
		return m_queryBuilder.createEquals(fields, tables);
	}
	
	
	/**
	 * Template method which get the tables names
	 *
	 * @return
	 */
	protected Object [] getTablesNames() {
        // The user detail table is left outer joined, so collects without a user detail row still
        // appear with those columns null; the banknote table is tied in by the condition in
        // getSQLExtraWhere.
        return new Object [] { "PKF_FS_COLLECT_BANKNOTES" , 
                "PKF_FS_COLLECT LEFT OUTER JOIN PKF_FS_COLLECT_USER_DETAIL ON " + FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID + " = " + FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.COLLECT_ID };
    }

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.IMapper#getSQLExtraWhere()
	 */
	public String getSQLExtraWhere()
	{
		StringBuffer sb = new StringBuffer();

		// Rows with status 11 are excluded.
		sb.append( FinancialRepository.PKFF_FS_COLLECT.COLLECT_STATUS.getIdentifier() );
		sb.append( " <> " ).append( 11 );
		
		sb.append( " AND " );
		// Ties each collect to its banknote row; without it the banknote table would pair with
		// every collect.
		sb.append( FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getIdentifier() );
		sb.append( " = " );
		sb.append( FinancialRepository.PKFF_FS_COLLECT_BANKNOTES.COLLECT_ID.getIdentifier() );
		
		return sb.toString();
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.IMapper#getSQLTrailer()
	 */
	public String getSQLTrailer()
	{
		StringBuffer sb = new StringBuffer();
		// Newest collect ids come first.
		sb.append( " ORDER BY " );
		sb.append( FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getIdentifier() );
		sb.append( " DESC " );
		return sb.toString();
	}
	
	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.Components.DbUtilities.IMapper#map(java.sql.ResultSet)
	 */
	public Object map( ResultSet rs ) throws SQLException
	{
		
		//--------------------------------------------------------------
		// Read data
		//--------------------------------------------------------------
		
		int 				collectID 			= FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID.getAsInt(rs);
		Integer 			collectNb 			= FinancialRepository.PKFF_FS_COLLECT.COLLECT_NUMBER.getAsInteger(rs);
		boolean 			isReconstituted 	= FinancialRepository.PKFF_FS_COLLECT.COLLECT_RECONSTITUTED.getAsBoolean(rs);
		Integer				startNumber			= FinancialRepository.PKFF_FS_COLLECT.COLLECT_START_NUMBER.getAsInteger(rs);
		Timestamp 			date 				= FinancialRepository.PKFF_FS_COLLECT.DATE.getAsTimestamp(rs);
		Integer 			deviceID			= FinancialRepository.PKFF_FS_COLLECT.DEVICE_ID.getAsInteger(rs);
		PKFCurrency			currency			= PKFCurrency.getInstance( FinancialRepository.PKFF_FS_COLLECT.CURRENCY.getAsString(rs) );
		String				fineAmount			= FinancialRepository.PKFF_FS_COLLECT.FINE_AMOUNT.getAsString(rs);
		long	 			fineNumber			= FinancialRepository.PKFF_FS_COLLECT.FINE_NUMBER.getAsLong(rs);
		String				rembAmount			= FinancialRepository.PKFF_FS_COLLECT.REMB_AMOUNT.getAsString(rs);
		long 				rembNumber 			= FinancialRepository.PKFF_FS_COLLECT.REMB_NUMBER.getAsLong(rs);
		// Totals are read as nullable Longs because their presence selects which lines map builds;
		// fine, refund, park and reload amounts are read as strings and their nulls matter the
		// same way.
		Long				totalAmount			= this.getLongOrNull(rs, FinancialRepository.PKFF_FS_COLLECT.TOTAL_AMOUNT);
		Long 				totalNumber 		= this.getLongOrNull(rs, FinancialRepository.PKFF_FS_COLLECT.TOTAL_NUMBER);
		int 					status 				= FinancialRepository.PKFF_FS_COLLECT.COLLECT_STATUS.getAsInt(rs);
		String 				parkAmount 			= FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_AMOUNT.getAsString(rs);
		long	 				parkNumber 			= FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.PARK_NUMBER.getAsLong(rs);
		String 				reloadAmount 		= FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_AMOUNT.getAsString(rs);
		long	 				reloadNumber 		= FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.RELOAD_NUMBER.getAsLong(rs);

		// One container per row; the branches below add zero or more lines to it.
		CollectTableLineContainer	container = new CollectTableLineContainer(collectID, deviceID, date, status);
		
		int userNumber = FinancialRepository.PKFF_FS_COLLECT_USER_DETAIL.USER_NB.getAsInt(rs);
		
		Integer 				fromIdPnd			= FinancialRepository.PKFF_FS_COLLECT.FROM_ID_PND.getAsInteger(rs);
		Integer 				toIdPnd				= FinancialRepository.PKFF_FS_COLLECT.TO_ID_PND.getAsInteger(rs);
		
		//--------------------------------------------------------------
		// Add banknotes to the container
		//--------------------------------------------------------------
		
        Calendar c = Calendar.getInstance();
        // The same Calendar object is passed to every line built from this row.
        c.setTime(date);
		
        // ctl is reassigned for each line; the same PaymentMean object, built with code 2, is
        // given to every line.
        CollectTableLine ctl = null;

        //-- Create the payment mean as banknotes
        PaymentMean paymentMean = new PaymentMean(2);

		
		if ( !this.isSummarised() )
		{
			// Detailed mode uses one total line only when a total exists, there are no park or
			// reload amounts and fine and refund are null or "0". Example: total 500, park and
			// reload null, fine "0" gives one line of 500; the same row with park "200" falls to
			// the else branch instead.
			if (	totalAmount!= null 
					&& parkAmount == null 
					&& reloadAmount == null 
					&& (fineAmount == null || fineAmount.equals("0")) 
					&& (rembAmount == null || rembAmount.equals("0"))	)
			{
		        // This line carries no operation type; amount and number come straight from the
		        // totals.
		        ctl = new CollectTableLine( collectID );
		        
		        ctl.setPaymentMean(paymentMean);
		        
		        ctl.setReconstituted(isReconstituted);
		        ctl.setReconstitutedStartCollectNumber(startNumber);
		        ctl.setCollectDate(c);
		        ctl.setDevice(null);
		        ctl.setDeviceId(deviceID);
		        ctl.setIdNumber(collectNb);
		        ctl.setAmount(BigInteger.valueOf(totalAmount));
		        ctl.setCurrency(currency);
		        ctl.setNumber(totalNumber);
		        ctl.setStatus(status);
		        ctl.setFromIdPnd(fromIdPnd);
		        ctl.setToIdPnd(toIdPnd);
		        
		        container.add(ctl);
			}
			else
			{
				// Add banknote data for Park, Reload, Fine and Refund
				// => firstly Park
				if (parkAmount != null)
				{
			        // In this branch each non-null amount adds its own line, tagged 1 to 4 in the
			        // order park, reload, fine, refund, so a row may yield up to four lines, or
			        // none when total and all four amounts are null; a fine of "0" still adds a
			        // line here.
			        ctl = new CollectTableLine( collectID );
			        
			        ctl.setTypeOperation( 1 );
			        ctl.setPaymentMean(paymentMean);
			        ctl.setReconstituted(isReconstituted);
			        ctl.setReconstitutedStartCollectNumber(startNumber);
			        ctl.setCollectDate(c);
			        ctl.setDevice(null);
			        ctl.setDeviceId(deviceID);
			        ctl.setIdNumber(collectNb);
			        // Park and reload use the overloads taking userNumber; new BigInteger throws
			        // NumberFormatException on a non-numeric string.
			        ctl.setAmount(new BigInteger(parkAmount), userNumber);
			        ctl.setCurrency(currency);
			        ctl.setNumber(parkNumber, userNumber);
			        ctl.setStatus(status);
			        ctl.setFromIdPnd(fromIdPnd);
			        ctl.setToIdPnd(toIdPnd);
			        
			        container.add(ctl);
				}

				// => secondly reload
				if (reloadAmount != null)
				{
			        ctl = new CollectTableLine( collectID );
			        
			        ctl.setTypeOperation( 2 );
			        ctl.setPaymentMean(paymentMean);
			        ctl.setReconstituted(isReconstituted);
			        ctl.setReconstitutedStartCollectNumber(startNumber);
			        ctl.setCollectDate(c);
			        ctl.setDevice(null);
			        ctl.setDeviceId(deviceID);
			        ctl.setIdNumber(collectNb);
			        ctl.setAmount(new BigInteger(reloadAmount), userNumber);
			        ctl.setCurrency(currency);
			        ctl.setNumber(reloadNumber, userNumber);
			        ctl.setStatus(status);
			        ctl.setFromIdPnd(fromIdPnd);
			        ctl.setToIdPnd(toIdPnd);
			        
			        container.add(ctl);
				}

				// => next fine
				if (fineAmount != null)
				{
			        ctl = new CollectTableLine( collectID );
			        
			        ctl.setTypeOperation( 3 );
			        ctl.setPaymentMean(paymentMean);
			        ctl.setReconstituted(isReconstituted);
			        ctl.setReconstitutedStartCollectNumber(startNumber);
			        ctl.setCollectDate(c);
			        ctl.setDevice(null);
			        ctl.setDeviceId(deviceID);
			        ctl.setIdNumber(collectNb);
			        // Fine and refund amounts and counts are set without a user number.
			        ctl.setAmount(new BigInteger(fineAmount));
			        ctl.setCurrency(currency);
			        ctl.setNumber(fineNumber);
			        ctl.setStatus(status);
			        ctl.setFromIdPnd(fromIdPnd);
			        ctl.setToIdPnd(toIdPnd);
			        
			        container.add(ctl);
				}

				// => next refund
				if (rembAmount != null)
				{
			        ctl = new CollectTableLine( collectID );
			        
			        ctl.setTypeOperation( 4 );
			        ctl.setPaymentMean(paymentMean);
			        ctl.setReconstituted(isReconstituted);
			        ctl.setReconstitutedStartCollectNumber(startNumber);
			        ctl.setCollectDate(c);
			        ctl.setDevice(null);
			        ctl.setDeviceId(deviceID);
			        ctl.setIdNumber(collectNb);
			        ctl.setAmount(new BigInteger(rembAmount));
			        ctl.setCurrency(currency);
			        ctl.setNumber(rembNumber);
			        ctl.setStatus(status);
			        ctl.setFromIdPnd(fromIdPnd);
			        ctl.setToIdPnd(toIdPnd);
			        
			        container.add(ctl);
				}
			}
		}
		else
		{
			// Get total
			long	amount = 0;
			long 	number = 0;
			
			// Summarised mode always adds exactly one line, tagged 0. Example with total null,
			// fine "300", refund "50", fine number 3 and refund number 1: amount 350 and number 4.
			if (totalAmount != null)
			{
				amount = totalAmount;
				// Unboxes totalNumber, so a row with a total amount needs a total number too.
				number = totalNumber;
			}
			else
			{
				// Long.parseLong throws NumberFormatException on non-numeric text.
				if (fineAmount != null)
					amount += Long.parseLong(fineAmount);
				if (rembAmount != null)
					amount += Long.parseLong(rembAmount);
				number = fineNumber + rembNumber;
			}
			
	        ctl = new CollectTableLine( collectID );
	        
	        ctl.setTypeOperation( 0 );
	        ctl.setPaymentMean(paymentMean);
	        ctl.setReconstituted(isReconstituted);
	        ctl.setReconstitutedStartCollectNumber(startNumber);
	        ctl.setCollectDate(c);
	        ctl.setDevice(null);
	        ctl.setDeviceId(deviceID);
	        ctl.setIdNumber(collectNb);
	        ctl.setAmount(BigInteger.valueOf(amount));
	        ctl.setNumber(number);
	        // Only when no total exists are park and reload added as a separate user amount; for
	        // park "100" and reload "20" this sets 120, and parkNumber plus reloadNumber, with
	        // userNumber.
	        if (totalAmount == null)
	        {
				long	amountUser = 0;
				if (parkAmount != null)
					amountUser += Long.parseLong(parkAmount);
				if (reloadAmount != null)
					amountUser += Long.parseLong(reloadAmount);

				ctl.setAmount(BigInteger.valueOf(amountUser), userNumber);
				ctl.setNumber(parkNumber + reloadNumber, userNumber);
	        }
	        ctl.setCurrency(currency);
	        ctl.setStatus(status);
	        ctl.setFromIdPnd(fromIdPnd);
	        ctl.setToIdPnd(toIdPnd);
	        
	        container.add(ctl);
		}

        // The container may be empty in detailed mode, as described above.
        return container;
	}
}
