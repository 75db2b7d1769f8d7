/*
 * Lets OrderActPresenter hand back the whole accumulated order list after each page.
 */
package com.quabelix.activeAteMerchant.view.orders;

import com.quabelix.activeAteMerchant.model.OrderDataList;

import java.util.ArrayList;

public interface OrderActView {

    void updateData(ArrayList<OrderDataList> orderDataList);
}
