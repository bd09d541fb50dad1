package com.lordevik.tt.genSrv.Services.MPPayment.Transaction.TransactionSender;

import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.TransactionSender.IFileWriter;
import com.lordevik.tt.genSrv.Services.TransactionSender.IFileWriterFactory;
import com.lordevik.tt.genSrv.Services.TransactionSender.IFtpFileNameFormatter;
import com.lordevik.tt.genSrv.Services.TransactionSender.IOutboundFile;

import java.io.OutputStream;
import java.text.MessageFormat;

/**
 * Creates and initializes writers for MPP transaction files.
 */
public class MPPAsciiFileWriterFactory implements IFileWriterFactory, IFtpFileNameFormatter
{
        /**
     * Property identifier for line format
     */
    public static String IDINI_LINEFORMAT = "format.line";
    /**
     * Default format for a line
     */
    private static String DFLT_LINEFORMAT =
        //Id, phone number, start date, start time, duration, amount, status
        "{0,number,00000000000000000000};{1,number,000000000000000};{2,date,yy/MM/dd};{2,date,HH:mm};{3,number,0000};{4,number,00000};{5,number,00}";
    /**
     * property identifier for file header
     */
    public static String IDINI_HEADERFORMAT = "format.header";
    /**
     * default format for file header
     */
    public static String DFLT_HEADERFORMAT =
    //Parking Id, Device Id,OutboundId,TransmissionDate, currency, number of transaction
        "01;{0,number,0000};{1,number,00000000};{2,number,00000};{3,date,yy/MM/dd};{3,date,HH:mm};{4};{5,number,00000}";

    /**
     * Messageformat for the header format.
     */
    private MessageFormat m_headerFormat;

    /**
     * Messageformat for the line format.
     */
    private MessageFormat m_lineFormat;

    /** property identifier for temp file name format */
    public static String IDINI_TEMP_FILENAME_FORMAT = "format.temp.filename";
    /** default temp file name */
    public static String DFLT_TEMP_FILENAME_FORMAT = "T_{3,number}.txt";
    /** property identifier for final file name format */
    public static String IDINI_FINAL_FILENAME_FORMAT = "format.final.filename";
    /** default final file name */
    public static String DFLT_FINAL_FILENAME_FORMAT = "A_{3,number}.txt";

    /**
    * temp file name format
    */
    private MessageFormat m_tempFileNameFormat;
    /**
    * final file name format
    */
    private MessageFormat m_finalFileNameFormat;

    /**
     * init's the transaction writer factory.
     * @param pr PropertyReader with information related to the file writer.
     */
    public void init(PropertyReader pr, HostContext host)
    {
        // Each format falls back to its default when the property is absent. One MessageFormat
        // instance is built here and shared by every writer that createWriter returns.
        m_headerFormat = new MessageFormat(pr.getAsString(IDINI_HEADERFORMAT, DFLT_HEADERFORMAT));
        m_lineFormat = new MessageFormat(pr.getAsString(IDINI_LINEFORMAT, DFLT_LINEFORMAT));
        m_tempFileNameFormat =
            new MessageFormat(pr.getAsString(IDINI_TEMP_FILENAME_FORMAT, DFLT_TEMP_FILENAME_FORMAT));
        m_finalFileNameFormat =
            new MessageFormat(pr.getAsString(IDINI_FINAL_FILENAME_FORMAT, DFLT_FINAL_FILENAME_FORMAT));
    }

    /**
     * creates a new file writer.
     * @param os Output Stream 
     * @return IFileWriter
     */

    public IFileWriter createWriter(OutputStream os)
    {
        // Every writer gets the same two MessageFormat objects. MessageFormat is not synchronized,
        // so writers used from several threads at once share format state.
        return new MPPAsciiFileWriter(os, m_lineFormat, m_headerFormat);
    }


    /**
     * compose filename with the formatter.
     * @param fmt formatter.
     * @param f File to send.
     * @return Filename.
     */
    public String getRemoteName(MessageFormat fmt, IOutboundFile f)
    {
        //date, device id, currency symbol, outbound id, currency code
        MPPTransactionFactory.MPPTransactionFileParameters fp =
            (MPPTransactionFactory.MPPTransactionFileParameters)f.getParams();
        // Argument indexes for file name formats: 0 file date, 1 device id, 2 currency symbol, 3
        // outbound id, 4 currency code. The defaults use only {3}, so outbound id 42 gives
        // "T_42.txt" and "A_42.txt".
        return fmt.format(
            new Object[]{
                f.getDate(),
                fp.getDeviceId(),
                fp.getCurrencySymbol(),
                fp.getId(),
                fp.getCurrencyCode()});
    }

    /**
     * compose final filename.
     * @param f File to send.
     * @return Filename.
     */
    public String getFinalRemoteName(IOutboundFile f)
    {
        return getRemoteName(m_finalFileNameFormat, f);
    }

    /**
     * compose temporary filename.
     * @param f File to send.
     * @return Filename.
     */
    public String getTempRemoteName(IOutboundFile f)
    {
        return getRemoteName(m_tempFileNameFormat, f);
    }
}
