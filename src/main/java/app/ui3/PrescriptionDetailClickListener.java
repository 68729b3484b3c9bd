package app.ui3;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;

import com.sydenex.apartment.PrescriptionDetailActivity;

import java.util.ArrayList;

/**
 * One listener serves two views on the detail screen: the int passed in selects the action, 0
 * going back and any other value running the media permission flow.
 */
public final class PrescriptionDetailClickListener implements View.OnClickListener {

    public final int mode;
    public final PrescriptionDetailActivity activity;

    public PrescriptionDetailClickListener(PrescriptionDetailActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                PrescriptionDetailActivity activity = this.activity;
                int i = PrescriptionDetailActivity.DEFAULT_FLAG;
                activity.onBackPressed();
                break;
            default:
                PrescriptionDetailActivity detailActivity = this.activity;
                int sdk = Build.VERSION.SDK_INT;
                ActivityResultLauncher<String[]> launcher = detailActivity.resultLauncher;
                String[] permissions;
                ArrayList missing;
                // Request only the permissions that are not granted yet
                if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33 the three granular media permissions are checked; older releases
                    // fall back to the external storage pair below.
                    permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};
                    missing = new ArrayList();
                    for (int index = 0; index < 3; index++) {
                        String permission = permissions[index];
                        // Any result other than PERMISSION_GRANTED counts as missing, so only those permissions
                        // reach the launcher.
                        if (ContextCompat.checkSelfPermission(detailActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                            missing.add(permission);
                        }
                    }
                    if (!missing.isEmpty()) {
                        // Returning here means printPrescription runs only when nothing in the
                        // chosen set is missing.
                        launcher.launch((String[]) missing.toArray(new String[0]));
                        return;
                    }
                } else {
                    permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    missing = new ArrayList();
                    for (int index = 0; index < 2; index++) {
                        String permission = permissions[index];
                        if (ContextCompat.checkSelfPermission(detailActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                            missing.add(permission);
                        }
                    }
                    if (!missing.isEmpty()) {
                        launcher.launch((String[]) missing.toArray(new String[0]));
                        return;
                    }
                }
                // Reached only when every permission in the set for this API level is already
                // granted.
                detailActivity.printPrescription();
                break;
        }
    }
}
