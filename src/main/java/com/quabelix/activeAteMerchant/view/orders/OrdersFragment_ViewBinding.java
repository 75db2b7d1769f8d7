/*
 * Fills the eight view fields of an OrdersFragment from its inflated layout and clears them on
 * unbind. These are the toolbar with its title and two icons, two progress views, the list and the
 * no-items text. ButterKnife.bind(this, view) in onCreateView leads here, so all of them are set
 * before the rest of onCreateView runs.
 */
package com.quabelix.activeAteMerchant.view.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabelix.activeAteMerchant.R;

public class OrdersFragment_ViewBinding implements Unbinder {
  private OrdersFragment target;

  @UiThread
  public OrdersFragment_ViewBinding(OrdersFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class; a missing or mismatched
    // view throws with the quoted field name.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'toolbarTitle'", TextView.class);
    target.camera_icon = Utils.findRequiredViewAsType(source, R.id.camera_icon, "field 'camera_icon'", ImageView.class);
    target.search_icon = Utils.findRequiredViewAsType(source, R.id.search_icon, "field 'search_icon'", ImageView.class);
    // mProgressBar is the ProgressBar with id progressBar, while the field named progressBar is
    // the RelativeLayout with id rltv_progressBar.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.orderRecylerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'orderRecylerView'", RecyclerView.class);
    target.no_items = Utils.findRequiredViewAsType(source, R.id.no_items, "field 'no_items'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rltv_progressBar, "field 'progressBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrdersFragment target = this.target;
    // A cleared target marks the binding as released, so a second unbind throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.camera_icon = null;
    target.search_icon = null;
    target.mProgressBar = null;
    target.orderRecylerView = null;
    target.no_items = null;
    target.progressBar = null;
  }
}
