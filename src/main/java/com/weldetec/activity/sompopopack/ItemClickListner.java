/*
 * Callback for a tapped list row, giving its view and its position.
 */
package com.weldetec.activity.sompopopack;

import android.view.View;

public interface ItemClickListner {
    void onClick(View view, int position);
}
