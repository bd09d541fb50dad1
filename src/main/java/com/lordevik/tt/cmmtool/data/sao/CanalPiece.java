package com.lordevik.tt.cmmtool.data.sao;

public class CanalPiece {

	/**
	 * Fourteen null slots until setCanals supplies an array; setCanals does not check the length.
	 */
	private Canal _canals[] = new Canal[14];

	/**
	 * @return les canals de pièces
	 */
	public Canal[] getCanals() {
		return _canals;
	}

	/**
	 * @param i
	 *            l'indice du canal (1-14)
	 * @return le canal spécifié
	 */
	public Canal getCanal(int i) {
		// 1-based: getCanal(14) reads slot 13.
		return _canals[i - 1];
	}

	/**
	 * @param canals
	 *            les canaux de pièces
	 */
	public void setCanals(Canal[] canals) {
		_canals = canals;
	}

}
