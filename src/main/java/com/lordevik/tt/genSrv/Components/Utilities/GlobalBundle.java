package com.lordevik.tt.genSrv.Components.Utilities;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stores the values for the labels in the application menus.
 */
public class GlobalBundle
{
	public static final String ICON_APPLY  = "apply";
	public static final String ICON_CANCEL = "cancel";
	public static final String ICON_ADD = "add";
	public static final String ICON_DELETE = "delete";

	public static final String BUTTON_APPLY  = "button.apply";
	public static final String BUTTON_CANCEL = "button.cancel";
	public static final String BUTTON_OK = "btnOk";
	public static final String BUTTON_NO = "btnNo";
	public static final String BUTTON_YES = "btnYes";

	
    /**
     * One bundle per locale, created on first use and kept for the life of the class.
     */
    private static Map g_mapLocale2Bundle = new HashMap();

    /**
     * @return the bundle for the default runtime locale (as determined by calling Locale.getDefault())
     */
    public static TranslatableBundle getbundle()
    {
        return bundleFromCache(Locale.getDefault());
    }
    
    /**
     * @return the bundle for the supplied locale
     */
    public static TranslatableBundle getBundle(Locale locale)
    {
        return bundleFromCache(locale);
    }
    
    /**
     * @return the cached version of what may have been newly created
     */
    private static synchronized TranslatableBundle bundleFromCache(Locale locale)
    {
        TranslatableBundle bundle = (TranslatableBundle) g_mapLocale2Bundle.get(locale);
        if (bundle==null)
        {
            bundle = new TranslatableBundle(GlobalBundle.class, locale);
            g_mapLocale2Bundle.put(locale, bundle);
        }
        return bundle;
    }
}
