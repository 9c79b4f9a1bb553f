package com.google.android.gms.vision;

import android.util.SparseArray;

/**
 * Stand-in for com.google.android.gms.vision.Detector (Play-services vision): takes frames, detects items in
 * them and hands every result batch to the registered processor on the calling (camera processing) thread.
 */
public abstract class Detector<T> {
    private Processor processor;

    /** Detects the items in one frame (the camera stand-in passes a picture). */
    public abstract SparseArray<T> detect(android.graphics.Bitmap frame);

    /** Runs detection on one frame and passes the batch to the processor. */
    @SuppressWarnings("unchecked")
    public void receiveFrame(android.graphics.Bitmap frame) {
        synchronized (this) {
            if (processor == null) {
                throw new IllegalStateException("Detector processor must first be set with setProcessor in order to receive detection results.");
            }
            processor.receiveDetections(new Detections<>(detect(frame)));
        }
    }

    public void setProcessor(Processor<? extends T> processor) {
        synchronized (this) {
            if (this.processor != null) {
                this.processor.release();
            }
            this.processor = processor;
        }
    }

    public boolean isOperational() {
        return true;
    }

    public void release() {
        synchronized (this) {
            if (processor != null) {
                processor.release();
                processor = null;
            }
        }
    }

    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        public Detections(SparseArray<T> items) {
            this.detectedItems = items;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }

    public interface Processor<T> {
        void release();

        void receiveDetections(Detections<T> detections);
    }
}
