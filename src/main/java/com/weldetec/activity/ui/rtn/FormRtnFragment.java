/*
 * Shows a form for entering an RTN name and number and sends them to the server with addRtn.
 * saveRtn disables the save button, checks the inputs locally, and then either shows an error
 * dialog or enqueues the request. Every outcome ends in a dialog whose OK button re-enables the
 * button. On success, OK also goes back to the previous screen. The button stays disabled while a
 * request or dialog is pending, which blocks duplicate submissions.
 */
package com.weldetec.activity.ui.rtn;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.weldetec.activity.R;
import com.weldetec.response.Response;
import com.weldetec.retrofit.APIApplication;

import retrofit2.Call;
import retrofit2.Callback;

public class FormRtnFragment extends Fragment {
    @BindView(R.id.et_rtn_name)
    EditText rtnName;
    @BindView(R.id.et_rtn_number)
    EditText rtnNumber;
    @BindView(R.id.save_rtn)
    Button saveRtn;

    public FormRtnFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_form_rtn, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @OnClick(R.id.save_rtn)
    public void saveRtn() {
        // Disabled first so repeated taps cannot send the same RTN twice. Each dialog's OK button
        // turns it back on.
        saveRtn.setEnabled(false);
        // The request body is built before validation but is only sent in the else branch.
        // isDefault is always false, so this form always asks for a non-default RTN.
        JsonObject json = new JsonObject();
        json.addProperty("rtnName", rtnName.getText().toString());
        json.addProperty("rtnNumber", rtnNumber.getText().toString());
        json.addProperty("isDefault", false);
        // One builder serves the validation dialog and both response dialogs. The callbacks below
        // capture it.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The number needs at least 14 characters and the name at least one, and every character,
        // including spaces, counts. Example: a 13-character number fails. A 14-character number
        // with an empty name fails on the name. When both fail, the number message is shown
        // because it is checked first.
        if (rtnNumber.getText().length() < 14 || rtnName.getText().length() <= 0) {
            String message;
            if (rtnNumber.getText().length() < 14) {
                message = "El número RTN no es valido";
            } else {
                message = "El nombre de RTN no es válido";
            }
            builder.setMessage(message)
                    .setTitle("Error");
            builder.setPositiveButton("OK", (dialog, id) -> saveRtn.setEnabled(true));
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            // enqueue sends the request asynchronously. The button stays disabled until the user
            // dismisses whichever dialog the callback shows.
            Call<Response<JsonObject>> call = APIApplication.getInstance().getEndpoints().addRtn(json);
            call.enqueue(new Callback<Response<JsonObject>>() {
                @Override
                public void onResponse(Call<Response<JsonObject>> call, retrofit2.Response<Response<JsonObject>> response) {
                    // An HTTP error means the RTN was not saved: it is shown as a failure.
                    if (!response.isSuccessful()) {
                        onFailure(call, null);
                        return;
                    }
                    builder.setMessage("RTN guardado exitosamente")
                            .setTitle("Exitoso");
                    builder.setPositiveButton("OK", (dialog, id) -> {
                        // OK after a successful save dispatches a back press, returning to the
                        // previous screen, and then re-enables the button.
                        FormRtnFragment.this.requireActivity().getOnBackPressedDispatcher().onBackPressed();
                        saveRtn.setEnabled(true);
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();

                }

                @Override
                public void onFailure(Call<Response<JsonObject>> call, Throwable t) {
                    // A network failure or an HTTP error shows the same text as an invalid number.
                    builder.setMessage("El número RTN no es valido")
                            .setTitle("Error");
                    builder.setPositiveButton("OK", (dialog, id) -> saveRtn.setEnabled(true));
                    AlertDialog dialog = builder.create();
                    dialog.show();

                }
            });
        }
    }
}
