/*
 * Connects a ProfileFragment to its inflated layout. The constructor looks up each required view
 * in the source view and stores it in the fragment's fields. It also attaches debounced click
 * listeners that forward taps to the fragment's changeGender, showCalendar, showCategories and
 * disableAccount methods. The six views that get a listener are also kept in this object's own
 * fields so that unbind can detach those listeners later. unbind works once, after the
 * constructor: it nulls the fragment's view fields and this object's references.
 */
package com.weldetec.activity.ui.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.progress.progressview.ProgressView;
import com.weldetec.activity.R;

public class ProfileFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    private ProfileFragment target;

    /**
     * Holds the female radio button as a plain View so unbind can remove its click listener. The
     * other View fields below do the same for their views.
     */
    private View view7f090320;

    private View view7f090321;

    private View view7f090322;

    private View view7f0901f3;

    private View view7f09043a;

    private View view7f090227;

    public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class. The quoted text names the field in that error.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", EditText.class);
        target.etIdentification = Utils.findRequiredViewAsType(source, R.id.et_identification, "field 'etIdentification'", EditText.class);
        target.etDayOfBirth = Utils.findRequiredViewAsType(source, R.id.et_day_of_birth, "field 'etDayOfBirth'", EditText.class);
        // A view that is both a field and a click target is looked up once as a plain View. It is
        // then cast for the field and reused to attach the listener.
        view = Utils.findRequiredView(source, R.id.rb_female, "field 'rbFemale' and method 'changeGender'");
        target.rbFemale = Utils.castView(view, R.id.rb_female, "field 'rbFemale'", RadioButton.class);
        view7f090320 = view;
        // DebouncingOnClickListener drops a click that arrives right after the previous one, so a
        // quick double tap calls changeGender only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three gender buttons call the same changeGender with no argument, so the
                // fragment has to work out for itself which button is checked.
                target.changeGender();
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_male, "field 'rbMale' and method 'changeGender'");
        target.rbMale = Utils.castView(view, R.id.rb_male, "field 'rbMale'", RadioButton.class);
        view7f090321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeGender();
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_none, "field 'rbNone' and method 'changeGender'");
        target.rbNone = Utils.castView(view, R.id.rb_none, "field 'rbNone'", RadioButton.class);
        view7f090322 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeGender();
            }
        });
        target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
        target.pvLine = Utils.findRequiredViewAsType(source, R.id.pv_line, "field 'pvLine'", ProgressView.class);
        target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'tvPercentage'", TextView.class);
        // The calendar icon, the category label and the delete-account row are only click targets,
        // so no fragment field is set for them.
        view = Utils.findRequiredView(source, R.id.iv_calendar, "method 'showCalendar'");
        view7f0901f3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCalendar();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_category, "method 'showCategories'");
        view7f09043a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showCategories();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_delete_account, "method 'disableAccount'");
        view7f090227 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.disableAccount();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileFragment target = this.target;
        // A null target means the bindings were already cleared. A second unbind therefore throws
        // instead of touching the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these fields lets the fragment outlive its view without still referencing the
        // view objects.
        target.tvName = null;
        target.etPhone = null;
        target.etEmail = null;
        target.etIdentification = null;
        target.etDayOfBirth = null;
        target.rbFemale = null;
        target.rbMale = null;
        target.rbNone = null;
        target.rvCategory = null;
        target.pvLine = null;
        target.tvPercentage = null;

        // Each listener captures target, so removing it cuts the link from the view back to the
        // fragment.
        view7f090320.setOnClickListener(null);
        view7f090320 = null;
        view7f090321.setOnClickListener(null);
        view7f090321 = null;
        view7f090322.setOnClickListener(null);
        view7f090322 = null;
        view7f0901f3.setOnClickListener(null);
        view7f0901f3 = null;
        view7f09043a.setOnClickListener(null);
        view7f09043a = null;
        view7f090227.setOnClickListener(null);
        view7f090227 = null;
    }
}
