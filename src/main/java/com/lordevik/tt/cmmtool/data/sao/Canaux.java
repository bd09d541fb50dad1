package com.lordevik.tt.cmmtool.data.sao;

/**
 * Ensemble des canaux de pieces et de billets
 *
 */
public class Canaux {

    /**
     * The field is final per instance rather than static, so it is read through an instance.
     */
    public final int NB_CANAL = 14;
	private Canal _canals[] = new Canal[NB_CANAL];
	private String _name = "Canaux";

	/**
	 * Constructeur par défaut
	 */
	public Canaux() {
		init();
	}

	/**
	 * Constructeur d'un nom particulier a l'élement
	 * 
	 * @param name
	 *            le nom de cet élément
	 */
	public Canaux(String name) {
		init();
		_name = name;
	}

	/**
	 * Fills every slot with a new Canal, so getCanal returns a non-null canal after either
	 * constructor.
	 */
	private void init() {
		int i = NB_CANAL;
		while (i-- > 0) {
			_canals[i] = new Canal();
		}
	}

	/**
	 * @return le nom de cet élément (par défaut Canaux)
	 */
	public String getName() {
		return _name;
	}

	/**
	 * @param s
	 *            le nouveau nom pour cet élément
	 */
	public void setName(String s) {
		_name = s;
	}

	/**
	 * @return un tableau des canaux de pieces et de billets
	 */
	public Canal[] getCanals() {
		return _canals;
	}

	/**
	 * @param canals
	 *            positionne les canaux (index 1-14)
	 */
	public void setCanals(Canal[] canals) {
		// Only the length is checked; null entries are accepted and later print as "null" in
		// toString.
		if (canals.length != NB_CANAL) {
			throw new ArrayIndexOutOfBoundsException("Wrong canal number");
		}
		_canals = canals;
	}

	/**
	 * @param index
	 *            l'index du canal
	 * @param canal
	 *            le nouveau canal
	 */
	public void setCanal(int index, Canal canal) {
		// 1-based like getCanal: index 1 writes slot 0.
		_canals[index - 1] = canal;
	}

	/**
	 * @link getter(getCanals)
	 * @param i
	 *            l'indice du canal a retourner
	 * @return le canal spécifié par l'indice 1-14
	 */
	public Canal getCanal(int i) {
		return _canals[i - 1];
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer sbf = new StringBuffer(50);
		sbf.append(" --> ").append(_name).append(" :");
		for (int i = 0; i < NB_CANAL; i++) {
			sbf.append("\n -- ").append(_canals[i]);
		}
		return sbf.toString();
	}
}
