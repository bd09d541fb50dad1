/*
 * Gathers everything decoded from one SAO exchange: identity, collection parameters for coin, bill
 * note, cheque and card modules in N and N1 slots, several transaction lists, transaction
 * identifiers and maintenance data. Child objects fill it through the ISaoHandleChild setters, for
 * example F6MaintenanceObject.addtoParent calls setSaoMaintenance and
 * F6TransactionsObject.addtoParent picks the minute, fine, Bologna or plain transaction setter by
 * module type. The card setters read card groups from the identity, so setIdentity or
 * setSaoIdentity must come before any card module. Getters hand back the stored references,
 * including the card arrays themselves.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.saoV205;

import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.CardGroup;
import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.ISaoHandleChild;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;

public class F6SaoObject extends PkgExchangedObject implements ISaoHandleChild
{

	private static final long serialVersionUID = 1014400995163382161L;
		
	private CurrentCollectParams 		m_current;

	private CoinNoteCollectParams 	m_coinModuleN;
	private CoinNoteCollectParams 	m_coinModuleN1;
	private CoinNoteCollectParams 	m_billnoteModuleN;
	private CoinNoteCollectParams 	m_billnoteModuleN1;

	/**
	 * Eight slots indexed by card number; a slot stays null until its setter runs.
	 */
	private CardCollectParams[] 		m_cardGroupModuleN = new CardCollectParams[8];
	private CardCollectParams[] 		m_cardGroupModuleN1 = new CardCollectParams[8];

	private ChequeCollectParams 		m_chequeModuleN;
	private ChequeCollectParams 		m_chequeModuleN1;

	private F6IdentityObject        m_identity;
   /**
    * Receives transaction lists whose module type is not 114, 115 or 117.
    */
   private F6TransactionsObject    m_transaction;
   private F6TransactionIdentifierObject m_transactionID;
   /**
    * Set by F6TransactionsObject for module type 114.
    */
   private F6TransactionsObject    m_transactionMinute;
   private F6MaintenanceObject					 m_maintenance;

   /**
    * Set by F6TransactionsObject for module type 115.
    */
   private F6TransactionsObject    m_fine;
   /**
    * Set by F6TransactionsObject for module type 117.
    */
   private F6TransactionsObject    m_BolognaTransactions;

		
	/**
	
	 * @param deviceId
	 */
	public F6SaoObject(PkgDeviceId deviceId)
	{
		super(deviceId);
	}
	
	/**
	 * @return always null
	 */
	public String getDescription()
	{
		// Always null for this container.
		return null;
	}

	/**
	 * @return instance of F6IdentityObject
	 */
	public F6IdentityObject getIdentity()
	{
	   return m_identity;
	}
	
	/**
    * @param identity  F6IdentityObject
    */
   public void setIdentity(F6IdentityObject identity)
   {
      m_identity = identity;
   }

   /**
    * @param identity  F6IdentityObject
    */
   public void setSaoIdentity(F6IdentityObject identity) {setIdentity(identity);}

   /**
    * @param transaction  F6TransactionsObject
    */
  public void setSaoTransaction(F6TransactionsObject transaction) {m_transaction=transaction;};

	/**
	 * @return instance of F6TransactionsObject
	 */
	public F6TransactionsObject getTransaction()
	{
	   return m_transaction;
	}

	/**
	 * @return instance of F6TransactionsObject for minute transactions
	 */
	public F6TransactionsObject getTransactionMinute()
	{
	   return m_transactionMinute;
	}

	/**
    * @param transactionMinute  F6TransactionsObject
    */
   public void setSaoTransactionMinute(F6TransactionsObject transactionMinute)
   {
      m_transactionMinute = transactionMinute;
   }

   /**
    * @param transactionID  F6TransactionIdentifierObject
    */
   public void setSaoTransactionId(F6TransactionIdentifierObject transactionID)
   {
      m_transactionID = transactionID;
   }

   /**
    * @return instance of F6TransactionIdentifierObject 
    */
	public F6TransactionIdentifierObject getTransactionIdList()
	{
	   return m_transactionID;
	}


	/** 
    * @param coinCollectN  CoinNoteCollectParams    
    */
   public void setSaoCoinN(CoinNoteCollectParams coinCollectN)
   {
      m_coinModuleN = coinCollectN;
   }

   /**	
    * @param coinCollectN1  CoinNoteCollectParams    
    */
   public void setSaoCoinN1(CoinNoteCollectParams coinCollectN1)
   {
      m_coinModuleN1 = coinCollectN1;
   }

   /**
    * @param billnote  CoinNoteCollectParams 
    */
   public void setSaoBillNoteN(CoinNoteCollectParams billnote)
   {
      m_billnoteModuleN = billnote;
   }

	/**
	 * @param billnote  CoinNoteCollectParams 
	 */
   public void setSaoBillNoteN1(CoinNoteCollectParams billnote)
   {
      m_billnoteModuleN1 = billnote;
   }

	/**
	
	 * @param cheque  ChequeCollectParams     
	 */
	public void setSaoChequeN(ChequeCollectParams cheque)
   {
      m_chequeModuleN = cheque;
   }
	
	/**
	
	 * @param cheque  ChequeCollectParams     
	 */
	public void setSaoChequeN1(ChequeCollectParams cheque)
   {
      m_chequeModuleN1 = cheque;
   }
	
	/**
	
	 * @param current
	 * @see CurrentCollectParams
	 */
	public void setSaoCurrentModule(CurrentCollectParams current)
   {
      m_current = current;
   }
	
	/**
	
	 * @param cardxN
	 * @param cardnumber  int 
	 */
	public void setSaoCardXModuleN(CardCollectParams cardxN, int cardnumber)
   {
		// Builds the card type from the identity's card group at the same index, its saoId
		// narrowed to short as cap code and its label as wording, attaches it to cardxN and stores
		// cardxN in slot cardnumber. A missing identity throws NullPointerException, and
		// cardnumber must lie inside both the card group array and the eight slots.
		CardTypeParams ctp = new CardTypeParams();	
		CardGroup[] cardGroups = getIdentity().getCardgroup();
		ctp.setCapCode((short)cardGroups[cardnumber].getsaoId());
		ctp.setWording(cardGroups[cardnumber].getlabel());
		cardxN.setCardType(ctp);
		m_cardGroupModuleN[cardnumber] = cardxN;
   }

   /**
    * @param cardxN 
    * @param cardnumber
    * @see com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.ISaoHandleChild
    */
   public void setSaoCardXModuleN1(CardCollectParams cardxN, int cardnumber)
   {
      // Same steps as setSaoCardXModuleN, but stores into the N1 array.
      CardTypeParams ctp = new CardTypeParams();   
      CardGroup[] cardGroups = getIdentity().getCardgroup();
      ctp.setCapCode((short)cardGroups[cardnumber].getsaoId());
      ctp.setWording(cardGroups[cardnumber].getlabel());
      cardxN.setCardType(ctp);
      m_cardGroupModuleN1[cardnumber] = cardxN;
   }

	public CoinNoteCollectParams getBillnoteModuleN()
	{
		return m_billnoteModuleN;
	}
	
	public CoinNoteCollectParams getBillnoteModuleN1()
	{
		return m_billnoteModuleN1;
	}
	
	/**
	 * Returns the internal array, so writes by the caller change this object's slots.
	 */
	public CardCollectParams[] getCardGroupModuleN()
	{
		return m_cardGroupModuleN; 
	}
	
	public CardCollectParams[] getCardGroupModuleN1()
	{
		return m_cardGroupModuleN1; 
	}


	public ChequeCollectParams getChequeModuleN()
	{
		return m_chequeModuleN;
	}
	
	public ChequeCollectParams getChequeModuleN1()
	{
		return m_chequeModuleN1;
	}
	
	public CoinNoteCollectParams getCoinModuleN()
	{
      return m_coinModuleN;
	}
   
   public CoinNoteCollectParams getCoinModuleN1()
   {
      return m_coinModuleN1;
   }
	
	public CurrentCollectParams getCurrent()
	{
      return m_current;
	}

	 /**
	  * Returns the same field as getTransactionIdList.
	  */
	 public F6TransactionIdentifierObject getTransactionID()
	 {
	    return m_transactionID;
	 }

   public F6MaintenanceObject getMaintenance() {return m_maintenance;}
   /**
   
    * @param obj
    */
   public void setSaoMaintenance(F6MaintenanceObject obj) 
   { 
      m_maintenance = obj;
   }

	/**
	 * Returns the same field as getIdentity.
	 */
	public F6IdentityObject getSaoIdentity() 
   {
      return m_identity;
	}

  public F6TransactionsObject getFine() {return m_fine;}
  /**
   
   * @param fine 
   */
  public void setSaoFine(F6TransactionsObject fine) {m_fine=fine;}

  /**  
   * @param transactions 
   */  
  public void setSaoTransactionsBologna(F6TransactionsObject transactions)
  {
     m_BolognaTransactions=transactions;
  }

  
  /**
   * Set through setSaoTransactionsBologna, i.e. module type 117.
   */
  public F6TransactionsObject getBolognaTransactions() {
     return m_BolognaTransactions;}
}
