package com.lordevik.tt.genSrv.Modules.TicketEditor.IO.kxml2.io;

import java.io.IOException;
import java.io.Writer;

/**
 * The ticket editor's kXML 2 Serializer (org.kxml2, Maven Central net.sf.kxml:kxml2), which can
 * also write an escaped value on its own.
 */
public class KXmlSerializer extends org.kxml2.io.KXmlSerializer
{
    private Writer m_writer;

    public void setOutput(Writer writer)
    {
        super.setOutput(writer);
        // Kept so writeEscaped can write straight to the same writer. Until setOutput is called it
        // is null and writeEscaped throws.
        m_writer = writer;
    }

    /**
     * Writes to the writer, which already does the encoding: the encoding name is not used.
     */
    public void setOutput(Writer writer, String encoding)
    {
        setOutput(writer);
    }

    /**
     * Writes the string with the XML special characters, the given quote and the control
     * characters escaped as entities.
     *
     * @param s the value to write
     * @param quot the quote delimiting the value, escaped too; -1 for none
     */
    public void writeEscaped(String s, int quot) throws IOException
    {
        for (int i = 0; i < s.length(); i++)
        {
            // The checks run in order: '&', '<' and '>' win over quot. Control characters below
            // space, except newline, CR and tab, become numeric references, so char 1 becomes
            // &#1;.
            char c = s.charAt(i);
            if (c == '&')
                m_writer.write("&amp;");
            else if (c == '<')
                m_writer.write("&lt;");
            else if (c == '>')
                m_writer.write("&gt;");
            else if (c == quot)
                m_writer.write(c == '"' ? "&quot;" : "&apos;");
            else if (c < ' ' && c != '\n' && c != '\r' && c != '\t')
                m_writer.write("&#" + (int) c + ";");
            else
                m_writer.write(c);
        }
        // Flushes on every call, even for an empty string.
        m_writer.flush();
    }
}
