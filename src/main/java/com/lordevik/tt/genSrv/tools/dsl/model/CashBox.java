package com.lordevik.tt.genSrv.tools.dsl.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts coins per description string.
 */
public class CashBox {
	private Map<String, Integer> content;

	public CashBox() {
		content = new HashMap<String, Integer>();
	}

	/**
	 * add coins of the given kind to the cashbox
	 * 
	 * @param number
	 * @param coinDesc
	 */
	public void addCoins(int number, String coinDesc) {
		// Adds to the current count; a missing kind starts at zero.
		content.put(coinDesc, countNbOf(coinDesc) + number);
	}

	/**
	 * empty cashbox
	 */
	public void empty() {
		content.clear();
	}

	/**
	 * return number of coins of the given kind
	 * 
	 * @param desc
	 * @return
	 */
	public int countNbOf(String desc) {
		// An unknown kind counts as zero.
		Integer actualNbCoin = content.get(desc);
		if (actualNbCoin == null)
			actualNbCoin = Integer.valueOf("0");
		return actualNbCoin;
	}
}
