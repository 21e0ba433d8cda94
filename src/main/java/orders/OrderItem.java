/*
 * Describes one product line in an Order's productList, bound by Gson to JSON keys; only the name,
 * quantity, sales price and subtotal have getters.
 */
package orders;

import com.google.gson.annotations.SerializedName;

public final class OrderItem {

    /**
     * A double, unlike Order's int quantity, so fractional amounts such as 1.5 parse here.
     */
    @SerializedName("quantity")
    private double quantity;

    /**
     * The JSON key id lands in productId.
     */
    @SerializedName("id")
    private long productId;

    @SerializedName("productCode")
    private String productCode;

    @SerializedName("productName")
    private String productName;

    @SerializedName("brand")
    private String brand;

    @SerializedName("productType")
    private String productType;

    @SerializedName("salesPrice")
    private double salesPrice;

    @SerializedName("customPrice")
    private double customPrice;

    @SerializedName("description")
    private String description;

    @SerializedName("image")
    private String image;

    @SerializedName("category")
    private String category;

    @SerializedName("subTotalPrice")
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
