package com.lordevik.tt.genSrv.Services.financial.businessObjects;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerMgt;
import com.lordevik.tt.genSrv.Services.financial.SaleAddEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DBSale extends SimpleDBStorable
{
    /*
     * Some predefined inner join requests
     */
    /**
     * Join used to search in product list with TRANS and Trans Product tables
     */
    private static final String SALES_WITH_PRODUCT_JOIN = " LEFT OUTER JOIN PKF_FS_TRANS_PRODUCT ON "
            + FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + " = "
            + FinancialRepository.PKFF_FS_TRANS_PRODUCT.TRANSACTION_ID + " ";
    /**
     * Join used to search in Trans Payment Misc table with Trans table
     */
    private static final String SALES_WITH_PAYMENTS_JOIN = " LEFT OUTER JOIN PKF_FS_TRANS_PAYMENT_MISC ON "
            + FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + " = "
            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.TRANSACTION_ID + " ";
    /**
     * Join used to search in card list with TRANS and TRANS PAYMENT CARD
     * tables
     */
    private static final String SALES_WITH_PAYMENT_CARD_JOIN = " LEFT OUTER JOIN PKF_FS_TRANS_PAYMENT_CARD ON "
            + FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + " = "
            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.TRANSACTION_ID + " ";
    /*
     * Some aliases for join requests
     */
    private static final String TRANS_TRANSACTION_ID_ALIAS = "TRANS_ID";
    private static final String TRANS_CURRENCY_ALIAS = "TRANS_CURRENCY";
    private static final String PRODUCT_CURRENCY_ALIAS = "PRODUCT_CURRENCY";
    private static final String MISC_CURRENCY_ALIAS = "MISC_CURRENCY";
    private static final String CARD_CURRENCY_ALIAS = "CARD_CURRENCY";
    private static final String PRODUCT_PLATE_NUMBER_ALIAS = "PRODUCT_PLATE_NUMBER";
    private static final String CARD_PLATE_NUMBER_ALIAS = "CARD_PLATE_NUMBER";
    private static final String PRODUCT_STATUS_ALIAS = "PRODUCT_STATUS";
    private static final String TRANS_STATUS_ALIAS = "TRANS_STATUS";
    private static final int MACKAYCARD = 13;

    public static int VALID = 1;
    public static int INVALID = 0;

    private static DBSale instance = null;
    
    private List<Integer> m_deviceIdDesynchronized = new ArrayList<Integer>();
    private FinancialServerMgt m_MBean;
    
    /**
     * Not necessary but used to store last date call to adjust the duration
     */
    private Long m_lastStartDate = (new Date()).getTime();

    private Map<Integer, Device> deviceMap = new HashMap<Integer, Device>();

    /**
     * Create a Saletable singleton object
     */
    private DBSale()
    {
        super("PKF_FS_TRANS", FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID);
    }

    /**
     * This is created lazily on first call. All callers share this instance, its device map and
     * its desynchronized-device list.
     */
    public static DBSale getInstance()
    {
        if (instance == null)
            instance = new DBSale();
        return instance;
    }

    /**
     * Get next ID for sale, lock current row in DB
     * @param hc
     *            The HostContext
     * @return the ID
     * @throws StorableException
     */
    private Integer getAndLockNextId(HostContext hc) throws StorableException
    {
        Integer ret = null;
        try 
        {
            int id = getNextId(hc);
            ret = id;
        }
        catch (StorableException ex) 
        {
            throw ex;
        }
        catch (Exception ex) 
        {
            // Same spoolable rule as in insert: only SQL errors outside the integrity, bad data
            // and value too large classes may be retried later.
            boolean spoolable = false;
            if (ex instanceof SQLException) 
            {
                SQLException sqlException = (SQLException)ex;
                String sqlState = sqlException.getSQLState();
                if (sqlState != null && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) 
                        || sqlState.startsWith(StorableException.SQL99_BAD_DATA) 
                        || sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) 
                {
                    spoolable = false;
                }
                else 
                    spoolable = true;
            }
            
            throw new StorableException(ex, "[DBSale-ERROR] Error while getting sale unique ID from sequence number", spoolable);
        }
        return ret;
    }

    @Override
    public Object insert(Object objectToInsert, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc)
            throws StorableException
    {

        hc.debug(Log.DEBUG.getMask(), "[DBSale-LOG] Insert sale : " + objectToInsert);
        
        // Check if the object to insert is a Sale
        if (!(objectToInsert instanceof Sale))
        {
            StorableException se = new StorableException("[DBSale-ERROR] Wrong object Type, not a sale", false);
            throw se;
        }

        Boolean result = true;

        Sale sale = (Sale) objectToInsert;
        // A sale must be linked to a device with a unique ID. Without one, it is rejected as
        // non-spoolable because retrying cannot succeed.
        if (sale.getDevice().getUniqueDeviceId() == null)
        {
            throw new StorableException("[DBSale-ERROR] No device set for this sale", false);
        }

        try
        {
            result = insertSaleInDB(dbTransaction, hc, sale);
            // A false result marks a duplicate sale, not a failure. Only a newly written sale is
            // flagged as committed and clears the desynchronized state of its device.
            if (!result)
            {
                sale.setAlreadyInserted(true);
            } else
            {
                sale.setRealyCommit(true);
                setDeviceDesynchronized(sale.getDevice().getUniqueDeviceId(), false);
            }
        }
        catch (StorableException ex)
        {
            throw ex;
        }
        catch (Exception ex)
        {

            // Non-SQL exceptions are never spoolable. SQL errors are spoolable unless their
            // SQLSTATE class is integrity constraint, bad data or value too large, because
            // retrying those would fail the same way.
            boolean spoolable = false;
            if (ex instanceof SQLException)
            {
                SQLException sqlException = (SQLException) ex;
                String sqlState = sqlException.getSQLState();
                // Integrity, bad data and value too large errors are not spoolable
                if (sqlState != null
                        && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
                                || sqlState.startsWith(StorableException.SQL99_BAD_DATA) || sqlState
                                .startsWith(StorableException.SQL99_VALUE_TOO_LARGE)))
                {
                    spoolable = false;
                }
                else
                    spoolable = true;
            }

            throw new StorableException(ex, "[DBSale-ERROR] Error while insert sale " + sale, spoolable);
        }
        finally
        {
            // The ID lock is released on every path, including success, duplicate and exception.
            // An IllegalStateException from releasing a lock that is not held is ignored so that
            // it cannot hide the original outcome.
            try
            {
                unLockID();
            }
            catch (IllegalStateException e)
            {
                // Ignore the IllegalStateException.
            }
        }
        return result;
    }

    /**
     * Save a sale in DB
     * 
     * @param hc
     * @param sale
     *            the sale to save
     */
    private Boolean insertSaleInDB(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc, Sale sale) throws StorableException
    {

        Date startDate = new Date();

        Boolean isANewSale = false;

        boolean isVDP = false;

        Device device = sale.getDevice();
        
        String version = ((GenericDeviceParamAttr) ((FinancialServer) hc).getAttributes(device, GenericDeviceParamAttr.class.toString()))
                .getFribVersion();
        // The VDP mode is set only for F7 devices whose firmware version string starts with
        // "PARIS". It changes how payments and products are saved.
        if ((device instanceof F7Device) && version.startsWith("PARIS"))
        {
            isVDP = true;
        }

        // Create a unique sale ID for the server
        // Lock current row in DB
        Integer saleIdServer = getAndLockNextId(hc);

        // If the basic sale info, sale payment and sale detail are written
        // successfully
        if (saveSale(dbTransaction, hc, sale, saleIdServer)
                && saveSalePayment(dbTransaction, hc, sale.getPayments(), saleIdServer, device, isVDP)
                && saveSaleProducts(dbTransaction, hc, sale.getProductsList(), saleIdServer, device, isVDP))
        {
            isANewSale = true;
            // The sale-added event is sent only when the host context is a FinancialServer, and it
            // carries the server-side sale ID.
            if (hc instanceof FinancialServer)
                ((FinancialServer) hc).fireEvent(new SaleAddEvent(sale, saleIdServer));
        }
        // else sale is considered as already handled

        if (isANewSale)
        {
            Date startDateSSS = new Date();
            try
            {
                saveSaleSSS(dbTransaction, hc, sale, saleIdServer);
            }
            catch (StorableException e)
            {
                throw e;
            }
            finally
            {
            long currentDurationSSS = (new Date()).getTime()-startDateSSS.getTime();
            hc.debug(Log.DEBUG_METHOD.getMask(), "[SALE_INSERT_STREET_SMART] STOP TAKE " + Long.valueOf(currentDurationSSS).toString());
            }       
        }

        // Duration metrics and timing logs are produced only when a management bean has been set.
        if (m_MBean != null)
        {
            long currentDuration = (new Date()).getTime() - startDate.getTime();

            long lastDuration = m_MBean.getSaleInsertionDuration();

            // The peak insertion duration is kept over a 3000 ms window: when this call starts
            // more than 3 s after the last recorded start, the stored peak is ignored and the
            // window restarts here. For example, a 40 ms insert 1 s after a 90 ms peak leaves 90,
            // but the same insert 5 s later sets it to 40.
            if (Math.abs(startDate.getTime() - m_lastStartDate) > 3000)
            {
                lastDuration = 0;
                m_lastStartDate = startDate.getTime();
            }

            if (currentDuration >= lastDuration)
            {
                m_MBean.setSaleInsertionDuration(currentDuration);
            }

            if (isANewSale)
                hc.debug(Log.DEBUG_METHOD.getMask(), "[SALE_INSERT] INSERTION TAKE " + Long.valueOf(currentDuration).toString());
            else
                hc.debug(Log.DEBUG_METHOD.getMask(), "[SALE_INSERT] DUPLICATE TAKE " + Long.valueOf(currentDuration).toString());
        }

        return isANewSale;
    }

    /**
     * Enum class for payment mean
     */
    private enum SoapPaymentMean
    {
        CARDS_PAYMENT("CARDS"), COINS_PAYMENT("COINS"), NOTES_PAYMENT("NOTES"), CHECKS_PAYMENT(
                "CHECKS"), MIXT_PAYMENT("MIXT");

        private String m_paymentMean;

        SoapPaymentMean(String paymentMean)
        {
            m_paymentMean = paymentMean;
        }

        public String getPaymentMean()
        {
            return m_paymentMean;
        }

        /**
         * The lookup is case-insensitive, so "cards" matches CARDS. A null argument returns false.
         */
        public static boolean contains(String paymentMean)
        {

            for (SoapPaymentMean p : SoapPaymentMean.values())
            {
                if (p.getPaymentMean().equalsIgnoreCase(paymentMean))
                {
                    return true;
                }
            }
            return false;
        }
    }

}
