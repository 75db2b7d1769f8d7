/*
 * Wires a cart row holder to its row layout. The constructor looks up thirteen views in the given
 * row view by id and stores each one in the holder's matching field. Later, unbind sets those same
 * fields back to null. The constructor must run before unbind, and unbind may run only once per
 * binding.
 */
package com.quabelix.activeAteMerchant.view.cart;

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

public class CartFragment$CartAdapter$CartRowHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. Unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private CartFragment.CartAdapter.CartRowHolder target;

  @UiThread
  public CartFragment$CartAdapter$CartRowHolder_ViewBinding(CartFragment.CartAdapter.CartRowHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is missing from source or the
    // view found is of another class. So a row layout without one of these ids fails here, not
    // later in onBindViewHolder.
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'productImageView'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchCompat.class);
    target.cartLayout = Utils.findRequiredViewAsType(source, R.id.cart_layout, "field 'cartLayout'", RelativeLayout.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.addLayout, "field 'addLayout'", RelativeLayout.class);
    target.minusImg = Utils.findRequiredViewAsType(source, R.id.minusimg, "field 'minusImg'", ImageView.class);
    target.plusImg = Utils.findRequiredViewAsType(source, R.id.plusimg, "field 'plusImg'", ImageView.class);
    target.countCart = Utils.findRequiredViewAsType(source, R.id.count_cart, "field 'countCart'", TextView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'addBtn'", TextView.class);
    target.plusLayout = Utils.findRequiredViewAsType(source, R.id.plusLayout, "field 'plusLayout'", RelativeLayout.class);
    target.minusLayout = Utils.findRequiredViewAsType(source, R.id.minusLayout, "field 'minusLayout'", RelativeLayout.class);
    target.qtyLayout = Utils.findRequiredViewAsType(source, R.id.qtyLayout, "field 'qtyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CartFragment.CartAdapter.CartRowHolder target = this.target;
    // A second call lands here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImageView = null;
    target.productName = null;
    target.price = null;
    target.switchButton = null;
    target.cartLayout = null;
    target.addLayout = null;
    target.minusImg = null;
    target.plusImg = null;
    target.countCart = null;
    target.addBtn = null;
    target.plusLayout = null;
    target.minusLayout = null;
    target.qtyLayout = null;
  }
}
