/*
 * Shows the phone number, category, product, price and validity passed from EProductActivity and,
 * on Accept, sends a purchase request for them. onCreate loads the user id and language, binds
 * views and listeners, then copies the intent extras into fields and text views. BuyProductAsyTsk
 * builds the XML command with the phone and cashier code escaped, posts it, and reports the reply
 * with a confirmation dialog on success or a toast otherwise. Home, Cancel and back just close the
 * screen.
 */
package com.weldetec.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

public class EProductConfirmActivity extends RootActivity {
	private TextView icHome, tvMobileNo, tvCategory, tvPacket, tvAmount, tvValidity;
	private Button btnCancel, btnAccept;
	private String mobileNo = "", cashierCode = "", categoryName = "",
			categoryCode = "", productName = "", productCode = "", productPrice = "",
			productValidity = "", mUserId="", selectedLang="";
	private ProgressDialog loading;
	/**
	 * Kept so the task can pass this activity as a Context to UtilsC.confirmationDialog.
	 */
	Context mcContext;
	private LoginDb loginDb;
	private LogInModel userDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eproduct_confirm);
		mcContext=this;
		SharedPreferences prefs = getSharedPreferences("LocalLanguage",
				Context.MODE_PRIVATE);
		selectedLang = prefs.getString("lang", null);
		
		// A failure here is swallowed and mUserId keeps its empty default, which then goes into
		// the purchase request.
		try{
			loginDb = new LoginDb(this);
			userDetails = loginDb.getLoginDetails();
			mUserId = userDetails.getUserId();
		}
		catch(Exception e){
			
		}
		
		bindData();
		onCLick();
		// Extras are read after bindData because the text views they fill must already be found;
		// with no extras bundle every field keeps its empty-string default.
		try{
			Bundle b = getIntent().getExtras();
			if (b != null) {
				// A key that EProductActivity did not put yields null here.
				mobileNo = b.getString("mobileNo");
				cashierCode = b.getString("cashierCode");
				categoryName = b.getString("categoryName");
				categoryCode = b.getString("categoryCode");
				productName = b.getString("productName");
				productCode = b.getString("productCode");
				productPrice = b.getString("productPrice");
				productValidity = b.getString("productValidity");

				tvMobileNo.setText(mobileNo);
				tvCategory.setText(categoryName);
				tvPacket.setText(productName);
				tvAmount.setText(productPrice);
				tvValidity.setText(productValidity);

			}
		}catch(Exception e){
			
		}
	}

	private void bindData() {
		icHome = findViewById(R.id.ic_home);
		tvMobileNo = findViewById(R.id.tv_mobileNo);
		tvCategory = findViewById(R.id.tv_category);
		tvPacket = findViewById(R.id.tv_packet);
		tvAmount = findViewById(R.id.tv_amount);
		btnCancel = findViewById(R.id.btn_cancel);
		btnAccept = findViewById(R.id.btn_accept);
		tvValidity = findViewById(R.id.tv_validity);
	}

	private void onCLick() {
		icHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnAccept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					if(UtilsC.isOnline(EProductConfirmActivity.this)){
						// Each tap while Accept is on sends a purchase request for productPrice, from the
						// previous screen.
						new BuyProductAsyTsk().execute(mUserId, mobileNo, productPrice, cashierCode, selectedLang);
					}else{
						Toast.makeText(EProductConfirmActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
					}
				}catch(Exception e){
					
				}
				
			}
		});
	}

	/**
	 * Takes user id, phone, amount, cashier code and language, in that order, as passed by the
	 * Accept listener.
	 */
	public class BuyProductAsyTsk extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Accept stays off until this request is answered, so it is sent once.
			btnAccept.setEnabled(false);
			try {
				loading = new ProgressDialog(EProductConfirmActivity.this);
				loading.setCancelable(true);
				loading.setTitle(getString(R.string.ic_plz_wait));
				loading.setMessage(getString(R.string.ic_processing));
				loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				loading.show();
			} catch (Exception e) {
			}
		}

		// Escapes user input before it is placed in the XML command
		private String escapeXml(String value) {
			return value == null ? null : TextUtils.htmlEncode(value);
		}

		@Override
		protected String doInBackground(String... params) {
			String response = null;
			// Only the typed values are escaped; for example "a&b" becomes "a&amp;b". User id,
			// amount and language go in unchanged.
			String beneficiary = escapeXml(params[1]);
			String ccode = escapeXml(params[3]);
			// The masked log below searches for the escaped code, so it matches the text actually
			// placed in this request.
			String request = "<command><service>CHBUYEPRODUCTS</service><usrtype>CHANNEL</usrtype><usrid>"
					+ params[0]+ "</usrid>"
					+ "<beneficiary>"+beneficiary+"</beneficiary>"
					+ "<amount>"+params[2]+"</amount>"
					+ "<ccode>"+ccode+"</ccode>" 
					+ "<language>"+params[4]+"</language></command>";
			// The cashier code is masked in the log
			System.out.println("Method CHBUYEPRODUCTS: " + Constant.URL
					+ request.replace("<ccode>" + ccode + "</ccode>", "<ccode>****</ccode>"));
			try {
				response = new ServiceInvokerJson().postData(Constant.URL, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			// Re-enabled on every reply, failures included, so the user can try again.
			btnAccept.setEnabled(true);
			
			try {
				if (loading != null) {
					loading.dismiss();
					loading = null;
				}
				System.out.println("response CHBUYEPRODUCTS: " +Constant.URL+ result);

				if (result != null && !result.trim().equalsIgnoreCase("")) {
					String status = UtilsC.getRequestData(result, "status");
					String message = UtilsC.getRequestData(result, "message");

					// Status is matched case-insensitively; SUCCESS opens the confirmation dialog
					// with the server message, any other non-empty status shows that message as a
					// toast, and an empty status shows nothing.
					if (status != null && !status.trim().equalsIgnoreCase("")) {
						if (status.equalsIgnoreCase("SUCCESS")) {
							UtilsC.confirmationDialog(mcContext, EProductConfirmActivity.this, message);
						}else{
							Toast.makeText(EProductConfirmActivity.this, message, Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText( EProductConfirmActivity.this,
							getString(R.string.toast_null_response), Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {
			}
		}
	}// Close class AsyncTask
	
	@Override
	public void onBackPressed() {
		// Both finish and the default back handling close this screen without passing back a
		// result.
		finish();
		super.onBackPressed();
	}
}
