/*
 * Holds one coin collection: a collection header whose pay type is set to "piece", per-channel
 * coin counts, and two text values kept in named elements, NumColKey and NumColSuivant. The
 * setters for those two values write into the existing elements, while setColl and setPieces swap
 * in whole objects. toString lists all four parts under the element name.
 */
package com.lordevik.tt.cmmtool.data.sao;

public class CollectePiece {

    private Coll _coll = new Coll();

    private ParkInfoNbrCan _pieces = new ParkInfoNbrCan("Pieces");

    private SimpleElement _numColKey = new SimpleElement("NumColKey");

    private SimpleElement _numColSuivant = new SimpleElement("NumColSuivant");

    private String _name = "CollectePiece";

    public CollectePiece() {
        init();
    }

    /**
     * @param name
     *            Le nom de l'élement
     */
    public CollectePiece(String name) {
        // Chains to the default constructor so the header's pay type is already set when a custom
        // name is given.
        this();
        _name = name;
    }

    private void init() {
        _coll.setPayType("piece");
    }

    public Coll getColl() {
        return _coll;
    }

    public String getNumColKey() {
        return _numColKey.getData();
    }

    public String getNumColSuivant() {
        return _numColSuivant.getData();
    }

    public ParkInfoNbrCan getPieces() {
        return _pieces;
    }

    /**
     * @param coll
     * @link setter(getColl)
     */
    public void setColl(Coll coll) {
        _coll = coll;
        // Reapplies "piece" on the new header, overwriting the pay type it carried; for example, a
        // Coll set to "billet" becomes "piece".
        init(); // force le type de paiement
    }

    /**
     * @param numColKey
     * @link setter(getNumColKey)
     */
    public void setNumColKey(String numColKey) {
        _numColKey.setData(numColKey);
    }

    /**
     * @param numColSuivant
     * @link setter(getNumColSuivant)
     */
    public void setNumColSuivant(String numColSuivant) {
        _numColSuivant.setData(numColSuivant);
    }

    /**
     * @param pieces
     * @link setter(getPieces)
     */
    public void setPieces(ParkInfoNbrCan pieces) {
        _pieces = pieces;
    }
    public String getName() {
        return _name;
    }

    /**
     * @param _name
     */
    public void setName(String _name) {
        // The this prefix is required because the parameter has the same name as the field.
        this._name = _name;
    }

    /*
     * @see java.lang.Object#toString()
     */
    public String toString() {
        StringBuffer sbf = new StringBuffer(50);
        sbf.append(" --> ").append(_name).append(" :");
        sbf.append("\n\t -- ").append(_coll);
        sbf.append("\n\t -- ").append(_pieces);
        sbf.append("\n\t -- ").append(_numColKey);
        sbf.append("\n\t -- ").append( _numColSuivant);
        return sbf.toString();
    }

}
