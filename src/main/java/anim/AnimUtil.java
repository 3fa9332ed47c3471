/*
 * Runs circular reveal and hide animations on a view around a window point, which create()
 * converts into the view's own coordinates. The radius reaches the view's farthest corner from
 * that point, so a reveal ends fully shown and a hide starts fully covered.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

// x and y are window coordinates.
public class AnimUtil {

    public static void reveal(View view, int x, int y, int duration) {
        view.setVisibility(View.VISIBLE);
        // Posted so that a view that was GONE is laid out before its size is read.
        view.post(() -> create(view, x, y, duration, true).start());
    }

    public static void hide(View view, int x, int y, int duration) {
        // The view stays visible while the circle shrinks, and becomes GONE only in
        // onAnimationEnd.
        Animator animator = create(view, x, y, duration, false);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private static Animator create(View view, int x, int y, int duration, boolean reveal) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // The window point minus the view's window offset gives the center relative to the view's
        // top left corner.
        int cx = x - location[0];
        int cy = y - location[1];
        // Example: a 100 by 200 view at window (0, 0) with the point at (30, 50) gives cx 30 and
        // cy 50, so the radius is hypot(70, 150), about 165.5, the distance to the bottom right
        // corner.
        float radius = (float) Math.hypot(Math.max(cx, view.getWidth() - cx), Math.max(cy, view.getHeight() - cy));
        // A reveal grows from 0 to the radius; a hide shrinks from the radius to 0.
        Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, reveal ? 0 : radius, reveal ? radius : 0);
        animator.setDuration(duration);
        return animator;
    }
}
