/*
 * Turns an alarm event into an SMS text of at most 160 characters and writes it to the stream as
 * UTF-8. The encode method looks up the event's device and park, fills a map of named values,
 * substitutes them into the message template and truncates the result. The init method must run
 * first: it sets the template and, once for all instances, loads a file that maps characters to
 * replacements. That map is static and shared, and the transform helpers read it. If the map was
 * never built, text passes through unchanged.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Time.DateAndTimeFormatter;
import com.lordevik.tt.genSrv.Components.Utilities.VariableSubstitutor;
import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.messageService.tm.sms.SmsContactAddress;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;

/**
 * Use to translate event object into SMS stream.
 * This translator applies only for SMS messages.
 */
public class EventToSmsStreamCodec extends AbstractEventStreamCodec
{
  /**
   * Bundle key for the placeholder text used when the device or park cannot be found.
   */
  private static final String IDI18N_UNKNOWN_DEVICE = "unknownDevice";

  private static final String IDI18N_UNKNOWN_TYPE = "unknownType";

  /**
   * Path used when the configuration gives no file under the special-characters key.
   */
  private static final String SMS_SPECIAL_CHARS_DEFAULT_FILE_NAME = "data/sms_special_chars.ini";
  private static final String IDINI_SMS_SPECIAL_CHARS_FILE_NAME = "smsSpecialCharsFileName";
  private static final String IDINI_MESSAGE_TEMPLATE = "messageTemplate";

  /**
   * Default message template
   */
  private static final String DEFAULT_MESSAGE_TEMPLATE = "To complete";

  /** Message template from init file. */
  private String m_messageTemplate;

  /**
   * Loaded at most once per class, by the first init call that reads the file successfully.
   */
  private static PropertyResourceBundle g_smsPropertyReader = null;
  private static HashMap<Character, Character> g_mapFromNonGsmToGsmChar = null;

  /**
   * Returns the mapped replacement for the character, or the character itself when it has no entry
   * or the map has not been built.
   */
  public static Character get_GsmCharFromAccentChar(Character carac)
  {
    Character charReturn = null;
    if (g_mapFromNonGsmToGsmChar != null)
    {
      charReturn = g_mapFromNonGsmToGsmChar.get(carac);
    }
    return (charReturn == null) ? carac : charReturn;

  }

  private static void initGsmCharMap()
  {
    // Each key of the file is a replacement character, and its value lists, separated by ';', the
    // characters it replaces. For example, key "a" with value "x;y" maps 'x' to 'a' and 'y' to
    // 'a'.
    g_mapFromNonGsmToGsmChar = new HashMap<Character, Character>();
    String key;
    for (Enumeration<String> e = g_smsPropertyReader.getKeys(); e.hasMoreElements();)
    {
      key = e.nextElement();
      StringTokenizer globTok = new StringTokenizer(g_smsPropertyReader.getString(key), ";");

      while (globTok.hasMoreTokens())
      {
        String str = globTok.nextToken();
        // Only the first character of each token and of the key is used, and an empty key maps to
        // a space. If a character appears under two keys, the later put wins, and the bundle's key
        // order decides which that is.
        g_mapFromNonGsmToGsmChar.put(str.charAt(0), ((key.length() > 0) ? key.charAt(0) : ' '));
      }
    }

  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Services.messageService.AbstractEventStreamCodec#accept(java.lang.Object, com.lordevik.tt.genSrv.Services.messageService.IContactAddress)
   */
  @Override
  public boolean accept(Object object, IContactAddress destination)
  {
    return (object instanceof AbstractEvent) && (destination instanceof SmsContactAddress);
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Services.messageService.AbstractEventStreamCodec#encode(java.lang.Object, java.io.OutputStream, com.lordevik.tt.genSrv.Services.messageService.IContactAddress)
   */
  @Override
  public void encode(Object body, OutputStream outputStream, IContactAddress destination) throws IOException
  {
    AbstractEvent evt = (AbstractEvent)body;
    Locale destLocale = destination.getLocale();
    // The writer is created before the lookups, but nothing is written until the message is fully
    // built.
    OutputStreamWriter w = new OutputStreamWriter(outputStream, "UTF-8");

    Device device = null;
    // Lookup failures are ignored, so the device stays null and the "-" placeholders are used
    // below. The same applies to the park lookup.
    try
    {
      device = getParkFinder().getDevice(evt.getUniqueDeviceId());
    }
    catch (Exception e)
    {
    }

    Park park = null;
    try
    {
      park = getParkFinder().getParkOfDevice(evt.getUniqueDeviceId());
    }
    catch (Exception e)
    {
    }

    // Building message from template and values
    String message = null;

    // data for variable substitution
    Map<String, String> messageVariables = new HashMap<String, String>();
    DateAndTimeFormatter m_dateFormatter = new DateAndTimeFormatter(null, destLocale);

    messageVariables.put("evtCod", "" + evt.getEventTypeId());
    // The event type text falls back to the bundle's unknown-type message and is then mapped to
    // replacement characters.
    messageVariables.put("evtDesc", transformForGSMCharacters(getEventTypeTranslation(evt, destLocale,
        getTranslatableBundle(destLocale).getMessage(IDI18N_UNKNOWN_TYPE))));

    messageVariables.put("devDate", getDatePnD(evt, destLocale));
    messageVariables.put("servDate", m_dateFormatter.formatDateAndTime(evt.getDatePC()));

    if (device != null)
    {
      messageVariables.put("devCod", "" + device.getCode());
      messageVariables.put("devDesc", transformForGSMCharacters(device.getLabel()));
    }
    else
    {
      messageVariables.put("devCod", "-");
      // The fallback text from the bundle is not passed through the character mapping, unlike the
      // device label.
      messageVariables.put("devDesc", getTranslatableBundle(destLocale).getMessage(IDI18N_UNKNOWN_DEVICE));
    }

    if (park != null)
    {
      messageVariables.put("parkCod", "" + park.getCode());
      messageVariables.put("parkDesc", transformForGSMCharacters(park.getLabel()));
    }
    else
    {
      messageVariables.put("parkCod", "-");
      messageVariables.put("parkDesc", getTranslatableBundle(destLocale).getMessage(IDI18N_UNKNOWN_DEVICE));
    }

    try
    {
      // The template uses the variables evtCod, evtDesc, devDate, servDate, devCod, devDesc,
      // parkCod and parkDesc.
      message = VariableSubstitutor.substitute(m_messageTemplate, messageVariables);
    }
    catch (VariableSubstitutor.SubstitutionException e)
    {
      // Only the message of the substitution error is kept, and the writer has written nothing at
      // this point.
      throw new IOException("Exception in message substitution: " + e.getMessage());
    }

    // SMS messages are limited to 160 characters
    w.write(message.substring(0, Math.min(message.length(), 160)));
    // Flushes the writer so the encoded bytes reach the caller's stream, which is left open.
    w.flush();
  }

  /* (non-Javadoc)
   * @see com.lordevik.tt.genSrv.Services.messageService.AbstractEventStreamCodec#init(com.lordevik.tt.genSrv.Components.Utilities.PropertyReader)
   */
  @Override
  public void init(PropertyReader prp)
  {
    // Getting message template string
    m_messageTemplate = prp.getAsString(IDINI_MESSAGE_TEMPLATE, DEFAULT_MESSAGE_TEMPLATE);

    // Later init calls only update the template. A failed load leaves the reader null, so the next
    // init tries the file again.
    if (g_smsPropertyReader == null)
    {
      try
      {
        // The file is read as UTF-8 properties, and each key is handled separately by
        // initGsmCharMap.
        g_smsPropertyReader = new PropertyResourceBundle(new InputStreamReader(new FileInputStream(prp.getAsFile(
            IDINI_SMS_SPECIAL_CHARS_FILE_NAME, null, SMS_SPECIAL_CHARS_DEFAULT_FILE_NAME)), "UTF-8"));
      }
      catch (IOException e)
      {
        // The failure is only logged, so SMS text is then sent without character replacement.
        ApplicationContext
            .debug(Log.EXCEPTION.getMask(),
                "Exception occured while trying to get file sms_special_chars.ini from key smsSpecialCharsFileName");
      }
      if (g_smsPropertyReader != null)
      {
        initGsmCharMap();
      }
    }

  }

  /**
   * Transform a non GSM String into a GSM alphabet String.
   */
  public static String transformForGSMCharacters(String nonGSMString)
  {
    // Each character is replaced by its mapped value, or kept as is. For example, with 'x' mapped
    // to 'a', "xyz" becomes "ayz".
    char[] res = nonGSMString.toCharArray();
    for (int i = 0; i < nonGSMString.length(); i++)
    {
      res[i] = get_GsmCharFromAccentChar(res[i]);
    }
    return String.valueOf(res);
  }

}
