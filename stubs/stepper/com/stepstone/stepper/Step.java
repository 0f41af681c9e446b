// Stand-in for com.stepstone.stepper.Step (material-stepper): one page of a StepperLayout.
package com.stepstone.stepper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Step {
    /** Returns null when the step may be left, or the error that keeps it open. */
    @Nullable
    VerificationError verifyStep();

    void onSelected();

    void onError(@NonNull VerificationError error);
}
