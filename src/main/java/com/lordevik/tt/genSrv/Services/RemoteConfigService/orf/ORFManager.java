package com.lordevik.tt.genSrv.Services.RemoteConfigService.orf;

import com.lordevik.tt.genSrv.Components.DbUtilities.SequenceNumber;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.RemoteConfigRepository;

import java.util.List;

/**
 * This class is responsible to manage the different ORF catalog versions.
 * 
 * 
 */
public class ORFManager
{
	private ORFTypesFactory m_orfTypesFactory;
	private HostContext m_host;
	private SequenceNumber m_pkfBatchChronoIdSeqNb;

	/**
	 * Constructor
	 * @param host the host context
	 * @throws Exception
	 */
	public ORFManager(HostContext host) throws Exception
	{
		m_orfTypesFactory = new ORFTypesFactory(host);
		m_host = host;
	}
	
	/**
	 * Get the orf type for the given version and number
	 * @param version the version
	 * @param number the orf number
	 * @return the orf type
	 */
	public ORFType getOrfType(String version, Short number)
	{
		return m_orfTypesFactory.getOrfType(version, number);
	}
	
	/**
	 * Get the orf types for the given version
	 * @param version the version
	 * @return the orf types
	 */
	public List<ORFType> getOrfTypes(String version)
	{
		return m_orfTypesFactory.getOrfTypes(version);
	}
	
	/**
	 * Get the next pkf batch chrono id and lock the sequence
	 * @return the pkf batch chrono id
	 */
	public Integer getPkfBatchChronoIdAndLock()
	{
		if(m_pkfBatchChronoIdSeqNb == null)
		{
			SequenceNumber seqNb = new SequenceNumber("PKF_RCS_ORF_CONFIGS",
					RemoteConfigRepository.PKF_RCS_ORF_CONFIGS.PKF_BATCH_CHRONO_ID, m_host);
			
			try
			{
				// The sequence object is kept only once it is initialised; otherwise the next call tries again.
				seqNb.init(m_host.getDb());
				m_pkfBatchChronoIdSeqNb = seqNb;
			}
			catch (Exception e)
			{
				m_host.debug(Log.EXCEPTION.getMask(), "Exception during pkf batch chrono id definition");
				m_host.logEvent(e);
				throw new IllegalStateException("Exception during pkf batch chrono id definition", e);
			}
		}
		
		// A zero from the sequence is taken as unusable: a second number is drawn and the lock
		// released immediately.
		int nbUniqueId = m_pkfBatchChronoIdSeqNb.getNumberAndLock();
		
		if(nbUniqueId == 0)
		{
			nbUniqueId = m_pkfBatchChronoIdSeqNb.getNumberAndLock();
			unlockPkfBatchChronoId();
		}
		
		return Integer.valueOf(nbUniqueId);
	}

	/**
	 * Unlock the pkf batch chrono id sequence
	 */
	public void unlockPkfBatchChronoId()
	{
		// Throws NullPointerException if called before any getPkfBatchChronoIdAndLock.
		m_pkfBatchChronoIdSeqNb.unlock();
	}
	
}
