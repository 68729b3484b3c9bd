/*
 * Pairs a class with a factory that builds an object from Extras; ActionDispatcher's view model
 * kind scans an array of these and uses the last entry whose class matches exactly.
 */
package viewmodel;

/**
 * LIB-INTERNAL: one view model class with the factory that creates it from creation extras
 * (lifecycle 2.5+).
 */
public final class InitializerEntry {
    public final Class modelClass;
    public final Factory factory;

    public InitializerEntry(Class modelClass, Factory factory) {
        this.modelClass = modelClass;
        this.factory = factory;
    }

    /** Creates the view model. */
    public interface Factory {
        Object create(Extras extras);
    }
}
