package com.lordevik.tt.genSrv.Services.messageService.ui;

import com.lordevik.tt.genSrv.Components.Utilities.MultiHashMap;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddress;
import com.lordevik.tt.genSrv.Services.messageService.IContactAddressFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultListModel;

/**
 * Model for the Contact Address Editor.
 *
 */
public class ContactAddressEditorModel extends DefaultListModel {
   
   /** The map between the contact address identifier and the contact address object. */
   private HashMap m_mapIdentToAddress = new HashMap();
   
   /** The set of available factories. */
   private Collection m_facts = new LinkedList();
   
   /** The list of Editor Model Listener. */
   private List m_lListener = new LinkedList();

   /**
    * Sets the available factories for this model
    */
   public void setFactories(Collection facts) {
      // The previous list is replaced, not merged, and listeners are told once at the end.
      m_facts = new LinkedList();
      MultiHashMap map = new MultiHashMap();
      
      Iterator it = facts.iterator();
      while (it.hasNext()) {
         FactoryItem newF = new FactoryItem((IContactAddressFactory)it.next());
         // Factories that share a description get their alias added. For example, two "SMS"
         // factories become "SMS [a]" and "SMS [b]".
         List l = map.put(newF.getDesc(), newF);
         // Items that already carry a suffix get another one each time a further duplicate
         // appears. Three equal descriptions give the first one two suffixes.
         if (l.size() > 1) {
            Iterator iter = l.iterator();
            while (iter.hasNext()) {
               FactoryItem f = (FactoryItem)iter.next();
               f.setDesc(f.getDesc() + " [" + f.getFactory().getTmAlias() + "]"); //NO I18N
            }
         }
         m_facts.add(newF);
      }
      fireFactoriesChanged();
   }

   /**
    * Add an Editor Model Listener to be informed of any factories change.
    * 
    * @param listener the contact address edotir model listener
    */
   public synchronized void addEditorModelListener(EditorModelListener listener) {
      m_lListener.add(listener);
   }

   /**
    * Remove an Editor Model Listener.
    * 
    * @param listener the contact address editor model listener
    */
   public synchronized void removeEditorModelListener(EditorModelListener listener) {
      m_lListener.remove(listener);
   }
   
   /**
    * Fire an event to tell the Editor Model listener that a factories change occurs.
    */
   private synchronized void fireFactoriesChanged() {
      Iterator iter = m_lListener.iterator();
      while (iter.hasNext()) {
         EditorModelListener listener = (EditorModelListener) iter.next();
         listener.collectionFatoriesChanged();
      }
   }
   
   /**
    * Adds the Address Item to this model.
    * 
    * @param item the address item.
    */
   public void addItem(AddressItem item) {
      // The key is the ident at the time of adding. A second item with the same ident overwrites
      // the map entry, but both stay in the list.
      m_mapIdentToAddress.put(item.toString(), item.getAddress());
      addElement(item);
   }
   
   /**
    * Removes the given item from the model.
    * 
    * @param item the address item
    */
   public void removeItem(AddressItem item) {
      // On an empty model the map is left alone as well.
      if (getSize() != 0) {
         m_mapIdentToAddress.remove(item.toString());
         removeElement(item);
      }
   }

   /**
    * Gets the available identifiers.
    * 
    * @return the the available collection of identifiers.
    */
   public Collection getAvailableIdents() {
      Collection idents = new ArrayList();
      Enumeration e = elements();
      while (e.hasMoreElements()) {
         idents.add(((AddressItem)e.nextElement()).getAddress().getIdent());
      }
      return idents;
   }
   
   /**
    * Gets the available factories.
    * 
    * @return the collection of available factories.
    */
   public Collection getFactories() {
      return m_facts;
   }
   
   /**
    * Sets the available addresses for this model.
    * 
    * @param addrs the available contact addresses.
    */
   public void setAddresses(Collection addrs) {
      //Remove all the element currently in the collection.
      removeAllElements();
      
      if (addrs != null) {
         Iterator it = addrs.iterator();
         while (it.hasNext()) {
            addItem(new AddressItem((IContactAddress)it.next(), false)); //Existing contact address => not new
         }
      }
   }
   
   /**
    * Gets the available addresses of this model.
    * 
    * @return the collection of available addresses.
    */
   public Collection getAddresses() {
      ArrayList addresses = new ArrayList();
      Enumeration e = elements();
      while (e.hasMoreElements()) {
         addresses.add(((AddressItem)e.nextElement()).getAddress());
      }
      return addresses;
   }
   
   /**
    * Generates an automatically fault-tolerant identifier for a contact address.
    * 
    * @param item the factory item associated to the contact address to build.
    * @return the identifier
    */
   public String getIdentifiant(FactoryItem item) {
      // Tries desc_1, desc_2 and so on until one is not in the map. For example, with "SMS_1"
      // taken this gives "SMS_2".
      int suffix = 1;
      String temp = item.getDesc() + "_"; //NO I18N
      String ident = temp + suffix;

      while (isAvailableIdent(ident)) {
         ++suffix;
         ident = temp + suffix;
      }
      return ident;
   }

   /**
    * Method which checks if a given identifier is already used in this model.
    * 
    * @param ident The identifier to check.
    * @return True if the identifier is already used, false otherwise.
    */
   private boolean isAvailableIdent(String ident) {
      // Returns true when the ident is already taken. The name says the opposite.
      return m_mapIdentToAddress.containsKey(ident);
   }
   
   /**
    * Warns the model that the contents are changing between two given indexes.
    *
    * @param index1 the first index to be changed
    * @param index2 the last index to be changed
    */
   public void contentsChange(int index1, int index2) {
      fireContentsChanged(this, index1, index2);
   }
}
