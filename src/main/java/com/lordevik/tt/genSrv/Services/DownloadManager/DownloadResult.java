package com.lordevik.tt.genSrv.Services.DownloadManager;

import com.lordevik.tt.genSrv.Services.RemoteConfigService.ConfigSubSet;
import com.lordevik.tt.genSrv.Services.TreeManager.Member;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Class DownloadResult use as a result from DownloadManager.download() method
 */
public class DownloadResult implements Serializable{
	
	private static final long serialVersionUID = -7668144694740215664L;
	
	/**
	 *  String for download error on file size.
	 */
	public static final String DOWNLOAD_ERROR_FILE_SIZE = "FileTooBig";
	
	/**
	 * String for download error. 
	 */
	public static final String DOWNLOAD_PROHIBITED = "BadDownload";	
	
	/**
	 * String for compatibility error between the device and the downloadable object.
	 */
	public static final String DEVICE_INCOMPATIBLE = "DeviceIncompatible";

	/**
	 * List of Devices to which download will be sent
	 */
	List<Member> m_membersSent;
	
	/**
	 * List of Devices to which download has not been sent
	 */
	List<Member> m_membersNotSent;	

	/**
	 * Set of errors which occur during sort of devices
	 */
	private HashSet<String> m_errors;
	
	/**
	 * Constructor DownloadResult
	 * @param members
	 * @param toDownload
	 */
	public DownloadResult(List<Member> members, ConfigSubSet toDownload){
		
		super();
		m_membersSent = new ArrayList<Member>();
		m_membersNotSent = new ArrayList<Member>();

		// Every member starts as not sent and moves out as each download succeeds, so members
		// never reported stay in the failed list.
		m_membersNotSent.addAll(members);
		
		m_errors = new HashSet<String>();
		
	}
	
	public void downloadSucceed(Member member){
		// Removes only the first equal entry, so a member listed twice stays once in the failed
		// list.
		m_membersNotSent.remove(member);
		m_membersSent.add(member);
	}
	
	/**
	 * Removes from the failed list without adding to the success list, so such members appear in
	 * neither.
	 */
	public void downloadSucceedWhoosh(Member member){
		m_membersNotSent.remove(member);
	}
	/**
	 * Function GetListOfMembers
	 * @return
	 */
	public List<Member> getListOfMembersWhoseDownloadFailed() {
		// Returns the live list, not a copy; changes made by the caller alter this result.
		return m_membersNotSent;
	}
	/**
	 * Function GetListOfMembers
	 * @return
	 */
	public List<Member> getListOfMembersWhoseDownloadSuccess() {
		return m_membersSent;
	}
	/**
	 * Function AddError
	 * @param error
	 */
	public void addError(String error){
		m_errors.add(error);
	}
	
	
	/**
	 * Function GetErrorsList
	 * @return
	 */
	public HashSet<String> getErrorsList(){
		return m_errors;
	}
}
