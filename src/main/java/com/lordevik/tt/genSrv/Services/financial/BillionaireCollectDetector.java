package com.lordevik.tt.genSrv.Services.financial;

import com.lordevik.tt.genSrv.Components.DbUtilities.QueryBuilder;
import com.lordevik.tt.genSrv.Components.Debug.Log;
import com.lordevik.tt.genSrv.Components.Utilities.HostContext;
import com.lordevik.tt.genSrv.Services.AttributeManager.F6StatusDeviceParamAttr;
import com.lordevik.tt.genSrv.Services.AttributeManager.IAttributeManager;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Device;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.Collect;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectCore;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DBCollectStorable;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.DbInsertionCounter;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * Flags suspicious collects, either too-high amounts or values inconsistent with the device
 * status, and blacklists their devices.
 */
public class BillionaireCollectDetector {
	
	//default value applied for max amount per user
	private static final int DEFAULT_MAX_AMOUNT_PER_USER = 1000000;

	//default value applied for max transaction number
	private static final int DEFAULT_MAX_TRANSACTION_NUMBER = 100000;
	
	private FinancialServer m_financialServer;
	private IAttributeManager m_attributeManager;
	private long m_maxAmountPerUser;
	private int m_maxTransactionNumber;
	
	public BillionaireCollectDetector(FinancialServer financialServer, IAttributeManager attributeManager)
	{
		// Set to the default before the property read, so it still has a value if the read throws.
		m_maxAmountPerUser = DEFAULT_MAX_AMOUNT_PER_USER;
		m_maxTransactionNumber = DEFAULT_MAX_TRANSACTION_NUMBER;
		m_financialServer = financialServer;
		m_attributeManager = attributeManager;
		try {
			// Any failure to read or parse the property falls back to the default.
			m_maxAmountPerUser = m_financialServer.getPropertyReader().getAsLong("max_amount_per_user", DEFAULT_MAX_AMOUNT_PER_USER);
		} catch (Exception e) {
			m_maxAmountPerUser = DEFAULT_MAX_AMOUNT_PER_USER;
		}
		try {
			m_maxTransactionNumber = m_financialServer.getPropertyReader().getAsInteger("max_transaction_number", DEFAULT_MAX_TRANSACTION_NUMBER);
		} catch (Exception e) {
			m_maxTransactionNumber = DEFAULT_MAX_TRANSACTION_NUMBER;
		}
	}

	public long getMaxAmountPerUser() {
		return m_maxAmountPerUser;
	}


	public int getMaxTransactionNumber() {
		return m_maxTransactionNumber;
	}

	/**
	 * This method is in charge to detect if a collect is an bad data and to
	 * raise the corresponding alarm.
	 * The found bad data can be: 
	 * 		1) incoherence between alarm bits and amount value
	 * 		2) general amount over a configurable level
	 * If one of the bad data case is found, an alarm is raised, the collect status
	 * is set to the corresponding value and the device is added to black list
	 * @param device : device of the collect to controlled
	 * @param collect : collect to be controlled
	 */
	public void detectBadData(Device device, Collect collect)
	{
		// Only ACollect carries the collect core and payment type needed by both checks.
		if (collect != null && collect instanceof ACollect)
		{
			boolean isTooHigh = isTooHighAmounts(collect);
			boolean isBitmapIncoherence = isBitmapInconsistency(device,(ACollect)collect);
			if (isTooHigh)
			{
				// If both checks fail, the status becomes 17, because the bitmap status is set
				// second and overwrites this one.
				collect.setStatus(12);
				m_financialServer.generateAlarmNoException(274, device.getUniqueDeviceId());
			}
			if (isBitmapIncoherence)
			{
				collect.setStatus(17);
				m_financialServer.generateAlarmNoException(280, device.getUniqueDeviceId());
			}
			if (isTooHigh || isBitmapIncoherence)
			{
				String message = "";
				// Both reasons are concatenated when both checks fail, and the device is
				// blacklisted only once.
				message += isTooHigh ? "Detect collect with too high amounts ":"";
				message += isBitmapIncoherence ? "Detect bitmap inconsistency ":"";
				addToBlackList(device, message);
			}
		}
		
		
	}
	
	/**
	 * This method is called when basic data and timestamp are known equals to the
	 * values in the data base.
	 * In that case, we make a comparison between the numeric data of the two collects
	 * (the one in the database and the one in parameters) in order to update the 
	 * collect status and raise an alarm if the collect is ambiguous (two different
	 * collects in database with the same identification : device id, device code,
	 * collect number and date)
	 * If YES
	 * 		the collect in update is set to a duplicate status
	 * 		the actual collect status in database is changed to double ended.
	 * 		raise an alarm
	 * 		the device is blacklisted.
	 * If NO
	 * 		the collect is a redundant collect
	 * @param collect : collect in update
	 * @param collectInDb : collect in database
	 * @param device : device on which collect is done
	 */
	public boolean detectSameCollectWithNotExactlySameValues(ACollect collect, ACollect collectInDb, Device device, HostContext hc, DbInsertionCounter counterCumulatedCollect)
	{
		boolean allValuesAreIdentical = doCollectHaveExactlySameAmounts(collect, collectInDb);
		if (!allValuesAreIdentical)
		{
			//there is two collects with same properties but with different amount values.
			collect.setStatus(18);
			changeCollectStatus(collectInDb.getIdentifier(), 18, hc);
			m_financialServer.generateAlarmNoException(281, device.getUniqueDeviceId());
			String message = "Detect same collect in database with different values ";
			addToBlackList(device, message);
			counterCumulatedCollect.incrementDoublon();
		}
		else
		{
			// the collect already exists 
			m_financialServer.debug("Collect " + collect.getNumber() + " is already inserted for the device with code " + device.getCode()
					+ " (id:" + device.getUniqueDeviceId() + ")");	
			counterCumulatedCollect.incrementRedondant();
		}
		// True means a redundant copy of a collect already stored.
		return allValuesAreIdentical;
	}
	
	/**
	 * This method is added a device to black list with the reason param
	 * @param device
	 * @param reason : reason explaining why the device is added to blacklist.
	 */
	private void addToBlackList(Device device, String reason)
	{
		// Blacklisting failures are logged only, so detection goes on.
		try {
			m_attributeManager.addToBlacklist(device, reason);
		} catch (Exception e) {
			m_financialServer.debug("Exception add device to blacklist", Log.EXCEPTION, this);
			m_financialServer.debug(e, Log.EXCEPTION, this);
		}
	}
	
	/**
	 * This method is used to detect billionaire collect.
	 * Compare amount sums with max amount per user and number sums
	 * @param collect : collect to be controlled
	 * @return true if the collect is too high
	 *         false instead 
	 */
	private boolean isTooHighAmounts(Collect collect)
	{
		boolean isTooHigh = false;
		CollectCore collectCore = ((ACollect) collect).getCollectCore();
		BigInteger fineAmount = collectCore.getFineAmount();
		BigInteger rembAmount = collectCore.getRembAmount();
		long fineNumber = collectCore.getFineNumber();
		long rembNumber = collectCore.getRembNumber();

		// longValue keeps only the low 64 bits, so an amount beyond the long range may compare
		// wrongly.
		isTooHigh = (fineAmount!=null) ? (isTooHigh || fineAmount.longValue() > m_maxAmountPerUser) : isTooHigh;    
		isTooHigh = (rembAmount!=null) ? (isTooHigh || rembAmount.longValue() > m_maxAmountPerUser) : isTooHigh;
		isTooHigh = isTooHigh || fineNumber > m_maxTransactionNumber;
		isTooHigh = isTooHigh || rembNumber > m_maxTransactionNumber;

		// Only the first five user slots are checked, and the loop stops at the first value over
		// the limit. Missing slots count as null or zero.
		int user = 0;
		while (user < 5 && !isTooHigh)
		{
			BigInteger userAmount = collectCore.getAmount().size()>user ? collectCore.getAmount().get(user) : null;
			BigInteger userReloadingAmount = collectCore.getReloadingAmount().size()>user ? collectCore.getReloadingAmount().get(user) : null;
			BigInteger userRecoverAmount = collectCore.getRecoverAmount().size()>user ? collectCore.getRecoverAmount().get(user) : null;
			int userTicketNumber = collectCore.getTicketNumber().size()>user ? collectCore.getTicketNumber().get(user).intValue() : 0;
			int userReloadingNumber = collectCore.getReloadingNumber().size()>user ? collectCore.getReloadingNumber().get(user).intValue() : 0;
			int userRecoverNumber = collectCore.getRecoverNumber().size()>user ? collectCore.getRecoverNumber().get(user).intValue() : 0;
			
			isTooHigh = (userAmount!=null) ? (isTooHigh || userAmount.longValue() > m_maxAmountPerUser) : isTooHigh;    
			isTooHigh = (userReloadingAmount!=null) ? (isTooHigh || userReloadingAmount.longValue() > m_maxAmountPerUser) : isTooHigh;
			isTooHigh = (userRecoverAmount!=null) ? (isTooHigh || userRecoverAmount.longValue() > m_maxAmountPerUser) : isTooHigh;
			isTooHigh = isTooHigh || userTicketNumber > m_maxTransactionNumber;
			isTooHigh = isTooHigh || userReloadingNumber > m_maxTransactionNumber;
			isTooHigh = isTooHigh || userRecoverNumber > m_maxTransactionNumber;
			++user;
		}
		return isTooHigh;
	}
	
	/**
	 * This method is used to detect bitmap incoherence
	 * @param collect : collect in detection
	 * @return true if bitmap inconsistency is detected
	 *         false if no inconsistency detected
	 */
	private boolean isBitmapInconsistency(Device device, ACollect collect)
	{
		boolean isBitmapIncoherence = false;
		try
		{
			// Without a received status, the device stays at its default date and no bitmap check
			// is made.
			F6StatusDeviceParamAttr statusDeviceParamAttr = (F6StatusDeviceParamAttr)m_attributeManager.getAttributes(device, F6StatusDeviceParamAttr.class.toString(), null);
			if (statusDeviceParamAttr != null
					&& !statusDeviceParamAttr.getReceivedStatusDate().equals(F6StatusDeviceParamAttr.DEFAULT_RECEIVED_STATUS_DATE))
			{
				//received statut de la part du device
                CollectCore collectCore = collect.getCollectCore();
				
				int userNumber = statusDeviceParamAttr.getUserNumber();
				
				// The device is inconsistent if more users have non-zero amounts than its declared
				// user number.
				isBitmapIncoherence = isBitmapIncoherence || (isMoreAmountsThanNbUsers(collectCore.getAmount(), userNumber));
				isBitmapIncoherence = isBitmapIncoherence || (isMoreAmountsThanNbUsers(collectCore.getReloadingAmount(), userNumber));
				isBitmapIncoherence = isBitmapIncoherence || (isMoreAmountsThanNbUsers(collectCore.getRecoverAmount(), userNumber));
				
				// Each payment type needs its matching reader to be enabled on the device.
				switch(collect.getPaymentType())
				{
					case 1:
						isBitmapIncoherence = isBitmapIncoherence || !statusDeviceParamAttr.getCoinReader();
						break;
					case 2:
						isBitmapIncoherence = isBitmapIncoherence || !statusDeviceParamAttr.getNoteReader();
						break;
					case -2:
						isBitmapIncoherence = isBitmapIncoherence || !statusDeviceParamAttr.getCardReader();
						break;
					case 3:
						isBitmapIncoherence = isBitmapIncoherence || !statusDeviceParamAttr.getChequeReader();
						break;
					default:
						break;
				}
				// An unknown currency code is logged, and the currency check is then skipped.
				try
				{
					PKFCurrency currency = PKFCurrency.getInstance(statusDeviceParamAttr.getCurrency());
					isBitmapIncoherence = isBitmapIncoherence || !collect.getCurrency().equals(currency);
				}catch (Exception e) {
					m_financialServer.debug("Exception getting the currency for "+ statusDeviceParamAttr.getCurrency(), Log.EXCEPTION, this);
					m_financialServer.debug(e, Log.EXCEPTION, this);
				}
				// && binds tighter than ||, so each line adds "option off and amount present".
				isBitmapIncoherence = isBitmapIncoherence || !statusDeviceParamAttr.getRealTimeOption() && isAmount(collectCore.getRecoverAmount());
				isBitmapIncoherence = isBitmapIncoherence || !statusDeviceParamAttr.getPenaltyOption() && collectCore.getFineAmount()!= null && collectCore.getFineAmount().compareTo(new BigInteger("0")) == 1;
				isBitmapIncoherence = isBitmapIncoherence || !statusDeviceParamAttr.getRefillOption() && collectCore.getReloadingAmount()!=null && isAmount(collectCore.getReloadingAmount());
			}
			
		}catch (Exception e) {
			m_financialServer.debug("Exception failed when detect billionaire collect (check bitmap informations)", Log.EXCEPTION, this);
			m_financialServer.debug(e, Log.EXCEPTION, this);
		}
		return isBitmapIncoherence;
	}
	
	
	
	private boolean isMoreAmountsThanNbUsers(ArrayList<BigInteger> amounts, int usersNumber)
	{
		int i=0;
		// A null element throws here; the exception is caught in isBitmapInconsistency.
		for (BigInteger amount : amounts)
		{
			if (amount.compareTo(new BigInteger("0")) != 0)
			{
				++i;
			}
		}
		// Example: usersNumber 2 with three non-zero amounts gives true; usersNumber 0 with any
		// non-zero amount gives true.
		if (usersNumber <= 0 && i > 0 
				|| (usersNumber > 0 && i > usersNumber))
		{
			return true;
		}
		return false;
	}
	
	private boolean isAmount(ArrayList<BigInteger> amounts)
	{
		for (BigInteger amount : amounts)
		{
			if (amount != null && amount.compareTo(new BigInteger("0")) == 1)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Compares the number and all amounts and counters of two collects.
	 * @param currentCollect : collect in update
	 * @param databaseCollect : collect in database
	 * @return true if all compared values are identical
	 */
	private boolean doCollectHaveExactlySameAmounts(ACollect currentCollect, ACollect databaseCollect)
	{
		CollectCore currentCollectCore = currentCollect.getCollectCore();
		CollectCore databaseCollectCore = databaseCollect.getCollectCore();
		// A null fine or remb amount in the current collect matches zero or null in the database.
		return		
				currentCollect.getNumber() == databaseCollect.getNumber()
				&& areTheSameLists(currentCollectCore.getAmount(),databaseCollectCore.getAmount())
				&& areTheSameLists(currentCollectCore.getTicketNumber(),databaseCollectCore.getTicketNumber())
				&& areTheSameLists(currentCollectCore.getReloadingAmount(),databaseCollectCore.getReloadingAmount())
				&& areTheSameLists(currentCollectCore.getReloadingNumber(),databaseCollectCore.getReloadingNumber())
				&& areTheSameLists(currentCollectCore.getRecoverAmount(),databaseCollectCore.getRecoverAmount())
				&& areTheSameLists(currentCollectCore.getRecoverNumber(),databaseCollectCore.getRecoverNumber())
				&& (currentCollectCore.getFineAmount() == null ? (databaseCollectCore.getFineAmount() == null || databaseCollectCore.getFineAmount().equals(new BigInteger("0"))) :
						currentCollectCore.getFineAmount().equals(databaseCollectCore.getFineAmount()))
				&& currentCollectCore.getFineNumber() == databaseCollectCore.getFineNumber()
				&& (currentCollectCore.getRembAmount() == null ? (databaseCollectCore.getRembAmount() == null || databaseCollectCore.getRembAmount().equals(new BigInteger("0"))) : 
						currentCollectCore.getRembAmount().equals(databaseCollectCore.getRembAmount()))
				&& currentCollectCore.getRembNumber() == databaseCollectCore.getRembNumber();
	}
	
	
	private void changeCollectStatus(int collectIdentifier, int newStatus, HostContext hc)
	{
		// The status is updated in both PKF_FS_COLLECT and PKF_FS_COLLECT_C, so that they stay in
		// step.
		QueryBuilder queryBuilder = new QueryBuilder(hc);
		String request = 
			queryBuilder.createUpdate(
					"PKF_FS_COLLECT", 
					FinancialRepository.PKFF_FS_COLLECT.COLLECT_STATUS, 
					newStatus, 
					FinancialRepository.PKFF_FS_COLLECT.COLLECT_ID, 
					collectIdentifier);
		String requestc = 
			queryBuilder.createUpdate(
					"PKF_FS_COLLECT_C", 
					FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_STATUS, 
					newStatus, 
					FinancialRepository.PKFF_FS_COLLECT_C.COLLECT_ID, 
					collectIdentifier);
		try {
			hc.getDb().executeUpdate(request);
			hc.getDb().executeUpdate(requestc);
		} catch (NoSuchElementException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Null or missing entries count as equal to zero. Example: [] matches [0, 0], but [5] does not
	 * match [5, 0] when both lists are non-empty.
	 */
	private boolean areTheSameLists(List<?> currentList, List<?> databaseList)
	{
		if (currentList == databaseList)
		{
			return true;
		}
		Object o1,o2;
		// databaseList must not be null unless currentList is the same reference.
		ListIterator<?> it1,it2 = databaseList.listIterator();
		if (currentList == null || currentList.size() == 0)
		{
			//deux cas : currenList == null ou currentList = {}
			while (it2.hasNext())
			{
				o2 = it2.next();
				if (o2 instanceof Integer)
				{
					if (((Integer)o2).intValue() != 0)
					{
						return false;
					}
				}
				else if (o2 instanceof BigInteger)
				{
					// intValue keeps only the low 32 bits, so a big non-zero value could pass as
					// zero.
					if (((BigInteger)o2).intValue() !=0)
					{
						return false;
					}
				}
			}
			return true;
		}
		else
		{
			// List not null and not empty && databaseList not null
			it1 = currentList.listIterator();
			while (it1.hasNext() && it2.hasNext())
			{
				o1 = it1.next();
				o2 = it2.next();
				if (o1 == null)
				{
					if (o2 != null)
					{
						if (o2 instanceof Integer)
						{
							if (((Integer)o2).intValue() != 0)
							{
								return false;
							}
						}
						else if (o2 instanceof BigInteger)
						{
							if (((BigInteger)o2).intValue() !=0)
							{
								return false;
							}
						}
						else
						{
							return false;
						}
					}
				}
				else
				{
					if (!o1.equals(o2))
					{
						return false;
					}
				}
			}
			// Equal only when both iterators are exhausted, so lists of different lengths differ.
			return !it1.hasNext() && !it2.hasNext(); 
		}
	}
	
	
	
	
	/**
	 * Returns true only for a redundant identical collect. If the amounts differ, or there is no
	 * match, or an exception occurs, it returns false.
	 */
	public boolean collectAlreadyExists(Collect cc, HostContext hc, DbInsertionCounter counter)
	{
		if (cc != null && cc instanceof ACollect)
		{
			try
			{
				DBCollectStorable dbCollectStorable = (DBCollectStorable)cc.getStorableObject();
				Integer lastCollectId = dbCollectStorable.getIdForCollectNumber(cc, hc.getDb().getTransaction());
				if (lastCollectId == null)
				{
					//nothing has been returned by the database
					return false;
				}
				else
				{
					// we are only interested in collects with same numbers stored 
					// in database with the same device and the same date. So, we load it.
					ACollect collectInDb = (ACollect)cc.getStorableObject().load(lastCollectId, hc);
					return detectSameCollectWithNotExactlySameValues((ACollect)cc, collectInDb, cc.getDevice(), hc, counter);
				}
			}
			catch (Exception e) {
				return false;
			}
		}
		return false;
	}

}
