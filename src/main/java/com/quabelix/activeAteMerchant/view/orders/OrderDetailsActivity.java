/*
 * Fills an order details screen once in onCreate from the intent extras; nothing is fetched here.
 * The order's products are listed by the inner OrderProductAdapter, whose ProductRowHolder rows
 * bind their own text views. Both the back button and system back close the screen with the
 * left_in and right_out transition.
 */
package com.quabelix.activeAteMerchant.view.orders;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabelix.activeAteMerchant.R;
import com.quabelix.activeAteMerchant.model.OrderProductList;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Shows one order from the extras that OrdersFragment passes: "order_no", "total_price",
 * "created_at" and the parcelable "productList".
 */
public class OrderDetailsActivity extends AppCompatActivity {

    @BindView(R.id.backBtn)
    ImageView backBtn;
    @BindView(R.id.title_name)
    TextView toolbarTitle;
    @BindView(R.id.orderNo)
    TextView orderNo;
    @BindView(R.id.amount)
    TextView amount;
    @BindView(R.id.dateTime)
    TextView dateTime;
    @BindView(R.id.recycler_view)
    RecyclerView productRecyclerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        ButterKnife.bind(this);
        toolbarTitle.setText(R.string.order_details);

        // getExtras is expected to be non-null; opened without extras this line throws. A missing
        // order_no shows as "ORDER ID : null".
        Bundle extras = getIntent().getExtras();
        orderNo.setText("ORDER ID : " + extras.getString("order_no"));
        // The pattern "00.00" keeps at least two integer digits and exactly two decimals, rounding
        // half-even: 5.5 shows "SAR 05.50" and 123.456 shows "SAR 123.46". A missing total_price
        // reads as 0.0 and shows "SAR 00.00".
        amount.setText("SAR " + new DecimalFormat("00.00").format(extras.getDouble("total_price")));
        dateTime.setText(extras.getString("created_at"));
        // A missing list arrives as null; getItemCount then reports zero rows instead of failing.
        List<OrderProductList> productList = extras.getParcelableArrayList("productList");
        productRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        productRecyclerView.setAdapter(new OrderProductAdapter(productList));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so that this transition replaces the default close animation.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    public class OrderProductAdapter extends RecyclerView.Adapter<OrderProductAdapter.ProductRowHolder> {
        private List<OrderProductList> productList;

        public OrderProductAdapter(List<OrderProductList> productList) {
            this.productList = productList;
        }

        @Override
        public ProductRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the root's layout params from the row XML are not
            // applied.
            View viewRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_detail_row, null);
            return new ProductRowHolder(viewRow);
        }

        @Override
        public void onBindViewHolder(ProductRowHolder holder, int position) {
            OrderProductList product = productList.get(position);
            holder.productName.setText(product.getProductName());
            // A quantity of 3 shows "x 3"; the line total is shown after SAR exactly as the getter
            // returns it, without formatting.
            holder.quantity.setText("x " + product.getQuantity());
            holder.price.setText("SAR " + product.getTotal_Price());
        }

        @Override
        public int getItemCount() {
            return (null != productList ? productList.size() : 0);
        }

        class ProductRowHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.productName)
            TextView productName;
            @BindView(R.id.quantity)
            TextView quantity;
            @BindView(R.id.price)
            TextView price;

            ProductRowHolder(View viewRow) {
                super(viewRow);
                // Fills the three texts from the row view, so they are set before onBindViewHolder
                // uses them.
                ButterKnife.bind(this, viewRow);
            }
        }
    }
}
