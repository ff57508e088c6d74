/*
 * Callbacks for product removal, with or without a position, count updates and additions.
 */
package com.weldetec.listener;

public interface AddOrRemoveCallback {
    void onRemoveProduct(int position);
    void onRemoveProduct();
    void onUpdateCount(int count);
    void onAddProduct();
}
