package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.Category;
import com.lordevik.tt.genSrv.Services.StatusService.objects.status.IIntStatus;

import java.awt.Color;
import java.io.Serializable;

/**
 * class defining a category (e.g. category for alert)
 */
public class StatusCategory<T extends IIntStatus>
implements
Category,Serializable, Comparable<StatusCategory<T>>, IStatusCategory

{

	
    /** Generated serial version UID */
    private static final long serialVersionUID = 250631902276332044L;

    /** Class reference of the category */
    private Class <T> m_class;
    
    /** Identifier of the category */
    private int m_categoryId;

    /** color member */
    private Color m_color;
    
    /** severity attribute */
    private int m_severity;
    

    /**
     * Getter for the category class attribute
     * (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.Category#getCategoryClass()
     * @return the class of the category
     */
    public Class <T> getCategoryClass() {
        return ( m_class );
    }

    /**
     * Getter for the category colors
     * (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.Category#getColor()
     * @return The color if category
     */
    public Color getColor() {
    	return( m_color );
    }
    
    public String getRGBColor() {
    	return( colorToStrColor( m_color ) );
    }
    
    public int getSeverity(){
    	return( m_severity );
    }

    /**
     * Getter for the category identifier
     * (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.Supervisor.UIUtilities.Category#getCategoryId()
     * @return The category identifier
     */
    public int getCategoryId() {
        return( m_categoryId );
    }
    
    /**
     * Setter for the category class
     * @param c the event class to set.
     */
    void setCategoryClass( Class<T> c ){
        m_class = c;
    }
    
    /**
     * Setter for color
     * @param color
     * 
     */
    void setColor( Color color ){
    
    	m_color = color;
    }
    
    /**
     * Setter for colorRGB
     * @param rgb
     * 
     */
    void setRGBColor( String rgb ){
    	
    	m_color = strColorToColor( rgb );
    }
    
    /**
     * Setter for severity
     * @param severity
     */
    void setSeverity( int severity ){
    	m_severity = severity;
    }

    /**
     * Setter for category id.
     * @param categoryId
     */
    public void setCategoryId(int categoryId){
    	m_categoryId = categoryId;
    }

    
    /**
     * Conversion RGB String -> Color
     * @param strColor
     * @return the color described by the hexadecimal "RRGGBB" string
     */
    private Color strColorToColor( String strColor ){
    	int nRed, nGreen, nBlue;
    	
    	// Expects at least six hex characters "RRGGBB"; a shorter string throws
    	// StringIndexOutOfBoundsException and a bad digit throws NumberFormatException, for
    	// example "FF8000" gives (255, 128, 0).
    	nRed = Integer.parseInt( strColor.substring( 0, 2 ), 16 );
    	nGreen = Integer.parseInt( strColor.substring( 2, 4 ), 16 );
    	nBlue = Integer.parseInt( strColor.substring( 4, 6 ), 16 );
    	
    	return( new Color( nRed, nGreen, nBlue ) );
    }
    
    /**
     * Conversion Color -> RGB String
     * @param color
     * @return the hexadecimal "RRGGBB" string, or "noColor" if color is null
     */
    private String colorToStrColor( Color color ){
    	String strColor;
    	StringBuffer sbColor;
    	
    	if( color == null ){
    		return( "noColor" );
    	}
    	 
    	// single hex digits are left-padded with a zero
    	sbColor = new StringBuffer ( Integer.toHexString( color.getRed() ) );
    	if ( sbColor.length() == 1 ){
    		sbColor.insert( 0, "0" );
    	}
    	sbColor.append( Integer.toHexString( color.getGreen() ) );
    	if ( sbColor.length() == 3 ){
    		sbColor.insert( 2, "0" );
    	}
    	sbColor.append( Integer.toHexString( color.getBlue() ) );
    	if ( sbColor.length() == 5 ){
    		sbColor.insert( 4, "0" );
    	}
    	// Hex digits are lowercase, and strColorToColor reads them back.
    	strColor = sbColor.toString();
    	
    	return( strColor );
    }
   
	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo( StatusCategory<T> o ){
		// Subtracts the ids, so the order is by descending category id; ids far enough apart to
		// overflow an int would reverse the sign.
		return( o.getCategoryId() - getCategoryId() );
	}
    
	/**
	 * Method to display a category
	 */
	public String toString(){
		return( "Id:" + getCategoryId() + " Color:" + colorToStrColor( getColor() ) + " Severity:" + getSeverity() );
	}

	/**
	 * check if this category is a cancel one
	 * @return boolean
	 */
	public boolean isCancelCategory(){
		// A plain status category is never a cancel category.
		return false;
	}

}
