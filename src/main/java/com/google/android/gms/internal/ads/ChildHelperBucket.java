/*
 * Keeps an ordered list of flags in a BitSet that grows as needed, with list-style insert and
 * remove that shift the later flags. Example: with bits 1,0,1 at positions 0 to 2,
 * countOnesBefore(2) gives 1.
 */
package com.google.android.gms.internal.ads;

import java.util.BitSet;

/**
 * LIB-INTERNAL: one bit per child of a RecyclerView (set = hidden), for app.ui3.ChildHelper (kind 6;
 * RecyclerView's child-helper bucket). The mode is the id of the merged class; 8 is the bucket.
 * get(i) reads bit i, insert(i, v) inserts v at i and shifts the later bits up, remove(i) removes
 * bit i and shifts the later bits down, countOnesBefore(i) counts the set bits before i.
 */
public final class ChildHelperBucket {
    public final int mode;
    private final BitSet bits = new BitSet();

    public ChildHelperBucket(int mode) {
        this.mode = mode;
    }

    public boolean get(int index) {
        return bits.get(index);
    }

    public void insert(int index, boolean value) {
        // The loop copies downward from length(), one past the highest set bit, so each bit moves
        // up before it is overwritten. Example: inserting true at 1 into bits {0,2} gives {0,1,3}.
        // An index at or past length only sets that bit.
        for (int i = bits.length(); i > index; i--) {
            bits.set(i, bits.get(i - 1));
        }
        bits.set(index, value);
    }

    public boolean remove(int index) {
        boolean value = bits.get(index);
        int length = bits.length();
        // At the top index, reading i + 1 gives false because no bit is set at or beyond length(),
        // so the highest bit is cleared after the shift.
        for (int i = index; i < length; i++) {
            bits.set(i, bits.get(i + 1));
        }
        return value;
    }

    public int countOnesBefore(int index) {
        // A negative index is clamped to 0, which gives an empty range and a count of 0.
        return bits.get(0, Math.max(index, 0)).cardinality();
    }

    /** The bits as binary digits, the highest index first; "0" when none is set. */
    @Override
    public String toString() {
        int length = bits.length();
        if (length == 0) {
            return "0";
        }
        StringBuilder sb = new StringBuilder(length);
        for (int i = length - 1; i >= 0; i--) {
            sb.append(bits.get(i) ? '1' : '0');
        }
        return sb.toString();
    }
}
