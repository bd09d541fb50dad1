package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.entities.IBusinessObject;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;

import java.io.Serializable;
import java.util.Date;

/**
 * Business object which allows to manage EVI end transaction
 *
 */
public class EVIChargeEndSale implements IBusinessObject, Serializable {

	/**
	 * Warning : updating serialVersionUID might be mandatory !
	 * This may be due to changes on EVIChargeEndSale class or attributes
	 */
	private static final long serialVersionUID = 2446145843790351707L;

	/**
	 * Persistent instance associated for EVIChargeEndSale
     * ( instead of creating EVIChargeEndDBSale instances each time
     * , only one is used for processing )
	 */
	private static EVIChargeEndDBSale instance = null;

	// Specific alarm code for EVI end transaction
	public static final int ALARMCODE_EVI_END_TRANSACTION_ALREADY_INSERTED = 288;

	// Specific alarm code for EVI end transaction
	public static final int ALARMCODE_TB_MISSING_TRANSACTION = 289; // 'MISSING_TRANSACTION'

	/**
	 * PND Member where the EVI Card has been identified
	 */
	private Device m_device;

	/**
	 * Initial non-TB Transaction Id associated with the TB end transaction (not as FS transaction Id itself)
	 */
	private Integer m_initialTransactionId;

	/**
	 * Initial non-TB Transaction end code associated with the initial non-TB transaction
	 */
	private Integer m_endCode;

	/**
	 * End TB charge transaction creation date
	 */
	private Date m_creationDate;

	/**
	 * EVI non-TB charge start date corresponding to this end TB charge transaction
	 */
	private Date m_chargeStartDate;

	/**
	 * EVI non-TB charge end date corresponding to this end TB charge transaction
	 */
	private Date m_chargeEndDate;

	/**
	 * EVI non-TB max charge power corresponding to this end TB charge transaction
	 */
	private Integer m_maxPower;

	/**
	 * EVI non-TB start index corresponding to this end TB charge transaction
	 */
	private Integer m_startIndex;

	/**
	 * EVI non-TB end index corresponding to this end TB charge transaction
	 */
	private Integer m_endIndex;

	/**
	 * EVI non-TB CO2 corresponding to this end TB charge transaction
	 */
	private Integer m_co2;


	/**
	 * Set by EVIChargeEndDBSale.saveSale when an integrity violation shows the row already exists;
	 * it is not part of the constructor.
	 */
	private boolean m_alreadyInserted;

	/**
	 * Default Constructor
	 */
	public EVIChargeEndSale() {
		super();
	}

	/**
	 * Constructor
	 * @param device Device
	 * @param initialTransactionId Integer
	 * @param endCode Integer
	 * @param creationDate Date
	 * @param chargeStartDate Date
	 * @param chargeEndDate Date
	 * @param maxPower Integer
	 * @param startIndex Integer
	 * @param endIndex Integer
	 * @param co2 Integer
	 */
	public EVIChargeEndSale(
			Device device, Integer initialTransactionId, Integer endCode, Date creationDate,
			Date chargeStartDate, Date chargeEndDate, Integer maxPower, Integer startIndex, Integer endIndex, Integer co2
			) {
		this.m_device = device;

		this.m_initialTransactionId = initialTransactionId;

		this.m_endCode = endCode;

		this.m_creationDate = creationDate;
		this.m_chargeStartDate = chargeStartDate;
		this.m_chargeEndDate = chargeEndDate;
		this.m_maxPower = maxPower;
		this.m_startIndex = startIndex;
		this.m_endIndex = endIndex;
		this.m_co2 = co2;
	}

	/**
	 * Fields string
	 *
	 * @return String
	 */
	@Override
	public String toString() {
		// Only the device and the initial transaction id are printed; this text appears in the
		// insert error logs.
		StringBuffer sb = new StringBuffer("Sale : ");
		sb.append(" PndId ")
		.append( this.m_device );
		sb.append(" Initial TransactionId ")
		.append( this.m_initialTransactionId );

		return sb.toString();
	}

	public Device getDevice() {
		return m_device;
	}

	public void setDevice(Device device) {
		this.m_device = device;
	}

	public Integer getInitialTransactionId() {
		return m_initialTransactionId;
	}

	public void setInitialTransactionId(Integer initialTransactionId) {
		this.m_initialTransactionId = initialTransactionId;
	}

	public Integer getEndCode() {
		return m_endCode;
	}

	public void setEndCode(Integer endCode) {
		this.m_endCode = endCode;
	}

	public Date getCreationDate() {
		return m_creationDate;
	}

	public void setCreationDate(Date creationDate) {
		this.m_creationDate = creationDate;
	}

	public Date getChargeStartDate() {
		return m_chargeStartDate;
	}

	public void setChargeStartDate(Date chargeStartDate) {
		this.m_chargeStartDate = chargeStartDate;
	}

	public Date getChargeEndDate() {
		return m_chargeEndDate;
	}

	public void setChargeEndDate(Date chargeEndDate) {
		this.m_chargeEndDate = chargeEndDate;
	}

	public Integer getMaxPower() {
		return m_maxPower;
	}

	public void setMaxPower(Integer maxPower) {
		this.m_maxPower = maxPower;
	}

	public Integer getStartIndex() {
		return m_startIndex;
	}

	public void setStartIndex(Integer startIndex) {
		this.m_startIndex = startIndex;
	}

	public Integer getEndIndex() {
		return m_endIndex;
	}

	public void setEndIndex(Integer endIndex) {
		this.m_endIndex = endIndex;
	}

	public Integer getCo2() {
		return m_co2;
	}

	public void setCo2(Integer co2) {
		this.m_co2 = co2;
	}

	public boolean isAlreadyInserted() {
		return m_alreadyInserted;
	}

	public void setAlreadyInserted(boolean alreadyInserted) {
		this.m_alreadyInserted = alreadyInserted;
	}



	/**
	 * Method which return the persitent Storable object associated
	 * with this business object , Here EVIChargeEndDBSale
	 *
	 * @return EVIChargeEndDBSale
	 */
	@Override
	public DBStorable getStorableObject() {
		// Caches the EVIChargeEndDBSale singleton in a static field; the list storable calls
		// insert through this method.
		if ( instance == null ) {
			instance = EVIChargeEndDBSale.getInstance();
		}

		return instance;
	}
}
