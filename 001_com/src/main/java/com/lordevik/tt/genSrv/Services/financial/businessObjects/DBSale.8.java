package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Date;

public class DBSale extends SimpleDBStorable
{
	private Product mapProduct(ResultSet rs, HostContext hc) throws SQLException
	{
        int pType = FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_TYPE.getAsInt(rs);
        Product.ProductType productType = Product.getProductTypeFor(pType);
        Integer productId = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_ID.getAsObject(rs));
        Timestamp startDate = FinancialRepository.PKFF_FS_TRANS_PRODUCT.START_DATE.getAsTimestamp(rs);
        Timestamp endDate = FinancialRepository.PKFF_FS_TRANS_PRODUCT.END_DATE.getAsTimestamp(rs);
        String tariff = FinancialRepository.PKFF_FS_TRANS_PRODUCT.TARIFF.getAsString(rs);
        Integer amount = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PRODUCT.AMOUNT.getAsObject(rs));
        Integer paidDuration = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PRODUCT.PAID_DURATION.getAsObject(rs));
        Integer freeDuration = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PRODUCT.FREE_DURATION.getAsObject(rs));
        Integer userType = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PRODUCT.USER_TYPE.getAsObject(rs));
        // The plate, currency and status columns are read by their aliased names, PRODUCT_*,
        // because the card and misc rows in the same result set use the same base names.
        String plateNumber = rs.getString("PRODUCT_PLATE_NUMBER");
        String place = FinancialRepository.PKFF_FS_TRANS_PRODUCT.PLACE.getAsString(rs);
        Timestamp pbsStartDate = FinancialRepository.PKFF_FS_TRANS_PRODUCT.PBS_INIT_STARTING_DATE.getAsTimestamp(rs);
        String subscriberId = FinancialRepository.PKFF_FS_TRANS_PRODUCT.SUBSCRIBER_ID.getAsString(rs);
        String pbsExtensionCode = FinancialRepository.PKFF_FS_TRANS_PRODUCT.PBS_EXTENSION_CODE.getAsString(rs);
        String isoCode = rs.getString("PRODUCT_CURRENCY");
        PKFCurrency curency = PKFCurrency.getInstance(isoCode);
        String alphaNumId = FinancialRepository.PKFF_FS_TRANS_PRODUCT.ALPHANUM_ID.getAsString(rs);
        String custom = FinancialRepository.PKFF_FS_TRANS_PRODUCT.CUSTOM.getAsString(rs);
        Integer depositNumber = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PRODUCT.DEPOSIT_NUMBER.getAsObject(rs));
        Integer depositDeviceId = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PRODUCT.DEPOSIT_DEVICE_ID.getAsObject(rs));
        Integer productIndex = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_INDEX.getAsObject(rs));
        String origin = FinancialRepository.PKFF_FS_TRANS_PRODUCT.ORIGIN.getAsString(rs);
        String status = rs.getString("PRODUCT_STATUS");
        String location = FinancialRepository.PKFF_FS_TRANS_PRODUCT.LOCATION.getAsString(rs);
        String latitudeString = FinancialRepository.PKFF_FS_TRANS_PRODUCT.LATITUDE.getAsString(rs);
        // An empty or non-numeric stored latitude throws NumberFormatException, which is not
        // caught here. Only null maps to a null value.
        Double latitude = (latitudeString == null) ? null : Double.valueOf(latitudeString);
        String longitudeString = FinancialRepository.PKFF_FS_TRANS_PRODUCT.LONGITUDE.getAsString(rs);
        // The same rule applies to longitude: null stays null, and other text must parse as a
        // double.
        Double longitude = (longitudeString == null) ? null : Double.valueOf(longitudeString);
        String operator = FinancialRepository.PKFF_FS_TRANS_PRODUCT.OPERATOR.getAsString(rs);
        Integer duration_request = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PRODUCT.DURATION_REQUEST.getAsObject(rs));
        String productName = FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_NAME.getAsString(rs);
        Device depositDevice = null;
        // The deposit device is only resolved when the context is a FinancialServer. In any other
        // case the product is built with a null device, even when a device id is stored.
        if( (depositDeviceId != null) && (hc instanceof FinancialServer) )
	    {
	        FinancialServer financialServer = (FinancialServer)hc;
	        try
	        {
	        	depositDevice = financialServer.getDevice(depositDeviceId.toString());
	        }
	        catch(Exception e)
	        {
	            financialServer.logEvent(e);
	        }
	    }
        String extraData = FinancialRepository.PKFF_FS_TRANS_PRODUCT.EXTRA_DATA.getAsString(rs);

        Product product = new Product(
        								productType,
		        					    productId,
		        					    productName,
		        					    (startDate == null)?null:new Date(startDate.getTime()),
		        					    (endDate   == null)?null:new Date(endDate.getTime()),
		        					    tariff,
		        					    (pbsStartDate == null)?null:new Date(pbsStartDate.getTime()),
		        					    amount,
		        					    paidDuration,
		        					    freeDuration,
		        					    userType,
		        					    plateNumber,
		        					    place,
		        					    subscriberId,
		        					    pbsExtensionCode,
		        					    curency,
		        					    alphaNumId,
		        					    custom,
		        					    depositNumber,
		        					    depositDevice,
		        					    productIndex,
		        					    origin,
		        					    status,
		        					    location,
		        					    latitude,
		        					    longitude,
		        					    extraData,
		        					    operator,
		        					    duration_request
		        				 );

        return product;
	}

	/**
	 * Builds the full card payment from the card columns of the current row. It returns null when
	 * the card type or CAP code is missing, which means the row has no card payment.
	 */
	private CardPayment mapCardPayment(ResultSet rs, CardTypes cardTypes) throws SQLException
	{
    	Integer cardType = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE.getAsObject(rs));
    	Integer capCode = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CAP_CODE.getAsObject(rs));

        // if one of this info is missing then no cardpayment available :
        if( (cardType == null) || (capCode == null) )
        {
        	return null;
        }
        String cadBankId = FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CAD_BANK_ID.getAsString(rs);
        String isoCode = rs.getString("CARD_CURRENCY");
    	PKFCurrency paiementCurrency = PKFCurrency.getInstance(isoCode);
        // CARD_CURRENCY is the payment currency, and CURRENCY_CARD is the card's own currency.
        // They are two separate columns and must not be swapped.
        isoCode = FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CURRENCY_CARD.getAsString(rs);
        PKFCurrency cardCurrency = PKFCurrency.getInstance(isoCode);
        Integer cardAmountBefore = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.AMOUNT_BEFORE.getAsObject(rs));
        Integer cardAmountPaid = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.AMOUNT_PAID.getAsObject(rs));
        Integer cardCityCode = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CITY_CODE.getAsObject(rs));
        String cardSerialNumber = FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_SERIAL_NUMBER.getAsString(rs);
        String cardPlateNumber = rs.getString("CARD_PLATE_NUMBER");
        Integer cardMutizonalCode = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.MZ_CODE.getAsObject(rs));
        String wording = FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_WORDING.getAsString(rs);
        String psp = FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.PSP.getAsString(rs);
        // This key is built from the row's values and is replaced by the cached CardTypeParams
        // when cardTypes knows it. Without a cache or a hit, the row's own values, including its
        // wording, are kept.
        CardTypeParams cardTypeParams = new CardTypeParams(capCode.intValue(), cardType.intValue(), wording);
        CardTypeParams cardTypeParamsCache = null;
        if(cardTypes != null)
        {
        	cardTypeParamsCache = cardTypes.getCardTypeParams(cardTypeParams);
        }
    	if(cardTypeParamsCache != null)
    		cardTypeParams = cardTypeParamsCache;

    	CardPayment cardPayment = new CardPayment (
    										   cadBankId,
    										   cardTypeParams,
    										   paiementCurrency,
    										   cardCurrency,
    										   cardAmountBefore,
    										   cardAmountPaid,
    										   cardCityCode,
    										   cardSerialNumber,
    										   cardPlateNumber,
    										   cardMutizonalCode,
                                               psp
    										 );

    	return cardPayment;
	}

	/**
	 * This is a reduced card payment that keeps only the type, payment currency and amount paid.
	 * The bank id is empty and the other fields are null. It is used where only per-column totals
	 * are stored.
	 */
	private CardPayment getCardPaymentInResultSetForPerCol(ResultSet rs, CardTypes cardTypes) throws SQLException
	{
    	Integer cardType = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE.getAsObject(rs));
    	Integer capCode = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CAP_CODE.getAsObject(rs));

        // if one of this info is missing then no cardpayment available :
        if( (cardType == null) || (capCode == null) )
        {
        	return null;
        }
        String isoCode = rs.getString("CARD_CURRENCY");
    	PKFCurrency paiementCurrency = PKFCurrency.getInstance(isoCode);
        Integer cardAmountPaid = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.AMOUNT_PAID.getAsObject(rs));
        // The wording is null here, so the cached entry is the only source of a wording.
        CardTypeParams cardTypeParams = new CardTypeParams(capCode.intValue(), cardType.intValue(), null);
        CardTypeParams cardTypeParamsCache = null;
        if (cardTypes != null)
        {
        	cardTypeParamsCache = cardTypes.getCardTypeParams(cardTypeParams);
        }
    	if (cardTypeParamsCache != null)
    		cardTypeParams = cardTypeParamsCache;

    	CardPayment cardPayment = new CardPayment (
														   "",
														   cardTypeParams,
														   paiementCurrency,
														   null, // cardCurrency
														   null, // cardAmountBefore,
														   cardAmountPaid,
														   null, // cardCityCode,
														   null, // cardSerialNumber,
														   null, // cardPlateNumber,
														   null, // cardMutizonalCode,
														   null
														 );

    	return cardPayment;
	}

    /**
     * Maps the misc payment columns of the current row to a Channel. It returns null when there is
     * no description.
     */
    private Channel channelRowMapper (ResultSet rs) throws SQLException
    {
        String channelDesc = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC.getAsString(rs);
        if(channelDesc == null){	// no channel without a description
        	return null;
        	}
        // getAsInt is assumed to give 0 for NULL quantities, since the NULL check below relies on
        // string reads.
        int qtyInserted = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_INSERTED.getAsInt(rs);
        int qtyRendered = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_RENDERED.getAsInt(rs);
        int qtyRecycled = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_RECYCLED.getAsInt(rs);
        int qtyEncashed = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_ENCASHED.getAsInt(rs);
        // When no breakdown is stored, everything inserted is considered encashed (IFSF mapping)
        if (FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_RENDERED.getAsString(rs) == null &&
        	FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_RECYCLED.getAsString(rs) == null &&
        	FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_ENCASHED.getAsString(rs) == null)
        	  qtyEncashed = qtyInserted;
        Integer value = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_VALUE.getAsObject(rs));
        String isoCode = rs.getString("MISC_CURRENCY");
    	PKFCurrency currency = PKFCurrency.getInstance(isoCode);
        Integer totalPayment = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.TOTAL_AMOUNT_PAYMENT_TYPE.getAsObject(rs));
        return new Channel (
        						qtyInserted,
        						qtyRendered,
        						qtyRecycled,
        						qtyEncashed,
        						value,
        						currency,
        						totalPayment,
        						channelDesc
                               );
    }

    /**
     * This method give the max SaleId inserted in DB for a specific device.
     *
     * @param device
     * @param hc The calling server
     * @return the last Sale Id
     * @throws StorableException
     */
    public Integer getLastSaleId(Device device, HostContext hc,
    		                     com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction
                                ) throws StorableException
    {
    	// This delegates to the transaction-first overload. Both orderings exist, and they differ
    	// only in the position of their parameters.
    	return getLastId(device, hc, FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID.getField(), dbTransaction);
    }


    /**
     * This method give the max SaleId inserted in DB for a specific device.
     *
     * @param device
     * @param dbTransaction The current transaction
     * @return the last Sale Id
     * @throws StorableException
     */
	public Integer getLastSaleId(Device device,
					   			 com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
	                             HostContext hc
                                ) throws StorableException
	{
		return (getLastId(device, dbTransaction, hc, FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID.getField()));
	}


    /**
     * This method give the last ChronoId inserted in DB for a specific device.
     *
     * @param device
     * @param hc The calling server
     * @return the last Chrono Id
     * @throws StorableException
     */
    public Integer getLastChronoId(Device device, HostContext hc,
    							   com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction
                                  ) throws StorableException
    {
    	return getLastId(device, hc, FinancialRepository.PKFF_FS_TRANS.CHRONO_ID.getField(),dbTransaction);
    }

    /**
     * get Last Id given a field
     *
     * @param device
     * @param hc The calling server
     * @param field
     * @return Last Id
     * @throws StorableException
     */
    private Integer getLastId(Device            device,
                              HostContext       hc,
                              String            field,
                              com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction
                             ) throws StorableException
    {
        // This only reorders the arguments for the shared query below.
        return getLastId(device, dbTransaction, hc, field);
    }

    /**
     *
     * get Last Id given a field
     *
     * @param device
     * @param dbTransaction The current transaction
     * @param hc The calling server
     * @param field
     * @return Last Id
     * @throws StorableException
     */
    private Integer getLastId(Device                                             device,
                              com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
                              HostContext	                                         hc,
                              String                                             field
                             ) throws StorableException
    {
        String request;
        Statement statement = null;
        ResultSet rs  = null;
        Integer id = null;

        // The device id is concatenated straight into the SQL, so it must be the numeric unique
        // id.
        request = "select max("+ field + ") as MAX_FIELD_ID from PKF_FS_TRANS" +
        " where " + FinancialRepository.PKFF_FS_TRANS.DEVICE_ID + " = " + device.getUniqueDeviceId().toString();

        try {
                statement = testDbConnectionAndReturnStatement (dbTransaction);
                rs = statement.executeQuery(request);
                if (rs.next())
        	    {
        	    	// A device with no rows still returns one row from max(), but the value is SQL
        	    	// NULL. JDBC getInt turns that NULL into 0, so "no sale yet" and a stored 0
        	    	// both come back as 0, never null.
        	    	id =  Integer.valueOf(rs.getInt("MAX_FIELD_ID"));
        	    }
        	    else
        	    {
        	    	// An aggregate query always returns one row, so this branch only keeps the
        	    	// result at 0 rather than null if a driver returns no rows.
        	    	id = Integer.valueOf(0);
        	    }
        }
        catch(StorableException es)
        {
            throw es;
        }
        catch(Exception e)
        {
            hc.debug( Log.FATAL_ERROR.getMask(), "[DBSale-ERROR] Exception raised on getLastId executing : " +
            " " + request.toString() + "\n" + e.getMessage());

            // Only SQL errors can be marked spoolable. Any other exception stays non-spoolable.
            boolean spoolable = false;
            if(e instanceof SQLException)
            {
                // do not spoolised bad data or integrity constraints according
                // to SQL99 norm (classes 22+23 numerics)
                SQLException sqlException = (SQLException)e;
                String sqlState = sqlException.getSQLState();
                // SQL states in the integrity, bad-data and value-too-large classes stay
                // non-spoolable, because retrying the same data would fail again. A null SQL state
                // counts as spoolable.
                if ( (sqlState != null) && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) ||
                        sqlState.startsWith(StorableException.SQL99_BAD_DATA) ||
                        sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE)
                        )
                   )
                {
                    spoolable = false;
                }
                else
                    spoolable = true;
            }
            // Every failure is rethrown as StorableException, and the spoolable flag tells the
            // caller whether a retry is worth attempting. A StorableException from the connection
            // check is passed through unchanged above.
            throw new StorableException(e, "[DBSale-ERROR] Exception in getLastId", spoolable);

        }
        finally
        {
            // Close errors are ignored so that they cannot hide the original exception or the
            // result. The result set is closed before its statement.
            try
            {
                if( rs != null )
                    rs.close();
                if( statement != null)
                    statement.close();
            }
            catch(Exception e){}
        }
        return id;
    }

    /**
     * This method gives the SaleId stored in the NSquare index for a specific device.
     *
     * @param device
     * @param hc The calling server
     * @return the last Sale Id
     * @throws StorableException
     */
    public Integer getLastSaleIdNsquare(Device			device,
                                        HostContext		hc,
                                        com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction
                                        ) throws StorableException
    {
        String request;
        Statement statement = null;
        ResultSet rs  = null;
        Integer id = null;

        // This reads a stored index value rather than computing max(). Despite the alias, the
        // value comes from the NSQUARE index table, not from PKF_FS_TRANS.
        request = "select " + FinancialRepository.PKFF_FS_NSQUARE_INDEX.PND_SALE_ID.getField() + " as MAX_FIELD_ID from PKF_FS_NSQUARE_INDEX" +
        " where " + FinancialRepository.PKFF_FS_NSQUARE_INDEX.DEVICE_ID + " = " + device.getUniqueDeviceId().toString();

        try {
                statement = testDbConnectionAndReturnStatement (dbTransaction);
                rs = statement.executeQuery(request);
                if (rs.next())
        	    {
        	    	// The same NULL-to-0 rule applies here. A device with no index row, or with a
        	    	// NULL index value, gives 0.
        	    	id = Integer.valueOf(rs.getInt("MAX_FIELD_ID"));
        	    }
        	    else
        	    {
        	    	id = Integer.valueOf(0);
        	    }
        }
        catch(StorableException es)
        {
            throw es;
        }
        catch(Exception e)
        {
            hc.debug( Log.FATAL_ERROR.getMask(), "[DBSale-ERROR] Exception raised on getLastId executing : " +
            " " + request.toString() + "\n" + e.getMessage());

            boolean spoolable = false;
            if(e instanceof SQLException)
            {
                // do not spoolised bad data or integrity constraints according
                // to SQL99 norm (classes 22+23 numerics)
                SQLException sqlException = (SQLException)e;
                String sqlState = sqlException.getSQLState();
                if ( (sqlState != null) && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) ||
                                            sqlState.startsWith(StorableException.SQL99_BAD_DATA) ||
                                            sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE)
                                           )
                   )
                    spoolable = false;
                else
                    spoolable = true;
            }
            throw new StorableException(e, "[DBSale-ERROR] Exception in getLastId", spoolable);
        }
        finally
        {
            try
            {
                if( rs != null )
                    rs.close();
                if( statement != null)
                    statement.close();
            }
            catch(Exception e){}
        }
        return id;
    }

    public Boolean getChronIdTbased( Device device,
    						         com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
    						         HostContext	     hc,
    						         Integer field
    					             ) throws StorableException
    {
	   String request;
	   Statement statement = null;
	   ResultSet rs = null;

      // field is a sale id compared as a number and must be non-null, or toString throws before
      // the query runs.
      request = "select " + FinancialRepository.PKFF_FS_TRANS.CHRONO_ID + " from PKF_FS_TRANS" +
      " where " + FinancialRepository.PKFF_FS_TRANS.DEVICE_ID + " = " + device.getUniqueDeviceId().toString() +
      " and " + FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID + " = " + field.toString();

      try {
	              statement = testDbConnectionAndReturnStatement (dbTransaction);
	              rs = statement.executeQuery(request);
	              if (rs.next())
	              {
	            	  // Only a non-null CHRONO_ID on the matching sale gives true. A missing row
	            	  // or a NULL chrono both give false. If several rows match, only the first
	            	  // one is checked.
	            	  String result = rs.getString(1);
	            	  if (result == null)
	            		  return false;
	            	  else return true;
	          	  }
	      		else
	      		    return false;
          }
     catch(StorableException es)
     {
        throw es;
     }
     catch(Exception e)
     {
        hc.debug( Log.FATAL_ERROR.getMask(), "[DBSale-ERROR] Exception raised on getChronIdTbased executing : " +
        " " + request.toString() + "\n" + e.getMessage());

        boolean spoolable = false;
        if(e instanceof SQLException)
        {
            // do not spoolised bad data or integrity constraints according
            // to SQL99 norm (classes 22+23 numerics)
            SQLException sqlException = (SQLException)e;
            String sqlState = sqlException.getSQLState();
            if ( (sqlState != null) && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) ||
                    sqlState.startsWith(StorableException.SQL99_BAD_DATA) ||
                    sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE)
                    )
               )
            {
                spoolable = false;
            }
            else
                spoolable = true;
        }
        throw new StorableException(e, "[DBSale-ERROR] Exception in getLastId", spoolable);

     }
     finally
     {
       try
       {
       if( rs != null )
           rs.close();
       if( statement != null)
           statement.close();
       }
       catch(Exception e){}
     }
   }

    /**
     * This method give the last ProductId inserted in DB for a specific device.
     *
     * @param device
     * @param hc The calling server
     * @return the last Product Id
     * @throws StorableException
     */
    public Integer getLastProductId(Device device,
    	                	 	    HostContext hc,
    	                	 	    com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction
                                    ) throws StorableException
    {
        String request;
        Statement statement = null;
        ResultSet rs = null;
        Integer id = null;

        // The device id is written into both the outer and the inner filter. The outer filter
        // keeps transactions from other devices that happen to share the same PND_SALE_ID out of
        // the result.
        request = "select max(" + FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_ID + ") as MAX_FIELD_ID from PKF_FS_TRANS_PRODUCT" +
        " where " + FinancialRepository.PKFF_FS_TRANS_PRODUCT.TRANSACTION_ID + " in ( " +
                        "select " + FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID +
                        " from PKF_FS_TRANS" +
                        " where " + FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID +
                        " IN ( SELECT MAX (" + FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID + ") FROM PKF_FS_TRANS" +
                        " where " + FinancialRepository.PKFF_FS_TRANS.DEVICE_ID + " = " + device.getUniqueDeviceId().toString() +
                        " group by " + FinancialRepository.PKFF_FS_TRANS.VALID + ") AND " + FinancialRepository.PKFF_FS_TRANS.DEVICE_ID + " = " + device.getUniqueDeviceId().toString() +
                        " ) ";

        try {
                statement = testDbConnectionAndReturnStatement (dbTransaction);
                rs = statement.executeQuery(request);
                if (rs.next())
        	    {
        	    	// This reads the highest product id among the products of the device's latest
        	    	// sale in each VALID group. One max is taken per VALID value, so up to one
        	    	// sale per group counts. If the device has no sales, max() is NULL and the
        	    	// result is 0.
        	    	id =  Integer.valueOf(rs.getInt("MAX_FIELD_ID"));
        	    }
        	    else
        	    {
        	    	id = Integer.valueOf(0);
        	    }
        }
        catch(StorableException e)
        {
            throw e;
        }
        catch(Exception e)
        {
            hc.debug( Log.FATAL_ERROR.getMask(), "[DBSale-ERROR] Exception raised on getLastProductId executing : " +
            " " + request.toString() + "\n" + e.getMessage());
            boolean spoolable = false;
            if(e instanceof SQLException)
            {
                // do not spoolised bad data or integrity constraints according
                // to SQL99 norm (classes 22+23 numerics)
                SQLException sqlException = (SQLException)e;
                String sqlState = sqlException.getSQLState();
                if ( (sqlState != null) && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) ||
                                            sqlState.startsWith(StorableException.SQL99_BAD_DATA) ||
                                            sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE)
                                           )
                   )
                    spoolable = false;
                else
                    spoolable = true;
            }
            throw new StorableException(e, "[DBSale-ERROR] Exception in getLastProductId", spoolable);
        }
        finally
        {
            try
            {
                if( rs != null )
                    rs.close();
                if( statement != null)
                    statement.close();
            }
            catch(Exception e){}
        }
        return id;

    }

}
