/*
 * Lists the user's RTN entries in two RecyclerViews, whose adapters are built with true and with
 * false. From there the user can add an entry, set one as default or delete one. onCreateView
 * binds the views and creates both adapters. onResume reloads the list from the server each time
 * the fragment comes back on screen, so returning from the add form shows fresh data. Tapping a
 * row opens a bottom sheet whose actions call the server and then refresh or trim the lists. When
 * the arguments carry isCheckout true, choosing a default also returns the chosen RTN through the
 * "rtnListener" fragment result and closes this screen.
 */
package com.weldetec.activity.ui.rtn;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.weldetec.activity.R;
import com.weldetec.adapter.B2BRtnAdapter;
import com.weldetec.listener.ItemAdapterListener;
import com.weldetec.response.BaseResponse;
import com.weldetec.response.Response;
import com.weldetec.response.RtnResponse;
import com.weldetec.retrofit.APIApplication;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class RTNFragment extends Fragment {

    @BindView(R.id.rv_rtn_default)
    RecyclerView rvRtnDefault;
    @BindView(R.id.rv_rtn)
    RecyclerView rvRtn;
    @BindView(R.id.ll_rtn_list)
    LinearLayout linearLayoutRtnList;
    @BindView(R.id.ll_rtn_default)
    LinearLayout linearLayoutDefaultRtn;
    /**
     * getRtn feeds both adapters the same server list. Each adapter's item count then decides
     * whether its section is shown.
     */
    public B2BRtnAdapter b2BRtnAdapterDefault;
    public B2BRtnAdapter b2BRtnAdapter;
    private NavController navController;

    public RTNFragment() {
        // Required empty public constructor
    }

     @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rtn, container, false);
        ButterKnife.bind(this, v);
        // The NavController comes from the activity's nav host, so this fragment has to run inside
        // an activity that contains nav_host_fragment_content_main_b2b, or this lookup throws.
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment_content_main_b2b);
        // Each listener passes its own adapter and the matching default flag to
        // showBottomSheetDialog. The item is cast to RtnResponse, so these adapters must hold only
        // RtnResponse items.
        b2BRtnAdapter = new B2BRtnAdapter(false, new ItemAdapterListener() {
            @Override
            public void OnClick(BaseResponse object, int position) {
                showBottomSheetDialog(b2BRtnAdapter, (RtnResponse) object, position, false);
            }

            @Override
            public void OnLongClick(BaseResponse object, int position) {

            }
        });
        rvRtn.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRtn.setAdapter(b2BRtnAdapter);
        b2BRtnAdapterDefault = new B2BRtnAdapter(true, new ItemAdapterListener() {
            @Override
            public void OnClick(BaseResponse object, int position) {
                showBottomSheetDialog(b2BRtnAdapterDefault, (RtnResponse) object, position, true);
            }

            @Override
            public void OnLongClick(BaseResponse object, int position) {

            }
        });
        rvRtnDefault.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRtnDefault.setAdapter(b2BRtnAdapterDefault);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreateView refreshes the lists every time the user
        // returns, for example from the add form.
        getRtn();
    }

    @OnClick(R.id.add_rtn)
    public void addRtn() {
        navController.navigate(R.id.nav_form_rtn);
    }

    private void getRtn() {
        Call<Response<List<RtnResponse>>> call = APIApplication.getInstance().getEndpoints().getRtn();
        call.enqueue(new Callback<Response<List<RtnResponse>>>() {
            @Override
            public void onResponse(Call<Response<List<RtnResponse>>> call, retrofit2.Response<Response<List<RtnResponse>>> response) {
                // Only a successful reply with a body updates the lists. A failure, or an empty
                // body, leaves the previous content in place. A section is hidden when its adapter
                // has no items, so an empty server list hides both sections.
                if (response.isSuccessful() && response.body() != null && b2BRtnAdapter != null && b2BRtnAdapterDefault != null) {
                    b2BRtnAdapter.updateList(response.body().response);
                    linearLayoutRtnList.setVisibility(b2BRtnAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                    b2BRtnAdapterDefault.updateList(response.body().response);
                    linearLayoutDefaultRtn.setVisibility(b2BRtnAdapterDefault.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Response<List<RtnResponse>>> call, Throwable t) {
            }
        });
    }

    /**
     * The adapter parameter shadows the field of the same name and is the adapter whose row was
     * tapped. The delete action removes the item only from it.
     */
    private void showBottomSheetDialog(B2BRtnAdapter b2BRtnAdapter, RtnResponse rtnResponse, int position, boolean isDefault) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getContext());
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_rtn);

        LinearLayout setDefaultLayout = bottomSheetDialog.findViewById(R.id.llSetDefaultRtn);
        LinearLayout deleteLayout = bottomSheetDialog.findViewById(R.id.llDeleteRtn);
        LinearLayout cancelLayout = bottomSheetDialog.findViewById(R.id.llCancel);
        Bundle bundle = getArguments();
        // Trace of the cases: a row from the non-default adapter (isDefault false) always shows
        // the set-default action. A default row hides it, unless the arguments carry isCheckout
        // true.
        if(isDefault && (bundle == null || !bundle.getBoolean("isCheckout", false))) {
            setDefaultLayout.setVisibility(View.GONE);
        } else {
            setDefaultLayout.setVisibility(View.VISIBLE);
        }
        bottomSheetDialog.show();

        setDefaultLayout.setOnClickListener(v -> {
            Call<Void> call = APIApplication.getInstance().getEndpoints().setDefaultRtn(rtnResponse.id);
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                    // The server refused the change: handled as a failure.
                    if (!response.isSuccessful()) {
                        onFailure(call, null);
                        return;
                    }
                    // On success the lists are reloaded from the server rather than edited
                    // locally. The alert's OK button then closes the sheet.
                    getRtn();
                    showDialog("Exitoso", "Se actualizó el RTN", bottomSheetDialog);
                    // In checkout mode the chosen RTN's id, name and number go to the parent
                    // fragment manager under "rtnListener", and this screen is popped. getView()
                    // must still be non-null when the reply arrives.
                    if(bundle != null && bundle.getBoolean("isCheckout", false)) {
                        Bundle result = new Bundle();
                        result.putInt("rtnId", rtnResponse.id);
                        result.putString("rtnName", rtnResponse.rtnName);
                        result.putString("rtnNumber", rtnResponse.rtnNumber);
                        getParentFragmentManager().setFragmentResult("rtnListener", result);
                        NavController navController = Navigation.findNavController(getView());
                        navController.popBackStack();
                    }
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    // Failure, or an HTTP error, closes the sheet without any message.
                    bottomSheetDialog.dismiss();
                }
            });
        });

        deleteLayout.setOnClickListener(v -> {
            Call<Void> call = APIApplication.getInstance().getEndpoints().deleteRtn(rtnResponse.id);
            call.enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                    // The server did not delete it: handled as a failure, and the row stays.
                    if (!response.isSuccessful()) {
                        onFailure(call, null);
                        return;
                    }
                    // The item is removed by id from the tapped adapter only. Both sections'
                    // visibility is then recomputed from their current counts.
                    b2BRtnAdapter.removeItem(rtnResponse.id);
                    linearLayoutRtnList.setVisibility(RTNFragment.this.b2BRtnAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                    linearLayoutDefaultRtn.setVisibility(b2BRtnAdapterDefault.getItemCount() > 0 ? View.VISIBLE : View.GONE);
                    showDialog("Exitoso", "Se eliminó el RTN", bottomSheetDialog);
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                   // A refused delete or a network failure just closes the sheet, with no message.
                   bottomSheetDialog.dismiss();
                }
            });
        });

        cancelLayout.setOnClickListener(v -> bottomSheetDialog.dismiss());
    }

    /**
     * The alert's OK button also dismisses the given bottom sheet, so the sheet stays open behind
     * the alert until the user confirms. A null sheet is allowed and is simply skipped.
     */
    public void showDialog(String title, String message, BottomSheetDialog bottomSheetDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message)
                .setTitle(title);
        builder.setPositiveButton("OK", (dialog, id) -> {
            if(bottomSheetDialog != null) {
                bottomSheetDialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
