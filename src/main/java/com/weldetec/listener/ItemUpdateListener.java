/*
 * Callbacks to increase, decrease, delete or select a cart item, each receiving that
 * CartDetailResponse.
 */
package com.weldetec.listener;

import com.weldetec.response.CartDetailResponse;

public interface ItemUpdateListener {
    void onIncrease(CartDetailResponse item);
    void onDecrease(CartDetailResponse item);
    void onDelete(CartDetailResponse items);
    void onSelect(CartDetailResponse detailResponse);

}
