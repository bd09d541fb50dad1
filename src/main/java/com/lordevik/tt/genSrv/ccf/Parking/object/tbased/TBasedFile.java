/*
 * Holds a parsed tbased file: an idl version string, its list of TBasedBatch objects and an
 * optional file name. addBatch appends to the list given at construction. getStorableObject
 * returns the DBTBasedFile instance used to store it. The two-argument constructor leaves the name
 * null until setFileName is called.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.tbased;

import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.entities.IBusinessObject;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBTBasedFile;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgObject;

import java.util.List;

public class TBasedFile extends PkgObject implements IBusinessObject{

	private static final long serialVersionUID = -6464848727155019285L;
	private String m_idlVersion;
    private List<TBasedBatch> m_batches;
    private String m_fileName;
    
    /**
     * Both constructors keep the batch list by reference. A null list makes addBatch and toString
     * throw NullPointerException.
     */
    public TBasedFile(String idlVersion, List<TBasedBatch> batches, String fileName) {
        m_batches = batches;
        m_idlVersion = idlVersion;
        m_fileName = fileName;
    }
    
    public TBasedFile(String idlVersion, List<TBasedBatch> batches) {
        m_batches = batches;
        m_idlVersion = idlVersion;
    }
    
    @Override
    public String getDescription() {
        return "TBasedFile";
    }

    // Methods
	public void addBatch(TBasedBatch batch) {
		m_batches.add(batch);
	}
	
	// Getters and Setters
	public List<TBasedBatch> getBatches() {
		return m_batches;
	}

    public String getIdlVersion() {
        return m_idlVersion;
    }

    public DBStorable getStorableObject() {
        return DBTBasedFile.getInstance();
    }
    
    
    public String getFileName() {
        return m_fileName;
    }
    
    
    /**
     * A file built with the two-argument constructor and three batches prints "FileName=null
     * IdlVersion=... NbOfBatches=3".
     */
    @Override
    public String toString() {
        return "FileName="+m_fileName+" IdlVersion="+m_idlVersion+" NbOfBatches="+m_batches.size();
    }
    
    public void setFileName(String fileName) {
        this.m_fileName = fileName;
    }
}
