/*
 * Gson model of one product line in a transaction, also Serializable so Java serialization can
 * copy it with its fields. The getters expose name, quantity, sales price and subtotal, and
 * toString builds a short debug form.
 */
package app.loyalty2;

import app.auth.ui.Helpers;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Product
implements Serializable {
    @SerializedName(value="brand")
    private String brand;
    @SerializedName(value="category")
    private String category;
    /**
     * Kept as a string, unlike the numeric salesPrice.
     */
    @SerializedName(value="customPrice")
    private String customPrice;
    @SerializedName(value="description")
    private String description;
    @SerializedName(value="image")
    private String image;
    @SerializedName(value="productCode")
    private String productCode;
    /**
     * The JSON key id lands here.
     */
    @SerializedName(value="id")
    private String productId;
    @SerializedName(value="productName")
    private String productName;
    @SerializedName(value="productType")
    private String productType;
    @SerializedName(value="quantity")
    private int quantity;
    @SerializedName(value="salesPrice")
    private double salesPrice;
    @SerializedName(value="subTotalPrice")
    private double subTotalPrice;

    /**
     * The debug form covers id, code, name, sales price and custom price. The name and the text
     * before the sales price go through Helpers.appendWithChar with a quote character. Quantity,
     * brand and totals are left out.
     */
    public String toString() {
        StringBuilder stringBuilder = Helpers.newBuilder("Product{id=");
        stringBuilder.append(this.productId);
        stringBuilder.append(", productCode=");
        stringBuilder.append(this.productCode);
        stringBuilder.append(", productName='");
        Helpers.appendWithChar(stringBuilder, this.productName, '\'', ", salesPrice=");
        stringBuilder.append(this.salesPrice);
        stringBuilder.append('\'');
        stringBuilder.append(", customPrice=");
        stringBuilder.append(this.customPrice);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }

    public String getProductName() {
        return this.productName;
    }

    public int getQuantity() {
        return this.quantity;
    }

    public double getSalesPrice() {
        return this.salesPrice;
    }

    public double getSubTotalPrice() {
        return this.subTotalPrice;
    }
}
