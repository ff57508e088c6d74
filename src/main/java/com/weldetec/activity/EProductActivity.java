/*
 * Lets a logged-in channel user pick a product category and then a product, enter a phone number
 * and a cashier code, and pass the choice on to the confirmation screen. onCreate reads the user
 * id and stored language, starts SubscriptionAsyTsk to fetch categories, then binds views and
 * listeners. Choosing a category starts ProductAsyTsk, which fills the product spinner, and
 * choosing a product shows its validity and price. Both lists keep a placeholder coded "0" at
 * index 0 so spinner positions map straight to list indexes, and the two tasks share the loading
 * dialog and couFlag.
 */
package com.weldetec.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.weldetec.db.LoginDb;
import com.weldetec.model.LogInModel;
import com.weldetec.model.ProductDetailsModel;
import com.weldetec.service.ServiceInvokerJson;
import com.weldetec.utils.Constant;
import com.weldetec.utils.UtilsC;

import java.util.ArrayList;
import java.util.List;

public class EProductActivity extends RootActivity {
	private TextView icHome;
	private Spinner spnrSubscription, spnrSubcategory;
	private EditText edtTelefono, edtCodigo;
	private Button btnAccept;
	private ProgressDialog loading;
	/**
	 * couFlag is 1 from a successful category load until products for a real category arrive;
	 * while it is 1, ProductAsyTsk reuses the open dialog instead of showing its own.
	 */
	private int counFlag = 0, couFlag = 0;
	/**
	 * Both lists start with a placeholder entry coded "0", so index i matches spinner position i;
	 * for example categories A and B give [placeholder, A, B].
	 */
	private List<ProductDetailsModel> listPdm, packetPdm;
	private String productName = "", productCode = "", productPrice = "",
			productValidity = "", categoryName = "", categoryCode = "", subscription = "",
			mUserId="", selectedLang="";
	LinearLayout lytDetails;
	private TextView tvVigensa, tvAmount;
	private LoginDb loginDb;
	private LogInModel userDetails;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eproduct);
		SharedPreferences prefs = getSharedPreferences("LocalLanguage",
				Context.MODE_PRIVATE);
		// With no stored language this is null, and the requests then carry the text "null" in
		// their language element.
		selectedLang = prefs.getString("lang", null);
		
		// If reading the login fails, the exception is swallowed and no category request is sent,
		// so the spinners stay empty, but the views are still bound below.
		try{
			loginDb = new LoginDb(this);
			userDetails = loginDb.getLoginDetails();
			mUserId = userDetails.getUserId();
			// The task's onPostExecute runs on the main thread only after onCreate returns, so the
			// spinner it fills is already bound by bindData below.
			new SubscriptionAsyTsk().execute(mUserId, selectedLang);
		}catch(Exception e){
			
		}
		bindData();
		onClick();
	}

	private void bindData() {
		System.out.println("hellooooo: ");
		lytDetails = findViewById(R.id.lyt_details);
		icHome = findViewById(R.id.ic_home);
		spnrSubscription = findViewById(R.id.spnr_subscription);
		spnrSubcategory = findViewById(R.id.spnr_subcategory);
		edtTelefono = findViewById(R.id.edt_telefono);
		edtCodigo = findViewById(R.id.edt_codigo);
		btnAccept = findViewById(R.id.btn_accept);
		tvVigensa = findViewById(R.id.tv_vigensa);
		tvAmount = findViewById(R.id.tv_amount);
	}

	/**
	 * Fetches the user's categories in the chosen language and fills spnrSubscription; params are
	 * user id, then language.
	 */
	public class SubscriptionAsyTsk extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				loading = new ProgressDialog(EProductActivity.this);
				loading.setCancelable(true);
				loading.setTitle(getString(R.string.ic_plz_wait));
				loading.setMessage(getString(R.string.ic_processing));
				loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				loading.show();
			} catch (Exception e) {
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String response = null;
			String request = "<command><service>CHGETEPRODUCTS</service> <usrtype>CHANNEL</usrtype> <usrid>"
					+ params[0] + "</usrid><language>"+params[1]+"</language></command>" ;
			try {
				response = new ServiceInvokerJson().postData(Constant.URL, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// The dialog stays open; the product request triggered by the first selection dismisses it
				ArrayAdapter<String> dataAdapter;
				// A null or blank reply shows a toast and leaves the category spinner unfilled.
				if (result != null && !result.trim().equalsIgnoreCase("")) {
					couFlag = 1;
					List<String> lstCode = UtilsC.getRequestDataLooped(result, "code");
					List<String> lstName = UtilsC.getRequestDataLooped(result,	"name");
					counFlag = 1;
					listPdm = new ArrayList<ProductDetailsModel>();
					// Codes and names come back as parallel lists matched by index; the
					// placeholder is added just before the first real entry, so an empty reply
					// gives an empty list with no placeholder.
					for (int i = 0; i < lstCode.size(); i++) {
						ProductDetailsModel pdm = new ProductDetailsModel();
						ProductDetailsModel pdmSel = new ProductDetailsModel();

						if (i == 0) {
							pdmSel.setCategoryCode("0");
							pdmSel.setCategoryName(getString(R.string.selection_cato));
							listPdm.add(pdmSel);
						}

						pdm.setCategoryCode(lstCode.get(i));
						pdm.setCategoryName(lstName.get(i));
						listPdm.add(pdm);
					}

					dataAdapter = new ArrayAdapter<String>(EProductActivity.this, android.R.layout.simple_spinner_dropdown_item);

					for (int i = 0; i < listPdm.size(); i++) {
						dataAdapter.add(listPdm.get(i).getCategoryName());
					}
					dataAdapter.setDropDownViewResource(R.layout.spinner_item);
					// Setting the adapter selects position 0, which reaches the category listener
					// with the placeholder and so starts the first product request.
					spnrSubscription.setAdapter(dataAdapter);

				} else {
					Toast.makeText(EProductActivity.this, getString(R.string.toast_null_response), Toast.LENGTH_LONG).show();
				}

			} catch (Exception e) {
			}

		}
	}

	private void onClick() {

		spnrSubscription.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				try {
					// position indexes listPdm directly because the adapter was filled from it in
					// the same order, placeholder first.
					categoryName = listPdm.get(position).getCategoryName();
					categoryCode = listPdm.get(position).getCategoryCode();
					((TextView) parent.getChildAt(0)).setTextSize(16);

					// The placeholder's code "0" passes this check, so picking it also sends a
					// product request; ProductAsyTsk then builds a one-entry list coded "0" and
					// the product spinner is locked below.
					if (categoryCode != null && !categoryCode.trim().equalsIgnoreCase("")) {
						if(UtilsC.isOnline(EProductActivity.this)){
							new ProductAsyTsk().execute(mUserId, listPdm.get(position).getCategoryCode(), selectedLang);
							
							// Position 0 is the placeholder, so the product spinner stays disabled
							// until a real category is chosen.
							if (position == 0) {
								spnrSubcategory.setEnabled(false);
								spnrSubcategory.setClickable(false);
								
							} else {
								spnrSubcategory.setEnabled(true);
								spnrSubcategory.setClickable(true);
								
							}
						}else{
							Toast.makeText(EProductActivity.this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
						}
						
					}

				} catch (Exception e) {
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		spnrSubcategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// packetPdm comes from the latest ProductAsyTsk reply and is in the same order
					// as the product spinner.
					productName = packetPdm.get(position).getSubeProductsName();
					productCode = packetPdm.get(position).getSubeProductsCode();
					productPrice = packetPdm.get(position).getSubeProductsPrice();
					productValidity = packetPdm.get(position).getSubeProductsValidity();
					((TextView) parent.getChildAt(0)).setTextSize(16);

					// Position 0 is the placeholder coded "0", so the validity and amount block is
					// hidden; the text views still get its unset values, which show as empty.
					if (position == 0) {
						lytDetails.setVisibility(View.GONE);
					} else {
						lytDetails.setVisibility(View.VISIBLE);
					}
					tvVigensa.setText(productValidity);
					tvAmount.setText(productPrice);
				} catch (Exception e) {
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		icHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					finish();

				} catch (Exception e) {
				}

			}
		});

		btnAccept.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View focusView = null;
				boolean cancel = false;
				// The phone needs at least 8 characters and the code at least 5; the code is
				// checked only when the phone passes, so one tap marks at most one field. For
				// example "1234567" fails with error_invalid_email before the code is looked at.
				String telefono = edtTelefono.getText().toString();
				String codigo = edtCodigo.getText().toString();

				// Check for a valid phone number.
				if (TextUtils.isEmpty(telefono)) {
					edtTelefono.setError(getString(R.string.error_field_required));
					focusView = edtTelefono;
					cancel = true;
				} else if (telefono.length() < 8) {
					edtTelefono.setError(getString(R.string.error_invalid_email));
					focusView = edtTelefono;
					cancel = true;
				}

				if (!cancel) {
					if (TextUtils.isEmpty(codigo)) {
						edtCodigo.setError(getString(R.string.error_field_required));
						focusView = edtCodigo;
						cancel = true;
					} else if (codigo.length() < 5) {
						edtCodigo.setError(getString(R.string.error_incorrect_code));
						focusView = edtCodigo;
						cancel = true;
					}
				}

				if (cancel) {

				} else {
					try {
						// Checks run in order: a category is present, it is not the placeholder
						// "0", and the product is not the placeholder "0"; each failure shows its
						// own toast.
						if (categoryCode != null && !categoryCode.trim().equalsIgnoreCase("")) {
							if (!categoryCode.equalsIgnoreCase("0")) {
								if (!productCode.equalsIgnoreCase("0")) {
									// These extra keys must match the ones
									// EProductConfirmActivity.onCreate reads.
									Intent i = new Intent(EProductActivity.this,EProductConfirmActivity.class);
									i.putExtra("mobileNo", telefono);
									i.putExtra("cashierCode", codigo);
									i.putExtra("categoryName", categoryName);
									i.putExtra("categoryCode", categoryCode);
									i.putExtra("productName", productName);
									i.putExtra("productCode", productCode);
									i.putExtra("productPrice", productPrice);
									i.putExtra("productValidity", productValidity);
									startActivity(i);
									overridePendingTransition(0, 0);
									// Finishing here means closing the confirmation screen does
									// not return to this form.
									finish();
									
								} else {
									Toast.makeText(EProductActivity.this, getString(R.string.plz_slt_product), 
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(EProductActivity.this, getString(R.string.plz_slt_category), 
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(EProductActivity.this, getString(R.string.category_rquired), Toast.LENGTH_SHORT).show();
						}

					} catch (Exception e) {
					}
				}
			}
		});
	}

	/**
	 * Fetches the products of one category and fills spnrSubcategory; params are user id, category
	 * code and language.
	 */
	public class ProductAsyTsk extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// couFlag 1 means the category dialog is still open, so no second dialog is made
				// and onPostExecute dismisses the one already held in loading.
				if (couFlag != 1) {
					loading = new ProgressDialog(EProductActivity.this);
					loading.setCancelable(true);
					loading.setTitle(getString(R.string.ic_plz_wait));
					loading.setMessage(getString(R.string.ic_processing));
					loading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					loading.show();
				}
			} catch (Exception e) {
			}
		}

		@Override
		protected String doInBackground(String... params) {
			String response = null;
			String request = "<command><service>CHGETSUBEPRODUCTS</service><usrtype>CHANNEL</usrtype><usrid>"
					+ params[0] + "</usrid> <code>"+params[1]+"</code>" + "<language>"+params[2]+"</language></command>";
			System.out.println("Method CHGETSUBEPRODUCTS " + request);
			try {
				response = new ServiceInvokerJson().postData(Constant.URL, request);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String result) {
			System.out.println("Method response CHGETSUBEPRODUCTS " + result);
			try {
				// Dismisses whichever dialog loading holds, including the one SubscriptionAsyTsk
				// left open.
				if (loading != null) {
					loading.dismiss();
					loading = null;
				}
				
			} catch (Exception e) {
			}

			packetPdm = new ArrayList<ProductDetailsModel>();

			List<String> lstCode, lstName, lstValidity, lstPrice;
			// Reads the categoryCode field as it stands when the reply arrives, which is the
			// latest selection, not necessarily the code this request sent.
			if (!categoryCode.equalsIgnoreCase("0")) {
				// couFlag drops to 0 only once a real category's products arrive, so after the
				// placeholder load the first request for a real category also runs without its own
				// dialog.
				couFlag = 0;
				lstCode = UtilsC.getRequestDataLooped(result, "code");
				lstName = UtilsC.getRequestDataLooped(result, "name");
				lstValidity = UtilsC.getRequestDataLooped(result, "validity");
				lstPrice = UtilsC.getRequestDataLooped(result, "price");

				// Code, name, validity and price come as parallel lists matched by index; for
				// example one product P gives [placeholder "0", P].
				for (int i = 0; i < lstCode.size(); i++) {
					ProductDetailsModel pdm = new ProductDetailsModel();

					if (i == 0) {
						ProductDetailsModel pdmSel = new ProductDetailsModel();
						pdmSel.setSubeProductsCode("0");
						pdmSel.setSubeProductsName(getString(R.string.selection_cato));
						packetPdm.add(pdmSel);
					}

					pdm.setSubeProductsCode(lstCode.get(i));
					pdm.setSubeProductsName(lstName.get(i));
					pdm.setSubeProductsValidity(lstValidity.get(i));
					pdm.setSubeProductsPrice(lstPrice.get(i));

					packetPdm.add(pdm);
				}
			} else {
				// For the placeholder category the list holds one entry coded "0" with an empty
				// name, so no product can be picked and Accept is refused.
				ProductDetailsModel pdm = new ProductDetailsModel();
				pdm.setSubeProductsCode("0");
				pdm.setSubeProductsName("");
				packetPdm.add(pdm);
			}

			try {
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(EProductActivity.this, android.R.layout.simple_spinner_item);

				for (int i = 0; i < packetPdm.size(); i++) {
					dataAdapter.add(packetPdm.get(i).getSubeProductsName());
				}
				dataAdapter.setDropDownViewResource(R.layout.spinner_item);
				spnrSubcategory.setAdapter(dataAdapter);
			} catch (Exception e) {
			}
		}
	}

}
