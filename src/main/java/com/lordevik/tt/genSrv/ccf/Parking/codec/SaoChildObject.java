package com.lordevik.tt.genSrv.ccf.Parking.codec;

import com.lordevik.tt.genSrv.ccf.Parking.codec.frib6.sao.ISaoHandleChild;
import com.lordevik.tt.genSrv.ccf.Parking.frame.PkgDeviceId;
import com.lordevik.tt.genSrv.ccf.Parking.object.PkgExchangedObject;
import com.lordevik.tt.genSrv.ccf.Parking.object.saoV205.IBusinessConversion;

	/**
	 * <code>SaoChildObject</code> The common part of all child objects 
	 *   relative to the SAO business process.
	 * 
	 */
	public abstract class SaoChildObject extends PkgExchangedObject implements IBusinessConversion {

		/** SAO child object belongs to a SAO master. */
		private ISaoHandleChild m_childhandler = null;

		/** The child object must be identified according to its type. */
		private int m_modtype;

		/**
		 * Instantiates a new sao child object.
		 * 
		 * @param deviceId
		 *            the device id
		 */
		public SaoChildObject(PkgDeviceId deviceId) {
			super(deviceId);
		}

		/**
		 * Instantiates a new sao child object.
		 * 
		 * @param deviceId
		 *            the device id
		 * @param parent
		 *            the parent
		 */
		public SaoChildObject(PkgDeviceId deviceId, ISaoHandleChild parent) {
			super(deviceId);
			// The cast has no effect because parent is already an ISaoHandleChild; null is
			// accepted and leaves the object without a parent.
			m_childhandler = parent;
		}

		/**
		 * Allows to add itself to the parent <code>SaoHandler</code>.
		 */
		public abstract void addtoParent();

		/**
		 * Gets the parent <code>SaoHandler</code> that the child object is
		 * attached too.
		 * 
		 * @return The parent.
		 */
		public ISaoHandleChild getParent() {
			return m_childhandler;
		}

		/**
		 * Sets the parent the child object belongs to.
		 * 
		 * @param parent
		 *            An object which calls the <code>SaoHandleChild</code> class.
		 */
		public void setParent(ISaoHandleChild parent) {
			m_childhandler = parent;
		}

		/**
		 * Gets the <code>SaoChildObject</code> type.
		 * 
		 * @return The child object type.
		 */
		public int getModtype() {
			// Stays 0 until setModtype is called, since neither constructor sets it.
			return m_modtype;
		}

		/**
		 * Sets the <code>SaoChildObject</code> type.
		 * 
		 * @param modtype
		 *            The <code>SaoChildObject</code> type.
		 */
		public void setModtype(int modtype) {
			m_modtype = modtype;
		}

	}
