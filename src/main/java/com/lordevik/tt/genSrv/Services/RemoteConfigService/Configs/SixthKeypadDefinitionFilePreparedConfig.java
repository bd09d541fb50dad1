package com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs;

import com.lordevik.tt.genSrv.Components.Utilities.FileCapsule;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.PreparedConfig;
import com.lordevik.tt.genSrv.ccf.Parking.object.config.misc.MiscConfigObject;

public class SixthKeypadDefinitionFilePreparedConfig extends GenConfFilePreparedConfig {

	private static final long serialVersionUID = 1L;
	/**
     * Parameter type ID for generic conf file preparedConf
     */
    public static final int PARAM_TYPE_ID = 733;

    /**
     * Target constants
     */
    public static final String TARGET_FILE_PATH = "etc/";
    /**
     * The file is sent to etc/wlcmnu6.txt on the target.
     */
    public static final String TARGET_FILE_NAME = "wlcmnu6.txt";

    /**
     * @param TotalConfFile
     *            The file capsule containing the file content
     * @param TotalConfFilename
     *            The name of the file as sent by the operator
     * @param TotalConfDir
     *            The dir the file is stored in
     */
    public SixthKeypadDefinitionFilePreparedConfig(FileCapsule TotalConfFile, String TotalConfFilename,
            String TotalConfDir) {
        super(TotalConfFile, TotalConfFilename, TotalConfDir);
    }

    /**
     * Empty constructor.
     */
    public SixthKeypadDefinitionFilePreparedConfig() {
        super();
    }

    @Override
    protected String getTargetFilename() {
        return TARGET_FILE_PATH + TARGET_FILE_NAME;
    }

    @Override
    public PreparedConfig getCopyImpl() {
        // The copy shares the same file capsule, name and folder, then gets the URL, which the
        // constructor does not set.
        SixthKeypadDefinitionFilePreparedConfig copy = new SixthKeypadDefinitionFilePreparedConfig(
            getFile(), getFileName(), getfileDir());
        copy.m_fileUrl = this.m_fileUrl;
        return copy;
    }

    @Override
    protected Integer getValueTypeId() {
        // Ties this file to the sixth keypad association value type.
        return MiscConfigObject.VDP_SIXTH_KEYPAD_ASSOCIATION_FILE;
    }
}
