package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.entities.StorableException;
import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.IFinancialServer;
import com.lordevik.tt.genSrv.ccf.APDUHandler.IDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.frame.UnknownDeviceIdType;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * This object is a container of information contained in a card payment item.
 * 
 */
public class CardPayment implements Serializable {

    private static final long serialVersionUID = -5728761999861905217L;

    /** The card type */
    private CardTypeParams m_cardType;

    /** The paid currency */
    private PKFCurrency m_paidCurrency;

    /** The card currency */
    private PKFCurrency m_cardCurrency;

    /** The card amount before payments */
    private Integer m_cardAmountBefore;

    /** The amount paid */
    private Integer m_cardAmountPaid;

    /** The card city code */
    private Integer m_cardCityCode;

    /** The card serial number */
    private String m_cardSerialNumber;

    /** The card plate number */
    private String m_cardPlateNumber;

    /** The multi-zonal code */
    private Integer m_cardMutizonalCode;

    /** The CAD bank */
    private String m_cadBankId;

    private String m_psp;

    public CardPayment(String cadBankId, CardTypeParams cardType, PKFCurrency paidCurrency, PKFCurrency cardCurrency, Integer cardAmountBefore, Integer cardAmountPaid,
            Integer cardCityCode, String cardSerialNumber, String cardPlateNumber, Integer cardMutizonalCode, String psp) {
        this.m_cadBankId = cadBankId;
        this.m_cardType = cardType;
        this.m_paidCurrency = paidCurrency;
        this.m_cardCurrency = cardCurrency;
        this.m_cardAmountBefore = cardAmountBefore;
        this.m_cardAmountPaid = cardAmountPaid;
        this.m_cardCityCode = cardCityCode;
        this.m_cardSerialNumber = cardSerialNumber;
        this.m_cardPlateNumber = cardPlateNumber;
        this.m_cardMutizonalCode = cardMutizonalCode;
        this.m_psp = psp;
    }

    /**
     * This constructor never sets the payment service provider, so getPsp returns null for such
     * payments.
     */
    public CardPayment(Long cadBankId, CardTypeParams cardType, PKFCurrency paidCurrency, PKFCurrency cardCurrency, Integer cardAmountBefore, Integer cardAmountPaid,
            Integer cardCityCode, String cardSerialNumber, String cardPlateNumber, Integer cardMutizonalCode) {
        if (cadBankId == null) {
            this.m_cadBankId = null;
        } else {
            // The numeric bank id is stored in its decimal string form, and a null id stays null.
            this.m_cadBankId = cadBankId.toString();
        }
        this.m_cardType = cardType;
        this.m_paidCurrency = paidCurrency;
        this.m_cardCurrency = cardCurrency;
        this.m_cardAmountBefore = cardAmountBefore;
        this.m_cardAmountPaid = cardAmountPaid;
        this.m_cardCityCode = cardCityCode;
        this.m_cardSerialNumber = cardSerialNumber;
        this.m_cardPlateNumber = cardPlateNumber;
        this.m_cardMutizonalCode = cardMutizonalCode;
    }

    /**
     * @return Returns the cadBankId.
     */
    public String getCadBankId() {
        return this.m_cadBankId;
    }

    /**
     * @return Returns the cardType.
     */
    public CardTypeParams getCardType() {
        return this.m_cardType;
    }

    /**
     * @return Returns the cardAmountBefore.
     */
    public Integer getCardAmountBefore() {
        return this.m_cardAmountBefore;
    }

    /**
     * @return Returns the cardCityCode.
     */
    public Integer getCardCityCode() {
        return this.m_cardCityCode;
    }

    /**
     * @return Returns the cardSerialNumber.
     */
    public String getCardSerialNumber() {
        return this.m_cardSerialNumber;
    }

    /**
     * @return Returns the cardPlateNumber.
     */
    public String getCardPlateNumber() {
        return this.m_cardPlateNumber;
    }

    /**
     * @return Returns the cardMutizonalCode.
     */
    public Integer getCardMutizonalCode() {
        return this.m_cardMutizonalCode;
    }

    /**
     * @return Returns the cardCurrency.
     */
    public PKFCurrency getCardCurrency() {
        return this.m_cardCurrency;
    }

    /**
     * @return Returns the cardAmountPaid.
     */
    public Integer getCardAmountPaid() {
        return this.m_cardAmountPaid;
    }

    /**
     * @return Returns the paidCurrency.
     */
    public PKFCurrency getPaidCurrency() {
        return this.m_paidCurrency;
    }

    /**
     * @return the m_psp
     */
    public String getPsp() {
        return this.m_psp;
    }

    /**
     * Sets the card currency (if not yet set) and the paid currency from the park currency of the device.
     * 
     * @param financialServer the financial server instance used to resolve the device
     * @param attributeMgr the attribute manager used to resolve the park currency of the device
     * @param deviceId the id of the device
     * @throws StorableException if resolving the device or its currency fails
     */
    public void setCurrencyFromObject(IFinancialServer financialServer, IAttributeManager attributeMgr, IDeviceId deviceId) throws StorableException {
        Device device = null;
        try {
            // The device is looked up by park code and by PD code turned into a string. The id
            // must be a PkgDeviceId, or the ClassCastException ends up in the generic catch below.
            device = financialServer.getDevice(new UnknownDeviceIdType(((PkgDeviceId) deviceId).getParkCode(), "" + ((PkgDeviceId) deviceId).getPDCode()));
            // A card currency that is already known is kept, while the paid currency is always
            // overwritten with the park currency of the device.
            if (this.m_cardCurrency == null) {
                this.m_cardCurrency = CurrencyMapper.getCurrency(attributeMgr.getParkCurrencyCodeOfDevice(Integer.valueOf(device.getId())));
            }
            this.m_paidCurrency = CurrencyMapper.getCurrency(attributeMgr.getParkCurrencyCodeOfDevice(Integer.valueOf(device.getId())));
        } catch (RemoteException e) {
            // The boolean tells StorableException whether the failure is transient. Remote and
            // aborted requests pass true, while failed requests and any other error pass false.
            throw new StorableException(e.getMessage(), true);
        } catch (FailedRequestException e) {
            throw new StorableException(e.getMessage(), false);
        } catch (AbortedRequestException e) {
            throw new StorableException(e.getMessage(), true);
        } catch (Exception e) {
            throw new StorableException(e.getMessage(), false);
        }
    }

    /**
     * Sets the card currency (if not yet set) and the paid currency to the given currency.
     * 
     * @param currency the currency
     */
    public void setCurrencyFromObject(PKFCurrency currency) {
        // The card currency is filled in only when it is missing, while the paid currency is
        // always replaced; this matches the overload above.
        if (this.m_cardCurrency == null)
            this.m_cardCurrency = currency;
        this.m_paidCurrency = currency;
    }

    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The output includes the card serial and plate numbers as given.
        return "CardPayment [m_cardType=" + this.m_cardType + ", m_paidCurrency=" + this.m_paidCurrency + ", m_cardCurrency=" + this.m_cardCurrency + ", m_cardAmountBefore="
                + this.m_cardAmountBefore + ", m_cardAmountPaid=" + this.m_cardAmountPaid + ", m_cardCityCode=" + this.m_cardCityCode + ", m_cardSerialNumber=" + this.m_cardSerialNumber
                + ", m_cardPlateNumber=" + this.m_cardPlateNumber + ", m_cardMutizonalCode=" + this.m_cardMutizonalCode + ", m_cadBankId=" + this.m_cadBankId + ", m_psp=" + this.m_psp + "]";
    }

}
