/*
 * Holds one financial product record, such as a parking ticket, fine, reload or discount, with its
 * dates, amount, durations, plate, place, currency and deposit device. Every convenience
 * constructor forwards to the widest one, which fills the fields, derives the total duration and
 * pre-wraps the extra data. Products built with a park code and device number can later resolve
 * their deposit device through a financial server or a tree manager connection. The park currency
 * can be resolved the same way from a device id. getIncome turns the amount into a signed income
 * that depends on the product type.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.IExternalReference;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.IFinancialServer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.UnknownDeviceIdType;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;

public class Product implements Serializable {

	private static final long serialVersionUID = -91894777671988932L;
	/**
	 * Default for m_user; it is kept whenever a constructor receives a null user type.
	 */
	public static final int UNKNOWN_USER = -1;
	
	/**
	 * Each constant carries a numeric code from val(). The code is not the reverse of
	 * getProductTypeFor, since that method maps whole ranges onto some constants.
	 */
	public enum ProductType {
		PARKING_TICKET(0),
		FINE(60),
		RELOADING(10),
		REFUND(70),
		STR_GUARANTEE(40),
		STR_RECOVERY(50),
		TEST(80),
		OVER_PAYMENT(90),
		UNKNOWN(99),
		PARK_AND_CHARGE(100),
		EXTERN_SERVICE(101), // Service externe
		CONFIRMATION_SMS(102), // Operation d'envoi de SMS de confirmation
		REMINDER_SMS(103), // Operation d'envoi de SMS de rappel
		MPP_FEE(104),				// MPP transaction fee
		CONSIGNE(110),
		RECHARGE(111),
		DETENDEUR(112),
		HOPPER_EMPTYING(113),
		TEST_MONEY_FLOW(114),
		ACCOUNTING_IMBALANCE(115),
		HOPPER_REFILLING(116),
		FUNDS_CORRECTION(120),
		FUNDS_DEPOSIT(121),
		DISCOUNT(122),
		SUBSCRIPTION(123),
		PERMIT(124),
		PRODUCT_CHANGE(125),
		SURCHARGE_CARTE(130),
	    POLLUTION_SURCHARGE(131);

		private int val;
		ProductType(int val){
			this.val = val;
		}
		
		public Integer val(){
			return val;
		}	
	}
	
	/**
	 * Maps a raw data type onto a product type. Ranges are tested before exact values, and
	 * anything unmatched, including negative numbers, gives UNKNOWN. For example, 23 gives
	 * PARKING_TICKET, 35 gives RELOADING, 57 gives STR_RECOVERY, 85 gives UNKNOWN and 131 gives
	 * POLLUTION_SURCHARGE.
	 */
	public static final ProductType getProductTypeFor(int datatype){
		// Two separate bands map to parking tickets, 0 to 9 and 20 to 24, while 25 to 29 fall
		// through to UNKNOWN.
		if( (datatype>=0 && datatype<10) || (datatype >= 20 && datatype < 25) ) return ProductType.PARKING_TICKET;
		// Reloads also come from two bands, 10 to 19 and 30 to 39.
		if( (datatype>=10 && datatype<20)|| (datatype >= 30 && datatype < 40) ) return ProductType.RELOADING;
		if( datatype>=40 && datatype<50 ) return ProductType.STR_GUARANTEE;
		if( datatype>=50 && datatype<60 ) return ProductType.STR_RECOVERY;
		if( datatype>=60 && datatype<70 ) return ProductType.FINE;
		if( datatype>=70 && datatype<80 ) return ProductType.REFUND;
		if( datatype==80 ) return ProductType.TEST;
		if( datatype==90 ) return ProductType.OVER_PAYMENT;
		if( datatype==100 ) return ProductType.PARK_AND_CHARGE;
		if( datatype==101 ) return ProductType.EXTERN_SERVICE; // Service externe
		if( datatype==102) return ProductType.CONFIRMATION_SMS; // Operation d'envoi de SMS de confirmation
		if( datatype==103) return ProductType.REMINDER_SMS; // Operation d'envoi de SMS de rappel
		if(datatype==104) return ProductType.MPP_FEE ; // MPP transaction fee

		if(datatype == 110) return ProductType.CONSIGNE;
		if(datatype == 111) return ProductType.RECHARGE;
		if(datatype == 112) return ProductType.DETENDEUR;
		if(datatype == 113) return ProductType.HOPPER_EMPTYING;
		if(datatype == 114) return ProductType.TEST_MONEY_FLOW;
		if(datatype == 115) return ProductType.ACCOUNTING_IMBALANCE;
		if(datatype == 116) return ProductType.HOPPER_REFILLING;

		if(datatype == 120) return ProductType.FUNDS_CORRECTION;
		if(datatype == 121) return ProductType.FUNDS_DEPOSIT;
		if(datatype == 122) return ProductType.DISCOUNT;
		if(datatype == 123) return ProductType.SUBSCRIPTION;
		if(datatype == 124) return ProductType.PERMIT;
		if(datatype == 125) return ProductType.PRODUCT_CHANGE;
		// Surcharge
		if(datatype == 130) return ProductType.SURCHARGE_CARTE;
		// Pollution surcharge
		if(datatype == 131) return ProductType.POLLUTION_SURCHARGE;
		
		return ProductType.UNKNOWN;
	}

	private ProductType m_productType;
	private Date m_startDate;
	private Date m_endDate;
	/**
	 * Seconds between start and end, or null when either date is missing.
	 */
	private Integer m_totalDuration;
	private String m_tarif;
	private Integer m_amount;
	private Integer m_paidDuration;
	private Integer m_freeDuration;
	/**
	 * Starts at UNKNOWN_USER so that constructors passing a null user leave a defined value.
	 */
	private Integer m_user = UNKNOWN_USER;
	private String m_plate;
	private String m_place;
	private String m_placeStr;
    private Integer m_placeNum;
	private Date m_pbsInitialStartingDate;
	private String m_subscriberId;
	private String m_pbsExtensionCode;
	private PKFCurrency m_serverCurrency;
	private String m_alphanumId;
	private Integer m_product_id;
	private String m_product_name;
	private String m_custom;
	
	private Integer m_depositNumber;
    private Device m_depositDevice;
    private Integer m_productIndex;
    private String m_origin;
    private String m_status;
    
    private String m_location;
    private Double m_latitude;
    private Double m_longitude;
    
    /**
     * m_parkcode and m_depositeNumdevice are filled only by the constructor that takes them, and
     * setDepositDevice reads them. Elsewhere they stay 0, which makes both setDepositDevice
     * overloads return at once.
     */
    private int m_parkcode;
    private int m_depositeNumdevice;
    
    private String m_extraData;
    private String m_mobilePhoneOperator;
    
    private Integer m_userDurationRequest;
    
	/**
	 * Extra data wrapped in square brackets. It is recomputed on each getExtraDataAll call, so it
	 * follows m_extraData.
	 */
	private String m_extraDataAll;
	
    /**
     * The widest constructor, which every other constructor delegates to. Fields it is not given
     * stay null, except m_user, which keeps UNKNOWN_USER.
     */
    public Product(ProductType productType, Integer productId, String product_name,
			Date stdate, Date enddate, String tariff, Date pbs_date, Integer amount,
			Integer paidDuration, Integer freeDuration, Integer userType,
			String plateNumber, String place, String subscriberId,
			String pbsExtensionCode, PKFCurrency curency, String alphaNumId, String custom,
			Integer depositNumber, Device depositDevice, Integer productIndex, String origin, String status, 
			String location, Double latitude, Double longitude, String extraData, String operator, Integer user_request){
		super();
		m_productType=productType;
		m_product_id = productId;
		m_product_name = product_name;
		m_startDate=stdate;
		m_endDate=enddate;
		if((m_endDate != null) && (m_startDate != null)){
			// Each date is truncated to whole seconds before subtracting. For example, a start of
			// 10:00:00.900 and an end of 10:30:00.100 give 1800, not 1799.2. The cast to int is
			// taken on the long difference.
			m_totalDuration=(int) ((m_endDate.getTime()/1000)-(m_startDate.getTime()/1000));
		}
		m_tarif=tariff;
		m_amount=amount;
		m_paidDuration = paidDuration;
		m_freeDuration = freeDuration;
		if(userType != null){
			m_user= userType;
		}
		m_plate=plateNumber;
		m_place=place;
		m_pbsInitialStartingDate = pbs_date;
		m_subscriberId = subscriberId;
		m_pbsExtensionCode = pbsExtensionCode;
		m_serverCurrency = curency;
		m_alphanumId = alphaNumId;
		m_custom = custom;
		m_depositNumber=depositNumber;
		m_depositDevice=depositDevice;
		m_productIndex=productIndex;
		m_origin=origin;
		m_status=status;
		m_location=location;
		m_latitude=latitude;
		m_longitude=longitude;
		m_extraData=extraData;
		m_mobilePhoneOperator = operator;
		m_userDurationRequest = user_request; 
		// extra data wrapped in brackets when present
		if((m_extraData != null) && (! m_extraData.isEmpty()))
			m_extraDataAll = "[" + m_extraData + "]";
		else
			m_extraDataAll = m_extraData;
	}
 
	/**
	 * Variant without name, subscriber id, location, coordinates, operator or user request, all
	 * passed as null. The numeric extension code is stored as its decimal string, or null.
	 */
	public Product(ProductType productType, Integer productIndex,
			Date startDate, Date endDate, String tarif,
			Date pbsInitialStartingDate, Integer amount, Integer paidDuration,
			Integer freeDuration, Integer user, String plate, String place,
			Integer pbsExtensionCode, PKFCurrency serverCurrency,
			String alphanumId, String custom, Integer depositNumber,
			Device depositDevice, String origin, String status,
			Integer productId, String extraData) {
		
		this(productType, productId, null, startDate, endDate, tarif,
				pbsInitialStartingDate, amount, paidDuration, freeDuration, user,
				plate, place, null, pbsExtensionCode == null ? null
						: pbsExtensionCode.toString(), serverCurrency,
				alphanumId, custom, depositNumber, depositDevice, productIndex,
				origin, status, null, null, null, extraData, null, null);
	}
	
		/**
		 * Like the previous variant but without a deposit device, which is left null. It also
		 * records the park code and device number used later by setDepositDevice, plus the textual
		 * and numeric place.
		 */
		public Product(ProductType productType, Integer productIndex, Date startDate,
			Date endDate, String tarif, Date pbsInitialStartingDate,
			Integer amount, Integer paidDuration, Integer freeDuration, Integer user,
			String plate, String place, Integer pbsExtensionCode,
			PKFCurrency serverCurrency, String alphanumId, String custom,
			Integer depositNumber, String origin, String status, Integer productId, 
			int parkcode, int depositeNumDevice, String placeStr, Integer placeNum,
			String extraData) {
				
		this(productType, productId, null, startDate, endDate, tarif,
				pbsInitialStartingDate, amount, paidDuration, freeDuration, user,
				plate, place, null, pbsExtensionCode == null ? null
						: pbsExtensionCode.toString(), serverCurrency,
				alphanumId, custom, depositNumber, null, productIndex, origin,
				status, null, null, null, extraData, null, null);
		// These assignments run after the delegated constructor, so they are the only values these
		// fields get at construction.
		m_parkcode = parkcode;
		m_depositeNumdevice = depositeNumDevice;
		this.m_placeStr = placeStr;
		this.m_placeNum = placeNum;
	}
	/*******************************************************
	 * Builds a product whose currency is given by its ISO code
	 ******************************************************/
	@SuppressWarnings("deprecation")
	public Product(ProductType productType, String alphaNumId, Integer productId, String product_name,
			String tarif, Date startDate, Date endDate, Date pbsInitialStartingDate, 
			Integer amount, Integer paidDuration, Integer freeDuration, Integer userType,
			String plateNumber, String place, String subscriberId, String custom,
			String extension_code, String currency_iso_code, String origin,
			String location, Double latitude, Double longitude, String extraData, String operator, Integer user_request){
		
		// Looks up the currency with PKFCurrency.getInstance from the ISO code. It passes null for
		// deposit number, deposit device, product index and status.
		this(productType, productId, product_name, startDate, endDate, tarif,
				pbsInitialStartingDate, amount, paidDuration, freeDuration,
				userType, plateNumber, place, subscriberId,
				extension_code, PKFCurrency.getInstance(currency_iso_code), alphaNumId, custom, null, null, null, origin, null,
				location, latitude, longitude, extraData, operator, user_request);
	}

	public Date getStartDate() {
		return m_startDate;
	}
	
	public Date getEndDate() {
		return m_endDate;
	}
	
	public Integer getTotalDuration(){
		return m_totalDuration;
	}
	
	public String getTarif() {
		return m_tarif;
	}

	public Date getPbsInitialStartingDate() {
		return m_pbsInitialStartingDate;
	}

	public Integer getAmount() {
		return m_amount;
	}

	public Integer getPaidDuration() {
		return m_paidDuration;
	}
	
	public Integer getFreeDuration() {
		return m_freeDuration;
	}
	
	public Integer getUser() {
		return m_user;
	}

	public String getPlate() {
		return m_plate;
	}

	public String getPlace() {
		return m_place;
	}
	
	
	public String getSubscriberId() {
		return m_subscriberId;
	}
	
	public String getPbsExtensionCode() {
		return m_pbsExtensionCode;
	}

	public PKFCurrency getCurrency() {
		return m_serverCurrency;
	}

	public ProductType getProductType() {
		return m_productType;
	}
	
	public Integer getProductId(){
		return m_product_id;
	}
	
	public String getProductName(){
	return m_product_name;	
	}
	
	public void setProductName(String productname){
		m_product_name = productname;
	}

	/**
	 * Combines amount, product type and start date. Null amount or date count as 0. m_productType
	 * must be non-null, or this throws NullPointerException.
	 */
	public int hashCode() {
		return (m_amount != null ? m_amount.hashCode() : 0) + m_productType.hashCode() + (m_startDate != null ? m_startDate.hashCode() : 0);
	}
	
	public String getAlphanumId() {
		return m_alphanumId;
	}
	
	public String getCustom() {
		return m_custom;
	}
	
	public Integer getDepositNumber() {
		return m_depositNumber;
	}
	
	public Device getDepositDevice() {
		return m_depositDevice;
	}
	
	public Integer getProductIndex() {
		return m_productIndex;
	}

	public String getOrigin() {
		return m_origin;
	}
	
	public void setOrigin(String m_origin) {
		this.m_origin = m_origin;
	}
	
	public String getStatus() {
		return m_status;
	}
	
	public Integer getIncome() {
		return calculateIncome(m_amount, m_productType);
	}

	/**
	 * Returns 0 for a null amount whatever the type. A null productType with a non-null amount
	 * throws NullPointerException at the switch.
	 */
	public static Integer calculateIncome(Integer amount, ProductType productType) {

		if (amount == null) {
			return 0;
		}

		int income;

		switch (productType) {
		// These money-movement types report no income, for example a RELOADING of 500 gives 0.
		case RELOADING:
		case TEST_MONEY_FLOW:
		case HOPPER_EMPTYING:
		case HOPPER_REFILLING:
		case FUNDS_DEPOSIT:
			income = 0;
			break;

		case STR_RECOVERY:
			// Recoveries count negatively, for example 200 gives -200.
			income = -1*amount;
			break;

		// No break here: after any sign change it falls through to default, which copies amount
		// into income. For example, 500 gives -500, and -300 stays -300.
		case DISCOUNT:
			// a discount is always counted as negative income
			if (amount > 0) {
				amount = -1 * amount;
			}

		// Every type not listed above, including UNKNOWN, reports the amount unchanged.
		default:
			income = amount;
			break;
		}

		return income;
	}
	
	public String getLocation() {
		return m_location;
	}
	public Double getLatitude() {
		return m_latitude;
	}
	public Double getLongitude() {
		return m_longitude;
	}
	
	/*********************************************************************
	  *
	  * Resolves the deposit device from the park code and device number
	  * through the financial server.
	  *
	  ********************************************************************/
	public void setDepositDevice(IFinancialServer financialServer) throws StorableException {
		// A device number of 0 means none was recorded, so the current deposit device is left as
		// it is.
		if (m_depositeNumdevice == 0) {
			return;
		}
		// The device number is passed as its decimal string, for example park 12 with device 3
		// gives the id (12, "3").
		UnknownDeviceIdType devicePnd = new UnknownDeviceIdType(m_parkcode, ""+ m_depositeNumdevice);
		Device depositDevice = null;
		try {
			depositDevice = financialServer.getDevice(devicePnd);
			// A null lookup is turned into FailedRequestException so that the catch below maps it
			// to a StorableException with flag false.
			if (depositDevice == null) {
				throw new FailedRequestException("This device does not exists in the server :" + devicePnd);
			}
		} catch (FailedRequestException e) {
			// Failed requests map to flag false; aborted requests and any other exception map to
			// flag true.
			throw new StorableException(e.getMessage(), false);
		} catch (AbortedRequestException e) {
			throw new StorableException(e.getMessage(), true);
		} catch (Exception e) {
			throw new StorableException(e.getMessage(), true);
		} 

		// Reached only on a successful lookup, so the field is never overwritten with null.
		m_depositDevice = depositDevice;
	}
	
	/*********************************************************************
	  *
	  * Sets the server currency to the currency of the park the given
	  * device belongs to.
	  *
	  ********************************************************************/
	public void setCurrencyServer(
			IFinancialServer financialServer,
			IAttributeManager attributeMgr, IDeviceId deviceId)
			throws StorableException {
		
		// The flags differ from the other setDepositDevice overload. RemoteException and aborted
		// requests give true, while failed requests and any other exception give false.
		Device device = null;
		try {
			// Identify the concerned parkcode
			UnknownDeviceIdType devicePnd = new UnknownDeviceIdType(
					((PkgDeviceId) deviceId).getParkCode(),
					""+((PkgDeviceId) deviceId).getPDCode());
			// A deviceId that is not a PkgDeviceId fails the cast above. A null device fails at
			// getId below. Both land in the generic catch with flag false.
			device = financialServer.getDevice(devicePnd);
			// The device id is turned into an Integer, the attribute manager gives the park
			// currency code, and CurrencyMapper turns that code into the stored currency.
			m_serverCurrency = CurrencyMapper.getCurrency(attributeMgr.getParkCurrencyCodeOfDevice(Integer.valueOf(device.getId())));
		} catch (RemoteException e) {
			throw new StorableException(e.getMessage(), true);
		} catch (FailedRequestException e) {
			throw new StorableException(e.getMessage(), false);
		} catch (AbortedRequestException e) {
			throw new StorableException(e.getMessage(), true);
		} catch (Exception e) {
			throw new StorableException(e.getMessage(), false);
		}
	}
	
	public int getDepositeNumdevice() {
		return m_depositeNumdevice;
	}
	
	public String getPlaceStr() {
		return m_placeStr;
	}
	
	public Integer getPlaceNum() {
		return m_placeNum;
	}
	
	public String getExtraData() {
		return m_extraData;
	}
	
	public String getMobilePhoneOperator() {
		return m_mobilePhoneOperator;
	}
	
	public Integer getUserDurationRequest() {
		return m_userDurationRequest;
	}

	/**
	 * Resolves the deposit device through the tree manager.
	 */
	public void setDepositDevice(TreeManagerConnection treeMng, IExternalReference ref)
		throws StorableException 
	{
		// Like the financial-server overload, this returns at once when no device number was
		// recorded.
		if (m_depositeNumdevice == 0) {
			return;
		}
		// In this overload the id is used only in the error message. The lookup itself uses the
		// external reference.
		UnknownDeviceIdType devicePnd = new UnknownDeviceIdType(m_parkcode, ""+ m_depositeNumdevice);
		Device depositDevice = null;
		try {
			// Reads the "PARK" member for the given reference and casts it to Device, so a member
			// of another type raises ClassCastException here.
			depositDevice = (Device)treeMng.getMember("PARK",ref);
			if (depositDevice == null) {
				throw new FailedRequestException("This device does not exists in the server :" + devicePnd);
			}
		} catch (Exception e) {
			throw new StorableException(e.getMessage(), true);
		} 

		m_depositDevice = depositDevice;

	}

	public void setCurrencyServer(PKFCurrency currency) {
		m_serverCurrency = currency;

	}

	/**
	 * Rebuilds the bracketed form on each call, for example "abc" gives "[abc]", while an empty
	 * string and null are returned unchanged.
	 */
	public String getExtraDataAll() {
		if((m_extraData != null) && (! m_extraData.isEmpty()))
			m_extraDataAll = "[" + m_extraData + "]";
		else
			m_extraDataAll = m_extraData;
		
		return m_extraDataAll;
	}

	/**
	 * Lists only type, name, amount and plate, with null fields printed as "null".
	 */
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append("Type=").append(m_productType);
		buf.append(" Name=").append(m_product_name);
		buf.append(" Amount=").append(m_amount);
		buf.append(" Plate=").append(m_plate);
		return buf.toString();
	}
}
