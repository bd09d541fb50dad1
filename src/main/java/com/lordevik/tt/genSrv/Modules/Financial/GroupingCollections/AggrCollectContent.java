package com.lordevik.tt.genSrv.Modules.Financial.GroupingCollections;

import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.AggrDefaultContent;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupTreeNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.TreeNodeContainer;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLine;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.Iterator;

/** the Aggregated content dress for the collection grouping. In this implementation we get information of the users.
*/
public class AggrCollectContent extends AggrDefaultContent
{
	private static final long serialVersionUID = 4723480514131867655L;

	/** the maximum users */
	private static final int MAX_USER = 5;

	/** The total transactions */
	private long m_nbTransac = 0;

	/** the total collections */
	private int m_nbCollect = 0;
	
	/** the total number of devices */
	private int	m_nbDevice = -1;

	/** User index */
	private int m_userIndex;
	
	/** the total amount */
	private CurrencyAmount m_amountSum = null;

	/** the average amount */
	private CurrencyAmount m_amountAverage = null;

	/** store the collection ids, and mainly the number of collection */
	private HashSet<Integer> m_collections = new HashSet<Integer>();

	/** Constructor, with the format for the label
	* @param label the label content
	*/
	public AggrCollectContent(String label, Object obj)
	{
		super(label);
		if (obj != null)
		{
			m_amountSum = new CurrencyAmount((PKFCurrency) obj, 0); 
			m_amountAverage = new CurrencyAmount((PKFCurrency) obj,
					0);
		}
	}

	public int getUserIndex()
	{
		return m_userIndex;
	}

	/** get the total amount of money
	* @return the total amount.
	*/
	public CurrencyAmount getAmountSum()
	{
		return m_amountSum;
	}
	
	/** get the average amount of money
	* @return the average amount.
	 */
	public CurrencyAmount getAmountAverage()
	{
		return m_amountAverage;
	}

	/** get the total number of collect
	 * @return the total number of collect.
	 */
	public int getNbCollect()
	{
		return m_nbCollect;
	}
	
	/** get the total number of devices
	 * @return the total number of devices.
	 */
	public int getNbDevice()
	{
		return m_nbDevice;
	}


	/** get the total number of transaction.
	* @return the total number of transaction.
	*/
	public long getNbTransac()
	{
		return m_nbTransac;
	}
	
	/** add a tree node container, and compute average information and user information.
	 * @see com.lordevik.tt.genSrv.Components.UIUtilities.grouping.AggrDefaultContent#sum(com.lordevik.tt.genSrv.Components.UIUtilities.grouping.TreeNodeContainer)
	 */
	@Override
	public void sum(TreeNodeContainer tnc)
	{
		long newAmount = 0;
		// Reset on every call because this content does not report a device count; -1 means sum
		// has not run yet.
		m_nbDevice = 0;	// avoid for user information
		// -1 means all users, 0 to MAX_USER-1 means one user's column, and MAX_USER means the
		// amount not assigned to any user.
		m_userIndex = tnc.getAuxInfo();
		Iterator<GroupTreeNode> iter = tnc.iterator();
		while (iter.hasNext())
		{
			long newNumber = 0; 
			GroupTreeNode groupTreeNode = iter.next();
			// add the row number
			if (!m_rowNumbers.contains(groupTreeNode.getRowNumber()))
			{
				m_rowNumbers.add(groupTreeNode.getRowNumber());
			}
			// add the dev id number
			if (!m_availableDeviceIds.contains(groupTreeNode.getDeviceID()))
			{
				m_availableDeviceIds.add(groupTreeNode.getDeviceID());
			}
			// casting for common information
	    	CollectTableLine ctl = (CollectTableLine) groupTreeNode.getObject();
	    	// Rows with no line object still count toward rows and devices, but not toward amounts
	    	// or collections.
	    	if (ctl == null)
	    	{
	    	    continue;
	    	}
	    	if (m_amountSum != null)
	    	{
				long oldAmount = m_amountSum.getAmount();
	    	    if (m_userIndex == -1)
	    	    {
	    	        // Totals are long, so very large sums can overflow with no check.
	    	        m_amountSum.setAmount(m_amountSum.getAmount() + ctl.getAmount().longValue());
	    	        // add the number of transaction
	    	        m_nbTransac += ctl.getNumber();
	    	    }
	    	    else if (m_userIndex != MAX_USER)
	    	    {
			    	BigInteger [] amounts = ctl.getAmounts();
					// Assumes amounts has an entry at m_userIndex that is not null.
					newAmount =  oldAmount + amounts[m_userIndex].longValue();
					m_amountSum.setAmount(newAmount);
	    	    }
	    	    else
	    	    {
	    	        long noUser = 0;
	    	        BigInteger [] amounts = ctl.getAmounts();
	    	        // The last slot is left out of the sum, and empty slots count as zero.
	    	        // Example: total 100 with user amounts 30 and 20 leaves 50.
	    	        for (int i = 0; i<amounts.length - 1; i++)
	    	        {
	    	            if (amounts[i] != null)
	    	            {
	    	                noUser += amounts[i].longValue();    
	    	            }
	    	        }
					newAmount =  oldAmount + ctl.getAmount().longValue() - noUser;
					m_amountSum.setAmount(newAmount);
	    	    }
			}
	    	// add the number of transaction with respect to user.
	    	if (m_userIndex != -1)
	    	{
		    	Long[] numbers = ctl.getNumbers();
		    	// Unboxing throws if that entry is null.
		    	newNumber = numbers[m_userIndex];
				m_nbTransac += newNumber;
	    	}
			// count the number of collections
	    	if (!m_collections.contains(ctl.getCollectDBId()))
	    	{
	    	    m_collections.add(ctl.getCollectDBId());
	            m_nbCollect++;
	    	}
			if (m_amountAverage != null)
			{
				// m_nbCollect is at least 1 here, so there is no division by zero. Integer
				// division rounds down, e.g. 10 over 3 gives 3.
				m_amountAverage.setAmount(m_amountSum.getAmount() / m_nbCollect);
			}
		}
	}
}
