/*
 * Recalculates the order's dependent room row whenever one NumberChoose changes. The changed
 * chooser's tag is its index into countList and orderItems. The row at order.roomIndex is then set
 * to the payable count for the new number, and its price is recomputed through calcChildPrice and
 * clamped at zero. The bottom total is then recomputed from priceList and countList. Increase and
 * decrease run identical steps, so a change to one must be copied to the other.
 */
package com.gartalix.gona.ui.tab.homepage.travellabel;

import com.gartalix.gona.ui.base.util.StringUtils;
import com.gartalix.gona.view.NumberChoose;

class QuantityChangeListener implements NumberChoose.OnNumberChangeListener {
    final ScenicHotelSetOrder order;
    final NumberChoose choose;
    
    QuantityChangeListener(ScenicHotelSetOrder order, NumberChoose choose) {
        this.order = order;
        this.choose = choose;
    }
    
    @Override
    public void onIncrease(int number) {
        order.selectedNumber = number;
        // The chooser's tag must be an Integer index into countList and orderItems, or the cast
        // fails.
        order.countList.set((Integer) choose.getTag(), number);
        int newMin = order.getPayableCount(number);
        order.totalPeople = order.getPayableCount(number);
        // The room row's count is derived from the payable count rather than chosen by the user,
        // and its chooser is given a new range from number and newMin.
        order.countList.set(order.roomIndex, newMin);
        order.numberChoosers.get(order.roomIndex).setRange(number, newMin, newMin);
        long calculatePrice = order.calcChildPrice(number, newMin, order.unitPrice);
        // A zero or negative room price is both shown and stored as 0, so priceList never holds a
        // negative entry for the room row.
        if (calculatePrice <= 0) {
            order.priceViews.get(order.roomIndex).setText(StringUtils.formatPrice(0));
            calculatePrice = 0;
        } else {
            order.priceViews.get(order.roomIndex).setText(StringUtils.formatPrice(calculatePrice));
        }
        order.priceList.set(order.roomIndex, calculatePrice);
        order.bottomPriceText.setText(StringUtils.formatPrice(order.calculatePrice(order.priceList, order.countList,
                order.roomIndex)));
        order.orderItems.get((Integer) choose.getTag()).count = number;
        // The room item's order count comes from calcChildCount, not from the newMin stored in
        // countList.
        order.orderItems.get(order.roomIndex).count = order.calcChildCount(order.selectedNumber, newMin);
    }
    
    @Override
    public void onDecrease(int number) {
        // Same steps as onIncrease, run on a decrease.
        order.selectedNumber = number;
        order.countList.set((Integer) choose.getTag(), number);
        int newMin = order.getPayableCount(number);
        order.totalPeople = order.getPayableCount(number);
        order.countList.set(order.roomIndex, newMin);
        order.numberChoosers.get(order.roomIndex).setRange(number, newMin, newMin);
        long calculatePrice = order.calcChildPrice(number, newMin, order.unitPrice);
        if (calculatePrice <= 0) {
            order.priceViews.get(order.roomIndex).setText(StringUtils.formatPrice(0));
            calculatePrice = 0;
        } else {
            order.priceViews.get(order.roomIndex).setText(StringUtils.formatPrice(calculatePrice));
        }
        order.priceList.set(order.roomIndex, calculatePrice);
        order.bottomPriceText.setText(StringUtils.formatPrice(order.calculatePrice(order.priceList, order.countList,
                order.roomIndex)));
        order.orderItems.get((Integer) choose.getTag()).count = number;
        order.orderItems.get(order.roomIndex).count = order.calcChildCount(order.selectedNumber, newMin);
    }
}
