/*
 * Builds the mobile-payment file writer with no properties set, so its default line format
 * applies. It writes one transaction into memory and compares the text with the expected line.
 */
package com.lordevik.tt.genSrv.Services.MPPayment.Transaction.TransactionSender;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Services.TransactionSender.IFileWriter;

import java.io.ByteArrayOutputStream;
import java.util.GregorianCalendar;
import java.util.Properties;

import org.junit.Test;

/**
 * The default line format of the mobile-payment transaction files: a transaction started just
 * after midnight keeps its date and the hour 00.
 */
public class MPPAsciiFileWriterFactoryTest
{
    @Test
    public void aTransactionStartedAfterMidnightIsWrittenWithHour00() throws Exception
    {
        MPPAsciiFileWriterFactory factory = new MPPAsciiFileWriterFactory();
        factory.init(new PropertyReader(new Properties()), null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        IFileWriter writer = factory.createWriter(out);

        // GregorianCalendar months start at 0, so 4 is May: the start 2024-05-02 00:15 is written
        // 24/05/02;00:15, id 3 is padded to 20 digits, 60 becomes 0060, 150 becomes 00150 and 0
        // the trailing 00.
        writer.writeLine(new MPPTransaction(Integer.valueOf(3), new GregorianCalendar(2024, 4, 2, 0, 15).getTime(),
            Long.valueOf(32475123456L), Integer.valueOf(60), Integer.valueOf(0), Integer.valueOf(150)));
        // Until the flush, the line may still sit in the writer's buffer rather than in the byte
        // stream.
        writer.flush();

        // trim drops the line terminator after the written line.
        assertEquals("00000000000000000003;000032475123456;24/05/02;00:15;0060;00150;00", out.toString().trim());
    }
}
