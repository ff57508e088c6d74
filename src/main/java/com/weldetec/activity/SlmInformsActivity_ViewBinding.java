/*
 * Connects the views of an SlmInformsActivity layout to the activity's fields and sends their
 * events to its methods, then undoes all of it on unbind. The constructor looks up each required
 * view by id under the source view and casts it to the field's type. Views that get a handler are
 * also kept in this object's own fields, and each gets either a debouncing click listener or an
 * item-selected listener that calls back into the target. unbind may run only once after
 * construction: it clears the target's fields and detaches every stored listener.
 */
package com.weldetec.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetec.R;

public class SlmInformsActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; unbind sets this to null, and that null is how a
   * second unbind is detected.
   */
  private SlmInformsActivity target;

  /**
   * This and the view fields below are held only so unbind can remove the listener attached to
   * each one.
   */
  private View linkView;

  private View spnrCreateView;

  private View proceedView;

  private View leftArrowSecondView;

  private View leftArrowView;

  private View dateTimeView;

  private View homeView;

  public SlmInformsActivity_ViewBinding(SlmInformsActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  public SlmInformsActivity_ViewBinding(final SlmInformsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under the source; the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_link, "field 'tvLink' and method 'start'");
    target.tvLink = Utils.castView(view, R.id.tv_link, "field 'tvLink'", TextView.class);
    linkView = view;
    // The debouncing listener ignores repeat clicks that arrive before the main thread re-enables
    // it, so a fast double tap calls start only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.start();
      }
    });
    view = Utils.findRequiredView(source, R.id.spnr_create, "field 'spnrCreate' and method 'selectItem'");
    target.spnrCreate = Utils.castView(view, R.id.spnr_create, "field 'spnrCreate'", Spinner.class);
    spnrCreateView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.selectItem();
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    // Views with no handler are assigned straight to the target and not kept here, because unbind
    // has no listener to remove from them.
    target.tvEnquiryDate = Utils.findRequiredViewAsType(source, R.id.tv_enquiryDate, "field 'tvEnquiryDate'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_proceed, "field 'btnProceed' and method 'proceed'");
    target.btnProceed = Utils.castView(view, R.id.btn_proceed, "field 'btnProceed'", Button.class);
    proceedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proceed();
      }
    });
    target.tv1stView = Utils.findRequiredViewAsType(source, R.id.tv_1st_view, "field 'tv1stView'", LinearLayout.class);
    target.tv2ndViw = Utils.findRequiredViewAsType(source, R.id.tv_2nd_view, "field 'tv2ndViw'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lyt_leftArrow_second, "field 'lytLeftArrowSecond' and method 'leftArrow2'");
    target.lytLeftArrowSecond = Utils.castView(view, R.id.lyt_leftArrow_second, "field 'lytLeftArrowSecond'", LinearLayout.class);
    leftArrowSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftArrow2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_leftArrow, "field 'tvLeftArrow' and method 'leftArrow'");
    // The cast must match the layout's widget class; if tv_leftArrow is not a LinearLayout,
    // binding fails here rather than later in the activity.
    target.tvLeftArrow = Utils.castView(view, R.id.tv_leftArrow, "field 'tvLeftArrow'", LinearLayout.class);
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftArrow();
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lytRecyle, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_date_time, "field 'tvDateTime' and method 'openDatePicker'");
    target.tvDateTime = Utils.castView(view, R.id.tv_date_time, "field 'tvDateTime'", TextView.class);
    dateTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openDatePicker();
      }
    });
    target.edtMobileNum = Utils.findRequiredViewAsType(source, R.id.edt_mobile_num, "field 'edtMobileNum'", EditText.class);
    // ic_home has a handler but no field, so only this binding holds a reference to it.
    view = Utils.findRequiredView(source, R.id.ic_home, "method 'home'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.home();
      }
    });
  }

  @Override
  public void unbind() {
    SlmInformsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means any later unbind fails at the check above, even if a step below
    // throws.
    this.target = null;

    target.tvLink = null;
    target.spnrCreate = null;
    target.tvEnquiryDate = null;
    target.tvAmount = null;
    target.btnProceed = null;
    target.tv1stView = null;
    target.tv2ndViw = null;
    target.lytLeftArrowSecond = null;
    target.tvLeftArrow = null;
    target.recyclerView = null;
    target.tvDateTime = null;
    target.edtMobileNum = null;

    // Each anonymous listener holds the activity, so removing it stops the views from keeping the
    // activity reachable.
    linkView.setOnClickListener(null);
    linkView = null;
    ((AdapterView<?>) spnrCreateView).setOnItemSelectedListener(null);
    spnrCreateView = null;
    proceedView.setOnClickListener(null);
    proceedView = null;
    leftArrowSecondView.setOnClickListener(null);
    leftArrowSecondView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    dateTimeView.setOnClickListener(null);
    dateTimeView = null;
    homeView.setOnClickListener(null);
    homeView = null;
  }
}
