package com.lordevik.tt.cmmtool.helper;

import com.lordevik.tt.cmmtool.dataBase.Horo;
import com.lordevik.tt.cmmtool.handler.ReportHandler;
import com.lordevik.tt.cmmtool.pocketpc.CollectFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reads the collect reports (comptes-rendus) that the pocket PC writes for each meter, named
 * like every collect file "machine-ansiTime-session-report.txt": the first line holds the command
 * signature, the lines between tell the files processed, the last one must be
 * ReportHandler.END_OK for the collect of the meter to be OK.
 */
public class ReportAnalyzer
{
    private static final Logger LOG = Logger.getLogger(ReportAnalyzer.class.getName());

    /**
     * @return the results of the report files of dir, none if dir is not a directory
     */
    public ReportResult[] analyseReportDirectory(File dir)
    {
        List res = new ArrayList();
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i].isFile()
                && CollectFile.REPORT_TYPE.equals(new CollectFile(files[i].getPath()).getType())) {
                res.add(analyseReportFile(files[i]));
            }
        }
        return (ReportResult[]) res.toArray(new ReportResult[res.size()]);
    }

    /**
     * @return OK when the report ends with ReportHandler.END_OK, KO otherwise or when it cannot
     *         be read
     */
    public ReportResult analyseReportFile(File report)
    {
        // The machine number is taken from the file name, not from the report content, and padded
        // to 8 characters.
        String machine = Horo.setFinatoOn8Char(String.valueOf(new CollectFile(report.getPath())
            .getMachineNumber()));
        int result = ReportResult.KO;
        StringBuffer files = null;
        try {
            // Any non-null result from analyse counts as KO.
            if (ReportHandler.getReportHandler().analyse(report) == null) {
                result = ReportResult.OK;
            }
            // The lines are read whatever the result. If analyse succeeds and this read then
            // fails, the result stays OK with null lines.
            files = getFileLines(report);
        } catch (IOException e) {
            LOG.log(Level.WARNING, "cannot read report " + report, e);
        }
        return new ReportResult(machine, result, files);
    }

    /** the lines between the signature line and the end line, null when there are none */
    private static StringBuffer getFileLines(File report) throws IOException
    {
        List lines = new ArrayList();
        // FileReader decodes with the platform default charset.
        BufferedReader br = new BufferedReader(new FileReader(report));
        try {
            for (String line; (line = br.readLine()) != null;) {
                lines.add(line);
            }
        } finally {
            br.close();
        }
        // Fewer than 3 lines leave nothing between the signature and the end line. With 5 lines,
        // indices 1 to 3 are kept.
        if (lines.size() < 3) {
            return null;
        }
        StringBuffer sbf = new StringBuffer();
        for (int i = 1; i < lines.size() - 1; i++) {
            // Each kept line ends with '\n', the last one included.
            sbf.append(lines.get(i)).append('\n');
        }
        return sbf;
    }

    /**
     * @see ReportHandler#checkSignature(File, byte[])
     */
    public boolean checkSignature(File reportFile, byte[] commandSign) throws IOException
    {
        return ReportHandler.getReportHandler().checkSignature(reportFile, commandSign);
    }
}
