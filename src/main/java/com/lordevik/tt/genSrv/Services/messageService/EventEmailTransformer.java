/*
 * Email transformer for AbstractEvent objects. The subject is the localized "mailSubject" text and
 * the body is HTML produced by EventToMailStreamCodec, both in the locale of the current address.
 * Translation bundles are cached per locale, no attachments are produced, and info type and
 * description are delegated to a plain EventTransformer.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.AlarmServer.AbstractEvent;
import com.lordevik.tt.genSrv.Services.filterService.Job;
import com.lordevik.tt.genSrv.Services.filterService.transformer.EmailTransformer;
import com.lordevik.tt.genSrv.Services.messageService.tm.email.EmailMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EventEmailTransformer extends EmailTransformer {

	private final String IDI18N_MAIL_SUBJECT = "mailSubject";
	/**
	 * Filled on demand by getSMTPBundleForLocale, so each locale's bundle is created once and then
	 * reused.
	 */
	private Map<Locale, TranslatableBundle> m_mapLocaleToSMTPTranslatable;
    private EventToMailStreamCodec m_codec;
    private EventTransformer m_defaultEventTransformer;
	
	public EventEmailTransformer() {
		super();
		m_mapLocaleToSMTPTranslatable = new HashMap<Locale, TranslatableBundle>();
        m_codec = new EventToMailStreamCodec();
        m_defaultEventTransformer = new EventTransformer();
	}

	@Override
	public boolean acceptInstance(Object object) {
		return object instanceof AbstractEvent;
	}

	@Override
	protected String getSubjectMessage(Object object, Job job) {
		// The locale comes from the address being handled, so one transformer instance can serve
		// recipients in different languages.
		TranslatableBundle tb = getSMTPBundleForLocale(getAddressCurrent().getLocale());
		return tb.getMessage(IDI18N_MAIL_SUBJECT);
	}

	private TranslatableBundle getSMTPBundleForLocale(Locale locale) {
		TranslatableBundle tb = m_mapLocaleToSMTPTranslatable.get(locale);
		if (tb == null)
		{
			tb = new TranslatableBundle(getClass(), locale);
			m_mapLocaleToSMTPTranslatable.put(locale, tb);
		}
		return tb;
	}

	@Override
	protected String getBodyMessage(Object object, Job job) {
        StringBuffer sb = new StringBuffer();
        Locale loc = getAddressCurrent().getLocale();
        // The cast assumes the object already passed acceptInstance; any other type throws
        // ClassCastException here.
        this.m_codec.encodeHTML((AbstractEvent)object, loc, sb);
        return sb.toString();
	}
	
	@Override
	protected List<EmailMessage.Attachment> getAttachmentsMessage(Object object, Job job) {
    	return null;
    }

	@Override
	protected String getInfoType(Object object) {
		return m_defaultEventTransformer.getInfoType(object);
	}

	@Override
	protected String getInfoDecsription(Object object) {
		return m_defaultEventTransformer.getInfoDecsription(object);
	}

}
