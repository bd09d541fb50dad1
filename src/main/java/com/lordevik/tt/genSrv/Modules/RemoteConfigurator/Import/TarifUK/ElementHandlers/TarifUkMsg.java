/*
 * Builds the list of messages that share one label, one entry per element. start opens an empty
 * slot and characters adds text to the newest slot. createMessagesConfig wraps the label and the
 * list in a prepared config.
 */
package com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandlers;

import com.lordevik.tt.genSrv.Modules.RemoteConfigurator.Import.TarifUK.ElementHandler;
import com.lordevik.tt.genSrv.Services.RemoteConfigService.Configs.TarifUK.TarifUKMessagesPreparedConfig;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TarifUkMsg extends ElementHandler
{
    private String m_label = "";
    private List<String> m_messages = new ArrayList<String>();

    public String getMsgLabel()
    {
        return m_label;
    }

    public List<String> getMessages()
    {
        return m_messages;
    }

    public TarifUKMessagesPreparedConfig createMessagesConfig()
    {
        TarifUKMessagesPreparedConfig messages = new TarifUKMessagesPreparedConfig();
        messages.setMessagesUK(m_messages);
        messages.setLabel(m_label);
        return messages;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void start(Attributes atts) throws SAXException
    {
        super.start(atts);
        String newLabel = getAtt(atts, "msgLabel");
        // When assertions are enabled, every element after the first must repeat the first label.
        assert m_label.equals("") || newLabel.equals(m_label);
        m_label = newLabel;
        // The empty slot must exist before characters runs, since characters always writes to the
        // last entry.
        m_messages.add("");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException
    {
        super.characters(ch, start, length);
        String newMessage = new String(ch);
        // A parser may deliver one text in several pieces, so each piece is added to the end of
        // the current message instead of replacing it.
        newMessage = m_messages.get(m_messages.size() - 1) + newMessage.substring(start, start + length);
        m_messages.set(m_messages.size() - 1, newMessage);
    }

}
