/*
 * Shows the shopping cart held in SectionDataAdapter's five static parallel lists: product ids,
 * names, quantities, unit prices and image paths. The user can change quantities and submit the
 * cart as an order. onCreateView either shows an empty-cart message or attaches a CartAdapter that
 * holds those same list objects, so plus and minus taps edit the shared cart directly and
 * recompute the total through setTotalAmount. The pay button asks for confirmation, then
 * placeOrder posts every line to the server; a "true" status empties all five lists and opens
 * PaymentSuccessfulActivity. All five lists must stay the same length, with index i describing one
 * product in each.
 */
package com.quabelix.activeAteMerchant.view.cart;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;
import com.quabelix.activeAteMerchant.ActiveAteMerchantConnect;
import com.quabelix.activeAteMerchant.ActiveAteMerchantSharedPreferences;
import com.quabelix.activeAteMerchant.R;
import com.quabelix.activeAteMerchant.util.ActiveAteMerchantConstants;
import com.quabelix.activeAteMerchant.util.NetworkConnectionMonitor;
import com.quabelix.activeAteMerchant.view.products.SectionDataAdapter;

import java.math.BigDecimal;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CartFragment extends Fragment {

    /**
     * Argument key under which newInstance stores the toolbar title.
     */
    public static final String TITLE= "title";
    String title;
    View view;

    @BindView(R.id.makePayment)
    Button makePayment;
    @BindView(R.id.gross_amount)
    TextView grossAmount;
    @BindView(R.id.total_text)
    TextView totalText;
    @BindView(R.id.recycler_view)
    RecyclerView cartRecyclerView;
    @BindView(R.id.title_name)
    TextView toolbarTitle;
    @BindView(R.id.search_icon)
    ImageView mSearchIcon;
    @BindView(R.id.camera_icon)
    ImageView mCameraIcon;
    @BindView(R.id.total_layout)
    RelativeLayout totalLayout;
    @BindView(R.id.recyler)
    RelativeLayout recylerLayout;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.no_items)
    TextView no_items;

    /**
     * Supplies the QR code that placeOrder sends as h_user_id.
     */
    ActiveAteMerchantSharedPreferences activeAteSharedPreferences;

    /**
     * Set only when the cart has items at creation. The row click listeners call
     * notifyDataSetChanged on it.
     */
    CartAdapter cartAdapter;
    /**
     * onCreateView reads the title from getArguments(). That is null for a fragment created
     * without this factory, so that path would throw.
     */
    public static CartFragment newInstance(String title){
        CartFragment fragment=new CartFragment();
        Bundle args=new Bundle();
        args.putString(TITLE,title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.cart_fragment_main, container, false);
        ButterKnife.bind(this,view);
        activeAteSharedPreferences = new ActiveAteMerchantSharedPreferences(getActivity());
        mCameraIcon.setVisibility(View.GONE);
        mSearchIcon.setVisibility(View.GONE);
        title = getArguments().getString(TITLE);
        toolbarTitle.setText(title);

        // An empty cart at creation hides the list and the total and shows only the no-items text.
        // No adapter is created in that case, so cartAdapter stays null.
        if(SectionDataAdapter.productIdlist.size() ==0){
            no_items.setVisibility(View.VISIBLE);
            totalLayout.setVisibility(View.GONE);
            recylerLayout.setVisibility(View.GONE);
        }
        else {

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            cartRecyclerView.setLayoutManager(layoutManager);
            cartRecyclerView.setNestedScrollingEnabled(false);
            // Tells the RecyclerView that changes to the adapter's contents do not alter the
            // RecyclerView's own size.
            cartRecyclerView.setHasFixedSize(true);

            // The adapter receives the static lists themselves, not copies. Removals and quantity
            // changes made in the rows therefore change the cart that placeOrder later reads.
            cartAdapter = new CartAdapter(getActivity(), SectionDataAdapter.productNamelist, SectionDataAdapter.productIdlist,SectionDataAdapter.quantityList, SectionDataAdapter.unitPriceList,SectionDataAdapter.imageUrlList);
            cartRecyclerView.setAdapter(cartAdapter);

        }

        // Payment starts only after the user confirms in a dialog that cannot be cancelled.
        // Proceed dismisses it and calls placeOrder; Cancel only dismisses it.
        makePayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(R.string.payment_alert);
                builder.setCancelable(false);
                builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        placeOrder();
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        return view;
    }




    /**
     * Sends the whole cart as one order and handles the reply in Retrofit's enqueue callbacks,
     * which run on the main thread. Without a network connection it shows a toast and sends
     * nothing. A two-line cart produces {"h_user_id": QR code, "product": [{"h_product_id",
     * "quantity", "unit_price"}, {...}]}.
     */
    private void placeOrder() {
        if (NetworkConnectionMonitor.getInstance().isNetworkConnected()) {

            // Shown before the call and hidden again at the start of both onResponse and
            // onFailure.
            mProgressBar.setVisibility(View.VISIBLE);
            JsonObject json_orders = new JsonObject();

            JsonArray json_products = new JsonArray();
            // Reads three lists by the same index, so quantityList and unitPriceList must be at
            // least as long as productIdlist.
            for (int i = 0; i < SectionDataAdapter.productIdlist.size(); i++) {

                JsonObject products_array = new JsonObject();
                products_array.addProperty("h_product_id", SectionDataAdapter.productIdlist.get(i));
                products_array.addProperty("quantity", SectionDataAdapter.quantityList.get(i));
                products_array.addProperty("unit_price", SectionDataAdapter.unitPriceList.get(i));

                json_products.add(products_array);
            }

            json_orders.addProperty("h_user_id", activeAteSharedPreferences.getQRCode());
            json_orders.add("product", json_products);
            Log.e("json_placeorder", json_orders.toString());
            Call<JsonObject> call = ActiveAteMerchantConnect.getInstance(getActivity().getApplicationContext()).getAuthorizedApi().placeOrder(json_orders);
            // Kept for the answer: once the tabs are closed getActivity() is null, and a placed
            // order must still empty the cart and show its receipt.
            final Activity activity = getActivity();
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                    // Non-2xx responses and empty bodies end with only the progress bar hidden; no
                    // message is shown.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            try {
                                // The status is read as a string, so both a JSON boolean true and
                                // the string "true" match the first case. A missing status field
                                // makes get return null, and the resulting exception is caught
                                // below and shown as a retry toast.
                                switch (response.body().get("status").getAsString()) {

                                    case "true":
                                        // The five lists are cleared before the result fields are
                                        // read. If order_no or total_price is missing, the cart is
                                        // already empty when the catch shows its toast.
                                        SectionDataAdapter.productIdlist.clear();
                                        SectionDataAdapter.productNamelist.clear();
                                        SectionDataAdapter.quantityList.clear();
                                        SectionDataAdapter.unitPriceList.clear();
                                        SectionDataAdapter.imageUrlList.clear();

                                        JsonObject result = response.body().getAsJsonObject("result");
                                        String orderNo = result.get("order_no").getAsString();
                                        String totalPrice = result.get("total_price").getAsString();

                                        Intent intent = new Intent(activity, PaymentSuccessfulActivity.class);
                                        intent.addCategory(Intent.CATEGORY_HOME);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        Bundle translateBundle = ActivityOptions.makeCustomAnimation(activity.getApplicationContext(), R.anim.right_in, R.anim.left_out).toBundle();
                                        intent.putExtra("order_no", orderNo);
                                        intent.putExtra("total_price", totalPrice);
                                        activity.startActivity(intent, translateBundle);
                                        // Finishing the host activity takes the cart's screen off
                                        // the back stack once the receipt screen has started.
                                        activity.finish();
                                        break;


                                    case "false":
                                        // On "false", the server's result field holds the message
                                        // to show.
                                        String alert_msg = response.body().get("result").getAsString();
                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                        builder.setMessage(alert_msg);
                                        builder.setCancelable(false);
                                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        AlertDialog alert = builder.create();
                                        // The dialog is shown only while the host activity is not
                                        // finishing, so it is never attached to a window that is
                                        // going away.
                                        if (!activity.isFinishing()) {
                                            alert.show();
                                        }
                                        break;

                                    // Any other status value ends in the generic retry toast.
                                    default:
                                        Toast.makeText(activity.getApplicationContext(),R.string.try_again,Toast.LENGTH_SHORT).show();
                                        break;
                                }

                            } catch (Exception e) {
                                Toast.makeText(activity.getApplicationContext(),R.string.try_again,Toast.LENGTH_SHORT).show();
                                Log.e("order Error", e.getMessage() + "");
                            }
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    // Failures to reach the server or read its reply land here. The cart lists are
                    // left as they were, so the user can try again.
                    mProgressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(activity.getApplicationContext(),R.string.try_again,Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(getActivity().getApplicationContext(),R.string.check_internet,Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Rounds from the float's shortest decimal string rather than its exact binary value. For
     * example, 2.675f becomes "2.675" and rounds half-up to 2.68, while the exact binary value
     * 2.67499995... would give 2.67.
     */
    public static BigDecimal round(float d, int decimalPlace) {
        return new BigDecimal(Float.toString(d)).setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
    }
    /**
     * Recomputes the whole total from the shared lists on each call instead of adjusting it by one
     * line. Quantities 2 and 1 at prices 12.5 and 3.0 give 2*12.5 + 1*3.0 = 28.0, shown as " SAR
     * 28.00". onCreateView does not call it, so the total first appears when rows are bound.
     */
    private void setTotalAmount() {
        float total = 0f;
        for (int i = 0; i < SectionDataAdapter.unitPriceList.size(); i++) {
            int qty = SectionDataAdapter.quantityList.get(i);
            float price = SectionDataAdapter.unitPriceList.get(i);
            total += qty * price;
        }
        BigDecimal bd = round(total, 2);
        grossAmount.setText(" SAR "+bd);
    }
    /**
     * Shows one row per cart line from the lists it was given and turns plus and minus taps into
     * edits of those lists. The row count comes from productIdlist, so the other four lists must
     * be at least as long.
     */
    public class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartRowHolder> {
        ActiveAteMerchantSharedPreferences activeAteSharedPreferences;
        private Context mContext;
        private ArrayList<String> productNamelist;
        private ArrayList<String> productIdlist;
        private ArrayList<Integer> quantityList;
        private ArrayList<Float> unitPriceList;
        private ArrayList<String> imageUrlList;
        public CartAdapter(Context mContext, ArrayList<String> productNamelist, ArrayList<String> productIdlist,ArrayList<Integer> quantityList,ArrayList<Float> priceList,ArrayList<String> imageUrlList) {
            this.mContext = mContext;
            this.productNamelist  =productNamelist;
            this.productIdlist = productIdlist;
            this.quantityList = quantityList;
            this.unitPriceList = priceList;
            this.imageUrlList = imageUrlList;
        }

        @Override
        public CartRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dynamic_tab_item, null);
            ButterKnife.bind(this, view);
            activeAteSharedPreferences = new ActiveAteMerchantSharedPreferences(mContext);
            return new CartRowHolder(view);
        }

        @Override
        public void onBindViewHolder(final CartRowHolder holder, final int i) {

            holder.productName.setText(productNamelist.get(i));

            // The price shows the raw Float value, so 12.5 becomes "SAR 12.5", unlike the
            // two-decimal total.
            holder.price.setText("SAR " + unitPriceList.get(i));

            // The image path from the list is appended to the product image base URL. fit() scales
            // the image to the ImageView's bounds, and the placeholder shows while it loads.
            Picasso.with(mContext)
                    .load(ActiveAteMerchantConstants.GET_PRODUCT_IMAGE_URL+imageUrlList.get(i))
                    .fit()
                    .placeholder(R.drawable.product)
                    .into(holder.productImageView);

            // The row layout also has a switch and an add layout. Both are hidden here, and only
            // the cart layout with its quantity controls is shown.
            holder.switchButton.setVisibility(View.GONE);
            holder.addLayout.setVisibility(View.GONE);
            holder.cartLayout.setVisibility(View.VISIBLE);

            holder.countCart.setText(String.valueOf(quantityList.get(i)));
            // Each bind recomputes the full total, so the total stays current after every
            // notifyDataSetChanged.
            setTotalAmount();
            if(productIdlist.size() ==0){
                no_items.setVisibility(View.VISIBLE);
                totalLayout.setVisibility(View.GONE);
                recylerLayout.setVisibility(View.GONE);
            }

            // Listeners capture the position i from bind time. notifyDataSetChanged rebinds every
            // row, so after a removal each row gets listeners with its new index.
            holder.plusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Quantity has no upper limit here.
                    quantityList.set(i,quantityList.get(i) + 1);
                    holder.countCart.setText(String.valueOf(quantityList.get(i)));
                    setTotalAmount();
                    cartAdapter.notifyDataSetChanged();
                }
            });
            holder.minusLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decides by the displayed count, not quantityList. At "1" the line is removed
                    // from all five lists at index i; otherwise the quantity drops by one.
                    // Quantity therefore never goes below 1 while the line exists.
                    if(holder.countCart.getText().toString().equals("1")){
                        productIdlist.remove(i);
                        quantityList.remove(i);
                        unitPriceList.remove(i);
                        productNamelist.remove(i);
                        imageUrlList.remove(i);
                        cartAdapter.notifyDataSetChanged();
                        // When the last line is removed, the list and total are hidden and the
                        // no-items text is shown, matching the empty-cart layout of onCreateView.
                        if(productIdlist.size() ==0){
                            holder.addLayout.setVisibility(View.GONE);
                            holder.cartLayout.setVisibility(View.GONE);
                            recylerLayout.setVisibility(View.GONE);
                            totalLayout.setVisibility(View.GONE);
                            no_items.setVisibility(View.VISIBLE);
                        }
                        // With the lists empty, this writes " SAR 0.00" into the now-hidden total.
                        setTotalAmount();
                    }
                    else {
                        holder.addLayout.setVisibility(View.GONE);
                        holder.cartLayout.setVisibility(View.VISIBLE);
                        quantityList.set(i,quantityList.get(i) - 1);
                        holder.countCart.setText(String.valueOf(quantityList.get(i)));
                        setTotalAmount();
                    }
                    cartAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as an empty cart.
            return (null != productIdlist ? productIdlist.size() : 0);
        }

        class CartRowHolder extends RecyclerView.ViewHolder {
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
            @BindView(R.id.minusimg)
            ImageView minusImg;
            @BindView(R.id.plusimg)
            ImageView plusImg;
            @BindView(R.id.count_cart)
            TextView countCart;
            @BindView(R.id.addBtn)
            TextView addBtn;
            @BindView(R.id.plusLayout)
            RelativeLayout plusLayout;
            @BindView(R.id.minusLayout)
            RelativeLayout minusLayout;
            @BindView(R.id.qtyLayout)
            RelativeLayout qtyLayout;

            CartRowHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);

            }
        }
    }

}
