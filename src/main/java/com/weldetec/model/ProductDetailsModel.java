/*
 * Mutable flat holder whose fields cover several row kinds; one object fills only the fields of
 * its own kind and leaves the rest null. The fields group by prefix: category and tigoPacket
 * fields, subeProducts fields, cs fields, cust fields, product fields and prd value-name fields.
 * Every field is a string, prices and amounts included, so sorting or summing needs parsing first.
 * Most fields have a getter and setter; txnId through custCartId have setters only.
 */
package com.weldetec.model;

/**
 * One product-like row of the engine replies: an operator packet or category, an e-product, a
 * returned product, or a cash payment.
 */
public class ProductDetailsModel {
    /**
     * Category code and name travel together; a row may carry one without the other.
     */
    private String categoryCode;
    private String categoryName;
    private String tigoPacketCode;
    private String tigoPacketName;
    /**
     * Kept as text: compared as strings, "100" sorts before "90".
     */
    private String price;
    /**
     * Stored as given; no unit or format is enforced here.
     */
    private String validity;
    private String subeProductsCode;
    private String subeProductsName;
    /**
     * Kept as text like price, so it needs parsing before any arithmetic.
     */
    private String subeProductsPrice;
    private String subeProductsValidity;
    private String txnId;
    /**
     * The amount and its currency are separate strings; the amount text itself carries no
     * currency.
     */
    private String csAmount;
    private String csCurrency;
    private String csRID;
    private String csRName;
    /**
     * Set together with custCartId for a row that belongs to a customer's cart.
     */
    private String custName;
    private String custCartId;
    /**
     * The product fields may be null on rows of other kinds, so code reading them must handle
     * null.
     */
    private String productName;
    private String model;
    private String productId;
    private String manufacturer;
    /**
     * Stored as given; nothing here checks or loads it.
     */
    private String img;
    /**
     * These four value-name fields are separate from productName, manufacturer, model and
     * productId, so one row can hold both sets with different values.
     */
    private String prdNameValueName;
    private String prdBrandValueName;
    private String prdModelValueName;
    private String prdProducdIdValueName;

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getTigoPacketCode() {
        return tigoPacketCode;
    }

    public void setTigoPacketCode(String tigoPacketCode) {
        this.tigoPacketCode = tigoPacketCode;
    }

    public String getTigoPacketName() {
        return tigoPacketName;
    }

    public void setTigoPacketName(String tigoPacketName) {
        this.tigoPacketName = tigoPacketName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getValidity() {
        return validity;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    public String getSubeProductsCode() {
        return subeProductsCode;
    }

    public void setSubeProductsCode(String subeProductsCode) {
        this.subeProductsCode = subeProductsCode;
    }

    public String getSubeProductsName() {
        return subeProductsName;
    }

    public void setSubeProductsName(String subeProductsName) {
        this.subeProductsName = subeProductsName;
    }

    public String getSubeProductsPrice() {
        return subeProductsPrice;
    }

    public void setSubeProductsPrice(String subeProductsPrice) {
        this.subeProductsPrice = subeProductsPrice;
    }

    public String getSubeProductsValidity() {
        return subeProductsValidity;
    }

    public void setSubeProductsValidity(String subeProductsValidity) {
        this.subeProductsValidity = subeProductsValidity;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public void setCsAmount(String csAmount) {
        this.csAmount = csAmount;
    }

    public void setCsCurrency(String csCurrency) {
        this.csCurrency = csCurrency;
    }

    public void setCsRID(String csRID) {
        this.csRID = csRID;
    }

    public void setCsRName(String csRName) {
        this.csRName = csRName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setCustCartId(String custCartId) {
        this.custCartId = custCartId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrdNameValueName() {
        return prdNameValueName;
    }

    public void setPrdNameValueName(String prdNameValueName) {
        this.prdNameValueName = prdNameValueName;
    }

    public String getPrdBrandValueName() {
        return prdBrandValueName;
    }

    public void setPrdBrandValueName(String prdBrandValueName) {
        this.prdBrandValueName = prdBrandValueName;
    }

    public String getPrdModelValueName() {
        return prdModelValueName;
    }

    public void setPrdModelValueName(String prdModelValueName) {
        this.prdModelValueName = prdModelValueName;
    }

    public String getPrdProducdIdValueName() {
        return prdProducdIdValueName;
    }

    public void setPrdProducdIdValueName(String prdProducdIdValueName) {
        this.prdProducdIdValueName = prdProducdIdValueName;
    }
}
