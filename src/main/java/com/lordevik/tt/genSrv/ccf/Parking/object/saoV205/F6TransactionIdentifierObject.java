package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.ISaoHandleChild;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class stores the list of integer identifying transaction. Each integer is a uniq transaction id
 * the BusinessObject corresponding to this class is null because this information is only used by
 * transaction decoder to allocate the next transaction free places.
 *
 * 
 */
public class F6TransactionIdentifierObject extends SaoChildObject
{
   private static final long serialVersionUID = -3495197418725345849L;

   private ArrayList<Integer> _listOfId = null;
   
   /**
    * F6TransactionIdentifierObject constructor first case. Construct
    * F6TransactionIdentifierObject object with deviceId parameter.
    * Call by default constructor of its parent class
    *
    * @param deviceId deviceId The PkgDeviceId's object associated to this object.
    */
   public F6TransactionIdentifierObject(PkgDeviceId deviceId)
   {
      super(deviceId);
      _listOfId = new ArrayList<Integer>();
   }

   /**
    * F6TransactionIdentifierObject constructor second case. Construct
    * F6TransactionIdentifierObject object with deviceId and parent parameter. 
    *
    * @param deviceId deviceId The PkgDeviceId's object associated to this object.
    * @param parent parent The ISaoHandleChild's object associated to this object.
    */
   public F6TransactionIdentifierObject(PkgDeviceId deviceId, ISaoHandleChild parent)
   {
      super(deviceId, parent);
      _listOfId = new ArrayList<Integer>();
   }
   
   /**
    * @see SaoChildObject#addtoParent
    */
   @Override
   public void addtoParent()
   {
      getParent().setSaoTransactionId(this);
   }

   /**
    * @return Description's Object
    * @see com.lordevik.tt.genSrv.Components.entities.BusinessObject
    */
   @Override
   public String getDescription()
   {
      // The list is set by both constructors, so in practice this branch is always taken.
      if (_listOfId != null)
         return "List of " + _listOfId.size() + " transaction(s) identifier.";

      return "No Transaction identifier set in this F6TransactionIdentifierObject!";
   }

   /** 
    * This method add all identifiers in parameters values.
    * Identifiers are consecutive from firstID, except when firstID is 0 (lock
    * transaction identifier): then 0 is added numberOfID times.
    * @param firstID       First identifier added to list
    * @param numberOfID    Number of identifier to add to list
    */
   public void addTransactionIDRange(int firstID, int numberOfID)
   {
      // With firstID 5 and numberOfID 3 this adds 5,6,7; with firstID 0 it adds 0,0,0. A count of
      // zero or less adds nothing.
      for(int i=0,id=firstID ; i<numberOfID; i++)
      {
         _listOfId.add(Integer.valueOf(id));
         // id only changes while it is not 0, so a nonzero range that counts up through 0 stops
         // there: -1 with 3 adds -1,0,0.
         if (id != 0) // 0 is lock transaction id also so don't mistake by incrementing this ID
         {
            id++;
         }
      }
   }
   
   /**
    * @return List of transaction identifier
    */
   public Collection<Integer> getIdList()
   {
      // Returns the live internal list, not a copy.
      return _listOfId;
   }
   
   /**
    * For F6TransactionIdentifierObject, toObject always returns null
    * because this class is only an intermediate language class
    *
    * @see IBusinessConversion#toObject()
    */
   public BusinessObject toObject()
   {
      return null;
   }

}
