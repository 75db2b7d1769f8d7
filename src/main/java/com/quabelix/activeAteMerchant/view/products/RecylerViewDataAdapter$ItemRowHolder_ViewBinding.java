/*
 * Connects ItemRowHolder's categoryName and recycler_view_list to the views with those ids in a
 * row's view, and unbind sets them to null again. As with the fragment binding, unbind works once
 * and throws on a second call.
 */
package com.quabelix.activeAteMerchant.view.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabelix.activeAteMerchant.R;

public class RecylerViewDataAdapter$ItemRowHolder_ViewBinding implements Unbinder {
  private RecylerViewDataAdapter.ItemRowHolder target;

  @UiThread
  public RecylerViewDataAdapter$ItemRowHolder_ViewBinding(RecylerViewDataAdapter.ItemRowHolder target,
      View source) {
    this.target = target;

    target.categoryName = Utils.findRequiredViewAsType(source, R.id.categoryName, "field 'categoryName'", TextView.class);
    target.recycler_view_list = Utils.findRequiredViewAsType(source, R.id.recycler_view_list, "field 'recycler_view_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecylerViewDataAdapter.ItemRowHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryName = null;
    target.recycler_view_list = null;
  }
}
