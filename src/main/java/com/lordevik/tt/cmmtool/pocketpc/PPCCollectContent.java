package com.lordevik.tt.cmmtool.pocketpc;

import java.io.File;

/**
 * class <code>PPCCollectContent</code>: a PPC content for a collect. It holds
 * file name separately for types.
 */
public class PPCCollectContent {

    /**
     * Only the consign file and pocket name are set at construction. Every array stays null until
     * its setter is called, so each getter may return null.
     */
    private File m_consign;

    private String m_pocketName;

    /**
     * Downloads are plain File objects; unlike CollectFile, their names are not parsed.
     */
    private File[] m_downloads;

    private CollectFile[] m_reports; // res files

    private ParamFiles[] m_params; // param files

    private CollectFile[] m_gestBlackLists; // card blacklists

    private CollectFile[] m_parisBlackLists; // card blacklists

    private CollectFile[] m_saoFiles; // sao files

    private CollectFile[] m_sggcFiles; // sggc files

    private CollectFile[] m_unknownFiles; // files that could not be classified

    private CollectFile[] m_backupSam;

    /**
     * Moneo upload folder now contains sub directories corresponding to canal
     * id.
     */
    private MoneoDirectory[] m_moneoUpLoadDirs;

    /**
     * constructor with consign, the file used to report status of PPc
     * 
     * @param consign
     *            consign file
     */
    public PPCCollectContent(File consign, String pocketName) {
        m_consign = consign;
        m_pocketName = pocketName;
    }

    // ------------------------------------------------------
    // public get methode
    // -------------------------------------------------------

    /**
     * @return the pocket name
     */
    public String getPocketName() {
        return m_pocketName;
    }

    public File[] getDownloads() {
        return m_downloads;
    }

    public CollectFile[] getGestBlackLists() {
        return m_gestBlackLists;
    }

    public CollectFile[] getParisBlackLists() {
        return m_parisBlackLists;
    }

    public File getConsign() {
        return m_consign;
    }

    public ParamFiles[] getParams() {
        return m_params;
    }

    public CollectFile[] getReports() {
        return m_reports;
    }

    public CollectFile[] getSaoFiles() {
        return m_saoFiles;
    }

    public CollectFile[] getSggcFiles() {
        return m_sggcFiles;
    }

    public CollectFile[] getUnknownFiles() {
        return m_unknownFiles;
    }

    public CollectFile[] getBackupSamFiles() {
        return m_backupSam;
    }

    // ---------------------------------------------------------------
    // public set methode
    // ---------------------------------------------------------------

    public void setGestBlackLists(CollectFile[] files) {
        // Setters and getters hand over the same array, not a copy, so later changes to it by the
        // caller show through here.
        m_gestBlackLists = files;
    }

    public void setParisBlackLists(CollectFile[] files) {
        m_parisBlackLists = files;
    }

    public void setParams(ParamFiles[] files) {
        m_params = files;
    }

    public void setReports(CollectFile[] files) {
        m_reports = files;
    }

    public void setSaoFiles(CollectFile[] files) {
        m_saoFiles = files;
    }

    public void setSggcFiles(CollectFile[] files) {
        m_sggcFiles = files;
    }

    public void setUnknownFiles(CollectFile[] files) {
        m_unknownFiles = files;
    }

    public void setDownloads(File[] files) {
        m_downloads = files;
    }

    public void setBackUpSamLists(CollectFile[] files) {
        m_backupSam = files;
    }

    /**
     * return Moneo directories under moneo upload
     * 
     * @return
     */
    public MoneoDirectory[] getMoneoUploadDirs() {
        return m_moneoUpLoadDirs;
    }

    /**
     * set Moneo dirs in PPCCollectContent
     * 
     * @param moneoUploadDirs
     */
    public void setMoneoUploadDirs(MoneoDirectory[] moneoUploadDirs) {
        // No filtering is done here, so the array may include entries whose isValidMoneoDir is
        // false.
        m_moneoUpLoadDirs = moneoUploadDirs;
    }

}
