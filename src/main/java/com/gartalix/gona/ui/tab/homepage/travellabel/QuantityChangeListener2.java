/*
 * Reacts to a NumberChoose change by storing the new value in countList at the widget's tag index
 * and using it directly as the matching order item's count. Unlike CountChangeListener, it leaves
 * priceList untouched, so the total shown in bottomPriceText is recomputed from the existing
 * prices. The tag must be an Integer index valid for countList and orderItems.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.view.NumberChoose;

class QuantityChangeListener2 implements NumberChoose.OnNumberChangeListener {

    final ScenicHotelSetOrder order;
    final NumberChoose choose;

    QuantityChangeListener2(ScenicHotelSetOrder order, NumberChoose choose) {
        this.order = order;
        this.choose = choose;
    }

    @Override
    public void onIncrease(int value) {
        // countList is updated before calculatePrice so the total reflects the new count.
        order.countList.set((Integer) this.choose.getTag(), value);
        order.bottomPriceText.setText(StringUtils.formatPrice(
                order.calculatePrice(order.priceList, order.countList, order.roomIndex)));

        order.orderItems.get((Integer) this.choose.getTag()).count = value;

    }

    @Override
    public void onDecrease(int value) {
        // The same steps as onIncrease; the widget only decides which callback runs.
        order.countList.set((Integer) this.choose.getTag(), value);
        order.bottomPriceText.setText(StringUtils.formatPrice(
                order.calculatePrice(order.priceList, order.countList, order.roomIndex)));

        order.orderItems.get((Integer) this.choose.getTag()).count = value;
    }
}
