package com.lordevik.tt.cmmtool.data.sao;

public class ChequesType {

    static final String DEFAULT_NAME = "ChequesType";
    private String _name = DEFAULT_NAME;

    
	private Coll _coll = new Coll();
    /**
     * The Cheques object is built with its no-argument constructor and is independent of the name
     * given here.
     */
    private Cheques _cheques = new Cheques();
    
    public ChequesType( ) {
    	init();
    }
    
    /**
     * @param name
     *            Le nom de l'élement
     */
    public ChequesType(String name) {
    	// Runs init first, so the pay type is "cheque" whichever constructor is used.
    	this();
        _name = name;
    }
    
	private void init() {
		_coll.setPayType("cheque");
	}

    public Cheques getCheques() {
        return _cheques;
    }

    public Coll getColl() {
        return _coll;
    }


    /**
     * @return le nom de cet élement
     */
    public String getName( ) {
    	return _name;
    }
    
    /**
     * Setter du sous-élement cheques
     * 
     * @param cheques le sous-element Cheques
     */
    public void setCheques(Cheques cheques) {
        _cheques = cheques;
    }

    /**
     * Setter du sou-element coll
     * 
     * @param coll Sous-element de collecte
     */
    public void setColl(Coll coll) {
        _coll = coll;
        // Resets the pay type of the new Coll to "cheque"; this also changes the object the caller
        // passed in.
        init(); // force le type de paiement
    }
    
    /**
     * @param value
     * @link setter(getName)
     */
    public void setName( String value ) {
    	_name = value;
    }
    
	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString() {

		StringBuffer sbf = new StringBuffer(50);
		sbf.append( " --> ").append(_name).append(" :");
		sbf.append("\n -- ").append(_coll);
		sbf.append("\n -- ").append(_cheques);
		return sbf.toString( );
	}
   
    
}
