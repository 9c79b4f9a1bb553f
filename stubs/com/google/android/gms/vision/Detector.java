package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Stand-in for com.google.android.gms.vision.Detector (Play-services vision) under its real name: the same
 * detector as e.f.b.c.m.b, whose processor and detection types it names Processor and Detections.
 */
public abstract class Detector<T> extends e.f.b.c.m.b<T> {

    @Override
    protected e.f.b.c.m.b.a<T> newDetections(SparseArray<T> items) {
        return new Detections<>(items);
    }

    public void setProcessor(Processor<? extends T> processor) {
        e(processor);
    }

    public static class Detections<T> extends e.f.b.c.m.b.a<T> {
        public Detections(SparseArray<T> items) {
            super(items);
        }

        public SparseArray<T> getDetectedItems() {
            return a;
        }
    }

    public interface Processor<T> extends e.f.b.c.m.b.b_2<T> {
        void release();

        void receiveDetections(Detections<T> detections);

        @Override
        default void a() {
            release();
        }

        @Override
        default void b(e.f.b.c.m.b.a<T> detections) {
            receiveDetections(detections instanceof Detections ? (Detections<T>) detections : new Detections<>(detections.a));
        }
    }
}
