package com.lordevik.tt.cmmtool.dataBase;

/**
 * 
 * Décrit un horocompteur
 * 
 */
public class Horo {

	/**
	 * Fill characters for left-padding finatos to 8 digits.
	 */
	public static final Long FINATO_HORO_GENERIC = new Long(0);
	public static final String FINATO_HORO_GENERIC_S = "00000000";
	public static final char[] FINATO_HORO_GENERIC_CHARS = new char[] { '0',
			'0', '0', '0', '0', '0', '0', '0', };

	private long _finato;
	private String _modeTariff;
	private String _tariff;
	private String _residZone;
	private String _maintZone;
	private int _version;
	private String _alim;
	private String _arrond;
	private int _order;
	private boolean _flagModeTrace;
	private int _park;

	/**
	 * Constructeur : donnees horocompteur
	 */
	public Horo(long finato, String mode, String tariff, String residZone,
			String maintZone, int version, String alim, String zone, int order,
			boolean flagModeTrace, int parkCode) {
		_finato = finato;
		_modeTariff = mode;
		_tariff = tariff;
		_residZone = residZone;
		_maintZone = maintZone;
		_version = version;
		_alim = alim;
		_arrond = zone;
		_order = order;
		_flagModeTrace = flagModeTrace;
		_park = parkCode;
	}

	public int getVersionNumber() {
		return _version;
	}

	/**
	 * Ajoute des 0 jusqu à la taille 8.
	 * 
	 * @param finato
	 * 
	 * @return String length of 8.
	 */
	public static String setFinatoOn8Char(String finato) {
		// Pads on the left with '0' up to 8 characters. For example "1234" becomes "00001234".
		// Input of 8 or more characters is returned as is and never cut. A null argument throws.
		String res;
		int len = finato.length();
		if (len < 8) {
			char[] resChar = new char[8];
			int bLen = 8 - len;
			// Copies bLen zeros from the template, then the digits go after them, so the result is
			// always 8 characters.
			System.arraycopy(FINATO_HORO_GENERIC_CHARS, 0, resChar, 0, bLen);
			finato.getChars(0, len, resChar, bLen);
			res = new String(resChar);
		} else {
			res = finato;
		}
		return res;
	}

	/**
	 * Utility to add 0 at the left of a finato to have 8 chars.
	 * 
	 * @param finatos
	 *            list of finatos
	 * @return Array with string of 8 chars and 0 at left.
	 */
	public static String[] setFinatoOn8Char(Long[] finatos) {
		// Array version of the string padding. The output keeps the input order. A null element
		// throws. A negative Long keeps its '-' sign inside the padding, e.g. -5 becomes
		// "000000-5".
		String[] finatosS = new String[finatos.length];
		String finato, finatoRetour;
		char[] base = Horo.FINATO_HORO_GENERIC_CHARS;
		char[] res = null;
		int len, bLen, i = finatos.length;
		// The loop walks backwards but writes to the same index, so the order is unchanged. A new
		// char array is made for each short value because new String(res) takes a copy.
		while (i-- > 0) {
			finato = finatos[i].toString();
			finatoRetour = finato;
			len = finato.length();
			if (len < 8) {
				res = new char[8];
				bLen = 8 - len;
				System.arraycopy(base, 0, res, 0, bLen);
				finato.getChars(0, len, res, bLen);
				finatoRetour = new String(res);
			}
			finatosS[i] = finatoRetour;
		}
		return finatosS;
	}

	/**
	 * Two horos are in the same group when every setting matches. Finato, order and park are left
	 * out of the comparison. Any null string field on this object throws.
	 */
	public boolean equalsAsGroup(Horo o) {
		if (_maintZone.equals(o._maintZone) && _modeTariff.equals(o._modeTariff)
				&& _residZone.equals(o._residZone) && _tariff.equals(o._tariff)
				&& _version == o._version && _alim.equals(o._alim)
				&& _arrond.equals(o._arrond)
				&& _flagModeTrace == o._flagModeTrace) {
			return true;
		}
		return false;
	}

	/**
	 * Affiche toutes les données d'un horocompteur.
	 */
	@Override
	public String toString() {
		String str = new StringBuilder("Finato : ").append(_finato).append(" ;")
		.append("Vers : ").append(_version).append(" ;")
		.append("Alim : ").append(_alim).append(" ;")
		.append("ZMaint : ").append(_maintZone).append(" ;")
		.append("Mode : ").append(_modeTariff).append(" ;")
		.append("ZRésid : ").append(_residZone).append(" ;")
		.append("Tarif : ").append(_tariff).append(" ;")
		.append("Arrond : ").append(_arrond).append(" ;")
		.append("FlagModeTrace : ").append(_flagModeTrace).append(" ;")
		.append("Parc : ").append(_park).toString();
		return str;
	}

	/**
	 * @return l'alimentation de l'horo
	 */
	public String getAlim() {
		// Maps the stored code to a label. A null code or any code other than S, E or P falls back
		// to "Solaire", so the raw code cannot be recovered from this getter.
		if (_alim != null) {
			if (_alim.equals("S")) {
				return "Solaire";
			}
			if (_alim.equals("E")) {
				return "Secteur";
			}
			if (_alim.equals("P")) {
				return "Pile";
			}
		}
		return "Solaire";
	}

	/**
	 * @return le finato de l'horo
	 */

	public long getFinato() {
		return _finato;
	}

	/**
	 * @return la zone de maintenace de l'horo
	 */

	public String getMaintZone() {
		return _maintZone;
	}

	/**
	 * @return le mode tarifaire de l'horo
	 */

	public String getRegimeTariff() {
		return _modeTariff;
	}

	/**
	 * @return la zone résidentielle de l'horo
	 */

	public String getResidZone() {
		return _residZone;
	}

	/**
	 * @return le tarif de l'horo
	 */

	public String getTariff() {
		return _tariff;
	}

	/**
	 * @return le code arrond de l'horo
	 */

	public String getArrond() {
		return _arrond;
	}

	/**
	 * @return l'ordre de l'horo
	 */

	public int getOrder() {
		return _order;
	}

	/**
	 * @return flag mode trace
	 */

	public boolean isFlagModeTrace() {
		return _flagModeTrace;
	}

	public int getPark() {
		return _park;
	}
}
