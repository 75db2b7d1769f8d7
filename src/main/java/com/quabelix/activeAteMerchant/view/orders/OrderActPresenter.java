package com.quabelix.activeAteMerchant.view.orders;

import com.quabelix.activeAteMerchant.model.OrderDataList;

import java.util.ArrayList;

/**
 * Gathers the pages of orders in one list: page 1 starts a new list, later pages are appended to
 * it, so the adapter that was given the list on page 1 sees every page.
 */
public class OrderActPresenter {

    private OrderActView orderActView;
    private ArrayList<OrderDataList> allOrders = new ArrayList<>();

    public OrderActPresenter(OrderActView orderActView) {
        this.orderActView = orderActView;
    }

    public void setAllData(ArrayList<OrderDataList> orderDataList, int pageIndex) {
        if (pageIndex == 1) {
            allOrders = new ArrayList<>();
        }
        allOrders.addAll(orderDataList);
        orderActView.updateData(allOrders);
    }
}
