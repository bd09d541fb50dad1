package com.lordevik.tt.genSrv.Services.TreeManager.history;

/**
 * Constant for history action 
 *
 */
public enum HistoryActions
{
	/**
	 * Stored as text in the ACTION_TYPE history column.
	 */
	ADD,
	MOVE,
	DEL,
	CHANGE;
}
