/*
 * Connects QueuedOrderActivity's view fields and click handlers to the views of its layout, and
 * disconnects them later. The constructor looks up each required view by resource id and casts it
 * into the activity's field. For clickable views, it also keeps the view in a private field and
 * attaches a DebouncingOnClickListener that calls the matching activity method. unbind reverses
 * all of this: it clears the activity's fields, detaches every stored listener and drops the
 * stored views. A binding can be unbound only once; a second call throws.
 */
package com.weldetec.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldetec.R;

public class QueuedOrderActivity_ViewBinding implements Unbinder {
  private QueuedOrderActivity target;

  /**
   * Clickable views are kept here, apart from the activity's fields, so unbind can remove their
   * listeners even where the activity has no field for the view (date picker, back arrow, home
   * icon).
   */
  private View lytDeliveredQueueView;

  private View lytCanclQueView;

  private View lytSrchIconView;

  private View lytSrchButtonView;

  private View lytCstSrchView;

  private View lytDatPickerView;

  private View tvLeftArrowView;

  private View icHomeView;

  @UiThread
  public QueuedOrderActivity_ViewBinding(QueuedOrderActivity target) {
    // Binding against the window's decor view searches the whole activity layout, so the content
    // view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QueuedOrderActivity_ViewBinding(final QueuedOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.lytRecyle, "field 'recyclerView'", RecyclerView.class);
    // A view that has both a field and a handler is looked up once, then cast into the field and
    // given its listener, so both use the same instance.
    view = Utils.findRequiredView(source, R.id.lyt_delivered_queue, "field 'lytDeliveredQueue' and method 'deliveredQueue'");
    target.lytDeliveredQueue = Utils.castView(view, R.id.lyt_delivered_queue, "field 'lytDeliveredQueue'", LinearLayout.class);
    lytDeliveredQueueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliveredQueue();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_cancl_que, "field 'lytCanclQue' and method 'canclQue'");
    target.lytCanclQue = Utils.castView(view, R.id.lyt_cancl_que, "field 'lytCanclQue'", LinearLayout.class);
    lytCanclQueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.canclQue();
      }
    });
    target.lytHideSrchBox = Utils.findRequiredViewAsType(source, R.id.lyt_hide_srch_box, "field 'lytHideSrchBox'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lyt_srch_icon, "field 'lyt_srch_icon' and method 'srchIcon'");
    target.lyt_srch_icon = Utils.castView(view, R.id.lyt_srch_icon, "field 'lyt_srch_icon'", LinearLayout.class);
    lytSrchIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.srchIcon();
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_srch_button, "field 'lytSrchButton' and method 'SrchButton'");
    target.lytSrchButton = Utils.castView(view, R.id.lyt_srch_button, "field 'lytSrchButton'", LinearLayout.class);
    lytSrchButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // SrchButton is the only handler here that receives the clicked view as an argument.
        target.SrchButton(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lyt_cst_srch, "field 'lytCstSrch' and method 'cstSrch'");
    target.lytCstSrch = Utils.castView(view, R.id.lyt_cst_srch, "field 'lytCstSrch'", LinearLayout.class);
    lytCstSrchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cstSrch();
      }
    });
    target.lytExtraTxtTextView = Utils.findRequiredViewAsType(source, R.id.lyt_extra_txt, "field 'lytExtraTxtTextView'", LinearLayout.class);
    target.lyt_extra_rtrn = Utils.findRequiredViewAsType(source, R.id.lyt_extra_rtrn, "field 'lyt_extra_rtrn'", LinearLayout.class);
    target.edtSrchData = Utils.findRequiredViewAsType(source, R.id.edt_srchData, "field 'edtSrchData'", EditText.class);
    // The activity has no field for this view; only its click is bound, so the reference lives
    // only in lytDatPickerView.
    view = Utils.findRequiredView(source, R.id.lyt_datPicker, "method 'datePicker'");
    lytDatPickerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.datePicker();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_leftArrow, "method 'end'");
    tvLeftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.end();
      }
    });
    // The back arrow and the home icon both call end, so either one leaves the screen the same
    // way.
    view = Utils.findRequiredView(source, R.id.ic_home, "method 'end'");
    icHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.end();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QueuedOrderActivity target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields releases its references to the bound views.
    target.tvDate = null;
    target.recyclerView = null;
    target.lytDeliveredQueue = null;
    target.lytCanclQue = null;
    target.lytHideSrchBox = null;
    target.lyt_srch_icon = null;
    target.lytSrchButton = null;
    target.lytCstSrch = null;
    target.lytExtraTxtTextView = null;
    target.lyt_extra_rtrn = null;
    target.edtSrchData = null;

    // Each listener is removed before its reference is dropped; otherwise the view would keep the
    // anonymous listener, which captures target.
    lytDeliveredQueueView.setOnClickListener(null);
    lytDeliveredQueueView = null;
    lytCanclQueView.setOnClickListener(null);
    lytCanclQueView = null;
    lytSrchIconView.setOnClickListener(null);
    lytSrchIconView = null;
    lytSrchButtonView.setOnClickListener(null);
    lytSrchButtonView = null;
    lytCstSrchView.setOnClickListener(null);
    lytCstSrchView = null;
    lytDatPickerView.setOnClickListener(null);
    lytDatPickerView = null;
    tvLeftArrowView.setOnClickListener(null);
    tvLeftArrowView = null;
    icHomeView.setOnClickListener(null);
    icHomeView = null;
  }
}
