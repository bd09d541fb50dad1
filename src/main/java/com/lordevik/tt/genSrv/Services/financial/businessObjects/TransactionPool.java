/*
 * Records one pool of received transactions for a device: its pool ID, date, key, and counters for
 * transactions found and for duplicates already received. Callers fill it through setters and bump
 * the two counters through the increment methods while processing. Persistence goes through the
 * shared DBTransactionPool instance returned by getStorableObject. Identity rests only on date,
 * pool ID and key, so the device ID and both counters never affect equals or hashCode.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.filters.impl.Datable;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TransactionPool extends BusinessObject implements Serializable,Datable, DeviceRetrievable {

    private static final long serialVersionUID = -5274166217907313226L;
    // pump ID
    private Integer m_deviceID = null;
    // transactionPool ID
    private Integer m_poolId = null;
    // transaction date
    private Date m_date = null;
    // pool key
    private String m_key = null ;
    // number of transactions recovered
    private int m_transactionNb = 0 ;
    // number of doublons (already received notifications)
    private int m_doublonNb = 0 ;

    public TransactionPool(){
        super();
        // A new pool starts in state 0, the same state Transaction's constructor sets.
        this.setState(0);
    }

    @Override
    public Integer getUniqueDeviceId() {
        return m_deviceID ;
    }

    /**
     * Setter method
     * @param device
     */
    public void setDeviceId(Integer device) {
        this.m_deviceID = device;
    }

    public Integer getPoolId() {
        return m_poolId;
    }

    public void setPoolId(Integer poolId) {
        this.m_poolId = poolId;
    }

    @Override
    public Date getDate(){
        return m_date ;
    }

    /**
     * Setter method
     * @param date
     */
    public void setDate(Date date){
        m_date = date ;
    }

    public String getKey(){
        return m_key ;
    }

    public void setKey(String key){
        this.m_key = key ;
    }

    public int getTransactionNb(){
        return m_transactionNb ;
    }

    public void setTransactionNb(int transactionNb){
        this.m_transactionNb = transactionNb ;
    }

    public int getDoublonNb(){
        return m_doublonNb ;
    }

    public void setDoublonNb(int doublonNb){
        this.m_doublonNb = doublonNb ;
    }

    /**
     * Increment number of transactions found in the pool
     */
    public void incrementTransactionNb(){
        // Each call adds one to the running count; setTransactionNb can reset or preset it first.
        m_transactionNb ++ ;
    }

    /**
     * Increment number of duplicated transactions
     */
    public void incrementDoublonNb(){
        m_doublonNb ++ ;
    }
    @Override
    public DBStorable getStorableObject() {
        // Every pool returns the same DBTransactionPool instance rather than a store of its own.
        return DBTransactionPool.getInstance();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("Financial transactionPool : ");
        sb.append("Id->").append(this.getPoolId()).append(',');
        sb.append("Date->").append(this.getDate()).append(',');
        sb.append("Key->").append(this.getKey()).append(',');
        sb.append("Transaction Nb->").append(this.getTransactionNb()).append(',');
        sb.append("Doublon Nb->").append(this.getDoublonNb()).append('.');
        return sb.toString();
    }

    public String toFormatedString() {
        StringBuffer sb = new StringBuffer("Financial transactionPool :\n");
        if(this.getDate() != null){
            // The quoted parts of the pattern print as literal text, so the result reads "(US date
            // format)" followed by year/month/day, "at", and the 24-hour time.
            SimpleDateFormat sdf = new SimpleDateFormat("'(US date format)'yyyy/MM/dd 'at' HH:mm:ss");
            sb.append("Date->").append(sdf.format(this.getDate())).append("\n");
        }else{
            sb.append("Date->").append("null").append("\n");
        }
        sb.append("Id->").append(this.getPoolId()).append('\n');
        sb.append("Key->").append(this.getKey()).append('\n');
        sb.append("Transaction Nb->").append(this.getTransactionNb()).append('\n');
        sb.append("Doublon Nb->").append(this.getDoublonNb()).append('.');
        return sb.toString();
    }

    @Override
    public boolean equals(Object _obj) {
        if(this == _obj){
            return true;
        }
        if(_obj == null){
            return false;
        }

        if (_obj instanceof TransactionPool) {
            TransactionPool obj = (TransactionPool) _obj;

            // Date
            boolean res = this.getDate().equals(obj.getDate());
            if(!res){
                return false;
            }

            // Id
            res = this.getPoolId().equals(obj.getPoolId());
            if(!res){
                return false;
            }

            // Key
            res = this.getKey().equals(obj.getKey());
            if(!res){
                return false;
            }

            return res;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // The sum uses the same three fields as equals, so equal pools always hash alike; like
        // equals, it needs all three to be non-null.
        return getPoolId().hashCode()+ getDate().hashCode() + getKey().hashCode();
    }
}
