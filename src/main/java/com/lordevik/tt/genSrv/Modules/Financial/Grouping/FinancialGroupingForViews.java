package com.lordevik.tt.genSrv.Modules.Financial.Grouping;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.AggrDefaultContent;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.PkfsGroupingViewer;
import com.lordevik.tt.genSrv.Components.UIUtilities.subModuleApplet.charts.JChartView;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.pkf.CurrencyRetrievable;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.Currency;

/** This class must be redefined in each grouping collection. The collection
 * define the way to group the lines. ..
 */
public abstract class FinancialGroupingForViews<E> extends PkfsGroupingViewer<E>
{
    /** the total label key */
    protected static final String IDI18N_LABEL_TOTAL = "grouping.label.total"; //$NON-NLS-1$

	/** the translatable bundle */
	protected TranslatableBundle m_bundle;
	
	/** This method must be implemented in the grouping collection. Currency hierarchy is defined for the current grouping, this method give the possibility to define the aggregated content for the grouping.
	 * @param content - the content to format.
	 * @param currency - the formatter for the aggregated content.
	 */
	public abstract AggrDefaultContent implGetAggrContent(String content,PKFCurrency currency);
	
	/** Use of open closed principle to add extension and avoid duplication. For each collection, given the current formatter, this method return the aggregated content component for the current grouping.
	 * @param content - the content to format.
	 * @param obj - the currency for the aggregated content.
	 */
    @Override
    public final AggrDefaultContent getAggrContent (String content, Object obj)
    {
    	// A null currency falls back to the default currency, so subclasses never receive null.
    	if (null == obj)
    	{
    		obj = PKFCurrency.getDefaultInstance();
    	}
    	// Any other type is rejected rather than cast.
    	if (!(obj instanceof PKFCurrency))
    	{
    		throw new IllegalArgumentException("obj must be a PKFCurrency"); 
    	}
		return this.implGetAggrContent(content, (PKFCurrency)obj);
    }
	
    /** Update the data managed, get the data from a view, and give in main tree information, to give a multiline total amount. Consequently only the last update is taken into account
	 * @see com.lordevik.tt.genSrv.Components.UIUtilities.grouping.PkfsGroupingViewer#updateTreeExt(boolean)
	 */
	@Override
	public void updateTreeExt(boolean newDataAvailable)
	{
		super.updateData(newDataAvailable);
		
	    // An empty table keeps the default currency and leaves the chart currency as it was.
	    PKFCurrency currency = PKFCurrency.getDefaultInstance();
	    if (!isTableEmpty())
	    {
			// check if the transactional data has a device or, if not, if it is a financial data (including currencyRetrievable)
			try
			{
				// The currency is taken from the device of the first row only; all rows are
				// assumed to share it.
				currency =  PKFCurrency.getInstance(super.getGlobalCache().getCurrencyForDevice(
							super.getGlobalCache().getDevice(""+this.getTreeNodeContainer().get(0).getDeviceID())));
			}
			catch (Exception ex)
			{
				// If the device lookup fails, the row object must be a CurrencyRetrievable, or the
				// cast throws.
				currency = ((CurrencyRetrievable)this.getTreeNodeContainer().get(0).getObject()).getCurrency();
			}
			// update the chart
			Currency chartCurrency = Currency.getInstance(currency.getIsoCode());
			JChartView.setCurrency(chartCurrency);
	    }      
	    updateTree(this, m_bundle.getMessage(IDI18N_LABEL_TOTAL),
                    currency);
	}
	


}
