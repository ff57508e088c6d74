/*
 * Click and long-click callbacks, each passing a BaseResponse item and its list position.
 */
package com.weldetec.listener;

import com.weldetec.response.BaseResponse;

public interface ItemAdapterListener {
    public void OnClick(BaseResponse baseResponse, int position);
    public void OnLongClick(BaseResponse baseResponse, int position);
}
