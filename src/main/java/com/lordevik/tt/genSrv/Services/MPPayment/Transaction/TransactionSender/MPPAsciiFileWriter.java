package com.lordevik.tt.genSrv.Services.MPPayment.Transaction.TransactionSender;

import com.lordevik.tt.genSrv.Services.TransactionSender.IFileWriter;
import com.lordevik.tt.genSrv.Services.TransactionSender.ILine;
import com.lordevik.tt.genSrv.Services.TransactionSender.IOutboundFile;
import com.lordevik.tt.genSrv.Services.TransactionSender.IncompatibleArgumentException;
import com.lordevik.tt.genSrv.Services.TreeManager.IExTreeNode;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;
import com.lordevik.tt.genSrv.Services.TreeManager.TreeManagerConnection;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.DbUniqueId;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.IParkMember;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.MemberNotFoundException;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.MessageFormat;

/**
 * File writer and formatter for MPPTransaction lines.
 */
public class MPPAsciiFileWriter implements IFileWriter
{
    private OutputStream m_outputStream;

    /** current header and line formats */
    private MessageFormat m_headerFormat;
    private MessageFormat m_lineFormat;

    /** line writer */
    private PrintWriter   m_writer;

    /**
    * creates a new writer and formatter.
    * @param out Output Stream for the tranactions.
    * @param lineFormat format for a line of text.
    * @param headerFormat format for a header in the text file.
    */
    public MPPAsciiFileWriter(OutputStream out, MessageFormat lineFormat, MessageFormat headerFormat)
    {
        m_headerFormat = headerFormat;
        m_lineFormat = lineFormat;
        m_outputStream = out;
        m_writer = new PrintWriter(out);
    }

    /**
     * writes a MPPTransaction into the file.
     * @param line MPPTransaction to write into file.
     */
    public void writeLine(ILine line) throws IOException, IncompatibleArgumentException
    {
        // The cast means any ILine that is not an MPPTransaction fails here with
        // ClassCastException, before anything is written.
        m_writer.println(m_lineFormat.format(getFormattingArray((MPPTransaction) line)));
    }

    /**
     * translates MPPTransaction fields into an array suitable for message format.
     * @param transaction MPPTransaction
     * @return array for MessageFormat
     */
    private Object[] getFormattingArray(MPPTransaction transaction)
    {
        // The array position is the MessageFormat argument index: 0 id, 1 phone number, 2 start
        // date, 3 duration, 4 amount, 5 status. Reordering it changes which field each {n} in the
        // line format prints.
        return new Object[]{
            transaction.getId(),
            transaction.getUsrTelNum(),
            transaction.getTransStart(),
            transaction.getMinDuration(),
            transaction.getAmount(),
            transaction.getStatus()};
    }

    /**
     * flush the current transactions.
     */
    public void flush()
    {
        // PrintWriter buffers and does not flush on println, so lines reach the output stream only
        // after this call.
        m_writer.flush();
    }

    /**
     * writes the header of the transaction file.
     * @param of OutboundFile
     */

    public void writeHeader(IOutboundFile of) throws IOException, IncompatibleArgumentException
    {
        // The cast ties this writer to file parameters made by MPPTransactionFactory; any other
        // IFileParameters throws ClassCastException outside the try block below.
        MPPTransactionFactory.MPPTransactionFileParameters fp =
            (MPPTransactionFactory.MPPTransactionFileParameters) of.getParams();
        TreeManagerConnection treeManager = null;
        try
        {
            treeManager = new TreeManagerConnection();
            DbUniqueId dbUniqueId = new DbUniqueId(fp.getDeviceId());
                IParkMember member = null;
                // look up the device in the park tree
                member =
                    (IParkMember) treeManager.getMember("PARK", dbUniqueId);
                if (member == null)
                {
                    // device not found in the park tree
                    throw new MemberNotFoundException(dbUniqueId);
                }
                String deviceCode = member.getCode();
                // "0" is kept when no ancestor is a Park, so the header then carries park code 0.
                String parkCode = "0";
                IExTreeNode[] ancestors = null;
                ancestors = treeManager.getAncestorList("PARK", member);
                Member parkMember = null;
                // Ancestors are scanned in the order the tree manager returns them, and the first
                // Park found wins.
                for (int index = 0; index < ancestors.length; index++)
                {
                    if (ancestors[index].getMember() instanceof Park)
                    {
                        parkCode = ((IParkMember) ancestors[index].getMember()).getCode();
                        break;
                    }
                }
                // new Integer(parkCode) and new Integer(deviceCode) throw NumberFormatException
                // for non-numeric codes. That exception, like a missing member, is caught below,
                // so no header line is written and the method returns normally.
                m_writer.println(m_headerFormat.format(
            new Object[]
                    {
                new Integer(parkCode),
                new Integer(deviceCode),
                fp.getId(),
                of.getDate(),
                fp.getCurrencySymbol(),
                new Integer(of.size())}));
        } catch (Exception e)
        {
                // Every failure while building the header is only printed. The caller gets no
                // exception and the file goes on without a header.
                e.printStackTrace();
            }
    }

    /**
     * Prints the raw line and its formatted form to standard output. Like writeLine, it needs an
     * MPPTransaction.
     */
    public void writeDebug(ILine line)
    {
        System.out.println(">> " + line);
        System.out.print(">> ");
        System.out.println(m_lineFormat.format(getFormattingArray((MPPTransaction) line)));
    }

}
