/*
 * Holds one named category and its products, filled by Gson through the SerializedName keys and
 * passed between components as a Parcelable. The parcel constructor reads the name, then the
 * product list, in the order writeToParcel writes them.
 */
package com.quabelix.activeAteMerchant.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Category implements Parcelable {

    @SerializedName("name")
    private String name;

    @SerializedName("products")
    private List<Product> products;

    private Category(Parcel in) {
        name = in.readString();
        // readArrayList returns a raw list; the Product class loader is needed to rebuild each
        // Product in it.
        products = in.readArrayList(Product.class.getClassLoader());
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeList(products);
    }

    public String getName() {
        return name;
    }

    public List<Product> getProducts() {
        return products;
    }
}
