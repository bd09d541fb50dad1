/*
 * Lets a user choose one park's currency from a combo. The combo lists favourite currencies, a
 * separator, every currency from PKFCurrency and an unknown entry. initView builds the entries as
 * CurrencyParkPref objects, which match and sort by ISO code, and CurrencyComboRenderer paints
 * them on ivory. view selects the park's stored currency from the viewer's global cache, or the
 * default locale's currency for a new park, and applyChanges saves the selection as a decimal
 * code. Picking the unknown entry or the separator is undone by reloading the stored value.
 * initView must run before the other methods, which use the combo it creates.
 */
package com.lordevik.tt.genSrv.Modules.ParkStaticParameters;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.UIUtilities.ColorUtils;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributes;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Skeleton.ModuleApplet;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.CurrencyMapper;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.Currency;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

/**
 * Panel used to manage currencies preferences by packet
 */
public class CurrencyParamPanel extends AbstractParameterPerParkPanel {

    /**
	 * version id
	 */
	private static final long serialVersionUID = 3258131349477995313L;

	// Constants ---------------------------------------------------------------
    /** id label. */
    private static final String ID_LABEL = "currencyParam";
    
    // Attributes --------------------------------------------------------------
    /** combo box which contains the currency defined in the park **/
    private JComboBox m_currenciesCombo;
    /** unknown currency **/
    private CurrencyParkPref m_unknownCurrency;
    /** separator **/
    private CurrencyParkPref m_separator;

    /** (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPerParkPanel#initView(com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractAttributesViewer, com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle, com.lordevik.tt.genSrv.Skeleton.ModuleApplet)
     */
    public void initView(AbstractAttributesViewer viewer, final TranslatableBundle messageBundle, final ModuleApplet parent) {
        super.initView(viewer, messageBundle, parent);
        
        // get available currencies
        Collection<PKFCurrency> currencies = PKFCurrency.getPKFCurrencies();
        // One CurrencyParkPref per available currency, sorted by ISO code through compareTo, forms
        // the combo's first content.
        CurrencyParkPref[] currenciesParkPrefArr = new CurrencyParkPref[currencies.size()];
        int i = 0;
        for (PKFCurrency pkfCurrency : currencies) {
			currenciesParkPrefArr[i] = new CurrencyParkPref(pkfCurrency.getFrib6Trigram(), pkfCurrency.getSymbol(), pkfCurrency.getIsoCode());
			i++;
		}
        Arrays.sort(currenciesParkPrefArr);
        
        JLabel currencyLab = new JLabel(messageBundle.getMessage("currencyLab"));
        m_currenciesCombo = new JComboBox(currenciesParkPrefArr);
        m_currenciesCombo.setBackground(ColorUtils.IVORY);
        
        // inserting unknown currency
        PKFCurrency defaultCurrency = PKFCurrency.getDefaultInstance();
        // The unknown entry uses the default instance's symbol as both its code and its symbol.
        // toString therefore shows the symbol alone, or the localized unknownCurrency label when
        // that symbol is XXX.
        m_unknownCurrency = new CurrencyParkPref(defaultCurrency.getSymbol(), defaultCurrency.getSymbol(), defaultCurrency.getIsoCode());
        m_currenciesCombo.insertItemAt(m_unknownCurrency, 0);
        // inserting favourite currencies:
        PKFCurrency pkfCur = PKFCurrency.getInstance("EUR");
        // Each insertion shifts later entries down. After the unknown entry at 0, EUR at 0, USD at
        // 1 and GBP at 2, the list starts EUR, USD, GBP, unknown, and the sorted currencies
        // follow.
        m_currenciesCombo.insertItemAt(new CurrencyParkPref(pkfCur.getFrib6Trigram(), pkfCur.getSymbol(), pkfCur.getIsoCode()), 0);
        pkfCur = PKFCurrency.getInstance("USD");
        m_currenciesCombo.insertItemAt(new CurrencyParkPref(pkfCur.getFrib6Trigram(), pkfCur.getSymbol(), pkfCur.getIsoCode()), 1);
        pkfCur = PKFCurrency.getInstance("GBP");
        m_currenciesCombo.insertItemAt(new CurrencyParkPref(pkfCur.getFrib6Trigram(), pkfCur.getSymbol(), pkfCur.getIsoCode()), 2);
        
        // insertion separator:
        m_separator = new CurrencyParkPref("------------", "------------", "------------");
        // The separator lands at index 3, pushing the unknown entry to 4. All its fields are
        // dashes, so it renders as dashes and matches no real ISO code.
        m_currenciesCombo.insertItemAt(m_separator, 3);
        
        // inserting available currencies
        i = 4;
        // Insertion starts at index 4, so these entries go between the separator and the unknown
        // entry. With n currencies the list becomes EUR, USD, GBP, separator, n entries in
        // collection order, unknown, then n entries sorted by ISO code.
        for (Iterator<PKFCurrency> iter= currencies.iterator(); iter.hasNext();) {
			pkfCur = iter.next();
			CurrencyParkPref currencyParkPref = new CurrencyParkPref(pkfCur.getFrib6Trigram(), pkfCur.getSymbol(), pkfCur.getIsoCode());
			m_currenciesCombo.insertItemAt(currencyParkPref, i);
			i++;
		}
        m_currenciesCombo.setRenderer(new CurrencyComboRenderer());
        m_currenciesCombo.addItemListener(new ItemListener() {
				/* (non-Javadoc)
				 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
				 */
				public void itemStateChanged(final ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						// The separator and the unknown entry cannot stay chosen: cancelChanges
						// reloads the park's stored currency, and the flag is then cleared so the
						// revert does not count as an edit.
						if (e.getItem().equals(m_unknownCurrency) || e.getItem().equals(m_separator)) {
							cancelChanges();
							m_hasBeenModified = false;
						} else {
							m_viewer.propagateChange();
							m_hasBeenModified = true;
						}
					}	
				}
        });
        
        final JLabel labLegende = new JLabel();
        labLegende.setText(m_bundle.getMessage("legende"));
        labLegende.setOpaque(true);
        labLegende.setBackground(new Color(255, 255, 200));
        
        JPanel topPanel = new JPanel(new FlowLayout(FlowLayout.LEADING));
		topPanel.setOpaque(false);
		topPanel.add(currencyLab);
		topPanel.add(m_currenciesCombo);
		
        add(currencyLab);
        add(m_currenciesCombo);
        add(labLegende);
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPanel#view(com.lordevik.tt.genSrv.Services.TreeManager.parking.Park, boolean)
     */
    public void view(Park park, boolean newMember) {
        m_park = park;
        try {
        	CurrencyParkPref currencyParkPref;
        	if (newMember) {
        		// Retrieves currency according to locale:
        		String currencyCode = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        		PKFCurrency parkCurrency = PKFCurrency.getInstance(currencyCode);
        		String embeddedStr = parkCurrency.getFrib6Trigram();
        		currencyParkPref = new CurrencyParkPref(embeddedStr, parkCurrency.getSymbol(), parkCurrency.getIsoCode());
        		// A new park counts as modified from the start, so the locale currency stays
        		// pending until applied.
        		m_hasBeenModified = true;
        	} else {
	        	// Get the currency code of current park from the global cache
	        	Integer code = m_viewer.getGlobalCache().getParkCurrencyCode(Integer.valueOf(m_park.getId()));
	        	String embeddedStr = null;
	        	// A code missing from the cache, or one for which PKFCurrency gives no trigram,
	        	// falls back to the unknown entry.
	        	if (code != null) {
	        		embeddedStr = PKFCurrency.getInstance(code.intValue()).getFrib6Trigram();
	        	}
	        	if (embeddedStr == null) {
	        		currencyParkPref = m_unknownCurrency;
	        	} else {
	        		PKFCurrency parkCurrency = CurrencyMapper.getCurrency(code);
	        		currencyParkPref = new CurrencyParkPref(embeddedStr, parkCurrency.getSymbol(), parkCurrency.getIsoCode());
	        	}
        	}
        	// Selection matches by ISO code only and takes the first equal entry, so a park stored
        	// as EUR selects the favourite EUR at the top rather than its later duplicates. When
        	// the selection changes, the item listener fires and sets m_hasBeenModified.
        	m_currenciesCombo.setSelectedItem(currencyParkPref);
        	// an existing park is considered unchanged right after loading
        	if (! newMember) {
                // Cleared after the selection because the listener that setSelectedItem triggers
                // has just set it; for a new park the flag stays true.
                m_hasBeenModified = false;
        	}
        } catch (Exception ex) {
            m_viewer.getDebug().debug("Error while viewing currency preferences", Log.EXCEPTION, this);
            m_viewer.getDebug().debug(ex, Log.EXCEPTION, this);
            // On any failure the combo shows the unknown entry.
            m_currenciesCombo.setSelectedItem(m_unknownCurrency);
        }
    }
    
    
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPanel#getLabel()
     */
    public String getLabel() {
        return ID_LABEL;
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPerParkPanel#getAttributeClass()
     */
    public Class<?> getAttributeClass() {
        return null; // not used
    }

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPerParkPanel#getAttribute()
     */
    public IAttributes getAttribute() {
        return null; // not used
    }
    
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPanel#applyChanges()
     */
    public boolean applyChanges(String actionId) {
        try {
        	CurrencyParkPref currency = (CurrencyParkPref)m_currenciesCombo.getSelectedItem(); 
        	// Null, the unknown entry and the separator are never saved. Any other entry is stored
        	// as the decimal code that CurrencyMapper derives from its embedded code.
        	if (currency != null && !currency.equals(m_unknownCurrency) && !currency.equals(m_separator)) {
	        	// save the currency code of the park
	        	m_viewer.getGlobalCache().saveParkCurrencyCode(m_park, CurrencyMapper.getDecimalCode(currency.getCurrencyEmbedded()));
        	}
        } catch (Exception ex) {
            m_viewer.getDebug().debug("Error while applying currency preferences", Log.EXCEPTION, this);
            m_viewer.getDebug().debug(ex, Log.EXCEPTION, this);
        }
        
        // Returns true even when the save threw and was only logged.
        return true;
    }
    
    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPanel#setEnabled(boolean)
     */
    public void setEnabled(boolean bool) {
        m_currenciesCombo.setEnabled(bool);
    }
    
    /**
     * Data structure to store currencies defined in the park
     */
    private class CurrencyParkPref implements Comparable<CurrencyParkPref>{
    	/** embedded currency code */
    	private String m_currencyEmbedded;
    	/** symbol of the currency */
    	private String m_currencySymbol;
    	/** ISO code of the currency */
    	private String m_currencyIsoCode;
    	
		/**Constructor
		 * @param embeddedCode
		 * @param symbol
		 * @param isoCode
		 */
		public CurrencyParkPref(String embeddedCode, String symbol, String isoCode) {
			super();
			m_currencyEmbedded = embeddedCode;
			m_currencySymbol = symbol;
			m_currencyIsoCode = isoCode;
		}
		
		/**
		 * @return currency embedded code
		 */
		public String getCurrencyEmbedded() {
			return m_currencyEmbedded;
		}
		
		/**
		 * @return currency symbol
		 */
		public String getCurrencySymbol() {
			return m_currencySymbol;
		}
		
		/**
		 * @return currency ISO code
		 */
		public String getCurrencyIsoCode() {
			return m_currencyIsoCode;
		}
		
		/*	 (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		public String toString() {
			
			// This check comes first, so an entry whose symbol is XXX always shows the localized
			// unknownCurrency label. Otherwise, an entry whose symbol equals its code shows the
			// code alone, and one with symbol S and code ABC shows S ( ABC ).
			if (m_currencySymbol.equals("XXX")) return m_bundle.getMessage("unknownCurrency");
			
			if (m_currencySymbol.equals(m_currencyEmbedded)) {
				return m_currencyEmbedded;
			} else {
				return m_currencySymbol + " ( " + m_currencyEmbedded + " )";
			}
		}

		/*	 (non-Javadoc)
		 * @see java.lang.Object#equals(java.lang.Object)
		 */
		public boolean equals(Object obj) {
			// Only the ISO code counts, so two entries built from the same currency are equal,
			// which lets setSelectedItem and applyChanges recognise a freshly built entry. obj
			// must be a non-null CurrencyParkPref because it is cast directly.
			return m_currencyIsoCode.equals(((CurrencyParkPref)obj).getCurrencyIsoCode());
		}
		
		/*	 (non-Javadoc)
		 * @see java.lang.Object#hashCode()
		 */
		public int hashCode() {
			// Sums the hash codes of all three strings, with int overflow wrapping around.
			return (m_currencyEmbedded.hashCode() + m_currencySymbol.hashCode() + m_currencyIsoCode.hashCode());
		}
		
		/* (non-Javadoc)
		 * @see java.lang.Comparable#compareTo(java.lang.Object)
		 */
		public int compareTo(CurrencyParkPref o) {
			// Ordering by ISO code is what Arrays.sort in initView relies on.
			return getCurrencyIsoCode().compareTo(o.getCurrencyIsoCode());
		}
		
    }
    
    /**
     * Renderer used in the Currency combo list to highlight current object
     *
     */
    private class CurrencyComboRenderer extends DefaultListCellRenderer {
		/**
         * version id
         */
        private static final long serialVersionUID = 3833748780590969648L;

		/* (non-Javadoc)
		 * @see javax.swing.DefaultListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// DefaultListCellRenderer returns itself, so setting this renderer's background
			// colours the returned component. Unselected rows use ivory to match the combo's own
			// background.
			Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			if (isSelected) {
				setBackground(list.getSelectionBackground());
			} else {
				setBackground(ColorUtils.IVORY);
			}
			
			return c;
		}
	}

    /* (non-Javadoc)
     * @see com.lordevik.tt.genSrv.Modules.ParkStaticParameters.AbstractParameterPanel#cancelChanges()
     */
    public void cancelChanges() {
        // The park is treated as existing, so this shows the cached currency, or the unknown entry
        // when none is stored.
        view(m_park, false);
    }

    public Icon getIcon() {
        return null; // not used
    }

	public boolean hasBeenModified() {
		return m_hasBeenModified;
	}
}
