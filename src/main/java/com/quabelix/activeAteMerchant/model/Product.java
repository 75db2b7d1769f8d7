/*
 * Holds one product as Gson reads it, with id, name, price, image path and blocked_product all
 * kept as strings. It is a Parcelable so it can travel inside a Category's product list. The five
 * strings are written and read back in one fixed order, so a new field has to be added at the same
 * position in both writeToParcel and the parcel constructor.
 */
package com.quabelix.activeAteMerchant.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Product implements Parcelable {

    /**
     * The product's own id: the cart matches entries by it and sends it back as h_product_id.
     */
    @SerializedName("h_product_id")
    private String h_product_id;

    @SerializedName("name")
    private String name;

    /**
     * The price stays the JSON text; nothing here parses it into a number.
     */
    @SerializedName("price")
    private String price;

    @SerializedName("image_path")
    private String imagePath;

    @SerializedName("blocked_product")
    private String blockedProduct;

    /**
     * Reads in exactly the order writeToParcel writes; a mismatch would shift every later value
     * into the wrong field.
     */
    private Product(Parcel in) {
        h_product_id = in.readString();
        name = in.readString();
        price = in.readString();
        imagePath = in.readString();
        blockedProduct = in.readString();
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(h_product_id);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(imagePath);
        dest.writeString(blockedProduct);
    }

    public String getH_product_id() {
        return h_product_id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getBlockedProduct() {
        return blockedProduct;
    }
}
