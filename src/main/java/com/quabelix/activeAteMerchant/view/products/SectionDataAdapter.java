/*
 * Fills a RecyclerView with product rows that show a name, a price, an image, a blocked switch,
 * and an add button or a plus/minus counter that edits a cart. The cart lives in five static
 * parallel lists shared by every adapter instance and by any other code that reads them. Index k
 * means the same entry in each list, so every add or removal must touch all five. onBindViewHolder
 * chooses the row's visible parts from the product's blocked flag and from whether its id is in
 * the cart. It then attaches click listeners that change the lists and the counter text directly.
 */
package com.quabelix.activeAteMerchant.view.products;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.quabelix.activeAteMerchant.ActiveAteMerchantSharedPreferences;
import com.quabelix.activeAteMerchant.R;
import com.quabelix.activeAteMerchant.util.ActiveAteMerchantConstants;
import com.quabelix.activeAteMerchant.model.Product;

import java.util.ArrayList;
import java.util.List;

public class SectionDataAdapter extends RecyclerView.Adapter<SectionDataAdapter.SingleItemRowHolder> {

    /**
     * The adapter keeps this reference as given, without copying it. It may be null, in which case
     * getItemCount reports no rows.
     */
    private List<Product> itemsList;
    /**
     * The context used for the shared-preferences helper and for Picasso image loading.
     */
    private Context mContext;

    // Cart contents, kept as parallel lists sharing the same index per product
    public static ArrayList<String> productIdlist = new ArrayList<>();
    /**
     * The quantity for the entry at the same index. An entry starts at 1 when it is added.
     */
    public static ArrayList<Integer> quantityList = new ArrayList<>();
    /**
     * The unit price for each entry, parsed from the product's price string when the product is
     * added.
     */
    public static ArrayList<Float> unitPriceList = new ArrayList<>();
    public static ArrayList<String> imageUrlList = new ArrayList<>();
    public static ArrayList<String> productNamelist = new ArrayList<>();
    ActiveAteMerchantSharedPreferences activeAteSharedPreferences;

    /**
     * Changes made to the list after construction appear only once the adapter is notified.
     */
    public SectionDataAdapter(Context context, List<Product> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the row root's layout params are not resolved against
        // the RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dynamic_tab_item, null);
        ButterKnife.bind(this, v);
        activeAteSharedPreferences = new ActiveAteMerchantSharedPreferences(mContext);
        // The holder's constructor binds its annotated view fields from v.
        return new SingleItemRowHolder(v);
    }


    @Override
    public void onBindViewHolder(final SingleItemRowHolder holder, int i) {

        // i is the adapter position, so it is always within 0 to getItemCount() - 1.
        final Product singleItem = itemsList.get(i);

        holder.productName.setText(singleItem.getName());
        // The raw price string gets a fixed prefix. For example, a price of "12.5" is shown as
        // "SAR 12.5".
        holder.price.setText("SAR " + singleItem.getPrice());

        // Only the exact string "true" counts as blocked. Values such as "false" or "TRUE" go to
        // the unblocked branch, and a null flag throws NullPointerException.
        if (singleItem.getBlockedProduct().equals("true")){
            holder.switchButton.setChecked(true);
            holder.addBtn.setVisibility(LinearLayout.GONE);
            holder.addLayout.setVisibility(LinearLayout.GONE);
            holder.cartLayout.setVisibility(LinearLayout.GONE);
            holder.blockedByParent.setVisibility(LinearLayout.VISIBLE);
        }else {
            holder.switchButton.setChecked(false);
            // A reused row may still show another product's blocked label or counter.
            holder.blockedByParent.setVisibility(LinearLayout.INVISIBLE);
            holder.cartLayout.setVisibility(LinearLayout.GONE);
            holder.addBtn.setVisibility(LinearLayout.VISIBLE);
            holder.addLayout.setVisibility(LinearLayout.VISIBLE);

            // Cart entries are matched by getH_product_id(). A matching row shows the counter
            // with the quantity stored at that index.
            if (productIdlist.size() != 0) {
                for (int k = 0; k < productIdlist.size(); k++) {
                    if (productIdlist.get(k).equals(singleItem.getH_product_id())) {
                        holder.cartLayout.setVisibility(LinearLayout.VISIBLE);
                        holder.addBtn.setVisibility(LinearLayout.GONE);
                        holder.addLayout.setVisibility(LinearLayout.GONE);

                        int count = quantityList.get(k);
                        holder.countCart.setText(String.valueOf(count));


                    }
                }
            }else {
                // With an empty cart, the add views stay visible, as they were already set above.
                holder.addBtn.setVisibility(LinearLayout.VISIBLE);
                holder.addLayout.setVisibility(LinearLayout.VISIBLE);
            }
        }

        // The selected state mirrors the blocked flag, just as the checked state does.
        holder.switchButton.setSelected(singleItem.getBlockedProduct().equals("true"));

        // The switch only displays the blocked state. Making it non-clickable stops the user from
        // toggling it from the row.
        holder.switchButton.setClickable(false);


        // The listeners are created again on every bind and replace the previous ones, so a reused
        // holder always acts on the product now shown in it.
        holder.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.addLayout.setVisibility(LinearLayout.GONE);
                holder.cartLayout.setVisibility(LinearLayout.VISIBLE);

                // Appends one value to each of the five lists in the same call, which keeps their
                // indices aligned.
                productIdlist.add(singleItem.getH_product_id());
                quantityList.add(1);
                // Float.parseFloat throws NumberFormatException if the price string is not a
                // number.
                unitPriceList.add(Float.parseFloat(singleItem.getPrice()));
                imageUrlList.add(singleItem.getImagePath());
                productNamelist.add(singleItem.getName());

            }

        });

        // Increments every cart index whose id matches this product. For example, a stored 2
        // becomes 3, and the counter shows "3".
        holder.plusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int k = 0; k < productIdlist.size(); k++) {
                    if (productIdlist.get(k).equals(singleItem.getH_product_id())) {
                        int count = quantityList.get(k) + 1;
                        quantityList.set(k, count);
                        holder.countCart.setText(String.valueOf(count));
                    }
                }
            }
        });

        holder.minusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice rests on the counter text, not on the stored quantity. A text of "1"
                // removes the entry, while any other text decrements it; for example, "3" with a
                // stored 3 becomes 2.
                if (holder.countCart.getText().toString().equals("1")) {

                    for (int k = 0; k < productIdlist.size(); k++) {
                        if (productIdlist.get(k).equals(singleItem.getH_product_id())) {

                            // The same index is removed from all five lists, so they stay aligned.
                            productIdlist.remove(k);
                            quantityList.remove(k);
                            unitPriceList.remove(k);
                            imageUrlList.remove(k);
                            productNamelist.remove(k);
                        }
                    }

                    // With the entry removed, the row goes back to showing the add button.
                    holder.addBtn.setVisibility(LinearLayout.VISIBLE);
                    holder.addLayout.setVisibility(LinearLayout.VISIBLE);
                    holder.cartLayout.setVisibility(LinearLayout.GONE);

                } else {
                    holder.addBtn.setVisibility(LinearLayout.GONE);
                    holder.addLayout.setVisibility(LinearLayout.GONE);
                    holder.cartLayout.setVisibility(LinearLayout.VISIBLE);
                    for (int k = 0; k < productIdlist.size(); k++) {
                        if (productIdlist.get(k).equals(singleItem.getH_product_id())) {
                            int count = quantityList.get(k) - 1;
                            quantityList.set(k, count);
                            holder.countCart.setText(String.valueOf(count));
                        }
                    }
                }
            }
        });

        // The image path is appended to the image base. fit() scales the image to the view's
        // size, and the placeholder shows while it loads.
        Picasso.with(mContext).load(ActiveAteMerchantConstants.GET_PRODUCT_IMAGE_URL + singleItem.getImagePath()).fit().placeholder(R.drawable.product).into(holder.productImageView);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a NullPointerException.
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * The fields are package-private rather than private because the binding class in this package
     * assigns them directly.
     */
    class SingleItemRowHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.productImageView)
        ImageView productImageView;
        @BindView(R.id.productName)
        TextView productName;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.switchButton)
        SwitchCompat switchButton;
        @BindView(R.id.cart_layout)
        RelativeLayout cartLayout;
        @BindView(R.id.addLayout)
        RelativeLayout addLayout;
        @BindView(R.id.plusLayout)
        RelativeLayout plusLayout;
        @BindView(R.id.minusLayout)
        RelativeLayout minusLayout;
        @BindView(R.id.qtyLayout)
        RelativeLayout qtyLayout;
        @BindView(R.id.minusimg)
        ImageView minusImg;
        @BindView(R.id.plusimg)
        ImageView plusImg;
        @BindView(R.id.count_cart)
        TextView countCart;
        @BindView(R.id.addBtn)
        TextView addBtn;
        @BindView(R.id.blockedByParent)
        TextView blockedByParent;

        SingleItemRowHolder(View view) {
            super(view);
            // ButterKnife finds the binding class for this holder and fills each @BindView field
            // from view.
            ButterKnife.bind(this, view);
        }

    }

}
