package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

/**
 * The class <code>CardTypes</code> is a simple struct able to regroup <code>CardTypeParams</code> and provides some useful methods on card types.
 */
public class CardTypes implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Backed by a HashSet, so adding params equal to one already held leaves the set unchanged;
     * duplicates are decided by CardTypeParams.equals and hashCode.
     */
    Set<CardTypeParams> m_cardTypes = new HashSet<CardTypeParams>();

    /**
     * Add the specified card types into the list of known card types
     * @param cardType - the card type params to add (cannot be <code>null</code>)
     */
    public void add(CardTypeParams cardType) {
        m_cardTypes.add(cardType);
    }
    
    public void add(Set<CardTypeParams> cardTypes) {
    	m_cardTypes.addAll(cardTypes);
    }

    public void add(CardTypes cardTypes) {
        m_cardTypes.addAll(cardTypes.getTypes());
    }

    /**
     * Returns the live set, not a copy; callers that modify it change this object.
     */
    public Set<CardTypeParams> getTypes() {
        return m_cardTypes;
    }
    
    /**
     * Iteration order of the HashSet is unspecified, so when several entries share a cap code the
     * match reported is arbitrary.
     */
    public boolean containsCapCodeId(short capCode) {
        boolean ret = false;
        for (CardTypeParams cardType : m_cardTypes) {
        	if (cardType.getCapCode() == capCode) {
        		ret = true;
        		break;
        	}
        }
        return ret;
    }
    
    /**
     * A null id is treated as absent rather than unboxed, which would throw.
     */
    public boolean containsCardTypeId(Integer cardTypeId) {
        boolean ret = false;
        if (cardTypeId == null) {
            return ret;
        }
        for (CardTypeParams cardType : m_cardTypes) {
            if (cardType.getCardtype() == cardTypeId.intValue()) {
                ret = true;
                break;
            }
        }
        return ret;
    }
    
    /**
     * True as soon as any given entry matches here by card type id or by cap code; null or empty
     * input gives false.
     */
    public boolean containsCardType(CardTypes cardTypes) {
        if (cardTypes == null || cardTypes.getTypes().size() <= 0) {
            return false;
        }
        for (CardTypeParams cardType : cardTypes.getTypes()) {
            if (containsCardTypeId(cardType.getCardtype())) {
                return true;
            }
            if (containsCapCodeId(cardType.getCapCode())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns the stored instance equal to the argument, so callers get the held object rather
     * than their own copy; null if none.
     */
    public CardTypeParams getCardTypeParams(CardTypeParams cardTypeParams) {
        CardTypeParams ret = null;
        for(CardTypeParams myCardTypeParams: m_cardTypes) {
            if (cardTypeParams.equals(myCardTypeParams)) {
                ret = myCardTypeParams;
                break;
            }
        }
        return ret;
    }
    
    public CardTypeParams getByCapCode(int capCode) {
        CardTypeParams ret = null;
        for (CardTypeParams cardType : m_cardTypes) {
            if (cardType.getCapCode() == capCode) {
                ret = cardType;
                break;
            }
        }
        return ret;
    }

    public CardTypeParams getByCardType(int cardTypeId) {
        CardTypeParams ret = null;
        for (CardTypeParams cardType : m_cardTypes) {
            if (cardType.getCardtype() == cardTypeId) {
                ret = cardType;
                break;
            }
        }
        return ret;
    }

    /**
     * Accepts either the decimal form of a cap code or a wording; a cap code of 0 is never matched
     * by number, so "0" can only match a wording.
     */
    public CardTypeParams getByCapCodeOrTransalation(String capCode) {
        CardTypeParams ret = null;
        for (CardTypeParams cardType : m_cardTypes) {
        	if (cardType.getCapCode()!=0 && Integer.valueOf(cardType.getCapCode()).toString().equals(capCode)) {
                ret = cardType;
                break;
        	}
        	if (Objects.equals(cardType.getWording(), capCode)) {
                ret = cardType;
                break;
        	}
        }
        return ret;
    }
    
    /**
     * Calls getWording on each entry, so an entry with a null wording makes this throw before any
     * match after it is checked.
     */
    public CardTypeParams getByTranslation(String wording) {
        CardTypeParams ret = null;
        for(CardTypeParams cardType: m_cardTypes) {
            if (cardType.getWording().equals(wording) ) {
                ret = cardType;
                break;
            }
        }
        return ret;
    }

    /**
     * Return all the translations related to the registered card types
     * @return the set of translations, never <code>null</code>
     */
    public Set<String> getAllTranslations() {
    	Set<String> translations = new HashSet<String>();
    	for (CardTypeParams cardType : getTypes()) {
    		translations.add(getTranslation(cardType));
    	}
    	return translations;
    }

    /**
     * Return the translation of the requested card type params.<BR>
     * Note: if the translation cannot be found, the "Not found" name is set instead.
     * @param cardType - the card type params to look for (cannot be <code>null</code>)
     * @return the translation, not <code>null</code>
     */
    public String getTranslation(CardTypeParams cardType) {
    	// Looks up by card type id first and falls back to cap code only when the id is 0; with
    	// both 0 the result is always "Not found".
    	String trans = null;
    	CardTypeParams cardTypeParams = null;
    	if (cardType.getCardtype() != 0) {
    		cardTypeParams = getByCardType(cardType.getCardtype());
    	} else if (cardType.getCapCode() != 0) {
    		cardTypeParams = getByCapCode(cardType.getCapCode());
    	}
		trans = (cardTypeParams != null) ? cardTypeParams.getWording() : "Not found";
    	return trans;
    }
    
    @Override
	public String toString() {
        return "List of card types = "+m_cardTypes.toString();
	}
}
