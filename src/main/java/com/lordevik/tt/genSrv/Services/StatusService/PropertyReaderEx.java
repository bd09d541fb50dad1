package com.lordevik.tt.genSrv.Services.StatusService;

import com.lordevik.tt.genSrv.Components.Utilities.MissingPropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Enhancement of the PropertyReader
 */
public class PropertyReaderEx
    extends    PropertyReader
{
	 /**
     * PropertyReaderEx constructor that wrap an existing property reader
     * @param pr a property reader to wrap
     */
    public PropertyReaderEx( PropertyReader pr ) {
    	// The empty prefix keeps the wrapped reader's keys unchanged.
    	super(pr, "");
    }
    
    /**
     * return the index of the first missing element of a collection
     * (keys are numbered from 1).
     * @return nb of element in the collection plus one
     */
	public int getNbInCollection( String key ){
		// Keys are probed as key.1, key.2 and so on up to the first gap; with key.1 and key.2
		// present, 3 is returned, and with none, 1.
		int nb = 0;
		nb = 1;
		while( true ) {
			String strRoot = key + "." + nb;
			try {
				getAsString(strRoot);
				nb++;
			} catch( MissingPropertyException e ){
				break;
			}
		}
		return nb;
	}

	
	/**
	 * Collects key.N.subkey in order up to the first missing N; a gap hides any later entries and
	 * an absent key.1.subkey gives an empty list.
	 */
	public Collection<String> getAsCollection( String key, String subkey ){
    	Collection<String> al = new ArrayList<String>();
    	String strRoot;
    	int nb = 0;

		nb = 1;
		while( true ) {
			strRoot = key + "." + nb + "." + subkey;
			try {
		        String str = getAsString(strRoot);
		        al.add(str);
		        nb++;
			} catch( MissingPropertyException e ) {
				break;
			}
		}
    	return( al );
    }

}
