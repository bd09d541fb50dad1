/*
 * Binary log formatter that writes a 14-byte head, then a compact header before each record's own
 * data buffers, then an 8-byte tail. Each record header is a type byte, a variable-length size and
 * a 6-byte timestamp. Head, header and tail all carry the timestamp as the low 48 bits of epoch
 * milliseconds, big-endian. The record family read from the properties goes into the last byte of
 * the head.
 */
package com.lordevik.tt.genSrv.Services.StackManager.Cgs.Layer;

import com.lordevik.tt.Cgs.Utilities.BinaryLogging.BinaryFormatter;
import com.lordevik.tt.Cgs.Utilities.BinaryLogging.BinaryHandler;
import com.lordevik.tt.Cgs.Utilities.BinaryLogging.BinaryLogRecord;

import java.nio.ByteBuffer;
import java.util.Properties;

public class CompactBinaryFormatter 
    extends BinaryFormatter
{
    private interface Keys
    {
        final String RECORD_FAMILY_KEY = "recordFamily";
    }
    
    private final short mRecordFamily;
    
    public CompactBinaryFormatter(Properties properties) {
        super(properties);
        
        // A missing or non-numeric recordFamily makes Short.parseShort throw
        // NumberFormatException; the range check then keeps the value within one unsigned byte for
        // array[13].
        mRecordFamily = Short.parseShort(properties.getProperty(Keys.RECORD_FAMILY_KEY));
        if (mRecordFamily > 255 || mRecordFamily < 0)
        {
            throw new IllegalArgumentException(Keys.RECORD_FAMILY_KEY+ ": " + mRecordFamily);
        }
    }

    @Override
    public ByteBuffer[] format(BinaryLogRecord record) {
        ByteBuffer [] data = record.getData();
        int dataSize = record.getDataSize();

        //++ Length encoding
        int lengthSize = 0;
        // Counts the 7-bit groups in dataSize + 6, where the 6 covers the date bytes. For dataSize
        // 200, the value 206 needs 2 groups, and the buffer is 7 + 2 bytes.
        for (int tmp  = dataSize + 6; tmp > 0; tmp = tmp >> 7)
            lengthSize++;
        //-- end length encoding
        
        ByteBuffer buffer = ByteBuffer.allocate(7 + lengthSize);
        buffer.put((byte)3);
        
        //++ length encoding
        for (int i = lengthSize-1;
        0<i;
        i--)
            buffer.put((byte)(0x80|(byte)(((dataSize+6) >> (7*i))&0x7F)));
        // The loop above sets 0x80 on each leading group, and this last group has it clear, which
        // marks the end of the length; 206 is written as 0x81 then 0x4E.
        buffer.put((byte)((dataSize+6)&0x7F));
        //-- end length encoding
        
        addDate(record.getMillis(), buffer);
        // flip makes the header readable from position 0 up to the bytes actually written.
        buffer.flip();
        
        ByteBuffer [] result = new ByteBuffer[1 + data.length];
        result[0] = buffer;
        // The record's data buffers follow the header as the same objects, not copies.
        System.arraycopy(data, 0, result, 1, data.length);
        return result;
    }

    @Override
    public ByteBuffer getHead(BinaryHandler h) {
        byte [] array = {0,//text/binary
                         1,//format major=1
                         1,//format minor=1
                         1,//format element=1
                         6,//length
                         0,0,0,0,0,0,//date
                         4,
                         1,
                         0 //record family, set below
        };
        // The current time fills indexes 5 to 10, the six zeros, and the family replaces index 13.
        addDate(array, 5);
        array[13] =(byte) mRecordFamily;
        return ByteBuffer.wrap(array);
    }

    @Override
    public long getMaxHeadLength(BinaryHandler h) {
        // Matches the 14-byte array built in getHead.
        return 14;
    }

    @Override
    public ByteBuffer getTail(BinaryHandler h) {
       byte [] array = {2,//End of family
                        6,//length
                        0,0,0,0,0,0,//date
                        };
       addDate(array, 2);
       return ByteBuffer.wrap(array);
    }

    @Override
    public long getMaxTailLength(BinaryHandler h) {
        // Matches the 8-byte array built in getTail.
        return 8;
    }

    private void addDate(byte [] array, int offset) {
        addDate(System.currentTimeMillis(), array, offset);
    }
    
    private void addDate(long date, byte [] array, int offset) {
        // Only the low 48 bits of the milliseconds are kept, most significant byte first; the
        // ByteBuffer variant below writes the same six bytes.
        array[offset++] = (byte)(date>>40);
        array[offset++] = (byte)(date>>32);
        array[offset++] = (byte)(date>>24);
        array[offset++] = (byte)(date>>16);
        array[offset++] = (byte)(date>>8);
        array[offset++] = (byte)date;
    }

    private void addDate(long date, ByteBuffer buffer) {
        buffer.put((byte)(date>>40));
        buffer.put((byte)(date>>32));
        buffer.put((byte)(date>>24));
        buffer.put((byte)(date>>16));
        buffer.put((byte)(date>>8));
        buffer.put((byte)date);
    }

}
