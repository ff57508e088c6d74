/*
 * Builds an entry form at run time from server data and posts what the user enters. Each resume
 * loads the label types and then the "CASH" forms, whose titles fill the banks spinner. Picking a
 * title clears llForm and adds one row per label, with an input chosen by the label type's name
 * and given the label's id as its view id. The added button checks required text fields, reads
 * every widget back by that id into a JSON body and sends it with the form id and salesmanId.
 * labelTypes, forms and selectForm are shared by these steps, so the types must load before a form
 * is drawn.
 */
package com.weldetec.activity.ui.autonomous;

import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemSelected;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weldetec.activity.R;
import com.weldetec.response.FormResponse;
import com.weldetec.response.LabelResponse;
import com.weldetec.response.LabelTypeResponse;
import com.weldetec.response.ValueResponse;
import com.weldetec.retrofit.autonomous.APIApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AutonomousActivity extends AppCompatActivity {

    /**
     * Lists one title per entry of forms, in list order; a selection here drives what llForm
     * shows.
     */
    @BindView(R.id.banks)
    Spinner banks;
    /**
     * Holds the rendered rows and the button; every lookup by label id searches only inside this
     * layout.
     */
    @BindView(R.id.ll_form) LinearLayout llForm;

    /**
     * Read once in onCreate and sent unchanged in every request made from this screen.
     */
    private String salesmanId;
    /**
     * Holds the same order as the spinner entries, so spinner position i maps to forms.get(i).
     */
    private List<FormResponse> forms;
    /**
     * Stays null until the first successful, non-empty reply; renderView, isEmptyView and
     * valueView all look up type names here.
     */
    private List<LabelTypeResponse> labelTypes;
    /**
     * Holds the form chosen last; bindView, validFields and sendRequest all walk its labels.
     */
    private FormResponse selectForm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_autonomous);
        ButterKnife.bind(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        salesmanId = getIntent().getExtras().getString("salesmanId");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to this screen fetches the types and forms again
        // and replaces the spinner adapter. The forms are asked for once the types are in, as
        // rendering a form needs them.
        getLabelTypes();
    }

    /**
     * Any HTTP response, even an error or an empty list, goes on to getForms and keeps the earlier
     * labelTypes. A network failure stops the chain, so forms are not asked for either.
     */
    private void getLabelTypes() {
        APIApplication.getInstance().getEndpoints().getLabelTypes().enqueue(new Callback<List<LabelTypeResponse>>() {
            @Override
            public void onResponse(Call<List<LabelTypeResponse>> call, Response<List<LabelTypeResponse>> response) {
                if(response.isSuccessful() && response.body() != null && !response.body().isEmpty()){
                    AutonomousActivity.this.labelTypes = response.body();
                }
                getForms();
            }

            @Override
            public void onFailure(Call<List<LabelTypeResponse>> call, Throwable t) {
            }
        });
    }


    /**
     * A successful reply replaces forms and builds a new adapter from the titles in the same
     * order, which keeps spinner positions aligned with the list. A failed or empty-bodied reply
     * leaves the old list and adapter in place.
     */
    private void getForms() {
        APIApplication.getInstance().getEndpoints().getForm("CASH").enqueue(new Callback<List<FormResponse>>() {
            @Override
            public void onResponse(Call<List<FormResponse>> call, Response<List<FormResponse>> response) {
                if (response.isSuccessful() && response.body() != null) {

                    AutonomousActivity.this.forms = response.body();

                    List<String> values = new ArrayList<>();
                    for (FormResponse formResponse: response.body()){
                        values.add(formResponse.title);
                    }

                    ArrayAdapter adapter = new ArrayAdapter(getApplicationContext(), android.R.layout.simple_spinner_dropdown_item, values);
                    banks.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<List<FormResponse>> call, Throwable t) {

            }
        });
    }

    /**
     * The position indexes forms directly. For example, with titles A, B, C, picking C gives
     * forms.get(2). Removing all views first leaves only this form's widgets in llForm, so lookups
     * by label id hit the current form.
     */
    @OnItemSelected(R.id.banks)
    public void onBankSelected(Spinner spinner, int position) {
        Log.i("devlog", forms.get(position).description);
        this.selectForm = forms.get(position);
        llForm.removeAllViews();
        bindView();
    }

    /**
     * Rows are added in label order and the button goes last. A tap sends only when validFields
     * passes.
     */
    private void bindView (){

        for (LabelResponse label: selectForm.labels) {
            llForm.addView(renderView(label));
        }

        Button btn = new Button(this);
        btn.setText("Validar");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 50);
        btn.setLayoutParams(layoutParams);
        btn.setBackground(ContextCompat.getDrawable(this, R.drawable.b2b_border_button));
        btn.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        btn.setAllCaps(false);
        btn.setOnClickListener(view -> {
            if(validFields()){
                sendRequest();
            }
        });

        llForm.addView(btn);
    }

    /**
     * Uses the first label type whose id equals label.typeId. The result is a vertical block
     * holding a title and one widget. A type name outside the switch gives the title alone, and no
     * matching type gives an empty View. Each widget takes label.id as its view id, and
     * validFields and valueView read it back by that id.
     */
    private View renderView(LabelResponse label){
        for (LabelTypeResponse labeType: labelTypes) {
            if(labeType.id.equals(label.typeId)){

                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                viewLayoutParams.setMargins(0, 0, 0, 50);
                linearLayout.setLayoutParams(viewLayoutParams);

                TextView title = new TextView(this);
                title.setText(label.text);
                linearLayout.addView(title);

                switch (labeType.name){
                    case "Text":
                        EditText text = new EditText(this);
                        text.setId(label.id);
                        text.setHint(label.text);
                        text.setInputType(InputType.TYPE_CLASS_TEXT);
                        linearLayout.addView(text);
                        break;
                    case "Number":
                        EditText number = new EditText(this);
                        number.setId(label.id);
                        number.setHint(label.text);
                        number.setInputType(InputType.TYPE_CLASS_NUMBER);
                        linearLayout.addView(number);
                        break;
                    case "Decimal":
                        EditText decimal = new EditText(this);
                        decimal.setId(label.id);
                        decimal.setHint(label.text);
                        decimal.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
                        linearLayout.addView(decimal);
                        break;
                    case "Checkbox":
                        CheckBox checkBox = new CheckBox(this);
                        checkBox.setId(label.id);
                        checkBox.setText(label.text);
                        linearLayout.addView(checkBox);
                        break;
                    case "TextArea":
                        EditText textArea = new EditText(this);
                        textArea.setId(label.id);
                        textArea.setGravity(Gravity.TOP);
                        textArea.setHint(label.text);
                        textArea.setLines(4);
                        textArea.setBackground(ContextCompat.getDrawable(this, R.drawable.edt_border_shape_black));
                        LinearLayout.LayoutParams textAreaLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        textAreaLayoutParams.setMargins(0, 20, 0, 0);
                        textArea.setLayoutParams(textAreaLayoutParams);
                        textArea.setPadding(10, 5, 10, 5);
                        linearLayout.addView(textArea);
                        break;
                    // Options are the label values' texts in order. valueView maps the chosen text
                    // back to a value id.
                    case "Select":
                        List<String> values = new ArrayList<>();
                        for (ValueResponse value: label.values){
                            values.add(value.value);
                        }

                        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, values);
                        Spinner spinner = new Spinner(this);
                        spinner.setId(label.id);
                        spinner.setAdapter(adapter);
                        linearLayout.addView(spinner);
                        break;
                    // The field is not focusable, so no keyboard opens. A tap shows
                    // DatePickerFragment, which writes the picked date into this field.
                    case "Date":
                        EditText edtTxtFecha= new EditText(this);
                        edtTxtFecha.setId(label.id);
                        edtTxtFecha.setFocusable(false);
                        edtTxtFecha.setOnClickListener(view -> {
                            DatePickerFragment fragment = new DatePickerFragment(edtTxtFecha);
                            fragment.show(getSupportFragmentManager(), "datePicker");
                        });
                        linearLayout.addView(edtTxtFecha);
                        break;
                }
                return linearLayout;
            }
        }
        // No label type matched the label's typeId.
        return new View(this);
    }

    /**
     * Checks labels in order and stops at the first required one that counts as empty, showing a
     * toast that names it. Checkbox and Select never count as empty, so only text-like fields can
     * block sending.
     */
    private boolean validFields() {
        for (LabelResponse label: selectForm.labels) {
            if(label.isRequired){
                if(isEmptyView(label)) {
                    Toast.makeText(this, "El campo: " + label.text + " es requerido", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Applies to Text, Number, Decimal, TextArea and Date. A field whose text is "" returns true
     * and also gets an error shown on it. Any other type, or a label with no matching type,
     * returns false.
     */
    private Boolean isEmptyView(LabelResponse label) {
        for (LabelTypeResponse labeType: labelTypes) {
            if(labeType.id.equals(label.typeId)){
                switch (labeType.name){
                    case "Text":
                    case "Number":
                    case "Decimal":
                    case "TextArea":
                    case "Date":
                        EditText edtTxt = llForm.findViewById(label.id);
                        boolean isEmpty = edtTxt.getText().toString().isEmpty();
                        if(isEmpty) {
                            edtTxt.setError("El campo: " + label.text + " es requerido");
                        }
                        return isEmpty;
                }
            }
        }
        return false;
    }


    /**
     * The values array has one entry per label, in label order. languageId is always sent as 1.
     */
    private void sendRequest(){
        JsonObject request = new JsonObject();
        JsonArray array = new JsonArray();
        for (LabelResponse label: selectForm.labels) {
            // A label that valueView cannot map yields null, which Gson's JsonArray stores as a
            // JSON null entry.
            array.add(valueView(label));
        }

        request.addProperty("formId", selectForm.id);
        request.addProperty("languageId", 1);
        request.addProperty("salesmanId", salesmanId);
        request.add("values", array);

        APIApplication.getInstance().getEndpoints().deposit(request).enqueue(new Callback<com.weldetec.response.Response<JsonObject>>() {
            @Override
            public void onResponse(Call<com.weldetec.response.Response<JsonObject>> call, Response<com.weldetec.response.Response<JsonObject>> response) {
                // On success the server's message is shown and the screen closes.
                if(response.isSuccessful()){
                    Toast.makeText(getBaseContext(), response.body().message, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // Expects an error body holding JSON with a "message" key. If reading or
                    // parsing it fails, the exception's message is shown instead.
                    try {
                        JSONObject jsonError = new JSONObject(response.errorBody().string());
                        Toast.makeText(getBaseContext(), jsonError.getString("message"), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<com.weldetec.response.Response<JsonObject>> call, Throwable t) {
                Toast.makeText(getBaseContext(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Text-like types give {"labelId": id, "value": text}, and Checkbox gives a boolean value.
     * Select gives "labelValueId" from the first value whose text equals the chosen item. For
     * example, with values A (id 1) and B (id 2), choosing B gives labelValueId 2. The result is
     * null when no type matches or no value text matches.
     */
    private JsonObject valueView(LabelResponse label){
        for (LabelTypeResponse labeType: labelTypes) {
            if(labeType.id.equals(label.typeId)){
                JsonObject json = new JsonObject();
                json.addProperty("labelId", label.id);

                switch (labeType.name){
                    case "Text":
                    case "Number":
                    case "Decimal":
                    case "TextArea":
                    case "Date":
                        EditText edtTxt = llForm.findViewById(label.id);
                        String value = edtTxt.getText().toString();
                        json.addProperty("value", value);
                        return json;
                    case "Checkbox":
                        CheckBox checkBox = llForm.findViewById(label.id);
                        boolean isChecked = checkBox.isChecked();
                        json.addProperty("value", isChecked);
                        return json;
                    case "Select":
                        Spinner spn = llForm.findViewById(label.id);
                        String selectedItem = spn.getSelectedItem().toString();
                        for (ValueResponse val : label.values) {
                            if(val.value.equals(selectedItem)){
                                json.addProperty("labelValueId", val.id);
                                return json;
                            }
                        }
                }
            }
        }
        return null;
    }

}
