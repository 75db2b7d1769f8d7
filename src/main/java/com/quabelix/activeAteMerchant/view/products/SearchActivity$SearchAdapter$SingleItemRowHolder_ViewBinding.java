/*
 * Looks up the eleven views of one search-result row inside the row's inflated view and stores
 * them in the row holder's fields, then clears them on unbind. The constructor runs once per
 * holder and is reached from the holder's ButterKnife.bind call. Unbind forgets the target before
 * clearing the fields, so it can run only once. Each lookup is required, so a row layout that
 * lacks any of these IDs, or has a view of another type there, fails when the holder is created
 * rather than later when the field is used.
 */
package com.quabelix.activeAteMerchant.view.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabelix.activeAteMerchant.R;

public class SearchActivity$SearchAdapter$SingleItemRowHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private SearchActivity.SearchAdapter.SingleItemRowHolder target;

  @UiThread
  public SearchActivity$SearchAdapter$SingleItemRowHolder_ViewBinding(
      SearchActivity.SearchAdapter.SingleItemRowHolder target, View source) {
    this.target = target;

    // Each description string names the field, so a failed lookup's error says which binding
    // broke.
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'productImageView'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchCompat.class);
    target.cartLayout = Utils.findRequiredViewAsType(source, R.id.cart_layout, "field 'cartLayout'", RelativeLayout.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.addLayout, "field 'addLayout'", RelativeLayout.class);
    target.plusLayout = Utils.findRequiredViewAsType(source, R.id.plusLayout, "field 'plusLayout'", RelativeLayout.class);
    target.minusLayout = Utils.findRequiredViewAsType(source, R.id.minusLayout, "field 'minusLayout'", RelativeLayout.class);
    target.countCart = Utils.findRequiredViewAsType(source, R.id.count_cart, "field 'countCart'", TextView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'addBtn'", TextView.class);
    target.blockedByParent = Utils.findRequiredViewAsType(source, R.id.blockedByParent, "field 'blockedByParent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity.SearchAdapter.SingleItemRowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImageView = null;
    target.productName = null;
    target.price = null;
    target.switchButton = null;
    target.cartLayout = null;
    target.addLayout = null;
    target.plusLayout = null;
    target.minusLayout = null;
    target.countCart = null;
    target.addBtn = null;
    target.blockedByParent = null;
  }
}
