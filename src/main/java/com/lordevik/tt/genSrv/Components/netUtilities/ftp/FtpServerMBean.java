/*
 * Management interface for an FTP server. It combines the generic bean, state-control and
 * statistics contracts with readable and writable settings (root directory, connection limit and
 * port) and read-only figures for start date, connections, refusals, login failures, pause state,
 * and files and bytes transferred.
 */
package com.lordevik.tt.genSrv.Components.netUtilities.ftp;

import com.lordevik.tt.genSrv.management.GenSrvMBean;
import com.lordevik.tt.genSrv.management.StateManageable;
import com.lordevik.tt.genSrv.management.StatisticsProvider;

import java.util.Date;

    public interface FtpServerMBean extends GenSrvMBean, StateManageable, StatisticsProvider {

        String getRootDirectory();

        void setRootDirectory(String rootDir);

        int getMaxConnections();

        void setMaxConnections(int iMaxConn);

        int getPort();

        void setPort(int iPort);

        Date getStartDate();

        int getTotalConnections();

        long getCurrentConnections();

        long getNbConnectionRefused();

        boolean isPutPaused();

        long getNbLoginFailure();

        long getNbFilesRead();

        long getNbBytesRead();

        long getNbBytesWritten();

        long getNbFilesWritten();


    }
