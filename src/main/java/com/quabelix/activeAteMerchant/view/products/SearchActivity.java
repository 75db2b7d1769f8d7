/*
 * Lets the user type a product name and lists the products whose names contain that text, each row
 * with cart controls. Products come from the static ProductsFragment.productList. The cart is the
 * set of parallel static lists in SectionDataAdapter, which rows read to show counts and change on
 * add, plus and minus. After each edit the text watcher calls filter, which builds the matching
 * sublist and passes it to filterList, and the adapter then rebinds its rows. The watcher, filter,
 * filterList and onBindViewHolder each set the visibility of the list and the no-items label, so
 * the last one to run decides what shows.
 */
package com.quabelix.activeAteMerchant.view.products;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.quabelix.activeAteMerchant.ActiveAteMerchantSharedPreferences;
import com.quabelix.activeAteMerchant.R;
import com.quabelix.activeAteMerchant.util.ActiveAteMerchantConstants;
import com.quabelix.activeAteMerchant.model.Product;
import com.quabelix.activeAteMerchant.view.NavigationActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {
    @BindView(R.id.recycler_view)
    RecyclerView searchListView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.no_items)
    TextView search_no_items;
    /**
     * Created once in onCreate and reused; filter swaps its list rather than building a new
     * adapter.
     */
    SearchAdapter searchAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_main);
        ButterKnife.bind(this);
        // The adapter holds the shared product list itself until the first filterList call
        // replaces it with a new filtered list.
        searchAdapter = new SearchAdapter(this, ProductsFragment.productList);
        whiteNotificationBar(searchListView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        searchListView.setLayoutManager(layoutManager);
        searchListView.setNestedScrollingEnabled(false);
        searchListView.setAdapter(searchAdapter);
        // Nothing shows until the user types; the full list is bound but hidden.
        searchListView.setVisibility(View.INVISIBLE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the text watcher, which sees an empty query and hides
                // the list and this button.
                search.setText("");
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SearchActivity.this, NavigationActivity.class);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Slide animation for the return to NavigationActivity; CLEAR_TOP closes any
                // activities above an existing NavigationActivity instead of stacking a new one.
                Bundle animation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_in, R.anim.left_out).toBundle();
                startActivity(intent, animation);
                finish();
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // While text is changing, both the list and the label stay hidden;
                // afterTextChanged decides what shows once the edit is done.
                searchListView.setVisibility(View.INVISIBLE);
                search_no_items.setVisibility(View.GONE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchListView.setVisibility(View.INVISIBLE);
                search_no_items.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // filter runs first and makes the list visible, so the empty-query branch below
                // has to hide it again, since an empty string matches every product.
                filter(s.toString());
                close.setVisibility(View.VISIBLE);
                // Empty query: hide the clear button and all results
                if (s.equals("") || s.getFilters().equals("") || s.length() == 0) {
                    close.setVisibility(View.GONE);
                    searchListView.setVisibility(View.INVISIBLE);
                    search_no_items.setVisibility(View.GONE);
                } else {
                    // onBindViewHolder hides this label again as soon as any row binds, so it
                    // stays visible only when the filtered list is empty.
                    search_no_items.setVisibility(View.VISIBLE);
                }

            }
        });

    }


    /**
     * Case-insensitive substring match on product name over the full shared list, keeping list
     * order; for example "piz" keeps both "Pizza" and "Spicy Pizza". An empty text matches every
     * product.
     */
    private void filter(String text) {
        List<Product> temp = new ArrayList<>();
        for (Product product : ProductsFragment.productList) {
            if (product.getName().toLowerCase().contains(text.toLowerCase())) {
                temp.add(product);
            }
        }
        searchListView.setVisibility(View.VISIBLE);
        searchAdapter.filterList(temp);
        search_no_items.setVisibility(View.GONE);
    }


    private void whiteNotificationBar(View view) {
        // The light status bar flag exists from API 23; below that the bar is left unchanged. The
        // flag is ORed into the current flags so others already set stay on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = view.getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            view.setSystemUiVisibility(flags);
        }

    }

    @Override
    public void onBackPressed() {
        // Same navigation as the back button: return to NavigationActivity with the slide
        // animation and close this screen.
        Intent intent = new Intent(SearchActivity.this, NavigationActivity.class);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle animation = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.right_in, R.anim.left_out).toBundle();
        startActivity(intent, animation);
        finish();
    }

    /**
     * Binds filtered products to rows and changes the shared cart lists from each row's add, plus
     * and minus controls. It is an inner class so it can reach the activity's no-items label.
     */
    public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SingleItemRowHolder> {
        ActiveAteMerchantSharedPreferences activeAteSharedPreferences;

        class SingleItemRowHolder extends RecyclerView.ViewHolder {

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
            @BindView(R.id.count_cart)
            TextView countCart;
            @BindView(R.id.addBtn)
            TextView addBtn;
            @BindView(R.id.blockedByParent)
            TextView blockedByParent;

            SingleItemRowHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);


            }

        }

        /**
         * Starts as ProductsFragment.productList itself and is replaced by filterList.
         */
        private List<Product> itemsList;
        private Context mContext;


        public SearchAdapter(Context context, List<Product> itemsList) {
            this.itemsList = itemsList;
            this.mContext = context;
        }


        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dynamic_tab_item, null);
            ButterKnife.bind(this, v);

            activeAteSharedPreferences = new ActiveAteMerchantSharedPreferences(mContext);
            return new SingleItemRowHolder(v);
        }

        @Override
        public void onBindViewHolder(final SingleItemRowHolder holder, final int i) {
            // The click listeners below capture this list together with position i, so they act on
            // the product at i in the list as it was at bind time.
            final List<Product> product = itemsList;

            // A bound row means results exist, so the no-items label is hidden here.
            search_no_items.setVisibility(View.GONE);


            holder.productName.setText(product.get(i).getName());
            // The stored price string is shown unformatted after an SAR prefix.
            holder.price.setText("SAR " + product.get(i).getPrice());


            // Blocked state is the string "true", and any other non-null value counts as not
            // blocked. A blocked product shows the checked switch and the blocked label and hides
            // every cart control.
            if (product.get(i).getBlockedProduct().equals("true")) {
                holder.switchButton.setChecked(true);
                holder.addBtn.setVisibility(View.GONE);
                holder.addLayout.setVisibility(View.GONE);
                holder.cartLayout.setVisibility(View.GONE);
                holder.blockedByParent.setVisibility(View.VISIBLE);
            } else {
                holder.switchButton.setChecked(false);
                holder.blockedByParent.setVisibility(View.INVISIBLE);
                // Linear search of the cart's product IDs. Each non-matching entry sets add mode
                // until a match switches the row to cart mode with the stored quantity. E.g. IDs
                // [7, 12] and product 12: entry 7 sets add mode, then entry 12 sets cart mode
                // showing quantityList index 1.
                if (SectionDataAdapter.productIdlist.size() != 0) {
                    for (int j = 0; j < SectionDataAdapter.productIdlist.size(); j++) {
                        if (SectionDataAdapter.productIdlist.get(j).equals(product.get(i).getH_product_id())) {
                            holder.cartLayout.setVisibility(View.VISIBLE);
                            holder.addBtn.setVisibility(View.GONE);
                            holder.addLayout.setVisibility(View.GONE);
                            holder.countCart.setText(String.valueOf(SectionDataAdapter.quantityList.get(j)));
                            // Later entries are other products and must not show the add button.
                            break;
                        } else {
                            holder.addLayout.setVisibility(View.VISIBLE);
                            holder.addBtn.setVisibility(View.VISIBLE);
                            holder.cartLayout.setVisibility(View.GONE);
                        }
                    }

                } else {
                    holder.addLayout.setVisibility(View.VISIBLE);
                    holder.addBtn.setVisibility(View.VISIBLE);
                    holder.cartLayout.setVisibility(View.GONE);
                }

            }

            // The switch only reflects the blocked flag and is made non-clickable, so the user
            // cannot change it here.
            holder.switchButton.setSelected(product.get(i).getBlockedProduct().equals("true"));
            holder.switchButton.setClickable(false);

            holder.addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    holder.addLayout.setVisibility(View.GONE);
                    holder.cartLayout.setVisibility(View.VISIBLE);
                    // Adds the product as a new cart entry with quantity 1, appending to all five
                    // parallel lists so that one index refers to the same product in each.
                    // Float.parseFloat throws NumberFormatException if the price string is not
                    // numeric.
                    SectionDataAdapter.productIdlist.add(product.get(i).getH_product_id());
                    SectionDataAdapter.quantityList.add(1);
                    SectionDataAdapter.unitPriceList.add(Float.parseFloat(product.get(i).getPrice()));
                    SectionDataAdapter.imageUrlList.add(product.get(i).getImagePath());
                    SectionDataAdapter.productNamelist.add(product.get(i).getName());

                }
            });
            holder.plusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Increments the quantity at the index whose ID matches this product and shows
                    // it; e.g. 2 becomes 3.
                    for (int j = 0; j < SectionDataAdapter.productIdlist.size(); j++) {
                        if (SectionDataAdapter.productIdlist.get(j).equals(product.get(i).getH_product_id()
                        )) {
                            SectionDataAdapter.quantityList.set(j, SectionDataAdapter.quantityList.get(j) + 1);

                            holder.countCart.setText(String.valueOf(SectionDataAdapter.quantityList.get(j)));

                        }
                    }
                }
            });
            holder.minusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The decision uses the count shown on the row. At 1 the product leaves the
                    // cart: its entry is removed at the same index from all five lists, keeping
                    // them aligned, and the row returns to add mode.
                    if (holder.countCart.getText().toString().equals("1")) {
                        for (int j = 0; j < SectionDataAdapter.productIdlist.size(); j++) {
                            if (SectionDataAdapter.productIdlist.get(j).equals(product.get(i).getH_product_id()
                            )) {
                                SectionDataAdapter.productIdlist.remove(j);
                                SectionDataAdapter.quantityList.remove(j);
                                SectionDataAdapter.unitPriceList.remove(j);
                                SectionDataAdapter.imageUrlList.remove(j);
                                SectionDataAdapter.productNamelist.remove(j);



                            }

                        }
                        holder.addBtn.setVisibility(View.VISIBLE);
                        holder.addLayout.setVisibility(View.VISIBLE);
                        holder.cartLayout.setVisibility(View.GONE);
                    } else {
                        holder.addBtn.setVisibility(View.GONE);
                        holder.addLayout.setVisibility(View.GONE);
                        holder.cartLayout.setVisibility(View.VISIBLE);
                        // Above 1 the stored quantity drops by one and the row stays in cart mode;
                        // e.g. 3 becomes 2.
                        for (int j = 0; j < SectionDataAdapter.productIdlist.size(); j++) {
                            if (SectionDataAdapter.productIdlist.get(j).equals(product.get(i).getH_product_id()
                            )) {
                                SectionDataAdapter.quantityList.set(j, SectionDataAdapter.quantityList.get(j) - 1);

                                holder.countCart.setText(String.valueOf(SectionDataAdapter.quantityList.get(j)));

                            }
                        }
                    }
                }
            });

            // The image path is appended to the image base URL; the product drawable shows while the
            // image loads.
            Picasso.with(mContext).load(ActiveAteMerchantConstants.GET_PRODUCT_IMAGE_URL + product.get(i).getImagePath()).fit()
                    .placeholder(R.drawable.product).into(holder.productImageView);


        }

        public void filterList(List<Product> list) {
            // Keeps the caller's list as given; notifyDataSetChanged makes the RecyclerView rebind
            // its rows from it.
            itemsList = list;

            notifyDataSetChanged();
            search_no_items.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty, giving zero rows.
            return (null != itemsList ? itemsList.size() : 0);
        }


    }

}
