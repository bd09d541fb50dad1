package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

/**
 * Card type as seen at the sao level, identified by a capcode and a card type number, with an
 * optional wording used for display.
 */
public class CardTypeParams extends PkgObject implements Comparable<CardTypeParams> {

	private static final long serialVersionUID = -1974871988809881595L;

	/** Capcode is not defined */
	public static final int CAP_CODE_NOT_DEFINED = 0;
	/** CardType is not defined */
	public static final int CARD_TYPE_NOT_DEFINED = 0;
	
	public static final int CARD_TYPE_UNKNOWN = -1;
	
	/** assigned capcode mapped */
	private String m_wording = null;
	/** capcode at the sao level */
	private short m_capCode;
	/** cardtype at the sao level */
	private int m_cardType;
	
	/**  
	 * Constructs a CardTypeParams with capcode, cardtype, and wording
	 * 
	 * @param capCode                    - capcode
	 * @param cardType                   - cardtype
	 * @param translation                - wording
	 */
	public CardTypeParams(int capCode, int cardType, String translation) {
		// The capcode is narrowed to a short, so values outside 16 bits wrap, for example 70000
		// becomes 4464.
		m_capCode = (short) capCode;
		m_cardType = cardType;
		m_wording = translation;
	}
	
	/**  
	 * Constructs a CardTypeParams with capcode not defined
	 */
	public CardTypeParams() {
		this(CAP_CODE_NOT_DEFINED, CARD_TYPE_NOT_DEFINED, null);		
	}

	/**
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject#getDescription()
	 */
	@Override
	public String getDescription() {
		return null;
	}
	
	/**
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject#toString()
	 */
	@Override
	public String toString() {
		// When a wording is set, it replaces the whole bracketed form.
		if (m_wording != null) {
			return m_wording;
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append("CardType[");
		buffer.append(", capCode = ").append(m_capCode);
		buffer.append(", cardType = ").append(m_cardType);
		buffer.append("]");
		return buffer.toString();
	}

	/**
	 * @return the m_capCode
	 */
	public short getCapCode() {
		return m_capCode;
	}

	/**
	 * @param _capCode the m_capCode to set
	 */
	public void setCapCode(short _capCode) {
		this.m_capCode = _capCode;
	}

	/**
	 * @return the m_cardtype
	 */
	public int getCardtype() {
		return m_cardType;
	}

	/**
	 * @param _cardType the m_cardType to set
	 */
	public void setCardType(int _cardType) {
		this.m_cardType = _cardType;
	}
	
	/**
	 * @return the wording
	 */
	public String getWording() {
		return m_wording;
	}

	/**
	 * @return the wording if it exists; the capcode otherwise
	 */
    public String getWordingOrCapcode() {
        if (m_wording != null) {
            return m_wording;
        } else {
            // With no wording, the capcode is returned as text, for example capcode 12 gives "12".
            return Integer.valueOf(m_capCode).toString();
        }
    }

	/**
	 * @param _wording the wording to set
	 */
	public void setWording(String _wording) {
		this.m_wording = _wording;
	}

	/**
	 * 
	 * @param _obj
	 * @return true or false
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object _obj) {
		if (this == _obj) {
			return true;
		}
		if (_obj == null) {
			return false;
		}
		if (_obj instanceof CardTypeParams) {
			CardTypeParams obj = (CardTypeParams) _obj;
			// When both card types are undefined, the objects are equal only if they share the
			// same non-zero capcode. Otherwise, equal card types are enough and the capcode is
			// ignored, so (capcode 5, type 3) equals (capcode 9, type 3).
			if ((m_cardType == CARD_TYPE_NOT_DEFINED) && (obj.m_cardType == CARD_TYPE_NOT_DEFINED)) {
				if ((m_capCode != CAP_CODE_NOT_DEFINED) && (m_capCode == obj.m_capCode)) {
					return true;
				}
			} else if (m_cardType == obj.m_cardType) {
				return true;
			}
			if ((m_cardType == obj.m_cardType) && (m_capCode == obj.m_capCode)) {
				return true;
			}
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject#hashCode()
	 */
	@Override
	public int hashCode() {
		// Card type when defined, otherwise the capcode, for example capcode 2 and type 3 give 3.
		int resHC = 0;
		if (m_cardType != CARD_TYPE_NOT_DEFINED) {
			resHC = m_cardType;
		} else {
			resHC = m_capCode;
		}
		return resHC;
	}

	/**
	 * A cardType is greater if his capcode is greater, or his cardType,
	 * or his wording.
	 */
	@Override
	public int compareTo(CardTypeParams obj) {
		int comp = 0;
		// Ordering is by capcode, then by card type, then by wording. When this side has no
		// wording and the other has one, this side sorts first.
		comp = Integer.valueOf(m_capCode).compareTo(Integer.valueOf(obj.m_capCode));
		if (comp != 0) {
			return comp;
		}
		comp = Integer.valueOf(m_cardType).compareTo(obj.m_cardType);
		if (comp != 0) {
			return comp;
		}
		if (m_wording != null) {
			comp = (obj.m_wording == null) ? 1 : m_wording.compareTo(obj.m_wording);
			return comp;
		} else {
			if (obj.m_wording == null) {
				return 0;
			}
		}
		return -1;
	}

}
