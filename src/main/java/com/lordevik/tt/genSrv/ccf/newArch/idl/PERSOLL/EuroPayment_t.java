/*
 * Holds the euro payment settings as a CORBA IDL struct with twelve public fields, which callers
 * set directly or all at once through the full constructor. The no-arg constructor leaves both
 * arrays null. toString prints one field per line. equals compares the fields in declaration order
 * and returns false at the first mismatch. hashCode returns a constant. EuroPayment_tHelper
 * marshals the fields in this same order, so adding or reordering a field means changing both
 * classes together.
 */
package com.lordevik.tt.genSrv.ccf.newArch.idl.PERSOLL;

// structure contenant les informations euro
public final class EuroPayment_t implements org.omg.CORBA.portable.IDLEntity
{
  private static final long serialVersionUID = -6799557162898163256L;
  public boolean euro = false;							// euro authorised?
  public byte paiement_fiduc = (byte)0x00;					// VR_PayementFiduc fiduciary payment
  public boolean currency_button_valid = false;				// currency button valid?
  public boolean currency_default = false;					// default to euro?
  public boolean prt_symb_euro = false;						// symbols to print on tickets
  public boolean double_tarif = false;						// double pricing?
  public int date_bascul_euro = 0;							// switch date
  public int refus_monnaie_locale = 0;						// refuse national currency?
  public int accept_monnaie_euro = 0;						// accept euro ?
  /**
   * Null by default, but EuroPayment_tHelper.write and equals read its length, so it must be set,
   * possibly to an empty array, before marshalling or comparing.
   */
  public com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.STRUCT_DEVISE taux_conversion[] = null;	// conversion to euro rate
  /**
   * Marshalled as a CORBA sequence of octets, one byte per element, and it needs a non-null value
   * for the same reason as taux_conversion.
   */
  public byte currency_list[] = null;						// VR_MonnaieAccetee_Conf table
  public int date_bascul_bdd_euro = 0;						// switch date bdd

  /**
   * Every field keeps its declared default: false, zero or null. EuroPayment_tHelper.read starts
   * from this object and then overwrites every field from the stream.
   */
  public EuroPayment_t ()
  {
  } // ctor

  /**
   * Both arrays are kept by reference, not copied, so later changes to the caller's arrays show
   * through this struct.
   */
  public EuroPayment_t (boolean _euro, byte _paiement_fiduc, boolean _currency_button_valid, boolean _currency_default, boolean _prt_symb_euro, boolean _double_tarif, int _date_bascul_euro, int _refus_monnaie_locale, int _accept_monnaie_euro, com.lordevik.tt.genSrv.ccf.newArch.idl.hropt.STRUCT_DEVISE[] _taux_conversion, byte[] _currency_list, int _date_bascul_bdd_euro)
  {
    euro = _euro;
    paiement_fiduc = _paiement_fiduc;
    currency_button_valid = _currency_button_valid;
    currency_default = _currency_default;
    prt_symb_euro = _prt_symb_euro;
    double_tarif = _double_tarif;
    date_bascul_euro = _date_bascul_euro;
    refus_monnaie_locale = _refus_monnaie_locale;
    accept_monnaie_euro = _accept_monnaie_euro;
    taux_conversion = _taux_conversion;
    currency_list = _currency_list;
    date_bascul_bdd_euro = _date_bascul_bdd_euro;
  } // ctor


    /**
     * To string
     * @return the struct in string
     */
    public String toString() {
		// Writes each field as its type, its name and its value on a new line, with a comma after
		// each one except the last, and closes with a brace on its own line.
		StringBuffer sb = new StringBuffer("struct EuroPayment_t {");
		sb.append("\nboolean euro=");
		sb.append(euro);
		sb.append(",");
		sb.append("\nbyte paiement_fiduc=");
		sb.append(paiement_fiduc);
		sb.append(",");
		sb.append("\nboolean currency_button_valid=");
		sb.append(currency_button_valid);
		sb.append(",");
		sb.append("\nboolean currency_default=");
		sb.append(currency_default);
		sb.append(",");
		sb.append("\nboolean prt_symb_euro=");
		sb.append(prt_symb_euro);
		sb.append(",");
		sb.append("\nboolean double_tarif=");
		sb.append(double_tarif);
		sb.append(",");
		sb.append("\nint date_bascul_euro=");
		sb.append(date_bascul_euro);
		sb.append(",");
		sb.append("\nint refus_monnaie_locale=");
		sb.append(refus_monnaie_locale);
		sb.append(",");
		sb.append("\nint accept_monnaie_euro=");
		sb.append(accept_monnaie_euro);
		sb.append(",");
		sb.append("\ncom.slb.tt.genSrv.ccf.newArch.idl.hropt.STRUCT_DEVISE[] taux_conversion=");
		sb.append("{");
		if (taux_conversion == null) {
			sb.append(taux_conversion);
		} else {
			// Each conversion entry goes on its own line through its own toString. Commas separate
			// the entries with none after the last, and the closing brace follows on a new line.
			for (int i=0; i < taux_conversion.length; i++) {
				sb.append("\n");
				sb.append(taux_conversion[i]);
				if (i < (taux_conversion.length-1)) {
					sb.append(",");
				}
			}
			sb.append("\n");
			sb.append("}");
		}
		sb.append(",");
		sb.append("\nbyte[] currency_list=");
		sb.append("{");
		if (currency_list == null) {
			sb.append(currency_list);
		} else {
			// Bytes print as signed decimals on one line, so a list holding 1, 2 and (byte)0xFF
			// renders as {1,2,-1}.
			for (int i=0; i < currency_list.length; i++) {
				sb.append(currency_list[i]);
				if (i < (currency_list.length-1)) {
					sb.append(",");
				}
			}
			sb.append("}");
		}
		sb.append(",");
		sb.append("\nint date_bascul_bdd_euro=");
		sb.append(date_bascul_bdd_euro);
		sb.append("\n}");
		return sb.toString();
    }


    /**
     * Equals
     * @param other The other object we wish to compare to.
     * @return True if OK, false otherwise.
     */
    public boolean equals(Object other) {
        // The same reference is equal at once, without comparing any fields.
        if (this == other) {
            return true;
        }
        if (other == null) {
            return false;
        }

        // An object of any other type is never equal.
        if (other instanceof EuroPayment_t) {
            EuroPayment_t obj = (EuroPayment_t)other;
            boolean res = false;
            // The scalar fields are compared with ==, and paiement_fiduc is compared as a signed
            // byte value.
            res = (euro == obj.euro);
            if (!res) return false;
            res = (paiement_fiduc == obj.paiement_fiduc);
            if (!res) return false;
            res = (currency_button_valid == obj.currency_button_valid);
            if (!res) return false;
            res = (currency_default == obj.currency_default);
            if (!res) return false;
            res = (prt_symb_euro == obj.prt_symb_euro);
            if (!res) return false;
            res = (double_tarif == obj.double_tarif);
            if (!res) return false;
            res = (date_bascul_euro == obj.date_bascul_euro);
            if (!res) return false;
            res = (refus_monnaie_locale == obj.refus_monnaie_locale);
            if (!res) return false;
            res = (accept_monnaie_euro == obj.accept_monnaie_euro);
            if (!res) return false;

            // The lengths are compared first. Then each element must either be null on both sides
            // or be equal by the element's own equals, so [a,null] equals [b,null] when
            // a.equals(b).
            res = (taux_conversion.length == obj.taux_conversion.length);
			int i=0;
			while (res && i<taux_conversion.length) {
				res = ( ( taux_conversion[i]==null && obj.taux_conversion[i]==null ) || ( taux_conversion[i] != null && taux_conversion[i].equals (obj.taux_conversion[i]) ) );
				i++;
			}
            if (!res) return false;


            // The res guard ends the loop at the first differing byte, so {1,2,3} against {1,9,3}
            // stops at index 1.
            res = (currency_list.length == obj.currency_list.length);
			int j=0;
			while (res && j<currency_list.length) {
				res = (currency_list[j] == obj.currency_list[j]);
				j++;
			}
            if (!res) return false;
            res = (date_bascul_bdd_euro == obj.date_bascul_bdd_euro);
            if (!res) return false;
            return res;
        } else {
            return false;
        }
    }


    
    /**
     * Hashcode
     * @return the hashcode
     */
    public int hashCode() {
        // Every instance returns 0, so equal instances always hash alike and all instances share
        // one hash bucket.
        final int ret = 0;
        return ret;
    }



} // class EuroPayment_t
