/*
 * Stores parking sales in PKF_FS_TRANS and its child tables, reads them back for searches and
 * collection calculations, and keeps per-device counter tables up to date. insert takes a sequence
 * id and then writes the sale row, the payment rows and the product rows on the caller's
 * Transaction. Over-long or out-of-range values are clamped. An integrity violation in any step is
 * read as "already stored" rather than as a failure. A newly stored sale fires a SaleAddEvent and
 * may also be queued as gzipped JSON in PKF_FS_SSS_ORDERS. Reads build SQL text from
 * FinancialRepository field constants, select the matching PKF_FS_TRANS rows, then run one query
 * each for products, misc payments and card payments of every sale found. The single shared
 * instance holds the desynchronized-device list, a device cache and an optional FinancialServerMgt
 * bean that receives timing and truncation counts.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;
import com.lordevik.tt.genSrv.Components.DbUtilities.DbField;
import com.lordevik.tt.genSrv.Components.DbUtilities.PkfAbstractDBMapper;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumberManager;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.JTextFieldUtilities.SizeAndCharLimitedTextField;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.entities.SimpleDBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.GenericDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DbUniqueId;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.F7Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.NSquareDevice;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.TvmDevice;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_NSQUARE_CASHBOX;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_NSQUARE_INDEX;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository.PKFF_FS_TRANS;
import com.lordevik.tt.genSrv.Services.financial.FinancialRepository;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.Services.financial.FinancialServerMgt;
import com.lordevik.tt.genSrv.Services.financial.IFinancialServer;
import com.lordevik.tt.genSrv.Services.financial.NSQUAREChannelDetail;
import com.lordevik.tt.genSrv.Services.financial.NSQUAREIndex;
import com.lordevik.tt.genSrv.Services.financial.SaleAddEvent;
import com.lordevik.tt.genSrv.Services.gateway.JsonFrameSale;
import com.lordevik.tt.genSrv.Services.gateway.RabbitMessage;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexes;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedIndexesByPnD;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedNsquareIndexes.IndexTypeNSquare;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedNsquareIndexes;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedNsquareIndexesAll;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;
import java.nio.ByteBuffer;
import java.rmi.RemoteException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.sf.json.JSONObject;
import org.apache.qpid.util.GZIPUtils;
import static com.lordevik.tt.genSrv.Services.financial.FinancialRepository.*;

/**
 * Sales persistence for the financial services. Update, delete and sequence reset do nothing for this storable.
 */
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
    /**
     * Column aliases used by the select builders. The same names are also written as string
     * literals in getSelect, getSelectForCalculation, getSales, mapProduct, mapCardPayment and
     * channelRowMapper, so renaming one means changing every place that spells it out.
     */
    private static final String TRANS_CURRENCY_ALIAS = "TRANS_CURRENCY";
    private static final String PRODUCT_CURRENCY_ALIAS = "PRODUCT_CURRENCY";
    private static final String MISC_CURRENCY_ALIAS = "MISC_CURRENCY";
    private static final String CARD_CURRENCY_ALIAS = "CARD_CURRENCY";
    private static final String PRODUCT_PLATE_NUMBER_ALIAS = "PRODUCT_PLATE_NUMBER";
    private static final String CARD_PLATE_NUMBER_ALIAS = "CARD_PLATE_NUMBER";
    private static final String PRODUCT_STATUS_ALIAS = "PRODUCT_STATUS";
    private static final String TRANS_STATUS_ALIAS = "TRANS_STATUS";
    /**
     * Card type value for which saveSalePaymentCards rewrites the serial number through
     * convertSerialNumberMackay before storing it.
     */
    private static final int MACKAYCARD = 13;

    /**
     * Integer values written to PKF_FS_TRANS.VALID. convertValid maps between these values and
     * booleans. The synchro queries compare VALID against the literal 1, so the two must agree.
     */
    public static int VALID = 1;
    public static int INVALID = 0;

    /**
     * Created on the first getInstance call and reused afterwards. All callers therefore share the
     * desynchronized list, the device cache and the MBean reference.
     */
    private static DBSale instance = null;
    
    /**
     * Unique ids of devices currently flagged as desynchronized. saveSale writes 1 in
     * DESYNCHRONIZATION for sales from a listed device, and insert removes the device after each
     * successful write. Being an ArrayList, contains and remove scan the whole list.
     */
    private List<Integer> m_deviceIdDesynchronized = new ArrayList<Integer>();
    /**
     * Management bean injected through setMBean. It stays null until then, and every use below
     * checks for null, so duration and truncation statistics are skipped when no bean is set.
     */
    private FinancialServerMgt m_MBean;
    
    /**
     * Not necessary but used to store last date call to adjust the duration
     */
    private Long m_lastStartDate = (new Date()).getTime();
	// simple cache to minimize the number of device look-ups
	private Map<Integer, Device> deviceMap = new HashMap<Integer, Device>();

    /**
     * Create a Saletable singleton object
     */
    private DBSale()
    {
        // The table name and primary key column handed to the SimpleDBStorable base describe the
        // PKF_FS_TRANS row this storable owns.
        super("PKF_FS_TRANS", FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID);
    }

    /**
     * Creates the instance lazily on the first call; every later call returns that same object.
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
            // Takes the next server sale id from the sequence. Per the method's own description,
            // the sequence row stays locked until insert releases it with unLockID in its finally
            // block.
            int id = getNextId(hc);
            ret = id;
        }
        catch (StorableException ex) 
        {
            // A StorableException is rethrown as is, so the spoolable flag chosen by the layer
            // that raised it is kept.
            throw ex;
        }
        catch (Exception ex) 
        {
            // Non-SQL failures stay non-spoolable. An SQLException is spoolable unless its
            // SQLState is in the integrity, bad-data or value-too-large classes, which a retry of
            // the same data could not cure. A state from any other class, such as a connection
            // failure, makes it spoolable.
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
            
            // The message does not name the sale, only the sequence step, because no id exists yet
            // at this point.
            throw new StorableException(ex, "[DBSale-ERROR] Error while getting sale unique ID from sequence number", spoolable);
        }
        return ret;
    }

    /**
     * Returns true when the sale and all of its rows were written, and false when one of the save
     * steps met an integrity violation, in which case the sale is marked as already inserted.
     * Every failure reaches the caller as a StorableException whose spoolable flag says whether
     * retrying later makes sense.
     */
    @Override
    public Object insert(Object objectToInsert, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc)
            throws StorableException
    {

        hc.debug(Log.DEBUG.getMask(), "[DBSale-LOG] Insert sale : " + objectToInsert);
        
        // Check if the object to insert is a Sale
        if (!(objectToInsert instanceof Sale))
        {
            // A wrong argument type can never succeed on retry, so the exception is created
            // non-spoolable.
            StorableException se = new StorableException("[DBSale-ERROR] Wrong object Type, not a sale", false);
            throw se;
        }

        Boolean result = true;

        Sale sale = (Sale) objectToInsert;
        // A sale without a unique device id is refused before insertSaleInDB runs, so no sequence
        // number is taken and no lock has to be released for it.
        if (sale.getDevice().getUniqueDeviceId() == null)
        {
            throw new StorableException("[DBSale-ERROR] No device set for this sale", false);
        }

        try
        {
            result = insertSaleInDB(dbTransaction, hc, sale);
            // false from insertSaleInDB means one of the save steps hit an integrity violation.
            // The sale is then flagged with setAlreadyInserted instead of being reported as a
            // failure.
            if (!result)
            {
                sale.setAlreadyInserted(true);
            } else
            {
                // A successful write clears the device from the desynchronized list, so the
                // device's next sales are stored with DESYNCHRONIZATION 0 until something calls
                // setDeviceDesynchronized with true again.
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

            // Same SQLState classification as in getAndLockNextId. Runtime failures from
            // insertSaleInDB, such as a failed cast of the HostContext or a null attribute, arrive
            // here as non-SQL exceptions and become non-spoolable.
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

            // The message carries the sale's toString so the failing sale can be identified in
            // logs.
            throw new StorableException(ex, "[DBSale-ERROR] Error while insert sale " + sale, spoolable);
        }
        finally
        {
            try
            {
                // Runs on every exit path so the sequence row locked by getAndLockNextId is
                // released. An IllegalStateException from unLockID is swallowed so it cannot
                // replace the value or the exception already leaving the method.
                unLockID();
            }
            catch (IllegalStateException e)
            {
                // Ignore the IllegalStateException.
            }
        }
        // Boolean result as computed above; the finally block does not change it.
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

        // Timing starts before the sequence call, so the duration given to the MBean covers id
        // allocation, the three insert steps and the SSS queueing.
        Date startDate = new Date();

        Boolean isANewSale = false;

        // isVDP is passed to both the payment and the product steps and controls masking of plate
        // numbers there.
        boolean isVDP = false;

        Device device = sale.getDevice();
        
        // Precondition: the HostContext is a FinancialServer, and the device has a
        // GenericDeviceParamAttr whose version is not null. Otherwise the cast or the startsWith
        // call fails with a runtime exception, which insert turns into a non-spoolable
        // StorableException.
        String version = ((GenericDeviceParamAttr) ((FinancialServer) hc).getAttributes(device, GenericDeviceParamAttr.class.toString()))
                .getFribVersion();
        // Only F7Device sales whose version string starts with PARIS set isVDP. Their product and
        // card plate numbers are then stored as XXXXXXX.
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
            // Reached only when saveSale, saveSalePayment and saveSaleProducts all returned true.
            // && short-circuits, so a duplicate found by saveSale skips the payment and product
            // writes. Rows written by an earlier step before a later step reports a duplicate stay
            // in dbTransaction; nothing here undoes them, and that is left to whoever commits or
            // rolls back the transaction.
            isANewSale = true;
            // Listeners receive the server id allocated above, and only for sales that are new,
            // never for duplicates.
            if (hc instanceof FinancialServer)
                ((FinancialServer) hc).fireEvent(new SaleAddEvent(sale, saleIdServer));
        }
        // else sale is considered as already handled

        if (isANewSale)
        {
            // Separate timer for the SSS step; it is logged on its own and is not part of the
            // MBean figure.
            Date startDateSSS = new Date();
            try
            {
                // saveSaleSSS returns false when the park, country, device, validity or product
                // filters exclude the sale. That result is not used here: the sale counts as new
                // either way.
                saveSaleSSS(dbTransaction, hc, sale, saleIdServer);
            }
            catch (StorableException e)
            {
                // Only a StorableException can leave saveSaleSSS; it is rethrown unchanged, so
                // insert sees its spoolable flag.
                throw e;
            }
            finally
            {
            // The elapsed time is logged in finally so it is reported even when the SSS step
            // throws.
            long currentDurationSSS = (new Date()).getTime()-startDateSSS.getTime();
            hc.debug(Log.DEBUG_METHOD.getMask(), "[SALE_INSERT_STREET_SMART] STOP TAKE " + Long.valueOf(currentDurationSSS).toString());
            }       
        }

        // Duration statistics are kept only when a bean was set through setMBean.
        if (m_MBean != null)
        {
            long currentDuration = (new Date()).getTime() - startDate.getTime();

            long lastDuration = m_MBean.getSaleInsertionDuration();

            // The bean holds the longest insertion seen in a window of about 3000 ms. A call
            // starting more than 3000 ms after the window start discards the stored maximum and
            // opens a new window. Example: a window opened at t=10000 holds 250 ms. A call at
            // t=12000 taking 120 ms leaves 250 in place. A call at t=14000 taking 120 ms opens a
            // new window at 14000 and stores 120.
            if (Math.abs(startDate.getTime() - m_lastStartDate) > 3000)
            {
                lastDuration = 0;
                m_lastStartDate = startDate.getTime();
            }

            // >= means a duration equal to the stored maximum also rewrites the bean, which has no
            // visible effect.
            if (currentDuration >= lastDuration)
            {
                m_MBean.setSaleInsertionDuration(currentDuration);
            }

            // The log text tells a real insertion apart from a duplicate, with the same timing
            // figure for both.
            if (isANewSale)
                hc.debug(Log.DEBUG_METHOD.getMask(), "[SALE_INSERT] INSERTION TAKE " + Long.valueOf(currentDuration).toString());
            else
                hc.debug(Log.DEBUG_METHOD.getMask(), "[SALE_INSERT] DUPLICATE TAKE " + Long.valueOf(currentDuration).toString());
        }

        // true only for a sale whose three save steps all succeeded; the SSS outcome does not
        // affect it.
        return isANewSale;
    }

    /**
     * Enum class for payment mean
     */
    private enum SoapPaymentMean
    {
        /**
         * Payment mean names accepted by the sale search filters. getEqualsForPaymentMean turns
         * each name into a SQL condition, and any name not listed here is treated as a card group
         * description.
         */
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
         * Case-insensitive lookup by name. For example "coins" and "Coins" both match
         * COINS_PAYMENT. A null argument returns false, since equalsIgnoreCase(null) is false.
         */
        public static boolean contains(String paymentMean)
        {

            for (SoapPaymentMean p : SoapPaymentMean.values())
            {
                // Compares each constant's stored name with the argument and stops at the first
                // match.
                if (p.getPaymentMean().equalsIgnoreCase(paymentMean))
                {
                    return true;
                }
            }
            return false;
        }
    }

	/**
	 * Save the sold products for the sale
	 * 
	 * @param dbTransaction
	 *            the current transaction
	 * @param hc
	 *            the HostContext
	 * @param productsList
	 *            the products of the sale to save
	 * @param saleIdServer
	 *            the id into the sale database table
	 * @param device
	 *            the device of the sale
	 * @param isVDP
	 *            true if the plate numbers must be masked
	 * @return true if done
	 */
	private boolean saveSaleProducts(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc, List<Product> productsList,
			Integer saleIdServer, Device device,boolean isVDP)
			throws StorableException
	{
		// Set when any product value had to be clamped. After every product is written, it decides
		// between one TRUNCATE log entry with a single MBean truncation count for the whole step
		// and a plain debug log.
		Boolean erreur = false;
		// Collects a text trace of each product and of every replacement made; it is only used in
		// log messages.
		StringBuffer st = new StringBuffer();
		try
		{
			// Create a QueryBuilder for insert request
			QueryBuilder qbuilder = new QueryBuilder(hc);
			// The trace starts with the device so every log line shows where the sale came from.
			st.append("[saveSaleProducts on ]"+device.toString());
			// A null product list writes no rows and the step still returns true.
			if (productsList != null)
			{
				// Counter used only for products that carry no index of their own, assigned in
				// list order starting at 0.
				int productIndex = 0;
				Integer calIndex = 0;
				for (Product product : productsList)
				{
					st.append("**[ product ]**" + product.toString() + "**[ product ]**");

					// Each string is cut to its column size instead of being rejected, so an
					// over-long value is stored shortened rather than causing a value-too-large
					// SQL error. The original and the cut value both go into st. Tariff is cut at
					// 2048 characters.
					String tarif = product.getTarif();
					if ((tarif != null) && (tarif.length() > 2048))
					{
						st.append("--[BAD Tarif]" + tarif);
						tarif = tarif.substring(0,2048);
						st.append("[REPLACE BY Tarif]" + tarif +"--");
						erreur = true;
					}

					String plate = product.getPlate();
					// Masking happens before the length check, so a masked plate is the
					// 7-character XXXXXXX and is never cut. Empty and null plates are left as they
					// are.
					if (isVDP && (plate != null) && (plate.length() >0))
					{
						plate = "XXXXXXX";
					}
					
					// Plate numbers are limited to 16 characters.
					if ((plate != null) && (plate.length() > 16))
					{
						st.append("--[BAD Plate]" + plate);
						plate = plate.substring(0,16);
						st.append("[REPLACE BY Plate]" + plate +"--");
						erreur = true;
					}
					// Each single quote in the plate is doubled after the cut, for example O'B12
					// becomes O''B12.
					if (plate != null)
					{
						plate = plate.replaceAll("'", "''");
					}

					// Remaining string limits, each with the same cut-and-log pattern: place 15,
					// subscriber id 15, PBS extension code 20, alphanumeric id 2048, custom 2048,
					// origin 10, status 15, location 10, extra data 4000, mobile phone operator
					// 64, product name 64.
					String place = product.getPlace();
					if ((place != null) && (place.length() > 15))
					{
						st.append("--[BAD Place]" + place);
						place = place.substring(0,15);
						st.append("[REPLACE BY Place]" + place +"--");
						erreur = true;
					}

					// Subscriber id is limited to 15 characters.
					String subId = product.getSubscriberId();
					if ((subId != null) && (subId.length() > 15))
					{
						st.append("--[BAD SubscriberId]" + subId) ;
						subId = subId.substring(0,15);
						st.append("[REPLACE BY SubscriberId]" + subId +"--");
						erreur = true;
					}

					// PBS extension code is limited to 20 characters.
					String pbsExt = product.getPbsExtensionCode();
					if ((pbsExt != null) && (pbsExt.length() > 20))
					{
						st.append("--[BAD PbsExtensionCode]" + pbsExt);
						pbsExt = pbsExt.substring(0,20);
						st.append("[REPLACE BY PbsExtensionCode]" + pbsExt +"--");
						erreur = true;
					}

					// Alphanumeric id is limited to 2048 characters.
					String alphId = product.getAlphanumId();
					if ((alphId != null) && (alphId.length() > 2048))
					{
						st.append("--[BAD AlphanumId]" + alphId);
						alphId = alphId.substring(0,2048);
						st.append("[REPLACE BY AlphanumId]" + alphId +"--");
						erreur = true;
					}

					// Custom data is limited to 2048 characters.
					String custom = product.getCustom();
					if ((custom != null) && (custom.length() > 2048))
					{
						st.append("--[BAD Custom]" + custom);
						custom = custom.substring(0,2048);
						st.append("[REPLACE BY Custom]" + custom +"--");
						erreur = true;
					}

					// Origin is limited to 10 characters.
					String origin = product.getOrigin();
					if ((origin != null) && (origin.length() > 10))
					{
						st.append("--[BAD Origin]" + origin);
						origin = origin.substring(0,10);
						st.append("[REPLACE BY Origin]" + origin +"--");
						erreur = true;
					}

					// Status is limited to 15 characters.
					String status = product.getStatus();
					if ((status != null) && (status.length() > 15))
					{
						st.append("--[BAD Status]" + status);
						status = status.substring(0,15);
						st.append("[REPLACE BY Status]" + status +"--");
						erreur = true;
					}
					// Location is limited to 10 characters.
					String location = product.getLocation();
					if ((location != null) && (location.length() > 10))
					{
						st.append("--[BAD location]" + location);
						location = location.substring(0,10);
						st.append("[REPLACE BY location]" + location +"--");
						erreur = true;
					}

					// Extra data is limited to 4000 characters.
					String extradata = product.getExtraData();
					if ((extradata != null) && (extradata.length() > 4000))
					{
						st.append("--[BAD ExtraData]" + extradata);
						extradata = extradata.substring(0,4000);
						st.append("[REPLACE BY ExtraData]" + extradata +"--");
						erreur = true;
					}
					// Mobile phone operator is limited to 64 characters.
					String mobile = product.getMobilePhoneOperator();
					if ((mobile != null) && (mobile.length() > 64))
					{
						st.append("--[BAD MobilePhoneOperator]" + mobile);
						mobile = mobile.substring(0,64);
						st.append("[REPLACE BY MobilePhoneOperator]" + mobile +"--");
						erreur = true;
					}
					// Product name is limited to 64 characters.
					String productname = product.getProductName();
					if ((productname != null) && (productname.length() > 64))
					{
						st.append("--[BAD productname]" + productname);
						productname = productname.substring(0,64);
						st.append("[REPLACE BY productname]" + productname +"--");
						erreur = true;
					}
					// Numeric fields follow a similar pattern: a value beyond ±99999999 is
					// replaced by 99999999 and recorded in st. For example, an amount of 123456789
					// is stored as 99999999.
					Integer amount = product.getAmount();
					if ((amount != null) && ((amount > 99999999) || (amount < -99999999)))
					{
						st.append("--[BAD Amount]" + amount);
						amount = 99999999;
						st.append("[REPLACE BY Amount]" + amount +"--");
						erreur = true;
					}
					// Paid duration uses the same eight-digit bound as the amount.
					Integer paidduration = product.getPaidDuration();
					if ((paidduration != null) && ((paidduration > 99999999) || (paidduration < -99999999)))
					{
						st.append("--[BAD PaidDuration]" + paidduration);
						paidduration = 99999999;
						st.append("[REPLACE BY PaidDuration]" + paidduration +"--");
						erreur = true;
					}
					// Free duration uses the same eight-digit bound.
					Integer freeduration = product.getFreeDuration();
					if ((freeduration != null) && ((freeduration > 99999999) || (freeduration < -99999999)))
					{
						st.append("--[BAD FreeDuration]" + freeduration);
						freeduration = 99999999;
						st.append("[REPLACE BY FreeDuration]" + freeduration +"--");
						erreur = true;
					}
					// User type has a five-digit bound: beyond ±99999 it becomes 99999.
					Integer userType = product.getUser();
					if ((userType != null) && ((userType > 99999) || (userType < -99999)))
					{
						st.append("--[BAD User]" + userType);
						userType = 99999;
						st.append("[REPLACE BY User]" + userType +"--");
						erreur = true;
					}

					Integer depositNumber = product.getDepositNumber();
					if ((depositNumber != null) && ((depositNumber > Integer.MAX_VALUE)|| (depositNumber< Integer.MIN_VALUE)))
					{
						st.append("--[BAD depositNumber]" + depositNumber);
						depositNumber = Integer.MAX_VALUE;
						st.append("[REPLACE BY depositNumber]" + depositNumber +"--");
						erreur = true;
					}
					// Latitude and longitude are stored unchanged; nothing bounds them here.
					Double latitude = product.getLatitude();
					Double longitude = product.getLongitude();
					Integer durationRequest = product.getUserDurationRequest();			

					// The requested duration uses the eight-digit bound.
					if ((durationRequest != null) && ((durationRequest > 99999999) || (durationRequest < -99999999)))
					{
						st.append("--[BAD durationRequest]" + durationRequest);
						durationRequest = 99999999;						
						st.append("[REPLACE BY durationRequest]" +durationRequest+"--");
						erreur = true;
					}
					// A product's own index takes priority; only products with a null index take
					// the running counter. With indexes [null, 5, null] the stored values are 0, 5
					// and 1.
					calIndex =  product.getProductIndex();
					if (calIndex == null)
					{
						calIndex = productIndex++ ;
					}

					// An index beyond ±99 is stored as 99 and recorded in st.
					if (calIndex > 99 || calIndex < -99)
					{
						st.append("--[BAD productIndex]" + calIndex);
						calIndex = 99;						
						st.append("[REPLACE BY productIndex]" +calIndex+"--");
						erreur = true;
					}
					// Columns and values are matched by position, so a new column needs its value
					// at the same place in the second array. Currency falls back to the default
					// PKFCurrency ISO code, and the deposit device column is null when the product
					// has none.
					String insertRequest = qbuilder.createInsert("PKF_FS_TRANS_PRODUCT", new Object[]
					{
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.TRANSACTION_ID, FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_INDEX, FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_TYPE,
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_ID, FinancialRepository.PKFF_FS_TRANS_PRODUCT.START_DATE, FinancialRepository.PKFF_FS_TRANS_PRODUCT.END_DATE,
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.TARIFF, FinancialRepository.PKFF_FS_TRANS_PRODUCT.AMOUNT, FinancialRepository.PKFF_FS_TRANS_PRODUCT.PAID_DURATION,
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.FREE_DURATION, FinancialRepository.PKFF_FS_TRANS_PRODUCT.USER_TYPE, FinancialRepository.PKFF_FS_TRANS_PRODUCT.PLATE_NUMBER,
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.PLACE, FinancialRepository.PKFF_FS_TRANS_PRODUCT.PBS_INIT_STARTING_DATE,
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.SUBSCRIBER_ID, FinancialRepository.PKFF_FS_TRANS_PRODUCT.PBS_EXTENSION_CODE,
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.CURRENCY, FinancialRepository.PKFF_FS_TRANS_PRODUCT.ALPHANUM_ID, FinancialRepository.PKFF_FS_TRANS_PRODUCT.CUSTOM,
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.DEPOSIT_NUMBER, FinancialRepository.PKFF_FS_TRANS_PRODUCT.DEPOSIT_DEVICE_ID,
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.ORIGIN, FinancialRepository.PKFF_FS_TRANS_PRODUCT.STATUS, FinancialRepository.PKFF_FS_TRANS_PRODUCT.LOCATION, FinancialRepository.PKFF_FS_TRANS_PRODUCT.LATITUDE,FinancialRepository.PKFF_FS_TRANS_PRODUCT.LONGITUDE,
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.EXTRA_DATA, FinancialRepository.PKFF_FS_TRANS_PRODUCT.OPERATOR,
						FinancialRepository.PKFF_FS_TRANS_PRODUCT.DURATION_REQUEST,FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_NAME
					}, new Object[]
					{
						saleIdServer, 
						calIndex,
						product.getProductType().val(),
						product.getProductId(), 
						product.getStartDate() == null ? null : new Timestamp(product.getStartDate().getTime()),
						product.getEndDate() == null ? null : new Timestamp(product.getEndDate().getTime()), 
						tarif, amount, paidduration, freeduration,
						userType, 
						plate , 
						place,
						product.getPbsInitialStartingDate() == null ? null : new Timestamp(
								product.getPbsInitialStartingDate().getTime()), 
								subId,
						pbsExt, 
						product.getCurrency() == null ? PKFCurrency.getDefaultInstance().getIsoCode() : product
								.getCurrency().getIsoCode(), 
								alphId, custom ,
								depositNumber,
								product.getDepositDevice() != null ? product.getDepositDevice().getUniqueDeviceId() : null,
								origin, status, location,latitude,longitude, extradata, mobile,durationRequest,productname}, 8);

					// Each product is a separate statement on dbTransaction. If one fails, the
					// loop stops and the products already sent stay in the transaction.
					dbTransaction.doUpdate(insertRequest);
					// update list of product
					((FinancialServer)hc).addProductNameIfNecessary(product,device,dbTransaction);

				}
			}
			// Reporting happens once per call, after all products, not once per product.
			if(erreur)
			{
				hc.debug(Log.EXCEPTION.getMask(), "[DBSaleProduct-TRUNCATE] Sale have BAD DATA "+st.toString());
				((FinancialServer)hc).logtruncateData("[DBSaleProduct-TRUNCATE] Sale have BAD DATA "+st.toString());
				if (m_MBean != null)
				{
					// One truncation count per sale step, however many fields or products were
					// clamped.
					m_MBean.addNbTruncateTransaction(1);
				}
			}
			else
			{
				hc.debug(Log.DEBUG_METHOD.getMask(), "[DBSaleProduct-INSERT] Sale saved on saveSaleProducts "+st.toString());				
			}
			// true tells insertSaleInDB that the product step is complete.
			return true;
		} catch (SQLException ex)
		{
			boolean spoolable = false;
			String msg = ex.getMessage();
			// An integrity violation is read as the sale already being stored. false is returned,
			// and insertSaleInDB then treats the whole sale as a duplicate instead of as an error.
			if ((msg != null) && (StorableException.isIntegrityViolationEx(ex)))
			{
				hc.debug(Log.WARNING.getMask(), "[DBSale-ERROR] Sale is already stored in database");
				return false;
			}

			// Other SQL errors are logged with the full trace in st, so the offending values can
			// be seen.
			hc.debug(Log.EXCEPTION.getMask(), "[DBSaleProduct-EXCEPTION] Sale have exception on insert "+st.toString());
			((FinancialServer)hc).logexceptionFinancial("[DBSaleProduct-EXCEPTION] Sale have exception on insert "+st.toString());
			// Same SQLState classification as elsewhere: data and integrity classes are
			// non-spoolable, anything else is spoolable.
			String sqlState = ex.getSQLState();
			if (sqlState != null
					&& (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
							|| sqlState.startsWith(StorableException.SQL99_BAD_DATA) || sqlState
							.startsWith(StorableException.SQL99_VALUE_TOO_LARGE)))
			{
				spoolable = false;
			} else
			{
				spoolable = true;
			}
			throw new StorableException(ex, "[DBSale-ERROR] SQLException in saveSaleProducts, server DBSale id "
					+ saleIdServer, spoolable);
		} catch (Exception ex)
		{
			// Non-SQL failures in this step, for example a null product type or a HostContext that
			// is not a FinancialServer, are wrapped as spoolable.
			throw new StorableException(ex, "[DBSale-ERROR] Exception in saveSaleProducts, server DBSale id : " + saleIdServer, 
					true);

		}
	}
	
	
	/**
	 * Queues a newly stored sale for SSS by writing a gzipped JSON copy into PKF_FS_SSS_ORDERS on
	 * the connection of dbTransaction. Before writing, it checks in turn that the park has sending
	 * enabled, has a country, lists the device type (or ALL), that the sale is valid or invalid
	 * sales may be sent, and that every product type is listed (or ALL). Any failed check returns
	 * false without writing.
	 */
	private boolean saveSaleSSS(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc, Sale s,Integer saleIdServer)
		throws StorableException
	{
		StringBuffer st = new StringBuffer();
		PreparedStatement pstmt = null;
		String uuid = null;
		try
		{
		    //verifier si parcSendToSSS
		    Device device = s.getDevice();
			// The park found here drives every later check. Park settings are looked up by park
			// id, while the routing key below uses the park code.
			Park park = ((FinancialServer)hc).getParkFinder().getParkOfDevice(device);
		    // A null flag counts as not enabled.
		    Boolean isSend = ((FinancialServer) hc).isParkSendSSS(Integer.valueOf(park.getId()));
			   
		    if (isSend==null || !isSend)
		    	return false;
		       
		    // Without a country no routing key can be formed, so nothing is queued.
		    String country = ((FinancialServer) hc).getParkCountry(Integer.valueOf(park.getId()));
		    if (country == null)
		    {
		    	hc.debug(Log.DEBUG_METHOD.getMask(), "[SALE_INSERT_STREET_SMART] COUNTRY NOT SELECTED - NO SEND FOR  "+device +" SALE_ID : "+saleIdServer);
		    	return false;
		    }

		    // List of device type names that may be sent; the value ALL accepts every type.
		    ArrayList<String> devicesToSendToSSS = ((FinancialServer) hc ).getDevicesToSendToSSS();
	           
		    // An empty list sends nothing. Otherwise the device's type name must be in the list,
		    // or the list must contain ALL.
		    if (devicesToSendToSSS.isEmpty() || (!devicesToSendToSSS.contains(device.getPkgDeviceId(park.getCode()).getDeviceType().toString()) &&	!devicesToSendToSSS.contains("ALL")))
		    {
		    	hc.debug(Log.DEBUG_METHOD.getMask(), "[SALE_INSERT_STREET_SMART] DEVICE NOT SELECTED - NO SEND FOR  "+device +" SALE_ID : "+saleIdServer);
		    	return false;
		    }
		    // Invalid sales are queued only when isSendNonValidTrToSSS is true.
		    if (!s.getValid() && (!((FinancialServer)hc).isSendNonValidTrToSSS()))
		    {
		    	hc.debug(Log.DEBUG_METHOD.getMask(), "[SALE_INSERT_STREET_SMART] SALE NO VALID - NO SEND FOR  "+device +" SALE_ID : "+saleIdServer);
		    	return false;
		    }          

		    // Product type names that may be sent, with ALL accepting every type.
		    ArrayList<String> productsToSendToSSS = ((FinancialServer) hc ).getProductsToSendToSSS();          
		    List<Product> productsList = s.getProductsList();
		    // A null product list passes this check. Otherwise one product whose type is not
		    // listed blocks the whole sale.
		    if (productsList != null)
		    {
			    Iterator<Product> it = productsList.iterator();
			    while (it.hasNext())
			    {
			    	Product product = it.next();
			    	String typeProduct = product.getProductType().toString();
                    // The first unlisted product type ends the method with false, and later
                    // products are not checked.
                    if (!productsToSendToSSS.contains(typeProduct) && !productsToSendToSSS.contains("ALL"))
                    {
                        hc.debug(Log.DEBUG_METHOD.getMask(), "[SALE_INSERT_STREET_SMART] PRODUCT NOT SELECTED -"+typeProduct+ " NO SEND FOR  "+s);
                        return false;
                    }          			    	
			    }
		    }
		    hc.debug(Log.DEBUG_METHOD.getMask(), "[SALE_INSERT_STREET_SMART] Insert sale into streetsmart");
	        // The message envelope is built from the park and device and passed to the JSON
	        // builder together with the sale.
	        RabbitMessage rabit = new RabbitMessage(park,device);
	        // The routing key has the form post.country.parkCode.sale.deviceCode.serverSaleId. For
	        // example country XX, park code 12, device code 7 and server id 1001 give
	        // post.XX.12.sale.7.1001.
	        String routingKey = "post." + country + "." + park.getCode() + ".sale." + device.getCode() + "." +
                   saleIdServer;
	        // JsonFrameSale turns the envelope, sale, park and device into the JSONObject stored
	        // below.
	        JsonFrameSale jss = new JsonFrameSale();        
	        JSONObject js = jss.getSaleJson(rabit,s, park,device);
	    
            String jsonMessage = js.toString();
            // The JSON text is encoded as UTF-8 and gzip-compressed by GZIPUtils into the byte
            // array stored in JSON_SALE_ZIPPED.
            byte[] jsonZipped = GZIPUtils.compressBufferToArray(ByteBuffer.wrap(jsonMessage.getBytes("UTF-8")));	          
	    
           
            // The UUID column is the routing key followed by a random UUID, so two orders for the
            // same sale never share a value.
            uuid = routingKey+"-"+UUID.randomUUID();
            String sqlInsert = "INSERT INTO PKF_FS_SSS_ORDERS(TRANSACTION_ID, SERVER_DATE, ROUTING_KEY, JSON_SALE_ZIPPED, UUID) VALUES(?,?,?,?,?)";
            // A PreparedStatement carries the compressed bytes through setBytes; the other inserts
            // in this class are SQL text from QueryBuilder.
            pstmt= dbTransaction.getConnection().prepareStatement(sqlInsert);
            pstmt.setInt(1, saleIdServer);
            // SERVER_DATE of the order row comes from the sale's server date, which must therefore
            // be set.
            pstmt.setTimestamp(2, new Timestamp(s.getServerDate().getTime()));
            pstmt.setString(3, routingKey);
            pstmt.setBytes(4, jsonZipped);
            pstmt.setString(5, uuid);                
            pstmt.executeUpdate();
            // The sale is flagged only after executeUpdate returns, so the flag means the order
            // row was written.
            s.setSendToSSS(true);
		    
		} catch (Exception e)
		{
			// the sale is kept without being sent to SSS
		} catch (Throwable ex)
		{
			// Only Errors reach this branch, because every Exception was caught by the clause
			// above. They are logged and rethrown as a spoolable StorableException.
			hc.debug(Log.EXCEPTION.getMask(), "[DBSaleSSS-EXCEPTION] Sale have exception on insert SSS "+st.toString()+" exc = "+ex.getMessage());
			((FinancialServer)hc).logexceptionFinancial("[DBSaleSSS-EXCEPTION] Sale have exception on insert SSS "+st.toString()+" exc = "+ex.getMessage());
			throw new StorableException(ex, "[DBSaleSSS-ERROR] Exception in saveSaleSSS, server DBSale id : " + saleIdServer, 
					true);

		}finally
		{
			// The statement is closed on every path, and a failure while closing is ignored.
			if (pstmt != null)
			{
				try
				{
					pstmt.close();
				} catch (SQLException e)
				{ }
			}
		}
		
		return true;
	}

    /**
     * Writes the payment groups one after another. Card payments go to PKF_FS_TRANS_PAYMENT_CARD,
     * and each non-empty channel list goes to PKF_FS_TRANS_PAYMENT_MISC under a fixed label. A
     * null Payment writes nothing and returns true. Each group accessor must return a list, even
     * an empty one.
     */
    private boolean saveSalePayment(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc, final Payment payments,
                                    final Integer saleIdServer, Device device, boolean isVDP) throws StorableException {

        // result is the AND of every group written. &= evaluates its right side each time, so a
        // duplicate found in the card group still lets the coin, note and other groups be
        // attempted.
        boolean result = true;

        // Empty groups are skipped, so a sale paid only in coins writes only COINS rows.
        if (payments != null) {
            if (!payments.getCardPayments().isEmpty()) {
                result &= this.saveSalePaymentCards(dbTransaction, hc, payments.getCardPayments(), saleIdServer, device, isVDP);
            }

            if (!payments.getCoinsChannels().isEmpty()) {
                result &= this.saveSalePayment(dbTransaction, hc, payments.getCoinsChannels(), saleIdServer, "COINS");
            }

            if (!payments.getNotesChannels().isEmpty()) {
                result &= this.saveSalePayment(dbTransaction, hc, payments.getNotesChannels(), saleIdServer, "NOTES");
            }

            if (!payments.getCheckChannels().isEmpty()) {
                // The stored label for check channels is CHECK, which is the label
                // determineChannelListByPaymentType and getSalesForCalculation read back.
                result &= this.saveSalePayment(dbTransaction, hc, payments.getCheckChannels(), saleIdServer, "CHECK");
            }

            if (!payments.getFreeTimeChannels().isEmpty()) {
                result &= this.saveSalePayment(dbTransaction, hc, payments.getFreeTimeChannels(),
                                               saleIdServer, "FREE_TIME");
            }

            // FREE_TIME and UNKNOWN groups are stored under those exact labels for the same
            // reason.
            if (!payments.getUnknownChannels().isEmpty()) {
                result &= this.saveSalePayment(dbTransaction, hc, payments.getUnknownChannels(),
                                               saleIdServer, "UNKNOWN");
            }
        }

        return result;
    }

    /**
     * Writes one PKF_FS_TRANS_PAYMENT_MISC row per channel, all labelled with typePaiement. It
     * reports truncations and duplicates the same way saveSaleProducts does.
     */
    private boolean saveSalePayment(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc, final List<Channel> channels,
                                    final Integer saleIdServer, final String typePaiement) throws StorableException {
        // As in saveSaleProducts, erreur and st gather clamping information for a single report
        // after the loop.
        Boolean erreur = false;
        StringBuffer st = new StringBuffer();
        try {
    
            QueryBuilder qbuilder = new QueryBuilder(hc);
    
            st.append("[saveSalePayment on saleIdServer]" + saleIdServer.toString() + " with type of payment "
                    + typePaiement);
    
            // Each channel becomes one row, with the same transaction id and payment type on every
            // row.
            for (Channel channel : channels) {
                st.append("**[ channel ]**" + channel.toString() + "**[ channel ]**");
    
                String channeldesc = channel.getChannelDesc();
                // The channel description is limited to 255 characters.
                if ((channeldesc != null) && (channeldesc.length() > 255)) {
                    st.append("--[BAD channeldesc]" + channeldesc);
                    channeldesc = channeldesc.substring(0, 255);
                    st.append("[REPLACE BY Tarchanneldescif]" + channeldesc + "--");
                    erreur = true;
                }
    
                // Quantities beyond ±999 become 999. For example, 1500 inserted coins are stored
                // as 999, and the change is recorded in st. The rendered, recycled and encashed
                // quantities follow the same rule.
                Integer qty = channel.getQtyInserted().getAsInteger(); 
                if ((qty != null) && ((qty.intValue() > 999) || (qty.intValue() < -999))) {
                    st.append("--[BAD qty]" + qty);
                    qty = Integer.valueOf("999");
                    st.append("[REPLACE BY qty]" + qty + "--");
                    erreur = true;
                }
                
                Integer qtyRendere = channel.getQtyRendered().getAsInteger();
                if ((qtyRendere != null) && ((qtyRendere.intValue() > 999) || (qtyRendere.intValue() < -999))) {
                    st.append("--[BAD qtyRendere]" + qtyRendere);
                    qtyRendere = Integer.valueOf("999");
                    st.append("[REPLACE BY qtyRendere]" + qtyRendere + "--");
                    erreur = true;
                }
                
                Integer qtyRecycle = channel.getQtyRecycled().getAsInteger();
                if ((qtyRecycle != null) && ((qtyRecycle.intValue() > 999) || (qtyRecycle.intValue() < -999))) {
                    st.append("--[BAD qtyRecycle]" + qtyRecycle);
                    qtyRecycle = Integer.valueOf("999");
                    st.append("[REPLACE BY qtyRecycle]" + qtyRecycle + "--");
                    erreur = true;
                }
                
                Integer qtyEncashe = channel.getQtyEncashed().getAsInteger();
                if ((qtyEncashe != null) && ((qtyEncashe.intValue() > 999) || (qtyEncashe.intValue() < -999))) {
                    st.append("--[BAD qtyEncashe]" + qtyEncashe);
                    qtyEncashe = Integer.valueOf("999");
                    st.append("[REPLACE BY qtyEncashe]" + qtyEncashe + "--");
                    erreur = true;
                }
                
                // The unit value of a channel is bounded at ±999999 and replaced by 999999 beyond
                // that.
                Integer value = channel.getChannelUnitValue();
                if ((value != null) && ((value.intValue() > 999999) || (value.intValue() < -999999))) {
                    st.append("--[BAD value]" + value);
                    value = Integer.valueOf("999999");
                    st.append("[REPLACE BY value]" + value + "--");
                    erreur = true;
                }
                
                // The channel's paid amount goes into TOTAL_AMOUNT_PAYMENT_TYPE, bounded at
                // ±99999999.
                Integer totalAmount = channel.getPaymentPaidAmount();
                if ((totalAmount != null) && ((totalAmount.intValue() > 99999999) || (totalAmount.intValue() < -99999999))) {
                    st.append("--[BAD totalAmount]" + totalAmount);
                    totalAmount = Integer.valueOf("99999999");
                    st.append("[REPLACE BY totalAmount]" + totalAmount + "--");
                    erreur = true;
                }
                
                // Positional arrays again. A missing channel currency falls back to the default
                // PKFCurrency ISO code.
                String insertRequest = qbuilder.createInsert(
                    "PKF_FS_TRANS_PAYMENT_MISC",
                    new Object[] { FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.TRANSACTION_ID,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.TOTAL_AMOUNT_PAYMENT_TYPE,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_INSERTED,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_RENDERED,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_RECYCLED,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_ENCASHED,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CURRENCY,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_VALUE }, new Object[] { saleIdServer, typePaiement,
                                                                                              totalAmount, channeldesc,
                                                                                              qty, qtyRendere,
                                                                                              qtyRecycle, qtyEncashe,
                                                                                              channel.getCurrency() == null
                                                                                                      ? PKFCurrency.getDefaultInstance().getIsoCode()
                                                                                                      : channel.getCurrency().getIsoCode(),
                                                                                              value }, 8);
    
                // One statement per channel. A failure stops the loop, and the rows already sent
                // stay in dbTransaction.
                dbTransaction.doUpdate(insertRequest);
            }

            // One report and at most one MBean truncation count for the whole group.
            if(erreur){
                hc.debug(Log.EXCEPTION.getMask(),
                         "[DBSalePayment-TRUNCATE] Sale have BAD DATA " + st.toString());
                ((FinancialServer) hc).logtruncateData("[DBSalePayment-TRUNCATE] Sale have BAD DATA " + st.toString());
                if (m_MBean != null) {
                    m_MBean.addNbTruncateTransaction(1);
                }
            }else{
                hc.debug(Log.DEBUG_METHOD.getMask(),
                         "[DBSalePayment-INSERT] Sale saved on saveSalePayment " + st.toString());
            }
            
            return true;
        } catch (SQLException ex) {
            boolean spoolable = false;
    
            String msg = ex.getMessage();
            // A duplicate row makes this group return false, which saveSalePayment folds into its
            // result.
            if ((msg != null) && StorableException.isIntegrityViolationEx(ex)) {
                hc.debug(Log.WARNING.getMask(), "[DBSale-ERROR] Sale is already stored in database");
                return false;
            } else {
                hc.debug(Log.EXCEPTION.getMask(),
                         "[DBSalePayment-EXCEPTION] Sale have exception on insert " + st.toString());
                ((FinancialServer) hc)
                        .logexceptionFinancial("[DBSalePayment-EXCEPTION] Sale have exception on insert "
                                               + st.toString());
            }
    
            String sqlState = ex.getSQLState();
            if ((sqlState != null) && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
                || sqlState.startsWith(StorableException.SQL99_BAD_DATA)
                || sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
                spoolable = false;
            } else {
                spoolable = true;
            }
    
            throw new StorableException(ex, "[DBSale-ERROR] SQLException in saveSalePayment on DBSale : "
                                            + saleIdServer, spoolable);
        } catch (Exception ex) {
            // Non-SQL failures are spoolable, as in the product step.
            throw new StorableException(ex, "[DBSale-ERROR] Exception in saveSalePayment on DBSale id : "
                                            + saleIdServer, true);
        }
    }

    /**
     * Writes one PKF_FS_TRANS_PAYMENT_CARD row per card payment. Before writing, it remaps card
     * type 5 by park, refuses type -1, registers unknown card types, converts the serial numbers
     * of MACKAYCARD cards and masks plates for isVDP sales.
     */
    private boolean saveSalePaymentCards(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc,
                                         final List<CardPayment> cardPayments, final Integer saleIdServer, Device device, boolean isVDP) throws StorableException {
        
        QueryBuilder qbuilder = new QueryBuilder(hc);

        StringBuffer st = new StringBuffer();

        st.append("[saveSalePaymentCards on ]" + device.toString());
        Boolean erreur = false;
        try {

            // Cards are processed in list order. A refusal on one card leaves the earlier cards of
            // the sale already written in dbTransaction.
            for (CardPayment cardPayment : cardPayments) {

                st.append("**[ cardPayment on saleId ]**" + saleIdServer + "**[ cardPayment ]**");

                // Card type 5 is remapped to 0x75 or 0x76 according to the park of the device
                if (cardPayment.getCardType().getCardtype() == 5) {
                    hc.debug(Log.WARNING.getMask(),
                             "[DBSale-BAD_CARD_TYPE_5] receive bad card type 5 on device " + device);

                    // The park lookup runs only for type 5. The 0x75 list is checked first, so a
                    // park code in both lists gets 0x75. A park in neither list keeps type 5, and
                    // only an EXCEPTION log records it.
                    Park park = ((FinancialServer) hc).getParkFinder().getParkOfDevice(device.getUniqueDeviceId());
                    
                    // Park codes are compared as Integer values, so the code must be numeric text.
                    if (((FinancialServer) hc).getParcs_0x75().contains(Integer.valueOf(park.getCode()))) {
                        cardPayment.getCardType().setCardType(0x75);
                        hc.debug(Log.WARNING.getMask(),
                                 "[DBSale-BAD_CARD_TYPE_5] receive bad card type 5 changed on 0x75 on device "
                                         + device);
                    } else if (((FinancialServer) hc).getParcs_0x76().contains(Integer.valueOf(park.getCode()))) {
                        cardPayment.getCardType().setCardType(0x76);
                        hc.debug(Log.WARNING.getMask(),
                                 "[DBSale-BAD_CARD_TYPE_5] receive bad card type 5 changed on 0x76 on device "
                                         + device);
                    } else {
                        hc.debug(Log.EXCEPTION.getMask(),
                                 "[DBSale-BAD_CARD_TYPE_5] NO PARK ON LIST with bad card type 5 on device "
                                         + device);
                    }
                }


                // -1 is refused as non-spoolable before anything is written for this card, because
                // retrying the same sale would meet the same type.
                if (cardPayment.getCardType().getCardtype() == -1) {
                    hc.debug(Log.FATAL_ERROR.getMask(),
                            "[DBSale-ERROR] Error while trying to add sale with CARD_TYPE_UNKNOWN");
                    throw new StorableException("[DBSale-ERROR] Error while trying to add sale with CARD_TYPE_UNKNOWN ",
                            false);
                }

                // Type 0 is never registered. Any other type is passed to addCardTypeIfNecessary
                // on the same transaction.
                try {
                    if (cardPayment.getCardType().getCardtype() != 0) {
                        ((FinancialServer) hc).addCardTypeIfNecessary(cardPayment.getCardType().getCardtype(), device,dbTransaction);
                    }
                } catch (Exception e) {
                    // A failure while registering the card type aborts the sale as non-spoolable.
                    throw new StorableException(e, "[DBSale-ERROR] Error while trying to add a new Card type", false);
                }

                String cardserialnumber = cardPayment.getCardSerialNumber();

                // Only MACKAYCARD serials are converted; other card types keep their serial as
                // received.
                if (cardPayment.getCardType().getCardtype() == MACKAYCARD) {
                    String newcardserialnumber = convertSerialNumberMackay(cardPayment, hc);
                    // A conversion that changes the serial counts as a data correction and is
                    // logged with the TRUNCATE report. The converted value replaces the serial in
                    // every case, even when it is null.
                    if ((newcardserialnumber != null)
                        && !newcardserialnumber.equals(cardPayment.getCardSerialNumber())) {
                        st.append("--[BAD card MACKAY]" + cardserialnumber);
                        st.append("[REPLACE BY card]" + newcardserialnumber + "--");
                        erreur = true;
                    }
                    else if ((newcardserialnumber == null) && (cardserialnumber != null)
                             && !cardserialnumber.equals("")) {
                        st.append("--[BAD card MACKAY]" + cardserialnumber);
                        st.append("[REPLACE BY NULL]--");
                        erreur = true;
                    }
                    // From here on the converted serial is the one that is length-checked and
                    // stored.
                    cardserialnumber = newcardserialnumber;
                }

                // The serial number is limited to 120 characters.
                if ((cardserialnumber != null) && (cardserialnumber.length() > 120)) {
                    st.append("--[BAD cardserialnumber]" + cardserialnumber);
                    cardserialnumber = cardserialnumber.substring(0, 120);
                    st.append("[REPLACE BY cardserialnumber]" + cardserialnumber + "--");
                    erreur = true;
                }

                // Card wording is limited to 20 characters.
                String cardwork = cardPayment.getCardType().getWording();
                if ((cardwork != null) && (cardwork).length() > 20) {
                    st.append("--[BAD cardwork]" + cardwork);
                    cardwork = cardwork.substring(0, 20);
                    st.append("[REPLACE BY cardwork]" + cardwork + "--");
                    erreur = true;
                }

                // Same masking as for product plates: for isVDP sales a non-empty plate becomes
                // XXXXXXX before the 16-character check.
                String cardPlate = cardPayment.getCardPlateNumber();
                if (isVDP && cardPlate != null && cardPlate.length()> 0){
                    cardPlate = "XXXXXXX";
                }
                
                // The card plate is limited to 16 characters.
                if ((cardPlate != null) && (cardPlate).length() > 16) {
                    st.append("--[BAD cardPlate]" + cardPlate);
                    cardPlate = cardPlate.substring(0, 16);
                    st.append("[REPLACE BY cardPlate]" + cardPlate + "--");
                    erreur = true;
                }

                // CAD bank id is limited to 10 characters, and PSP below to 20.
                String cadBankId = cardPayment.getCadBankId();
                if ((cadBankId != null) && (cadBankId).length() > 10) {
                    st.append("--[BAD cadBankId]" + cadBankId);
                    cadBankId = cadBankId.substring(0, 10);
                    st.append("[REPLACE BY cadBankId]" + cadBankId + "--");
                    erreur = true;
                }

                String psp = cardPayment.getPsp();
                if ((psp != null) && (psp).length() > 20) {
                    st.append("--[BAD psp]" + psp);
                    psp = psp.substring(0, 20);
                    st.append("[REPLACE BY psp]" + psp + "--");
                    erreur = true;
                }

                // The amount before, the amount paid and the multizonal code are bounded at
                // ±99999999; the city code, cap code and card type at ±99999. Each is replaced by
                // its positive bound when outside it.
                Integer amountBefore = cardPayment.getCardAmountBefore();
                if ((amountBefore != null) && ((amountBefore.intValue() > 99999999) || (amountBefore.intValue() < -99999999))) {
                    st.append("--[BAD amountBefore]" + amountBefore);
                    amountBefore = Integer.valueOf("99999999");
                    st.append("[REPLACE BY amountBefore]" + amountBefore + "--");
                    erreur = true;
                }

                Integer amountPaid = cardPayment.getCardAmountPaid();
                if ((amountPaid != null) && ((amountPaid.intValue()> 99999999) || (amountPaid.intValue() < -99999999))) {
                    st.append("--[BAD amountPaid]" + amountPaid);
                    amountPaid = Integer.valueOf("99999999");
                    st.append("[REPLACE BY amountPaid]" + amountPaid + "--");
                    erreur = true;
                }

                Integer mzCode = cardPayment.getCardMutizonalCode();
                if ((mzCode != null) && ((mzCode.intValue() > 99999999) || (mzCode.intValue() < -99999999))) {
                    st.append("--[BAD mzCode]" + mzCode);
                    mzCode = Integer.valueOf("99999999");
                    st.append("[REPLACE BY mzCode]" + mzCode + "--");
                    erreur = true;
                }

                // City code uses the five-digit bound.
                Integer cityCode = cardPayment.getCardCityCode();
                if ((cityCode != null) && ((cityCode.intValue() > 99999) || (cityCode.intValue() < -99999))) {
                    st.append("--[BAD cityCode]" + cityCode);
                    cityCode = Integer.valueOf("99999");
                    st.append("[REPLACE BY cityCode]" + cityCode + "--");
                    erreur = true;
                }

                // The cap code is narrowed to int before the bound check.
                Integer capCode = (int) cardPayment.getCardType().getCapCode();
                if ((capCode != null) && ((capCode.intValue() > 99999) || (capCode.intValue() < -99999))) {
                    st.append("--[BAD capCode]" + capCode);
                    capCode = Integer.valueOf("99999");
                    st.append("[REPLACE BY capCode]" + capCode + "--");
                    erreur = true;
                }

                Integer cardType = cardPayment.getCardType().getCardtype();
                if ((cardType != null) && ((cardType.intValue() > 99999) || (cardType.intValue() < -99999))) {
                    st.append("--[BAD cardType]" + cardType);
                    cardType = Integer.valueOf("99999");
                    st.append("[REPLACE BY cardType]" + cardType + "--");
                    erreur = true;
                }

                // Positional arrays. CURRENCY holds the paid currency and CURRENCY_CARD the card's
                // own currency; each falls back to the default PKFCurrency ISO code when missing.
                String insertRequest = qbuilder.createInsert(
                    "PKF_FS_TRANS_PAYMENT_CARD",
                    new Object[] { FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.TRANSACTION_ID,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CAP_CODE,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_WORDING,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CURRENCY,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CURRENCY_CARD,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.AMOUNT_BEFORE,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.AMOUNT_PAID,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CITY_CODE,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_SERIAL_NUMBER,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.PLATE_NUMBER,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.MZ_CODE,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CAD_BANK_ID,
                                   FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.PSP }, new Object[] { saleIdServer,
                                                                                                                            cardType,
                                                                                                                            capCode,
                                                                                                                            cardwork,
                                                                                                                            cardPayment.getPaidCurrency() == null
                                                                                                                                    ? PKFCurrency.getDefaultInstance()
                                                                                                                                        .getIsoCode()
                                                                                                                                    : cardPayment.getPaidCurrency()
                                                                                                                                        .getIsoCode(),
                                                                                                                            cardPayment.getCardCurrency() == null
                                                                                                                                    ? PKFCurrency.getDefaultInstance()
                                                                                                                                        .getIsoCode()
                                                                                                                                    : cardPayment.getCardCurrency()
                                                                                                                                        .getIsoCode(),
                                                                                                                            amountBefore,
                                                                                                                            amountPaid,
                                                                                                                            cityCode,
                                                                                                                            cardserialnumber,
                                                                                                                            cardPlate,
                                                                                                                            mzCode,
                                                                                                                            cadBankId,
                                                                                                                            psp }, 8);

                // One statement per card payment.
                dbTransaction.doUpdate(insertRequest);
            }

            // One report and at most one MBean truncation count for the whole card group.
            if(erreur){
                hc.debug(Log.EXCEPTION.getMask(),
                         "[DBSalePaymentCard-TRUNCATE] Sale have BAD DATA " + st.toString());
                ((FinancialServer) hc).logtruncateData("[DBSalePaymentCard-TRUNCATE] Sale have BAD DATA " + st.toString());
                if (m_MBean != null) {
                    m_MBean.addNbTruncateTransaction(1);
                }
            }else{
                hc.debug(Log.DEBUG_METHOD.getMask(),
                         "[DBSalePaymentCard-INSERT] Sale saved on saveSaleProducts " + st.toString());
            }

            return true;
        } catch (SQLException ex) {
            boolean spoolable = false;

            String msg = ex.getMessage();
            // A duplicate card row makes the card group return false and so marks the sale as
            // already stored.
            if ((msg != null) && StorableException.isIntegrityViolationEx(ex)) {
                hc.debug(Log.WARNING.getMask(), "[DBSale-ERROR] Sale is already stored in database");
                return false;
            } else {
                hc.debug(Log.EXCEPTION.getMask(),
                         "[DBSalePaymentCard-EXCEPTION] Sale have exception on insert " + st.toString());
                ((FinancialServer) hc)
                        .logexceptionFinancial("[DBSalePaymentCard-EXCEPTION] Sale have exception on insert "
                                               + st.toString());
            }

            String sqlState = ex.getSQLState();
            if ((sqlState != null) && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
                || sqlState.startsWith(StorableException.SQL99_BAD_DATA)
                || sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
                spoolable = false;
            } else {
                spoolable = true;
            }

            throw new StorableException(ex, "[DBSale-ERROR] SQLException in saveSalePaymentCards on DBSale id : "
                                            + saleIdServer, spoolable);
        } catch (StorableException ex) {
            throw ex;
        } catch (Exception ex) {
            // Any other failure, including a NumberFormatException from the serial conversion, is
            // spoolable.
            throw new StorableException(ex, "[DBSale-ERROR] Exception in saveSalePaymentCards on DBSale id : "
                                            + saleIdServer, true);
        }
    }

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
		// The conversion depends on the serial's length. With fewer than 8 characters the serial
		// must be decimal. With exactly 8 it is read as hexadecimal. With more, its last 8
		// characters must be decimal. Input that does not fit its case comes back as the digits
		// found, wrapped in asterisks. A null or empty serial gives null.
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
				// Values above 1048575 are only logged; they are still returned. Parsing drops
				// leading zeros, so 0001234 gives 1234.
				if(Integer.parseInt(cardSerialNumber) > 1048575)
					hc.debug(Log.EXCEPTION.getMask(), "[DBSale-ERROR] CARDMACKAY with 7 caraters max  > 1048575 : " + cardSerialNumber);
				return Integer.toString(Integer.parseInt(cardSerialNumber));
			}
			//not numeric
			else
			{
				// Non-decimal short serials keep only their digits, so 12A34 gives *1234*.
				String newcardserialNumber = convertToNumericOrNull(cardSerialNumber);
				hc.debug(Log.EXCEPTION.getMask(), "[DBSale-ERROR] CARDMACKAY with 7 caraters max  not numeric convert : " + cardSerialNumber + " to " + newcardserialNumber);
				return newcardserialNumber;
			}
		}
		//==8
		else if(cardSerialNumber.length() == 8)
		{
			// Upper-casing first lets lowercase hex digits pass isHexa. Long is used because 8 hex
			// digits can exceed Integer.MAX_VALUE: 00ff10a0 becomes 00FF10A0 and then 16715936,
			// and FFFFFFFF gives 4294967295.
			String upperCardSerialNumber = cardSerialNumber.toUpperCase();
			if(isHexa(upperCardSerialNumber))
				return Long.toString(Long.parseLong(upperCardSerialNumber, 16));
			else
			{
				// An 8-character serial with non-hex characters keeps only its hex digits. For
				// example 12G45Z78 keeps 124578 and gives *1197432*.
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
			// When the last 8 characters are all digits they are parsed as an int, which drops
			// leading zeros. For example 1234500012345 keeps 00012345 and gives 12345.
			if(isNumeric(last8car))
	    		return Integer.toString(Integer.parseInt(last8car));
			else
			{
				// The first result is replaced just below; the returned value comes from
				// findNumeric.
				String newcardserialNumber = convertToNumeric(cardSerialNumber);
				if(newcardserialNumber.length()>=8)
					newcardserialNumber= newcardserialNumber.substring(newcardserialNumber.length() - 8);
				// Every digit of the whole serial, not only the last 8, is parsed as a long and
				// wrapped in asterisks. With no digit at all the result is **. For example
				// AB12345678CD gives *12345678*, and ABCDEFGHI gives **.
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
        // Keeps each character found by binary search in
        // SizeAndCharLimitedTextField.NUMERIC_VALUES, which therefore has to be sorted. For
        // example A1-2b3 gives 123.
        char[] initStr = cardSerialNumber.toCharArray();
        char[] m_allowedChars = SizeAndCharLimitedTextField.NUMERIC_VALUES;
       
        StringBuffer decstr = new StringBuffer();
        for (int initIndex = 0; initIndex < initStr.length; initIndex++)
        {           
            // binarySearch returns a non-negative index only for characters present in the allowed
            // array.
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
    	// With no digits the result is ** rather than null. For example X9Y gives *9*.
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
        // Every character must be found in the sorted NUMERIC_VALUES; the first one that is
        // missing returns false.
        char[] initStr = str.toCharArray();
        char[] m_allowedChars = SizeAndCharLimitedTextField.NUMERIC_VALUES;
       
        for (int initIndex = 0; initIndex < initStr.length; initIndex++)
        {
           if ( Arrays.binarySearch(m_allowedChars, initStr[initIndex]) < 0)
                return false;
        }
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
     * binarySearch in isHexa and convertToHexaDecimalOrNull requires a sorted array. Sorting once
     * at class load keeps that true even if the list above is edited out of order.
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
        // Only 0-9 and uppercase A-F pass, which is why convertSerialNumberMackay upper-cases the
        // serial before calling this.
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
        // Non-hex characters are dropped before parsing. For example 1Z2 keeps 12 and gives *18*.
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
        // When no hex digit is left, nothing is parsed and the result is **.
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
    	Boolean erreur =false;
    	StringBuffer st = new StringBuffer();
        // Writes the PKF_FS_TRANS row itself. Returns true when it was written, false when an
        // integrity violation shows the sale is already stored, and throws StorableException for
        // anything else.
        try
        {
            //We check if the non-TB transaction is already inserted
            if (sale.isNonTbasedTransaction())
            {
                // For non-TB transactions, the duplicate check is a query on device, sale date and
                // total paid amount. A match throws an SQLException carrying
                // StorableException.SQL99_INTEGRITY_CONSTRAIN_VIOLATION_ORACLE as its state, so it
                // takes the same catch path below as a database integrity violation.
                checkNonTbTransAlreadyInserted(sale, hc);
            }

            // QueryBuilder produces the insert text executed by dbTransaction.doUpdate.
            QueryBuilder qbuilder = new QueryBuilder(hc);
            // Precondition: the sale has a PnD sale id. A null one fails here, and the catch
            // (Exception) below wraps it as spoolable.
            st.append("[saveSale on PndSaleId]" + sale.getPndSaleId().toString());
            st.append("**[ sale ]**" + sale.toString()+"**[ sale ]**");
            //Adapt the arguments to fit the limits of the DB fields.
            //errorContext
            String errorContext = sale.getErrorContext();
            // Limits applied to the sale row: error context 2048 characters, customer 50, phone
            // 16, media 20, id rec 12. Each over-long value is cut and recorded in st.
            if(  errorContext != null && errorContext.length() > 2048)
            { 
            	st.append("--[BAD errorContext]" + errorContext);
            	errorContext= errorContext.substring(0, 2048); 
            	st.append("[REPLACE BY errorContext]" + errorContext+"--");
            	erreur =true;
            }
            //customer
            String customer = sale.getCustomer();
            // Customer is limited to 50 characters.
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
            // Id rec is limited to 12 characters.
            if(  idRec != null && idRec.length() > 12)
            { 
            	st.append("--[BAD idRec]" + idRec);
            	idRec= idRec.substring(0, 12); 
            	st.append("[REPLACE BY idRec]" + idRec+"--");
            	erreur =true;
            }
            //totalAmount
            Integer totalAmount = sale.getTotalPaidAmount();
            // Total paid amount and spend duration use the ±99999999 bound and are replaced by
            // 99999999 beyond it.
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
            // Error status uses the ±99999 bound and is replaced by 99999 beyond it.
            if( status!=null && (status > 99999 || status< -99999))
            {
            	st.append("--[BAD status]" + status);
            	status=Integer.valueOf("99999");
            	st.append("[REPLACE BY status]" + status+"--");
            	erreur =true;
            }
            // Positional arrays. VALID takes 1 or 0 from the sale's Boolean, currency falls back
            // to the default ISO code, and DESYNCHRONIZATION is 1 while the device is in
            // m_deviceIdDesynchronized.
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
            // The truncation report is written only after the row was accepted by doUpdate.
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
            // true lets insertSaleInDB go on to the payment and product steps.
            return true;//no exception
        }
        catch (SQLException ex)
        {
        	boolean spoolable=false;
        	//Ignore already existing transactions.
        	String msg = ex.getMessage();
        	// An integrity violation, raised either by the database or by
        	// checkNonTbTransAlreadyInserted, returns false, and the whole sale is then handled as
        	// a duplicate.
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
            // Data and integrity classes are non-spoolable; any other SQL failure is spoolable.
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
            // Non-SQL failures are spoolable.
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
        // Builds, through createEquals, a lookup of TRANSACTION_ID matched on device id, sale date
        // and total paid amount; there is no sale id to compare for this kind of transaction.
        QueryBuilder qbuilder = new QueryBuilder(hc);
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

        // Filled by the iterator with every matching transaction id; any entry means the sale was
        // already stored.
        final List<Integer> resultList = new ArrayList<Integer>();
        try
        {
            hc.debug(Log.DEBUG.getMask(), "[DBSale-LOG] Check if non-TB transaction is already inserted");
            // Runs on the host's database through getDb().executeQuery rather than on
            // dbTransaction. The iterator returns true so every matching row is read.
            hc.getDb().executeQuery(request, resultList, new ResultIterator<List<Integer>>()
            {
                @Override
                public boolean process(int iIndex, ResultSet rs,
                        List<Integer> obj) throws SQLException
                {
                    // Only the id is read from each row; its value is used just to make the list
                    // non-empty.
                    int id = FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID.getAsInt(rs);
                    obj.add(id);
                    return true;// go on
                }
            });
        }
        catch (Exception e)
        {
            // Non-SQL failures become a plain SQLException with no SQLState, so saveSale
            // classifies them as spoolable.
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
            // Carries the integrity state so that saveSale's catch reads it as a duplicate,
            // exactly like a key violation.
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
        // Seeds a device's TB index row with every counter at 0 and STATUS_INDEX 1.
        // updateTbasedIndex later writes status 2.
        QueryBuilder qbuilder = new QueryBuilder(hc);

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
        // Runs on the caller's transaction, so the row exists only once that transaction commits.
        dbTransaction.doUpdate(insertRequest);
    }

    public void updateTbasedIndex(Integer deviceId, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
    		HostContext hc, TBasedIndexes indexes) 
    	throws SQLException
    {
    	 // Writes every counter of the device's row, keyed by DEVICE_ID. PND_SALE_ID takes the
    	 // TRANSACTION_ID entry of the index set, the same pairing recupIndex uses when reading
    	 // back.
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
    	 // An update that matches no row changes nothing, so insertZeroTbasedIndexes must have
    	 // created the device's row first.
    	 dbTransaction.doUpdate(insertRequest);
    }

    public TBasedIndexesByPnD recupIndex(Integer deviceId,
            com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws SQLException {
        // When the device has no row, the object is returned without a status or TB indexes.
        TBasedIndexesByPnD indexes = new TBasedIndexesByPnD();
        hc.debug(Log.DEBUG_METHOD.getMask(), "[DBSale-INDEX] recupTBIndex start");
        // The device id is written directly into the SQL text.
        String request = "select " + FinancialRepository.PKFF_FS_TB_INDEX.BATCH_ID + ","
                + FinancialRepository.PKFF_FS_TB_INDEX.CHRONO_ID + ","
                + FinancialRepository.PKFF_FS_TB_INDEX.PND_SALE_ID + ","
                + FinancialRepository.PKFF_FS_TB_INDEX.CARD_COLLECT_ID + ","
                + FinancialRepository.PKFF_FS_TB_INDEX.COIN_COLLECT_ID + ","
                + FinancialRepository.PKFF_FS_TB_INDEX.NOTE_COLLECT_ID + ","
                + FinancialRepository.PKFF_FS_TB_INDEX.STATUS_INDEX
                + " from PKF_FS_TB_INDEX where " + FinancialRepository.PKFF_FS_TB_INDEX.DEVICE_ID
                + " = " + deviceId;
        try {
            Statement statement = dbTransaction.getConnection().createStatement();
            ResultSet rs = null;
            try {
                rs = statement.executeQuery(request);
                // Only the first row is read, since one row per device is expected.
                if (rs.next()) {
                    indexes.setStatus(FinancialRepository.PKFF_FS_TB_INDEX.STATUS_INDEX.getAsInt(rs));
                    TBasedIndexes indexTB = new TBasedIndexes();
                    indexTB.addIndex(TBasedIndexes.IndexType.BATCH_ID, FinancialRepository.PKFF_FS_TB_INDEX.BATCH_ID.getAsInteger(rs));
                    indexTB.addIndex(TBasedIndexes.IndexType.CHRONO_ID, FinancialRepository.PKFF_FS_TB_INDEX.CHRONO_ID.getAsInteger(rs));
                    // PND_SALE_ID is loaded into IndexType.TRANSACTION_ID, mirroring the column
                    // used by updateTbasedIndex.
                    indexTB.addIndex(TBasedIndexes.IndexType.TRANSACTION_ID, FinancialRepository.PKFF_FS_TB_INDEX.PND_SALE_ID.getAsInteger(rs));
                    indexTB.addIndex(TBasedIndexes.IndexType.CARD_COLLECT_ID, FinancialRepository.PKFF_FS_TB_INDEX.CARD_COLLECT_ID.getAsInteger(rs));
                    indexTB.addIndex(TBasedIndexes.IndexType.COIN_COLLECT_ID, FinancialRepository.PKFF_FS_TB_INDEX.COIN_COLLECT_ID.getAsInteger(rs));
                    indexTB.addIndex(TBasedIndexes.IndexType.NOTE_COLLECT_ID, FinancialRepository.PKFF_FS_TB_INDEX.NOTE_COLLECT_ID.getAsInteger(rs));
                    indexes.setTBased(indexTB);
                }
            } finally {
                // The result set and statement are closed on every path, and errors while closing
                // are ignored.
                try {
                    if (rs != null) {
                        rs.close();
                    }
                    if (statement != null) {
                        statement.close();
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            // Non-SQL failures are rethrown as SQLException so callers see one exception type.
            if (!(e instanceof java.sql.SQLException)) {
                throw new java.sql.SQLException(e.getMessage());
            } else {
                throw (java.sql.SQLException) e;
            }
        } finally {
            hc.debug(Log.DEBUG_METHOD.getMask(), "[DBSale-INDEX] recupTBIndex stop");
        }
        return indexes;
    }

    /**
     * Nothing is written; sale rows are only ever inserted through this storable.
     */
    @Override
    public void update(Object objectToUpdate, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction,
            HostContext hc) {
        // Nothing to do
    }

    /**
     * Returning null reports that this storable has no sequence to reset.
     */
    @Override
    protected Collection<SequenceNumberManager.SequenceIdentifier> getSequenceToReset() {
        // Nothing to do
        return null;
    }

    @Override
    public void delete(Object objectToDelete, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction bdTransaction,
            HostContext hc) {
    }

    /**
     * Load a List of Sales between the given transactionId range
     */
    public List<Sale> load(Integer firstPndTransId, Integer lastPndTransId, HostContext hc)
            throws StorableException {
        // Despite the parameter names, the range is applied to PKF_FS_TRANS.TRANSACTION_ID,
        // inclusive at both ends. For example 100 and 102 load at most three sales, and equal
        // bounds load at most one.
        List<Sale> result = new ArrayList<Sale>();
        if (lastPndTransId >= firstPndTransId) {
            // The full select with every join is built here, and getSales reduces it to
            // PKF_FS_TRANS columns before fetching the children per sale.
            String request = getSelectAndFrom(true, true, true, false) + String.format(
                    "WHERE %s BETWEEN %s AND %s", FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID,
                    firstPndTransId, lastPndTransId);
            getSales(request, result, hc);
            return result;
        } else {
            // Reversed bounds are rejected instead of silently returning nothing.
            throw new StorableException("Call to load Sale with lastTransId < firstTransId");
        }
    }

    /**
     * Retrieve the sales according to indication for specific calculation
     */
    public List<Sale> getSalesForCollectionCalculation(Integer deviceId, Integer firstTransId,
            Integer lastTransId, TBasedCollection.CollectType collectType,
            com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) throws StorableException {
        // Card collection types skip the misc payment join and read card columns instead. Every
        // other type, including a null one, reads misc payments and no cards.
        boolean withPaymentMisc = true;
        if (collectType != null) {
            switch (collectType) {
                case GMX_CARD:
                case ONLINE_CARD:
                case NSQUARE_CARD:
                    withPaymentMisc = false;
                    break;
            }
        }

        List<Sale> result = new ArrayList<Sale>();
        // The id window is on PND_SALE_ID. A null last id gives > first (exclusive), a null first
        // id gives < last (exclusive), and both set gives BETWEEN (inclusive) together with
        // CHRONO_ID not null. For example first 10 and last null select PND_SALE_ID > 10.
        String whereClause = String.format("WHERE %s = %s", FinancialRepository.PKFF_FS_TRANS.DEVICE_ID, deviceId);
        if (lastTransId == null) {
            whereClause += String.format(" AND %s > %d", FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID, firstTransId.intValue());
        } else if (firstTransId == null) {
            whereClause += String.format(" AND %s < %d", FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID,
                    lastTransId.intValue());
        } else {
            whereClause += String.format(" AND %s is not null AND %s BETWEEN %d AND %d",
                    FinancialRepository.PKFF_FS_TRANS.CHRONO_ID, FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID,
                    firstTransId.intValue(), lastTransId.intValue());
        }
        // withPaymentCard is the opposite of withPaymentMisc, so exactly one payment join is used.
        getSalesForCalculation(deviceId.toString(), whereClause, result, withPaymentMisc, !withPaymentMisc,
                dbTransaction, hc);
        return result;
    }

    public int getNBSalesForCollection(Integer deviceId, Integer firstTransId, Integer lastTransId,
            com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc) {
        // Counts PKF_FS_TRANS rows of the device with the same id window as
        // getSalesForCollectionCalculation, without any join.
        int result = 0;
        StringBuffer sb = new StringBuffer("SELECT ");
        sb.append(" count(*)");
        sb.append(" FROM ");
        sb.append("PKF_FS_TRANS");
        String whereClause = String.format(" WHERE %s = %s", FinancialRepository.PKFF_FS_TRANS.DEVICE_ID, deviceId);
        if (lastTransId == null) {
            whereClause += String.format(" AND %s > %d", FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID, firstTransId.intValue());
        } else if (firstTransId == null) {
            whereClause += String.format(" AND %s < %d", FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID,
                    lastTransId.intValue());
        } else {
            whereClause += String.format(" AND %s is not null AND %s BETWEEN %d AND %d",
                    FinancialRepository.PKFF_FS_TRANS.CHRONO_ID, FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID,
                    firstTransId.intValue(), lastTransId.intValue());
        }
        sb.append(whereClause);

        Statement statement = null;
        ResultSet nbSales = null;
        try {
            // Any failure, including a missing connection, is swallowed and the method returns 0.
            statement = testDbConnectionAndReturnStatement(dbTransaction);

            nbSales = statement.executeQuery(sb.toString());
            if (nbSales.next()) {
                result = nbSales.getInt(1);
            }
        } catch (Exception e) { // Sql Exception
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
                if (nbSales != null) {
                    nbSales.close();
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    public Map<String, Map<String, Integer>> getAmountsForSynchro(Device device,
            Map<String, Integer> firstTransIdByPaymentMean, FinancialServer hc,
            com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction)
            throws StorableException {

        // Builds one SELECT per payment-mean entry and joins them with UNION, so the whole map is
        // answered in a single query. Each entry's value is the lowest PND_SALE_ID counted for
        // that mean. Only valid sales with a chrono id are counted. The result maps payment type
        // to currency to amount.
        Map<String, Map<String, Integer>> result = new HashMap<String, Map<String, Integer>>();
        StringBuffer request = new StringBuffer();
        Iterator<Map.Entry<String, Integer>> paymentMeanIterator = firstTransIdByPaymentMean.entrySet().iterator();

        // Cash amounts are quantity times unit value. TvmDevice sales use QTY_ENCASHED and other
        // devices QTY_INSERTED. For example 3 coins of value 200 give 600.
        DbField encaisse = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_INSERTED;
        if (device instanceof TvmDevice) {
            encaisse = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_ENCASHED;
        }

        while (paymentMeanIterator.hasNext()) {
            Map.Entry<String, Integer> paymentMean = paymentMeanIterator.next();

            // COINS and NOTES read PKF_FS_TRANS_PAYMENT_MISC by PAYMENT_TYPE. Any other key is
            // taken as a card type number and read from PKF_FS_TRANS_PAYMENT_CARD;
            // toIntegerLiteral makes a non-numeric key fail with StorableException before any
            // query runs. concat(CARD_TYPE,'') gives the card branch a text PAYMENT_TYPE, matching
            // the cash branch for the UNION.
            request.append((!(paymentMean.getKey().equals("COINS") || paymentMean.getKey().equals("NOTES"))) ?
                    ("SELECT sum("
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.AMOUNT_PAID
                            + ") as AMOUNT, concat("
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE + ",'')"
                            + " as PAYMENT_TYPE, "
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CURRENCY
                            + " FROM PKF_FS_TRANS, PKF_FS_TRANS_PAYMENT_CARD WHERE "
                            + FinancialRepository.PKFF_FS_TRANS.VALID + "= 1"
                            + " AND "
                            + FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + "="
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.TRANSACTION_ID + " AND "
                            + FinancialRepository.PKFF_FS_TRANS.CHRONO_ID
                            + " is not null  AND " + FinancialRepository.PKFF_FS_TRANS.DEVICE_ID + "="
                            + device.getUniqueDeviceId() + " AND "
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE + "="
                            + toIntegerLiteral(paymentMean.getKey()) + " AND "
                            + FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID + ">=" + paymentMean.getValue()
                            + " GROUP BY "
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE + ", "
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CURRENCY) :
                    ("SELECT sum(" + encaisse + "*" + FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_VALUE + ") as AMOUNT, "
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE + " as PAYMENT_TYPE, "
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CURRENCY
                            + " FROM PKF_FS_TRANS, PKF_FS_TRANS_PAYMENT_MISC WHERE "
                            + FinancialRepository.PKFF_FS_TRANS.VALID + "= 1" + " AND "
                            + FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + "="
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.TRANSACTION_ID + " AND "
                            + FinancialRepository.PKFF_FS_TRANS.DEVICE_ID + "=" + device.getUniqueDeviceId() + " AND "
                            + FinancialRepository.PKFF_FS_TRANS.CHRONO_ID + " is not null  AND "
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE + "='"
                            + paymentMean.getKey().replace("'", "''") + "' AND "
                            + FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID + ">=" + paymentMean.getValue()
                            + " GROUP BY "
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE + ", "
                            + FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CURRENCY));

            // UNION is added only between entries, never after the last one.
            if (paymentMeanIterator.hasNext()) {
                request.append(" UNION ");
            }
        }

        try {
            // testDbConnectionAndReturnStatement fails as spoolable when the transaction has no
            // open connection.
            Statement statement = testDbConnectionAndReturnStatement(dbTransaction);
            try {
                hc.debug(Log.DEBUG.getMask(), "[DBSale-LOG] Start SQL request getSalesForCalculation : "
                        + request.toString());
                // device.getId() is used only in a warning log inside
                // getAmountsDetailsForCalculation.
                getAmountsDetailsForCalculation(device.getId(), result, hc, statement, request.toString());
            } finally {
                try {
                    if (statement != null) {
                        statement.close();
                    }
                } catch (Exception e) {
                }
            }
        } catch (StorableException e) {
            throw e;
        } catch (Exception e) {
            // The failure is logged on the host before the spoolable flag is worked out.
            hc.logEvent(e);
            boolean spoolable = false;
            if (e instanceof SQLException) {
                SQLException sqlException = (SQLException) e;
                String sqlState = sqlException.getSQLState();
                if (sqlState != null
                        && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
                                || sqlState.startsWith(StorableException.SQL99_BAD_DATA) || sqlState
                                    .startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
                    spoolable = false;
                } else {
                    spoolable = true;
                }

            }
            throw new StorableException(e, "[DBSale-ERROR] Exception in getSales", spoolable);
        }

        return result;
    }

    public List<Sale> getSalesForPerColCalculation(String deviceId, Date startDate, Date endDate, HostContext hc)
            throws StorableException {
        List<Sale> result = new ArrayList<Sale>();
        // Selects valid sales with a chrono id whose SALE_DATE lies inside [startDate, endDate].
        // Each date is written as a JDBC {ts '...'} escape from Timestamp.toString. The device id
        // goes through toIntegerLiteral, so a non-numeric id fails with StorableException.
        String whereClause = String.format(
                "WHERE %s = %s AND %s = %d AND %s is not null AND %s BETWEEN {ts '%s'} AND {ts '%s'}",
                FinancialRepository.PKFF_FS_TRANS.DEVICE_ID, toIntegerLiteral(deviceId), FinancialRepository.PKFF_FS_TRANS.VALID, VALID,
                FinancialRepository.PKFF_FS_TRANS.CHRONO_ID, FinancialRepository.PKFF_FS_TRANS.SALE_DATE,
                new Timestamp(startDate.getTime()).toString(), new Timestamp(endDate.getTime()).toString());
        com.lordevik.tt.genSrv.Components.DbUtilities.Transaction trs = null;
        try {
            // Opens its own transaction from getDbForRequest and closes it in finally. The sales
            // come back with misc and card payments but no products.
            trs = ((FinancialServer) hc).getDbForRequest().getTransaction();
            getSalesForCalculation(deviceId, whereClause, result, true, true, trs, hc);
        } catch (Exception e) {
            StorableException se = new StorableException(e);
            se.setStorableMessage("load ERROR, unable to performed load for " + DBSale.class.getSimpleName()
                    + " object. ");
            throw se;
        } finally {
            if (trs != null) {
                trs.close();
            }
        }

        return result;
    }

    public List<Sale> getSales(String parkId, String[] devicesId, Date startDate, Date endDate, String[] paymentTypes,
            int[] productTypes, int[] userTypes, HostContext hc, boolean limitResult) throws StorableException {

        // The payment clause is built first, because the flags below look for table names in its
        // text to decide which joins the inner query needs.
        List<Sale> result = new ArrayList<Sale>();
        String paymentClause = getPaymentClause(paymentTypes);
        // The product join is added only when filtering on product or user types.
        boolean isClauseOnProduct = (productTypes != null && productTypes.length > 0) ||
                (userTypes != null && userTypes.length > 0);
        // The MIXT and CARDS conditions mention table names, so these text tests turn on the
        // matching joins.
        boolean isClauseOnPaymentMisc = paymentClause.contains("PKF_FS_TRANS_PAYMENT_MISC");
        boolean isClauseOnCardPayment = paymentClause.contains("PKF_FS_TRANS_PAYMENT_CARD")
                || paymentClause.contains("PKF_FS_I18N_CARDS_GROUPS");

        // The request is built as three nested SELECTs. The two parentheses opened here are closed
        // after the filters (the innermost subquery's, then the middle one's before the outer
        // joins), so any clause added here must keep them balanced.
        StringBuffer request = new StringBuffer();
        // The outer select lists every column. The middle select lists the PKF_FS_TRANS columns
        // through their aliases, and the inner select reads PKF_FS_TRANS directly. getSales later
        // finds these select lists in the text and replaces them, so they must stay exactly as
        // getSelect produces them.
        request.append(getSelect(true, true, true, true));
        request.append(" FROM (");
        request.append(getSelect(false, false, false, true));
        request.append(" FROM (");
        request.append(getSelect(false, false, false, false));

        // The card payment ROWID is selected only under Oracle, because the ORDER BY clauses below
        // refer to it.
        if (isClauseOnCardPayment && PkfAbstractDBMapper.isUsingOracleJDBCDriver()) {
            request.append(", "
                    + "PKF_FS_TRANS_PAYMENT_CARD"
                    + ".ROWID");
        }

        // The inner FROM joins only the tables the filters need.
        request.append(getSqlFrom(isClauseOnProduct, isClauseOnPaymentMisc, isClauseOnCardPayment));
        if (isClauseOnCardPayment) {
            // Context parking for cards
            request.append(String.format(" LEFT OUTER JOIN %s ON %s = %s ",
                    "PKF_FS_I18N_CARDS_GROUPS",
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE,
                    FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.CARD_TYPE));
        }
        // The device filter is an OR list built by getEqualsWithTab. Precondition: at least one
        // device id, since WHERE is followed directly by this list.
        request.append(String.format("WHERE %s ", getEqualsWithTab(
                FinancialRepository.PKFF_FS_TRANS.DEVICE_ID, devicesId)));
        if (isClauseOnCardPayment) {
            // A card row is kept when its type belongs to no group, when its type is non-zero, or
            // when a type 0 card's cap code equals the group id.
            request.append(String.format("AND (%s IS NULL OR %s != 0 OR %s = %s)",
                    FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.CARD_TYPE,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE,
                    FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CAP_CODE,
                    FinancialRepository.PKF_FS_I18N_CARDS_GROUPS.GROUP_ID));
            // Adds the park condition on card group members; a null park adds nothing.
            request.append(getCardsParkClause(parkId));
        }
        // The period, payment, product type and user type filters each begin with AND, or are
        // empty when unused.
        request.append(getPeriodClause(FinancialRepository.PKFF_FS_TRANS.SALE_DATE, startDate, endDate));
        // Payment mean condition from getPaymentClause.
        request.append(paymentClause);
        // Product type and user type OR lists from getIntTabClause.
        request.append(getIntTabClause(FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_TYPE, productTypes));
        request.append(getIntTabClause(FinancialRepository.PKFF_FS_TRANS_PRODUCT.USER_TYPE, userTypes));

        // Limit the result set size to the transactionPageSize in Oracle
        // Only if the call comes from a FinancialServer
        if (PkfAbstractDBMapper.isUsingOracleJDBCDriver()) {
            // Paging applies only when the Oracle JDBC driver is in use, the caller asked for a
            // limit, and the host is a FinancialServer that supplies the page size.
            if (limitResult && (hc instanceof FinancialServer)) {
                // The newest sales come first, with the card ROWID as a tie-breaker when cards are
                // joined.
                request.append(" ORDER BY " + FinancialRepository.PKFF_FS_TRANS.SALE_DATE + " DESC");
                request.append(isClauseOnCardPayment ? ", " + "PKF_FS_TRANS_PAYMENT_CARD" + ".ROWID)" : ")");
                // ROWNUM is applied in the middle select to the ordered inner rows. When the card
                // join is present, one sale can take several of those rows, so the limit counts
                // joined rows rather than sales.
                request.append(" WHERE ROWNUM <= " + ((FinancialServer) hc).getTransactionPageSize());
            } else {
                // No request limit => order by card payment row
                request.append(isClauseOnCardPayment ? " ORDER BY " + "PKF_FS_TRANS_PAYMENT_CARD" + ".ROWID)" : ")");
            }
        } else {
            // Without the Oracle JDBC driver, the inner subquery is closed with no ordering or
            // limit.
            request.append(")");
        }

        // This ")" closes the middle subquery opened above. The three outer joins then
        // attach product and payment rows by the TRANS_ID column exposed by the subqueries.
        request.append(String.format(") " + "LEFT OUTER JOIN %s ON %s=%s "
                + "LEFT OUTER JOIN %s ON %s=%s " + "LEFT OUTER JOIN %s ON %s=%s ", 
                "PKF_FS_TRANS_PRODUCT", "TRANS_ID",
                FinancialRepository.PKFF_FS_TRANS_PRODUCT.TRANSACTION_ID,
                "PKF_FS_TRANS_PAYMENT_MISC", "TRANS_ID",
                FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.TRANSACTION_ID,
                "PKF_FS_TRANS_PAYMENT_CARD", "TRANS_ID",
                FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.TRANSACTION_ID));

        // getSales rewrites the outer select list and fetches the children per sale.
        getSales(request.toString(), result, hc);

        return result;
    }

    /**
     * Turns a numeric string into a digits-only SQL literal by parsing it as a long. For example "
     * 042 " gives 42, null gives null, and 12a throws StorableException.
     */
    private static String toIntegerLiteral(String value) throws StorableException {
        if (value == null) {
            return "null";
        }
        try {
            // Leading and trailing spaces are trimmed before parsing.
            return String.valueOf(Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
            throw new StorableException(e);
        }
    }


	private String getCardsParkClause(String parkId){
 		StringBuffer clause = new StringBuffer();
		// With a park id, a card group must either have no member or list this park as a member.
		if (parkId != null){
			clause.append(" AND (" + PKF_FS_I18N_CARDS_GROUPS.MEMBER_ID + " IS NULL");
			clause.append(" OR " + PKF_FS_I18N_CARDS_GROUPS.MEMBER_ID + " = " + toSqlLiteral(parkId));
 			clause.append(")");
		}
		return clause.toString();
	}

	/**
	 * Get the SQL literal for a value: numbers as they are, other values as quoted strings.
	 * @param value the value to write
	 * @return the SQL literal
	 */
	private String toSqlLiteral(Object value){
		// Numbers are written bare; anything else is quoted with each single quote doubled. For
		// example 12 gives 12, O'K gives 'O''K', and null gives 'null'.
		if (value instanceof Number) {
			return value.toString();
		}
		// String.valueOf turns a null into the text null before quoting.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * Get the select statement plus the from clause depending on booleans.
	 * @param withProduct With PKF_FS_TRANS_PRODUCT table.
	 * @param withPaymentMisc With PKF_FS_TRANS_PAYMENT_MISC table.
	 * @param withPaymentCard With PKF_FS_TRANS_PAYMENT_CARD table.
	 * @param onlyPkfTransAlias Select PKF_FS_TRANS fields by alias or by field name without table prefix.
	 * @return the sql statement to use.
	 */
	private String getSelectAndFrom(boolean withProduct, boolean withPaymentMisc, boolean withPaymentCard,
																	boolean onlyPkfTransAlias){
		// Concatenates the select list and the matching FROM clause with its joins.
		return getSelect(withProduct, withPaymentMisc, withPaymentCard, onlyPkfTransAlias) +
                                    getSqlFrom(withProduct, withPaymentMisc, withPaymentCard);
	}

	/**
	 * Get the select statement according to booleans.
	 * @param withProduct whether to get fields of PKF_FS_TRANS_PRODUCT.
	 * @param withPaymentMisc whether to get fields of PKF_FS_TRANS_PAYMENT_MISC.
	 * @param withPaymentCard whether to get fields of PKF_FS_TRANS_PAYMENT_CARD.
	 * @param onlyPkfTransAlias Select PKF_FS_TRANS fields by alias or by field name without table prefix.
	 * @return the select statement.
	 */
	private String getSelect(boolean withProduct, boolean withPaymentMisc, boolean withPaymentCard,
			boolean onlyPkfTransAlias) {

		// The field order here fixes the column order of every query built from it, and
		// createSaleOnlyQuery searches built queries for these exact strings to swap them, so any
		// change has to keep both sides identical.
		String select = null;
		// false selects table-qualified PKF_FS_TRANS columns with the aliases TRANS_ID,
		// TRANS_CURRENCY and TRANS_STATUS. true selects the bare names and those aliases, for
		// reading from a subquery that already exposes them.
		if(! onlyPkfTransAlias) 
		{
			select = String.format("SELECT DISTINCT %s as %s, %s, %s, %s, %s as %s, %s, %s, %s as %s, %s, %s, %s, %s, %s, %s, %s, %s, %s",
					PKFF_FS_TRANS.TRANSACTION_ID, "TRANS_ID",
					PKFF_FS_TRANS.DEVICE_ID, PKFF_FS_TRANS.BATCH_ID,
					PKFF_FS_TRANS.CHRONO_ID, PKFF_FS_TRANS.CURRENCY, "TRANS_CURRENCY",
					PKFF_FS_TRANS.PND_SALE_ID, PKFF_FS_TRANS.SPEND_DURATION,
					PKFF_FS_TRANS.STATUS, "TRANS_STATUS",
					PKFF_FS_TRANS.VALID, PKFF_FS_TRANS.SALE_DATE, PKFF_FS_TRANS.SERVER_DATE,
					PKFF_FS_TRANS.ERROR_CONTEXT, PKFF_FS_TRANS.TOTAL_PAID_AMOUNT,
					PKFF_FS_TRANS.CUSTOMER, PKFF_FS_TRANS.PHONE, PKFF_FS_TRANS.MEDIA,
					PKFF_FS_TRANS.IDREC);
 		}
		else 
		{
			// The alias names must match the ones given in the other branch, since this variant
			// reads them from the inner subquery.
			select = String.format("SELECT DISTINCT %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s",
				"TRANS_ID", PKFF_FS_TRANS.DEVICE_ID.getField(), PKFF_FS_TRANS.BATCH_ID.getField(),
				PKFF_FS_TRANS.CHRONO_ID.getField(), "TRANS_CURRENCY",
				PKFF_FS_TRANS.PND_SALE_ID.getField(), PKFF_FS_TRANS.SPEND_DURATION.getField(),
				"TRANS_STATUS", PKFF_FS_TRANS.VALID.getField(),
				PKFF_FS_TRANS.SALE_DATE.getField(), PKFF_FS_TRANS.SERVER_DATE.getField(),
				PKFF_FS_TRANS.ERROR_CONTEXT.getField(), PKFF_FS_TRANS.TOTAL_PAID_AMOUNT.getField(),
				PKFF_FS_TRANS.CUSTOMER.getField(), PKFF_FS_TRANS.PHONE.getField(), 
				PKFF_FS_TRANS.MEDIA.getField(), PKFF_FS_TRANS.IDREC.getField());
 		};

		// Product columns, with the aliases PRODUCT_PLATE_NUMBER, PRODUCT_CURRENCY and
		// PRODUCT_STATUS that mapProduct reads.
		if(withProduct) {
			select = select + String.format(", %s, %s, %s, %s, %s, %s, %s, %s, %s, %s as %s, %s, %s, %s, %s, %s as %s, "
					+"%s, %s, %s, %s, %s, %s, %s as %s, %s, %s, %s, %s, %s, %s, %s",
					PKFF_FS_TRANS_PRODUCT.PRODUCT_TYPE, PKFF_FS_TRANS_PRODUCT.PRODUCT_ID,
					PKFF_FS_TRANS_PRODUCT.START_DATE, PKFF_FS_TRANS_PRODUCT.END_DATE,
					PKFF_FS_TRANS_PRODUCT.TARIFF, PKFF_FS_TRANS_PRODUCT.AMOUNT,
					PKFF_FS_TRANS_PRODUCT.PAID_DURATION, PKFF_FS_TRANS_PRODUCT.FREE_DURATION,
					PKFF_FS_TRANS_PRODUCT.USER_TYPE, PKFF_FS_TRANS_PRODUCT.PLATE_NUMBER,
					"PRODUCT_PLATE_NUMBER",
					PKFF_FS_TRANS_PRODUCT.PLACE,
					PKFF_FS_TRANS_PRODUCT.PBS_INIT_STARTING_DATE,
					PKFF_FS_TRANS_PRODUCT.SUBSCRIBER_ID,
					PKFF_FS_TRANS_PRODUCT.PBS_EXTENSION_CODE,
					PKFF_FS_TRANS_PRODUCT.CURRENCY,
					"PRODUCT_CURRENCY",
					PKFF_FS_TRANS_PRODUCT.ALPHANUM_ID, PKFF_FS_TRANS_PRODUCT.CUSTOM,
					PKFF_FS_TRANS_PRODUCT.DEPOSIT_NUMBER, PKFF_FS_TRANS_PRODUCT.DEPOSIT_DEVICE_ID,
					PKFF_FS_TRANS_PRODUCT.PRODUCT_INDEX, PKFF_FS_TRANS_PRODUCT.ORIGIN,
					PKFF_FS_TRANS_PRODUCT.STATUS,"PRODUCT_STATUS",
					PKFF_FS_TRANS_PRODUCT.LOCATION, PKFF_FS_TRANS_PRODUCT.LATITUDE,
					PKFF_FS_TRANS_PRODUCT.LONGITUDE, PKFF_FS_TRANS_PRODUCT.EXTRA_DATA,
					PKFF_FS_TRANS_PRODUCT.OPERATOR, PKFF_FS_TRANS_PRODUCT.DURATION_REQUEST,
					PKFF_FS_TRANS_PRODUCT.PRODUCT_NAME
				);
		}

		// Misc payment columns, with the MISC_CURRENCY alias that channelRowMapper reads.
		if (withPaymentMisc){
			select += String.format(", %s, %s as %s, %s, %s, %s, %s, %s, %s, %s",
					PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC,
					PKFF_FS_TRANS_PAYMENT_MISC.CURRENCY,
					"MISC_CURRENCY",
					PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE,
					PKFF_FS_TRANS_PAYMENT_MISC.QTY_INSERTED,
					PKFF_FS_TRANS_PAYMENT_MISC.QTY_RENDERED,
					PKFF_FS_TRANS_PAYMENT_MISC.QTY_RECYCLED,
					PKFF_FS_TRANS_PAYMENT_MISC.QTY_ENCASHED,
					PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_VALUE,
					PKFF_FS_TRANS_PAYMENT_MISC.TOTAL_AMOUNT_PAYMENT_TYPE);
		}

		// Card payment columns, with the ROWID added under the Oracle JDBC driver for the ORDER BY
		// clauses in getSales.
		if (withPaymentCard){
			select = select + createSalesWithPaymentCardSqlSelect();
			// The ROWID is appended after the card columns, matching the inner select built in
			// getSales.
			if (PkfAbstractDBMapper.isUsingOracleJDBCDriver()){
				select = select + ", PKF_FS_TRANS_PAYMENT_CARD.ROWID";
			}
		}

		return select;
	}
    
    /**
     * Return the default select fields for sales with payment card table
     * @return the select fields, starting with a comma
     */
    private String createSalesWithPaymentCardSqlSelect(){
        // Card columns with the aliases CARD_CURRENCY and CARD_PLATE_NUMBER, which mapCardPayment
        // reads. The leading comma lets it be appended to any select list.
        return String.format(", %s, %s, %s as %s, %s, %s, %s, %s, %s, %s as %s, %s, %s, %s, %s",
                PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE,
                PKFF_FS_TRANS_PAYMENT_CARD.CAP_CODE,
                PKFF_FS_TRANS_PAYMENT_CARD.CURRENCY,
                "CARD_CURRENCY",
                PKFF_FS_TRANS_PAYMENT_CARD.CURRENCY_CARD,
                PKFF_FS_TRANS_PAYMENT_CARD.AMOUNT_BEFORE,
                PKFF_FS_TRANS_PAYMENT_CARD.AMOUNT_PAID,
                PKFF_FS_TRANS_PAYMENT_CARD.CITY_CODE,
                PKFF_FS_TRANS_PAYMENT_CARD.CARD_SERIAL_NUMBER,
                PKFF_FS_TRANS_PAYMENT_CARD.PLATE_NUMBER,
                "CARD_PLATE_NUMBER",
                PKFF_FS_TRANS_PAYMENT_CARD.MZ_CODE,
                PKFF_FS_TRANS_PAYMENT_CARD.CAD_BANK_ID,
                PKFF_FS_TRANS_PAYMENT_CARD.CARD_WORDING,
                PKFF_FS_TRANS_PAYMENT_CARD.PSP);
    }

	/**
	 * Get the select statement used by sale calculation according to booleans.
	 * @param withPaymentMisc whether to get fields of PKF_FS_TRANS_PAYMENT_MISC.
	 * @param withPaymentCard whether to get fields of PKF_FS_TRANS_PAYMENT_CARD.
	 * @return the select statement.
	 */
	private String getSelectForCalculation(boolean withPaymentMisc, boolean withPaymentCard) {

		// Trimmed list for getSalesForCalculation: id, PND_SALE_ID and VALID, without DISTINCT, so
		// there is one row per joined payment row.
		String select = String.format("SELECT %s as %s, %s, %s",
                PKFF_FS_TRANS.TRANSACTION_ID,
                "TRANS_ID",
								PKFF_FS_TRANS.PND_SALE_ID,
                PKFF_FS_TRANS.VALID);

		// Full misc columns, since channelRowMapper needs all of them.
		if (withPaymentMisc){
			select +=  String.format(", %s, %s as %s, %s, %s, %s, %s, %s, %s, %s",
                PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC,
                PKFF_FS_TRANS_PAYMENT_MISC.CURRENCY,
                "MISC_CURRENCY",
                PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE,
                PKFF_FS_TRANS_PAYMENT_MISC.QTY_INSERTED,
                PKFF_FS_TRANS_PAYMENT_MISC.QTY_ENCASHED,
                PKFF_FS_TRANS_PAYMENT_MISC.QTY_RENDERED,
				PKFF_FS_TRANS_PAYMENT_MISC.QTY_RECYCLED,
                PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_VALUE,
        				PKFF_FS_TRANS_PAYMENT_MISC.TOTAL_AMOUNT_PAYMENT_TYPE);
      }

		// Only type, cap code, currency and paid amount of the card, as read by
		// getCardPaymentInResultSetForPerCol.
		if (withPaymentCard){
			select += String.format(", %s, %s, %s as %s, %s",
          PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE,
          PKFF_FS_TRANS_PAYMENT_CARD.CAP_CODE,
          PKFF_FS_TRANS_PAYMENT_CARD.CURRENCY,
          "CARD_CURRENCY",
          PKFF_FS_TRANS_PAYMENT_CARD.AMOUNT_PAID);
		}
		return select;
	}

	/**
	 * Get the from statement plus joins according to booleans.
	 * @param withProduct with PKF_FS_TRANS_PRODUCT table.
	 * @param withPaymentMisc with PKF_FS_TRANS_PAYMENT_MISC table.
	 * @param withPaymentCard with PKF_FS_TRANS_PAYMENT_CARD table.
	 * @return the from statement.
	 */
	private String getSqlFrom(boolean withProduct, boolean withPaymentMisc, boolean withPaymentCard){

		// LEFT OUTER JOINs keep sales that have no child rows. Each join multiplies rows by its
		// matches, so a sale with 2 products and 3 cards gives 6 rows when both joins are on.
		String result = " FROM PKF_FS_TRANS ";
		if(withProduct)
			result += SALES_WITH_PRODUCT_JOIN;
		if(withPaymentMisc)
			result += SALES_WITH_PAYMENTS_JOIN;
		if (withPaymentCard)
			result += SALES_WITH_PAYMENT_CARD_JOIN;
		return result;
	}

	/**
	 * Get tab in string such as (field=value1 OR field=value2 OR ... OR field=valueN).
	 * @param dbField the field to compare
	 * @param tab the values to compare with
	 * @return the clause, or an empty string if tab is null or empty
	 */
	private String getEqualsWithTab(DbField dbField, Object[] tab){
		// For example DEVICE_ID with {"5","7"} gives (DEVICE_ID='5' OR DEVICE_ID='7'). Strings are
		// quoted because toSqlLiteral writes only Number values bare. A null or empty array gives
		// an empty string.
		StringBuffer buf = new StringBuffer();
		if(tab != null && tab.length > 0) {
			buf.append("(");
			buf.append(dbField + "=" + toSqlLiteral(tab[0]));
			for(int i =1; i < tab.length ; i++) {
				buf.append(" OR " + dbField + "=" + toSqlLiteral(tab[i]));
			}
			buf.append(")");
		}
		return buf.toString();
	}

	private String getPeriodClause(DbField dateField, Date startDate, Date endDate){
		// Both dates give BETWEEN (inclusive), only a start gives >=, only an end gives <=, and
		// neither gives an empty string. Each date is written as a JDBC {ts '...'} escape from
		// Timestamp.toString, in the JVM's default time zone.
		StringBuffer buf = new StringBuffer();
		if (startDate != null){
			if (endDate != null){
				buf.append(" AND " + dateField + " BETWEEN {ts '" + new java.sql.Timestamp(startDate.getTime()).toString() +
				"'} AND {ts '" + new java.sql.Timestamp(endDate.getTime()).toString() + "'}");
			} else {
				buf.append(" AND " + dateField + " >= {ts '" + new java.sql.Timestamp(startDate.getTime()).toString() +"'}");
			}
		} else if (endDate != null){
			buf.append(" AND " + dateField + " <= {ts '" + new java.sql.Timestamp(endDate.getTime()).toString() +"'}");
		}
		return buf.toString();
	}

	/**
	 * Get SQL clause relative to payment means in request.
     * - If a payment mean is {@link SoapPaymentMean#CARDS_PAYMENT}, the clause checks
     * the payment card table.
     * - Other cases use the payment type, the mixed payment subquery or the cards group description.
     *
	 * @param paymentMeans list of payment means
	 * @return the corresponding clause.
	 */
	private String getPaymentClause(String[] paymentMeans){
		StringBuffer buf = new StringBuffer();
		// Nothing is added for a null or empty array.
		if(paymentMeans != null && paymentMeans.length > 0) {
			boolean isThefirstClause = true;
			boolean containsCardsPaymentMean = false;
            for (int i=0;i<paymentMeans.length;i++) {
                // CARDS is looked for first, because its presence changes how unknown names are
                // handled in getEqualsForPaymentMean.
                if (paymentMeans[i].equalsIgnoreCase(SoapPaymentMean.CARDS_PAYMENT.getPaymentMean())) {
                    containsCardsPaymentMean = true;
                    break;
                }
            }
			// Each non-null condition is joined with OR inside a single AND ( ... ) group.
			for(int i=0; i<paymentMeans.length;i++) {
                String clause = getEqualsForPaymentMean(paymentMeans[i], containsCardsPaymentMean);
				if (clause != null) {
					if(isThefirstClause) {
						buf.append(" AND (" + clause);
						isThefirstClause = false;
					} else
						buf.append(" OR " + clause);
				}
			}
			buf.append(")");
		}
		return buf.toString();
	}

	/**
	 * Return SQL clause to filter on payment means id.
     * When paymentMean is CARDS_PAYMENT refers to Payment card table,
     * when it is MIXT_PAYMENT selects transactions paid with more than one mean,
     * other known means refer to PKF_FS_TRANS_PAYMENT_MISC and unknown ones
     * to the cards group description if no cards payment type is requested.
	 * @param paymentMean payment mean identifier
	 * @param containsCardsPaymentMean true if the request contains cards payment type.
	 * @return the clause on payment mean, or null
	 */
    private String getEqualsForPaymentMean(String paymentMean, boolean containsCardsPaymentMean) {
        // Maps one payment mean name to a condition, or to null when the name is ignored.
        String equal = null;
        if (SoapPaymentMean.contains(paymentMean)) {
            if (paymentMean.equalsIgnoreCase(SoapPaymentMean.CARDS_PAYMENT.getPaymentMean())) {
                // Any card row joined to the sale satisfies CARDS.
                equal = PKFF_FS_TRANS_PAYMENT_CARD.TRANSACTION_ID + " IS NOT NULL";
            } else if (paymentMean.equalsIgnoreCase(SoapPaymentMean.MIXT_PAYMENT.getPaymentMean())) {
				// MIXT selects sales whose count of distinct misc payment types plus distinct card
				// types exceeds 1. For example COINS plus one card type counts 2 and matches,
				// while two card types of the same kind count 1 and do not.
				equal = String.format("%s IN (SELECT %s FROM %s LEFT OUTER JOIN %s ON %s = %s LEFT OUTER JOIN %s ON %s = %s GROUP BY %s HAVING count(distinct %s)+count(distinct %s) > 1)", 
										PKFF_FS_TRANS.TRANSACTION_ID,
										PKFF_FS_TRANS.TRANSACTION_ID, "PKF_FS_TRANS", "PKF_FS_TRANS_PAYMENT_CARD",
										PKFF_FS_TRANS.TRANSACTION_ID, PKFF_FS_TRANS_PAYMENT_CARD.TRANSACTION_ID, "PKF_FS_TRANS_PAYMENT_MISC",
										PKFF_FS_TRANS.TRANSACTION_ID, PKFF_FS_TRANS_PAYMENT_MISC.TRANSACTION_ID,
										PKFF_FS_TRANS.TRANSACTION_ID,
										PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE,
										PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE);
			} else {
                // Other known names compare PAYMENT_TYPE with the name exactly as given, quotes
                // doubled.
                equal = PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE + "='" + paymentMean.replace("'", "''") + "'";
            }
        } else if (!containsCardsPaymentMean) {
            // An unknown name is read as a card group description, but only when CARDS was not
            // requested too; otherwise null is returned and the name adds no condition.
            equal = PKF_FS_I18N_CARDS_GROUPS.GROUP_DESC + "='" + paymentMean.replace("'", "''") + "'";
        }
        return equal;
    }

	private String getIntTabClause(DbField userTypeField, int [] userTypes){
		StringBuffer clause = new StringBuffer();
        // For example PRODUCT_TYPE with {1,3} gives AND (PRODUCT_TYPE=1 OR PRODUCT_TYPE=3). A null
        // or empty array gives an empty string.
        if (userTypes != null && userTypes.length != 0) {
            clause.append(" AND (");
            for (int i = 0; i < userTypes.length; i++) {
                if (i != 0)
                    clause.append(" OR ");
                clause.append(userTypeField + "=" + userTypes[i]);
            }
            clause.append(")");
            return clause.toString();
        }
        return "";
	}

    private void getSales(String request, List<Sale> result, HostContext hc) throws StorableException {
        com.lordevik.tt.genSrv.Components.DbUtilities.Transaction trs = null;
        try {
            hc.debug(Log.DEBUG.getMask(), "[DBSale] Start get DB transaction");
            // Each call opens its own request transaction, and finally closes it whatever happens.
            trs = ((FinancialServer) hc).getDbForRequest().getTransaction();
            hc.debug(Log.DEBUG.getMask(), "[DBSale] End get DB transaction");
            getSales(request, result, trs, hc);
        } catch (Exception e) {
            // Any failure, including a StorableException from the inner overload, is wrapped with
            // a load message.
            StorableException se = new StorableException(e);
            se.setStorableMessage("load ERROR, unable to performed load for DBSale object. ");
            throw se;
        } finally {
            if (trs != null)
                trs.close();
        }
    }

	private void getSales(String query, List<Sale> result,
			com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc)
			throws StorableException {
		hc.debug(Log.DEBUG.getMask() , "[DBSale-LOG] Start SQL request getSales : " + query);
		try {
			// A missing connection is reported as spoolable before any statement is made.
			if (dbTransaction.getConnection() == null) {
				throw new StorableException("No connection to database", true);
			}
			Statement statement = dbTransaction.getConnection().createStatement();
			ResultSet salesResultSet = null;
			try {
				// we need to remove the products and payment misc as the info is fetch using separate queries
				String salesQuery = createSaleOnlyQuery(query);
				hc.debug(Log.DEBUG.getMask() ,"[DBSale-LOG_NO_UPPER] createSaleOnlyQuery request getSales execute: " + query);
				// rowId counts every row read, skipped or not, and is passed to the row mapper.
				int rowId = 0;
				Sale currentSale = null;
				// The rewritten query keeps the filters and joins but selects only PKF_FS_TRANS
				// columns ordered by TRANS_ID, so the rows of one sale are adjacent.
				salesResultSet = statement.executeQuery(salesQuery);
				hc.debug(Log.DEBUG.getMask(), "[DBSale] end of execute query");
				while (salesResultSet.next()) {
					// Repeated rows of the current sale are skipped; only a change of id starts a
					// new Sale.
					if (!shouldCreateNewSalesObject(salesResultSet, currentSale)) {
						rowId++;
						continue;
					}
					// Each new sale triggers three more queries on the same connection, for
					// products, misc payments and card payments, so a page of N sales costs 3N + 1
					// queries.
					currentSale = readSale(hc, rowId, salesResultSet);
					fetchProducts(currentSale, dbTransaction, query, hc);
					fetchPayment(currentSale, dbTransaction, query);
					fetchCardPayments(currentSale, dbTransaction, query, (FinancialServer) hc);
					// createOverPayment runs only for valid sales, and only after all payments are
					// attached.
					if (currentSale.getValid()) {
						currentSale.createOverPayment();
					}
					result.add(currentSale);
					rowId++;
				}
			} finally {
				try {
					// The result set and statement are closed on every path, and close errors are
					// ignored.
					if (salesResultSet != null) salesResultSet.close();
					if (statement != null) statement.close();
				} catch (Exception e) {}
			}
		} catch (StorableException e) {
			throw e;
		} catch (Exception e) {
			// The failure is logged before the spoolable flag is worked out, with the same
			// classification as the insert steps.
			hc.logEvent(e);
			boolean spoolable = false;
			if (e instanceof SQLException) {
				SQLException sqlException = (SQLException) e;
				String sqlState = sqlException.getSQLState();
				if (sqlState != null
						&& (sqlState
								.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
								|| sqlState
										.startsWith(StorableException.SQL99_BAD_DATA) || sqlState
									.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
					spoolable = false;
				} else {
					spoolable = true;
				}
			}
			throw new StorableException(e,
					"[DBSale-ERROR] Exception in getSales", spoolable);
		}
	}

	private String createSaleOnlyQuery(String query) {
		// The select lists are used as regular expressions by replaceAll, so they must contain no
		// regex special characters other than '.', which still matches itself. Only a query that
		// contains one of these two full lists changes its columns; the ORDER BY is appended
		// either way.
		String saleOnlyQuery = query
				.replaceAll(getSelect(true, true, true, true), getSelect(false, false, false, true))
				.replaceAll(getSelect(true, true, true, false), getSelect(false, false, false, false));
		// Ordering by TRANS_ID keeps the rows of one sale together for the loop in getSales.
		return appendOrderByColumns(saleOnlyQuery, "TRANS_ID");
	}

	private Sale readSale(HostContext hc, int rowId, ResultSet salesResultSet)
			throws SQLException, FailedRequestException,
			AbortedRequestException {
		// A new SaleRowMapper reads the PKF_FS_TRANS columns of the current row.
		SaleEntity saleEntity = readSaleEntityFromResultSet(salesResultSet, rowId);
		Device device = getDeviceFromCache(saleEntity.deviceId, hc);
		// The device comes from the cache, so repeated sales of one device cost a single lookup.
		Sale sale = createSaleFromSaleEntity(saleEntity, device);
		// setValid replaces the false passed to the constructor with the row's VALID value.
		sale.setValid(convertValid(saleEntity.valid));
		sale.setTransactionId(saleEntity.transactionId);

		return sale;
	}

	private void fetchCardPayments(Sale sale, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, String origQuery, FinancialServer financialServer) throws StorableException, SQLException {
		Statement statement = null;
		try {
			statement = testDbConnectionAndReturnStatement(dbTransaction);
			// Card types come from the FinancialServer for the sale's device and let
			// mapCardPayment reuse the known CardTypeParams.
			CardTypes deviceCardTypes = getDeviceCardTypes(financialServer, sale.getDevice().getUniqueDeviceId());
			List<CardPayment> cardPayments = readCardPayments(statement, sale.getTransactionId(), deviceCardTypes);
			// The cards are appended to the sale's own card list.
			sale.getPayments().getCardPayments().addAll(cardPayments);
		} finally {
			if (statement != null) try { statement.close(); } catch (Exception e) {}
		}
	}


	private boolean shouldCreateNewSalesObject(ResultSet salesResultSet, Sale currentSale) throws SQLException {
		// The first row of the result always starts a new sale.
		if (currentSale == null) {
			return true;
		}
		// getInt gives 0 for a NULL id, which objectToInteger then boxes.
		Integer currentRowTransactionId = objectToInteger(salesResultSet.getInt("TRANS_ID"));
		return !currentSale.getPndSaleId().equals(currentRowTransactionId);
	}

	private void fetchProducts(Sale currentSale, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, String origQuery, HostContext hc) throws SQLException, StorableException {
		Statement statement = null;
		ResultSet salesWithProductsResultSet = null;
		try {
			statement = testDbConnectionAndReturnStatement(dbTransaction);
			// One query per sale, keyed on the transaction id set by readSale.
			String salesWithProductsQuery = createSaleWithProductsQuery(currentSale.getTransactionId());
			// INNER JOIN returns only existing product rows, so a sale without products gets an
			// empty list.
			salesWithProductsResultSet = statement.executeQuery(salesWithProductsQuery);
			while (salesWithProductsResultSet.next()) {
				Product product = mapProduct(salesWithProductsResultSet, hc);
				currentSale.getProductsList().add(product);
			}
		} finally {
			try {
				if (salesWithProductsResultSet != null) salesWithProductsResultSet.close();
				if (statement != null) statement.close();
			} catch (Exception e) {}
		}
	}

	private String createSaleWithProductsQuery(Integer transactionId) {
		// replaceAll changes every LEFT OUTER JOIN in the text; here that is only the product
		// join.
		String salesWithProductsQuery = getSelectAndFrom(true, false, false, false)
				.replaceAll("LEFT OUTER JOIN", "INNER JOIN")
				+ getWhereWithTransactionIdFilter(transactionId);
		// Ordering by PRODUCT_INDEX keeps products in the order they were stored.
		return appendOrderByColumns(salesWithProductsQuery,
				"TRANS_ID",
				FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_INDEX.getField());
	}

	private void fetchPayment(Sale sale, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, String origQuery) throws SQLException, StorableException {
		Statement statement = null;
		ResultSet salesWithPaymentResultSet = null;
		try {
			statement = testDbConnectionAndReturnStatement(dbTransaction);
			// One query per sale, returning only existing misc rows.
			String salesWithPaymentQuery = createSaleWithPaymentQuery(sale.getTransactionId());
			salesWithPaymentResultSet = statement.executeQuery(salesWithPaymentQuery);
			while (salesWithPaymentResultSet.next()) {
				// Rows come ordered by PAYMENT_TYPE and then CHANNEL_DESC. A type outside the five
				// known labels makes determineChannelListByPaymentType throw
				// IllegalArgumentException, which getSales turns into a non-spoolable
				// StorableException.
				String paymentType = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE.getAsString(salesWithPaymentResultSet);
				Channel channel = channelRowMapper(salesWithPaymentResultSet);
				// A row with a null description gives no Channel and is skipped.
				if (channel != null) {
					addChannelToPayment(channel, sale.getPayment(), paymentType);
				}
			}
		} finally {
			try {
				if (salesWithPaymentResultSet != null) salesWithPaymentResultSet.close();
				if (statement != null) statement.close();
			} catch (Exception e) {}
		}
	}

	private String createSaleWithPaymentQuery(Integer transactionId) {
		// Same INNER JOIN rewrite as the product query, this time for the misc payment join.
		String salesWithPaymentQuery = getSelectAndFrom(false, true, false, false)
				.replaceAll("LEFT OUTER JOIN", "INNER JOIN")
				+ getWhereWithTransactionIdFilter(transactionId);
		return appendOrderByColumns(salesWithPaymentQuery,
				FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE.getField(),
				FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC.getField());
	}

	private List<CardPayment> readCardPayments(Statement statement, Integer transactionId, CardTypes cardTypes)
			throws SQLException {
		List<CardPayment> result = new ArrayList<CardPayment>();
		// The card query keeps its LEFT OUTER JOIN, so a sale without cards still returns one row
		// with null card columns. mapCardPayment turns that row into null, and it is dropped.
		String salesWithCardPaymentsQuery = createSalesWithCardPaymentsQuery(transactionId);
		ResultSet salesWithCardPaymentResultSet = statement.executeQuery(salesWithCardPaymentsQuery);
		while (salesWithCardPaymentResultSet.next()) {
			CardPayment cardPayment = mapCardPayment(salesWithCardPaymentResultSet, cardTypes);
			if (cardPayment != null) {
				result.add(cardPayment);
			}
		}
		// The result set is closed here; the statement belongs to fetchCardPayments, which closes
		// it.
		salesWithCardPaymentResultSet.close();
		return result;
	}

	private Sale createSaleFromSaleEntity(SaleEntity saleEntity, Device device) {
		// Products start as an empty list, and payments start as empty groups holding the stored
		// total; the fetch methods fill both afterwards. Validity is set by readSale.
		return new Sale(
					device,
					saleEntity.date == null ? null : new Timestamp(
							saleEntity.date.getTime()),
					saleEntity.serverDate == null ? null : new Timestamp(
							saleEntity.serverDate.getTime()),
					saleEntity.chronoId,
					saleEntity.pndSaleId,
					new ArrayList<Product>(),
					createPayment(saleEntity.totalPaidAmount),
					saleEntity.batchId,
					PKFCurrency.getInstance(saleEntity.currency),
					saleEntity.errorContext,
					saleEntity.status,
					saleEntity.totalPaidAmount,
					saleEntity.duration,
					convertValid(Integer.valueOf(0)),
					saleEntity.customer,
					saleEntity.phone,
					saleEntity.media,
					saleEntity.idRec
				);
	}

	private Device getDeviceFromCache(Integer deviceId, HostContext hc) throws FailedRequestException, AbortedRequestException {
		// Entries are added on the first lookup, and nothing in this class removes them.
		Device device = deviceMap.get(deviceId);
		// Hosts that are not an IFinancialServer get null for uncached ids.
		if (device == null && hc instanceof IFinancialServer) {
			try {
				device = ((IFinancialServer) hc).getDevice(new DbUniqueId(deviceId));
				deviceMap.put(deviceId, device);
			} catch (RemoteException e) {
				// A RemoteException is printed. The id stays uncached and null is returned.
				e.printStackTrace();
			}
		}
		return device;
	}
	
	private SaleEntity readSaleEntityFromResultSet(
			ResultSet resultOfQuery, int rowNum) throws SQLException {
		// A fresh mapper per row; it carries no state between rows.
		SaleRowMapper saleRowMapper = new SaleRowMapper();
		return saleRowMapper.mapRow(resultOfQuery, rowNum);
	}

	private String createSalesWithCardPaymentsQuery(Integer transactionId) {
		// Card select with its LEFT OUTER JOIN, filtered on one transaction id.
		return getSelectAndFrom(false, false, true, false) + getWhereWithTransactionIdFilter(transactionId);
	}

	private void addChannelToPayment(Channel channel, Payment payment, String paymentType) {
		// A null payment or a null type drops the channel silently.
		if (payment != null && paymentType != null) {
			List<Channel> channels = determineChannelListByPaymentType(payment, paymentType);
			channels.add(channel);
		}
	}

	private List<Channel> determineChannelListByPaymentType(Payment payment, String paymentType) {
		// The labels are exact and case-sensitive, and match those written by saveSalePayment.
		if (paymentType.equals("COINS")) {
			return payment.getCoinsChannels();
		} else if (paymentType.equals("NOTES")) {
			return payment.getNotesChannels();
		} else if (paymentType.equals("FREE_TIME")) {
			return payment.getFreeTimeChannels();
		} else if (paymentType.equals("CHECK")) {
			return payment.getCheckChannels();
		} else if (paymentType.equals("UNKNOWN")) {
			return payment.getUnknownChannels();
		}
		// Any other label is refused rather than being placed in a wrong group.
		throw new IllegalArgumentException("Unrecognized payment type: " + paymentType);
	}

	private Payment createPayment(Integer totalPaidAmount) {
		// Five empty channel groups and an empty card list, carrying the total read from
		// PKF_FS_TRANS.
		return new Payment(
					new ArrayList<CardPayment>(),
					new ChannelPayment(new ArrayList<Channel>()),
					new ChannelPayment(new ArrayList<Channel>()),
					new ChannelPayment(new ArrayList<Channel>()),
					new ChannelPayment(new ArrayList<Channel>()),
					new ChannelPayment(new ArrayList<Channel>()),
					totalPaidAmount
				);

	}

	private String appendOrderByColumns(String query, String... columns) {
		// For example (q, "A", "B") gives q ORDER BY A, B. With no columns, q is returned
		// unchanged.
		if (Arrays.asList(columns).isEmpty()) {
			return query;
		}
		StringBuilder queryBuilder = new StringBuilder(query + " ORDER BY ");
		for (String column : columns) {
			queryBuilder.append(column);
			queryBuilder.append(", ");
		}
		// The last two characters, the trailing ", ", are cut off.
		return queryBuilder.substring(0, queryBuilder.length() - 2).toString();
	}


	/**
	 * Gets cardTypes associated with device
	 * @param financialServer being used instance of FS
	 * @param deviceId for which card types should be calculated
	 * @return card types of the device
	 */
	private CardTypes getDeviceCardTypes(FinancialServer financialServer, Integer deviceId) {
		// The device id is turned into the string key getCardTypes expects.
		return financialServer.getCardTypes(deviceId.toString());
	}

	// used for calculation purpose
	private void getSalesForCalculation(String deviceId, String whereClause,
			List<Sale> result, boolean withPaymentMisc, boolean withPaymentCard,
			com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc)
			throws StorableException {
		// Builds light Sale objects for collection math. Only the PnD sale id, validity and
		// payments are filled, and every other constructor argument is null.
		try {
			Statement statement = testDbConnectionAndReturnStatement(dbTransaction);
			ResultSet resultOfQuery = null;
			try {
				StringBuffer request = new StringBuffer();

				request.append(getSelectForCalculation(withPaymentMisc,
						withPaymentCard));

				request.append(getSqlFrom(false, withPaymentMisc,
						withPaymentCard));

				request.append(whereClause);

				// Ordering by TRANS_ID, then by PAYMENT_TYPE and CHANNEL_DESC for misc rows, lets
				// the loop below group the rows. A new TRANS_ID closes the previous sale.
				request.append(" ORDER BY TRANS_ID");
				if (withPaymentMisc) {
					request.append(String.format(", %s, %s",
							FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE,
							FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC));
				}

				// executes the request
				hc.debug(Log.DEBUG.getMask() , "[DBSale-LOG] Start SQL request getSalesForCalculation : " + request.toString());
				resultOfQuery = statement.executeQuery(request.toString());

				// iterates over the sales
				CardTypes cardTypes = ((FinancialServer) hc).getCardTypes(deviceId.toString());
				// State of the sale being assembled. It is reset every time the TRANS_ID changes.
				Integer currentServerId = null;
				Integer pndSaleId = null;
				boolean isValid = false;
				String currentPaymentTypeChannelDesc = null;
				List<CardPayment> cardPayments = new ArrayList<CardPayment>();
				List<Channel> coinsChannels = new ArrayList<Channel>();
				List<Channel> notesChannels = new ArrayList<Channel>();
				List<Channel> checkChannels = new ArrayList<Channel>();
				List<Channel> freeTimeChannels = new ArrayList<Channel>();
				List<Channel> unknownChannels = new ArrayList<Channel>();
				// allCardsLoaded becomes true once a second distinct misc (type, channel) pair
				// appears, and from then on card columns are ignored. With both joins, each card
				// repeats once per misc row. For example, 2 channels times 3 cards give 6 rows:
				// rows 1 to 3 add channel A and cards 1, 2, 3; rows 4 to 6 add channel B and no
				// card.
				boolean allCardsLoaded = false;
				boolean allPaymentLoaded = false;
				while (resultOfQuery.next()) {
					// getInt gives 0 for a NULL id.
					Integer serverId = objectToInteger(resultOfQuery.getInt("TRANS_ID"));
					if (currentServerId == null
							|| currentServerId.intValue() != serverId.intValue()) {
						// new sale

						// stores the previous sale
						if (currentServerId != null) {
							// The previous sale is emitted when a new TRANS_ID appears; the last
							// one is emitted after the loop.
							Payment payment = new Payment(cardPayments, new ChannelPayment(coinsChannels), new ChannelPayment(notesChannels), new ChannelPayment(checkChannels), new ChannelPayment(freeTimeChannels), new ChannelPayment(unknownChannels), null);
							Sale sale = new Sale(null, null, null, null, pndSaleId, null, payment, null, null, null, null, null, null,
									isValid, null, null, null, null);
							result.add(sale);
						}

						// initialize a new Sale
						currentServerId = serverId;
						// VALID is read through getAsBoolean for the sale about to be assembled.
						pndSaleId = FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID.getAsInt(resultOfQuery);
						isValid = FinancialRepository.PKFF_FS_TRANS.VALID.getAsBoolean(resultOfQuery);
						cardPayments = new ArrayList<CardPayment>();
						coinsChannels = new ArrayList<Channel>();
						notesChannels = new ArrayList<Channel>();
						checkChannels = new ArrayList<Channel>();
						freeTimeChannels = new ArrayList<Channel>();
						unknownChannels = new ArrayList<Channel>();
						allCardsLoaded = false;
						allPaymentLoaded = false;
						currentPaymentTypeChannelDesc = null;
					}

					// manage payment for the current sale
					if (!allPaymentLoaded) {
						// A misc channel is added only when its type and description pair differs
						// from the previous row's, so its copies produced by the card join are
						// skipped.
						if (withPaymentMisc) {
							String paymentType = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE.getAsString(resultOfQuery);
							String channelDesc = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC.getAsString(resultOfQuery);
							// Concatenating the two values always gives a non-null string, even
							// when both columns are NULL.
							String paymentTypeChannelDesc = paymentType + channelDesc;
							if (paymentTypeChannelDesc != null && (currentPaymentTypeChannelDesc == null || !paymentTypeChannelDesc.equals(currentPaymentTypeChannelDesc))) {
								// A change of pair after the first one means the card rows have
								// all been seen once.
								if (currentPaymentTypeChannelDesc != null) {
									allCardsLoaded = true;
								}
								// channelRowMapper gives null for a row without a description,
								// which covers sales that have no misc rows.
								Channel channel = channelRowMapper(resultOfQuery);
								if (channel != null) {
									// A label outside these five is dropped silently here, whereas
									// fetchPayment throws for it.
									if (paymentType.equals("COINS")) {
										coinsChannels.add(channel);
									} else if (paymentType.equals("NOTES")) {
										notesChannels.add(channel);
									} else if (paymentType.equals("FREE_TIME")) {
										freeTimeChannels.add(channel);
									} else if (paymentType.equals("CHECK")) {
										checkChannels.add(channel);
									} else if (paymentType.equals("UNKNOWN")) {
										unknownChannels.add(channel);
									}
								}
								currentPaymentTypeChannelDesc = paymentTypeChannelDesc;
							}
						}
						// Cards are read only until the misc pair changes, so each card is counted
						// once.
						if (withPaymentCard && !allCardsLoaded) {
							CardPayment cardPayment = getCardPaymentInResultSetForPerCol(resultOfQuery, cardTypes);
							if (cardPayment != null) {
								cardPayments.add(cardPayment);
							}
						}
					}
				}

				// creates the last sale
				if (currentServerId != null) {
					// The loop ends without a closing id change, so the final sale is emitted
					// here.
					Payment payment = new Payment(cardPayments, new ChannelPayment(coinsChannels), new ChannelPayment(notesChannels), new ChannelPayment(checkChannels), new ChannelPayment(freeTimeChannels), new ChannelPayment(unknownChannels), null);
					Sale sale = new Sale(null, null, null, null, pndSaleId, null, payment, null, null, null, null, null, null,
							isValid, null, null, null, null);
					result.add(sale);
				}
			} finally {
				try {
					if (resultOfQuery != null) resultOfQuery.close();
					if (statement != null) statement.close();
				} catch (Exception e) {}
			}
		} catch (StorableException e) {
			throw e;
		} catch (Exception e) {
			// Same logging and spoolable classification as getSales.
			hc.logEvent(e);
			boolean spoolable = false;
			if (e instanceof SQLException) {
				SQLException sqlException = (SQLException) e;
				String sqlState = sqlException.getSQLState();
				if (sqlState != null
						&& (sqlState
								.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
								|| sqlState
										.startsWith(StorableException.SQL99_BAD_DATA) || sqlState
									.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
					spoolable = false;
				} else {
					spoolable = true;
				}
			}
			throw new StorableException(e,
					"[DBSale-ERROR] Exception in getSales", spoolable);
		}
	}

	/**
	 * Loads the amounts per payment type and currency for a given device.
	 *
	 * @param deviceId the device id
	 * @param result map of amounts per currency, keyed by payment type
	 * @param fs the financial server
	 * @param statement the statement used to run the request
	 * @param request the SQL request to execute
	 * @throws SQLException
	 */
	private void getAmountsDetailsForCalculation(String deviceId, Map<String, Map<String, Integer>> result, FinancialServer fs, Statement statement, String request)
			throws SQLException {
		// Reads the rows of the UNION built by getAmountsForSynchro: one row per payment type and
		// currency.
		ResultSet resultOfQuery = statement.executeQuery(request);
		while (resultOfQuery.next()) {
			// getInt gives 0 for a NULL sum.
			Integer amount = resultOfQuery.getInt("AMOUNT");
			// The currency is read through the card table's CURRENCY field accessor for both kinds
			// of row.
			String currency = FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CURRENCY.getAsString(resultOfQuery);
			String paymentType = resultOfQuery.getString("PAYMENT_TYPE");

			// Card type numbers are replaced by the NSquare card name when getNSquareCardTypes
			// knows them. A lookup miss, or a type that is not a number, keeps the raw text.
			if (!paymentType.equals("COINS") && !paymentType.equals("NOTES")) {
				try {
					String cardName = fs.getNSquareCardTypes().get(Integer.valueOf(paymentType));
					paymentType = cardName != null ? cardName : paymentType;
				} catch (Exception e) {
						// no Nsquare card name - keep cardtype
				}
			}


			// Rows with the same payment type share one inner map. A second row with the same
			// currency replaces the first amount instead of adding to it.
			Map<String, Integer> amountByCurrency = result.containsKey(paymentType) ? result.get(paymentType) : new HashMap<String, Integer>();
			// A null currency is only logged, but the payment type still gets an entry, possibly
			// empty.
			if (currency != null) {
				amountByCurrency.put(currency, amount);
			} else {
				fs.debug(Log.WARNING.getMask(), "[DBSale-LOG] Null Currency found in DB for deviceId " + deviceId + " and Payment Type " + paymentType);
			}
			result.put(paymentType, amountByCurrency);
		}
		resultOfQuery.close();
	}

	@Override
	public Object load(Object id, HostContext hc) throws StorableException {
		try {
			// Same full select as the range load, filtered on TRANSACTION_ID equal to id. Returns
			// the first sale, or null when none is found.
			String request = getSelectAndFrom(true, true, true, false) + getWhereWithTransactionIdFilter(id);

			List<Sale> sales = new ArrayList<Sale>();
			getSales(request, sales, hc);
			Sale result = null;
			// At most one sale is expected, since TRANSACTION_ID is the table's key.
			if (sales.size() > 0) {
				result = sales.get(0);
			}

			return result;

		} catch (Exception e) {
			// Any failure, including a StorableException from getSales, is wrapped with a load
			// message.
			StorableException se = new StorableException(e);
			se.setStorableMessage("load ERROR, unable to performed load for DBSale object. ");
			throw se;
		}
	}

	private String getWhereWithTransactionIdFilter(Object id) {
		// id is written through its toString. For example 1001 gives WHERE TRANSACTION_ID = 1001.
		return "WHERE " + FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + " = " + id;
	}
	private Product mapProduct(ResultSet rs, HostContext hc) throws SQLException
	{
        // Columns that share names with other joined tables (plate, currency, status) are read by
        // their aliases. The rest are read through FinancialRepository field accessors.
        int pType = FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_TYPE.getAsInt(rs);
        Product.ProductType productType = Product.getProductTypeFor(pType);
        // objectToInteger keeps SQL NULL as null instead of turning it into 0.
        Integer productId = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_ID.getAsObject(rs));
        Timestamp startDate = FinancialRepository.PKFF_FS_TRANS_PRODUCT.START_DATE.getAsTimestamp(rs);
        Timestamp endDate = FinancialRepository.PKFF_FS_TRANS_PRODUCT.END_DATE.getAsTimestamp(rs);
        String tariff = FinancialRepository.PKFF_FS_TRANS_PRODUCT.TARIFF.getAsString(rs);
        Integer amount = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PRODUCT.AMOUNT.getAsObject(rs));
        Integer paidDuration = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PRODUCT.PAID_DURATION.getAsObject(rs));
        Integer freeDuration = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PRODUCT.FREE_DURATION.getAsObject(rs));
        Integer userType = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PRODUCT.USER_TYPE.getAsObject(rs));
        // The product plate is read by its alias so that the card table's PLATE_NUMBER cannot be
        // read by mistake.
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
        // The product status alias keeps it apart from the sale's STATUS column.
        String status = rs.getString("PRODUCT_STATUS");
        String location = FinancialRepository.PKFF_FS_TRANS_PRODUCT.LOCATION.getAsString(rs);
        String latitudeString = FinancialRepository.PKFF_FS_TRANS_PRODUCT.LATITUDE.getAsString(rs);
        // Coordinates are parsed from their string form, and NULL stays null.
        Double latitude = (latitudeString == null) ? null : Double.valueOf(latitudeString);
        String longitudeString = FinancialRepository.PKFF_FS_TRANS_PRODUCT.LONGITUDE.getAsString(rs);
        Double longitude = (longitudeString == null) ? null : Double.valueOf(longitudeString);
        String operator = FinancialRepository.PKFF_FS_TRANS_PRODUCT.OPERATOR.getAsString(rs);
        Integer duration_request = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PRODUCT.DURATION_REQUEST.getAsObject(rs));
        String productName = FinancialRepository.PKFF_FS_TRANS_PRODUCT.PRODUCT_NAME.getAsString(rs);
        Device depositDevice = null;
        // The deposit device is resolved only for FinancialServer hosts. A lookup failure is
        // logged, and the product keeps a null deposit device.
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

        // Constructor arguments are positional and must follow the Product constructor's order.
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

	private CardPayment mapCardPayment(ResultSet rs, CardTypes cardTypes) throws SQLException
	{
    	// Type and cap code together form the CardTypeParams key looked up in the device's card
    	// types.
    	Integer cardType = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE.getAsObject(rs));
    	Integer capCode = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CAP_CODE.getAsObject(rs));

        // if one of this info is missing then no cardpayment available :
        if( (cardType == null) || (capCode == null) )
        {
        	return null;
        }
        String cadBankId = FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CAD_BANK_ID.getAsString(rs);
        // CARD_CURRENCY, the alias of CURRENCY, is the paid currency; CURRENCY_CARD just below is
        // the card's own currency.
        String isoCode = rs.getString("CARD_CURRENCY");
    	PKFCurrency paiementCurrency = PKFCurrency.getInstance(isoCode);
        // The same isoCode variable is reused for the second currency.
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
        // Built from the row. It is replaced by the cached params when the device's card types
        // know this type and cap code, and otherwise keeps the row's wording.
        CardTypeParams cardTypeParams = new CardTypeParams(capCode.intValue(), cardType.intValue(), wording);
        CardTypeParams cardTypeParamsCache = null;
        if(cardTypes != null)
        {
        	// cardTypes may be null, in which case the row's own params are kept.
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

	private CardPayment getCardPaymentInResultSetForPerCol(ResultSet rs, CardTypes cardTypes) throws SQLException
	{
    	Integer cardType = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CARD_TYPE.getAsObject(rs));
    	Integer capCode = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.CAP_CODE.getAsObject(rs));

        // if one of this info is missing then no cardpayment available :
        if( (cardType == null) || (capCode == null) )
        {
        	return null;
        }
        // Only the paid currency, amount, type and cap code are read, matching
        // getSelectForCalculation; the other CardPayment fields are left null.
        String isoCode = rs.getString("CARD_CURRENCY");
    	PKFCurrency paiementCurrency = PKFCurrency.getInstance(isoCode);
        Integer cardAmountPaid = objectToInteger(FinancialRepository.PKFF_FS_TRANS_PAYMENT_CARD.AMOUNT_PAID.getAsObject(rs));
        // Wording is null here; it comes from the cached params when they are found.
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

    private Channel channelRowMapper (ResultSet rs) throws SQLException
    {
        // The description decides whether a row holds a channel at all.
        String channelDesc = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC.getAsString(rs);
        if(channelDesc == null){	// no channel without a description
        	return null;
        	}
        // getAsInt gives a number even for NULL, so getAsString is checked below to tell a stored
        // value from a missing one.
        int qtyInserted = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_INSERTED.getAsInt(rs);
        int qtyRendered = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_RENDERED.getAsInt(rs);
        int qtyRecycled = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_RECYCLED.getAsInt(rs);
        int qtyEncashed = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_ENCASHED.getAsInt(rs);
        // When no breakdown is stored, everything inserted is considered encashed (IFSF mapping)
        if (FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_RENDERED.getAsString(rs) == null &&
        	FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_RECYCLED.getAsString(rs) == null &&
        	FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_ENCASHED.getAsString(rs) == null)
        	  qtyEncashed = qtyInserted;
        // The unit value and the total for the payment type may both be null.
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
    	// Highest PND_SALE_ID stored for the device.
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
		// Same query as the overload above, with the arguments in a different order.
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
    	// Highest CHRONO_ID stored for the device.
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
        // Forwards to the overload that takes the transaction before the HostContext.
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

        // max() over no rows still returns one row holding NULL, and getInt turns that into 0, so
        // a device with no sales gives 0. The field name is inserted into the SQL as given.
        request = "select max("+ field + ") as MAX_FIELD_ID from PKF_FS_TRANS" +
        " where " + FinancialRepository.PKFF_FS_TRANS.DEVICE_ID + " = " + device.getUniqueDeviceId().toString();

        try {
                statement = testDbConnectionAndReturnStatement (dbTransaction);
                rs = statement.executeQuery(request);
                if (rs.next())
        	    {
        	    	// Non-numeric columns cannot be used here, since the value is read with
        	    	// getInt.
        	    	id =  Integer.valueOf(rs.getInt("MAX_FIELD_ID"));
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
            // Logged at FATAL_ERROR level with the SQL text before being rethrown.
            hc.debug( Log.FATAL_ERROR.getMask(), "[DBSale-ERROR] Exception raised on getLastId executing : " +
            " " + request.toString() + "\n" + e.getMessage());

            // Same classification as in the insert steps.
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

        // Reads the stored PND_SALE_ID from the device's NSquare index row rather than a maximum
        // over sales. Both no row and a NULL value give 0.
        request = "select " + FinancialRepository.PKFF_FS_NSQUARE_INDEX.PND_SALE_ID.getField() + " as MAX_FIELD_ID from PKF_FS_NSQUARE_INDEX" +
        " where " + FinancialRepository.PKFF_FS_NSQUARE_INDEX.DEVICE_ID + " = " + device.getUniqueDeviceId().toString();

        try {
                statement = testDbConnectionAndReturnStatement (dbTransaction);
                rs = statement.executeQuery(request);
                if (rs.next())
        	    {
        	    	// The alias MAX_FIELD_ID keeps the column name shared with getLastId.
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

      // true when the device's sale with this PND_SALE_ID has a non-null CHRONO_ID. false when it
      // has none or when no such sale exists. Only the first matching row is examined.
      request = "select " + FinancialRepository.PKFF_FS_TRANS.CHRONO_ID + " from PKF_FS_TRANS" +
      " where " + FinancialRepository.PKFF_FS_TRANS.DEVICE_ID + " = " + device.getUniqueDeviceId().toString() +
      " and " + FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID + " = " + field.toString();

      try {
	              statement = testDbConnectionAndReturnStatement (dbTransaction);
	              rs = statement.executeQuery(request);
	              if (rs.next())
	              {
	            	  // The chrono id is read as text only to test it for NULL.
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

        // The innermost query gives the highest PND_SALE_ID of the device for each VALID value, so
        // up to two ids. Their transactions are then looked up, and the highest PRODUCT_ID among
        // their products is returned. For example, last valid sale 40 with products 7 and 8 and
        // last invalid sale 42 with product 9 give 9.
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
        	    	// NULL, when the matching sales have no products, becomes 0 through getInt.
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

	/**
	 * Check if the device has sales for the period
	 * @param startDate -
	 * @param endDate -
	 * @param deviceId -
	 * @throws StorableException -
	 */
	public boolean hasSalesForPeriod(final String deviceId, final Date startDate, final Date endDate, final HostContext hc)
			throws StorableException {
		final StringBuffer request = new StringBuffer();
		// Looks for any valid sale of the device in the period, using the same period clause as
		// the searches.
		request.append(String.format("SELECT %s FROM %s WHERE %s AND %s = %d", PKFF_FS_TRANS.TRANSACTION_ID,
				"PKF_FS_TRANS",
				getEqualsWithTab(PKFF_FS_TRANS.DEVICE_ID, new String[] { deviceId }),
				PKFF_FS_TRANS.VALID, VALID));
		request.append(getPeriodClause(PKFF_FS_TRANS.SALE_DATE, startDate, endDate));
		// Under the Oracle JDBC driver, ROWNUM <= 1 stops the database after the first row.
		if (PkfAbstractDBMapper.isUsingOracleJDBCDriver()) {
			request.append(" AND ROWNUM <= 1");
		}
		// Single-slot list so the anonymous iterator can set the answer.
		final List<Boolean> hasSales = new ArrayList<>();
		hasSales.add(false);
		try {
			// Execute the request
			hc.getDb().executeQuery(request.toString(), hasSales, new ResultIterator<List<Boolean>>() {

				@Override
				public boolean process(final int iIndex, final ResultSet resultOfQuery, final List<Boolean> res) {

					// Any row means yes; returning false stops the iteration there.
					res.set(0, true);
					return false;
				}
			});
		} catch (final Exception e) {
			// Errors are logged and the method answers false instead of throwing.
			hc.debug(Log.FATAL_ERROR.getMask(),
					"[DBSale-ERROR] Exception raised on hasSalesForPeriod executing :  " + request.toString() + "\n"
							+ e.getMessage());
			hc.logEvent(e);
		}
		// return sales
		return hasSales.get(0);
	}

	public static int convertValid(final Boolean valid) {
		// true gives VALID and false gives INVALID.
		if (valid) {
			return VALID;
		} else {
			return INVALID;
		}
	}

	public static Boolean convertValid(final Integer valid) {
		// Any stored value other than VALID counts as false, for example 0 or 2.
		if (valid.intValue() == VALID) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Check if a sale with this batch id exists for the device
	 */
	public boolean existsBatchId(final Device device, final int batchId, final HostContext hc) throws StorableException {

		final QueryBuilder qbuilder = new QueryBuilder(hc);

		// Selects BATCH_ID where both the batch id and the device id match; a single row is
		// enough.
		final String request = qbuilder.createEquals(
				new Object[] { PKFF_FS_TRANS.BATCH_ID },
				"PKF_FS_TRANS",
				new Object[] { PKFF_FS_TRANS.BATCH_ID, PKFF_FS_TRANS.DEVICE_ID },
				new Object[] { batchId, device.getUniqueDeviceId() },
				false);

		final List<Boolean> found = new ArrayList<>();

		Statement statement = null;
		try {
			// The statement serves as a connection check. The query itself runs through
			// hc.getDb().executeQuery, and the statement is only closed in finally.
			statement = testDbConnectionAndReturnStatement(hc);
			hc.getDb().executeQuery(request, found, new ResultIterator<List<Boolean>>() {

				@Override
				public boolean process(final int index, final ResultSet rs, final List<Boolean> obj) throws Exception {
					// The first row adds a marker and stops the iteration.
					obj.add(true);
					return false;
				}
			});
		} catch (final StorableException e) {
			throw e;
		} catch (final Exception e) {

			hc.debug(Log.FATAL_ERROR.getMask(),
					"[DBSale-ERROR] Exception raised on existsBatchId executing :  " + request.toString() + "\n"
							+ e.getMessage());
			boolean spoolable = false;
			if (e instanceof SQLException) {
				final SQLException sqlException = (SQLException) e;
				final String sqlState = sqlException.getSQLState();
				// error we should not spool
				// database constraints, programming bug, ...
				if (sqlState != null
						&& (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT)
								|| sqlState.startsWith(StorableException.SQL99_BAD_DATA)
								|| sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
					spoolable = false;
				} else {
					// on other SQL error, we should spool
					spoolable = true;
				}

			}

			throw new StorableException(e, "[DBSale-ERROR] Exception in existsBatchId", spoolable);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (final Exception e) {
				/* error closing */
			}
		}

		// Any row found means the batch id exists for this device.
		return (found.size() != 0);
	}

	private Integer objectToInteger(final Object obj) {
		// null stays null. Any Number is converted through its toString, for example Long 12 gives
		// 12.
		return obj == null ? null : Integer.valueOf(((Number) obj).toString());
	}

	/**
	 * @param dbTransaction -
	 * @return
	 * @throws StorableException -
	 * @throws SQLException -
	 */
	private Statement testDbConnectionAndReturnStatement(final com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction) throws StorableException, SQLException {
		// Fails as spoolable when the transaction's connection is missing or closed. The caller
		// owns the returned statement and must close it.
		if (dbTransaction.getConnection() == null || dbTransaction.getConnection().isClosed()) {
			throw new StorableException("No connection to database", true);
		}

		final Statement statement = dbTransaction.getConnection().createStatement();
		// The statement's connection is checked once more after creation.
		if (statement.getConnection().isClosed()) {
			throw new StorableException("No connection to database", true);
		}
		return statement;
	}

	/**
	 *
	 * @param hc -
	 * @return -
	 * @throws StorableException -
	 * @throws SQLException -
	 */
	private Statement testDbConnectionAndReturnStatement(final HostContext hc) throws StorableException, SQLException {
		// Same check on the host's own database connection, for queries run through hc.getDb().
		if (hc.getDb().getConnection() == null) {
			throw new StorableException("No connection to database", true);
		}
		final Statement statement = hc.getDb().getConnection().createStatement();
		if (statement.getConnection().isClosed()) {
			throw new StorableException("No connection to database", true);
		}
		return statement;
	}

	/**
	 * @param deviceId -
	 * @return
	 */
	public boolean isDeviceDesynchronized(final Integer deviceId) {
		// Linear scan of the shared list.
		return m_deviceIdDesynchronized.contains(deviceId);
	}

	/**
	 * @param deviceId -
	 * @param isSynchronized -
	 */
	public void setDeviceDesynchronized(final Integer deviceId, final boolean isSynchronized) {
		// true adds the id once, so saveSale flags the device's next rows. false removes it, as
		// insert does after each successful write.
		if (isSynchronized) {
			if (!m_deviceIdDesynchronized.contains(deviceId)) {
				m_deviceIdDesynchronized.add(deviceId);
			}
		} else {
			// deviceId is an Integer object, so remove(Object) drops the matching value rather
			// than a list position.
			m_deviceIdDesynchronized.remove(deviceId);
		}
	}

	/**
	 *
	 * @param financialServerMgt -
	 */
	public void setMBean(final FinancialServerMgt financialServerMgt) {
		// Optional: without it, statistics and truncation counts are skipped.
		m_MBean = financialServerMgt;
	}

	/**
	 * @param dbTransaction -
	 * @param hc -
	 * @param sale -
	 * @param allIndex -
	 * @throws Exception -
	 */
	public TBasedNsquareIndexesAll updateNsquareCashBoxAmount(final com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc, final Sale sale, final TBasedNsquareIndexesAll allIndex) throws Exception {
		final Payment payments = sale.getPayments();

		// A new object is built from allIndex, so the caller's copy is not changed by this method.
		TBasedNsquareIndexesAll newallIndex = new TBasedNsquareIndexesAll(allIndex);
		// Highest product id of the sale, or 0 when no product has one.
		int productid = 0;

		final List<Product> products = sale.getProductsList();

		if (products != null) {
			for (final Product product : products) {
				if (product.getProductId() != null) {
					productid = Math.max(productid, product.getProductId().intValue());
				}
			}
		}
		// Precondition: the sale has a chrono id, a PnD sale id and a device unique id, since they
		// are unboxed here.
		final int masterid = sale.getChronoId();
		final int pndsaleid = sale.getPndSaleId();
		final int deviceId = sale.getDevice().getUniqueDeviceId();
		// The sale's ids are recorded in the new index set before anything is written.
		newallIndex.addIndexSales(masterid, pndsaleid, productid);

		// always update the nsquare index
		updateNsquareIndexInDB(dbTransaction, hc, newallIndex.getIndexes(), deviceId);

		// no cash box payment information
		if (!(sale.getDevice() instanceof NSquareDevice)
				|| payments == null
				|| !sale.getValid()
				|| sale.getPndSaleId().intValue() <= allIndex.getIndexes().get(IndexTypeNSquare.LAST_TO_ID).intValue()) {
			// The cash box is not updated for non-NSquare devices, sales without payments, invalid
			// sales, or sales not newer than LAST_TO_ID. For example, with LAST_TO_ID 50, sale 50
			// returns here while sale 51 goes on.
			return newallIndex;
		}

		// Only COINS and NOTES change the cash box; card payments do not.
		if (!payments.getCoinsChannels().isEmpty()) {
			newallIndex = newallIndex.addPaymentAmount(allIndex.getPaymentMean("COINS"), "COINS", payments.getCoinsChannels());

			// Channel counts are kept only when allIndex reports channels.
			if (allIndex.IsChannel()) {
				newallIndex = newallIndex.addChannelsNumber(allIndex.getPaymentMeanForChannel("COINS"), "COINS", payments.getCoinsChannels());
			}
		}

		if (!payments.getNotesChannels().isEmpty()) {
			newallIndex = newallIndex.addPaymentAmount(allIndex.getPaymentMean("NOTES"), "NOTES", payments.getNotesChannels());

			if (allIndex.IsChannel()) {
				newallIndex = newallIndex.addChannelsNumber(allIndex.getPaymentMeanForChannel("NOTES"), "NOTES", payments.getNotesChannels());

			}
		}

		// Every payment mean and currency total is written once, after both means have been added.
		updateNsquareCashBoxAmountIndexInDb(dbTransaction, hc, newallIndex, deviceId);
		return newallIndex;
	}

	/**
	 * @param dbTransaction
	 * @param hc
	 * @param newallIndex
	 * @param deviceId
	 * @throws Exception
	 */
	private void updateNsquareCashBoxAmountIndexInDb(final com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc, final TBasedNsquareIndexesAll newallIndex, final int deviceId) throws Exception {
		// One update-or-insert per payment mean and currency pair in the map.
		final Map<String, Map<String, Integer>> collectionAmounts = newallIndex.getMap();

		// for all the payment mean
		for (final Map.Entry<String, Map<String, Integer>> colAmounts : collectionAmounts.entrySet()) {
			final String paymentMean = colAmounts.getKey();
			final Map<String, Integer> collAmounts = colAmounts.getValue();
			// for all the currency
			for (final String currency : colAmounts.getValue().keySet()) {
				// The amount written is the running total held in newallIndex.
				updateNsquareCashBoxAmountInDB(dbTransaction, hc, collAmounts.get(currency).intValue(), currency, paymentMean, deviceId);
			}
		}
	}

	/**
	 * Update in the database the index of the Nsquare Component for the device
	 *
	 * @param dbTransaction -
	 * @param hc -
	 * @param indexes -
	 * @param deviceId -
	 * @throws Exception -
	 */
	public void updateNsquareIndexInDB(final com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc, final TBasedNsquareIndexes indexes, final int deviceId) throws Exception {

		// Updates the row keyed on DEVICE_ID. With no row it changes nothing; the row is created
		// by insertNsquareCashBoxAmountInDB through insertNsquareIndexInDB.
		final QueryBuilder qbuilder = new QueryBuilder(hc);
		try {

			//@formatter:off
			final String updateRequest = qbuilder.createUpdate(
					"PKF_FS_NSQUARE_INDEX",
					new Object[] { 
							PKFF_FS_NSQUARE_INDEX.MASTER_ID,
							PKFF_FS_NSQUARE_INDEX.PND_SALE_ID,
							PKFF_FS_NSQUARE_INDEX.PRODUCT_ID,
							PKFF_FS_NSQUARE_INDEX.CARD_COLLECT_ID,
							PKFF_FS_NSQUARE_INDEX.COIN_COLLECT_ID,
							PKFF_FS_NSQUARE_INDEX.NOTE_COLLECT_ID,
							PKFF_FS_NSQUARE_INDEX.LAST_TO_ID 
					},
					new Object[] { 
							indexes.get(IndexTypeNSquare.MASTER_ID),
							indexes.get(IndexTypeNSquare.PND_SALE_ID), 
							indexes.get(IndexTypeNSquare.PRODUCT_ID), 
							indexes.get(IndexTypeNSquare.CARD_COLLECT_ID),
							indexes.get(IndexTypeNSquare.COIN_COLLECT_ID),
							indexes.get(IndexTypeNSquare.NOTE_COLLECT_ID),
							indexes.get(IndexTypeNSquare.LAST_TO_ID)
					},
					new Object[] { 
							PKFF_FS_NSQUARE_INDEX.DEVICE_ID 
					},
					new Object[] { deviceId }
					);
			//@formatter:on

			dbTransaction.doUpdate(updateRequest);
		} catch (final Exception e) {
			// The original exception is rethrown after logging, unchanged.
			hc.debug(Log.EXCEPTION.getMask(), "[DBSale-EXCEPTION] Unable to update nsquare index : deviceId=" + deviceId);
			throw e;
		}
	}

	/**
	 * Store into the database the index of the Nsquare Component for the device
	 *
	 * @param dbTransaction -
	 * @param hc -
	 * @param deviceId -
	 * @param indexes -
	 * @throws Exception -
	 */
	private void insertNsquareIndexInDB(final com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc, final TBasedNsquareIndexes indexes, final int deviceId) throws Exception {
		// Creates the device's index row with every counter column.
		final QueryBuilder qbuilder = new QueryBuilder(hc);
		try {
			//@formatter:off
			final String insertRequest = qbuilder.createInsert("PKF_FS_NSQUARE_INDEX",
					new Object[] { 
							PKFF_FS_NSQUARE_INDEX.DEVICE_ID,
							PKFF_FS_NSQUARE_INDEX.MASTER_ID,
							PKFF_FS_NSQUARE_INDEX.PND_SALE_ID,
							PKFF_FS_NSQUARE_INDEX.PRODUCT_ID,
							PKFF_FS_NSQUARE_INDEX.CARD_COLLECT_ID,
							PKFF_FS_NSQUARE_INDEX.COIN_COLLECT_ID,
							PKFF_FS_NSQUARE_INDEX.NOTE_COLLECT_ID,
							PKFF_FS_NSQUARE_INDEX.LAST_TO_ID 
					},
					new Object[] { 
							deviceId,
							indexes.get(IndexTypeNSquare.MASTER_ID),
							indexes.get(IndexTypeNSquare.PND_SALE_ID),
							indexes.get(IndexTypeNSquare.PRODUCT_ID), 
							indexes.get(IndexTypeNSquare.CARD_COLLECT_ID), 
							indexes.get(IndexTypeNSquare.COIN_COLLECT_ID),
							indexes.get(IndexTypeNSquare.NOTE_COLLECT_ID),
							indexes.get(IndexTypeNSquare.LAST_TO_ID)
					});
			//@formatter:on

			dbTransaction.doUpdate(insertRequest);
		} catch (final Exception e) {
			hc.debug(Log.EXCEPTION.getMask(), "[DBSale-EXCEPTION] Unable to insert nsquare index : deviceId=" + deviceId);
			throw e;
		}
	}

	/**
	 * Store into the database the cash box amount
	 *
	 * @param dbTransaction -
	 * @param hc -
	 * @param indexNsquare -
	 * @param lastToId -
	 * @throws Exception -
	 */
	public boolean insertNsquareCashBoxAmountInDB(final com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc, final NSQUAREIndex indexNsquare, final int lastToId) throws Exception {
		// Inserts one cash box row per payment mean and currency, then the index row with lastToId
		// as LAST_TO_ID. A null amount map writes only the index row.
		final QueryBuilder qbuilder = new QueryBuilder(hc);
		String insertRequest = null;
		final Map<String, Map<String, Integer>> collectionAmounts = indexNsquare.getCollectionAmounts();

		// Inserts are plain inserts, not update-or-insert as in updateNsquareCashBoxAmountInDB.
		if (collectionAmounts != null) {

			// for all the payment mean
			for (final Map.Entry<String, Map<String, Integer>> colAmounts : collectionAmounts.entrySet()) {
				final String paymentMean = colAmounts.getKey();
				final Map<String, Integer> collAmounts = colAmounts.getValue();
				// for all the currency
				for (final String currency : colAmounts.getValue().keySet()) {
					//@formatter:off
					insertRequest = qbuilder.createInsert("PKF_FS_NSQUARE_CASHBOX",
							new Object[] { 
									PKFF_FS_NSQUARE_CASHBOX.DEVICE_ID,
									PKFF_FS_NSQUARE_CASHBOX.CURRENCY,
									PKFF_FS_NSQUARE_CASHBOX.PAYMENT_MEAN,
									PKFF_FS_NSQUARE_CASHBOX.TOTAL_AMOUNT 
							},
							new Object[] { 
									indexNsquare.getDevice().getUniqueDeviceId(),
									currency, 
									paymentMean,
									collAmounts.get(currency) 
							});
					//@formatter:on

					dbTransaction.doUpdate(insertRequest);
				}
			}
		}

		// store the new indexes
		final TBasedNsquareIndexes indexes = new TBasedNsquareIndexes(indexNsquare.getMasterIndex(), indexNsquare.getTransactionIndex(), indexNsquare.getProductIndex(),
				indexNsquare.getCardsCollectionIndex(), indexNsquare.getCoinsCollectionIndex(), indexNsquare.getNotesCollectionIndex(), lastToId);
		// Both the cash box rows and the index row go through the same transaction.
		insertNsquareIndexInDB(dbTransaction, hc, indexes, indexNsquare.getDevice().getUniqueDeviceId());

		return true;
	}

	/**
	 * Store into the database the cash box amount
	 *
	 * @param dbTransaction -
	 * @param hc -
	 * @param amount -
	 * @param currency -
	 * @param paymentMean -
	 * @param deviceId -
	 * @throws Exception -
	 */
	private void updateNsquareCashBoxAmountInDB(final com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc, final int amount, final String currency, final String paymentMean, final int deviceId)
			throws Exception {
		// The update sets all four columns, with the key columns set to the values they are
		// matched on.
		final QueryBuilder qbuilder = new QueryBuilder(hc);
		// first update
		try {
			//@formatter:off
			final String updateRequest = qbuilder.createUpdate("PKF_FS_NSQUARE_CASHBOX",
					new Object[] { 
							PKFF_FS_NSQUARE_CASHBOX.DEVICE_ID,
							PKFF_FS_NSQUARE_CASHBOX.CURRENCY,
							PKFF_FS_NSQUARE_CASHBOX.PAYMENT_MEAN,
							PKFF_FS_NSQUARE_CASHBOX.TOTAL_AMOUNT 
					},
					new Object[] { 
							deviceId, 
							currency, 
							paymentMean, 
							amount 
					},
					new Object[] { 
							PKFF_FS_NSQUARE_CASHBOX.DEVICE_ID,
							PKFF_FS_NSQUARE_CASHBOX.CURRENCY,
							PKFF_FS_NSQUARE_CASHBOX.PAYMENT_MEAN 
					},
					new Object[] { 
							deviceId, 
							currency, 
							paymentMean 
					}
					);
			// The row count from doUpdate decides. 0 means no row existed for this device,
			// currency and mean, so one is inserted; the first amount for a new currency inserts,
			// and later ones update.
			final int upd = dbTransaction.doUpdate(updateRequest);
			// no update, so entry does not exist, insert a new line
			if (upd == 0) {
				//@formatter:off
				final String insertRequest = qbuilder.createInsert("PKF_FS_NSQUARE_CASHBOX", 
						new Object[] { 
								PKFF_FS_NSQUARE_CASHBOX.DEVICE_ID,
								PKFF_FS_NSQUARE_CASHBOX.CURRENCY,
								PKFF_FS_NSQUARE_CASHBOX.PAYMENT_MEAN,
								PKFF_FS_NSQUARE_CASHBOX.TOTAL_AMOUNT 
						},
						new Object[] { 
								deviceId, 
								currency, 
								paymentMean, 
								amount 
						});
				//@formatter:on

				dbTransaction.doUpdate(insertRequest);
			}
		} catch (final Exception e) {
			hc.debug(Log.EXCEPTION.getMask(), "[DBSale-EXCEPTION] Unable to update nsquare cashbox : deviceId=" + deviceId + ", currency=" + currency + ", " + "paymentMean=" + paymentMean
					+ ", transactionAmount=" + amount);
			throw e;
		}
	}

	/**
	 * @param dbTransaction -
	 * @param hc -
	 * @param deviceId -
	 * @throws Exception -
	 */
	public TBasedNsquareIndexes getStoredNsquareIndex(final com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, final HostContext hc, final Integer deviceId) throws Exception {

		// null when the device has no index row. If several rows match, the last one read wins.
		TBasedNsquareIndexes indexNS = null;
		Statement statement = null;
		ResultSet resultOfQuery = null;
		try {

			statement = testDbConnectionAndReturnStatement(dbTransaction);

			final StringBuffer request = new StringBuffer();
			//@formatter:off
			final String selectFrom = String.format("SELECT %s, %s, %s, %s, %s, %s, %s FROM %s ", 
					PKFF_FS_NSQUARE_INDEX.MASTER_ID, 
					PKFF_FS_NSQUARE_INDEX.PND_SALE_ID, 
					PKFF_FS_NSQUARE_INDEX.PRODUCT_ID, 
					PKFF_FS_NSQUARE_INDEX.CARD_COLLECT_ID,
					PKFF_FS_NSQUARE_INDEX.COIN_COLLECT_ID,
					PKFF_FS_NSQUARE_INDEX.NOTE_COLLECT_ID,
					PKFF_FS_NSQUARE_INDEX.LAST_TO_ID,
					"PKF_FS_NSQUARE_INDEX");

			// The device id is written directly into the SQL text.
			final String where = String.format(" WHERE %s = %s", PKFF_FS_NSQUARE_INDEX.DEVICE_ID, deviceId);
			//@formatter:on
			request.append(selectFrom.concat(where));
			resultOfQuery = statement.executeQuery(request.toString());
			// Each row replaces indexNS, so a single row per device is expected.
			while (resultOfQuery.next()) {

				// getInt gives 0 for a NULL counter.
				final int masterId = resultOfQuery.getInt(PKFF_FS_NSQUARE_INDEX.MASTER_ID.getField());
				final int pndSaleId = resultOfQuery.getInt(PKFF_FS_NSQUARE_INDEX.PND_SALE_ID.getField());
				final int productId = resultOfQuery.getInt(PKFF_FS_NSQUARE_INDEX.PRODUCT_ID.getField());
				final int coinCollectId = resultOfQuery.getInt(PKFF_FS_NSQUARE_INDEX.COIN_COLLECT_ID.getField());
				final int cardCollectId = resultOfQuery.getInt(PKFF_FS_NSQUARE_INDEX.CARD_COLLECT_ID.getField());
				final int noteCollectId = resultOfQuery.getInt(PKFF_FS_NSQUARE_INDEX.NOTE_COLLECT_ID.getField());
				final int lastToId = resultOfQuery.getInt(PKFF_FS_NSQUARE_INDEX.LAST_TO_ID.getField());

				// Argument order here is card, coin, note, the same as in
				// insertNsquareCashBoxAmountInDB.
				indexNS = new TBasedNsquareIndexes(masterId, pndSaleId, productId, cardCollectId, coinCollectId, noteCollectId, lastToId);

			}

		} catch (final Exception e) {
			hc.debug(Log.EXCEPTION.getMask(), "[DBSale-EXCEPTION] Unable to get nsquare index amounts from PKF_FS_NSQUARE_INDEX" + "table for deviceId=" + deviceId);
			throw e;
		} finally {
			try {
				if (resultOfQuery != null) {
					resultOfQuery.close();
				}
				if (statement != null) {
					statement.close();
				}
			} catch (final Exception e) {
				/* do nothing */
			}

		}

		return indexNS;
	}

	/**
	 * Obtain Nsquare cash box amounts.
	 *
	 * @param dbTransaction
	 *            Current database transaction
	 * @param hc
	 *            Host context
	 * @param deviceId the unique id of the device
	 * @return A TBasedNsquareIndexesAll built from the PKF_FS_NSQUARE_CASHBOX table
	 * @throws Exception
	 */
	public TBasedNsquareIndexesAll getStoredNsquareCashBoxAmount(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc, Integer deviceId) throws Exception {
		// Three reads on the same transaction: the cash box totals, then the stored index (setting
		// setIsIndex), then, when IsChannel reports true, the channel counts.
		TBasedNsquareIndexesAll fullAmountMap = new TBasedNsquareIndexesAll();
		Statement statement = null;
		ResultSet resultOfQuery = null;

		try {
			// The first statement is closed before the second is created below.
			statement = testDbConnectionAndReturnStatement(dbTransaction);
			//obtain from t-based
			StringBuffer request = new StringBuffer();
			String selectFrom = String.format("SELECT %s, %s, %s FROM %s ", FinancialRepository.PKFF_FS_NSQUARE_CASHBOX.PAYMENT_MEAN,
					FinancialRepository.PKFF_FS_NSQUARE_CASHBOX.CURRENCY,
					FinancialRepository.PKFF_FS_NSQUARE_CASHBOX.TOTAL_AMOUNT,
					"PKF_FS_NSQUARE_CASHBOX");
			String where = String.format(" WHERE %s = %s", FinancialRepository.PKFF_FS_NSQUARE_CASHBOX.DEVICE_ID, deviceId);
			request.append(selectFrom.concat(where));
			resultOfQuery = statement.executeQuery(request.toString());

			while (resultOfQuery.next()) {
				// A NULL amount counts as 0.
				int intAmount = 0;
				// Column value can be null
				String totalAmout = resultOfQuery.getString(FinancialRepository.PKFF_FS_NSQUARE_CASHBOX.TOTAL_AMOUNT.getField());

				if (totalAmout != null) {
					intAmount = Integer.valueOf(totalAmout);
				}

				String paymentMean = resultOfQuery.getString(FinancialRepository.PKFF_FS_NSQUARE_CASHBOX.PAYMENT_MEAN.getField());
				String currency = resultOfQuery.getString(FinancialRepository.PKFF_FS_NSQUARE_CASHBOX.CURRENCY.getField());

				// Rows missing a payment mean or a currency are left out.
				if ((paymentMean != null) && (currency != null)) {
					fullAmountMap.addAmount(paymentMean, currency, intAmount);
				}
			}

			// Closed here so that the variables can hold the channel query's statement and result
			// set later.
			if (resultOfQuery != null)
				resultOfQuery.close();
			if (statement != null)
				statement.close();

			// attach the stored index, if any
			TBasedNsquareIndexes recupIndex = getStoredNsquareIndex(dbTransaction, hc, deviceId);
			// The index flag is set only when a stored index row exists.
			if (recupIndex != null) {
				fullAmountMap.setIndexes(recupIndex);
			    fullAmountMap.setIsIndex(true);
			}

			//get number of channels by paiement
			if (fullAmountMap.IsChannel()) {
				// A fresh statement for the channel query.
				statement = testDbConnectionAndReturnStatement(dbTransaction);
				request = new StringBuffer();
				selectFrom = String.format("SELECT %s, %s, %s, %s, %s  FROM %s ", FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.PAYMENT_MEAN,
						FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.CURRENCY,
						FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.CHANNEL_DESC,
						FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.QUANTITY,
						FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.PAYMENT_VALUE,
                        "PKF_FS_NSQUARE_CHANNELS");
                where = String.format(" WHERE %s = %s ORDER BY %s ",
                        FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.DEVICE_ID,
                        deviceId,
                        FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.PAYMENT_MEAN);
                        // Channel rows are ordered by payment mean.
                        request.append(selectFrom.concat(where));
                        resultOfQuery = statement.executeQuery(request.toString());
                        // Each row records quantity and unit value per payment mean, channel and
                        // currency.
                        while (resultOfQuery.next()) {
                                String paymentmean = resultOfQuery.getString(FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.PAYMENT_MEAN.getField());
                                String currency = resultOfQuery.getString(FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.CURRENCY.getField());
                                String channel = resultOfQuery.getString(FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.CHANNEL_DESC.getField());
                                Integer number = resultOfQuery.getInt(FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.QUANTITY.getField());
                                Integer value = resultOfQuery.getInt(FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.PAYMENT_VALUE.getField());
                                
                                // storeChannelDetail groups the values inside fullAmountMap.
                                fullAmountMap.storeChannelDetail(paymentmean, channel, currency, number, value);
                        }
                }
	    } catch (Exception e) {
	      // Logged and rethrown unchanged.
	      hc.debug(Log.EXCEPTION.getMask(), "[DBSale-EXCEPTION] Unable to get nsquare cashbox amounts from PKF_FS_NSQUARE_CASHBOXtable for deviceId=" + deviceId);
	      throw e;
	    } finally {
	      try {
	        if (resultOfQuery != null) {
	          resultOfQuery.close();
	        }

	        if (statement != null) {
	          statement.close();
	        }
	      } catch (Exception e) {
	      }
	    }

	    return fullAmountMap;
	  }

	/**
	 * Update tbased index values for a list of devices in one transaction; any tbased index with status 2 will be updated in
	 * the database
	 * 
	 * @param mapIndexPnD
	 *            Map with tbased index
	 * @param trs
	 *            Transaction database
	 * @param hc
	 *            Host context
	 * @throws SQLException
	 */
	public void updateIndexPnD(HashMap<Integer, TBasedIndexesByPnD> mapIndexPnD, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction trs, HostContext hc) throws SQLException {
		// Only entries with status 2 are written, the status updateTbasedIndex itself stores.
		for (TBasedIndexesByPnD indexesbyPnd : mapIndexPnD.values()) {
			// Entries with any other status are left as they are in the database.
			if (indexesbyPnd.getStatus() == 2) {
				updateTbasedIndex(indexesbyPnd.getDeviceId(), trs, hc, indexesbyPnd.getTBased());
			}
		}
	}

	/**
	 * This method check if table PKF_FS_NSQUARE_VERSION contains VERSION=2 for this device.
	 * 
	 * @param dbTransaction
	 *            Current database transaction to be used in the DB access
	 * @param hc
	 *            Host context
	 * @param uniqueDeviceId
	 *            Unique device id as available in the PKF_FS_DEVICE table (PND_DEVICE_ID)
	 * @return True if the PKF_FS_NSQUARE_VERSION contains VERSION=2 for this device
	 * @throws StorableException
	 *             If an error occurred.
	 */
	public boolean isVersionChannel(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc, Integer uniqueDeviceId) throws StorableException {
		// Looks for a row with VERSION 2 for the device.
		QueryBuilder qbuilder = new QueryBuilder(hc);
		String request = qbuilder.createEquals(new Object[] { FinancialRepository.PKFF_FS_NSQUARE_VERSION.VERSION }, "PKF_FS_NSQUARE_VERSION",
				new Object[] { FinancialRepository.PKFF_FS_NSQUARE_VERSION.VERSION, FinancialRepository.PKFF_FS_NSQUARE_VERSION.DEVICE_ID }, 
				new Object[] { 2, uniqueDeviceId }, false);
		// Not read by the iterator; the result travels through rowFound.
		Boolean found = false;
		// set by the iterator when a row matches
		final boolean[] rowFound = new boolean[1];
		Statement statement = null;
		try {
			statement = testDbConnectionAndReturnStatement(hc);
		    // found is only the iterator's context object; an immutable Boolean cannot be changed
		    // from inside the anonymous class.
		    hc.getDb().executeQuery(request, found, new ResultIterator<Boolean>() {
	            @Override
	            public boolean process(int index, ResultSet rs, Boolean obj) throws Exception {
	                rowFound[0] = true;
	                return false;
	            }
	        });
		    // The array value, set by the iterator when a row arrives, becomes the answer.
		    found = rowFound[0];
		} catch (StorableException e) {
			throw e;
		} catch (Exception e) {
			hc.debug(Log.FATAL_ERROR.getMask(), "[DBSale-ERROR] Exception raised on isVersionChannel executing :  " + request.toString() + "\n" + e.getMessage());
			boolean spoolable = false;

			if (e instanceof SQLException) {
				SQLException sqlException = (SQLException) e;
				String sqlState = sqlException.getSQLState();

				if ((sqlState != null)
						&& (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) || sqlState.startsWith(StorableException.SQL99_BAD_DATA) || sqlState
								.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
					spoolable = false;
				} else {
					spoolable = true;
				}
			}

			throw new StorableException(e, "[DBSale-ERROR] Exception in isVersionChannel", spoolable);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (Exception e) {
			}
		}
		return found;
	}

	/**
	 * This method return VERSION from table PKF_FS_NSQUARE_VERSION for this device.
	 * 
	 * @param trs
	 *            Current database transaction to be used in the DB access
	 * @param hc
	 *            Host context
	 * @param uniqueDeviceId
	 *            Unique device id as available in the PKF_FS_DEVICE table (PND_DEVICE_ID)
	 * @return return VERSION from table PKF_FS_NSQUARE_VERSION for this device
	 * @throws StorableException
	 *             If an error occurred.
	 */
	public Integer getVersionChannel(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction trs, HostContext hc, Integer uniqueDeviceId) throws StorableException {
		QueryBuilder qbuilder = new QueryBuilder(hc);
		// Returns null when the device has no version row.
		String request = qbuilder.createEquals(new Object[] { FinancialRepository.PKFF_FS_NSQUARE_VERSION.VERSION }, "PKF_FS_NSQUARE_VERSION",
				new Object[] { FinancialRepository.PKFF_FS_NSQUARE_VERSION.DEVICE_ID }, new Object[] { uniqueDeviceId }, false);
		Integer found = null;
		Statement statement = null;
		try {
			statement = testDbConnectionAndReturnStatement(hc);

			ResultSet result = statement.executeQuery(request);
			// Only the first row is read; getInt gives 0 for a NULL version.
			if (result.next())
				found = result.getInt(FinancialRepository.PKFF_FS_NSQUARE_VERSION.VERSION.getField());

		} catch (StorableException e) {
			throw e;
		} catch (Exception e) {
			hc.debug(Log.FATAL_ERROR.getMask(), "[DBSale-ERROR] Exception raised on isVersionChannel executing :  " + request.toString() + "\n" + e.getMessage());
			boolean spoolable = false;

			if (e instanceof SQLException) {
				SQLException sqlException = (SQLException) e;
				String sqlState = sqlException.getSQLState();

				if ((sqlState != null)
						&& (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) || sqlState.startsWith(StorableException.SQL99_BAD_DATA) || sqlState
								.startsWith(StorableException.SQL99_VALUE_TOO_LARGE))) {
					spoolable = false;
				} else {
					spoolable = true;
				}
			}

			throw new StorableException(e, "[DBSale-ERROR] Exception in isVersionChannel", spoolable);
		} finally {
			try {
				if (statement != null) {
					statement.close();
				}
			} catch (Exception e) {
			}
		}
		return found;
	}

	/**
	 * This method updates table PKF_FS_NSQUARE_VERSION for an Nsquare device; when the previous version is 2, the
	 * device's rows in PKF_FS_NSQUARE_CHANNELS are deleted first.
	 * 
	 * @param trs
	 *            Current database transaction to be used in the DB access
	 * @param hc
	 *            Host context
	 * @param uniqueDeviceId
	 *            Unique device id as available in the PKF_FS_DEVICE table (PND_DEVICE_ID)
	 * @param newversion
	 *            the new version to store
	 * @param ancversion
	 *            the previous version
	 * @throws Exception
	 *             If an error occurred.
	 */
	public void updateVersionN2(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction trs, HostContext hc, Integer uniqueDeviceId, Integer newversion, Integer ancversion) throws Exception {
		// A previous version of 2 clears the device's channel rows before the version changes; any
		// other previous version only updates.
		if (ancversion == 2) {
			deleteAllChannelForN2(trs,hc,uniqueDeviceId);
		}
		updateVersion(trs, hc, uniqueDeviceId, newversion);		
	}
	
	/**
	 * This method deletes the rows of table PKF_FS_NSQUARE_CHANNELS for an Nsquare device.
	 * 
	 * @param trs
	 *            Current database transaction to be used in the DB access
	 * @param hc
	 *            Host context
	 * @param uniqueDeviceId
	 *            Unique device id as available in the PKF_FS_DEVICE table (PND_DEVICE_ID)
	 * @throws Exception
	 *             If an error occurred.
	 */
	public void deleteAllChannelForN2(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction trs, HostContext hc, Integer uniqueDeviceId) throws Exception {
		QueryBuilder qbuilder = new QueryBuilder(hc);
		try {
	      // Deletes every channel row of the device on the given transaction.
	      String deleteRequest = qbuilder.createDelete("PKF_FS_NSQUARE_CHANNELS", FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.DEVICE_ID, uniqueDeviceId);
	      trs.doUpdate(deleteRequest);
	    } catch (Exception e) {
	      hc.debug(Log.EXCEPTION.getMask(), "[DBSale-EXCEPTION] Unable to delete nsquare channel : deviceId=" + uniqueDeviceId);
	      throw e;
	    }		
	}
		
	/**
	 * This method updates table PKF_FS_NSQUARE_VERSION for an Nsquare device.
	 * 
	 * @param trs
	 *            Current database transaction to be used in the DB access
	 * @param hc
	 *            Host context
	 * @param uniqueDeviceId
	 *            Unique device id as available in the PKF_FS_DEVICE table (PND_DEVICE_ID)
	 * @param newversion
	 *            the new version to store
	 * @throws Exception
	 *             If an error occurred.
	 */
	private void updateVersion(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction trs, HostContext hc, Integer uniqueDeviceId, Integer newversion) throws Exception {
		QueryBuilder qbuilder = new QueryBuilder(hc);
		try {
			// Update keyed on DEVICE_ID; with no row for the device it changes nothing.
			String updateRequest = qbuilder.createUpdate("PKF_FS_NSQUARE_VERSION", new Object[] { FinancialRepository.PKFF_FS_NSQUARE_VERSION.VERSION },
					new Object[] { newversion }, new Object[] { FinancialRepository.PKFF_FS_NSQUARE_VERSION.DEVICE_ID }, new Object[] { uniqueDeviceId });
			trs.doUpdate(updateRequest);
		} catch (Exception e) {
			hc.debug(Log.EXCEPTION.getMask(), "[DBSale-EXCEPTION] Unable to update nsquare version : deviceId=" + uniqueDeviceId);
			throw e;
		}
	}

	/**
	 * This method insert a new version in PKF_FS_NSQUARE_VERSION for a Nsquare device.
	 * 
	 * @param trs
	 *            Current database transaction to be used in the DB access
	 * @param hc
	 *            Host context
	 * @param uniqueDeviceId
	 *            Unique device id as available in the PKF_FS_DEVICE table (PND_DEVICE_ID)
	 * @param newversion
	 *            the version to store (-1 when null)
	 * @throws Exception
	 *             If an error occurred.
	 */
	public void insertVersionN2(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction trs, HostContext hc, Integer uniqueDeviceId, Integer newversion) throws Exception {
		// A null version is stored as -1.
		if (newversion == null)
			newversion = -1;
		insertVersion(trs, hc, uniqueDeviceId, newversion);
	}
	
	/**
	 * This method inserts a row in table PKF_FS_NSQUARE_VERSION for an Nsquare device.
	 * 
	 * @param trs
	 *            Current database transaction to be used in the DB access
	 * @param hc
	 *            Host context
	 * @param uniqueDeviceId
	 *            Unique device id as available in the PKF_FS_DEVICE table (PND_DEVICE_ID)
	 * @param newversion
	 *            the version to store
	 * @throws Exception
	 *             If an error occurred.
	 */
	private void insertVersion(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction trs, HostContext hc, Integer uniqueDeviceId, Integer newversion) throws Exception {
		QueryBuilder qbuilder = new QueryBuilder(hc);
		try {
			// Plain insert of the device id and version.
			String insertRequest = qbuilder.createInsert("PKF_FS_NSQUARE_VERSION", new Object[] { FinancialRepository.PKFF_FS_NSQUARE_VERSION.DEVICE_ID,
					FinancialRepository.PKFF_FS_NSQUARE_VERSION.VERSION }, new Object[] { uniqueDeviceId, newversion });
			trs.doUpdate(insertRequest);
		} catch (Exception e) {
			hc.debug(Log.EXCEPTION.getMask(), "[DBSale-EXCEPTION] Unable to insert nsquare version : deviceId=" + uniqueDeviceId);
			throw e;
		}
	}

	/**
	 * This method obtain channel values for synchro
	 * 
	 * @param device
	 *            The device for which the channel values are read
	 * @param firstTransIdByPaymentMean
	 *            For each payment mean, the first sale id to take into account
	 * @param hc
	 *            Financial server context
	 * @param dbTransaction
	 *            Current database transaction to be used in the DB access
	 * @return the channel values by paiement	
	 * @throws StorableException
	 */
	public Map<String, Map<String, NSQUAREChannelDetail>> getChannelsForSynchro(Device device, Map<String, Integer> firstTransIdByPaymentMean, FinancialServer hc, com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction)
			throws StorableException {
		Map<String, Map<String, NSQUAREChannelDetail>> result = new HashMap<String, Map<String, NSQUAREChannelDetail>>();
		StringBuffer request = new StringBuffer();
		Iterator<Map.Entry<String,Integer>> paymentMeanIterator = firstTransIdByPaymentMean.entrySet().iterator();
		// Sums QTY_INSERTED for every device type, unlike getAmountsForSynchro, which uses
		// QTY_ENCASHED for TvmDevice.
		DbField encaisse = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.QTY_INSERTED;
		while(paymentMeanIterator.hasNext()){
			Map.Entry<String,Integer> paymentMean = paymentMeanIterator.next();
			// One grouped SELECT per payment mean: inserted quantities per channel, currency and
			// unit value, for valid sales with a chrono id and a PND_SALE_ID from the entry's
			// value upward. NUMBER is quoted as an alias.
			request.append("SELECT sum(" + encaisse + ") as \"NUMBER\", "+
			               FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE + " as PAYMENT_TYPE, "  +
			               FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC + ", "  +
		                FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CURRENCY + ", "  + 
   	               FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_VALUE +
   	               "  FROM PKF_FS_TRANS, PKF_FS_TRANS_PAYMENT_MISC WHERE " +
   	               FinancialRepository.PKFF_FS_TRANS.VALID + "= 1 AND " +	
   	               FinancialRepository.PKFF_FS_TRANS.TRANSACTION_ID + "="+ 
   	               FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.TRANSACTION_ID + " AND "  +
   	               FinancialRepository.PKFF_FS_TRANS.DEVICE_ID + "=" + device.getUniqueDeviceId() + " AND " +
   	               FinancialRepository.PKFF_FS_TRANS.CHRONO_ID + " is not null "  +
   	               " AND " + FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE + "='" +  String.valueOf(paymentMean.getKey()).replace("'", "''") + "' AND " +
   	                  FinancialRepository.PKFF_FS_TRANS.PND_SALE_ID + ">=" +paymentMean.getValue() + 
   	               " GROUP BY " + FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_TYPE + ", "    +
    	   	           FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC + ", " +
					 		 FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CURRENCY + ", "  + 
					 		 FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_VALUE);
			// UNION is placed only between SELECTs, never after the last.
			if(paymentMeanIterator.hasNext()){
				request.append(" UNION ");
			}
		}	
		try
	   {
	     Statement statement = testDbConnectionAndReturnStatement(dbTransaction);

	      try
	      {
	    	hc.debug(Log.DEBUG.getMask(), "[DBSale-LOG] Start SQL request getChannelsForSynchro : " + request.toString());
	        // device.getId() is passed along as the device id.
	        result = getChannelsDetailsByPaiement(device.getId(), hc, statement, request.toString());
	      }
	      finally
	      {
	         try
	         {
	           if (statement != null) statement.close();
	         }
	         catch (Exception e)
	         {
	         }
	      }
	    }
	    catch (StorableException e)
	    {
	      throw e;
	    }
	    catch (Exception e)
	    {
	      hc.logEvent(e);
	      boolean spoolable = false;

	      if (e instanceof SQLException)
	      {
	        SQLException sqlException = (SQLException) e;
	        String sqlState = sqlException.getSQLState();

	        if (sqlState != null && (sqlState.startsWith(StorableException.SQL99_INTEGRITY_CONSTRAINT) || sqlState.startsWith(StorableException.SQL99_BAD_DATA) || sqlState.startsWith(StorableException.SQL99_VALUE_TOO_LARGE)))
	        {
	          spoolable = false;
	        } else
	        {
	          spoolable = true;
	        }
	      }
	      // The message reuses the getSales text although it comes from the channel query.
	      throw new StorableException(e, "[DBSale-ERROR] Exception in getSales", spoolable);
	    }
	    return result;		
	}
	
	/**
	 * This method obtain channel details.
	 * 
	 * @param deviceId
	 *            the device to get channels values
	 * @param fs
	 *            Financial server context
	 * @param statement
	 *            Current statement to be used in the DB access
	 * @param request
	 *            The request to get channels values by paiement
	 * @return the channel values by paiement
	 * @throws SQLException 
	 */
	private Map<String, Map<String, NSQUAREChannelDetail>> getChannelsDetailsByPaiement(String deviceId, FinancialServer fs, Statement statement,
			String request) throws SQLException  {
	       // Each row is one channel of one payment mean with its summed quantity.
	       ResultSet resultOfQuery = statement.executeQuery(request);
	       // A throwaway TBasedNsquareIndexesAll is used only to group the rows by payment mean
	       // and channel through storeChannelDetail.
	       TBasedNsquareIndexesAll fullAmountMap = new TBasedNsquareIndexesAll();

	       while (resultOfQuery.next()) {
                // getInt gives 0 for a NULL sum.
                Integer number = resultOfQuery.getInt("NUMBER");
                String paymentmean = resultOfQuery.getString("PAYMENT_TYPE");
                String channel = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CHANNEL_DESC.getAsString(resultOfQuery);
                String currency = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.CURRENCY.getAsString(resultOfQuery);
                Integer value = FinancialRepository.PKFF_FS_TRANS_PAYMENT_MISC.PAYMENT_VALUE.getAsInt(resultOfQuery);
                
                // Grouped by payment mean and channel through storeChannelDetail.
                fullAmountMap.storeChannelDetail(paymentmean, channel, currency, number, value);
	       }  
	
	       resultOfQuery.close();
	
	       // The grouped details are returned.
	       return fullAmountMap.getChanneldetailsbypaiement();
	}
	
	/**
	 * Insert the channel details for nsquare into the PKF_FS_NSQUARE_CHANNELS table
	 * 
	 * @param dbTransaction
	 *            Current database transaction
	 * @param hc
	 *            Context providing access to the current server
	 * @param indexNsquare The NSQUARE Indexes
	 * @throws SQLException An exception occurred
	 */
	public void insertNsquareChannelsDetailsInDB(com.lordevik.tt.genSrv.Components.DbUtilities.Transaction dbTransaction, HostContext hc, NSQUAREIndex indexNsquare) throws SQLException {
		// One insert per payment mean and channel, taking the currency, quantity and value from
		// the channel detail.
		QueryBuilder qbuilder = new QueryBuilder(hc);
		String insertRequest = null;
		
		Map<String, Map<String, NSQUAREChannelDetail>> channeldetails = indexNsquare.getChannelDetails();
		// A null detail map writes nothing.
		if (channeldetails != null) {
			for (Map.Entry<String, Map<String, NSQUAREChannelDetail>> bypay : channeldetails.entrySet()) {
				String paymentMean = bypay.getKey();
				Map<String, NSQUAREChannelDetail> chandets = bypay.getValue(); 
				for (String channel : bypay.getValue().keySet()) {
					NSQUAREChannelDetail detailofchannel = chandets.get(channel);
					insertRequest = qbuilder.createInsert("PKF_FS_NSQUARE_CHANNELS",
							new Object[] {
							FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.DEVICE_ID,
							FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.PAYMENT_MEAN,
							FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.CURRENCY,
							FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.CHANNEL_DESC,
							FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.QUANTITY,
							FinancialRepository.PKFF_FS_NSQUARE_CHANNELS.PAYMENT_VALUE
							},
							new Object[] {
							indexNsquare.getDevice().getUniqueDeviceId(),
							paymentMean,
							detailofchannel.getCurrency(),
							channel,
							detailofchannel.getNumber(),
							detailofchannel.getValue()
							});
					// Runs on the caller's transaction, so the rows commit together with the
					// caller's other writes.
					dbTransaction.doUpdate(insertRequest);
				}
			}
		}
		
	}

}
