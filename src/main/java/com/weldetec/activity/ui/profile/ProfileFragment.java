/*
 * Shows and edits the user returned by getMyUser: name, phone, email, identification, birth date,
 * gender, a completion percentage and favorite categories. onCreate starts getMyUser, which fills
 * the form and then calls getCategories; that call marks the favorites and builds the adapter for
 * the category dialog. Each edit calls editUser, which sends the whole form and redraws the
 * percentage bar from the reply; edits are a gender tap, a picked date, typing in email or
 * identification, or a category toggle. profileAdapter holds the selected categories shown in the
 * strip and categoryAdapter holds the full list shown in the dialog, and changeSelected keeps the
 * two in step.
 */
package com.weldetec.activity.ui.profile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.progress.progressview.ProgressView;
import com.weldetec.activity.LoginActivity;
import com.weldetec.activity.R;
import com.weldetec.adapter.B2BCategoryProfileAdapter;
import com.weldetec.adapter.B2BProfileAdapter;
import com.weldetec.db.LoginDb;
import com.weldetec.listener.ItemAdapterListener;
import com.weldetec.response.BaseResponse;
import com.weldetec.response.CategoryProfileResponse;
import com.weldetec.response.CategoryResponse;
import com.weldetec.response.Response;
import com.weldetec.response.UserResponse;
import com.weldetec.retrofit.APIApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class ProfileFragment extends Fragment {

    /**
     * Full category list for the current product type; getCategories and every changeSelected
     * replace it.
     */
    List<CategoryResponse> categories = new ArrayList<>();

    /**
     * profileAdapter shows only the selected categories in the horizontal strip, and its list
     * supplies favoritesCategories in editUser. categoryAdapter shows all categories in the dialog
     * and is null until getCategories succeeds.
     */
    B2BProfileAdapter profileAdapter;
    B2BCategoryProfileAdapter categoryAdapter;


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.pv_line)
    ProgressView pvLine;
    @BindView(R.id.tv_percentage)
    TextView tvPercentage;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.et_identification)
    EditText etIdentification;
    @BindView(R.id.et_day_of_birth)
    EditText etDayOfBirth;
    @BindView(R.id.rb_male)
    RadioButton rbMale;
    @BindView(R.id.rb_female)
    RadioButton rbFemale;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.rb_none)
    RadioButton rbNone;

    /**
     * Ids of the user's favorite categories from getMyUser. It stays null when the user has none,
     * and getCategories then preselects nothing.
     */
    List<String> favoriteCategories;
    /**
     * Set only when a date is picked on this screen. editUser sends dayOfBirth only while this is
     * non-null, so a date loaded from the server is not sent back.
     */
    Calendar calendar;

    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        View root = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, root);

        // A tap on a strip item toggles it off: its id is searched in categories so changeSelected
        // can flip the matching entry. The last match is kept, and no match leaves -1.
        profileAdapter = new B2BProfileAdapter(new ItemAdapterListener() {
            @Override
            public void OnClick(BaseResponse baseResponse, int position) {
                CategoryResponse category = (CategoryResponse) baseResponse;
                // Map the clicked selected category to its index in the full category list
                int index = -1;
                for (int i = 0; i < categories.size(); i++) {
                    if (categories.get(i).id.equals(category.id)) {
                        index = i;
                    }
                }
                changeSelected(category, index);
            }

            @Override
            public void OnLongClick(BaseResponse item, int position) {

            }
        });
        // Horizontal strip holding only the selected categories.
        rvCategory.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvCategory.setAdapter(profileAdapter);
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getCategories runs once the user reply is in, so it can preselect the favorites.
        getMyUser();
    }

    /**
     * Each of the three gender buttons sends the form at once, and editUser reads the gender from
     * whichever button is checked.
     */
    @OnClick({R.id.rb_female, R.id.rb_none, R.id.rb_male})
    public void changeGender() {
        editUser();
    }

    /**
     * Opens a spinner date picker starting at today. The picker's month is zero-based, as
     * Calendar.set expects: picking 5 March 1990 gives set(1990, 2, 5), shows "1990 / 03 / 05" and
     * later sends "05/03/1990".
     */
    @OnClick(R.id.et_day_of_birth)
    public void showCalendar() {

        Calendar now = Calendar.getInstance();

        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                SimpleDateFormat format = new SimpleDateFormat("yyyy / MM / dd");

                etDayOfBirth.setText(format.format(calendar.getTime()));
                editUser();
            }
        }, year, month, day);

        datePickerDialog.getDatePicker().setSpinnersShown(true);

        datePickerDialog.show();

    }

    /**
     * Shows categoryAdapter's full list in a dialog, and taps there reach changeSelected with the
     * adapter position. Until getCategories has succeeded, categoryAdapter is null and the
     * dialog's list shows nothing.
     */
    @OnClick(R.id.tv_category_more)
    public void showCategories() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = getLayoutInflater().inflate(R.layout.dialog_b2b_category, null);
        RecyclerView categoryList = view.findViewById(R.id.rv_category);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();

        categoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        categoryList.setAdapter(categoryAdapter);

    }

    /**
     * Asks for confirmation first; only Ok calls deleteAccount, and both buttons close the dialog.
     */
    @OnClick(R.id.tv_disable)
    public void disableAccount() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("¿Está seguro de querer eliminar su cuenta?");

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAccount();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }


    /**
     * Copies the dialog adapter's list into categories and flips isSelected at position, based on
     * the tapped item's own flag. It then rebuilds the strip from every selected entry and sends
     * the form. The copy holds the same objects, so the flag also changes on the objects the
     * adapter holds. Example: with A,B,C and only B selected, tapping C selects it, the strip
     * shows B,C, and editUser sends both ids.
     */
    public void changeSelected(CategoryResponse item, int position) {
        categories = new ArrayList<>(categoryAdapter.list);
        categories.get(position).isSelected = !item.isSelected;
        categoryAdapter.updateList(categories);
        List<CategoryResponse> categoriesSelected = new ArrayList<>();
        for (CategoryResponse category : categories) {
            if (category.isSelected) {
                categoriesSelected.add(category);
            }
        }

        profileAdapter.updateList(categoriesSelected);

        editUser();
    }

    /**
     * Fills the form from the user reply, then calls getCategories after any reply that reaches
     * onResponse, including an error status, as long as the fragment is still added.
     */
    public void getMyUser() {
        APIApplication.getInstance().getEndpoints().getMyUser().enqueue(new Callback<Response<UserResponse>>() {
            @Override
            public void onResponse(Call<Response<UserResponse>> call, retrofit2.Response<Response<UserResponse>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        tvName.setText(response.body().response.name + " " + response.body().response.lastname);
                        etPhone.setText(response.body().response.phone);

                        etEmail.setText(response.body().response.email);
                        etIdentification.setText(response.body().response.identification);

                        // The server date is parsed as day/month/year and shown as year / month /
                        // day. A string the parser rejects is rethrown as a RuntimeException, and
                        // calendar is not set from it.
                        if (response.body().response.dayOfBirth != null) {
                            SimpleDateFormat parseFormat = new SimpleDateFormat("dd/MM/yyy");
                            Date date = null;
                            try {
                                date = parseFormat.parse(response.body().response.dayOfBirth);
                                SimpleDateFormat displayFormat = new SimpleDateFormat("yyyy / MM / dd");
                                etDayOfBirth.setText(displayFormat.format(date));
                            } catch (ParseException e) {
                                throw new RuntimeException(e);
                            }
                        }

                        TextWatcher textWatcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                                editUser();
                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                            }
                        };

                        // The watchers are attached only after the fields are filled, so the
                        // initial setText calls send nothing. From here on, each change to email
                        // or identification calls editUser; phone has no watcher.
                        etEmail.addTextChangedListener(textWatcher);
                        etIdentification.addTextChangedListener(textWatcher);

                        // F and M select their buttons regardless of letter case, and any other
                        // value or null checks None.
                        if (response.body().response.gender != null) {
                            if (response.body().response.gender.equalsIgnoreCase("F")) {
                                rbFemale.setChecked(true);
                            } else if (response.body().response.gender.equalsIgnoreCase("M")) {
                                rbMale.setChecked(true);
                            } else {
                                rbNone.setChecked(true);
                            }
                        } else {
                            rbNone.setChecked(true);
                        }

                        // The percentage arrives on a 0 to 100 scale and is divided by 100 for the
                        // bar, while the label shows the whole-number part: 72.5 gives 0.725 on
                        // the bar and "72%" as text.
                        if (response.body().response.percentage != null) {
                            Double doublePercentage = response.body().response.percentage / 100;
                            float fPercentage = doublePercentage.floatValue();
                            pvLine.setProgress(fPercentage);
                            tvPercentage.setText(response.body().response.percentage.intValue() + "%");
                        } else {
                            pvLine.setProgress(0);
                            tvPercentage.setText("0%");
                        }

                        // Only category ids are kept. A null or empty list leaves
                        // favoriteCategories unchanged.
                        if (response.body().response.favoriteCategories != null && !response.body().response.favoriteCategories.isEmpty()) {
                            favoriteCategories = new ArrayList<>();
                            for (CategoryProfileResponse category : response.body().response.favoriteCategories) {
                                favoriteCategories.add(category.category.id);
                            }
                        }
                    }
                }
                if (isAdded()) getCategories();
            }

            @Override
            public void onFailure(Call<Response<UserResponse>> call, Throwable t) {
                // Without the user the form would send empty fields over the stored ones: the
                // screen says so and closes.
                if (isAdded()) {
                    Toast.makeText(getContext(), "Error", Toast.LENGTH_LONG).show();
                    requireActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * Sends the whole form each time, not only the changed field: email, identification,
     * dayOfBirth only when picked on this screen, gender as F, M or an empty string for None, and
     * the ids in profileAdapter as favoritesCategories.
     */
    public void editUser() {
        JsonArray favoriteCategories = new JsonArray();

        if (!profileAdapter.list.isEmpty()) {
            for (CategoryResponse category : profileAdapter.list) {
                favoriteCategories.add(category.id);
            }
        }

        JsonObject body = new JsonObject();

        body.addProperty("email", etEmail.getText().toString());
        body.addProperty("identification", etIdentification.getText().toString());
        if (calendar != null) {

            String dayOfBirth = new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
            body.addProperty("dayOfBirth", dayOfBirth);
        }
        body.addProperty("gender", rbFemale.isChecked()?"F":rbMale.isChecked()?"M":"");
        body.add("favoritesCategories", favoriteCategories);

        APIApplication.getInstance().getEndpoints().editUser(body).enqueue(new Callback<Response<Double>>() {
            @Override
            public void onResponse(Call<Response<Double>> call, retrofit2.Response<Response<Double>> response) {
                // The reply's response is the new completion percentage, scaled as in getMyUser.
                // An unsuccessful or empty reply resets the bar and label to 0, while a network
                // failure leaves them as they were.
                if (response.isSuccessful() && response.body() != null) {
                    Double doublePercentage = response.body().response / 100;
                    float fPercentage = doublePercentage.floatValue();
                    pvLine.setProgress(fPercentage);
                    tvPercentage.setText(response.body().response.intValue() + "%");
                } else {
                    pvLine.setProgress(0);
                    tvPercentage.setText("0%");
                }
            }

            @Override
            public void onFailure(Call<Response<Double>> call, Throwable t) {

            }
        });
    }

    /**
     * Loads categories for the productType saved under B2B-User, marks those whose id is in
     * favoriteCategories and shows them in the strip in category order, so categories A,B,C with
     * favorites C,A give a strip of A,C. Favorite ids that match no category are skipped. It then
     * builds categoryAdapter over the full list.
     */
    public void getCategories() {
        // productType defaults to 0.
        int productType = this.getActivity().getSharedPreferences("B2B-User", Context.MODE_PRIVATE).getInt("productType", 0);
        APIApplication.getInstance().getEndpoints().getCategory(productType).enqueue(new Callback<Response<List<CategoryResponse>>>() {
            @Override
            public void onResponse(Call<Response<List<CategoryResponse>>> call, retrofit2.Response<Response<List<CategoryResponse>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    categories = response.body().response;
                    if (favoriteCategories != null && !favoriteCategories.isEmpty()) {
                        List<CategoryResponse> list = new ArrayList<>();

                        for (int i = 0; i < categories.size(); i++) {
                            for (String id : favoriteCategories) {
                                if (categories.get(i).id.equals(id)) {
                                    categories.get(i).isSelected = true;
                                    list.add(categories.get(i));
                                }
                            }
                        }
                        profileAdapter.updateList(list);
                    }

                    // categoryAdapter is created only here, on a successful reply, so
                    // showCategories and changeSelected depend on this reply having arrived.
                    categoryAdapter = new B2BCategoryProfileAdapter(new ItemAdapterListener() {
                        @Override
                        public void OnClick(BaseResponse baseResponse, int position) {
                            changeSelected((CategoryResponse) baseResponse, position);
                        }

                        @Override
                        public void OnLongClick(BaseResponse item, int position) {

                        }
                    });

                    categoryAdapter.updateList(categories);
                }
            }

            @Override
            public void onFailure(Call<Response<List<CategoryResponse>>> call, Throwable t) {

            }
        });
    }

    /**
     * On a successful reply with a body, calls LoginDb's deletLoginDeatils, starts LoginActivity
     * and finishes this activity. Any other reply or a failure changes nothing and shows no
     * message.
     */
    public void deleteAccount() {
        APIApplication.getInstance().getEndpoints().disableAccount().enqueue(new Callback<Response<JsonObject>>() {
            @Override
            public void onResponse(Call<Response<JsonObject>> call, retrofit2.Response<Response<JsonObject>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    new LoginDb(getContext()).deletLoginDeatils();

                    // CLEAR_TASK works only with NEW_TASK: together they drop every earlier screen.
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(Call<Response<JsonObject>> call, Throwable t) {

            }
        });
    }
}
