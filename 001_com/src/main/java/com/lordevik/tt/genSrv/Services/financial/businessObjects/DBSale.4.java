package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerMgt;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DBSale extends SimpleDBStorable
{
	public static int VALID = 1;
	public static int INVALID = 0;
	private List<Integer> m_deviceIdDesynchronized = new ArrayList<>();
	private FinancialServerMgt m_MBean;

	/**
	 * convert card serial number to integer
	 * 
	 * @param cardPayment the card payment holding the serial number
	 * @param hc Host Context
	 * @return the converted serial number, or null if there is none
	 */
	public String convertSerialNumberMackay(CardPayment cardPayment, HostContext hc)
	{
		//if card Serial number null error
		String cardSerialNumber = cardPayment.getCardSerialNumber();
		// An empty or missing serial number gives null. Every other branch returns a string, with
		// invalid input marked by '*' characters.
		if(cardSerialNumber == null || cardSerialNumber.equals(""))
		{
			hc.debug(Log.EXCEPTION.getMask(), "[DBSale-ERROR] CARDMACKAY is NULL");
			return null;
		}
		//serialnummber < 8
		if(cardSerialNumber.length() < 8)
		{
			//is numeric
			if(isNumeric(cardSerialNumber))
			{
				// 1048575 is the largest value 20 bits can hold (0xFFFFF). A larger value is only
				// logged, and it is still returned as is.
				if(Integer.parseInt(cardSerialNumber) > 1048575)
					hc.debug(Log.EXCEPTION.getMask(), "[DBSale-ERROR] CARDMACKAY with 7 caraters max  > 1048575 : " + cardSerialNumber);
				// Parsing and printing again drops leading zeros, so "0001234" becomes "1234". At
				// most 7 digits, so the value always fits in an int.
				return Integer.toString(Integer.parseInt(cardSerialNumber));
			}
			//not numeric
			else
			{
				String newcardserialNumber = convertToNumericOrNull(cardSerialNumber);
				hc.debug(Log.EXCEPTION.getMask(), "[DBSale-ERROR] CARDMACKAY with 7 caraters max  not numeric convert : " + cardSerialNumber + " to " + newcardserialNumber);
				return newcardserialNumber;
			}
		}
		//==8
		else if(cardSerialNumber.length() == 8)
		{
			// The text is upper-cased first because HEXA_VALUES holds only 'A' to 'F', so
			// lower-case hex digits would otherwise be rejected.
			String upperCardSerialNumber = cardSerialNumber.toUpperCase();
			// Exactly 8 characters are read as a hexadecimal number, for example "0000FFFF" gives
			// "65535". A long is used because "FFFFFFFF" (4294967295) does not fit in an int.
			if(isHexa(upperCardSerialNumber))
				return Long.toString(Long.parseLong(upperCardSerialNumber, 16));
			else
			{
				String newcardserialNumber = convertToHexaDecimalOrNull(upperCardSerialNumber);
				hc.debug(Log.EXCEPTION.getMask(), "[DBSale-ERROR] CARDMACKAY GemClubMemo with 8 caraters hexa not hexa convert : " + cardSerialNumber + " to " + newcardserialNumber);
				return newcardserialNumber;
			}
		}
		//serialnummber >8
		else
		{
			//get the last 8 carat
			String last8car = cardSerialNumber.substring(cardSerialNumber.length() - 8);
			// The last 8 characters are all digits here, so at most 99999999 is parsed, which fits
			// in an int. Leading zeros are dropped.
			if(isNumeric(last8car))
	    		return Integer.toString(Integer.parseInt(last8car));
			else
			{
				// Here the last 8 characters are not all digits, so every decimal digit of the
				// whole serial is kept, not just those among the last 8. For example
				// "AB12CD345678EF" gives "12345678", returned as "*12345678*".
				String newcardserialNumber = convertToNumeric(cardSerialNumber);
				if(newcardserialNumber.length()>=8)
					newcardserialNumber= newcardserialNumber.substring(newcardserialNumber.length() - 8);
				// The digits are extracted a second time and this result replaces the one above,
				// so the trimming to the last 8 digits never reaches the return value. With no
				// digits at all the result is "**".
				String findNumeric = convertToNumeric(cardSerialNumber);
				if(findNumeric.length() == 0)
					newcardserialNumber = "**";
				else
					newcardserialNumber =  "*"+ Long.toString(Long.parseLong(findNumeric)) +"*";
				hc.debug(Log.EXCEPTION.getMask(), "[DBSale-ERROR] CARDMACKAY 2K with more than 8 carat\u00e8res last 8 not numeric convert : " + cardSerialNumber + " to " + newcardserialNumber);
				return newcardserialNumber;
			}
		}
	
	}
	/**
     * method which takes in input a string ans returns only decimal digits
     * @param cardSerialNumber    string to purify
     * @return  initial string without non-decimal values
     */
    public String convertToNumeric(String cardSerialNumber)
    {
        char[] initStr = cardSerialNumber.toCharArray();
        char[] m_allowedChars = SizeAndCharLimitedTextField.NUMERIC_VALUES;
       
        StringBuffer decstr = new StringBuffer();
        for (int initIndex = 0; initIndex < initStr.length; initIndex++)
        {           
            // Arrays.binarySearch only gives correct results if NUMERIC_VALUES is sorted in
            // ascending order.
            if (Arrays.binarySearch(m_allowedChars, initStr[initIndex]) >= 0)
            {
            	decstr.append(initStr[initIndex]);
            }
        }
               
        return decstr.toString();
    }
    /**
     * method which takes in input a string ans returns only its decimal digits, enclosed in '*'
     * @param cardSerialNumber    string to purify
     * @return  decimal digits of the initial string between '*' characters
     */
    public String convertToNumericOrNull(String cardSerialNumber)
    {
    	StringBuffer decstr = new StringBuffer();
    	decstr.append('*');
    	decstr.append(convertToNumeric(cardSerialNumber));
    	decstr.append('*');
        return decstr.toString();
    }
    /**
     * Is the string only numeric
     */
    public boolean isNumeric(String str)
    {
        char[] initStr = str.toCharArray();
        char[] m_allowedChars = SizeAndCharLimitedTextField.NUMERIC_VALUES;
       
        for (int initIndex = 0; initIndex < initStr.length; initIndex++)
        {
           if ( Arrays.binarySearch(m_allowedChars, initStr[initIndex]) < 0)
                return false;
        }
        // An empty string counts as numeric, but convertSerialNumberMackay never passes one in.
        return true;
    }
    

    /**
     * Hexadecimal digits available
     */
    public static final char[] HEXA_VALUES =
    {
            '0',
            '1',
            '2',
            '3',
            '4',
            '5',
            '6',
            '7',
            '8',
            '9',
            'A',
            'B',
            'C',
            'D',
            'E',
            'F'            
    };
    /**
     * binarySearch in isHexa and convertToHexaDecimalOrNull needs this array sorted. It is
     * declared in ascending order already; sorting it here keeps that true if it is ever edited.
     * The array is public and can be changed, so a caller could break the order.
     */
    static
    {
    	//array must be sorted
    	Arrays.sort(HEXA_VALUES);
    }
    /**
     * Is the string only hexadecimal
     *@param str initial string to check
     */
    public boolean isHexa(String str)
    {
        char[] initStr = str.toCharArray();
        //get hexa values
        char[] m_allowedChars = DBSale.HEXA_VALUES;      
        
        for (int initIndex = 0; initIndex < initStr.length; initIndex++)
        {
            if (Arrays.binarySearch(m_allowedChars, initStr[initIndex]) < 0)
            {
                return false;
            }
        }
        return true;
    }
    /**
     * Convert the hexadecimal digits of the serial number to decimal, enclosed in '*'
     *@param cardSerialNumber initial string to convert
     */
    public String convertToHexaDecimalOrNull(String cardSerialNumber)
    {
        char[] initStr = cardSerialNumber.toCharArray();
        //get hexa values
        char[] m_allowedChars = DBSale.HEXA_VALUES;
       
        StringBuffer decstr = new StringBuffer();
        decstr.append('*');
        //keep only the hexadecimal digits
        StringBuffer hexadec = new StringBuffer();
        for (int initIndex = 0; initIndex < initStr.length; initIndex++)
        {
            if (Arrays.binarySearch(m_allowedChars, initStr[initIndex]) >= 0)
            {
            	hexadec.append(initStr[initIndex]);
            }
        }
        // With no hex digits the result is "**". For 8 characters at most 7 hex digits can remain
        // here, so parseLong cannot overflow.
        if(hexadec.length()>0)
        	decstr.append(Long.toString(Long.parseLong(hexadec.toString(), 16)));
        decstr.append('*');
           
        return decstr.toString();
    }	

    /**
     * saves the sale in the database
     *
     * @param dbTransaction DB deal with.
     * @param hc Host Context
     * @param sale the Sale to store
     * @param saleIdServer the server sale id of the Sale
     * @return true if the sale has been inserted successfully
     * @exception StorableException in case of error
     */
    private boolean saveSale(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc,
            Sale sale, Integer saleIdServer)
            throws StorableException
    {
    	// Set whenever any field is truncated or clamped. It only selects how the sale is logged
    	// and counted after the insert; the sale is stored either way.
    	Boolean erreur =false;
    	StringBuffer st = new StringBuffer();
        try
        {
            //We check if the non-TB transaction is already inserted
            if (sale.isNonTbasedTransaction())
            {
                // A non-TB sale that is already stored makes this throw an SQLException with the
                // Oracle integrity-violation state. It is then handled in the catch below as a
                // duplicate and saveSale returns false.
                checkNonTbTransAlreadyInserted(sale, hc);
            }

            QueryBuilder qbuilder = new QueryBuilder(hc);
            st.append("[saveSale on PndSaleId]" + sale.getPndSaleId().toString());
            st.append("**[ sale ]**" + sale.toString()+"**[ sale ]**");
            //Adapt the arguments to fit the limits of the DB fields.
            //errorContext
            String errorContext = sale.getErrorContext();
            // The limits 2048, 50, 16, 20 and 12 follow the lengths of the PKF_FS_TRANS columns.
            // Values that are too long are cut off instead of making the insert fail.
            if(  errorContext != null && errorContext.length() > 2048)
            { 
            	st.append("--[BAD errorContext]" + errorContext);
            	errorContext= errorContext.substring(0, 2048); 
            	st.append("[REPLACE BY errorContext]" + errorContext+"--");
            	erreur =true;
            }
            //customer
            String customer = sale.getCustomer();
            if(  customer != null && customer.length() > 50)
            { 
            	st.append("--[BAD customer]" + customer);
            	customer= customer.substring(0, 50); 
            	st.append("[REPLACE BY customer]" + customer+"--");
            	erreur =true;
            }
            //phone
            String phone = sale.getPhone();
            if(  phone != null && phone.length() > 16)
            { 
            	st.append("--[BAD phone]" + phone);
            	phone= phone.substring(0, 16); 
            	st.append("[REPLACE BY phone]" + phone+"--");
            	erreur =true;
            }
            //media
            String media = sale.getMedia();
            if(  media != null && media.length() > 20)
            { 
            	st.append("--[BAD media]" + media);
            	media= media.substring(0, 20); 
            	st.append("[REPLACE BY media]" + media+"--");
            	erreur =true;
            }
            //idRec
            String idRec= sale.getIdRec();
            if(  idRec != null && idRec.length() > 12)
            { 
            	st.append("--[BAD idRec]" + idRec);
            	idRec= idRec.substring(0, 12); 
            	st.append("[REPLACE BY idRec]" + idRec+"--");
            	erreur =true;
            }
            //totalAmount
            Integer totalAmount = sale.getTotalPaidAmount();
            // Out-of-range amounts are always replaced by +99999999, even when the value was
            // negative. The same applies to spendDuration and status below.
            if( totalAmount!=null && (totalAmount > 99999999 || totalAmount< -99999999))
            {
            	st.append("--[BAD totalAmount]" + totalAmount);
            	totalAmount=Integer.valueOf("99999999");
            	st.append("[REPLACE BY totalAmount]" + totalAmount+"--");
            	erreur =true;
            }
            //spendDuration
            Integer spendDuration = sale.getDuration();
            if( spendDuration!=null && (spendDuration > 99999999 || spendDuration< -99999999))
            {
            	st.append("--[BAD spendDuration]" + spendDuration);
            	spendDuration=Integer.valueOf("99999999");
            	st.append("[REPLACE BY spendDuration]" + spendDuration+"--");
            	erreur =true;
            }
            //status
            Integer status = sale.getErrorStatus();
            if( status!=null && (status > 99999 || status< -99999))
            {
            	st.append("--[BAD status]" + status);
            	status=Integer.valueOf("99999");
            	st.append("[REPLACE BY status]" + status+"--");
            	erreur =true;
            }
            String insertRequest = qbuilder.createInsert("PKF_FS_TRANS",
                    new Object[]
                    {
                            FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID,
                            FinancialRepository.PKFF_FS_TRANS.CHRONO_ID,
                            FinancialRepository.PKFF_FS_TRANS.DEVICE_ID,
                            FinancialRepository.PKFF_FS_TRANS.BATCH_ID,
                            FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID,
                            FinancialRepository.PKFF_FS_TRANS.SALE_DATE,
                            FinancialRepository.PKFF_FS_TRANS.TOTAL_PAID_AMOUNT,
                            FinancialRepository.PKFF_FS_TRANS.STATUS,
                            FinancialRepository.PKFF_FS_TRANS.VALID,
                            FinancialRepository.PKFF_FS_TRANS.ERROR_CONTEXT,
                            FinancialRepository.PKFF_FS_TRANS.SPEND_DURATION,
                            FinancialRepository.PKFF_FS_TRANS.CURRENCY,
                            FinancialRepository.PKFF_FS_TRANS.SERVER_DATE,
        					FinancialRepository.PKFF_FS_TRANS.DESYNCHRONIZATION,
                            FinancialRepository.PKFF_FS_TRANS.CUSTOMER,
                            FinancialRepository.PKFF_FS_TRANS.PHONE,
                            FinancialRepository.PKFF_FS_TRANS.MEDIA,
                            FinancialRepository.PKFF_FS_TRANS.IDREC,
                    }, new Object[]
                    {
                            saleIdServer,
                            sale.getChronoId(),
                            sale.getDevice().getUniqueDeviceId(),
                            sale.getBatchId(),
                            sale.getPndSaleId(),
                            sale.getDate() == null ? null : new Timestamp(sale.getDate().getTime()),
                            totalAmount,
                            status,
                            sale.getValid().booleanValue()? VALID : INVALID,                   
                            errorContext,
                            spendDuration,
                            sale.getCurrency() == null ? 
                            		PKFCurrency.getDefaultInstance().getIsoCode() :
                            		sale.getCurrency().getIsoCode(),
                            sale.getServerDate(),
                            m_deviceIdDesynchronized.contains(sale.getDevice().getUniqueDeviceId()) ? 1:0,
                            customer,phone,media,idRec
                    }, 8);

            // save it
            dbTransaction.doUpdate(insertRequest);
            // Truncation is logged and counted only after doUpdate succeeds, so a failed insert is
            // never counted as truncated.
            if(erreur)
            {
            	//log the truncated data
            	hc.debug(Log.EXCEPTION.getMask(), "[DBSale-TRUNCATE] Sale have BAD DATA "+st.toString());
            	((FinancialServer) hc).logtruncateData("[DBSale-TRUNCATE] Sale have BAD DATA "+st.toString());
        		//Count the truncated transaction in MBean
        		if (m_MBean != null)
					m_MBean.addNbTruncateTransaction(1);
            }
            else
            {
                hc.debug(Log.DEBUG_METHOD.getMask(), "[DBSale-INSERT] Sale saved on saveSaleProducts " + st.toString());
            }
            return true;//no exception
        }
        catch (SQLException ex)
        {
        	boolean spoolable=false;
        	//Ignore already existing transactions.
        	String msg = ex.getMessage();
        	// A duplicate key is not treated as an error. The method returns false so the caller
        	// knows nothing new was inserted.
        	if (msg!=null&& StorableException.isIntegrityViolationEx(ex))
        	{
        		hc.debug(Log.WARNING.getMask(),
                        "[DBSale-ERROR] Sale is already stored in database");
        		return false;
        	}
        	hc.debug(Log.EXCEPTION.getMask(), "[DBSale-EXCEPTION] Sale have exception on insert "+st.toString());
        	((FinancialServer) hc).logexceptionFinancial("[DBSale-EXCEPTION] Sale have exception on insert "+st.toString());
            // Integrity constraint on insert is a blocking event
            // on bad data
            String sqlState = ex.getSQLState();
            // SQL states for data errors (integrity, bad data, value too large) are not spoolable,
            // because retrying the same data would fail again. Any other SQL error is marked
            // spoolable so it can be tried again.
            if (sqlState != null
                    && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
                            || sqlState.startsWith(StorableException.SQL99_BAD_DATA) || sqlState
                            .startsWith(StorableException.SQL99_VALUE_TOO_LARGE)))
            {
                spoolable = false;
            }
            else
            {
                // not a data error
                spoolable = true;
            }

            throw new StorableException(ex, "[DBSale-ERROR] SQLException in saveSale on DBSale id : "
                    + saleIdServer, spoolable);
        }
        catch (Exception ex)
        {
            // Any exception that is not an SQLException, including a NullPointerException from a
            // missing device, is marked spoolable.
            throw new StorableException(ex, "[DBSale-ERROR] Exception in saveSale on DBSale id : "
                    + saleIdServer, true);
        }
    }
    /**
     * Check if non-TB transaction is already inserted.
     * @param sale
     * @param hc
     * @throws SQLException
     */
    private void checkNonTbTransAlreadyInserted(Sale sale, HostContext hc)
            throws SQLException
    {
        QueryBuilder qbuilder = new QueryBuilder(hc);
        // Duplicates are found by matching the device, the sale date and the total paid amount,
        // since non-TB sales are checked by these values and not by a server-side id.
        String request =
                qbuilder.createEquals(FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID,
                        "PKF_FS_TRANS", new Object[]
                        {
                                FinancialRepository.PKFF_FS_TRANS.DEVICE_ID,
                                FinancialRepository.PKFF_FS_TRANS.SALE_DATE,
                                FinancialRepository.PKFF_FS_TRANS.TOTAL_PAID_AMOUNT
                        }, new Object[]
                        {
                                sale.getDevice().getUniqueDeviceId(), sale.getDate(),
                                sale.getTotalPaidAmount()
                        }, false);

        final List<Integer> resultList = new ArrayList<Integer>();
        try
        {
            hc.debug(Log.DEBUG.getMask(), "[DBSale-LOG] Check if non-TB transaction is already inserted");
            hc.getDb().executeQuery(request, resultList, new ResultIterator<List<Integer>>()
            {
                @Override
                public boolean process(int iIndex, ResultSet rs,
                        List<Integer> obj) throws SQLException
                {
                    int id = FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID.getAsInt(rs);
                    obj.add(id);
                    return true;// go on
                }
            });
        }
        catch (Exception e)
        {
            // Any failure in the lookup is turned into an SQLException so that the caller's
            // SQLException handling applies. The original stack trace is lost in the process.
            if( !(e instanceof SQLException) )
            {
                throw new SQLException(e.getMessage());
            }
            else 
            {
                throw (SQLException)e;
            }
        }

        // We get a TRANSACTION_ID if the non-TB transaction is already in DB.
        if(!resultList.isEmpty())
        {
            throw new SQLException("non-TB transaction detected as already inserted",
                    StorableException.SQL99_INTEGRITY_CONSTRAIN_VIOLATION_ORACLE);
        }
    }
    /**
     * Insert into table PKF_FS_TB_INDEX a line filled with '0'.
     *
     * @param deviceId device Unique Id
     * @param dbTransaction the transaction
     * @param hc Host Context
     * @exception SQLException
     */
    public void insertZeroTbasedIndexes(Integer deviceId,
            com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws SQLException
    {
        QueryBuilder qbuilder = new QueryBuilder(hc);

        // The new row starts with all indexes at 0 and STATUS_INDEX set to 1. updateTbasedIndex
        // later sets it to 2.
        String insertRequest =
                qbuilder.createInsert("PKF_FS_TB_INDEX", new Object[]
                {
                        FinancialRepository.PKFF_FS_TB_INDEX.DEVICE_ID,
                        FinancialRepository.PKFF_FS_TB_INDEX.CHRONO_ID,
                        FinancialRepository.PKFF_FS_TB_INDEX.BATCH_ID,
                        FinancialRepository.PKFF_FS_TB_INDEX.PND_SALE_ID,
                        FinancialRepository.PKFF_FS_TB_INDEX.STATUS_INDEX,
                        FinancialRepository.PKFF_FS_TB_INDEX.COIN_COLLECT_ID,
                        FinancialRepository.PKFF_FS_TB_INDEX.CARD_COLLECT_ID,
                        FinancialRepository.PKFF_FS_TB_INDEX.NOTE_COLLECT_ID,
                }, new Object[]
                {
                        deviceId, 0, 0, 0, 1, 0, 0, 0
                });
        dbTransaction.doUpdate(insertRequest);
    }

    /**
     * Overwrites the stored indexes of the device with the given values and sets STATUS_INDEX to
     * 2. PND_SALE_ID is filled from the TRANSACTION_ID index. The row must already exist, for
     * example from insertZeroTbasedIndexes.
     */
    public void updateTbasedIndex(Integer deviceId, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
    		HostContext hc, TBasedIndexes indexes) 
    	throws SQLException
    {
    	 QueryBuilder qbuilder = new QueryBuilder(hc);
    	 String insertRequest =
         qbuilder.createUpdate(
                 "PKF_FS_TB_INDEX",
                 new Object[]
                 {
                     FinancialRepository.PKFF_FS_TB_INDEX.CHRONO_ID,
                     FinancialRepository.PKFF_FS_TB_INDEX.BATCH_ID,
                     FinancialRepository.PKFF_FS_TB_INDEX.PND_SALE_ID,
                     FinancialRepository.PKFF_FS_TB_INDEX.STATUS_INDEX,
                     FinancialRepository.PKFF_FS_TB_INDEX.COIN_COLLECT_ID,
                     FinancialRepository.PKFF_FS_TB_INDEX.CARD_COLLECT_ID,
                     FinancialRepository.PKFF_FS_TB_INDEX.NOTE_COLLECT_ID,
                 },
                 new Object[]
                 {
                     indexes.get(TBasedIndexes.IndexType.CHRONO_ID),
                     indexes.get(TBasedIndexes.IndexType.BATCH_ID),
                     indexes.get(TBasedIndexes.IndexType.TRANSACTION_ID),
                     2,
                     indexes.get(TBasedIndexes.IndexType.COIN_COLLECT_ID),
                     indexes.get(TBasedIndexes.IndexType.CARD_COLLECT_ID),
                     indexes.get(TBasedIndexes.IndexType.NOTE_COLLECT_ID),
                 },
                 FinancialRepository.PKFF_FS_TB_INDEX.DEVICE_ID,
                 deviceId,
                 8);
    	 dbTransaction.doUpdate(insertRequest);
    }
}
