package app.viewmodel;

import androidx.lifecycle.ViewModel;

/** LIB-INTERNAL: the plain view model that GmsgHandler's factory creates for any class. */
public final class ViewModelImpl extends ViewModel {
}
