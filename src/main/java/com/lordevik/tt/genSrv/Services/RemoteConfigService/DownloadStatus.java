package com.lordevik.tt.genSrv.Services.RemoteConfigService;

/**
 * <p>
 * The Class DownloadStatus.
 * </p>
 * 
 * 
 */
public class DownloadStatus extends AbstractStatus {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 2837099085207915650L;

	/** The Constant NO_CODEC_PLEASE_UPGRADE. */
	public static final String NO_CODEC_PLEASE_UPGRADE = "NoCodec";

	/** The Constant FILE_TOO_BIG. */
	public static final String FILE_TOO_BIG = "FileTooBig";
	/** The Constant DESC_NOTHING_DOWNLOADED. */
	private static final String DESC_NOTHING_DOWNLOADED = "NonTéléchargée";
	/** The Constant DESC_WAITING_DOWNLOAD. */
	private static final String DESC_WAITING_DOWNLOAD = "AttenteDeTéléch";
	/** The DESC_DOWNLOAD_ERROR. */
	private static final String DESC_DOWNLOAD_ERROR = "ErreurDeTéléch";
	/** The DESC_DOWNLOAD_REFUSED. */
	private static final String DESC_DOWNLOAD_REFUSED = "RefusDeTéléch";
	/** The Constant DESC_WAITING_APPLICATION. */
	private static final String DESC_WAITING_APPLICATION = "AttenteApplication";
	/** The Constant DESC_APPLIED. */
	private static final String DESC_APPLIED = "Appliqué";
	/** The Constant DESC_ANNULATION. */
	private static final String DESC_ANNULATION = "Annulé";
	/** The Constant DESC_REINITIALIZED. */
	private static final String DESC_REINITIALIZED = "Réinitialisé";
	/** The Constant DESC_NOTHING_SENT. */
	private static final String DESC_NOTHING_SENT = "RienEnvoyé";
	/** The Constant DESC_ANNULATION_MIGRATION. */
	private static final String DESC_ANNULATION_MIGRATION = "AnnulationMigration";
	/** The Status downloading. */
	private static final String DESC_DOWNLOADING = "EnCoursDeTéléch";
	/**
	 * Null unless set by the three-argument constructor or the setter.
	 */
	private String m_keyOfExtraDesc = null;

	/**
	 * Instantiates a new download status.
	 * 
	 * @param status
	 *            the status id
	 * @param desc
	 *            the desc
	 */
	private DownloadStatus(final int status, final String desc) {
		super(status, desc);
	}

	private DownloadStatus(final int status, final String keyOfExtraDesc, final String desc) {
		super(status, desc);
		m_keyOfExtraDesc = keyOfExtraDesc;
	}

	/**
	 * Initialisation du statut.
	 */
	public static void init() {
		// Only statuses registered here are known to the registry; a new constant must also be
		// added to this list.
		registerStatus(NOTHING_DOWNLOADED);
		registerStatus(WAITING_DOWNLOAD);
		registerStatus(DOWNLOAD_ERROR);
		registerStatus(ANNULATION);
		registerStatus(DOWNLOAD_REFUSED);
		registerStatus(WAITING_APPLICATION);
		registerStatus(APPLIED);
		registerStatus(REINITIALIZED);
		registerStatus(NOTHING_SENT);
		registerStatus(ANNULATION_MIGRATION);
		registerStatus(DOWNLOADING);
	}

	/** Not downloaded. */
	public static final DownloadStatus NOTHING_DOWNLOADED = new DownloadStatus(1, NO_CODEC_PLEASE_UPGRADE,
			DESC_NOTHING_DOWNLOADED);

	/** The Constant WAITING_DOWNLOAD. */
	public static final DownloadStatus WAITING_DOWNLOAD = new DownloadStatus(2,
			DESC_WAITING_DOWNLOAD);

	/** The Constant DOWNLOAD_ERROR. */
	public static final DownloadStatus DOWNLOAD_ERROR = new DownloadStatus(3, DESC_DOWNLOAD_ERROR);

	/** The Constant DOWNLOAD_REFUSED. */
	public static final DownloadStatus DOWNLOAD_REFUSED = new DownloadStatus(4,
			DESC_DOWNLOAD_REFUSED);

	/** The Constant WAITING_APPLICATION. */
	public static final DownloadStatus WAITING_APPLICATION = new DownloadStatus(5,
			DESC_WAITING_APPLICATION);

	/** The Constant APPLIED. */
	public static final DownloadStatus APPLIED = new DownloadStatus(6, DESC_APPLIED);

	/** Canceled by operator/business logic. */
	public static final DownloadStatus ANNULATION = new DownloadStatus(12, DESC_ANNULATION);

	/** Reinitialized. */
	public static final DownloadStatus REINITIALIZED = new DownloadStatus(13, DESC_REINITIALIZED);
	/**
	 * This status carries FILE_TOO_BIG as its extra description key; all statuses except this one
	 * and NOTHING_DOWNLOADED keep a null key.
	 */
	public static final DownloadStatus NOTHING_SENT = new DownloadStatus(14, FILE_TOO_BIG, DESC_NOTHING_SENT);
	public static final DownloadStatus ANNULATION_MIGRATION = new DownloadStatus(15, DESC_ANNULATION_MIGRATION);
	public static final DownloadStatus DOWNLOADING = new DownloadStatus(16, DESC_DOWNLOADING);

	@Override
	public String getKeyOfExtraDesc() {
		return m_keyOfExtraDesc;
	}

	/**
	 * The setter changes a shared constant, so the new key is seen by every user of that status
	 * instance.
	 */
	public void setKeyOfExtraDesc(final String keyOfExtraDesc) {
		m_keyOfExtraDesc = keyOfExtraDesc;
	}

}
