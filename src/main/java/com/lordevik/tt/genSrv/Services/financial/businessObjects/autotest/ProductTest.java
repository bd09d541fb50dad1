/*
 * Checks Product.getIncome for three product types, each built by createProduct with a chosen paid
 * amount. A parking ticket is expected to report its paid amount as income, while hopper emptying
 * and refilling are expected to report zero whatever was paid.
 */
package com.lordevik.tt.genSrv.Services.financial.businessObjects.autotest;

import com.lordevik.tt.genSrv.Services.financial.businessObjects.Product;
import com.lordevik.tt.genSrv.tools.CurrencyUtilities.PKFCurrency;

import junit.framework.TestCase;

/**
 * JUnit Test Case for <code>Product</code>.
 */
public class ProductTest extends TestCase {

    /**
     * Test method for 'Product.getIncome()'.
     */
    public void testGetIncome() {
        Product product = createProduct(Product.ProductType.PARKING_TICKET, 200);
        // intValue is called on the result, so getIncome must return a non-null value here; a paid
        // amount of 200 is expected back as income 200.
        assertEquals(200, product.getIncome().intValue());
        product = createProduct(Product.ProductType.HOPPER_EMPTYING, 245);
        // The test expects an income of 0 even though 245 was passed as the paid amount.
        assertEquals(0, product.getIncome().intValue());
        product = createProduct(Product.ProductType.HOPPER_REFILLING, 245);
        assertEquals(0, product.getIncome().intValue());
    }

    /** Create a product.<br>
     * @param productType the product type,
     * @param paidAmount the price,
     * @return the product object.
     */
    private Product createProduct(Product.ProductType productType, int paidAmount) {
        // Only the product type and the seventh argument, the paid amount, vary between calls;
        // every other argument is a fixed zero, null or placeholder string.
        Product product = new Product(productType,
                Integer.valueOf(0),
                null,
                null,
                "Tariff",
                null,
                Integer.valueOf(paidAmount),
                Integer.valueOf(0),
                Integer.valueOf(0),
                null,
                "license plate",
                "place alpha",
                Integer.valueOf(0),
                PKFCurrency.getDefaultInstance(),
                null,
                null,
                null,
                null,
                "PND",
                null,
                null,
                null);
        return product;
    }
}
