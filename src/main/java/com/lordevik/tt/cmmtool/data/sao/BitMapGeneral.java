package com.lordevik.tt.cmmtool.data.sao;

/**
 *         Classe qui defini les modes de paiement autorisés.
 */
public class BitMapGeneral {
	
	/**
	 * Constant text returned by getString for a true flag; it matches what Boolean.toString gives.
	 */
	public final static String TRUE="true";
	public final static String FALSE="false";

	/**
	 * Every payment mode starts disallowed, so a fresh instance allows nothing until a setter
	 * turns a flag on.
	 */
	private boolean _piece = false;
	private boolean _billet = false;
	private boolean _cheque = false;
	private boolean _carte = false;
	private boolean _rechargement = false;
	private boolean _postPaiement = false;
	private boolean _gratuit = false;
	private boolean _str = false;
	private boolean _mixte = false;
	private boolean _usager1 = false;
	private boolean _usager2 = false;
	private boolean _usager3 = false;
	private boolean _usager4 = false;
	private boolean _usager5 = false;
	/**
	 * The currency code defaults to the string "0", not null, so getMonnaie and toString never
	 * return or print null on a new instance.
	 */
	private String _monnaie = "0";


	public BitMapGeneral() {
	}

	/**
	 * @return true si les billets sont autorisés
	 */
	public boolean isBillet() {
		return _billet;
	}

	/**
	 * @return true si les pieces sont autorisées.
	 */
	public boolean isPiece() {
		return _piece;
	}

	/**
	 * @return true si les cartes sont autorisées.
	 */
	public boolean isCarte() {
		return _carte;
	}

	/**
	 * @return true si les chèques sont autorisés
	 */
	public boolean isCheque() {
		return _cheque;
	}

	/**
	 * @return true si le stationnement gratuit est autorisé
	 */
	public boolean isGratuit() {
		return _gratuit;
	}

	/**
	 * @return true si le paiement mixte est autorisé
	 */
	public boolean isMixte() {
		return _mixte;
	}

	/**
	 * @return true si le post-paiement est autorisé
	 */
	public boolean isPostPaiement() {
		return _postPaiement;
	}

	/**
	 * @return true si le recharement est autorisé
	 */
	public boolean isRechargement() {
		return _rechargement;
	}

	/**
	 * @return true si les tickets de STR sont autorisé
	 */
	public boolean isStr() {
		return _str;
	}

	/**
	 * @return true si l'abonnement est autorisé pour le type d'usager 1
	 */
	public boolean isUsager1() {
		return _usager1;
	}

	/**
	 * @return true si l'abonnement est autorisé pour le type d'usager 2
	 */
	public boolean isUsager2() {
		return _usager2;
	}

	/**
	 * @return true si l'abonnement est autorisé pour le type d'usager 3
	 */
	public boolean isUsager3() {
		return _usager3;
	}

	/**
	 * @return true si l'abonnement est autorisé pour le type d'usager 4
	 */
	public boolean isUsager4() {
		return _usager4;
	}

	/**
	 * @return true si l'abonnement est autorisé pour le type d'usager 5
	 */
	public boolean isUsager5() {
		return _usager5;
	}

	/**
	 * @return la devise utilisé pour le paiement.
	 */
	public String getMonnaie() {
		return _monnaie;
	}

	/**
	 * @param b
	 *            une nouvelle autorisation de paiment en billet.
	 */
	public void setBillet(boolean b) {
		_billet = b;
	}

	/**
	 * @param b
	 *            une nouvelle autorisation de paiment en carte
	 */
	public void setCarte(boolean b) {
		_carte = b;
	}

	/**
	 * @param b
	 *            une nouvelle autorisation de paiment en chèque
	 */
	public void setCheque(boolean b) {
		_cheque = b;
	}

	/**
	 * @param b
	 *            une autorisation de Gratuit.
	 */
	public void setGratuit(boolean b) {
		_gratuit = b;
	}

	/**
	 * @param b
	 *            une autorisation de mixte.
	 */
	public void setMixte(boolean b) {
		_mixte = b;
	}

	/**
	 * @param s
	 *            le code devise
	 * 
	 */
	public void setMonnaie(String s) {
		_monnaie = s;
	}

	/**
	 * @param b
	 *            une autorisation de paiment en pièce.
	 */
	public void setPiece(boolean b) {
		_piece = b;
	}

	/**
	 * @param b
	 *            une autorisation de post-paiement
	 */
	public void setPostPaiement(boolean b) {
		_postPaiement = b;
	}

	/**
	 * @param b
	 *            une autorisation de rechargement
	 */
	public void setRechargement(boolean b) {
		_rechargement = b;
	}

	/**
	 * @param b
	 *            une autorisation de paiement STR
	 */
	public void setStr(boolean b) {
		_str = b;
	}

	/**
	 * @param b
	 *            une autorisation de paiement Usager1
	 */
	public void setUsager1(boolean b) {
		_usager1 = b;
	}

	/**
	 * @param b
	 *            une autorisation de paiement Usager2
	 */
	public void setUsager2(boolean b) {
		_usager2 = b;
	}

	/**
	 * @param b
	 *            une autorisation de paiement Usager3
	 */
	public void setUsager3(boolean b) {
		_usager3 = b;
	}

	/**
	 * @param b
	 *            une autorisation de paiement Usager4
	 */
	public void setUsager4(boolean b) {
		_usager4 = b;
	}

	/**
	 * @param b
	 *            une autorisation de paiement Usager5
	 */
	public void setUsager5(boolean b) {
		_usager5 = b;
	}
	
	/**
	 * Creation d'une string à partir d'un booleen
	 * @param value La valeur booleene
	 * @return la chaine correspondante ("true" ou "false")
	 */
	public String getString(boolean value){
		// Always returns one of the two shared constants, so callers may compare the result by
		// reference as well as with equals.
		return (value) ? TRUE : FALSE;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// 50 is only the starting capacity; the buffer grows to hold all fifteen lines.
		StringBuffer sbf = new StringBuffer(50);
		sbf.append("-> BitMapGeneral :");
		// Lines follow the field order piece, billet, cheque, carte, and so on, with the currency
		// last; anything that reads this text depends on that order.
		sbf.append("\n\t -- Piece : ").append(isPiece());
		sbf.append("\n\t -- Billet : ").append(isBillet());
		sbf.append("\n\t -- Cheque : ").append(isCheque());
		sbf.append("\n\t -- Carte : ").append(isCarte());
		sbf.append("\n\t -- Rechargement : ").append(isRechargement());
		sbf.append("\n\t -- Post_Paiement : ").append(isPostPaiement());
		sbf.append("\n\t -- Gratuit : ").append(isGratuit());
		sbf.append("\n\t -- Str : ").append(isStr());
		sbf.append("\n\t -- Mixte : ").append(isMixte());
		sbf.append("\n\t -- Usager1 : ").append(isUsager1());
		sbf.append("\n\t -- Usager2 : ").append(isUsager2());
		sbf.append("\n\t -- Usager3 : ").append(isUsager3());
		sbf.append("\n\t -- Usager4 : ").append(isUsager4());
		sbf.append("\n\t -- Usager5 : ").append(isUsager5());
		sbf.append("\n\t -- Monnaie : ").append(getMonnaie());
		return sbf.toString();
	}
}
