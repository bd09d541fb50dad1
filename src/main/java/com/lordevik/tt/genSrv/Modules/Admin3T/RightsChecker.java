package com.lordevik.tt.genSrv.Modules.Admin3T;

import com.lordevik.tt.genSrv.ServiceManager.AbortedRequestException;
import com.lordevik.tt.genSrv.ServiceManager.FailedRequestException;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IModuleDescriptor;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IModulePermissions;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUser;
import com.lordevik.tt.genSrv.Services.UserAdministrator.IUserAdministrator;
import com.lordevik.tt.genSrv.Services.UserAdministrator.UserNotFoundException;
import com.lordevik.tt.genSrv.Skeleton.Main;

import java.util.Collection;

public class RightsChecker {

	/**
	 * Check if the given user is granted one of the given rights for a specific module
	 * 
	 * @param moduleClassName String
	 * @param userId int
	 * @param rights rights to check
	 * @return true if the user is granted at least one of the given rights
	 * @throws UserNotFoundException
	 * @throws FailedRequestException
	 * @throws AbortedRequestException
	 * @throws Exception if module or rights are not found
	 */
	public static boolean isRightGranted(final String moduleClassName, final int userId, final int... rights) throws UserNotFoundException,
			FailedRequestException, AbortedRequestException, Exception {

		// Uses the administrator of the global login rather than a connection chosen by the
		// caller.
		return isRightGranted(Main.g_login.getUserAdministrator(), moduleClassName, userId, rights);
	}

	/**
	 * Check if the given user is granted one of the given rights for a specific module
	 * 
	 * @param userAdminConn IUserAdministrator
	 * @param moduleClassName String
	 * @param userId int
	 * @param rights rights to check
	 * @return true if the user is granted at least one of the given rights
	 * @throws UserNotFoundException
	 * @throws FailedRequestException
	 * @throws AbortedRequestException
	 * @throws Exception if module or rights are not found
	 */
	public static boolean isRightGranted(IUserAdministrator userAdminConn, final String moduleClassName, final int userId,
			final int... rights) throws UserNotFoundException, FailedRequestException, AbortedRequestException, Exception {

		// gets the user
		final IUser user = userAdminConn.getUser(userId);

		// asks all modules
		final Collection<IModuleDescriptor> colAllModules = userAdminConn.getModules();

		// verify that the module exists !
		boolean isModFound = false;

		// The module must exist in the full catalogue even when the user has no permissions for it
		// at all.
		for (IModuleDescriptor modDescr : colAllModules) {

			if (moduleClassName.equals(modDescr.getClassName())) {
				isModFound = true;
				break;
			}

		}

		if (!isModFound) {
			throw new Exception("Given module is not an existing module !");
		}

		// get all rights
		final Collection<IModulePermissions> colModulesPermissions = user.getEffectivePermissions();

		for (IModulePermissions modPerm : colModulesPermissions) {

			final IModuleDescriptor modDescr = modPerm.getModule();

			if (moduleClassName.equals(modDescr.getClassName())) {
				// checks all selected rights
				for (int i = 0; i < rights.length; i++) {
					if (modPerm.isPermissionGranted(rights[i]))
						return true;
				}

				// verify that the rights exist !
				final int[] lstModPerm = modDescr.getDefinedPermissions();

				// Only checked after no right was granted, so a granted right is returned even if
				// the module defines none.
				if (lstModPerm.length == 0) {
					throw new Exception("Given module does not contains any right !");
				}

				boolean isPermFound = false;

				// The break exits only the inner loop; the outer loop keeps scanning, which
				// changes only time, not the result.
				for (int i = 0; i < lstModPerm.length; i++) {
					for (int j = 0; j < rights.length; j++) {
						if (rights[j] == lstModPerm[i]) {
							isPermFound = true;
							break;
						}
					}
				}

				if (isPermFound)
					return false;

				// Only the first permission entry matching the module class is consulted; the
				// method returns or throws from it.
				throw new Exception("Given right does not exist for given module !");
			}
		}

		// A known module for which the user has no permission entry gives false, not an exception.
		return false;
	}
}
