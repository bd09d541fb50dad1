/*
 * Groups transactions into trees of aggregate nodes for a grouped view, by mean of payment, by
 * user type or by operation type. addTableLines wraps each transaction in a GroupTreeNode with a
 * sequential row number and hands the list to the superclass. The constructor registers the three
 * public grouping methods under the ids BY_PAYMENT, BY_USER and BY_OPERATION. Each grouping method
 * buckets nodes by a label read from the shared column factory and, depending on getShowNullValue,
 * adds empty groups for values that the active filter or the accessible configuration allows but
 * that no transaction carries. Chart and detail methods read either node aggregates or
 * per-transaction values, both selected by the eight COLUMN_INDEX constants that also fix the
 * order of the header labels.
 */
package com.lordevik.tt.genSrv.Modules.Financial.GroupingTransactions;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.UIUtilities.MasterPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.AggrDefaultContent;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupTreeNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.TreeNodeContainer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.Time.Duration;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.PaymentTypeFDP;
import com.lordevik.tt.genSrv.Components.filter.TransactionTypeFDP;
import com.lordevik.tt.genSrv.Components.filter.UserTypeFdp;
import com.lordevik.tt.genSrv.Components.filters.impl.Datable;
import com.lordevik.tt.genSrv.Modules.CachesModule.AbstractGlobalCache;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.Grouping.FinancialGroupingForViews;
import com.lordevik.tt.genSrv.Modules.Financial.PaymentMean;
import com.lordevik.tt.genSrv.Modules.Financial.TbasedTransactionsColumnFactory;
import com.lordevik.tt.genSrv.Services.TreeManager.parking.Park;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.TbasedTransaction;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.pkf.DeviceRetrievable;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import com.lordevik.tt.genSrv.Components.Utilities.Pair;

public class TransactionGroupingForViews<E extends TbasedTransaction> extends FinancialGroupingForViews<E> {
	/**
	 * Bundle keys for the eight column headers, the three grouping names and the seven
	 * operation-type labels, all resolved through the TranslatableBundle built in the constructor.
	 */
	private final static String IDI18N_LABEL_GROUPING = "grouping.label.grouping";
	private final static String IDI18N_LABEL_TRANSACTIONS = "grouping.label.transactions";
	private final static String IDI18N_LABEL_TOTAL_TIME = "grouping.label.totalTimeSum";
	private final static String IDI18N_LABEL_PAID_TIME = "grouping.label.paidTimeSum";
	private final static String IDI18N_LABEL_AMOUNT = "grouping.label.amountSum";
	private final static String IDI18N_LABEL_AMOUNT_AVERAGE = "grouping.label.amountAverage";
	private final static String IDI18N_LABEL_TOTAL_TIME_AVERAGE = "grouping.label.totalTimeAverage";
	private final static String IDI18N_LABEL_PAID_TIME_AVERAGE = "grouping.label.paidTimeAverage";
	private final static String IDI18N_GROUP_BY_PAYMENT = "group.byPayment";
	private final static String IDI18N_GROUP_BY_USER = "group.byUser";
	private final static String IDI18N_GROUP_BY_OPERATION = "group.byOperation";
	private static final String IDI18N_TRANSACTION_PARKING = "label.transtype.parking";
	private static final String IDI18N_TRANSACTION_RECHARGE = "label.transtype.recharge";
	private static final String IDI18N_TRANSACTION_DEPOSIT = "label.transtype.deposit";
	private static final String IDI18N_TRANSACTION_RECLAIM_DEPOSIT = "label.transtype.reclaim";
	private static final String IDI18N_TRANSACTION_FINE = "label.transtype.fine";
	private static final String IDI18N_TRANSACTION_REIMBURSE = "label.transtype.reimburse";
	private static final String IDI18N_TRANSACTION_EXTERN_SERVICE = "label.transtype.externService";

	/**
	 * Grouping ids, used both as keys of the maps passed to init and as the type tag of every
	 * TreeNodeContainer built by the matching grouping method.
	 */
	public static final int BY_PAYMENT = 0;
	public static final int BY_USER = 1;
	public static final int BY_OPERATION = 2;

	/**
	 * Column indices; they must stay in the same order as the header labels passed to setup,
	 * because both getColumnValue and getTransactionFieldForColumn switch on them.
	 */
	private static final int COLUMN_INDEX_GROUPING = 0;
	private static final int COLUMN_INDEX_TRANSACTIONS = 1;
	private static final int COLUMN_INDEX_TOTAL_TIME = 2;
	private static final int COLUMN_INDEX_PAID_TIME = 3;
	private static final int COLUMN_INDEX_AMOUNT = 4;
	private static final int COLUMN_INDEX_TOTAL_TIME_AVERAGE = 5;
	private static final int COLUMN_INDEX_PAID_TIME_AVERAGE = 6;
	private static final int COLUMN_INDEX_AMOUNT_AVERAGE = 7;

	/**
	 * Builds the default profile showing the grouping, transaction count and amount columns, with
	 * the transaction count as the chart column that getDefaultChartColumnId returns.
	 */
	public static GroupViewUserProfile getDefaultGroupViewUserProfiles() {
		Integer[] columnOrders = { COLUMN_INDEX_GROUPING, COLUMN_INDEX_TRANSACTIONS, COLUMN_INDEX_AMOUNT };

		Integer[] groupHierarchies = { -4, };

		return new GroupViewUserProfile(COLUMN_INDEX_GROUPING, COLUMN_INDEX_TRANSACTIONS, Arrays.asList(columnOrders),
				Arrays.asList(groupHierarchies));
	}

	/**
	 * Constructeur
	 * 
	 * @param treePanel
	 * @param user
	 * @param debug
	 */
	public TransactionGroupingForViews(MasterPane treePanel, IUser user, IDebug debug) {
		// The bundle must exist before setup, since every header label and grouping name below is
		// read from it.
		m_bundle = new TranslatableBundle(FinancialModuleApplet.class);

		// Initially visible columns 0, 1 and 4 (grouping, transactions, amount), the same set as
		// the default profile.
		List<Integer> currentColumns = new ArrayList<Integer>();
		currentColumns.add(Integer.valueOf(0));
		currentColumns.add(Integer.valueOf(1));
		currentColumns.add(Integer.valueOf(4));

		super.setup(debug, treePanel, user, new AggrTransactionContent(null, null),
				new TransactionLabelRenderer(m_bundle),
				new String[] { m_bundle.getMessage(IDI18N_LABEL_GROUPING), m_bundle.getMessage(IDI18N_LABEL_TRANSACTIONS),
						m_bundle.getMessage(IDI18N_LABEL_TOTAL_TIME), m_bundle.getMessage(IDI18N_LABEL_PAID_TIME),
						m_bundle.getMessage(IDI18N_LABEL_AMOUNT), m_bundle.getMessage(IDI18N_LABEL_TOTAL_TIME_AVERAGE),
						m_bundle.getMessage(IDI18N_LABEL_PAID_TIME_AVERAGE),
						m_bundle.getMessage(IDI18N_LABEL_AMOUNT_AVERAGE), }, currentColumns);

		// The method-name strings equal the names of the three public grouping methods of this
		// class, and the display names come from the bundle.
		Map<Integer, String> groupIdToMethode = new HashMap<Integer, String>();
		Map<Integer, String> groupIdToName = new HashMap<Integer, String>();
		groupIdToMethode.put(BY_PAYMENT, "groupByMeanOfPayment");
		groupIdToMethode.put(BY_USER, "groupByUser");
		groupIdToMethode.put(BY_OPERATION, "groupByOperationType");
		groupIdToName.put(BY_PAYMENT, m_bundle.getMessage(IDI18N_GROUP_BY_PAYMENT));
		groupIdToName.put(BY_USER, m_bundle.getMessage(IDI18N_GROUP_BY_USER));
		groupIdToName.put(BY_OPERATION, m_bundle.getMessage(IDI18N_GROUP_BY_OPERATION));
		super.init(groupIdToMethode, groupIdToName, 0);
	}

	@Override
	protected Map<String, Object> getChartViewDataSet(AggrDefaultContent treeNode, int column) {
		// Builds one chart entry per direct child, keyed by the child label; LinkedHashMap keeps
		// the child order, and a repeated label overwrites the earlier value.
		AggrTransactionContent node = (AggrTransactionContent) treeNode;
		LinkedHashMap<String, Object> dataMap = new LinkedHashMap<String, Object>();
		int nbChilds = node.getChildCount();
		for (int i = 0; i < nbChilds; i++) {
			AggrTransactionContent child = (AggrTransactionContent) node.getChildAt(i);
			dataMap.put(child.getLabel(), getColumnValue(child, column));
		}
		return dataMap;

	}

	/**
	 * the Pair contains the date of the record and its value for the specific field ( shown column of the current
	 * group view )
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected Map<String, List<? extends Object>> getChildNameToChildList(AggrDefaultContent treeNode, int column) {
		LinkedHashMap<String, List<? extends Object>> childNameToChildList = new LinkedHashMap<String, List<? extends Object>>();
		// Produces a single entry keyed by this node's label, whose list holds one (local date,
		// column value) pair per transaction belonging to the node.
		AggrTransactionContent node = (AggrTransactionContent) treeNode;
		List<Integer> selectedRows = node.getRowNumbers();
		List<Pair<Date, Object>> childList = new ArrayList<Pair<Date, Object>>();

		// Scans every tree node and keeps those whose row number is among the node's rows; these
		// row numbers are the ones assigned in addTableLines. List.contains makes this scan cost
		// rows times selected rows.
		for (Object obj : getTreeNodeContainer()) {
			GroupTreeNode gtn = (GroupTreeNode) obj;
			if (selectedRows.contains(gtn.getRowNumber())) {
				E trs = (E) gtn.getObject();
				// Nodes without a transaction object contribute no pair.
				if (trs != null) {
					Pair<Date, Object> pair = new Pair<Date, Object>(
							getDeviceLocalDate(trs), 
							getTransactionFieldForColumn(trs, column, node) 
							);
					childList.add(pair);
				}
			}
		}
		childNameToChildList.put(node.getLabel(), childList);

		return childNameToChildList;
	}

	@Override
	protected PnDDate getDeviceLocalDate(Object obj) {
		// The object must be both DeviceRetrievable and Datable; its device id selects the time
		// zone from the global cache.
		int deviceID = ((DeviceRetrievable)obj).getUniqueDeviceId();
		TimeZone timeZone = super.getGlobalCache().getFieldsForDevice(deviceID).getTimeZone();
		// Adds the zone offset in force at that instant, so daylight saving is included; an offset
		// of 3,600,000 ms moves the date one hour forward.
		long epoch = ((Datable)obj).getDate().getTime();
		return new PnDDate(epoch + timeZone.getOffset(epoch));
	}

	@Override
	protected Integer getDefaultChartColumnId() {
		return getDefaultGroupViewUserProfiles().getChartColumnId();
	}

	/**
	 * Reads the precomputed aggregate of a child node for the chart.
	 */
	private Object getColumnValue(AggrTransactionContent child, int column) {

		Object obj = null;

		switch (column) {
		case COLUMN_INDEX_TOTAL_TIME:
			obj = child.getTotalTimeSumAsDuration();
			break;
		case COLUMN_INDEX_PAID_TIME:
			obj = child.getPaidTimeSumAsDuration();
			break;
		case COLUMN_INDEX_AMOUNT:
			obj = child.getAmountSum();
			break;
		case COLUMN_INDEX_TOTAL_TIME_AVERAGE:
			obj = child.getTotalTimeAverageAsDuration();
			break;
		case COLUMN_INDEX_PAID_TIME_AVERAGE:
			obj = child.getPaidTimeAverageAsDuration();
			break;
		case COLUMN_INDEX_AMOUNT_AVERAGE:
			obj = child.getAmountAverage();
			break;

		// The default branch also covers COLUMN_INDEX_GROUPING and any unknown index, which
		// therefore chart as the transaction count.
		default: // column == COLUMN_INDEX_TRANSACTIONS
			obj = child.getNbTransac();
			break;
		}
		return obj;
	}
	
	/**
	 * Returns one transaction's share of the node value for a column, so that adding the shares of
	 * all the node's transactions gives the node value.
	 */
	private Object getTransactionFieldForColumn(TbasedTransaction trs  , int column , AggrTransactionContent node){ 
		Object obj = null ; 
		
		switch (column) {
		// Total time is paid plus free duration.
		case COLUMN_INDEX_TOTAL_TIME:
			obj = trs.getPaidDuration().add(trs.getFreeDuration());
			break;
		case COLUMN_INDEX_PAID_TIME:
			obj = trs.getPaidDuration();
			break;
		case COLUMN_INDEX_AMOUNT:
			// The income is cut to an int before it is wrapped with the transaction's currency.
			obj = new CurrencyAmount(  trs.getCurrency(),  trs.getIncome().intValue());
			break;
		// Averages divide this transaction's value by the node's transaction count, with integer
		// division; in a node of 4 transactions, one with 600 s paid and 200 s free contributes
		// 800 / 4 = 200 s.
		case COLUMN_INDEX_TOTAL_TIME_AVERAGE:
			obj = new Duration( ( trs.getPaidDuration().getSeconds() + trs.getFreeDuration().getSeconds() ) / (int) node.getNbTransac());
			break;
		case COLUMN_INDEX_PAID_TIME_AVERAGE:
			obj = new Duration( ( trs.getPaidDuration().getSeconds() ) / (int) node.getNbTransac());
			break;
		case COLUMN_INDEX_AMOUNT_AVERAGE:
			obj = new CurrencyAmount( trs.getCurrency() , trs.getIncome().intValue() / node.getNbTransac() );
			break;

		// Each transaction counts as 1, so the shares add up to the node's transaction count.
		default: // column == COLUMN_INDEX_TRANSACTIONS
			obj = 1;
			break;
		}		
		return obj;
	}

	/**
	 * Maps the fixed operation keys 0 to 6 to translated labels; groupByOperationType reads the
	 * keys with the same meaning as the filter flags.
	 */
	private Map<Integer, String> getAccessibleOperationGroups() {
		Map<Integer, String> operationGroups = new HashMap<Integer, String>();
		int maskValue = 0;
		AbstractGlobalCache globalCache = getGlobalCache();
		try {
			List<Park> visibleParks = globalCache.getParks();
			// ORs the financial options of every visible park, so an operation is offered if at
			// least one park enables it; options 1 and 4 give mask 5, which adds recharge, deposit
			// and reclaim but not fines.
			for (Park park : visibleParks) {
				maskValue |= globalCache.getFinancialParkOption(park.getUniqueDeviceId()).intValue();
			}
			// Parking, reimburse and external service are added whatever the mask holds.
			operationGroups.put(0, m_bundle.getMessage(IDI18N_TRANSACTION_PARKING));
			operationGroups.put(1, m_bundle.getMessage(IDI18N_TRANSACTION_REIMBURSE));
			// option bits: 1 = recharge, 4 = deposit/reclaim, 2 = fines
			if ((maskValue & 1) != 0) {
				operationGroups.put(2, m_bundle.getMessage(IDI18N_TRANSACTION_RECHARGE));
			}
			if ((maskValue & 4) != 0) {
				operationGroups.put(3, m_bundle.getMessage(IDI18N_TRANSACTION_DEPOSIT));
				operationGroups.put(4, m_bundle.getMessage(IDI18N_TRANSACTION_RECLAIM_DEPOSIT));
			}
			if ((maskValue & 2) != 0) {
				operationGroups.put(5, m_bundle.getMessage(IDI18N_TRANSACTION_FINE));
			}
			operationGroups.put(6, m_bundle.getMessage(IDI18N_TRANSACTION_EXTERN_SERVICE));
		} catch (Exception e) {

		}
		// If the park loop throws, no entry has been added yet and the map comes back empty.
		return operationGroups;
	}

	@Override
	public AggrDefaultContent implGetAggrContent(String label, PKFCurrency currency) {
		// Factory used by the superclass to create the aggregate node type that the casts in this
		// class expect.
		return new AggrTransactionContent(label, currency);
	}

	@Override
	public void addTableLines(Collection<E> tableLineContainer) {
		// Row numbers start at 0 and follow the collection's iteration order;
		// getChildNameToChildList matches tree nodes against aggregate nodes through them.
		List<GroupTreeNode> container = new ArrayList<GroupTreeNode>();
		int rowNumber = 0;
		for (TbasedTransaction trans : tableLineContainer) {
			int deviceID = trans.getUniqueDeviceId();

			GroupTreeNode node = new GroupTreeNode(deviceID, trans, rowNumber++);
			container.add(node);
		}
		super.addTreeNodes(container);

	}

	/**
	 * Groups the nodes of the container by transaction type.
	 */
	public Vector<TreeNodeContainer> groupByOperationType(TreeNodeContainer container) {
		// Groups appear in the order their type is first met, because resultVector is filled when
		// a new type is seen and the map only serves lookups.
		Vector<TreeNodeContainer> resultVector = new Vector<TreeNodeContainer>();
		Vector<TreeNodeContainer> onlyNullVector = new Vector<TreeNodeContainer>();
		Map<String, TreeNodeContainer> typeToContainer = new HashMap<String, TreeNodeContainer>();
		// The column factory is shared and stateful: setIngredient must precede each getType call.
		TbasedTransactionsColumnFactory factory = (TbasedTransactionsColumnFactory) ((GenericTableModel) m_tableModel)
				.getColumnFactory();
		List<GroupTreeNode> nullNodes = new ArrayList<GroupTreeNode>();
		List<Integer> usedIds = new ArrayList<Integer>();
		List<String> operationList = new ArrayList<String>();
		for (GroupTreeNode node : container) {
			@SuppressWarnings("unchecked")
			E trans = (E) node.getObject();
			// Nodes without a transaction are kept aside and later copied into every empty group.
			if (trans == null) {
				nullNodes.add(node);
				continue;
			}
			// usedIds collects the distinct device ids of real transactions, later passed to
			// addIdsToContainer for each empty group.
			if (!usedIds.contains(node.getDeviceID())) {
				usedIds.add(node.getDeviceID());
			}

			factory.setIngredient(trans);
			String typeName = factory.getType();
			TreeNodeContainer innerContainer = null;
			innerContainer = typeToContainer.get(typeName);

			if (innerContainer == null) {
				innerContainer = new TreeNodeContainer(container, typeName, BY_OPERATION);
				typeToContainer.put(typeName, innerContainer);
				resultVector.add(innerContainer);
				operationList.add(typeName);

			}
			innerContainer.add(node);

		}
		// For a nonzero show-null mode, builds empty groups for operation types no transaction
		// produced. Presence is tested by label text, so a type counts as present only if getType
		// returned the same string as the bundle label.
		if (getShowNullValue() != 0) {
			TransactionTypeFDP fdp = (TransactionTypeFDP) super.getCompositeFdp(TransactionTypeFDP.class);
			List<String> nullOperationList = new ArrayList<String>();
			Map<Integer, String> operationGroups = getAccessibleOperationGroups();
			// With a TransactionTypeFDP, only the types enabled in it are candidates; without one,
			// every accessible operation group is.
			if (fdp != null) {
				if (fdp.isParking()) {
					String label = operationGroups.get(0);
					if (!operationList.contains(label)) {
						nullOperationList.add(label);
					}
				}
				if (fdp.isReimburse()) {
					String label = operationGroups.get(1);
					if (!operationList.contains(label)) {
						nullOperationList.add(label);
					}
				}
				if (fdp.isRecharge()) {
					String label = operationGroups.get(2);
					if (!operationList.contains(label)) {
						nullOperationList.add(label);
					}
				}
				if (fdp.isDeposit()) {
					String label = operationGroups.get(3);
					if (!operationList.contains(label)) {
						nullOperationList.add(label);
					}
				}
				if (fdp.isReclaim()) {
					String label = operationGroups.get(4);
					if (!operationList.contains(label)) {
						nullOperationList.add(label);
					}
				}
				if (fdp.isFine()) {
					String label = operationGroups.get(5);
					if (!operationList.contains(label)) {
						nullOperationList.add(label);
					}
				}
				if (fdp.isExternService()) {
					String label = operationGroups.get(6);
					if (!operationList.contains(label)) {
						nullOperationList.add(label);
					}
				}
			}
			else {
				Collection<String> values = operationGroups.values();
				for (String value : values) {
					if (!operationList.contains(value)) {
						nullOperationList.add(value);
					}
				}
			}
			for (String value : nullOperationList) {
				TreeNodeContainer newContainer = new TreeNodeContainer(container, value, BY_OPERATION);
				newContainer.addAll(nullNodes);
				addIdsToContainer(usedIds, newContainer);
				onlyNullVector.add(newContainer);
			}
			// Mode 1 appends the empty groups after the real ones, mode 2 returns only the empty
			// groups, and any other nonzero mode returns the real groups alone.
			if (getShowNullValue() == 1) {
				resultVector.addAll(onlyNullVector);
			}
			else { // filter case
				if (getShowNullValue() == 2) {
					resultVector = onlyNullVector;
				}
			}
		}
		return resultVector;
	}

	/**
	 * Groups the nodes of the container by user type.
	 */
	public Vector<TreeNodeContainer> groupByUser(TreeNodeContainer container) {
		// Follows the same pattern as groupByOperationType, keyed by the factory's user-type text.
		Vector<TreeNodeContainer> resultVector = new Vector<TreeNodeContainer>();
		Vector<TreeNodeContainer> onlyNullVector = new Vector<TreeNodeContainer>();
		Map<String, TreeNodeContainer> userNameToContainer = new HashMap<String, TreeNodeContainer>();
		List<GroupTreeNode> nullNodes = new ArrayList<GroupTreeNode>();
		List<Integer> usedIds = new ArrayList<Integer>();
		List<Integer> userList = new ArrayList<Integer>();
		TbasedTransactionsColumnFactory factory = (TbasedTransactionsColumnFactory) ((GenericTableModel) m_tableModel)
				.getColumnFactory();
		for (GroupTreeNode node : container) {
			@SuppressWarnings("unchecked")
			E trans = (E) node.getObject();
			if (trans == null) {
				nullNodes.add(node);
				continue;
			}
			if (!usedIds.contains(node.getDeviceID())) {
				usedIds.add(node.getDeviceID());
			}

			factory.setIngredient(trans);
			String userName = factory.getUserType();
			TreeNodeContainer innerContainer = null;
			innerContainer = userNameToContainer.get(userName);

			if (innerContainer == null) {
				innerContainer = new TreeNodeContainer(container, userName, BY_USER);
				userNameToContainer.put(userName, innerContainer);
				resultVector.add(innerContainer);
				// The user-type ids of the first transaction in each new group are recorded minus
				// one; a value of 3 is stored as 2. The filter ids and the keys of
				// getAccessibleUserGroups are compared against these shifted values.
				for (Integer i : trans.getUserTypesInt()) {
					if (!userList.contains(i - 1)) {
						userList.add(i - 1);
					}
				}

			}

			innerContainer.add(node);
		}
		if (getShowNullValue() != 0) {
			UserTypeFdp fdp = (UserTypeFdp) super.getCompositeFdp(UserTypeFdp.class);
			AbstractGlobalCache globalCache = super.getGlobalCache();
			// Without a global cache, the real groups are returned and no empty group is built.
			if (globalCache == null) {
				return resultVector;
			}
			List<Integer> nullUserList = new ArrayList<Integer>();
			Map<Integer, String> userGroups = getAccessibleUserGroups();
			if (fdp != null) {

				// With a UserTypeFdp, the candidates are the ids in its user set; without one, all
				// keys of the accessible user groups are.
				Iterator<Integer> it = fdp.getUserSet().iterator();
				while (it.hasNext()) {
					Integer id = it.next();
					if (!userList.contains(id)) {
						nullUserList.add(id);
					}
				}
			}
			else {
				Set<Integer> keys = userGroups.keySet();
				for (Integer id : keys) {
					if (!userList.contains(id)) {
						nullUserList.add(id);
					}
				}
			}
			for (Integer id : nullUserList) {
				// The group label comes from getAccessibleUserGroups by id.
				String userName = userGroups.get(id);
				TreeNodeContainer newContainer = new TreeNodeContainer(container, userName, BY_USER);
				newContainer.addAll(nullNodes);
				addIdsToContainer(usedIds, newContainer);
				onlyNullVector.add(newContainer);
			}
			if (getShowNullValue() == 1) {
				resultVector.addAll(onlyNullVector);
			}
			else { // filter case
				if (getShowNullValue() == 2) {
					resultVector = onlyNullVector;
				}
			}
		}
		return resultVector;
	}

	/**
	 * Groups the nodes of the container by mean of payment, card payments being split by card type.
	 */
	public Vector<TreeNodeContainer> groupByMeanOfPayment(TreeNodeContainer container) {
		// Follows the same pattern, keyed by the factory's mean-of-payment text; mopList records
		// which payment values are present.
		Vector<TreeNodeContainer> resultVector = new Vector<TreeNodeContainer>();
		Vector<TreeNodeContainer> onlyNullVector = new Vector<TreeNodeContainer>();
		Map<String, TreeNodeContainer> mopToContainer = new HashMap<String, TreeNodeContainer>();
		List<GroupTreeNode> nullNodes = new ArrayList<GroupTreeNode>();
		List<Integer> usedIds = new ArrayList<Integer>();

		TbasedTransactionsColumnFactory factory = (TbasedTransactionsColumnFactory) ((GenericTableModel) m_tableModel)
				.getColumnFactory();
		List<Integer> mopList = new ArrayList<Integer>();
		for (GroupTreeNode node : container) {
			@SuppressWarnings("unchecked")
			E trans = (E) node.getObject();
			if (trans == null) {
				nullNodes.add(node);
				continue;
			}
			if (!usedIds.contains(node.getDeviceID())) {
				usedIds.add(node.getDeviceID());
			}

			factory.setIngredient(trans);
			String mopName = factory.getPaymentMean();
			TreeNodeContainer innerContainer = null;
			innerContainer = mopToContainer.get(mopName);

			if (innerContainer == null) {
				innerContainer = new TreeNodeContainer(container, mopName, BY_PAYMENT);
				mopToContainer.put(mopName, innerContainer);
				resultVector.add(innerContainer);
				// For the first transaction of each new group, card payments are recorded by the
				// hashCode of each card type wording ("Not found" when the wording is null), and
				// other payments by their own id, so mopList holds both kinds of value.
				if (trans.getPayments() != null) {
					for (Integer i : trans.getPayments()) {
						if (PaymentMean.isCard(Integer.valueOf(i))) {

							for (CardTypeParams cardType : trans.getCardTypes().getTypes()) {
								int hash = cardType.getWording() == null ? "Not found".hashCode() : cardType
										.getWording().hashCode();
								if (!mopList.contains(hash)) {
									mopList.add(hash);
								}
							}
						}
						else {
							if (!mopList.contains(i)) {
								mopList.add(i);
							}
						}
					}
				}

			}

			innerContainer.add(node);
		}
		// Empty groups are built in two passes: non-card payment means first, then card types.
		if (getShowNullValue() != 0) {
			PaymentTypeFDP fdp = (PaymentTypeFDP) super.getCompositeFdp(PaymentTypeFDP.class);
			List<Integer> nullMopList = new ArrayList<Integer>();
			Map<Integer, String> accessibleMop = getAccessiblePaymentmean();
			// Candidate means come from the filter's used payments, or from all accessible means
			// when no filter exists; card ids are always skipped, because cards are handled by
			// wording below.
			if (fdp != null) {
				Iterator<Integer> it = fdp.getPaymentUsed().iterator();
				while (it.hasNext()) {
					Integer id = it.next();
					if (!mopList.contains(id) && !PaymentMean.isCard(Integer.valueOf(id))) {
						nullMopList.add(id);
					}
				}
			}
			else {
				Set<Integer> keys = accessibleMop.keySet();
				for (Integer id : keys) {
					if (!mopList.contains(id) && !PaymentMean.isCard(Integer.valueOf(id))) {
						nullMopList.add(id);
					}
				}
			}
			for (Integer id : nullMopList) {
				String mopName = accessibleMop.get(id);
				// These empty mean-of-payment groups are built like the empty card-type groups.
				TreeNodeContainer newContainer = new TreeNodeContainer(container, mopName, BY_PAYMENT);
				newContainer.addAll(nullNodes);
				addIdsToContainer(usedIds, newContainer);
				onlyNullVector.add(newContainer);
			}
			nullMopList.clear();
			List<String> nullCardList = new ArrayList<String>();
			CardTypes cardGroups = getAccessibleCardGroups();
			// Empty card-type groups are only built when a PaymentTypeFDP exists and its card
			// types include the accessible card type; the wording hash is compared with the values
			// recorded above.
			for (CardTypeParams cardType : cardGroups.getTypes()) {
				if (fdp != null && fdp.getCardTypes().contains(cardType)) {
					String wording = cardType.getWording() == null ? "Not found" : cardType.getWording();
					int hash = wording.hashCode();
					if (!mopList.contains(hash)) {
						nullMopList.add(hash);
						nullCardList.add(wording);
					}
				}
			}
			// Each card wording becomes the label of an empty group that receives the null nodes
			// and the used device ids, like the empty payment groups.
			for (String cardWording : nullCardList) {
				TreeNodeContainer newContainer = new TreeNodeContainer(container, cardWording, BY_PAYMENT);
				newContainer.addAll(nullNodes);
				addIdsToContainer(usedIds, newContainer);
				onlyNullVector.add(newContainer);
			}
			if (getShowNullValue() == 1) {
				resultVector.addAll(onlyNullVector);
			}
			else { // filter case
				if (getShowNullValue() == 2) {
					resultVector = onlyNullVector;
				}
			}
		}

		return resultVector;
	}

}
