/*
 * Click listener for the doctor form. Kinds 0, 1 and 2 behave the same: each stores the clicked
 * view in the form's pendingView and then calls requestPhotoPermissions. Any other kind hides the
 * form's content layout instead.
 */
package app.ui3;

import android.view.View;

import com.sydenex.apartment.Updated_Doctor_Info;

public final class DoctorInfoClickListener implements View.OnClickListener {
    public final int kind;
    public final Updated_Doctor_Info doctorInfo;

    public DoctorInfoClickListener(Updated_Doctor_Info doctorInfo,int kind) {
        this.kind = kind;
        this.doctorInfo = doctorInfo;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // pendingView is assigned before the permission call, so this click's view is
                // already stored when that call reads the form.
                this.doctorInfo.pendingView = view;
                Updated_Doctor_Info.requestPhotoPermissions(this.doctorInfo);
                break;
            case 1:
                this.doctorInfo.pendingView = view;
                Updated_Doctor_Info.requestPhotoPermissions(this.doctorInfo);
                break;
            case 2:
                this.doctorInfo.pendingView = view;
                Updated_Doctor_Info.requestPhotoPermissions(this.doctorInfo);
                return;
            default:
                this.doctorInfo.contentLayout.setVisibility(View.GONE);
                break;
        }
    }
}
