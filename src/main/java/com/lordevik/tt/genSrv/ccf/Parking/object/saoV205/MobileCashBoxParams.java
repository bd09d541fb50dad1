package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.Arrays;

/**
 * Information from Mobile Cashbox Admin CARd.
 * <br/>Liste des <i>getters</i> :
 * <br/>- <code>byte[] getNumKey()</code>  : K : numéro de clef de la borne
 * <br/>- <code>byte[] getNumTMColl()</code>  : Oc : numéro de tube monnayeur de la collectrice
 * <br/>- <code>byte[] getNumTMNew()</code>  : On : numéro de tube monnayeur à mettre en place
 * <br/>- <code>short getKeyType()</code>  : Numéro du type de K (clé) Format (Gi,Ti)
 */
public class MobileCashBoxParams extends PkgObject {

	/** Version de la classe. */
	private static final long serialVersionUID = 6564496714830279728L;

	/** K : numéro de clef de la borne. */
	private byte[] m_numKey;
	
	/** Oc : numéro de tube monnayeur de la collectrice. */
	private byte[] m_numTMColl;
	
	/** On : numéro de tube monnayeur à mettre en place. */
	private byte[] m_numTMNew;

	/** Numéro du type de K (clé) Format (Gi,Ti). */
	private short m_keyType;
	
	/** Numéro du type de K (clé) Format (Gi,Ti). */
	public short getKeyType() {
		return m_keyType;
	}
	public void setKeyType(short _keyType) {
		m_keyType = _keyType;
	}
	
	/** K : numéro de clef de la borne. */
	public byte[] getNumKey() {
		return m_numKey;
	}
	
	public void setNumKey(byte[] _numKey) {
		m_numKey = _numKey;
	}
	
	/** Oc : numéro de tube monnayeur de la collectrice. */
	public byte[] getNumTMColl() {
		return m_numTMColl;
	}
	
	public void setNumTMColl(byte[] _numTMColl) {
		m_numTMColl = _numTMColl;
	}
	
	/** On : numéro de tube monnayeur à mettre en place. */
	public byte[] getNumTMNew() {
		return m_numTMNew;
	}
	
	public void setNumTMNew(byte[] _numTMNew) {
		m_numTMNew = _numTMNew;
	}
	
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("MobileCashBoxParams[");
		// Unlike the other collect classes, the text from the PkgObject parent is embedded between
		// "**" markers, and fields are separated by line breaks.
		buffer.append("**" + super.toString() + "**");
		if(m_numKey == null)
			buffer.append("\n, numKey = ").append("null");
		else {
			buffer.append("\n, numKey = ").append("[");
			for(int i=0 ; i<m_numKey.length ; i++) {
				if(i != 0)
					buffer.append(", ");
				// Bytes are printed as signed decimals, so values above 127 show as negatives, for
				// example 0xFF prints as -1.
				buffer.append(m_numKey[i]);
			}
			buffer.append("]");
		}

		if(m_numTMColl == null)
			buffer.append("\n, numTMColl = ").append("null");
		else {
			buffer.append("\n, numTMColl = ").append("[");
			for(int i=0 ; i<m_numTMColl.length ; i++) {
				if(i != 0)
					buffer.append(", ");
				buffer.append(m_numTMColl[i]);
			}
			buffer.append("]");
		}
		
		if(m_numTMNew == null)
			buffer.append("\n, numTMNew = ").append("null");
		else {
			buffer.append("\n, numTMNew = ").append("[");
			for(int i=0 ; i<m_numTMNew.length ; i++) {
				if(i != 0)
					buffer.append(", ");
				buffer.append(m_numTMNew[i]);
			}
			buffer.append("]");
		}
		
		buffer.append("\n, keyType = ").append(m_keyType);
		buffer.append("]");
		return buffer.toString();
	}
	public String getDescription() {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	public boolean equals(Object _obj) {
		if(this == _obj)
			return true;
		if(_obj == null)
			return false;

		if(_obj instanceof MobileCashBoxParams) {
			MobileCashBoxParams obj = (MobileCashBoxParams)_obj;

			// The key type is compared first because it is the cheapest check; the byte arrays are
			// then compared by content, with null equal only to null.
			boolean res = (getKeyType() == obj.getKeyType());
			if(!res)
				return false;
			res = (Arrays.equals(getNumKey(), obj.getNumKey()));
			if(!res)
				return false;
			res = (Arrays.equals(getNumTMColl(), obj.getNumTMColl()));
			if(!res)
				return false;
			res = (Arrays.equals(getNumTMNew(), obj.getNumTMNew()));
			return res;
		}
		else
			return false;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	public int hashCode() {
		// The short key type widens to int before the sum; a negative key type stays negative and
		// the total may overflow, which is harmless for a hash.
		int resHC = getKeyType();
			resHC += Arrays.hashCode(getNumKey());
			resHC += Arrays.hashCode(getNumTMColl());
			resHC += Arrays.hashCode(getNumTMNew());
			return resHC;
	}
}
