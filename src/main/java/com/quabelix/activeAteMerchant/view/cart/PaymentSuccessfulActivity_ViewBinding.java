/*
 * Assigns PaymentSuccessfulActivity's two detail texts, back button and toolbar title from the
 * view tree, and releases them on unbind. findRequiredViewAsType throws when an id is missing or
 * names a view of another type. The layout must therefore hold all four views with these types.
 */
package com.quabelix.activeAteMerchant.view.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabelix.activeAteMerchant.R;

public class PaymentSuccessfulActivity_ViewBinding implements Unbinder {
  private PaymentSuccessfulActivity target;

  @UiThread
  public PaymentSuccessfulActivity_ViewBinding(PaymentSuccessfulActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentSuccessfulActivity_ViewBinding(PaymentSuccessfulActivity target, View source) {
    this.target = target;

    target.detailText = Utils.findRequiredViewAsType(source, R.id.detailText, "field 'detailText'", TextView.class);
    target.detailText2 = Utils.findRequiredViewAsType(source, R.id.detailText2, "field 'detailText2'", TextView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.backBtn, "field 'backBtn'", ImageView.class);
    // The toolbar title field is bound to the layout's title_name id, not to an id of its own
    // name.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'toolbarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentSuccessfulActivity target = this.target;
    // A second unbind throws, because the first one has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detailText = null;
    target.detailText2 = null;
    target.backBtn = null;
    target.toolbarTitle = null;
  }
}
