/*
 * Click action for the create screen's two cards. Variant 0 requests camera and storage, then
 * tracks photo progress; variant 1 requests storage, then tracks draw progress. Both return Unit.
 * Any other variant throws a NullPointerException through throw null, and target must be a
 * CreateFragment or the casts fail.
 */
package com.renlenex.coloring.fragment;

import app.coloring.ui.CameraPermissions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreateFragmentActionLambda
extends Lambda
implements Function0 {
    public final int variant;
    public final Object target;

    public CreateFragmentActionLambda(int variant, Object target) {
        super(0);
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int n = this.variant;
        if (n != 0) {
            if (n != 1) {
                throw null;
            }
            CameraPermissions.requestStorage((CreateFragment)this.target);
            ((CreateFragment)this.target).getViewModel().trackProgress("draw", 1);
            return Unit.INSTANCE;
        }
        CameraPermissions.requestCameraAndStorage((CreateFragment)this.target);
        ((CreateFragment)this.target).getViewModel().trackProgress("photo", 0);
        return Unit.INSTANCE;
    }
}
