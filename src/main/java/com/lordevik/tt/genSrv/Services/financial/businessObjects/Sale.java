/*
 * Sale models one sale on a parking device: its device, dates, product lines, grouped payments,
 * currency and error details. Four value constructors hand their arguments to init, while a fifth
 * rebuilds a sale from a device's raw transactions, turning them into products and sorting each
 * transaction's money into card or channel buckets through createPayment. Construction of a valid
 * sale ends with createOverPayment, which appends an OVER_PAYMENT product when the paid total
 * exceeds product income. The city and device numbers stored by the 16-argument constructor are
 * what setDeviceFromObject later uses to look up the device and replace the currency, so that
 * constructor must be used before either overload.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.IFinancialServer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.UnknownDeviceIdType;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedManagementFields;
import com.lordevik.tt.genSrv.ccf.Parking.object.tbased.TBasedRecord;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.rmi.RemoteException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Sale made on a device: the products sold and the payments received for them.
 */
public class Sale extends TBasedRecord implements Comparable<Sale>
{
	private static final long serialVersionUID = -1199986922310426326L;
	public static final int ALARMCODE_TB_TRANSACTION_ALREADY_INSERTED = 288;
	public static final int ALARMCODE_TB_MISSING_TRANSACTION          = 289;

    public static final String TOTALGAZ_VERT="1";
    public static final String TOTALGAZ_ORANGE="2";
    public static final String TOTALGAZ_ROUGE="3";
    /**
     * Device from which the payment was made.
     */
    private Device m_device;
 
    /**
     * Batch id
     */
    private Integer m_batchId;
    
    /**
     * Id of the sale from the device
     */
    private Integer m_IdPnd;
    
    /**
     * Date of the sale
     */
    private Date m_date;
    private Integer m_errorStatus;
    private Integer m_duration;
    private String  m_errorContext;
    /**
     * When non-null, getTotalPaidAmount returns this value as is and ignores the payments; only
     * the two non-tbased value constructors supply it, and every other constructor leaves it null.
     */
    private Integer m_total_paid_amount;

    /**
     * List of products of this sale.
     */
    private List<Product> m_productsList;
    /**
     * Grouped card and channel payments; addToPayments appends into its lists, so they must accept
     * additions.
     */
    private Payment m_payments;
    private PKFCurrency m_currency;  
    /**
     * Boxed flag that init unboxes to decide on the over-payment, so a null passed to a value
     * constructor that takes a Boolean throws NullPointerException.
     */
    private Boolean m_valid;   
    private boolean m_alreadyInserted;
    /**
     * Set to true only by the transaction-list constructor; every other constructor leaves it
     * false.
     */
    private boolean m_nonTbasedTransaction = false;
    /**
     * Never null after construction: a missing server date is replaced by the construction time.
     */
    private Date m_serverDate;
    private String m_customer;
    private String m_phone;
    private String m_media;
    private String m_idRec;
    /**
     * Batch city and device numbers, set only by the 16-argument constructor and otherwise 0;
     * setDeviceFromObject builds its lookup key from them and compares the city number with the
     * sender's park code.
     */
    private int    m_cityNumb;
    private int    m_pndNumb;
    /**
     * Id of the device that sent the batch; the IFinancialServer overload of setDeviceFromObject
     * casts it to PkgDeviceId to read its park code, so it must be one.
     */
    private IDeviceId deviceIdBatchSender;
    private Integer transactionId;
    private boolean m_reallyCommit = false;
    private boolean m_SendToSSS = false;
    
    public void setPhone(String pPhone) 
	{
		m_phone = pPhone;
	}

    /**
     * create a Sale object by its values.
     */
    public Sale(Device pDevice, Date pDate, Date pServerDate, Integer pChronoId, Integer pIdPnd, List<Product> pProductslist,
            Payment pPayments, Integer pBatchId, PKFCurrency pCurrency, String pErrorContext, Integer pErrorStatus,
            Integer pTotal_paid_amount, Integer pDuration, Boolean pValid, String pCustomer, String pPhone, String pMedia,
            String pIdRec)
    {
       super(pChronoId);
        // init stores pProductslist itself rather than a copy, so an over-payment product added
        // for a valid sale also appears in the caller's list, which must therefore accept
        // additions.
        init(pDevice, pDate, pServerDate, pIdPnd, pProductslist, pPayments, pBatchId, pCurrency, pErrorContext, pErrorStatus, pTotal_paid_amount,
               pDuration, pValid, pCustomer, pPhone, pMedia, pIdRec);
    }

    /**
     * Create a sale whose currency is given by its ISO code.
     */
    public Sale(Device pDevice, Integer pMasterId, Integer pIdPnd, Date pDate, List<Product> pProductslist, Payment pPayments, String currencyCode,
            String pErrorContext, Integer pErrorStatus, Integer pTotal_paid_amount, Integer pDuration, boolean pValid, String pCustomer,
            String pPhone, String pMedia)
    {
        super(pMasterId);
        // The currency comes from PKFCurrency.getInstance on the code; with no server date init
        // stamps the current time, and the batch id and record id stay null.
        init(pDevice, pDate, null, pIdPnd, pProductslist, pPayments, null, PKFCurrency.getInstance(currencyCode), pErrorContext,
              pErrorStatus, pTotal_paid_amount, pDuration, pValid, pCustomer, pPhone, pMedia, null);
    }


    // create object for tbased
    public Sale(Device pDevice, Integer pChronoId, Integer pIdPnd, Date pDate, List<Product> pProductslist, Payment pPayments, Integer pBatchId,
            PKFCurrency pCurrency, TBasedManagementFields.TBasedErrorContext pErrorContext, Integer pErrorStatus, Integer pDuration, Boolean pValid, String pIdRec)
    {
        super(pChronoId);
        // The error context enum is kept only by its name, or null; total paid amount, customer,
        // phone and media are null, so getTotalPaidAmount falls back to the payments.
        init(pDevice, pDate, null, pIdPnd, pProductslist, pPayments, pBatchId, pCurrency, (pErrorContext == null ? null
                : pErrorContext.name()), pErrorStatus, null, pDuration, pValid, null, null, null, pIdRec);
    }
    // create object for tbased
    public Sale(Device pDevice, Integer pChronoId, Integer pIdPnd, Date pDate, List<Product> pProductslist, Payment pPayments, Integer pBatchId,
        PKFCurrency pCurrency, TBasedManagementFields.TBasedErrorContext pErrorContext, Integer pErrorStatus, Integer pDuration, Boolean pValid, String pIdRec, int pCityNumb, int pPndNumb, IDeviceId pBatchSender)
    {
        super(pChronoId);
        init(pDevice, pDate, null, pIdPnd, pProductslist, pPayments, pBatchId, pCurrency, (pErrorContext == null ? null 
        : pErrorContext.name()), pErrorStatus, null, pDuration, pValid, null, null, null, pIdRec);
        // Kept for a later setDeviceFromObject call, which resolves the device from these numbers
        // and checks the sender's park code.
        m_cityNumb = pCityNumb;
        m_pndNumb = pPndNumb;
        deviceIdBatchSender = pBatchSender;
    }

    /**
     * Rebuilds one sale from a device's transactions. colTrans must hold at least one transaction,
     * because its first and last elements are read unconditionally, and it is sorted in place, so
     * the caller's list order changes.
     */
    public Sale(Device device, List<Transaction> colTrans)
    {
        // A sale rebuilt from transactions has no chrono id, so null is passed up.
        super(null);
        Collections.sort(colTrans);
        // After sorting, index last is the final transaction, whose date, batch and currency stand
        // for the whole sale.
        int last = colTrans.size() - 1; // Position de la derniere transaction

        this.m_device = device;
        this.m_date = colTrans.get(last).getDate(); // Date de la derniere transaction
        this.m_batchId = colTrans.get(last).getBatchIdentifier();
        // Falls back to the default currency when the last transaction carries none; every product
        // and payment built below uses this currency.
        this.m_currency = (colTrans.get(last).getCurrency() != null ? colTrans.get(last).getCurrency() : PKFCurrency
                .getDefaultInstance());
        // Error fields and duration stay null and the sale is always valid, so the over-payment
        // check at the end always runs.
        this.m_errorContext = null;
        this.m_errorStatus = null;
        this.m_duration = null;
        this.m_productsList = new ArrayList<Product>();
        this.m_alreadyInserted = false;
        this.m_valid = true;
        this.m_serverDate = new Timestamp(System.currentTimeMillis());

        // One bucket per payment mean; createPayment fills them and they are wrapped into the
        // sale's Payment after the loop.
        List<CardPayment> cardPayments = new ArrayList<CardPayment>();
        List<Channel> coinChannels = new ArrayList<Channel>();
        List<Channel> noteChannels = new ArrayList<Channel>();
        List<Channel> checkChannels = new ArrayList<Channel>();
        List<Channel> freeTimeChannels = new ArrayList<Channel>();
        List<Channel> unknownChannels = new ArrayList<Channel>();

        // nbtr is the loop position, matching the sorted index, so nbtr == 0 marks the first
        // transaction and nbtr == last the final one; with a single transaction both hold at once.
        int nbtr = 0;
        Transaction firstTrans = colTrans.get(0);
        int totalPaymentsAmount = 0;
        int totalPaidDuration = 0;
        int totalFreeTime = 0;
        int totalrecharge = 0;
        // The reload test looks at the first transaction's type, not the current one, so every
        // transaction of the session takes the same branch as the first.
        for (Transaction trans : colTrans)
        {
            // Transaction types 20 to 24 are card reloads
            if ((firstTrans.getType() >= 20) && (firstTrans.getType() < 25))
            {         
                // The first transaction of a reload session becomes the reload product, ending its
                // total duration after its date; free time is total minus paid seconds only when
                // positive, e.g. 3600 and 3000 give 600, otherwise null.
                if (nbtr == 0)
                {
                    Integer freetime = null;
                    if ((trans.getTotalDuration().getSeconds() - trans.getPaidDuration().getSeconds()) > 0)
                    {
                        freetime = trans.getTotalDuration().getSeconds() - trans.getPaidDuration().getSeconds();
                    }
                    Product product = new Product(Product.getProductTypeFor(trans.getType()), null, trans.getDate(), new Date(trans
                            .getDate().getTime() + trans.getTotalDuration().getSeconds() * 1000), null, null, trans.getAmount(), trans
                            .getPaidDuration().getSeconds(), freetime, trans.getUserType(), null, null, null, m_currency, trans
                            .getAlphanumIdentifier(), "" + trans.getTransactionID(), null, null, null, null, null, trans.getExtraData());

                    m_productsList.add(product);
                }
                // Every later transaction counts as funding: createPayment buckets it, and its raw
                // amount, before any recovery negation, is added to totalrecharge.
                if (nbtr > 0)
                {
                    createPayment(cardPayments, coinChannels, noteChannels, checkChannels, freeTimeChannels, unknownChannels, trans);
                    totalrecharge = totalrecharge + trans.getAmount();
                }
                // At the last transaction totalrecharge holds the summed amounts of all the
                // session's funding transactions.
                if (nbtr == last)
                {
                    // Second product at the session's end, typed from the last transaction, with
                    // amount totalrecharge minus the reload amount; e.g. a reload of 500 with
                    // funding of 200 gives -300.
                    Product product = new Product(Product.getProductTypeFor(trans.getType()), null, trans.getDate(), null, null, null,
                            totalrecharge - firstTrans.getAmount(), null, null, trans.getUserType(), null, null, null, m_currency,
                            trans.getAlphanumIdentifier(), "" + trans.getTransactionID(), null, null, null, null, null,
                            trans.getExtraData());
                    m_productsList.add(product);

                    // The card payment amount is the first amount minus totalrecharge; for example
                    // 500 reloaded and funding payments totalling 200 give a card payment of 300.
                    CardPayment cardPayment = new CardPayment((String) null, new CardTypeParams(firstTrans.getCapCode(), 0,
                            firstTrans.getCard_Wording()), m_currency, m_currency, null,
                            (firstTrans.getAmount() - totalrecharge), null, null, null, null, null);// totalrecharge if the card
                                                                                                    // reloaded during
                    // the session
                    cardPayments.add(cardPayment);
                }
            } else
            { // not a recharge,
              // can either be
              // ordinaryService
              // or surcharge
                totalPaymentsAmount = totalPaymentsAmount + trans.getAmount();
                // Ordinary sessions accumulate amount, paid seconds and free seconds over all
                // transactions, so one summary product can be built at the last one.
                totalPaidDuration = totalPaidDuration + trans.getPaidDuration().getSeconds();
                // Free time counts only when total exceeds paid duration; e.g. total 900 and paid
                // 600 adds 300, while an equal or shorter total adds nothing.
                if ((trans.getTotalDuration().getSeconds() - trans.getPaidDuration().getSeconds()) > 0)
                {
                    totalFreeTime = totalFreeTime
                            + ((Integer) (trans.getTotalDuration().getSeconds() - trans.getPaidDuration().getSeconds())).intValue();
                }
                if (nbtr == last)
                {
                    // End time is the last transaction's date plus paid and free seconds;
                    // multiplying by 1000L keeps the arithmetic in long, so sums beyond about 24.8
                    // days of seconds do not overflow int. E.g. 3000 paid and 600 free seconds end
                    // one hour after that date.
                    long getMilliEnd = trans.getDate().getTime() + ((totalPaidDuration + totalFreeTime) * 1000L);
                    Product product = new Product(Product.getProductTypeFor(trans.getType()), null, trans.getDate(), new Date(getMilliEnd),
                            null, null, totalPaymentsAmount, totalPaidDuration, totalFreeTime, trans.getUserType(), null, null, null, m_currency,
                            trans.getAlphanumIdentifier(), "" + trans.getTransactionID(), null, null, null, null, null, trans.getExtraData());

                    m_productsList.add(product);
                }
                // Unlike the reload branch, every transaction here, the first included, becomes a
                // payment entry.
                createPayment(cardPayments, coinChannels, noteChannels, checkChannels, freeTimeChannels, unknownChannels, trans);
            }
            nbtr = nbtr + 1;
        }
        // For a lone reload transaction the loop has already added a card payment equal to its
        // amount; this adds its negation with a zero cap code and no wording, so e.g. 500 is
        // followed by -500.
        if ((last == 0) && (m_productsList.get(0).getProductType().equals(Product.ProductType.RELOADING)))
        {
            CardPayment cardPayment = new CardPayment((String) null, new CardTypeParams(0, 0, null), m_currency, m_currency, null,
                    (firstTrans.getAmount() * -1), null, null, null, null, null);// totalrecharge if the card reloaded during the session

            cardPayments.add(cardPayment);
        }
        // Each channel list is wrapped in its own ChannelPayment, while the card payments stay a
        // plain list.
        m_payments = new Payment(cardPayments, new ChannelPayment(coinChannels), new ChannelPayment(noteChannels), new ChannelPayment(
                checkChannels), new ChannelPayment(freeTimeChannels), new ChannelPayment(unknownChannels), null);
        // Marks the sale's origin for isNonTbasedTransaction.
        m_nonTbasedTransaction = true;
        createOverPayment();
    }

    /**
     * Common body of the four value constructors; products, payments, currency and the given total
     * are assigned before createOverPayment reads them through getTotalPaidAmount and
     * getTotalProductIncome.
     */
    private void init(Device pDevice, Date pDate, Date pServerDate, Integer pIdPnd, List<Product> pProductslist, Payment pPayments,
            Integer pBatchId, PKFCurrency pCurrency, String pErrorContext, Integer pErrorStatus, Integer pTotal_paid_amount, Integer pDuration,
            Boolean pValid, String pCustomer, String pPhone, String pMedia, String pIdRec)
    {
        this.m_device = pDevice;
        this.m_IdPnd = pIdPnd;
        // Dates are copied into new Timestamps, so later changes to the caller's Date objects do
        // not reach the sale; a null sale date stays null.
        this.m_date = (pDate == null) ? null : new Timestamp(pDate.getTime());
        this.m_serverDate = (pServerDate == null) ? new Timestamp(System.currentTimeMillis()) : new Timestamp(pServerDate.getTime());
        this.m_productsList = pProductslist;
        this.m_payments = pPayments;
        this.m_batchId = pBatchId;
        this.m_currency = pCurrency;
        this.m_errorContext = pErrorContext;
        this.m_errorStatus = pErrorStatus;
        this.m_duration = pDuration;
        this.m_alreadyInserted = false;
        this.m_valid = pValid;
        this.m_total_paid_amount = pTotal_paid_amount;
        // An invalid sale never gets an over-payment product.
        if (m_valid)
        {
            createOverPayment();
        }
        this.m_customer = pCustomer;
        this.m_phone = pPhone;
        this.m_media = pMedia;
        this.m_idRec = pIdRec;
    }

    /**
     * Adds one transaction to exactly one of the buckets passed in, chosen by its payment mean;
     * card means produce a CardPayment built from the transaction's cap code and wording, the
     * other means a Channel.
     */
    private void createPayment(List<CardPayment> cardPayments, List<Channel> coinChannels, List<Channel> noteChannels,
            List<Channel> checkChannels, List<Channel> freeTimeChannels, List<Channel> unknownChannels, Transaction trans)
    {
        int amount = trans.getAmount();
        // Recovery types span STR_RECOVERY's value and the four values above it; their amount is
        // negated, e.g. 300 is recorded as -300, in channels and card payments alike.
        if ((trans.getType() >= Product.ProductType.STR_RECOVERY.val()) && (trans.getType() < Product.ProductType.STR_RECOVERY.val() + 5))
        { // Recovery
            amount = amount * -1;
        }
        Channel channel = new Channel(Integer.valueOf(1), 1, amount, m_currency, true);
        
        switch (trans.getPaymentMean())
        {
            case 0: // FreeTime
                freeTimeChannels.add(channel);
                break;
            case 1: // Coins
                coinChannels.add(channel);
                break;
            case 2: // Notes
                noteChannels.add(channel);
                break;
            case 3: // Checks
                checkChannels.add(channel);
                break;
            case 4: // Bankcard
            case 5: // Smartcard
            case 6: // Prepaid
            case 7: // Credit
            case 8: // Optional
            case 9: // citycard
            case 10: // badge
            case 11: // lprcar
            case -2: // paymentFailure
                CardPayment cardPayment = new CardPayment((String) null, new CardTypeParams(trans.getCapCode(), 0, trans.getCard_Wording()), m_currency,
                        m_currency, null, amount, null, null, null, null, null);

                cardPayments.add(cardPayment);
                break;
            default: // coupons, affiliates, unkown cards, online cards
                unknownChannels.add(channel);
                break;
        }
    }

    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer("Sale : ");
        sb.append(" PndId ").append(m_device);
        sb.append(" Chrono ").append(m_chronoId);
        sb.append(" SaleIdPnd ").append(m_IdPnd);
        sb.append(" Date ").append(m_date);
        sb.append(" Batch Identifier ").append(m_batchId);
        return sb.toString();
    }

    /**
     * @return the date
     */
    public Date getDate()
    {
        return m_date;
    }
    
    public void setServerDate(Date pServerDate) {
    	this.m_serverDate = pServerDate;
    }
    public Date getServerDate() {
    	return this.m_serverDate;
    }

    /**
     * @return the device
     */
    public Device getDevice()
    {
        return m_device;
    }

    /**
     * @return the products
     */
    public List<Product> getProductsList()
    {
        return m_productsList;
    }

    /**
     * @return the payments
     */
    public Payment getPayments()
    {
        return m_payments;
    }

    /**
     * @return the pndSaleId
     */
    public Integer getPndSaleId()
    {
        return m_IdPnd;
    }
    /**
	 * @param pIdPnd
	 *            the pndSaleId to set
	 */
	public void setPndSaleId(Integer pIdPnd)
	{
		this.m_IdPnd = pIdPnd;
	}
    
    /**
     * @return the batchId
     */
    public Integer getBatchId()
    {
        return m_batchId;
    }

    /**
     * @param batchId
     *            the batchId to set
     */
    public void setBatchId(Integer batchId)
    {
        this.m_batchId = batchId;
    }

    /**
     * @return the m_currency
     */
    public PKFCurrency getCurrency()
    {
        return m_currency;
    }

    /**
     * @return the errorContext
     */
    public String getErrorContext()
    {
        return m_errorContext;
    }

    /**
     * @return the errorStatus
     */
    public Integer getErrorStatus()
    {
        return m_errorStatus;
    }

    /**
     * @return the duration
     */
    public Integer getDuration()
    {
        return this.m_duration;
    }

     /**
     * @param pValid
     *            the valid to set
     */
     public void setValid(Boolean pValid)
    {
        this.m_valid = pValid;
    }

    /**
     * @return the valid
     */
    public Boolean getValid()
    {
        return this.m_valid;
    }
    /**
     * @return the m_cityNumb
     */
    public int getCityNumb()
    {
        return m_cityNumb;
    }

    /**
     * @return the m_pndNumb
     */
    public int getPndNumb()
    {
        return m_pndNumb;
    }

    /**
     * @return the total paid amount given for the sale, otherwise the one of the payments: in the PND currency if known, else
     *         calculated in the currency of the sale.
     */
    public Integer getTotalPaidAmount()
    {
        Integer totalAmount = null;
        // Priority: an explicit total wins; then the payments' PND-currency total; then a total
        // the payments compute in the sale currency. Without a total and without payments the
        // result is null, which createOverPayment treats as nothing to add.
        if (this.m_total_paid_amount != null)
            return this.m_total_paid_amount;
        
        if (this.m_payments != null)
        {
            if (this.m_payments.getPndCurrencyTotalPaidAmount() != null)
            {
                totalAmount = this.m_payments.getPndCurrencyTotalPaidAmount();
            } else totalAmount = this.m_payments.getCalculatedTotalPaidAmount(m_currency);
        }

        return totalAmount;
    }

    /**
     * @return the sum of the paid durations of the products, surcharges excluded
     */
    public Duration getTotalPaidDuration()
    {
        Integer paidDuration = 0;
        // Requires a non-null product list; null paid durations and the two surcharge types are
        // skipped, e.g. a 3600-second product plus a 600-second card surcharge gives 3600.
        for (Product product : m_productsList)
        {
            if ((product.getPaidDuration() != null) &&
            		(product.getProductType() != Product.ProductType.SURCHARGE_CARTE) &&
            		(product.getProductType() != Product.ProductType.POLLUTION_SURCHARGE))
            {
            	paidDuration = paidDuration + product.getPaidDuration();
            }
        }
        return new Duration(paidDuration);
    }

    /**
     * @return the sum of the total durations of the products
     */
    public Duration getTotalDuration()
    {
        // Same walk as getTotalPaidDuration but without excluding surcharges, so every non-null
        // total duration counts; a null list throws.
        Integer totalDuration = 0;
    	for(Product product : m_productsList){
    		if(product.getTotalDuration() != null)
    			totalDuration = totalDuration + product.getTotalDuration();
    	}
        
        return new Duration(totalDuration);
    }

    public Integer getTotalProductIncome()
    {
        Integer income = 0;
        // A null product list yields 0; an over-payment product already in the list is summed like
        // any other.
        if (this.m_productsList != null)
            for (Product product : this.m_productsList)
            {
                income += product.getIncome();
            }

        return income;
    }

    public void addToPayments(Payment pPayment)
    {
        // Only card, coin and note entries are merged; the check, free-time and unknown channels
        // of pPayment are not. m_payments must be non-null.
        m_payments.getCardPayments().addAll(pPayment.getCardPayments());
        m_payments.getCoinsChannels().addAll(pPayment.getCoinsChannels());
        m_payments.getNotesChannels().addAll(pPayment.getNotesChannels());
    }

    public void setAlreadyInserted(boolean alreadyInserted)
    {
        this.m_alreadyInserted = alreadyInserted;
    }

    public boolean getAlreadyInserted()
    {
        return this.m_alreadyInserted;
    }

    @Override
    public DBStorable getStorableObject()
    {
        return DBSale.getInstance();
    }

    @Override
    public int hashCode()
    {
        // Sums product hashes, so product order does not matter; the product list, device and date
        // must all be non-null.
        int hashCode = 0;
        for (Product p : m_productsList)
        {
            hashCode += p.hashCode();
        }
        hashCode += m_device.hashCode() + m_date.hashCode();
        return hashCode;
    }

    @Override
    public int compareTo(Sale s)
    {
        // Orders sales by the device's sale id alone; a null id on either side throws
        // NullPointerException.
        return m_IdPnd.compareTo(s.getPndSaleId());
    }

    public Integer getTotal_paid_amount()
    {
        return m_total_paid_amount;
    }
    
    public void setDevice(Device b){
    	this.m_device = b;
    }
    /**
     * Resolves the device through the financial server from the stored city and device numbers,
     * checks that the batch sender has the same park code, and takes the sale currency from the
     * device's park currency code. m_device is replaced only when every step succeeds.
     */
    public void setDeviceFromObject(IFinancialServer pserver, IAttributeManager pAttributeMng)throws StorableException{
    	Device device = null;
        try{
        	UnknownDeviceIdType devicePnd = new UnknownDeviceIdType(m_cityNumb, ""+m_pndNumb);
        	device = pserver.getDevice(devicePnd);
	        if (device == null)
	        {
	            throw new FailedRequestException("This device does not exists in the server :" + devicePnd);
	        }else{
	        	// deviceIdBatchSender must be a PkgDeviceId for this cast; a failed cast is
	        	// reported through the generic catch below.
	        	if(((PkgDeviceId)deviceIdBatchSender).getParkCode() != m_cityNumb)
	        		throw new FailedRequestException("The park code inside the batch " + m_cityNumb + " is different than the park code of the pnd that send the batch" + ((PkgDeviceId)deviceIdBatchSender).getParkCode() );
	        	m_currency = CurrencyMapper.getCurrency(pAttributeMng.getParkCurrencyCodeOfDevice(Integer.valueOf(device.getId())));
	        }
        }catch(RemoteException e){
        	// Remote and aborted failures are rethrown with the flag true; a missing device, a
        	// park mismatch and any other exception get false.
        	throw new StorableException(e.getMessage(), true);
        }catch(FailedRequestException ire){
        	throw new StorableException(ire.getMessage(),false);
        }catch(AbortedRequestException ierer){
        	throw new StorableException(ierer.getMessage(), true);
        }catch(Exception exc){
        	throw new StorableException(exc.getMessage(),false);
        }
        this.m_device = device;
    }
    /**
     * Same lookup through the tree manager's PARK member, with the park check against pDeviceId
     * and the currency given by the caller; here every failure, a missing device included, becomes
     * a StorableException flagged true.
     */
    public void setDeviceFromObject(PKFCurrency pCurrencyOfThePark, TreeManagerConnection treeMng, PkgDeviceId pDeviceId)throws StorableException{
    	Device device = null;
        try{
        	UnknownDeviceIdType devicePnd = new UnknownDeviceIdType(m_cityNumb, ""+m_pndNumb);
        	// The member returned is cast to Device; any other type fails the cast and is reported
        	// like the other errors.
        	device = (Device)treeMng.getMember("PARK",devicePnd);
	        if (device == null)
	        {
	            throw new FailedRequestException("This device does not exists in the server :" + devicePnd);
	        }else{
	        	if(pDeviceId.getParkCode() != m_cityNumb)
	        		throw new FailedRequestException("The park code inside the batch " + m_cityNumb + " is different than the park code of the pnd that send the batch" + pDeviceId.getParkCode() );
	        	m_currency = pCurrencyOfThePark;
	        }
        }catch(Exception exc){
        	throw new StorableException(exc.getMessage(),true);
        }
        this.m_device = device;
    }
    public boolean isNonTbasedTransaction()
    {
        return m_nonTbasedTransaction;
    }
    
    /**
     * Appends one OVER_PAYMENT product carrying the surplus of the paid total over product income,
     * e.g. 1000 paid against 800 of income adds 200; an equal or smaller total, an unknown total
     * or a null product list adds nothing.
     */
    public void createOverPayment()
    {
        if (overpaymentPossible()) 
    	{
            Integer totalPaidAmount = getTotalPaidAmount();

            if (totalPaidAmount != null && m_productsList != null)
            {
                int overPaymentAmount = totalPaidAmount - getTotalProductIncome();
    
                if (overPaymentAmount > 0)
                {  
                    Product overPayment = new Product(Product.ProductType.OVER_PAYMENT, null, null, null, null, null, overPaymentAmount, null,
                            null, null, null, null, null, m_currency, null, null, null, null, null, null, null, null);
                    m_productsList.add(overPayment);
                }
            } 
    	} 
    }
    
    /**
     * Only the first product's type decides: test money flow and hopper emptying or refilling
     * block the over-payment. An empty or null list allows it, so an empty valid sale paid 500
     * gets a single OVER_PAYMENT product of 500.
     */
    private boolean overpaymentPossible() 
    {
    	boolean ret = true;
    	
        if(m_productsList != null && !m_productsList.isEmpty()) 
        {
            Product.ProductType type = m_productsList.get(0).getProductType();
            
            switch(type)
        	{
        		case TEST_MONEY_FLOW:
        		case HOPPER_EMPTYING:
        		case HOPPER_REFILLING:
        			ret = false; 
        		break;
        		default:
        			break;
        	}
        }
        
        return ret;
    }
    
    public String getCustomer(){
    	return this.m_customer;
    }
    
    public String getPhone(){
    	return this.m_phone;
    }
    
    public String getMedia(){
    	return this.m_media;
    }
    
    public String getIdRec(){
    	return this.m_idRec;
    }

	public void setPayment(Payment m_payment) {
		this.m_payments = m_payment;
	}

	public Payment getPayment() {
		return m_payments;
	}

	public Integer getTransactionId() {
		return transactionId;
	}

	public void setTransactionId(Integer transactionId) {
		this.transactionId = transactionId;
	}
	
	public void setRealyCommit(boolean pValue)
	{
		m_reallyCommit = pValue;
	}
	
	public boolean isRealyCommit()
	{
		return m_reallyCommit;
	}

	public void setSendToSSS(boolean b) {
		m_SendToSSS = b;
	}
	
	public boolean isSendToSSS() {
		return m_SendToSSS;
	}

	
}
