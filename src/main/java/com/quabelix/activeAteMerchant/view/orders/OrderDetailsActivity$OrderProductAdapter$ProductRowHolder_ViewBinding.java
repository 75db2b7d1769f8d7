/*
 * Binds one order product row's name, quantity and price texts to the row holder's fields and
 * clears them on unbind. There is only the constructor taking a source view, because a row holder
 * has no window. The row view that OrderProductAdapter inflates is passed in from
 * ProductRowHolder's constructor.
 */
package com.quabelix.activeAteMerchant.view.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabelix.activeAteMerchant.R;

public class OrderDetailsActivity$OrderProductAdapter$ProductRowHolder_ViewBinding implements Unbinder {
  private OrderDetailsActivity.OrderProductAdapter.ProductRowHolder target;

  @UiThread
  public OrderDetailsActivity$OrderProductAdapter$ProductRowHolder_ViewBinding(
      OrderDetailsActivity.OrderProductAdapter.ProductRowHolder target, View source) {
    this.target = target;

    // All three ids must exist in the row layout as TextViews, or the lookup throws.
    target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailsActivity.OrderProductAdapter.ProductRowHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes a second unbind throw rather than run again.
    this.target = null;

    target.productName = null;
    target.quantity = null;
    target.price = null;
  }
}
