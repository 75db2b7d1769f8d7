/*
 * Fills the cart screen's view fields from its inflated layout and clears them again. The
 * constructor finds eleven views in source by id and assigns each to the fragment, and unbind
 * nulls the same fields. Unbind must follow construction and may run only once.
 */
package com.quabelix.activeAteMerchant.view.cart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabelix.activeAteMerchant.R;

public class CartFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the bindings are already gone.
   */
  private CartFragment target;

  @UiThread
  public CartFragment_ViewBinding(CartFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from source or the view is of
    // another class. So the layout CartFragment inflates must contain all eleven ids.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'toolbarTitle'", TextView.class);
    target.mCameraIcon = Utils.findRequiredViewAsType(source, R.id.camera_icon, "field 'mCameraIcon'", ImageView.class);
    target.mSearchIcon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'mSearchIcon'", ImageView.class);
    target.cartRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'cartRecyclerView'", RecyclerView.class);
    target.no_items = Utils.findRequiredViewAsType(source, R.id.no_items, "field 'no_items'", TextView.class);
    target.grossAmount = Utils.findRequiredViewAsType(source, R.id.gross_amount, "field 'grossAmount'", TextView.class);
    target.totalText = Utils.findRequiredViewAsType(source, R.id.total_text, "field 'totalText'", TextView.class);
    target.makePayment = Utils.findRequiredViewAsType(source, R.id.makePayment, "field 'makePayment'", Button.class);
    target.totalLayout = Utils.findRequiredViewAsType(source, R.id.total_layout, "field 'totalLayout'", RelativeLayout.class);
    target.recylerLayout = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recylerLayout'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  /**
   * Subclasses overriding unbind must call this version, and a second call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    CartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.mCameraIcon = null;
    target.mSearchIcon = null;
    target.cartRecyclerView = null;
    target.no_items = null;
    target.grossAmount = null;
    target.totalText = null;
    target.makePayment = null;
    target.totalLayout = null;
    target.recylerLayout = null;
    target.mProgressBar = null;
  }
}
