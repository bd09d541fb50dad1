package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Editors.Screen;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Base of the forms of the TPAL screen configurations: the images chosen for a screen must fit
 * its size (height and width in pixels), or match it exactly when the terminal does not resize
 * them.
 */
public abstract class TpalScreenGui extends JPanel
{
    private static final long serialVersionUID = 1L;

    private static final String I18N_IMAGE_SIZE_ERROR = "gui.imageSizeError";

    /** Message bundle of the form. */
    protected TranslatableBundle m_i18n;

    private final int m_imageHeight;

    private final int m_imageWidth;

    private final boolean m_noResize;

    /**
     * Without noResize, images up to the given size are accepted.
     */
    protected TpalScreenGui(TranslatableBundle i18n, int imageHeight, int imageWidth)
    {
        this(i18n, imageHeight, imageWidth, false);
    }

    /**
     * @param noResize true when the terminal shows the images as they are: they must then have
     *            exactly the screen's size
     */
    protected TpalScreenGui(TranslatableBundle i18n, int imageHeight, int imageWidth, boolean noResize)
    {
        m_i18n = i18n;
        m_imageHeight = imageHeight;
        m_imageWidth = imageWidth;
        m_noResize = noResize;
    }

    /**
     * Checks that the file is a readable image of a size the screen accepts; tells the user why
     * when it is not.
     *
     * @param filePath the image file
     * @return true when the image can be used on the screen
     */
    protected boolean isImageFormatAcceptable(String filePath)
    {
        BufferedImage image = null;
        try
        {
            // A null path skips ImageIO entirely. ImageIO.read returns null when no reader can
            // decode the file, so unreadable files and non-images get the same error.
            image = (filePath == null) ? null : ImageIO.read(new File(filePath));
        }
        catch (IOException e)
        {
            image = null;
        }
        if (image == null)
        {
            // The size error key is also used for a file that cannot be read. The message then
            // shows the path, not the dimensions.
            JOptionPane.showMessageDialog(this, m_i18n.getMessage(I18N_IMAGE_SIZE_ERROR) + " : " + filePath,
                                          null, JOptionPane.ERROR_MESSAGE);
            return false;
        }
        int h = image.getHeight();
        int w = image.getWidth();
        // With limits of height 106 and width 484, a 484x100 image passes when resizing is
        // allowed. It fails with noResize, shown as "484x100 != 484x106", width first.
        boolean ok = m_noResize ? (h == m_imageHeight && w == m_imageWidth)
                                : (h <= m_imageHeight && w <= m_imageWidth);
        if (!ok)
        {
            JOptionPane.showMessageDialog(this, m_i18n.getMessage(I18N_IMAGE_SIZE_ERROR) + " : " + w + "x" + h
                                          + (m_noResize ? " != " : " > ") + m_imageWidth + "x" + m_imageHeight,
                                          null, JOptionPane.ERROR_MESSAGE);
        }
        return ok;
    }
}
