package com.lordevik.tt.cmmtool.helper;

/**
 * Result of the collect report (compte-rendu) of one parking meter: 0 OK, 1 not processed,
 * 2 KO, 3 no report. A report of a meter outside the tour is marked as such.
 */
public class ReportResult
{
    public static final int OK = 0;
    public static final int SKIPPED = 1;
    public static final int KO = 2;
    public static final int NONE = 3;

    /**
     * The index must match the constants: RESULT_TEXT[KO] is "KO" and RESULT_TEXT[NONE] is "Sans
     * compte-rendu".
     */
    private static final String[] RESULT_TEXT = { "OK", "Non traité", "KO", "Sans compte-rendu" };

    private final String m_machineNumber;

    private final int m_result;

    /**
     * Null when the report had no file lines or could not be read.
     */
    private final StringBuffer m_containsFile;

    /**
     * Can only be set, never cleared.
     */
    private boolean m_notInTour = false;

    /**
     * @param machineNumber finato of the meter, on 8 characters
     * @param result one of OK, SKIPPED, KO, NONE
     * @param containsFile lines of the report, one per processed file, or null
     */
    public ReportResult(String machineNumber, int result, StringBuffer containsFile)
    {
        m_machineNumber = machineNumber;
        m_result = result;
        m_containsFile = containsFile;
    }

    public String getMachineNunber()
    {
        return m_machineNumber;
    }

    public int getResult()
    {
        return m_result;
    }

    public String getResultAsString()
    {
        // A value outside 0..3 is shown as its number, so 7 gives "7".
        String res = m_result >= 0 && m_result < RESULT_TEXT.length ? RESULT_TEXT[m_result]
            : String.valueOf(m_result);
        return m_notInTour ? res + " (hors tournée)" : res;
    }

    public StringBuffer getContainsFile()
    {
        return m_containsFile;
    }

    /** marks the report as coming from a meter that is not part of the tour */
    public void setIsNotInTour()
    {
        m_notInTour = true;
    }

    public boolean isInTour()
    {
        return !m_notInTour;
    }

    public String toString()
    {
        return m_machineNumber + " : " + getResultAsString();
    }
}
