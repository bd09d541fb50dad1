/*
 * Loads the tariff description rows for one table id from PKF_RCS_TARIF_UK_DESCR_TARIF, packs each
 * row into a shared binary protocol buffer and keeps the decoded values. The database constructor
 * runs the query at once through setTabConf. For each row, the callback overwrites the instance's
 * scalar fields, appends that row's bytes to m_buffer and adds a value-only copy of the row to the
 * list. The seven-int constructor never touches the database and leaves the buffer and list null.
 * If the query fails, the buffer is replaced by an empty one, but rows already added to the list
 * remain.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.tariffUK;

import com.lordevik.tt.genSrv.Components.DbUtilities.ObservableConnection;
import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.DbUtilities.ResultIterator;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;
import com.lordevik.tt.genSrv.Services.StackManager.ProtocolBuffer;

import java.io.Serializable;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TariffUKUserLineDefinitionObject implements Serializable {
	
	private static final long serialVersionUID = 3544385898973508663L;
	/**
	 * Concatenation of encoded rows, 10 bytes per row: option/user byte, begin hour and minute,
	 * end hour and minute, two-byte amount, day count, then two bytes of time or number.
	 */
	private ProtocolBuffer m_buffer;

	/**
	 * Transient because the connection and query builder are only used during construction and are
	 * not serialized.
	 */
	private transient ObservableConnection m_dbConnection;
    private transient QueryBuilder m_qBuild;
    /**
     * Row-set id, used as the equality value in the query's filter.
     */
    private Integer m_tableConf;
    
	/**
	 * Packed into the low nibble of the first byte of every row, beside the tariff option.
	 */
	private int m_nbUser;
	private int m_tariffOption;
	private int m_hourBeginning;
	private int m_hourEnding;
	private int m_amount;
	private int m_nbday;
	private int m_tarOrNum;
    /**
     * One value-only copy per result row, in the order the rows arrive; null for instances built
     * with the seven-int constructor.
     */
    private List<TariffUKUserLineDefinitionObject> m_tariffUKUserLineDefinitionObject;

	public TariffUKUserLineDefinitionObject(ObservableConnection dbConnection,
			QueryBuilder qbuild, Integer tableConf, int nbUser) {
		this.m_dbConnection = dbConnection;
		this.m_qBuild = qbuild;
		this.m_tableConf = tableConf;
		this.m_nbUser = nbUser;
		this.m_tariffUKUserLineDefinitionObject = new ArrayList<TariffUKUserLineDefinitionObject>();
		// Must run last, because the query callback reads m_nbUser and adds to the list assigned
		// above.
		this.setTabConf();
	}

    /**
     * Value-only constructor: no query runs, so getBuffer and getTariffUKUserLineDefinitionObject
     * return null on these instances.
     */
    public TariffUKUserLineDefinitionObject(int nbUser, int tariffOption, int hourBeginning,
            int hourEnding, int amount, int nbday, int tarOrNum) {
        super();
        this.m_nbUser = nbUser;
        this.m_tariffOption = tariffOption;
        this.m_hourBeginning = hourBeginning;
        this.m_hourEnding = hourEnding;
        this.m_amount = amount;
        this.m_nbday = nbday;
        this.m_tarOrNum = tarOrNum;
    }

    private void setTabConf() {

		// Starts empty, so an id that matches no rows yields an empty buffer and an empty list.
		this.m_buffer = new ProtocolBuffer("");
		
        Transaction transact = null;
        try {
            // The transaction is held open around the query and closed in the finally block on
            // every path.
            transact = this.m_dbConnection.getTransaction();
            Object[] fields = {RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.TARIF_OPTION,
            		RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.PAYMENT_TICKET_BEGIN,
            		RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.PAYMENT_TICKET_END,
                    RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.AMOUNT,
                    RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.DAYS_NUMBER,
                    RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.TIME_OR_NUMBER };
            Object[] tables = {"PKF_RCS_TARIF_UK_DESCR_TARIF"};
            Object[] testFields = {RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.TARIF_UK_DESCR_TARIF_ID};
            Object[] testValues = {this.m_tableConf};
            // Builds a select of the six columns from the table, filtered on
            // TARIF_UK_DESCR_TARIF_ID equal to m_tableConf.
            String strInsert = this.m_qBuild.createEquals(fields, tables, testFields, testValues, false);                
                    
            try {

                this.m_dbConnection.executeQuery(strInsert, null, new ResultIterator<Object>() {
                    public boolean process(int iIndex, ResultSet result, Object obj) throws SQLException {
                        
                    	TariffUKUserLineDefinitionObject.this.m_tariffOption = RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.TARIF_OPTION
                        		.getAsInt(result);
                    	// Option goes in the high nibble and user in the low one, e.g. option 2
                    	// with nbUser 3 gives 2*16+3 = 35. The result fits one byte only while
                    	// both are below 16.
                    	int opttar = TariffUKUserLineDefinitionObject.this.m_tariffOption*16+TariffUKUserLineDefinitionObject.this.m_nbUser;
                        TariffUKUserLineDefinitionObject.this.m_buffer.writeTrailerUByte(opttar);
                        
                        int sec = RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.PAYMENT_TICKET_BEGIN
                        		.getAsInt(result);
                    	TariffUKUserLineDefinitionObject.this.m_hourBeginning = sec;
                		// Begin time is stored in seconds and split into whole hours and minutes;
                		// leftover seconds are dropped. For example, 30600 gives 8 hours, then
                		// (30600-28800)/60 = 30 minutes.
                		int hour = sec/60/60;
                		int min = (sec-hour*60*60)/60;
                    	
                    	TariffUKUserLineDefinitionObject.this.m_buffer.writeTrailerUByte(hour);
                        TariffUKUserLineDefinitionObject.this.m_buffer.writeTrailerUByte(min);
                	
                    	// sec, hour and min are reused for the end time with the same split.
                    	sec = RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.PAYMENT_TICKET_END
                        		.getAsInt(result);
                    	TariffUKUserLineDefinitionObject.this.m_hourEnding = sec;
                		hour = sec/60/60;
                		min = (sec-hour*60*60)/60;
                    	
                    	TariffUKUserLineDefinitionObject.this.m_buffer.writeTrailerUByte(hour);
                        TariffUKUserLineDefinitionObject.this.m_buffer.writeTrailerUByte(min);
                        TariffUKUserLineDefinitionObject.this.m_amount = RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.AMOUNT
                        		.getAsInt(result);
                        // Amount is written as an unsigned 16-bit value.
                        TariffUKUserLineDefinitionObject.this.m_buffer.writeTrailerUInt16(TariffUKUserLineDefinitionObject.this.m_amount);

                        TariffUKUserLineDefinitionObject.this.m_nbday = RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.DAYS_NUMBER
                        		.getAsInt(result);
                    	TariffUKUserLineDefinitionObject.this.m_buffer.writeTrailerUByte(TariffUKUserLineDefinitionObject.this.m_nbday);

                    	TariffUKUserLineDefinitionObject.this.m_tarOrNum = RemoteConfigRepository.PKF_RCS_TARIF_UK_DESCR_TARIF.TIME_OR_NUMBER
                        		.getAsInt(result);
                    	
                    	// For option 2 the value is a count, written as a signed 16-bit value. Any
                    	// other option treats it as a duration in seconds, written as hour and
                    	// minute bytes, e.g. 5400 gives 1 and 30. Both branches write two bytes,
                    	// so every row stays 10 bytes.
                    	if (TariffUKUserLineDefinitionObject.this.m_tariffOption != 2) {
                    		sec = TariffUKUserLineDefinitionObject.this.m_tarOrNum;
                    		hour = sec/60/60;
                    		min = (sec-hour*60*60)/60;
	                    	TariffUKUserLineDefinitionObject.this.m_buffer.writeTrailerUByte(hour);
	                        TariffUKUserLineDefinitionObject.this.m_buffer.writeTrailerUByte(min);
                    	} else {
                    		TariffUKUserLineDefinitionObject.this.m_buffer.writeTrailerInt16(TariffUKUserLineDefinitionObject.this.m_tarOrNum);
                    	}
                    	
                        // A separate copy is needed because the scalar fields are overwritten by
                        // the next row. After the loop they hold the last row's values.
                        TariffUKUserLineDefinitionObject.this.m_tariffUKUserLineDefinitionObject.add(new TariffUKUserLineDefinitionObject(TariffUKUserLineDefinitionObject.this.m_nbUser,
												        						TariffUKUserLineDefinitionObject.this.m_tariffOption, 
			        															TariffUKUserLineDefinitionObject.this.m_hourBeginning,
			        															TariffUKUserLineDefinitionObject.this.m_hourEnding, 
			        															TariffUKUserLineDefinitionObject.this.m_amount, 
			        															TariffUKUserLineDefinitionObject.this.m_nbday,
			        															TariffUKUserLineDefinitionObject.this.m_tarOrNum));

                        return true;
                    }});
            
            } catch (Exception e1) {
    			// Any failure during the query or row decoding discards all bytes written so far.
    			// Rows already copied into the list are kept.
    			this.m_buffer = new ProtocolBuffer("");
    			e1.printStackTrace();
            }
            
        } catch (SQLException e) {
			// Reached when getTransaction or building the query throws SQLException.
			this.m_buffer = new ProtocolBuffer("");
            e.printStackTrace();
        } finally {
            if (transact != null) {
                transact.close();
            }
        }
	}
	
	public ProtocolBuffer getBuffer() {
		return this.m_buffer;
	}

	public int getAmount() {
		return this.m_amount;
	}
	
	/**
	 * Returns seconds, not hours; the hour and minute split exists only in the buffer.
	 */
	public int getHourBeginning() {
		return this.m_hourBeginning;
	}	
	
	public int getHourEnding() {
		return this.m_hourEnding;
	}

	public int getNbday() {
		return this.m_nbday;
	}
	
	public int getTariffOption() {
		return this.m_tariffOption;
	}

	/**
	 * Seconds when the tariff option is not 2, otherwise a count.
	 */
	public int getTarOrNum() {
		return this.m_tarOrNum;
	}	

	public int getNbUser() {
		return this.m_nbUser;
	}

	public List<TariffUKUserLineDefinitionObject> getTariffUKUserLineDefinitionObject() {
		return this.m_tariffUKUserLineDefinitionObject;
	}

    /**
     * Covers the seven scalar fields and the list; the buffer, connection, builder and table id
     * are excluded, matching equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + this.m_amount;
        result = prime * result + this.m_hourBeginning;
        result = prime * result + this.m_hourEnding;
        result = prime * result + this.m_nbUser;
        result = prime * result + this.m_nbday;
        result = prime * result + this.m_tarOrNum;
        result = prime * result + this.m_tariffOption;
        result = prime
                * result
                + (this.m_tariffUKUserLineDefinitionObject == null ? 0 : this.m_tariffUKUserLineDefinitionObject
                        .hashCode());
        return result;
    }

    /**
     * Compares the same fields as hashCode, so two objects loaded with different table ids but
     * identical rows are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        TariffUKUserLineDefinitionObject other = (TariffUKUserLineDefinitionObject) obj;
        if (this.m_amount != other.m_amount) {
            return false;
        }
        if (this.m_hourBeginning != other.m_hourBeginning) {
            return false;
        }
        if (this.m_hourEnding != other.m_hourEnding) {
            return false;
        }
        if (this.m_nbUser != other.m_nbUser) {
            return false;
        }
        if (this.m_nbday != other.m_nbday) {
            return false;
        }
        if (this.m_tarOrNum != other.m_tarOrNum) {
            return false;
        }
        if (this.m_tariffOption != other.m_tariffOption) {
            return false;
        }
        if (this.m_tariffUKUserLineDefinitionObject == null) {
            if (other.m_tariffUKUserLineDefinitionObject != null) {
                return false;
            }
        }
        else if (!this.m_tariffUKUserLineDefinitionObject.equals(other.m_tariffUKUserLineDefinitionObject)) {
            return false;
        }
        return true;
    }
	
	
	
	
}
