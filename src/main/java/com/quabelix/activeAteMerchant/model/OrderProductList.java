/*
 * Models one product line of an order. All four fields are read by Gson as strings from the keys
 * in the annotations and carried through a Parcel in the fixed order name, creation time, total,
 * quantity. The private constructor reads that order back, so it and writeToParcel must change
 * together.
 */
package com.quabelix.activeAteMerchant.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OrderProductList implements Parcelable {

    @SerializedName("productname")
    private String productName;

    @SerializedName("created_at")
    private String created_at;

    @SerializedName("total_price")
    private String totalPrice;

    @SerializedName("quantity")
    private String quantity;


    /**
     * Each read must match the writeString at the same position in writeToParcel.
     */
    private OrderProductList(Parcel in) {

        productName = in.readString();
        created_at = in.readString();
        totalPrice = in.readString();
        quantity = in.readString();




    }

    public static final Creator<OrderProductList> CREATOR = new Creator<OrderProductList>() {
        @Override
        public OrderProductList createFromParcel(Parcel in) {
            return new OrderProductList(in);
        }

        @Override
        public OrderProductList[] newArray(int size) {
            return new OrderProductList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(productName);
        parcel.writeString(created_at);
        parcel.writeString(totalPrice);
        parcel.writeString(quantity);


    }





    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * The getter and setter are named Total_Price, but they read and write the totalPrice field.
     */
    public String getTotal_Price() {
        return totalPrice;
    }

    public void setTotal_Price(String total_price) {
        this.totalPrice = total_price;
    }


    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }




}
