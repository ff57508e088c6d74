/*
 * Pairs a string key with a Spinner so a form field built at run time can be found and read by its
 * key; both values can be replaced through setters.
 */
package com.weldetec.activity.sompopopack;

import android.widget.Spinner;

public class DynamicSpinnerViewModel {

    String key;
    Spinner spinnerTxt;

    public DynamicSpinnerViewModel(String key, Spinner spinnerTxt) {
        this.key = key;
        this.spinnerTxt = spinnerTxt;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Spinner getSpinnerTxt() {
        return spinnerTxt;
    }

    public void setSpinnerTxt(Spinner spinnerTxt) {
        this.spinnerTxt = spinnerTxt;
    }
}
