/*
 * Builds the profile tab's view. onCreateView inflates the layout, binds the views, hides the
 * camera and search toolbar icons and shows the title handed in through newInstance. One click
 * handler starts ChangePasswordActivity on top of the current task. The other wipes the stored
 * token, email, hid and QR code and restarts at LoginActivity in a fresh task.
 */
package com.quabelix.activeAteMerchant.view.profile;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabelix.activeAteMerchant.ActiveAteMerchantSharedPreferences;
import com.quabelix.activeAteMerchant.R;
import com.quabelix.activeAteMerchant.view.login.LoginActivity;

/**
 * Profile tab: opens change password, and logs out by clearing everything stored.
 */
public class ProfileFragment extends Fragment {

    /**
     * Arguments key for the toolbar title; newInstance writes it and onCreateView reads it.
     */
    public static final String TITLE = "title";

    @BindView(R.id.changePasswordLayout)
    LinearLayout changePasswordLayout;
    @BindView(R.id.logoutLayout)
    LinearLayout logoutLayout;
    @BindView(R.id.title_name)
    TextView toolbarTitle;
    @BindView(R.id.camera_icon)
    ImageView mCameraIcon;
    @BindView(R.id.search_icon)
    ImageView mSearchIcon;

    ActiveAteMerchantSharedPreferences activeAteSharedPreferences;

    /**
     * Create the fragment through this method: with the plain constructor getArguments() is null
     * and onCreateView throws. Arguments also survive the fragment being re-created.
     */
    public static ProfileFragment newInstance(String title) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_fragment_main, container, false);
        ButterKnife.bind(this, view);
        // getActivity is available here because the fragment is attached while its view is being
        // created.
        activeAteSharedPreferences = new ActiveAteMerchantSharedPreferences(getActivity());
        mCameraIcon.setVisibility(View.GONE);
        mSearchIcon.setVisibility(View.GONE);
        toolbarTitle.setText(getArguments().getString(TITLE));

        changePasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
                Bundle animation = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.right_in, R.anim.left_out).toBundle();
                startActivity(intent, animation);
            }
        });

        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every stored value is set to null, including the QR code from the last scan.
                activeAteSharedPreferences.setUserToken(null);
                activeAteSharedPreferences.setEmailId(null);
                activeAteSharedPreferences.setHid(null);
                activeAteSharedPreferences.setQRCode(null);
                // A new task, so back cannot return to the tabs.
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // With NEW_TASK, CLEAR_TASK removes every activity of the task before
                // LoginActivity starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                Bundle animation = ActivityOptions.makeCustomAnimation(getActivity(), R.anim.right_in, R.anim.left_out).toBundle();
                startActivity(intent, animation);
                // Also finishes the hosting activity, which the cleared task removes in any case.
                getActivity().finish();
            }
        });
        return view;
    }
}
