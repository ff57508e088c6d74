package com.weldetec.activity.ui.autonomous;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Writes the chosen date into the given EditText. The dialog opens on today's date.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    EditText picker;
    public DatePickerFragment(EditText picker) {
        this.picker = picker;
    }

    /** Used by the system to build a shown dialog again, e.g. after the phone turns. */
    public DatePickerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One built again by the system has no field to write to: it closes.
        if (picker == null) dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        return new DatePickerDialog(requireContext(), this, year, month, day);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // month is zero-based
        String date = String.format("%02d/%02d/%d", day, ++month, year);
        picker.setText(date);
    }
}
