package com.lordevik.tt.genSrv.ccf.newArch.mapper.eT.autoTest;

import com.lordevik.tt.genSrv.ccf.Parking.object.eT.ETicketSOAPObject;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.eTicketKey_te;
import com.lordevik.tt.genSrv.ccf.newArch.idl.eT.field_t;
import com.lordevik.tt.genSrv.ccf.newArch.mapper.eT.ETicketMapperUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import junit.framework.TestCase;

/**
 * Teste unitairement le comportement des methodes de ETicketMapperUtil.
 */
public class ETicketMapperUtilTest extends TestCase {

	/**
	 * Expected by testToField_t_Product_Payed_Amount through field.lValue(), so changing it means
	 * changing that assertion too.
	 */
	private static final int PRODUCT_PAYED_AMOUNT = 2;
	/// valeur du numero de lieu de vente
	private static final String LOCALISATION_PLACE_NUMBER = "5";
	/// date de debut de la prestation
	private static final Date PRODUCT_DATE_START = new Date(123456789);
	/// date de fin de la prestation
	private static final Date PRODUCT_DATE_END = new Date(987654321);
	/// clef de duplicata
	private static final String PRODUCT_RELOADED_KEY = "polop";
	
	private static final String END_USER_TYPE = "25";
	
	/// objet qui sera utilise dans les tests
	private ETicketSOAPObject eticket;

	@Override
	protected void setUp() throws Exception {
		super.setUp();

		// A fresh object is built before every test, so no test can see values set by another.
		eticket = new ETicketSOAPObject();

		// Each value set here is read back by exactly one test; a key that is never set here is
		// not covered.
		eticket.setProductPayedAmount(PRODUCT_PAYED_AMOUNT);
		
		eticket.setLocalisationPlaceNumber(LOCALISATION_PLACE_NUMBER);

		eticket.setProductDateStart(PRODUCT_DATE_START);

		eticket.setProductDateEnd(PRODUCT_DATE_END);
		
		eticket.setProductReloadedKey(PRODUCT_RELOADED_KEY);

		eticket.setEndUserType(END_USER_TYPE);
	}

	/**
	 * Teste la methode toField_t appelee avec le parametre Localisation_PlaceNumber.<br>
	 * Ce test reflectif appelle la methode {@link ETicketMapperUtil#toField_t}.
	 * 
	 * @throws Exception exceptions en fonction de la reflexivite
	 */
	public void testToField_t_Localisation_PlaceNumber() throws Exception {

		// recuperation du field_t appele par la reflexivite
		field_t field;
		
		field = invokeMethodToField_t(eTicketKey_te.Localisation_PlaceNumber);

		assertEquals(
				"5", 
				field.szValue());
	}
	
	/**
	 * Teste la methode toField_t appelee avec le parametre Product_Payed_Amount.<br>
	 * Ce test reflectif appelle la methode {@link ETicketMapperUtil#toField_t}.
	 * 
	 * @throws Exception exceptions en fonction de la reflexivite
	 */
	public void testToField_t_Product_Payed_Amount() throws Exception {

		// recuperation du field_t appele par la reflexivite
		field_t field;
		
		field = invokeMethodToField_t(eTicketKey_te.Product_Payed_Amount);

		assertEquals(
				2, 
				field.lValue());
	}
	
	/**
	 * Teste la methode toField_t appelee avec le parametre Product_Date_Start.<br>
	 * Ce test reflectif appelle la methode {@link ETicketMapperUtil#toField_t}.
	 * 
	 * @throws Exception exceptions en fonction de la reflexivite
	 */
	public void testToField_t_Product_Date_Start() throws Exception {

		// recuperation du field_t appele par la reflexivite
		field_t field;
		
		// le champ date est exprime en secondes
		field = invokeMethodToField_t(eTicketKey_te.Product_Date_Start);

		// The mapper keeps dates in whole seconds, so the expected value is the millisecond time
		// divided by 1000 with truncation: 123456789 ms gives 123456 s.
		assertEquals(
				PRODUCT_DATE_START.getTime()/1000, 
				field.date());

	}

	/**
	 * Teste la methode toField_t appelee avec le parametre Product_Date_End.<br>
	 * Ce test reflectif appelle la methode {@link ETicketMapperUtil#toField_t}.
	 * 
	 * @throws Exception exceptions en fonction de la reflexivite
	 */
	public void testToField_t_Product_Date_End() throws Exception {

		// recuperation du field_t appele par la reflexivite
		field_t field;
		
		// le champ date est exprime en secondes
		field = invokeMethodToField_t(eTicketKey_te.Product_Date_End);

		// Same truncation: 987654321 ms gives 987654 s, so the sub-second part is lost and is not
		// checked.
		assertEquals(
				PRODUCT_DATE_END.getTime()/1000, 
				field.date());

	}
	
	/**
	 * Teste la methode toField_t appelee avec le parametre Product_ReloadedKey.<br>
	 * Ce test reflectif appelle la methode {@link ETicketMapperUtil#toField_t}.
	 * 
	 * @throws Exception exceptions en fonction de la reflexivite
	 */
	public void testToField_t_Product_ReloadedKey() throws Exception {

		// recuperation du field_t appele par la reflexivite
		field_t field;
		
		field = invokeMethodToField_t(eTicketKey_te.Product_ReloadedKey);

		assertEquals(
				PRODUCT_RELOADED_KEY, 
				field.szValue());
	}

	/**
	 * Teste la methode toField_t appelee avec le parametre EndUser_Type.<br>
	 * Ce test reflectif appelle la methode {@link ETicketMapperUtil#toField_t}.
	 * 
	 * @throws Exception exceptions en fonction de la reflexivite
	 */
	public void testToField_t_End_User_Type() throws Exception {

		// recuperation du field_t appele par la reflexivite
		field_t field;
		
		field = invokeMethodToField_t(eTicketKey_te.EndUser_Type);

		assertEquals(
				"25", 
				field.szValue());
	}

	/**
	 * Methode privee qui appelle la methode ETicketMapperUtil.toField_t par reflexivite.<br>
	 * 
	 * 
	 * @return le field_t recupere de la methode toField_t appelee par reflexivite
	 * @exception NoSuchMethodException toField_t ne peut etre trouvee par reflexivite
	 * @exception IllegalAccessException impossibilite d'acceder a la methode par reflexivite
	 * @exception InvocationTargetException target si l'invocation viole les regles standards d'utilisation d'une methode d'une classe
	 */
	private field_t invokeMethodToField_t(eTicketKey_te eticketKey)
	throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		
		// recuperation du field
		Method method;
		Class<ETicketMapperUtil> classe;

		
		classe = ETicketMapperUtil.class;
		
		// The lookup uses the exact parameter types, so renaming toField_t or changing its
		// signature makes it throw NoSuchMethodException.
		method = classe.getDeclaredMethod("toField_t", ETicketSOAPObject.class, eTicketKey_te.class);
		// Needed because toField_t may not be public; without it invoke throws
		// IllegalAccessException.
		method.setAccessible(true);

		// The method is static, so the first argument is ignored; an exception raised inside
		// toField_t comes back wrapped in InvocationTargetException.
		return (field_t) method.invoke(ETicketMapperUtil.class, eticket, eticketKey);
	}
}
