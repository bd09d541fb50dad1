/*
 * Serializable holder for a screen's filter settings: date ranges, event and status type filters
 * and a state selection, each with its own on/off flag. Several pairs of accessors share one
 * field, so the received-date and last-communication-date accessors read and write the same flag
 * and dates, and the state and indicator-state accessors share the same flag and array. Setting
 * one of these therefore changes what the other returns.
 */
package com.lordevik.tt.genSrv.Modules.Supervisor;

import com.lordevik.tt.genSrv.Components.filter.EventTypeFDP;
import com.lordevik.tt.genSrv.Components.filter.StatusTypeFDP;

import java.io.Serializable;
import java.util.Date;

public class SupervisorFilterUserProfile implements Serializable {

	private static final long serialVersionUID = 3257005462523424818L;

	/**
	 * Every flag starts off and every filter value starts null, so a new profile applies no
	 * filtering.
	 */
	boolean m_dateEmittedFilterIsActive = false;
	Date m_dateEmittedFilterFrom;
	Date m_dateEmittedFilterTo;
	/**
	 * Backs both the received-date and the last-communication-date accessors.
	 */
	boolean m_dateReceivedOrLastComDateFilterIsActive = false;
	Date m_dateReceivedFilterFrom;
	Date m_dateReceivedFilterTo;
	boolean m_eventTypeFilterIsActive = false;
	EventTypeFDP m_eventTypeFilter = null;
	boolean m_statusTypeFilterIsActive = false;
	StatusTypeFDP m_statusTypeFilter = null;
	boolean m_stateFilterIsActive = false;
	/**
	 * Backs both the state and the indicator-state accessors; the array is kept as passed, not
	 * copied.
	 */
	Object[] m_stateFilter = null;

	public void setDateEmittedFilterIsActive(boolean isActive) {
		m_dateEmittedFilterIsActive = isActive;
	}

	public boolean getDateEmittedFilterIsActive() {
		return m_dateEmittedFilterIsActive;
	}

	public void setDateEmittedFilterFrom(Date fromDate) {
		m_dateEmittedFilterFrom = fromDate;
	}

	public Date getDateEmittedFilterFrom() {
		return m_dateEmittedFilterFrom;
	}

	public void setDateEmittedFilterTo(Date toDate) {
		m_dateEmittedFilterTo = toDate;
	}

	public Date getDateEmittedFilterTo() {
		return m_dateEmittedFilterTo;
	}

	/**
	 * Shares its field with setLastComDateFilterIsActive, so turning either on turns both on.
	 */
	public void setDateReceivedFilterIsActive(boolean isActive) {
		m_dateReceivedOrLastComDateFilterIsActive = isActive;
	}

	public boolean getDateReceivedFilterIsActive() {
		return m_dateReceivedOrLastComDateFilterIsActive;
	}

	public void setDateReceivedFilterFrom(Date fromDate) {
		m_dateReceivedFilterFrom = fromDate;
	}

	public Date getDateReceivedFilterFrom() {
		return m_dateReceivedFilterFrom;
	}

	public void setDateReceivedFilterTo(Date toDate) {
		m_dateReceivedFilterTo = toDate;
	}

	public Date getDateReceivedFilterTo() {
		return m_dateReceivedFilterTo;
	}

	public void setEventTypeFilterIsActive(boolean isActive) {
		m_eventTypeFilterIsActive = isActive;
	}

	public boolean getEventTypeFilterIsActive() {
		return m_eventTypeFilterIsActive;
	}

	public void setEventTypeFilter(EventTypeFDP checkNode) {
		m_eventTypeFilter = checkNode;
	}

	public EventTypeFDP getEventTypeFilter() {
		return m_eventTypeFilter;
	}

	public void setStatusTypeFilterIsActive(boolean isActive) {
		m_statusTypeFilterIsActive = isActive;
	}

	public boolean getStatusTypeFilterIsActive() {
		return m_statusTypeFilterIsActive;
	}

	public void setStatusTypeFilter(StatusTypeFDP checkNode) {
		m_statusTypeFilter = checkNode;
	}

	public StatusTypeFDP getStatusTypeFilter() {
		return m_statusTypeFilter;
	}

	public void setStateFilterIsActive(boolean isActive) {
		m_stateFilterIsActive = isActive;
	}

	public boolean getStateFilterIsActive() {
		return m_stateFilterIsActive;
	}

	/**
	 * Stores the caller's array itself; later changes to that array show through getStateFilter
	 * and getIndicStateFilter.
	 */
	public void setStateFilter(Object[] selectedObjects) {
		m_stateFilter = selectedObjects;
	}

	public Object[] getStateFilter() {
		return m_stateFilter;
	}

	/**
	 * Writes the same flag as setDateReceivedFilterIsActive.
	 */
	public void setLastComDateFilterIsActive(boolean isActive) {
		m_dateReceivedOrLastComDateFilterIsActive = isActive;
	}

	public boolean getLastComDateFilterIsActive() {
		return m_dateReceivedOrLastComDateFilterIsActive;
	}

	/**
	 * Writes the same field as setDateReceivedFilterFrom, so it replaces any received-date start
	 * already set.
	 */
	public void setLastComDateFilterFrom(Date fromDate) {
		m_dateReceivedFilterFrom = fromDate;
	}

	public Date getLastComDateFilterFrom() {
		return m_dateReceivedFilterFrom;
	}

	public void setLastComDateFilterTo(Date toDate) {
		m_dateReceivedFilterTo = toDate;
	}

	public Date getLastComDateFilterTo() {
		return m_dateReceivedFilterTo;
	}

	/**
	 * Writes the same flag as setStateFilterIsActive.
	 */
	public void setIndicStateFilterIsActive(boolean isActive) {
		m_stateFilterIsActive = isActive;
	}

	public boolean getIndicStateFilterIsActive() {
		return m_stateFilterIsActive;
	}

	public void setIndicStateFilter(Object[] selectedObjects) {
		m_stateFilter = selectedObjects;
	}

	/**
	 * Returns the array itself as stored, shared with getStateFilter, so changes to it alter both.
	 */
	public Object[] getIndicStateFilter() {
		return m_stateFilter;
	}

}
