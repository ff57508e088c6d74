package com.weldetec.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldetec.activity.R;
import com.weldetec.adapter.B2BBranchAdapter;

import java.util.List;

/**
 * Full-width dialog listing branch strings; the chosen one goes to the listener.
 */
public class B2BBranchDialog extends DialogFragment {

    @BindView(R.id.rv_branch)
    RecyclerView rvBranch;

    public B2BBranchDialogListener listener;
    public String title;
    public List<String> list;

    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Title, list and listener are held in plain fields, not in a Bundle, so they exist only on
     * the instance built here; onCreateView closes any other.
     */
    public static B2BBranchDialog newInstance(String title, List<String> list, B2BBranchDialogListener listener) {
        B2BBranchDialog b2BBranchDialog = new B2BBranchDialog();
        b2BBranchDialog.title = title;
        b2BBranchDialog.list = list;
        b2BBranchDialog.listener = listener;
        return b2BBranchDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_b2b_branch, container);
        // Binding has to run before tvTitle and rvBranch are touched.
        ButterKnife.bind(this, view);
        // One that the system builds again (the phone turned, the process restored) has no title,
        // list or listener: it closes, and the sign-in is started again.
        if (listener == null) {
            dismissAllowingStateLoss();
            return view;
        }
        tvTitle.setText(title);

        B2BBranchAdapter b2BBranchAdapter = new B2BBranchAdapter(list,listener);
        rvBranch.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBranch.setAdapter(b2BBranchAdapter);
        return view;
    }

    public interface B2BBranchDialogListener {
        /**
         * Receives the branch string picked from the list.
         */
        void onSelectBranch(String branch);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, once the dialog window exists, so the width stays full screen.
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);

    }
}
