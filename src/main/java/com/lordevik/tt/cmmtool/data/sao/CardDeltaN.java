package com.lordevik.tt.cmmtool.data.sao;

public class CardDeltaN {

	/**
	 * Name returned by getName while no name has been set.
	 */
	static public final String NAME_N = "MODULE_COLLECTE_DELTA_N";
	static public final String NAME_Nm1 = "MODULE_COLLECTE_DELTA_N-1";
	static public final String NAME_Nm2 = "MODULE_COLLECTE_DELTA_N-2";
	private Coll _coll = new Coll();
    private Delta _delta = new Delta();
	private String _name;

	public CardDeltaN() {
		init();
	}

	/**
	 * @param name
	 *            Le nom de l'élement
	 */
	public CardDeltaN(String name) {
		// Runs init first, so the pay type is already "carte" before the name is stored.
		this();
		_name = name;
	}

	private void init() {
		_coll.setPayType("carte");
	}

	/**
	 * @return la collection de cet item
	 */
	public Coll getColl() {
		return _coll;
	}

	/**
	 * @return le nom de cet élement
	 */
	public String getName() {
		// A null name falls back to NAME_N here, but toString prints _name as it is and can show
		// "null".
		return (_name != null) ? _name : NAME_N;
	}

	/**
	 * @param coll
	 * @link setter(getColl)
	 */
	public void setColl(Coll coll) {
		_coll = coll;
		// A supplied Coll gets its pay type overwritten with "carte"; the caller's object changes
		// too.
		init(); // force le type de paiement
	}

	/**
	 * @param s
	 *            Changement du nom de l'élement
	 */
	public void setName(String s) {
		_name = s;
	}

	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer sbf = new StringBuffer(50);
		sbf.append(" --> ").append(_name).append(" :");
		sbf.append("\n -- ").append(_coll);
		sbf.append("\n -- ").append(_delta);
		return sbf.toString();
	}
	
	/**
	 * @return l'objet delta
	 */
	public Delta getDelta(){
		return _delta;
	}

    
	public void setDelta(Delta delta){
		_delta = delta;
	}
}
