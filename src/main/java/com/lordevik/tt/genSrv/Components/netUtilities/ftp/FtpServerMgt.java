/*
 * Exposes an FtpServer as a managed component. Settings and live connection values are forwarded
 * to the wrapped server. Login failures, refusals and file and byte totals are counted here
 * through incr methods that other code calls. Setter failures are turned into unchecked exceptions
 * for management callers. A connection-count range statistic is registered at construction and
 * updated through updateStatsNbConnection.
 */
package com.lordevik.tt.genSrv.Components.netUtilities.ftp;

import com.lordevik.tt.genSrv.management.GenSrvStateManageableObject;
import com.lordevik.tt.genSrv.management.statistics.BasicRangeStatistic;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import javax.management.NotCompliantMBeanException;

    public class FtpServerMgt extends GenSrvStateManageableObject implements FtpServerMBean {

        private long m_nNbLoginFailure;
        private long m_nBytesRetr;
        private long m_nBytesStor;
        private long m_nFilesStor;
        private long m_nFilesRetr;
        private long m_nNbCnxRefused = 0L;


        private FtpServer m_ftpSrv;
        private BasicRangeStatistic m_cnxStat;
        public FtpServerMgt(FtpServer ftpSrv,
                            String name) throws NotCompliantMBeanException {
            super("Component", name,
                  FtpServer.class, FtpServerMBean.class);
            m_ftpSrv = ftpSrv;

            // Starts at 0 and is registered with the base object's statistics before any update
            // arrives.
            m_cnxStat = new BasicRangeStatistic("NbConnection");
            m_cnxStat.setValue(0);
            addStatistic(m_cnxStat);

        }
        /**
         * Reports the canonical path, or null when resolving it throws IOException.
         */
        public String getRootDirectory(){
            try {
                return m_ftpSrv.getRootDirectory().getCanonicalPath();
            } catch (IOException e) {
                return null;
            }
        }

        /**
         * An IOException from the server becomes IllegalArgumentException and an
         * FtpServerException becomes IllegalStateException, each carrying the original exception's
         * toString text.
         */
        public void setRootDirectory(String rootDir){
            try {
                m_ftpSrv.setRootDirectory(new File(rootDir));
            } catch (IOException e) {
                throw new IllegalArgumentException(e.toString());
            } catch (FtpServerException e) {
                throw new IllegalStateException(e.toString());
            }
        }

        public int getMaxConnections(){
            return m_ftpSrv.getMaxConnections();
        }

        /**
         * The server's FtpServerException becomes IllegalStateException, as in setPort.
         */
        public void setMaxConnections(int iMaxConn){

            try {
                m_ftpSrv.setMaxConnections(iMaxConn);
            } catch (FtpServerException e) {
                throw new IllegalStateException(e.toString());
            }

        }

        public int getPort(){
            return m_ftpSrv.getPort();
        }

        public void setPort(int iPort){
            try {
                m_ftpSrv.setPort(iPort);
            } catch (FtpServerException e) {
                throw new IllegalStateException(e.toString());
            }
        }
        public Date getStartDate(){
            return m_ftpSrv.getStartDate();
        }

        public int getTotalConnections(){
            return m_ftpSrv.getTotalConnections();
        }

        /**
         * Called by the base class for managed start and stop. Exceptions from the server
         * propagate to it.
         */
        protected void implStart() throws Exception {
            m_ftpSrv.start();

        }

        protected void implStop() throws Exception {
            m_ftpSrv.stop();

        }

        /**
         * Overwrites the range statistic with the latest count rather than adding to it.
         */
        public void updateStatsNbConnection(long nbCnx){
            m_cnxStat.setValue(nbCnx);
        }


        public long getCurrentConnections() {
            return m_ftpSrv.getCurrentConnections();
        }

        /**
         * Reports the total added through incrNbBytesRetr.
         */
        public long getNbBytesRead() {
            return m_nBytesRetr;
        }

        /**
         * Counter updates are synchronized on this object so concurrent callers do not lose
         * increments.
         */
        synchronized public void incrNbBytesRetr(long value) {
            m_nBytesRetr+=value;
        }

        public long getNbBytesWritten() {
            return m_nBytesStor;
        }

        synchronized public void incrNbBytesStor(long value) {
            m_nBytesStor+=value;
        }


        public long getNbConnectionRefused() {
            return m_nNbCnxRefused;
        }

        synchronized public void incrNbconnectionRefused() {
            m_nNbCnxRefused++;
        }


        public long getNbFilesRead() {
            return m_nFilesRetr;
        }

        synchronized public void incrNbFilesRetr() {
            m_nFilesRetr++;
        }


        public long getNbFilesWritten() {
            return m_nFilesStor;
        }
        synchronized public void incrNbFilesStor() {
            m_nFilesStor++;
        }


        public long getNbLoginFailure() {
            return m_nNbLoginFailure;
        }

        synchronized public void incrNbLoginFailure(){
            m_nNbLoginFailure++;
        }

        public boolean isPutPaused() {
            return m_ftpSrv.isPutPaused();
        }

    }
