/*
 * Shows the user's saved cards, fetching them from the API in onCreate and again on each resume.
 * Each response is split into the single default card, shown in its own panel, and the remaining
 * cards, shown in a RecyclerView. Tapping a listed card opens a bottom sheet to make it the
 * default or delete it, and each successful change fetches the list again. Setting a default also
 * pops back one screen after a second, but only when the fragment was opened with a true
 * isCheckout argument.
 */
package com.weldetec.activity.ui.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.weldetec.activity.R;
import com.weldetec.adapter.B2BCardAdapter;
import com.weldetec.listener.ItemAdapterListener;
import com.weldetec.response.BaseResponse;
import com.weldetec.response.CardResponse;
import com.weldetec.response.Response;
import com.weldetec.retrofit.APIApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;

public class ListCardFragment extends Fragment {

    @BindView(R.id.rv_card)
    RecyclerView rvCard;
    @BindView(R.id.llMyCard)
    LinearLayout myCards;
    @BindView(R.id.llDefCard)
    LinearLayout defCard;
    @BindView(R.id.ivDfCardImg)
    ImageView ivDfCardImg;
    @BindView(R.id.tvDfAlias)
    TextView tvDfAlias;
    @BindView(R.id.tvDfDisplay)
    TextView tvDfDisplay;

    B2BCardAdapter b2BCardAdapter;
    /**
     * The adapter is given this same list object in initRV, so it must be cleared and refilled in
     * place rather than replaced; it holds only the non-default cards.
     */
    public List<CardResponse> cardList = new ArrayList<>();
    /**
     * Stays null when no card in the response is marked default, which hides the default panel.
     */
    public CardResponse defaultCard;
    Context context;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_list_card, container, false);
        ButterKnife.bind(this, root);
        context = getContext();
        view = root;
        // A fetch may have finished before the view was created, so visibility is set here from
        // whatever data is already held.
        myCards.setVisibility(cardList.isEmpty() ? View.GONE : View.VISIBLE);
        defCard.setVisibility(defaultCard == null ? View.GONE : View.VISIBLE);
        initRV();
        return root;
    }

    private void initRV() {
        b2BCardAdapter = new B2BCardAdapter(cardList, context, new ItemAdapterListener() {
            @Override
            public void OnClick(BaseResponse item, int position) {
                // The cast holds because the adapter is only ever given CardResponse items from
                // cardList.
                CardResponse cardResponse = (CardResponse) item;
                showBottomSheetDialog(cardResponse.getId());
            }

            @Override
            public void OnLongClick(BaseResponse item, int position) {

            }
        });
        rvCard.setLayoutManager(new LinearLayoutManager(context));
        rvCard.setAdapter(b2BCardAdapter);
    }

    /**
     * Each action dismisses the sheet at once, without waiting for its request to finish.
     */
    private void showBottomSheetDialog(Integer cardId) {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_card);

        LinearLayout layoutSetDefault = bottomSheetDialog.findViewById(R.id.llSetDefaultCard);
        LinearLayout layoutDelete = bottomSheetDialog.findViewById(R.id.llDeleteCard);
        LinearLayout layoutCancel = bottomSheetDialog.findViewById(R.id.llCancel);

        layoutSetDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDefaultCard(cardId);
                bottomSheetDialog.dismiss();
            }
        });

        layoutDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCard(cardId);
                bottomSheetDialog.dismiss();
            }
        });

        layoutCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomSheetDialog.dismiss();
            }
        });

        bottomSheetDialog.show();
    }

    @OnClick(R.id.cvAddCard)
    void addCard() {
        // Returning from the add-card screen resumes this fragment, and onResume fetches the list
        // again.
        Navigation.findNavController(getView()).navigate(R.id.nav_add_card);
    }

    private void getCards() {
        APIApplication.getInstance().getEndpoints().getCards().enqueue(new retrofit2.Callback<Response<List<CardResponse>>>() {
            @Override
            public void onResponse(Call<Response<List<CardResponse>>> call, retrofit2.Response<Response<List<CardResponse>>> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // The lists are only refilled once the adapter exists, that is after
                            // onCreateView, so a response arriving earlier leaves cardList and
                            // defaultCard unchanged.
                            if (b2BCardAdapter != null) {
                                cardList.clear();
                                // For example, if three cards arrive and only the second is
                                // default, cardList gets the first and third and defaultCard gets
                                // the second. With two defaults, findFirst keeps only the first in
                                // response order, and the other appears in neither place.
                                cardList.addAll(response.body().response.stream().filter(response1 -> !response1.isDefault).collect(Collectors.toList()));
                                b2BCardAdapter.notifyDataSetChanged();
                                defaultCard = response.body().response.stream().filter(response1 -> response1.isDefault).findFirst().orElse(null);
                            }
                            myCards.setVisibility(cardList.isEmpty() ? View.GONE : View.VISIBLE);
                            defCard.setVisibility(defaultCard == null ? View.GONE : View.VISIBLE);
                            // loadDef does nothing when defaultCard is null, so the hidden panel
                            // keeps its old text.
                            loadDef();
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the refill or view updates is only printed, and the
                    // screen keeps its previous state.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<Response<List<CardResponse>>> call, Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void setDefaultCard(Integer cardId) {
        APIApplication.getInstance().getEndpoints().setDefaultCard(cardId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                // Only status 200 triggers the toast, the refetch and the delayed navigation; any
                // other code is ignored.
                if (response.code() == 200) {
                    Toast.makeText(context, "Se actualizo la tarjeta por defecto", Toast.LENGTH_LONG).show();
                    getCards();
                    // The Timer fires on a background thread, which is why backToCheckout hands
                    // its work to the UI thread. The refetch and this delay run independently, so
                    // the pop can happen before the new list arrives.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            backToCheckout();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void deleteCard(Integer cardId) {
        APIApplication.getInstance().getEndpoints().deleteCard(cardId).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                if (response.code() == 200) {
                    Toast.makeText(context, "Se elimino la tarjeta", Toast.LENGTH_LONG).show();
                    // Unlike setting a default, a delete refreshes the list but never navigates.
                    getCards();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
            }
        });
    }

    private void loadDef() {
        try {
            if (defaultCard != null) {
                // The display text is used both to pick the brand image and as the shown label.
                ivDfCardImg.setBackground(getBrandDrawable(defaultCard.getDisplayCard()));
                tvDfAlias.setText(defaultCard.getAlias());
                tvDfDisplay.setText(defaultCard.getDisplayCard());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the Timer thread and posts its work to the activity's UI thread. It pops only when
     * arguments exist and hold isCheckout set to true; missing arguments or a missing key leave
     * the screen where it is.
     */
    public void backToCheckout() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The screen was left within the second: its view is gone, and going back now
                // would pop whatever screen is showing.
                if (getView() == null) return;
                Bundle bundle = getArguments();
                if (bundle != null) {
                    if (bundle.getBoolean("isCheckout", false)) {
                        Navigation.findNavController(view).popBackStack();
                    }
                }
            }
        });
    }

    /**
     * The match is a case-sensitive substring test checked in order, so text containing both names
     * takes the first branch, and text matching neither falls back to the last drawable.
     */
    private Drawable getBrandDrawable(String brand) {
        if (brand.contains("Amex")) {
            return ResourcesCompat.getDrawable(getResources(), R.drawable.ic_amex_card, null);
        } else if (brand.contains("Visa")) {
            return ResourcesCompat.getDrawable(getResources(), R.drawable.ic_visa_card, null);
        } else {
            return ResourcesCompat.getDrawable(getResources(), R.drawable.ic_master_card, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Combined with onResume, the first display issues two requests. Each callback rewrites
        // both lists fully, so whichever response arrives last wins.
        getCards();
    }

    @Override
    public void onResume() {
        super.onResume();
        getCards();
    }

}
