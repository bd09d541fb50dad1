package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.ccf.Parking.codec.SaoChildObject;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.ISaoHandleChild;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * Class used to retrieve information associated to a transaction list
 * or minutes transaction.
 * A Transaction list constains 3 items :
 * 1- Transaction list header in a byte, how to read netxt word in transaction list
 * 2- Total transaction number
 * 3- SAO optional identifier
 *
 * 
 */
public class F6TransactionsObject extends SaoChildObject
{

   /**
    *  serial version UID
    */
   private static final long serialVersionUID = 5144134033350699637L;
   
   /* vector of Transaction */
   private Vector _transactionVector = null;
   
   /**
    * F6TransactionsObject constructor first case. Construct a 
    * F6TransactionsObject object with deviceId and parent parameter.
    *
    * @param deviceId deviceId The PkgDeviceId's object associated to this object.
    * @param parent parent The ISaoHandleChild's object associated to this object.
    */
   public F6TransactionsObject(PkgDeviceId deviceId, ISaoHandleChild parent)
   {
      super(deviceId, parent);
      _transactionVector = new Vector();
   }
   
   /**
    * F6TransactionsObject constructor second case. Construct a 
    * F6TransactionsObject object with deviceId parameter.
    *
    * @param deviceId deviceId The PkgDeviceId's object associated to this object.
    */
   public F6TransactionsObject(PkgDeviceId deviceId)
   {
      super(deviceId);
      _transactionVector = new Vector();
   }
   
   /**
    * Add a Transaction coming from financial service package
    * @param trs a Transaction
    * @param isLinkedWithPrevious Indicates if this transaction is linked with the previous one
    */
   public void addTransaction(Transaction trs, boolean isLinkedWithPrevious)
   {
      //Fix the previous transaction for the first transaction.
      if (trs != null)
      {
         // The first stored transaction is always marked as having no previous transaction,
         // whatever flag is passed; a null transaction is ignored.
         if (_transactionVector.size() == 0) {trs.setPreviousTransactionExist(false);}
         else                                {trs.setPreviousTransactionExist(isLinkedWithPrevious);}
         _transactionVector.add(trs);
      }
      
   }

   /**
    * Add a TransactionParams
    * @param trs a TransactionParams
    * @param isLinkedWithPrevious Indicates if this transaction is linked with the previous one
    */
   public void addTransaction(TransactionParams trs, boolean isLinkedWithPrevious)
   {
      //Fix the previous transaction for the first transaction.
      if (trs != null)
      {
         // Same rule as the Transaction overload; both kinds share one vector, in the order they
         // were added.
         if (_transactionVector.size() == 0) {trs.setPreviousTransactionExist(false);}
         else                                {trs.setPreviousTransactionExist(isLinkedWithPrevious);}
         _transactionVector.add(trs);
      }
      
   }
   
   /**
    * Get an enumeration of all transaction of this F6TransactionsObject
    */
   public Enumeration elements()
   {
      return _transactionVector.elements();
   }

   /**
    * Get all transaction list of this F6TransactionsObject
    */
   public Collection getAllTransaction()
   {
      return _transactionVector;
   }

   /**
    * addtoParent
    * @see SaoChildObject#addtoParent()
    */
   @Override
   public void addtoParent()
   {
      // module types: 114 minute transactions, 115 fines, 117 Bologna transactions
      if (getModtype() == 114)
      {
         getParent().setSaoTransactionMinute(this);
      }
      else if (getModtype() == 115)
      {
         getParent().setSaoFine(this);
      }
      else if (getModtype() == 117)
      {
         getParent().setSaoTransactionsBologna(this);
      }
      else
      {
         getParent().setSaoTransaction(this);
      }
         
   }

   /**
    * @return Description's Object
    * @see com.lordevik.tt.genSrv.Components.entities.BusinessObject
    */
   @Override
   public String getDescription()
   {
      if (_transactionVector != null)
         return "List of " + _transactionVector.size() + " transaction(s).";

      return "No Transaction set in this F6TransactionsObject!";
   }

   /**
    * @see IBusinessConversion#toObject()
    */
   public BusinessObject toObject()
   {
      return null;
   }
   
   @Override
   public boolean equals(Object _obj)
   {
      if ( this == _obj )
      {
         return true;
      }

      if ( _obj == null )
      {
         return false;
      }

      if ( _obj instanceof F6TransactionsObject )
      {
         F6TransactionsObject obj = (F6TransactionsObject) _obj;
         // Compares the two lists element by element in order; they are equal only when they have
         // the same length and each pair is equal.
         Iterator itObj = obj.getAllTransaction().iterator();
         
         Iterator itThis = this.getAllTransaction().iterator();
         boolean res=true;
         while (itObj.hasNext() && itThis.hasNext())
         {
            // Elements may be Transaction or TransactionParams, so they are compared as Objects.
            Object transactionObj  = itObj.next();
            Object transactionThis = itThis.next();
            
            res = transactionThis.equals(transactionObj);
            if (!res)
            {
               return false;
            }
         }
         if (itObj.hasNext()) {return false;}
         if (itThis.hasNext()) {return false;}
         return res;
      }
      else
      {
         return false;
      }
   }

   /**
    * Overriding the standard hashcode
    */
   @Override
   public int hashCode()
   {
      // Uses only the transaction list, as equals does.
      return this.getAllTransaction().hashCode();
   }   
}
