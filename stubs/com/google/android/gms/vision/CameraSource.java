package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for com.google.android.gms.vision.CameraSource (Play-services vision).
 * This machine has no camera: the frames come from a picture file named by the system property
 * {@code vision.camera.picture} (a path to a PNG/JPEG). While the source runs, its processing thread
 * ({@link a_2}, field {@code k}) hands the picture to the detector once after each start and again whenever
 * the file changes; the detector's processor is called on that thread, as with the real camera.
 * A second {@code start(holder)} while running does nothing.
 * Fields as the code sets them: a = context, f/g = requested preview width/height, h = autofocus,
 * i = focus mode.
 */
public class CameraSource {
    /** The setting that names the picture the stand-in camera sees. */
    public static final String PICTURE_PROPERTY = "vision.camera.picture";

    public Context a;
    public int f;
    public int g;
    public boolean h;
    public String i;
    public a_2 k;
    private Thread thread;

    public CameraSource(Object unused) {
    }

    public CameraSource start(SurfaceHolder holder) throws IOException {
        synchronized (this) {
            if (thread != null) {
                return this;
            }
            k.reset();
            thread = new Thread(k, "vision-camera-frames");
            thread.setDaemon(true);
            thread.start();
            return this;
        }
    }

    public void stop() {
        Thread t;
        synchronized (this) {
            t = thread;
            thread = null;
        }
        if (t != null) {
            t.interrupt();
            try {
                t.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void release() {
        stop();
    }

    /** The frame-processing loop: reads the picture and passes it to the detector. */
    public class a_2 implements Runnable {
        private final Detector<?> detector;
        private String lastFrame;

        public a_2(Detector<?> detector) {
            this.detector = detector;
        }

        void reset() {
            lastFrame = null;
        }

        @Override
        public void run() {
            while (!Thread.currentThread().isInterrupted()) {
                String path = System.getProperty(PICTURE_PROPERTY);
                File file = path == null ? null : new File(path);
                if (file != null && file.isFile()) {
                    String frameKey = file.getAbsolutePath() + ":" + file.lastModified() + ":" + file.length();
                    if (!frameKey.equals(lastFrame)) {
                        lastFrame = frameKey;
                        Bitmap frame = null;
                        try {
                            byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
                            frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        } catch (IOException e) {
                            // an unreadable picture is a frame with nothing in it
                        }
                        if (frame != null) {
                            detector.receiveFrame(frame);
                        }
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
