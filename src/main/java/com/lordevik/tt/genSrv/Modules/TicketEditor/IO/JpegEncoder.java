package com.lordevik.tt.genSrv.Modules.TicketEditor.IO;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes an image as JPEG to a stream, with the JDK's image I/O JPEG writer.
 */
public class JpegEncoder
{
    private final Image m_image;

    private final int m_quality;

    private final OutputStream m_out;

    /**
     * @param image the image to write
     * @param quality 0 (smallest file) to 100 (best picture)
     * @param out where to write; left open
     */
    public JpegEncoder(Image image, int quality, OutputStream out)
    {
        m_image = image;
        // Out-of-range values are clamped, e.g. 150 gives 100 and -5 gives 0.
        m_quality = Math.max(0, Math.min(100, quality));
        m_out = out;
    }

    /**
     * Encodes the image and writes it.
     */
    public void Compress() throws IOException
    {
        // With a null observer, an image that is not yet loaded reports -1, and the BufferedImage
        // constructor then throws.
        int w = m_image.getWidth(null);
        int h = m_image.getHeight(null);
        // TYPE_INT_RGB has no alpha, so transparent pixels take the white fill instead of black.
        BufferedImage rgb = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = rgb.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.drawImage(m_image, 0, 0, null);
        g.dispose();

        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpeg");
        if (!writers.hasNext())
        {
            throw new IOException("no JPEG writer available");
        }
        ImageWriter writer = writers.next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        // Maps 0 to 100 onto the writer's 0.0 to 1.0 scale, e.g. 80 gives 0.8.
        param.setCompressionQuality(m_quality / 100f);
        ImageOutputStream ios = ImageIO.createImageOutputStream(m_out);
        try
        {
            writer.setOutput(ios);
            writer.write(null, new IIOImage(rgb, null, null), param);
        }
        finally
        {
            writer.dispose();
            // Flushing before close pushes any cached bytes to out.
            ios.flush();
            ios.close();
        }
    }
}
