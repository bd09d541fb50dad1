package com.lordevik.tt.genSrv.Services.financial.businessObjects;

import com.lordevik.tt.genSrv.Components.entities.BusinessObject;
import com.lordevik.tt.genSrv.Components.entities.DBStorable;
import com.lordevik.tt.genSrv.Components.filters.impl.Datable;

import java.io.Serializable;
import java.util.Date;

/**
 * One history line records a single status change of a collect: which collect it concerns, its
 * origin collect, the status before and after, the operation index, the date and the user.
 * Equality compares these eight fields and not the identifier inherited from BusinessObject, so a
 * stored line and an unsaved copy with the same values are equal.
 */
public class CollectHistory extends BusinessObject implements Serializable, Datable {
    /**
     * <p>
     * DO NOT CHANGE the value of the parameter <code>serialVersionUID</code>
     * unless you make such a progress it will be impacting directly a serie of client classes.
     * </p>
     * <p>
     * Field <code>serialVersionUID</code> : to give a value in case of serialization
     * </p>
     */
    private static final long   serialVersionUID         = -5346088324028531724L;

    /**
     * <p>
     * Field <code>m_collectOriginDB_id</code> : Collect_id previous Rtc for caller
     * </p>
     */
    private Integer             m_collectOriginDB_id;
    /**
     * <p>
     * Field <code>m_collectCurrentDB_id</code> : Collect id for which History has been generated
     * </p>
     */
    private Integer             m_collectCurrentDB_id;
    /**
     * <p>
     * Field <code>m_operationNumber</code> : index of the operation done on collect for calling
     * Rtc
     * </p>
     */
    private Integer             m_operationNumber;
    /**
     * <p>
     * Field <code>m_originCollectStatus</code> : original status for collect from calling Rtc
     * </p>
     */
    private Integer             m_originCollectStatus;
    /**
     * <p>
     * Field <code>m_operation</code> : status of collect after operation done for calling Rtc
     * </p>
     */
    private Integer             m_operation;
    /**
     * <p>
     * Field <code>m_histoComments</code> : comments of the operation for collect
     * </p>
     */
    private String              m_histoComments;
    /**
     * <p>
     * Field <code>m_operationDate</code> : date when the operation has been completed (date of
     * CollectHistory creation)
     * </p>
     */
    private Date                m_operationDate;
    /**
     * <p>
     * Field <code>m_userName</code> : userName issue from the last Rtc operation function
     * </p>
     */
    private String              m_userName;

    /**
     * <p>
     * Constructor for CollectHistory.
     * </p>
     */
    public CollectHistory(Integer newCollectDB_id, Integer previousCollectDB_id, String comments, Date date,
	    Integer number, Integer status, Integer operationType, String name) {
	// The superclass runs first so the state reset at the end of this constructor is applied to a
	// fully built BusinessObject.
	super();
	m_collectCurrentDB_id = newCollectDB_id;
	m_collectOriginDB_id = previousCollectDB_id;
	m_histoComments = comments;
	m_operationDate = date;
	m_operationNumber = number;
	m_originCollectStatus = status;
	m_operation = operationType;
	m_userName = name;
	// Every constructor ends here, including the empty one and the copy constructor, so each new
	// instance starts in state 0 whatever state the source object had.
	setState(0);
    }

    /**
     * <p>
     * Constructor for CollectHistory.
     * </p>
     */
    public CollectHistory() {
	// All eight fields start as null. equals treats two nulls as equal, so two empty instances
	// compare equal.
	this(null, null, null, null, null, null, null, null);
    }

    /**
     * <p>
     * Constructor for CollectHistory.
     * </p>
     * 
     * @param original
     *            a {@link com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory}
     *            object.
     */
    public CollectHistory(CollectHistory original) {
	// This copies the eight field values but not the identifier or state, so the copy has no
	// database identity and restarts at state 0. It fails with a NullPointerException when
	// original is null. The Date and other objects are shared with original, not cloned, so
	// changing the shared Date changes both.
	this(original.getCollectCurrentDB_id(), original.getCollectOriginDB_id(), original.getHistoComments(), original
		.getDate(), original.getOperationNumber(), original.getOriginCollectStatus(), original.getOperation(),
		original.getUserName());
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.lordevik.tt.genSrv.Components.entities.BusinessObject#getStorableObject()
     */
    @Override
    public DBStorable getStorableObject() {
	// Persistence of every history line goes through this single DBCollectHistory instance.
	return DBCollectHistory.getInstance();
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.lordevik.tt.genSrv.Components.filters.impl.Datable#getDate()
     */
    @Override
    public Date getDate() {
	// This returns the operation date for the Datable filters, so date-based filtering works on
	// the time the operation happened.
	return m_operationDate;
    }

    /**
     * <p>
     * to get the unique identifier of this object
     * </p>
     * 
     * @return a {@link java.lang.Integer} object.
     */
    public Integer getUnique_id() {
	// The unique id is only another name for the inherited identifier; there is no separate field
	// behind it.
	return getIdentifier();
    }

    /**
     * <p>
     * to set the unique identifier of this object
     * </p>
     * 
     * @param collectHistoDB_id
     *            a {@link java.lang.Integer} object.
     */
    public void setUnique_id(Integer collectHistoDB_id) {
	setIdentifier(collectHistoDB_id);
    }

    /**
     * <p>
     * Getter for the field <code>collectCurrentDB_id</code>.
     * </p>
     * 
     * @return the collectCurrentId
     */
    public Integer getCollectCurrentDB_id() {
	return m_collectCurrentDB_id;
    }

    /**
     * <p>
     * Setter for the field <code>collectCurrentDB_id</code>.
     * </p>
     * 
     * @param collectCurrentDB_id
     *            the collectCurrentDB_id to set
     */
    public void setCollectCurrentDB_id(Integer collectCurrentDB_id) {
	m_collectCurrentDB_id = collectCurrentDB_id;
    }

    /**
     * <p>
     * Getter for the field <code>collectOriginDB_id</code>.
     * </p>
     * 
     * @return the collectOriginDB_id
     */
    public Integer getCollectOriginDB_id() {
	return m_collectOriginDB_id;
    }

    /**
     * <p>
     * Setter for the field <code>collectOriginDB_id</code>.
     * </p>
     * 
     * @param collectOriginDB_id
     *            the collectOriginDB_id to set
     */
    public void setCollectOriginDB_id(Integer collectOriginDB_id) {
	m_collectOriginDB_id = collectOriginDB_id;
    }

    /**
     * <p>
     * Getter for the field <code>histoComments</code>.
     * </p>
     * 
     * @return the histoComments
     */
    public String getHistoComments() {
	return m_histoComments;
    }

    /**
     * <p>
     * Setter for the field <code>histoComments</code>.
     * </p>
     * 
     * @param histoComments
     *            the histoComments to set
     */
    public void setHistoComments(String histoComments) {
	m_histoComments = histoComments;
    }

    /**
     * <p>
     * Setter for the field <code>operationDate</code>.
     * </p>
     * 
     * @param operationDate
     *            the operationDate to set
     */
    public void setOperationDate(Date operationDate) {
	m_operationDate = operationDate;
    }

    /**
     * <p>
     * Getter for the field <code>operationNumber</code>.
     * </p>
     * 
     * @return the operationNumber
     */
    public Integer getOperationNumber() {
	return m_operationNumber;
    }

    /**
     * <p>
     * Setter for the field <code>operationNumber</code>.
     * </p>
     * 
     * @param operationNumber
     *            the operationNumber to set
     */
    public void setOperationNumber(Integer operationNumber) {
	m_operationNumber = operationNumber;
    }

    /**
     * <p>
     * Getter for the field <code>originCollectStatus</code>.
     * </p>
     * 
     * @return the originCollectStatus
     */
    public Integer getOriginCollectStatus() {
	return m_originCollectStatus;
    }

    /**
     * <p>
     * Setter for the field <code>originCollectStatus</code>.
     * </p>
     * 
     * @param originCollectStatus
     *            the originCollectStatus to set
     */
    public void setOriginCollectStatus(Integer originCollectStatus) {
	m_originCollectStatus = originCollectStatus;
    }

    /**
     * <p>
     * Getter for the field <code>userName</code>.
     * </p>
     * 
     * @return the userName
     */
    public String getUserName() {
	return m_userName;
    }

    /**
     * <p>
     * Setter for the field <code>userName</code>.
     * </p>
     * 
     * @param userName
     *            the userName to set
     */
    public void setUserName(String userName) {
	m_userName = userName;
    }

    /**
     * <p>
     * Getter for the field <code>operation</code>.
     * </p>
     * 
     * @return the operation
     */
    public Integer getOperation() {
	return m_operation;
    }

    /**
     * <p>
     * Setter for the field <code>operation</code>.
     * </p>
     * 
     * @param operation
     *            the operation to set
     */
    public void setOperation(Integer operation) {
	m_operation = operation;
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
	if (this == obj) {
	    return true;
	}

	if (null == obj) {
	    return false;
	}

	if (!(obj instanceof CollectHistory)) {
	    return false;
	}

	final CollectHistory collectHistory = (CollectHistory) obj;

	// Each field is compared null-safely, so two nulls match and a null never equals a non-null
	// value. All eight fields must match. The operation date is compared to the millisecond
	// through Date.equals.
	return	(m_collectOriginDB_id == null ? collectHistory.m_collectOriginDB_id == null : 
		    m_collectOriginDB_id.equals(collectHistory.m_collectOriginDB_id))
		    &&
		(m_collectCurrentDB_id == null ? collectHistory.m_collectCurrentDB_id == null : 
		    m_collectCurrentDB_id.equals(collectHistory.m_collectCurrentDB_id))
		&&
		(m_operationNumber == null ? collectHistory.m_operationNumber == null : 
		    m_operationNumber.equals(collectHistory.m_operationNumber))
		&&
		(m_originCollectStatus == null ? collectHistory.m_originCollectStatus == null : 
		    m_originCollectStatus.equals(collectHistory.m_originCollectStatus))
		&&
		(m_operation == null ? collectHistory.m_operation == null : m_operation.equals(collectHistory.m_operation))
		&&
		(m_histoComments == null ? collectHistory.m_histoComments == null : 
		    m_histoComments.equals(collectHistory.m_histoComments))
		&&
		(m_operationDate == null ? collectHistory.m_operationDate == null : 
		    m_operationDate.equals(collectHistory.m_operationDate))
		&&
		(m_userName == null ? collectHistory.m_userName == null : 
		    m_userName.equals(collectHistory.m_userName));
    }

    /**
     * {@inheritDoc}
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
	// Built from the same eight fields as equals, so equal lines give the same hash code.
	int result = 17;
	result = 31 * result + (m_collectOriginDB_id == null ? 0 : m_collectOriginDB_id.hashCode());
	result = 31 * result + (m_collectCurrentDB_id == null ? 0 : m_collectCurrentDB_id.hashCode());
	result = 31 * result + (m_operationNumber == null ? 0 : m_operationNumber.hashCode());
	result = 31 * result + (m_originCollectStatus == null ? 0 : m_originCollectStatus.hashCode());
	result = 31 * result + (m_operation == null ? 0 : m_operation.hashCode());
	result = 31 * result + (m_histoComments == null ? 0 : m_histoComments.hashCode());
	result = 31 * result + (m_operationDate == null ? 0 : m_operationDate.hashCode());
	result = 31 * result + (m_userName == null ? 0 : m_userName.hashCode());
	return result;
    }

    /**
     * <p>
     * Generate a new history line
     * </p>
     * 
     * @param oldCollect
     *            a {@link com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect} object.
     * @param newCollect
     *            a {@link com.lordevik.tt.genSrv.Services.financial.businessObjects.ACollect} object.
     * @param lastHistory
     *            a {@link com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory}
     *            object.
     * @param comments
     *            a {@link java.lang.String} object.
     * @param userName
     *            a {@link java.lang.String} object.
     * @return a {@link com.lordevik.tt.genSrv.Services.financial.businessObjects.CollectHistory} object.
     */
    public static CollectHistory generateHistoryLine(ACollect oldCollect, ACollect newCollect,
	    CollectHistory lastHistory, String comments, String userName) {
	// When lastHistory is null, the new line starts a chain for newCollect with operation number
	// 0. Otherwise it continues the chain of lastHistory. newCollect must not be null in either
	// case.
	CollectHistory newHisto;

	// in create mode, we use the same collect in parameter as oldCollect,
	// so we can have the original and current collect ids
	if (oldCollect == null) {
	    // After this step oldCollect is never null. In create mode both ids and both statuses
	    // therefore come from newCollect, so current id equals origin id and the before and after
	    // statuses are the same.
	    oldCollect = newCollect;
	}

	// The first line of a chain has current id = newCollect, origin id = oldCollect, operation 0,
	// origin status = old status and operation = new status. For example, an old status of 0 (OK)
	// changed to 9 (VALIDATED) gives origin status 0 and operation 9.
	if (lastHistory == null) {
	    // newCollect was not referenced into RTC, create new history line
	    newHisto = new CollectHistory(newCollect.getIdentifier(), oldCollect.getIdentifier(), comments, new Date(),
		    Integer.valueOf(0), Integer.valueOf(oldCollect.getStatus()), Integer.valueOf(newCollect
			    .getStatus()), userName);
	}
	else {
	    // newCollect was already referenced into RTC, create new histo line
	    newHisto = new CollectHistory(
		lastHistory.getCollectCurrentDB_id(),
		lastHistory.getCollectOriginDB_id(),
		comments,
		new Date(),
		Integer.valueOf(lastHistory.getOperationNumber().intValue() + 1),
		lastHistory.getOperation(), Integer.valueOf(newCollect.getStatus()), userName);
	}

	// The date is always taken when the line is generated, not from either collect. The returned
	// line is not added to any collection; the caller has to store it.
	return newHisto;
    }
}
