/*
 * Holds one tutorial step: the text to show, the action and gesture to demonstrate, the points of
 * its animation, and optional limits on where touches count. The constructor resolves three
 * optional arguments through a bit mask before storing anything. Equals, hashCode and toString all
 * cover the same ten fields. The last three fields stay writable, so changing one after the step
 * sits in a hash-based collection changes its hash and equality.
 */
package app.template.model;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class OnboardingStep {
    public final String title;
    public final String stepActionAnalyticName;
    public final String description;
    public final TutorialAction action;
    public final GestureType fingerType;
    public final List<OnboardingPoint> animationPoints;
    public final int cyclePointIndex;
    /**
     * Unlike the fields above, allowedPoint, holeSize and maxAllowedY are not final, yet they
     * still take part in equals and hashCode.
     */
    public OnboardingPoint allowedPoint;
    public float holeSize;
    public int maxAllowedY;

    /* Mask bits select defaults: 128 = no allowed point, 256 = hole size 50, 512 = max allowed y 0. */
    public OnboardingStep(String title, String stepActionAnalyticName, String description, TutorialAction tutorialAction, GestureType gestureType, List animationPoints, int cyclePointIndex, OnboardingPoint onboardingPoint, float holeSize, int maxAllowedY, int defaultsMask) {
        // Each mask bit replaces only its own argument. For example, a mask of 384 (128 + 256)
        // gives a null allowed point and a hole size of 50, while maxAllowedY is kept as passed.
        OnboardingPoint allowed = (defaultsMask & 128) != 0 ? null : onboardingPoint;
        float hole = (defaultsMask & 256) != 0 ? 50.0f : holeSize;
        int maxY = (defaultsMask & 512) != 0 ? 0 : maxAllowedY;
        this.title = title;
        this.stepActionAnalyticName = stepActionAnalyticName;
        this.description = description;
        this.action = tutorialAction;
        this.fingerType = gestureType;
        this.animationPoints = animationPoints;
        this.cyclePointIndex = cyclePointIndex;
        this.allowedPoint = allowed;
        this.holeSize = hole;
        this.maxAllowedY = maxY;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OnboardingStep) {
                OnboardingStep onboardingStep = (OnboardingStep) obj;
                // Float.compare is used for holeSize, so NaN equals NaN and 0.0f differs from
                // -0.0f. A plain == would treat both cases the other way.
                return Intrinsics.areEqual(this.title, onboardingStep.title) && Intrinsics.areEqual(this.stepActionAnalyticName, onboardingStep.stepActionAnalyticName) && Intrinsics.areEqual(this.description, onboardingStep.description) && Intrinsics.areEqual(this.action, onboardingStep.action) && Intrinsics.areEqual(this.fingerType, onboardingStep.fingerType) && Intrinsics.areEqual(this.animationPoints, onboardingStep.animationPoints) && this.cyclePointIndex == onboardingStep.cyclePointIndex && Intrinsics.areEqual(this.allowedPoint, onboardingStep.allowedPoint) && Float.compare(this.holeSize, onboardingStep.holeSize) == 0 && this.maxAllowedY == onboardingStep.maxAllowedY;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        String title = this.title;
        // A null field adds 0. The running result is multiplied by 31 before each next field is
        // added, so swapping two field values changes the hash.
        int result = (title != null ? title.hashCode() : 0) * 31;
        String analyticName = this.stepActionAnalyticName;
        result = (result + (analyticName != null ? analyticName.hashCode() : 0)) * 31;
        String description = this.description;
        result = (result + (description != null ? description.hashCode() : 0)) * 31;
        TutorialAction tutorialAction = this.action;
        result = (result + (tutorialAction != null ? tutorialAction.hashCode() : 0)) * 31;
        GestureType gestureType = this.fingerType;
        result = (result + (gestureType != null ? gestureType.hashCode() : 0)) * 31;
        List<OnboardingPoint> points = this.animationPoints;
        // The list hash depends on the order of its points, and cyclePointIndex is folded in
        // within the same expression.
        result = (((result + (points != null ? points.hashCode() : 0)) * 31) + Integer.hashCode(this.cyclePointIndex)) * 31;
        OnboardingPoint onboardingPoint = this.allowedPoint;
        // The order of fields here must stay in line with equals, so equal steps always hash
        // alike.
        return ((((result + (onboardingPoint != null ? onboardingPoint.hashCode() : 0)) * 31) + Float.hashCode(this.holeSize)) * 31) + Integer.hashCode(this.maxAllowedY);
    }

    public String toString() {
        // Null fields print as the word null, because StringBuilder.append writes "null" for a
        // null reference.
        StringBuilder builder = new StringBuilder("OnboardingStep(title=");
        builder.append(this.title);
        builder.append(", stepActionAnalyticName=");
        builder.append(this.stepActionAnalyticName);
        builder.append(", description=");
        builder.append(this.description);
        builder.append(", action=");
        builder.append(this.action);
        builder.append(", fingerType=");
        builder.append(this.fingerType);
        builder.append(", animationPoints=");
        builder.append(this.animationPoints);
        builder.append(", cyclePointIndex=");
        builder.append(this.cyclePointIndex);
        builder.append(", allowedPoint=");
        builder.append(this.allowedPoint);
        builder.append(", holeSize=");
        builder.append(this.holeSize);
        builder.append(", maxAllowedY=");
        builder.append(this.maxAllowedY);
        builder.append(")");
        return builder.toString();
    }
}
