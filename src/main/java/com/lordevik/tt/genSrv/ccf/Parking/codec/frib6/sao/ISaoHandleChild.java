package com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao;

import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.ChequeCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CoinNoteCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CurrentCollectParams;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6IdentityObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6MaintenanceObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionIdentifierObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.F6TransactionsObject;

/**
 * Setters through which decoded SAO-FRB6 module objects are handed to the owning codec. "N" and
 * "N1" name paired modules, for example coin ids 32 and 33.
 */
public interface ISaoHandleChild
{
	/**
     * Set the saoIdentity attribute of a SAO-FRB6 codec 
     * @param obj  (F6IdentityObject)          the Identity object to set 
     */
    public void setSaoIdentity(F6IdentityObject obj);

    /**
     * Return the saoIdentity attribute of a SAO-FRB6 codec 
     * @return the SAO-FRB6 Identity object to return
     */
    public F6IdentityObject getSaoIdentity();

    /**
     * Set the saoTransaction attribute of a SAO-FRB6 codec 
     * @param obj  (F6TransactionsObject)          the Transactions object to set 
     */
    public void setSaoTransaction(F6TransactionsObject obj);

    /**
     * Set the saoTransactionId attribute of a SAO-FRB6 codec 
     * @param obj  (F6TransactionIdentifierObject)          the Transaction Id object to set 
     */
    public void setSaoTransactionId(F6TransactionIdentifierObject obj);

    /**
     * Set the saoTransactionMinute attribute of a SAO-FRB6 codec 
     * @param obj     (F6TransactionsObject)             the Transactions object to set 
     */
    public void setSaoTransactionMinute(F6TransactionsObject obj);

    /**
     * Set the sao Coin(N) attribute of a SAO-FRB6 codec 
     * @param obj     (CoinNoteCollectParams)          Coin N object to set 
     */
    public void setSaoCoinN(CoinNoteCollectParams obj);

    /**
     *Set saoCoin(N+1) attribute of a SAO-FRB6 codec
     *@param obj : the CoinNote n+1 object
     * */
    public void setSaoCoinN1(CoinNoteCollectParams obj);

    /**
     * Set the sao Bill(N) attribute of a SAO-FRB6 codec 
     * @param obj     (CoinNoteCollectParams)          Bill N object to set 
     */
    public void setSaoBillNoteN(CoinNoteCollectParams obj);

    /**
     * Bill-note counterpart of setSaoCoinN1, taking the N+1 bill module object.
     */
    public void setSaoBillNoteN1(CoinNoteCollectParams obj);

    /**
     * Set the sao Cheque(N) attribute of a SAO-FRB6 codec
     * @param obj     (ChequeCollectParams)          Cheque N object to set 
     */
    public void setSaoChequeN(ChequeCollectParams obj);

    /**
     * Cheque counterpart of setSaoCoinN1, taking the N+1 cheque module object.
     */
    public void setSaoChequeN1(ChequeCollectParams obj);

    public void setSaoCurrentModule(CurrentCollectParams obj);

    /**
     * ModuleId selects which card module the object belongs to. CardCollectCodec defines 36 to 51
     * as eight N and N+1 pairs.
     */
    public void setSaoCardXModuleN(CardCollectParams obj, int ModuleId);

    public void setSaoCardXModuleN1(CardCollectParams obj, int ModuleId);

    public void setSaoMaintenance(F6MaintenanceObject obj);

    public void setSaoFine(F6TransactionsObject obj);

    public void setSaoTransactionsBologna(F6TransactionsObject obj);
}
