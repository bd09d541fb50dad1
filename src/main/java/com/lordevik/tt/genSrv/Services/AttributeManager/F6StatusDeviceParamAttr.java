/*
 * Holds the parameters reported for one status device: its readers, enabled options, user number,
 * currency, codes, time zone, operating and accounting modes, SIM card numbers and last RAM reset
 * date, plus flags that mark inconsistencies. Most setters that take an object turn null into a
 * default (false, "", the default currency symbol or PayAndDisplay). Several getters and compare
 * methods fall back on or write back those same defaults, so values read through them are rarely
 * null. Setting the reset date recomputes the reset inconsistency flag, and setting a SIM number
 * moves the old one to previous and stamps the change time. isAttributesEquals compares the
 * reported values field by field, and clone gives a shallow copy.
 */
package com.lordevik.tt.genSrv.Services.AttributeManager;

import com.lordevik.tt.genSrv.ccf.newArch.object.AccountingModeEnum;
import com.lordevik.tt.genSrv.ccf.newArch.object.ExploitationModeEnum;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;

/**
 * Cette classe défini l'ensemble des attributs qui caractérisent un device de type status
 * device.
 */
public class F6StatusDeviceParamAttr
implements IAttributes, Cloneable 
{
    private static final long serialVersionUID = 3616450094376170293L;

    /**
     * Every new instance starts with this same shared epoch Timestamp object as its received date,
     * and getReceivedStatusDate returns that object unchanged until setReceivedStatusDate replaces
     * it.
     */
    public static transient Timestamp DEFAULT_RECEIVED_STATUS_DATE= new Timestamp(0);
    
    /** Identifiant du device */
    int            m_id;

    /** Date de reception du status riche */
    Timestamp       m_receivedStatusDate          = DEFAULT_RECEIVED_STATUS_DATE;

    /** Indique si le device dispose d'un lecteur de pièce */
    Boolean        m_coinReader                  = false;

    /** Indique si le device dispose d'un lecteur de carte bleue */
    Boolean        m_cardReader                  = false;

    /** Indique si le device dispose d'un écran-couleur */
    Boolean        m_colorScreen                 = false;

    /** Indique si le device dispose d'un lecteur de billet */
    Boolean        m_noteReader                  = false;

    /** Indique si le device dispose d'un lecteur de cheques du Tresor */
    Boolean        m_chequeReader                = false;

    /** Option : rechargement de stationnement */
    Boolean        m_refillOption                = false;

    /** Option : paiement des pénalités */
    Boolean        m_penaltyOption               = false;

    /** Option : accordage temps non payé */
    Boolean        m_freeTimeOption              = false;

    /** Option : affichage du temps restant en temps réel */
    Boolean        m_realTimeOption              = false;

    /** Option : mix du parcmètre */
    Boolean        m_mixOption                   = false;

    /** Option : rechargement de carte bleue */
    Boolean        m_bankCardOption              = false;

    /** Option : autorisation d'encaissement libre */
    Boolean        m_allowedAmountsOption        = false;

    /** Numéro utilisateur affectée au device. */
    int            m_userNumber                  = -1;

    /** Symbole de la devise en cours d'utilisation sur le terminal **/
    String         m_currency                    = PKFCurrency.getDefaultInstance().getSymbol();

    /** Code alphanumérique affecté au device */
    String         m_alphanumericCode            = "";

    /** Mode d'alimentation du device (à quai ou autonome) */
    int            m_supplyType                  = 0;

    /** Sensibilité de la protection anti-vibrations */
    int            m_attackSensibility           = -1;

    /** Le type de tarif du parc */
    String         m_tarifType                   = "";

    /** Le nom de la zone horaire */
    String         m_timeZone                    = "";

    /** La version de la zone horaire */
    String         m_timeZoneVersion             = "";

    /** Symbole du selecteur de pièce */
    String         m_coinSelectorSymbol          = "";
    
    /** Le mode d'exploitation du parc (payAndDisplay OU pay) */
    ExploitationModeEnum   m_exploitationMode           = ExploitationModeEnum.PayAndDisplay;
    
    /** Le mode comptable pour l'ensemble des maestros parc */
    AccountingModeEnum   m_accountingMode           = AccountingModeEnum.STD;
    
    /** Numéro de carte SIM courante pour le device F6 */
    String         m_currentSimCardNumber         = "";
    
    /** Numéro de carte SIM précédente pour le device F6 */
    String         m_previousSimCardNumber        = "";
    
    /** Date de modification du numéro de carte SIM du device F6 */
    Timestamp       m_simCardNumberModificationDate  = null;
    
    /** Date du dernier Reset RAM */
    Timestamp       m_resetDate                       = new Timestamp(0);
    
    /**
     * Starts true and changes only through setCurrencyInitPb; nothing here derives it from
     * m_currency, and isAttributesEquals does not compare it.
     */
    boolean         m_isCurrencyInitPb            = true;
    
    /**
     * Like the next flag, starts true, is changed only through its setter and is left out of
     * isAttributesEquals.
     */
    boolean         m_isDifferentParkTimeZoneVersion = true; 

    boolean         m_isDifferentParkTimeZoneName = true; 

    /** Indique si la date du dernier Reset RAM est incohérente */
    boolean         m_isRazRamPb = false;
    
    public int getId()
    {
        return m_id;
    }
    
    public void setId( int val )
    {
        m_id = val;
    }
    
    public Timestamp getReceivedStatusDate()
    {
        // setReceivedStatusDate accepts null, and a null field reads back as a fresh epoch
        // Timestamp: the same instant as the default, but not the same object.
        return m_receivedStatusDate != null ? m_receivedStatusDate : new Timestamp( 0 );
    }
    public void setReceivedStatusDate( Timestamp receivedDate )
    {
        m_receivedStatusDate = receivedDate;
    }
    
    public Boolean getCoinReader()
    {
        // A null field reads as false, and the result is autoboxed back to Boolean, so this getter
        // never returns null.
        return m_coinReader != null ? m_coinReader.booleanValue() : false;
    }
    
    public void setCoinReader( Boolean asCoinReader )
    {
        // Like every reader and option setter, this stores null as false, so a field written only
        // through setters always holds a definite value for isAttributesEquals.
        m_coinReader = asCoinReader != null ?asCoinReader.booleanValue() : false;
    }

    public Boolean getCardReader()
    {
        // Unlike getCoinReader, this returns the field as it is; it stays non-null as long as it
        // is written only through setCardReader.
        return m_cardReader;
    }
    
    public void setCardReader( Boolean asCardReader )
    {
        m_cardReader = asCardReader != null ?asCardReader.booleanValue() : false;
    }

    public Boolean getColorScreen()
    {
        return m_colorScreen;
    }
    
    public void setColorScreen( Boolean asColorScreen )
    {
        m_colorScreen = asColorScreen != null ? asColorScreen.booleanValue() : false;
    }
    
    public Boolean getNoteReader()
    {
        return m_noteReader != null ? m_noteReader.booleanValue() : false;
    }
    
    public void setNoteReader( Boolean asNoteReader )
    {
        m_noteReader = asNoteReader != null ? asNoteReader.booleanValue() : false;
    }
    
    public Boolean getChequeReader()
    {
        return m_chequeReader != null ? m_chequeReader.booleanValue() : false;
    }
    
    public void setChequeReader( Boolean asChequeReader )
    {
        m_chequeReader = asChequeReader != null ? asChequeReader.booleanValue() : false;
    }
    
    public Boolean getRefillOption()
    {
        return m_refillOption != null ? m_refillOption.booleanValue() : false;
    }
    
    public void setRefillOption( Boolean asRefillOption )
    {
        m_refillOption = asRefillOption != null ? asRefillOption.booleanValue() : false;
    }
    
    public Boolean getPenaltyOption()
    {
        return m_penaltyOption != null ? m_penaltyOption.booleanValue() : false;
    }
    
    public void setPenaltyOption( Boolean asPenaltyOption )
    {
        m_penaltyOption = asPenaltyOption != null ? asPenaltyOption.booleanValue() : false;
    }
    
    public Boolean getFreeTimeOption()
    {
        return m_freeTimeOption != null ? m_freeTimeOption.booleanValue() : false;
    }
    
    public void setFreeTimeOption( Boolean asFreeTimeOption )
    {
        m_freeTimeOption = asFreeTimeOption != null ? asFreeTimeOption.booleanValue() : false;
    }
    
    public Boolean getRealTimeOption()
    {
        return m_realTimeOption != null ? m_realTimeOption.booleanValue() : false;
    }
    
    public void setRealTimeOption( Boolean asRealTimeOption )
    {
        m_realTimeOption = asRealTimeOption != null ? asRealTimeOption.booleanValue() : false;
    }
    
    public Boolean getMixOption()
    {
        return m_mixOption != null ? m_mixOption.booleanValue() : false;
    }
    
    public void setMixOption( Boolean asMixOption )
    {
        m_mixOption = asMixOption != null ? asMixOption.booleanValue() : false;
    }
    
    public Boolean getBankCardOption()
    {
        return m_bankCardOption != null ? m_bankCardOption.booleanValue() : false;
    }
    
    public void setBankCardOption( Boolean asBankCardOption )
    {
        m_bankCardOption = asBankCardOption != null ? asBankCardOption.booleanValue() : false;
    }
    
    public Boolean getAllowedAmountsOption()
    {
        return m_allowedAmountsOption != null ? m_allowedAmountsOption.booleanValue() : false;
    }
    
    public void setAllowedAmountsOption( Boolean asAllowedAmountsOption )
    {
        m_allowedAmountsOption = asAllowedAmountsOption != null ? asAllowedAmountsOption.booleanValue() : false;
    }
    
    /**
     * No range check on either side; -1 is the initial value.
     */
    public int getUserNumber()
    {
        return m_userNumber;
    }
    
    public void setUserNumber( int userNumber )
    {
        m_userNumber = userNumber;
    }
    
    public String getCurrency()
    {
        // The placeholder is used only when the field is null; setCurrency avoids that by storing
        // the default currency's symbol in place of null.
        return m_currency != null ? m_currency : "---";
    }    
    public void setCurrency( String currency )
    {
        if( currency == null )
        {
            // Null falls back on the same default symbol used for the field's initial value, not
            // on the "---" shown by the getter.
            currency = PKFCurrency.getDefaultInstance().getSymbol();
        }
        m_currency = currency;
    }

    public Timestamp getRazRamDate()
    {
        // Starts from epoch and takes the field only when it is non-null, so callers always get a
        // Timestamp.
        Timestamp result=new Timestamp(0);
        if (m_resetDate != null)
        {
            result = m_resetDate;
        }
        return result;
    }    
    public void setRazRamDate( Timestamp  date )
    {
        // A null date is ignored: the previous reset date and the inconsistency flag both stay as
        // they were.
        if( date != null )
        {
            m_resetDate = date;
            // Must run after the assignment because checkResetDate reads m_resetDate. This is the
            // only place m_isRazRamPb is recomputed.
            checkResetDate();
        }
    }

    public String getAlphanumericCode()
    {
        return m_alphanumericCode != null ? m_alphanumericCode : "";
    }
    public void setAlphanumericCode( String alphanumericCode )
    {
        if( alphanumericCode == null )
        {
            alphanumericCode = "";
        }
        m_alphanumericCode = alphanumericCode;
    }

    /**
     * Any int is accepted and stored without a check; 0 is the initial value.
     */
    public int getSupplyType()
    {
        return m_supplyType;
    }
    public void setSupplyType( int supplyType )
    {
        m_supplyType = supplyType;
    }
    
    public int getAttackSensibility()
    {
        return m_attackSensibility;
    }

    public void setAttackSensibility( int attackSensibility )
    {
        // Values from -9 to 9 are kept, and anything outside becomes -1, the same as the field's
        // initial value. For example 12 is stored as -1, while -9 is stored as -9.
        if(( attackSensibility > 9 ) || ( attackSensibility < -9 ))
        {
            m_attackSensibility = -1;
        }
        else
        {
            m_attackSensibility = attackSensibility;
        }
    }
    
    public String getTarifType()
    {
        // This getter has a side effect: a null field is replaced by "" in place, so later direct
        // reads of m_tarifType, as in isAttributesEquals, also see "".
        if( m_tarifType == null )
        {
            m_tarifType = "";
        }
        return m_tarifType;
    }

    public void setTarifType( String type )
    {
        m_tarifType = type == null ? "" : type;
    }

    public ExploitationModeEnum getExploitationMode()
    {
    	// Null reads as PayAndDisplay, matching both the field's initial value and the setter's
    	// fallback.
    	return (m_exploitationMode != null ) ? m_exploitationMode : ExploitationModeEnum.PayAndDisplay;
    }

    public void setExploitationMode(ExploitationModeEnum exploitationMode)
    {
    	m_exploitationMode = exploitationMode == null ? ExploitationModeEnum.PayAndDisplay : exploitationMode;
    }
    
    public AccountingModeEnum getAccountingMode() {
		return m_accountingMode;
	}

	public void setAccountingMode(AccountingModeEnum accountingMode) {
		// Unlike setExploitationMode, this has no null fallback. A null stored here reads back as
		// null and matches only another null in isAttributesEquals.
		m_accountingMode = accountingMode;
	}
	
	public boolean isCurrencyInitPb() {
		return m_isCurrencyInitPb;
	}

	public void setCurrencyInitPb(boolean isCurrencyInitPb) {
		this.m_isCurrencyInitPb = isCurrencyInitPb;
	}
	
	public String getTimeZone()
    {
        // Returns the field as it is; setTimeZone turns null into "", so the field is non-null
        // whenever it is written through the setter.
        return m_timeZone;
    }

    public void setTimeZone( String timeZone )
    {
        // A null name becomes "", which compareTimeZone then treats as an ordinary value.
        m_timeZone = timeZone != null ? timeZone : "";
    }

    public String getTimeZoneVersion()
    {
        return m_timeZoneVersion;
    }

    public void setTimeZoneVersion( String timeZoneVersion )
    {
        m_timeZoneVersion = timeZoneVersion != null ? timeZoneVersion : "";
    }
    
    public String getCoinSelectorSymbol() {
		return m_coinSelectorSymbol;
	}

	public void setCoinSelectorSymbol(String coinSelectorSymbol) {
		// Stored as given, null included; isAttributesEquals counts two nulls as equal.
		this.m_coinSelectorSymbol = coinSelectorSymbol;
	}
    
    public boolean isDifferentParkTimeZoneVersion() {
		return m_isDifferentParkTimeZoneVersion;
	}

	public void setDifferentParkTimeZoneVersion(boolean isDifferentParkTimeZoneVersion) {
		this.m_isDifferentParkTimeZoneVersion = isDifferentParkTimeZoneVersion;
	}

	public boolean isDifferentParkTimeZoneName() {
		return m_isDifferentParkTimeZoneName;
	}

	public void setDifferentParkTimeZoneName(boolean isDifferentParkTimeZoneName) {
		this.m_isDifferentParkTimeZoneName = isDifferentParkTimeZoneName;
	}

	public boolean isRazRamPb() {
		// Stays false until setRazRamDate receives a non-null date; the initial epoch reset date
		// is never checked on its own.
		return m_isRazRamPb;
	}

	// la date de reset est incohérente si elle dépasse maintenant + 14h ou précède le 01/01/1999
	private void checkResetDate() {
	    // Upper bound: the current time plus 14 hours.
	    Calendar refDate = Calendar.getInstance();
	    refDate.add( Calendar.HOUR_OF_DAY, 14 );
	    Calendar firstDateManaged  = Calendar.getInstance();
	    // Month argument 0 is January. set leaves seconds and milliseconds at their current
	    // values, so the lower bound can lie up to a minute after midnight in the default time
	    // zone.
	    firstDateManaged.set( 1999, 0, 1, 0, 0 );
	    // Crossing either bound marks the date as inconsistent. For example a reset date 10 hours
	    // ahead passes and clears the flag, one 15 hours ahead sets it, and any instant before the
	    // 1999 bound sets it.
	    m_isRazRamPb = m_resetDate.after( refDate.getTime() ) || m_resetDate.before( firstDateManaged.getTime() );	    
	}
	
    public Object clone()
    throws CloneNotSupportedException
    {
        // super.clone already copies every field shallowly, including the id and the four boolean
        // flags not listed below. The assignments that follow copy the same references again, so
        // the clone shares the Timestamp objects with this instance.
        F6StatusDeviceParamAttr clonedAttr = (F6StatusDeviceParamAttr)super.clone();
        
        clonedAttr.m_coinReader                   = m_coinReader;
        clonedAttr.m_cardReader                   = m_cardReader;
        clonedAttr.m_colorScreen                  = m_colorScreen; 
        clonedAttr.m_noteReader                   = m_noteReader;
        clonedAttr.m_chequeReader                 = m_chequeReader;
        clonedAttr.m_refillOption                 = m_refillOption;
        clonedAttr.m_penaltyOption                = m_penaltyOption;
        clonedAttr.m_freeTimeOption               = m_freeTimeOption;
        clonedAttr.m_realTimeOption               = m_realTimeOption;
        clonedAttr.m_mixOption                    = m_mixOption;
        clonedAttr.m_bankCardOption               = m_bankCardOption;
        clonedAttr.m_allowedAmountsOption         = m_allowedAmountsOption;
        clonedAttr.m_userNumber                   = m_userNumber;
        clonedAttr.m_currency                     = m_currency;
        clonedAttr.m_alphanumericCode             = m_alphanumericCode;
        clonedAttr.m_supplyType                   = m_supplyType;
        clonedAttr.m_attackSensibility            = m_attackSensibility;
        clonedAttr.m_tarifType                    = m_tarifType;
        clonedAttr.m_resetDate                    = m_resetDate;
        clonedAttr.m_timeZone                     = m_timeZone;
        clonedAttr.m_timeZoneVersion              = m_timeZoneVersion;
        clonedAttr.m_exploitationMode             = m_exploitationMode;
        clonedAttr.m_coinSelectorSymbol           = m_coinSelectorSymbol;
        clonedAttr.m_accountingMode               = m_accountingMode;
        clonedAttr.m_receivedStatusDate           = m_receivedStatusDate;
        clonedAttr.m_currentSimCardNumber         = m_currentSimCardNumber;
        clonedAttr.m_previousSimCardNumber        = m_previousSimCardNumber;
        clonedAttr.m_simCardNumberModificationDate= m_simCardNumberModificationDate;
        
        return clonedAttr ;
    }
    
    /**
     * Num de la carte sim precedente (apres remplacement)
     * @return
     */    
    public String getPreviousSimCardNumber()
    {
        // Returns the field as stored, without the validity check that the current number gets.
        return this.m_previousSimCardNumber;
    }

    /**
     * Retourne le numero de la carte SIM courante (si cela a été renseigné)
     * @return
     */
    public String getCurrentSimCardNumber()
    {   
        // un numéro non valide est remis à la valeur par défaut ""
        if (!AttributeManager.isAlphanum(m_currentSimCardNumber, 30))
        {
            // This clears the stored field itself, not just the returned value, so once this
            // getter runs a rejected number is gone, and direct field reads such as
            // isAttributesEquals see "" from then on.
            m_currentSimCardNumber = "";
        }
        return this.m_currentSimCardNumber;
    }

    /**
     * positionne le nouveau numero de carte (cela existe deja dans l'attribut; le deplace dans le previous
     * et positiont le current
     * @param newSimCardNum
     */
    public void setCurrentSimCardNumber(String newSimCardNum)
    {
        // Reading through the getter rather than the field means an invalid current number is
        // cleared first and saved as "" in previous. This must happen before the next line
        // overwrites the current number.
        m_previousSimCardNumber = getCurrentSimCardNumber() ;  // sauve l'ancien
        // The new number is stored without the check, which is applied only on the next
        // getCurrentSimCardNumber call. Passing the same number again still copies it into
        // previous and refreshes the date.
        m_currentSimCardNumber = newSimCardNum ;
        // Stamped with the current time, to the millisecond, on every call.
        this.m_simCardNumberModificationDate = new Timestamp(new Date().getTime());
    }

    public Timestamp getSimCardNumberModificationDate()
    {
        // Returns a new Timestamp with the same millisecond value, so callers cannot change the
        // stored date through it. Null means setCurrentSimCardNumber has not been called on this
        // object or on the object it was cloned from.
        return (m_simCardNumberModificationDate != null ) ?  new Timestamp(m_simCardNumberModificationDate.getTime()) : null;
    }

    /**
     * 
     * @param attribute
     * 
     * @return
     */
    public boolean isAttributesEquals( IAttributes attribute )
    {
        // Also returns false for a null argument, because instanceof is false for null.
        if (!(attribute instanceof F6StatusDeviceParamAttr))
            return false ;
        
        // Starts true, and each field check is ANDed in without short-circuit, so every check runs
        // and any single mismatch makes the result false.
        boolean result = true;
        F6StatusDeviceParamAttr objToCompare = (F6StatusDeviceParamAttr)attribute;
        
        // Each object field counts two nulls as equal and a null against a non-null as different,
        // and otherwise falls back on equals.
        result &= ((m_coinReader == null && objToCompare.m_coinReader == null) 
        		|| (m_coinReader != null && objToCompare.m_coinReader != null && m_coinReader.equals(objToCompare.m_coinReader)));
        result &= ((m_cardReader == null && objToCompare.m_cardReader == null) 
                || (m_cardReader != null && objToCompare.m_cardReader != null && m_cardReader.equals(objToCompare.m_cardReader)));
        result &= ((m_colorScreen == null && objToCompare.m_colorScreen == null) 
                || (m_colorScreen != null && objToCompare.m_colorScreen != null && m_colorScreen.equals(objToCompare.m_colorScreen)));
        result &= ((m_noteReader == null && objToCompare.m_noteReader == null) 
                || (m_noteReader != null && objToCompare.m_noteReader != null && m_noteReader.equals(objToCompare.m_noteReader)));
        result &= ((m_chequeReader == null && objToCompare.m_chequeReader == null) 
                || (m_chequeReader != null && objToCompare.m_chequeReader != null && m_chequeReader.equals(objToCompare.m_chequeReader)));
        result &= ((m_refillOption == null && objToCompare.m_refillOption == null) 
                || (m_refillOption != null && objToCompare.m_refillOption != null && m_refillOption.equals(objToCompare.m_refillOption)));
        result &= ((m_penaltyOption == null && objToCompare.m_penaltyOption == null) 
                || (m_penaltyOption != null && objToCompare.m_penaltyOption != null && m_penaltyOption.equals(objToCompare.m_penaltyOption)));
        result &= ((m_freeTimeOption == null && objToCompare.m_freeTimeOption == null) 
                || (m_freeTimeOption != null && objToCompare.m_freeTimeOption != null && m_freeTimeOption.equals(objToCompare.m_freeTimeOption)));
        result &= ((m_realTimeOption == null && objToCompare.m_realTimeOption == null) 
                || (m_realTimeOption != null && objToCompare.m_realTimeOption != null && m_realTimeOption.equals(objToCompare.m_realTimeOption)));
        result &= ((m_mixOption == null && objToCompare.m_mixOption == null) 
                || (m_mixOption != null && objToCompare.m_mixOption != null && m_mixOption.equals(objToCompare.m_mixOption)));
        result &= ((m_bankCardOption == null && objToCompare.m_bankCardOption == null) 
                || (m_bankCardOption != null && objToCompare.m_bankCardOption != null && m_bankCardOption.equals(objToCompare.m_bankCardOption)));
        result &= ((m_allowedAmountsOption == null && objToCompare.m_allowedAmountsOption == null) 
                || (m_allowedAmountsOption != null && objToCompare.m_allowedAmountsOption != null && m_allowedAmountsOption.equals(objToCompare.m_allowedAmountsOption)));
        
        // m_id is not compared, so two devices reporting identical parameters count as equal.
        result &= m_userNumber == objToCompare.m_userNumber;
        
        result &= ((m_currency == null && objToCompare.m_currency == null) 
        		|| (m_currency != null && objToCompare.m_currency != null && m_currency.equals(objToCompare.m_currency)));

        result &= ((m_alphanumericCode == null && objToCompare.m_alphanumericCode == null)
                || (m_alphanumericCode != null && objToCompare.m_alphanumericCode != null && m_alphanumericCode.equals(objToCompare.m_alphanumericCode)));
        
        result &= m_supplyType == objToCompare.m_supplyType;
        result &= m_attackSensibility == objToCompare.m_attackSensibility;
        
        result &= ((m_tarifType == null && objToCompare.m_tarifType == null)
                || (m_tarifType != null && objToCompare.m_tarifType != null && m_tarifType.equals(objToCompare.m_tarifType)));
        
        
        // une date de reset nulle ou à zéro n'est pas comparée
        if( m_resetDate != null && ! m_resetDate.equals( new Timestamp( 0 ) ) )
        {
            result &= ( objToCompare.m_resetDate != null && m_resetDate.equals( objToCompare.m_resetDate ) );
        }
        
        
        result &= ((m_timeZone == null && objToCompare.m_timeZone == null) 
                || (m_timeZone != null && objToCompare.m_timeZone != null && m_timeZone.equals(objToCompare.m_timeZone)));
        result &= ((m_timeZoneVersion == null && objToCompare.m_timeZoneVersion == null)
                || (m_timeZoneVersion != null && objToCompare.m_timeZoneVersion != null && m_timeZoneVersion.equals(objToCompare.m_timeZoneVersion)));
        result &= ((m_exploitationMode == null && objToCompare.m_exploitationMode == null)
        		|| (m_exploitationMode != null && objToCompare.m_exploitationMode != null && m_exploitationMode.equals(objToCompare.m_exploitationMode)));
        result &= ((m_coinSelectorSymbol == null &&  objToCompare.m_coinSelectorSymbol == null)
        		|| (m_coinSelectorSymbol != null &&  objToCompare.m_coinSelectorSymbol != null && m_coinSelectorSymbol.equals(objToCompare.m_coinSelectorSymbol)));
        result &= ((m_accountingMode == null &&  objToCompare.m_accountingMode == null)
        		|| (m_accountingMode != null &&  objToCompare.m_accountingMode != null && m_accountingMode.equals(objToCompare.m_accountingMode)));
        // Timestamp equality also compares nanoseconds. A null stored through
        // setReceivedStatusDate matches only another null, even though the getter shows it as
        // epoch.
        result &= ((m_receivedStatusDate == null &&  objToCompare.m_receivedStatusDate == null) || 
                (m_receivedStatusDate != null &&  objToCompare.m_receivedStatusDate != null && m_receivedStatusDate.equals(objToCompare.m_receivedStatusDate)));       
        
        result &= ((m_currentSimCardNumber == null && objToCompare.m_currentSimCardNumber == null) 
                || (m_currentSimCardNumber != null && objToCompare.m_currentSimCardNumber != null && m_currentSimCardNumber.equals(objToCompare.m_currentSimCardNumber)));
        result &= ((m_previousSimCardNumber == null && objToCompare.m_previousSimCardNumber == null) 
                || (m_previousSimCardNumber != null && objToCompare.m_previousSimCardNumber != null && m_previousSimCardNumber.equals(objToCompare.m_previousSimCardNumber)));
        // Because setCurrentSimCardNumber stamps the current time, two objects given the same SIM
        // numbers at different moments compare as unequal.
        result &= ((m_simCardNumberModificationDate == null && objToCompare.m_simCardNumberModificationDate == null) 
                || (m_simCardNumberModificationDate != null && objToCompare.m_simCardNumberModificationDate != null && m_simCardNumberModificationDate.equals(objToCompare.m_simCardNumberModificationDate)));
        
        
        // m_isCurrencyInitPb, both time zone flags and m_isRazRamPb are not part of the
        // comparison.
        return result;
    }
    
    public boolean compareTarifType( String type )
    {
    	// Both sides are normalised to "", so null and empty match each other. As in getTarifType,
    	// a null field is rewritten to "" as a side effect.
    	if( type == null)
    	{
    		type = "";
    	}
    	if( m_tarifType == null)
    	{
    		m_tarifType = "";
    	}
    	return m_tarifType.equals( type );
    }
    
    /**
     * compare le code alpha en argument avec celui en base
     * @param alphaCode
     * @return
     */
    public boolean compareAlphaCode(String alphaCode)
    {
        // Same null handling as compareTarifType: null on either side counts as "", and a null
        // field is rewritten to "".
        if (alphaCode==null)
            alphaCode = "";
        
        if (m_alphanumericCode == null)
        {
            m_alphanumericCode = "";
        }
        
        return m_alphanumericCode.equals(alphaCode);
    }

    /** compare les zone horaire entre elle
     * 
     * @param name 
     * 		le nom de la zone horaire en base
     * @param version
     * 		la version de la zone horaire en base 
     * @return
     */
    public boolean compareTimeZone(String name, String version)
    {
        // A null stored name or version returns false before the arguments are normalised. Null
        // arguments instead become "", so they match stored empty strings, which is the initial
        // value of both fields.
        if (m_timeZone==null || m_timeZoneVersion==null)
            return false;
        
        if (name==null)
        	name = "";
        if (version==null)
        	version = "";
        
        // Name and version must both match exactly, case included.
        return (m_timeZone.equals(name) && m_timeZoneVersion.equals(version));
    }
}
