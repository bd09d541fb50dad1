package com.lordevik.tt.genSrv.Components.UIUtilities.input;

import com.lordevik.tt.genSrv.Components.UIUtilities.input.swing.Title;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;

/**
 * <p>
 * Title of the input parameter reusing boths {@link Title} for original UI
 */
public class StepInputTitle extends Title {

	private static final long	serialVersionUID	= 1L;

	private TranslatableBundle m_translatableBundle;
	/**
	 * Create a label with a title.
	 * 
	 * @param bundle
	 *            the bundle use to translate information
	 * @param title
	 *            the title
	 * @param index
	 *            the index to display
	 */
	public StepInputTitle(TranslatableBundle bundle, String title, int index) {
		super(bundle, title, index );
		// The bundle is kept here because the label text set later by setTitleLbl is translated
		// through this same bundle.
		m_translatableBundle = bundle;
	}
	
	/**
	 * Sets the label text to the translation of the given key.
	 * 
	 * @param title
	 *            the i18n key of the title
	 */
	public void setTitleLbl(String title){
		// The title is treated as a translation key, so a raw caption passed in here would show as
		// whatever the bundle returns for that key.
		m_lbl.setText(m_translatableBundle.getMessage(title));
	}
}
