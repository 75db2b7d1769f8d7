/*
 * Holds a category response: a status string and the category list that Gson fills from the JSON
 * key "result". It also carries both values between Android components as a Parcelable.
 * writeToParcel writes the status and then the list, and the private constructor reads them back
 * in that same order, so the two methods must change together.
 */
package com.quabelix.activeAteMerchant.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryList implements Parcelable {


    private String status;

    @SerializedName("result")
    private List<Category> categories;

    private CategoryList(Parcel in) {
        status = in.readString();
        // readArrayList needs Category's class loader to find the element class when it rebuilds
        // each entry that writeList stored. It returns a raw ArrayList, which is assigned to the
        // typed field.
        categories = in.readArrayList(Category.class.getClassLoader());

    }

    public static final Creator<CategoryList> CREATOR = new Creator<CategoryList>() {
        @Override
        public CategoryList createFromParcel(Parcel in) {
            return new CategoryList(in);
        }

        @Override
        public CategoryList[] newArray(int size) {
            return new CategoryList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(status);
        dest.writeList(categories);
    }



    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }


}
