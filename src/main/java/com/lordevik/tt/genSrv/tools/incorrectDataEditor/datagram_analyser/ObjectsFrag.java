package com.lordevik.tt.genSrv.tools.incorrectDataEditor.datagram_analyser;

import java.util.Collection;
import java.util.LinkedList;

/**
 * This ObjectFragment is a type of analyzed Fragment
 * that allows to associate an infinite number of Object
 * with a fragment instead of only one in case of use of the 
 * standard Object Fragment.
 */
public class ObjectsFrag extends Fragment{
	/**
	 * Stays null after the no-argument constructor until setObjects is called.
	 */
	private LinkedList objects;

	/**
	 * @param len Length of this Objects Fragment
	 * The list of objects being set to an empty List.
	 */
	public ObjectsFrag(int len){
		super(len);
		objects = new LinkedList();
	}

	/**
	 * @param offset_ Offset of this Objects Fragment
	 * @param len Length of this Objects Fragment
	 * The list of objects being set to an empty List.
	 */
	public ObjectsFrag(int offset_, int len){
		super(offset_, len);
		objects = new LinkedList();
	}

	/**
	 * @param objs List of Objects to be set
	 * @param len Lengthof this Objects Fragment
	 */
	public ObjectsFrag(Collection objs, int len){
		super(len);
		// Copies the given collection, so later changes to the caller's collection do not affect
		// this fragment.
		objects = new LinkedList(objs);
	}

	/**
	 * default constructor for this
	 * ObjectsFrag, the list of objects is left unset
	 */
	public ObjectsFrag(){}

	/**
	 * @param objs List of Objects to be set
	 * @param len Length of this Objects Fragment
	 * @param offset Offset of this Objects Fragment
	 */
	public ObjectsFrag(Collection objs, int len, int offset){
		super(offset, len);
		objects = new LinkedList(objs);
	}

	/**
	 * @param objs List of Objects to be set
	 */
	public void setObjects(Collection objs){
		// Replaces the whole list with a copy; objects added earlier are dropped.
		objects = new LinkedList(objs);
	}
	
	/**
	 * @param obj Object to be added
	 */
	public void addObject(Object obj){
		objects.add(obj);
	}
	
	/**
	 * @return Collection of objects associated with this Objects Fragment
	 */
	public Collection getObjects(){
		// Returns the live internal list, so changes made through it alter this fragment.
		return objects;
	}
	
	/**
	 * @return The number of objects of the Objects Fragment list
	 */
	public int getObjectsListSize(){
		return objects.size();
	}
	
	/**
	 * @param index Index of the Object to be Got
	 * @throws IndexOutOfBoundsException if index out of list bounds
	 * @return Object at index position of the objects list of this Fragment
	 */
	public Object getObject(int index) throws IndexOutOfBoundsException{
		return objects.get(index);
	}

}
