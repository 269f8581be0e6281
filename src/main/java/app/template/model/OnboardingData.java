/*
 * Wraps a list of OnboardingStep values so it compares by content: equality and hashing delegate
 * to the list, which compares elements pairwise in order.
 */
package app.template.model;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class OnboardingData {
    public final List<OnboardingStep> onboardingSteps;

    public OnboardingData(List<OnboardingStep> onboardingSteps) {
        this.onboardingSteps = onboardingSteps;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof OnboardingData) && Intrinsics.areEqual(this.onboardingSteps, ((OnboardingData) obj).onboardingSteps);
    }

    @Override
    public int hashCode() {
        // A null list hashes to 0 and an empty list to 1 via List.hashCode; Intrinsics.areEqual
        // treats null and empty as unequal.
        List<OnboardingStep> list = this.onboardingSteps;
        if (list != null) {
            return list.hashCode();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("OnboardingData(onboardingSteps=");
        sb.append(this.onboardingSteps);
        sb.append(")");
        return sb.toString();
    }
}
