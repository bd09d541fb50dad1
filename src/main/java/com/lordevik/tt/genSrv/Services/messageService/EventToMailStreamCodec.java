package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.Utilities.VariableSubstitutor;
import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.messageService.tm.email.EmailContactAddress;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Translator s used to translate event to mail streams.
 * This translator applies only for emails messages.
 * <br><br>The accept method consists in checking if the object to send is an {@link AbstractEvent} and if the contact address is an 
 * {@link EmailContactAddress}.
 * <br>The important method is {@link #encode(AbstractEvent, Locale, StringBuffer)}.
 * If there is an available message template, the mail content is build with it (see encodeWithTemplate() method), 
 * otherwise a default mail content is used (see encodeWithoutTemplate() method).
 * In order to translate each event to a message mail the method {@link #encode(Object, OutputStream, IContactAddress)}
 * use the data computed in {@link #computeMailBodyData(AbstractEvent, Locale)}.
 *
 * @see AbstractEventStreamCodec
 */
public class EventToMailStreamCodec extends AbstractEventStreamCodec {
    private static final String IDI18N_UNKNOWN_PARK = "unknownPark";
    private static final String IDI18N_UNKNOWN_DEVICE = "unknownDevice";
    private static final String IDI18N_UNKNOW_TYPE = "unknownType";
    private static final String IDI18N_MAIL_INTRO = "mailIntro";
    private static final String IDI18N_EVENT_TYPE_LABEL = "eventTypeLabel";
    private static final String IDI18N_DEVICE_LABEL = "deviceLabel";
    private static final String IDI18N_PARK_LABEL = "parkLabel";
    private static final String IDI18N_OCCURED_LABEL = "occuredLabel";
    private static final String IDI18N_RECEIVED_LABEL = "receivedLabel";
    private static final String IDI18N_MAIL_END = "mailEnd";

    private static final String IDINI_MESSAGE_TEMPLATE = "messageTemplate";

    /**
     * These fields hold per-event state filled by computeMailBodyData() and read by the encode
     * helpers, so one instance must not encode two events at once.
     */
    private String m_dateOccured;
    private String m_dateReceived;
    private String m_parkDesc;
    private String m_parkCode;
    private String m_deviceDesc;
    private String m_deviceCode;
    private String m_evtId;
    private String m_evtDesc;

    /**
     * Static, so the template set by init() on any instance is shared by all instances of this
     * codec.
     */
    private static String m_messageTemplate = null;

    @Override
    public boolean accept(Object body, IContactAddress destination) {
        return (body instanceof AbstractEvent) && (destination instanceof EmailContactAddress);
    }

    @Override
    public void encode(Object body, OutputStream outputStream, IContactAddress destination)
                    throws IOException {
        AbstractEvent evt = (AbstractEvent)body;
        Locale destLocale = destination.getLocale();

        // The text is always written as UTF-8, whatever the destination locale.
        OutputStreamWriter w = new OutputStreamWriter(outputStream, "UTF-8");
        StringBuffer sb = new StringBuffer();
        encode(evt, destLocale, sb);
        w.write(sb.toString());
        w.flush();
    }

    /**
     * Encodes the event in text format.
     * @param evt the event
     * @param destLocale the destination locale
     * @param sb where to write the event encoded in text format
     * @throws IOException if exception occured encoding with template
     */
    public void encode(AbstractEvent evt, Locale destLocale, StringBuffer sb) throws IOException {
        computeMailBodyData(evt, destLocale);
        // A null or empty template selects the built-in layout from bundle labels.
        if (m_messageTemplate == null || m_messageTemplate.equals("")) {
            encodeWithoutTemplate(destLocale, sb);
        } else {
            try {
                sb.append(encodeWithTemplate(evt, destLocale));
            } catch (IOException e) {
                // The fallback text is appended before rethrowing, so the caller gets both a
                // usable body in sb and the exception.
                encodeWithoutTemplate(destLocale, sb);
                // Rethrowing exception
                throw e;
            }
        }
    }

    /**
     * Same as {@link #encode(AbstractEvent, Locale, StringBuffer)} but returns a message including HTML CR codes
     * (&lt;br&gt;) instead of CR (Carriage Return) codes.
     * @param evt the event
     * @param destLocale the destination locale
     * @param sb where to write the event encoded in HTML format
     */
    public void encodeHTML(AbstractEvent evt, Locale destLocale, StringBuffer sb) {
        computeMailBodyData(evt, destLocale);
        if (m_messageTemplate == null || m_messageTemplate.equals("")) {
            encodeHTMLWithoutTemplate(destLocale, sb);
        } else {
            try {
                sb.append(encodeWithTemplate(evt, destLocale));
            } catch (Exception e) {
                encodeHTMLWithoutTemplate(destLocale, sb);
            }
        }
    }

    private void encodeWithoutTemplate(Locale destLocale, StringBuffer sb) {
        TranslatableBundle bundle = getTranslatableBundle(destLocale);
        // Encoding mail content lines
        sb.append(bundle.getMessage(IDI18N_MAIL_INTRO));
        sb.append("\n\n");
        sb.append(bundle.getMessage(IDI18N_PARK_LABEL));
        sb.append(m_parkDesc);
        sb.append("\n");
        sb.append(bundle.getMessage(IDI18N_DEVICE_LABEL));
        sb.append(m_deviceDesc);
        sb.append("\n");
        sb.append(bundle.getMessage(IDI18N_EVENT_TYPE_LABEL));
        sb.append(m_evtId + " - " + m_evtDesc + "\n");
        sb.append(bundle.getMessage(IDI18N_OCCURED_LABEL));
        sb.append(m_dateOccured + "\n");
        sb.append(bundle.getMessage(IDI18N_RECEIVED_LABEL));
        sb.append(m_dateReceived);
        sb.append("\n");
        sb.append(bundle.getMessage(IDI18N_MAIL_END));
    }

    private void encodeHTMLWithoutTemplate(Locale destLocale, StringBuffer sb) {
        TranslatableBundle bundle = getTranslatableBundle(destLocale);
        // Encoding mail content lines
        sb.append(bundle.getMessage(IDI18N_MAIL_INTRO));
        sb.append("<br>");
        sb.append(bundle.getMessage(IDI18N_PARK_LABEL));
        // The HTML layout adds a space after each label, whereas the plain-text layout relies on
        // the label itself for spacing.
        sb.append(" " + m_parkDesc);
        sb.append("<br>");
        sb.append(bundle.getMessage(IDI18N_DEVICE_LABEL));
        sb.append(" " + m_deviceDesc);
        sb.append("<br>");
        sb.append(bundle.getMessage(IDI18N_EVENT_TYPE_LABEL));
        sb.append(" " + m_evtId + " - " + m_evtDesc + ". ");
        sb.append(bundle.getMessage(IDI18N_OCCURED_LABEL));
        sb.append(m_dateOccured + ", ");
        sb.append(bundle.getMessage(IDI18N_RECEIVED_LABEL));
        sb.append(" " + m_dateReceived + ".");
        sb.append("<br>");
        sb.append(bundle.getMessage(IDI18N_MAIL_END));
    }

    private String encodeWithTemplate(AbstractEvent evt, Locale destLocale) throws IOException {
        // data for variable substitution
        Map<String, String> messageVariables = new HashMap<String, String>();
        DateAndTimeFormatter m_dateFormatter = new DateAndTimeFormatter(null, destLocale);

        messageVariables.put("evtCod", "" + evt.getEventTypeId());
        messageVariables.put("evtDesc", m_evtDesc);
        messageVariables.put("devDate", getDatePnD(evt, destLocale));
        messageVariables.put("servDate", m_dateFormatter.formatDateAndTime(evt.getDatePC()));

        // m_deviceDesc is filled from getDeviceLabel() with an unknown-device default, so this
        // else branch is only reached if that call returns null.
        if (m_deviceDesc != null) {
            messageVariables.put("devCod", "" + m_deviceCode);
            messageVariables.put("devDesc", m_deviceDesc);
        } else {
            messageVariables.put("devCod", "-");
            messageVariables.put("devDesc",
                            getTranslatableBundle(destLocale).getMessage(IDI18N_UNKNOWN_DEVICE));
        }

        // m_parkDesc is always set to a non-null value in computeMailBodyData() when the finder
        // returns a park label, so the else branch depends on that label being null.
        if (m_parkDesc != null) {
            messageVariables.put("parkCod", "" + m_parkCode);
            messageVariables.put("parkDesc", m_parkDesc);
        } else {
            messageVariables.put("parkCod", "-");
            messageVariables.put("parkDesc",
                            getTranslatableBundle(destLocale).getMessage(IDI18N_UNKNOWN_DEVICE));
        }

        try {
            return VariableSubstitutor.substitute(m_messageTemplate, messageVariables);
        } catch (VariableSubstitutor.SubstitutionException e) {
            throw new IOException("Exception in message substitution: " + e.getMessage());
        }
    }

    /**
     * Computes the mail body data from the given event.
     * @param evt the event
     * @param destLocale the destination locale
     */
    public void computeMailBodyData(AbstractEvent evt, Locale destLocale) {
        DateFormat df = DateFormat
                        .getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, destLocale);
        m_dateOccured = getDatePnD(evt, destLocale);
        // The received date gets a UTC offset suffix, for example "1/2/24 3:04 PM (UTC+0100)".
        m_dateReceived = df.format(evt.getDatePC()) + getTimeZone(evt.getDatePC());
        m_deviceDesc = getDeviceLabel(evt, getTranslatableBundle(destLocale).getMessage(
                        IDI18N_UNKNOWN_DEVICE));
        m_deviceCode = getDeviceCode(evt, getTranslatableBundle(destLocale).getMessage(
                        IDI18N_UNKNOW_TYPE));
        // m_parkCode is not reset on this line, but every branch below assigns it.
        m_parkDesc = "";
        try {
            Park park = getParkFinder().getParkOfDevice(evt.getUniqueDeviceId());
            if (park != null) {
                m_parkDesc = park.getLabel();
                m_parkCode = park.getCode();
            } else {
                m_parkDesc = getTranslatableBundle(destLocale).getMessage(IDI18N_UNKNOWN_PARK);
                m_parkCode = "";
            }
        } catch (Exception e) {
            m_parkDesc = getTranslatableBundle(destLocale).getMessage(IDI18N_UNKNOWN_PARK);
            m_parkCode = "";
        }
        m_evtId = String.valueOf(evt.getEventTypeId());
        m_evtDesc = getEventTypeTranslation(evt, destLocale, getTranslatableBundle(destLocale)
                        .getMessage(IDI18N_UNKNOW_TYPE));
        // Locale is compared by reference, so only the Locale.FRANCE constant itself skips the UK
        // fallback, not an equal locale built elsewhere.
        if (m_evtDesc.equals(getTranslatableBundle(destLocale).getMessage(IDI18N_UNKNOW_TYPE))
                        && (destLocale != Locale.FRANCE)) {
            // fall back to the UK translation when none is available for the destination locale
            String desc_UK = getEventTypeTranslation(evt, Locale.UK, getTranslatableBundle(
                            destLocale).getMessage(IDI18N_UNKNOW_TYPE));
            // The UK text is kept only when it differs from the unknown-type label, so the unknown
            // label is never replaced by itself.
            if (!desc_UK.equals(getTranslatableBundle(destLocale).getMessage(IDI18N_UNKNOW_TYPE))) {
                m_evtDesc = desc_UK;
            }
        }
    }

    private String getTimeZone(Timestamp datePC) {
        // The fixed-width pattern puts the zone offset at characters 20 to 24. For example,
        // "2024/01/02 03:04:05 +0100" yields "+0100".
        String format = "yyyy/MM/dd HH:mm:ss Z";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String lz = sdf.format(datePC);
        // This relies on the offset having exactly five characters; a different pattern would
        // shift the substring indices.
        return " (UTC" + lz.substring(20, 25) + ")";
    }

    @Override
    public void init(PropertyReader prp) {
        // This leaves the template null when the key is absent, which makes both encode methods
        // use the built-in layout.
        m_messageTemplate = prp.getAsString(IDINI_MESSAGE_TEMPLATE, null);
    }

}
