package com.lordevik.tt.cmmtool.data.sao;

public class CarteN {

    private String _name = "CarteN";

    
    private Coll _coll = new Coll();
    
    /**
     * The card type starts out already named "CarteType", so its getName never falls back to the
     * class name unless setName(null) is called.
     */
    private CarteType _cardType = new CarteType("CarteType");

    public CarteN() {
        init();
    }
    
    /**
     * @param name
     *            Le nom de l'élement
     */
    public CarteN(String name) {
        // Calls this() so init has set the pay type to "carte" before the custom name is stored.
        this();
        _name = name;
    }
    

    private void init() {
        _coll.setPayType("carte");
    }
    
    /**
     * @return les informations au sujet des cartes
     */
    public CarteType getCardType( ) {
    	return _cardType;
    }
    
    /** 
     * @return les information de la collection
     */
    public Coll getColl( ) {
    	return _coll;
    }
    
    
    /**
     * @return le nom de cet élement
     */
    public String getName( ) {
    	return _name;
    }
    
    /**
     * @link setter(getCardType)
     * @param value les informations de la carte
     */
    public void setCardType( CarteType value ) {
    	_cardType = value;
    }
    
    /**
     * @link setter(getColl)
     * @param value
     */
    public void setColl( Coll value ) {
    	_coll = value;
        // Replaces the pay type on the supplied Coll with "carte", so the object keeps the card
        // pay type whatever Coll it is given.
        init();  // force le type de paiement
    }
    
    /**
     * @param value le nom de l'élement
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
		sbf.append("\n -- ").append(_cardType);
		return sbf.toString( );
	}

}
