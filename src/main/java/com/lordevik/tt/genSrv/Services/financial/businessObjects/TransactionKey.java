package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import java.util.Calendar;

/**
 * Key that groups transactions by device and by minute of their date.
 */
public class TransactionKey{
    /**
     * pump identifier
     */
    int m_device_id ;
    /**
     * date 
     */
    Calendar m_date ;
    /**
     * Constructor
     * @param trs
     */
    public TransactionKey(Transaction trs){
        // The device ID is unboxed and the date is read without checks, so a transaction with a
        // null device or a null date throws here.
        this.m_device_id=trs.getUniqueDeviceId();
        this.m_date = Calendar.getInstance();
        m_date.setTime(trs.getDate());
        // Seconds are forced to 59 and milliseconds to 0, so every time within the same minute
        // maps to one instant. For example, 10:42:03.250 becomes 10:42:59.000, which keeps
        // hashCode consistent with the minute-level equals.
        m_date.set(Calendar.SECOND, 59);
        m_date.set(Calendar.MILLISECOND, 0);
    }
    /**
     * Getter method 
     * @return the date
     */
    public Calendar getDate() {
        return m_date;
    }
    /**
     * Setter method 
     * @param date
     */
    public void setDate(Calendar date) {
        // A replacement date is not normalised, so hashCode can then disagree with equals for
        // dates in the same minute.
        this.m_date = date;
    }
    /**
     * Getter method  
     * @return the device_id
     */
    public int getDevice_id() {
        return m_device_id;
    }
    /**
     * Setter method 
     * @param device_id
     */
    public void setDevice_id(int device_id) {
        this.m_device_id = device_id;
    }
    /**
     * Equals method to verify if two transactionKey are equal  
     * date compared by minutes ( and not milliseconds! )
     */
    @Override
    public boolean equals(Object obj){
        if(obj != null && obj instanceof TransactionKey)
        {
            TransactionKey objKey = (TransactionKey)obj ;
            if(m_device_id!=objKey.m_device_id){
                return false ;
            }
            if(objKey.getDate().get(Calendar.YEAR)!=m_date.get(Calendar.YEAR)){
                return false ;
            }
            if(objKey.getDate().get(Calendar.MONTH)!=m_date.get(Calendar.MONTH)){
                return false ;
            }    
            if(objKey.getDate().get(Calendar.DAY_OF_MONTH)!=m_date.get(Calendar.DAY_OF_MONTH)){
                return false ;
            }   
            if(objKey.getDate().get(Calendar.HOUR_OF_DAY)!=m_date.get(Calendar.HOUR_OF_DAY)){
                return false ;
            }   
            if(objKey.getDate().get(Calendar.MINUTE)!=m_date.get(Calendar.MINUTE)){
                return false ;
            }   

            return true ;
        }
        return false ;
    }
    /**
     * HashCode method to generate a hashCode key for this transaction
     */
    @Override
    public int hashCode(){
        // This depends on the date having been normalised in the constructor; see setDate.
        return m_device_id+getDate().hashCode();
    }
}
