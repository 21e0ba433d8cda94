package orders;

import json.JsonField;

/**
 * One line item of an order, filled from JSON by the JsonField keys; only name, quantity, sales
 * price and subtotal have getters.
 */
public final class OrderItem {

    /**
     * Quantity is a double here, while Order keeps its total quantity as an int.
     */
    @JsonField("quantity")
    private double quantity;

    /**
     * The JSON key "id" fills productId.
     */
    @JsonField("id")
    private long productId;

    @JsonField("productCode")
    private String productCode;

    @JsonField("productName")
    private String productName;

    @JsonField("brand")
    private String brand;

    @JsonField("productType")
    private String productType;

    @JsonField("salesPrice")
    private double salesPrice;

    @JsonField("customPrice")
    private double customPrice;

    @JsonField("description")
    private String description;

    @JsonField("image")
    private String image;

    @JsonField("category")
    private String category;

    @JsonField("subTotalPrice")
    private double subTotalPrice;

    public String getProductName() {
        return productName;
    }

    public double getQuantity() {
        return quantity;
    }

    public double getSalesPrice() {
        return salesPrice;
    }

    public double getSubTotalPrice() {
        return subTotalPrice;
    }
}
