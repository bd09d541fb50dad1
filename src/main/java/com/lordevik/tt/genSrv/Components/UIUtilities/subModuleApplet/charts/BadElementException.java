package com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts;

/**
 * Exception class for handling charting elements.
 * 
 */
public class BadElementException extends Exception {
	
	private static final long serialVersionUID = -5998630084063105268L;
	
	/**
     * Constructs a BadElementException for classes for which the element could not be added to the chart.
     * @param element the class of the rejected element
     */
    public BadElementException(Class element) {
        // A null element throws NullPointerException here, because getName is called while
        // building the message.
        super("Element of class (" + element.getName() + ") was not accepted");
    }
}
