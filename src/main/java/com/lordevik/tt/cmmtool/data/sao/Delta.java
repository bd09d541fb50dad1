package com.lordevik.tt.cmmtool.data.sao;

/**
 * Donnees de collecte delta
 * 
 */
public class Delta {

	/**
	 * Fixed label printed by toString; Delta has no name setter.
	 */
	private static final String NAME="Delta";
	/**
	 * The single amount and count are held in SimpleElements and the per-user values in Usagers,
	 * each with a fixed tag name.
	 */
	private SimpleElement _amountCam = new SimpleElement("AMOUNT_CAM");
	private SimpleElement _nbrCam = new SimpleElement("NBR_CAM");
	private Usagers _amountCamUser = new Usagers("AMOUNT_CAM_USER");
	private Usagers _nbrCamUser = new Usagers("NBR_CAM_USER");
	/**
	 * Holds the per-user free parking time.
	 */
	private Usagers _freeParkTime = new Usagers("DUREE_STAT_GRATUIT_LAST_COLL");

	/**
	 * @return the AmountCam
	 */
	public String getAmountCam() {
		return _amountCam.getData();
	}

	/**
	 * @return the AmountCamUser
	 */
	public String[] getAmountCamUser() {
		return _amountCamUser.getUsagers();
	}

	/**
	 * @return the _freeParkTime
	 */
	public String[] getFreeParkTime() {
		return _freeParkTime.getUsagers();
	}

	/**
	 * @return the NbrCam
	 */
	public String getNbrCam() {
		return _nbrCam.getData();
	}

	/**
	 * @return the NbrCamUser
	 */
	public String[] getNbrCamUser() {
		return _nbrCamUser.getUsagers();
	}

	/** 
	 * @param s Le montant
	 */
	public void setAmountCam(String s) {
		_amountCam.setData(s);
	}

	/**
	 * @param s les montants usagers
	 */
	public void setAmountCamUser(String[] s) {
		_amountCamUser.setUsagers(s);
	}

	/**
	 * @param s les temps gratuits
	 */
	public void setFreeParkTime(String[] s) {
		// The array goes straight to Usagers; no length or content check happens here.
		_freeParkTime.setUsagers(s);
	}

	/**
	 * @param s the NbrCam to set
	 */
	public void setNbrCam(String s) {
		_nbrCam.setData(s);
	}

	/**
	 * @param s the NbrCamUser to set
	 */
	public void setNbrCamUser(String[] s) {
		_nbrCamUser.setUsagers(s);
	}

	public String toString() {
		StringBuffer sbf = new StringBuffer(50);
		sbf.append( " --> ").append(NAME);
		// Output order is the amount, the count, then the per-user amounts, counts and free time.
		sbf.append( "\n\t --").append(_amountCam);
		sbf.append( "\n\t --").append(_nbrCam);
		sbf.append( "\n\t --").append(_amountCamUser);
		sbf.append( "\n\t --").append(_nbrCamUser);
		sbf.append( "\n\t --").append(_freeParkTime);
		return sbf.toString();
	}

}
