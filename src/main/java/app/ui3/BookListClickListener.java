/*
 * Routes clicks on the BookList screen to a panel change or another screen. The branch is fixed by
 * an action number given at construction, so one class serves several buttons. Navigation depends
 * on intent extras and static BookList fields.
 */
package app.ui3;

import android.content.Intent;
import android.view.View;

import com.sydenex.apartment.Apartmentlist;
import com.sydenex.apartment.BookList;
import com.sydenex.apartment.FavoriteDoctorList;
import com.sydenex.apartment.Profile_Show;
import com.sydenex.apartment.User_Hospital;

/**
 * Action 0 hides the no-data panel. Action 1 navigates back according to how the screen was opened.
 * Any other action opens the profile image.
 */
public final class BookListClickListener implements View.OnClickListener {
    public final BookList activity;
    public final int action;

    public BookListClickListener(BookList activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        BookList bookList = this.activity;
        switch (this.action) {
            case 0:
                this.activity.noDataLayout.setVisibility(View.GONE);
                return;
            case 1:
                // Both extras come from the intent that opened this screen. A missing extra reads
                // as null.
                String book = bookList.getIntent().getStringExtra("book");
                String booku = bookList.getIntent().getStringExtra("booku");
                // "book" is tested first, so when both extras are present FavoriteDoctorList wins.
                // User_Hospital opens only when "book" is absent and "booku" is present. With
                // neither extra, Apartmentlist opens.
                if (book != null) {
                    bookList.startActivity(new Intent(bookList, FavoriteDoctorList.class));
                    return;
                }
                if (booku != null) {
                    Intent intent = new Intent(bookList, User_Hospital.class);
                    intent.putExtra("hospital_name", BookList.hospitalName);
                    bookList.startActivity(intent);
                    return;
                }
                bookList.startActivity(new Intent(bookList, Apartmentlist.class));
                return;
            default:
                // Profile_Show reads its image URL from a static field, so it must be set before
                // the activity starts.
                Profile_Show.imageUrl = BookList.profileImageUrl;
                bookList.startActivity(new Intent(bookList, Profile_Show.class));
                return;
        }
    }
}
