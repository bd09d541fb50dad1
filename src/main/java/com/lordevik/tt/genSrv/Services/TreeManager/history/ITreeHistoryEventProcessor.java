package com.lordevik.tt.genSrv.Services.TreeManager.history;

import com.lordevik.tt.genSrv.Services.TreeManager.Member;

import java.sql.SQLException;

/**
 * Interface used to notify the history manager of tree modification.
 * This interface underline the different action that could be notified.
 */
public interface ITreeHistoryEventProcessor
{
	/**
	 * @param newMember the new member
	 * @param parent the parent of the new member
	 */
	void newMember(Member newMember, Member parent);

	/**
	 * @param newMember the member that has been deleted
	 * @param parent the parent of the member
	 */
	void deleteMember(Member newMember, Member parent);

	/**
	 * @param newMember the member that has been moved
	 * @param parent the new parent of the member
	 */
	void moveMember(Member newMember, Member parent);

	/**
	 * This method should be called whenever the parent of a member has changed and the member id should stay the same.
	 * @param element the member modified
	 * @param parent the new parent
	 */
	void changeMember(Member element, Member parent);

	/**
	 * This method should be called whenever a member has been modified (change of code of description) 
	 * @param element the member to change
	 */
	void changeMember(Member element);

	/**
	 * @param action the action to propagate
	 * @param element the concerned member
	 * @param parent the parent of the member concerned
	 */
	void propagateEvent(HistoryActions action, Member element, Member parent);

	/**
	 * Returns the ID of the top level parent of a member.
	 * @param newMember the member
	 * @param parent the parent of the member
	 * @return the ID of the top level parent
	 * @throws SQLException 
	 */
	String getTopParentId(Member newMember, Member parent) throws SQLException;
}
