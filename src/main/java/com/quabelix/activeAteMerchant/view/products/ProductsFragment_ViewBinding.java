/*
 * Connects ProductsFragment's view fields to the views with matching ids in the inflated layout,
 * and disconnects them again. The constructor looks up each id in source and assigns the view to
 * the target field, checking its type. unbind sets the same fields to null and may run only once.
 */
package com.quabelix.activeAteMerchant.view.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabelix.activeAteMerchant.R;

public class ProductsFragment_ViewBinding implements Unbinder {
  private ProductsFragment target;

  @UiThread
  public ProductsFragment_ViewBinding(ProductsFragment target, View source) {
    this.target = target;

    // The quoted field name identifies which field failed if the id is missing or the view has a
    // different type.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.horizontalListview = Utils.findRequiredViewAsType(source, R.id.horizontalListview, "field 'horizontalListview'", HorizontalScrollView.class);
    target.dynamicButtonLayout = Utils.findRequiredViewAsType(source, R.id.dynamicButtonLayout, "field 'dynamicButtonLayout'", LinearLayout.class);
    target.productListRecylerView = Utils.findRequiredViewAsType(source, R.id.productList, "field 'productListRecylerView'", RecyclerView.class);
    target.tapText = Utils.findRequiredViewAsType(source, R.id.tap_text, "field 'tapText'", TextView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'toolbarTitle'", TextView.class);
    target.mCameraIcon = Utils.findRequiredViewAsType(source, R.id.camera_icon, "field 'mCameraIcon'", ImageView.class);
    target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mSearchIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductsFragment target = this.target;
    // Setting target to null first marks the bindings as cleared, so a second unbind throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that touches these fields sees null; setAllButtonColorAsBlack
    // checks dynamicButtonLayout for that reason.
    target.mProgressBar = null;
    target.horizontalListview = null;
    target.dynamicButtonLayout = null;
    target.productListRecylerView = null;
    target.tapText = null;
    target.toolbarTitle = null;
    target.mCameraIcon = null;
    target.mSearchIcon = null;
  }
}
