/*
 * Exposes download statistics of the service through the DownloadManagerMBean management
 * interface. The service side feeds it through the increment methods and date setters, while
 * management clients read the values through the getters. Sent configs go through a GenericCounter
 * that keeps both an instant and a cumulated value. The count of configs to send is a plain int
 * that changes only by the amounts passed in.
 */
package com.lordevik.tt.genSrv.Services.DownloadManager;

import com.lordevik.tt.genSrv.ServiceManager.RemoteService;
import com.lordevik.tt.genSrv.ServiceManager.StandardServiceMgt;
import com.lordevik.tt.genSrv.management.mainMonitor.GenericCounter;

import java.util.Date;

import javax.management.NotCompliantMBeanException;

/*
 * Mbean monitoring for the DownloadManager service.
 */
public class DownloadManagerMgt extends StandardServiceMgt implements DownloadManagerMBean {
	
	/**
	 * Running total changed only by incrementNbConfigToSend; resetCounters leaves it as is.
	 */
	private int m_nbConfigToSend;
	private GenericCounter m_nbConfigSent = new GenericCounter();

	/**
	 * Both dates stay null until their setter is first called.
	 */
	private Date    m_lastConfigQueuedDate;
	private Date    m_lastConfigSentDate;
	

	/**
	 * Function DownloadManagerMgt
	 * @param service
	 * @throws NotCompliantMBeanException
	 */
	public DownloadManagerMgt(RemoteService service) throws NotCompliantMBeanException {
		super(service, DownloadManagerMBean.class);
		m_nbConfigToSend = 0;
		
	}
	
	/**
	 * Function GetNbConfigToSend
	 * @return
	 */
	@Override
	public int getNbConfigToSend() {
		return m_nbConfigToSend;
	}
	
	/**
	 * Function GetNbConfigSent
	 * @return
	 */
	@Override
	public int getNbConfigSent() {
		return m_nbConfigSent.getInstantValue();
	}
	
	@Override
	public int getCumulatedNbConfigSent() {
		return m_nbConfigSent.getCumulatedValue();
	}
	
	@Override
	public void resetCounters(){
		// Only the sent counter is reset; the to-send count and both dates keep their values.
		m_nbConfigSent.resetCounters();
	}
	
	/**
	 * Function getLastConfigQueuedDate
	 * @return
	 */
	@Override
	public Date getLastConfigQueuedDate() {
		return m_lastConfigQueuedDate;
	}
	
	@Override
	public Date getLastConfigSentDate() {
		return m_lastConfigSentDate;
	}
	
	/**
	 * Function setLastConfigQueuedDate
	 * @param lastConfigQueuedDate
	 */
	public void setLastConfigQueuedDate(Date lastConfigQueuedDate) {
		m_lastConfigQueuedDate = lastConfigQueuedDate;
	}
	
	/**
	 * Set the last time (date) a config is sent.
	 * @param lastConfigSentDate
	 */
	public void setLastConfigSentDate(Date lastConfigSentDate){
		m_lastConfigSentDate = lastConfigSentDate;
	}
	
	/**
	 * Function IncrementNbConfigSent
	 */
	public void incrementNbConfigSent(int value) {
		// Goes through the GenericCounter, whose instant and cumulated values are what
		// getNbConfigSent and getCumulatedNbConfigSent return.
		m_nbConfigSent.updateCumulatedValue(value);
	}
	
	/**
	 * Function IncrementNbConfigToSend
	 */
	public void incrementNbConfigToSend(int value) {
		m_nbConfigToSend += value;
	}

}
