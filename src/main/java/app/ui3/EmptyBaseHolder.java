package app.ui3;

/**
 * Declares no members; it behaves exactly as its base class.
 */
public final class EmptyBaseHolder extends Q3.a_2
{
}
