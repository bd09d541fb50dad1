package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * All masks that can be used on the frame
 * contained in this class
 */

public class Mask {
	/**
	 * Fragments are kept in insertion order; when fragments overlap, lookups by position return
	 * the first one added.
	 */
	private LinkedList m_list;
	
	/**
	 * 
	 * Constructor of class Mask
	 * 
	 */
	public Mask(){
		m_list = new LinkedList();
	}
	
	/**
	 * Adding a Fragment in List of Fragments of the Mask
	 * @param bFrag Fragment to be added
	 */
	public void addFragment(BooleanFrag bFrag){
		m_list.add(bFrag);
	}
	
	/**
	 * Getting the value of a data 
	 * @param pos, position in the frame
	 * @return value of the data at position "pos" in the frame
	 */
	public boolean getValueAt(int pos){
		BooleanFrag bFrag = getFragAt(pos);
		if(bFrag != null) return bFrag.getValue();
		// A position covered by no fragment reads as false.
		return false;
	}

	/**
	 * @param pos The position of a fragmenet
	 * @return True if the data at position "pos" is the first data of the fragment
	 *         false otherwise
	 */
	public boolean isFirstByteOfFrag(int pos){
		boolean res = false;
		BooleanFrag bFrag = getFragAt(pos);
		if(bFrag != null) res = bFrag.getOffset()==pos;
		return res;
	}

	/**
	 * Add a fragment at position "offset" and size "length"
	 * @param offset, offset of the fragment to be added
	 * @param length, length of the fragment to be added
	 * @param val, value associated with the fragment to be added
	 */
	public void addFragment(int offset, int length, boolean val){
		BooleanFrag bFrag = new BooleanFrag(val, offset, length);
		addFragment(bFrag);
	}
	
	/**
	 * Deleting all fragments of the Mask
	 */
	public void clear(){
		m_list.clear();
	}

	/**
	 * Translating fragments which are after a position
	 * by a length. 
	 * @param translation, length by which out fragments are translated
	 * @param pos, position after which fragments are translated
	 */
	public void translateAllAfterPos(int translation, int pos){
		Iterator it = m_list.iterator();
		BooleanFrag bFrag;
		while(it.hasNext()){
			bFrag = (BooleanFrag)it.next();
			// Strictly greater: a fragment starting exactly at pos stays put. For example, with
			// pos 4 and translation 2, a fragment at offset 5 moves to 7 and one at offset 4 does
			// not.
			if(bFrag.getOffset() > pos)
				bFrag.translate(translation);
		}
	}
	
	/**
	 * Getting the fragment at position "pos" or
	 * null if there is none
	 * @param pos, position of the fragment to be found
	 * @return fragment at position "pos" or null if there is none.
	 */
	public BooleanFrag getFragAt(int pos){
		Iterator it = m_list.iterator();
		BooleanFrag bFrag = null;
		boolean found = false;
		while(it.hasNext() && (!found)){
			bFrag = (BooleanFrag)it.next();
			found = bFrag.isWithinFragmentLimits(pos);
		}
		// The found flag is needed because bFrag still holds the last fragment visited even when
		// none matched.
		if(found) return bFrag;
		else return null;
	}
	
	/**
	 * Remove the fragment at position "pos", if there is none, nothing happens
	 * @param pos, position of the fragment to be removed.
	 */
	public void removeFragAt(int pos){
		BooleanFrag bFrag = getFragAt(pos);
		if(bFrag != null){
			// Only the first fragment covering pos is removed; other overlapping ones remain.
			m_list.remove(bFrag);
		}
	}
}
