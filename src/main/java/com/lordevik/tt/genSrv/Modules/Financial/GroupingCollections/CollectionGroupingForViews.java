/*
 * Groups collect table lines into a tree of labelled containers and supplies the per-column values
 * that the tree, chart and table views show for it. The constructor prepares the translation
 * bundle and column titles and hands the superclass a map from grouping id to grouping method
 * name. addTableLines wraps each line in a GroupTreeNode that carries its device id and its
 * position, then passes the nodes to the superclass. Each public group method splits one container
 * into child containers; depending on getShowNullValue it also adds empty groups, filled with the
 * null-object nodes and the device ids that were seen. AggrCollectContent nodes carry the sums
 * that the chart and table methods read.
 */
package com.lordevik.tt.genSrv.Modules.Financial.GroupingCollections;

import com.lordevik.tt.genSrv.Components.Debug.IDebug;
import com.lordevik.tt.genSrv.Components.UIUtilities.MasterPane;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.AggrDefaultContent;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupTreeNode;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.GroupViewUserProfile;
import com.lordevik.tt.genSrv.Components.UIUtilities.grouping.TreeNodeContainer;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.GenericTableModel;
import com.lordevik.tt.genSrv.Components.UIUtilities.tables.PnDDate;
import com.lordevik.tt.genSrv.Components.Utilities.TranslatableBundle;
import com.lordevik.tt.genSrv.Components.filter.CollectOperationTypeFDP;
import com.lordevik.tt.genSrv.Components.filter.CollectStatusFDP;
import com.lordevik.tt.genSrv.Components.filter.PaymentTypeFDP;
import com.lordevik.tt.genSrv.Components.filter.UserTypeFdp;
import com.lordevik.tt.genSrv.Modules.Financial.AgentCollectsColumnFactory;
import com.lordevik.tt.genSrv.Modules.Financial.CollectTableLine;
import com.lordevik.tt.genSrv.Modules.Financial.CurrencyAmount;
import com.lordevik.tt.genSrv.Modules.Financial.FinancialModuleApplet;
import com.lordevik.tt.genSrv.Modules.Financial.Grouping.FinancialGroupingForViews;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.financial.businessObjects.CardTypes;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.CardTypeParams;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

import com.lordevik.tt.genSrv.Components.Utilities.Pair;

public class CollectionGroupingForViews<E extends CollectTableLine> extends FinancialGroupingForViews<E> {
	
	/**
	 * Property key of a warning icon. groupByStatus compares a status's warning icon key with it,
	 * so an OK status (0 or 9) that carries this icon goes to the manual group and not the
	 * coherent group.
	 */
	private static final String MANUAL_CREATION_ICON = "collectStatus.manualCreation.ico";
	
	//Properties key
	private static final String IDI18N_LABEL_GROUPING = "grouping.label.grouping";
	private static final String IDI18N_LABEL_TRANSACTIONS = "grouping.label.transactions";
	private static final String IDI18N_LABEL_COLLECTS = "grouping.label.collects";
	private static final String IDI18N_LABEL_AMOUNT = "grouping.label.amountSum";
	private static final String IDI18N_LABEL_AMOUNT_AVERAGE = "grouping.label.amountAverage";
	private static final String IDI18N_GROUP_BY_PAYMENT = "group.byPayment";
	private static final String IDI18N_GROUP_BY_USER = "group.byUser";
	private static final String IDI18N_GROUP_BY_OPERATION = "group.byOperation";
	private static final String IDI18N_GROUP_BY_STATUS = "group.byStatus";

	/**
	 * Bundle keys for group labels: the fallback group in groupByUser and the four status groups
	 * built in groupByStatus.
	 */
	private static final String IDI18N_GROUP_NO_USER = "grouping.group.noUser";
	private static final String IDI18N_GROUP_COHERENT = "grouping.group.coherent";
	private static final String IDI18N_GROUP_CASHED = "grouping.group.cashed";
	private static final String IDI18N_GROUP_MANUAL = "grouping.group.manual";
	private static final String IDI18N_GROUP_NOT_COHERENT = "grouping.group.notCoherent";

	// Methode ID
	/**
	 * ID of the groupment methode by Mean of Payment
	 */

	public static final int BY_PAYMENT = 0;
	/**
	 * ID of the groupment methode by User Involved
	 */
	public static final int BY_USER = 1;
	/**
	 * ID of the groupment methode by Operation Type
	 */
	public static final int BY_OPERATION = 2;
	/**
	 * ID of the groupment methode by Status
	 */
	public static final int BY_STATUS = 3;
	
	/** index of the column in TreeTable that contains hierarchy **/
	private static final int COLUMN_INDEX_GROUPING = 0;
	/** index of the column in TreeTable that contains nb Transactions **/
	private static final int COLUMN_INDEX_TRANSACTIONS = 1;
	/** index of the column in TreeTable that contains nb Collects **/
	private static final int COLUMN_INDEX_COLLECTS = 2;
	
	/** index of the column in TreeTable that contains amounts Sum **/
	private static final int COLUMN_INDEX_AMOUNT = 3;
	
	/** index of the column in TreeTable that contains amounts Average **/
	private static final int COLUMN_INDEX_AMOUNT_AVERAGE = 4;


	
	/**
	 * Get the default table view user view profile.
	 * 
	 * @return user view profile
	 */
	public static GroupViewUserProfile getDefaultGroupViewUserProfiles() {
		// The default profile shows the grouping, collects and amount columns in that order, so
		// the transactions and average columns start hidden.
		Integer[] columnOrders = { Integer.valueOf(COLUMN_INDEX_GROUPING), Integer.valueOf(COLUMN_INDEX_COLLECTS)
				, Integer.valueOf(COLUMN_INDEX_AMOUNT)};
		Integer[] groupHierarchies = { (Integer.valueOf(-4))};
		// The collects column is given as the profile's chart column, and getDefaultChartColumnId
		// reads it back from here.
		return new GroupViewUserProfile(COLUMN_INDEX_GROUPING, Integer.valueOf(COLUMN_INDEX_COLLECTS),
				Arrays.asList(columnOrders), Arrays.asList(groupHierarchies));
	}
	

    /**
	  * Constructs a new collection grouping
	  * @param treePanel treePanel
	  * @param user user
	  * @param debug debug
	  */
	public CollectionGroupingForViews(MasterPane treePanel, IUser user, IDebug debug) {
		// The bundle must exist before super.setup, because the label renderer and all five column
		// titles are built from it.
		m_bundle = new TranslatableBundle(FinancialModuleApplet.class);
		// The initial visible columns match the column order of getDefaultGroupViewUserProfiles.
		List<Integer> currentColumns = new ArrayList<Integer>();
		currentColumns.add(Integer.valueOf(COLUMN_INDEX_GROUPING));
		currentColumns.add(Integer.valueOf(COLUMN_INDEX_COLLECTS));
		currentColumns.add(Integer.valueOf(COLUMN_INDEX_AMOUNT));
		// The root aggregate has a null label and a null currency. The five titles are listed in
		// COLUMN_INDEX order, so title i belongs to column index i.
		super.setup(
				debug,
				treePanel,
				user,
				new AggrCollectContent(null,null),
				new CollectionLabelRenderer(m_bundle),
				new String[] { m_bundle.getMessage(IDI18N_LABEL_GROUPING), m_bundle.getMessage(IDI18N_LABEL_TRANSACTIONS), m_bundle.getMessage(IDI18N_LABEL_COLLECTS), m_bundle.getMessage(IDI18N_LABEL_AMOUNT), m_bundle.getMessage(IDI18N_LABEL_AMOUNT_AVERAGE) },
				currentColumns);
		// Each string matches the name of one of the public group methods below, which all take a
		// TreeNodeContainer and return a Vector of containers. Renaming a method means changing
		// its string here as well.
		Map<Integer, String> groupIdToMethode = new HashMap<Integer, String>();
		groupIdToMethode.put(Integer.valueOf(BY_PAYMENT), "groupByMeanOfPayment");
		groupIdToMethode.put(Integer.valueOf(BY_USER), "groupByUser");
		groupIdToMethode.put(Integer.valueOf(BY_OPERATION), "groupByOperationType");
		groupIdToMethode.put(Integer.valueOf(BY_STATUS), "groupByStatus");

		// Display names for the same four grouping ids, resolved through the bundle.
		Map<Integer, String> groupIdToName = new HashMap<Integer, String>();
		groupIdToName.put(Integer.valueOf(BY_PAYMENT), m_bundle.getMessage(IDI18N_GROUP_BY_PAYMENT));
		groupIdToName.put(Integer.valueOf(BY_USER), m_bundle.getMessage(IDI18N_GROUP_BY_USER));
		groupIdToName.put(Integer.valueOf(BY_OPERATION), m_bundle.getMessage(IDI18N_GROUP_BY_OPERATION));
		groupIdToName.put(Integer.valueOf(BY_STATUS), m_bundle.getMessage(IDI18N_GROUP_BY_STATUS));


		// init runs after setup, once both maps are complete. BY_PAYMENT is passed as its last
		// argument.
		super.init(groupIdToMethode, groupIdToName,BY_PAYMENT);
	}
	
	
	@Override
	protected Map<String, Object> getChartViewDataSet(AggrDefaultContent treeNode, int column) {
		// Builds one map entry for each direct child, mapping its label to the child's aggregate
		// value for the column (see getColumnValue). The LinkedHashMap keeps the chart in tree
		// order, and a child whose label repeats an earlier one replaces that entry.
		AggrCollectContent node = (AggrCollectContent)treeNode;
			
		LinkedHashMap<String, Object> dataMap = new LinkedHashMap<String, Object>();
		int nbChilds = node.getChildCount();
		for (int i = 0; i < nbChilds; i++) {
			AggrCollectContent child = (AggrCollectContent)node.getChildAt(i);
			dataMap.put(child.getLabel(), getColumnValue(child,column));
		}
		return dataMap;
	}

	@Override
	protected Map<String, List<? extends Object>> getChildNameToChildList(AggrDefaultContent treeNode, int column) {
		// Returns a single entry keyed by the node's label. Its list pairs a device-local date
		// with the per-collect value for every tree node whose row number is among the node's row
		// numbers.
		LinkedHashMap<String, List<? extends Object>> childNameToChildList = new LinkedHashMap<String, List<? extends Object>>();
		AggrCollectContent node = (AggrCollectContent)treeNode;
		List<Integer> selectedRows = node.getRowNumbers();
		List<Pair<Date, Object>> childList = new ArrayList<Pair<Date, Object>>();
		// Scans the whole tree node container and calls contains on a list for each node, so the
		// cost grows with total rows times selected rows.
		for(Object obj : getTreeNodeContainer()){
			GroupTreeNode gtn = (GroupTreeNode)obj;
			if(selectedRows.contains(Integer.valueOf(gtn.getRowNumber()))){
				CollectTableLine ctl = (CollectTableLine)gtn.getObject();
				// Nodes without a collect line are skipped, so the list can be shorter than the
				// selected row count.
				if(ctl != null){
					Pair<Date, Object> pair = new Pair(getDeviceLocalDate(ctl),getCollectFieldForColumn(ctl, column, node));
					childList.add(pair);
				}
			}
		}
		childNameToChildList.put(node.getLabel(), childList);	
		return childNameToChildList;
		
	}
	
	@Override
	protected PnDDate getDeviceLocalDate(Object obj){
		// Shifts the collect's epoch by the device time zone's offset at that instant. For
		// example, an offset of one hour adds 3 600 000 ms, so the PnDDate holds the wall-clock
		// time at the device. The global cache must return fields for this device id.
		int deviceID = ((CollectTableLine)obj).getDeviceID();
		 TimeZone timeZone = super.getGlobalCache().getFieldsForDevice(deviceID).getTimeZone();
		 long epoch = ((CollectTableLine)obj).getCollectDate().getTimeInMillis();
		 return new PnDDate(epoch+timeZone.getOffset(epoch));
	}

	@Override
	protected Integer getDefaultChartColumnId() {
		// Always the collects column, taken from the default profile.
		return getDefaultGroupViewUserProfiles().getChartColumnId();
	}

	@Override
	protected Collection<Object> getTableViewDataSetSpecific(
			List<Object> data, AggrDefaultContent treeNode) {
		// Only user groups are rewritten; every other group type gets the data back unchanged. For
		// a user group, each collect is copied with its amount replaced by the part that belongs
		// to this group's user.
		if(treeNode.getGroupType() == BY_USER){
			List<Object> userData = new ArrayList<Object>();
			AggrCollectContent aggr = (AggrCollectContent)treeNode;
			for (Object obj : data) {
				CollectTableLine collect = (CollectTableLine)obj;
				if(collect==null){
					continue;
				}
				// Building a new line rather than calling setAmount on the original leaves the
				// lines shared with the other groups untouched.
				CollectTableLine newCollect = new CollectTableLine(collect.getCollectDBId().intValue());
				newCollect.setCollectDate(collect.getCollectDate());
				newCollect.setCurrency(collect.getCurrency());
				newCollect.setDevice(collect.getDevice());
				newCollect.setDeviceId(collect.getDeviceID());
				newCollect.setIdNumber(collect.getIdNumber());
				newCollect.setNumber(collect.getNumber());
				newCollect.setPaymentMean(collect.getPaymentMean());
				newCollect.setReconstituted(collect.isReconstituted());
				newCollect.setReconstitutedStartCollectNumber(collect.getReconstitutedStartCollectNumber());
				newCollect.setStateColor(collect.getStateColor());
				newCollect.setStatus(collect.getStatus().getStatusValue());
				newCollect.setTypeOperation(collect.getTypeOperation());
				// Indexes below 5 are the accessible user groups and read that user's amount slot
				// directly. Index 5 is the fallback group created in groupByUser.
				int userIndex = aggr.getUserIndex();
				if(userIndex<5){
					newCollect.setAmount(collect.getAmounts()[userIndex], 0);
				}else{
					// "no user" group: total amount minus the amounts of the known users
					long noUser = 0;
					BigInteger[] amounts = collect.getAmounts();
					// Sums every amount slot except the last, skipping nulls, and keeps the total
					// minus that sum. Example: amounts {100, null, 30, 0, 0, 20} with a total of
					// 200 gives 130, so the new amount is 70.
					for(int i=0;i<amounts.length-1;i++){
						if(amounts[i]!=null){
							noUser+=amounts[i].longValue();
						}
					}
					long newAmount = collect.getAmount().longValue()-noUser;
					// The long result is turned into a BigInteger through its decimal string.
					newCollect.setAmount(new BigInteger(""+newAmount), 0);
				}
				userData.add(newCollect);
			}
			return userData;
		}else{
			return data;
		}
	
	}
	/**
	 * Maps a column index to the child's aggregate. The grouping column and any unknown index fall
	 * back to the collect count.
	 */
	private  Object getColumnValue(AggrCollectContent child,int column){
		Object obj = null;
		switch (column) {
		case (COLUMN_INDEX_AMOUNT):
			obj=child.getAmountSum();
			break;
		case (COLUMN_INDEX_AMOUNT_AVERAGE):
			obj=child.getAmountAverage();
			break;
		case (COLUMN_INDEX_TRANSACTIONS):
			obj=child.getNbTransac();
			break;
		case (COLUMN_INDEX_COLLECTS):
			obj=child.getNbCollect();
			break;
		default:
			obj=child.getNbCollect();
		}
		return obj;
	}
	/**
	 * Gets the value of a collect for the given column
	 * @param ctl the collect
	 * @param column the column index
	 * @param node the aggregated node the collect belongs to
	 * @return the value to display
	 */
	private Object getCollectFieldForColumn(CollectTableLine ctl, int column, AggrCollectContent node ){
		// Per-collect value for a column. When the node has a user index of 0 or more, the value
		// is that user's slot in the numbers or amounts arrays; otherwise it is the collect's
		// overall number or amount.
		Object obj = null;
		int userIndex = node.getUserIndex();
		switch (column) {
		case (COLUMN_INDEX_TRANSACTIONS):
			if(userIndex>=0){
				obj=ctl.getNumbers()[userIndex];
			}else{
				obj=ctl.getNumber();
			}
			break;
		case (COLUMN_INDEX_AMOUNT):
			if(userIndex>=0){
				obj=new CurrencyAmount(ctl.getCurrency(),ctl.getAmounts()[userIndex].longValue());
			}else{
				obj=new CurrencyAmount(ctl.getCurrency(),ctl.getAmount().longValue());
			}
			break;
		case (COLUMN_INDEX_AMOUNT_AVERAGE):
			if(userIndex>=0){
				// Each collect's amount is divided by the node's collect count, so the values of
				// all collects in the node add up to the average. Example: 3 collects of 30, 60
				// and 90 give 10, 20 and 30, which sum to 60. Long division truncates each share.
				obj=new CurrencyAmount(ctl.getCurrency(),ctl.getAmounts()[userIndex].longValue()/node.getNbCollect());
			}else{
				obj=new CurrencyAmount(ctl.getCurrency(),ctl.getAmount().longValue()/node.getNbCollect());
			}
			break;
		default:
			// The default of 1 makes every collect count once, which suits the collects column.
			obj=Integer.valueOf(1);
		}
		return obj;
	}
	

	
	/**
	 * Gets the accessible list of operations
	 * (1 parking, 2 debit, 3 fine, 4 refund, 6 caution recovery)
	 * @return a mapping [ID Operation, name]
	 */
	private Map<Integer,String> getAccessibleOperationGroups( ) {
		// A fixed set of five operation ids, with 5 left out. groupByOperationType uses the labels
		// to find operation kinds that have no collects.
		Map<Integer,String> operationGroups = new HashMap<Integer, String>();
		operationGroups.put(Integer.valueOf(1),
				m_bundle.getMessage(CollectTableLine.getI18NOperationTypeKey(1)));
		operationGroups.put(Integer.valueOf(2),
				m_bundle.getMessage(CollectTableLine.getI18NOperationTypeKey(2)));
		operationGroups.put(Integer.valueOf(3),
				m_bundle.getMessage(CollectTableLine.getI18NOperationTypeKey(3)));
		operationGroups.put(Integer.valueOf(4),
				m_bundle.getMessage(CollectTableLine.getI18NOperationTypeKey(4)));
		operationGroups.put(Integer.valueOf(6),
				m_bundle.getMessage(CollectTableLine.getI18NOperationTypeKey(6)));
		return operationGroups;
	}

	@Override
	public AggrDefaultContent implGetAggrContent(String label,
			PKFCurrency currency) {
		// Creates AggrCollectContent nodes, which the casts elsewhere in this class depend on.
		return new AggrCollectContent(label, currency);
	}
	

	
	@Override
	public void addTableLines(Collection<E> tableLineContainer){
		// The row number is the line's position in iteration order, starting at 0.
		// getChildNameToChildList compares these numbers with a node's row numbers.
		List<GroupTreeNode> container = new ArrayList<GroupTreeNode>();
		int rowNumber=0;
		for(CollectTableLine col : tableLineContainer){
			int deviceID = col.getDeviceID();
			GroupTreeNode node = new GroupTreeNode(deviceID, col,rowNumber++);
			container.add(node);
		}
		super.addTreeNodes(container);
	}
	
	/************* GROUPMENT METHODS ************************************************/
    	/**
         * Groups the collects in container by status
         * @param container the container with the collects to group
         * @return a vector with the groupments by status
         */
    	public Vector<TreeNodeContainer> groupByStatus(TreeNodeContainer container) {
            // Splits the container into four status groups. Mode 0 keeps only the non-empty ones;
            // other modes show the groups the status filter allows.
            Vector<TreeNodeContainer> resultVector = new Vector<TreeNodeContainer>();
            List<GroupTreeNode> nullNodes = new ArrayList<GroupTreeNode>();
            List<Integer> usedIds = new ArrayList<Integer>();

            // The parent's auxiliary info is passed as the third constructor argument of every
            // status group, the same slot groupByUser fills with the user index.
            int userIndex = container.getAuxInfo();
           
            TreeNodeContainer coherentContainer = new TreeNodeContainer(m_bundle.getMessage(IDI18N_GROUP_COHERENT), BY_STATUS, userIndex);
            TreeNodeContainer cashedContainer = new TreeNodeContainer(m_bundle.getMessage(IDI18N_GROUP_CASHED), BY_STATUS, userIndex);
            TreeNodeContainer manualContainer = new TreeNodeContainer(m_bundle.getMessage(IDI18N_GROUP_MANUAL), BY_STATUS, userIndex);
            TreeNodeContainer notCoherentContainer = new TreeNodeContainer(m_bundle.getMessage(IDI18N_GROUP_NOT_COHERENT), BY_STATUS, userIndex);

            int lineStatus;
            for(GroupTreeNode node : container){
                CollectTableLine line = (CollectTableLine) node.getObject();
                if(line ==  null){
                    nullNodes.add(node);
                    continue;
                }
                //get all the used ids in this group
                if(!usedIds.contains(node.getDeviceID())){
                    usedIds.add(node.getDeviceID());
                }
                // Status 0 or 9 is coherent unless its icon marks a manual creation, 10 is cashed,
                // 6 is manual, and every other value is not coherent.
                lineStatus = line.getStatus().getStatusValue();
                switch (lineStatus){
                // status values 0 and 9 are OK
                case 0:
	            	case 9:
	                    if(line.getStatus().getIconWarning_propKey().equals(MANUAL_CREATION_ICON))
	                        manualContainer.add(node);
	                    else
	                        coherentContainer.add(node);
	                   break;
	                case 10:
	                    cashedContainer.add(node);
	                    break;
	                case 6:
	                	// manual creation
	                    manualContainer.add(node);
	                    break;
	                default:
	                        notCoherentContainer.add(node);
	            }
	        }
	        // show null value: 0 only non-empty groups, 1 also empty groups, 2 only empty groups
	        if(getShowNullValue() == 0){
	            if(!coherentContainer.isEmpty())
	                resultVector.add(coherentContainer);
	            if(!cashedContainer.isEmpty())
	                resultVector.add(cashedContainer);
	            if(!manualContainer.isEmpty())
	                resultVector.add(manualContainer);
	            if(!notCoherentContainer.isEmpty())
	                resultVector.add(notCoherentContainer);
	        }
	        else{
	            boolean showCoherent = true;
	            boolean showCashed = true;
	            boolean showManual = true;
	            boolean showNotCoherent = true;
	            // Without a status filter all four groups are candidates; with a filter, only the
	            // statuses it enables are.
	            CollectStatusFDP fdp = (CollectStatusFDP)super.getCompositeFdp(CollectStatusFDP.class);
	            if(fdp != null){
	                showCoherent = fdp.isStatusOk();
	                showCashed = fdp.isStatusCashed();
	                showManual = fdp.isStatusManual();
	                showNotCoherent = fdp.isStatusWarning();
	            }
	            // Mode 2 keeps an enabled group only if it is empty.
	            if(getShowNullValue() == 2){
	                showCoherent = showCoherent && coherentContainer.isEmpty();
	                showCashed = showCashed && cashedContainer.isEmpty();
	                showManual = showManual && manualContainer.isEmpty();
	                showNotCoherent = showNotCoherent && notCoherentContainer.isEmpty();
	            }
	            if(showCoherent){
	                // Each group added in modes 1 and 2 gets the null-object nodes and the used
	                // device ids, whether or not it already holds lines.
	                coherentContainer.addAll(nullNodes);
	                addIdsToContainer(usedIds, coherentContainer);
	                resultVector.add(coherentContainer);      
	            }
	            if(showCashed){
	                cashedContainer.addAll(nullNodes);
	                addIdsToContainer(usedIds, cashedContainer);
	                resultVector.add(cashedContainer);
	            }
	            if(showManual){
	                manualContainer.addAll(nullNodes);
	                addIdsToContainer(usedIds, manualContainer);
	                resultVector.add(manualContainer);
	            }
	            if(showNotCoherent){
	                notCoherentContainer.addAll(nullNodes);
	                addIdsToContainer(usedIds, notCoherentContainer);
	                resultVector.add(notCoherentContainer);
	            }
	        }
	        return resultVector;
    	}
    
	    /****************************************************************************************/
	    /**
	    * Groups the collects in container by type of operation.
	    * @param container the container with the collects to group
	    * @return a vector with groupements by type of operation.*/
	    public Vector<TreeNodeContainer> groupByOperationType(TreeNodeContainer container) {
	        // Groups lines by the operation label that the column factory produces. Groups are
	        // listed in first-seen order, and missing operation kinds can be added or shown alone.
	        Vector<TreeNodeContainer> resultVector = new Vector<TreeNodeContainer>();
	        Vector<TreeNodeContainer> onlyNullVector = new Vector<TreeNodeContainer>();
	        Map<String,TreeNodeContainer> typeToContainer = new HashMap<String, TreeNodeContainer>();
	        // The table model's column factory converts a line into its displayed operation label.
	        // setIngredient must be called before each getTypeOperation.
	        AgentCollectsColumnFactory factory = (AgentCollectsColumnFactory)((GenericTableModel) m_tableModel).getColumnFactory();
	        List<GroupTreeNode> nullNodes = new ArrayList<GroupTreeNode>();
	        List<Integer> usedIds = new ArrayList<Integer>();
	        List<String> operationList = new ArrayList<String>();
	        for(GroupTreeNode node : container){
	            CollectTableLine line = (CollectTableLine) node.getObject();
	            if(line ==  null){
	                nullNodes.add(node);
	                continue;
	            }
	            //get all the used ids in this group
	            if(!usedIds.contains(node.getDeviceID())){
	                usedIds.add(node.getDeviceID());
	            }
	            factory.setIngredient(line);
	            String typeName = factory.getTypeOperation();
	            TreeNodeContainer innerContainer = null;
	            innerContainer = typeToContainer.get(typeName);
	            if(innerContainer == null){
	                // Child groups are built with the parent container as their first argument.
	                innerContainer = new TreeNodeContainer(container, typeName, BY_OPERATION);
	                typeToContainer.put(typeName,innerContainer);
	                resultVector.add(innerContainer);
	                operationList.add(typeName);
	            }
	            innerContainer.add(node);            
	        }
	        // Works out the labels of operation kinds that have no group yet. The check compares
	        // labels, so a factory label must equal the bundle label for a kind to count as
	        // present.
	        if(getShowNullValue() != 0){
	            List<String> nullOperationList = new ArrayList<String>();
	            Map<Integer, String> operationGroups = getAccessibleOperationGroups();
	            CollectOperationTypeFDP fdp = (CollectOperationTypeFDP)super.getCompositeFdp(CollectOperationTypeFDP.class);
	            // With a filter, only the kinds it enables are checked, in the order parking,
	            // refund, debit, fine, caution recovery. Without one, every accessible kind is
	            // checked in HashMap order.
	            if(fdp != null){
	            	String label;
	            	if (fdp.isParking()){
	            		label=operationGroups.get(Integer.valueOf(1));
	            		if(!operationList.contains(label))
	            			nullOperationList.add(label);
	            	}
	            	if (fdp.isRemb()){
	            		label=operationGroups.get(Integer.valueOf(4));
	            		if(!operationList.contains(label))
	            			nullOperationList.add(label);
	            	}
	            	if (fdp.isDebit2reload()){
	            		label=operationGroups.get(Integer.valueOf(2));
	            		if(!operationList.contains(label))
	            			nullOperationList.add(label);
	            	}	   
	            	if (fdp.isFine()){
	            		label=operationGroups.get(Integer.valueOf(3));
	            		if(!operationList.contains(label))
	            			nullOperationList.add(label);
	            	}	 
	            	if (fdp.isRecoverCaution()){
	            		label=operationGroups.get(Integer.valueOf(6));
	            		if(!operationList.contains(label))
	            			nullOperationList.add(label);
	            	}	 
	            }else{
	                Collection<String> values = operationGroups.values();
	                for(String  value : values){
	                    if(!operationList.contains(value)){
	                        nullOperationList.add(value);
	                    }
	                }
	            }
	            TreeNodeContainer newContainer;
	            for(String value : nullOperationList){
	                newContainer = new TreeNodeContainer(container, value, BY_OPERATION);
	                // Each empty group gets the null-object nodes and the used device ids.
	                newContainer.addAll(nullNodes);
	                addIdsToContainer(usedIds, newContainer);
	                onlyNullVector.add(newContainer);
	            }
	        }
	
	        // Mode 1 appends the empty groups after the real ones; mode 2 shows only the empty
	        // groups.
	        if(getShowNullValue() == 1){
	            resultVector.addAll(onlyNullVector);
	        }
	        else if(getShowNullValue() == 2){
	            resultVector = onlyNullVector;
	        }
	
	        return resultVector;
	    }

    /***************************************************************************************/
    /**
     * Groups the collects in container by user involved
     * @param container the container with the collects to group
     * @return a vector with groupements by user involved
     */
    public Vector<TreeNodeContainer> groupByUser(TreeNodeContainer container) {
        // Creates one group per accessible user index plus a fallback group under key 5, then
        // places each line into every group whose amount slot is set.
        Vector<TreeNodeContainer> resultVector = new Vector<TreeNodeContainer>();
        Map<Integer, TreeNodeContainer> userToContainer = new HashMap<Integer, TreeNodeContainer>();
        List<GroupTreeNode> nullNodes = new ArrayList<GroupTreeNode>();
        List<Integer> usedIds = new ArrayList<Integer>();
        
        Map<Integer, String> userGroups = super.getAccessibleUserGroups();
        for(Integer user : userGroups.keySet()){
            // The user index is passed as the third argument, which getTableViewDataSetSpecific
            // and getCollectFieldForColumn read back through the node's user index.
            TreeNodeContainer newContainer = new TreeNodeContainer(userGroups.get(user), BY_USER,user.intValue());
            userToContainer.put(user, newContainer);
        }
        // Stored under key 5, which replaces any accessible user group with that key.
        TreeNodeContainer newContainer = new TreeNodeContainer(m_bundle.getMessage(IDI18N_GROUP_NO_USER), BY_USER, 5);
        userToContainer.put(Integer.valueOf(5), newContainer);
        //Page through each line
        for(GroupTreeNode node : container){
            CollectTableLine line = (CollectTableLine) node.getObject();
            if(line ==  null){
                nullNodes.add(node);
                continue;
            }
            //get all the used ids in this group
            if(!usedIds.contains(node.getDeviceID())){
                usedIds.add(node.getDeviceID());
            }
            //Get all the user ID
            BigInteger[] userAmounts = line.getAmounts();
            for(int i=0; i<userAmounts.length  ;i++){
                if(userAmounts[i] != null){
                   TreeNodeContainer tnc = userToContainer.get(Integer.valueOf(i));
                   if(tnc != null){
                       tnc.add(node);
                   }
                }
            }
        }
        
        List<Integer> list = new ArrayList<Integer>();
        // Outside mode 0, a UserTypeFdp filter keeps only the users in its set and always drops
        // the fallback group. Without a filter, every group is kept.
        if(getShowNullValue() != 0){
            UserTypeFdp fdp = (UserTypeFdp) super.getCompositeFdp(UserTypeFdp.class);
            if(fdp != null){
            //If there is a filter, only these users will appear
                for(Integer user : userToContainer.keySet()){
                    list.add(user);
                }
                for(Integer user : list){
                    if(!fdp.getUserSet().contains(user))
                        userToContainer.remove(user);
                }
                userToContainer.remove(Integer.valueOf(5));
            }
        }
        else{
            // Mode 0 drops every empty group. getShowNullValue is only compared with 0 in this
            // method.
            for(Integer user : userToContainer.keySet()){
                list.add(user);
            }
            for(Integer user : list){
                TreeNodeContainer tnc = userToContainer.get(user);
                if(tnc.isEmpty()){
                    userToContainer.remove(user);
                }
            }
        }
        
        
        // Empty groups that remain get the null-object nodes and the used device ids. Result order
        // follows HashMap iteration.
        for(TreeNodeContainer tnc : userToContainer.values()){
            if(tnc.isEmpty()){
                tnc.addAll(nullNodes);
                addIdsToContainer(usedIds, tnc);
            }
            resultVector.add(tnc);
        }
        return resultVector;
    }

    /*****************************************************************************************/
    /**
     * Groups the collects in container by mean of payment
     * @param container the container with the collects to group
     * @return a vector with groupements by mean of payment
     */

    public Vector<TreeNodeContainer> groupByMeanOfPayment(TreeNodeContainer container) {
        // Groups lines by the payment type label that the column factory produces. Outside mode 0
        // it adds groups for payment means and card types that have no lines, and mode 2 shows
        // only those.
        int CAP_CODE_CONST = 50;
        Vector<TreeNodeContainer> resultVector = new Vector<TreeNodeContainer>();
        Vector<TreeNodeContainer> onlyNullVector = new Vector<TreeNodeContainer>();
        Map<String,TreeNodeContainer> mopToContainer = new HashMap<String, TreeNodeContainer>();
        AgentCollectsColumnFactory factory = (AgentCollectsColumnFactory)((GenericTableModel) m_tableModel).getColumnFactory();
        List<GroupTreeNode> nullNodes = new ArrayList<GroupTreeNode>();
        List<Integer> usedIds = new ArrayList<Integer>();
        List<Integer> mopList = new ArrayList<Integer>();
        for(GroupTreeNode node : container){
            CollectTableLine line = (CollectTableLine) node.getObject();
            if(line ==  null){
                nullNodes.add(node);
                continue;
            }
            //get all the used ids in this group
            if(!usedIds.contains(node.getDeviceID())){
                usedIds.add(node.getDeviceID());
            }
            factory.setIngredient(line);
            // Groups are keyed by the payment type's toString text and listed in first-seen order.
            String mopName = factory.getPaymentType().toString();
            TreeNodeContainer innerContainer = null;
            innerContainer = mopToContainer.get(mopName);
            if(innerContainer == null){
                innerContainer = new TreeNodeContainer(container, mopName, BY_PAYMENT);
                mopToContainer.put(mopName,innerContainer);
                resultVector.add(innerContainer);
                // mopList records an integer id for each group found. For type -2 this is the card
                // type's hash code, so it can later be compared with the hash codes of
                // CardTypeParams.
                int type = factory.getPaymentType().getType();
                // card payments are identified by the hash code of their card type
                if (type == -2){
                	mopList.add(Integer.valueOf(factory.getPaymentType().getCardType().hashCode()));
                }
                else{
                	mopList.add(type);
                }
               
            }
            innerContainer.add(node);      
        }        
        // Payment ids with no group are taken from the filter's used payments or, without a
        // filter, from the accessible payment means. Their names come from the accessible payment
        // map.
        if(getShowNullValue() != 0){
            PaymentTypeFDP fdp = (PaymentTypeFDP)super.getCompositeFdp(PaymentTypeFDP.class);
            List<Integer> nullMopList = new ArrayList<Integer>();
            Map<Integer, String> accessibleMop = getAccessiblePaymentmean();
            if(fdp != null){
                for(Integer id : fdp.getPaymentUsed()){
                    if(!mopList.contains(id))
                        nullMopList.add(id);
                }
            }
            else{
                Set<Integer> keys = accessibleMop.keySet();           
                for(Integer id : keys){
                    if(!mopList.contains(id)){
                        nullMopList.add(id);
                    }
                }
            }
            TreeNodeContainer newContainer;
            String mopName;
            for(Integer id : nullMopList){
                mopName = accessibleMop.get(id);
                newContainer = new TreeNodeContainer(container, mopName, BY_PAYMENT);
                newContainer.addAll(nullNodes);
                addIdsToContainer(usedIds, newContainer);
                resultVector.add(newContainer);
                // Each empty group goes into both vectors: resultVector for mode 1 and
                // onlyNullVector for mode 2.
                onlyNullVector.add(newContainer);
            }
            // Card types with no group are gathered in a HashSet, which removes duplicates but
            // leaves their order unspecified.
            Set<CardTypeParams> nullCardTypes = new HashSet<CardTypeParams>();
			CardTypes cardGroups = getAccessibleCardGroups();
			if (fdp != null) {
				for (CardTypeParams cardType : fdp.getCardTypes()) {
					if (!mopList.contains(cardType.hashCode()))
						nullCardTypes.add(cardType);
				}
			} else {
				for (CardTypeParams cardType : cardGroups.getTypes()) {
					if (!mopList.contains(cardType.hashCode()))
						nullCardTypes.add(cardType);
				}
			}

			// Each missing card type becomes an empty group labelled with its wording and holding
			// the null-object nodes and used device ids.
			for (CardTypeParams cardType : nullCardTypes) {
				mopName = cardType.getWording();
				newContainer = new TreeNodeContainer(container, mopName, BY_PAYMENT);
				newContainer.addAll(nullNodes);
				addIdsToContainer(usedIds, newContainer);
				resultVector.add(newContainer);
				onlyNullVector.add(newContainer);
			}
        }
        // In mode 2 the real groups are dropped and only the empty ones remain.
        if(getShowNullValue() == 2){
            resultVector = onlyNullVector;
        }    
        return resultVector;
    }    
}
