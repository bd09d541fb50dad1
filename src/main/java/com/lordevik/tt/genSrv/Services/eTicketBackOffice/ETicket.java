/*
 * Mutable data holder for one ticket: each property is a private field with a getter that returns
 * it and a setter that replaces it. There is no validation, defaulting or derived value anywhere.
 * The SOAP stub in this document registers the class as a bean under its main namespace, so Axis
 * writes and rebuilds a ticket through these getter and setter pairs. A new field needs both
 * accessors to take part in that exchange. The properties come in string, Integer and Calendar
 * groups, plus ten numbered free slots per type and an array of generic fields.
 */
package com.lordevik.tt.genSrv.Services.eTicketBackOffice;

import java.io.Serializable;
import java.util.Calendar;

/**
 * An e-ticket of the e-ticket back office: sale, end user, payment, localisation and product data, plus free and generic fields (SOAP bean).
 */
public class ETicket implements Serializable
{
    /**
     * Fixed serialization version. Streams written before fields were added or removed still
     * deserialize, and fields absent from the stream are left null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field starts null because the constructor assigns nothing. An unset property therefore
     * travels as null, never as an empty string, zero or the current date.
     */
    private String endUserPlateNumber;
    private String endUserType;
    private String etLinkedEt;
    private String etReference;
    private String etStatus;
    private String localisationCity;
    private String localisationSubArea;
    private String localisationPlaceNumber;
    private String localisationPND;
    private String localisationArea;
    private String localisationEndArea;
    private String localisationEndCity;
    private String localisationEndPND;
    private String localisationEndSubArea;
    private String paymentCurrency;
    private String paymentDetail;
    private String paymentMeans;
    private String paymentReference;
    private String paymentGuarantee;
    private String paymentPanHached;
    /**
     * The three reloaded-card fields and productType are independent strings; no setter checks one
     * against another.
     */
    private String productReloadedCardRef;
    private String productReloadedCardType;
    private String productReloadedKey;
    private String productType;
    private String saleVendor;
    private String etCreationLogin;
    private String etLastUpdateLogin;
    /**
     * string1 to string10 are free text slots with no meaning fixed by this class. Each is read
     * and written on its own, like the named fields.
     */
    private String string1;
    private String string2;
    private String string3;
    private String string4;
    private String string5;
    private String string6;
    private String string7;
    private String string8;
    private String string9;
    private String string10;
    /**
     * Integer wrappers, not int, so an amount or duration can be absent. Unboxing a null from
     * these getters into an int throws NullPointerException at the caller.
     */
    private Integer productFreeDuration;
    private Integer productPayedAmount;
    private Integer productPayedDuration;
    private Integer productReloadAmount;
    /**
     * integer1 to integer10 are free numeric slots. Like the named Integer fields, they may be
     * null.
     */
    private Integer integer1;
    private Integer integer2;
    private Integer integer3;
    private Integer integer4;
    private Integer integer5;
    private Integer integer6;
    private Integer integer7;
    private Integer integer8;
    private Integer integer9;
    private Integer integer10;
    /**
     * Calendar is mutable, and the setters store the reference they are given. Changing a Calendar
     * after passing it in therefore also changes the date held by this ticket.
     */
    private Calendar saleDate;
    private Calendar productDateStart;
    private Calendar productDateEnd;
    private Calendar productMaxDate;
    private Calendar etCreationDate;
    private Calendar etLastUpdateDate;
    /**
     * date1 to date10 are free date slots, held by reference like the named dates.
     */
    private Calendar date1;
    private Calendar date2;
    private Calendar date3;
    private Calendar date4;
    private Calendar date5;
    private Calendar date6;
    private Calendar date7;
    private Calendar date8;
    private Calendar date9;
    private Calendar date10;
    /**
     * The array is held by reference: the setter does not copy it, and the getter returns the same
     * array, so writing into it changes the ticket. A null array and an empty array are kept
     * distinct.
     */
    private GenericField[] genericFields;

    /**
     * Public no-argument constructor used by bean deserialization. The bean deserializer creates
     * an empty ticket and then calls a setter for each element it reads, so an element missing
     * from a message leaves its field null.
     */
    public ETicket()
    {
    }

    public String getEndUserPlateNumber()
    {
        return endUserPlateNumber;
    }

    /**
     * Stored as given, with no trimming or case change, so two spellings of one plate are
     * different values here.
     */
    public void setEndUserPlateNumber(String endUserPlateNumber)
    {
        this.endUserPlateNumber = endUserPlateNumber;
    }

    public String getEndUserType()
    {
        return endUserType;
    }

    public void setEndUserType(String endUserType)
    {
        this.endUserType = endUserType;
    }

    public String getEtLinkedEt()
    {
        return etLinkedEt;
    }

    public void setEtLinkedEt(String etLinkedEt)
    {
        this.etLinkedEt = etLinkedEt;
    }

    public String getEtReference()
    {
        return etReference;
    }

    public void setEtReference(String etReference)
    {
        this.etReference = etReference;
    }

    /**
     * The status is a free string; no set of allowed values is enforced by this class.
     */
    public String getEtStatus()
    {
        return etStatus;
    }

    public void setEtStatus(String etStatus)
    {
        this.etStatus = etStatus;
    }

    public String getLocalisationCity()
    {
        return localisationCity;
    }

    public void setLocalisationCity(String localisationCity)
    {
        this.localisationCity = localisationCity;
    }

    public String getLocalisationSubArea()
    {
        return localisationSubArea;
    }

    public void setLocalisationSubArea(String localisationSubArea)
    {
        this.localisationSubArea = localisationSubArea;
    }

    public String getLocalisationPlaceNumber()
    {
        return localisationPlaceNumber;
    }

    /**
     * Kept as a string, so leading zeros or letters in a place number survive unchanged.
     */
    public void setLocalisationPlaceNumber(String localisationPlaceNumber)
    {
        this.localisationPlaceNumber = localisationPlaceNumber;
    }

    public String getLocalisationPND()
    {
        return localisationPND;
    }

    public void setLocalisationPND(String localisationPND)
    {
        this.localisationPND = localisationPND;
    }

    public String getLocalisationArea()
    {
        return localisationArea;
    }

    public void setLocalisationArea(String localisationArea)
    {
        this.localisationArea = localisationArea;
    }

    public String getLocalisationEndArea()
    {
        return localisationEndArea;
    }

    public void setLocalisationEndArea(String localisationEndArea)
    {
        // The End localisation fields are separate from the start ones. Setting one group never
        // fills or clears the other.
        this.localisationEndArea = localisationEndArea;
    }

    public String getLocalisationEndCity()
    {
        return localisationEndCity;
    }

    public void setLocalisationEndCity(String localisationEndCity)
    {
        this.localisationEndCity = localisationEndCity;
    }

    public String getLocalisationEndPND()
    {
        return localisationEndPND;
    }

    public void setLocalisationEndPND(String localisationEndPND)
    {
        this.localisationEndPND = localisationEndPND;
    }

    public String getLocalisationEndSubArea()
    {
        return localisationEndSubArea;
    }

    public void setLocalisationEndSubArea(String localisationEndSubArea)
    {
        this.localisationEndSubArea = localisationEndSubArea;
    }

    public String getPaymentCurrency()
    {
        return paymentCurrency;
    }

    public void setPaymentCurrency(String paymentCurrency)
    {
        // The currency is stored independently of the Integer amounts; nothing here pairs an
        // amount with its currency.
        this.paymentCurrency = paymentCurrency;
    }

    public String getPaymentDetail()
    {
        return paymentDetail;
    }

    public void setPaymentDetail(String paymentDetail)
    {
        this.paymentDetail = paymentDetail;
    }

    public String getPaymentMeans()
    {
        return paymentMeans;
    }

    public void setPaymentMeans(String paymentMeans)
    {
        this.paymentMeans = paymentMeans;
    }

    public String getPaymentReference()
    {
        return paymentReference;
    }

    public void setPaymentReference(String paymentReference)
    {
        this.paymentReference = paymentReference;
    }

    public String getPaymentGuarantee()
    {
        return paymentGuarantee;
    }

    public void setPaymentGuarantee(String paymentGuarantee)
    {
        this.paymentGuarantee = paymentGuarantee;
    }

    public String getPaymentPanHached()
    {
        return paymentPanHached;
    }

    public void setPaymentPanHached(String paymentPanHached)
    {
        this.paymentPanHached = paymentPanHached;
    }

    public String getProductReloadedCardRef()
    {
        return productReloadedCardRef;
    }

    public void setProductReloadedCardRef(String productReloadedCardRef)
    {
        this.productReloadedCardRef = productReloadedCardRef;
    }

    public String getProductReloadedCardType()
    {
        return productReloadedCardType;
    }

    public void setProductReloadedCardType(String productReloadedCardType)
    {
        this.productReloadedCardType = productReloadedCardType;
    }

    public String getProductReloadedKey()
    {
        return productReloadedKey;
    }

    public void setProductReloadedKey(String productReloadedKey)
    {
        this.productReloadedKey = productReloadedKey;
    }

    public String getProductType()
    {
        return productType;
    }

    public void setProductType(String productType)
    {
        this.productType = productType;
    }

    public String getSaleVendor()
    {
        return saleVendor;
    }

    public void setSaleVendor(String saleVendor)
    {
        this.saleVendor = saleVendor;
    }

    public String getEtCreationLogin()
    {
        return etCreationLogin;
    }

    public void setEtCreationLogin(String etCreationLogin)
    {
        // Creation and last-update logins are set only by callers; nothing in the class fills them
        // in automatically.
        this.etCreationLogin = etCreationLogin;
    }

    public String getEtLastUpdateLogin()
    {
        return etLastUpdateLogin;
    }

    public void setEtLastUpdateLogin(String etLastUpdateLogin)
    {
        this.etLastUpdateLogin = etLastUpdateLogin;
    }

    public String getString1()
    {
        return string1;
    }

    public void setString1(String string1)
    {
        this.string1 = string1;
    }

    public String getString2()
    {
        return string2;
    }

    public void setString2(String string2)
    {
        this.string2 = string2;
    }

    public String getString3()
    {
        return string3;
    }

    public void setString3(String string3)
    {
        this.string3 = string3;
    }

    public String getString4()
    {
        return string4;
    }

    public void setString4(String string4)
    {
        this.string4 = string4;
    }

    public String getString5()
    {
        return string5;
    }

    public void setString5(String string5)
    {
        this.string5 = string5;
    }

    public String getString6()
    {
        return string6;
    }

    public void setString6(String string6)
    {
        this.string6 = string6;
    }

    public String getString7()
    {
        return string7;
    }

    public void setString7(String string7)
    {
        this.string7 = string7;
    }

    public String getString8()
    {
        return string8;
    }

    public void setString8(String string8)
    {
        this.string8 = string8;
    }

    public String getString9()
    {
        return string9;
    }

    public void setString9(String string9)
    {
        this.string9 = string9;
    }

    public String getString10()
    {
        return string10;
    }

    public void setString10(String string10)
    {
        this.string10 = string10;
    }

    public Integer getProductFreeDuration()
    {
        return productFreeDuration;
    }

    public void setProductFreeDuration(Integer productFreeDuration)
    {
        // Accepts null, which clears the duration rather than setting it to zero.
        this.productFreeDuration = productFreeDuration;
    }

    public Integer getProductPayedAmount()
    {
        return productPayedAmount;
    }

    public void setProductPayedAmount(Integer productPayedAmount)
    {
        // No range check: negative or zero amounts are stored as given.
        this.productPayedAmount = productPayedAmount;
    }

    public Integer getProductPayedDuration()
    {
        return productPayedDuration;
    }

    public void setProductPayedDuration(Integer productPayedDuration)
    {
        this.productPayedDuration = productPayedDuration;
    }

    public Integer getProductReloadAmount()
    {
        return productReloadAmount;
    }

    public void setProductReloadAmount(Integer productReloadAmount)
    {
        this.productReloadAmount = productReloadAmount;
    }

    public Integer getInteger1()
    {
        return integer1;
    }

    public void setInteger1(Integer integer1)
    {
        this.integer1 = integer1;
    }

    public Integer getInteger2()
    {
        return integer2;
    }

    public void setInteger2(Integer integer2)
    {
        this.integer2 = integer2;
    }

    public Integer getInteger3()
    {
        return integer3;
    }

    public void setInteger3(Integer integer3)
    {
        this.integer3 = integer3;
    }

    public Integer getInteger4()
    {
        return integer4;
    }

    public void setInteger4(Integer integer4)
    {
        this.integer4 = integer4;
    }

    public Integer getInteger5()
    {
        return integer5;
    }

    public void setInteger5(Integer integer5)
    {
        this.integer5 = integer5;
    }

    public Integer getInteger6()
    {
        return integer6;
    }

    public void setInteger6(Integer integer6)
    {
        this.integer6 = integer6;
    }

    public Integer getInteger7()
    {
        return integer7;
    }

    public void setInteger7(Integer integer7)
    {
        this.integer7 = integer7;
    }

    public Integer getInteger8()
    {
        return integer8;
    }

    public void setInteger8(Integer integer8)
    {
        this.integer8 = integer8;
    }

    public Integer getInteger9()
    {
        return integer9;
    }

    public void setInteger9(Integer integer9)
    {
        this.integer9 = integer9;
    }

    public Integer getInteger10()
    {
        return integer10;
    }

    public void setInteger10(Integer integer10)
    {
        this.integer10 = integer10;
    }

    public Calendar getSaleDate()
    {
        return saleDate;
    }

    public void setSaleDate(Calendar saleDate)
    {
        // The sale date is stored as the given reference, with no copy and no time-zone
        // adjustment.
        this.saleDate = saleDate;
    }

    public Calendar getProductDateStart()
    {
        return productDateStart;
    }

    public void setProductDateStart(Calendar productDateStart)
    {
        this.productDateStart = productDateStart;
    }

    public Calendar getProductDateEnd()
    {
        return productDateEnd;
    }

    public void setProductDateEnd(Calendar productDateEnd)
    {
        // No check ties the end date to the start date or to productMaxDate; an end before the
        // start is stored as given.
        this.productDateEnd = productDateEnd;
    }

    public Calendar getProductMaxDate()
    {
        return productMaxDate;
    }

    public void setProductMaxDate(Calendar productMaxDate)
    {
        this.productMaxDate = productMaxDate;
    }

    public Calendar getEtCreationDate()
    {
        return etCreationDate;
    }

    public void setEtCreationDate(Calendar etCreationDate)
    {
        // Only stores the value: construction does not set a creation date, and this setter does
        // not touch the last-update date.
        this.etCreationDate = etCreationDate;
    }

    public Calendar getEtLastUpdateDate()
    {
        return etLastUpdateDate;
    }

    public void setEtLastUpdateDate(Calendar etLastUpdateDate)
    {
        // Updating other fields does not change this date; callers must set it themselves.
        this.etLastUpdateDate = etLastUpdateDate;
    }

    public Calendar getDate1()
    {
        return date1;
    }

    public void setDate1(Calendar date1)
    {
        this.date1 = date1;
    }

    public Calendar getDate2()
    {
        return date2;
    }

    public void setDate2(Calendar date2)
    {
        this.date2 = date2;
    }

    public Calendar getDate3()
    {
        return date3;
    }

    public void setDate3(Calendar date3)
    {
        this.date3 = date3;
    }

    public Calendar getDate4()
    {
        return date4;
    }

    public void setDate4(Calendar date4)
    {
        this.date4 = date4;
    }

    public Calendar getDate5()
    {
        return date5;
    }

    public void setDate5(Calendar date5)
    {
        this.date5 = date5;
    }

    public Calendar getDate6()
    {
        return date6;
    }

    public void setDate6(Calendar date6)
    {
        this.date6 = date6;
    }

    public Calendar getDate7()
    {
        return date7;
    }

    public void setDate7(Calendar date7)
    {
        this.date7 = date7;
    }

    public Calendar getDate8()
    {
        return date8;
    }

    public void setDate8(Calendar date8)
    {
        this.date8 = date8;
    }

    public Calendar getDate9()
    {
        return date9;
    }

    public void setDate9(Calendar date9)
    {
        this.date9 = date9;
    }

    public Calendar getDate10()
    {
        return date10;
    }

    public void setDate10(Calendar date10)
    {
        this.date10 = date10;
    }

    public GenericField[] getGenericFields()
    {
        return genericFields;
    }

    public void setGenericFields(GenericField[] genericFields)
    {
        // Replaces the whole array reference. Passing null removes all generic fields from the
        // ticket.
        this.genericFields = genericFields;
    }
}
