package com.bumptech.glide;

import com.bumptech.glide.request.transition.TransitionFactory;

public final class a_2 implements Cloneable {
    public TransitionFactory k;

    /**
     * Object.clone gives a shallow copy, so the clone shares the same k.
     */
    @Override
    public final a_2 clone() {
        try {
            return (a_2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
