package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import static org.junit.Assert.assertEquals;

import com.lordevik.tt.Cgs.Utilities.BinaryLogging.BinaryLogRecord;

import java.nio.ByteBuffer;
import java.util.Properties;
import java.util.logging.Level;

import org.junit.Test;

/**
 * A record's header is its type byte 3, then its length (data plus 6 date bytes) in 7-bit groups,
 * highest group first, each but the last with bit 7 set.
 */
public class CompactBinaryFormatterTest
{
    @Test
    public void lengthOfThreeGroupsIsWrittenHighestGroupFirst()
    {
        Properties properties = new Properties();
        properties.setProperty("recordFamily", "1");
        CompactBinaryFormatter formatter = new CompactBinaryFormatter(properties);

        // 20000 data bytes plus 6 date bytes give 20006. That is above 16383, the most two groups
        // hold, so three groups are written: 1, 28, 38 (16384 + 3584 + 38), as 0x81 0x9C 0x26.
        ByteBuffer header = formatter.format(new BinaryLogRecord(Level.INFO, new byte[20000]))[0];

        assertEquals(3, header.get());
        int length = 0;
        byte group;
        do
        {
            group = header.get();
            // Each new group pushes the ones read before it up by 7 bits.
            length = (length << 7) | (group & 0x7F);
        }
        while ((group & 0x80) != 0);
        assertEquals(20006, length);
    }
}
