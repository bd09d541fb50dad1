/*
 * Builds a white panel that shows one Product as a title followed by label and value rows, one row
 * for each field that is not null. buildGUI lays the rows out on a GridBagLayout using a single
 * shared GridBagConstraints. The add helper moves it down one row for each field and places the
 * label in column 1 and the value in column 2. Labels come from this panel's TranslatableBundle,
 * and date fields are formatted in the time zone given to the constructor.
 */
package com.lordevik.tt.genSrv.Modules.Financial.Sales;

import com.lordevik.tt.genSrv.Components.Utilities.ApplicationContext;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Modules.CachesModule.GlobalCache;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.TbasedTransactionsColumnFactory;
import com.lordevik.tt.genSrv.Modules.Financial.collectViewer.AntialiasedJLabel;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This panel represents a product
 */
public class ProductPanel extends JPanel
{

	
	private static final long serialVersionUID = 1L;

	/** Message bundle keys */     
    
    
    private static final String I18N_START_DATE                = "startDate"; 
    private static final String I18N_END_DATE                  = "endDate"; 
    private static final String I18N_AMOUNT                    = "amount";
    private static final String I18N_INCOME					   = "income"; 
    private static final String I18N_TARIFF                    = "tariff"; 
    private static final String I18N_FREE_DURATION             = "freeDuration"; 
    private static final String I18N_PAID_DURATION             = "paidDuration";
    private static final String I18N_PLATE_NUMBER              = "plateNumber";
    private static final String I18N_PLACE_NUMBER              = "placeNumber"; 
    private static final String I18N_PBS_INITIAL_STARTING_DATE = "pbs.initialStartDate"; 
    private static final String I18N_PBS_EXTENSION_CODE        = "pbs.extensionCode"; 
    private static final String I18N_USER 					   = "user";
    private static final String I18N_PRODUCT_ID                = "productId"; 
    private static final String I18N_PRODUCT_NAME              = "productName"; 
    private static final String I18N_CUSTOM                    = "custom";
    private static final String I18N_SUBSCRIBER_ID          	   = "subscriberID";
    private static final String I18N_PRODUCT_ALPHANUM_ID          	   = "alphanumId";
    private static final String I18N_LOCATION                  = "location"; 
        
    /**
     * Labels are looked up in this panel's own bundle. The title is looked up in a separate bundle
     * for FinancialModuleApplet.
     */
    private TranslatableBundle m_messageBundle = new TranslatableBundle(this);
    
    /** The product to display */
	private Product m_product;
    
	/** Font for title of panel */
    private Font m_titleFont = getFont().deriveFont(Font.BOLD, getFont().getSize() + 0);
    
    /** Font for values of this panel */
    private Font m_valuesFont = getFont().deriveFont(Font.PLAIN, getFont().getSize() - 1);

    /** Font for labels of this panel */
    private Font m_labelFont = getFont().deriveFont(Font.BOLD, getFont().getSize() - 1);
    
    /** Time zone to display dates */
    private TimeZone m_timeZone;
    
    


    /**
     * ProductPanel Constructor
     */
    public ProductPanel(Product product, TimeZone timeZone)
    {
        // Both fields must be set before buildGUI, which reads them.
        m_product = product;
        m_timeZone = timeZone;
        buildGUI();    
    }
    
    
    /**
     * Build GUI
     */
    private void buildGUI()
    {

        // Clears earlier components so a rebuild does not add duplicate rows.
        removeAll();
    	
    	this.setLayout(new GridBagLayout());
        this.setBackground(Color.WHITE);

        // Constraints for components
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 10, 2, 10);
        // Cells are anchored at the line end, so each label and value sits against the trailing
        // edge of its cell.
        gbc.anchor = GridBagConstraints.LINE_END;
        
        
        // Start display detail
        gbc.gridx = 1;
        // The title sits at row 0. The add helper increments gridy before placing anything, so the
        // first detail row lands at row 1 and each later field one row lower.
        gbc.gridy = 0;
        
        // Display product name and type as title
        
        // Get translation
        String productName = TbasedTransactionsColumnFactory.getTypeTranslationFor(m_product.getProductType(), new TranslatableBundle(FinancialModuleApplet.class));                     
        
        // The translated type name is shown in upper case.
        JLabel titleLabel = new AntialiasedJLabel(productName.toUpperCase());
        titleLabel.setFont(m_titleFont);
        this.add(titleLabel, gbc);

        // GridBagLayout copies the constraints on each add, so narrowing the left inset here
        // affects only the detail rows and leaves the title's inset at 10.
        gbc.insets.left = 3;

        // Display product details
        
        // Starting date
        if(m_product.getStartDate() != null)
        {
        	// Each detail row is added only when its field is non-null. A product with no optional
        	// fields shows only the title.
        	add(m_messageBundle.getMessage(I18N_START_DATE) + " : ", getStartDateString(), gbc);
        }

        // Ending date
        if(m_product.getEndDate() != null)
        {
        	add(m_messageBundle.getMessage(I18N_END_DATE) + " : ", getEndDateString(), gbc);
        }

        // Amount
        if(m_product.getAmount() != null)
        {
        	// Amount and income are truncated to int. Income is shown when amount and income are
        	// both non-null.
        	add(m_messageBundle.getMessage(I18N_AMOUNT) + " : ", new CurrencyAmount(m_product.getCurrency(), m_product.getAmount().intValue(), true), gbc);          
        	
        	// Income
        	if(m_product.getIncome() != null)
        	{
        		add(m_messageBundle.getMessage(I18N_INCOME) + " : ", new CurrencyAmount(m_product.getCurrency(), m_product.getIncome().intValue(), true), gbc);
        	}
         	
        }

        
        // Tariff
        if(m_product.getTarif() != null)
        {
        	add(m_messageBundle.getMessage(I18N_TARIFF) + " : ", m_product.getTarif(), gbc);
        }

        // Free duration
        if(m_product.getFreeDuration() != null)
        {
        	// The duration is passed to Duration as an int, so any fractional part of the stored
        	// value is dropped.
        	add(m_messageBundle.getMessage(I18N_FREE_DURATION) + " : ", new Duration(m_product.getFreeDuration().intValue()), gbc);
        }

        // Paid duration
        if(m_product.getPaidDuration() != null)
        {
        	add(m_messageBundle.getMessage(I18N_PAID_DURATION) + " : ", new Duration(m_product.getPaidDuration().intValue()), gbc);
        }

        // Plate number
        if(m_product.getPlate() != null)
        {
        	add(m_messageBundle.getMessage(I18N_PLATE_NUMBER) + " : ", m_product.getPlate(), gbc);
        }

        // Place number
        if(m_product.getPlace() != null)
        {
        	add(m_messageBundle.getMessage(I18N_PLACE_NUMBER) + " : ", m_product.getPlace(), gbc);
        }
        
        // subscriberId
        if(m_product.getSubscriberId() != null)
        {
        	add(m_messageBundle.getMessage(I18N_SUBSCRIBER_ID) + " : ", m_product.getSubscriberId(), gbc);
        }

        // PBS initial starting date
        if(m_product.getPbsInitialStartingDate() != null)
        {
        	add(m_messageBundle.getMessage(I18N_PBS_INITIAL_STARTING_DATE) + " : ", getPbsInitialStartingDateString(), gbc);
        }
		
        // PBS extension code
        if(m_product.getPbsExtensionCode() != null)
        {
        	add(m_messageBundle.getMessage(I18N_PBS_EXTENSION_CODE) + " : ", m_product.getPbsExtensionCode(), gbc);
        }
		
    	// User who has made the transaction
		if (m_product.getUser() != null && m_product.getUser().intValue() != -1)
		{
    		add(m_messageBundle.getMessage(I18N_USER) + " : ", m_product.getUser(), gbc);
		}

        // Product ID
        if (m_product.getProductId() != null)
        {
            add(m_messageBundle.getMessage(I18N_PRODUCT_ID) + " : ", m_product.getProductId(), gbc);
        }

        // Product Name
        if (m_product.getProductName() != null)
        {
            add(m_messageBundle.getMessage(I18N_PRODUCT_NAME) + " : ", m_product.getProductName(), gbc);
        }

        // Alphanumeric ID
        if (m_product.getAlphanumId() != null)
        {
            add(m_messageBundle.getMessage(I18N_PRODUCT_ALPHANUM_ID) + " : ", m_product.getAlphanumId(), gbc);
        }

        // Custom
        if(m_product.getCustom() != null)
        {
        	add(m_messageBundle.getMessage(I18N_CUSTOM) + " : ", m_product.getCustom(), gbc);
        }
        
        // Location
        if(m_product.getLocation() != null)
        {
        	add(m_messageBundle.getMessage(I18N_LOCATION) + " : ", m_product.getLocation(), gbc);
        }
        // From here down the labels are fixed English strings, not bundle keys, so they stay
        // untranslated in every locale.
        if (m_product.getLatitude() != null)
        {
            add("Latitude : ", m_product.getLatitude(), gbc);	
        }
        if (m_product.getLongitude() != null)
        {
            add("Longitude : ", m_product.getLongitude(), gbc);
        }
        if (m_product.getOrigin() != null)
        {
            add("Origine : ", m_product.getOrigin(), gbc);
        }
        if (m_product.getExtraData() != null)
        {
            add("Extra data : ", m_product.getExtraData(), gbc);
        }
        if (m_product.getMobilePhoneOperator() != null)
        {
            add("Mobile phone operator : ", m_product.getMobilePhoneOperator(), gbc);
        }
        if (m_product.getUserDurationRequest() != null)
        {
            add("User Duration Request : ", m_product.getUserDurationRequest(), gbc);
        }
        if (m_product.getStatus() != null)
        {
            add("Status : ", m_product.getStatus(), gbc);
        }
        if (m_product.getProductIndex() != null)
        {
            add("ProductIndex : ", m_product.getProductIndex(), gbc);
        }
        if (m_product.getDepositNumber() != null)
        {
            add("DepositNumber : ", m_product.getDepositNumber(), gbc);
        }
        // Repaint and revalidate make the panel lay out and redraw its new rows, including when it
        // is rebuilt after first being shown.
        this.repaint();
        this.revalidate();
    }
   
    /**
     * Utility function
     * @param what
     * @param value
     * @param gbc
     */
    private void add(String what, Object value, GridBagConstraints gbc)
    {
    	
    	// Increment line
    	gbc.gridy++;
    	
    	// Add label
    	AntialiasedJLabel labelTitle = new AntialiasedJLabel(what);
    	labelTitle.setFont(m_labelFont);
    	// The label goes at the current gridx, which buildGUI sets to 1.
    	this.add(labelTitle, gbc);
    	
    	// Increment column
    	gbc.gridx++;
    	
        // Add value
    	AntialiasedJLabel labelValue = new AntialiasedJLabel(value.toString());
    	labelValue.setFont(m_valuesFont);
    	// The value's toString() is shown as is. Callers pass only non-null values, so no null
    	// check is needed here.
    	this.add(labelValue, gbc);
    	
    	// Decrement column
    	gbc.gridx--;
    	
    }

    /**
     * Return the global cache
     * @return the global cache
     */
    protected GlobalCache getGlobalCache()
    {        
        // Returns null instead of throwing when GlobalCache.getInstance() fails. The failure is
        // only written to the debug log, so callers must check for null.
        GlobalCache globalCache = null;
    	try
        {
        	globalCache = GlobalCache.getInstance(); 
        }
        catch(Exception e)
        {
			// Display error
            ApplicationContext.debug(1L, "Problem when initializing global cache in PkfsColumnFactory");            
            return null;
        }
        return globalCache;
    }
    

    
    
    /**
     * Return starting date formatted as String
     * @return starting date formatted as String
     */
    private String getStartDateString()
    {
    	
        // A new formatter is built on each call. It uses the short date and time styles of the
        // JVM's default locale.
        SimpleDateFormat f = (SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
        // Setting the zone before formatting shows the instant in the panel's time zone, not the
        // JVM default. For example, the same start time appears an hour apart in zones one hour
        // apart.
        f.setTimeZone(m_timeZone);
    	
    	return f.format(m_product.getStartDate());
    	
    }
    

    /**
     * Return ending date formatted as String
     * @return ending date formatted as String
     */
    private String getEndDateString()
    {
    	
        // Same short default-locale format and panel time zone as the start date.
        SimpleDateFormat f = (SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
        f.setTimeZone(m_timeZone);
    	
    	return f.format(m_product.getEndDate());
    	
    }
    

    /**
     * Return PBS initial starting date formatted as String
     * @return PBS initial starting date formatted as String
     */
    private String getPbsInitialStartingDateString()
    {
    	
        // Same formatting as the start and end dates, applied to the PBS initial starting date.
        SimpleDateFormat f = (SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
        f.setTimeZone(m_timeZone);
    	
    	return f.format(m_product.getPbsInitialStartingDate());
    	
    }
    
}
