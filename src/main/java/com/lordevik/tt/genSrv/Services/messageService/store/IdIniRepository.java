/*
 * Groups the property keys and default values used by the ini-file loaders and storage managers,
 * one nested interface per kind of item. Contact-address keys are shared by all address types, and
 * the phone-based types add a phone number. FTP addresses add host, credential and directory keys.
 * External sources have their own directory key and transport-mode alias key.
 */
package com.lordevik.tt.genSrv.Services.messageService.store;

public interface IdIniRepository
{
	public interface AbstractContactAddressIdIni
	{
		/**
		 * Key naming the contact-address directory, read by both the loader and the storage
		 * manager.
		 */
		public static final String IDINI_DIRECTORY = "dests.directory";
		
		/**
		 * Storage and loading default to the same directory, so stored addresses are found again
		 * when loading.
		 */
		public static final String DEFAULT_STORAGE_DIRECTORY = "dests";
		public static final String DEFAULT_LOADING_DIRECTORY = "dests";
		
		/**
		 * Names the transport mode whose factory builds the address read from a file.
		 */
		public static final String IDINI_TM_ALIAS_NAME = "tmAliasName";
		public static final String IDINI_DEST_NAME = "destName";
		public static final String IDINI_IS_EXTERNAL = "isExternal";
		public static final String IDINI_ROUTE_USED = "routeUsed";
		public static final String IDINI_LOCALE = "locale";
		public static final String IDINI_REMOTE_SITE_CAN_REPLY = "remoteSiteCanReply";
	}
	
	public interface AbstractContactAddressIdIni_old
	{
		public static final String IDINI_SEND_AVAILABLE = "sendAvailable";
		public static final String IDINI_RECV_AVAILABLE = "recvAvailable";
	}
	
	public interface PhoneContactAddressIdIni
	{
		public static final String IDINI_PHONE_NUMBER = "phoneNumber";
	}
	
	/**
	 * SMS and fax addresses use only the phone number key they inherit.
	 */
	public interface SmsContactAddressIdIni extends PhoneContactAddressIdIni {}
	
	public interface FaxContactAddressIdIni extends PhoneContactAddressIdIni {}

	public interface EmailContactAddressIdIni
	{
		public static final String IDINI_EMAIL_ADDR = "emailAddr";
	}
	
	public interface EmailContactAddressIdIni_old
	{
		public static final String IDINI_SMTP_TO = "smtp.to";
	}	

	public interface FtpContactAddressIdIni
	{
		public static final String IDINI_HOST_SITE = "hostSite";
		public static final String IDINI_HOST_ADDR = "hostAddress";
		public static final String IDINI_HOST_PORT = "port";
		public static final String IDINI_USERNAME = "username";
		public static final String IDINI_PASSWORD = "password";
		public static final String IDINI_TRANSFER_DIR = "transferRootDirectory";
		public static final String IDINI_CLIENT_DIR = "clientDirectory";
		/**
		 * Current directory, used when no transfer root is configured.
		 */
		public static final String TRANSFER_DIR_DEFAULT_VALUE = ".";
		/**
		 * Standard FTP control port.
		 */
		public static final int PORT_DEFAULT_VALUE = 21;
	}
	
	public interface ExternalSourceIdIni
	{
		public static final String DEFAULT_DIRECTORY = "extSources";
		/**
		 * Key differs from the contact-address "dests.directory", so the two directories are
		 * configured apart.
		 */
		public static final String IDINI_DIRECTORY = "externalSourceDir";
		public static final String IDINI_TM_ALIAS_NAME = "tmAliasName";
	}
	
}
