package app.events;

/**
 * The item handed to an ItemViewListener.
 */
public interface ViewItem {
}
