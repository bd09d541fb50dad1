/*
 * Turns AbstractIndicator objects into short descriptions: Indicator, the translated type, then
 * the park and device codes of the indicator's unique device id. Type translations come from the
 * status service and are kept per locale. The locale is fixed to the JVM default when the
 * transformer is built.
 */
package com.lordevik.tt.genSrv.Services.messageService;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.ServiceManager.ServiceConnectionAdapter;
import com.lordevik.tt.genSrv.Services.AlarmServer.IndicatorType;
import com.lordevik.tt.genSrv.Services.StatusService.StatusServiceConnection;
import com.lordevik.tt.genSrv.Services.StatusService.objects.indicators.AbstractIndicator;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class IndicatorTransformer extends AbstractPkfTransformer {

	private StatusServiceConnection m_ssConn;
	private Map m_indicatorTypeTranslations = new HashMap ();
	private Locale m_locale;

	public IndicatorTransformer () {
		// The status service connection is created once here and reused for every translation
		// fetch.
		m_ssConn = new StatusServiceConnection (new ServiceConnectionAdapter ());
		m_locale = Locale.getDefault ();
	}


	public boolean accept (Object obj) {
		return obj instanceof AbstractIndicator;
	}

	protected String getInfoDecsription (Object obj) {
		AbstractIndicator indicator = (AbstractIndicator) obj;
		StringBuffer buff = new StringBuffer ();
		buff.append ("Indicator " + getIndicatorTypeTranslation (indicator));
		buff.append (" on " + getParkCode (indicator.getUniqueDeviceId ()));
		buff.append ("/" + getDeviceCode (indicator.getUniqueDeviceId ()));
		return buff.toString ();
	}


	/**
	 * Translations are cached per locale, and each locale is fetched only once when the fetch
	 * succeeds. A failed fetch is reported and leaves translations null, so the type is left
	 * untranslated.
	 */
	private String getIndicatorTypeTranslation (AbstractIndicator indicator) {

		Map translations = (Map) m_indicatorTypeTranslations.get (m_locale);
		if (translations == null) {
			try {
				translations = m_ssConn.getTranslatedIndicatorTypes (m_locale);
				m_indicatorTypeTranslations.put (m_locale, translations);

			} catch (Exception e) {
				ApplicationContext.handleException (e);
			}
		}

		// The indicator's numeric type value is wrapped in an IndicatorType, which serves as the
		// lookup key in the translation map.
		IndicatorType indicT =
			new IndicatorType (Integer.valueOf (indicator.getIndicatorType ().getValue ()));

		String indicatorTypeTransl = translations == null ? null : (String) translations.get (indicT);
		// An unknown type or a failed fetch gives an empty string, so the text reads Indicator
		// followed directly by on.
		if (indicatorTypeTransl == null) {
			indicatorTypeTransl = "";
		}
		return indicatorTypeTransl;
	}

	protected String getInfoType (Object obj) {
		return " Indicator ";
	}
}
