package com.lordevik.tt.genSrv.Services.financial.businessObjects;

/**
 * Class allowing to update insertion counter.
 * <p>
 * This class will be use to allow us to have a better breakdown of the number of transaction insertion, the number of real transactions, the number of
 * double transaction and the the number of redondant transaction.
 * </p>
 * 
 */
public class DbInsertionCounter {

	/******************************************************************************************************************
	 * ATTRIBUTES SECTION
	 ******************************************************************************************************************/
	/** The number of effective transactions inserted into the DB */
	private int m_effectifInsertionCounter = 0;
	/** The number of double transactions inserted into the DB */
	private int m_doublonInsertionCounter = 0;
	/** The number of redondant transactions inserted into the DB */
	private int m_redondantInsertionCounter = 0;

	/******************************************************************************************************************
	 * PUBLIC METHODS SECTION
	 ******************************************************************************************************************/

	/**
	 * @return the effectifInsertionCounter
	 */
	public int getEffectifInsertionCounter() {
		// No method here is synchronized, so the counters must not be shared between threads
		// without outside locking.
		return m_effectifInsertionCounter;
	}

	/**
	 * @param effectifInsertionCounter
	 *            the effectifInsertionCounter to set
	 */
	public void setEffectifInsertionCounter(int effectifInsertionCounter) {
		this.m_effectifInsertionCounter = effectifInsertionCounter;
	}

	/**
	 * @return the doublonInsertionCounter
	 */
	public int getDoublonInsertionCounter() {
		return m_doublonInsertionCounter;
	}

	/**
	 * @param doublonInsertionCounter
	 *            the doublonInsertionCounter to set
	 */
	public void setDoublonInsertionCounter(int doublonInsertionCounter) {
		this.m_doublonInsertionCounter = doublonInsertionCounter;
	}

	/**
	 * @return the redondantInsertionCounter
	 */
	public int getRedondantInsertionCounter() {
		return m_redondantInsertionCounter;
	}

	/**
	 * @param redondantInsertionCounter
	 *            the redondantInsertionCounter to set
	 */
	public void setRedondantInsertionCounter(int redondantInsertionCounter) {
		this.m_redondantInsertionCounter = redondantInsertionCounter;
	}

	/**
	 * incrementing effectif counter
	 */
	public void incrementEffectif() {
		// Increments wrap silently past Integer.MAX_VALUE.
		m_effectifInsertionCounter++;
	}

	/**
	 * incrementing doublon counter
	 */
	public void incrementDoublon() {
		m_doublonInsertionCounter++;
	}

	/**
	 * incrementing redondant counter
	 */
	public void incrementRedondant() {
		m_redondantInsertionCounter++;
	}

	/**
	 * incrementing redondant counter by redondant number.
	 */
	public void addRedondant(int redondant) {
		// Adds the given amount in one step; a negative value lowers the counter and nothing
		// checks against overflow, e.g. 5 plus 3 gives 8.
		setRedondantInsertionCounter(getRedondantInsertionCounter() + redondant);
	}

}
