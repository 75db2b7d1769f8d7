/*
 * Fills the view fields of an OrderRowHolder from its row view and clears them again on unbind.
 * ButterKnife.bind in the holder's constructor leads here, and each binding can be unbound only
 * once.
 */
package com.quabelix.activeAteMerchant.view.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabelix.activeAteMerchant.R;

public class OrdersFragment$OrderAdapter$OrderRowHolder_ViewBinding implements Unbinder {
  private OrdersFragment.OrderAdapter.OrderRowHolder target;

  @UiThread
  public OrdersFragment$OrderAdapter$OrderRowHolder_ViewBinding(OrdersFragment.OrderAdapter.OrderRowHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the given class. A missing or
    // mismatched view throws, and the quoted field name appears in that error. Some ids differ
    // from the field names, such as R.id.amount for transactionAmount.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout1, "field 'relativeLayout'", RelativeLayout.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.orderNo, "field 'orderNo'", TextView.class);
    target.dateTime = Utils.findRequiredViewAsType(source, R.id.dateTime, "field 'dateTime'", TextView.class);
    target.transactionAmount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'transactionAmount'", TextView.class);
    target.itemNames = Utils.findRequiredViewAsType(source, R.id.itemNames, "field 'itemNames'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersFragment.OrderAdapter.OrderRowHolder target = this.target;
    // A cleared target marks the binding as released, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.orderNo = null;
    target.dateTime = null;
    target.transactionAmount = null;
    target.itemNames = null;
  }
}
