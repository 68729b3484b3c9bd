/*
 * Opens a full-screen image screen when a view is clicked. It hands the image URL over through a
 * static field of the target activity and starts that activity from the adapter's host. Mode 0
 * chooses Image_show, and any other mode chooses Profile_Show.
 */
package app.ui3;

public final class ImageClickListener implements android.view.View.OnClickListener {

	public final int mode;
	public final MultiViewAdapter adapter;
	public final String imageUrl;

	public ImageClickListener(MultiViewAdapter adapter, final String imageUrl, int mode) {
		this.mode = mode;

		this.adapter = adapter;
		this.imageUrl = imageUrl;
	}

	@Override
	public final void onClick(android.view.View view) {
		switch (mode) {
			case 0:
				// The URL is stored before startActivity, so it is already in place when the new
				// activity starts. adapter.host must be a HospitalProfile, otherwise the cast
				// throws ClassCastException.
				com.sydenex.apartment.Image_show.imageUrl = imageUrl;
				// Open the image in full screen
				final android.content.Intent imageShowIntent = new android.content.Intent(
						(com.sydenex.apartment.HospitalProfile) adapter.host, com.sydenex.apartment.Image_show.class);
				((com.sydenex.apartment.HospitalProfile) adapter.host).startActivity(imageShowIntent);
				break;
			default:
				com.sydenex.apartment.Profile_Show.imageUrl = imageUrl;
				// Open full-screen activity to view the image
				final android.content.Intent profileShowIntent = new android.content.Intent(
						(com.sydenex.apartment.HospitalProfile) adapter.host, com.sydenex.apartment.Profile_Show.class);
				((com.sydenex.apartment.HospitalProfile) adapter.host).startActivity(profileShowIntent);
				break;
		}
	}
}
