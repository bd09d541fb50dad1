package com.lordevik.tt.cmmtool.data.sao;

public class CanalBillet {

	/**
	 * The slots start as null; getCanal returns null until setCanals fills the array.
	 */
	private Canal _canals[] = new Canal[14];

	public Canal[] getCanals() {
		return _canals;
	}

	/**
	 * @param i
	 *            l'indice du canal 1-14
	 * @return le canal désiré.
	 */
	public Canal getCanal(int i) {
		// The index is 1-based: 1 gives slot 0, and 0 or 15 throws ArrayIndexOutOfBoundsException.
		return _canals[i - 1];
	}

	public void setCanals(Canal[] canals) {
		_canals = canals;
	}

}
