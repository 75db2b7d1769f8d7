/*
 * Looks up each view field of the product row holder by resource id in an inflated row and stores
 * it on the holder, then clears those fields again in unbind. The holder's constructor calls
 * ButterKnife.bind, which runs this constructor, so the holder's view fields are filled before the
 * adapter reads any of them. After unbind, every one of these fields is null again.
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

public class SectionDataAdapter$SingleItemRowHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private SectionDataAdapter.SingleItemRowHolder target;

  @UiThread
  public SectionDataAdapter$SingleItemRowHolder_ViewBinding(SectionDataAdapter.SingleItemRowHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception if the id is missing from the row layout or the
    // view has another type. The quoted text names the field in that error, so a layout that drops
    // any of these ids breaks row creation.
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'productImageView'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchCompat.class);
    // Some field names differ from their ids (cartLayout uses cart_layout, minusImg uses minusimg,
    // countCart uses count_cart). Renaming either side means updating this line too.
    target.cartLayout = Utils.findRequiredViewAsType(source, R.id.cart_layout, "field 'cartLayout'", RelativeLayout.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.addLayout, "field 'addLayout'", RelativeLayout.class);
    target.plusLayout = Utils.findRequiredViewAsType(source, R.id.plusLayout, "field 'plusLayout'", RelativeLayout.class);
    target.minusLayout = Utils.findRequiredViewAsType(source, R.id.minusLayout, "field 'minusLayout'", RelativeLayout.class);
    target.qtyLayout = Utils.findRequiredViewAsType(source, R.id.qtyLayout, "field 'qtyLayout'", RelativeLayout.class);
    target.minusImg = Utils.findRequiredViewAsType(source, R.id.minusimg, "field 'minusImg'", ImageView.class);
    target.plusImg = Utils.findRequiredViewAsType(source, R.id.plusimg, "field 'plusImg'", ImageView.class);
    target.countCart = Utils.findRequiredViewAsType(source, R.id.count_cart, "field 'countCart'", TextView.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.addBtn, "field 'addBtn'", TextView.class);
    target.blockedByParent = Utils.findRequiredViewAsType(source, R.id.blockedByParent, "field 'blockedByParent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is cleared, so the fields below can still
    // be reached through it.
    SectionDataAdapter.SingleItemRowHolder target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null drops the holder's references to the row's views.
    target.productImageView = null;
    target.productName = null;
    target.price = null;
    target.switchButton = null;
    target.cartLayout = null;
    target.addLayout = null;
    target.plusLayout = null;
    target.minusLayout = null;
    target.qtyLayout = null;
    target.minusImg = null;
    target.plusImg = null;
    target.countCart = null;
    target.addBtn = null;
    target.blockedByParent = null;
  }
}
