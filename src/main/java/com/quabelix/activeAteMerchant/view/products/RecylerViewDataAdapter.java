/*
 * Turns a CategoryList into one row per category, each showing the category name above a nested
 * vertical list of that category's products through SectionDataAdapter. Row positions equal
 * category indices, which is what lets ProductsFragment scroll to a category from its button id.
 * ItemRowHolder finds the row's two views through its ButterKnife binding.
 */
package com.quabelix.activeAteMerchant.view.products;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabelix.activeAteMerchant.R;
import com.quabelix.activeAteMerchant.model.CategoryList;
import com.quabelix.activeAteMerchant.model.Product;

import java.util.List;

public class RecylerViewDataAdapter extends RecyclerView.Adapter<RecylerViewDataAdapter.ItemRowHolder> {

    private CategoryList dataList;
    private Context mContext;
    private Typeface mDynoBold;
    public static String dealsName="";

    public RecylerViewDataAdapter(Context context, CategoryList categoryList) {
        this.dataList = categoryList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recylerviewdata_item_main, null);
        ButterKnife.bind(this,v);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder itemRowHolder, int i) {
        // The bold font is loaded from assets and applied to the category name each time a row is
        // bound.
        mDynoBold = Typeface.createFromAsset(mContext.getAssets(),
                "font/dyno_bold.ttf");
        itemRowHolder.categoryName.setTypeface(mDynoBold);
        final String sectionName = dataList.getCategories().get(i).getName();
        List<Product> singleSectionItems = dataList.getCategories().get(i).getProducts();

        // Each bind gives the nested list a new layout manager and a new SectionDataAdapter over
        // this category's products, so a recycled row shows only the current category's items.
        itemRowHolder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        itemRowHolder.recycler_view_list.setNestedScrollingEnabled(false);
        itemRowHolder.recycler_view_list.setHasFixedSize(true);
        SectionDataAdapter itemListDataAdapter = new SectionDataAdapter(mContext, singleSectionItems);
        itemRowHolder.recycler_view_list.setAdapter(itemListDataAdapter);

        itemRowHolder.categoryName.setText(sectionName);
        itemRowHolder.categoryName.setAllCaps(true);
        itemRowHolder.categoryName.setGravity(Gravity.CENTER);


    }

    @Override
    public int getItemCount() {
        // No CategoryList gives zero rows. Otherwise there is one row per category.
        return (null != dataList ? dataList.getCategories().size() : 0);
    }

    class ItemRowHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.categoryName)
        TextView categoryName;

        @BindView(R.id.recycler_view_list)
        RecyclerView recycler_view_list;


        /**
         * Fills categoryName and recycler_view_list through
         * RecylerViewDataAdapter$ItemRowHolder_ViewBinding.
         */
        ItemRowHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
