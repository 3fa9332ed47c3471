/*
 * Drives the screen shown after a collage save. It takes the saved file's path from the sticky
 * SaveFinishEvent and shows a preview. It then routes taps to navigation, to the share panel's
 * reveal and hide animations, or to sharing and copying that file. The panel opens only when both
 * the stored path and loadingEnded are set, and whichever of onSaveFinish and onRevealEnd runs
 * second starts the reveal.
 */
package savepresenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import appevents.HomeEvent;

import com.jalrazo.photogrid.photocollagemaker.R;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import saveevent.SaveFinishEvent;
import saveview.SaveView;

public class SavePresenter {
    private final SaveView view;
    // Set once the saved image exists; the share actions send it.
    private String path;
    /**
     * Set by onRevealEnd; onSaveFinish reads it to decide whether it must open the panel itself.
     */
    private boolean loadingEnded;

    public SavePresenter(SaveView view) {
        this.view = view;
    }

    /**
     * If no sticky event is waiting, nothing more happens here, and the path can still arrive
     * through a later direct onSaveFinish call.
     */
    public void start() {
        view.showAd();
        // The editor posts the event sticky, mostly before this screen registers.
        SaveFinishEvent event = EventBus.getDefault().getStickyEvent(SaveFinishEvent.class);
        if (event != null) {
            onSaveFinish(event.getFilePath());
        }
    }

    /**
     * Navigation and animation ids come before the path check, so they work before a save
     * finishes. Every id after that check needs the saved file, so those taps are ignored while
     * path is null. An id that matches nothing does nothing.
     */
    public void onViewClick(int viewId) {
        Activity activity = view.getActivity();
        if (viewId == R.id.back_view) {
            activity.finish();
        } else if (viewId == R.id.go_home_view) {
            // The editor also finishes when it receives HomeEvent, as its test checks.
            new HomeEvent().post();
            activity.finish();
        } else if (viewId == R.id.animation_anchor_view) {
            view.startRevealAnimation();
        } else if (viewId == R.id.animated_view) {
            view.startHideAnimation();
        } else if (path == null) {
            return;
        } else if (viewId == R.id.facebook_view) {
            share("com.facebook.katana", "image/*");
        } else if (viewId == R.id.instagram_view) {
            share("com.instagram.android", "image/*");
        } else if (viewId == R.id.whatsapp_view) {
            share("com.whatsapp", "image/*");
        } else if (viewId == R.id.email_view) {
            // A null package sends the intent through the chooser, here with the mail MIME type.
            share(null, "message/rfc822");
        } else if (viewId == R.id.share_view) {
            share(null, "image/*");
        } else if (viewId == R.id.copy_view) {
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, path));
            Toast.makeText(activity, R.string.path_copied, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds one ACTION_SEND with the file as EXTRA_STREAM and read access granted to the
     * receiver. A package name pins the intent to that app, and if the app is absent startActivity
     * throws ActivityNotFoundException, which becomes a toast.
     */
    private void share(String packageName, String type) {
        Activity activity = view.getActivity();
        // The authority must match a FileProvider declared by the app, and the file must lie under
        // one of its configured paths; otherwise getUriForFile throws IllegalArgumentException.
        Intent intent = new Intent(Intent.ACTION_SEND).setType(type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path)));
        try {
            activity.startActivity(packageName == null ? Intent.createChooser(intent, null) : intent.setPackage(packageName));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.app_not_installed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: if the save finishes first, path is set but loadingEnded is false, so nothing
     * opens; this call then starts the reveal.
     */
    public void onRevealEnd() {
        loadingEnded = true;
        if (path != null) {
            view.startRevealAnimation();
        }
    }

    /**
     * A visible share panel is hidden first, so only a second back leaves the screen.
     */
    public void onBackPressed() {
        if (view.getAnimatedVisibility() == View.VISIBLE) {
            view.startHideAnimation();
        } else {
            view.getActivity().finish();
        }
    }

    /**
     * Removing the sticky event first stops a later start, or a new presenter, from replaying the
     * same result.
     */
    public void onSaveFinish(String path) {
        EventBus.getDefault().removeStickyEvent(SaveFinishEvent.class);
        // A null path, or one that names no existing regular file, counts as a failed save. The
        // view gets the path (which may be null), and path stays unset, so share taps stay
        // ignored.
        if (path == null || !new File(path).isFile()) {
            view.showSaveError(path);
            return;
        }
        this.path = path;
        view.showPreview(path);
        // The share panel opens once both the progress animation and the save are done.
        if (loadingEnded) {
            view.startRevealAnimation();
        }
    }
}
