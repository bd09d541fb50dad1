/*
 * Coin_t is a CORBA struct holding a char array, three arrays of hropt struct types, a byte, a
 * short array and a second byte. The fields are public, and the full constructor stores the given
 * array references as they are, so the caller and this object share them. Array lengths are not
 * checked here; Coin_tHelper.write rejects any length other than 7, 16, 14, 14 and 15
 * respectively. toString gives a readable dump, and equals compares values field by field.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.CANAL_PIECE;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.COINDESC;
import com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.T_VALID_DATE_SEL;

import org.omg.CORBA.portable.IDLEntity;

public final class Coin_t implements IDLEntity
{
	/**
	 * IDLEntity extends Serializable, so this fixes the id of the serialized form.
	 */
	private static final long serialVersionUID = 3832100122571535165L;
    /**
     * The array fields stay null after the no-argument constructor. equals and Coin_tHelper.write
     * both read their lengths, so they must be set before either is used.
     */
    public char coin_selector_id[] = null;
    public COINDESC coin_selector[] = null;
    public CANAL_PIECE CoinChannel[] = null;
    public T_VALID_DATE_SEL coin_valid_date[] = null;
    public byte maxnbcoin = (byte)0;
    public short Devise_Iso[] = null;
    public byte devise_coin_sel = (byte)0;

    public Coin_t ()
    {
    } // ctor

    public Coin_t (char[] _coin_selector_id, COINDESC[] _coin_selector, CANAL_PIECE[] _CoinChannel, T_VALID_DATE_SEL[] _coin_valid_date, byte _maxnbcoin, short[] _Devise_Iso, byte _devise_coin_sel)
    {
        coin_selector_id = _coin_selector_id;
        coin_selector = _coin_selector;
        CoinChannel = _CoinChannel;
        coin_valid_date = _coin_valid_date;
        maxnbcoin = _maxnbcoin;
        Devise_Iso = _Devise_Iso;
        devise_coin_sel = _devise_coin_sel;
    } // ctor
    
    
    /**
     * Lists each field with its declared type, one per line. Array elements are joined by commas,
     * so a coin_selector_id of {'A','B'} prints as {A,B}, and struct elements each go on their own
     * line using their own toString.
     */
    public String toString() {
    	StringBuffer buffer = new StringBuffer("struct Coin_t {");
    	
    	buffer.append("\nchar[] coin_selector_id=");
    	buffer.append("{");
    	// In the null branch the Object cast selects append(Object), which prints "null"; without
    	// it the call would resolve to append(char[]), which reads the array's contents.
    	if (coin_selector_id==null)
    		buffer.append((Object) coin_selector_id);
    	else {
    		for (int i=0;i<coin_selector_id.length;i++) {
    			buffer.append(coin_selector_id[i]);
    			// The comma goes only between elements: for a length of 3 it is added at i = 0 and
    			// i = 1 but not after the last element.
    			if (i<coin_selector_id.length-1)
    				buffer.append(",");
    		}
    		buffer.append("}");
    	}
    	buffer.append(",");
    	
    	
    	buffer.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.COINDESC[] coin_selector=");
    	buffer.append("{");
    	if (coin_selector==null)
    		buffer.append(coin_selector);
    	else {
    		for (int i=0;i<coin_selector.length;i++) {
    			buffer.append("\n");
    			buffer.append(coin_selector[i]);
    			if (i<coin_selector.length-1)
    				buffer.append(",");
    		}
    		buffer.append("\n");
    		buffer.append("}");
    	}
    	buffer.append(",");
    	
    	buffer.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.CANAL_PIECE[] CoinChannel=");
    	buffer.append("{");
    	if (CoinChannel==null)
    		buffer.append(CoinChannel);
    	else {
    		for (int i=0;i<CoinChannel.length;i++) {
    			buffer.append("\n");
    			buffer.append(CoinChannel[i]);
    			if (i<CoinChannel.length-1)
    				buffer.append(",");
    		}
    		buffer.append("\n");
    		buffer.append("}");
    	}
    	buffer.append(",");
    	
    	buffer.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.T_VALID_DATE_SEL[] coin_valid_date=");
    	buffer.append("{");
    	if (coin_valid_date==null)
    		buffer.append(coin_valid_date);
    	else {
    		for (int i=0;i<coin_valid_date.length;i++) {
    			buffer.append("\n");
    			buffer.append(coin_valid_date[i]);
    			if (i<coin_valid_date.length-1)
    				buffer.append(",");
    		}
    		buffer.append("\n");
    		buffer.append("}");
    	}
    	buffer.append(",");
    	
    	buffer.append("\nbyte maxnbcoin=");
    	buffer.append(maxnbcoin);
    	buffer.append(",");
    	
    	buffer.append("\nshort[] Devise_Iso=");
    	buffer.append("{");
    	if (Devise_Iso==null)
    		buffer.append(Devise_Iso);
    	else {
    		for (int i=0;i<Devise_Iso.length;i++) {
    			buffer.append(Devise_Iso[i]);
    			if (i<Devise_Iso.length-1)
    				buffer.append(",");
    		}
    		buffer.append("}");
    	}
    	buffer.append(",");
    	
    	buffer.append("\nbyte devise_coin_sel=");
    	buffer.append(devise_coin_sel);
    	
    	buffer.append("\n}");
		return buffer.toString();
    }
    
    /**
     * Value equality: checks the class first, then each field in declaration order, returning
     * false at the first mismatch. Two arrays match when their lengths are equal and every pair of
     * elements matches.
     */
    public boolean equals(Object o) {
    	boolean res;
    	
    	// identical objects ?
    	if(this==o) return true;
    	
    	// null object ?
    	if(o==null) return false;
    	
    	// different class ?
    	Coin_t obj;
    	if(o instanceof Coin_t){
    		obj = (Coin_t)o;
    	}
    	else return false;
    	
    	// non matching length coin_selector_id ?
    	if(res=(coin_selector_id.length == obj.coin_selector_id.length)) {
    		for (int i=0;res && i<coin_selector_id.length;i++) {
    			res = res && (coin_selector_id[i] == obj.coin_selector_id[i]);
    		}
    	}
    	if(!res) return false;
    	
    	// non matching length coin_selector ?
    	if(res=(coin_selector.length == obj.coin_selector.length)) {
    		for (int i=0;res && i<coin_selector.length;i++) {
    			// A null element matches only a null element. The non-null test comes before
    			// equals so that equals is never called on a null element.
    			res = res && ((coin_selector[i]==null && obj.coin_selector[i]==null) ||
    					(coin_selector[i]!=null && coin_selector[i].equals(obj.coin_selector[i])));
    		}
    	}
    	if(!res) return false;
    	
    	// non matching length CoinChannel ?
    	if(res=(CoinChannel.length == obj.CoinChannel.length)) {
    		for (int i=0;res && i<CoinChannel.length;i++) {
    			res = res && ((CoinChannel[i]==null && obj.CoinChannel[i]==null) ||
    					(CoinChannel[i]!=null && CoinChannel[i].equals(obj.CoinChannel[i])));
    		}
    	}
    	if(!res) return false;
    	
    	// non matching length coin_valid_date ?
    	if(res=(coin_valid_date.length == obj.coin_valid_date.length)) {
    		for (int i=0;res && i<coin_valid_date.length;i++) {
    			res = res && ((coin_valid_date[i]==null && obj.coin_valid_date[i]==null) ||
    					(coin_valid_date[i]!=null && coin_valid_date[i].equals(obj.coin_valid_date[i])));
    		}
    	}
    	if(!res) return false;
    	
    	// non matching maxnbcoin ?
    	if(!(res=(maxnbcoin == obj.maxnbcoin))) return false;
    	
    	// non matching length Devise_Iso ?
    	if(res=(Devise_Iso.length == obj.Devise_Iso.length)) {
    		for (int i=0;res && i<Devise_Iso.length;i++) {
    			res = res && (Devise_Iso[i] == obj.Devise_Iso[i]);
    		}
    	}
    	if(!res) return false;
    	
    	// non matching devise_coin_sel ?
    	if(!(res=(devise_coin_sel == obj.devise_coin_sel))) return false;
    	
    	// Reached only after every field has matched, so res is true here.
    	return res;
    }
    
    /**
     * A constant hash keeps equal objects hashing alike whatever their arrays hold, since Java
     * arrays themselves hash by identity rather than by content.
     */
    public int hashCode() {
    	return 0;
    }
    
} // class Coin_t
