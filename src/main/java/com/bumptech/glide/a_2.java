package com.bumptech.glide;

import app.media.OptionFactory;

public final class a_2 implements Cloneable {
    public OptionFactory k;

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
