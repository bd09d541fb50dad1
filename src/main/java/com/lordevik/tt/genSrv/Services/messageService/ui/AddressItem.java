package com.lordevik.tt.genSrv.Services.messageService.ui;

import com.lordevik.tt.genSrv.Services.messageService.IContactAddress;

/**
 * This class maps a contact address with its state (new/existing).
 *
 */
public class AddressItem {
   /** The contact address. */
   private IContactAddress m_addr;
   
   /** The state flag (new/existing). */
   private boolean m_isNew = false;
   
   /**
    * Instantiates a new address item.
    * 
    * @param addr the contact address.
    * @param isNew the state flag
    */
   public AddressItem(IContactAddress addr, boolean isNew) {
      // isNew marks an address created in the editor, as opposed to one loaded through
      // setAddresses.
      m_addr = addr;
      m_isNew = isNew;
   }
   
   /**
    * Sets the address.
    * 
    * @param addr the new address
    */
   public void setAddress(IContactAddress addr) {
      m_addr = addr;
   }
   
   /**
    * Gets the address.
    * 
    * @return the address
    */
   public IContactAddress getAddress() {
      return m_addr;
   }  
   
   /**
    * Sets the new flag.
    * 
    * @param isNew the new state flag
    */
   public void setNew(boolean isNew) {
      m_isNew = isNew;
   }
   
   /**
    * Gets the state flag.
    * 
    * @return true if this address is new, false otherwise
    */
   public boolean isNew() {
      return m_isNew;
   }
   
   /*
    * (non-Javadoc)
    * @see java.lang.Object#toString()
    */
   public String toString() {
      // The list shows the ident. ContactAddressEditorModel also uses this text as its map key, so
      // changing the ident after adding leaves a stale key.
      return m_addr.getIdent();
   }
}
