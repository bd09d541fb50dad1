/*
 * Writes a 21 by 19 one-bit image with LGOImageWriter into memory and checks the byte count. It
 * then reads the bytes back with LGOImageReader and compares the name in LGOMetadata, the size and
 * every pixel.
 */
package com.lordevik.tt.genSrv.Components.Utilities.imageio;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.junit.Test;

/**
 * A logo written in the LGO format reads back, through the LGO reader, with the same name, size and
 * pixels.
 */
public class LGOImageWriterTest {

    @Test
    public void logoReadsBackAsWritten() throws Exception {
        BufferedImage image = new BufferedImage(21, 19, BufferedImage.TYPE_BYTE_BINARY);
        for (int x = 0; x < 21; x++) {
            for (int y = 0; y < 19; y++) {
                // The pattern is not symmetric and the width differs from the height, so a
                // transposed or mirrored read fails. For example, (0,0) gives 0 % 5 = 0 and is
                // set, while (1,0) gives 7 % 5 = 2 and is clear.
                image.getRaster().setSample(x, y, 0, (x * 7 + y * 3) % 5 == 0 ? 1 : 0);
            }
        }
        LGOMetadata metadata = new LGOMetadata();
        metadata.setName("LOGO1");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageOutputStream out = ImageIO.createImageOutputStream(bytes);
        LGOImageWriter writer = new LGOImageWriter(null);
        writer.setOutput(out);
        writer.write(metadata, new IIOImage(image, null, null), null);
        // Closing the image output stream flushes anything it cached into the byte array before
        // the array's size is read.
        out.close();

        // 16-byte name, five 16-bit words, then 4 bytes per column (19 rows rounded up to two words)
        assertEquals(16 + 10 + 4 * 21, bytes.size());

        ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        LGOImageReader reader = new LGOImageReader(null);
        // The first false is seekForwardOnly and the second is ignoreMetadata, so the metadata is
        // kept and the name can be read back.
        reader.setInput(in, false, false);
        BufferedImage read = reader.read(0, null);
        assertEquals("LOGO1", ((LGOMetadata) reader.getImageMetadata(0)).getName());
        assertEquals(21, read.getWidth());
        assertEquals(19, read.getHeight());
        for (int x = 0; x < 21; x++) {
            for (int y = 0; y < 19; y++) {
                assertEquals("pixel " + x + "," + y, image.getRaster().getSample(x, y, 0),
                    read.getRaster().getSample(x, y, 0));
            }
        }
    }
}
