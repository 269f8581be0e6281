/*
 * Turns a two-finger pinch into changes on the camera ZoomMatrix of a CanvasView. beginGesture
 * snapshots the finger distance, midpoint, camera scale, camera translation and a start time. Each
 * applyGesture then scales the snapshot zoom by the distance ratio, clamped to minZoom..maxZoom,
 * and pans the camera by the midpoint drift. endGesture measures how fast the fingers closed and
 * may start a 300 ms camera animation. beginGesture must run first, since the other methods read
 * its snapshot, and every camera access tolerates a missing view or camera.
 */
package app.coloring.gesture;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import app.coloring.analytics.CommonUtils;
import app.coloring.palette.CanvasView;

public final class ZoomGestureController {
    public final CanvasView cameraView;
    public final GestureHost host;
    /**
     * Finger distance taken at beginGesture; while it is zero, applyGesture neither scales nor
     * pans.
     */
    public float startDistance;
    public long startTime;
    public float startZoom;
    public float startCameraX;
    public float startCameraY;
    public float midX;
    public float midY;
    public float startScale;
    public float lastX;
    public float lastY;
    public float cameraX;
    /**
     * Bounds for the pinch zoom in applyGesture; minZoom is checked first, so it wins if the two
     * overlap.
     */
    public float minZoom;
    public float maxZoom;

    public ZoomGestureController(CanvasView canvasView, GestureHost host) {
        this.cameraView = canvasView;
        this.host = host;
    }

    public final void applyGesture(PointF pointF, PointF pointF2) {
        GestureHost gestureHost = this.host;
        // A pinch tells the host, which stops the confetti.
        if (gestureHost != null) {
            gestureHost.onGestureEnd();
        }
        float distance = CommonUtils.Helpers.distance(pointF.x, pointF.y, pointF2.x, pointF2.y);
        // Guards against dividing by a zero start distance, for example when both fingers landed
        // on the same point.
        float f = this.startDistance;
        if (f != 0.0f) {
            // New zoom is the start zoom times the distance ratio: fingers going from 200 px to
            // 300 px apart at start zoom 2 give 3, before clamping.
            float f2 = (distance / f) * this.startZoom;
            float f3 = this.minZoom;
            if (f2 < f3) {
                f2 = f3;
            } else {
                float f4 = this.maxZoom;
                if (f2 > f4) {
                    f2 = f4;
                }
            }
            // Midpoint drift in screen pixels since beginGesture.
            float f5 = ((pointF.x + pointF2.x) / 2.0f) - this.midX;
            float f6 = ((pointF.y + pointF2.y) / 2.0f) - this.midY;
            CanvasView canvasView = this.cameraView;
            ZoomMatrix zoomMatrix = canvasView != null ? canvasView.getCamera() : null;
            // The drift is divided by the camera's current scale to convert pixels to canvas
            // units. Scale is read before the new zoom is written below, so this step uses the
            // previous zoom; it defaults to 1 without a camera.
            float f7 = 1.0f;
            if (zoomMatrix != null) {
                f7 = zoomMatrix.scale;
            }
            CanvasView canvasView2 = this.cameraView;
            ZoomMatrix zoomMatrix3 = canvasView2 != null ? canvasView2.getCamera() : null;
            if (zoomMatrix3 != null) {
                // Panning is always measured from the snapshot, not from the last frame, so
                // repeated calls don't accumulate error: a 50 px drift at scale 2 puts the camera
                // 25 units from startCameraX.
                zoomMatrix3.translateX = this.startCameraX - (f5 / f7);
                zoomMatrix3.translateY = this.startCameraY - (f6 / f7);
            }
            if (zoomMatrix3 != null) {
                zoomMatrix3.scale = f2;
            }
        }
    }

    public final void beginGesture(PointF pointF, PointF pointF2) {
        float f;
        float f2;
        // Snapshot read by applyGesture and endGesture; camera values fall back to 0 when there is
        // no view or camera.
        this.startDistance = CommonUtils.Helpers.distance(pointF.x, pointF.y, pointF2.x, pointF2.y);
        float f3 = 0.0f;
        CanvasView canvasView = this.cameraView;
        ZoomMatrix zoomMatrix;
        if (canvasView != null && (zoomMatrix = canvasView.getCamera()) != null) {
            f = zoomMatrix.scale;
        } else {
            f = 0.0f;
        }
        this.startZoom = f;
        CanvasView canvasView2 = this.cameraView;
        ZoomMatrix zoomMatrix2;
        if (canvasView2 != null && (zoomMatrix2 = canvasView2.getCamera()) != null) {
            f2 = zoomMatrix2.translateX;
        } else {
            f2 = 0.0f;
        }
        this.startCameraX = f2;
        CanvasView canvasView3 = this.cameraView;
        if (canvasView3 != null) {
            ZoomMatrix zoomMatrix3 = canvasView3.getCamera();
            if (zoomMatrix3 != null) {
                f3 = zoomMatrix3.translateY;
            }
        }
        this.startCameraY = f3;
        this.midX = (pointF.x + pointF2.x) / 2.0f;
        this.midY = (pointF.y + pointF2.y) / 2.0f;
        // Wall-clock start that endGesture uses to compute pinch speed.
        this.startTime = System.currentTimeMillis();
    }

    public final void endGesture(PointF pointF, PointF pointF2) {
        float f;
        // If either pointer is null, the gesture ends without any animation.
        if (pointF != null && pointF2 != null) {
            float distance = CommonUtils.Helpers.distance(pointF.x, pointF.y, pointF2.x, pointF2.y);
            // Elapsed time is floored at 1 ms, so the speed division below never divides by zero.
            long max = Math.max(System.currentTimeMillis() - this.startTime, 1L);
            // Only a pinch-in, with the fingers ending closer than they started, can trigger the
            // animation.
            if (distance < this.startDistance) {
                CanvasView canvasView = this.cameraView;
                Context context;
                Resources resources;
                DisplayMetrics displayMetrics;
                if (canvasView != null && (context = canvasView.getContext()) != null && (resources = context.getResources()) != null
                        && (displayMetrics = resources.getDisplayMetrics()) != null) {
                    // Screen density puts the speed threshold in density-independent units; it
                    // defaults to 1 when the view or its metrics are unavailable.
                    f = displayMetrics.density;
                } else {
                    f = 1.0f;
                }
                // Speed test: closing 300 px in 150 ms at density 2 gives 300 / (150 × 2) = 1,
                // exactly enough to start the animation.
                float f4 = this.startDistance - distance;
                float f5 = (float) max;
                float f6 = f5 * f;
                // a fast enough pinch-in starts the camera animation
                if (f4 / f6 >= 1.0f) {
                    CanvasView canvasView2 = this.cameraView;
                    if (canvasView2 != null) {
                        ZoomMatrix camera = canvasView2.getCamera();
                        if (camera != null) {
                            // createAnimator may return null, and then nothing starts.
                            Animator createAnimator = camera.createAnimator(300L);
                            if (createAnimator != null) {
                                createAnimator.start();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Besides bounding applyGesture, the value is copied into the camera's endScale whenever a
     * camera exists.
     */
    public final void setMinZoom(float f) {
        this.minZoom = f;
        CanvasView canvasView = this.cameraView;
        if (canvasView != null) {
            ZoomMatrix camera = canvasView.getCamera();
            if (camera != null) {
                camera.endScale = f;
            }
        }
    }

    /**
     * Called at the start of each applyGesture step, before any zoom work.
     */
    public interface GestureHost {
        void onGestureEnd();
    }
}
