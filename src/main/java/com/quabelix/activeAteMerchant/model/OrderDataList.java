/*
 * Models one order: its total price, creation time string, order number and products, filled by
 * Gson from the keys named in the annotations. It is passed between Android components as a
 * Parcelable. Each OrderProductList inside is written along with it by writeList and rebuilt by
 * readArrayList. writeToParcel and the private constructor must keep the same field order: double,
 * string, string, list.
 */
package com.quabelix.activeAteMerchant.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderDataList implements Parcelable {



    @SerializedName("total_price")
    private double totalPrice;

    @SerializedName("created_at")
    private String created_at;

    @SerializedName("order_no")
    private String orderNo;

    @SerializedName("product")
    private ArrayList<OrderProductList> orderProductList;

    /**
     * Parcel reads are positional, so these reads must follow writeToParcel exactly. Swapping the
     * two string reads, for example, would put the creation time into orderNo.
     */
    private OrderDataList(Parcel in) {
        totalPrice = in.readDouble();
        created_at = in.readString();
        orderNo = in.readString();
        // The class loader lets the parcel find OrderProductList when it recreates each product
        // written by writeList.
        orderProductList = in.readArrayList(OrderProductList.class.getClassLoader());

    }


    public static final Creator<OrderDataList> CREATOR = new Creator<OrderDataList>() {
        @Override
        public OrderDataList createFromParcel(Parcel in) {
            return new OrderDataList(in);
        }

        @Override
        public OrderDataList[] newArray(int size) {
            return new OrderDataList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeDouble(totalPrice);
        dest.writeString(created_at);
        dest.writeString(orderNo);
        dest.writeList(orderProductList);

    }



    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getCreated_at() {
        return created_at;

    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this order.
     */
    public ArrayList<OrderProductList> getOrderProductList() {
        return orderProductList;
    }

    public void setOrderProductList(ArrayList<OrderProductList> orderProductList) {
        this.orderProductList = orderProductList;
    }










}
