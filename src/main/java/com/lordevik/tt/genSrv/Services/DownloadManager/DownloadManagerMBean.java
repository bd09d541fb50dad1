/*
 * Management view of the download service: counts of configs to send and sent, last queued and
 * sent dates, and a counter reset.
 */
package com.lordevik.tt.genSrv.Services.DownloadManager;

import com.lordevik.tt.genSrv.ServiceManager.ServiceMBean;

import java.util.Date;

public interface DownloadManagerMBean extends ServiceMBean {
	
	int getNbConfigToSend();
	int getNbConfigSent();
	int getCumulatedNbConfigSent();
    
	Date getLastConfigQueuedDate();
	Date getLastConfigSentDate();

	void resetCounters();
}
