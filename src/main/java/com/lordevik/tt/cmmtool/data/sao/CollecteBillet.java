/*
 * Pairs a collection header for a banknote collection with its per-channel banknote counts under a
 * display name. The header's pay type is set to "billet" at construction and again each time a new
 * header is passed to setColl.
 */
package com.lordevik.tt.cmmtool.data.sao;

public class CollecteBillet {

    private Coll _coll = new Coll();

    private ParkInfoNbrCan _billets = new ParkInfoNbrCan("Billets");

    private String _name = "CollecteBillet";

    public CollecteBillet() {
        init();
    }

    /**
     * @param name
     *            Le nom de l'élement
     */
    public CollecteBillet(String name) {
        // Runs the no-argument constructor first so the pay type is set before the name replaces
        // the default.
        this();
        _name = name;
    }

    private void init() {
        _coll.setPayType("billet");
    }

    public ParkInfoNbrCan getBillets() {
        return _billets;
    }

    public Coll getColl() {
        return _coll;
    }

    public String getName() {
        return _name;
    }

    /**
     * @param billets
     * @link setter(getBillets)
     */
    public void setBillets(ParkInfoNbrCan billets) {
        _billets = billets;
    }

    /**
     * @param coll
     * @link setter(getColl)
     */
    public void setColl(Coll coll) {
        _coll = coll;
        // Writes into the passed Coll itself, so a header shared with another owner also ends up
        // with pay type "billet".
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
		sbf.append("\n\t -- ").append(_coll);
		sbf.append("\n\t -- ").append( _billets);
		return sbf.toString( );
	}
}
