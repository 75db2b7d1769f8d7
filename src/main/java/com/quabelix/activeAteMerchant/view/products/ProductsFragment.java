/*
 * Shows the products of a scanned QR code grouped by category. When shared preferences already
 * hold a code, onCreateView calls getCategories for it. The response fills a horizontal strip with
 * one button per category and a vertical list with one row per category through
 * RecylerViewDataAdapter. Tapping a button highlights it and smooth-scrolls the list so that
 * category's row snaps to the top, which works because each button id is its category index plus
 * one. The camera icon clears the stored code and the static product lists before opening the
 * scanner, and the search icon (shown only once a response arrives) opens SearchActivity.
 */
package com.quabelix.activeAteMerchant.view.products;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabelix.activeAteMerchant.ActiveAteMerchantConnect;
import com.quabelix.activeAteMerchant.ActiveAteMerchantSharedPreferences;
import com.quabelix.activeAteMerchant.R;
import com.quabelix.activeAteMerchant.model.CategoryList;
import com.quabelix.activeAteMerchant.model.Product;
import com.quabelix.activeAteMerchant.util.NetworkConnectionMonitor;
import com.quabelix.activeAteMerchant.view.scanQR.ScannerBarCodeActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Fragment for listing products
 */

public class ProductsFragment extends Fragment {
    /**
     * Key under which newInstance stores the toolbar title in the arguments bundle and
     * onCreateView reads it back.
     */
    public static final String TITLE = "title";
    /**
     * Products of every category from the latest response, appended in category order. It is
     * static, so all instances and any other class share one list; getCategories replaces it
     * before each request and the camera click empties it.
     */
    public static List<Product> productList = new ArrayList<>();
    /**
     * Replaced by a fresh empty list on each request; no code in this class adds to it.
     */
    public static List<Product> tempProductList = new ArrayList<>();
    /**
     * The annotated fields below are filled by ButterKnife.bind in onCreateView through
     * ProductsFragment_ViewBinding, each from the layout id named in its annotation.
     */
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.horizontalListview)
    HorizontalScrollView horizontalListview;
    @BindView(R.id.dynamicButtonLayout)
    LinearLayout dynamicButtonLayout;
    @BindView(R.id.productList)
    RecyclerView productListRecylerView;
    @BindView(R.id.tap_text)
    TextView tapText;
    @BindView(R.id.title_name)
    TextView toolbarTitle;
    @BindView(R.id.camera_icon)
    ImageView mCameraIcon;
    @BindView(R.id.search_icon)
    ImageView mSearchIcon;
    Typeface mDynoRegular;
    /**
     * Created in onCreateView; the QR code it holds decides whether categories are fetched.
     */
    ActiveAteMerchantSharedPreferences activeAteMerchantSharedPreferences;
    View view;
    String title;

    public ProductsFragment() {
        // Required empty public constructor
    }

    /**
     * The title goes into the arguments bundle rather than a field, so it survives the framework
     * re-creating the fragment through the empty constructor. onCreateView reads these arguments
     * without a null check, so the fragment must be created here.
     */
    public static ProductsFragment newInstance(String title) {
        ProductsFragment fragment = new ProductsFragment();

        Bundle args = new Bundle();
        args.putString(TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.products_fragment_main, container, false);
        ButterKnife.bind(this, view);
        activeAteMerchantSharedPreferences = new ActiveAteMerchantSharedPreferences(getActivity());
        title = getArguments().getString(TITLE);
        toolbarTitle.setText(title);
        // Search stays hidden until a categories response comes back successfully.
        mSearchIcon.setVisibility(View.INVISIBLE);

        // Starts the category strip empty; buttons are only added by the response handler in
        // getCategories.
        dynamicButtonLayout.removeAllViews();
        productListRecylerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        productListRecylerView.setNestedScrollingEnabled(false);
        productListRecylerView.setHasFixedSize(true);

        // A stored code means a scan already happened, so categories load at once and the tap text
        // is hidden; without one, only the tap text shows and the strip is hidden.
        if (activeAteMerchantSharedPreferences.getQRCode() != null) {
            tapText.setVisibility(View.GONE);
            getCategories(activeAteMerchantSharedPreferences.getQRCode());
            horizontalListview.setVisibility(View.VISIBLE);
        } else {
            tapText.setVisibility(View.VISIBLE);
            horizontalListview.setVisibility(View.GONE);
        }
        mCameraIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting new intent
                activeAteMerchantSharedPreferences.setQRCode(null);
                // Emptied before scanning so that no product data from the previous code stays in
                // this class's or SectionDataAdapter's static lists when a new code is scanned.
                productList.clear();
                SectionDataAdapter.productNamelist.clear();
                SectionDataAdapter.productIdlist.clear();
                SectionDataAdapter.quantityList.clear();
                SectionDataAdapter.unitPriceList.clear();
                SectionDataAdapter.imageUrlList.clear();
                Intent newIntent = new Intent(getActivity(), ScannerBarCodeActivity.class);
                Bundle bndlanimation =
                        ActivityOptions.makeCustomAnimation(getActivity(), R.anim.right_in,
                                R.anim.left_out).toBundle();
                // The new screen slides in with right_in while this one leaves with left_out.
                startActivity(newIntent, bndlanimation);
            }
        });
        mSearchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting new intent
                Intent newIntent = new Intent(getActivity(), SearchActivity.class);
                Bundle bndlanimation =
                        ActivityOptions.makeCustomAnimation(getActivity(), R.anim.right_in,
                                R.anim.left_out).toBundle();
                startActivity(newIntent, bndlanimation);
            }
        });
        return view;
    }


    /*
     * set all Buttons color as black
     */
    private void setAllButtonColorAsBlack() {
        // Resets every category button to the unselected style before the tapped one is
        // highlighted. The null check covers calls after unbind has cleared the field. The cast
        // holds because only getCategories adds children here, all of them Buttons.
        if (dynamicButtonLayout == null) {
            return;
        }
        int numOfChilds = dynamicButtonLayout.getChildCount();
        for (int i = 0; i < numOfChilds; i++) {
            Button btnTag = (Button) dynamicButtonLayout.getChildAt(i);
            btnTag.setTextColor(getResources()
                    .getColor(R.color.black));
            btnTag.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_button_black_bg));
        }
    }

    /*
     * Function to call getCategories api for getting the products based on qrcode
     */

    private void getCategories(String qrcode) {
        // Without a connection only a toast is shown, and the current lists and views stay as they
        // are.
        if (NetworkConnectionMonitor.getInstance().isNetworkConnected()) {
            mProgressBar.setVisibility(View.VISIBLE);
            tapText.setVisibility(View.GONE);
            // New list objects replace the old ones, so a reference taken earlier keeps the old
            // contents while this response fills the new list.
            productList = new ArrayList<>();
            tempProductList = new ArrayList<>();
            ActiveAteMerchantConnect.getInstance(getActivity()).getAuthorizedApi().getCategories(qrcode).enqueue(new Callback<CategoryList>() {
                @Override
                public void onResponse(@NonNull Call<CategoryList> call, @NonNull Response<CategoryList> response) {
                    // The progress bar hides whatever the outcome. An unsuccessful response or an
                    // empty body does nothing more.
                    mProgressBar.setVisibility(View.INVISIBLE);
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            mSearchIcon.setVisibility(View.VISIBLE);
                            final CategoryList categoryList = response.body();
                            // Only status "true" builds the screen. Any other status leaves the
                            // search icon visible with no buttons and no list.
                            switch (categoryList.getStatus()) {
                                case "true":
                                    if (response.body().getCategories().size() != 0) {
                                        for (int i = 0; i < response.body().getCategories().size(); i++) {
                                            final Button myButton = new Button(getActivity());
                                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                                            lp.setMargins(10, 0, 10, 0);
                                            myButton.setLayoutParams(lp);
                                            // The id is the category index plus one, and the click
                                            // handler subtracts one to get the row position. For
                                            // example, the third category gets id 3 and scrolls to
                                            // row 2.
                                            myButton.setId(i + 1);
                                            myButton.setTextColor(getResources()
                                                    .getColor(R.color.black));
                                            myButton.setPadding(20, 0, 20, 0);
                                            myButton.setGravity(Gravity.CENTER);
                                            myButton.setText(response.body().getCategories().get(i).getName());
                                            myButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_button_black_bg));
                                            dynamicButtonLayout.addView(myButton);
                                            final int id_ = myButton.getId();
                                            myButton.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    setAllButtonColorAsBlack();
                                                    myButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_rect_black));
                                                    myButton.setTextColor(getResources()
                                                            .getColor(R.color.white));
                                                    // SNAP_TO_START puts the target row's top at the top
                                                    // of the list instead of scrolling only until the
                                                    // row is visible.
                                                    LinearSmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
                                                        @Override
                                                        protected int getVerticalSnapPreference() {
                                                            return LinearSmoothScroller.SNAP_TO_START;
                                                        }
                                                    };
                                                    smoothScroller.setTargetPosition(id_ - 1);
                                                    productListRecylerView.getLayoutManager().startSmoothScroll(smoothScroller);
                                                    Log.e("id_", String.valueOf(id_));
                                                }
                                            });
                                            // Products are appended in category order. A with 2
                                            // products and B with 3 give A's two followed by B's
                                            // three.
                                            productList.addAll(categoryList.getCategories().get(i).getProducts());
                                        }
                                        productListRecylerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                        productListRecylerView.setNestedScrollingEnabled(false);
                                        productListRecylerView.setHasFixedSize(true);
                                        // One adapter is built per response from the whole
                                        // CategoryList, so row i shows category i and matches the
                                        // button whose id is i + 1.
                                        RecylerViewDataAdapter adapter = new RecylerViewDataAdapter(getActivity(), categoryList);
                                        productListRecylerView.setAdapter(adapter);


                                    } else {
                                        Toast.makeText(getActivity(), "No categories are available", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                            }
                        } catch (Exception e) {
                            // Any exception while building the strip or list is logged and
                            // dropped. Buttons already added stay on screen.
                            Log.e("getCategories Error", "" + e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<CategoryList> call, @NonNull Throwable t) {
                    // Hides the progress bar on a network or conversion failure. The toast is
                    // skipped when the fragment is no longer attached to an activity.
                    mProgressBar.setVisibility(View.INVISIBLE);
                    // Once the tabs are closed there is no screen to show the toast on.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), R.string.try_again, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(getActivity(), R.string.check_internet, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scrolls scrollView vertically so that view's top edge reaches the top, using the offset that
     * getDeepChildOffset sums up the parent chain.
     */
    private void scrollToView(final ScrollView scrollView, final View view) {

        // Get deepChild Offset
        Point childOffset = new Point();
        getDeepChildOffset(scrollView, view.getParent(), view, childOffset);
        // Scroll to child.
        scrollView.smoothScrollTo(0, childOffset.y);

    }


    /**
     * Adds child's left and top to accumulatedOffset, then recurses with the parent as the child
     * until the parent is mainParent. For example, a view at top 40 inside a layout at top 100
     * that sits directly in the scroll view gives y = 140. Every parent up the chain must be a
     * ViewGroup, and mainParent must be one of them.
     */
    private void getDeepChildOffset(final ViewGroup mainParent, final ViewParent parent, final View child, final Point accumulatedOffset) {
        ViewGroup parentGroup = (ViewGroup) parent;
        accumulatedOffset.x += child.getLeft();
        accumulatedOffset.y += child.getTop();
        if (parentGroup.equals(mainParent)) {
            return;
        }
        getDeepChildOffset(mainParent, parentGroup.getParent(), parentGroup, accumulatedOffset);
    }
}
