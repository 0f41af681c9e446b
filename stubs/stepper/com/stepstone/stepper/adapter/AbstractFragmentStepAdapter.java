// Stand-in for com.stepstone.stepper.adapter.AbstractFragmentStepAdapter (material-stepper): a
// FragmentPagerAdapter whose pages are the step fragments made by createStep.
package com.stepstone.stepper.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

public abstract class AbstractFragmentStepAdapter extends FragmentPagerAdapter {
    protected final Context context;
    private final SparseArray<Step> steps = new SparseArray<>();

    public AbstractFragmentStepAdapter(@NonNull FragmentManager fm, @NonNull Context context) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    public abstract Step createStep(int position);

    @NonNull
    public abstract StepViewModel getViewModel(int position);

    @NonNull
    @Override
    public final Fragment getItem(int position) { return (Fragment) createStep(position); }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object step = super.instantiateItem(container, position);
        steps.put(position, (Step) step);
        return step;
    }

    /** The step shown at a position, or null while the pager has not created it yet. */
    public Step findStep(int position) { return steps.get(position); }
}
