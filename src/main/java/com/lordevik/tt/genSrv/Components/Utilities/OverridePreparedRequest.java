package com.lordevik.tt.genSrv.Components.Utilities;

import com.lordevik.tt.genSrv.Components.DbUtilities.PreparedRequest;
import com.lordevik.tt.genSrv.Components.DbUtilities.Transaction;

import java.sql.SQLException;

/**
 * Extension à la classe PreparedRequest qui remplace les méthodes setValues et
 * init par défaut. Permet de travailler avec les statements sans avoir besoin
 * de surcharger la super-classe !
 */
public class OverridePreparedRequest extends PreparedRequest {

	public OverridePreparedRequest() {
		// No transaction and an empty statement; subclasses are expected to manage their own
		// statements.
		super(null, "");
	}

	/**
	 * Ne fait rien.
	 */
	public void init(Transaction t) throws SQLException {
	}

	/**
	 * Ne fait rien.
	 * 
	 * @param values -> l'objet qui contient les informations (par exemple un
	 *               message)
	 */
	public void setValues(Object values) throws SQLException {
	}

}
