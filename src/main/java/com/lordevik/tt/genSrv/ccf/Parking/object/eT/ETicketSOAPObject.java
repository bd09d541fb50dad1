/*
 * Holds one eTicket as a plain mutable bean. It has named fixed fields for plate, status,
 * localisation, payment, product, sale and audit data, ten numbered spare slots each of string,
 * integer and date type, and a collection of generic key, type and value fields. Every accessor
 * reads or writes its own field directly, with no checks or conversion, so any value, including
 * null, is stored exactly as given. getGenericField searches the generic collection by key.
 * getDescription and toString build short text labels from the reference, status, PND and place
 * number.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.eT;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * An eTicket as exchanged with the devices and the eTicket back office (SOAP): its fixed fields
 * and its generic fields (key, type, value).
 */
public class ETicketSOAPObject implements Serializable
{
    /**
     * Fixed at 1 so serialized copies stay readable after compatible changes such as added fields;
     * changing the type of an existing field breaks streams written before.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every fixed field uses an object type, so null means the value was never set; unboxing a
     * null Integer or Long into a primitive throws NullPointerException.
     */
    private String m_endUserPlateNumber;
    private String m_endUserType;
    private Long m_etLinkedEticket;
    /**
     * Identifier printed by getDescription and toString; only the one-argument constructor and
     * setEtReference assign it.
     */
    private Long m_etReference;
    private String m_etStatus;
    /**
     * Start localisation fields. The End group below mirrors city, area, sub-area and PND, but it
     * has no end place number.
     */
    private String m_localisationCity;
    private String m_localisationSubArea;
    private String m_localisationPlaceNumber;
    private String m_localisationPND;
    private String m_localisationArea;
    private String m_localisationEndArea;
    private String m_localisationEndCity;
    private String m_localisationEndPND;
    private String m_localisationEndSubArea;
    /**
     * Payment data is kept as text, except m_paymentGuarantee, which is an Integer.
     */
    private String m_paymentCurrency;
    private String m_paymentDetail;
    private String m_paymentMeans;
    private String m_paymentReference;
    private Integer m_paymentGuarantee;
    private String m_paymentPanHached;
    private String m_productReloadedCardRef;
    private String m_productReloadedCardType;
    private String m_productReloadedKey;
    private String m_productType;
    private String m_saleVendor;
    /**
     * Logins of the creation and of the last update; their matching dates are m_etCreationDate and
     * m_etLastUpdateDate further down.
     */
    private String m_etCreationLogin;
    private String m_etLastUpdateLogin;
    /**
     * Ten numbered string slots that have no fixed meaning in this class; the integer and date
     * slots below use the same numbering, from 1 to 10.
     */
    private String m_string1;
    private String m_string2;
    private String m_string3;
    private String m_string4;
    private String m_string5;
    private String m_string6;
    private String m_string7;
    private String m_string8;
    private String m_string9;
    private String m_string10;
    /**
     * Product amounts and durations are Integer, so a value above Integer.MAX_VALUE cannot be held
     * here.
     */
    private Integer m_productFreeDuration;
    private Integer m_productPayedAmount;
    private Integer m_productPayedDuration;
    private Integer m_productReloadAmount;
    private Integer m_integer1;
    private Integer m_integer2;
    private Integer m_integer3;
    private Integer m_integer4;
    private Integer m_integer5;
    private Integer m_integer6;
    private Integer m_integer7;
    private Integer m_integer8;
    private Integer m_integer9;
    private Integer m_integer10;
    /**
     * Date fields keep the caller's Date object itself. Changing a Date after passing it to a
     * setter, or one returned by a getter, changes this eTicket too.
     */
    private Date m_saleDate;
    private Date m_productDateStart;
    private Date m_productDateEnd;
    private Date m_productMaxDate;
    private Date m_etCreationDate;
    private Date m_etLastUpdateDate;
    private Date m_date1;
    private Date m_date2;
    private Date m_date3;
    private Date m_date4;
    private Date m_date5;
    private Date m_date6;
    private Date m_date7;
    private Date m_date8;
    private Date m_date9;
    private Date m_date10;

    /**
     * Starts as an empty ArrayList so that getGenericField works on a new object; setFields
     * replaces it, possibly with null.
     */
    private Collection<FieldSOAPObject> m_fields = new ArrayList<FieldSOAPObject>();

    /**
     * Leaves every fixed field null and the generic field list empty.
     */
    public ETicketSOAPObject()
    {
    }

    /** Builds an eTicket with this reference */
    public ETicketSOAPObject(Long etReference)
    {
        // No other field is set; callers fill the rest through the setters.
        m_etReference = etReference;
    }

    public String getEndUserPlateNumber()
    {
        return m_endUserPlateNumber;
    }

    public void setEndUserPlateNumber(String endUserPlateNumber)
    {
        m_endUserPlateNumber = endUserPlateNumber;
    }

    public String getEndUserType()
    {
        return m_endUserType;
    }

    public void setEndUserType(String endUserType)
    {
        m_endUserType = endUserType;
    }

    public Long getEtLinkedEticket()
    {
        return m_etLinkedEticket;
    }

    public void setEtLinkedEticket(Long etLinkedEticket)
    {
        m_etLinkedEticket = etLinkedEticket;
    }

    /**
     * Returns null for an object built with the no-argument constructor until setEtReference is
     * called.
     */
    public Long getEtReference()
    {
        return m_etReference;
    }

    public void setEtReference(Long etReference)
    {
        m_etReference = etReference;
    }

    public String getEtStatus()
    {
        return m_etStatus;
    }

    public void setEtStatus(String etStatus)
    {
        m_etStatus = etStatus;
    }

    public String getLocalisationCity()
    {
        return m_localisationCity;
    }

    public void setLocalisationCity(String localisationCity)
    {
        m_localisationCity = localisationCity;
    }

    public String getLocalisationSubArea()
    {
        return m_localisationSubArea;
    }

    public void setLocalisationSubArea(String localisationSubArea)
    {
        m_localisationSubArea = localisationSubArea;
    }

    public String getLocalisationPlaceNumber()
    {
        return m_localisationPlaceNumber;
    }

    public void setLocalisationPlaceNumber(String localisationPlaceNumber)
    {
        m_localisationPlaceNumber = localisationPlaceNumber;
    }

    public String getLocalisationPND()
    {
        // Read by toString together with the place number.
        return m_localisationPND;
    }

    public void setLocalisationPND(String localisationPND)
    {
        m_localisationPND = localisationPND;
    }

    public String getLocalisationArea()
    {
        return m_localisationArea;
    }

    public void setLocalisationArea(String localisationArea)
    {
        m_localisationArea = localisationArea;
    }

    public String getLocalisationEndArea()
    {
        return m_localisationEndArea;
    }

    public void setLocalisationEndArea(String localisationEndArea)
    {
        m_localisationEndArea = localisationEndArea;
    }

    public String getLocalisationEndCity()
    {
        return m_localisationEndCity;
    }

    public void setLocalisationEndCity(String localisationEndCity)
    {
        m_localisationEndCity = localisationEndCity;
    }

    public String getLocalisationEndPND()
    {
        return m_localisationEndPND;
    }

    public void setLocalisationEndPND(String localisationEndPND)
    {
        m_localisationEndPND = localisationEndPND;
    }

    public String getLocalisationEndSubArea()
    {
        return m_localisationEndSubArea;
    }

    public void setLocalisationEndSubArea(String localisationEndSubArea)
    {
        m_localisationEndSubArea = localisationEndSubArea;
    }

    public String getPaymentCurrency()
    {
        return m_paymentCurrency;
    }

    public void setPaymentCurrency(String paymentCurrency)
    {
        m_paymentCurrency = paymentCurrency;
    }

    public String getPaymentDetail()
    {
        return m_paymentDetail;
    }

    public void setPaymentDetail(String paymentDetail)
    {
        m_paymentDetail = paymentDetail;
    }

    public String getPaymentMeans()
    {
        return m_paymentMeans;
    }

    public void setPaymentMeans(String paymentMeans)
    {
        m_paymentMeans = paymentMeans;
    }

    public String getPaymentReference()
    {
        return m_paymentReference;
    }

    public void setPaymentReference(String paymentReference)
    {
        m_paymentReference = paymentReference;
    }

    public Integer getPaymentGuarantee()
    {
        // Returns the Integer as stored; a caller that needs an int must check for null first.
        return m_paymentGuarantee;
    }

    public void setPaymentGuarantee(Integer paymentGuarantee)
    {
        m_paymentGuarantee = paymentGuarantee;
    }

    public String getPaymentPanHached()
    {
        return m_paymentPanHached;
    }

    public void setPaymentPanHached(String paymentPanHached)
    {
        m_paymentPanHached = paymentPanHached;
    }

    public String getProductReloadedCardRef()
    {
        return m_productReloadedCardRef;
    }

    public void setProductReloadedCardRef(String productReloadedCardRef)
    {
        m_productReloadedCardRef = productReloadedCardRef;
    }

    public String getProductReloadedCardType()
    {
        return m_productReloadedCardType;
    }

    public void setProductReloadedCardType(String productReloadedCardType)
    {
        m_productReloadedCardType = productReloadedCardType;
    }

    public String getProductReloadedKey()
    {
        return m_productReloadedKey;
    }

    public void setProductReloadedKey(String productReloadedKey)
    {
        m_productReloadedKey = productReloadedKey;
    }

    public String getProductType()
    {
        return m_productType;
    }

    public void setProductType(String productType)
    {
        m_productType = productType;
    }

    public String getSaleVendor()
    {
        return m_saleVendor;
    }

    public void setSaleVendor(String saleVendor)
    {
        m_saleVendor = saleVendor;
    }

    public String getEtCreationLogin()
    {
        return m_etCreationLogin;
    }

    public void setEtCreationLogin(String etCreationLogin)
    {
        m_etCreationLogin = etCreationLogin;
    }

    public String getEtLastUpdateLogin()
    {
        return m_etLastUpdateLogin;
    }

    public void setEtLastUpdateLogin(String etLastUpdateLogin)
    {
        m_etLastUpdateLogin = etLastUpdateLogin;
    }

    /**
     * Each numbered getter and setter pair touches only its own slot. There is no indexed access,
     * so code that loops over the slots has to call each method by name.
     */
    public String getString1()
    {
        return m_string1;
    }

    public void setString1(String string1)
    {
        m_string1 = string1;
    }

    public String getString2()
    {
        return m_string2;
    }

    public void setString2(String string2)
    {
        m_string2 = string2;
    }

    public String getString3()
    {
        return m_string3;
    }

    public void setString3(String string3)
    {
        m_string3 = string3;
    }

    public String getString4()
    {
        return m_string4;
    }

    public void setString4(String string4)
    {
        m_string4 = string4;
    }

    public String getString5()
    {
        return m_string5;
    }

    public void setString5(String string5)
    {
        m_string5 = string5;
    }

    public String getString6()
    {
        return m_string6;
    }

    public void setString6(String string6)
    {
        m_string6 = string6;
    }

    public String getString7()
    {
        return m_string7;
    }

    public void setString7(String string7)
    {
        m_string7 = string7;
    }

    public String getString8()
    {
        return m_string8;
    }

    public void setString8(String string8)
    {
        m_string8 = string8;
    }

    public String getString9()
    {
        return m_string9;
    }

    public void setString9(String string9)
    {
        m_string9 = string9;
    }

    public String getString10()
    {
        return m_string10;
    }

    public void setString10(String string10)
    {
        m_string10 = string10;
    }

    public Integer getProductFreeDuration()
    {
        return m_productFreeDuration;
    }

    public void setProductFreeDuration(Integer productFreeDuration)
    {
        m_productFreeDuration = productFreeDuration;
    }

    public Integer getProductPayedAmount()
    {
        return m_productPayedAmount;
    }

    public void setProductPayedAmount(Integer productPayedAmount)
    {
        m_productPayedAmount = productPayedAmount;
    }

    public Integer getProductPayedDuration()
    {
        return m_productPayedDuration;
    }

    public void setProductPayedDuration(Integer productPayedDuration)
    {
        m_productPayedDuration = productPayedDuration;
    }

    public Integer getProductReloadAmount()
    {
        return m_productReloadAmount;
    }

    public void setProductReloadAmount(Integer productReloadAmount)
    {
        m_productReloadAmount = productReloadAmount;
    }

    public Integer getInteger1()
    {
        return m_integer1;
    }

    public void setInteger1(Integer integer1)
    {
        m_integer1 = integer1;
    }

    public Integer getInteger2()
    {
        return m_integer2;
    }

    public void setInteger2(Integer integer2)
    {
        m_integer2 = integer2;
    }

    public Integer getInteger3()
    {
        return m_integer3;
    }

    public void setInteger3(Integer integer3)
    {
        m_integer3 = integer3;
    }

    public Integer getInteger4()
    {
        return m_integer4;
    }

    public void setInteger4(Integer integer4)
    {
        m_integer4 = integer4;
    }

    public Integer getInteger5()
    {
        return m_integer5;
    }

    public void setInteger5(Integer integer5)
    {
        m_integer5 = integer5;
    }

    public Integer getInteger6()
    {
        return m_integer6;
    }

    public void setInteger6(Integer integer6)
    {
        m_integer6 = integer6;
    }

    public Integer getInteger7()
    {
        return m_integer7;
    }

    public void setInteger7(Integer integer7)
    {
        m_integer7 = integer7;
    }

    public Integer getInteger8()
    {
        return m_integer8;
    }

    public void setInteger8(Integer integer8)
    {
        m_integer8 = integer8;
    }

    public Integer getInteger9()
    {
        return m_integer9;
    }

    public void setInteger9(Integer integer9)
    {
        m_integer9 = integer9;
    }

    public Integer getInteger10()
    {
        return m_integer10;
    }

    public void setInteger10(Integer integer10)
    {
        m_integer10 = integer10;
    }

    public Date getSaleDate()
    {
        // Returns the stored Date instance, not a copy.
        return m_saleDate;
    }

    public void setSaleDate(Date saleDate)
    {
        m_saleDate = saleDate;
    }

    public Date getProductDateStart()
    {
        return m_productDateStart;
    }

    public void setProductDateStart(Date productDateStart)
    {
        m_productDateStart = productDateStart;
    }

    public Date getProductDateEnd()
    {
        return m_productDateEnd;
    }

    public void setProductDateEnd(Date productDateEnd)
    {
        m_productDateEnd = productDateEnd;
    }

    public Date getProductMaxDate()
    {
        return m_productMaxDate;
    }

    public void setProductMaxDate(Date productMaxDate)
    {
        m_productMaxDate = productMaxDate;
    }

    public Date getEtCreationDate()
    {
        return m_etCreationDate;
    }

    public void setEtCreationDate(Date etCreationDate)
    {
        m_etCreationDate = etCreationDate;
    }

    public Date getEtLastUpdateDate()
    {
        return m_etLastUpdateDate;
    }

    public void setEtLastUpdateDate(Date etLastUpdateDate)
    {
        m_etLastUpdateDate = etLastUpdateDate;
    }

    public Date getDate1()
    {
        return m_date1;
    }

    public void setDate1(Date date1)
    {
        m_date1 = date1;
    }

    public Date getDate2()
    {
        return m_date2;
    }

    public void setDate2(Date date2)
    {
        m_date2 = date2;
    }

    public Date getDate3()
    {
        return m_date3;
    }

    public void setDate3(Date date3)
    {
        m_date3 = date3;
    }

    public Date getDate4()
    {
        return m_date4;
    }

    public void setDate4(Date date4)
    {
        m_date4 = date4;
    }

    public Date getDate5()
    {
        return m_date5;
    }

    public void setDate5(Date date5)
    {
        m_date5 = date5;
    }

    public Date getDate6()
    {
        return m_date6;
    }

    public void setDate6(Date date6)
    {
        m_date6 = date6;
    }

    public Date getDate7()
    {
        return m_date7;
    }

    public void setDate7(Date date7)
    {
        m_date7 = date7;
    }

    public Date getDate8()
    {
        return m_date8;
    }

    public void setDate8(Date date8)
    {
        m_date8 = date8;
    }

    public Date getDate9()
    {
        return m_date9;
    }

    public void setDate9(Date date9)
    {
        m_date9 = date9;
    }

    public Date getDate10()
    {
        return m_date10;
    }

    public void setDate10(Date date10)
    {
        m_date10 = date10;
    }

    public Collection<FieldSOAPObject> getFields()
    {
        // Returns the live collection, so adding to it or removing from it changes what
        // getGenericField sees; it returns null after setFields(null).
        return m_fields;
    }

    public void setFields(Collection<FieldSOAPObject> fields)
    {
        // Stores the given collection by reference. Its iteration order decides which field
        // getGenericField returns when keys repeat.
        m_fields = fields;
    }

    /** @return the generic field of this key, or null when there is none */
    public FieldSOAPObject getGenericField(String key)
    {
        // Guards against a collection set to null; in that case the search yields null at once.
        if (m_fields != null)
        {
            // Linear scan, so each lookup costs time in proportion to the number of fields.
            for (FieldSOAPObject field : m_fields)
            {
                // key.equals is called on the argument, so a null key throws NullPointerException
                // as soon as the list holds any field. A field whose own key is null simply never
                // matches.
                if (key.equals(field.getKey()))
                {
                    // The first match wins. With fields a=1 and a=2 stored in that order,
                    // getGenericField("a") returns the one that holds 1.
                    return field;
                }
            }
        }
        // Reached when the list is null or empty, or holds no field with this key.
        return null;
    }

    public String getDescription()
    {
        // String concatenation prints a missing reference as "ETicket null"; a reference of 42
        // gives "ETicket 42".
        return "ETicket " + m_etReference;
    }

    @Override
    public String toString()
    {
        // Only reference, status, PND and place number appear, and unset ones print as null. For
        // example, reference 42 with place 7 and nothing else set gives "ETicket 42 status=null
        // PND=null place=7".
        return "ETicket " + m_etReference + " status=" + m_etStatus + " PND=" + m_localisationPND + " place=" + m_localisationPlaceNumber;
    }
}
