/*
 * One text line of a screen, pairing its text with a display mode such as NORMAL_MODE,
 * INVERSE_VIDEO_MODE or BLINK_MODE, and giving the text as UTF-8 bytes. ScreenTextObject keeps
 * these by line number.
 */
package com.lordevik.tt.genSrv.ccf.Parking.object.config.Screen;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

public class ScreenLineObject implements Serializable
{
    /**
     * Attribut statique
     */
    private static final long serialVersionUID    = 559594612414210317L;
    // modes
    public static final Integer NORMAL_MODE       = 0;
    /**
     * The mode is stored as given; neither the constructor nor setMode checks it against these
     * constants.
     */
    public static final Integer INVERSE_VIDEO_MODE= 2;
    public static final Integer BLINK_MODE        = 4;
    /**
     * ATTRIBUTS
     */
    private String              m_text;
    private Integer             m_mode;


    /**
     * CONSTRUCTEUR
     */
    public ScreenLineObject(String text, Integer mode)
    {
        // Null text becomes the empty string here and in setText, the only places that set it, so
        // getTextUtf8 and equals never meet a null text.
        m_text = text == null ? "" : text;
        m_mode = mode;
    }


    /**
     * Traduction de l'objet pour l'affichage
     */
    public String toString()
    {
        StringBuffer str = new StringBuffer();
        //
        str.append("Text = " + m_text + ", Mode = " + m_mode);
        //
        return str.toString();
    }


    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Mode and then text are mixed with prime 31; a null mode counts as 0.
        result = prime * result + ((m_mode == null) ? 0 : m_mode.hashCode());
        result = prime * result + ((m_text == null) ? 0 : m_text.hashCode());
        return result;
    }


    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        ScreenLineObject other = (ScreenLineObject) obj;
        //
        if (m_mode == null)
        {
            if (other.m_mode != null)
            {
                return false;
            }
        }
        else if (!m_mode.equals(other.m_mode))
        {
            return false;
        }
        //
        if (m_text == null)
        {
            if (other.m_text != null)
            {
                return false;
            }
        }
        else if (!m_text.equals(other.m_text))
        {
            return false;
        }
        //
        return true;
    }


    public byte[] getTextUtf8() throws UnsupportedEncodingException
    {
        // Example: the text "é" gives two bytes, since UTF-8 encodes that character in two bytes;
        // the checked exception cannot occur because every Java platform supports UTF-8.
        return m_text.getBytes("UTF-8");
    }


    public Integer getMode()
    {
        return m_mode;
    }


    public void setMode(Integer mode)
    {
        m_mode = mode;
    }


    public String getText()
    {
        return m_text;
    }


    public void setText(String text)
    {
        m_text = text == null ? "" : text;
    }
}
