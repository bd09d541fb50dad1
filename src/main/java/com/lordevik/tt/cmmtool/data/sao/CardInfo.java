package com.lordevik.tt.cmmtool.data.sao;

public class CardInfo {

	/**
	 * Each value is held in a SimpleElement with a fixed tag name, so only the data changes
	 * through the setters.
	 */
	private SimpleElement _nbrDebCard = new SimpleElement("NbrDebCard");
	private SimpleElement _amountCardRecharged = new SimpleElement(
			"AmountCardRecharged");
	private SimpleElement _nbrCardRecharged = new SimpleElement(
			"NbrCardRecharged");
	/**
	 * Per-user values are held as string arrays in Usagers; the getters pass back whatever Usagers
	 * returns.
	 */
	private Usagers _amountStrRec = new Usagers("AmountStrRec");
	private Usagers _nbrStrRec = new Usagers("NbrStrRec");

	/**
	 * Amount of card recharged
	 * 
	 * @return Amount of card recharged
	 */
	public String getAmountCardRecharged() {
		// Amounts and counts are kept as strings; no parsing or range checks happen here.
		return _amountCardRecharged.getData();
	}

	/**
	 * Number of Card recharged
	 * 
	 * @return Number of Card recharged
	 */
	public String getNbrCardRecharged() {
		return _nbrCardRecharged.getData();
	}

	/**
	 * Number of debited Card
	 * 
	 * @return Number of debited Card
	 */
	public String getNbrDebCard() {
		return _nbrDebCard.getData();
	}

	/**
	 * Amount of card recharged
	 * 
	 * @param amountCardRecharged
	 *            Amount of card recharged
	 */
	public void setAmountCardRecharged(String amountCardRecharged) {
		_amountCardRecharged.setData(amountCardRecharged);
	}

	/**
	 * Number of card recharged
	 * 
	 * @param nbrCardRecharged
	 *            Number of card recharged
	 */
	public void setNbrCardRecharged(String nbrCardRecharged) {
		_nbrCardRecharged.setData(nbrCardRecharged);
	}

	/**
	 * Number of card debited
	 * 
	 * @param nbrDebCard
	 *            Number of card debited
	 */
	public void setNbrDebCard(String nbrDebCard) {
		_nbrDebCard.setData(nbrDebCard);
	}

	/**
	 * @return la charge des usagers
	 */
	public String[] getAmountStrRec() {
		return _amountStrRec.getUsagers();
	}

	/**
	 * @return le nombre d'usagers
	 */
	public String[] getNbrStrRec() {
		return _nbrStrRec.getUsagers();
	}

	/**
	 * @param amountStrRec
	 *            les montants avec la charge par usager.
	 */
	public void setAmountStrRec(String[] amountStrRec) {
		_amountStrRec.setUsagers(amountStrRec);
	}

	/**
	 * @param nbrStrRec
	 *            le nombre par usager.
	 */
	public void setNbrStrRec(String[] nbrStrRec) {
		_nbrStrRec.setUsagers(nbrStrRec);
	}
	
	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// Output order is the debit count, the recharge amount and count, then the two per-user
		// lists.
		StringBuffer sbf = new StringBuffer(50);
		sbf.append(" --> ").append("CardInfo :");
		sbf.append("\n\t -- ").append(_nbrDebCard);
		sbf.append("\n\t -- ").append(_amountCardRecharged);
		sbf.append("\n\t -- ").append(_nbrCardRecharged);
		sbf.append("\n\t -- ").append(_amountStrRec);
		sbf.append("\n\t -- ").append(_nbrStrRec);
		return sbf.toString();
		
	}
}
