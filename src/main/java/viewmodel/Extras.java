package viewmodel;

/** LIB-INTERNAL: the extras a view model is created with (lifecycle 2.5+); only passed on here. */
public class Extras {
}
