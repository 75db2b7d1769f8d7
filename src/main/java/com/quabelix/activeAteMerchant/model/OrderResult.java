/*
 * Holds one page of order data from the server: the current page number, last page number, total
 * count and the page's OrderDataList items under the key "data". Gson fills it from the annotated
 * keys, and it travels as a Parcelable in which each nested order and its products are written and
 * rebuilt with it. writeToParcel writes three ints and then the list, and the private constructor
 * must read them in that same order.
 */
package com.quabelix.activeAteMerchant.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderResult implements Parcelable {

    @SerializedName("current_page")
    private int current_page;

    @SerializedName("last_page")
    private int last_page;

    @SerializedName("total")
    private int total;

    @SerializedName("data")
    private ArrayList<OrderDataList> orderDataList;


    /**
     * The three int reads match the order current_page, last_page, total written by writeToParcel.
     * Reordering either method would silently swap page numbers, not fail.
     */
    private OrderResult(Parcel in) {
        current_page = in.readInt();
        last_page = in.readInt();
        total = in.readInt();
        // OrderDataList's class loader is needed to recreate each order, and each order in turn
        // recreates its own products.
        orderDataList = in.readArrayList(OrderDataList.class.getClassLoader());

    }

    public static final Creator<OrderResult> CREATOR = new Creator<OrderResult>() {
        @Override
        public OrderResult createFromParcel(Parcel in) {
            return new OrderResult(in);
        }

        @Override
        public OrderResult[] newArray(int size) {
            return new OrderResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {


        dest.writeInt(current_page);
        dest.writeInt(last_page);
        dest.writeInt(total);
        dest.writeList(orderDataList);

    }

    public int getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(int current_page) {
        this.current_page = current_page;
    }

    public int getLast_page() {
        return last_page;

    }

    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<OrderDataList> getOrderDataList() {
        return orderDataList;
    }

    public void setOrderDataList(ArrayList<OrderDataList> orderDataList) {
        this.orderDataList = orderDataList;
    }




















}
