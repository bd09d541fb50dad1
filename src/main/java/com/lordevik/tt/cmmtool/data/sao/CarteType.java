/*
 * Groups the parking data and card data for one card type under a display name, and toString
 * prints the name followed by both parts as an indented text block.
 */
package com.lordevik.tt.cmmtool.data.sao;

public class CarteType {

    private ParkInfo _carteParkInfo = new ParkInfo("CarteParkInfo");
    
    private CardInfo _carteCardInfo = new CardInfo();
    
    private String _name = "CarteType"; 

    /**
     * @param name le nom du type de carte
     */
    public CarteType(String name) {
    	_name = name;
    }
    
    /**
     * Keeps the field default "CarteType" as the name.
     */
    public CarteType() {
    }

    public CardInfo getCarteCardInfo() {
        return _carteCardInfo;
    }

    public ParkInfo getCarteParkInfo() {
        return _carteParkInfo;
    }

    
    /**
     * @param carteCardInfo les informations de cartes
     */
    public void setCarteCardInfo(CardInfo carteCardInfo) {
        _carteCardInfo = carteCardInfo;
    }

    
    /**
     * @param carteParkInfo les informations de parcmatre
     */
    public void setCarteParkInfo(ParkInfo carteParkInfo) {
        _carteParkInfo = carteParkInfo;
    }

	/*
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer sbf = new StringBuffer(50);
		sbf.append( " --> ").append(getName()).append(" :");
		sbf.append("\n -- ").append( _carteParkInfo);
		sbf.append("\n -- ").append( _carteCardInfo);
		return sbf.toString( );
	}



	public final String getName() {
		if( _name != null )
            return _name;
		// Falls back to the simple class name only when the name was set to null, e.g. by new
		// CarteType(null) or setName(null); for "com.lordevik.tt.cmmtool.data.sao.CarteType" the
		// text after the last dot gives "CarteType".
		String name = getClass().getName();
        return name.substring(name.lastIndexOf(".")+1);
	}
	
	public void setName( String value ) {
		_name = value;
	}

	
}
