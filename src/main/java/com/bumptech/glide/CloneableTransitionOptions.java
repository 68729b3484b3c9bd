/*
 * Holds a transition factory and makes shallow copies of itself through clone.
 */
package com.bumptech.glide;

import com.bumptech.glide.request.transition.TransitionFactory;

public final class CloneableTransitionOptions implements Cloneable {
    public TransitionFactory transitionFactory;

    /**
     * Object.clone gives a shallow copy, so the clone shares the same transitionFactory.
     */
    @Override
    public final CloneableTransitionOptions clone() {
        try {
            return (CloneableTransitionOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone does not throw here; the wrap only
            // satisfies the checked exception.
            throw new RuntimeException(e);
        }
    }
}
