package com.lordevik.tt.cmmtool.data.sao;

public class Canal {

	/**
	 * A counter and its currency; both defaults are non-null, so toString never prints null for a
	 * new canal.
	 */
	private int _value = 0;
	private String _monnaie = "0";

	/**
	 * @return la monnaie utilisé pour cette valeur
	 */
	public String getMonnaie() {
		return _monnaie;
	}

	/**
	 * @return la valeur du compteur de pièces pour une valeur de pièce
	 */
	public int getValue() {
		return _value;
	}

	/**
	 * @param s
	 *            le code de la monnaie utilisé (ex : $, euro, ...)
	 * @link setter(getMonnaie)
	 */
	public void setMonnaie(String s) {
		_monnaie = s;
	}

	/**
	 * @param i
	 *            la valeur du compteur de pièce
	 * @link setter(getValue)
	 */
	public void setValue(int i) {
		_value = i;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString() {

		StringBuffer sbf = new StringBuffer(50);
		sbf.append( " --> Canal : ");
		sbf.append( "Value=").append(_value).append(", ");
		sbf.append("Monnaie=").append(_monnaie);
		return sbf.toString( );
	}

}
