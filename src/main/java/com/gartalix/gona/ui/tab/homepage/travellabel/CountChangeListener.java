/*
 * Reacts to a NumberChoose count change by updating the order's counts, prices and item counts.
 * The widget's tag must be an Integer index valid for countList and orderItems, and roomIndex must
 * be valid for priceViews and priceList. Both callbacks run the same steps. They store the new
 * value, recompute the room price from selectedNumber and unitPrice, show it in the room's price
 * view, then show the recomputed total in bottomPriceText.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.view.NumberChoose;

class CountChangeListener implements NumberChoose.OnNumberChangeListener {

    final ScenicHotelSetOrder order;
    final NumberChoose choose;

    CountChangeListener(ScenicHotelSetOrder order, NumberChoose choose) {
        this.order = order;
        this.choose = choose;
    }

    @Override
    public void onIncrease(int value) {
        order.countList.set((Integer) this.choose.getTag(), value);
        // totalPeople takes this one widget's value, not a sum across widgets.
        order.totalPeople = value;
        // The price depends on selectedNumber, the new value and unitPrice; the result may be zero
        // or negative.
        long oneChildPrice = order.calcChildPrice(order.selectedNumber, value, order.unitPrice);
        // a non-positive price is shown and stored as zero
        if (oneChildPrice <= 0) {
            oneChildPrice = 0;
            order.priceViews.get(order.roomIndex).setText(StringUtils.formatPrice(oneChildPrice));
        } else {
            order.priceViews.get(order.roomIndex).setText(StringUtils.formatPrice(oneChildPrice));
        }
        // priceList is written before calculatePrice so the total uses the new room price.
        order.priceList.set(order.roomIndex, oneChildPrice);
        order.bottomPriceText.setText(StringUtils.formatPrice(
                order.calculatePrice(order.priceList,
                        order.countList, order.roomIndex)));

        // The item count comes from calcChildCount, not from the raw widget value.
        order.orderItems.get((Integer) this.choose.getTag()).count =
                order.calcChildCount(order.selectedNumber, value);
    }

    @Override
    public void onDecrease(int value) {
        order.countList.set((Integer) this.choose.getTag(), value);
        order.totalPeople = value;
        long oneChildPrice = order.calcChildPrice(order.selectedNumber, value, order.unitPrice);
        // a non-positive price is shown and stored as zero
        if (oneChildPrice <= 0) {
            oneChildPrice = 0;
            order.priceViews.get(order.roomIndex).setText(StringUtils.formatPrice(oneChildPrice));
        } else {
            order.priceViews.get(order.roomIndex).setText(StringUtils.formatPrice(oneChildPrice));
        }
        order.priceList.set(order.roomIndex, oneChildPrice);
        order.bottomPriceText.setText(StringUtils.formatPrice(
                order.calculatePrice(order.priceList,
                        order.countList, order.roomIndex)));

        order.orderItems.get((Integer) this.choose.getTag()).count =
                order.calcChildCount(order.selectedNumber, value);
    }
}
