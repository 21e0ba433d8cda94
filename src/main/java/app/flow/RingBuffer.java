/*
 * Bounded buffer of emitted items, stored in a power-of-two array and addressed by absolute long
 * positions. emit holds the instance lock while it appends through enqueue, which doubles the
 * array when it is full. It then calls dropOldest once size exceeds capacity and sets tailIndex to
 * head plus size. head() is the lower of headIndex and tailIndex and is the logical start that
 * every slot mask is taken from.
 */
package app.flow;

import base.FlowBase;

import buffer.OverflowPolicy;

import lang.UnitValue;

import resume.Resumable;

import util.MapUtils;

import v4.ResumeSlots;

public final class RingBuffer<T> extends FlowBase {

    /**
     * Created on the first enqueue with length 2 and only ever doubled, so index & (length - 1)
     * always picks a valid slot.
     */
    public Object[] buffer;
    public final int capacity;
    public long headIndex;
    public int size;
    public long tailIndex;

    public RingBuffer(int i, int i2, OverflowPolicy overflow) {
        this.capacity = i;
    }

    /**
     * Clears the head slot, shrinks size and raises both indices to at least head + 1, so the next
     * item becomes the head.
     */
    public final void dropOldest() {
        Object[] objArr = this.buffer;
        MapUtils.checkNotNull(objArr);
        int head = (int) head();
        objArr[(objArr.length - 1) & head] = null;
        this.size--;
        long j = 1 + head();
        if (this.headIndex < j) {
            this.headIndex = j;
        }
        if (this.tailIndex < j) {
            this.tailIndex = j;
        }
    }

    public final void enqueue(Object obj) {
        int i = this.size + 0;
        Object[] objArr = this.buffer;
        if (objArr == null) {
            objArr = grow(null, 0, 2);
        } else if (i >= objArr.length) {
            objArr = grow(objArr, i, objArr.length * 2);
        }
        objArr[((int) (head() + ((long) i))) & (objArr.length - 1)] = obj;
    }

    /**
     * Copies the i live items into the new array, re-masking each absolute position for the new
     * length; a non-positive i2 means the doubling overflowed int.
     */
    public final Object[] grow(Object[] objArr, int i, int i2) {
        if (!(i2 > 0)) {
            throw new IllegalStateException("Buffer size overflow".toString());
        }
        Object[] objArr2 = new Object[i2];
        this.buffer = objArr2;
        if (objArr == null) {
            return objArr2;
        }
        long head = head();
        for (int i3 = 0; i3 < i; i3++) {
            long j = ((long) i3) + head;
            objArr2[((int) j) & (i2 - 1)] = objArr[(objArr.length - 1) & ((int) j)];
        }
        return objArr2;
    }

    /**
     * Trace with capacity 2, emitting a, b, c: c grows the array from 2 to 4 slots and size
     * reaches 3. dropOldest then clears a and sets headIndex to 1, and tailIndex becomes 1 + 2 =
     * 3.
     */
    public final void emit(Object obj) {
        Resumable[] resumes;
        synchronized (this) {
            if (this.capacity == 0) {
                resumes = ResumeSlots.EMPTY;
            } else {
                enqueue(obj);
                int i = this.size + 1;
                this.size = i;
                if (i > this.capacity) {
                    dropOldest();
                }
                resumes = ResumeSlots.EMPTY;
                this.tailIndex = head() + ((long) this.size);
            }
        }
        for (Resumable resumable : resumes) {
            if (resumable != null) {
                resumable.resumeWith(UnitValue.INSTANCE);
            }
        }
    }

    public final long head() {
        return Math.min(this.tailIndex, this.headIndex);
    }
}
