package e.f.b.c.m;

import android.util.SparseArray;

/**
 * Stand-in for com.google.android.gms.vision.Detector (Play-services vision, shrunk to e.f.b.c.m.b): takes
 * frames, detects items in them and hands every result batch to the registered processor on the calling
 * (camera processing) thread. {@code e(..)} is setProcessor; nested {@code b_2} is Detector.Processor
 * ({@code a()} release, {@code b(..)} receiveDetections) and {@code a} is Detector.Detections (field {@code a}
 * = the detected items).
 */
public abstract class b<T> {
    private b_2 processor;

    /** Detects the items in one frame (the camera stand-in passes a picture). */
    public abstract SparseArray<T> detect(android.graphics.Bitmap frame);

    /** Runs detection on one frame and passes the batch to the processor. */
    @SuppressWarnings("unchecked")
    public void receiveFrame(android.graphics.Bitmap frame) {
        synchronized (this) {
            if (processor == null) {
                throw new IllegalStateException("Detector processor must first be set with setProcessor in order to receive detection results.");
            }
            processor.b(newDetections(detect(frame)));
        }
    }

    protected a<T> newDetections(SparseArray<T> items) {
        return new a<>(items);
    }

    /** setProcessor */
    public void e(b_2<? extends T> processor) {
        synchronized (this) {
            if (this.processor != null) {
                this.processor.a();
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
                processor.a();
                processor = null;
            }
        }
    }

    /** Detector.Detections */
    public static class a<T> {
        public final SparseArray<T> a;

        public a(SparseArray<T> items) {
            this.a = items;
        }
    }

    /** Detector.Processor */
    public interface b_2<T> {
        void a();

        void b(a<T> detections);
    }
}
