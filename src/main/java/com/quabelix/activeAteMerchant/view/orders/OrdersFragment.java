/*
 * Shows a merchant's orders as a paged, sortable list with a toolbar sort menu. onCreateView binds
 * the views, sets up the menu and asks for page 1 with sort 2. getOrder sends the request for the
 * current pageIndex; on a "true" status with orders, it hands them to the OrderActPresenter.
 * updateData receives a list through OrderActView and either builds a new adapter and layout
 * manager (page 1) or refreshes the existing one. The scroll listener, the sort menu, getOrder's
 * callbacks and updateData all share isLoading, pageIndex and lastPage. Each answer is checked
 * against the page it asked for, so answers for a page no longer wanted are dropped.
 */
package com.quabelix.activeAteMerchant.view.orders;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabelix.activeAteMerchant.ActiveAteMerchantConnect;
import com.quabelix.activeAteMerchant.ActiveAteMerchantSharedPreferences;
import com.quabelix.activeAteMerchant.R;
import com.quabelix.activeAteMerchant.model.Order;
import com.quabelix.activeAteMerchant.model.OrderDataList;
import com.quabelix.activeAteMerchant.util.NetworkConnectionMonitor;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class OrdersFragment extends Fragment implements OrderActView, Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.title_name)
    TextView toolbarTitle;

    @BindView(R.id.camera_icon)
    ImageView camera_icon;

    @BindView(R.id.search_icon)
    ImageView search_icon;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.recycler_view)
    RecyclerView orderRecylerView;

    @BindView(R.id.no_items)
    TextView no_items;

    @BindView(R.id.rltv_progressBar)
    RelativeLayout progressBar;

    /**
     * Stays null until the first page-1 updateData; later pages only ask it to redraw.
     */
    OrderAdapter orderAdapter;

    ActiveAteMerchantSharedPreferences activeAteSharedPreferences;
    /**
     * Starts empty in onCreateView and is replaced whole by each updateData; a new adapter is
     * given this list on page 1.
     */
    ArrayList<OrderDataList> orderDataList;
    /**
     * Created together with the page-1 adapter in updateData; the scroll listener reads its child
     * and item counts.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set while a next-page request is in flight, so scrolling does not ask for the same page
     * again. It is cleared in updateData and when a page could not be loaded.
     */
    private boolean isLoading = false;
    /**
     * The 1-based page the latest request asked for. The scroll listener raises it by one and a
     * sort choice resets it to 1. Failed or offline requests and empty later pages step it back,
     * so the same page is asked for again.
     */
    public int pageIndex = 1;
    /**
     * Taken from the last non-empty successful answer. It stays 0 until then, and since pageIndex
     * starts at 1, the pageIndex == lastPage check cannot stop paging before that.
     */
    public int lastPage = 0;
    public static final String TITLE = "title";
    private OrderActPresenter orderActPresenter;
    View view;
    String title;
    /**
     * Sort code sent with each request: date_ascending maps to 1, date_desc to 2 (the default),
     * low_high to 3 and high_low to 4.
     */
    public int filterNumber = 2;

    /**
     * Stores the toolbar title in the arguments, where onCreateView reads it back under TITLE.
     */
    public static OrdersFragment newInstance(String title) {
        OrdersFragment fragment = new OrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    /**
     * Each sort choice starts over at page 1 with its code and asks again. Any answer still
     * pending for a later page then fails its pageNumber check and is dropped. Other items return
     * false and stay unhandled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.date_ascending:
                pageIndex = 1;
                filterNumber = 1;
                getOrder(activeAteSharedPreferences.getHid(), filterNumber);
                return true;
            case R.id.date_desc:
                pageIndex = 1;
                filterNumber = 2;
                getOrder(activeAteSharedPreferences.getHid(), filterNumber);
                return true;
            case R.id.low_high:
                pageIndex = 1;
                filterNumber = 3;
                getOrder(activeAteSharedPreferences.getHid(), filterNumber);
                return true;
            case R.id.high_low:
                pageIndex = 1;
                filterNumber = 4;
                getOrder(activeAteSharedPreferences.getHid(), filterNumber);
                return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.orders_fragment_main, container, false);
        ButterKnife.bind(this, view);
        // The preferences and presenter are created before the first getOrder, which needs getHid
        // and whose callback uses orderActPresenter.
        activeAteSharedPreferences = new ActiveAteMerchantSharedPreferences(getActivity());
        orderActPresenter = new OrderActPresenter(this);
        toolbar.inflateMenu(R.menu.order_menu);
        toolbar.setOnMenuItemClickListener(this);
        title = getArguments().getString(TITLE);
        toolbarTitle.setText(title);
        camera_icon.setVisibility(View.GONE);
        search_icon.setVisibility(View.GONE);
        orderDataList = new ArrayList<>();
        // The first page arrives asynchronously through the callback in getOrder.
        getOrder(activeAteSharedPreferences.getHid(), filterNumber);

        // Loads the next page when the end of the list is reached
        orderRecylerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = linearLayoutManager.getChildCount();
                int totalItemCount = linearLayoutManager.getItemCount();
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                if (!isLoading) {
                    // Example: 5 rows visible from position 15 of 20 loaded gives 5 + 15 >= 20, so
                    // the end is reached. With pageIndex 2 and lastPage 3, pageIndex becomes 3 and
                    // page 3 is requested. firstVisibleItemPosition >= 0 excludes
                    // RecyclerView.NO_POSITION (-1), which is returned when no row is shown.
                    if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount && firstVisibleItemPosition >= 0) {
                        // Already on the last page, so nothing is requested.
                        if (pageIndex == lastPage) {
                            isLoading = false;
                        } else {
                            // Blocks further requests until updateData or a failed or offline
                            // request clears it.
                            isLoading = true;
                            pageIndex++;
                            Log.e("page", String.valueOf(pageIndex));
                            getOrder(activeAteSharedPreferences.getHid(), filterNumber);
                        }
                    }
                    Log.e("isloading", String.valueOf(isLoading));
                } else {
                    Log.e("isloadingelse", String.valueOf(isLoading));
                }
            }
        });
        return view;
    }

    /**
     * Adapter over the list given at construction. It reads each row's order from that list by
     * position, and getItemCount treats a null list as empty.
     */
    public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderRowHolder> {
        private Context mContext;
        List<OrderDataList> orderDataList;
        ActiveAteMerchantSharedPreferences activeAteSharedPreferences;

        public OrderAdapter(Context context, List<OrderDataList> orderDataList) {
            this.mContext = context;
            this.orderDataList = orderDataList;
        }

        @Override
        public OrderRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View viewRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_row, null);
            ButterKnife.bind(this, viewRow);
            activeAteSharedPreferences = new ActiveAteMerchantSharedPreferences(mContext);
            return new OrderRowHolder(viewRow);
        }

        class OrderRowHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.relativeLayout1)
            RelativeLayout relativeLayout;

            @BindView(R.id.orderNo)
            TextView orderNo;

            @BindView(R.id.amount)
            TextView transactionAmount;

            @BindView(R.id.dateTime)
            TextView dateTime;

            @BindView(R.id.itemNames)
            TextView itemNames;

            /**
             * Fills the five view fields through the matching binding class.
             */
            OrderRowHolder(View viewRow) {
                super(viewRow);
                ButterKnife.bind(this, viewRow);
            }
        }

        @Override
        public void onBindViewHolder(OrderRowHolder holder, int position) {
            holder.orderNo.setText("ORDER ID : " + orderDataList.get(position).getOrderNo());
            // DecimalFormat "00.00" pads to at least two integer digits and always shows two
            // decimals. For example, 5.5 shows as "SAR 05.50" and 123.456 as "SAR 123.46".
            holder.transactionAmount.setText("SAR " + new DecimalFormat("00.00").format(orderDataList.get(position).getTotalPrice()));
            String currentDateTimeString = orderDataList.get(position).getCreated_at();
            // Input is the created_at text from the server; when it does not parse, the date field
            // is left empty. Output uses Locale.US so month names and AM/PM stay English.
            DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy - hh:mm a", Locale.US);
            Date date = null;
            try {
                date = inputFormat.parse(currentDateTimeString);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (date != null) {
                // For example, a time of 14:30:00 in created_at ends the text with "- 02:30 PM",
                // after the two-digit day, month abbreviation and year.
                String formattedDate = outputFormat.format(date);
                holder.dateTime.setText(formattedDate);
            } else {
                holder.dateTime.setText("");
            }
            // Joins "name x quantity" entries with ", ": products Tea x 2 and Cake x 1 give "Tea x
            // 2, Cake x 1". The size check keeps substring from running on an empty string, where
            // length - 2 would be negative.
            if (orderDataList.get(position).getOrderProductList().size() != 0) {
                String itemNames = "";
                for (int j = 0; j < orderDataList.get(position).getOrderProductList().size(); j++) {
                    itemNames = itemNames + orderDataList.get(position).getOrderProductList().get(j).getProductName() + " x " +
                            orderDataList.get(position).getOrderProductList().get(j).getQuantity() + ", ";
                }
                // Drop the trailing ", "
                holder.itemNames.setText(itemNames.substring(0, itemNames.length() - 2));
            } else {
                holder.itemNames.setText("");
            }
            // Uses the position from this bind to open OrderDetailsActivity with that order's
            // number, total, creation text and product list, with the right_in and left_out
            // animations.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                    ActivityOptions options = ActivityOptions.makeCustomAnimation(getActivity().getApplicationContext(),
                            R.anim.right_in, R.anim.left_out);
                    Bundle bundle = options.toBundle();
                    intent.putExtra("order_no", orderDataList.get(position).getOrderNo());
                    intent.putExtra("total_price", orderDataList.get(position).getTotalPrice());
                    intent.putExtra("created_at", orderDataList.get(position).getCreated_at());
                    intent.putParcelableArrayListExtra("productList", orderDataList.get(position).getOrderProductList());
                    startActivity(intent, bundle);
                }
            });
        }

        @Override
        public int getItemCount() {
            return (null != orderDataList ? orderDataList.size() : 0);
        }
    }

    /**
     * Receives the order list through OrderActView and clears isLoading so the next end-of-list
     * scroll may request a page. Page 1, as after a sort choice, gets a fresh adapter and layout
     * manager around the list. Later pages only call notifyDataSetChanged on the existing adapter.
     */
    @Override
    public void updateData(ArrayList<OrderDataList> orderDataList) {
        this.orderDataList = orderDataList;
        isLoading = false;
        if (pageIndex == 1) {
            orderAdapter = new OrderAdapter(getActivity(), this.orderDataList);
            orderRecylerView.setAdapter(orderAdapter);
            linearLayoutManager = new LinearLayoutManager(getActivity());
            orderRecylerView.setLayoutManager(linearLayoutManager);
        } else {
            if (orderAdapter != null) {
                orderAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Shows the spinner and requests page pageIndex with the given sort. When offline it shows a
     * toast, requests nothing and leaves that page to the next scroll.
     */
    private void getOrder(String hId, int filter) {
        if (NetworkConnectionMonitor.getInstance().isNetworkConnected()) {
            mProgressBar.setVisibility(View.VISIBLE);
            // Records which page this request is for. Both callbacks compare it with pageIndex,
            // which a sort choice may have changed by the time the answer arrives.
            final int pageNumber = pageIndex;
            ActiveAteMerchantConnect.getInstance(getActivity()).getAuthorizedApi().getOrder(hId, pageIndex, filter).enqueue(new Callback<Order>() {
                @Override
                public void onResponse(@NonNull Call<Order> call, @NonNull Response<Order> response) {
                    // An answer for a page no longer asked for, as after a new sort, is dropped.
                    if (pageNumber != pageIndex) {
                        return;
                    }
                    mProgressBar.setVisibility(View.INVISIBLE);
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            try {
                                // Only status "true" is acted on; any other status leaves the
                                // views as they are after the spinner is hidden. A null status
                                // makes the string switch throw NullPointerException, which the
                                // catch below turns into a try-again toast.
                                switch (response.body().getStatus()) {
                                    case "true":
                                        // An empty first page on a successful response shows the
                                        // no-items text and hides the list.
                                        if (response.body().getResult().getOrderDataList().size() != 0) {
                                            // Taken from each non-empty answer, so the scroll
                                            // listener stops asking once this page is reached.
                                            lastPage = response.body().getResult().getLast_page();
                                            if (response.body().getResult().getOrderDataList().size() != 0) {
                                                // Hands the orders and the page they belong to to
                                                // the presenter.
                                                orderActPresenter.setAllData(response.body().getResult().getOrderDataList(), pageIndex);
                                            } else {
                                                if (pageNumber != 1)
                                                    pageIndex = pageNumber - 1;
                                            }
                                            if (progressBar != null) {
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        } else if (pageNumber != 1) {
                                            // An empty later page keeps the orders shown.
                                            pageIndex = pageNumber - 1;
                                            isLoading = false;
                                        } else {
                                            no_items.setVisibility(View.VISIBLE);
                                            orderRecylerView.setVisibility(View.INVISIBLE);
                                            progressBar.setVisibility(View.GONE);
                                        }
                                        break;
                                }
                            } catch (Exception e) {
                                Toast.makeText(getActivity(), R.string.try_again, Toast.LENGTH_SHORT).show();
                                Log.e("getOrder Error", "" + e.getMessage());
                            }
                        }
                    } else {
                        // An error status is wrapped as an HttpException and handled the same way
                        // as a network failure.
                        onFailure(call, new HttpException(response));
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Order> call, @NonNull Throwable t) {
                    if (pageNumber != pageIndex) {
                        return;
                    }
                    // On a network or conversion failure or an error status, both progress views
                    // are hidden, the page is asked for again on the next scroll and the user is
                    // asked to try again.
                    mProgressBar.setVisibility(View.INVISIBLE);
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    // Example: a failed page 3 sets pageIndex back to 2, so the next end-of-list
                    // scroll asks for page 3 again; a failed page 1 stays at 1.
                    if (pageNumber != 1)
                        pageIndex = pageNumber - 1;
                    isLoading = false;
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.try_again, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            // Nothing was asked for, so the page is asked for again on the next scroll.
            if (pageIndex != 1)
                pageIndex--;
            // Cleared so the next scroll can retry; for example, page 3 asked for offline leaves
            // pageIndex at 2.
            isLoading = false;
            Toast.makeText(getActivity(), R.string.check_internet, Toast.LENGTH_SHORT).show();
        }
    }
}
