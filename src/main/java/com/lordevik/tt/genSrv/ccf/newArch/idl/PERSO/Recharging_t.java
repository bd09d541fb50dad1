/*
 * Holds one Recharging_t record as public fields: four booleans, one byte and three arrays.
 * Recharging_tHelper reads and writes these fields on CORBA streams in declaration order, and
 * Recharging_tHolder carries an instance where a Streamable is needed. toString gives a readable
 * dump and equals compares by value. hashCode returns a constant, so equal instances always share
 * a hash. Array fields start null and are stored by reference, not copied, so a caller that keeps
 * an array can later change the record.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSO;


public final class Recharging_t implements org.omg.CORBA.portable.IDLEntity
{
  
	/**
	 * IDLEntity extends Serializable, so this fixes the serialization version; changing it stops
	 * instances serialized with the current value from deserializing.
	 */
	private static final long serialVersionUID = 1994192078952669213L;
	public boolean rech_aut = false;
  	public byte rech_car = (byte)0;
  	/**
  	 * Null until set. Recharging_tHelper.read always fills it with exactly 5 elements, and write
  	 * throws MARSHAL unless the length is 5. Elements carry IDL unsigned long values, so anything
  	 * above 2147483647 appears here as a negative int.
  	 */
  	public int[] amount_max_rech = null;
  	public boolean tick_rech = false;
  	public boolean P1_Recharging_With_Limitation = false;
  	public boolean encode_p1_rec_lim = false;
  	/**
  	 * The same five-element, unsigned-long rules as amount_max_rech apply when this is marshalled.
  	 */
  	public int[] somme_max_rechargement = null;
  	/**
  	 * Marshalled as exactly five octets; Java bytes are signed, so an octet of 200 reads back as
  	 * -56.
  	 */
  	public byte[] period_rechargement = null;

  	public Recharging_t ()
  	{
  	}

  	/**
  	 * Assigns every field as given, keeping the caller's array references rather than copying
  	 * them; no array lengths are checked here, only later in Recharging_tHelper.write.
  	 */
  	public Recharging_t (boolean _rech_aut, byte _rech_car, int[] _amount_max_rech, boolean _tick_rech, boolean _P1_Recharging_With_Limitation, boolean _encode_p1_rec_lim, int[] _somme_max_rechargement, byte[] _period_rechargement)
  	{
	    rech_aut = _rech_aut;
	    rech_car = _rech_car;
	    amount_max_rech = _amount_max_rech;
	    tick_rech = _tick_rech;
	    P1_Recharging_With_Limitation = _P1_Recharging_With_Limitation;
	    encode_p1_rec_lim = _encode_p1_rec_lim;
	    somme_max_rechargement = _somme_max_rechargement;
	    period_rechargement = _period_rechargement;
  }
  
  	/**
  	 * Builds a multi-line dump with each field's type and name on its own line; non-null arrays
  	 * are printed element by element, for example {1,2,3,4,5}.
  	 */
  	public String toString ()  {
	    StringBuffer buffer = new StringBuffer ("struct Recharging_t {");
	    buffer.append ("\nboolean rech_aut=");
	    buffer.append (rech_aut);
	    buffer.append (",");
	    buffer.append ("\nbyte rech_car=");
	    buffer.append (rech_car);
	    buffer.append (",");
	    buffer.append ("\nint[] amount_max_rech=");
	    buffer.append ("{");
	    if (amount_max_rech == null) {
	      buffer.append (amount_max_rech);
	    } else {
		    for (int i=0; i<amount_max_rech.length; i++) {
		    	buffer.append (amount_max_rech[i]);
		    	if (i < amount_max_rech.length-1) {
		    		buffer.append (","); 
		    	}
		    }
		    buffer.append ("}");
	    }
	    buffer.append (",");
	    buffer.append ("\nboolean tick_rech=");
	    buffer.append (tick_rech);
	    buffer.append (",");
	    buffer.append ("\nboolean P1_Recharging_With_Limitation=");
	    buffer.append (P1_Recharging_With_Limitation);
	    buffer.append (",");
	    buffer.append ("\nboolean encode_p1_rec_lim=");
	    buffer.append (encode_p1_rec_lim);
	    buffer.append (",");
	    buffer.append ("\nint[] somme_max_rechargement=");
	    buffer.append ("{");
		if (somme_max_rechargement == null) {
			buffer.append (somme_max_rechargement);
		} else {
		    for (int i=0; i<somme_max_rechargement.length; i++) {
		    	buffer.append (somme_max_rechargement[i]);
			    if (i < somme_max_rechargement.length-1) {
			    	buffer.append (",");
			    }
			}
			buffer.append ("}");
		}
	    buffer.append (",");
	    buffer.append ("\nbyte[] period_rechargement=");
	    buffer.append ("{");
	    if (period_rechargement == null) {
	    	buffer.append (period_rechargement);
	    } else {
		    for (int i=0; i<period_rechargement.length; i++) {
		    	buffer.append (period_rechargement[i]);
			    if (i < period_rechargement.length-1) {
			    	buffer.append (",");
			    }
			}
			buffer.append ("}");
	    }
	    buffer.append ("\n}");
	    return buffer.toString ();
  	}

  	/**
  	 * Compares every field and array element by value, stopping at the first difference; null
  	 * array fields are equal only to null.
  	 */
  	public boolean equals(Object o) {
  		if ( this == o ) return true;
  		if ( o == null ) return false;
  		if ( o instanceof Recharging_t ) {
  			Recharging_t obj = (Recharging_t)o;
  			boolean res = (this.rech_aut == obj.rech_aut);
  			if (!res) {
  				return false;
  			}
  			res = (this.rech_car == obj.rech_car);
  			if (!res) {
  				return false;
  			}
  			// If either array is null, they are equal only when both are null. Otherwise the
  			// lengths must match before the loop runs, so {1,2} against {1,2,3} fails without
  			// indexing past the shorter array; the loop then stops at the first unequal element.
  			res = (this.amount_max_rech == null || obj.amount_max_rech == null) ? (this.amount_max_rech == obj.amount_max_rech) : (this.amount_max_rech.length == obj.amount_max_rech.length);
  			if (res && this.amount_max_rech != null) {
  				for (int i=0; res && i<this.amount_max_rech.length; i++) {
  					res = (this.amount_max_rech[i] == obj.amount_max_rech[i]);
  				}
  			}
  			if (!res) {
  				return false;
  			}
  			res = (this.tick_rech == obj.tick_rech);
  			if (!res) {
  				return false;
  			}
  			res = (this.P1_Recharging_With_Limitation == obj.P1_Recharging_With_Limitation);
  			if (!res) {
  				return false;
  			}
  			res = (this.encode_p1_rec_lim == obj.encode_p1_rec_lim);
  			if (!res) {
  				return false;
  			}
  			res = (this.somme_max_rechargement == null || obj.somme_max_rechargement == null) ? (this.somme_max_rechargement == obj.somme_max_rechargement) : (this.somme_max_rechargement.length == obj.somme_max_rechargement.length);
  			if (res && this.somme_max_rechargement != null) {
  				for (int i=0; res && i<this.somme_max_rechargement.length; i++) {
  					res = (this.somme_max_rechargement[i] == obj.somme_max_rechargement[i]);
  				}
  			}
  			if (!res) {
  				return false;
  			}
  			res = (this.period_rechargement == null || obj.period_rechargement == null) ? (this.period_rechargement == obj.period_rechargement) : (this.period_rechargement.length == obj.period_rechargement.length);
  			if (res && this.period_rechargement != null) {
  				for (int i=0; res && i<this.period_rechargement.length; i++) {
  					res = (this.period_rechargement[i] == obj.period_rechargement[i]);
  				}
  			}
  			return res;
  		}
  		return false;
	}
  	
  	/**
  	 * Returns 0 for every instance, which keeps the equals/hashCode contract because equal objects
  	 * always get equal hashes.
  	 */
  	public int hashCode() {
  		return 0;
  	}

}
