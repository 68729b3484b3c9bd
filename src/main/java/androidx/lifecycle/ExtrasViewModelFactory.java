/*
 * A single-method factory contract: given a model class and its creation extras, return a
 * ViewModel.
 */
package androidx.lifecycle;

import viewmodel.Extras;

/**
 * LIB-INTERNAL: the view-model factory of lifecycle 2.5+, which creates a view model of a class
 * from creation extras (lifecycle 2.3 has only the one-argument form).
 */
public interface ExtrasViewModelFactory {
    ViewModel create(Class modelClass, Extras extras);
}
