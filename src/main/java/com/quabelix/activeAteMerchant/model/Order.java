/*
 * Holds a reply's status text and its OrderResult, filled by Gson from "status" and "result" and
 * carried as a Parcelable. writeToParcel and the parcel constructor use the same order, status
 * first.
 */
package com.quabelix.activeAteMerchant.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Order implements Parcelable {

    @SerializedName("status")
    private String status;

    @SerializedName("result")
    private OrderResult result;

    private Order(Parcel in) {
        status = in.readString();
        // The OrderResult class loader lets the nested Parcelable be found and rebuilt from the
        // parcel.
        result = in.readParcelable(OrderResult.class.getClassLoader());
    }

    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeParcelable(result, flags);
    }

    public String getStatus() {
        return status;
    }

    public OrderResult getResult() {
        return result;
    }
}
