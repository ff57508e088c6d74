/*
 * Looks up a cart by id, shows its summary and pays for it with a cashier code, posting XML
 * commands to Constant.URL. The view button validates the id and runs PaymentCartViewAsyTsk, which
 * sends CHCARTSUMMARY and, on a SUCCESS status, fills the detail views, swaps the lookup layout
 * for the detail layout and sets status to 1. Confirming opens a cashier-code dialog whose submit
 * runs ConfirmCartOrderAsyTsk with the cart id shown in tvCartId. On SUCCESS, that dialog's OK
 * button resets the lookup and opens PlaceOrderSuccessActivity with the returned fields. Both
 * tasks share loading, and back uses status to choose between the lookup layout and closing.
 */
package com.weldetec.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldetec.R;
import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

public class PlaceOrderActivity extends RootActivity {

    /**
     * Lookup layout, visible while no summary is shown; it is always toggled opposite
     * lytCartDetails.
     */
    @BindView(R.id.lyt_cart_mm_show)
    LinearLayout lytCartShow;

    /**
     * Summary layout. Only a SUCCESS cart-summary reply makes it visible, and back or the
     * post-payment OK hides it again.
     */
    @BindView(R.id.lyt_cartDeatils)
    LinearLayout lytCartDetails;

    /**
     * Typed cart id. It must be non-empty and at least 6 characters before a lookup is sent.
     */
    @BindView(R.id.edt_cart)
    EditText edtCart;

    /**
     * Holds the cart id returned in the summary reply. The payment dialog reads this text back as
     * the id to pay, so it, not edtCart, decides which cart is charged.
     */
    @BindView(R.id.tv_cart_id)
    TextView tvCartId;

    @BindView(R.id.tv_currancy)
    TextView tvCurrancy;

    @BindView(R.id.tv_PName)
    TextView tvPname;

    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.tv_pMobileNo)
    TextView tvPmobileNo;

    @BindView(R.id.tv_pType)
    TextView tvPtype;

    @BindView(R.id.tv_pID)
    TextView tvPid;

    @BindView(R.id.tv_posname)
    TextView tvPosname;

    @BindView(R.id.tv_department)
    TextView tvDepartment;

    @BindView(R.id.tv_posMuni)
    TextView tvPosMuni;

    @BindView(R.id.tv_posId)
    TextView tvPosId;

    @BindView(R.id.tv_qty)
    TextView tvQty;

    @BindView(R.id.tv_cName)
    TextView tvCName;

    @BindView(R.id.tv_cMobileNo)
    TextView tvCMobileNo;

    /**
     * Heading text, switched between the place-order and payment-summary strings as the layouts
     * swap.
     */
    @BindView(R.id.tv_paymentSum)
    TextView tvPaymentSum;

    @BindView(R.id.tv_declartion)
    TextView tvDeclartion;


    /**
     * 0 while the lookup layout is shown, 1 after a successful summary. back() reads it and resets
     * it to 0 on both branches, and a successful payment clears it too. Both onPostExecute methods
     * declare a local named status, so the field is written as PlaceOrderActivity.this.status.
     */
    int status = 0;
    /**
     * Language code read from preferences in onCreate, or null when none was stored; passed as the
     * last argument to both tasks.
     */
    String selectedLang = "";
    private String strtCartNumber = "";
    private LoginDb loginDb;
    /**
     * User row read once in onCreate; each request falls back to user id "0" when its id is null.
     */
    private LogInModel userDetails;
    /**
     * Progress dialog shared by both tasks: each onPreExecute assigns a new one, and each
     * onPostExecute dismisses it and sets it back to null.
     */
    private ProgressDialog loading;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_place_order );
        // Must follow setContentView, because binding finds the annotated ids in the inflated
        // layout; it also attaches the four @OnClick handlers.
        ButterKnife.bind( this );

        SharedPreferences prefs = getSharedPreferences( "LocalLanguage", MODE_PRIVATE );
        // getString returns null when the "lang" key was never written.
        this.selectedLang = prefs.getString( "lang", null );
        loginDb = new LoginDb( this );
        // Read once here; later clicks use this snapshot rather than a fresh database read.
        userDetails = loginDb.getLoginDetails();

    }

    @OnClick(R.id.ic_home)
    void home() {

        finish();
    }

    @OnClick(R.id.tv_leftArrow)
    void back() {
        // Status 1 means the summary layout is up, so back returns to the lookup layout and
        // restores the heading instead of closing.
        if (status == 1) {
            lytCartShow.setVisibility( View.VISIBLE );
            lytCartDetails.setVisibility( View.GONE );
            tvPaymentSum.setText( getString( R.string.place_order ) );

        } else {
            finish();
        }

        // Reset on both branches, so a second back press from the lookup layout closes the screen.
        status = 0;
    }

    @OnClick(R.id.btn_cart_view)
    void view() {
        try {
            // Acts only when an EditText holds focus; see hideSoftKeyboard.
            hideSoftKeyboard();

            strtCartNumber = edtCart.getText()
                    .toString();

            String userId = userDetails.getUserId();
            // A missing id is sent as "0" rather than stopping the lookup.
            if (userId == null) {
                userId = "0";
            }

            View focusView = null;
            boolean cancel = false;
            // Check for a valid cart id.
            if (TextUtils.isEmpty( strtCartNumber )) {
                edtCart.setError( getString( R.string.error_field_required ) );
                focusView = edtCart;
                cancel = true;
            } else if (strtCartNumber.length() < 6) {
                edtCart.setError( getString( R.string.error_field_cart_id ) );
                focusView = edtCart;
                cancel = true;
            }
            // Both validation branches set focusView whenever they set cancel, so focusView is
            // non-null here.
            if (cancel) {
                focusView.requestFocus();
            } else {
                if (UtilsC.isOnline( this )) {
                    if (userId != null && strtCartNumber != null && !strtCartNumber.equalsIgnoreCase( "" )) {
                        // Arguments are positional: doInBackground reads user id, cart id and
                        // language at indexes 0, 1 and 2.
                        new PaymentCartViewAsyTsk().execute( userId, strtCartNumber, selectedLang );


                    } else {
                        Toast.makeText( this, getString( R.string.toast_null_response ), Toast.LENGTH_SHORT )
                                .show();
                    }
                } else {
                    Toast.makeText( this, getString( R.string.no_internet ), Toast.LENGTH_SHORT )
                            .show();
                }

            }
        } catch (Exception e) {
        }

    }


    /**
     * Fetches the cart summary on a background thread, then fills the summary views back on the
     * main thread.
     */
    private class PaymentCartViewAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute( ) {
            super.onPreExecute();

            // Created on the main thread before the request starts; onPostExecute dismisses it
            // whatever the reply.
            loading = new ProgressDialog( PlaceOrderActivity.this );
            loading.setCancelable( true ); //allow to cancel when loading
            loading.setTitle( getString(R.string.ic_plz_wait) );
            loading.setMessage( getString(R.string.ic_processing));
            loading.setProgressStyle( ProgressDialog.STYLE_SPINNER );
            loading.show();
        }

        @Override
        protected String doInBackground( String... strings ) {
            // Stays null if postData throws, and onPostExecute then only dismisses the dialog and
            // shows nothing else.
            String response = null;
            String userId = strings[0];
            String cartId = strings[1];
            String str_lang = strings[2];

            // htmlEncode escapes &, <, >, and quotes so typed input cannot alter the XML
            // structure. For example, cart id A&B is sent as A&amp;B. No stored language is sent as
            // the text "null", as other screens do.
            String mRequest = "<command><service>CHCARTSUMMARY</service><usrtype>CHANNEL</usrtype><usrid>" + TextUtils.htmlEncode( userId ) + "</usrid><cartid>" + TextUtils.htmlEncode( cartId ) + "</cartid><language>" + TextUtils.htmlEncode( String.valueOf( str_lang ) ) + "</language></command>";
            // The network call runs here, off the main thread. Any exception is printed and turned
            // into a null result.
            try {
                ServiceInvokerJson serviceinvokerjson = new ServiceInvokerJson();
                // Writes the service URL followed by the whole request to standard output.
                System.out.println( "responseresponsssseresponse " + Constant.URL + mRequest );
                response = serviceinvokerjson.postData( Constant.URL, mRequest );

            } catch (Exception exc) {
                exc.printStackTrace();
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute( String response ) {
            // This local shadows the activity's status field, which is written below through
            // PlaceOrderActivity.this.
            String status = null;

            System.out.println( "responseresponseresponseresponsesfdsfddfvdgvd   " + response );
            try {
                // Dismissed before any parsing, so the spinner closes on every outcome, including
                // an exception raised further down.
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }

                if (response != null) {
                    // A body that is just the text null, in any case, gets the null-response
                    // toast.
                    if (response.equalsIgnoreCase( "null" )) {
                        Toast.makeText( PlaceOrderActivity.this, getString( R.string.toast_null_response ), Toast.LENGTH_SHORT )
                                .show();

                    } else {


                        // getRequestData pulls a named field out of the reply text. The status
                        // decides between filling the summary and showing message as a toast.
                        status = UtilsC.getRequestData( response, "status" );
                        String message = UtilsC.getRequestData( response, "message" );

                        if (status.equalsIgnoreCase( "SUCCESS" )) {
                            tvPaymentSum.setText( getString( R.string.payment_summary ) );

                            // Marks the summary as shown, so back() returns to the lookup layout
                            // instead of closing the screen.
                            PlaceOrderActivity.this.status = 1;
                            lytCartShow.setVisibility( View.GONE );
                            lytCartDetails.setVisibility( View.VISIBLE );

                            // Every value shown comes from this reply, not from the typed input,
                            // so tvCartId ends up holding the server's cart id.
                            String cartId = UtilsC.getRequestData( response, "cartid" );
                            String amount = UtilsC.getRequestData( response, "amount" );
                            String currency = UtilsC.getRequestData( response, "currency" );
                            String qty = UtilsC.getRequestData( response, "qty" );
                            String cName = UtilsC.getRequestData( response, "cName" );
                            String cMobile = UtilsC.getRequestData( response, "cMobile" );
                            String pName = UtilsC.getRequestData( response, "pName" );
                            String pMobile = UtilsC.getRequestData( response, "pMobile" );
                            String pIdType = UtilsC.getRequestData( response, "pIdType" );
                            String pIdNo = UtilsC.getRequestData( response, "pIdNo" );
                            String posName = UtilsC.getRequestData( response, "posName" );
                            String posId = UtilsC.getRequestData( response, "posId" );
                            String posDept = UtilsC.getRequestData( response, "posDept" );
                            String posMuni = UtilsC.getRequestData( response, "posMuni" );

                            String declaration = UtilsC.getRequestData( response, "declaration" );
                            tvDeclartion.setText( declaration );

                            tvCartId.setText( cartId );
                            tvCurrancy.setText( currency );
                            tvAmount.setText( amount );
                            tvPname.setText( pName );
                            tvPmobileNo.setText( pMobile );
                            // Only the id type, id number and point-of-sale id get a leading
                            // space.
                            tvPtype.setText( " " +pIdType );
                            tvPid.setText( " " +pIdNo );
                            tvPosname.setText( posName );
                            tvDepartment.setText( posDept );
                            tvPosMuni.setText( posMuni );
                            tvPosId.setText( " " + posId );
                            tvQty.setText( qty );
                            tvCName.setText( cName );
                            tvCMobileNo.setText( cMobile);

                        } else {
                            // On any other status the server's message is shown and the lookup
                            // layout stays visible.
                            Toast.makeText( PlaceOrderActivity.this, message, Toast.LENGTH_SHORT ).show();
                        }

                    }
                }
            } catch (Exception exc) {
            }
        }
    }

    @OnClick(R.id.btn_confirm_order)
    void confirmOrder() {
        // The cart id later sent is whatever tvCartId currently shows.
        confirmOrderDilog();
    }

    /**
     * Builds a title-less dialog that touching outside does not close. Submit validates the code
     * and starts the payment task, and cancel just dismisses.
     */
    protected void confirmOrderDilog( ) {
        try {
            final Dialog dialog = new Dialog( this );
            dialog.setCanceledOnTouchOutside( false );
            dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
            dialog.setContentView( R.layout.confirm_dailog );

            // This field's text is sent as the pin of the payment request.
            final EditText cashierCodeField = dialog.findViewById( R.id.userMobileNo );

            Button dialogCancel = dialog.findViewById( R.id.dialog_cancel );
            Button dialogSubmit = dialog.findViewById( R.id.dialog_submit );

            dialogSubmit.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    String cashierCode = cashierCodeField.getText().toString();
                    View focusView = null;
                    boolean cancel = false;
                    // Check for a valid cashier code.
                    if (TextUtils.isEmpty( cashierCode )) {
                        cashierCodeField.setError( getString( R.string.error_field_required ) );
                        focusView = cashierCodeField;
                        cancel = true;
                    } else if (cashierCode.length() < 5) {
                        cashierCodeField.setError( getString( R.string.error_incorrect_code ) );
                        focusView = cashierCodeField;
                        cancel = true;
                    }

                    // Same "0" fallback as the cart lookup.
                    String userId = userDetails.getUserId();
                    if (userId == null) {
                        userId = "0";
                    }

                    // Payment uses the server-returned cart id shown in the summary, not the text
                    // typed into edtCart.
                    String str_cartId = tvCartId.getText().toString();

                    if (str_cartId == null) {
                        str_cartId = "";
                    }

                    if (cancel) {
                        // There was an error; don't submit and focus the
                        // field with an error.
                        focusView.requestFocus();
                    } else {
                        // Dismissed before the online check, so an offline attempt closes the
                        // dialog and the code has to be typed again.
                        dialog.dismiss();
                        if (UtilsC.isOnline(PlaceOrderActivity.this)) {
                            // Four positional arguments: user id, cart id, cashier code and
                            // language, read at indexes 0 to 3.
                            new ConfirmCartOrderAsyTsk().execute( userId, str_cartId, cashierCode, selectedLang );
                        } else {
                            Toast.makeText( PlaceOrderActivity.this, getString( R.string.toast_null_response ), Toast.LENGTH_SHORT )
                                    .show();
                        }
                    }
                }
            } );

            dialogCancel.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    dialog.dismiss();

                }
            } );

            // Opens the keyboard together with the dialog, so the code can be typed at once.
            dialog.getWindow()
                    .setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE );
            dialog.show();

        } catch (Exception e) {
        }
    }


    /**
     * Submits payment for the summarised cart and, on success, shows a message dialog that leads
     * to the success screen.
     */
    private class ConfirmCartOrderAsyTsk extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute( ) {
            super.onPreExecute();

            // Any exception while building the dialog is ignored, and the request still proceeds.
            try {
                loading = new ProgressDialog( PlaceOrderActivity.this );
                loading.setCancelable( true ); //allow to cancel when loading
                loading.setTitle( getString(R.string.ic_plz_wait) );
                loading.setMessage( getString(R.string.ic_processing));
                loading.setProgressStyle( ProgressDialog.STYLE_SPINNER );
                loading.show();
            } catch (Exception e) {
            }
        }

        @Override
        protected String doInBackground( String... strings ) {
            String mResponse = null;
            String userId = strings[0];
            String cartId = strings[1];
            String cashierCode = strings[2];
            String str_lang = strings[3];

            // Built like the summary command, but with service CHPOSCARTPAY and the cashier code
            // in a pin element, each value passed through htmlEncode.
            String mRequest = "<command><service>CHPOSCARTPAY</service><usrtype>CHANNEL</usrtype><usrid>"
                    + TextUtils.htmlEncode( userId ) + "</usrid><cartid>" + TextUtils.htmlEncode( cartId ) + "</cartid><pin>" + TextUtils.htmlEncode( cashierCode ) + "</pin><language>"
                    + TextUtils.htmlEncode( String.valueOf( str_lang ) ) + "</language></command>";

            try {
                ServiceInvokerJson serviceinvokerjson = new ServiceInvokerJson();
                // Any exception leaves mResponse null.
                mResponse = serviceinvokerjson.postData( Constant.URL, mRequest );

            } catch (Exception exc) {
                exc.printStackTrace();
                mResponse = null;
            }
            return mResponse;
        }

        @Override
        protected void onPostExecute( String response ) {

            try {
                if (loading != null) {
                    loading.dismiss();
                    loading = null;
                }
                // Both fields are read before the status test; message is used only on failure.
                String message = UtilsC.getRequestData( response, "message" );
                String status = UtilsC.getRequestData( response, "status" );

                if (status.equalsIgnoreCase( "SUCCESS" )) {
                    // Cleared right away, even though the summary layout stays visible until OK is
                    // pressed.
                    PlaceOrderActivity.this.status = 0;

                    // Kept in effectively final locals so the OK listener can pass them on as
                    // extras.
                    String date = UtilsC.getRequestData( response, "date" );
                    String order = UtilsC.getRequestData( response, "order" );
                    String cartid = UtilsC.getRequestData( response, "cartid" );
                    String cName = UtilsC.getRequestData( response, "cName" );
                    String cMobile = UtilsC.getRequestData( response, "cMobile" );
                    String amount = UtilsC.getRequestData( response, "amount" );
                    String currency = UtilsC.getRequestData( response, "currency" );
                    String qty = UtilsC.getRequestData( response, "qty" );
                    String payMode = UtilsC.getRequestData( response, "payMode" );
                    String tStatus = UtilsC.getRequestData( response, "tStatus" );
                    // Same key as message above; this copy is the text the dialog shows.
                    String mg = UtilsC.getRequestData( response, "message" );

                    tvPaymentSum.setText( getString( R.string.place_order ) );

                    // Touching outside does not close this dialog.
                    final Dialog dialog = new Dialog( PlaceOrderActivity.this );
                    dialog.setCanceledOnTouchOutside( false );
                    dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
                    dialog.setContentView( R.layout.confirmation_alert_dailog );

                    LinearLayout lyt_ok = dialog.findViewById( R.id.lyt_ok );
                    TextView tv_data = dialog.findViewById( R.id.tv_data );
                    tv_data.setText( mg );

                    // on OK, close the dialog and open the success screen
                    lyt_ok.setOnClickListener( new View.OnClickListener() {
                        @Override
                        public void onClick( View v ) {
                            dialog.dismiss();
                            try {
                                lytCartShow.setVisibility( View.VISIBLE );
                                lytCartDetails.setVisibility( View.GONE );
                                // Clearing the typed id leaves the lookup ready for the next cart.
                                edtCart.setText( null );

                                // The extra keys repeat the reply's field names.
                                Intent i = new Intent( PlaceOrderActivity.this, PlaceOrderSuccessActivity.class );
                                i.putExtra( "date", date );
                                i.putExtra( "order", order );
                                i.putExtra( "cartid", cartid );
                                i.putExtra( "cName", cName );
                                i.putExtra( "amount", amount );
                                i.putExtra( "cMobile", cMobile );
                                i.putExtra( "currency", currency );
                                i.putExtra( "qty", qty );
                                i.putExtra( "payMode", payMode );
                                i.putExtra( "tStatus", tStatus );

                                startActivity( i );
                                // Zero animation ids switch off the transition animation.
                                overridePendingTransition( 0, 0 );
                            } catch (Exception e) {
                            }


                        }
                    } );
                    dialog.show();


                } else {
                    // On failure status keeps its value of 1, so the summary stays up and back
                    // returns to the lookup layout.
                    Toast.makeText( PlaceOrderActivity.this, message, Toast.LENGTH_SHORT ).show();


                }


            } catch (Exception exc) {
                // No reply, or one without a status: the payment's outcome is unknown, and the
                // cashier is told.
                Toast.makeText( PlaceOrderActivity.this, getString( R.string.toast_null_response ), Toast.LENGTH_SHORT ).show();
            }
        }
    }

    /**
     * Returns early unless an EditText holds focus. It hides the keyboard using edtCart's window
     * token, which belongs to the same activity window as any focused field here.
     */
    private void hideSoftKeyboard( ) {
        if (getCurrentFocus() == null ||
                !(getCurrentFocus() instanceof EditText))
            return;

        InputMethodManager imm = (InputMethodManager) getSystemService( Activity.INPUT_METHOD_SERVICE );
        imm.hideSoftInputFromWindow( edtCart.getWindowToken(), 0 );
    }
}
