/*
 * Holds the identity a device reports: its machine and car-park numbers, transfer, RAM reset, site
 * programming and last transaction dates, database and software versions, supply type, status
 * bitmap, city, coin and bill channels, card groups and horo code. Decoding code fills these
 * fields through the setters. addtoParent hands the object to its parent as the device identity,
 * and getBitmapObj wraps the raw bitmap for status reading. toObject returns null, so this object
 * produces no business object.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.CardGroup;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.ISaoHandleChild;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.status.BitmapObject;

import java.sql.Timestamp;

public class F6IdentityObject extends SaoChildObject {
	private static final long serialVersionUID = -513666762414666582L;

	private int m_machineNum;

	private int m_cpNum;

	private Timestamp m_transfertDate;

	private Timestamp m_fullResetRamDate;

	private String m_bddVersion;

	private String m_softVersion;

	private int m_supplyType;

	private Timestamp m_lastSiteProgDate;

	private Timestamp m_lastTransactionDate;

	private byte[] m_bitmap;

	private int m_cityId;
	
	private CanalCoinNoteParams[] m_coinChanels;
	
	private CanalCoinNoteParams[] m_bills;
	
	private CardGroup[] m_cardGroup;
	
	private String m_horoCode;

	public F6IdentityObject(PkgDeviceId deviceId) {
		super(deviceId);
	}

	public F6IdentityObject(PkgDeviceId deviceId, ISaoHandleChild parent) {
		super(deviceId, parent);
	}

	/**
	 * A constant identifier, independent of any field value.
	 */
	public int getId() {
		return 0x0010;
	}

	@Override
	public String getDescription() {
		return null;
	}

	public String getBddversion() {
		return m_bddVersion;
	}

	/**
	 * Removes one leading '0' and then trims. For example, "0123 " becomes "123" and "00123"
	 * becomes "0123". Because the zero check happens before trimming, " 0123" keeps its zero and
	 * becomes "0123". A null argument throws NullPointerException.
	 */
	public void setBddversion(String bdd_version) {
		if (bdd_version.indexOf('0') == 0)
			m_bddVersion = bdd_version.substring(1, bdd_version.length());
		else
			m_bddVersion = bdd_version;
		m_bddVersion = m_bddVersion.trim();
	}

	public int getCityid() {
		return m_cityId;
	}

	public void setCityid(int city_id) {
		m_cityId = city_id;
	}

	public Timestamp getDateTransfer() {
		return m_transfertDate;
	}

	public void setDateTransfer(Timestamp date_transfert) {
		m_transfertDate = date_transfert;
	}

	public Timestamp getFullResetRamDate() {
		return m_fullResetRamDate;
	}

	public void setFullResetRamDate(Timestamp full_reset_ram_date) {
		m_fullResetRamDate = full_reset_ram_date;
	}

	public Timestamp getLastSiteProgDate() {
		return m_lastSiteProgDate;
	}

	public void setLastSiteProgDate(Timestamp last_site_prog_date) {
		m_lastSiteProgDate = last_site_prog_date;
	}

	public Timestamp getLastTransactionDate() {
		return m_lastTransactionDate;
	}

	public void setLastTransactionDate(Timestamp last_transaction_date) {
		m_lastTransactionDate = last_transaction_date;
	}

	public int getMachinenum() {
		return m_machineNum;
	}

	public void setMachinenum(int machine_num) {
		m_machineNum = machine_num;
	}

	public String getSoftversion() {
		return m_softVersion;
	}

	public void setSoftversion(String soft_version) {
		m_softVersion = soft_version;
	}

	public int getSupplytype() {
		return m_supplyType;
	}

	public void setSupplytype(int supply_type) {
		m_supplyType = supply_type;
	}

	public byte[] getBitmap() {
		return m_bitmap;
	}

	public void setBitmap(byte[] bitmap) {
		m_bitmap = bitmap;
	}

	public int getCpnum() {
		return m_cpNum;
	}

	public void setCpnum(int cp_num) {
		m_cpNum = cp_num;
	}
	
	public CanalCoinNoteParams[] getCoinchanels() {
		return m_coinChanels;
	}
	
	public void setCoinchanels(CanalCoinNoteParams[] coinchanels) {
		m_coinChanels = coinchanels;
	}
	
	public CanalCoinNoteParams[] getBills() {
		return m_bills;
	}
	
	public void setBills(CanalCoinNoteParams[] bills) {
		m_bills = bills;
	}
	
	public CardGroup[] getCardgroup() {
		return m_cardGroup;
	}
	
	public void setCardgroup(CardGroup[] cardgroup) {
		m_cardGroup = cardgroup;
	}

	/**
	 * Registers unconditionally as the parent's identity, so the parent must be non-null.
	 */
	public void addtoParent() {
		getParent().setSaoIdentity(this);
	}

	public String getHoroCode() {
		return m_horoCode;
	}

	public void setHoroCode(String horoCode) {
		this.m_horoCode = horoCode;
	}

	@Override
	public String toString() {
		// Reports only the machine number, car-park number, two dates and two versions. The labels
		// are joined without separators.
		return "Machine name : " + this.getMachinenum() + "CP name : " + this.getCpnum() + "Transfer date : "
				+ this.getDateTransfer() + "Full Reset RAM date : " + this.getFullResetRamDate()
				+ "Version BDD : " + this.getBddversion() + "Version Soft : " + this.getSoftversion();
	}
	
	@Override
	public BusinessObject toObject() {
		// Callers must not expect a business object from this class.
		return null;
	}
	
	public BitmapObject getBitmapObj() {
		// Builds a new BitmapObject on every call, passing null to its constructor, and fills it
		// with the bitmap currently set.
		BitmapObject bits = new BitmapObject(null);
		bits.setBitmap(this.m_bitmap);
		return bits;
	}
}
