package com.lordevik.tt.genSrv.ccf.Parking.object.config.remote;

/**
 * enumeration of ORF Status (used in back ORF)
 */
public enum ORFStatusEnum
{
    /** status of ORF is ok */
    ORF_STATUS_OK(0),
    /** status of ORF is ko */
    ORF_STATUS_KO(1),
    /** error of ORF's arguments (error in parameters) */
    ORF_BAD_ENTRY_ARGS(2),
    /** returned arguments error */
    ORF_BAD_RETURN_ARGS(3),
    /** errors of entry values */
    ORF_BAD_ENTRY_VALUES(4);

    /**
     * ORF status
     */
    private int m_idlStatus;

    /**
     * ORF status constructor
     * @param idlStatus
     */
    ORFStatusEnum(int idlStatus)
    {
        // Holds the numeric status carried in the IDL form, kept separate from ordinal so
        // reordering constants does not change the mapping.
        m_idlStatus = idlStatus;
    }

    /**
     * get IDL ORF status
     * @return IDL ORF status
     */
    public int getIdlStatus()
    {
        return m_idlStatus;
    }

    /**
     * convert IDL ORF status to ORF status
     * @param idlStatus
     *            the idl orf status
     * @return
     *         the ORF status
     */
    public static ORFStatusEnum getORFStatus(int idlStatus)
    {
        // Linear search over the five values; the status codes must stay unique or the first match
        // wins.
        for (ORFStatusEnum status : ORFStatusEnum.values())
        {
            if (status.getIdlStatus() == idlStatus)
            {
                return status;
            }
        }
        // An unknown code gives null, not an exception, so callers must check before use.
        return null;
    }
}
