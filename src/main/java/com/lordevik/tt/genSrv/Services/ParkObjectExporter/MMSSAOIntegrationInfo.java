package com.lordevik.tt.genSrv.Services.ParkObjectExporter;

import com.lordevik.tt.genSrv.Services.ParkObjectExporter.saoFile.SAOIntegrationInfo;
import com.lordevik.tt.genSrv.Services.saoDataInjector.businessObjects.MMSSignature;

import java.util.Collection;

/**
 * Class to integrate MMS raison in sao file descriptor
 *
 */
public class MMSSAOIntegrationInfo extends SAOIntegrationInfo{

	private static final long serialVersionUID = -3241384958480022303L;
	
	
	/*
	 * ***********************
	 * ** fields of the sao file descriptor
	 * ***********************
	 */
	private Collection<MMSSignature> m_mmsCollection;


	/**
	 * Constructor
	 * @param cause integration raison
	 */
	public MMSSAOIntegrationInfo(int cause)
	{
		// Delegates with descriptor id 0.
		this(cause, 0);
	}//end of method 
	
	/**
	 * Constructor
	 * @param cause the reason why the file descriptor is created
	 * @param descriptorId descriptor id
	 */
	public MMSSAOIntegrationInfo(int cause, int descriptorId)
	{
		super(cause, descriptorId);
	}//end of method 
	
	/**
	 * Constructor
	 * @param cause integration raison
	 * @param mmsCollection the MMS signatures
	 */
	public MMSSAOIntegrationInfo(int cause, Collection<MMSSignature> mmsCollection)
	{
		// The signatures are held by reference, not copied.
		super(cause, 0);
		this.m_mmsCollection = mmsCollection;
	}//end of method 

	/**
	 * @return the integration raison identifier
	 */
	@Override
	public int getRaisonId()
	{
		// Reports the cause passed to the constructor as the raison id.
		return super.getCauseID();
	}//end of method 
	
	
	public Collection<MMSSignature> getMmsCollection() {
		return m_mmsCollection;
	}
	
	
	public void setMmsCollection(Collection<MMSSignature> mmsCollection) {
		m_mmsCollection = mmsCollection;
	}	
	

}
