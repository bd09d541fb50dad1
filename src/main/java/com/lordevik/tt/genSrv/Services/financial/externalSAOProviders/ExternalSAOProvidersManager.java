/*
 * Loads the external SAO providers listed in the financial server configuration and, on a timer,
 * pulls transactions and collects from each one into the financial server. The constructor reads
 * the settings, builds and initialises one provider per configuration group, and schedules
 * retrieveSAOFromExternalProviders only if at least one provider loaded. Each run asks every
 * provider for transactions before collects and hands them to the same FinancialServer that each
 * provider received as its host.
 */
package com.lordevik.tt.genSrv.Services.financial.externalSAOProviders;

import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyException;
import com.lordevik.tt.genSrv.Components.Utilities.PropertyReader;
import com.lordevik.tt.genSrv.Components.Utilities.Time.MiscTimeUtilities;
import com.lordevik.tt.genSrv.Services.financial.FinancialServer;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Transaction;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TransactionGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>Title: ExternalSAOProvidersManager Class </p>
 * <p>Description: this class loads the definitions given in the financial server configuration file and use them
 *  to create the external Sale After Oriented connectivities</p>
 */
public class ExternalSAOProvidersManager
{
	 private FinancialServer m_financialServer;
	 private ArrayList<IExternalSAOProvider> m_providers;

    public ExternalSAOProvidersManager(FinancialServer financialServer, PropertyReader rdr) throws PropertyException
    {
        // When the feature is not activated the constructor returns here, leaving both fields
        // unset and scheduling no timer.
        boolean useExternalSAOProviders = rdr.getAsBoolean("externalSAOProviders.activate");
        if (!useExternalSAOProviders)
            return;

		m_financialServer = financialServer;
		m_providers = new ArrayList<IExternalSAOProvider>();

		String timeOfFirstInjection = rdr.getAsString("externalSAOProviders.timeOfFirstInjection");

		// period in minutes
		long period = rdr.getAsLong("externalSAOProviders.period");

        // Resolves the configured time of day to its next occurrence, which becomes the timer's
        // first run.
        Date dateOfFirstInjection = MiscTimeUtilities.computeDateOfNextOccurence(timeOfFirstInjection);

		PropertyReader.PropertyGroup groups[] =
			rdr.getAsGroups("externalSAOProviders");

		for (int i = 0; i < groups.length; i++)
		{
			Class<?> provClass = null;
			try
			{
				// load the provider class given in every group
				PropertyReader.PropertyGroup group = groups[i];
				// Each group's master value names the provider class; it is built through its
				// no-argument constructor, then initialised with that group's own properties, with
				// the financial server as its host.
				provClass = group.getMasterValueAsClass();
				
				IExternalSAOProvider prov = (IExternalSAOProvider) provClass.newInstance();

				prov.init(group.getPropertyReader(),financialServer);
				m_providers.add(prov);
				m_financialServer.debug("ExternalSAOProvider loaded: " + provClass.getName(), Log.DEBUG, this);
			}
			catch (Exception e)
			{
				// just log a warning
                m_financialServer.logEvent(e);
				// A provider that fails to load is only logged, so the remaining groups still
				// load.
				m_financialServer.debug("An ExternalSAOProvider is not correctly loaded: " + e.getMessage(), Log.WARNING, this);
			}
		}

		// With no loaded provider nothing is scheduled.
		if (m_providers.isEmpty()) return;

		TimerTask regularInjection = new TimerTask()
		{
			public void run()
			{
                retrieveSAOFromExternalProviders();
			}
		};

        // periodically triggers the injection
        Timer timer = new Timer();
		// The period is read in minutes and converted to milliseconds, e.g. 15 gives 15*60*1000 =
		// 900000 ms between runs; java.util.Timer runs the task on its own background thread.
		timer.schedule(regularInjection, dateOfFirstInjection, period*60*1000);
	} // CTOR

	/**
	 * Walks the providers in load order; transactions and collects are handled in separate try
	 * blocks, so a failure on transactions still lets collects be inserted, and a failure on one
	 * provider does not stop the next.
	 */
	public void retrieveSAOFromExternalProviders()
	{
		Iterator<IExternalSAOProvider> iter = m_providers.iterator();

		while (iter.hasNext())
		{
			IExternalSAOProvider provider = iter.next();

			try
			{
				TransactionsPack transactionsPack = provider.getTransactionsPack();

				// A null or empty pack inserts nothing.
				if (transactionsPack != null)
					if (!transactionsPack.getTransactions().isEmpty())
						{
							// All transactions of the pack go into one TransactionGroup, passed to
							// insertTransactions as a one-element list.
							TransactionGroup transactionGroup =
								new TransactionGroup();
							
							for (Iterator<Transaction> iter2 = transactionsPack.getTransactions().iterator();iter2.hasNext();)
							{
								Transaction transac = iter2.next();
								transactionGroup.addTransaction(transac);
							}
                        	m_financialServer.insertTransactions(Collections.singletonList(transactionGroup));
						}
			}
			catch (Exception e)
			{
                // log then go on with the collects
                m_financialServer.logEvent(e);
                m_financialServer.debug("'InsertTransactions' with ExternalSAOProvider " + provider.getClass().getName() + " failed: " + e.getMessage(), Log.WARNING, this);
			}

			try
			{
				Collection<CollectsPack> collectsPacks = provider.getCollectsPacks();

				if (collectsPacks != null)
				{
					Iterator<CollectsPack> iter2 = collectsPacks.iterator();

					while (iter2.hasNext())
					{
						CollectsPack collectsPack = iter2.next();

                    	// Each pack is inserted on its own with its device and currency; the
                    	// pack's reset date is not passed on.
                    	m_financialServer.insertCollects(collectsPack.getCollects(),collectsPack.getDevice(),collectsPack.getCurrency() );
					}
				}
			}
			catch (Exception e)
			{
                // log then go to next provider
                m_financialServer.logEvent(e);
                m_financialServer.debug("'insertCollects' with ExternalSAOProvider " + provider.getClass().getName() + " failed: " + e.getMessage(), Log.WARNING, this);
			}

		}
	}
}
