/*
 * Supplies the sign-up stepper with its three pages. It builds a fresh step fragment for positions
 * 0, 1 and 2, and gives every page the same title string resource.
 */
package com.zensatia.hongyangmbr.main.signup.adapter;

import android.content.Context;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.zensatia.hongyangmbr.R;
import com.zensatia.hongyangmbr.main.signup.fragment.SignUpStep1Fragment_;
import com.zensatia.hongyangmbr.main.signup.fragment.SignUpStep2Fragment_;
import com.zensatia.hongyangmbr.main.signup.fragment.SignUpStep3Fragment_;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

/**
 * This class is a stepper adapter for pages going into slide.
 */

public class SignUpStepperAdapter extends AbstractFragmentStepAdapter {

    public SignUpStepperAdapter(@NonNull FragmentManager fm, @NonNull Context context) {
        super(fm, context);
    }

    /**
     * Each call builds a new fragment through its builder, with no arguments. Step 1 sends its
     * input to the parent fragment's sign-up info, not to a fragment argument.
     */
    @Override
    public Step createStep(int position) {
        Step step = null;

        switch (position) {
            case 0:
                step = SignUpStep1Fragment_.builder().build();
                break;

            case 1:
                step = SignUpStep2Fragment_.builder().build();
                break;

            case 2:
                step = SignUpStep3Fragment_.builder().build();
                break;

            // Any position outside 0 to 2 gets null here, so callers must keep positions below
            // getCount.
            default:
                break;
        }

        return step;
    }

    @Override
    public int getCount() {
        // This must match the cases in createStep. Raising it without adding a case makes
        // createStep return null for the extra position.
        return 3;
    }

    @NonNull
    @Override
    public StepViewModel getViewModel(@IntRange(from = 0) int position) {
        // The position is not used, so every page gets the same title string resource.
        StepViewModel stepViewModel = new StepViewModel.Builder(context)
                .setTitle(R.string.app_empty)
                .create();

        return stepViewModel;
    }
}
