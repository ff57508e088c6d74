/*
 * Pairs a string key with an EditText and an int mandatory flag, describing one text field of a
 * form built at run time. The getters and setters expose each value without checks.
 */
package com.weldetec.activity.sompopopack;

import android.widget.EditText;

public class DynamicViewModel {

    String key;
    /**
     * An int, not a boolean; this class does not define which values count as mandatory.
     */
    int isMandatory;
    EditText editText;

    public DynamicViewModel(String key, EditText editText, int isMandatory) {
        this.key = key;
        this.editText = editText;
        this.isMandatory = isMandatory;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public int getIsMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(int isMandatory) {
        this.isMandatory = isMandatory;
    }
}
