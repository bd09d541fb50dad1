/*
 * Supplies the text-building pieces for device log scripts that subclasses such as the CAD log
 * config chain together. buildBatchHead resets the result file and a retry counter and opens an
 * outer if/else. buildBatchSimple appends one set_profile_str step inside that else branch, and
 * buildBatchEnd appends the final status check and the fi that closes the outer block. The three
 * must therefore be called in that order on the growing string. The date and time helpers format
 * timestamps with formatters shared by all instances.
 */
package com.lordevik.tt.genSrv.Services.RemoteConfigService;

import com.lordevik.tt.genSrv.ccf.newArch.idl.xchg.msg.FileType_e;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public abstract class ScriptLogOnTheFlyConfig extends ScriptOnTheFlyConfigGC {

    private static final long serialVersionUID = 1L;

    /**
     * Result file on the device: the head truncates it with > and every later echo appends to it
     * with >>.
     */
    public static final String PND_RESULT_FILE_PATH = "/tmp/dnwres.txt";

    /**
     * Static, so shared by all instances; each helper below resets the calendar time zone to the
     * JVM default before formatting.
     */
    private static DateFormat m_dateFormat = new SimpleDateFormat("dd/MM/yy");
    private static DateFormat m_timeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * Constructor.
     */
    public ScriptLogOnTheFlyConfig() {
        // default constructor
    }

    /**
     * Constructor with Simple Config.
     * 
     * @param sc the simple config.
     */
    public ScriptLogOnTheFlyConfig(SimpleConfig sc) {
        super(sc);
    }

    public String buildBatchHead(String batchName) throws Exception {
        String envDownloadRetryCpt;
        StringBuilder batch;

        // Per-batch counter name, for example g42_GC.sh_retry for batch name 42_GC.sh;
        // buildBatchEnd derives the same name to kill the counter.
        envDownloadRetryCpt = "g" + batchName + "_retry";

        batch = new StringBuilder("#This batch is used to create script send by IDL\n");
        batch.append("\ncntset DWCNT = 1\n" +
                     "echo -------- > " + PND_RESULT_FILE_PATH + "\n" +
                     "echo glob START >> " + PND_RESULT_FILE_PATH + "\n");

        // An existing counter is decremented and a missing one is set to 8. Once the inf 2 test
        // passes, the script records ENDRETRY, reports the file hash as BAD, removes the counter
        // and skips the else branch left open here.
        batch.append("\nif cntset " + envDownloadRetryCpt + "\n" +
                     "then\n" +
                     "  cntset " + envDownloadRetryCpt + " - 1\n" +
                     "else\n" +
                     "  cntset " + envDownloadRetryCpt + " = 8\n" +
                     "fi\n" +
                     "\n" +
                     "if cntset " + envDownloadRetryCpt + " inf 2\n" +
                     "then\n" +
                     "  echo ENDRETRY glob STOP >> " + PND_RESULT_FILE_PATH + "\n" +
                     "  fileHash " + FileType_e.SCRIPT_NOW.value() + " " + batchName + " BAD\n" +
                     "  cntset " + envDownloadRetryCpt + " kill\n" +
                     "else\n");

        return batch.toString();
    }

    public String buildBatchSimple(String batchCreate, String batchName, String orderGive) throws Exception {
        StringBuilder batch;
        String orde;

        batch = new StringBuilder(batchCreate);
        batch.append("\n");
        // Drops the last word of the order, so ACTIV_LOG_CAD QUERY_ON gives ACTIV_LOG_CAD; an
        // order with no space makes substring throw.
        orde = orderGive.substring(0,orderGive.lastIndexOf(" "));
        // DWCNT, set to 1 in the head, is incremented only when set_profile_str succeeds, and
        // buildBatchEnd tests it afterwards.
        batch.append("   if set_profile_str /dpack/log/config_log_cad " + orderGive + "\n" +
                     "   then\n" +
                     "      cntset DWCNT + 1\n" +
                     "      echo OK " + orderGive + " >> " + PND_RESULT_FILE_PATH + "\n" +
                     "      fileHashSave /dpack/log/config_log_cad " + orde + "\n" +
                     "   else\n" +
                     "      echo KO " + orderGive + " >> " + PND_RESULT_FILE_PATH + "\n" +
                     "   fi\n");

        return batch.toString();
    }

    public String buildBatchEnd(String batchCreate, String batchName) throws Exception {
        String envDownloadRetryCpt = "g" + batchName + "_retry";

        StringBuilder batch = new StringBuilder(batchCreate);
        batch.append("\n");

        // The OK branch removes the retry counter and reports the file hash; the trailing fi
        // closes the else opened by buildBatchHead.
        batch.append("   if cntset DWCNT sup 1\n" +
                     "   then\n" +
                     "      echo OK glob STOP >> " + PND_RESULT_FILE_PATH + "\n" +
                     "      cntset " + envDownloadRetryCpt + " kill\n" +
                     "      fileHash " + FileType_e.SCRIPT_NOW.value() + " " + batchName + "\n" +
                     "   else\n" +
                     "      echo KO glob STOP >> " + PND_RESULT_FILE_PATH + "\n" +
                     "   fi\n" +
                     "fi\n");

        return batch.toString();
    }

    /**
     * Formats the timestamp as dd/MM/yy in the default time zone; a null timestamp throws
     * NullPointerException.
     */
    public String dateString(Timestamp date) {
        m_dateFormat.getCalendar().setTimeZone(TimeZone.getDefault());
        return m_dateFormat.format(new Date(date.getTime()));
    }

    /**
     * Same as dateString but with the HH:mm:ss pattern.
     */
    public String timeString(Timestamp date) {
        m_timeFormat.getCalendar().setTimeZone(TimeZone.getDefault());
        return m_timeFormat.format(new Date(date.getTime()));
    }

}
